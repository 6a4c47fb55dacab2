package com.hp.asi.ui.mgmtlogic.impl;

import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.Severity;
import com.hp.asi.core.api.config.CfgConfiguration;
import com.hp.asi.core.api.config.CfgException;
import com.hp.asi.core.api.config.CfgInvalidIdentifierException;
import com.hp.asi.core.api.config.CfgJobStep;
import com.hp.asi.core.api.config.CfgJobType;
import com.hp.asi.core.api.config.CfgJobTypeStep;
import com.hp.asi.core.api.config.CfgUserExitStep;
import com.hp.asi.core.api.config.CfgUserExitType;
import com.hp.asi.core.util.LoggingHelper;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Shared job-building logic for the management UI. It turns configured job types into the ordered
 * step list a job runs, and keeps the GUI Configuration objects in step with the core
 * configuration store.
 */
public abstract class MainLogic {

    public CoreHelper coreHelper = CoreHelper.getInstance();

    /**
     * Type names that cfgJobType.getName() is compared against, ignoring case. A field left null
     * matches no job type, because equalsIgnoreCase(null) returns false, so such a type falls
     * through to the generic filtered branch.
     */
    public static String DELETE_SYSTEM_COPY_JOB_TYPE;
    public static String SPLIT_NEW_SAP_SYSTEM_COPY_TYPE;
    public static String REPLACE_NEW_SAP_SYSTEM_COPY_TYPE;

    public static String CLONE_VM_JOB_TYPE;
    public static String CLONE_VM_JOB_VALIDATION_TYPE;

    public static String ADD_DS_JOB_TYPE;
    public static String ADD_DS_JOB_VALIDATION_TYPE;

    public static String DELETE_VOLUME_JOB_TYPE;
    public static String DELETE_VOLUME_JOB_VALIDATION_TYPE;

    public static String EXPAND_DS_JOB_TYPE;
    public static String EXPAND_DS_JOB_VALIDATION_TYPE;

    public static String DELETE_DS_JOB_TYPE;
    public static String DELETE_DS_JOB_VALIDATION_TYPE;

    public static String CREATE_VM_JOB_TYPE;
    public static String CREATE_VM_JOB_VALIDATION_TYPE;

    /**
     * Array type names compared with Configuration.getType() using case-sensitive equals. A null
     * value here matches no configuration.
     */
    public static String CONFIG_EVA_ARRAY_TYPE;
    public static String CONFIG_XP_ARRAY_TYPE;



    /**
     * Returns the job type's steps in the order coreHelper supplies them. The listed fixed types
     * take every step unfiltered. The replace copy type and all other types keep only the step
     * names matched below, each gated by the job's GUI configuration, and any step whose name
     * matches no branch is dropped. Names are compared ignoring case, but spelling and spacing
     * must match exactly.
     */
    protected List<CfgJobTypeStep> buildJobTypeStepList( String sessionKey, Job job,
                          CfgJobType cfgJobType, CfgConfiguration cfgConfiguration,
                          List<Configuration> guiConfigurations ) throws NotAuthenticatedException, RemoteException {
        List<CfgJobTypeStep> listOfSteps = new ArrayList<CfgJobTypeStep>();
        List<CfgJobTypeStep> listOfStepsToRemove = new ArrayList<CfgJobTypeStep>();
        Configuration guiConfig = new Configuration();
        try {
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
                // The job's configuration must exist by name in guiConfigurations. Otherwise
                // getGuiConfiguration returns null, and the first option-gated step has nothing to
                // read from.
                guiConfig = getGuiConfiguration(job.getConfiguration(), guiConfigurations);
                List<CfgJobTypeStep> listOfJobTypeSteps = coreHelper.getJobTypeSteps(sessionKey, cfgJobType.getId());

                for( CfgJobTypeStep cfgJobTypeStep : listOfJobTypeSteps ) {
                    String stepName = cfgJobTypeStep.getName();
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
                        if( guiConfig.getInstallSapOnTargetFlag() ) {
                            listOfSteps.add(cfgJobTypeStep);
                        }
                    }
                }
                 }
            else {
                // Same precondition as the replace branch: the job's configuration name must be
                // found in guiConfigurations.
                guiConfig = getGuiConfiguration(job.getConfiguration(), guiConfigurations);
                List<CfgJobTypeStep> listOfJobTypeSteps = coreHelper.getJobTypeSteps(sessionKey, cfgJobType.getId());

                for( CfgJobTypeStep cfgJobTypeStep : listOfJobTypeSteps ) {
                    String stepName = cfgJobTypeStep.getName();
                    // Generic step names differ from the replace branch; for example, "Import
                    // Volumes on Target" here versus "Import new Volumes on Target" there. A step
                    // renamed in the core must be renamed in the matching branch, or it is
                    // silently dropped.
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
            // Remote and authentication failures are logged and rethrown to the caller.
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
            // This exception is logged but not rethrown. The method then returns the steps
            // gathered so far, which is an empty list if the lookup itself failed.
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
     * Maps a job's steps back to step definitions, keeping their order. Ordinary steps are looked
     * up by type id. A user exit is copied into a new CfgUserExitType carrying the user exit id. A
     * user exit that coreHelper returns as null is skipped, so the result can be shorter than the
     * input. Remote, authentication and configuration exceptions propagate unchanged.
     */
    protected List<CfgJobTypeStep> createJobTypeStepList(String sessionKey, List<CfgJobStep> listOfSteps)
                       throws RemoteException, NotAuthenticatedException, CfgException {
        List<CfgJobTypeStep> listOfSteps2 = new ArrayList<CfgJobTypeStep>();

        for ( int i = 0; i < listOfSteps.size(); i++ ){
            CfgJobStep cfgJobStep = listOfSteps.get( i );
            if( !cfgJobStep.isUserExit() ) {
                String id = cfgJobStep.getTypeId();
                CfgJobTypeStep jobTypeStep = coreHelper.getJobTypeStep( sessionKey, id );
                // Added without a null check, unlike the user exit branch.
                listOfSteps2.add( jobTypeStep );
            } else {
                String id = cfgJobStep.getUserExitId();
                CfgUserExitStep cfgUserExitStep = coreHelper.getUserExit( sessionKey, id );
                if( cfgUserExitStep != null ) {
                    CfgUserExitType cfgUserExitType = new CfgUserExitType();
                    cfgUserExitType.setCommand( cfgUserExitStep.getCommand() );
                    cfgUserExitType.setDescription( cfgUserExitStep.getDescription() );
                    cfgUserExitType.setFileContent( cfgUserExitStep.getFileContent() );
                    cfgUserExitType.setHostId( cfgUserExitStep.getHostId() );
                    cfgUserExitType.setName( cfgUserExitStep.getName() );
                    cfgUserExitType.setPassword( cfgUserExitStep.getPassword() );
                    cfgUserExitType.setUsername( cfgUserExitStep.getUsername() );
                    cfgUserExitType.setUserIntervention( cfgUserExitStep.isUserIntervention() );
                    // The id set here is the user exit id from the job step, not an id from the
                    // looked-up CfgUserExitStep.
                    cfgUserExitType.setId( id );
                    listOfSteps2.add( cfgUserExitType );
                }
            }
        }
        return listOfSteps2;
    }


    /**
     * Finds a GUI configuration by name, ignoring case. Returns null for a null list, a null name
     * or no match. The loop does not stop at the first hit, so with duplicate names the last one
     * in the list wins.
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
     * Returns the cached GUI configuration for the named core configuration. The map lookup only
     * hits if the CfgConfiguration from coreHelper equals a key already in the map; otherwise it
     * returns null. This method never adds entries; getConfigurations fills the map.
     */
    protected Configuration getConfiguration( String sessionKey,
                                              Map<CfgConfiguration, Configuration> configurationMap,
                                              String configurationName )
                                  throws RemoteException, NotAuthenticatedException {
        CfgConfiguration cfgConfiguration = coreHelper.getConfiguration(sessionKey, configurationName);
        return configurationMap.get(cfgConfiguration);
    }


    /**
     * Rebuilds the list from the core's current configurations, in the core's order, and updates
     * configurationMap in place as a cache. Every returned entry has its name, description, id and
     * timestamp refreshed. Parameters are always extracted for a configuration seen for the first
     * time, but for cached ones only when isExtractParameters is true. Map entries for
     * configurations the core no longer returns stay in the map but are not returned. A null
     * result from the core yields an empty list.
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
                               // A configuration not yet in the map is fully initialised before it
                               // is cached, so later calls with isExtractParameters false still
                               // find its parameters.
                               if( guiConfiguration == null )
                               {
                                       // Create/initialise Configuration object
                                       Configuration newConfiguration = new Configuration();
                                       updateGuiConfiguration( sessionKey, cfgConfiguration, newConfiguration );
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
                // Logged and rethrown so the caller sees the original remote or authentication
                // failure.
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
     * Copies only the identifying fields; parameters are left to extractConfigParameters.
     */
    private void updateGuiConfiguration( String sessionKey, CfgConfiguration cfgConfiguration, Configuration guiConfiguration ) {
        guiConfiguration.setName( cfgConfiguration.getName() );
        guiConfiguration.setDescription( cfgConfiguration.getDescription() );
        guiConfiguration.setId( cfgConfiguration.getId() );
        guiConfiguration.setTimestamp( cfgConfiguration.getTimestamp() );
    }



}
