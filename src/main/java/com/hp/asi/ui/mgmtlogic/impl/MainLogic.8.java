package com.hp.asi.ui.mgmtlogic.impl;
import com.hp.asi.core.api.array.enums.ArrayType;
import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.Severity;
import com.hp.asi.core.api.config.CfgEntity;
import com.hp.asi.core.api.config.CfgEntityParameter;
import com.hp.asi.core.api.config.CfgEntityType;
import com.hp.asi.core.api.config.CfgEntityTypeParameter;
import com.hp.asi.core.api.config.CfgException;
import com.hp.asi.core.api.config.CfgInvalidIdentifierException;
import com.hp.asi.core.util.Encryptor;
import com.hp.asi.core.util.LoggingHelper;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * MainLogic communicates with CoreServices to retrieve configuration.
 */
public abstract class MainLogic {

    /**
     * All instances share the one CoreHelper from getInstance(). Every configuration read goes
     * through it with the caller's session key.
     */
    public CoreHelper coreHelper = CoreHelper.getInstance();

    /**
     * These public static fields stay null until something assigns them. equalsIgnoreCase(null)
     * returns false, so while ENTITY_CFG_TYPE_SERVER or ENTITY_CFG_TYPE_SAP_INST is null, its
     * branch in extractEntityParameters is never taken.
     */
    public static String ENTITY_CFG_TYPE_SERVER = null;
    public static String ENTITY_CFG_TYPE_SAP_INST = null;
    public static String ENTITY_GUI_TYPE_SERVER = null;
    public static String ENTITY_GUI_TYPE_SAP_INST_PH = null;
    public static String ENTITY_GUI_TYPE_SAP_INST_VH = null;
    public static String ENTITY_GUI_TYPE_CV_EVA = null;
    public static String ENTITY_GUI_TYPE_EVA_ARRAY = null;
    public static String ENTITY_GUI_TYPE_XP_ARRAY = null;
    public static String ENTITY_GUI_TYPE_P9000_ARRAY = null;
    public static String ENTITY_GUI_TYPE_LEFTHAND_ARRAY = null;
    public static String ENTITY_GUI_TYPE_LEFTHAND_SERVER = null;
    public static String ENTITY_GUI_TYPE_MSA_ARRAY = null;
    public static String ENTITY_GUI_TYPE_MSA_G3_ARRAY = null;
    public static String ENTITY_GUI_TYPE_MSA_G3_SERVER = null;
    public static String ENTITY_GUI_TYPE_XP_SERVER = null;
    public static String ENTITY_GUI_TYPE_P9000_SERVER = null;
    public static String ENTITY_GUI_TYPE_P10000_SERVER = null;
    public static String ENTITY_GUI_TYPE_P10000_ARRAY = null;

    public static String ENTITY_QUERY_TYPE_SERVER = null;
    public static String ENTITY_QUERY_TYPE_SAP_INST_PH = null;
    public static String ENTITY_QUERY_TYPE_SAP_INST_VH = null;
    public static String ENTITY_QUERY_TYPE_CV_EVA = null;
    public static String ENTITY_QUERY_TYPE_EVA_ARRAY = null;
    public static String ENTITY_QUERY_TYPE_XP_ARRAY = null;
    public static String ENTITY_QUERY_TYPE_P9000_ARRAY = null;
    public static String ENTITY_QUERY_TYPE_LEFTHAND = null;
    public static String ENTITY_QUERY_TYPE_MSA_ARRAY = null;
    public static String ENTITY_QUERY_TYPE_MSA_G3 = null;
    public static String ENTITY_QUERY_TYPE_P10000_ARRAY = null;

    /**
     * Compared with product before the SI-only array attributes are fetched for a Storage Array.
     */
    public static String productSI = "SI";
    private String product;

    /**
     * Extracts the parameters of a configuration entity into the given entity.
     */
    private void extractEntityParameters(final CfgEntity cfgEntity, final Entity tmpTreeEntity, final String sessionKey,
            final Map<CfgEntity, Entity> cfgEntityMap) throws NotAuthenticatedException, RemoteException {

        CfgEntityType cfgEntityType = null;
        List<CfgEntityParameter> cfgEntityParameters = null;

        // RemoteException and NotAuthenticatedException are logged and rethrown.
        // CfgInvalidIdentifierException and CfgException are logged and swallowed, so the method
        // returns normally and tmpTreeEntity keeps whatever fields were set before the failure.
        try {
            // Extract EntityParameters.
            cfgEntityParameters = coreHelper.getEntityParameters(sessionKey, cfgEntity.getId());

            // Get the Entity Type from CoreServices.
            cfgEntityType = coreHelper.getEntityType(sessionKey, cfgEntity.getEntityTypeId());

            // If the configuration item is a Server
            if (cfgEntityType.getName().equalsIgnoreCase(ENTITY_CFG_TYPE_SERVER)) {

                tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_SERVER);
                tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_SERVER);

                // Each parameter needs its own getEntityTypeParameter call to learn its name.
                // Names are matched case-insensitively, and a later parameter with the same name
                // overwrites the earlier value.
                for (CfgEntityParameter eParm : cfgEntityParameters) {

                    CfgEntityTypeParameter entityTypeParm = coreHelper.getEntityTypeParameter(sessionKey, eParm.getTypeId());

                    if (entityTypeParm.getName().equalsIgnoreCase("HostName")) {
                        // Only the first value is taken. An empty value list throws
                        // IndexOutOfBoundsException, which is not caught here.
                        tmpTreeEntity.setHostName((String) (eParm.getValues().get(0)));

                    } else if (entityTypeParm.getName().equalsIgnoreCase("Admin Username")) {
                        tmpTreeEntity.setLoginName((String) (eParm.getValues().get(0)));

                    } else if (entityTypeParm.getName().equalsIgnoreCase("Admin Password")) {

                        // Decrypt the password.
                        try {
                            // If decryption fails, the error is logged and the loop goes on. The
                            // login password is left as it was, and the exception does not reach
                            // the caller.
                            tmpTreeEntity.setLoginPassword((Encryptor.getInstance().decrypt((String) (eParm.getValues().get(0)))));

                        } catch (final Exception e) {
                            LoggingHelper.logException(Severity.ERROR, "Exception: Error Decrypting Admin User Password.",
                                    "Exception: Error Decrypting Admin User Password in MainLogic.extractEntityParameters() at decrypt() call", e);
                            e.printStackTrace();
                        }
                    }
                }
            }

            // If the configuration item is a SAP Instance
            else if (cfgEntityType.getName().equalsIgnoreCase(ENTITY_CFG_TYPE_SAP_INST)) {

                for (CfgEntityParameter eParm : cfgEntityParameters) {

                    CfgEntityTypeParameter entityTypeParm = coreHelper.getEntityTypeParameter(sessionKey, eParm.getTypeId());

                    if (entityTypeParm.getName().equalsIgnoreCase("SID")) {
                        tmpTreeEntity.setSourceSapSid((String) eParm.getValues().get(0));

                    } else if (entityTypeParm.getName().equalsIgnoreCase("SAP central instance")) {
                        // Only the first referenced entity is used. It must be a CfgEntity, or the
                        // cast fails.
                        getCiEntityParameters((CfgEntity) eParm.getEntities().get(0), tmpTreeEntity, sessionKey);

                    } else if (entityTypeParm.getName().equalsIgnoreCase("SAP database instance")) {
                        getDbiEntityParameters((CfgEntity) eParm.getEntities().get(0), tmpTreeEntity, sessionKey);
                    }
                }
            }

            else if (cfgEntityType.getName().equalsIgnoreCase("Storage Array Manager")) {

                CfgEntityParameter eParm = coreHelper.getEntityParameter(sessionKey, cfgEntity, "Array Type");
                // When there is no Array Type parameter, the GUI and query types stay unset, but
                // the loop below still reads the host and login values.
                if (eParm != null) {
                    // A stored name that is not an ArrayType constant makes valueOf throw
                    // IllegalArgumentException, which none of the catch blocks below handle.
                    final ArrayType arrayType = ArrayType.valueOf((String) eParm.getValues().get(0));
                    switch (arrayType) {
                    case HP_EVA:
                        tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_CV_EVA);
                        tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_CV_EVA);
                        break;
                    case HP_LEFTHAND:
                        tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_LEFTHAND_SERVER);
                        tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_LEFTHAND);
                        break;
                    case HP_P2000:
                        tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_MSA_G3_SERVER);
                        tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_MSA_G3);
                        break;
                    case HP_XP:
                        tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_XP_SERVER);
                        tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_XP_ARRAY);
                        break;
                    case HP_P9000:
                        tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_P9000_SERVER);
                        tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_P9000_ARRAY);
                        break;
                    case HP_P10000:
                        tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_P10000_SERVER);
                        tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_P10000_ARRAY);
                        break;
                    // HP_MSA and any other type not listed end the method here, so the entity gets
                    // no GUI or query type and its host and login parameters are never read.
                    default:
                        return;

                    }
                }

                // This loop runs whether or not the Array Type parameter was found.
                for (CfgEntityParameter eParm : cfgEntityParameters) {

                    CfgEntityTypeParameter entityTypeParm = coreHelper.getEntityTypeParameter(sessionKey, eParm.getTypeId());

                    if (entityTypeParm.getName().equalsIgnoreCase("Host Name")) {
                        tmpTreeEntity.setHostName((String) (eParm.getValues().get(0)));

                    }

                    else if (entityTypeParm.getName().equalsIgnoreCase("Login Name")) {
                        tmpTreeEntity.setLoginName((String) (eParm.getValues().get(0)));

                    } else if (entityTypeParm.getName().equalsIgnoreCase("Password")) {

                        // decrypt the password
                        try {
                            tmpTreeEntity.setLoginPassword((Encryptor.getInstance().decrypt((String) (eParm.getValues().get(0)))));

                        } catch (final Exception e) {
                            LoggingHelper.logException(Severity.ERROR, "Exception: Error Decrypting Password.",
                                    "Exception: Error Decrypting Password in MainLogic.extractEntityParameters() at decrypt() call", e);
                            e.printStackTrace();
                        }
                    }
                }
            }

            // If the configuration item is a Storage Array
            else if (cfgEntityType.getName().equalsIgnoreCase("Storage Array")) {

                // The Array Type parameter is required here, with no null check as in the manager
                // branch. ArrayType.valueOf throws IllegalArgumentException for a name with no
                // matching constant, and the catch blocks below do not handle it.
                final ArrayType arrayType = ArrayType.valueOf((String) coreHelper.getEntityParameter(sessionKey, cfgEntity, "Array Type").getValues()
                        .get(0));
                switch (arrayType) {
                case HP_EVA:
                    tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_EVA_ARRAY);
                    tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_EVA_ARRAY);
                    break;
                case HP_LEFTHAND:
                    tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_LEFTHAND_ARRAY);
                    tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_LEFTHAND);
                    break;
                case HP_P2000:
                    tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_MSA_G3_ARRAY);
                    tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_MSA_G3);
                    break;
                case HP_XP:
                    tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_XP_ARRAY);
                    tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_XP_ARRAY);
                    break;
                case HP_P9000:
                    tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_P9000_ARRAY);
                    tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_P9000_ARRAY);
                    break;
                case HP_P10000:
                    tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_P10000_ARRAY);
                    tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_P10000_ARRAY);
                    break;
                case HP_MSA:
                    tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_MSA_ARRAY);
                    tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_MSA_ARRAY);
                    break;
                default:
                    return;
                }

                for (CfgEntityParameter eParm : cfgEntityParameters) {

                    CfgEntityTypeParameter entityTypeParm = coreHelper.getEntityTypeParameter(sessionKey, eParm.getTypeId());

                    // Managing Servers records tmpTreeEntity.getDisplayName() at the moment it is
                    // processed. The right name is only recorded if Display Name comes earlier in
                    // cfgEntityParameters.
                    if (entityTypeParm.getName().equalsIgnoreCase("Display Name")) {
                        tmpTreeEntity.setDisplayName((String) (eParm.getValues().get(0)));

                    } else if (entityTypeParm.getName().equalsIgnoreCase("Unique Identifier")) {
                        tmpTreeEntity.setWWN((String) (eParm.getValues().get(0)));

                    } else if (entityTypeParm.getName().equalsIgnoreCase("Managing Servers")) {
                        final List<CfgEntity> mgSvrEntities = eParm.getEntities();
                        final List<Entity> mgSvrEntity2s = new ArrayList<Entity>();
                        for (int i = 0; i < mgSvrEntities.size(); i++) {
                            // Each managing server is looked up in cfgEntityMap by its CfgEntity.
                            // A server with no entry is left out of both the CV server list and
                            // the name bookkeeping.
                            final Entity m_entity = cfgEntityMap.get(mgSvrEntities.get(i));
                            if (m_entity != null) {
                                // The list is created on first use, so several arrays can add
                                // their names to the same server entity.
                                if (m_entity.getSelectedArrayNames() == null) {
                                    m_entity.setSelectedArrayNames(new ArrayList<String>());
                                }
                                // The contains check keeps a server's list free of repeats when
                                // the same array name reaches it more than once.
                                if (!m_entity.getSelectedArrayNames().contains(tmpTreeEntity.getDisplayName())) {
                                    m_entity.getSelectedArrayNames().add(tmpTreeEntity.getDisplayName());
                                }
                                mgSvrEntity2s.add(m_entity);
                            }
                        }
                        // This replaces any earlier CV server list on the entity rather than
                        // adding to it.
                        tmpTreeEntity.setCVServer(mgSvrEntity2s);
                    }
                }

                // Array attributes are fetched only when product equals "SI". Any other product
                // keeps just the display name, WWN and managing servers.
                if (product.equals(productSI)) {
                    getArrayAttributes(sessionKey, tmpTreeEntity);

                }
            }

        } catch (final RemoteException e) {
            // getCiEntityParameters and the other helpers log and rethrow these exceptions too, so
            // one failure in a helper is logged twice: once there and once here.
            LoggingHelper
                    .logException(Severity.ERROR, "RemoteException: In MainLogic.extractEntityParameters()",
                            "RemoteException: In MainLogic.extractEntityParameters() at cfgFactory access calls.", e);
            e.printStackTrace();
            throw e;

        } catch (final NotAuthenticatedException e) {
            LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.extractEntityParameters()",
                    "NotAuthenticatedException: Invalid session key in MainLogic.extractEntityParameters() at cfgFactory access calls.", e);
            e.printStackTrace();
            throw e;

        } catch (final CfgInvalidIdentifierException e) {
            // Nothing is rethrown here, so callers cannot tell an invalid identifier from a
            // complete extraction.
            LoggingHelper.logException(Severity.ERROR, "CfgInvalidIdentifierException: In MainLogic.extractEntityParameters()",
                    "CfgInvalidIdentifierException: In MainLogic.extractEntityParameters() at cfgFactory access calls.", e);
            e.printStackTrace();

        } catch (final CfgException e) {
            LoggingHelper.logException(Severity.ERROR, "CfgException: In MainLogic.extractEntityParameters()",
                    "CfgException: In MainLogic.extractEntityParameters() at cfgFactory access calls.", e);
            e.printStackTrace();
        }
    }

    /**
     * Fills the SAP source fields from the central instance entity. A null cfgEntity leaves
     * tmpTreeEntity untouched.
     */
    private void getCiEntityParameters(final CfgEntity cfgEntity, final Entity tmpTreeEntity, final String sessionKey) throws NotAuthenticatedException,
            RemoteException {

        try {

            List<CfgEntityParameter> cfgEntityParameters = null;
            if (cfgEntity != null) {
                // Extract EntityParameters.
                cfgEntityParameters = coreHelper.getEntityParameters(sessionKey, cfgEntity.getId());

                for (CfgEntityParameter eParm : cfgEntityParameters) {
                    final CfgEntityTypeParameter entityTypeParm = coreHelper.getEntityTypeParameter(sessionKey, eParm.getTypeId());
                    if (entityTypeParm.getName().equalsIgnoreCase("Host")) {
                        // Only the first entity linked to Host is used. An empty list throws
                        // IndexOutOfBoundsException.
                        final CfgEntity ciSapEntity = (CfgEntity) eParm.getEntities().get(0);
                        // get the type of the entity
                        final CfgEntityType type_Sap_Ci = coreHelper.getEntityType(sessionKey, ciSapEntity.getEntityTypeId());

                        // The host's entity type decides whether the SAP instance is shown as on a
                        // physical or a virtual host. Any other host type leaves the GUI and query
                        // types unset.
                        if (type_Sap_Ci.getName().equalsIgnoreCase("Physical Host")) {
                            tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_SAP_INST_PH);
                            tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_SAP_INST_PH);
                            getPhEntityParameters(ciSapEntity, tmpTreeEntity, sessionKey);
                        } else if (type_Sap_Ci.getName().equalsIgnoreCase("Virtual Host")) {
                            tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_SAP_INST_VH);
                            tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_SAP_INST_VH);
                            getVhEntityParameters(ciSapEntity, tmpTreeEntity, sessionKey);
                        }
                    } else if (entityTypeParm.getName().equalsIgnoreCase("SID")) {
                        // do nothing for now.
                    } else if (entityTypeParm.getName().equalsIgnoreCase("Admin Username")) {
                        tmpTreeEntity.setSourceSapAdminUserName(((String) eParm.getValues().get(0)));

                    } else if (entityTypeParm.getName().equalsIgnoreCase("Admin Password")) {
                        // The value is stored exactly as read. The Encryptor step used for server
                        // passwords is not applied here.
                        tmpTreeEntity.setSourceSapAdminPassword(((String) eParm.getValues().get(0)));
                    }
                }
            }

        } catch (final RemoteException e) {
            LoggingHelper
                    .logException(Severity.ERROR, "RemoteException: In MainLogic.getCiEntityParameters()",
                            "RemoteException: In MainLogic.getCiEntityParameters() at cfgFactory access calls.", e);
            e.printStackTrace();
            throw e;

        } catch (final NotAuthenticatedException e) {
            LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.getCiEntityParameters()",
                    "NotAuthenticatedException: Invalid session key in MainLogic.getCiEntityParameters() at cfgFactory access calls.", e);
            e.printStackTrace();
            throw e;

        } catch (final CfgInvalidIdentifierException e) {
            LoggingHelper.logException(Severity.ERROR, "CfgInvalidIdentifierException: In MainLogic.getCiEntityParameters()",
                    "CfgInvalidIdentifierException: In MainLogic.getCiEntityParameters() at cfgFactory access calls.", e);
            e.printStackTrace();

        } catch (final CfgException e) {
            LoggingHelper.logException(Severity.ERROR, "CfgException: In MainLogic.getCiEntityParameters()",
                    "CfgException: In MainLogic.getCiEntityParameters() at cfgFactory access calls.", e);
            e.printStackTrace();
        }
    }

    /**
     * Takes only the physical server name from the host. Admin credentials come from the central
     * instance, so they are ignored here. A null cfgEntity does nothing.
     */
    private void getPhEntityParameters(final CfgEntity cfgEntity, final Entity tmpTreeEntity, final String sessionKey) throws NotAuthenticatedException,
            RemoteException {
        try {
            List<CfgEntityParameter> cfgEntityParameters = null;
            if (cfgEntity != null) {
                // Extract EntityParameters.
                cfgEntityParameters = coreHelper.getEntityParameters(sessionKey, cfgEntity.getId());

                for (CfgEntityParameter eParm : cfgEntityParameters) {
                    final CfgEntityTypeParameter entityTypeParm = coreHelper.getEntityTypeParameter(sessionKey, eParm.getTypeId());

                    if (entityTypeParm.getName().equalsIgnoreCase("HostName")) {
                        // The physical server name comes from the entity's own name, not from the
                        // HostName value. The virtual host path reads the value instead.
                        tmpTreeEntity.setSourceSapCiPhysicalServerName(cfgEntity.getName());

                    } else if (entityTypeParm.getName().equalsIgnoreCase("Admin Username")) {
                        // do nothing we have the admin credentials from ci object

                    } else if (entityTypeParm.getName().equalsIgnoreCase("Admin Password")) {
                        // do nothing we have the admin credentials from ci object

                    }
                }
            }

        } catch (final RemoteException e) {
            LoggingHelper
                    .logException(Severity.ERROR, "RemoteException: In MainLogic.getPhEntityParameters()",
                            "RemoteException: In MainLogic.getPhEntityParameters() at cfgFactory access calls.", e);
            e.printStackTrace();
            throw e;

        } catch (final NotAuthenticatedException e) {
            LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.getPhEntityParameters()",
                    "NotAuthenticatedException: Invalid session key in MainLogic.getPhEntityParameters() at cfgFactory access calls.", e);
            e.printStackTrace();
            throw e;

        } catch (final CfgInvalidIdentifierException e) {
            LoggingHelper.logException(Severity.ERROR, "CfgInvalidIdentifierException: In MainLogic.getPhEntityParameters()",
                    "CfgInvalidIdentifierException: In MainLogic.getPhEntityParameters() at cfgFactory access calls.", e);
            e.printStackTrace();

        }
    }

    /**
     * Takes only the virtual server name from the host. Admin credentials come from the central
     * instance, so they are ignored here. A null cfgEntity does nothing.
     */
    private void getVhEntityParameters(final CfgEntity cfgEntity, final Entity tmpTreeEntity, final String sessionKey) throws NotAuthenticatedException,
            RemoteException {
        try {
            List<CfgEntityParameter> cfgEntityParameters = null;
            if (cfgEntity != null) {
                // Extract EntityParameters.
                cfgEntityParameters = coreHelper.getEntityParameters(sessionKey, cfgEntity.getId());

                for (CfgEntityParameter eParm : cfgEntityParameters) {
                    final CfgEntityTypeParameter entityTypeParm = coreHelper.getEntityTypeParameter(sessionKey, eParm.getTypeId());
                    if (entityTypeParm.getName().equalsIgnoreCase("HostName")) {
                        tmpTreeEntity.setSourceSapCiVirtualServerName((String) eParm.getValues().get(0));

                    } else if (entityTypeParm.getName().equalsIgnoreCase("Admin Username")) {
                        // do nothing we have the admin credentials from ci object

                    } else if (entityTypeParm.getName().equalsIgnoreCase("Admin Password")) {
                        // do nothing we have the admin credentials from ci object

                    }
                }
            }

        } catch (final RemoteException e) {
            LoggingHelper
                    .logException(Severity.ERROR, "RemoteException: In MainLogic.getVhEntityParameters()",
                            "RemoteException: In MainLogic.getVhEntityParameters() at cfgFactory access calls.", e);
            e.printStackTrace();
            throw e;

        } catch (final NotAuthenticatedException e) {
            LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.getVhEntityParameters()",
                    "NotAuthenticatedException: Invalid session key in MainLogic.getVhEntityParameters() at cfgFactory access calls.", e);
            e.printStackTrace();
            throw e;

        } catch (final CfgInvalidIdentifierException e) {
            LoggingHelper.logException(Severity.ERROR, "CfgInvalidIdentifierException: In MainLogic.getVhEntityParameters()",
                    "CfgInvalidIdentifierException: In MainLogic.getVhEntityParameters() at cfgFactory access calls.", e);
            e.printStackTrace();

        }
    }

    /**
     * Follows the first Database entity of the database instance to fill the database fields. Host
     * is matched but not used. A null cfgEntity does nothing.
     */
    private void getDbiEntityParameters(final CfgEntity cfgEntity, final Entity tmpTreeEntity, final String sessionKey) throws NotAuthenticatedException,
            RemoteException {
        try {
            List<CfgEntityParameter> cfgEntityParameters = null;
            if (cfgEntity != null) {
                // Extract EntityParameters.
                cfgEntityParameters = coreHelper.getEntityParameters(sessionKey, cfgEntity.getId());

                for (CfgEntityParameter eParm : cfgEntityParameters) {
                    final CfgEntityTypeParameter entityTypeParm = coreHelper.getEntityTypeParameter(sessionKey, eParm.getTypeId());

                    if (entityTypeParm.getName().equalsIgnoreCase("Database")) {
                        // Only the first entity linked to Database is used, and it must be a
                        // CfgEntity.
                        getDbEntityParameters((CfgEntity) eParm.getEntities().get(0), tmpTreeEntity, sessionKey);

                    } else if (entityTypeParm.getName().equalsIgnoreCase("Host")) {

                    }
                }
            }

        } catch (final RemoteException e) {
            LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.getDbiEntityParameters()",
                    "RemoteException: In MainLogic.getDbiEntityParameters() at cfgFactory access calls.", e);
            e.printStackTrace();
            throw e;

        } catch (final NotAuthenticatedException e) {
            LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.getDbiEntityParameters()",
                    "NotAuthenticatedException: Invalid session key in MainLogic.getDbiEntityParameters() at cfgFactory access calls.", e);
            e.printStackTrace();
            throw e;

        } catch (final CfgInvalidIdentifierException e) {
            LoggingHelper.logException(Severity.ERROR, "CfgInvalidIdentifierException: In MainLogic.getDbiEntityParameters()",
                    "CfgInvalidIdentifierException: In MainLogic.getDbiEntityParameters() at cfgFactory access calls.", e);
            e.printStackTrace();

        }
    }

}
