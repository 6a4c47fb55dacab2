package com.hp.asi.ui.mgmtlogic.impl;

import com.hp.asi.core.api.array.enums.ArrayPoolAccess;
import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.Severity;
import com.hp.asi.core.api.common.StorageAdministratorType;
import com.hp.asi.core.api.config.CfgException;
import com.hp.asi.core.api.config.CfgLicenseInfo;
import com.hp.asi.core.util.Encryptor;
import com.hp.asi.core.util.LoggingHelper;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Abstract base for the management logic. The constructor connects to the remote factories and
 * loads the product's type strings into static fields. The session-key methods delegate to
 * CoreHelper and log remote and authentication failures before rethrowing them.
 */
public abstract class MainLogic
{
    /**
     * Field initialisers run before the constructor body, so this is set even when
     * setupRMIConnection ends in a NotBoundException and construction carries on.
     */
    public CoreHelper coreHelper = CoreHelper.getInstance();
    /**
     *************************************************************************
     *
     * JOB customization info.
     *
     *************************************************************************
     */

    // Job Types
    public static String CREATE_SYSTEM_COPY_JOB_TYPE       = null;
    public static String DELETE_SYSTEM_COPY_JOB_TYPE       = null;
    public static String SPLIT_NEW_SAP_SYSTEM_COPY_TYPE    = null;
    public static String REPLACE_NEW_SAP_SYSTEM_COPY_TYPE  = null;

    public static String CLONE_VM_JOB_TYPE                 = null;
    public static String CLONE_VM_JOB_VALIDATION_TYPE      = null;

    public static String ADD_DS_JOB_TYPE                   = null;
    public static String ADD_DS_JOB_VALIDATION_TYPE        = null;

    public static String DELETE_VOLUME_JOB_TYPE            = null;
    public static String DELETE_VOLUME_JOB_VALIDATION_TYPE = null;

    public static String EXPAND_DS_JOB_TYPE                = null;
    public static String EXPAND_DS_JOB_VALIDATION_TYPE     = null;

    public static String DELETE_DS_JOB_TYPE                = null;
    public static String DELETE_DS_JOB_VALIDATION_TYPE     = null;

    public static String CREATE_VM_JOB_TYPE                = null;
    public static String CREATE_VM_JOB_VALIDATION_TYPE     = null;

    public static String CONFIG_EVA_ARRAY_TYPE             = null;
    public static String CONFIG_XP_ARRAY_TYPE              = null;

    //Configuration Type
    public static String CONFIG_CLONE_VM_TYPE              = null;

    //Configuration Type
    public static String CONFIG_ADD_DS_TYPE                = null;

    //Configuration Type
    public static String CONFIG_DELETE_VOLUME_TYPE         = null;

    //Configuration Type
    public static String CONFIG_EXPAND_DS_TYPE             = null;

    //Configuration Type
    public static String CONFIG_DELETE_DS_TYPE             = null;

    //Configuration Type
    public static String CONFIG_CREATE_VM_TYPE             = null;

    // cfg
    public static String ENTITY_CFG_TYPE_SERVER             = null;
    public static String ENTITY_CFG_TYPE_SAP_INST           = null;
    public static String ENTITY_CFG_TYPE_CV                 = null;
    public static String ENTITY_CFG_TYPE_EVA                = null;
    public static String ENTITY_CFG_TYPE_XP                 = null;
    public static String ENTITY_CFG_TYPE_P9000              = null;
    public static String ENTITY_CFG_TYPE_LEFTHAND_ARRAY     = null;
    public static String ENTITY_CFG_TYPE_LEFTHAND_SERVER    = null;
    public static String ENTITY_CFG_TYPE_MSA                = null;
    public static String ENTITY_CFG_TYPE_MSA_G3_ARRAY       = null;
    public static String ENTITY_CFG_TYPE_MSA_G3_SERVER      = null;
    public static String ENTITY_CFG_TYPE_P10000_ARRAY       = null;
    public static String ENTITY_CFG_TYPE_P10000_SERVER      = null;
    public static String ENTITY_CFG_TYPE_DB                 = null;

    // gui
    public static String ENTITY_GUI_TYPE_SERVER             = null;
    public static String ENTITY_GUI_TYPE_SAP_INST_PH        = null;
    public static String ENTITY_GUI_TYPE_SAP_INST_VH        = null;
    public static String ENTITY_GUI_TYPE_CV_EVA             = null;
    public static String ENTITY_GUI_TYPE_EVA_ARRAY          = null;
    public static String ENTITY_GUI_TYPE_XP_ARRAY           = null;
    public static String ENTITY_GUI_TYPE_P9000_ARRAY        = null;
    public static String ENTITY_GUI_TYPE_LEFTHAND_ARRAY     = null;
    public static String ENTITY_GUI_TYPE_LEFTHAND_SERVER    = null;
    public static String ENTITY_GUI_TYPE_MSA_ARRAY          = null;
    public static String ENTITY_GUI_TYPE_MSA_G3_ARRAY       = null;
    public static String ENTITY_GUI_TYPE_MSA_G3_SERVER      = null;
    public static String ENTITY_GUI_TYPE_XP_SERVER          = null;
    public static String ENTITY_GUI_TYPE_P9000_SERVER       = null;
    public static String ENTITY_GUI_TYPE_P10000_SERVER      = null;
    public static String ENTITY_GUI_TYPE_P10000_ARRAY       = null;

    // query
    public static String ENTITY_QUERY_TYPE_SERVER           = null;
    public static String ENTITY_QUERY_TYPE_SAP_INST_PH      = null;
    public static String ENTITY_QUERY_TYPE_SAP_INST_VH      = null;
    public static String ENTITY_QUERY_TYPE_CV_EVA           = null;
    public static String ENTITY_QUERY_TYPE_EVA_ARRAY        = null;
    public static String ENTITY_QUERY_TYPE_XP_ARRAY         = null;
    public static String ENTITY_QUERY_TYPE_P9000_ARRAY      = null;
    public static String ENTITY_QUERY_TYPE_LEFTHAND         = null;
    public static String ENTITY_QUERY_TYPE_MSA_ARRAY        = null;
    public static String ENTITY_QUERY_TYPE_MSA_G3           = null;
    public static String ENTITY_QUERY_TYPE_P10000_ARRAY     = null;

    // Database Types
    public static String ORACLE_DATABASE     = null;
    public static String MSSQL_DATABASE      = null;
    public static String SAPDB_DATABASE      = null;
    public static String MYSQL_DATABASE      = null;

    private String product;

    public static String productSyscopy = "SysCopy";

    public static String productSI = "SI";

    private Map<String, Map<String, ArrayPoolAccess>> arrayStoragePoolMap;

    private Map<String, Map<String, String>> arrayStoragePoolIdNameMap;

    /**
     * All the type strings below are static, so every construction rewrites them for every
     * instance, and the last product constructed wins. Fields that belong only to the other
     * product are not touched here, so they stay null or keep a value left by an earlier
     * construction. product must not be null, because equals is called on it. A key missing from
     * strings makes getString throw MissingResourceException, which aborts construction part way
     * through.
     */
    protected MainLogic(ResourceBundle strings, String product) throws RemoteException
    {

        // Only a RemoteException leads to the retry. A NotBoundException, whether from the first
        // attempt or from the retry, is logged and swallowed, and construction goes on without a
        // connection. A RemoteException from the retry is logged a second time by the outer catch
        // and then thrown to the caller.
        try
        {
            // first attempt; on a remote failure the factory is fetched again and the setup retried once
            try
            {
                this.setupRMIConnection();
            }
            catch( RemoteException rme )
            {
                LoggingHelper.logException( Severity.ERROR,
                                            "RemoteException: In MainLogic constructor", 
                                            "RemoteException: In MainLogic constructor at setupRMIConnection() call.",
                                            rme );
                rme.printStackTrace();
                // The retry then calls setupRMIConnection, which fetches the cfg factory again
                // before the invocation factory.
                Helper.getCfgFactory();
                this.setupRMIConnection();
            }
        }
        catch( RemoteException rme )
        {
            LoggingHelper.logException( Severity.ERROR,
                                        "RemoteException: In MainLogic constructor", 
                                        "RemoteException: In MainLogic constructor at setupRMIConnection() call.",
                                        rme );
            rme.printStackTrace();
            throw rme;
        }
        catch( NotBoundException nbe )
        {
            LoggingHelper.logException( Severity.ERROR, 
                                        "NotBoundException: In MainLogic constructor",
                                        "NotBoundException: In MainLogic constructor at setupRMIConnection() call.", 
                                        nbe );
            nbe.printStackTrace();
        }

        // Job and configuration type strings depend on product: "SysCopy" sets the system-copy
        // ones, and "SI" sets the VM and datastore ones. Any other value sets none of them, and
        // only the shared entity and database types below are loaded.
        this.product = product;
        /**
        *************************************************************************
        *
        * JOB customization info.
        *
        *************************************************************************
        */
        // job type strings
        if( product.equals( this.productSyscopy ) )
        {
            //Configuration Types
            CONFIG_EVA_ARRAY_TYPE           = strings.getString("Configuration.Type.EVAArray");
            CONFIG_XP_ARRAY_TYPE            = strings.getString("Configuration.Type.XPArray");
            CREATE_SYSTEM_COPY_JOB_TYPE     = strings.getString( "Job.Type.CreateSystemCopy");
            DELETE_SYSTEM_COPY_JOB_TYPE     = strings.getString( "Job.Type.DeleteSystemCopy");
            SPLIT_NEW_SAP_SYSTEM_COPY_TYPE  = strings.getString( "Job.Type.SplitSystemCopy");
            REPLACE_NEW_SAP_SYSTEM_COPY_TYPE= strings.getString( "Job.Type.ReplaceSystemCopy");
        }
        if( product.equals( this.productSI ) )
        {
            //Configuration Type
            CONFIG_CLONE_VM_TYPE            = strings.getString("Configuration.Type.CloneVM");
            CLONE_VM_JOB_TYPE               = strings.getString("Job.Type.CloneVM");
            CLONE_VM_JOB_VALIDATION_TYPE    = strings.getString("Job.Type.CloneVMValidation");


            //Configuration Type
            CONFIG_ADD_DS_TYPE              = strings.getString("Configuration.Type.AddDS");
            ADD_DS_JOB_TYPE                 = strings.getString("Job.Type.AddDS");
            ADD_DS_JOB_VALIDATION_TYPE      = strings.getString("Job.Type.AddDSValidation");

            //Configuration Type
            CONFIG_DELETE_VOLUME_TYPE       = strings.getString("Configuration.Type.DeleteVolume");
            DELETE_VOLUME_JOB_TYPE          = strings.getString("Job.Type.DeleteVolume");
            DELETE_VOLUME_JOB_VALIDATION_TYPE = strings.getString("Job.Type.DeleteVolumeValidation");

            //Configuration Type
            CONFIG_EXPAND_DS_TYPE           = strings.getString("Configuration.Type.ExpandDS");
            EXPAND_DS_JOB_TYPE              = strings.getString("Job.Type.ExpandDS");
            EXPAND_DS_JOB_VALIDATION_TYPE   = strings.getString("Job.Type.ExpandDSValidation");

            //Configuration Type
            CONFIG_DELETE_DS_TYPE           = strings.getString("Configuration.Type.DeleteDS");
            DELETE_DS_JOB_TYPE              = strings.getString("Job.Type.DeleteDS");
            DELETE_DS_JOB_VALIDATION_TYPE   = strings.getString("Job.Type.DeleteDSValidation");

            //Configuration Type
            CONFIG_CREATE_VM_TYPE           = strings.getString("Configuration.Type.CreateVM");
            CREATE_VM_JOB_TYPE              = strings.getString("Job.Type.CreateVM");
            CREATE_VM_JOB_VALIDATION_TYPE   = strings.getString("Job.Type.CreateVMValidation");
        }

        /**
         *************************************************************************
         *
         * ENTITIES GENERAL customization info.
         *
         *************************************************************************
         */
        // cfg entities
        ENTITY_CFG_TYPE_SERVER         = strings.getString("Entity.Type.Cfg.Server");
        ENTITY_CFG_TYPE_SAP_INST       = strings.getString("Entity.Type.Cfg.Sap_Inst");
        ENTITY_CFG_TYPE_CV             = strings.getString("Entity.Type.Cfg.CV");
        ENTITY_CFG_TYPE_EVA            = strings.getString("Entity.Type.Cfg.EVA");
        ENTITY_CFG_TYPE_XP             = strings.getString("Entity.Type.Cfg.XP");
        // These SI-only cfg types stay null under SysCopy unless an earlier SI construction set
        // them, so callers comparing against them must allow for null.
        if( product.equals( this.productSI ) )
        {
            ENTITY_CFG_TYPE_P9000          = strings.getString("Entity.Type.Cfg.P9000");
            ENTITY_CFG_TYPE_LEFTHAND_ARRAY = strings.getString("Entity.Type.Cfg.LeftHandArray");
            ENTITY_CFG_TYPE_LEFTHAND_SERVER= strings.getString("Entity.Type.Cfg.LeftHandServer");
            ENTITY_CFG_TYPE_MSA            = strings.getString("Entity.Type.Cfg.MSA");
            ENTITY_CFG_TYPE_MSA_G3_ARRAY   = strings.getString("Entity.Type.Cfg.MSAG3Array");
            ENTITY_CFG_TYPE_MSA_G3_SERVER  = strings.getString("Entity.Type.Cfg.MSAG3Server");
            ENTITY_CFG_TYPE_P10000_ARRAY   = strings.getString("Entity.Type.Cfg.P10000Array");
            ENTITY_CFG_TYPE_P10000_SERVER  = strings.getString("Entity.Type.Cfg.P10000Server");
        }
        ENTITY_CFG_TYPE_DB             = strings.getString("Entity.Type.Cfg.DB");

        // gui entities
        ENTITY_GUI_TYPE_SERVER          = strings.getString("Entity.Type.Server");
        ENTITY_GUI_TYPE_SAP_INST_PH     = strings.getString("Entity.Type.SAPInstancePhysicalHost");
        ENTITY_GUI_TYPE_SAP_INST_VH     = strings.getString("Entity.Type.SAPInstanceVirtualHost");
        ENTITY_GUI_TYPE_CV_EVA          = strings.getString("Entity.Type.CommandViewEVA");
        ENTITY_GUI_TYPE_EVA_ARRAY       = strings.getString("Entity.Type.EVAArray");
        ENTITY_GUI_TYPE_XP_ARRAY        = strings.getString("Entity.Type.XPArray");
        // Same rule as the cfg types: SI-only, and otherwise left as they were.
        if( product.equals( this.productSI ) )
        {
            ENTITY_GUI_TYPE_P9000_ARRAY     = strings.getString("Entity.Type.P9000Array");
            ENTITY_GUI_TYPE_LEFTHAND_ARRAY  = strings.getString("Entity.Type.LeftHandArray");
            ENTITY_GUI_TYPE_LEFTHAND_SERVER = strings.getString("Entity.Type.LeftHandServer");
            ENTITY_GUI_TYPE_MSA_ARRAY       = strings.getString("Entity.Type.MSAArray");
            ENTITY_GUI_TYPE_MSA_G3_ARRAY    = strings.getString("Entity.Type.MSAG3Array");
            ENTITY_GUI_TYPE_MSA_G3_SERVER   = strings.getString("Entity.Type.MSAG3Server");
            ENTITY_GUI_TYPE_XP_SERVER       = strings.getString("Entity.Type.XPArrayServer");
            ENTITY_GUI_TYPE_P9000_SERVER    = strings.getString("Entity.Type.P9000ArrayServer");
            ENTITY_GUI_TYPE_P10000_ARRAY    = strings.getString("Entity.Type.P10000Array");
            ENTITY_GUI_TYPE_P10000_SERVER   = strings.getString("Entity.Type.P10000Server");
        }

        // query entities
        ENTITY_QUERY_TYPE_SERVER        = strings.getString("Entity.Type.Query.Server");
        ENTITY_QUERY_TYPE_SAP_INST_PH   = strings.getString("Entity.Type.Query.Sap_Inst_Physical");
        ENTITY_QUERY_TYPE_SAP_INST_VH   = strings.getString("Entity.Type.Query.Sap_Inst_Virtual");
        ENTITY_QUERY_TYPE_CV_EVA        = strings.getString("Entity.Type.Query.CV");
        ENTITY_QUERY_TYPE_EVA_ARRAY     = strings.getString("Entity.Type.Query.EVA");
        ENTITY_QUERY_TYPE_XP_ARRAY      = strings.getString("Entity.Type.Query.XP");
        // Same rule as the cfg and gui types: SI-only, and otherwise left as they were.
        if( product.equals( this.productSI ) )
        {
            ENTITY_QUERY_TYPE_P9000_ARRAY   = strings.getString("Entity.Type.Query.P9000");
            ENTITY_QUERY_TYPE_LEFTHAND      = strings.getString("Entity.Type.Query.LeftHand");
            ENTITY_QUERY_TYPE_MSA_ARRAY     = strings.getString("Entity.Type.Query.MSA");
            ENTITY_QUERY_TYPE_MSA_G3        = strings.getString("Entity.Type.Query.MSAG3");
            ENTITY_QUERY_TYPE_P10000_ARRAY  = strings.getString("Entity.Type.Query.P10000");
        }

        // db customization
        ORACLE_DATABASE = strings.getString( "Database.Type.Oracle" );
        MSSQL_DATABASE  = strings.getString( "Database.Type.MSSql" );
        SAPDB_DATABASE  = strings.getString( "Database.Type.SAPDB" );
        MYSQL_DATABASE  = strings.getString( "Database.Type.MySql" );
    }

     /**
     * Setup the connection to the remote FEFacade object.
     *
     * @throws RemoteException    If there is a problem with the remote connection.
     * @throws NotBoundException  If there is a problem with the remote connection.
     */
    protected void setupRMIConnection() throws RemoteException, NotBoundException
    {

        // The cfg factory is fetched first. If it throws, the invocation factory is not fetched,
        // and the exception propagates to the constructor's retry handling.
        Helper.getCfgFactory();
        Helper.getInvocationFactory();
    }

    /**
     * Only the encrypted password is passed to coreHelper.login. If encryption throws
     * GeneralSecurityException, the error is logged and swallowed, login is never called, and null
     * is returned. Callers must therefore treat a null session key as a failed login. A
     * RemoteException from login is logged and rethrown.
     */
    protected String authenticate(String username, String password, String codePage)
              throws RemoteException
    {
        String sessionKey = null;

        try
        {
            final String encryptedPassword = Encryptor.getInstance().encrypt(password);
            sessionKey = this.coreHelper.login(username, encryptedPassword);

        }
        catch( RemoteException rme )
        {
            LoggingHelper.logException( Severity.ERROR, 
                "RemoteException: In MainLogic.authenticate()",
                "RemoteException: In MainLogic.authenticate() at cfgFactory.login() call.",
                rme );
            throw rme;
        }
        catch( GeneralSecurityException gse )
        {
            LoggingHelper.logException( Severity.ERROR, 
                "GeneralSecurityException: In MainLogic.authenticate()",
                "GeneralSecurityException: In MainLogic.authenticate() at encrypt() call.",
                gse );
            gse.printStackTrace();
        }

        return sessionKey;
    }

    protected String getUsername( String sessionKey ) throws RemoteException, NotAuthenticatedException
    {
        String userName = null;

        // Remote and invalid-session failures are both logged and then rethrown unchanged, so the
        // caller still sees the original exception type.
        try
        {
            userName = this.coreHelper.getUsername(sessionKey);
        }
        catch( RemoteException rme )
        {
            LoggingHelper.logException( Severity.ERROR, 
                                        "RemoteException: In MainLogic.getUsername()",
                                        "RemoteException: In MainLogic.getUsername() at cfgFactory.getSessionUsername() access call.",
                                        rme );
            rme.printStackTrace();
            throw rme;
        }
        catch( NotAuthenticatedException nae )
        {
            LoggingHelper.logException( Severity.ERROR, 
                                        "NotAuthenticatedException: In MainLogic.getUsername()", 
                                        "NotAuthenticatedException: Invalid session key in MainLogic.getUsername() at cfgFactory.getSessionUsername() access call.", 
                                        nae );
            nae.printStackTrace();
            throw nae;
        }

        return userName;
    }


    /**
     * @param sessionKey The unique string that is assigned to each user to authenticate
     *        with the Main logic access class.
     *
     * @throws NotAuthenticatedException, RemoteException
     */
    protected void logout( String sessionKey ) throws NotAuthenticatedException, RemoteException
    {
        // Follows the same log-and-rethrow rule as getUsername. Nothing is held locally for the
        // session, so a failed logout leaves no state here to undo.
        try
        {
            this.coreHelper.logout( sessionKey );

        }
        catch( RemoteException rme )
        {
            LoggingHelper.logException( Severity.ERROR, 
                                        "RemoteException: In MainLogic.logout()",  
                                        "RemoteException: In MainLogic.logout() at cfgFactory.logout() access call.",
                                        rme );
            rme.printStackTrace();
            throw rme;
        }
        catch( NotAuthenticatedException nae )
        {
            LoggingHelper.logException( Severity.ERROR,
                                        "NotAuthenticatedException: In MainLogic.logout()", 
                                        "NotAuthenticatedException: Invalid session key in MainLogic.logout() at cfgFactory.logout() access call.", 
                                        nae );
            nae.printStackTrace();
            throw nae;
        }

    }

    /**
     * Get the system administrator type.
     *
     * @return StorageAdministratorType    The StorageAdministratorType to indicate
     *           which authentication domain the system administrator user configuration
     *           is using.
     *
     * @throws NotAuthenticatedException  If there is some type of problem with the given
     *              session key at the time of the call.
     * @throws RemoteException    If there is a problem with the remote connection.
     */
    protected StorageAdministratorType getStorageAdministratorType( String sessionKey )
              throws NotAuthenticatedException, RemoteException, CfgException
    {
        StorageAdministratorType storageAdministratorType = null;

        // A CfgException is declared but not caught, so it reaches the caller without being
        // logged. Only remote and authentication failures are logged here.
        try
        {
            storageAdministratorType = this.coreHelper.getStorageAdministratorType( sessionKey );
        }
        catch( RemoteException rme )
        {
            LoggingHelper.logException( Severity.ERROR,
                                        "RemoteException: In MainLogic.getStorageAdministratorType()", 
                                        "RemoteException: In MainLogic.getStorageAdministratorType() at cfgFactory.getStorageAdministratorType() access call.", 
                                        rme );
            rme.printStackTrace();
            throw rme;
        }
        catch( NotAuthenticatedException nae )
        {
            LoggingHelper.logException( Severity.ERROR,  
                                        "NotAuthenticatedException: In MainLogic.getStorageAdministratorType()", 
                                        "NotAuthenticatedException: Invalid session key in MainLogic.getStorageAdministratorType() at cfgFactory.getStorageAdministratorType() access call.", 
                                        nae );
            nae.printStackTrace();
            throw nae;
        }

        return storageAdministratorType;
    }

    /**
     * Get the list of all storage administrator users.
     *
     * @return List<String>    The list of all system administrator users.
     * @throws NotAuthenticatedException    If there is some type of problem with the given
     *           session key at the time of the call.
     * @throws RemoteException              If there is a problem with the remote connection.
     */
    protected List<String> getStorageAdministratorUsers( String sessionKey )
              throws NotAuthenticatedException, RemoteException, CfgException
    {
        List<String> systemAdminUsers = null;

        // As in getStorageAdministratorType, a CfgException passes through unlogged, and the list
        // is returned exactly as coreHelper produced it.
        try
        {
            systemAdminUsers = this.coreHelper.getStorageAdministratorUsers( sessionKey );
        }
        catch( RemoteException rme )
        {
            LoggingHelper.logException( Severity.ERROR,  
                                        "RemoteException: In MainLogic.getStorageAdministratorUsers()", 
                                        "RemoteException: In MainLogic.getStorageAdministratorUsers() at cfgFactory.getStorageAdministratorUsers() access call.", 
                                        rme );
            rme.printStackTrace();
            throw rme;
        }
        catch( NotAuthenticatedException nae )
        {
            LoggingHelper.logException( Severity.ERROR,  
                                        "NotAuthenticatedException: In MainLogic.getStorageAdministratorUsers()", 
                                        "NotAuthenticatedException: Invalid session key in MainLogic.getStorageAdministratorUsers() at cfgFactory.getStorageAdministratorUsers() access call.", 
                                        nae );
            nae.printStackTrace();
            throw nae;
        }

        return systemAdminUsers;
    }

    protected Boolean validateStorageAdministratorUser(String sessionKey)
              throws NotAuthenticatedException, RemoteException, CfgException
    {
        Boolean validationResult = null;

        // Uses the same pattern as the two methods above. The Boolean is returned as coreHelper
        // gives it, so a caller that unboxes it depends on that value not being null.
        try
        {
            validationResult = this.coreHelper.validateStorageAdministratorUser( sessionKey );
        }
        catch( RemoteException rme )
        {
            LoggingHelper.logException( Severity.ERROR,  
                                        "RemoteException: In MainLogic.validateStorageAdministratorUser()", 
                                        "RemoteException: In MainLogic.validateStorageAdministratorUser() at cfgFactory.validateStorageAdministratorUser() access call.", 
                                        rme );
            rme.printStackTrace();
            throw rme;
        }
        catch( NotAuthenticatedException nae )
        {
            LoggingHelper.logException( Severity.ERROR, 
                                        "NotAuthenticatedException: In MainLogic.validateStorageAdministratorUser()", 
                                        "NotAuthenticatedException: Invalid session key in MainLogic.validateStorageAdministratorUser() at cfgFactory.validateStorageAdministratorUser() access call.", 
                                        nae );
            nae.printStackTrace();
            throw nae;
        }

        return validationResult;
    }

    /**
     * Retrieves the total license count information.
     *
     * @return com.hp.asi.core.api.config.CfgLicenseInfo    The license information.
     *
     * @throws NotAuthenticatedException    If there is some type of problem with the given
     *              session key at the time of the call.
     * @throws RemoteException              If there is a problem with the remote connection.
     * @throws CfgException     If there is a problem on the server side.
     */
    protected CfgLicenseInfo getTotalLicenseCount( String sessionKey )
              throws NotAuthenticatedException, RemoteException, CfgException
    {
        CfgLicenseInfo licensInfo = null;

        // There is no catch here, so all three declared exceptions reach the caller without the
        // logging the methods above do.
        licensInfo = this.coreHelper.getLicenseInfo( sessionKey );

        return licensInfo;
    }

    /**
     * Retrieves the number of array devices currently under management.
     *
     * @return int    The number of all array devices currently under management.
     *
     * @throws NotAuthenticatedException    If there is some type of problem with the given
     *           session key at the time of the call.
     * @throws RemoteException              If there is a problem with the remote connection.
     * @throws CfgException     If there is a problem on the server side.
     */
    protected int getConfiguredArrayCount( String sessionKey )
              throws NotAuthenticatedException, RemoteException, CfgException
    {
        int arrayCount = 0;

        // As with getTotalLicenseCount, failures propagate unlogged. The count is returned only
        // when the call succeeds, so the initial 0 is never returned on an error.
        arrayCount = this.coreHelper.getConfiguredArrayCount( sessionKey );

        return arrayCount;
    }

}
