/*
 * Holds, in one mutable object, every setting the management UI gathers for a configuration:
 * identity and status, SAP source and target details with their credentials, copy-type choices,
 * optional steps with their run modes, virtual machine clone targets and storage-array placement.
 * Callers build it with a constructor and fill the rest through setters, and each getter returns
 * exactly what was last stored. No method validates or links fields, so choices such as a copy
 * type and its matching sub-option stay consistent only through the code that sets them. Lists,
 * maps, entities and dates are held by reference, not copied.
 */
package com.hp.asi.ui.mgmtlogic.impl;

import com.hp.asi.core.api.config.CfgConfigurationType;
import com.hp.asi.core.api.config.CfgConfigurationTypeParameter;
import com.hp.asi.core.api.config.CfgEntity;
import com.hp.asi.core.api.database.enums.DatabaseType;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class Configuration {

	/**
	 * Whether the point-in-time copy is taken by the user or automatically; pointIntimeCopyOption
	 * starts as AUTOMATIC.
	 */
	public static enum CopyOptions {USER, AUTOMATIC};
	/**
	 * Run mode shared by the four optional steps; their option fields start as null, not as MANUAL
	 * or AUTOMATIC.
	 */
	public static enum AutoOptions {AUTOMATIC, MANUAL};
	/**
	 * Kind of copy to make; copyType has no default and stays null until setCopyType is called.
	 */
	public static enum CopyTypeOptions {SNAPCLONE, SNAPSHOT, BUSINESSCOPY, PHYSICALCOPY};
	/**
	 * Sub-choice kept in businessCopyOption; nothing here clears it when copyType later changes to
	 * another kind.
	 */
	public static enum BusinessCopyOptions {SOURCE, EXTERNAL, INTERNAL};
	public static enum InternalStorageCopyOptions {FULLYALLOCATED, THINPROVISIONED};
	/**
	 * SnapshotOptions and InternalStorageCopyOptions both have a FULLYALLOCATED constant, but they
	 * are distinct enum types, so a value of one can't be stored in the other's field.
	 */
	public static enum SnapshotOptions {EFFICIENT,FULLYALLOCATED};
	/**
	 * Outcome recorded for the configuration; a new object starts at UNKNOWN.
	 */
	public enum ConfigStatus {UNKNOWN, NO_SAP_INSTANCE_DEFINED, NO_CI_SERVER_DEFINED, SUCCEEDED, FAILED}


	/**
	 * Not null after construction unless a caller passes null to setStatus.
	 */
	private ConfigStatus status = ConfigStatus.UNKNOWN;
	private String name;
	private String description;
	private String type;
	/**
	 * Null after every constructor; only setId gives it a value.
	 */
	private String id;
	private Date timestamp;

	private String sourceSapInstanceName;
	private String targetSapSid;
	private String targetSapAdminUserName;
	private String targetSapAdminPassword;
	private String targetSapCiServer;
	private String targetDbaUserName;
	private String targetDbaPassword;
	private DatabaseType databaseType;
	private String saUsername; 
	private String saPassword;
	private CopyTypeOptions copyType;
	private BusinessCopyOptions businessCopyOption;
	private InternalStorageCopyOptions internalStorageCopyOption;
	private SnapshotOptions snapShotOption;
	/**
	 * Starts as true, so a caller that never sets it gets the waiting behaviour.
	 */
	private boolean waitForNormalizationToComplete = true;
	private CopyOptions pointIntimeCopyOption = CopyOptions.AUTOMATIC;
	/**
	 * Each optional step has a boolean flag and an AutoOptions mode. Flags start false and modes
	 * null, and the class never ties one to the other, so a flag can be true while its mode is
	 * still null.
	 */
	private boolean runSapInstOnSourceFlag = false;
	private AutoOptions runSapInstOnSourceOption;
	private boolean renameTargetDatabaseFlag = false;
	private AutoOptions renameTargetDatabaseOption;
	private boolean runSqlScriptsFlag = false;
	private AutoOptions runSqlScriptsOption;
	private boolean installSapOnTargetFlag = false;
	private AutoOptions installSapOnTargetOption;
	private String solutionManagerKey;

	/**
	 * The target server choice is held four ways: the chosen entity, the entity list, a map keyed
	 * by String and a Vector of names. No setter updates the others, so code that changes one must
	 * keep the rest in step.
	 */
	private CfgEntity selectedTargetServerEntity;
	private List<CfgEntity> targetServerEntityList;
	private Map<String, CfgEntity> targetServerMap;
	private Vector<String> targetServerList;

	/**
	 * The source SAP instance is held the same four ways as the target server, with the same need
	 * to keep them in step by hand.
	 */
	private CfgEntity selectedSourceSapInstanceEntity;
	private List<CfgEntity> sourceSapInstanceList;
	private Map<String, CfgEntity> sourceSapInstanceMap;
	private Vector<String> SapInstanceList;
	private CfgConfigurationType configurationType;
	private List<CfgConfigurationTypeParameter> typeParameters;
	/**
	 * Each key maps to a list of values, so one parameter can carry several; null unless the
	 * five-argument constructor or setConfigParameters supplies it.
	 */
	private Map<String, List<Object>> configParameters;

	/**
	 * Virtual machine clone settings; every field here starts null, and no method relates the
	 * sizes of these lists to one another or to quantity.
	 */
	private String vCenterName;
	private List<String> targetVMNames;
	private List<String> sourceDatastoreIDs;
	private String targetHostType;
	private String targetHostId;
	private List<String> targetDatastoreNames;

	/**
	 * A primitive int, so an unset quantity reads as 0 rather than null.
	 */
	private int quantity;
	private String power;
	private String customSpec;
	private String cloneType;

	/**
	 * A boxed Long, so an unset capacity reads as null and unboxing it into a long would throw
	 * NullPointerException.
	 */
	private Long capacity;
	private String raid;
	private String arrayID;
	private String arrayType;
	/**
	 * Read and written through getStoragePoolId and setStoragePoolId.
	 */
	private String poolId;
	private String templateId;
	/**
	 * Written by setCopySpacePoolId and read by getCopySpaceId.
	 */
	private String copySpaceId;


	/**
	 * Leaves every field at its declared default: status UNKNOWN, waitForNormalizationToComplete
	 * true, pointIntimeCopyOption AUTOMATIC, the four step flags false, quantity 0 and all other
	 * fields null.
	 */
	public Configuration() {
	}

	/**
	 * Attaches the caller's parameter map by reference, so later changes the caller makes to that
	 * map show through getConfigParameters.
	 */
	public Configuration(String name, String description, String type, Date date, Map<String, List<Object>> configParameters) {
		this.id = null;
		this.name = name;
		this.description = description;
		this.type = type;
		// Goes through setTimestamp, while the four-argument constructor assigns the field
		// directly; both give the same result because setTimestamp only stores its argument.
		this.setTimestamp(date);
		this.configParameters = configParameters;
	}

	/**
	 * Same as the five-argument form without the parameter map, which stays null until
	 * setConfigParameters is called.
	 */
	public Configuration(String name, String description, String type, Date date) {
		this.name = name;
		this.description = description;
		this.type = type;
		this.timestamp = date;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ConfigStatus getStatus() {
		return status;
	}
	public void setStatus (ConfigStatus status) {
		this.status = status;
	}

	public CfgEntity getSelectedTargetServerEntity() {
		return selectedTargetServerEntity;
	}
	public void setSelectedTargetServerEntity(CfgEntity selectedTargetServerEntity) {
		this.selectedTargetServerEntity = selectedTargetServerEntity;
	}

	public List<CfgEntity> getTargetServerEntityList() {
		return targetServerEntityList;
	}

	public void setTargetServerEntityList(List<CfgEntity> targetServerEntityList) {
		this.targetServerEntityList = targetServerEntityList;
	}

	/**
	 * Returns the stored map itself, so edits made through it change this configuration's state
	 * without any setter call.
	 */
	public Map<String, CfgEntity> getTargetServerMap() {
		return targetServerMap;
	}

	public void setTargetServerMap(Map<String, CfgEntity> targetServerMap) {
		this.targetServerMap = targetServerMap;
	}

	public Vector<String> getTargetServerList() {
		return targetServerList;
	}

	public void setTargetServerList(Vector<String> targetServerList) {
		this.targetServerList = targetServerList;
	}

	/**
	 * Reads the selectedSourceSapInstanceEntity field; this accessor pair leaves the Entity suffix
	 * out of its name.
	 */
	public CfgEntity getSelectedSourceSapInstance() {
		return selectedSourceSapInstanceEntity;
	}

	public void setSelectedSourceSapInstance(CfgEntity selectedSourceSapInstanceEntity) {
		this.selectedSourceSapInstanceEntity = selectedSourceSapInstanceEntity;
	}

	public List<CfgEntity> getSourceSapInstanceList() {
		return sourceSapInstanceList;
	}

	public void setSourceSapInstanceList(List<CfgEntity> sourceSapInstanceList) {
		this.sourceSapInstanceList = sourceSapInstanceList;
	}

	public Map<String, CfgEntity> getSourceSapInstanceMap() {
		return sourceSapInstanceMap;
	}

	public void setSourceSapInstanceMap(Map<String, CfgEntity> sourceSapInstanceMap) {
		this.sourceSapInstanceMap = sourceSapInstanceMap;
	}

	/**
	 * Reads the capitalised SapInstanceList field, the name list that sits beside
	 * sourceSapInstanceList and sourceSapInstanceMap.
	 */
	public Vector<String> getSapInstanceList() {
		return SapInstanceList;
	}

	public void setSapInstanceList(Vector<String> SapInstanceList) {
		this.SapInstanceList = SapInstanceList;
	}

	public CfgConfigurationType getConfigurationType() {
		return configurationType;
	}

	public void setConfigurationType(CfgConfigurationType configurationType) {
		this.configurationType = configurationType;
	}

	/**
	 * Returns the typeParameters field; the accessor names use ConfigTypeParameters instead.
	 */
	public List<CfgConfigurationTypeParameter> getConfigTypeParameters() {
		return typeParameters;
	}

	public void setConfigTypeParameters(List<CfgConfigurationTypeParameter> typeParameters) {
		this.typeParameters = typeParameters;
	}

	public Map<String, List<Object>> getConfigParameters() {
		return configParameters;
	}

	public void setConfigParameters(Map<String, List<Object>> configParameters) {
		this.configParameters = configParameters;
	}

	public String getSourceSapInstanceName() {
		return sourceSapInstanceName;
	}

	public void setSourceSapInstanceName(String sourceSapInstanceName) {
		this.sourceSapInstanceName = sourceSapInstanceName;
	}

	public String getTargetSapSid() {
		return targetSapSid;
	}

	public void setTargetSapSid(String targetSapSid) {
		this.targetSapSid = targetSapSid;
	}

	public String getTargetSapAdminUserName() {
		return targetSapAdminUserName;
	}

	public void setTargetSapAdminUserName(String targetSapAdminUserName) {
		this.targetSapAdminUserName = targetSapAdminUserName;
	}

	public String getTargetSapAdminPassword() {
		return targetSapAdminPassword;
	}

	public void setTargetSapAdminPassword(String targetSapAdminPassword) {
		this.targetSapAdminPassword = targetSapAdminPassword;
	}

	public String getTargetSapCiServer() {
		return targetSapCiServer;
	}

	public void setTargetSapCiServer(String targetSapCiServer) {
		this.targetSapCiServer = targetSapCiServer;
	}

	public String getTargetDbaUserName() {
		return targetDbaUserName;
	}

	public void setTargetDbaUserName(String targetDbaUserName) {
		this.targetDbaUserName = targetDbaUserName;
	}

	public String getTargetDbaPassword() {
		return targetDbaPassword;
	}

	public void setTargetDbaPassword(String targetDbaPassword) {
		this.targetDbaPassword = targetDbaPassword;
	}

	/**
	 * Only this boolean accessor uses the is prefix; the step flags use get, for example
	 * getRunSqlScriptsFlag.
	 */
	public boolean isWaitForNormalizationToComplete() {
		return waitForNormalizationToComplete;
	}

	public void setWaitForNormalizationToComplete(
			boolean waitForNormalizationToComplete) {
		this.waitForNormalizationToComplete = waitForNormalizationToComplete;
	}

	/**
	 * Returns AUTOMATIC unless a caller has stored another value or null.
	 */
	public CopyOptions getPointIntimeCopyOption() {
		return pointIntimeCopyOption;
	}

	public void setPointIntimeCopyOption(CopyOptions pointIntimeCopyOption) {
		this.pointIntimeCopyOption = pointIntimeCopyOption;
	}

	/**
	 * Reads only the flag; the run mode for this step is read separately through
	 * getRunSapInstOnSourceOption.
	 */
	public boolean getRunSapInstOnSourceFlag() {
		return runSapInstOnSourceFlag;
	}

	public void setRunSapInstOnSourceFlag(boolean runSapInstOnSourceFlag) {
		this.runSapInstOnSourceFlag = runSapInstOnSourceFlag;
	}

	public AutoOptions getRunSapInstOnSourceOption() {
		return runSapInstOnSourceOption;
	}

	public void setRunSapInstOnSourceOption(AutoOptions runSapInstOnSourceOption) {
		this.runSapInstOnSourceOption = runSapInstOnSourceOption;
	}

	public boolean getRenameTargetDatabaseFlag() {
		return renameTargetDatabaseFlag;
	}

	public void setRenameTargetDatabaseFlag(boolean renameTargetDatabaseFlag) {
		this.renameTargetDatabaseFlag = renameTargetDatabaseFlag;
	}

	public AutoOptions getRenameTargetDatabaseOption() {
		return renameTargetDatabaseOption;
	}

	public void setRenameTargetDatabaseOption(
			AutoOptions renameTargetDatabaseOption) {
		this.renameTargetDatabaseOption = renameTargetDatabaseOption;
	}

	public boolean getRunSqlScriptsFlag() {
		return runSqlScriptsFlag;
	}

	public void setRunSqlScriptsFlag(boolean runSqlScriptsFlag) {
		this.runSqlScriptsFlag = runSqlScriptsFlag;
	}

	public AutoOptions getRunSqlScriptsOption() {
		return runSqlScriptsOption;
	}

	public void setRunSqlScriptsOption(AutoOptions runSqlScriptsOption) {
		this.runSqlScriptsOption = runSqlScriptsOption;
	}

	public boolean getInstallSapOnTargetFlag() {
		return installSapOnTargetFlag;
	}

	public void setInstallSapOnTargetFlag(boolean installSapOnTargetFlag) {
		this.installSapOnTargetFlag = installSapOnTargetFlag;
	}



	public AutoOptions getInstallSapOnTargetOption() {
		return installSapOnTargetOption;
	}

	public void setInstallSapOnTargetOption(AutoOptions installSapOnTargetOption) {
		this.installSapOnTargetOption = installSapOnTargetOption;
	}

	public String getSolutionManagerKey() {
		return solutionManagerKey;
	}

	public void setSolutionManagerKey(String solutionManagerKey) {
		this.solutionManagerKey = solutionManagerKey;
	}

	/**
	 * Stores the Date reference itself, so later changes to the caller's Date object also change
	 * this timestamp.
	 */
	public void setTimestamp (Date date) {
		timestamp = date;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	/**
	 * Null until set; getBusinessCopyOption, getSnapShotOption and getInternalStorageCopyOption
	 * answer independently of this value.
	 */
	public CopyTypeOptions getCopyType() {
		return copyType;
	}

	public void setCopyType(CopyTypeOptions copyType) {
		this.copyType = copyType;
	}

	public BusinessCopyOptions getBusinessCopyOption() {
		return businessCopyOption;
	}

	public void setBusinessCopyOption (BusinessCopyOptions businessCopyOption) {
		this.businessCopyOption = businessCopyOption;
	}

	public SnapshotOptions getSnapShotOption() {
		return snapShotOption;
	}

	public void setSnapShotOption (SnapshotOptions snapShotOption) {
		this.snapShotOption = snapShotOption;
	}

	public InternalStorageCopyOptions getInternalStorageCopyOption() {
		return internalStorageCopyOption;
	}

	public void setInternalStorageCopyOption (InternalStorageCopyOptions internalStorageCopyOption) {
		this.internalStorageCopyOption = internalStorageCopyOption;
	}

	public DatabaseType getDatabaseType() {
		return databaseType;
	}

	public void setDatabaseType(DatabaseType databaseType) {
		this.databaseType = databaseType;
	}

	/**
	 * The sa credentials are separate fields from targetDbaUserName and targetDbaPassword; setting
	 * one pair leaves the other untouched.
	 */
	public String getSaUsername() {
		return saUsername;
	}

	public void setSaUsername(String saUsername) {
		this.saUsername = saUsername;
	}

	public String getSaPassword() {
		return saPassword;
	}

	public void setSaPassword(String saPassword) {
		this.saPassword = saPassword;
	}
    
	/**
	 * Reads vCenterName; the accessor name capitalises the leading v.
	 */
	public String getVCenterName() {
		return vCenterName;
	}
	public void setVCenterName(String vCenterName) {
		this.vCenterName = vCenterName;
	}
	public List<String> getTargetVMNames() {
		return targetVMNames;
	}
	public void setTargetVMNames(List<String> targetVMNames) {
		this.targetVMNames = targetVMNames;
	}
	public List<String> getSourceDatastoreIDs() {
		return sourceDatastoreIDs;
	}
	public void setSourceDatastoreIDs(List<String> sourceDatastoreIDs) {
		this.sourceDatastoreIDs = sourceDatastoreIDs;
	}
	public String getTargetHostType() {
		return targetHostType;
	}
	public void setTargetHostType(String targetHostType) {
		this.targetHostType = targetHostType;
	}
	public String getTargetHostId() {
		return targetHostId;
	}
	public void setTargetHostId(String targetHostId) {
		this.targetHostId = targetHostId;
	}
	public List<String> getTargetDatastoreNames() {
		return targetDatastoreNames;
	}
	public void setTargetDatastoreNames(List<String> targetDatastoreNames) {
		this.targetDatastoreNames = targetDatastoreNames;
	}
	/**
	 * 0 when never set; no range is enforced, so negative values are stored as given.
	 */
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public String getPower() {
		return power;
	}
	public void setPower(String power) {
		this.power = power;
	}
	public String getCustomSpec() {
		return customSpec;
	}
	public void setCustomSpec(String customSpec) {
		this.customSpec = customSpec;
	}
	public String getCloneType() {
		return cloneType;
	}
	public void setCloneType(String cloneType) {
		this.cloneType = cloneType;
	}


	/**
	 * May return null; callers that unbox the result into a long must check for null first.
	 */
	public Long getCapacity() {
		return capacity;
	}

	public void setCapacity(Long capacity) {
		this.capacity = capacity;
	}

	public String getRaid() {
		return raid;
	}

	public void setRaid(String raid) {
		this.raid = raid;
	}

	public String getArrayID() {
		return arrayID;
	}

	public void setArrayID(String arrayID) {
		this.arrayID = arrayID;
	}

	public String getArrayType() {
		return arrayType;
	}

	public void setArrayType(String arrayType) {
		this.arrayType = arrayType;
	}

	/**
	 * Returns the poolId field under the storage pool name.
	 */
	public String getStoragePoolId() {
		return poolId;
	}

	public void setStoragePoolId(String poolId) {
		this.poolId = poolId;
	}

	public String getTemplateId() { 
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	/**
	 * Stores into copySpaceId, which getCopySpaceId returns; the two method names differ in the
	 * PoolId part.
	 */
	public void setCopySpacePoolId(String copySpaceId) {
		this.copySpaceId = copySpaceId;
	}

	public String getCopySpaceId() {
		return copySpaceId;
	}


}
