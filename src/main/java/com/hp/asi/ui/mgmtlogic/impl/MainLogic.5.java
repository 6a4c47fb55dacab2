package com.hp.asi.ui.mgmtlogic.impl;
import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.Severity;
import com.hp.asi.core.api.config.CfgConfigurationTypeParameter;
import com.hp.asi.core.api.config.CfgEntityType;
import com.hp.asi.core.api.config.CfgInvalidIdentifierException;
import com.hp.asi.core.api.invocation.AlreadyCompletedException;
import com.hp.asi.core.api.invocation.AnotherJobInProgressException;
import com.hp.asi.core.api.invocation.CancellingException;
import com.hp.asi.core.api.invocation.NoSuchJobException;
import com.hp.asi.core.api.invocation.RunningException;
import com.hp.asi.core.util.Encryptor;
import com.hp.asi.core.util.LoggingHelper;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class for management logic. It turns a Configuration into the parameter-to-values map used
 * for configuration calls and starts jobs through the core helper.
 */
public abstract class MainLogic {
    /**
     * Every instance uses the helper returned by CoreHelper.getInstance().
     */
    public CoreHelper coreHelper = CoreHelper.getInstance();

    /**
     * Both names must be assigned before constructConfigParametersMap runs, because they are the
     * entity type names used for the source SAP instance and target host lookups. They are static
     * and non-final, so one assignment affects every subclass and instance.
     */
    public static String ENTITY_CFG_TYPE_SERVER;
    public static String ENTITY_CFG_TYPE_SAP_INST;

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
        // Builds one map entry per recognised parameter of the configuration's type. Values are
        // mostly strings. The source instance and target host entries instead hold the entity
        // objects returned by the lookups.
        List<CfgConfigurationTypeParameter> list = configuration.getConfigTypeParameters();
        Map<CfgConfigurationTypeParameter, List<Object>> map = new HashMap<>();

        // Each parameter maps to a list because some take several values, such as the datastore
        // and VM name lists. Most branches add exactly one element.
        for (CfgConfigurationTypeParameter parameter : list) {
            String pName = parameter.getName();
            // Parameter names match exactly but ignoring case. A parameter whose name matches no
            // branch gets no entry in the returned map.
            if (pName.equalsIgnoreCase("Source SAP instance")) {
                List<Object> uiObjList = new ArrayList<>();
                try {
                    CfgEntityType type = coreHelper.getEntityTypeByName(sessionKey, ENTITY_CFG_TYPE_SAP_INST);
                    // The lookup result is stored on the configuration itself. Calling this method
                    // therefore also changes the configuration's selected source SAP instance, not
                    // just the returned map.
                    configuration.setSelectedSourceSapInstance(coreHelper.getEntityByTypeAndName(sessionKey,
                        type.getId(), configuration.getSourceSapInstanceName()));
                } catch (NotAuthenticatedException e) {
                    LoggingHelper.logException(Severity.ERROR,
                        "NotAuthenticatedException: In MainLogic.constructConfigParametersMap()",
                        "NotAuthenticatedException: Source Session Key Not Authenticated MainLogic.constructConfigParametersMap() at cfgFactory.getEntityByTypeAndName() access call.",
                        e);
                    e.printStackTrace();
                    // The exception is rethrown after logging, so the caller sees the
                    // authentication failure and no partial map is returned.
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
                // A CfgInvalidIdentifierException is only logged, so this line still runs and adds
                // whatever source SAP instance the configuration already held, not a freshly
                // looked-up one. NotAuthenticatedException and RemoteException leave the method
                // instead, and no map is returned.
                uiObjList.add(configuration.getSelectedSourceSapInstance());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Target SAP CI/DB SID")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add(configuration.getTargetSapSid());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Target SAP CI/DB host")) {
                List<Object> uiObjList = new ArrayList<>();
                try {
                    CfgEntityType type = coreHelper.getEntityTypeByName(sessionKey, ENTITY_CFG_TYPE_SERVER);
                    // As for the source instance, the looked-up entity replaces the
                    // configuration's selected target server entity.
                    configuration.setSelectedTargetServerEntity(coreHelper.getEntityByTypeAndName(sessionKey,
                        type.getId(), configuration.getTargetSapCiServer()));
                } catch (NotAuthenticatedException e) {
                    LoggingHelper.logException(Severity.ERROR,
                        "NotAuthenticatedException: In MainLogic.constructConfigParametersMap()",
                        "NotAuthenticatedException: Target SAP CI/DB host Session Key Not Authenticated MainLogic.constructConfigParametersMap() at cfgFactory.getEntityByTypeAndName() access call.",
                        e);
                    e.printStackTrace();
                } catch (RemoteException e) {
                    LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.constructConfigParametersMap()",
                        "RemoteException: Target SAP CI/DB host Session Key Not Authenticated MainLogic.constructConfigParametersMap() at cfgFactory.getEntityByTypeAndName() access call.",
                        e);
                    e.printStackTrace();
                    // RemoteException is rethrown after logging. The map built so far is
                    // discarded.
                    throw e;
                } catch (CfgInvalidIdentifierException e) {
                    LoggingHelper.logException(Severity.ERROR, "CfgInvalidIdentifierException: In MainLogic.CfgInvalidIdentifierException()",
                        "CfgInvalidIdentifierException: In MainLogic.CfgInvalidIdentifierException() at cfgFactory.getEntityByTypeAndName() access call.",
                        e);
                    e.printStackTrace();
                }
                // Only RemoteException leaves the method here. A NotAuthenticatedException or
                // CfgInvalidIdentifierException is logged, and the target server entity the
                // configuration already held is added.
                uiObjList.add(configuration.getSelectedTargetServerEntity());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Target SAP admin username")) {
                List<Object> uiObjList = new ArrayList<>();
                uiObjList.add(configuration.getTargetSapAdminUserName());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Target SAP admin password")) {
                List<Object> uiObjList = new ArrayList<>();
                try {
                    String encryptedPasswd = configuration.getTargetSapAdminPassword();
                    // Only the encrypted form of the password is added. The plain value read from
                    // the configuration never goes into the list.
                    encryptedPasswd = Encryptor.getInstance().encrypt(encryptedPasswd);
                    uiObjList.add(encryptedPasswd);
                } catch (Exception e) {
                    LoggingHelper.logException(Severity.ERROR, "Exception: Target SAP admin password Error.",
                        "Exception: Target SAP admin password Error encountered in MainLogic.constructConfigParametersMap() at encrypt() call",
                        e);
                }
                // If encryption throws, the list stays empty but is still put in the map, so the
                // parameter is present with no value.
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
                // Booleans in this map are encoded as the strings "true" and "false", not Boolean
                // objects.
                if (configuration.isWaitForNormalizationToComplete()) {
                    uiObjList.add("true");
                } else {
                    uiObjList.add("false");
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Create Point-in-Time Copy When User Requests")) {
                List<Object> uiObjList = new ArrayList<>();
                // Both point-in-time parameters are derived from the same option, so at most one
                // of them is "true". Any other option value makes both "false".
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
                // String concatenation turns the value into its text form and turns a null into
                // the string "null". Entries built this way are never null references.
                uiObjList.add("" + configuration.getRunSapInstOnSourceFlag());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("[Manual] user runs SAP Install on source manually")) {
                List<Object> uiObjList = new ArrayList<>();
                // Only MANUAL yields "true". The matching flag parameter, such as "Run SAPinst on
                // source", is written separately from its own flag.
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
                uiObjList.add("" + configuration.getSolutionManagerKey());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Snapclone")) {
                List<Object> uiObjList = new ArrayList<>();
                // The copy type drives three exclusive flags: Snapclone, Physical Copy and
                // Snapshot. A null copy type makes all three "false" instead of throwing.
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
                // The two snapshot parameters come from one option, so at most one is "true". A
                // null option yields "false" for both.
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
                // The Business Copy option drives four flags. At most one of them is "true", and a
                // null option makes all of them "false".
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
                // Both conditions must hold: the Business Copy option is INTERNAL and the internal
                // storage option matches. If either option is null, the result is "false".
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
                uiObjList.add("" + configuration.getVCenterName());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Source VM ID")) {
                List<Object> uiObjList = new ArrayList<>();
                // "Source VM ID", "Datastore ID" and "Disk ID" all take configuration.getId(). A
                // configuration carries one ID for whichever of these its type defines.
                uiObjList.add("" + configuration.getId());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Source Datastore IDs")) {
                List<Object> uiObjList = new ArrayList<>();
                List<String> runSqlScrArray = configuration.getSourceDatastoreIDs();
                // The returned list must not be null, or the loop throws NullPointerException. An
                // empty list puts an empty value list in the map. Each item is stored as a string,
                // and null items become "null".
                for (String item : runSqlScrArray) {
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
                List<String> runSqlScrArray = configuration.getTargetDatastoreNames();
                for (String item : runSqlScrArray) {
                    uiObjList.add("" + item);
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Target VM Names")) {
                List<Object> uiObjList = new ArrayList<>();
                List<String> runSqlScrArray = configuration.getTargetVMNames();
                for (String item : runSqlScrArray) {
                    uiObjList.add("" + item);
                }
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Power State")) {
                List<Object> uiObjList = new ArrayList<>();
                // getPower() must not be null here. Only the exact, case-sensitive value "POWERON"
                // yields "true". Anything else, including "poweron", yields "false".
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
                uiObjList.add("" + configuration.getStoragePoolId());
                map.put(parameter, uiObjList);
            } else if (pName.equalsIgnoreCase("Array Disk Size")) {
                List<Object> uiObjList = new ArrayList<>();
                // "Array Disk Size", "Expand Disk Size" and "Datastore Size" all read
                // getCapacity(). A type defining more than one of them gets the same value for
                // each.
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
                List<String> runSqlScrArray = configuration.getTargetDatastoreNames();
                for (String item : runSqlScrArray) {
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
        // jobIndex must lie within the bounds of jobs, or List.get throws
        // IndexOutOfBoundsException. Only this one job is invoked.
        Job job = jobs.get(jobIndex);
        try {
            coreHelper.invokeJob(sessionKey, job.getId());
        } catch (RemoteException e) {
            LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.startJob()",
                "RemoteException: In MainLogic.startJob() at invocationFactory.invokeJob() access call.", e);
            e.printStackTrace();
            // Only RemoteException, NotAuthenticatedException and AnotherJobInProgressException
            // propagate, which matches the throws clause.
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
}
