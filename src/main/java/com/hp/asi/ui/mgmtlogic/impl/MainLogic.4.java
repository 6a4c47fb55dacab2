package com.hp.asi.ui.mgmtlogic.impl;

import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.NotUniqueException;
import com.hp.asi.core.api.common.Severity;
import com.hp.asi.core.api.config.CfgAlreadyModifiedException;
import com.hp.asi.core.api.config.CfgConfiguration;
import com.hp.asi.core.api.config.CfgConfigurationParameter;
import com.hp.asi.core.api.config.CfgConfigurationType;
import com.hp.asi.core.api.config.CfgConfigurationTypeParameter;
import com.hp.asi.core.api.config.CfgEntity;
import com.hp.asi.core.api.config.CfgException;
import com.hp.asi.core.api.config.CfgInvalidIdentifierException;
import com.hp.asi.core.api.config.CfgInvalidParametersException;
import com.hp.asi.core.api.config.ElementNotFoundException;
import com.hp.asi.core.util.LoggingHelper;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Base class that copies stored configuration parameters into the Configuration bean. It also
 * loads the selectable source SAP instances and target hosts, then validates or saves the bean
 * through CoreHelper.
 */
public abstract class MainLogic {
    /**
     * All calls in this class go through this shared CoreHelper instance with the caller's session
     * key.
     */
    public CoreHelper coreHelper = CoreHelper.getInstance();

    protected void extractConfigParameters(String sessionKey, CfgConfiguration cfgConfiguration, Configuration configuration)
        throws NotAuthenticatedException, RemoteException {
        try {
            //get config parameters corresponding to this configuration
            List<CfgConfigurationParameter> configParameterList = coreHelper.getConfigurationParameters(sessionKey, cfgConfiguration.getId());

            //set the config type here
            CfgConfigurationType configType = coreHelper.getConfigurationType(sessionKey, cfgConfiguration.getTypeId());

            configuration.setType(configType.getName());
            // These defaults are set before the loop, so an option stays AUTOMATIC when its
            // parameter is missing or its value is not "true". The loop changes an option only
            // when a parameter value is "true".
            configuration.setPointIntimeCopyOption(Configuration.CopyOptions.AUTOMATIC);
            configuration.setRunSapInstOnSourceOption(Configuration.AutoOptions.AUTOMATIC);
            configuration.setRenameTargetDatabaseOption(Configuration.AutoOptions.AUTOMATIC);
            configuration.setRunSqlScriptsOption(Configuration.AutoOptions.AUTOMATIC);
            configuration.setInstallSapOnTargetOption(Configuration.AutoOptions.AUTOMATIC);

            //iterate over all parameters of config parameters, set them in vo bean
            for (CfgConfigurationParameter configParameter : configParameterList) {

                // One lookup per parameter resolves its type name, and every branch below is
                // chosen by that name.
                CfgConfigurationTypeParameter configTypeParameter = coreHelper.getConfigurationTypeParameter(sessionKey, configParameter.getTypeId());
                String typeParameterName = configTypeParameter.getName();

                //if it is a entity object, set the entities
                if (typeParameterName.equalsIgnoreCase("Source SAP instance")) {
                    //only the first entity of the parameter is used
                    configuration.setSelectedSourceSapInstance((CfgEntity)configParameter.getEntities().get(0));
                    configuration.setSourceSapInstanceName(((CfgEntity)configParameter.getEntities().get(0)).getName());
                }  else if (typeParameterName.equalsIgnoreCase("Target SAP CI/DB SID"))
                {
                    // Each branch reads only the first value. An empty value or entity list throws
                    // IndexOutOfBoundsException, which none of the catch blocks here handle. A
                    // value that is not a String throws ClassCastException.
                    configuration.setTargetSapSid((String)configParameter.getValues().get(0));
                } else if (typeParameterName.equalsIgnoreCase("Target SAP CI/DB host")) {
                    configuration.setSelectedTargetServerEntity((CfgEntity)configParameter.getEntities().get(0));
                    configuration.setTargetSapCiServer(((CfgEntity)configParameter.getEntities().get(0)).getName());
                }
                else if (typeParameterName.equalsIgnoreCase("Target SAP admin username")) {
                    configuration.setTargetSapAdminUserName((String)configParameter.getValues().get(0));
                  }
                else if (typeParameterName.equalsIgnoreCase("Target SAP admin password")) {
                    configuration.setTargetSapAdminPassword((String)configParameter.getValues().get(0));
                  }

                 else if (typeParameterName.equalsIgnoreCase("Target SAP DBA username")) {
                    configuration.setTargetDbaUserName((String)configParameter.getValues().get(0));
                 }
                else if (typeParameterName.equalsIgnoreCase("Target SAP DBA password")) {
                    configuration.setTargetDbaPassword((String)configParameter.getValues().get(0));
                   }
                 else if (typeParameterName.equalsIgnoreCase("Target DB SA username")) {
                    configuration.setSaUsername((String)configParameter.getValues().get(0));
                  }
                else if (typeParameterName.equalsIgnoreCase("Target DB SA password")) {
                    configuration.setSaPassword((String)configParameter.getValues().get(0));
                  }
                else if (typeParameterName.equalsIgnoreCase("Wait for Normalization to Complete")) {
                  // Only "false", ignoring case, turns waiting off. Any other value, such as "no",
                  // turns it on.
                  if(((String)configParameter.getValues().get(0)).equalsIgnoreCase("false"))
                    configuration.setWaitForNormalizationToComplete(false);
                  else
                    configuration.setWaitForNormalizationToComplete(true);
                }

                else {
                    // When both point-in-time parameters are "true", the one that comes later in
                    // the parameter list sets the option.
                    if (typeParameterName.equalsIgnoreCase("Create Point-in-Time Copy When User Requests")) {
                        if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")))
                            configuration.setPointIntimeCopyOption(Configuration.CopyOptions.USER);
                    } else if (typeParameterName.equalsIgnoreCase("Create Point-in-Time Copy Automatically")) {
                        if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")))
                            configuration.setPointIntimeCopyOption(Configuration.CopyOptions.AUTOMATIC);
                    } else if (typeParameterName.equalsIgnoreCase("Run SAPinst on source(to export Java components)")) {
                        // The Flag setters are only ever called with true in this method. A flag
                        // already set on this configuration therefore stays set when its parameter
                        // is "false" or absent.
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
                        configuration.setSolutionManagerKey((String)configParameter.getValues().get(0));
                    }

                }

                // copy type
                if (typeParameterName.equalsIgnoreCase("Physical Copy")) {
                    if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")))
                        configuration.setCopyType(Configuration.CopyTypeOptions.PHYSICALCOPY);
                } else if (typeParameterName.equalsIgnoreCase("Snapclone")) {
                    if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true")))
                        configuration.setCopyType(Configuration.CopyTypeOptions.SNAPCLONE);
                } else if (typeParameterName.equalsIgnoreCase("Snapshot - Space Efficient")) {
                    if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true"))) {
                        configuration.setCopyType(Configuration.CopyTypeOptions.SNAPSHOT);
                        configuration.setSnapShotOption(Configuration.SnapshotOptions.EFFICIENT);
                    }
                } else if (typeParameterName.equalsIgnoreCase("Snapshot - Fully Allocated")) {
                    if((((String)configParameter.getValues().get(0)).equalsIgnoreCase("true"))) {
                        configuration.setCopyType(Configuration.CopyTypeOptions.SNAPSHOT);
                        configuration.setSnapShotOption(Configuration.SnapshotOptions.FULLYALLOCATED);
                    }
                } else if (typeParameterName.equalsIgnoreCase("Snapshot")) {
                    // Plain "Snapshot" sets only the copy type. It keeps whatever snapshot option
                    // an earlier parameter set.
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
                        // Only the two internal XP LUN variants set the internal storage option.
                        // The other business-copy variants leave it as it was.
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
            // Remote and authentication failures are rethrown after logging, unlike CfgException
            // below.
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
            // A CfgException is logged and not rethrown, so the caller returns normally. The
            // configuration then holds only what was set before the failing call; if the failure
            // came before the type lookup completed, nothing is set.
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
        // These collections are built fresh on every call, so entities from an earlier call are
        // not merged in.
        Vector<String> targetServerList = new Vector<String>();
        Map<String, CfgEntity> targetServerMap = new HashMap<String, CfgEntity>();

        Vector<String> listSapInstances = new Vector<String>();
        Map<String, CfgEntity> sapInstanceMap = new HashMap<String, CfgEntity>();

        try {
            // The type is looked up by the name held in the configuration, so that name must be
            // set first; extractConfigParameters sets it.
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
                if (cfgConfigurationTypeParameter.getName().equalsIgnoreCase("Source SAP instance")) {

                    List<CfgEntity> entityList =
                        coreHelper.getEntities(sessionKey,
                                               cfgConfigurationTypeParameter.getEntityTypeId());
                    // if user didnt define any sap Instance
                    if (entityList == null) {
                        configuration.setStatus(Configuration.ConfigStatus.NO_SAP_INSTANCE_DEFINED);
                        return;
                    }
                    for (CfgEntity cfgEntity : entityList) {
                        //set the elements in sapInstanceMap and sapInstanceList
                        sapInstanceMap.put(cfgEntity.getName(), cfgEntity);
                        listSapInstances.add(cfgEntity.getName());
                    }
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
            // An invalid identifier is logged and not rethrown. The method returns with the
            // configuration partly updated and its status unchanged.
            invIdExp.printStackTrace();
        }
    }

    protected String validateConfiguration(String sessionKey,
                                           Configuration configuration,
                                           boolean isEditFlag) throws NotAuthenticatedException,
                                                                      RemoteException {
        //construct the HashMap corresponding to the configuration parameters
        Map<CfgConfigurationTypeParameter, List<Object>> mapCfgTypeParamValues = constructConfigParametersMap(sessionKey,configuration);
        
        // This lookup is outside the try, so its exceptions reach the caller without the logging
        // below.
        CfgConfigurationType cfgConfigurationType =
                coreHelper.getConfigurationTypeByName(sessionKey, configuration.getType());
        
        String status		= "";
        String errorMessage = "";
               
        try {
        	// The boolean result is mapped to "success" or "failure" here. A false result leaves
        	// the status unchanged and returns "Unknown Failure.".
        	status = coreHelper.validatePartialConfiguration(sessionKey, configuration.getId(), cfgConfigurationType, configuration.getName(), configuration.getDescription(), mapCfgTypeParamValues)?"success":"failure";
        	
        	if(status.equals("success"))
        	{
        		//success condition
        		configuration.setStatus(Configuration.ConfigStatus.SUCCEEDED);
        		// The literal "success" is this method's success value; any other return value
        		// carries an error message.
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
            // The exception message becomes the return value, and the status is set to FAILED.
            return notUnique.getMessage();
        } catch (CfgException cfgExp) {    	
            //failure condition
            configuration.setStatus(Configuration.ConfigStatus.FAILED); 
            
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
              // Reached only for CfgException subtypes not matched above. The status is already
              // FAILED, yet the returned string is "success".
              return "success";                 
         }
        return errorMessage;       
    }

	
	protected String completeConfigurationUpdate(String sessionKey,
			Configuration configuration, boolean isEditFlag)
			throws NotAuthenticatedException, RemoteException {
		// construct the HashMap corresponding to the configuration parameters
		// values
		Map<CfgConfigurationTypeParameter, List<Object>> mapCfgTypeParamValues = constructConfigParametersMap(
				sessionKey, configuration);
		// The configuration's timestamp is sent with the update. A CfgAlreadyModifiedException
		// from the core is returned below as its message.
		Date date = configuration.getTimestamp();
		try {
			// The edit flag chooses between updating the configuration with the existing id and
			// adding a new one.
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
				}

			} else {
				// create the new configuration
				CfgConfiguration newCfgConfiguration = coreHelper
						.addConfiguration(sessionKey, configuration.getName(),
								configuration.getDescription(), configuration
										.getConfigurationType(),
								mapCfgTypeParamValues);
				// A null result counts as a failure with no message.
				if (newCfgConfiguration == null) {
					// failure condition
					configuration.setStatus(Configuration.ConfigStatus.FAILED);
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
			}
		}
		// "success" is returned whenever no exception was turned into a message. That includes an
		// update that returned false and an add that returned null, where only the status shows
		// the failure.
		return "success";
	}
}
