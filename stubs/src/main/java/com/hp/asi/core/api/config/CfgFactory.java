// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

import com.hp.asi.core.api.array.attributes.ArrayAttribute;
import com.hp.asi.core.api.array.enums.ArrayPoolAccess;
import com.hp.asi.core.api.array.enums.ArrayReplicationType;
import com.hp.asi.core.api.array.enums.ArrayType;
import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.NotUniqueException;
import com.hp.asi.core.api.common.StorageAdministratorType;
import com.hp.asi.core.api.database.enums.DatabaseType;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The core's configuration service, bound as "ConfigurationFactory" in its RMI registry. Every
 * call but login, getAdminUsername, testRMIConnection and getUIMHelpRoot takes a session key.
 */
public interface CfgFactory extends Remote {
    void testRMIConnection() throws RemoteException;

    String login(String user, String encryptedPassword) throws RemoteException;

    void logout(String sessionId) throws RemoteException, NotAuthenticatedException;

    String getSessionUsername(String sessionId) throws RemoteException, NotAuthenticatedException;

    StorageAdministratorType getStorageAdministratorType(String sessionId) throws RemoteException, CfgException, NotAuthenticatedException;

    List<String> getStorageAdministratorUsers(String sessionId) throws RemoteException, NotAuthenticatedException, CfgException;

    Boolean validateStorageAdministratorUser(String sessionId) throws CfgException, NotAuthenticatedException, RemoteException;

    String getAdminUsername() throws RemoteException, NotAuthenticatedException;

    void modifyAdminPassword(String sessionId, String oldPassword, String newPassword) throws RemoteException, NotAuthenticatedException, CfgChangePasswordFailedException;

    void addOrModifyUserPassword(String sessionId, String username, String newPassword) throws RemoteException, NotAuthenticatedException, CfgChangePasswordFailedException;

    void removeUser(String sessionId, String username) throws RemoteException, NotAuthenticatedException, CfgRemoveUserFailedException;

    CfgLicenseInfo getTotalLicenseCount(String sessionId) throws NotAuthenticatedException, RemoteException, CfgException;

    int getConfiguredArrayCount(String sessionId) throws NotAuthenticatedException, RemoteException, CfgException;

    CfgPopulateInfo getPopulateInfo(String sessionId) throws RemoteException, NotAuthenticatedException;

    String getUIMHelpRoot() throws RemoteException;

    List<CfgEntityType> getAllEntityTypes(String sessionId) throws NotAuthenticatedException, RemoteException;

    CfgEntityType getEntityType(String sessionId, String entityTypeId) throws NotAuthenticatedException, RemoteException, CfgException;

    CfgEntityType getEntityTypeByName(String sessionId, String entityTypeName) throws NotAuthenticatedException, RemoteException;

    CfgEntityTypeParameter getEntityTypeParameter(String sessionId, String parameterId) throws NotAuthenticatedException, RemoteException;

    List<CfgQuery> getQueries(String sessionId, String entityTypeId) throws NotAuthenticatedException, RemoteException;

    List<CfgQueryParameter> getQueryParameters(String sessionId, CfgQuery query) throws NotAuthenticatedException, RemoteException;

    CfgEntity addEntity(String sessionId, String name, String description, CfgQuery query, Map<CfgQueryParameter, List<Object>> parameterValues) throws NotAuthenticatedException, RemoteException, CfgException, NotUniqueException;

    CfgEntity modifyEntity(String sessionId, String entityId, String name, String description, CfgQuery query, Map<CfgQueryParameter, List<Object>> parameterValues, Date lastModified) throws NotAuthenticatedException, RemoteException, CfgException, NotUniqueException;

    void removeEntity(String sessionId, String entityId) throws NotAuthenticatedException, RemoteException, CfgException;

    boolean isEntityRemovable(String sessionId, String entityId) throws NotAuthenticatedException, RemoteException;

    List<CfgEntity> getAllEntities(String sessionId) throws NotAuthenticatedException, RemoteException;

    CfgEntity getEntity(String sessionId, String entityId) throws NotAuthenticatedException, RemoteException, CfgException;

    List<CfgEntity> getEntities(String sessionId, String entityTypeId) throws NotAuthenticatedException, RemoteException, CfgInvalidIdentifierException;

    CfgEntity getEntityByTypeAndName(String sessionId, String entityTypeId, String entityName) throws NotAuthenticatedException, RemoteException, CfgInvalidIdentifierException;

    List<CfgEntityParameter> getEntityParameters(String sessionId, String entityId) throws NotAuthenticatedException, RemoteException, CfgInvalidIdentifierException;

    CfgEntityParameter getEntityParameter(String sessionId, CfgEntity entity, String parameterName) throws NotAuthenticatedException, RemoteException, CfgInvalidIdentifierException;

    DatabaseType getDatabaseType(String sessionId, CfgEntity entity) throws NotAuthenticatedException, RemoteException, CfgException;

    String getPhysicalHostname(String sessionId, String hostName, String adminUsername, String encryptedPassword) throws NotAuthenticatedException, RemoteException;

    List<CfgArray> getAllArrays(String sessionId, ArrayType arrayType, String serverName, String loginName, String encryptedPassword) throws NotAuthenticatedException, RemoteException, CfgArrayException;

    Map<ArrayAttribute, List<String>> getArrayAttributes(String sessionId, String serverName, String arrayName, List<ArrayAttribute> attributes) throws CfgException, RemoteException, NotAuthenticatedException;

    List<CfgStoragePool> getStorageArrayPoolAccess(String sessionId, String arrayName) throws CfgException, RemoteException, NotAuthenticatedException;

    void setStorageArrayPoolAccess(String sessionId, String arrayName, String poolName, ArrayPoolAccess poolAccess) throws CfgException, RemoteException, NotAuthenticatedException;

    List<ArrayReplicationType> getApplicableReplicationTypes(String sessionId, String sourceArrayName, String targetArrayName) throws CfgException, RemoteException, NotAuthenticatedException;

    List<CfgConfigurationType> getAllConfigurationTypes(String sessionId) throws NotAuthenticatedException, RemoteException;

    CfgConfigurationType getConfigurationType(String sessionId, String configurationTypeId) throws NotAuthenticatedException, RemoteException;

    CfgConfigurationType getConfigurationTypeByName(String sessionId, String configurationTypeName) throws NotAuthenticatedException, RemoteException;

    CfgConfigurationTypeParameter getConfigurationTypeParameter(String sessionId, String parameterId) throws NotAuthenticatedException, RemoteException;

    List<CfgConfigurationTypeParameter> getConfigurationTypeParameters(String sessionId, String configurationTypeId) throws NotAuthenticatedException, RemoteException;

    List<CfgConfiguration> getAllConfigurations(String sessionId) throws NotAuthenticatedException, RemoteException;

    CfgConfiguration getConfiguration(String sessionId, String configurationIdOrName) throws NotAuthenticatedException, RemoteException;

    List<CfgConfigurationParameter> getConfigurationParameters(String sessionId, String configurationId) throws NotAuthenticatedException, RemoteException, CfgException;

    boolean validatePartialConfiguration(String sessionId, String configurationId, String name, String description, CfgConfigurationType configurationType, Map<CfgConfigurationTypeParameter, List<Object>> parameterValues) throws NotAuthenticatedException, RemoteException, CfgException, NotUniqueException;

    CfgConfiguration addConfiguration(String sessionId, String name, String description, CfgConfigurationType configurationType, Map<CfgConfigurationTypeParameter, List<Object>> parameterValues) throws NotAuthenticatedException, RemoteException, CfgException, NotUniqueException;

    boolean updateConfiguration(String sessionId, String configurationId, Date lastModified, String name, String description, Map<CfgConfigurationTypeParameter, List<Object>> parameterValues) throws NotAuthenticatedException, RemoteException, CfgException;

    void removeConfiguraton(String sessionId, String configurationId) throws NotAuthenticatedException, RemoteException, CfgException;

    List<CfgJobType> getAllJobTypes(String sessionId) throws NotAuthenticatedException, RemoteException;

    CfgJobType getJobType(String sessionId, String jobTypeId) throws RemoteException, NotAuthenticatedException;

    List<CfgJobTypeStep> getJobTypeSteps(String sessionId, String jobTypeId) throws NotAuthenticatedException, RemoteException, CfgInvalidIdentifierException;

    CfgJobTypeStep getJobTypeStep(String sessionId, String jobTypeStepId) throws NotAuthenticatedException, RemoteException, CfgInvalidIdentifierException;

    CfgJob addJob(String sessionId, String name, String description, CfgJobType jobType, CfgConfiguration configuration, List<CfgJobTypeStep> steps) throws NotAuthenticatedException, RemoteException, NotUniqueException, CfgException;

    boolean modifyJob(String sessionId, String jobId, String name, String description, List<CfgJobTypeStep> steps, Date lastModified) throws NotAuthenticatedException, RemoteException, NotUniqueException, CfgException;

    void removeJob(String sessionId, String jobId) throws NotAuthenticatedException, RemoteException, CfgException;

    List<CfgJob> getAllJobs(String sessionId) throws NotAuthenticatedException, RemoteException;

    List<CfgJobStep> getJobSteps(String sessionId, String jobId) throws NotAuthenticatedException, RemoteException, CfgInvalidIdentifierException;

    CfgJobStep getJobStep(String sessionId, String jobStepId) throws NotAuthenticatedException, RemoteException, CfgInvalidIdentifierException;

    String getJobStepMessage(String sessionId, String jobStepId) throws NotAuthenticatedException, RemoteException, CfgInvalidIdentifierException;

    CfgUserExitStep getUserExit(String sessionId, String userExitId) throws NotAuthenticatedException, RemoteException, CfgException;
}
