/*
 * Plain data holder that is shared by every kind of configured entity, so most fields apply to
 * only some kinds. Host fields carry login data for servers and managers. The source fields
 * describe an instance, with its DBA and sa credentials. WWN, display name, CVServer, model,
 * firmware and the pool maps describe arrays and their managers. Every accessor only reads or
 * writes its field; nothing is validated, copied or defaulted, and lists and maps are kept exactly
 * as they are passed in.
 */
package com.hp.asi.ui.mgmtlogic.impl;

import com.hp.asi.core.api.array.enums.ArrayPoolAccess;
import com.hp.asi.core.api.database.enums.DatabaseType;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * GUI view of a configured item: a host, a SAP instance, a storage array or an array manager. The
 * UI fills it before an add or a modify; MainLogic fills it from the core's entity and its
 * parameters. guiEntityType and queryType name the kind of item and the core query that adds it.
 */
public class Entity {

	/**
	 * Outcome of the last add or modify. It can only be written, since the class has no getter for
	 * it.
	 */
	public enum EntityStatus {NO_CI_SERVER_DEFINED, SUCCEEDED, FAILED}

	/**
	 * Written through setStatus only; no code here reads it back.
	 */
	private EntityStatus status;
	private String id;
	private String name;
	private String description;
	private Date timestamp;
	private String guiEntityType;
	/**
	 * Core query used to add this kind of entity. It is set alongside guiEntityType, as the
	 * example's entity helper does through setCorrespondingQueryType.
	 */
	private String queryType;
	private String hostName;
	private String loginName;
	private String loginPassword;
	private String sourceSapSid;
	private String sourceSapAdminUserName;
	private String sourceSapAdminPassword;
	/**
	 * Holds the server's entity name, not its host name; the example stores source.getName() here.
	 */
	private String sourceSapCiPhysicalServerName;
	private String sourceSapCiVirtualServerName;
	private List<String> ciServers;
	private String sourceDbaUserName;
	private String sourceDbaPassword;
	private DatabaseType databaseType;
	private String saUsername;
	private String saPassword;
	private String displayName;
	/**
	 * Array identifier that ties the entity to the core's array. findArray looks arrays up by it,
	 * and the map keys take the form "displayName(WWN)".
	 */
	private String WWN;
	/**
	 * Manager entities linked to an array. ArrayTest expects the list read back to equal the
	 * manager entity itself.
	 */
	private List<Entity> CVServer;
	/**
	 * On a manager, the display names of the arrays linked to it, for example ["EVA-Prod"] after
	 * one array is added.
	 */
	private List<String> selectedArrayNames;
	/**
	 * May hold a status text instead of a model, such as "No Active Managers" for an array that no
	 * manager reaches.
	 */
	private String modelNumber;
	private String firmware;
	/**
	 * Maps pool id to access mode, for example {"DG1": READ_ONLY, "DG3": READ_ONLY} before
	 * setPoolAccess changes DG3.
	 */
	private Map<String, ArrayPoolAccess> storagePoolAccess;
	/**
	 * Maps pool id to pool name. It has a setter only and no getter.
	 */
	private Map<String, String> storagePoolIdsAndNames;

	public void setStatus(EntityStatus status) {
		this.status = status;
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

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public String getGuiEntityType() {
		return guiEntityType;
	}

	public void setGuiEntityType(String guiEntityType) {
		this.guiEntityType = guiEntityType;
	}

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginPassword() {
		return loginPassword;
	}

	public void setLoginPassword(String loginPassword) {
		this.loginPassword = loginPassword;
	}

	public String getSourceSapSid() {
		return sourceSapSid;
	}

	public void setSourceSapSid(String sourceSapSid) {
		this.sourceSapSid = sourceSapSid;
	}

	public String getSourceSapAdminUserName() {
		return sourceSapAdminUserName;
	}

	public void setSourceSapAdminUserName(String sourceSapAdminUserName) {
		this.sourceSapAdminUserName = sourceSapAdminUserName;
	}

	public String getSourceSapAdminPassword() {
		return sourceSapAdminPassword;
	}

	public void setSourceSapAdminPassword(String sourceSapAdminPassword) {
		this.sourceSapAdminPassword = sourceSapAdminPassword;
	}

	public String getSourceSapCiPhysicalServerName() {
		return sourceSapCiPhysicalServerName;
	}

	public void setSourceSapCiPhysicalServerName(String sourceSapCiPhysicalServerName) {
		this.sourceSapCiPhysicalServerName = sourceSapCiPhysicalServerName;
	}

	public String getSourceSapCiVirtualServerName() {
		return sourceSapCiVirtualServerName;
	}

	public void setSourceSapCiVirtualServerName(String sourceSapCiVirtualServerName) {
		this.sourceSapCiVirtualServerName = sourceSapCiVirtualServerName;
	}

	public List<String> getCiServers() {
		return ciServers;
	}

	public void setCiServers(List<String> ciServers) {
		this.ciServers = ciServers;
	}

	public String getSourceDbaUserName() {
		return sourceDbaUserName;
	}

	public void setSourceDbaUserName(String sourceDbaUserName) {
		this.sourceDbaUserName = sourceDbaUserName;
	}

	public String getSourceDbaPassword() {
		return sourceDbaPassword;
	}

	public void setSourceDbaPassword(String sourceDbaPassword) {
		this.sourceDbaPassword = sourceDbaPassword;
	}

	public DatabaseType getDatabaseType() {
		return databaseType;
	}

	public void setDatabaseType(DatabaseType databaseType) {
		this.databaseType = databaseType;
	}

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

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getWWN() {
		return WWN;
	}

	public void setWWN(String WWN) {
		this.WWN = WWN;
	}

	public List<Entity> getCVServer() {
		return CVServer;
	}

	/**
	 * Keeps the caller's list itself, so an immutable List.of list cannot be changed later through
	 * getCVServer.
	 */
	public void setCVServer(List<Entity> CVServer) {
		this.CVServer = CVServer;
	}

	public List<String> getSelectedArrayNames() {
		return selectedArrayNames;
	}

	public void setSelectedArrayNames(List<String> selectedArrayNames) {
		this.selectedArrayNames = selectedArrayNames;
	}

	public String getModelNumber() {
		return modelNumber;
	}

	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}

	public String getFirmware() {
		return firmware;
	}

	public void setFirmware(String firmware) {
		this.firmware = firmware;
	}

	public Map<String, ArrayPoolAccess> getStoragePoolAccess() {
		return storagePoolAccess;
	}

	public void setStoragePoolAccess(Map<String, ArrayPoolAccess> storagePoolAccess) {
		this.storagePoolAccess = storagePoolAccess;
	}

	public void setStoragePoolIdsAndNames(Map<String, String> storagePoolIdsAndNames) {
		this.storagePoolIdsAndNames = storagePoolIdsAndNames;
	}
}
