/*
 * Base class that connects the management GUI beans (Job, JobStep, Configuration, Entity) to the
 * remote configuration and invocation services, reached through the shared coreHelper. The
 * constructor connects first, then fills the public static type-name strings from a
 * ResourceBundle, picking product-specific keys by the product argument; most later lookups
 * compare against those statics, so they must be loaded before other methods are useful. Reads
 * follow one pattern: fetch Cfg objects with a session key, reuse or create the GUI object held in
 * a caller-owned map keyed by the Cfg object, then copy fields and decoded parameters onto it.
 * Writes go the other way, turning a bean back into a parameter-to-values map with passwords
 * encrypted again before calling the core. Remote and authentication failures are usually logged
 * and rethrown, while many configuration and identifier failures are logged and leave partial
 * results.
 */
package com.hp.asi.ui.mgmtlogic.impl;

import com.hp.asi.core.api.array.attributes.ArrayAttribute;
import com.hp.asi.core.api.array.enums.ArrayPoolAccess;
import com.hp.asi.core.api.array.enums.ArrayReplicationType;
import com.hp.asi.core.api.array.enums.ArrayType;
import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.NotUniqueException;
import com.hp.asi.core.api.common.Progress;
import com.hp.asi.core.api.common.Severity;
import com.hp.asi.core.api.common.StorageAdministratorType;
import com.hp.asi.core.api.config.CfgAlreadyModifiedException;
import com.hp.asi.core.api.config.CfgArray;
import com.hp.asi.core.api.config.CfgArrayException;
import com.hp.asi.core.api.config.CfgConfiguration;
import com.hp.asi.core.api.config.CfgConfigurationParameter;
import com.hp.asi.core.api.config.CfgConfigurationType;
import com.hp.asi.core.api.config.CfgConfigurationTypeParameter;
import com.hp.asi.core.api.config.CfgEntity;
import com.hp.asi.core.api.config.CfgEntityParameter;
import com.hp.asi.core.api.config.CfgEntityType;
import com.hp.asi.core.api.config.CfgEntityTypeParameter;
import com.hp.asi.core.api.config.CfgException;
import com.hp.asi.core.api.config.CfgInvalidEntityParametersException;
import com.hp.asi.core.api.config.CfgInvalidIdentifierException;
import com.hp.asi.core.api.config.CfgInvalidParametersException;
import com.hp.asi.core.api.config.CfgJob;
import com.hp.asi.core.api.config.CfgJobStep;
import com.hp.asi.core.api.config.CfgJobType;
import com.hp.asi.core.api.config.CfgJobTypeStep;
import com.hp.asi.core.api.config.CfgLicenseInfo;
import com.hp.asi.core.api.config.CfgNotRemovableException;
import com.hp.asi.core.api.config.CfgQuery;
import com.hp.asi.core.api.config.CfgQueryParameter;
import com.hp.asi.core.api.config.CfgStoragePool;
import com.hp.asi.core.api.config.CfgUserExitStep;
import com.hp.asi.core.api.config.CfgUserExitType;
import com.hp.asi.core.api.config.ElementNotFoundException;
import com.hp.asi.core.api.database.enums.DatabaseType;
import com.hp.asi.core.api.invocation.AlreadyCompletedException;
import com.hp.asi.core.api.invocation.AnotherJobInProgressException;
import com.hp.asi.core.api.invocation.CancellingException;
import com.hp.asi.core.api.invocation.NoSuchJobException;
import com.hp.asi.core.api.invocation.NotNextStepException;
import com.hp.asi.core.api.invocation.RunningException;
import com.hp.asi.core.util.Encryptor;
import com.hp.asi.core.util.LoggingHelper;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * Abstract base for the management logic. The constructor connects to the remote factories and
 * loads the product's type strings into static fields. The session-key methods delegate to
 * CoreHelper and log remote and authentication failures before rethrowing them.
 *
 * This is a super class of MainLogicSI and MainLogicSysCopy.
 * This contains a lot of common, helper methods that both these logic classes utilize.
 * MainLogic communicates with CoreServices to retrieve configuration.
 *
 * Shared job-building logic for the management UI. It turns configured job types into the ordered
 * step list a job runs, and keeps the GUI Configuration objects in step with the core
 * configuration store.
 *
 * Base class that copies stored configuration parameters into the Configuration bean. It also
 * loads the selectable source SAP instances and target hosts, then validates or saves the bean
 * through CoreHelper.
 *
 * Base class for management logic. It turns a Configuration into the parameter-to-values map used
 * for configuration calls and starts jobs through the core helper.
 *
 * Base for the management logic. Add and modify both build the query and its parameters map first,
 * then hand them to the shared CoreHelper, and record the outcome on the Entity itself through its
 * status, id and timestamp.
 *
 * Abstract base that maps a GUI entity to the values a configuration query needs, using the shared
 * core helper.
 *
 * Base for the management logic: lookups of entity types, entities, queries and arrays through
 * coreHelper, plus the EVA storage pool maps filled by createEVACVHashMap.
 */
public abstract class MainLogic
{
    /**
     * Field initialisers run before the constructor body, so this is set even when
     * setupRMIConnection ends in a NotBoundException and construction carries on.
     * All instances share the one CoreHelper from getInstance(). Every configuration read goes
     * through it with the caller's session key.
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
    /**
     * These job-type names stay null until a constructor runs with productSyscopy, and nothing
     * ever clears them. While null, buildJobTypeStepList never takes their branches, because
     * equalsIgnoreCase with a null argument returns false. If a SysCopy instance was built earlier
     * in the same JVM, the names stay set for instances built later.
     */
    public static String DELETE_SYSTEM_COPY_JOB_TYPE       = null;
    public static String SPLIT_NEW_SAP_SYSTEM_COPY_TYPE    = null;
    public static String REPLACE_NEW_SAP_SYSTEM_COPY_TYPE  = null;

    /**
     * Each SI operation has a job type, a validation job type and a configuration type, read only
     * when product equals productSI. buildJobTypeStepList returns the core's step list unfiltered
     * for both the job type and its validation type, so no step of these jobs depends on
     * Configuration options.
     */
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

    /**
     * buildJobTypeStepList compares these with Configuration.getType() to decide whether the
     * prepare and normalization steps are kept. They are loaded only for productSyscopy, so under
     * SI both stay null and getType().equals(null) is false in those checks.
     */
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
    /**
     * These public static fields stay null until something assigns them. equalsIgnoreCase(null)
     * returns false, so while ENTITY_CFG_TYPE_SERVER or ENTITY_CFG_TYPE_SAP_INST is null, its
     * branch in extractEntityParameters is never taken.
     *
     * Both names must be assigned before constructConfigParametersMap runs, because they are the
     * entity type names used for the source SAP instance and target host lookups. They are static
     * and non-final, so one assignment affects every subclass and instance.
     */
    /**
     * The configuration entity name that represents a physical host.
     */
    public static String ENTITY_CFG_TYPE_SERVER             = null;
    /**
     * The configuration entity name that represents a SAP instance.
     */
    public static String ENTITY_CFG_TYPE_SAP_INST           = null;
    /**
     * ENTITY_CFG_TYPE_SERVER through ENTITY_CFG_TYPE_XP, and ENTITY_CFG_TYPE_DB, are loaded for
     * every product. The fields from ENTITY_CFG_TYPE_P9000 to ENTITY_CFG_TYPE_P10000_SERVER are
     * loaded only for productSI and otherwise keep their earlier value, null if none.
     */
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
    /**
     * the gui entity name that represents a physical host.
     */
    public static String ENTITY_GUI_TYPE_SERVER             = null;
    /**
     * The gui entity name that represents a physical host SAP instance type.
     */
    public static String ENTITY_GUI_TYPE_SAP_INST_PH        = null;
    /**
     * The gui entity name that represents a virtual host SAP instance type.
     */
    public static String ENTITY_GUI_TYPE_SAP_INST_VH        = null;
    /**
     * the gui entity name that represents a cv on an EVA.
     */
    public static String ENTITY_GUI_TYPE_CV_EVA             = null;
    /**
     * The gui entity name that represents a EVAArray.
     */
    public static String ENTITY_GUI_TYPE_EVA_ARRAY          = null;
    /**
     * ENTITY_GUI_TYPE_XP_ARRAY is loaded for every product, while ENTITY_GUI_TYPE_P9000_ARRAY and
     * the other array and server GUI names after it are loaded only for productSI. While one of
     * them is null it never equals a type string, so setCorrespondingQueryType,
     * getEntityByTypeAndName and getQuery skip its branch.
     */
    public static String ENTITY_GUI_TYPE_XP_ARRAY           = null;
    public static String ENTITY_GUI_TYPE_P9000_ARRAY        = null;
    /**
     * The gui entity name that represents a Lefthand array.
     */
    public static String ENTITY_GUI_TYPE_LEFTHAND_ARRAY     = null;
    /**
     * The gui entity name that represents an LeftHandServer.
     */
    public static String ENTITY_GUI_TYPE_LEFTHAND_SERVER    = null;
    /**
     * The gui entity name that represents an MSA Array.
     */
    public static String ENTITY_GUI_TYPE_MSA_ARRAY          = null;
    public static String ENTITY_GUI_TYPE_MSA_G3_ARRAY       = null;
    /**
     * The gui entity name that represents an MSA Server.
     */
    public static String ENTITY_GUI_TYPE_MSA_G3_SERVER      = null;
    /**
     * The server GUI types share the array query names. setCorrespondingQueryType and
     * extractEntityParameters give an ENTITY_GUI_TYPE_XP_SERVER entity the query
     * ENTITY_QUERY_TYPE_XP_ARRAY, and an ENTITY_GUI_TYPE_P9000_SERVER entity the query
     * ENTITY_QUERY_TYPE_P9000_ARRAY.
     */
    public static String ENTITY_GUI_TYPE_XP_SERVER          = null;
    public static String ENTITY_GUI_TYPE_P9000_SERVER       = null;
    /**
     * The gui entity name that represents an P10000 Server.
     */
    public static String ENTITY_GUI_TYPE_P10000_SERVER      = null;
    public static String ENTITY_GUI_TYPE_P10000_ARRAY       = null;

    // query
    public static String ENTITY_QUERY_TYPE_SERVER           = null;
    /**
     * getQuery matches query names against CfgQuery names, ignoring case, to pick the query used
     * when adding or modifying an entity. Each GUI entity gets its query name from
     * setCorrespondingQueryType, extractEntityParameters or getCiEntityParameters.
     */
    public static String ENTITY_QUERY_TYPE_SAP_INST_PH      = null;
    public static String ENTITY_QUERY_TYPE_SAP_INST_VH      = null;
    public static String ENTITY_QUERY_TYPE_CV_EVA           = null;
    public static String ENTITY_QUERY_TYPE_EVA_ARRAY        = null;
    /**
     * The gui entity name that represents an Array that is accessed by a XP Server.
     */
    public static String ENTITY_QUERY_TYPE_XP_ARRAY         = null;
    /**
     * The gui entity name that represents an Array that is accessed by a P9000 Server.
     */
    public static String ENTITY_QUERY_TYPE_P9000_ARRAY      = null;
    /**
     * ENTITY_GUI_TYPE_LEFTHAND_ARRAY and ENTITY_GUI_TYPE_LEFTHAND_SERVER both map to this one
     * query name. In the same way, the MSA G3 array and server GUI types both map to
     * ENTITY_QUERY_TYPE_MSA_G3, and the P10000 array and server types both map to
     * ENTITY_QUERY_TYPE_P10000_ARRAY.
     */
    public static String ENTITY_QUERY_TYPE_LEFTHAND         = null;
    public static String ENTITY_QUERY_TYPE_MSA_ARRAY        = null;
    public static String ENTITY_QUERY_TYPE_MSA_G3           = null;
    public static String ENTITY_QUERY_TYPE_P10000_ARRAY     = null;

    // Database Types
    public static String ORACLE_DATABASE     = null;
    /**
     * The constructor reads these database display strings from the same bundle keys that
     * getDatabaseTypeString reads from the bundle passed to it. They are loaded for every product.
     */
    public static String MSSQL_DATABASE      = null;
    public static String SAPDB_DATABASE      = null;
    public static String MYSQL_DATABASE      = null;

    /**
     * Set once in the constructor from its argument. extractEntityParameters and
     * createEVACVHashMap compare it with productSI, using case-sensitive equals, to decide whether
     * array attributes and storage pools are queried.
     */
    private String product;

    /**
     * Public, static and non-final, like productSI below. The constructor compares the product
     * argument with these two values, so changing either one changes which type strings later
     * constructors load.
     */
    public static String productSyscopy = "SysCopy";

    public static String productSI = "SI";

    /**
     * Maps an array wwn to a map from pool id to access. Null until createEVACVHashMap first runs,
     * and replaced by a new map on every call to it.
     */
    private Map<String, Map<String, ArrayPoolAccess>> arrayStoragePoolMap;

    /**
     * Maps an array wwn to a map from pool id to pool name, as returned by
     * CfgArray.getStoragePoolIdsAndNames. Its lifetime matches arrayStoragePoolMap.
     */
    private Map<String, Map<String, String>> arrayStoragePoolIdNameMap;

    /**
     * The connection is set up before any strings are loaded, and the strings are still loaded
     * when binding fails, because a NotBoundException is only logged. A RemoteException that
     * survives the single retry ends construction. A key missing from strings makes
     * ResourceBundle.getString throw MissingResourceException, which also ends construction,
     * possibly after some statics were already overwritten.
     */
    protected MainLogic(ResourceBundle strings, String product) throws RemoteException
    {

        // The outer try sees a NotBoundException from the first attempt and any exception from the
        // retry inside the inner catch. So a RemoteException from the retry reaches the outer
        // handler and is rethrown, and there is never a third attempt.
        try
        {
            // first attempt; on a remote failure the factory is fetched again and the setup retried once
            try
            {
                this.setupRMIConnection();
            }
            catch( RemoteException rme )
            {
                // The first failure is logged and printed before the retry. A second failure is
                // logged again by the outer handler, so a failed retry leaves two log entries.
                LoggingHelper.logException( Severity.ERROR,
                                            "RemoteException: In MainLogic constructor", 
                                            "RemoteException: In MainLogic constructor at setupRMIConnection() call.",
                                            rme );
                rme.printStackTrace();
                // The factory is requested again before setupRMIConnection repeats both factory
                // requests. Any exception from this call or from the retry is handled by the outer
                // catches.
                CoreHelper.getCfgFactory();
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
            // Rethrowing here leaves the static type strings as earlier instances set them,
            // because this instance never reaches the loading code below.
            throw rme;
        }
        catch( NotBoundException nbe )
        {
            LoggingHelper.logException( Severity.ERROR, 
                                        "NotBoundException: In MainLogic constructor",
                                        "NotBoundException: In MainLogic constructor at setupRMIConnection() call.", 
                                        nbe );
            // Not rethrown. The constructor goes on to store product and load every type string,
            // so an instance exists even though binding failed.
            nbe.printStackTrace();
        }

        // product is assigned only after the connection attempts. It is never changed later, so an
        // instance's product-specific behaviour is fixed at construction.
        this.product = product;
        /**
        *************************************************************************
        *
        * JOB customization info.
        *
        *************************************************************************
        */
        // job type strings
        if( product.equals( productSyscopy ) )
        {
            //Configuration Types
            CONFIG_EVA_ARRAY_TYPE           = strings.getString("Configuration.Type.EVAArray");
            // Only this branch loads the two array configuration types and the four system-copy
            // job names. The comparison is case-sensitive, so a product value of "syscopy" or "si"
            // loads only the product-independent strings.
            CONFIG_XP_ARRAY_TYPE            = strings.getString("Configuration.Type.XPArray");
            CREATE_SYSTEM_COPY_JOB_TYPE     = strings.getString( "Job.Type.CreateSystemCopy");
            DELETE_SYSTEM_COPY_JOB_TYPE     = strings.getString( "Job.Type.DeleteSystemCopy");
            SPLIT_NEW_SAP_SYSTEM_COPY_TYPE  = strings.getString( "Job.Type.SplitSystemCopy");
            REPLACE_NEW_SAP_SYSTEM_COPY_TYPE= strings.getString( "Job.Type.ReplaceSystemCopy");
        }
        // The two checks are separate ifs, not else-if. Because productSyscopy and productSI
        // differ, at most one of them runs for a given product string.
        if( product.equals( productSI ) )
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
        // These names are matched against CfgEntityType names in extractEntityParameters,
        // getEntities, getQuery and removeSubEntity. The server and instance names are also passed
        // to getEntityTypeByName for direct lookups in several methods.
        ENTITY_CFG_TYPE_SAP_INST       = strings.getString("Entity.Type.Cfg.Sap_Inst");
        ENTITY_CFG_TYPE_CV             = strings.getString("Entity.Type.Cfg.CV");
        ENTITY_CFG_TYPE_EVA            = strings.getString("Entity.Type.Cfg.EVA");
        ENTITY_CFG_TYPE_XP             = strings.getString("Entity.Type.Cfg.XP");
        // When product is not productSI, these SI-only names keep the values an earlier
        // constructor gave them, because nothing resets them to null.
        if( product.equals( productSI ) )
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
        // These GUI type names are set on each Entity by extractEntityParameters and
        // getCiEntityParameters. constructQueryParametersMap and getQuery read them back to choose
        // the parameters to send and the query to use.
        ENTITY_GUI_TYPE_SAP_INST_PH     = strings.getString("Entity.Type.SAPInstancePhysicalHost");
        ENTITY_GUI_TYPE_SAP_INST_VH     = strings.getString("Entity.Type.SAPInstanceVirtualHost");
        ENTITY_GUI_TYPE_CV_EVA          = strings.getString("Entity.Type.CommandViewEVA");
        ENTITY_GUI_TYPE_EVA_ARRAY       = strings.getString("Entity.Type.EVAArray");
        ENTITY_GUI_TYPE_XP_ARRAY        = strings.getString("Entity.Type.XPArray");
        if( product.equals( productSI ) )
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
        // Each GUI entity is given one of these query names as its query type, and getQuery later
        // finds the CfgQuery with that name.
        ENTITY_QUERY_TYPE_SAP_INST_PH   = strings.getString("Entity.Type.Query.Sap_Inst_Physical");
        ENTITY_QUERY_TYPE_SAP_INST_VH   = strings.getString("Entity.Type.Query.Sap_Inst_Virtual");
        ENTITY_QUERY_TYPE_CV_EVA        = strings.getString("Entity.Type.Query.CV");
        ENTITY_QUERY_TYPE_EVA_ARRAY     = strings.getString("Entity.Type.Query.EVA");
        ENTITY_QUERY_TYPE_XP_ARRAY      = strings.getString("Entity.Type.Query.XP");
        if( product.equals( productSI ) )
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

        // The configuration factory is requested through the static CoreHelper call and the
        // invocation factory through the shared instance, in that order. A RemoteException or
        // NotBoundException from either request propagates to the constructor, which handles it.
        CoreHelper.getCfgFactory();
        this.coreHelper.getInvocationFactory();
    }

    /**
     * The password is encrypted with the shared Encryptor before login, so the core only receives
     * the encrypted form. A GeneralSecurityException from encryption is logged and swallowed, and
     * null is then returned without trying to log in. A RemoteException from login is logged and
     * rethrown. Whatever login returns, including null, is passed back as the session key.
     */
    protected String authenticate(String username, String password, String codePage)
              throws RemoteException
    {
        String sessionKey = null;

        try
        {
            final String encryptedPassword = Encryptor.getInstance().encrypt(password);
            // The clear-text password argument is not sent to the core; only its encrypted form is
            // passed to coreHelper.login.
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

        try
        {
            // This is a pass-through to coreHelper.getUsername. It only adds logging and a printed
            // stack trace before rethrowing either failure, so callers see the same exceptions the
            // core raised.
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
        // Only the session key is forwarded. Nothing cached by callers through this class, such as
        // jobMap, configurationMap or entityMapping, is cleared on logout.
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
        // CfgException is declared but not caught, so it reaches the caller without the logging
        // that remote and authentication failures get.
        StorageAdministratorType storageAdministratorType = null;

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
        // Like getStorageAdministratorType, this logs and rethrows remote and authentication
        // failures and lets CfgException pass through unlogged. The list is returned exactly as
        // coreHelper supplies it.
        List<String> systemAdminUsers = null;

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
        // The Boolean from coreHelper is returned without unboxing, so whatever it supplies,
        // including null, reaches the caller unchanged. CfgException passes through unlogged.
        Boolean validationResult = null;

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
        CfgLicenseInfo licenseInfo = null;

        // Nothing is caught or logged here, so every exception from getLicenseInfo, including
        // NotAuthenticatedException, reaches the caller directly.
        licenseInfo = this.coreHelper.getLicenseInfo( sessionKey );

        return licenseInfo;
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

        // Like getTotalLicenseCount, this has no catch or logging; the count and any exception
        // come straight from coreHelper.
        arrayCount = this.coreHelper.getConfiguredArrayCount( sessionKey );

        return arrayCount;
    }

	/**
     * Fetch jobs for the current session, with Core, update/convert them to a list of GUI Job objects
     * and return as a List of Jobs
     * @return List of Jobs (GUI Job objects)
     *         attribute "updateSteps" allows steps of already cached jobs NOT to be refreshed if needed
     * @param jobMap is the in-process cached Job map (CfgJob obj -> Job GUI object)
     */
    protected List<Job> getJobs(boolean updateSteps, String sessionID, Map<CfgJob, Job> jobMap) throws NotAuthenticatedException, RemoteException {
    	// Merges the core's current job list into jobMap, the caller-owned cache from CfgJob to
    	// GUI Job. A CfgJob not yet in the map gets a new Job with its fields and steps filled
    	// before it is cached. A cached one has its fields refreshed, and its steps refreshed only
    	// when updateSteps is true. The result follows the order of coreHelper.getAllJobs and
    	// holds only jobs the core still reports. Map entries for jobs the core no longer returns
    	// are left in jobMap.
    	try {
    		 // Get the jobs from core
    		 Iterator<CfgJob> jobsIterator;
    		 List<Job> guiJobs = new ArrayList<Job>();
    		 List<CfgJob> jobs = null;
    		 Job guiJob;

    		 guiJob = null;
    		 // A null list from the core yields an empty result rather than null, and jobMap is
    		 // left unchanged.
    		 jobs = coreHelper.getAllJobs(sessionID);

    		 if (jobs != null)
             {
                 // Create a collection of GUI Job objects (replacement for Core CfgJobs)
                 jobsIterator = jobs.iterator();

                 // For each Core Job in the collection
                 while (jobsIterator.hasNext())
                 {
                     CfgJob job = jobsIterator.next();

                     // The lookup uses the map's key equality on CfgJob. A freshly fetched CfgJob
                     // finds its cached Job only if it compares equal to the key stored on an
                     // earlier call; otherwise a second Job is created for it.
                     guiJob = jobMap.get(job);

                     // Is the CfgJob new, map does NOT contain the CfgJob as the key
                     if (guiJob == null)
                     {
                         // Yes, create a new GUI Job
                         guiJob = new Job();
                         updateGuiJob(sessionID, job, guiJob);   // initial (full) updating of a new GUI job
                         updateGuiJobSteps(sessionID, job, guiJob);  // establish base for step slice statuses
                         // The Job is cached only after both updates return. A RemoteException or
                         // NotAuthenticatedException from either update aborts the whole call, and
                         // this job is not added to the map.
                         jobMap.put(job, guiJob);
                         guiJobs.add(guiJob);
                     }
                     else
                     {
                         // Update the cached GUI Job, and its steps only if requested
                         updateGuiJob(sessionID, job, guiJob);
                         // With updateSteps false, a cached Job keeps the JobStep list from its
                         // last refresh, while its name, type, times, status and timestamp are
                         // still updated.
                         if (updateSteps)
                         {
                             updateGuiJobSteps(sessionID, job, guiJob);
                         }

                         guiJobs.add(guiJob);
                     }
                 }
             }

             return guiJobs;
        }
		catch (RemoteException e1)
		{
            LoggingHelper.logException(Severity.ERROR,
					"RemoteException: In MainLogic.getJobs()",
					"RemoteException: In MainLogic.getJobs() at cfgFactory.getAllJobs() access call.",
					e1);
			e1.printStackTrace();
			throw e1;
		}
		catch (NotAuthenticatedException e3)
	    {
	        LoggingHelper.logException(Severity.ERROR,
	        	"NotAuthenticatedException: In MainLogic.getJobs()",
		            "NotAuthenticatedException: Invalid session key in MainLogic.getJobs() at cfgFactory.getAllJobs() access call.",
		            e3);
		    e3.printStackTrace();
	    	throw e3;
	    }
    }

    /**
     * Updates/converts an existing Core Job into a GUI Job
     * @param job - the CfgJob from Core to be converted
     * @param guiJob - GUI Job for updating
     */
    private void updateGuiJob(String sessionID, CfgJob job, Job guiJob) throws RemoteException, NotAuthenticatedException
    {
        // Copies the core job's fields onto the GUI Job. The type name costs one extra core call,
        // getJobType by type id, and the status is stored as its toString text. The configuration
        // name is not set here; updateGuiJobSteps sets it.
        guiJob.setName(job.getName());
        guiJob.setType(coreHelper.getJobType(sessionID, job.getTypeId()).getName());
        guiJob.setId(job.getId());
        guiJob.setStartTime(job.getStartTime());
        guiJob.setEndTime(job.getEndTime());
        guiJob.setStatus(job.getStatus().toString());
        guiJob.setTimestamp(job.getTimestamp());
    }

    /**
     * Unlike most delegates in this class, this one does not log. updateGuiJobSteps logs its
     * failures with its own context.
     */
    protected List<CfgJobStep> getJobSteps(String sessionID, String jobId) throws RemoteException,
            CfgInvalidIdentifierException, NotAuthenticatedException
    {
        return coreHelper.getJobSteps(sessionID, jobId);
    }

    /**
     * Fetch job steps for a GUI job and update/convert
     * them to GUI JobStep objects.
     * @param job - CfgJob
     * @param guiJob - GUI job that receives the converted steps and its configuration name
     */
    private void updateGuiJobSteps(String sessionID, CfgJob job, Job guiJob) throws NotAuthenticatedException, RemoteException
    {
        // Builds a fresh JobStep list for the job, skipping null core steps, and replaces the
        // Job's whole list rather than merging. The configuration name is read from the core by
        // configuration id after the steps are set, so if that lookup fails the Job keeps its new
        // steps and its old configuration name.
        List<JobStep> steps = new ArrayList<JobStep>();
        List<CfgJobStep> tempSteps;

        try
        {
            // Each step may need a further core call for its message inside createGuiJobStep, so
            // the cost of this method grows with the number of steps.
            tempSteps = getJobSteps(sessionID, job.getId());
            // Create a collection of GUI JobStep objects
            Iterator<CfgJobStep> iter = tempSteps.iterator();

            while (iter.hasNext())
            {
                CfgJobStep coreJobStep = iter.next();

                // Create the GUI job step object and add it to the list
                if (coreJobStep != null)
                {
                    steps.add(createGuiJobStep(sessionID, coreJobStep));
                }
            }

            // Sort the GUI JobSteps by their natural order
            Collections.sort(steps);
            // The sort uses JobStep's natural ordering, so the stored list follows that compareTo
            // rather than the core's order. startJobStep indexes into this sorted list.
            guiJob.setJobSteps(steps);
            guiJob.setConfiguration(coreHelper.getConfiguration(sessionID, job.getConfigurationId()).getName());
        }
        catch (RemoteException e1)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "RemoteException: In MainLogic.updateGuiJob()",
                    "RemoteException: In MainLogic.updateGuiJob() at cfgFactory.getJobSteps() access call.",
                    e1);
            e1.printStackTrace();
            throw e1;
        }

        catch (NotAuthenticatedException e2)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "NotAuthenticatedException: In MainLogic.updateGuiJob()",
                    "NotAuthenticatedException: Invalid session key in MainLogic.updateGuiJob() at cfgFactory.getJobSteps() access call.",
                    e2);
            e2.printStackTrace();
            throw e2;
        }
        catch (CfgInvalidIdentifierException e3)
        {
            // An unknown job id is logged and swallowed. The Job then keeps the steps and
            // configuration name it had before this call, and the caller gets a normal return.
            LoggingHelper.logException(Severity.ERROR,
                    "CfgInvalidIdentifierException: In MainLogic.updateGuiJob()",
                    "CfgInvalidIdentifierException: In ainLogicSysCopy.updateGuiJob() at cfgFactory.getJobSteps() access call.",
                    e3);
            e3.printStackTrace();
        }
    }

    /**
     * Fetch job step details for the job step and update/convert
     * it to a GUI JobStep object.
     * @param coreJobStep
     * @return JobStep
     */
    private JobStep createGuiJobStep(String sessionID, CfgJobStep coreJobStep)
            throws RemoteException, CfgInvalidIdentifierException, NotAuthenticatedException
    {
        // Copies the core step's fields. Only the message may be replaced, by a second core call
        // when the step carries none, and the message is then cut down to its trailing part before
        // the JobStep is built.
        String id = coreJobStep.getId();
        String name = coreJobStep.getName();
        String description = coreJobStep.getDescription();
        String jobId = coreJobStep.getJobId();
        Date startTime = coreJobStep.getStartTime();
        Date endTime = coreJobStep.getEndTime();
        Progress status = coreJobStep.getStatus();
        String message = coreJobStep.getMessage();
        int sequenceNumber = coreJobStep.getSequenceNumber();

        // A null or empty message triggers getJobStepMessage. Its result may itself be null, which
        // the tail logic below turns into an empty string.
        if (message == null || message.isEmpty())
        {
            try
            {
                message = coreHelper.getJobStepMessage(sessionID, coreJobStep.getId());
            }
            catch (RemoteException e)
            {
                LoggingHelper.logException(Severity.ERROR,
                        "RemoteException: In MainLogicSysCopy.createGuiJobStep()",
                        "RemoteException: In MainLogicSysCopy.createGuiJobStep() at coreHelper.getJobStepMessage() call.",
                        e);
                e.printStackTrace();
                throw e;
            }
            catch (CfgInvalidIdentifierException e)
            {
                LoggingHelper.logException(Severity.ERROR,
                        "CfgInvalidIdentifierException: In MainLogicSysCopy.createGuiJobStep()",
                        "CfgInvalidIdentifierException: In MainLogicSysCopy.createGuiJobStep() at coreHelper.getJobStepMessage() call.",
                        e);
                e.printStackTrace();
                throw e;
            }
            catch (NotAuthenticatedException e)
            {
                LoggingHelper.logException(Severity.ERROR,
                        "NotAuthenticatedException: In MainLogicSysCopy.createGuiJobStep()",
                        "NotAuthenticatedException: In MainLogicSysCopy.createGuiJobStep() at coreHelper.getJobStepMessage() call.",
                        e);
                e.printStackTrace();
                throw e;
            }
        }

        // The value shown when the message is null, and also the result for an empty message,
        // since substring(0, 0) is empty.
        String lastLine = "";

        // The status shown for the step is the trailing part of the message,
        // starting after the last line feed that leaves at least two characters.
        int lastIx = 999999999;
        // Worked examples of the loop below. For "abc\ndef" the last line feed is at index 3, so
        // lastIx is 4, firstIx is 7 and the kept tail is "def". For "abc\nd\n" the first pass
        // gives lastIx 6 and firstIx 6, a gap under 2, so the search restarts from index 4, finds
        // the feed at 3 and keeps "d\n". A message with no line feed gives lastIx 0 and is kept
        // whole.
        int firstIx = 0;

        // Skip a null message
        if (message != null )
        {
            // Back up past line feeds while the tail is shorter than two characters
            while (firstIx - lastIx < 2)
            {
            	// lastIndexOf with a start index beyond the end searches the whole string. Adding
            	// 1 turns a feed position into the start of the text after it, and turns "not
            	// found" (-1) into 0.
            	lastIx = message.lastIndexOf("\n", lastIx - 2) + 1;
            	firstIx = message.length();

            	// The loop ends once no earlier line feed exists and lastIx becomes 0. For "a\n"
            	// the first pass leaves a zero-length tail, the second search finds nothing, and
            	// the whole "a\n" is kept.
            	if (lastIx <= 0)
            		break;
            }

            if (lastIx >= 0)
            	lastLine = message.substring(lastIx, firstIx);
        }

        // The step is built with the trimmed tail as its message, so the full text fetched above
        // is not kept on the JobStep.
        return new JobStep(id, name, description, jobId, startTime, endTime, status, lastLine, sequenceNumber);
    }

    /**
     * Creates the job in the core with an empty description, then fills the same Job object from
     * the returned CfgJob, so the caller's object gains its id, type, status, timestamp, steps and
     * configuration name. NotUniqueException for a repeated name, and any other CfgException, are
     * logged and rethrown. If the core returns null, the Job is marked Job.FAILED_TO_ADD and still
     * returned. The Job is not put into any cache here, so getJobs creates its own Job for this
     * CfgJob unless the caller adds it to jobMap.
     */
    protected Job addNewJob(String sessionID, Job job, CfgJobType jobType, CfgConfiguration configuration, List<CfgJobTypeStep> jobTypeSteps) throws NotAuthenticatedException, RemoteException, NotUniqueException, CfgException{

        CfgJob cfgJob = null;
        try
        {
            // jobTypeSteps fixes which steps the new job gets. buildJobTypeStepList and
            // createJobTypeStepList in this class produce lists of this type.
            cfgJob = coreHelper.addJob(sessionID, job.getName(), "", jobType, configuration, jobTypeSteps);
            if (cfgJob != null)
            {
                updateGuiJob(sessionID, cfgJob, job);
                updateGuiJobSteps(sessionID, cfgJob, job);

                return job;
            }
        }
        catch (RemoteException e1)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "RemoteException: In MainLogic.addNewJob()",
                    "RemoteException: In MainLogic.addNewJob() at cfgFactory.addJob() access call.",
                    e1);
            e1.printStackTrace();
            throw e1;
        }
        catch (NotAuthenticatedException e2)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "NotAuthenticatedException: In MainLogic.addNewJob()",
                    "NotAuthenticatedException: Invalid session key in MainLogic.addNewJob() at cfgFactory.addJob() access call.",
                    e2);
            e2.printStackTrace();
            throw e2;
        }
        catch (NotUniqueException e3)
        {
        	LoggingHelper.logException(Severity.ERROR,
                    "NotUniqueException: In MainLogic.addNewJob()",
                    "NotUniqueException: Repeated job name in MainLogic.addNewJob() at cfgFactory.addJob() access call.",
                    e3);
            e3.printStackTrace();
            throw e3;  //rethrow 
        }
        catch (CfgException e) 
        {
            LoggingHelper.logException(Severity.ERROR,
                    "CfgException: In MainLogicSysCopy.addNewJob()",
                    "CfgException: In MainLogicSysCopy.addNewJob() at cfgFactory.addJob() call.",
                    e);
            e.printStackTrace();
            throw e;
        }

        // Core returned no job
        job.setStatus(Job.FAILED_TO_ADD);
        return job;
    }

    protected String modifyJob(String sessionID, Job job, List<CfgJobTypeStep> jobTypeSteps) throws NotAuthenticatedException, RemoteException
    {

        boolean success = false;
        try
        {
            // The description is sent as an empty string, as in addNewJob. The Job's timestamp
            // goes with the change, and a CfgException that the core raises about it is logged
            // below.
            success = coreHelper.modifyJob(sessionID, job.getId(),  job.getName(), "", jobTypeSteps, job.getTimestamp());
        }
        catch (RemoteException e1)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "RemoteException: In MainLogic.modifyJob()",
                    "RemoteException: In MainLogic.modifyJob() at cfgFactory.modifyJob() access call.",
                    e1);
            e1.printStackTrace();
            throw e1;
        }
        catch (NotAuthenticatedException e2)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "NotAuthenticatedException: In MainLogic.modifyJob()",
                    "NotAuthenticatedException: Invalid session key in MainLogic.modifyJob() at cfgFactory.modifyJob() access call.",
                    e2);
            e2.printStackTrace();
            throw e2;
        }
        catch (NotUniqueException e3)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "NotUniqueException: In MainLogic.modifyJob()",
                    "NotUniqueException: Repeated job name in MainLogic.modifyJob() at cfgFactory.modifyJob() access call.",
                    e3);
            e3.printStackTrace();
            // For a repeated name the exception's own message is returned in place of a status
            // word. So callers get "success", "Unknown Error", or arbitrary message text.
            return e3.getMessage();
        }
        
                catch (CfgException e)
       {
            LoggingHelper.logException(Severity.ERROR,
                    "CfgException: In MainLogicSysCopy.modifyJob()",
                    "CfgException: In MainLogicSysCopy.modifyJob() at cfgFactory.modifyJob() call.",
                    e);
            e.printStackTrace();
        }

        
        

        // success stays false when the core returns false or when a CfgException other than
        // NotUniqueException was logged above, so both cases return "Unknown Error". The Job's own
        // fields, including its timestamp, are not updated here; they change only on the next
        // getJobs refresh.
        return (success ? "success" : "Unknown Error");
    }

    /**
     * Scans every job type and keeps the last one whose name equals the Job's type, ignoring case,
     * so with duplicate names the later one in the core's list wins. With no match the result is
     * null, and a Job whose type is null matches nothing.
     */
    protected CfgJobType getJobType(String sessionID, Job job) throws NotAuthenticatedException, RemoteException
    {

        CfgJobType jobType = null;
        try
        {
            // Find the job type (name->CfgJobType)
            List<CfgJobType> types = coreHelper.getAllJobTypes(sessionID);
            Iterator<CfgJobType> typeIter = types.iterator();

            while (typeIter.hasNext())
            {
                CfgJobType type = typeIter.next();

                if (type.getName().equalsIgnoreCase(job.getType()))
                {
                    jobType = type;
                }
            }
        }
        catch (RemoteException e1)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "RemoteException: In MainLogic.getJobType()",
                    "RemoteException: In MainLogic.getJobType() at cfgFactory.getAllJobTypes() access call.",
                    e1);
            e1.printStackTrace();
            throw e1;
        }

        catch (NotAuthenticatedException e2)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "NotAuthenticatedException: In MainLogic.getJobType()",
                    "NotAuthenticatedException: Invalid session key in MainLogic.getJobType() at cfgFactory.getAllJobTypes() access call.",
                    e2);
            e2.printStackTrace();
            throw e2;
        }

        return jobType;
    }

    /**
     * Same scan as getJobType, but the name test is case-sensitive equals, unlike
     * getGuiConfiguration, which ignores case. The last match wins, and null means no
     * configuration has that name.
     */
    protected CfgConfiguration getJobConfiguration(String sessionID, Job job) throws NotAuthenticatedException, RemoteException{

        CfgConfiguration selected = null;
        try
        {
            // Get the job configuration
            List<CfgConfiguration> allConfigurations = coreHelper.getAllConfigurations(sessionID);
            Iterator<CfgConfiguration> configIter = allConfigurations.iterator();

            while (configIter.hasNext())
            {
                CfgConfiguration configuration = configIter.next();

                if (configuration.getName().equals(job.getConfiguration()))
                {
                    selected = configuration;
                }
            }
        }
        catch (RemoteException e1)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "RemoteException: In MainLogic.getJobConfiguration()",
                    "RemoteException: In MainLogic.getJobConfiguration() at cfgFactory.getAllConfigurations() access call.",
                    e1);
            e1.printStackTrace();
            throw e1;
        }

        catch (NotAuthenticatedException e2)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "NotAuthenticatedException: In MainLogic.getJobConfiguration()",
                    "NotAuthenticatedException: Invalid session key in MainLogic.getJobConfiguration() at cfgFactory.getAllConfigurations() access call.",
                    e2);
            e2.printStackTrace();
            throw e2;
        }

        return selected;
    }

    /**
     * Chooses the steps a new job of cfgJobType will run. For the delete and split system-copy
     * types and for every SI job and validation type, the core's step list is returned unfiltered.
     * For the replace type, and for any other type name such as the create type, each step is kept
     * or dropped by its name and by the GUI Configuration named by the job, so the result depends
     * on both. Kept steps stay in getJobTypeSteps order, and steps with names not listed below are
     * dropped.
     */
    protected List<CfgJobTypeStep> buildJobTypeStepList( String sessionKey, Job job,
                          CfgJobType cfgJobType, CfgConfiguration cfgConfiguration,
                          List<Configuration> guiConfigurations ) throws NotAuthenticatedException, RemoteException {
        List<CfgJobTypeStep> listOfSteps = new ArrayList<CfgJobTypeStep>();
        List<CfgJobTypeStep> listOfStepsToRemove = new ArrayList<CfgJobTypeStep>();
        // This placeholder is replaced by getGuiConfiguration before use on the filtering paths;
        // the unfiltered paths never read it.
        Configuration guiConfig = new Configuration();
        try {
            // Names are compared, ignoring case, with statics that may be null for the other
            // product. equalsIgnoreCase(null) is false, so those branches are skipped, and a job
            // type matching none of them falls into the create-style filter at the end.
            if( cfgJobType.getName().equalsIgnoreCase(DELETE_SYSTEM_COPY_JOB_TYPE)) {
                listOfSteps = coreHelper.getJobTypeSteps(sessionKey, cfgJobType.getId());
            } else if( cfgJobType.getName().equalsIgnoreCase(SPLIT_NEW_SAP_SYSTEM_COPY_TYPE)) {
                listOfSteps = coreHelper.getJobTypeSteps(sessionKey, cfgJobType.getId());
            } else if( cfgJobType.getName().equalsIgnoreCase(CLONE_VM_JOB_VALIDATION_TYPE)) {
                listOfSteps = coreHelper.getJobTypeSteps(sessionKey, cfgJobType.getId());
            } else if( cfgJobType.getName().equalsIgnoreCase(CLONE_VM_JOB_TYPE)) {
                listOfSteps = coreHelper.getJobTypeSteps(sessionKey, cfgJobType.getId());
            } else if( cfgJobType.getName().equalsIgnoreCase(ADD_DS_JOB_VALIDATION_TYPE)) {
                listOfSteps = coreHelper.getJobTypeSteps(sessionKey, cfgJobType.getId());
            } else if( cfgJobType.getName().equalsIgnoreCase(ADD_DS_JOB_TYPE)) {
                listOfSteps = coreHelper.getJobTypeSteps(sessionKey, cfgJobType.getId());
            } else if( cfgJobType.getName().equalsIgnoreCase(DELETE_VOLUME_JOB_VALIDATION_TYPE)) {
                listOfSteps = coreHelper.getJobTypeSteps(sessionKey, cfgJobType.getId());
            } else if( cfgJobType.getName().equalsIgnoreCase(DELETE_VOLUME_JOB_TYPE)) {
                listOfSteps = coreHelper.getJobTypeSteps(sessionKey, cfgJobType.getId());
            } else if( cfgJobType.getName().equalsIgnoreCase(EXPAND_DS_JOB_TYPE)) {
                listOfSteps = coreHelper.getJobTypeSteps(sessionKey, cfgJobType.getId());
            } else if( cfgJobType.getName().equalsIgnoreCase(EXPAND_DS_JOB_VALIDATION_TYPE)) {
                listOfSteps = coreHelper.getJobTypeSteps(sessionKey, cfgJobType.getId());
            } else if( cfgJobType.getName().equalsIgnoreCase(DELETE_DS_JOB_VALIDATION_TYPE)) {
                listOfSteps = coreHelper.getJobTypeSteps(sessionKey, cfgJobType.getId());
            } else if( cfgJobType.getName().equalsIgnoreCase(DELETE_DS_JOB_TYPE)) {
                listOfSteps = coreHelper.getJobTypeSteps(sessionKey, cfgJobType.getId());
            } else if( cfgJobType.getName().equalsIgnoreCase(CREATE_VM_JOB_VALIDATION_TYPE)) {
                listOfSteps = coreHelper.getJobTypeSteps(sessionKey, cfgJobType.getId());
            } else if( cfgJobType.getName().equalsIgnoreCase(CREATE_VM_JOB_TYPE)) {
                listOfSteps = coreHelper.getJobTypeSteps(sessionKey, cfgJobType.getId());
            } else if( cfgJobType.getName().equalsIgnoreCase(REPLACE_NEW_SAP_SYSTEM_COPY_TYPE)) {
                // Looked up by the job's configuration name in guiConfigurations, ignoring case.
                // The filters below read its type, copy type, point-in-time option and the four
                // flag-and-option pairs.
                guiConfig = getGuiConfiguration(job.getConfiguration(), guiConfigurations);
                List<CfgJobTypeStep> listOfJobTypeSteps = coreHelper.getJobTypeSteps(sessionKey, cfgJobType.getId());

                // Each step name is compared, ignoring case, with fixed strings. A step whose name
                // in the core's job type differs from all of them is silently left out of the job.
                for( CfgJobTypeStep cfgJobTypeStep : listOfJobTypeSteps ) {
                    String stepName = cfgJobTypeStep.getName();
                    // Steps with no condition are always kept in the replace flow: the system
                    // check, split, store, stop, not-running check, dismount, cleanup and import
                    // steps.
                    if( stepName.equalsIgnoreCase("Check Source and Target Systems") ) {
                        listOfSteps.add(cfgJobTypeStep);
                    }
                    else if( stepName.equalsIgnoreCase("Split Existing Target Volumes to Simplex") ) {
                        listOfSteps.add(cfgJobTypeStep);
                    }
                    else if( stepName.equalsIgnoreCase("Store Source Database Information") ) {
                        listOfSteps.add(cfgJobTypeStep);
                    }
                    else if( stepName.equalsIgnoreCase("Prepare new Copy") ) {
                        // Skipped for EVA arrays and for XP snapshots
                        if( !guiConfig.getType().equals(CONFIG_EVA_ARRAY_TYPE)
                                && ( !guiConfig.getType().equals(CONFIG_XP_ARRAY_TYPE)
                                || !guiConfig.getCopyType().equals(Configuration.CopyTypeOptions.SNAPSHOT) ) ) {
                            // Worked cases for this test: type CONFIG_XP_ARRAY_TYPE with copy type
                            // SNAPSHOT drops the step, CONFIG_XP_ARRAY_TYPE with BUSINESSCOPY
                            // keeps it, CONFIG_EVA_ARRAY_TYPE drops it for any copy type, and any
                            // other type keeps it. Because of short-circuiting, the copy type is
                            // read only when the type is CONFIG_XP_ARRAY_TYPE.
                            listOfSteps.add(cfgJobTypeStep);
                        }
                    }
                    else if( stepName.equalsIgnoreCase("Wait for Normalization to Complete") ) {
                        // Waiting for normalization needs both the bean's wait flag and the same
                        // array test as the prepare step. So a CONFIG_EVA_ARRAY_TYPE bean, or a
                        // CONFIG_XP_ARRAY_TYPE bean with SNAPSHOT, never gets this step even with
                        // the flag set.
                        if( guiConfig.isWaitForNormalizationToComplete()) {
                            if( !guiConfig.getType().equals(CONFIG_EVA_ARRAY_TYPE)
                                    && ( !guiConfig.getType().equals(CONFIG_XP_ARRAY_TYPE)
                                    || !guiConfig.getCopyType().equals(Configuration.CopyTypeOptions.SNAPSHOT) ) ) {
                                listOfSteps.add(cfgJobTypeStep);
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("Create Point-in-Time Copy Automatically") ) {
                        // The two point-in-time steps exclude each other. Exactly one is kept when
                        // the option is AUTOMATIC or USER, and neither if the option has some
                        // other value.
                        if( guiConfig.getPointIntimeCopyOption().equals(Configuration.CopyOptions.AUTOMATIC)) {
                            listOfSteps.add(cfgJobTypeStep);
                        }
                    }
                    else if( stepName.equalsIgnoreCase("Create Point-in-Time Copy on User Request") ) {
                        if( guiConfig.getPointIntimeCopyOption().equals(Configuration.CopyOptions.USER)) {
                            listOfSteps.add(cfgJobTypeStep);
                        }
                    }
                    else if( stepName.equalsIgnoreCase("Export Settings and Run SAPinst") ) {
                        // With the source install flag set, AUTOMATIC keeps this step and MANUAL
                        // keeps "[User] Run SAPInst on source" instead. With the flag clear,
                        // neither of those two is kept.
                        if( guiConfig.getRunSapInstOnSourceFlag() ) {
                            if( guiConfig.getRunSapInstOnSourceOption().equals(Configuration.AutoOptions.AUTOMATIC)) {
                                listOfSteps.add(cfgJobTypeStep);
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("Export SAP Settings on Source") ) {
                        // Kept unless the source install flag is set with option AUTOMATIC. Flag
                        // clear keeps it; flag set with MANUAL keeps it next to the user step;
                        // flag set with AUTOMATIC drops it and keeps "Export Settings and Run
                        // SAPinst" instead.
                        if( !guiConfig.getRunSapInstOnSourceFlag() ) {
                            listOfSteps.add(cfgJobTypeStep);
                        }
                        else {
                            if( guiConfig.getRunSapInstOnSourceFlag() )
                            {
                                if( guiConfig.getRunSapInstOnSourceOption().equals(Configuration.AutoOptions.MANUAL)) {
                                    listOfSteps.add(cfgJobTypeStep);
                                }
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("[User] Run SAPInst on source") ) {
                        if( guiConfig.getRunSapInstOnSourceFlag() )
                        {
                            if( guiConfig.getRunSapInstOnSourceOption().equals(Configuration.AutoOptions.MANUAL)) {
                                listOfSteps.add(cfgJobTypeStep);
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("[User] Stop SAP on Target") ) {
                        listOfSteps.add(cfgJobTypeStep);
                    }
                    else if( stepName.equalsIgnoreCase("Check that SAP is not Running on Target") ) {
                        listOfSteps.add(cfgJobTypeStep);
                    }
                    else if( stepName.equalsIgnoreCase("Dismount and Free Old Volumes from Target") ) {
                        listOfSteps.add(cfgJobTypeStep);
                    }
                    else if( stepName.equalsIgnoreCase("Cleanup Target") ) {
                        listOfSteps.add(cfgJobTypeStep);
                    }
                    else if( stepName.equalsIgnoreCase("Import new Volumes on Target") ) {
                        listOfSteps.add(cfgJobTypeStep);
                    }
                    else if( stepName.equalsIgnoreCase("Rename and Recover new Target Database") ) {
                        // Rename, SQL scripts and install each have an automatic step and a
                        // "[User]" step. The flag must be set; then AUTOMATIC keeps the plain step
                        // and MANUAL keeps the user one, so at most one step of each pair is
                        // added.
                        if( guiConfig.getRenameTargetDatabaseFlag() )
                        {
                            if( guiConfig.getRenameTargetDatabaseOption().equals(Configuration.AutoOptions.AUTOMATIC)) {
                                listOfSteps.add(cfgJobTypeStep);
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("[User] Rename and Recover new Target Database") ) {
                        if( guiConfig.getRenameTargetDatabaseFlag() )
                        {
                            if( guiConfig.getRenameTargetDatabaseOption().equals(Configuration.AutoOptions.MANUAL)) {
                                listOfSteps.add(cfgJobTypeStep);
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("Prepare Target Database for SAP") ) {
                        if( guiConfig.getRunSqlScriptsFlag() )
                        {
                            if( guiConfig.getRunSqlScriptsOption().equals(Configuration.AutoOptions.AUTOMATIC)) {
                                listOfSteps.add(cfgJobTypeStep);
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("[User] Prepare Target Database for SAP") ) {
                        if( guiConfig.getRunSqlScriptsFlag() )
                        {
                            if( guiConfig.getRunSqlScriptsOption().equals(Configuration.AutoOptions.MANUAL)) {
                                listOfSteps.add(cfgJobTypeStep);
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("Install SAP on target using Export Settings") ) {
                        if( guiConfig.getInstallSapOnTargetFlag() ) {
                            if( guiConfig.getInstallSapOnTargetOption().equals(Configuration.AutoOptions.AUTOMATIC)) {
                                listOfSteps.add(cfgJobTypeStep);
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("[User] Run SAPinst on Target") ) {
                        if( guiConfig.getInstallSapOnTargetFlag() ) {
                            if( guiConfig.getInstallSapOnTargetOption().equals(Configuration.AutoOptions.MANUAL)) {
                                listOfSteps.add(cfgJobTypeStep);
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("Check that SAP is Running on Target") ) {
                        // The running check after install is kept whenever the install flag is
                        // set, whether the install itself is automatic or manual.
                        if( guiConfig.getInstallSapOnTargetFlag() ) {
                            listOfSteps.add(cfgJobTypeStep);
                        }
                    }
                }
                 }
            else {
                // Every type not named above, including CREATE_SYSTEM_COPY_JOB_TYPE, uses this
                // create-style filter. Its step names differ from the replace flow, for example
                // "Check Source", "Check Target" and "Import Volumes on Target".
                guiConfig = getGuiConfiguration(job.getConfiguration(), guiConfigurations);
                List<CfgJobTypeStep> listOfJobTypeSteps = coreHelper.getJobTypeSteps(sessionKey, cfgJobType.getId());

                for( CfgJobTypeStep cfgJobTypeStep : listOfJobTypeSteps ) {
                    String stepName = cfgJobTypeStep.getName();
                    // The source and target checks and the import step are always kept. Every
                    // other step below follows the same rules as the matching step in the replace
                    // branch.
                    if( stepName.equalsIgnoreCase("Check Source") ) {
                        listOfSteps.add(cfgJobTypeStep);
                    }
                    else if( stepName.equalsIgnoreCase("Check Target") ) {
                        listOfSteps.add(cfgJobTypeStep);
                    }
                    else if( stepName.equalsIgnoreCase("Prepare Copy") ) {
                        // Skipped for EVA arrays and for XP snapshots
                        if( !guiConfig.getType().equals(CONFIG_EVA_ARRAY_TYPE)
                                && ( !guiConfig.getType().equals(CONFIG_XP_ARRAY_TYPE)
                                || !guiConfig.getCopyType().equals(Configuration.CopyTypeOptions.SNAPSHOT) ) ) {
                            listOfSteps.add(cfgJobTypeStep);
                        }
                    }
                    else if( stepName.equalsIgnoreCase("Wait for Normalization to Complete") ) {
                        if( guiConfig.isWaitForNormalizationToComplete()) {
                            if( !guiConfig.getType().equals(CONFIG_EVA_ARRAY_TYPE)
                                    && ( !guiConfig.getType().equals(CONFIG_XP_ARRAY_TYPE)
                                    || !guiConfig.getCopyType().equals(Configuration.CopyTypeOptions.SNAPSHOT) ) ) {
                                listOfSteps.add(cfgJobTypeStep);
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("Create Point-in-Time Copy Automatically") ) {
                        if( guiConfig.getPointIntimeCopyOption().equals(Configuration.CopyOptions.AUTOMATIC)) {
                            listOfSteps.add(cfgJobTypeStep);
                        }
                    }
                    else if( stepName.equalsIgnoreCase("Create Point-in-Time Copy on User Request") ) {
                        if( guiConfig.getPointIntimeCopyOption().equals(Configuration.CopyOptions.USER)) {
                            listOfSteps.add(cfgJobTypeStep);
                        }
                    }
                    else if( stepName.equalsIgnoreCase("Export Settings and Run SAPinst") ) {
                        if( guiConfig.getRunSapInstOnSourceFlag() ) {
                            if( guiConfig.getRunSapInstOnSourceOption().equals(Configuration.AutoOptions.AUTOMATIC)) {
                                listOfSteps.add(cfgJobTypeStep);
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("Export SAP Settings on Source") ) {
                        if( !guiConfig.getRunSapInstOnSourceFlag() ) {
                            listOfSteps.add(cfgJobTypeStep);
                        }
                        else {
                            if( guiConfig.getRunSapInstOnSourceFlag() )
                            {
                                if( guiConfig.getRunSapInstOnSourceOption().equals(Configuration.AutoOptions.MANUAL)) {
                                    listOfSteps.add(cfgJobTypeStep);
                                }
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("[User] Run SAPInst on source") ) {
                        if( guiConfig.getRunSapInstOnSourceFlag() )
                        {
                            if( guiConfig.getRunSapInstOnSourceOption().equals(Configuration.AutoOptions.MANUAL)) {
                                listOfSteps.add(cfgJobTypeStep);
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("Import Volumes on Target") ) {
                        listOfSteps.add(cfgJobTypeStep);
                    }
                    else if( stepName.equalsIgnoreCase("Rename and Recover Target Database") ) {
                        if( guiConfig.getRenameTargetDatabaseFlag() )
                        {
                            if( guiConfig.getRenameTargetDatabaseOption().equals(Configuration.AutoOptions.AUTOMATIC)) {
                                listOfSteps.add(cfgJobTypeStep);
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("[User] Rename and recover Target Database") ) {
                        if( guiConfig.getRenameTargetDatabaseFlag() )
                        {
                            if( guiConfig.getRenameTargetDatabaseOption().equals(Configuration.AutoOptions.MANUAL)) {
                                listOfSteps.add(cfgJobTypeStep);
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("Prepare Target Database for SAP") ) {
                        if( guiConfig.getRunSqlScriptsFlag() )
                        {
                            if( guiConfig.getRunSqlScriptsOption().equals(Configuration.AutoOptions.AUTOMATIC)) {
                                listOfSteps.add(cfgJobTypeStep);
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("[User] Prepare Target Database for SAP") ) {
                        if( guiConfig.getRunSqlScriptsFlag() )
                        {
                            if( guiConfig.getRunSqlScriptsOption().equals(Configuration.AutoOptions.MANUAL)) {
                                listOfSteps.add(cfgJobTypeStep);
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("Install SAP on target using Export Settings") ) {
                        if( guiConfig.getInstallSapOnTargetFlag() ) {
                            if( guiConfig.getInstallSapOnTargetOption().equals(Configuration.AutoOptions.AUTOMATIC)) {
                                listOfSteps.add(cfgJobTypeStep);
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("[User] Run SAPinst on Target") ) {
                        if( guiConfig.getInstallSapOnTargetFlag() ) {
                            if( guiConfig.getInstallSapOnTargetOption().equals(Configuration.AutoOptions.MANUAL)) {
                                listOfSteps.add(cfgJobTypeStep);
                            }
                        }
                    }
                    else if( stepName.equalsIgnoreCase("Check that SAP is Running on Target") ) {
                        if( guiConfig.getInstallSapOnTargetFlag() ) {
                            listOfSteps.add(cfgJobTypeStep);
                        }
                    }
                }
           }
        } catch ( RemoteException remoteException ) {
            LoggingHelper.logException( Severity.ERROR, "RemoteException: In MainLogic.buildJobTypeStepList()", "RemoteException: In MainLogic.buildJobTypeStepList() "
                    + "at cfgFactory.getJobTypeSteps() access call.", remoteException );
            remoteException.printStackTrace();
            throw remoteException;
        } catch ( NotAuthenticatedException notAuthenticatedException ) {
            LoggingHelper.logException( Severity.ERROR,
                    "NotAuthenticatedException: In MainLogic.buildJobTypeStepList()",
                    "NotAuthenticatedException: Invalid session key in MainLogic.buildJobTypeStepList() "
                            + "at cfgFactory.getJobTypeSteps() access call.",
                    notAuthenticatedException );
            notAuthenticatedException.printStackTrace();
            throw notAuthenticatedException;
        } catch ( CfgInvalidIdentifierException cfgInvalidIdentifierException ) {
            LoggingHelper.logException( Severity.ERROR,
                    "CfgInvalidIdentifierException: In MainLogicSysCopy.buildJobTypeStepList()",
                    "CfgInvalidIdentifierException: In MainLogicSysCopy.buildJobTypeStepList() "
                            + "at cfgFactory.getJobTypeSteps() call.",
                    cfgInvalidIdentifierException );
            cfgInvalidIdentifierException.printStackTrace();
        }
        return listOfSteps;
    }



    /**
     * Rebuilds a job-type step list from an existing job's steps, the kind of list modifyJob and
     * addNewJob take. Ordinary steps are looked up by their type id; user-exit steps are copied
     * field by field into a new CfgUserExitType whose id is the user-exit id. The order of
     * listOfSteps is kept, but a user exit the core returns as null is skipped, so the result can
     * be shorter than the input.
     */
    protected List<CfgJobTypeStep> createJobTypeStepList(String sessionKey, List<CfgJobStep> listOfSteps)
                       throws RemoteException, NotAuthenticatedException, CfgException {
        List<CfgJobTypeStep> listOfJobTypeSteps = new ArrayList<CfgJobTypeStep>();

        for ( int i = 0; i < listOfSteps.size(); i++ ){
            CfgJobStep cfgJobStep = listOfSteps.get( i );
            // isUserExit decides which id is used: getTypeId for normal steps, getUserExitId for
            // user exits.
            if( !cfgJobStep.isUserExit() ) {
                String id = cfgJobStep.getTypeId();
                CfgJobTypeStep jobTypeStep = coreHelper.getJobTypeStep( sessionKey, id );
                listOfJobTypeSteps.add( jobTypeStep );
            } else {
                String id = cfgJobStep.getUserExitId();
                CfgUserExitStep cfgUserExitStep = coreHelper.getUserExit( sessionKey, id );
                if( cfgUserExitStep != null ) {
                    // The copy carries the command, description, file content, host, name,
                    // credentials and user-intervention flag, so the rebuilt exit has the same
                    // settings as the stored one.
                    CfgUserExitType cfgUserExitType = new CfgUserExitType();
                    cfgUserExitType.setCommand( cfgUserExitStep.getCommand() );
                    cfgUserExitType.setDescription( cfgUserExitStep.getDescription() );
                    cfgUserExitType.setFileContent( cfgUserExitStep.getFileContent() );
                    cfgUserExitType.setHostId( cfgUserExitStep.getHostId() );
                    cfgUserExitType.setName( cfgUserExitStep.getName() );
                    cfgUserExitType.setPassword( cfgUserExitStep.getPassword() );
                    cfgUserExitType.setUsername( cfgUserExitStep.getUsername() );
                    cfgUserExitType.setUserIntervention( cfgUserExitStep.isUserIntervention() );
                    cfgUserExitType.setId( id );
                    listOfJobTypeSteps.add( cfgUserExitType );
                }
            }
        }
        return listOfJobTypeSteps;
    }


    /**
     * Package-private lookup by name, ignoring case. With several matches the last one wins, and
     * the result is null when the list is null or nothing matches.
     */
    Configuration getGuiConfiguration( String configurationName, List<Configuration> guiConfigurations ) {
        Configuration config = null;
        if( guiConfigurations != null ) {
            for( Configuration configuration : guiConfigurations ) {
                if( configuration.getName().equalsIgnoreCase(configurationName) ) {
                    config = configuration;
                }
            }
        }
        return config;
    }


    /**
     * Resolves the name through the core first and then looks the result up in configurationMap. A
     * configuration the core knows but that getConfigurations has not yet cached yields null.
     */
    protected Configuration getConfiguration( String sessionKey,
                                              Map<CfgConfiguration, Configuration> configurationMap,
                                              String configurationName )
                                  throws RemoteException, NotAuthenticatedException {
        CfgConfiguration cfgConfiguration = coreHelper.getConfiguration(sessionKey, configurationName);
        return configurationMap.get(cfgConfiguration);
    }


    /**
     * Merges the core's configurations into configurationMap, the caller-owned cache from
     * CfgConfiguration to GUI Configuration. New entries always get their parameters extracted.
     * Cached ones are refreshed for name, description, id and timestamp, and extract parameters
     * again only when isExtractParameters is true. The result follows the core's order, and map
     * entries for configurations the core no longer returns are not removed.
     */
    protected List<Configuration> getConfigurations( String sessionKey,
                                                     Map<CfgConfiguration, 
                                                     Configuration> configurationMap,
                                                     boolean isExtractParameters )
                                  throws NotAuthenticatedException, RemoteException {
      try {
               List<Configuration> listOfConfigurations = new ArrayList<Configuration>();
               CfgConfiguration cfgConfiguration = null;

               List<CfgConfiguration> cfgConfigurations = coreHelper.getAllConfigurations(sessionKey);
               if( cfgConfigurations != null ) {
                       Iterator<CfgConfiguration> iterator = cfgConfigurations.iterator();
                       while( iterator.hasNext() )
                       {
                               // Get CfgConfiguration
                               cfgConfiguration = iterator.next();
                               // Get configuration (GUI)
                               Configuration guiConfiguration = configurationMap.get( cfgConfiguration );
                               if( guiConfiguration == null )
                               {
                                       // Create/initialise Configuration object
                                       Configuration newConfiguration = new Configuration();
                                       updateGuiConfiguration( sessionKey, cfgConfiguration, newConfiguration );
                                       // Parameter extraction runs after the basic fields, and its
                                       // CfgException failures are swallowed, so a new entry can
                                       // be cached with only part of its settings.
                                       extractConfigParameters( sessionKey, cfgConfiguration, newConfiguration );
                                       // Update map with new Configuration object
                                       configurationMap.put( cfgConfiguration, newConfiguration );
                                       listOfConfigurations.add( newConfiguration );
                               }
                               else
                               {
                                       updateGuiConfiguration( sessionKey, cfgConfiguration, guiConfiguration );
                                       if( isExtractParameters )
                                       {
                                               extractConfigParameters( sessionKey, cfgConfiguration, guiConfiguration );
                                       }
                                       listOfConfigurations.add( guiConfiguration );
                               }
                       }
               }
               return listOfConfigurations;
        } catch ( RemoteException remoteException ) {
                LoggingHelper.logException( Severity.ERROR, "RemoteException: In "
                                + "MainLogic.getConfigurations()", "RemoteException: In "
                                + "MainLogic.getConfigurations() at cfgFactory.getAllConfigurations() "
                                + "access call.", remoteException );
                remoteException.printStackTrace();
                throw remoteException;
        } catch ( NotAuthenticatedException notAuthenticatedException ) {
                        LoggingHelper.logException( Severity.ERROR, "NotAuthenticatedException: In "
                                + "MainLogic.getConfigurations()", "NotAuthenticatedException: Invalid "
                                + "session key in MainLogic.getConfigurations() "
                                + "at cfgFactory.getAllConfigurations() access call.", 
                                notAuthenticatedException );
                notAuthenticatedException.printStackTrace();
                throw notAuthenticatedException;
        }

    }

    /**
     * Copies only name, description, id and timestamp. The type and every option field come from
     * extractConfigParameters.
     */
    private void updateGuiConfiguration( String sessionKey, CfgConfiguration cfgConfiguration, Configuration guiConfiguration ) {
        guiConfiguration.setName( cfgConfiguration.getName() );
        guiConfiguration.setDescription( cfgConfiguration.getDescription() );
        guiConfiguration.setId( cfgConfiguration.getId() );
        guiConfiguration.setTimestamp( cfgConfiguration.getTimestamp() );
    }

    /**
     * Fills the Configuration bean from the stored parameters. Each parameter's type name, looked
     * up in the core once per parameter, picks the bean field; single values are element 0 of
     * getValues and entities element 0 of getEntities. Passwords are decrypted with the shared
     * Encryptor, and a decryption failure is logged and leaves that field as it was. A
     * CfgException from any lookup is logged rather than rethrown and ends extraction, leaving the
     * bean partly filled.
     */
    protected void extractConfigParameters(String sessionKey, CfgConfiguration cfgConfiguration, Configuration configuration)
        throws NotAuthenticatedException, RemoteException {
        try {
            //get config parameters corresponding to this configuration
            List<CfgConfigurationParameter> configParameterList = coreHelper.getConfigurationParameters(sessionKey, cfgConfiguration.getId());

            //set the config type here
            CfgConfigurationType configType = coreHelper.getConfigurationType(sessionKey, cfgConfiguration.getTypeId());

            // buildJobTypeStepList later compares this type name with CONFIG_EVA_ARRAY_TYPE and
            // CONFIG_XP_ARRAY_TYPE.
            configuration.setType(configType.getName());
            // These defaults are set before the loop, so an option stays AUTOMATIC, and a flag
            // false, when its parameter is missing or its value is not "true".
            configuration.setPointIntimeCopyOption(Configuration.CopyOptions.AUTOMATIC);
            configuration.setRunSapInstOnSourceOption(Configuration.AutoOptions.AUTOMATIC);
            configuration.setRenameTargetDatabaseOption(Configuration.AutoOptions.AUTOMATIC);
            configuration.setRunSqlScriptsOption(Configuration.AutoOptions.AUTOMATIC);
            configuration.setInstallSapOnTargetOption(Configuration.AutoOptions.AUTOMATIC);
            configuration.setRunSapInstOnSourceFlag(false);
            configuration.setRenameTargetDatabaseFlag(false);
            configuration.setRunSqlScriptsFlag(false);
            // Wait-for-normalization, copy type, snapshot, business-copy and internal-storage
            // options get no default here. When their parameters are missing, the bean keeps the
            // values it already had.
            configuration.setInstallSapOnTargetFlag(false);

            //iterate over all parameters of config parameters, set them in vo bean
            for (CfgConfigurationParameter configParameter : configParameterList) {

                CfgConfigurationTypeParameter configTypeParameter = coreHelper.getConfigurationTypeParameter(sessionKey, configParameter.getTypeId());
                String typeParameterName = configTypeParameter.getName();

                //if it is a entity object, set the entities
                if (typeParameterName.equalsIgnoreCase("Source SAP instance")) {
                    //only the first entity of the parameter is used
                    configuration.setSelectedSourceSapInstance(configParameter.getEntities().get(0));
                    // Both the entity and its name are stored. constructConfigParametersMap later
                    // looks the entity up again by this name, so the name is what carries through
                    // an edit.
                    configuration.setSourceSapInstanceName(configParameter.getEntities().get(0).getName());
                }  else if (typeParameterName.equalsIgnoreCase("Target SAP CI/DB SID"))
                {
                    configuration.setTargetSapSid((String)configParameter.getValues().get(0));
                } else if (typeParameterName.equalsIgnoreCase("Target SAP CI/DB host")) {
                    configuration.setSelectedTargetServerEntity(configParameter.getEntities().get(0));
                    configuration.setTargetSapCiServer(configParameter.getEntities().get(0).getName());
                }
                else if (typeParameterName.equalsIgnoreCase("Target SAP admin username")) {
                    configuration.setTargetSapAdminUserName((String)configParameter.getValues().get(0));
                  }
                else if (typeParameterName.equalsIgnoreCase("Target SAP admin password")) {
                    try {
                        configuration.setTargetSapAdminPassword(Encryptor.getInstance().decrypt((String)configParameter.getValues().get(0)));
                    } catch (Exception e) {
                        LoggingHelper.logException(Severity.ERROR, "Exception: Error Decrypting Target SAP admin password.",
                            "Exception: Error Decrypting Target SAP admin password in MainLogic.extractConfigParameters() at decrypt() call", e);
                        e.printStackTrace();
                    }
                  }

                 else if (typeParameterName.equalsIgnoreCase("Target SAP DBA username")) {
                    configuration.setTargetDbaUserName((String)configParameter.getValues().get(0));
                 }
                else if (typeParameterName.equalsIgnoreCase("Target SAP DBA password")) {
                    try {
                        configuration.setTargetDbaPassword(Encryptor.getInstance().decrypt((String)configParameter.getValues().get(0)));
                    } catch (Exception e) {
                        LoggingHelper.logException(Severity.ERROR, "Exception: Error Decrypting Target SAP DBA password.",
                            "Exception: Error Decrypting Target SAP DBA password in MainLogic.extractConfigParameters() at decrypt() call", e);
                        e.printStackTrace();
                    }
                   }
                 else if (typeParameterName.equalsIgnoreCase("Target DB SA username")) {
                    configuration.setSaUsername((String)configParameter.getValues().get(0));
                  }
                else if (typeParameterName.equalsIgnoreCase("Target DB SA password")) {
                    try {
                        configuration.setSaPassword(Encryptor.getInstance().decrypt((String)configParameter.getValues().get(0)));
                    } catch (Exception e) {
                        LoggingHelper.logException(Severity.ERROR, "Exception: Error Decrypting Target DB SA password.",
                            "Exception: Error Decrypting Target DB SA password in MainLogic.extractConfigParameters() at decrypt() call", e);
                        e.printStackTrace();
                    }
                  }
                else if (typeParameterName.equalsIgnoreCase("Wait for Normalization to Complete")) {
                  // Any value other than "false", ignoring case, turns waiting on, so "no" or an
                  // empty string also count as true.
                  if(((String)configParameter.getValues().get(0)).equalsIgnoreCase("false"))
                    configuration.setWaitForNormalizationToComplete(false);
                  else
                    configuration.setWaitForNormalizationToComplete(true);
                }

                else {
                    // In this else, only a value of "true" changes anything, and only toward USER,
                    // MANUAL or a set flag on top of the defaults set before the loop. If both
                    // point-in-time parameters are "true", the one later in the list decides.
                    if (typeParameterName.equalsIgnoreCase("Create Point-in-Time Copy When User Requests")) {
                        if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")))
                            configuration.setPointIntimeCopyOption(Configuration.CopyOptions.USER);
                    } else if (typeParameterName.equalsIgnoreCase("Create Point-in-Time Copy Automatically")) {
                        if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")))
                            configuration.setPointIntimeCopyOption(Configuration.CopyOptions.AUTOMATIC);
                    } else if (typeParameterName.equalsIgnoreCase("Run SAPinst on source(to export Java components)")) {
                        if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")))
                            configuration.setRunSapInstOnSourceFlag(true);
                    } else if (typeParameterName.equalsIgnoreCase("[Manual] user runs SAP Install on source manually")) {
                        if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")))
                            configuration.setRunSapInstOnSourceOption(Configuration.AutoOptions.MANUAL);
                    } else if (typeParameterName.equalsIgnoreCase("Perform rename of target database")) {
                        if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")))
                            configuration.setRenameTargetDatabaseFlag(true);
                    } else if (typeParameterName.equalsIgnoreCase("[Manual] user rename of target database")) {
                        if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")))
                            configuration.setRenameTargetDatabaseOption(Configuration.AutoOptions.MANUAL);
                    } else if (typeParameterName.equalsIgnoreCase("Run SQL scripts to disable batch jobs RFCs etc")) {
                        if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")))
                            configuration.setRunSqlScriptsFlag(true);
                    } else if (typeParameterName.equalsIgnoreCase("[Manual] user performs SQL operations manually")) {
                        if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")))
                            configuration.setRunSqlScriptsOption(Configuration.AutoOptions.MANUAL);
                    }
                    else if (typeParameterName.equalsIgnoreCase("Install SAP on target via SAPInst")) {
                        if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")))
                            configuration.setInstallSapOnTargetFlag(true);
                    }
                    else if (typeParameterName.equalsIgnoreCase("[Manual] user runs SAPInst on target manually")) {
                        if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")))
                            configuration.setInstallSapOnTargetOption(Configuration.AutoOptions.MANUAL);
                    }

                    else if (typeParameterName.equalsIgnoreCase("Solution manager key")) {
                        // Stored as is, including null. The boolean parameters, by contrast, react
                        // only to "true".
                        configuration.setSolutionManagerKey((String)configParameter.getValues().get(0));
                    }

                }

                // copy type
                if (typeParameterName.equalsIgnoreCase("Physical Copy")) {
                    // This copy-type chain is a separate if after the one above, so it is tested
                    // for every parameter, and a name matches at most one branch here. Only "true"
                    // values change the copy type, so if several copy-type parameters are "true"
                    // the last one in the list wins.
                    if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")))
                        configuration.setCopyType(Configuration.CopyTypeOptions.PHYSICALCOPY);
                } else if (typeParameterName.equalsIgnoreCase("Snapclone")) {
                    if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")))
                        configuration.setCopyType(Configuration.CopyTypeOptions.SNAPCLONE);
                } else if (typeParameterName.equalsIgnoreCase("Snapshot - Space Efficient")) {
                    if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true"))) {
                        configuration.setCopyType(Configuration.CopyTypeOptions.SNAPSHOT);
                        // The space-efficient and fully-allocated snapshot parameters set both
                        // copy type and snapshot option. Plain "Snapshot" sets only the copy type
                        // and keeps any snapshot option set earlier.
                        configuration.setSnapShotOption(Configuration.SnapshotOptions.EFFICIENT);
                    }
                } else if (typeParameterName.equalsIgnoreCase("Snapshot - Fully Allocated")) {
                    if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true"))) {
                        configuration.setCopyType(Configuration.CopyTypeOptions.SNAPSHOT);
                        configuration.setSnapShotOption(Configuration.SnapshotOptions.FULLYALLOCATED);
                    }
                } else if (typeParameterName.equalsIgnoreCase("Snapshot")) {
                    if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true"))) {
                        configuration.setCopyType(Configuration.CopyTypeOptions.SNAPSHOT);
                    }
                } else if (typeParameterName.equalsIgnoreCase("Business Copy - Target Device Type is same as Source")) {
                    if(((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")) {
                        configuration.setCopyType(Configuration.CopyTypeOptions.BUSINESSCOPY);
                        configuration.setBusinessCopyOption(Configuration.BusinessCopyOptions.SOURCE);
                    }
                } else if (typeParameterName.equalsIgnoreCase("Business Copy - Target Device Type is External XP LUN")) {
                    if(((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")) {
                        configuration.setCopyType(Configuration.CopyTypeOptions.BUSINESSCOPY);
                        configuration.setBusinessCopyOption(Configuration.BusinessCopyOptions.EXTERNAL);
                    }
                } else if (typeParameterName.equalsIgnoreCase("Business Copy - Target Device Type is Internal XP LUN - Fully Allocated")) {
                    if(((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")) {
                        configuration.setCopyType(Configuration.CopyTypeOptions.BUSINESSCOPY);
                        configuration.setBusinessCopyOption(Configuration.BusinessCopyOptions.INTERNAL);
                        // The two internal-LUN business-copy parameters also set the internal
                        // storage option. The same-as-source and external ones leave any earlier
                        // internal storage option in place.
                        configuration.setInternalStorageCopyOption(Configuration.InternalStorageCopyOptions.FULLYALLOCATED);
                    }
                } else if (typeParameterName.equalsIgnoreCase("Business Copy - Target Device Type is Internal XP LUN - Thin Provisioned")) {
                    if(((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")) {
                        configuration.setCopyType(Configuration.CopyTypeOptions.BUSINESSCOPY);
                        configuration.setBusinessCopyOption(Configuration.BusinessCopyOptions.INTERNAL);
                        configuration.setInternalStorageCopyOption(Configuration.InternalStorageCopyOptions.THINPROVISIONED);
                    }
                }

            }
        } catch (RemoteException remEx) {
            LoggingHelper.logException(Severity.ERROR,
                                       "RemoteException: In MainLogic.extractConfigParameters()",
                                       "RemoteException: In MainLogic.extractConfigParameters() at cfgFactory access calls.",
                                       remEx);
            remEx.printStackTrace();
            throw remEx;

        } catch (NotAuthenticatedException naExp) {
            LoggingHelper.logException(Severity.ERROR,
                                       "NotAuthenticatedException: In MainLogic.extractConfigParameters()",
                                       "NotAuthenticatedException: Invalid session key in MainLogic.extractConfigParameters() at cfgFactory access calls.",
                                       naExp);
            naExp.printStackTrace();
            throw naExp;
        } catch (CfgException cfgExp) {
            LoggingHelper.logException(Severity.ERROR,
                                      "CfgException: In MainLogicSysCopy.extractConfigParameters()",
                                       "CfgException: In MainLogicSysCopy.extractConfigParameters() at cfgFactory.extractConfigParameters() call.",
                                       cfgExp);
            // Swallowed, so the caller cannot tell a complete extraction from one that stopped
            // part way.
            cfgExp.printStackTrace();
        }
    }

    /**
     * Method to iterate through various Configuration parameters and update
     * with the latest list thus retrieved
     *
     * @param sessionKey
     * @param configuration
     *
     * @throws NotAuthenticatedException
     * @throws RemoteException
     */
    protected void updateConfigurationCommon(String sessionKey, Configuration configuration)
        throws NotAuthenticatedException, RemoteException {
        // Prepares a Configuration for editing. It sets the configuration type and its parameter
        // list on the bean, then fills the selectable source instances and target hosts from the
        // entities of the type each of those parameters refers to. constructConfigParametersMap
        // later iterates the parameter list set here, so this method must run on the bean before
        // validateConfiguration or completeConfigurationUpdate. A null entity list sets a status
        // and returns at once.
        Vector<String> targetServerList = new Vector<String>();
        Map<String, CfgEntity> targetServerMap = new HashMap<String, CfgEntity>();

        Vector<String> listSapInstances = new Vector<String>();
        Map<String, CfgEntity> sapInstanceMap = new HashMap<String, CfgEntity>();

        try {
            // Looked up by the type name already on the bean, so configuration.getType() must be
            // set first, for example by extractConfigParameters.
            CfgConfigurationType cfgConfigurationType =
                coreHelper.getConfigurationTypeByName(sessionKey,
                                                      configuration.getType());
            configuration.setConfigurationType(cfgConfigurationType);
            // retrieve type parameters
            List<CfgConfigurationTypeParameter> configurationTypeParameterList =
                coreHelper.getConfigurationTypeParameters(sessionKey,
                                                          cfgConfigurationType.getId());
            //set the typeparameters for view bean
            configuration.setConfigTypeParameters(configurationTypeParameterList);
            //now iterate over the type parameters to extract the settings for source SAP Instance and Target CI Server so that appropriate variables can be set in
            //the configuration bean. These values are necessary for displaying all source SAP Instances and Target CI servers to the user.
            for (CfgConfigurationTypeParameter cfgConfigurationTypeParameter :
                 configurationTypeParameterList) {
                // Parameter order matters. When the entity list for whichever of the two
                // parameters comes first is null, the method returns before reaching the other,
                // whose map and list keep their old values.
                if (cfgConfigurationTypeParameter.getName().equalsIgnoreCase("Source SAP instance")) {

                    List<CfgEntity> entityList =
                        coreHelper.getEntities(sessionKey,
                                               cfgConfigurationTypeParameter.getEntityTypeId());
                    // if user didnt define any sap Instance
                    if (entityList == null) {
                        configuration.setStatus(Configuration.ConfigStatus.NO_SAP_INSTANCE_DEFINED);
                        return;
                    }
                    // Names are map keys, so two entities with the same name leave only the later
                    // one in the map while both names appear in the list.
                    for (CfgEntity cfgEntity : entityList) {
                        //set the elements in sapInstanceMap and sapInstanceList
                        sapInstanceMap.put(cfgEntity.getName(), cfgEntity);
                        listSapInstances.add(cfgEntity.getName());
                    }
                    // An empty but non-null list reaches here and stores an empty map and list
                    // with no status change, unlike the null case above.
                    configuration.setSourceSapInstanceMap(sapInstanceMap);
                    configuration.setSapInstanceList(listSapInstances);

                } else if (cfgConfigurationTypeParameter.getName().equalsIgnoreCase("Target SAP CI/DB host")) {
                    List<CfgEntity> entityList =
                        coreHelper.getEntities(sessionKey,
                                               cfgConfigurationTypeParameter.getEntityTypeId());
                    // if user didnt define any target CI server
                    if (entityList == null) {
                        configuration.setStatus(Configuration.ConfigStatus.NO_CI_SERVER_DEFINED);
                        return;
                    }
                    for (CfgEntity cfgEntity : entityList) {
                        //set the elements in targetServerMap and targetServerList
                        targetServerMap.put(cfgEntity.getName(), cfgEntity);
                        targetServerList.add(cfgEntity.getName());
                    }
                    configuration.setTargetServerMap(targetServerMap);
                    configuration.setTargetServerList(targetServerList);
                }
            }
        } catch (RemoteException remEx) {
            LoggingHelper.logException(Severity.ERROR,
                                       "RemoteException: In MainLogic.updateConfigurationCommon()",
                                       "RemoteException: In MainLogic.updateConfigurationCommon() at cfgFactory access calls.",
                                       remEx);
            remEx.printStackTrace();
            throw remEx;

        } catch (NotAuthenticatedException naExp) {
            LoggingHelper.logException(Severity.ERROR,
                                       "NotAuthenticatedException: In MainLogic.updateConfigurationCommon()",
                                       "NotAuthenticatedException: Invalid session key in MainLogic.updateConfigurationCommon() at cfgFactory access calls.",
                                       naExp);
            naExp.printStackTrace();
            throw naExp;
        } catch (CfgInvalidIdentifierException invIdExp) {
            LoggingHelper.logException(Severity.ERROR,
            "CfgInvalidIdentifierException: In MainLogicSysCopy.updateConfigurationCommon()",
            "CfgInvalidIdentifierException: In MainLogicSysCopy.updateConfigurationCommon() at updateConfigurationCommon() call.",
            invIdExp);
            invIdExp.printStackTrace();
        }
    }

    /**
     * Checks the bean's current settings with the core without saving them. The parameter map and
     * configuration type are built before the try, so failures there propagate without this
     * method's logging. It returns "success" and marks the bean SUCCEEDED when the core accepts.
     * It returns "Unknown Failure." and leaves the status unchanged when the core returns false.
     * For NotUniqueException and every CfgException it returns the exception message and marks the
     * bean FAILED.
     */
    protected String validateConfiguration(String sessionKey,
                                           Configuration configuration,
                                           boolean isEditFlag) throws NotAuthenticatedException,
                                                                      RemoteException {
        //construct the HashMap corresponding to the configuration parameters
        Map<CfgConfigurationTypeParameter, List<Object>> mapCfgTypeParamValues = constructConfigParametersMap(sessionKey,configuration);
        
        CfgConfigurationType cfgConfigurationType =
                coreHelper.getConfigurationTypeByName(sessionKey, configuration.getType());
        
        String status		= "";
        String errorMessage = "";
               
        try {
        	// The boolean becomes "success" or "failure" and is tested again below; only "success"
        	// sets a status.
        	status = coreHelper.validatePartialConfiguration(sessionKey, configuration.getId(), cfgConfigurationType, configuration.getName(), configuration.getDescription(), mapCfgTypeParamValues)?"success":"failure";
        	
        	if(status.equals("success"))
        	{
        		//success condition
        		configuration.setStatus(Configuration.ConfigStatus.SUCCEEDED);
        		return "success";
        	}
        	else
        	{
        		errorMessage = "Unknown Failure.";
        	}
        	
        } catch (RemoteException remEx) {
            LoggingHelper.logException(Severity.ERROR,
                                       "RemoteException: In MainLogic.completeConfigurationUpdate()",
                                       "RemoteException: In MainLogic.completeConfigurationUpdate() at cfgFactory access calls.",
                                       remEx);
            remEx.printStackTrace();
            throw remEx;
        } catch (NotAuthenticatedException naExp) {
            LoggingHelper.logException(Severity.ERROR,
                                       "NotAuthenticatedException: In MainLogic.completeConfigurationUpdate()",
                                       "NotAuthenticatedException: Invalid session key in MainLogic.completeConfigurationUpdate() at cfgFactory access calls.",
                                       naExp);
            naExp.printStackTrace();
            throw naExp;
        } catch (NotUniqueException notUnique) {
            LoggingHelper.logException(Severity.ERROR,
                                       "NotUniqueException: In MainLogicSysCopy.completeConfigurationUpdate()",
                                       "NotUniqueException: In MainLogicSysCopy.completeConfigurationUpdate() at cfgFactory access calls.",
                                       notUnique);
            notUnique.printStackTrace();
            configuration.setStatus(Configuration.ConfigStatus.FAILED); 
            return notUnique.getMessage();
        } catch (CfgException cfgExp) {    	
            //failure condition
            configuration.setStatus(Configuration.ConfigStatus.FAILED); 
            
              // The three recognised subtypes differ only in their log text, and each returns its
              // own message.
              if (cfgExp instanceof CfgInvalidParametersException) {
                  LoggingHelper.logException(Severity.ERROR,
                                             "CfgInvalidParametersException: In MainLogic.completeConfigurationUpdate()",
                                             "CfgInvalidParametersException: In MainLogic.completeConfigurationUpdate() at cfgFactory access calls.",
                                             cfgExp);
                  return cfgExp.getMessage();
              } else if (cfgExp instanceof ElementNotFoundException) {
                  LoggingHelper.logException(Severity.ERROR,
                                             "ElementNotFoundException: In MainLogic.completeConfigurationUpdate()",
                                             "ElementNotFoundException: In MainLogic.completeConfigurationUpdate() at cfgFactory access calls.",
                                             cfgExp);
                  return cfgExp.getMessage();
              } else if (cfgExp instanceof CfgAlreadyModifiedException) {
                  LoggingHelper.logException(Severity.ERROR,
                                             "CfgAlreadyModifiedException: In MainLogic.completeConfigurationUpdate()",
                                             "CfgAlreadyModifiedException: In MainLogic.completeConfigurationUpdate() at cfgFactory access calls.",
                                             cfgExp);
                  return cfgExp.getMessage();
              } else {
                  LoggingHelper.logException(Severity.ERROR,
                                             "CfgException: In MainLogic.completeConfigurationUpdate()",
                                             "CfgException: In MainLogic.completeConfigurationUpdate() at cfgFactory access calls.",
                                             cfgExp);
                  cfgExp.printStackTrace();
              }
              // Reached only for CfgException subtypes not matched above; their message is
              // returned too.
              return cfgExp.getMessage();                 
         }
        return errorMessage;       
    }

	
	/**
	 * Saves the bean. With isEditFlag it updates the configuration identified by the bean's id and
	 * sends the bean's timestamp; otherwise it adds a new configuration using the
	 * CfgConfigurationType that updateConfigurationCommon stored on the bean. It returns
	 * "success", "Unknown Failure." or an exception message, and sets the status to SUCCEEDED or
	 * FAILED on each of those paths. RemoteException and NotAuthenticatedException are logged and
	 * rethrown without a status change.
	 */
	protected String completeConfigurationUpdate(String sessionKey,
			Configuration configuration, boolean isEditFlag)
			throws NotAuthenticatedException, RemoteException {
		// construct the HashMap corresponding to the configuration parameters
		// values
		Map<CfgConfigurationTypeParameter, List<Object>> mapCfgTypeParamValues = constructConfigParametersMap(
				sessionKey, configuration);
		// The timestamp is taken from the bean as is, and this method does not replace it after a
		// successful save.
		Date date = configuration.getTimestamp();
		try {
			if (isEditFlag) {
				// update the associated configuration
				boolean success = coreHelper.updateConfiguration(sessionKey,
						configuration.getId(), date, configuration.getName(),
						configuration.getDescription(), mapCfgTypeParamValues);
				if (success) {
					// success condition
					configuration.setStatus(Configuration.ConfigStatus.SUCCEEDED);
				} else {
					// failure condition
					configuration.setStatus(Configuration.ConfigStatus.FAILED);
					return "Unknown Failure.";
				}

			} else {
				// create the new configuration
				CfgConfiguration newCfgConfiguration = coreHelper
						.addConfiguration(sessionKey, configuration.getName(),
								configuration.getDescription(), configuration
										.getConfigurationType(),
								mapCfgTypeParamValues);
				// A null result counts as a failure with no message from the core.
				if (newCfgConfiguration == null) {
					// failure condition
					configuration.setStatus(Configuration.ConfigStatus.FAILED);
					return "Unknown Failure.";
				} else {
					// success condition
					configuration.setStatus(Configuration.ConfigStatus.SUCCEEDED);
					// update the current configuration
					configuration.setId(newCfgConfiguration.getId());

				}
			}
		} catch (RemoteException remEx) {
			LoggingHelper
					.logException(
							Severity.ERROR,
							"RemoteException: In MainLogic.completeConfigurationUpdate()",
							"RemoteException: In MainLogic.completeConfigurationUpdate() at cfgFactory access calls.",
							remEx);
			remEx.printStackTrace();
			throw remEx;
		} catch (NotAuthenticatedException naExp) {
			LoggingHelper
					.logException(
							Severity.ERROR,
							"NotAuthenticatedException: In MainLogic.completeConfigurationUpdate()",
							"NotAuthenticatedException: Invalid session key in MainLogic.completeConfigurationUpdate() at cfgFactory access calls.",
							naExp);
			naExp.printStackTrace();
			throw naExp;
		} catch (NotUniqueException notUnique) {
			LoggingHelper
					.logException(
							Severity.ERROR,
							"NotUniqueException: In MainLogic.completeConfigurationUpdate()",
							"NotUniqueException: In MainLogic.completeConfigurationUpdate() at cfgFactory access calls.",
							notUnique);
			notUnique.printStackTrace();
			configuration.setStatus(Configuration.ConfigStatus.FAILED);
			return notUnique.getMessage();
		} catch (CfgException cfgExp) {
			// failure condition
			configuration.setStatus(Configuration.ConfigStatus.FAILED);

			// Each CfgException branch returns its message, so after a CfgException the method
			// never reaches the final "success".
			if (cfgExp instanceof CfgInvalidParametersException) {
				LoggingHelper
						.logException(
								Severity.ERROR,
								"CfgInvalidParametersException: In MainLogic.completeConfigurationUpdate()",
								"CfgInvalidParametersException: In MainLogic.completeConfigurationUpdate() at cfgFactory access calls.",
								cfgExp);
				return cfgExp.getMessage();
			} else if (cfgExp instanceof ElementNotFoundException) {
				LoggingHelper
						.logException(
								Severity.ERROR,
								"ElementNotFoundException: In MainLogic.completeConfigurationUpdate()",
								"ElementNotFoundException: In MainLogic.completeConfigurationUpdate() at cfgFactory access calls.",
								cfgExp);
				return cfgExp.getMessage();
			} else if (cfgExp instanceof CfgAlreadyModifiedException) {
				LoggingHelper
						.logException(
								Severity.ERROR,
								"CfgAlreadyModifiedException: In MainLogic.completeConfigurationUpdate()",
								"CfgAlreadyModifiedException: In MainLogic.completeConfigurationUpdate() at cfgFactory access calls.",
								cfgExp);
				return cfgExp.getMessage();
			} else {
				LoggingHelper
						.logException(
								Severity.ERROR,
								"CfgException: In MainLogic.completeConfigurationUpdate()",
								"CfgException: In MainLogic.completeConfigurationUpdate() at cfgFactory access calls.",
								cfgExp);
				cfgExp.printStackTrace();
				return cfgExp.getMessage();
			}
		}
		// Reached after a successful update, or after an add that returned a configuration and
		// whose id was copied onto the bean.
		return "success";
	}

    /**
     * Construct the Map of ConfigType and parameters
     *
     *
     * @param sessionKey
     * @param configuration
     * @return Map
     */
    protected Map<CfgConfigurationTypeParameter, List<Object>> constructConfigParametersMap(String sessionKey, Configuration configuration)
        throws NotAuthenticatedException, RemoteException {
        // Turns the bean back into the CfgConfigurationTypeParameter-to-values map the core takes.
        // It walks getConfigTypeParameters, so the bean must have that list, as
        // updateConfigurationCommon sets it. Names are matched ignoring case, and a parameter with
        // an unknown name gets no entry. Most values are one-element lists of Strings, with
        // booleans as "true" or "false"; the two entity parameters carry CfgEntity objects, and
        // the datastore and VM name parameters carry one String per item.
        List<CfgConfigurationTypeParameter> list = configuration.getConfigTypeParameters();
        Map<CfgConfigurationTypeParameter, List<Object>> map = new HashMap<>();

        for (CfgConfigurationTypeParameter parameter : list) {
            String pName = parameter.getName();
            if (pName.equalsIgnoreCase("Source SAP instance")) {
                List<Object> uiObjList = new ArrayList<>();
                try {
                    // The entity is fetched again from the core by type and by the stored instance
                    // name, so the value sent follows the current name. An invalid id is logged,
                    // and the previously selected entity, possibly null, is sent instead.
                    CfgEntityType type = coreHelper.getEntityTypeByName(sessionKey, ENTITY_CFG_TYPE_SAP_INST);
                    configuration.setSelectedSourceSapInstance(coreHelper.getEntityByTypeAndName(sessionKey,
                        type.getId(), configuration.getSourceSapInstanceName()));
                } catch (NotAuthenticatedException e) {
                    LoggingHelper.logException(Severity.ERROR,
                        "NotAuthenticatedException: In MainLogic.constructConfigParametersMap()",
                        "NotAuthenticatedException: Source Session Key Not Authenticated MainLogic.constructConfigParametersMap() at cfgFactory.getEntityByTypeAndName() access call.",
                        e);
                    e.printStackTrace();
                    throw e;
                } catch (RemoteException e) {
                    LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.constructConfigParametersMap()",
                        "RemoteException: In MainLogic.CfgInvalidIdentifierException() at cfgFactory.getEntityByTypeAndName() access call.",
                        e);
                    e.printStackTrace();
                    throw e;
                } catch (CfgInvalidIdentifierException e) {
                    LoggingHelper.logException(Severity.ERROR, "CfgInvalidIdentifierException: In MainLogic.CfgInvalidIdentifierException()",
                        "CfgInvalidIdentifierException: In MainLogic.CfgInvalidIdentifierException() at cfgFactory access calls.", e);
                    e.printStackTrace();
                }
                uiObjList.add(configuration.getSelectedSourceSapInstance());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Target SAP CI/DB SID")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add(configuration.getTargetSapSid());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Target SAP CI/DB host")) {
                List<Object> uiObjList = new ArrayList<>();
                try {
                    // Same re-resolution for the target host, using the server entity type and the
                    // bean's target server name.
                    CfgEntityType type = coreHelper.getEntityTypeByName(sessionKey, ENTITY_CFG_TYPE_SERVER);
                    configuration.setSelectedTargetServerEntity(coreHelper.getEntityByTypeAndName(sessionKey,
                        type.getId(), configuration.getTargetSapCiServer()));
                } catch (NotAuthenticatedException e) {
                    LoggingHelper.logException(Severity.ERROR,
                        "NotAuthenticatedException: In MainLogic.constructConfigParametersMap()",
                        "NotAuthenticatedException: Target SAP CI/DB host Session Key Not Authenticated MainLogic.constructConfigParametersMap() at cfgFactory.getEntityByTypeAndName() access call.",
                        e);
                    e.printStackTrace();
                    throw e;
                } catch (RemoteException e) {
                    LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.constructConfigParametersMap()",
                        "RemoteException: Target SAP CI/DB host Session Key Not Authenticated MainLogic.constructConfigParametersMap() at cfgFactory.getEntityByTypeAndName() access call.",
                        e);
                    e.printStackTrace();
                    throw e;
                } catch (CfgInvalidIdentifierException e) {
                    LoggingHelper.logException(Severity.ERROR, "CfgInvalidIdentifierException: In MainLogic.CfgInvalidIdentifierException()",
                        "CfgInvalidIdentifierException: In MainLogic.CfgInvalidIdentifierException() at cfgFactory.getEntityByTypeAndName() access call.",
                        e);
                    e.printStackTrace();
                }
                uiObjList.add(configuration.getSelectedTargetServerEntity());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Target SAP admin username")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add(configuration.getTargetSapAdminUserName());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Target SAP admin password")) {
                List<Object> uiObjList = new ArrayList<>();
                try {
                    // The clear-text password from the bean is encrypted before sending. If
                    // encryption fails, that is only logged, and the parameter maps to an empty
                    // list rather than being left out.
                    String encryptedPasswd = configuration.getTargetSapAdminPassword();
                    encryptedPasswd = Encryptor.getInstance().encrypt(encryptedPasswd);
                    uiObjList.add(encryptedPasswd);
                } catch (Exception e) {
                    LoggingHelper.logException(Severity.ERROR, "Exception: Target SAP admin password Error.",
                        "Exception: Target SAP admin password Error encountered in MainLogic.constructConfigParametersMap() at encrypt() call",
                        e);
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Target SAP DBA username")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add(configuration.getTargetDbaUserName());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Target SAP DBA password")) {
                List<Object> uiObjList = new ArrayList<>();
                try {
                    String encryptedPasswd = configuration.getTargetDbaPassword();
                    encryptedPasswd = Encryptor.getInstance().encrypt(encryptedPasswd);
                    uiObjList.add(encryptedPasswd);
                } catch (Exception e) {
                    LoggingHelper.logException(Severity.ERROR, "Exception: Target SAP DBA password Error.",
                        "Exception: Target SAP DBA password Error encountered in MainLogic.constructConfigParametersMap() at encrypt() call",
                        e);
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Target DB SA username")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add(configuration.getSaUsername());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Target DB SA password")) {
                List<Object> uiObjList = new ArrayList<>();
                try {
                    String encryptedPasswd = configuration.getSaPassword();
                    encryptedPasswd = Encryptor.getInstance().encrypt(encryptedPasswd);
                    uiObjList.add(encryptedPasswd);
                } catch (Exception e) {
                    LoggingHelper.logException(Severity.ERROR, "Exception: Target Sa password Error.",
                        "Exception: Target Sa password Error encountered in MainLogic.constructConfigParametersMap() at encrypt() call",
                        e);
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Wait for Normalization to Complete")) {
                List<Object> uiObjList = new ArrayList<>();
                // Booleans go out as the strings "true" and "false", the same text
                // extractConfigParameters tests for when reading them back.
                if (configuration.isWaitForNormalizationToComplete()) {
                    uiObjList.add("true");
                } else {
                    uiObjList.add("false");
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Create Point-in-Time Copy When User Requests")) {
                List<Object> uiObjList = new ArrayList<>();
                // Each of the two point-in-time parameters says whether the option equals its
                // value, so an AUTOMATIC bean sends "false" for the user-request parameter and
                // "true" for the automatic one.
                if (configuration.getPointIntimeCopyOption() == Configuration.CopyOptions.USER) {
                    uiObjList.add("true");
                } else {
                    uiObjList.add("false");
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Create Point-in-Time Copy Automatically")) {
                List<Object> uiObjList = new ArrayList<>();
                if (configuration.getPointIntimeCopyOption() == Configuration.CopyOptions.AUTOMATIC) {
                    uiObjList.add("true");
                } else {
                    uiObjList.add("false");
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Run SAPinst on source(to export Java components)")) {
                List<Object> uiObjList = new ArrayList<>();
                // Concatenation with "" turns the boolean flag into "true" or "false".
                uiObjList.add("" + configuration.getRunSapInstOnSourceFlag());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("[Manual] user runs SAP Install on source manually")) {
                List<Object> uiObjList = new ArrayList<>();
                if (configuration.getRunSapInstOnSourceOption() == Configuration.AutoOptions.MANUAL) {
                    uiObjList.add("true");
                } else {
                    uiObjList.add("false");
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Perform rename of target database")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add("" + configuration.getRenameTargetDatabaseFlag());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("[Manual] user rename of target database")) {
                List<Object> uiObjList = new ArrayList<>();
                if (configuration.getRenameTargetDatabaseOption() == Configuration.AutoOptions.MANUAL) {
                    uiObjList.add("true");
                } else {
                    uiObjList.add("false");
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Run SQL scripts to disable batch jobs RFCs etc")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add("" + configuration.getRunSqlScriptsFlag());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("[Manual] user performs SQL operations manually")) {
                List<Object> uiObjList = new ArrayList<>();
                if (configuration.getRunSqlScriptsOption() == Configuration.AutoOptions.MANUAL) {
                    uiObjList.add("true");
                } else {
                    uiObjList.add("false");
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Install SAP on target via SAPInst")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add("" + configuration.getInstallSapOnTargetFlag());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("[Manual] user runs SAPInst on target manually")) {
                List<Object> uiObjList = new ArrayList<>();
                if (configuration.getInstallSapOnTargetOption() == Configuration.AutoOptions.MANUAL) {
                    uiObjList.add("true");
                } else {
                    uiObjList.add("false");
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Solution manager key")) {
                List<Object> uiObjList = new ArrayList<>();
                // Concatenation with "" also turns a null key into the four-character string
                // "null".
                uiObjList.add("" + configuration.getSolutionManagerKey());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Snapclone")) {
                List<Object> uiObjList = new ArrayList<>();
                // The copy-type parameters are written as one "true" and the rest "false". A null
                // copy type sends "false" for every parameter based on the copy type.
                if (configuration.getCopyType() != null && configuration.getCopyType()
                    .equals(Configuration.CopyTypeOptions.SNAPCLONE)) {
                    uiObjList.add("true");
                } else {
                    uiObjList.add("false");
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Physical Copy")) {
                List<Object> uiObjList = new ArrayList<>();
                if (configuration.getCopyType() != null && configuration.getCopyType()
                    .equals(Configuration.CopyTypeOptions.PHYSICALCOPY)) {
                    uiObjList.add("true");
                } else {
                    uiObjList.add("false");
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Snapshot - Space Efficient")) {
                List<Object> uiObjList = new ArrayList<>();
                // The two snapshot variants read only the snapshot option, not the copy type.
                if (configuration.getSnapShotOption() != null && configuration.getSnapShotOption()
                    .equals(Configuration.SnapshotOptions.EFFICIENT)) {
                    uiObjList.add("true");
                } else {
                    uiObjList.add("false");
                }

                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Snapshot - Fully Allocated")) {
                List<Object> uiObjList = new ArrayList<>();
                if (configuration.getSnapShotOption() != null && configuration.getSnapShotOption()
                    .equals(Configuration.SnapshotOptions.FULLYALLOCATED)) {
                    uiObjList.add("true");
                } else {
                    uiObjList.add("false");
                }

                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Snapshot")) {
                List<Object> uiObjList = new ArrayList<>();
                if (configuration.getCopyType() != null && configuration.getCopyType().equals(Configuration.CopyTypeOptions.SNAPSHOT)) {
                    uiObjList.add("true");
                } else {
                    uiObjList.add("false");
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Business Copy - Target Device Type is same as Source")) {
                List<Object> uiObjList = new ArrayList<>();
                if (configuration.getBusinessCopyOption() != null && configuration.getBusinessCopyOption()
                    .equals(Configuration.BusinessCopyOptions.SOURCE)) {
                    uiObjList.add("true");
                } else {
                    uiObjList.add("false");
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Business Copy - Target Device Type is External XP LUN")) {
                List<Object> uiObjList = new ArrayList<>();
                if (configuration.getBusinessCopyOption() != null && configuration.getBusinessCopyOption()
                    .equals(Configuration.BusinessCopyOptions.EXTERNAL)) {
                    uiObjList.add("true");
                } else {
                    uiObjList.add("false");
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Business Copy - Target Device Type is Internal XP LUN - Fully Allocated")) {
                List<Object> uiObjList = new ArrayList<>();
                // The internal-LUN variants need both business-copy option INTERNAL and the
                // matching internal storage option; both null checks run before equals.
                if (configuration.getBusinessCopyOption() != null && configuration.getBusinessCopyOption()
                    .equals(Configuration.BusinessCopyOptions.INTERNAL) && configuration.getInternalStorageCopyOption() != null && configuration.getInternalStorageCopyOption()
                    .equals(Configuration.InternalStorageCopyOptions.FULLYALLOCATED)) {
                    uiObjList.add("true");
                } else {
                    uiObjList.add("false");
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Business Copy - Target Device Type is Internal XP LUN - Thin Provisioned")) {
                List<Object> uiObjList = new ArrayList<>();
                if (configuration.getBusinessCopyOption() != null && configuration.getBusinessCopyOption()
                    .equals(Configuration.BusinessCopyOptions.INTERNAL) && configuration.getInternalStorageCopyOption() != null && configuration.getInternalStorageCopyOption()
                    .equals(Configuration.InternalStorageCopyOptions.THINPROVISIONED)) {
                    uiObjList.add("true");
                } else {
                    uiObjList.add("false");
                }
                map.put(parameter, uiObjList);
            }

            else if (pName.equalsIgnoreCase("VCenter URL")) {
                List<Object> uiObjList = new ArrayList<>();
                // The VM, datastore and array parameters below are written as "" + value, so
                // non-string values become their toString text and nulls become "null".
                uiObjList.add("" + configuration.getVCenterName());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Source VM ID")) {
                List<Object> uiObjList = new ArrayList<>();
                // Source VM ID is taken from the bean's own id, as are "Datastore ID" and "Disk
                // ID" further down.
                uiObjList.add("" + configuration.getId());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Source Datastore IDs")) {
                List<Object> uiObjList = new ArrayList<>();
                List<String> sourceDatastoreIDs = configuration.getSourceDatastoreIDs();
                // Each list becomes one value per item, in list order, and a null item becomes
                // "null".
                for (String item : sourceDatastoreIDs) {
                    uiObjList.add("" + item);
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Target Owner Type")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add("" + configuration.getTargetHostType());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Target Owner ID")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add("" + configuration.getTargetHostId());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Target Datastore Names")) {
                List<Object> uiObjList = new ArrayList<>();
                List<String> targetDatastoreNames = configuration.getTargetDatastoreNames();
                for (String item : targetDatastoreNames) {
                    uiObjList.add("" + item);
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Target VM Names")) {
                List<Object> uiObjList = new ArrayList<>();
                List<String> targetVMNames = configuration.getTargetVMNames();
                for (String item : targetVMNames) {
                    uiObjList.add("" + item);
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Power State")) {
                List<Object> uiObjList = new ArrayList<>();
                // Only the exact, case-sensitive value "POWERON" sends "true"; any other power
                // value sends "false".
                if (configuration.getPower().equals("POWERON"))
                    uiObjList.add(Boolean.TRUE.toString());
                else
                    uiObjList.add(Boolean.FALSE.toString());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Customization Spec")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add("" + configuration.getCustomSpec());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Array ID")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add("" + configuration.getArrayID());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Array Storage Pool Name")) {
                List<Object> uiObjList = new ArrayList<>();
                // The storage pool name parameter is filled from getStoragePoolId, and "Copy Space
                // Pool Name" below from getCopySpaceId.
                uiObjList.add("" + configuration.getStoragePoolId());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Array Disk Size")) {
                List<Object> uiObjList = new ArrayList<>();
                // "Array Disk Size", "Expand Disk Size" and "Datastore Size" all send getCapacity.
                uiObjList.add("" + configuration.getCapacity());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Array Disk Redundancy")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add("" + configuration.getRaid());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Template ID")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add("" + configuration.getTemplateId());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Datastore ID")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add("" + configuration.getId());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Expand Disk Size")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add("" + configuration.getCapacity());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Datastore Size")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add("" + configuration.getCapacity());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Created Datastore IDs")) {
                List<Object> uiObjList = new ArrayList<>();
                // Created Datastore IDs is filled from the target datastore names list, one value
                // per name.
                List<String> targetDatastoreNames = configuration.getTargetDatastoreNames();
                for (String item : targetDatastoreNames) {
                    uiObjList.add("" + item);
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Disk ID")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add("" + configuration.getId());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Copy Space Pool Name")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add("" + configuration.getCopySpaceId());
                map.put(parameter, uiObjList);
            }
        }
        // The map is keyed by the parameter objects from the bean's list, so later lookups in it
        // depend on CfgConfigurationTypeParameter key equality.
        return map;
    }

    /**
     * Start Job
     *
     * @param sessionKey
     * @param jobs
     * @param jobIndex
     * @throws NotAuthenticatedException
     * @throws AnotherJobInProgressException
     * @throws RemoteException
     */
    protected void startJob(String sessionKey, List<Job> jobs, int jobIndex)
        throws NotAuthenticatedException, AnotherJobInProgressException, RemoteException {
        // jobIndex indexes jobs, and an index out of range throws IndexOutOfBoundsException before
        // the core is called. NoSuchJob, AlreadyCompleted, Running and Cancelling failures are
        // logged and swallowed, so the caller gets a normal return even when the job did not
        // start. RemoteException, NotAuthenticatedException and AnotherJobInProgressException are
        // rethrown.
        Job job = jobs.get(jobIndex);
        try {
            coreHelper.invokeJob(sessionKey, job.getId());
        } catch (RemoteException e) {
            LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.startJob()",
                "RemoteException: In MainLogic.startJob() at invocationFactory.invokeJob() access call.", e);
            e.printStackTrace();
            throw e;
        } catch (NoSuchJobException e) {
            LoggingHelper.logException(Severity.ERROR, "NoSuchJobException: In MainLogic.startJob()",
                "NoSuchJobException: In MainLogic.startJob() at invocationFactory.invokeJob() access call.", e);
            e.printStackTrace();
        } catch (AlreadyCompletedException e) {
            LoggingHelper.logException(Severity.ERROR, "AlreadyCompletedException: In MainLogic.startJob()",
                "AlreadyCompletedException: In MainLogic.startJob() at invocationFactory.invokeJob() access call.", e);
            e.printStackTrace();
        } catch (RunningException e) {
            LoggingHelper.logException(Severity.ERROR, "RunningException: In MainLogic.startJob()",
                "RunningException: In MainLogic.startJob() at invocationFactory.invokeJob() access call.", e);
            e.printStackTrace();
        } catch (CancellingException e) {
            LoggingHelper.logException(Severity.ERROR, "CancellingException: In MainLogic.startJob()",
                "CancellingException: In MainLogic.startJob() at invocationFactory.invokeJob() access call.", e);
            e.printStackTrace();
        } catch (NotAuthenticatedException e) {
            LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.startJob()",
                "NotAuthenticatedException: In MainLogic.startJob() at invocationFactory.invokeJob() access call.", e);
            e.printStackTrace();
            throw e;
        } catch (AnotherJobInProgressException e) {
            LoggingHelper.logException(Severity.ERROR, "AnotherJobInProgressException: In MainLogic.startJob()",
                "AnotherJobInProgressException: In MainLogic.startJob() at invocationFactory.invokeJob() access call.", e);
            e.printStackTrace();
            throw e;
        }
    }

  protected void cancelJob(String sessionId, List<Job> jobs, int jobIndex) throws NotAuthenticatedException, RemoteException
  {
    // Same index rule as startJob. Only remote and authentication failures propagate. A job that
    // is unknown, finished, running or already cancelling is logged, and the call returns
    // normally.
    Job job = jobs.get(jobIndex);

    try {
      coreHelper.cancelJob(sessionId, job.getId());
    }
    catch (RemoteException e) {
      LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.cancelJob()", "RemoteException: In MainLogic.cancelJob() at invocationFactory.cancelJob() access call.", e);
      e.printStackTrace();
      throw e;
    } catch (NoSuchJobException e) {
      LoggingHelper.logException(Severity.ERROR, "NoSuchJobException: In MainLogic.cancelJob()", "NoSuchJobException: In MainLogic.cancelJob() at invocationFactory.cancelJob() access call.", e);
      e.printStackTrace();
    } catch (AlreadyCompletedException e) {
      LoggingHelper.logException(Severity.ERROR, "AlreadyCompletedException: In MainLogic.cancelJob()", "AlreadyCompletedException: In MainLogic.cancelJob() at invocationFactory.cancelJob() access call.", e);
      e.printStackTrace();
    } catch (RunningException e) {
      LoggingHelper.logException(Severity.ERROR, "RunningException: In MainLogic.cancelJob()", "RunningException: In MainLogic.cancelJob() at invocationFactory.cancelJob() access call.", e);
      e.printStackTrace();
    } catch (CancellingException e) {
      LoggingHelper.logException(Severity.ERROR, "CancellingException: In MainLogic.cancelJob()", "CancellingException: In MainLogic.cancelJob() at invocationFactory.cancelJob() access call.", e);
      e.printStackTrace();
    } catch (NotAuthenticatedException e) {
      LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.cancelJob()", "NotAuthenticatedException: In MainLogic.cancelJob() at invocationFactory.cancelJob() access call.", e);
      e.printStackTrace();
      throw e;
    }
  }

  protected void deleteJob(String sessionId, List<Job> jobs, int jobIndex) throws NotAuthenticatedException, CfgException, RemoteException
  {
    // Among CfgExceptions only CfgNotRemovableException is rethrown, so the caller can tell a job
    // that may not be removed. Any other CfgException, and an UnsupportedOperationException from
    // removeJob, are logged and the call returns as if the job had been removed.
    Job job = jobs.get(jobIndex);

    try {
      coreHelper.removeJob(sessionId, job.getId());
    }
    catch (RemoteException e) {
      LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.deleteJob()", "RemoteException: In MainLogic.deleteJob() at cfgFactory.removeJob() access call.", e);
      e.printStackTrace();
      throw e;
    } catch (UnsupportedOperationException e) {
      LoggingHelper.logException(Severity.ERROR, "UnsupportedOperationException: In MainLogic.deleteJob()", "UnsupportedOperationException: In MainLogic.deleteJob() at cfgFactory.removeJob() access call.", e);
      e.printStackTrace();
    } catch (NotAuthenticatedException e) {
      LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.deleteJob()", "NotAuthenticatedException: Invalid session key  MainLogic.deleteJob() at cfgFactory.removeJob() access call.", e);
      e.printStackTrace();
      throw e;
    } catch (CfgException e) {
      if (e instanceof CfgNotRemovableException) {
        LoggingHelper.logException(Severity.ERROR, "CfgNotRemovableException: In MainLogic.deleteJob()", "CfgNotRemovableException: In MainLogic.deleteJob() at invocationFactory.removeJob() access call.", e);
        e.printStackTrace();
        throw e; }
      LoggingHelper.logException(Severity.ERROR, "CfgException: In MainLogic.deleteJob()", "CfgException: In MainLogic.deleteJob() at invocationFactory.removeJob() access call.", e);
      e.printStackTrace();
    }
  }

  /**
   * jobStepIndex indexes the job's step list, not the job list. NotNextStep, AnotherJobInProgress,
   * NotAuthenticated and Remote exceptions propagate, and the other job-state exceptions are
   * swallowed.
   */
  protected void startJobStep(String sessionId, List<Job> jobs, int jobIndex, int jobStepIndex) throws NotAuthenticatedException, NotNextStepException, AnotherJobInProgressException, RemoteException
  {
    // Both indexes go through List.get: jobIndex into jobs, then jobStepIndex into the job's
    // cached step list. That list is in JobStep's sorted order from updateGuiJobSteps, so
    // jobStepIndex must refer to that order.
    Job job = jobs.get(jobIndex);
    JobStep jobStep = job.getJobSteps().get(jobStepIndex);
    try
    {
      coreHelper.invokeJobStep(sessionId, jobStep.getId());
    }
    catch (RemoteException e) {
      LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.startJobStep()", "RemoteException: In MainLogic.startJobStep() at invocationFactory.invokeJobStep() access call.", e);
      e.printStackTrace();
      throw e;
    } catch (NoSuchJobException e) {
      LoggingHelper.logException(Severity.ERROR, "NoSuchJobException: In MainLogic.startJobStep()", "NoSuchJobException: In MainLogic.startJobStep() at invocationFactory.invokeJobStep() access call.", e);
      e.printStackTrace();
    } catch (AlreadyCompletedException e) {
      LoggingHelper.logException(Severity.ERROR, "AlreadyCompletedException: In MainLogic.startJobStep()", "AlreadyCompletedException: In MainLogic.startJobStep() at invocationFactory.invokeJobStep() access call.", e);
      e.printStackTrace();
    } catch (RunningException e) {
      LoggingHelper.logException(Severity.ERROR, "RunningException: In MainLogic.startJobStep()", "RunningException: In MainLogic.startJobStep() at invocationFactory.invokeJobStep() access call.", e);
      e.printStackTrace();
    } catch (CancellingException e) {
      LoggingHelper.logException(Severity.ERROR, "CancellingException: In MainLogic.startJobStep()", "CancellingException: In MainLogic.startJobStep() at invocationFactory.invokeJobStep() access call.", e);
      e.printStackTrace();
    } catch (NotNextStepException e) {
      LoggingHelper.logException(Severity.ERROR, "NotNextStepException: In MainLogic.startJobStep()", "NotNextStepException: In MainLogic.startJobStep() at invocationFactory.invokeJobStep() access call.", e);
      e.printStackTrace();
      throw e;
    } catch (NotAuthenticatedException e) {
      LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.startJobStep()", "NotAuthenticatedException: In MainLogic.startJobStep() at invocationFactory.invokeJobStep() access call.", e);
      e.printStackTrace();
      throw e;
    } catch (AnotherJobInProgressException e) {
      LoggingHelper.logException(Severity.ERROR, "AnotherJobInProgressException: In MainLogic.startJobStep()", "AnotherJobInProgressException: In MainLogic.startJobStep() at invocationFactory.invokeJobStep() access call.", e);
      e.printStackTrace();
      throw e;
    }
  }

  protected void stopJob(String sessionId, List<Job> jobs, int jobIndex)
    throws NotAuthenticatedException, RemoteException
  {
    // Only the job id is used. Remote and authentication failures are rethrown; Cancelling,
    // AlreadyCompleted and NoSuchJob failures are logged and swallowed.
    Job job = jobs.get(jobIndex);
    try {
      coreHelper.stopJob(sessionId, job.getId());
    }
    catch (RemoteException e) {
      LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.cancelJobStep()", "RemoteException: In MainLogic.cancelJobStep() at invocationFactory.cancelJobStep() access call.", e);
      e.printStackTrace();
      throw e;
    } catch (CancellingException e) {
      LoggingHelper.logException(Severity.ERROR, "CancellingException: In MainLogic.cancelJobStep()", "CancellingException: In MainLogic.cancelJobStep() at invocationFactory.cancelJobStep() access call.", e);
      e.printStackTrace();
    } catch (NotAuthenticatedException e) {
      LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.cancelJobStep()", "NotAuthenticatedException: In MainLogic.cancelJobStep() at invocationFactory.cancelJobStep() access call.", e);
      e.printStackTrace();
      throw e;
    } catch (AlreadyCompletedException e) {
      LoggingHelper.logException(Severity.ERROR, "AlreadyCompletedException: In MainLogic.cancelJobStep()", "AlreadyCompletedException: In MainLogic.cancelJobStep() at invocationFactory.cancelJobStep() access call.", e);
      e.printStackTrace();
    } catch (NoSuchJobException e) {
      LoggingHelper.logException(Severity.ERROR, "NoSuchJobException: In MainLogic.cancelJobStep()", "NoSuchJobException: In MainLogic.cancelJobStep() at invocationFactory.cancelJobStep() access call.", e);
      e.printStackTrace();
    }
  }

  protected void addEntity(Entity e, List<Entity> queryResults)
  {
    queryResults.add(e);
  }

  public void setCorrespondingQueryType(Entity entity, String type)
  {
    // Maps a GUI type name to its query name using case-sensitive equals; the first match wins,
    // and an unknown type leaves the entity's query type unchanged. Array and server variants of
    // the XP, P9000, LeftHand, MSA G3 and P10000 types share one query name. type must not be
    // null, since equals is called on it.
    if (type.equals(ENTITY_GUI_TYPE_SERVER)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_SERVER);
    } else if (type.equals(ENTITY_GUI_TYPE_SAP_INST_PH)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_SAP_INST_PH);
    } else if (type.equals(ENTITY_GUI_TYPE_SAP_INST_VH)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_SAP_INST_VH);
    } else if (type.equals(ENTITY_GUI_TYPE_CV_EVA)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_CV_EVA);
    } else if (type.equals(ENTITY_GUI_TYPE_EVA_ARRAY)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_EVA_ARRAY);
    } else if (type.equals(ENTITY_GUI_TYPE_XP_ARRAY)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_XP_ARRAY);
    } else if (type.equals(ENTITY_GUI_TYPE_XP_SERVER)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_XP_ARRAY);
    } else if (type.equals(ENTITY_GUI_TYPE_P9000_ARRAY)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_P9000_ARRAY);
    } else if (type.equals(ENTITY_GUI_TYPE_P9000_SERVER)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_P9000_ARRAY);
    } else if (type.equals(ENTITY_GUI_TYPE_LEFTHAND_ARRAY)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_LEFTHAND);
    } else if (type.equals(ENTITY_GUI_TYPE_LEFTHAND_SERVER)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_LEFTHAND);
    } else if (type.equals(ENTITY_GUI_TYPE_MSA_ARRAY)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_MSA_ARRAY);
    } else if (type.equals(ENTITY_GUI_TYPE_MSA_G3_ARRAY)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_MSA_G3);
    } else if (type.equals(ENTITY_GUI_TYPE_MSA_G3_SERVER)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_MSA_G3);
    } else if (type.equals(ENTITY_GUI_TYPE_P10000_ARRAY)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_P10000_ARRAY);
    } else if (type.equals(ENTITY_GUI_TYPE_P10000_SERVER))
      entity.setQueryType(ENTITY_QUERY_TYPE_P10000_ARRAY);
  }

  protected List<CfgEntity> getDependencies(String sessionId, CfgEntity entity)
    throws RemoteException, NotAuthenticatedException
  {
    // Collects, depth first, every entity referenced through the non-value parameters of entity
    // and, in turn, of those referenced entities. Each child is added before its own dependencies,
    // and the list is then reduced to one copy of each entity.
    List<CfgEntity> dependencies = new ArrayList<CfgEntity>();
    String parentId = entity.getId();
    // An entity the core no longer knows has no parameters, so no dependencies.
    List<CfgEntityParameter> cfgEntityParameters = new ArrayList<CfgEntityParameter>();
    try {
      cfgEntityParameters = coreHelper.getEntityParameters(sessionId, parentId);
    } catch (CfgInvalidIdentifierException e) {
      LoggingHelper.logException(Severity.ERROR, "CfgInvalidIdentifierException: In MainLogic.getDependencies(String, CfgEntity)", "CfgInvalidIdentifierException: In MainLogic.getDependencies(String, CfgEntity) at coreHelper.getEntityParameters(String, String) call.", e);
      e.printStackTrace();
    }
    for (CfgEntityParameter entityParam : cfgEntityParameters)
    {
      if (!entityParam.isValueType()) {
        List<CfgEntity> entities = entityParam.getEntities();
        for (CfgEntity de : entities) {
          List<CfgEntity> entityDependencies = getDependencies(sessionId, de);
          // For a parent P with children A and B, where A references C, the collected list is [A,
          // C, B]: parameter order first, then entity order within a parameter.
          dependencies.add(de);
          dependencies.addAll(entityDependencies);
        }
      }
    }
    // keep only the last occurrence of each dependency
    List<CfgEntity> eliminateDuplicatesList = new ArrayList<CfgEntity>();
    // Example: [A, C, B, C] becomes [A, B, C], because each entity is removed from its earlier
    // place before being appended. removeAll with a singleton list uses CfgEntity equality, so
    // entities that compare equal count as duplicates.
    for (CfgEntity cfgEntity : dependencies) {
      eliminateDuplicatesList.removeAll(Collections.singletonList(cfgEntity));
      eliminateDuplicatesList.add(cfgEntity);
    }
    return eliminateDuplicatesList;
  }

  /**
   * Returns true both when the entity is removed and when it is deliberately kept. Servers,
   * Storage Arrays and EVA array managers are kept. Returns false only for an unknown or
   * non-removable entity, or one that the core fails to remove.
   */
  protected boolean removeSubEntity(String entityId, String sessionId) throws NotAuthenticatedException, RemoteException
  {
    try
    {
      // An unknown id returns false before any type lookup, and removeEntity then reports the
      // whole removal as incomplete.
      CfgEntity entity = coreHelper.getEntity(sessionId, entityId);
      if (entity == null) {
        return false;
      }
      CfgEntityType type = coreHelper.getEntityType(sessionId, entity.getEntityTypeId());


      if (type.getName().equals(ENTITY_CFG_TYPE_SERVER))
      {
        return true;
      }
      // "Storage Array Manager" entities are kept only when their "Array Type" value is
      // ArrayType.HP_EVA; any other manager goes on to the removable check and may be removed.
      // ArrayType.valueOf throws IllegalArgumentException for a value that is not a constant name,
      // and that exception is not caught here.
      if (type.getName().equals("Storage Array Manager"))
      {
        CfgEntityParameter parameter = coreHelper.getEntityParameter(sessionId, entity, "Array Type");
        ArrayType arrayType = ArrayType.valueOf((String)parameter.getValues().get(0));
        if (arrayType.equals(ArrayType.HP_EVA)) {
          return true;
        }
      }
      else if (type.getName().equals("Storage Array"))
      {
        return true;
      }

      boolean removable = coreHelper.isEntityRemovable(sessionId, entity.getId());


      if (!removable) {
        return false;
      }
      try
      {
        // ElementNotFoundException from the removal is logged and the method still returns true,
        // so an entity that is already gone counts as removed. Any other CfgException returns
        // false.
        coreHelper.removeEntity(sessionId, entity.getId());
      } catch (ElementNotFoundException e) {
        LoggingHelper.logException(Severity.ERROR, "ElementNotFoundException: In MainLogic.removeSubEntity(String, CfgEntity)", "ElementNotFoundException: In MainLogic.removeSubEntity(String, String) at coreHelper.removeEntity(String, String) call.", e);
        e.printStackTrace();
      } catch (CfgException e) {
        LoggingHelper.logException(Severity.ERROR, "CfgException: In MainLogic.removeSubEntity(String, CfgEntity)", "CfgException: In MainLogic.removeSubEntity(String, String) at coreHelper.removeEntity(String, String) call.", e);
        e.printStackTrace();
        return false;
      }
    }
    catch (RemoteException e) {
      LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.removeSubEntity()", "RemoteException: In MainLogic.removeSubEntity() at cfgFactory access calls.", e);
      throw e;
    } catch (NotAuthenticatedException e) {
      LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.removeSubEntity()", "NotAuthenticatedException: Invalid session key in MainLogic.removeSubEntity() at cfgFactory access calls.", e);
      throw e;
    } catch (CfgException e) {
      LoggingHelper.logException(Severity.ERROR, "CfgException: In MainLogic.removeSubEntity()", "CfgException: In MainLogic.removeSubEntity() at cfgFactory access calls.", e);
      e.printStackTrace();
      // Wrapped in an Error, so a lookup failure here ends removeEntity's loop over dependencies
      // instead of being counted as one failed removal.
      throw new Error(e);
    }
    return true;
  }

  /**
   * Removes the entity at this index in queryResults, then its dependencies. Returns false with
   * nothing removed if the entity is unknown, not removable or not removed. queryResults itself is
   * not changed.
   */
  protected boolean removeEntity(int index, String sessionId, List<Entity> queryResults) throws NotAuthenticatedException, RemoteException
  {
    // Dependencies are gathered before the parent is removed, because getDependencies reads the
    // parent's parameters from the core. The parent is first checked for removability, then
    // CoreHelper.resetCfgFactory is called, and only then is the list read. A sub-entity that is
    // not removed makes the result false, but the loop still tries every other dependency.
    try {
      Entity e = queryResults.get(index);
      CfgEntity cfgEntity = coreHelper.getEntity(sessionId, e.getId());
      if (cfgEntity == null)
        return false;
      if (!coreHelper.isEntityRemovable(sessionId, cfgEntity.getId())) {
        return false;
      }
      CoreHelper.resetCfgFactory();
      List<CfgEntity> dependencies = getDependencies(sessionId, cfgEntity);
      try {
        coreHelper.removeEntity(sessionId, cfgEntity.getId());
      } catch (ElementNotFoundException ex1) {
        LoggingHelper.logException(Severity.ERROR, "ElementNotFoundException: In MainLogic.removeEntity()", "ElementNotFoundException: In MainLogic.removeEntity() at coreHelper.removeEntity() call.", ex1);
        ex1.printStackTrace();
        // A parent that is already gone counts as removed, but its dependencies are not visited,
        // so they stay in the core.
        return true;
      } catch (CfgException ex) {
        LoggingHelper.logException(Severity.ERROR, "CfgException: In MainLogic.removeEntity()", "CfgException: In MainLogic.removeEntity() at coreHelper.removeEntity() call.", ex);
        // Any other CfgException leaves the parent in place, so its dependencies are kept too.
        ex.printStackTrace();
        return false;
      }
      boolean subEntitiesRemoved = true;
      for (CfgEntity dependency : dependencies) {
        if (!removeSubEntity(dependency.getId(), sessionId)) {
          subEntitiesRemoved = false;
        }
      }
      return subEntitiesRemoved;
    } catch (RemoteException e) {
      LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.removeEntity()", "RemoteException: In MainLogic.removeEntity() at cfgFactory access calls.", e);
      throw e;
    } catch (NotAuthenticatedException e) {
      LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.removeEntity()", "NotAuthenticatedException: Invalid session key in MainLogic.removeEntity() at cfgFactory access calls.", e);
      throw e;
    } catch (CfgException e) {
      LoggingHelper.logException(Severity.ERROR, "CfgException: In MainLogic.removeEntity()", "CfgException: Invalid session key in MainLogic.removeEntity() at cfgFactory access calls.", e);
      e.printStackTrace();
      throw new Error(e);
    }
  }

  protected void removeEntity(Entity entity, String sessionId, List<Entity> queryResults)
    throws NotAuthenticatedException, RemoteException
  {
    try {
      // indexOf uses Entity equality. An entity missing from queryResults gives -1, and the get
      // inside removeEntity then throws IndexOutOfBoundsException.
      int index = queryResults.indexOf(entity);
      removeEntity(index, sessionId, queryResults);
    } catch (RemoteException e) {
      LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.removeEntity()", "RemoteException: In MainLogic.removeEntity() at removeEntity() call.", e);
      throw e;
    } catch (NotAuthenticatedException e) {
      LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.removeEntity()", "NotAuthenticatedException: Invalid session key in MainLogic.removeEntity() at removeEntity( call.", e);
      throw e;
    }
  }

	/**
     * This method returns the Physical hosts.
     * @param sessionKey         The session key.
     * @return list of physical hosts.
     * @throws  NotAuthenticatedException when session key is invalid.
     * @throws  RemoteException if any RemoteExcetption occurs while in the access method.
     */
    protected List<Entity> getAllPhysicalHosts(
            String sessionKey, Map<CfgEntity, Entity> entityMapping) throws NotAuthenticatedException, RemoteException {
        // Returns the GUI entities cached in entityMapping for every configured server entity, in
        // the core's order. A server missing from entityMapping adds a null element. An invalid
        // type id is logged and gives an empty list.
        List<Entity> retList = new ArrayList<Entity>();
        CfgEntity cfgEntity = null;
        CfgEntityType entityType = coreHelper.getEntityTypeByName(sessionKey,
        		MainLogic.ENTITY_CFG_TYPE_SERVER);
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
                   "CfgInvalidIdentifierException: In MainLogic.getAllPhysicalHosts()",
                   "CfgInvalidIdentifierException: In MainLogic.getAllPhysicalHosts()"
                   + " at coreHelper.getEntities() access call.", cfgIIExc);
            cfgIIExc.printStackTrace();
        }
        return retList;
    }

    protected List<Entity> getStorageArrayEntities(String sessionKey, ArrayType arrayType, Map<CfgEntity, Entity> entityMapping) throws NotAuthenticatedException, RemoteException {
        // Filters the "Storage Array" entities by the value of their "Array Type" parameter, at
        // one extra core call per entity, and maps each match through entityMapping, which adds
        // null for uncached entities. ArrayType.valueOf needs the stored value to be an exact
        // constant name. An invalid identifier is logged and an empty list is returned, because
        // retList is filled only after filtering finishes.
        List<Entity> retList = new ArrayList<Entity>();
        CfgEntity cfgEntity = null;
        
        CfgEntityType entityType = coreHelper.getEntityTypeByName(
        		sessionKey, "Storage Array");
       
        try {
            List<CfgEntity> entityList = coreHelper.getEntities(sessionKey, entityType.getId());
            List<CfgEntity> validEntities = new ArrayList<CfgEntity>();

            for (Iterator<CfgEntity> iterator = entityList.iterator(); iterator.hasNext();) 
            {
            	cfgEntity = iterator.next();
				if( arrayType.equals(ArrayType.valueOf((String) coreHelper.getEntityParameter(sessionKey, cfgEntity, "Array Type").getValues().get(0))))
				{
					validEntities.add(cfgEntity);
				}
            	
            }

            
            
            if (validEntities != null) {
                for (Iterator<CfgEntity> iterator = validEntities.iterator(); iterator.hasNext();) {
                    cfgEntity = iterator.next();
                    retList.add(entityMapping.get(cfgEntity));
                }
            }
        } catch (CfgInvalidIdentifierException cfgIIExc) {
            LoggingHelper.logException(Severity.ERROR,
                   "CfgInvalidIdentifierException: In MainLogic.getAllEVAArrays()",
                   "CfgInvalidIdentifierException: In MainLogic.getAllEVAArrays()"
                   + " at coreHelper.getEntities() access call.", cfgIIExc);
            cfgIIExc.printStackTrace();
        }
        return retList;
    }
    
    protected List<Entity> getStorageArrayManagerEntities(String sessionKey, ArrayType arrayType, Map<CfgEntity, Entity> entityMapping) throws NotAuthenticatedException, RemoteException {
        // Same as getStorageArrayEntities, but over "Storage Array Manager" entities, again
        // filtered by their "Array Type" value.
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
				if( arrayType.equals(ArrayType.valueOf((String) coreHelper.getEntityParameter(sessionKey, cfgEntity, "Array Type").getValues().get(0))))
				{
					validEntities.add(cfgEntity);
				}
            	
            }

            
            
            if (validEntities != null) {
                for (Iterator<CfgEntity> iterator = validEntities.iterator(); iterator.hasNext();) {
                    cfgEntity = iterator.next();
                    retList.add(entityMapping.get(cfgEntity));
                }
            }
        } catch (CfgInvalidIdentifierException cfgIIExc) {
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
        // The getAll*Arrays wrappers only fix the ArrayType. The MSA G3 variant uses
        // ArrayType.HP_P2000, and getAllCVs below reads ArrayType.HP_EVA managers rather than
        // arrays.
        return getStorageArrayEntities(sessionKey, ArrayType.HP_EVA, entityMapping);
    }

	protected List<Entity> getAllCVs(
            String sessionKey, Map<CfgEntity, Entity> entityMapping) throws NotAuthenticatedException, RemoteException {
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
        // Same pattern as getAllPhysicalHosts, using the instance type name; uncached entities add
        // null elements.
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
            ArrayType arrayType, String serverName, String userName, String password, String sessionKey) 
            throws NotAuthenticatedException, 
                   RemoteException, 
                   CfgArrayException {
        
    	// coreHelper takes the arguments in a different order than this method declares them:
    	// session key first, then type, server, user name and password.
    	return coreHelper.getAllArrays(sessionKey, arrayType, serverName, userName, password);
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
    	// Passes null for server name, user name and password, unlike getArraysManagedByServer.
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
        	// getMSAArrays and getMSAG3Arrays differ only in the ArrayType, HP_MSA versus
        	// HP_P2000.
        	return coreHelper.getAllArrays(sessionKey, ArrayType.HP_MSA, null, null, null);
        }

    protected List<CfgArray> getMSAG3Arrays(String sessionKey) 
            throws NotAuthenticatedException, RemoteException, CfgArrayException {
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
    	// Keeps, in input order, each array with at least one non-null managing server whose id
    	// equals accessServer; the break stops at the first match, so each array is added at most
    	// once. Because of Objects.equals, a null accessServer matches a server whose id is null.
    	List<Entity> retArrays = new ArrayList<Entity>();
    	for (int i = 0; i< arrays.size(); i++)
    	{
    		Entity arr = arrays.get(i);
    		List<Entity> accessingServers = arr.getCVServer();
    		if (accessingServers != null ){
    			for (int j = 0; j< accessingServers.size(); j++ )
    			{
    				Entity server = accessingServers.get(j);
    				if (server != null && Objects.equals(server.getId(), accessServer))
    				{
    					retArrays.add(arr);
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
    	// Returns the first array whose WWN equals arrayWWN exactly. A null arrayWWN never
    	// matches, because arrWWN.equals(null) is false, so the result is then null.
    	Entity retArray = null;
    	for (int i = 0; i < arrays.size(); i++)
    	{
    		Entity array = arrays.get(i);
    		String arrWWN = array.getWWN();
    		if (arrWWN != null && arrWWN.equals(arrayWWN))
    		{
    			retArray = arrays.get(i);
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
    	// Linear search over the subclass's GUI entity list: the first exact id match, or null
    	// when there is none.
    	List<Entity> entities = getGuiEntities();
    	
    	for (Entity entity : entities)
    	{
    		String id = entity.getId();
    		if (id != null && id.equals(entityID))
    		{
    			return entity;
    		}
    	}
    	return null;
    }

    private List<Entity> getGuiEntities()
    {
    	// Dispatches on the runtime class. MainLogicSI and MainLogicSysCopy supply their own
    	// lists; any other subclass gets an empty list, and a null from either subclass is also
    	// replaced by the immutable Collections.emptyList().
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
    	// Exact, case-sensitive name match; the first entity in the subclass list wins.
    	List<Entity>entities = getGuiEntities();
    	
    	for (Entity entity : entities)
    	{
    		String name = entity.getName();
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
    	// Maps the GUI type to a configuration entity type name, asks the core for the entity by
    	// that type and entityName, and returns the cached GUI entity for it. A null GUI type
    	// returns null at once. A type matched by no branch leaves the name as the empty string,
    	// which is still passed to getEntityTypeByName. The result is null when the entity is not
    	// in entityMapping.
    	String entityTypeName = "";
    	if (guiEntityType == null)
    	{
    		return null;
    	}
    	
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
    		// Manager-style GUI types resolve to "Storage Array Manager" and array-style ones to
    		// "Storage Array". The core lookup then depends on entityName alone to tell arrays of
    		// different kinds apart.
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
    	else if (guiEntityType.equals(ENTITY_GUI_TYPE_XP_SERVER)){
    		entityTypeName = "Storage Array Manager";
    	}
    	else if (guiEntityType.equals(ENTITY_GUI_TYPE_P9000_SERVER)){
    		entityTypeName = "Storage Array Manager";
    	}
    	CfgEntityType entityType = coreHelper.getEntityTypeByName(sessionKey, entityTypeName);
    	CfgEntity entity = coreHelper.getEntityByTypeAndName(sessionKey, entityType.getId(), entityName);
    	
    	return entityMapping.get(entity);
    }

	protected List<Entity> getEntities(boolean forceRefresh, String sessionKey, Map<CfgEntity, Entity> entityMapping) throws NotAuthenticatedException, RemoteException
    {
        // Refreshes entityMapping from the core and returns the GUI entities for servers,
        // instances, arrays and array managers. The map is rebuilt from scratch when forceRefresh
        // is set or its size differs from the core's entity count, and filled when it is empty;
        // otherwise its entries are kept. Each listed entity then has its parameters extracted
        // again, and one missing from the map gets a new Entity that is added. An empty or null
        // core list clears the map and returns an empty list.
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
           			// Size is the only change test. If one entity was replaced by another, the
           			// sizes match and, without forceRefresh, the map keeps the old key, so the new
           			// entity goes through the missing-entry path below.
           			if(entityMapping.keySet().size() != entityList.size())
           			{
           				entityMapping.clear();
           				// InitializeGuiEntities reuses existing GUI objects found by id, so a
           				// rebuild keeps the same Entity instances the subclass already holds.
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
           			entityMapping.putAll(this.InitializeGuiEntities(entityList));
           		}
 
                Entity guiEntity = null;
           		// iterate through the list of entities
                for (Iterator<CfgEntity> iterator=entityList.iterator(); iterator.hasNext();)
                {
                     // get the next entity
                    cfgEntity = iterator.next();
            	
                    // One extra type lookup per entity decides whether it is listed; entities of
                    // any other type are skipped and not returned.
                    CfgEntityType entityType = coreHelper.getEntityType(
                        sessionKey,  cfgEntity.getEntityTypeId());
            	
                    // if the current entity is a server, a sap instance or a storage array (manager), retrieve the gui entity
                    if (entityType.getName().equalsIgnoreCase(MainLogic.ENTITY_CFG_TYPE_SERVER) ||
                        entityType.getName().equalsIgnoreCase(MainLogic.ENTITY_CFG_TYPE_SAP_INST) ||
                        entityType.getName().equalsIgnoreCase("Storage Array") ||
                        entityType.getName().equalsIgnoreCase("Storage Array Manager"))
                    {
                    	guiEntity = entityMapping.get(cfgEntity);
                    	if(guiEntity != null)
                    	{
                    		// extractEntityParameters can also change other map entries: an
                    		// array's managing servers get the array's display name added, so the
                    		// order of entities in the core list affects the order of those name
                    		// lists.
                    		this.extractEntityParameters(cfgEntity, guiEntity, sessionKey, entityMapping);
                    		retEntityList.add(guiEntity);
                    	}
                   		else
                   		{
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
				entityMapping.clear();
			}
            
        }
        catch (RemoteException remoteExc)
        {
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
         	  LoggingHelper.logException(Severity.ERROR, 
                "CfgException: In MainLogic.getEntities()", 
                "CfgException: In MainLogic.getEntities()"
                + " at coreHelper.getAllEntities() access call.", cfgExc);
            	// A CfgException is logged and the entities collected so far are returned, so the
            	// result can be partial while the map was already rebuilt.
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
		// Builds a fresh map from the given entities. Each one reuses the GUI Entity with the same
		// id from the subclass's list when there is one, and has its name, description, id and
		// timestamp refreshed either way. The map is keyed by the new CfgEntity objects.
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
    	// Finds the instance entity by name, then asks the core for its database type. A
    	// CfgException is logged and null is returned.
    	DatabaseType dbType = null;
    	try
    	{
    		CfgEntityType type = coreHelper.getEntityTypeByName(sessionKey, ENTITY_CFG_TYPE_SAP_INST);
    		CfgEntity entity = coreHelper.getEntityByTypeAndName(sessionKey, type.getId(), instanceName);
    		dbType = coreHelper.getDBType(sessionKey, entity);
    	}
    	catch (RemoteException remoteExc)
        {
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
		// Copies only the four identity fields. Types, credentials and array details come from
		// extractEntityParameters.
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
    	// Skipped entirely while the core reports repopulating or prepopulating, so the entity
    	// keeps its earlier model, firmware and pool details. Otherwise model and firmware start
    	// as "No Active Managers" and are replaced by the first returned value unless it is
    	// "Not_Supported".
    	if(!coreHelper.isRepopulating(sessionKey))
    	{
    		if(!coreHelper.isPrepopulating(sessionKey))
    		{
    		
    			List<ArrayAttribute> attrList = new ArrayList<ArrayAttribute>();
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
    				
    				// Only element 0 of each attribute list is used. "Not_Supported" is compared
    				// ignoring case and leaves the default in place.
    				if ((arrayAttributes.get(ArrayAttribute.MODEL) != null)&& 
    					(arrayAttributes.get(ArrayAttribute.MODEL)).size()>0)
    				{
    				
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
    			
    			// Worked cases: a model list [""] sets an empty model, which this line turns back
    			// into "No Active Managers"; a model of exactly "ARRAY NOT MANAGED" is replaced
    			// the same way, but the comparison is case-sensitive.
    			if (arrEntity.getModelNumber() == null || arrEntity.getModelNumber().isEmpty() || arrEntity.getModelNumber().equals("ARRAY NOT MANAGED"))
    				arrEntity.setModelNumber("No Active Managers");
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
    				
    				poolNameMap.put(id, name);
    				poolAccessMap.put(id, access);
    				
    			}
    			// With no pools, the entity's earlier pool maps are left as they were, not
    			// cleared.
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

    /**
     * Extracts the parameters of a configuration entity into the given entity.
     */
    private void extractEntityParameters(final CfgEntity cfgEntity, final Entity tmpTreeEntity, final String sessionKey,
            final Map<CfgEntity, Entity> cfgEntityMap) throws NotAuthenticatedException, RemoteException {

        // Fills one GUI entity from its configuration entity, chosen by the entity type name.
        // Servers get host and admin credentials; instances get their SID and the details of their
        // central and database instances; managers and arrays get GUI and query types from "Array
        // Type", then connection or identity fields. Passwords are decrypted with the shared
        // Encryptor, and a decryption failure leaves the password unchanged. CfgExceptions are
        // logged and end extraction for this entity; remote and authentication failures are
        // rethrown.
        CfgEntityType cfgEntityType = null;
        List<CfgEntityParameter> cfgEntityParameters = null;

        try {
            // Extract EntityParameters.
            cfgEntityParameters = coreHelper.getEntityParameters(sessionKey, cfgEntity.getId());

            // Get the Entity Type from CoreServices.
            cfgEntityType = coreHelper.getEntityType(sessionKey, cfgEntity.getEntityTypeId());

            // If the configuration item is a Server
            if (cfgEntityType.getName().equalsIgnoreCase(ENTITY_CFG_TYPE_SERVER)) {

                // Server entities always get ENTITY_GUI_TYPE_SERVER. Instance entities get their
                // GUI type only inside getCiEntityParameters, from the kind of host their central
                // instance runs on.
                tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_SERVER);
                tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_SERVER);

                for (CfgEntityParameter eParm : cfgEntityParameters) {

                    CfgEntityTypeParameter entityTypeParm = coreHelper.getEntityTypeParameter(sessionKey, eParm.getTypeId());

                    if (entityTypeParm.getName().equalsIgnoreCase("HostName")) {
                        // Only the first value of each parameter is read.
                        tmpTreeEntity.setHostName((String) (eParm.getValues().get(0)));

                    } else if (entityTypeParm.getName().equalsIgnoreCase("Admin Username")) {
                        tmpTreeEntity.setLoginName((String) (eParm.getValues().get(0)));

                    } else if (entityTypeParm.getName().equalsIgnoreCase("Admin Password")) {

                        // Decrypt the password.
                        try {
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

                    // The instance's own SID goes to sourceSapSid. The central instance's SID
                    // parameter is passed over in getCiEntityParameters.
                    if (entityTypeParm.getName().equalsIgnoreCase("SID")) {
                        tmpTreeEntity.setSourceSapSid((String) eParm.getValues().get(0));

                    } else if (entityTypeParm.getName().equalsIgnoreCase("SAP central instance")) {
                        // Only the first referenced entity is used.
                        getCiEntityParameters(eParm.getEntities().get(0), tmpTreeEntity, sessionKey);

                    } else if (entityTypeParm.getName().equalsIgnoreCase("SAP database instance")) {
                        getDbiEntityParameters(eParm.getEntities().get(0), tmpTreeEntity, sessionKey);
                    }
                }
            }

            else if (cfgEntityType.getName().equalsIgnoreCase("Storage Array Manager")) {

                // A missing "Array Type" parameter skips the switch, so the entity keeps any
                // earlier GUI and query types, and the loop below still reads its host and
                // credentials. A type with no case here, such as ArrayType.HP_MSA, returns before
                // any field is read.
                CfgEntityParameter arrayTypeParm = coreHelper.getEntityParameter(sessionKey, cfgEntity, "Array Type");
                if (arrayTypeParm != null) {
                    final ArrayType arrayType = ArrayType.valueOf((String) arrayTypeParm.getValues().get(0));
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
                    default:
                        return;

                    }
                }

                for (CfgEntityParameter eParm : cfgEntityParameters) {

                    CfgEntityTypeParameter entityTypeParm = coreHelper.getEntityTypeParameter(sessionKey, eParm.getTypeId());

                    // Manager parameters are named "Host Name", "Login Name" and "Password", while
                    // server parameters are "HostName", "Admin Username" and "Admin Password".
                    // Both write hostName, loginName and loginPassword.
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

                // Unlike managers, arrays read "Array Type" without a null check, and this switch
                // also covers HP_MSA.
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

                    if (entityTypeParm.getName().equalsIgnoreCase("Display Name")) {
                        tmpTreeEntity.setDisplayName((String) (eParm.getValues().get(0)));

                    } else if (entityTypeParm.getName().equalsIgnoreCase("Unique Identifier")) {
                        tmpTreeEntity.setWWN((String) (eParm.getValues().get(0)));

                    } else if (entityTypeParm.getName().equalsIgnoreCase("Managing Servers")) {
                        // Managing servers are linked both ways. Each one found in cfgEntityMap
                        // joins this array's CV server list, and this array's display name is
                        // added once to that server's selected array names. The name used is the
                        // one already on the entity, so it is current only if "Display Name" came
                        // earlier in this parameter list or an earlier extraction set it. Servers
                        // not in cfgEntityMap are skipped.
                        final List<CfgEntity> mgSvrEntities = eParm.getEntities();
                        final List<Entity> managingServers = new ArrayList<Entity>();
                        for (int i = 0; i < mgSvrEntities.size(); i++) {
                            final Entity managingServer = cfgEntityMap.get(mgSvrEntities.get(i));
                            if (managingServer != null) {
                                if (managingServer.getSelectedArrayNames() == null) {
                                    managingServer.setSelectedArrayNames(new ArrayList<String>());
                                }
                                if (!managingServer.getSelectedArrayNames().contains(tmpTreeEntity.getDisplayName())) {
                                    managingServer.getSelectedArrayNames().add(tmpTreeEntity.getDisplayName());
                                }
                                managingServers.add(managingServer);
                            }
                        }
                        tmpTreeEntity.setCVServer(managingServers);
                    }
                }

                // Only the SI product queries array attributes and storage pools, which adds more
                // core calls for every array entity extracted.
                if (product.equals(productSI)) {
                    getArrayAttributes(sessionKey, tmpTreeEntity);

                }
            }

        } catch (final RemoteException e) {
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
            LoggingHelper.logException(Severity.ERROR, "CfgInvalidIdentifierException: In MainLogic.extractEntityParameters()",
                    "CfgInvalidIdentifierException: In MainLogic.extractEntityParameters() at cfgFactory access calls.", e);
            // An invalid identifier ends extraction of this entity but not the caller's loop, so
            // getEntities still lists the entity with whatever fields were set.
            e.printStackTrace();

        } catch (final CfgException e) {
            LoggingHelper.logException(Severity.ERROR, "CfgException: In MainLogic.extractEntityParameters()",
                    "CfgException: In MainLogic.extractEntityParameters() at cfgFactory access calls.", e);
            e.printStackTrace();
        }
    }

    /**
     * Reads the central instance entity. Its "Host" parameter decides between the physical and
     * virtual host GUI types and hands off to the matching reader, and its admin credentials go to
     * the source admin fields. A null cfgEntity does nothing, and host type names other than
     * "Physical Host" and "Virtual Host" leave the GUI and query types unchanged.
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
                        // Only the first host entity referenced by the "Host" parameter is used,
                        // and its type is looked up in the core.
                        final CfgEntity ciSapEntity = eParm.getEntities().get(0);
                        // get the type of the entity
                        final CfgEntityType ciSapEntityType = coreHelper.getEntityType(sessionKey, ciSapEntity.getEntityTypeId());

                        if (ciSapEntityType.getName().equalsIgnoreCase("Physical Host")) {
                            tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_SAP_INST_PH);
                            tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_SAP_INST_PH);
                            getPhEntityParameters(ciSapEntity, tmpTreeEntity, sessionKey);
                        } else if (ciSapEntityType.getName().equalsIgnoreCase("Virtual Host")) {
                            tmpTreeEntity.setGuiEntityType(ENTITY_GUI_TYPE_SAP_INST_VH);
                            tmpTreeEntity.setQueryType(ENTITY_QUERY_TYPE_SAP_INST_VH);
                            getVhEntityParameters(ciSapEntity, tmpTreeEntity, sessionKey);
                        }
                    } else if (entityTypeParm.getName().equalsIgnoreCase("SID")) {
                        // do nothing for now.
                    } else if (entityTypeParm.getName().equalsIgnoreCase("Admin Username")) {
                        tmpTreeEntity.setSourceSapAdminUserName(((String) eParm.getValues().get(0)));

                    } else if (entityTypeParm.getName().equalsIgnoreCase("Admin Password")) {
                        // Decrypt the password.
                        try {
                            tmpTreeEntity.setSourceSapAdminPassword(Encryptor.getInstance().decrypt((String) eParm.getValues().get(0)));
                        } catch (final Exception e) {
                            LoggingHelper.logException(Severity.ERROR, "Exception: Error Decrypting SAP Admin Password.",
                                    "Exception: Error Decrypting SAP Admin Password in MainLogic.getCiEntityParameters() at decrypt() call", e);
                            e.printStackTrace();
                        }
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
                        // The physical server name is the host entity's own name, not the value of
                        // its "HostName" parameter, and it is set only when that parameter exists.
                        // Credentials come from the central instance instead.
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
                        // Unlike the physical case, the virtual server name is the first value of
                        // the "HostName" parameter.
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

    private void getDbiEntityParameters(final CfgEntity cfgEntity, final Entity tmpTreeEntity, final String sessionKey) throws NotAuthenticatedException,
            RemoteException {
        try {
            List<CfgEntityParameter> cfgEntityParameters = null;
            if (cfgEntity != null) {
                // Extract EntityParameters.
                cfgEntityParameters = coreHelper.getEntityParameters(sessionKey, cfgEntity.getId());

                for (CfgEntityParameter eParm : cfgEntityParameters) {
                    final CfgEntityTypeParameter entityTypeParm = coreHelper.getEntityTypeParameter(sessionKey, eParm.getTypeId());

                    // Only "Database" is followed; "Host" has an empty branch, so the database
                    // instance's host is not read.
                    if (entityTypeParm.getName().equalsIgnoreCase("Database")) {
                        // Only the first entity linked to Database is used.
                        getDbEntityParameters(eParm.getEntities().get(0), tmpTreeEntity, sessionKey);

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

    /**
     * This method is is used to get parameters of the CfgEntity object.
     *
     * @param cfgEntity  The configuration entity.
     * @param dbEntity   The Database entity
     * @param sessionKey The session key.
     * @throws NotAuthenticatedException the not authenticated exception
     * @throws RemoteException           the remote exception
     */
    private void getDbEntityParameters(CfgEntity cfgEntity, Entity dbEntity,
            String sessionKey) throws NotAuthenticatedException,
            RemoteException {
        // Reads database credentials and type into the same GUI entity. "Host" and "DBID" are
        // skipped, and each recognised name ends with continue, so only one block handles each
        // parameter. SA username and password may have no values, and then the fields are set to
        // empty strings rather than read.
        try {
            if (cfgEntity != null) {
                for (CfgEntityParameter cfgEntityParameter : coreHelper
                        .getEntityParameters(sessionKey, cfgEntity.getId())) {
                    String cfgEntityTypeParaName = coreHelper
                            .getEntityTypeParameter(sessionKey,
                                    cfgEntityParameter.getTypeId())
                            .getName();
                    if (cfgEntityTypeParaName.equalsIgnoreCase("Host")
                            || cfgEntityTypeParaName.equalsIgnoreCase("DBID")) {

                        continue;
                    }

                    if (cfgEntityTypeParaName
                            .equalsIgnoreCase("Admin Username")) {
                        dbEntity.setSourceDbaUserName((String) cfgEntityParameter
                                .getValues().get(0));
                        continue;
                    }

                    if (cfgEntityTypeParaName
                            .equalsIgnoreCase("Admin Password")) {
                        try {
                            dbEntity.setSourceDbaPassword(Encryptor.getInstance().decrypt((String) cfgEntityParameter
                                    .getValues().get(0)));
                        } catch (final Exception e) {
                            LoggingHelper.logException(Severity.ERROR, "Exception: Error Decrypting DBA Password.",
                                    "Exception: Error Decrypting DBA Password in MainLogic.getDbEntityParameters() at decrypt() call", e);
                            e.printStackTrace();
                        }
                        continue;
                    }
                    if (cfgEntityTypeParaName
                            .equalsIgnoreCase("Database Type")) {
                        String databaseTypeValue = (String) cfgEntityParameter
                                .getValues().get(0);
                        // The value is compared with the toString of ORACLE, SAP_DB, MYSQL and
                        // MSSQL. Any other value leaves the type as it was, and as long as the
                        // four strings differ at most one test matches.
                        if (databaseTypeValue
                                .equals(DatabaseType.ORACLE.toString()))
                            dbEntity.setDatabaseType(DatabaseType.ORACLE);
                        else if (databaseTypeValue
                                .equals(DatabaseType.SAP_DB.toString()))
                            dbEntity.setDatabaseType(DatabaseType.SAP_DB);
                        if (databaseTypeValue.equals(DatabaseType.MYSQL
                                .toString()))
                            dbEntity.setDatabaseType(DatabaseType.MYSQL);
                        if (databaseTypeValue.equals(DatabaseType.MSSQL
                                .toString()))
                            dbEntity.setDatabaseType(DatabaseType.MSSQL);
                        continue;
                    }
                    if (cfgEntityTypeParaName
                            .equalsIgnoreCase("SA Username")) {
                        if (cfgEntityParameter.getValues().size() > 0)
                            dbEntity.setSaUsername((String) cfgEntityParameter
                                    .getValues().get(0));
                        else
                            dbEntity.setSaUsername("");
                        continue;
                    }
                    if (cfgEntityTypeParaName
                            .equalsIgnoreCase("SA Password")) {
                        if (cfgEntityParameter.getValues().size() > 0) {
                            try {
                                dbEntity.setSaPassword(Encryptor.getInstance().decrypt((String) cfgEntityParameter
                                        .getValues().get(0)));
                            } catch (final Exception e) {
                                LoggingHelper.logException(Severity.ERROR, "Exception: Error Decrypting SA Password.",
                                        "Exception: Error Decrypting SA Password in MainLogic.getDbEntityParameters() at decrypt() call", e);
                                e.printStackTrace();
                            }
                        } else
                            dbEntity.setSaPassword("");
                        continue;
                    }
                }
            }
        } catch (RemoteException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "RemoteException: In MainLogic.getDbEntityParameters()",
                            "RemoteException: In MainLogic.getDbEntityParameters() at cfgFactory access calls.",
                            e);
            e.printStackTrace();
            throw e;
        } catch (NotAuthenticatedException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "NotAuthenticatedException: In MainLogic.getDbEntityParameters()",
                            "NotAuthenticatedException: Invalid session key in MainLogic.getDbEntityParameters() at cfgFactory access calls.",
                            e);
            e.printStackTrace();
            throw e;
        } catch (CfgInvalidIdentifierException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "CfgInvalidIdentifierException: In MainLogic.getDbEntityParameters()",
                            "CfgInvalidIdentifierException: In MainLogic.getDbEntityParameters() at cfgFactory access calls.",
                            e);
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------------
    // operations
    // ------------------------------------------------------------------------

    /**
     * Adds a configuration entry to the CI.
     *
     * @param entity     the entity
     * @param sessionKey The session key
     * @param entities   the entities
     * @throws RemoteException           the remote exception
     * @throws NotAuthenticatedException the not authenticated exception
     * @throws CfgException              the cfg exception
     * @throws GuiException              the gui exception
     * @throws NotUniqueException        the not unique exception
     */
    protected void addCfgEntity(Entity entity, String sessionKey,
            List<Entity> entities)
            throws RemoteException, NotAuthenticatedException, CfgException,
            GuiException,
            NotUniqueException {
        // Adds a GUI entity to the configuration store. The query is chosen from the entity's GUI
        // and query types, the parameters are built from its fields, and the core creates the
        // entity. On success the entity is marked SUCCEEDED, takes the new id and is appended to
        // entities. A null result marks it FAILED and raises GuiException. Every CfgException also
        // marks it FAILED before being rethrown, and other exceptions are logged and wrapped in a
        // GuiException.
        try {
            CfgQuery query = getQuery(entity, sessionKey);
            Map<CfgQueryParameter, List<Object>> params = constructQueryParametersMap(
                    entity, query, sessionKey);
            // Name and description are sent as entered; the new id comes back from the core.
            CfgEntity cfgEntity = coreHelper.addEntity(sessionKey,
                    entity.getName(), entity.getDescription(), query, params);

            if (cfgEntity == null) {
                entity.setStatus(Entity.EntityStatus.FAILED);
                LoggingHelper
                        .log(Severity.ERROR,
                                "GuiException: In MainLogic.addCfgEntity().",
                                "GuiException:I In MainLogic.addCfgEntity()entity not added ",
                                null);
                throw new GuiException();
            } else {
                entity.setStatus(Entity.EntityStatus.SUCCEEDED);
                entity.setId(cfgEntity.getId());
                entities.add(entity);
            }
        } catch (RemoteException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "RemoteException: In MainLogic.addCfgEntity()",
                            "RemoteException: In MainLogic.addCfgEntity() at cfgFactory access calls.",
                            e);
            throw e;
        } catch (NotAuthenticatedException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "NotAuthenticatedException: In MainLogic.addCfgEntity()",
                            "NotAuthenticatedException: Invalid session key in MainLogic.addCfgEntity() at cfgFactory access calls.",
                            e);
            throw e;
        } catch (CfgException e) {
            entity.setStatus(Entity.EntityStatus.FAILED);
            if (e instanceof CfgInvalidEntityParametersException) {
                LoggingHelper
                        .logException(
                                Severity.ERROR,
                                "CfgInvalidEntityParametersException: In MainLogic.addCfgEntity()",
                                "CfgInvalidEntityParametersException: In MainLogic.addCfgEntity() at cfgFactory access calls.",
                                e);
                throw e;
            } else {
                LoggingHelper
                        .logException(
                                Severity.ERROR,
                                "CfgException: In MainLogic.addCfgEntity()",
                                "CfgException: In MainLogic.addCfgEntity() at cfgFactory access calls.",
                                e);
                throw e;
            }
        } catch (NotUniqueException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "NotUniqueException: In MainLogic.addCfgEntity()",
                            "NotUniqueException: In MainLogic.addCfgEntity() at cfgFactory access calls.",
                            e);
            throw e;
        } catch (Exception e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "GuiException: In MainLogic.addCfgEntity()",
                            "GuiException: In MainLogic.addCfgEntity() at cfgFactory access calls.",
                            e);
            throw new GuiException(e);
        }
    }

    /**
     * Modify cfg entity.
     *
     * @param entity     the entity
     * @param sessionKey the session key
     * @throws RemoteException           the remote exception
     * @throws NotAuthenticatedException the not authenticated exception
     * @throws CfgException              the cfg exception
     * @throws GuiException              the gui exception
     * @throws NotUniqueException        the not unique exception
     */
    protected void modifyCfgEntity(Entity entity, String sessionKey)
            throws RemoteException, NotAuthenticatedException, CfgException,
            GuiException,
            NotUniqueException {
        try {
            CfgQuery query = getQuery(entity, sessionKey);
            Map<CfgQueryParameter, List<Object>> params = constructQueryParametersMap(
                    entity, query, sessionKey);
            // The entity's timestamp is sent with the change. On success it is replaced by the
            // core's new timestamp, so a following modify of the same entity sends the current
            // value.
            CfgEntity cfgEntity = coreHelper.modifyEntity(sessionKey,
                    entity.getId(), entity.getName(), entity.getDescription(),
                    query, params, entity.getTimestamp());
            if (cfgEntity == null) {
                entity.setStatus(Entity.EntityStatus.FAILED);
                LoggingHelper
                        .log(Severity.ERROR,
                                "GuiException: In MainLogic.addCfgEntity()",
                                "GuiException: In MainLogic.addCfgEntity() at cfgFactory access calls.",
                                null);
                throw new GuiException();
            } else {
                entity.setStatus(Entity.EntityStatus.SUCCEEDED);
                entity.setTimestamp(cfgEntity.getTimestamp());
            }

        } catch (RemoteException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "RemoteException: In MainLogic.modifyCfgEntity()",
                            "RemoteException: In MainLogic.modifyCfgEntity() at cfgFactory access calls.",
                            e);
            throw e;
        } catch (NotAuthenticatedException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "NotAuthenticatedException: In MainLogic.modifyCfgEntity()",
                            "NotAuthenticatedException: Invalid session key in MainLogic.modifyCfgEntity() at cfgFactory access calls.",
                            e);
            throw e;
        } catch (CfgException e) {
            entity.setStatus(Entity.EntityStatus.FAILED);
            if (e instanceof CfgInvalidEntityParametersException) {
                LoggingHelper
                        .logException(
                                Severity.ERROR,
                                "CfgInvalidEntityParametersException: In MainLogic.modifyCfgEntity()",
                                "CfgInvalidEntityParametersException: In MainLogic.modifyCfgEntity() at cfgFactory access calls.",
                                e);
                throw e;
            } else {
                LoggingHelper
                        .logException(
                                Severity.ERROR,
                                "CfgException: In MainLogic.modifyCfgEntity()",
                                "CfgException: In MainLogic.modifyCfgEntity() at cfgFactory access calls.",
                                e);
                throw e;
            }
        } catch (NotUniqueException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "NotUniqueException: In MainLogic.modifyCfgEntity()",
                            "NotUniqueException: In MainLogic.modifyCfgEntity() at cfgFactory access calls.",
                            e);
            throw e;
        } catch (Exception e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "GuiException: In MainLogic.modifyCfgEntity()",
                            "GuiException: In MainLogic.modifyCfgEntity() at cfgFactory access calls.",
                            e);
            throw new GuiException(e);
        }
    }

    /**
     * Builds the query-parameter map for addCfgEntity and modifyCfgEntity. The core lists the
     * parameters the query accepts, and each GUI type branch has a fixed set of names it can fill;
     * an accepted name the branch does not know raises GuiException and aborts the add or modify.
     * GUI types with no branch, such as the array manager server types, produce an empty map.
     * Passwords are encrypted from the entity's clear-text fields.
     */
    private Map<CfgQueryParameter, List<Object>> constructQueryParametersMap(
            Entity mainEntityObj,
            CfgQuery queryObj,
            String authID)
            throws NotAuthenticatedException,
            GuiException,
            RemoteException

    {
        Map<CfgQueryParameter, List<Object>> queryParameters =
                new HashMap<CfgQueryParameter, List<Object>>();

        try
        {
            List<CfgQueryParameter> queryParametersAccepted =
                    coreHelper.getQueryParameters(authID, queryObj);

            //this processing is based on the type of entitiy get into this method.
            if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(
                    ENTITY_GUI_TYPE_SERVER)) // Server
            {
                // Server entities send host name, admin username and the encrypted admin password,
                // each as a one-element list.
                String dummyValue = "";

                Iterator<CfgQueryParameter> iter =
                        queryParametersAccepted.iterator();
                CfgQueryParameter queryParameter = null;
                while (iter.hasNext())
                {
                    queryParameter = iter.next();

                    if (queryParameter.getName().equalsIgnoreCase("HostName"))
                    {
                        dummyValue = mainEntityObj.getHostName();
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(dummyValue);
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Admin Username"))
                    {
                        dummyValue = mainEntityObj.getLoginName();
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(dummyValue);
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Admin password"))
                    {
                        dummyValue = "";
                        List<Object> valueList = new ArrayList<Object>();
                        try
                        {
                            dummyValue = mainEntityObj.getLoginPassword();
                            valueList.add(Encryptor.getInstance().encrypt(
                                    dummyValue));
                        }
                        catch (Exception e)
                        {
                            // An encryption failure is logged and the parameter is still sent,
                            // with an empty value list.
                            LoggingHelper
                                    .logException(
                                            Severity.ERROR,
                                            "Exception: Admin password Error.",
                                            "Exception: Admin password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call",
                                            e);
                        }
                        queryParameters.put(queryParameter, valueList);
                    }
                    else
                    {
                        String usrString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName();
                        String logString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName()
                                        + "in MainLogic.constructQueryParametersMap() ";
                        LoggingHelper.log(Severity.ERROR, usrString, logString,
                                null);
                        throw new GuiException(usrString);
                    }
                }
            }
            else if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(
                    ENTITY_GUI_TYPE_SAP_INST_PH))
            {
                Iterator<CfgQueryParameter> iter =
                        queryParametersAccepted.iterator();
                CfgQueryParameter queryParameter = null;
                while (iter.hasNext())
                {
                    queryParameter = iter.next();

                    if (queryParameter.getName().equalsIgnoreCase("SAP SID"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj.getSourceSapSid());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP admin username"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj.getSourceSapAdminUserName());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP admin password"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        try
                        {
                            valueList.add(Encryptor.getInstance().encrypt(
                                    mainEntityObj.getSourceSapAdminPassword()));
                        }
                        catch (Exception e)
                        {
                            LoggingHelper.logException(Severity.ERROR,
                                    "Exception: Admin password Error.",
                                    "Exception: Admin password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call", e);
                        }
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP CI host"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        // The CI host is sent as the CfgEntity found by getCiServer, which is null
                        // when no server name matches.
                        valueList.add(getCiServer(mainEntityObj, authID));
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP DBA username"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj.getSourceDbaUserName());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP DBA password"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        try
                        {
                            valueList.add(Encryptor.getInstance().encrypt(
                                    mainEntityObj.getSourceDbaPassword()));
                        }
                        catch (Exception e)
                        {
                            LoggingHelper.logException(Severity.ERROR,
                                                       "Exception: SAP DBA password Error.",
                                                       "Exception: SAP DBA password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call",
                                                       e);
                        }
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Database Type"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        // getDatabaseType must be set, since toString is called on it.
                        valueList.add(mainEntityObj.getDatabaseType()
                                .toString());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "DB SA username"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj.getSaUsername());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "DB SA password"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        try
                        {
                            valueList.add(Encryptor.getInstance().encrypt(
                                    mainEntityObj.getSaPassword()));
                        }
                        catch (Exception e)
                        {
                            LoggingHelper.logException(
                                    Severity.ERROR,
                                    "Exception: Sa password Error.",
                                    "Exception: Sa password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call",
                                    e);
                        }
                        queryParameters.put(queryParameter, valueList);
                    }
                    else
                    {
                        String usrString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName();
                        String logString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName()
                                        + "in MainLogic.constructQueryParametersMap() ";
                        LoggingHelper.log(Severity.ERROR, usrString, logString,
                                null);
                        throw new GuiException(usrString);
                    }
                }
            }
            else if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(
                    ENTITY_GUI_TYPE_SAP_INST_VH))
            {
                // The virtual-host branch matches the physical one, except that it sends the
                // virtual host name as a string under "SAP CI virtual hostname" instead of a host
                // entity under "SAP CI host".
                Iterator<CfgQueryParameter> iter =
                        queryParametersAccepted.iterator();
                CfgQueryParameter queryParameter = null;
                while (iter.hasNext())
                {
                    queryParameter = iter.next();

                    if (queryParameter.getName().equalsIgnoreCase("SAP SID"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj.getSourceSapSid());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP admin username"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj.getSourceSapAdminUserName());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP admin password"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        try
                        {
                            valueList.add(Encryptor.getInstance().encrypt(mainEntityObj.getSourceSapAdminPassword()));
                        }
                        catch (Exception e)
                        {
                            LoggingHelper.logException(Severity.ERROR,
                                    "Exception: SAP admin password Error.",
                                    "Exception: SAP admin password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call", e);
                        }
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP CI virtual hostname"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj
                                .getSourceSapCiVirtualServerName());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP DBA username"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj.getSourceDbaUserName());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP DBA password"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        try
                        {
                            valueList.add(Encryptor.getInstance().encrypt(mainEntityObj.getSourceDbaPassword()));
                        }
                        catch (Exception e)
                        {
                            LoggingHelper.logException(Severity.ERROR,
                                    "Exception: SAP DBA password Error.",
                                    "Exception: SAP DBA password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call", e);
                        }
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Database Type"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj.getDatabaseType()
                                .toString());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "DB SA username"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj.getSaUsername());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "DB SA password"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        try
                        {
                            valueList.add(Encryptor.getInstance().encrypt(
                                    mainEntityObj.getSaPassword()));
                        }
                        catch (Exception e)
                        {
                            LoggingHelper.logException(
                                    Severity.ERROR,
                                    "Exception: Sa password Error.",
                                    "Exception: Sa password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call",
                                    e);
                        }
                        queryParameters.put(queryParameter, valueList);
                    }
                    else
                    {
                        String usrString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName();
                        String logString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName()
                                        + "in MainLogic.constructQueryParametersMap() ";
                        LoggingHelper.log(Severity.ERROR, usrString, logString,
                                null);
                        throw new GuiException(usrString);
                    }
                }
            }
            else if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(
                    ENTITY_GUI_TYPE_CV_EVA))
            {
                // The CV branch sends host name, login name and the encrypted password.
                String dummyValue = "";

                Iterator<CfgQueryParameter> iter =
                        queryParametersAccepted.iterator();
                CfgQueryParameter queryParameter = null;
                while (iter.hasNext())
                {
                    queryParameter = iter.next();

                    if (queryParameter.getName()
                            .equalsIgnoreCase("Host Name"))
                    {
                        dummyValue = mainEntityObj.getHostName();
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(dummyValue);
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Login Name"))
                    {
                        dummyValue = mainEntityObj.getLoginName();
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(dummyValue);
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Password"))
                    {
                        dummyValue = "";
                        List<Object> valueList = new ArrayList<Object>();
                        try
                        {
                            dummyValue = mainEntityObj.getLoginPassword();
                            valueList.add(Encryptor.getInstance().encrypt(
                                    dummyValue));
                        }
                        catch (Exception e)
                        {
                            LoggingHelper.logException(Severity.ERROR,
                                    "Exception: Password Error.",
                                    "Exception: Password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call", e);
                        }
                        queryParameters.put(queryParameter, valueList);
                    }
                    else
                    {
                        String usrString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName();
                        String logString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName()
                                        + "in MainLogic.constructQueryParametersMap() ";
                        LoggingHelper.log(Severity.ERROR, usrString, logString,
                                null);
                        throw new GuiException(usrString);
                    }
                }
            }
            else if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(
                    ENTITY_GUI_TYPE_EVA_ARRAY)) // EVA Array
            {
                String dummyValue = "";

                Iterator<CfgQueryParameter> iter =
                        queryParametersAccepted.iterator();
                CfgQueryParameter queryParameter = null;
                while (iter.hasNext())
                {
                    queryParameter = iter.next();

                    if (queryParameter.getName().equalsIgnoreCase(
                            "Display Name"))
                    {
                        dummyValue = mainEntityObj.getDisplayName();
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(dummyValue);
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Unique Identifier"))
                    {
                        dummyValue = mainEntityObj.getWWN();
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(dummyValue);
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Managing Servers"))
                    {
                        // Managing servers are sent as CfgEntity objects fetched from the core by
                        // each GUI server's id, so they are the core's current copies. With no CV
                        // servers the value list is empty but still sent.
                        Entity tmpEntity = null;
                        List<Object> value = new ArrayList<Object>();
                        List<Object> managingServers = new ArrayList<Object>();
                        if (mainEntityObj.getCVServer() != null)
                            for (int i = 0; i < mainEntityObj.getCVServer()
                                    .size(); i++)
                            {
                                tmpEntity = mainEntityObj.getCVServer().get(i);
                                managingServers.add(coreHelper.getEntity(authID,
                                        tmpEntity.getId()));
                            }

                        value.addAll(managingServers);
                        queryParameters.put(queryParameter, value);
                    }
                    else
                    {
                        String usrString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName();
                        String logString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName()
                                        + "in MainLogic.constructQueryParametersMap() ";
                        LoggingHelper.log(Severity.ERROR, usrString, logString,
                                null);
                        throw new GuiException(usrString);
                    }
                }
            }
            else if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(
                    ENTITY_GUI_TYPE_XP_ARRAY))
            {
                String dummyValue = "";

                Iterator<CfgQueryParameter> iter =
                        queryParametersAccepted.iterator();
                CfgQueryParameter queryParameter = null;
                while (iter.hasNext())
                {
                    queryParameter = iter.next();

                    if (queryParameter.getName().equalsIgnoreCase(
                            "Display Name"))
                    {
                        dummyValue = mainEntityObj.getDisplayName();
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(dummyValue);
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Unique Identifier"))
                    {
                        dummyValue = mainEntityObj.getWWN();
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(dummyValue);
                        queryParameters.put(queryParameter, valueList);
                    }

                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Host Name"))
                    {
                        // For XP arrays the host, login and password parameters are optional: a
                        // null field leaves the parameter out of the map instead of sending null.
                        dummyValue = mainEntityObj.getHostName();
                        if (dummyValue != null)
                        {
                            List<Object> valueList = new ArrayList<Object>();
                            valueList.add(dummyValue);
                            queryParameters.put(queryParameter, valueList);
                        }

                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Login Name"))
                    {
                        dummyValue = mainEntityObj.getLoginName();
                        if (dummyValue != null)
                        {
                            List<Object> valueList = new ArrayList<Object>();
                            valueList.add(dummyValue);
                            queryParameters.put(queryParameter, valueList);
                        }
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Password"))
                    {
                        dummyValue = mainEntityObj.getLoginPassword();
                        if (dummyValue != null)
                        {
                            List<Object> valueList = new ArrayList<Object>();

                            try
                            {
                                dummyValue = mainEntityObj.getLoginPassword();
                                valueList.add(Encryptor.getInstance().encrypt(
                                        dummyValue));

                            }
                            catch (Exception e)
                            {
                                LoggingHelper.logException(Severity.ERROR,
                                        "Exception: Password Error.",
                                        "Exception: Password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call", e);
                            }

                            queryParameters.put(queryParameter, valueList);
                        }
                    }

                    else
                    {
                        String usrString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName();
                        String logString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName()
                                        + "in MainLogic.constructQueryParametersMap() ";
                        LoggingHelper.log(Severity.ERROR, usrString, logString,
                                null);
                        throw new GuiException(usrString);
                    }
                }
            }
            else
                if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(ENTITY_GUI_TYPE_P9000_ARRAY)) // P9000 Array
                {
                    // P9000 arrays follow the XP rules: display name and identifier are always
                    // sent, host, login and password only when not null.
                    String dummyValue = "";

                    Iterator<CfgQueryParameter> iter = queryParametersAccepted.iterator();
                    CfgQueryParameter queryParameter = null;
                    while (iter.hasNext())
                    {
                        queryParameter = iter.next();

                        if (queryParameter.getName().equalsIgnoreCase("Display Name"))
                        {
                            dummyValue = mainEntityObj.getDisplayName();
                            List<Object> valueList = new ArrayList<Object>();
                            valueList.add(dummyValue);
                            queryParameters.put(queryParameter, valueList);
                        }
                        else
                        {
                            if (queryParameter.getName().equalsIgnoreCase("Unique Identifier"))
                            {
                                dummyValue = mainEntityObj.getWWN();
                                List<Object> valueList = new ArrayList<Object>();
                                valueList.add(dummyValue);
                                queryParameters.put(queryParameter, valueList);
                            }
                            else
                            {
                                if (queryParameter.getName().equalsIgnoreCase("Host Name"))
                                {
                                    dummyValue = mainEntityObj.getHostName();
                                    if (dummyValue != null)
                                    {
                                        List<Object> valueList = new ArrayList<Object>();
                                        valueList.add(dummyValue);
                                        queryParameters.put(queryParameter, valueList);
                                    }

                                }
                                else
                                {
                                    if (queryParameter.getName().equalsIgnoreCase("Login Name"))
                                    {
                                        dummyValue = mainEntityObj.getLoginName();
                                        if (dummyValue != null)
                                        {
                                            List<Object> valueList = new ArrayList<Object>();
                                            valueList.add(dummyValue);
                                            queryParameters.put(queryParameter, valueList);
                                        }
                                    }
                                    else
                                    {
                                        if (queryParameter.getName().equalsIgnoreCase("Password"))
                                        {
                                            dummyValue = mainEntityObj.getLoginPassword();
                                            if (dummyValue != null)
                                            {
                                                List<Object> valueList = new ArrayList<Object>();

                                                try
                                                {
                                                    dummyValue = mainEntityObj.getLoginPassword();
                                                    valueList.add(Encryptor.getInstance().encrypt(dummyValue));

                                                }
                                                catch (Exception e)
                                                {
                                                    LoggingHelper.logException(Severity.ERROR, "Exception: Password Error.",
                                                            "Exception: Password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call", e);
                                                }

                                                queryParameters.put(queryParameter, valueList);
                                            }
                                        }
                                        else
                                        {

                                            String usrString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName();
                                            String logString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName() + "in MainLogic.constructQueryParametersMap() ";
                                            LoggingHelper.log(Severity.ERROR, usrString, logString, null);
                                            throw new GuiException(usrString);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                else
                    if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(ENTITY_GUI_TYPE_LEFTHAND_ARRAY))
                    {
                        // LeftHand arrays, like the P10000 and MSA G3 branches below, send host,
                        // login and the encrypted password unconditionally.
                        String dummyValue = "";

                        Iterator<CfgQueryParameter> iter = queryParametersAccepted.iterator();
                        CfgQueryParameter queryParameter = null;
                        while (iter.hasNext())
                        {
                            queryParameter = iter.next();

                            if (queryParameter.getName().equalsIgnoreCase("Host Name"))
                            {
                                dummyValue = mainEntityObj.getHostName();
                                List<Object> valueList = new ArrayList<Object>();
                                valueList.add(dummyValue);
                                queryParameters.put(queryParameter, valueList);
                            }
                            else
                            {
                                if (queryParameter.getName().equalsIgnoreCase("Login Name"))
                                {
                                    dummyValue = mainEntityObj.getLoginName();
                                    List<Object> valueList = new ArrayList<Object>();
                                    valueList.add(dummyValue);
                                    queryParameters.put(queryParameter, valueList);
                                }
                                else
                                {
                                    if (queryParameter.getName().equalsIgnoreCase("Password"))
                                    {
                                        dummyValue = "";
                                        List<Object> valueList = new ArrayList<Object>();
                                        try
                                        {
                                            dummyValue = mainEntityObj.getLoginPassword();
                                            valueList.add(Encryptor.getInstance().encrypt(dummyValue));
                                        }
                                        catch (Exception e)
                                        {
                                            LoggingHelper.logException(Severity.ERROR, "Exception: Password Error.",
                                                    "Exception: Password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call", e);
                                        }
                                        queryParameters.put(queryParameter, valueList);
                                    }
                                    else
                                    {
                                        String usrString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName();
                                        String logString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName() + "in MainLogic.constructQueryParametersMap() ";
                                        LoggingHelper.log(Severity.ERROR, usrString, logString, null);
                                        throw new GuiException(usrString);
                                    }
                                }
                            }
                        }
                    }
                    else
                        if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(ENTITY_GUI_TYPE_P10000_ARRAY)) // P10000 Array
                        {
                            String dummyValue = "";

                            Iterator<CfgQueryParameter> iter = queryParametersAccepted.iterator();
                            CfgQueryParameter queryParameter = null;
                            while (iter.hasNext())
                            {
                                queryParameter = iter.next();

                                if (queryParameter.getName().equalsIgnoreCase("Host Name"))
                                {
                                    dummyValue = mainEntityObj.getHostName();
                                    List<Object> valueList = new ArrayList<Object>();
                                    valueList.add(dummyValue);
                                    queryParameters.put(queryParameter, valueList);
                                }
                                else
                                {
                                    if (queryParameter.getName().equalsIgnoreCase("Login Name"))
                                    {
                                        dummyValue = mainEntityObj.getLoginName();
                                        List<Object> valueList = new ArrayList<Object>();
                                        valueList.add(dummyValue);
                                        queryParameters.put(queryParameter, valueList);
                                    }
                                    else
                                    {
                                        if (queryParameter.getName().equalsIgnoreCase("Password"))
                                        {
                                            dummyValue = "";
                                            List<Object> valueList = new ArrayList<Object>();
                                            try
                                            {
                                                dummyValue = mainEntityObj.getLoginPassword();
                                                valueList.add(Encryptor.getInstance().encrypt(dummyValue));
                                            }
                                            catch (Exception e)
                                            {
                                                LoggingHelper.logException(Severity.ERROR, "Exception: Password Error.",
                                                        "Exception: Password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call", e);
                                            }
                                            queryParameters.put(queryParameter, valueList);
                                        }
                                        else
                                        {
                                            String usrString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName();
                                            String logString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName() + "in MainLogic.constructQueryParametersMap() ";
                                            LoggingHelper.log(Severity.ERROR, usrString, logString, null);
                                            throw new GuiException(usrString);
                                        }

                                    }
                                }
                            }
                        }
                        else
                            if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(ENTITY_GUI_TYPE_MSA_ARRAY))
                            {
                                // MSA arrays accept only "Display Name" and "Unique Identifier"; a
                                // query that also lists connection parameters makes this branch
                                // raise GuiException.
                                String dummyValue = "";

                                Iterator<CfgQueryParameter> iter = queryParametersAccepted.iterator();
                                CfgQueryParameter queryParameter = null;
                                while (iter.hasNext())
                                {
                                    queryParameter = iter.next();

                                    if (queryParameter.getName().equalsIgnoreCase("Display Name"))
                                    {
                                        dummyValue = mainEntityObj.getDisplayName();
                                        List<Object> valueList = new ArrayList<Object>();
                                        valueList.add(dummyValue);
                                        queryParameters.put(queryParameter, valueList);
                                    }
                                    else
                                    {
                                        if (queryParameter.getName().equalsIgnoreCase("Unique Identifier"))
                                        {
                                            dummyValue = mainEntityObj.getWWN();
                                            List<Object> valueList = new ArrayList<Object>();
                                            valueList.add(dummyValue);
                                            queryParameters.put(queryParameter, valueList);
                                        }
                                        else
                                        {

                                            String usrString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName();
                                            String logString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName() + "in MainLogic.constructQueryParametersMap() ";
                                            LoggingHelper.log(Severity.ERROR, usrString, logString, null);
                                            throw new GuiException(usrString);
                                        }

                                    }
                                }
                            }
                            else
                                if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(ENTITY_GUI_TYPE_MSA_G3_ARRAY)) // MSA G3 Array
                                {
                                    String dummyValue = "";

                                    Iterator<CfgQueryParameter> iter = queryParametersAccepted.iterator();
                                    CfgQueryParameter queryParameter = null;
                                    while (iter.hasNext())
                                    {
                                        queryParameter = iter.next();

                                        if (queryParameter.getName().equalsIgnoreCase("Host Name"))
                                        {
                                            dummyValue = mainEntityObj.getHostName();
                                            List<Object> valueList = new ArrayList<Object>();
                                            valueList.add(dummyValue);
                                            queryParameters.put(queryParameter, valueList);
                                        }
                                        else
                                        {
                                            if (queryParameter.getName().equalsIgnoreCase("Login Name"))
                                            {
                                                dummyValue = mainEntityObj.getLoginName();
                                                List<Object> valueList = new ArrayList<Object>();
                                                valueList.add(dummyValue);
                                                queryParameters.put(queryParameter, valueList);
                                            }
                                            else
                                            {
                                                if (queryParameter.getName().equalsIgnoreCase("Password"))
                                                {
                                                    dummyValue = "";
                                                    List<Object> valueList = new ArrayList<Object>();
                                                    try
                                                    {
                                                        dummyValue = mainEntityObj.getLoginPassword();
                                                        valueList.add(Encryptor.getInstance().encrypt(dummyValue));
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        LoggingHelper.logException(Severity.ERROR, "Exception: Password Error.",
                                                                "Exception: Password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call", e);
                                                    }
                                                    queryParameters.put(queryParameter, valueList);
                                                }
                                                else
                                                {
                                                    String usrString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName();
                                                    String logString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName() + "in MainLogic.constructQueryParametersMap() ";
                                                    LoggingHelper.log(Severity.ERROR, usrString, logString, null);
                                                    throw new GuiException(usrString);
                                                }

                                            }
                                        }
                                    }
                                }
        }
        catch (RemoteException e)
        {
            LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.constructQueryParametersMap()", "RemoteException: In MainLogic.constructQueryParametersMap() at cfgFactory.getQueryParameters access call.", e);
            e.printStackTrace();
            throw (e);
        }
        catch (NotAuthenticatedException e)
        {
            LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.constructQueryParametersMap()", "NotAuthenticatedException: Invalid sesion key in MainLogic.constructQueryParametersMap() at cfgFactory.getQueryParameters access call.", e);
            e.printStackTrace();
            throw (e);
        }
        catch (CfgException e)
        {
            LoggingHelper.logException(Severity.ERROR, "CfgException: In MainLogic.constructQueryParametersMap()", "CfgException: Invalid sesion key in MainLogic.constructQueryParametersMap() at cfgFactory.getQueryParameters access call.", e);
            e.printStackTrace();
        }

        // After a CfgException the partly built map is returned, and the caller goes on to call
        // the core with it.
        return queryParameters;
    }

    /**
     * Get the names of the entities in the given list that run on the central instance host of a given sap instance.
     * @param usePhysicalHost determines if the name of the host entity is used or the physical host
     * name looked up via the core helper
     * @param sessionKey valid session key
     */
    protected ArrayList<String> getHostServer(String sapInstance, boolean usePhysicalHost, String sessionKey, List<Entity> entities) throws NotAuthenticatedException, RemoteException {
        // Finds the host of the instance's central instance and returns the names of entities
        // whose host name equals it. The central instance is the first entity of "SAP central
        // instance", and its host the first entity of its "Host" parameter. With usePhysicalHost,
        // the host's name and stored admin credentials are passed to getPhysicalHostname;
        // otherwise the host entity's name is used. Returns null when the instance is unknown, has
        // no central instance, or an identifier is invalid, and an empty list when nothing
        // matches.
        try {
            CfgEntityType cet = coreHelper.getEntityTypeByName(sessionKey, ENTITY_CFG_TYPE_SAP_INST);
            CfgEntity ce = coreHelper.getEntityByTypeAndName(sessionKey, cet.getId(), sapInstance);
            if (ce != null) {
                List<CfgEntityParameter> entityParamArray = coreHelper.getEntityParameters(sessionKey, ce.getId());
                Iterator<CfgEntityParameter> entityParamIter = entityParamArray.iterator();
                while (entityParamIter.hasNext()) {
                    CfgEntityParameter entityParam = entityParamIter.next();
                    String paramName = coreHelper.getEntityTypeParameter(sessionKey, entityParam.getTypeId()).getName();
                    
                    if (paramName.equalsIgnoreCase("SAP central instance")) {
                        CfgEntity centralInst = entityParam.getEntities().get(0);
                        if (centralInst != null) {
                            CfgEntityParameter centralInstHostParam = coreHelper.getEntityParameter(sessionKey, centralInst, "Host");
                            CfgEntity host = centralInstHostParam.getEntities().get(0);
                            String hostName = "";
                            String adminUserName = "";
                            String adminPassword = "";

                            List<CfgEntityParameter> hostParams = coreHelper.getEntityParameters(sessionKey, host.getId());
                            Iterator<CfgEntityParameter> hostParamIter = hostParams.iterator();
                            while (hostParamIter.hasNext()) {
                                CfgEntityParameter hParam = hostParamIter.next();
                                String typeName = coreHelper.getEntityTypeParameter(sessionKey, hParam.getTypeId()).getName();

                                if (typeName.equalsIgnoreCase("HostName")) {
                                    hostName = new String((String) hParam.getValues().get(0));
                                } else if (typeName.equalsIgnoreCase("Admin Username")) {
                                    adminUserName = new String((String) hParam.getValues().get(0));
                                } else if (typeName.equalsIgnoreCase("Admin Password")) {
                                    adminPassword = new String((String) hParam.getValues().get(0));
                                }
                            }
                            String physicalHost = "";
                            if (usePhysicalHost)
                                physicalHost = coreHelper.getPhysicalHostname(sessionKey, hostName, adminUserName, adminPassword);
                            else
                                physicalHost = host.getName();

                            ArrayList<String> returnValue = new ArrayList<String>();
                            for (int i=0; i<entities.size(); i++) {
                                String entityHostName = entities.get(i).getHostName();
                                // Exact, case-sensitive comparison; entities without a host name
                                // are skipped.
                                if (entityHostName != null && entityHostName.equals(physicalHost))
                                    returnValue.add(entities.get(i).getName());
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
     * Only physical-host instance entities are looked up; for any other GUI type the result is
     * null without a server search. Among the server entities, the last whose name matches the
     * entity's physical server name, ignoring case, is returned. A null server list marks the
     * entity NO_CI_SERVER_DEFINED and returns null.
     */
    protected CfgEntity getCiServer(Entity entity, String sessionKey) throws NotAuthenticatedException, RemoteException {
        List<CfgEntityType> entityTypes = null;
        List<CfgEntity> cfgServers = null;
        CfgEntityType serverType = null;
        CfgEntity foundEntity = null;
        try {
            entityTypes = coreHelper.getAllEntityTypes(sessionKey);

            if (entity.getGuiEntityType().equalsIgnoreCase(ENTITY_GUI_TYPE_SAP_INST_PH)) {
                Iterator<CfgEntityType> entityTypeIter = entityTypes.iterator();
                while (entityTypeIter.hasNext()) {
                    CfgEntityType entityType = entityTypeIter.next();
                    if (entityType.getName().equalsIgnoreCase(ENTITY_GUI_TYPE_SERVER)) {
                        serverType = entityType;
                    }
                }
                cfgServers = coreHelper.getEntities(sessionKey,serverType.getId());
                if (cfgServers == null) {
                    entity.setStatus(Entity.EntityStatus.NO_CI_SERVER_DEFINED);
                } else {
                    Iterator<CfgEntity> serverIter = cfgServers.iterator();
                    while (serverIter.hasNext()) {
                        CfgEntity server = serverIter.next();
                        if (server.getName().equalsIgnoreCase(entity.getSourceSapCiPhysicalServerName())) {
                            foundEntity = server;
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
     * Takes the first entity type matching the entity's GUI type, then the first query of that
     * type whose name equals the entity's query type, ignoring case. Null means no query matched.
     * The entity's GUI and query types must both be set, as extractEntityParameters or
     * setCorrespondingQueryType set them.
     */
    private CfgQuery getQuery(Entity entity, String sessionKey) throws NotAuthenticatedException, RemoteException {
        List<CfgEntityType> entityTypes = null;
        List<CfgQuery> allQueries = null;
        CfgEntityType entityType=null;
        CfgQuery foundQuery=null;
        try {
            entityTypes = coreHelper.getAllEntityTypes(sessionKey);
            Iterator<CfgEntityType> entityTypeIter = entityTypes.iterator();
            while (entityTypeIter.hasNext()) {
                CfgEntityType cfgET = entityTypeIter.next();
                String guiEntityType = entity.getGuiEntityType();
                // GUI types map to config types as follows: the server type to
                // ENTITY_CFG_TYPE_SERVER, and both SAP instance kinds to ENTITY_CFG_TYPE_SAP_INST.
                // Every array type maps to "Storage Array". The CV, LeftHand server, MSA G3 server,
                // P10000 server, XP array server and P9000 array server types map to "Storage
                // Array Manager". A new GUI type needs its own clause here.
                if ((guiEntityType.equalsIgnoreCase(ENTITY_GUI_TYPE_SERVER)
                        && cfgET.getName().equalsIgnoreCase(ENTITY_CFG_TYPE_SERVER))
                    ||
                    ((guiEntityType.equalsIgnoreCase(ENTITY_GUI_TYPE_SAP_INST_PH)
                        || guiEntityType.equalsIgnoreCase(ENTITY_GUI_TYPE_SAP_INST_VH))
                        && cfgET.getName().equalsIgnoreCase(ENTITY_CFG_TYPE_SAP_INST))
                    ||
                    (guiEntityType.equalsIgnoreCase(ENTITY_GUI_TYPE_CV_EVA)
                        && cfgET.getName().equalsIgnoreCase("Storage Array Manager"))
                    ||
                    (guiEntityType.equalsIgnoreCase(ENTITY_GUI_TYPE_EVA_ARRAY)
                        && cfgET.getName().equalsIgnoreCase("Storage Array"))
                    ||
                    (guiEntityType.equalsIgnoreCase(ENTITY_GUI_TYPE_XP_ARRAY)
                        && cfgET.getName().equalsIgnoreCase("Storage Array"))
                    ||
                    (guiEntityType.equalsIgnoreCase(ENTITY_GUI_TYPE_P9000_ARRAY)
                        && cfgET.getName().equalsIgnoreCase("Storage Array"))
                    ||
                    (guiEntityType.equalsIgnoreCase(ENTITY_GUI_TYPE_LEFTHAND_ARRAY)
                        && cfgET.getName().equalsIgnoreCase("Storage Array"))
                    ||
                    (guiEntityType.equalsIgnoreCase(ENTITY_GUI_TYPE_LEFTHAND_SERVER)
                        && cfgET.getName().equalsIgnoreCase("Storage Array Manager"))
                    ||
                    (guiEntityType.equalsIgnoreCase(ENTITY_GUI_TYPE_MSA_ARRAY)
                        && cfgET.getName().equalsIgnoreCase("Storage Array"))
                    ||
                    (guiEntityType.equalsIgnoreCase(ENTITY_GUI_TYPE_MSA_G3_ARRAY)
                        && cfgET.getName().equalsIgnoreCase("Storage Array"))
                    ||
                    (guiEntityType.equalsIgnoreCase(ENTITY_GUI_TYPE_MSA_G3_SERVER)
                        && cfgET.getName().equalsIgnoreCase("Storage Array Manager"))
                    ||
                    (guiEntityType.equalsIgnoreCase(ENTITY_GUI_TYPE_P10000_ARRAY)
                        && cfgET.getName().equalsIgnoreCase("Storage Array"))
                    ||
                    (guiEntityType.equalsIgnoreCase(ENTITY_GUI_TYPE_P10000_SERVER)
                            && cfgET.getName().equalsIgnoreCase("Storage Array Manager"))   
                    ||
                    (guiEntityType.equalsIgnoreCase(ENTITY_GUI_TYPE_XP_SERVER)
                        && cfgET.getName().equalsIgnoreCase("Storage Array Manager"))
                    ||
                    (guiEntityType.equalsIgnoreCase(ENTITY_GUI_TYPE_P9000_SERVER)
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
                if (q.getName().equalsIgnoreCase(entity.getQueryType())) {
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
	 * For a physical-host instance entity, appends the name of every server entity to the entity's
	 * CI server list, creating the list when it is null. Names already in the list are not
	 * removed, so each call adds the full set again. Other GUI types are left unchanged, and a
	 * null server list sets NO_CI_SERVER_DEFINED.
	 */
	protected void updateEntityFistStep(Entity entity, String sessionKey) throws NotAuthenticatedException, RemoteException {
        List<CfgEntityType> entityTypes = null;
        List<CfgEntity> cfgServers = null;
        CfgEntityType serverType = null;
        try {
            entityTypes = coreHelper.getAllEntityTypes(sessionKey);
            if (entity.getGuiEntityType().equalsIgnoreCase(ENTITY_GUI_TYPE_SAP_INST_PH)) {
                Iterator<CfgEntityType> entityTypeIter = entityTypes.iterator();
                while (entityTypeIter.hasNext()) {
                    CfgEntityType entityType = entityTypeIter.next();
                    if (entityType.getName().equalsIgnoreCase(ENTITY_GUI_TYPE_SERVER)) {
                        serverType = entityType;
                        break;
                    }
                }
                cfgServers = coreHelper.getEntities(sessionKey,serverType.getId());
                if (cfgServers == null) {
                    entity.setStatus(Entity.EntityStatus.NO_CI_SERVER_DEFINED);
                } else {
                    Iterator<CfgEntity> serverIter = cfgServers.iterator();
                    while (serverIter.hasNext()) {
                        CfgEntity server = serverIter.next();
                        if (entity.getCiServers() == null) entity.setCiServers(new ArrayList<String>());
                        entity.getCiServers().add(server.getName());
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

    protected String getDatabaseTypeString(DatabaseType type, ResourceBundle appResources) {
        // Reads the same keys as the constructor's database statics, but from the bundle passed
        // in, so the text follows that bundle. A type other than the four gives an empty string.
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
     * Every entity in removeList is removed first, each located in allEntities by indexOf, and
     * then every entity in modifyList is written back with modifyCfgEntity. An exception stops the
     * loop, so later entries are left untouched.
     */
    protected void rollback(List<Entity> removeList, List<Entity> modifyList, String sessionKey, List<Entity> allEntities) throws NotAuthenticatedException, RemoteException, CfgException, NotUniqueException, GuiException {
        Entity entity;
        for (int i = 0; i < removeList.size(); i++) {
            entity = removeList.get(i);
            removeEntity(entity, sessionKey, allEntities);
        }
        for (int i = 0; i < modifyList.size(); i++) {
            entity = modifyList.get(i);
            modifyCfgEntity(entity, sessionKey);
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
        // The set of known arrays is built once. For the SI product, though, getAllEVAArrays runs
        // again for each actively managed array to find its existing pool access, so that path
        // costs a full array scan per array.
        HashMap<String, ArrayList<String>> cvSmNameMap = new HashMap<String, ArrayList<String>>();
        List<Entity> evaArrays = new ArrayList<Entity>();
        if (!skipEvaArrays) {
            evaArrays = getAllEVAArrays(sessionKey, entityInfo);
        }
        List<Entity> cvs = getAllCVs(sessionKey, entityInfo);

        //Collect the wwns of the known EVA arrays, so that arrays which
        //are already known can be left out of the map.
        Set<String> evaWwns = new HashSet<String>();
        for (int i = 0; i < evaArrays.size(); i++) {
            evaWwns.add(evaArrays.get(i).getWWN());
        }

    	// Both pool maps are replaced at the start of every call, so they hold only the arrays
    	// seen in the latest call.
    	arrayStoragePoolMap = new HashMap<String, Map<String, ArrayPoolAccess>>();
    	arrayStoragePoolIdNameMap = new HashMap<String, Map<String, String>>();

        for (int i = 0; i < cvs.size(); i++) {
            // Each CV's stored password is encrypted before the array lookup. The declared
            // InvalidKeyException, BadPaddingException and IllegalBlockSizeException reach the
            // caller from here unhandled.
            String encryptedPassword = Encryptor.getInstance().encrypt(cvs.get(i).getLoginPassword());
            List<CfgArray> managedArrays = getArraysManagedByServer(ArrayType.HP_EVA, cvs.get(i).getHostName(),
                    cvs.get(i).getLoginName(), encryptedPassword, sessionKey);
            for (int j = 0; j < managedArrays.size(); j++) {
                String wwn = managedArrays.get(j).getUniqueIdentifier();
                if (skipEvaArrays || !evaWwns.contains(wwn)) {
                    // Example: array A with wwn W1, managed by cv1 and cv2, and array B with wwn
                    // W2, managed by cv2, give {"A(W1)": [cv1, cv2], "B(W2)": [cv2]}. A CV seen
                    // twice for the same array is listed once.
                    String arrayUniqueIdentifier = managedArrays.get(j).getDisplayName() + "(" + wwn + ")";
                    String cvName = cvs.get(i).getName();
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

                	if (product.equals(productSI)) {
                		
                	    boolean isActivelyManaged = managedArrays.get(j).isActivelyManaged();
                	    List<String> storagePoolNames = null;
                	    // Pool data is recorded only for actively managed arrays. For the others,
                	    // storagePoolNames stays null and only the log entry is written.
                	    if(isActivelyManaged) {
                	    	storagePoolNames = managedArrays.get(j).getStoragePoolIds();
                        	
                        	// check to see if we already have access info for this array.
                        	// if we do, use existing access info.  If we don't, use default info.
                        	
                        	Map<String, ArrayPoolAccess> poolAccessMap = null;
                        	Entity evaArray = this.findArray(wwn, getAllEVAArrays(sessionKey, entityInfo));
                        	if (evaArray != null) {
                        		poolAccessMap = evaArray.getStoragePoolAccess();
                        
                        		// An existing, non-empty access map on the known array is used as
                        		// is. An empty one is filled with READ_ONLY for each reported id,
                        		// and arrays not yet known get READ_ONLY for every pool.
                        		if(poolAccessMap == null) {
                        			poolAccessMap = new HashMap<String, ArrayPoolAccess>();
                        		}
                        		
                        		if(poolAccessMap.isEmpty() && !storagePoolNames.isEmpty()) {
                        			for (String poolName : storagePoolNames) {
                        				poolAccessMap.put(poolName, ArrayPoolAccess.READ_ONLY);
                        			}
                        		}
                        	} else {
                        		poolAccessMap = new HashMap<String, ArrayPoolAccess>();
                        		for (String poolName : storagePoolNames) {
                        			poolAccessMap.put(poolName,ArrayPoolAccess.READ_ONLY);
                        		}
                        	}
                        
                        	arrayStoragePoolMap.put(wwn, poolAccessMap);
                        	// The id-to-name map is taken from the CfgArray as returned, keyed by
                        	// the same wwn as the access map.
                        	arrayStoragePoolIdNameMap.put(wwn, managedArrays.get(j).getStoragePoolIdsAndNames());
                        }
                	    
                	    // Under SI this log entry is written for every array added to the name
                	    // map, whether or not pools were recorded.
                	    LoggingHelper.log(Severity.INFORMATION, 
                                "Storage Pool Names Returned: From CfgArray.getStoragePoolNames() to MainLogic.createEVACVHashMap()",
                                "Info on array with display name " + managedArrays.get(j).getDisplayName() 
                                        + " and unique identifier " + managedArrays.get(j).getUniqueIdentifier()
                                        + ": Returned isActivelyManaged as " + managedArrays.get(j).isActivelyManaged() 
                                        + ". The storage pool names returned are " + 
                                        (storagePoolNames == null ? Collections.emptyList() : storagePoolNames.toString()), "");
                    }
                	
                }

            }

        }
        return cvSmNameMap;
    }

    public Map<String, Map<String, ArrayPoolAccess>> getEVAStoragePoolMap() {
    	// Returns the field itself, null before the first createEVACVHashMap call. Callers see the
    	// live map until the next call replaces it.
    	return arrayStoragePoolMap;
    }

    public Map<String, Map<String, String>> getEVAStoragePoolIdNamesMap() {
    	return arrayStoragePoolIdNameMap;
    }

    public void setPoolAccess(String sessionKey, String wwn, String pool, ArrayPoolAccess access) 
    			throws RemoteException, CfgException, NotAuthenticatedException {
    	// Only forwards the change to the core. arrayStoragePoolMap is not updated, so it shows
    	// the new access only after createEVACVHashMap runs again.
    	coreHelper.setStoragePoolAccess(sessionKey, wwn, pool, access);
    }

	/**
	 * Generate XP array list by checking available XP arrays and connected XP arrays
	 */
	protected Vector<String> generateXPArrayList(String sessionKey, Map<CfgEntity, Entity> entityMap, boolean addedOnly, 
			Entity xpArrayEntity) throws RemoteException,
			NotAuthenticatedException, CfgArrayException 
	{
		// With addedOnly, the result is just xpArrayEntity's WWN. Otherwise it lists the ids of XP
		// arrays the core reports that have no XP array entity with the same WWN yet. Example:
		// entities with WWNs {W1} and core arrays {W1, W2} give [W2].
		Vector<String> xpArrayIds = new Vector<String>();
		if (addedOnly) {
			xpArrayIds.add(xpArrayEntity.getWWN());
			return xpArrayIds;
		}
		
        List<Entity> xpEntities = getAllXPArrays(sessionKey, entityMap);
		List<CfgArray> xpArrays = getXPArrays(sessionKey);
		
		List<String> xpSerialNums = new ArrayList<String>();
		for(int i = 0; i < xpEntities.size(); i++)
			xpSerialNums.add(xpEntities.get(i).getWWN());
		for(int i = 0; i < xpArrays.size(); i++)
			if(!xpSerialNums.contains(xpArrays.get(i).getUniqueIdentifier()))
				xpArrayIds.add(xpArrays.get(i).getUniqueIdentifier());
		
		return xpArrayIds;
	}

  /** Generate the list of P9000 array IDs.
   * @param sessionKey the session key
   * @param entityMap the cached GUI entities, keyed by CfgEntity
   * @param P9KHasCurrentEntity whether only the selected entity is to be listed
   * @param selectEntity the selected entity
   * @return the WWNs of the arrays
   */
  protected Vector<String> generateP9000ArrayList(String sessionKey, Map<CfgEntity,Entity> entityMap, boolean P9KHasCurrentEntity, Entity selectEntity) throws RemoteException, NotAuthenticatedException, CfgArrayException{
          Vector<String> P9KArrayList = new Vector<String>();
          // When set, the result is only the selected entity's WWN and entityMap is never
          // read, so selectEntity must be non-null here.
          if (P9KHasCurrentEntity) {
               P9KArrayList.add(selectEntity.getWWN());
              return P9KArrayList;
          }

          List<Entity> OLDP9KArrayList = getAllP9000Arrays(sessionKey, entityMap);
          List<CfgArray> arrayList = getP9000Arrays(sessionKey);
          List<String> wwnList = new ArrayList<String>();
              //populate an array of WWNs that are for OLDP9KArrayList
              for(int a = 0; a < OLDP9KArrayList.size(); a++){
                      wwnList.add(OLDP9KArrayList.get(a).getWWN());
              }
              //Add configured arrays whose WWN is not already listed.
              for(int a = 0; a < arrayList.size(); a++){
                      // Only configured arrays absent from the entity WWN list are
                      // returned. For example, listed WWNs {A, B} and configured {A, C} give [C].
                      // Duplicates among configured arrays are kept, and order follows
                      // getP9000Arrays.
                      if (!wwnList.contains(arrayList.get(a).getUniqueIdentifier())) {
                           P9KArrayList.add(arrayList.get(a).getUniqueIdentifier());
                      }
              }
              return P9KArrayList;
  }

  /** Generate the list of MSA array IDs.
   * @param sessionKey the session key
   * @param entityMap the cached GUI entities, keyed by CfgEntity
   * @param MSAHasCurrentEntity whether only the selected entity is to be listed
   * @param selectEntity the selected entity
   * @return the WWNs of the arrays
   */
protected Vector<String> generateMSAArrayList(String sessionKey, Map<CfgEntity,Entity> entityMap, boolean MSAHasCurrentEntity, Entity selectEntity) throws RemoteException, NotAuthenticatedException, CfgArrayException{
          // A set MSAHasCurrentEntity returns only selectEntity's WWN, without reading entityMap
          // or calling the core.
          Vector<String> MSAArrayList = new Vector<String>();
          if (MSAHasCurrentEntity) {
              MSAArrayList.add(selectEntity.getWWN());
              return MSAArrayList;
          }
          List<Entity> OLDMSAArrayList = getAllMSAArrays(sessionKey, entityMap);
          List<CfgArray> arrayList = getMSAArrays(sessionKey);
          List<String> wwnList = new ArrayList<String>();
              //populate a array of WWNs that are for OLDMSAArrayList
              for(int a = 0; a < OLDMSAArrayList.size(); a++){
                      wwnList.add(OLDMSAArrayList.get(a).getWWN());
              }
              //Add configured arrays whose WWN is not already listed.
              for(int a = 0; a < arrayList.size(); a++){
                      // Same rule as for P9000: only configured MSA arrays missing from the
                      // entity WWN list are added, in getMSAArrays order, with duplicates
                      // kept.
                      if(!wwnList.contains(arrayList.get(a).getUniqueIdentifier())){
                          MSAArrayList.add(arrayList.get(a).getUniqueIdentifier());
                          }
              }
              return MSAArrayList;
  }


          /** Get the replication types applicable to the given arrays.
           * @return the applicable replication types
           */
  protected List<ArrayReplicationType> getSupportedCloneTypes(String sessionKey, String sourceArrayID, String targetArrayID) throws RemoteException, CfgException, NotAuthenticatedException {
      // A pure delegate: the applicable types for the pair of array ids come from the core on each
      // call.
      return coreHelper.getApplicableReplicationTypes(sessionKey, sourceArrayID, targetArrayID);
  }

   /**
   * Get the UIM Help Root
   */
    public String getUIMHelpRoot()  throws RemoteException{
        // Asked of the core on each call; nothing is cached here.
        return coreHelper.getUIMHelpRoot();
    }

}
