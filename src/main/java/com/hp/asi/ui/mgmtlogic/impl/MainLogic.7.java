package com.hp.asi.ui.mgmtlogic.impl;

import com.hp.asi.core.api.array.attributes.ArrayAttribute;
import com.hp.asi.core.api.array.enums.ArrayPoolAccess;
import com.hp.asi.core.api.array.enums.ArrayType;
import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.Severity;
import com.hp.asi.core.api.config.CfgArray;
import com.hp.asi.core.api.config.CfgArrayException;
import com.hp.asi.core.api.config.CfgEntity;
import com.hp.asi.core.api.config.CfgEntityType;
import com.hp.asi.core.api.config.CfgException;
import com.hp.asi.core.api.config.CfgInvalidIdentifierException;
import com.hp.asi.core.api.config.CfgStoragePool;
import com.hp.asi.core.api.database.enums.DatabaseType;
import com.hp.asi.core.util.LoggingHelper;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * This is a super class of MainLogicSI and MainLogicSysCopy.
 * This contains a lot of common, helper methods that both these logic classes utilize.
 */

public abstract class MainLogic
{
    
    /**
     * A non-static reference to a core helper.
     */
     public CoreHelper coreHelper = CoreHelper.getInstance();
     
    /**
     * The configuration entity name that represents a physical host.
     */
     public static String ENTITY_CFG_TYPE_SERVER;
    
    /**
     * The configuration entity name that represents a SAP instance.
     */
    public static String ENTITY_CFG_TYPE_SAP_INST;
    
    /**
     * the gui entity name that represents a physical host.
     */
     public static String ENTITY_GUI_TYPE_SERVER;
    
    /**
     * The gui entity name that represents a physical host SAP instance type.
     */
    public static String ENTITY_GUI_TYPE_SAP_INST_PH;
    
    /**
     * The gui entity name that represents a virtual host SAP instance type.
     */
    public static String ENTITY_GUI_TYPE_SAP_INST_VH;
    
    /**
     * the gui entity name that represents a cv on an EVA.
     */
     public static String ENTITY_GUI_TYPE_CV_EVA;
    
    /**
     * The gui entity name that represents a EVAArray.
     */
    public static String ENTITY_GUI_TYPE_EVA_ARRAY;
    /**
     * The gui entity name that represents a Lefthand array.
     */
    public static String ENTITY_GUI_TYPE_LEFTHAND_ARRAY;

    /**
     * The gui entity name that represents an LeftHandServer.
     */
    public static String ENTITY_GUI_TYPE_LEFTHAND_SERVER;

    /**
     * The gui entity name that represents an MSA Array.
     */
    public static String ENTITY_GUI_TYPE_MSA_ARRAY;
    /**
     * The GUI entity name for an MSA G3 array. getEntityByTypeAndName maps it to "Storage Array".
     */
    public static String ENTITY_GUI_TYPE_MSA_G3_ARRAY;
    /**
     * The gui entity name that represents an MSA Server.
     */
    public static String ENTITY_GUI_TYPE_MSA_G3_SERVER;

    /**
     * The gui entity name that represents an P10000 Server.
     */
    public static String ENTITY_GUI_TYPE_P10000_SERVER;

    /**
     * The GUI entity name for a P10000 array. getEntityByTypeAndName maps it to "Storage Array".
     */
    public static String ENTITY_GUI_TYPE_P10000_ARRAY;
    /**
     * The gui entity name that represents an Array that is accessed by a XP Server.
     */
    public static String ENTITY_QUERY_TYPE_XP_ARRAY;
    
    /**
     * The gui entity name that represents an Array that is accessed by a P9000 Server.
     */
    public static String ENTITY_QUERY_TYPE_P9000_ARRAY;

	/**
     * This method returns the Physical hosts.
     * @param sessionKey         The session key.
     * @return list of physical hosts.
     * @throws  NotAuthenticatedException when session key is invalid.
     * @throws  RemoteException if any RemoteExcetption occurs while in the access method.
     */
    protected List<Entity> getAllPhysicalHosts(
            String sessionKey, Map<CfgEntity, Entity> entityMapping) throws NotAuthenticatedException, RemoteException {
        List<Entity> retList = new ArrayList<Entity>();
        CfgEntity cfgEntity = null;
        CfgEntityType entityType = coreHelper.getEntityTypeByName(sessionKey,
        		MainLogic.ENTITY_CFG_TYPE_SERVER);
        try {
            List<CfgEntity> entityList = coreHelper.getEntities(sessionKey, entityType.getId());
            if (entityList != null) {
                for (Iterator<CfgEntity> iterator = entityList.iterator(); iterator.hasNext();) {
                    cfgEntity = iterator.next();
                    // Hosts with no entry in entityMapping are added as null.
                    retList.add(entityMapping.get(cfgEntity));
                }
            }
        } catch (CfgInvalidIdentifierException cfgIIExc) {
            // An invalid identifier is logged and not rethrown, so the caller receives an empty or
            // partial list.
            LoggingHelper.logException(Severity.ERROR,
                   "CfgInvalidIdentifierException: In MainLogic.getAllPhysicalHosts()",
                   "CfgInvalidIdentifierException: In MainLogic.getAllPhysicalHosts()"
                   + " at coreHelper.getEntities() access call.", cfgIIExc);
            cfgIIExc.printStackTrace();
        }
        return retList;
    }

    protected List<Entity> getStorageArrayEntities(String sessionKey, ArrayType arrayType, Map<CfgEntity, Entity> entityMapping) throws NotAuthenticatedException, RemoteException {
        List<Entity> retList = new ArrayList<Entity>();
        CfgEntity cfgEntity = null;
        
        CfgEntityType entityType = coreHelper.getEntityTypeByName(
        		sessionKey, "Storage Array");
       
        try {
            List<CfgEntity> entityList = coreHelper.getEntities(sessionKey, entityType.getId());
            List<CfgEntity> validEntities = new ArrayList<CfgEntity>();

            // Unlike getAllPhysicalHosts, the core list is iterated without a null check.
            for (Iterator<CfgEntity> iterator = entityList.iterator(); iterator.hasNext();) 
            {
            	cfgEntity = iterator.next();
				// An entity is kept only when the first value of its "Array Type" parameter names
				// the requested ArrayType constant. ArrayType.valueOf throws
				// IllegalArgumentException for a value that is not a constant name. get(0) throws
				// IndexOutOfBoundsException when the parameter has no values.
				if( arrayType.equals(ArrayType.valueOf((String) coreHelper.getEntityParameter(sessionKey, cfgEntity, "Array Type").getValues().get(0))))
				{
					validEntities.add(cfgEntity);
				}
            	
            }

            
            
            if (validEntities != null) {
                for (Iterator<CfgEntity> iterator = validEntities.iterator(); iterator.hasNext();) {
                    cfgEntity = iterator.next();
                    // Map.get yields null for an entity that has no GUI counterpart, so the
                    // returned list can contain null elements.
                    retList.add(entityMapping.get(cfgEntity));
                }
            }
        } catch (CfgInvalidIdentifierException cfgIIExc) {
            // An invalid identifier is logged and swallowed, so the caller receives the entries
            // gathered so far.
            LoggingHelper.logException(Severity.ERROR,
                   "CfgInvalidIdentifierException: In MainLogic.getAllEVAArrays()",
                   "CfgInvalidIdentifierException: In MainLogic.getAllEVAArrays()"
                   + " at coreHelper.getEntities() access call.", cfgIIExc);
            cfgIIExc.printStackTrace();
        }
        return retList;
    }
    
    protected List<Entity> getStorageArrayManagerEntities(String sessionKey, ArrayType arrayType, Map<CfgEntity, Entity> entityMapping) throws NotAuthenticatedException, RemoteException {
        List<Entity> retList = new ArrayList<Entity>();
        CfgEntity cfgEntity = null;
        
        CfgEntityType entityType = coreHelper.getEntityTypeByName(
        		sessionKey, "Storage Array Manager");
       
        try {
            List<CfgEntity> entityList = coreHelper.getEntities(sessionKey, entityType.getId());
            List<CfgEntity> validEntities = new ArrayList<CfgEntity>();

            for (Iterator<CfgEntity> iterator = entityList.iterator(); iterator.hasNext();) 
            {
            	cfgEntity = iterator.next();
				// Managers are filtered by the same "Array Type" parameter as arrays, with the
				// same exceptions for unknown or empty values.
				if( arrayType.equals(ArrayType.valueOf((String) coreHelper.getEntityParameter(sessionKey, cfgEntity, "Array Type").getValues().get(0))))
				{
					validEntities.add(cfgEntity);
				}
            	
            }

            
            
            if (validEntities != null) {
                for (Iterator<CfgEntity> iterator = validEntities.iterator(); iterator.hasNext();) {
                    cfgEntity = iterator.next();
                    // As with arrays, an unmapped manager adds a null element.
                    retList.add(entityMapping.get(cfgEntity));
                }
            }
        } catch (CfgInvalidIdentifierException cfgIIExc) {
            // An invalid identifier is logged and swallowed, and the entries gathered so far are
            // returned.
            LoggingHelper.logException(Severity.ERROR,
                   "CfgInvalidIdentifierException: In MainLogic.getAllEVAArrays()",
                   "CfgInvalidIdentifierException: In MainLogic.getAllEVAArrays()"
                   + " at coreHelper.getEntities() access call.", cfgIIExc);
            cfgIIExc.printStackTrace();
        }
        return retList;
    }
    
    /**
     * This method returns the EVA Arrays.
     * @param sessionKey         The session key.
     * @return list of EVA Arrays.
     * @throws  NotAuthenticatedException when session key is invalid.
     * @throws  RemoteException if any RemoteExcetption occurs while in the access method.
     */
    protected List<Entity> getAllEVAArrays(
            String sessionKey, Map<CfgEntity, Entity> entityMapping) throws NotAuthenticatedException, RemoteException {
        return getStorageArrayEntities(sessionKey, ArrayType.HP_EVA, entityMapping);
    }

	protected List<Entity> getAllCVs(
            String sessionKey, Map<CfgEntity, Entity> entityMapping) throws NotAuthenticatedException, RemoteException {
        // CVs are the Storage Array Manager entities whose array type is HP_EVA.
        return getStorageArrayManagerEntities(sessionKey, ArrayType.HP_EVA, entityMapping);
    }

    protected List<Entity> getAllXPArrays(
            String sessionKey, Map<CfgEntity, Entity> entityMapping) throws NotAuthenticatedException, RemoteException {
        return getStorageArrayEntities(sessionKey, ArrayType.HP_XP, entityMapping);
    }
    
    protected List<Entity> getAllP9000Arrays(
            String sessionKey, Map<CfgEntity, Entity> entityMapping) throws NotAuthenticatedException, RemoteException {
        return getStorageArrayEntities(sessionKey, ArrayType.HP_P9000, entityMapping);
    }

    protected List<Entity> getAllMSAArrays(
    		String sessionKey, Map<CfgEntity, Entity> entityMapping) throws NotAuthenticatedException, RemoteException {
        return getStorageArrayEntities(sessionKey, ArrayType.HP_MSA, entityMapping);
    }
    
    protected List<Entity> getAllMSAG3Arrays(
    		String sessionKey, Map<CfgEntity, Entity> entityMapping) throws NotAuthenticatedException, RemoteException {
        // MSA G3 arrays are selected by the HP_P2000 array type.
        return getStorageArrayEntities(sessionKey, ArrayType.HP_P2000, entityMapping);
    }
    
    protected List<Entity> getAllLeftHandArrays(
    		String sessionKey, Map<CfgEntity, Entity> entityMapping) throws NotAuthenticatedException, RemoteException {
        return getStorageArrayEntities(sessionKey, ArrayType.HP_LEFTHAND, entityMapping);
    }

    protected List<Entity> getAllP10000Arrays(
    		String sessionKey, Map<CfgEntity, Entity> entityMapping) throws NotAuthenticatedException, RemoteException {
        return getStorageArrayEntities(sessionKey, ArrayType.HP_P10000, entityMapping);
    }

    /**
     * This method returns the SAP instance entities.
     * @param sessionKey         The session key.
     * @return list of entities.
     * @throws  NotAuthenticatedException when session key is invalid.
     * @throws  RemoteException if any RemoteExcetption occurs while in the access method.
     */
    protected List<Entity> getAllSAPEntities(
            String sessionKey, Map<CfgEntity, Entity> entityMapping) throws NotAuthenticatedException, RemoteException {
        List<Entity> retList = new ArrayList<Entity>();
        CfgEntity cfgEntity = null;
        CfgEntityType entityType = coreHelper.getEntityTypeByName(
        		sessionKey, MainLogic.ENTITY_CFG_TYPE_SAP_INST);
        try {
            List<CfgEntity> entityList = coreHelper.getEntities(sessionKey, entityType.getId());
            if (entityList != null) {
                for (Iterator<CfgEntity> iterator = entityList.iterator(); iterator.hasNext();) {
                    cfgEntity = iterator.next();
                    retList.add(entityMapping.get(cfgEntity));
                }
            }
        } catch (CfgInvalidIdentifierException cfgIIExc) {
            LoggingHelper.logException(Severity.ERROR,
               "CfgInvalidIdentifierException: In MainLogic.getAllSAPEntities()",
                   "CfgInvalidIdentifierException: In MainLogic.getAllSAPEntities()"
                   + " at coreHelper.getEntities() access call.", cfgIIExc);
            cfgIIExc.printStackTrace();
        }
        return retList;
    }

    /**
     * This method returns the Arrays which are managed by the input server.
     * @param arrayType       the type of the array we are looking for managers.
     * @param serverName      The input server name.
     * @return list of arrays managed by the server.
     * @throws  NotAuthenticatedException when session key is invalid.
     * @throws  RemoteException if any RemoteExcetption occurs while in the access method.
     * @throws  CfgArrayException if any CfgArrayException occurs while in the access method.
     */
    protected  List<CfgArray> getArraysManagedByServer(
            ArrayType arrayType, String serverName, String baseURL, String wwpn, String sessionKey) 
            throws NotAuthenticatedException, 
                   RemoteException, 
                   CfgArrayException {
        
    	// Forwards all filters to coreHelper.getAllArrays unchanged, with the session key moved to
    	// the first argument.
    	return coreHelper.getAllArrays(sessionKey, arrayType, serverName, baseURL, wwpn);
    }

    
    /**
     * This method returns the XP Arrays.
     * @param sessionKey         The session key.
     * @return list of XP Arrays.
     * @throws  NotAuthenticatedException when session key is invalid.
     * @throws  RemoteException if any RemoteExcetption occurs while in the access method.
     * @throws  CfgArrayException if any CfgArrayException occurs while in the access method.
     */
    protected List<CfgArray> getXPArrays(String sessionKey) 
        throws NotAuthenticatedException, RemoteException, CfgArrayException {
    	// Passes null for server name, base URL and WWPN, unlike getArraysManagedByServer.
    	return coreHelper.getAllArrays(sessionKey, ArrayType.HP_XP, null, null, null);
    }
    
    /**
     * This method returns the list of P9000 Arrays.
     * @param sessionKey         The session key.
     * @return list of P9000 Arrays.
     * @throws  NotAuthenticatedException when session key is invalid.
     * @throws  RemoteException if any RemoteExcetption occurs while in the access method.
     * @throws  CfgArrayException if any CfgArrayException occurs while in the access method.
     */
    protected List<CfgArray> getP9000Arrays(String sessionKey) 
        throws NotAuthenticatedException, RemoteException, CfgArrayException {
    	return coreHelper.getAllArrays(sessionKey, ArrayType.HP_P9000, null, null, null);
    }

    protected List<CfgArray> getMSAArrays(String sessionKey) 
            throws NotAuthenticatedException, RemoteException, CfgArrayException {
        	return coreHelper.getAllArrays(sessionKey, ArrayType.HP_MSA, null, null, null);
        }

    protected List<CfgArray> getMSAG3Arrays(String sessionKey) 
            throws NotAuthenticatedException, RemoteException, CfgArrayException {
        	// MSA G3 arrays are queried with the HP_P2000 array type.
        	return coreHelper.getAllArrays(sessionKey, ArrayType.HP_P2000, null, null, null);
        }

	/**
     * This method obtains the CV associated arrays by a server.
     * @param accessServer      The input server id.
     * @param arrays       input array list.
     * @return list of arrays accessed by the server.
     * @throws  NotAuthenticatedException when session key is invalid.
     * @throws  RemoteException if any RemoteExcetption occurs while in the access method.
     */
    protected List<Entity> getSelectedArrays(String accessServer,
    										 List<Entity> arrays) throws NotAuthenticatedException, RemoteException
    {
    	List<Entity> retArrays = new ArrayList<Entity>();
    	for (int i = 0; i< arrays.size(); i++)
    	{
    		Entity arr = arrays.get(i);
    		List<Entity> accessingServers = arr.getCVServer();
    		if (accessingServers != null ){
    			for (int j = 0; j< accessingServers.size(); j++ )
    			{
    				Entity server = accessingServers.get(j);
    				// Objects.equals makes a null accessServer match a server whose id is also
    				// null. Null server entries are skipped.
    				if (server != null && Objects.equals(server.getId(), accessServer))
    				{
    					retArrays.add(arr);
    					// Stops at the first matching server so each array is added at most once.
    					break;
    				}
    			}
    		}
    	}
    	return retArrays;
    }

    /**
     * Gets the GUI representation of an array based on the WWN.
     * @param arrayWWN The input array's WWN.
     * @param arrays   the arrays to search.
     * @return array representation
     */
    protected Entity findArray(String arrayWWN, List<Entity> arrays)
    {
    	Entity retArray = null;
    	for (int i = 0; i < arrays.size(); i++)
    	{
    		Entity array = (Entity)arrays.get(i);
    		String arrWWN = array.getWWN();
    		// Arrays without a WWN are skipped, and a null arrayWWN matches nothing. The first
    		// match in list order wins.
    		if (arrWWN != null && arrWWN.equals(arrayWWN))
    		{
    			retArray = (Entity)arrays.get(i);
    			break;
    		}
    	}
    	return retArray;
    }
    
    /**
     * Gets a GUI Entity based on it's internal id
     * @param entityID Internal entity id.
     * @return Entity gui representation in entity tree.
     */
    protected Entity getEntityByID(String entityID)
    {
    	List<Entity> entities = getGuiEntities();
    	
    	for (Entity entity : entities)
    	{
    		String id = entity.getId();
    		// Entities with a null id never match. The first match in list order is returned.
    		if (id != null && id.equals(entityID))
    		{
    			return entity;
    		}
    	}
    	return null;
    }

    /**
     * Picks the GUI entity list by concrete subclass. Any other subclass, or a null list, yields
     * an empty list, so getEntityByID and getEntityByName then return null.
     */
    private List<Entity> getGuiEntities()
    {
    	List<Entity> entities = null;
    	if(this instanceof MainLogicSI)
    	{
    		entities = ((MainLogicSI)this).getGuiEntities();
    	}
    	else if (this instanceof MainLogicSysCopy)
    	{
    		entities = ((MainLogicSysCopy)this).getGuiEntities();
    	}
    	
    	if (entities == null)
    	{
    		entities = Collections.emptyList();
    	}
    	
    	return entities;
	}

    /**
     * Gets a GUI Entity based on it's name
     * @param entityName Internal entity name.
     * @return Entity gui representation in entity tree.
     */
    protected Entity getEntityByName(String entityName)
    {
    	List<Entity>entities = getGuiEntities();
    	
    	for (Entity entity : entities)
    	{
    		String name = entity.getName();
    		// Entities with a null name never match. When names repeat, the first in list order is
    		// returned.
    		if (name != null && name.equals(entityName))
    		{
    			return entity;
    		}
    	}
    	return null;
    }
    
    /**
     * gets a GUI Entity based on Type of the entity and the name.
     * @param sessionKey Session Key.
     * @param guiEntityType Gui type of the entity.
     * @param entityName Name of the entity in Core
     * @param entityMapping a map of CfgEntity to Gui Entity object map.
     * @return corresponding Gui Entity object.
     * @throws RemoteException when remote exc occurs.
     * @throws CfgInvalidIdentifierException when object was not found by the name.
     * @throws NotAuthenticatedException when authentication fails.
     */
    protected Entity getEntityByTypeAndName(String sessionKey, String guiEntityType, String entityName,
    		Map<CfgEntity, Entity> entityMapping) throws RemoteException,
    		CfgInvalidIdentifierException, NotAuthenticatedException
    {
    	String entityTypeName = "";
    	// A null GUI type returns null before any core call is made.
    	if (guiEntityType == null)
    	{
    		return null;
    	}
    	
    	// GUI types collapse onto four core type names. Both the physical and virtual host SAP
    	// instance types map to the same SAP instance core type. Every array type maps to "Storage
    	// Array" and every server or CV type maps to "Storage Array Manager".
    	if (guiEntityType.equals( ENTITY_GUI_TYPE_SERVER)){
    		entityTypeName = ENTITY_CFG_TYPE_SERVER;
    	}
    	else if (guiEntityType.equals(ENTITY_GUI_TYPE_SAP_INST_PH)){
    		entityTypeName = ENTITY_CFG_TYPE_SAP_INST;
    	}
    	else if (guiEntityType.equals(ENTITY_GUI_TYPE_SAP_INST_VH)){
    		entityTypeName = ENTITY_CFG_TYPE_SAP_INST;
    	}
    	else if (guiEntityType.equals(ENTITY_GUI_TYPE_CV_EVA)){
    		entityTypeName = "Storage Array Manager";

    	}
    	else if (guiEntityType.equals(ENTITY_GUI_TYPE_EVA_ARRAY)){
    		entityTypeName = "Storage Array";

    	}
    	else if (guiEntityType.equals(ENTITY_QUERY_TYPE_XP_ARRAY)){
    		entityTypeName = "Storage Array";
    	}
    	else if (guiEntityType.equals(ENTITY_QUERY_TYPE_P9000_ARRAY)){
    		entityTypeName = "Storage Array";
    	}
    	else if (guiEntityType.equals(ENTITY_GUI_TYPE_LEFTHAND_ARRAY)){
    		entityTypeName = "Storage Array";
    	}
    	else if (guiEntityType.equals(ENTITY_GUI_TYPE_LEFTHAND_SERVER)){
    		entityTypeName = "Storage Array Manager";
    	}
    	else if (guiEntityType.equals(ENTITY_GUI_TYPE_MSA_ARRAY))
    	{
    		entityTypeName = "Storage Array";
    	}
    	else if (guiEntityType.equals(ENTITY_GUI_TYPE_MSA_G3_ARRAY))
    	{
    		entityTypeName = "Storage Array";
    	}
    	else if (guiEntityType.equals(ENTITY_GUI_TYPE_MSA_G3_SERVER)){
    		entityTypeName = "Storage Array Manager";
    	}
    	else if (guiEntityType.equals(ENTITY_GUI_TYPE_P10000_ARRAY))
    	{
    		entityTypeName = "Storage Array";
    	}
    	else if (guiEntityType.equals(ENTITY_GUI_TYPE_P10000_SERVER)){
    		entityTypeName = "Storage Array Manager";
    	}
    	CfgEntityType entityType = coreHelper.getEntityTypeByName(sessionKey, entityTypeName);
    	CfgEntity entity = coreHelper.getEntityByTypeAndName(sessionKey, entityType.getId(), entityName);
    	
    	// Returns null when the core entity has no entry in entityMapping.
    	return (Entity) entityMapping.get(entity);
    }

	protected List<Entity> getEntities(boolean forceRefresh, String sessionKey, Map<CfgEntity, Entity> entityMapping) throws NotAuthenticatedException, RemoteException
    {
        List<Entity> retEntityList = new ArrayList<Entity>();
        
        try
        {
            CfgEntity cfgEntity = null;
            List<CfgEntity> entityList = null;
            // get the collection of entities from core.
           	entityList = coreHelper.getAllEntities(sessionKey);
            
           	if(entityList != null && !entityList.isEmpty())
            {
           		if(entityMapping != null && !entityMapping.isEmpty())
           		{
           			// The mapping is rebuilt only when its key count differs from the core list or
           			// when forceRefresh is set. A core list of the same size with different
           			// members keeps the existing mapping.
           			if(entityMapping.keySet().size() != entityList.size())
           			{
           				entityMapping.clear();
           				entityMapping.putAll(this.InitializeGuiEntities(entityList));
           			}
           			else if(forceRefresh)
           			{
           				entityMapping.clear();
           				entityMapping.putAll(this.InitializeGuiEntities(entityList));
           			}
           		}
           		else
           		{
           			// An empty mapping is filled directly from the core list here.
           			entityMapping.putAll(this.InitializeGuiEntities(entityList));
           		}
 
                Entity guiEntity = null;
           		// iterate through the list of entities
                for (Iterator<CfgEntity> iterator=entityList.iterator(); iterator.hasNext();)
                {
                     // get the next entity
                    cfgEntity = iterator.next();
            	
                    // Only servers, SAP instances, storage arrays and storage array managers are
                    // returned. Type names are compared ignoring case, and every other entity type
                    // is skipped.
                    CfgEntityType entityType = coreHelper.getEntityType(
                        sessionKey,  cfgEntity.getEntityTypeId());
            	
                    // if the current entity is a server, a sap instance or a storage array (manager), retrieve the gui entity
                    if (entityType.getName().equalsIgnoreCase(MainLogic.ENTITY_CFG_TYPE_SERVER) ||
                        entityType.getName().equalsIgnoreCase(MainLogic.ENTITY_CFG_TYPE_SAP_INST) ||
                        entityType.getName().equalsIgnoreCase("Storage Array") ||
                        entityType.getName().equalsIgnoreCase("Storage Array Manager"))
                    {
                    	// Entities already mapped get their parameters refreshed and are returned
                    	// as the same GUI object.
                    	guiEntity = entityMapping.get(cfgEntity);
                    	if(guiEntity != null)
                    	{
                    		this.extractEntityParameters(cfgEntity, guiEntity, sessionKey, entityMapping);
                    		retEntityList.add(guiEntity);
                    	}
                   		else
                   		{
                   			// A core entity missing from the mapping gets a new GUI entity, which
                   			// is added to the mapping so later calls reuse it.
                   			guiEntity = new Entity();
                   			this.updateGuiEntity(cfgEntity, guiEntity);
                   			this.extractEntityParameters(cfgEntity, guiEntity,
                   					sessionKey, entityMapping);
                   			entityMapping.put(cfgEntity, guiEntity);
                       		retEntityList.add(guiEntity);
                   		}
	        				
                    }
                }
            }
			else
			{
				// An empty or null core list clears the caller's mapping and the method returns an
				// empty list.
				entityMapping.clear();
			}
            
        }
        catch (RemoteException remoteExc)
        {
            // Remote and authentication failures are logged and then rethrown unchanged.
            LoggingHelper.logException(Severity.ERROR, 
         	      "RemoteException: In MainLogic.getEntities()", 
         	      "RemoteException: In MainLogic.getEntities()"
         	      + " at cfgFactory access calls.", remoteExc);
 			remoteExc.printStackTrace();
            throw remoteExc;
        }
        catch (NotAuthenticatedException notAuthExc)
        {
            LoggingHelper.logException(Severity.ERROR, 
                "NotAuthenticatedException: In MainLogic.getEntities()", 
                "NotAuthenticatedException: Invalid session key in MainLogic.getEntities()"
                + " at cfgFactory access calls.", notAuthExc);
 			notAuthExc.printStackTrace();
            throw notAuthExc;
        }
        catch (CfgException cfgExc)
        {
         	  // A CfgException is logged and swallowed, so the caller gets whatever entities were
         	  // collected before the failure.
         	  LoggingHelper.logException(Severity.ERROR, 
                "CfgException: In MainLogic.getEntities()", 
                "CfgException: In MainLogic.getEntities()"
                + " at coreHelper.getAllEntities() access call.", cfgExc);
            	cfgExc.printStackTrace();
        }
        
        return retEntityList;
    }
    
    /**
     * This method sets up gui entities for the given configuration entities and
     * returns them in a new entity map.
     * @param entitiesToUpdate The list of entities to update the gui object with.
     */
	private Map<CfgEntity,Entity> InitializeGuiEntities(List<CfgEntity> entitiesToUpdate) 
	{
		// Each core entity is matched by id against the subclass's current GUI entity list and
		// reuses that object when found. Tree references to it therefore stay valid, and only its
		// fields are refreshed by updateGuiEntity.
		Map<CfgEntity, Entity> entityMap = new HashMap<CfgEntity, Entity>();
		for(CfgEntity cfgEntity : entitiesToUpdate)
		{
			Entity guiEntity = this.getEntityByID(cfgEntity.getId());	
			if(guiEntity == null)
			{
				guiEntity = new Entity();
			}
			
			updateGuiEntity(cfgEntity, guiEntity);
			entityMap.put(cfgEntity, guiEntity);
				
		}
		return entityMap;
		
	}

	/**
     * Queries the config core for which DB type the input instance name is configured as.
     * @param instanceName the name of the SAP instance we want the DB type for.
     * @param sessionKey Session Key.
     * @return databaseType
     * @throws RemoteException if remote exc occurs.
     * @throws NotAuthenticatedException if cfgFactory fails to get the session object.
     */
    protected DatabaseType getDBType(String instanceName, String sessionKey) throws RemoteException, NotAuthenticatedException
    {
    	DatabaseType dbType = null;
    	try
    	{
    		CfgEntityType type = coreHelper.getEntityTypeByName(sessionKey, ENTITY_CFG_TYPE_SAP_INST);
    		CfgEntity entity = coreHelper.getEntityByTypeAndName(sessionKey, type.getId(), instanceName);
    		// A CfgException from any of these calls is logged and swallowed, and the method
    		// returns null.
    		dbType = coreHelper.getDBType(sessionKey, entity);
    	}
    	catch (RemoteException remoteExc)
        {
            // Remote and authentication failures are logged and then rethrown unchanged.
            LoggingHelper.logException(Severity.ERROR, 
         	      "RemoteException: In MainLogic.getDBType()", 
         	      "RemoteException: In MainLogic.getDBType()"
         	      + " at cfgFactory access calls.", remoteExc);
 			remoteExc.printStackTrace();
            throw remoteExc;
        }
        catch (NotAuthenticatedException notAuthExc)
        {
            LoggingHelper.logException(Severity.ERROR, 
                "NotAuthenticatedException: In MainLogic.getDBType()", 
                "NotAuthenticatedException: Invalid session key in MainLogic.getDBType()"
                + " at cfgFactory access calls.", notAuthExc);
 			notAuthExc.printStackTrace();
            throw notAuthExc;
        }
        catch (CfgException cfgExc)
        {
         	  LoggingHelper.logException(Severity.ERROR, 
                "CfgException: In MainLogic.getDBType()", 
                "CfgException: In MainLogic.getDBType()"
                + " at cfgFactory access calls.", cfgExc);
            	cfgExc.printStackTrace();
        }
    	
    	return dbType;
    	
    	
    }

    private void updateGuiEntity(CfgEntity someCfgEntity, Entity aGuiEntity)
	{
		// Overwrites name, description, id and timestamp on the GUI entity. Other GUI fields are
		// left as they were.
		aGuiEntity.setName(someCfgEntity.getName());
		aGuiEntity.setDescription(someCfgEntity.getDescription());
		aGuiEntity.setId(someCfgEntity.getId());
		aGuiEntity.setTimestamp(someCfgEntity.getTimestamp());

	}

	/**
     * This method will do an query of the storage layer to get various parameters about an array
     * such as model and firmware information.
     * @param sessionKey       The session key.
     * @param arrEntity        the collecting entity for parms
     * @throws  NotAuthenticatedException when session key is invalid.
     * @throws  RemoteException if any RemoteExcetption occurs while in the access method.
     * @throws CfgException if cfgFactory access fails. 
     */
    private void  getArrayAttributes(String sessionKey, Entity arrEntity) throws RemoteException, CfgException, NotAuthenticatedException
    {
    	// Skipped entirely while the core is repopulating or prepopulating, leaving the entity's
    	// model, firmware and pool data untouched.
    	if(!coreHelper.isRepopulating(sessionKey))
    	{
    		if(!coreHelper.isPrepopulating(sessionKey))
    		{
    		
    			List<Object> attrList = new ArrayList<Object>();
    			attrList.add(ArrayAttribute.MODEL);
    			attrList.add(ArrayAttribute.FIRMWARE_VERSION);
    			// default to no active
    			arrEntity.setModelNumber("No Active Managers");
    			arrEntity.setFirmware("No Active Managers");
    			 // get the attributes from the array
    			Map<ArrayAttribute, List<String>> arrayAttributes = coreHelper.getArrayAttributes(sessionKey, 
    					arrEntity.getWWN(), attrList);
    			// set the various parameters for the array, parsing through the attribute list.
    			if(arrayAttributes != null && !arrayAttributes.isEmpty())
    			{
    				
    				if ((arrayAttributes.get(ArrayAttribute.MODEL) != null)&& 
    					(arrayAttributes.get(ArrayAttribute.MODEL)).size()>0)
    				{
    				
    					// A first value of "Not_Supported", in any case, keeps the placeholder.
    					// Only element 0 of each attribute list is used.
    					if(!(arrayAttributes.get(ArrayAttribute.MODEL)).get(0).equalsIgnoreCase("Not_Supported"))
    					{
    						arrEntity.setModelNumber( arrayAttributes.get(ArrayAttribute.MODEL).get(0));
    					}
    				}
    				if (arrayAttributes.get(ArrayAttribute.FIRMWARE_VERSION) != null && 
    					(arrayAttributes.get(ArrayAttribute.FIRMWARE_VERSION)).size()>0  )
    				{
    					if(!(arrayAttributes.get(ArrayAttribute.FIRMWARE_VERSION)).get(0).equalsIgnoreCase("Not_Supported"))
    					{
    						arrEntity.setFirmware(arrayAttributes.get(ArrayAttribute.FIRMWARE_VERSION).get(0));
    					}
    				}
    			}
    			
    			// An empty model, or exactly "ARRAY NOT MANAGED" (case-sensitive), is reported as
    			// "No Active Managers".
    			if (arrEntity.getModelNumber() == null || arrEntity.getModelNumber().isEmpty() || arrEntity.getModelNumber().equals("ARRAY NOT MANAGED"))
    				arrEntity.setModelNumber("No Active Managers");
    			// Firmware follows the same rule as the model: empty or exactly "ARRAY NOT
    			// MANAGED" becomes "No Active Managers".
    			if (arrEntity.getFirmware() == null || arrEntity.getFirmware().isEmpty() || arrEntity.getFirmware().equals("ARRAY NOT MANAGED"))
    				arrEntity.setFirmware("No Active Managers");
    			
    			// get the storage pools and place the info into the gui entity
    			List<CfgStoragePool> storagePools = coreHelper.getStoragePoolNames(sessionKey, arrEntity.getWWN());
    			Map<String, String> poolNameMap = new HashMap<String, String>();
    			Map<String, ArrayPoolAccess> poolAccessMap = new HashMap<String, ArrayPoolAccess>();
    			
    			for(CfgStoragePool sPool : storagePools)
    			{
    				String id = sPool.getPoolId();
    				String name = sPool.getPoolName();
    				ArrayPoolAccess access = sPool.getPoolAccess();
    				
    				// Pools are keyed by pool id, and a repeated id keeps the last pool's name and
    				// access.
    				poolNameMap.put(id, name);
    				poolAccessMap.put(id, access);
    				
    			}
    			// When no pools are returned, the entity keeps any pool maps it already had.
    			if(!storagePools.isEmpty())
    			{
    				arrEntity.setStoragePoolAccess(poolAccessMap);
    				arrEntity.setStoragePoolIdsAndNames(poolNameMap);
    			}
    		}
    		else
    		{
    			LoggingHelper.log(Severity.DEBUG, "Not querying the array attributes and storage pools", 
    					"Populate is going on", null);
    			
    		}
    	}
    	else
    	{
    		LoggingHelper.log(Severity.DEBUG, "Not querying the array attributes and storage pools", 
    				"Populate is going on", null);
    	}
    		
    }
    
}
