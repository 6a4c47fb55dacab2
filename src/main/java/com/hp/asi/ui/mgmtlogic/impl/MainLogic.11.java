package com.hp.asi.ui.mgmtlogic.impl;
import com.hp.asi.core.api.array.enums.ArrayPoolAccess;
import com.hp.asi.core.api.array.enums.ArrayType;
import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.NotUniqueException;
import com.hp.asi.core.api.common.Severity;
import com.hp.asi.core.api.config.CfgArray;
import com.hp.asi.core.api.config.CfgArrayException;
import com.hp.asi.core.api.config.CfgEntity;
import com.hp.asi.core.api.config.CfgEntityParameter;
import com.hp.asi.core.api.config.CfgEntityType;
import com.hp.asi.core.api.config.CfgException;
import com.hp.asi.core.api.config.CfgInvalidIdentifierException;
import com.hp.asi.core.api.config.CfgQuery;
import com.hp.asi.core.api.database.enums.DatabaseType;
import com.hp.asi.core.util.Encryptor;
import com.hp.asi.core.util.LoggingHelper;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * Base for the management logic: lookups of entity types, entities, queries and arrays through
 * coreHelper, plus the EVA storage pool maps filled by createEVACVHashMap.
 */
public abstract class MainLogic {

    public CoreHelper coreHelper = CoreHelper.getInstance();

    /**
     * These names have no initializer here. While one is null, equalsIgnoreCase against it returns
     * false, so a branch testing it never matches.
     */
    public static String ENTITY_CFG_TYPE_SERVER;

    public static String ENTITY_CFG_TYPE_SAP_INST;

    public static String ENTITY_GUI_TYPE_SERVER;

    public static String ENTITY_GUI_TYPE_SAP_INST_PH;

    public static String ENTITY_GUI_TYPE_SAP_INST_VH;

    public static String ENTITY_GUI_TYPE_CV_EVA;
    public static String ENTITY_GUI_TYPE_EVA_ARRAY;

    public static String ENTITY_GUI_TYPE_XP_ARRAY;

    public static String ENTITY_GUI_TYPE_P9000_ARRAY;

    public static String ENTITY_GUI_TYPE_LEFTHAND_ARRAY;
    public static String ENTITY_GUI_TYPE_LEFTHAND_SERVER;

    public static String ENTITY_GUI_TYPE_MSA_ARRAY;

    public static String ENTITY_GUI_TYPE_MSA_G3_ARRAY;
    public static String ENTITY_GUI_TYPE_MSA_G3_SERVER;

    public static String ENTITY_GUI_TYPE_P10000_SERVER;
    public static String ENTITY_GUI_TYPE_P10000_ARRAY;

    private String product;

    public static String productSI = "SI";

    private Map<String, Map<String, ArrayPoolAccess>> arrayStoragePoolMap;

    private Map<String, Map<String, String>> arrayStoragePoolIdNameMap;

    /**
     * Get the names of the entities in the given list that run on the central instance host of a given sap instance.
     * @param usePhysicalHost determines if the name of the host entity is used or the physical host
     * name looked up via the core helper
     * @param sessionKey valid session key
     */
    protected ArrayList<String> getHostServer(String sapInstance, boolean usePhysicalHost, String sessionKey, List<Entity> compListSa) throws NotAuthenticatedException, RemoteException {
        // Returns null, not an empty list, in four cases: the SAP instance is not found, it has no
        // "SAP central instance" parameter, that parameter's first entity is null, or a
        // CfgInvalidIdentifierException occurs. That exception is logged and swallowed, while
        // remote and authentication errors are logged and rethrown.
        try {
            CfgEntityType cet = coreHelper.getEntityTypeByName(sessionKey, ENTITY_CFG_TYPE_SAP_INST);
            CfgEntity ce = coreHelper.getEntityByTypeAndName(sessionKey, cet.getId(), sapInstance);
            if (ce != null) {
                List<CfgEntityParameter> entityParamArray = coreHelper.getEntityParameters(sessionKey, ce.getId());
                Iterator<CfgEntityParameter> entityParamIter = entityParamArray.iterator();
                while (entityParamIter.hasNext()) {
                    CfgEntityParameter entityParam = (CfgEntityParameter) entityParamIter.next();
                    String entityName = coreHelper.getEntityTypeParameter(sessionKey, entityParam.getTypeId()).getName();
                    
                    // Only the first parameter of this type is used, since the method returns from
                    // inside the loop once it is handled.
                    if (entityName.equalsIgnoreCase("SAP central instance")) {
                        // Only the first entity of the parameter is read. The same holds for the
                        // Host parameter and for each host value below.
                        CfgEntity centralInst = (CfgEntity) (entityParam.getEntities().get(0));
                        if (centralInst != null) {
                            CfgEntityParameter paramCenInst = coreHelper.getEntityParameter(sessionKey, centralInst, "Host");
                            CfgEntity host = (CfgEntity) (paramCenInst.getEntities().get(0));
                            String hostName = "";
                            String adminUserName = "";
                            String clearPassword = "";

                            List<CfgEntityParameter> h = coreHelper.getEntityParameters(sessionKey, host.getId());
                            Iterator<CfgEntityParameter> hostParamIter = h.iterator();
                            // If a host parameter occurs more than once, the last one wins. A
                            // missing HostName leaves an empty string, which is still passed to
                            // the physical host lookup.
                            while (hostParamIter.hasNext()) {
                                CfgEntityParameter hParam = (CfgEntityParameter) hostParamIter.next();
                                String typeName = coreHelper.getEntityTypeParameter(sessionKey, hParam.getTypeId()).getName();

                                if (typeName.equalsIgnoreCase("HostName")) {
                                    String tmp = (String) hParam.getValues().get(0);
                                    hostName = new String(tmp);
                                } else if (typeName.equalsIgnoreCase("Admin Username")) {
                                    String tmp = (String) hParam.getValues().get(0);
                                    adminUserName = new String(tmp);
                                } else if (typeName.equalsIgnoreCase("Admin Password")) {
                                    String tmp = (String) hParam.getValues().get(0);
                                    clearPassword = new String(tmp);
                                }
                            }
                            String physicalHost = "";
                            if (usePhysicalHost)
                                physicalHost = coreHelper.getPhysicalHostname(sessionKey, hostName, adminUserName, clearPassword);
                            else
                                physicalHost = host.getName();

                            ArrayList<String> returnValue = new ArrayList<String>();
                            for (int i=0; i<compListSa.size(); i++) {
                                String hostName1 = compListSa.get(i).getHostName();
                                // Host names are matched case-sensitively, and entries with a null
                                // host name are skipped. Parameter type names above are matched
                                // ignoring case.
                                if (hostName1 != null && hostName1.equals(physicalHost))
                                    returnValue.add(compListSa.get(i).getName());
                            }
                            return returnValue;
                        }
                    }
                }
            }  //end if entity found
        } catch (RemoteException re) {
            LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.getCiEntityParameters()",
                                                       "RemoteException: In MainLogic.getCiEntityParameters() at cfgFactory access calls.", re);
            re.printStackTrace();
            throw re;
        } catch (NotAuthenticatedException ne) {
            LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.getCiEntityParameters()",
                                                       "NotAuthenticatedException: Invalid session key in MainLogic.getCiEntityParameters() at cfgFactory access calls.", ne);
            ne.printStackTrace();
            throw ne;
        } catch (CfgInvalidIdentifierException cie) {
            LoggingHelper.logException(Severity.ERROR, "CfgInvalidIdentifierException: In MainLogic.getCiEntityParameters()",
                                                       "CfgInvalidIdentifierException: In MainLogic.getCiEntityParameters() at cfgFactory access calls.", cie);
            cie.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up the configured server named by the entity's CI physical server name. Only entities
     * of GUI type ENTITY_GUI_TYPE_SAP_INST_PH are looked up; any other type, or no match, gives
     * null. A CfgInvalidIdentifierException is logged and swallowed.
     */
    protected CfgEntity getCiServer(Entity entity1, String sessionKey) throws NotAuthenticatedException, RemoteException {
        List<CfgEntityType> sourceEntityArray = null;
        List<CfgEntity> cfgServers = null;
        CfgEntityType serverType = null;
        CfgEntity foundEntity = null;
        try {
            sourceEntityArray = coreHelper.getAllEntityTypes(sessionKey);

            if (entity1.getGuiEntityType().equalsIgnoreCase(ENTITY_GUI_TYPE_SAP_INST_PH)) {
                Iterator<CfgEntityType> sourceEntityTypesArrayIter = sourceEntityArray.iterator();
                while (sourceEntityTypesArrayIter.hasNext()) {
                    CfgEntityType cfgEntity = sourceEntityTypesArrayIter.next();
                    // Without a break the last matching type wins, unlike updateEntityFistStep,
                    // which stops at the first.
                    if (cfgEntity.getName().equalsIgnoreCase(ENTITY_GUI_TYPE_SERVER)) {
                        serverType = cfgEntity;
                    }
                }
                cfgServers = coreHelper.getEntities(sessionKey,serverType.getId());
                // A null list marks the entity NO_CI_SERVER_DEFINED and leaves the result null. An
                // empty list just yields null.
                if (cfgServers == null) {
                    entity1.setStatus(Entity.EntityStatus.NO_CI_SERVER_DEFINED);
                } else {
                    Iterator<CfgEntity> slavsIter = cfgServers.iterator();
                    while (slavsIter.hasNext()) {
                        CfgEntity p = slavsIter.next();
                        // The last server with a matching name wins, compared ignoring case.
                        if (p.getName().equalsIgnoreCase(entity1.getSourceSapCiPhysicalServerName())) {
                            foundEntity = p;
                        }
                    }
                }
            }
        } catch (RemoteException re) {
            LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.getCiServer()",
                                                       "RemoteException: In MainLogic.getCiServer() at cfgFactory access calls.", re);
            re.printStackTrace();
            throw re;
        } catch (NotAuthenticatedException ne) {
            LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.getCiServer()",
                                                       "NotAuthenticatedException: Invalid sesion key MainLogic.getCiServer() at cfgFactory access calls.", ne);
            ne.printStackTrace();
            throw ne;
        } catch (CfgInvalidIdentifierException e) {
            LoggingHelper.logException(Severity.ERROR, "CfgInvalidIdentifierException: In MainLogic.getCiServer()",
                                                       "CfgInvalidIdentifierException: In MainLogic.getCiServer() at cfgFactory access calls.", e);
            e.printStackTrace();
        }
        return foundEntity;
    }

    /**
     * Finds the query named by the entity's query type, ignoring case, on the config entity type
     * that matches the entity's GUI type. Returns null when no query has that name.
     */
    private CfgQuery getQuery(Entity entity1, String sessionKey) throws NotAuthenticatedException, RemoteException {
        List<CfgEntityType> sourceEntityArray = null;
        List<CfgQuery> allQueries = null;
        CfgEntityType entityType=null;
        CfgQuery foundQuery=null;
        try {
            sourceEntityArray = coreHelper.getAllEntityTypes(sessionKey);
            Iterator<CfgEntityType> sourceEntityTypesArrayIter = sourceEntityArray.iterator();
            while (sourceEntityTypesArrayIter.hasNext()) {
                CfgEntityType cfgET = sourceEntityTypesArrayIter.next();
                String Type = entity1.getGuiEntityType();
                // GUI types map to config types as follows: the server type to
                // ENTITY_CFG_TYPE_SERVER, and both SAP instance kinds to ENTITY_CFG_TYPE_SAP_INST.
                // Every array type maps to "Storage Array". The CV, LeftHand server, MSA G3 server
                // and P10000 server types map to "Storage Array Manager". A new GUI type needs its
                // own clause here.
                if ((Type.equalsIgnoreCase(ENTITY_GUI_TYPE_SERVER)
                        && cfgET.getName().equalsIgnoreCase(ENTITY_CFG_TYPE_SERVER))
                    ||
                    ((Type.equalsIgnoreCase(ENTITY_GUI_TYPE_SAP_INST_PH)
                        || Type.equalsIgnoreCase(ENTITY_GUI_TYPE_SAP_INST_VH))
                        && cfgET.getName().equalsIgnoreCase(ENTITY_CFG_TYPE_SAP_INST))
                    ||
                    (Type.equalsIgnoreCase(ENTITY_GUI_TYPE_CV_EVA)
                        && cfgET.getName().equalsIgnoreCase("Storage Array Manager"))
                    ||
                    (Type.equalsIgnoreCase(ENTITY_GUI_TYPE_EVA_ARRAY)
                        && cfgET.getName().equalsIgnoreCase("Storage Array"))
                    ||
                    (Type.equalsIgnoreCase(ENTITY_GUI_TYPE_XP_ARRAY)
                        && cfgET.getName().equalsIgnoreCase("Storage Array"))
                    ||
                    (Type.equalsIgnoreCase(ENTITY_GUI_TYPE_P9000_ARRAY)
                        && cfgET.getName().equalsIgnoreCase("Storage Array"))
                    ||
                    (Type.equalsIgnoreCase(ENTITY_GUI_TYPE_LEFTHAND_ARRAY)
                        && cfgET.getName().equalsIgnoreCase("Storage Array"))
                    ||
                    (Type.equalsIgnoreCase(ENTITY_GUI_TYPE_LEFTHAND_SERVER)
                        && cfgET.getName().equalsIgnoreCase("Storage Array Manager"))
                    ||
                    (Type.equalsIgnoreCase(ENTITY_GUI_TYPE_MSA_ARRAY)
                        && cfgET.getName().equalsIgnoreCase("Storage Array"))
                    ||
                    (Type.equalsIgnoreCase(ENTITY_GUI_TYPE_MSA_G3_ARRAY)
                        && cfgET.getName().equalsIgnoreCase("Storage Array"))
                    ||
                    (Type.equalsIgnoreCase(ENTITY_GUI_TYPE_MSA_G3_SERVER)
                        && cfgET.getName().equalsIgnoreCase("Storage Array Manager"))
                    ||
                    (Type.equalsIgnoreCase(ENTITY_GUI_TYPE_P10000_ARRAY)
                        && cfgET.getName().equalsIgnoreCase("Storage Array"))
                    ||
                    (Type.equalsIgnoreCase(ENTITY_GUI_TYPE_P10000_SERVER)
                            && cfgET.getName().equalsIgnoreCase("Storage Array Manager"))   
                   )
                {
                    entityType=cfgET;
                    break;
                }
            }

            allQueries = coreHelper.getQueries(sessionKey,entityType.getId());
            Iterator<CfgQuery> qIter = allQueries.iterator();
            while (qIter.hasNext()) {
                CfgQuery q = qIter.next();
                // The first query with a matching name wins.
                if (q.getName().equalsIgnoreCase(entity1.getQueryType())) {
                    foundQuery = q;
                    break;
                }
            }
        } catch (RemoteException re) {
            LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.getQuery()",
                                                       "RemoteException: In MainLogic.getQuery() at cfgFactory access calls.", re);
            re.printStackTrace();
            throw re;
        } catch (NotAuthenticatedException ne) {
            LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.getQuery()",
                                                       "NotAuthenticatedException: Invalid session key MainLogic.getQuery() at cfgFactory access calls.", ne);
            ne.printStackTrace();
            throw ne;
        }
        return foundQuery;
    }

	/**
	 * For a physical-host SAP instance, adds the names of all configured servers to the entity's
	 * CI server list; other GUI types are left alone. A CfgInvalidIdentifierException is logged
	 * and swallowed.
	 */
	protected void updateEntityFistStep(Entity entity1, String sessionKey) throws NotAuthenticatedException, RemoteException {
        List<CfgEntityType> sourceEntityArray = null;
        List<CfgEntity> cfgServers = null;
        CfgEntityType serverType = null;
        try {
            sourceEntityArray = coreHelper.getAllEntityTypes(sessionKey);
            if (entity1.getGuiEntityType().equalsIgnoreCase(ENTITY_GUI_TYPE_SAP_INST_PH)) {
                Iterator<CfgEntityType> sourceEntityTypesArrayIter = sourceEntityArray.iterator();
                while (sourceEntityTypesArrayIter.hasNext()) {
                    CfgEntityType cfgEntity = sourceEntityTypesArrayIter.next();
                    if (cfgEntity.getName().equalsIgnoreCase(ENTITY_GUI_TYPE_SERVER)) {
                        serverType = cfgEntity;
                        break;
                    }
                }
                cfgServers = coreHelper.getEntities(sessionKey,serverType.getId());
                // A null server list sets NO_CI_SERVER_DEFINED and leaves the CI server list
                // untouched.
                if (cfgServers == null) {
                    entity1.setStatus(Entity.EntityStatus.NO_CI_SERVER_DEFINED);
                } else {
                    Iterator<CfgEntity> slavsIter = cfgServers.iterator();
                    while (slavsIter.hasNext()) {
                        CfgEntity p = slavsIter.next();
                        // Names are appended to any existing list, so calling this twice lists
                        // each server twice.
                        if (entity1.getCiServers() == null) entity1.setCiServers(new ArrayList<String>());
                        entity1.getCiServers().add(p.getName());
                    }
                }
            }
        } catch (RemoteException re) {
            LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.updateEntityFistStep()",
                                                       "RemoteException: In MainLogic.updateEntityFistStep() at cfgFactory access calls.", re);
            re.printStackTrace();
            throw re;
        } catch (NotAuthenticatedException ne) {
            LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.updateEntityFistStep()",
                                                       "NotAuthenticatedException: Invalid session key MainLogic.updateEntityFistStep() at cfgFactory access calls.", ne);
            ne.printStackTrace();
            throw ne;
        } catch (CfgInvalidIdentifierException e) {
            LoggingHelper.logException(Severity.ERROR, "CfgInvalidIdentifierException: In MainLogic.updateEntityFistStep()",
                                                       "CfgInvalidIdentifierException: In MainLogic.updateEntityFistStep() at cfgFactory access calls.", e);
            e.printStackTrace();
        }
    }

    /**
     * Maps the four known database types to their resource texts; any other type yields an empty
     * string. type must not be null, and a missing key makes ResourceBundle throw
     * MissingResourceException.
     */
    protected String getDatabaseTypeString(DatabaseType type, ResourceBundle appResources) {
        if (type.equals(DatabaseType.ORACLE))
            return appResources.getString("Database.Type.Oracle");
        else if (type.equals(DatabaseType.SAP_DB))
            return appResources.getString("Database.Type.SAPDB");
        else if (type.equals(DatabaseType.MYSQL))
            return appResources.getString("Database.Type.MySql");
        else if (type.equals(DatabaseType.MSSQL))
            return appResources.getString("Database.Type.MSSql");
        else
            return "";
    }

    /**
     * Removes every entity in removeList first, then restores every entity in modifyList. The
     * first exception stops the rollback, leaving earlier steps applied and later ones not done.
     */
    protected void rollback(List<Entity> removeList, List<Entity> modifyList, String sessionKey, List<Entity> allEntities) throws NotAuthenticatedException, RemoteException, CfgException, NotUniqueException, GuiException {
        Entity entity1;
        for (int i = 0; i < removeList.size(); i++) {
            entity1 = removeList.get(i);
            removeEntity(entity1, sessionKey, allEntities);
        }
        for (int i = 0; i < modifyList.size(); i++) {
            entity1 = modifyList.get(i);
            modifyCfgEntity(entity1, sessionKey);
        }
    }

    /**
     * Build a map from the display name and unique identifier of each EVA array managed by a CV to the names of
     * the CVs that manage it. For the SI product the storage pool access of actively managed arrays is collected too.
     * 
     * @param skipEvaArrays
     *            if true the known EVA arrays are not looked up and every managed array is put in the map;
     *            otherwise arrays that are already known as EVA arrays are left out
     * @throws NotAuthenticatedException
     * @throws CfgArrayException
     */
    protected HashMap<String, ArrayList<String>> createEVACVHashMap(boolean skipEvaArrays, String sessionKey,
            Map<CfgEntity, Entity> entityInfo) throws RemoteException, NotAuthenticatedException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException, CfgArrayException {
        HashMap<String, ArrayList<String>> cvSmNameMap = new HashMap<String, ArrayList<String>>();
        List evaArrays = new ArrayList();
        // When skipping, evaWwns stays empty and every managed array passes the filter below.
        if (!skipEvaArrays) {
            evaArrays = getAllEVAArrays(sessionKey, entityInfo);
        }
        List cvs = getAllCVs(sessionKey, entityInfo);

        //Collect the wwns of the known EVA arrays, so that arrays which
        //are already known can be left out of the map.
        Set<String> evaWwns = new HashSet<String>();
        for (int i = 0; i < evaArrays.size(); i++) {
            evaWwns.add(((Entity) evaArrays.get(i)).getWWN());
        }

    	// Both pool maps are replaced on every call. The getters return only the result of the
    	// latest call, and null before the first one.
    	arrayStoragePoolMap = new HashMap<String, Map<String, ArrayPoolAccess>>();
    	arrayStoragePoolIdNameMap = new HashMap<String, Map<String, String>>();

        for (int i = 0; i < cvs.size(); i++) {
            String cvHostname = "";
            String encryptedPassword = Encryptor.getInstance().encrypt(((Entity) cvs.get(i)).getLoginPassword());
            List managedArrays = getArraysManagedByServer(ArrayType.HP_EVA, ((Entity) cvs.get(i)).getHostName(),
                    ((Entity) cvs.get(i)).getLoginName(), encryptedPassword, sessionKey);
            for (int j = 0; j < managedArrays.size(); j++) {
                String wwn = ((CfgArray) managedArrays.get(j)).getUniqueIdentifier();
                if (skipEvaArrays || !evaWwns.contains(wwn)) {
                    // The key is the display name followed by the unique identifier in
                    // parentheses, e.g. display name "A1" and identifier "W1" give "A1(W1)".
                    // Arrays sharing a display name stay apart as long as their identifiers
                    // differ.
                    String arrayUniqueIdentifier = ((CfgArray) managedArrays.get(j)).getDisplayName() + "(" + wwn + ")";
                    String cvName = ((Entity) cvs.get(i)).getName();
                    // Each CV name is listed once per array, even if the same CV reports the array
                    // more than once.
                    if (cvSmNameMap.get(arrayUniqueIdentifier) == null) {
                        ArrayList<String> cvNameList = new ArrayList<String>();
                        cvNameList.add(cvName);
                        cvSmNameMap.put(arrayUniqueIdentifier, cvNameList);
                    } else {
                        ArrayList<String> cvNameList = cvSmNameMap.get(arrayUniqueIdentifier);
                        if (!cvNameList.contains(cvName)) {
                            cvNameList.add(cvName);
                        }
                    }

                	// Pool access is gathered only for arrays that passed the filter above. With
                	// skipEvaArrays false, an array already known as an EVA array gets no pool
                	// entry here.
                	if (product.equals(productSI)) {
                		
                	    boolean isActivelyManaged = ((CfgArray) managedArrays.get(j)).isActivelyManaged();
                	    List<String> storagePoolNames = null;
                	    // Arrays that are not actively managed get no entry in either pool map,
                	    // and the log below shows an empty list for them.
                	    if(isActivelyManaged) {
                	    	storagePoolNames = ((CfgArray) managedArrays.get(j)).getStoragePoolIds();
                        	
                        	// check to see if we already have access info for this array.
                        	// if we do, use existing access info.  If we don't, use default info.
                        	
                        	Map<String, ArrayPoolAccess> sysCfgPoolList = null;
                        	// The EVA array entities are fetched again for every managed array,
                        	// whatever skipEvaArrays says. An existing pool access setting on a
                        	// matching entity is kept.
                        	Entity evaArray = this.findArray(wwn, getAllEVAArrays(sessionKey, entityInfo));
                        	if (evaArray != null) {
                        		sysCfgPoolList = evaArray.getStoragePoolAccess();
                        
                        		if(sysCfgPoolList == null) {
                        			sysCfgPoolList = new HashMap<String, ArrayPoolAccess>();
                        		}
                        		
                        		// Defaults are filled in only when the matching entity has no pool
                        		// settings at all. A partial setting is kept as it is, and pools
                        		// it lacks stay absent. For example, an entity with {P1: X} on an
                        		// array reporting pools [P1, P2] keeps {P1: X}.
                        		if(sysCfgPoolList.isEmpty() && !storagePoolNames.isEmpty()) {
                        			for (String poolName : storagePoolNames) {
                        				sysCfgPoolList.put(poolName, ArrayPoolAccess.READ_ONLY);
                        			}
                        		}
                        	} else {
                        		sysCfgPoolList = new HashMap<String, ArrayPoolAccess>();
                        		for (String poolName : storagePoolNames) {
                        			sysCfgPoolList.put(poolName,ArrayPoolAccess.READ_ONLY);
                        		}
                        	}
                        
                        	arrayStoragePoolMap.put(wwn, sysCfgPoolList);
                        	arrayStoragePoolIdNameMap.put(wwn, ((CfgArray)managedArrays.get(j)).getStoragePoolIdsAndNames());
                        }
                	    
                	    LoggingHelper.log(Severity.INFORMATION, 
                                "Storage Pool Names Returned: From CfgArray.getStoragePoolNames() to MainLogic.createEVACVHashMap()",
                                "Info on array with display name " + ((CfgArray)managedArrays.get(j)).getDisplayName() 
                                        + " and unique identifier " + ((CfgArray)managedArrays.get(j)).getUniqueIdentifier()
                                        + ": Returned isActivelyManaged as " + ((CfgArray)managedArrays.get(j)).isActivelyManaged() 
                                        + ". The storage pool names returned are " + 
                                        (storagePoolNames == null ? Collections.emptyList() : storagePoolNames.toString()), "");
                    }
                	
                }

            }

        }
        return cvSmNameMap;
    }

    /**
     * Live map from the last createEVACVHashMap call, keyed by array unique identifier, giving the
     * access per pool. Null before the first call.
     */
    public Map<String, Map<String, ArrayPoolAccess>> getEVAStoragePoolMap() {
    	return arrayStoragePoolMap;
    }

    /**
     * Live map from the last createEVACVHashMap call, giving the pool ids and names each array
     * reported. Null before the first call.
     */
    public Map<String, Map<String, String>> getEVAStoragePoolIdNamesMap() {
    	return arrayStoragePoolIdNameMap;
    }

    /**
     * Passes straight to the core helper; the pool maps above are not updated.
     */
    public void setPoolAccess(String sessionKey, String wwn, String pool, ArrayPoolAccess access) 
    			throws RemoteException, CfgException, NotAuthenticatedException {
    	coreHelper.setStoragePoolAccess(sessionKey, wwn, pool, access);
    }

	/**
	 * Generate XP array list by checking available XP arrays and connected XP arrays
	 */
	protected Vector<String> generateXPArrayList(String sessionKey, Map<CfgEntity, Entity> entityMap, boolean addedOnly, 
			Entity xpArrayEntity) throws RemoteException,
			NotAuthenticatedException, CfgArrayException 
	{
		List<Entity> xpEntities = new ArrayList<Entity>();
		Vector<String> br = new Vector<String>();
		// With addedOnly the result is just the WWN of xpArrayEntity and nothing is looked up.
		// Otherwise xpArrayEntity is not used.
		if (addedOnly) {
			br.add(xpArrayEntity.getWWN());
			return br;
		}
		
        xpEntities = getAllXPArrays(sessionKey, entityMap);
		List<CfgArray> xpArrays = getXPArrays(sessionKey);
		
		List<String> xpSerialNums = new ArrayList<String>();
		for(int i = 0; i < xpEntities.size(); i++)
			xpSerialNums.add(xpEntities.get(i).getWWN());
		// Keeps the identifiers of reported XP arrays that no configured XP entity has as its WWN.
		// Matching is exact and case-sensitive, and duplicates reported by getXPArrays stay in the
		// result.
		for(int i = 0; i < xpArrays.size(); i++)
			if(!xpSerialNums.contains(xpArrays.get(i).getUniqueIdentifier()))
				br.add(xpArrays.get(i).getUniqueIdentifier());
		
		return br;
	}

}
