// Stand-in for the core: its configuration service, bound as "ConfigurationFactory". Not the core itself.
package com.hp.asi.core.standin;

import com.hp.asi.core.api.array.attributes.ArrayAttribute;
import com.hp.asi.core.api.array.enums.ArrayPoolAccess;
import com.hp.asi.core.api.array.enums.ArrayReplicationType;
import com.hp.asi.core.api.array.enums.ArrayType;
import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.NotUniqueException;
import com.hp.asi.core.api.common.Progress;
import com.hp.asi.core.api.common.StorageAdministratorType;
import com.hp.asi.core.api.config.CfgAlreadyModifiedException;
import com.hp.asi.core.api.config.CfgArray;
import com.hp.asi.core.api.config.CfgArrayException;
import com.hp.asi.core.api.config.CfgChangePasswordFailedException;
import com.hp.asi.core.api.config.CfgConfiguration;
import com.hp.asi.core.api.config.CfgConfigurationParameter;
import com.hp.asi.core.api.config.CfgConfigurationType;
import com.hp.asi.core.api.config.CfgConfigurationTypeParameter;
import com.hp.asi.core.api.config.CfgEntity;
import com.hp.asi.core.api.config.CfgEntityParameter;
import com.hp.asi.core.api.config.CfgEntityType;
import com.hp.asi.core.api.config.CfgEntityTypeParameter;
import com.hp.asi.core.api.config.CfgException;
import com.hp.asi.core.api.config.CfgFactory;
import com.hp.asi.core.api.config.CfgInvalidEntityParametersException;
import com.hp.asi.core.api.config.CfgInvalidIdentifierException;
import com.hp.asi.core.api.config.CfgInvalidParametersException;
import com.hp.asi.core.api.config.CfgJob;
import com.hp.asi.core.api.config.CfgJobStep;
import com.hp.asi.core.api.config.CfgJobType;
import com.hp.asi.core.api.config.CfgJobTypeStep;
import com.hp.asi.core.api.config.CfgLicenseInfo;
import com.hp.asi.core.api.config.CfgNotRemovableException;
import com.hp.asi.core.api.config.CfgPopulateInfo;
import com.hp.asi.core.api.config.CfgQuery;
import com.hp.asi.core.api.config.CfgQueryParameter;
import com.hp.asi.core.api.config.CfgRemoveUserFailedException;
import com.hp.asi.core.api.config.CfgStoragePool;
import com.hp.asi.core.api.config.CfgUserExitStep;
import com.hp.asi.core.api.config.CfgUserExitType;
import com.hp.asi.core.api.config.ElementNotFoundException;
import com.hp.asi.core.api.database.enums.DatabaseType;
import com.hp.asi.core.standin.CoreState.StoredConfiguration;
import com.hp.asi.core.standin.CoreState.StoredEntity;
import com.hp.asi.core.standin.CoreState.StoredJob;
import com.hp.asi.core.standin.CoreState.Value;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * The configuration calls of the stand-in core, worked out from its state: sessions and users,
 * entities, arrays, configurations and jobs. Every call that takes a session key refuses an
 * unknown one with NotAuthenticatedException.
 */
final class ConfigurationFactory implements CfgFactory {

    private final CoreState state;

    ConfigurationFactory(CoreState state) {
        this.state = state;
    }

    // ------------------------------------------------------------------ sessions and users

    @Override
    public void testRMIConnection() {
    }

    @Override
    public String login(String user, String encryptedPassword) {
        synchronized (state) {
            return state.login(user, encryptedPassword);
        }
    }

    @Override
    public void logout(String sessionId) throws NotAuthenticatedException {
        synchronized (state) {
            state.logout(sessionId);
        }
    }

    @Override
    public String getSessionUsername(String sessionId) throws NotAuthenticatedException {
        synchronized (state) {
            return state.user(sessionId);
        }
    }

    @Override
    public String getAdminUsername() {
        return state.adminUser;
    }

    @Override
    public void modifyAdminPassword(String sessionId, String oldPassword, String newPassword)
            throws NotAuthenticatedException, CfgChangePasswordFailedException {
        synchronized (state) {
            state.user(sessionId);
            if (!CoreState.samePassword(state.users.get(state.adminUser), oldPassword)) {
                throw new CfgChangePasswordFailedException("The old administrator password is wrong");
            }
            state.users.put(state.adminUser, newPassword);
        }
    }

    @Override
    public void addOrModifyUserPassword(String sessionId, String username, String newPassword)
            throws NotAuthenticatedException, CfgChangePasswordFailedException {
        synchronized (state) {
            state.user(sessionId);
            if (username == null || username.isBlank() || newPassword == null) {
                throw new CfgChangePasswordFailedException("A user name and a password are needed");
            }
            state.users.put(username, newPassword);
        }
    }

    @Override
    public void removeUser(String sessionId, String username)
            throws NotAuthenticatedException, CfgRemoveUserFailedException {
        synchronized (state) {
            state.user(sessionId);
            if (username == null || username.equals(state.adminUser) || !state.users.containsKey(username)) {
                throw new CfgRemoveUserFailedException("No user " + username + " that can be removed");
            }
            state.users.remove(username);
        }
    }

    @Override
    public StorageAdministratorType getStorageAdministratorType(String sessionId) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            return StorageAdministratorType.LOCAL;
        }
    }

    @Override
    public List<String> getStorageAdministratorUsers(String sessionId) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            return new ArrayList<String>(state.users.keySet());
        }
    }

    @Override
    public Boolean validateStorageAdministratorUser(String sessionId) throws NotAuthenticatedException {
        synchronized (state) {
            return state.users.containsKey(state.user(sessionId));
        }
    }

    @Override
    public CfgLicenseInfo getTotalLicenseCount(String sessionId) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            // The stand-in holds no licences and grants none.
            return new CfgLicenseInfo(0);
        }
    }

    @Override
    public int getConfiguredArrayCount(String sessionId) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            return state.entitiesOf(Catalogue.ARRAY).size();
        }
    }

    @Override
    public CfgPopulateInfo getPopulateInfo(String sessionId) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            // The simulated devices are read once at start, so there is never a populate running.
            return new CfgPopulateInfo(false, false);
        }
    }

    @Override
    public String getUIMHelpRoot() {
        return "help/index.html";
    }

    // ------------------------------------------------------------------ entity types and queries

    @Override
    public List<CfgEntityType> getAllEntityTypes(String sessionId) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            return state.catalogue.entityTypes.stream().map(Catalogue.EntityType::type).collect(Collectors.toList());
        }
    }

    @Override
    public CfgEntityType getEntityType(String sessionId, String entityTypeId)
            throws NotAuthenticatedException, CfgInvalidIdentifierException {
        synchronized (state) {
            state.user(sessionId);
            return entityType(entityTypeId).type();
        }
    }

    @Override
    public CfgEntityType getEntityTypeByName(String sessionId, String entityTypeName) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            Catalogue.EntityType type = state.catalogue.entityType(entityTypeName);
            return type == null ? null : type.type();
        }
    }

    @Override
    public CfgEntityTypeParameter getEntityTypeParameter(String sessionId, String parameterId)
            throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            Catalogue.Param param = state.catalogue.entityTypeParam(parameterId);
            return param == null ? null : param.parameter();
        }
    }

    @Override
    public List<CfgQuery> getQueries(String sessionId, String entityTypeId) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            List<CfgQuery> queries = new ArrayList<CfgQuery>();
            for (Catalogue.Query query : state.catalogue.queries) {
                if (query.entityType().type().getId().equals(entityTypeId)) {
                    queries.add(query.query());
                }
            }
            return queries;
        }
    }

    @Override
    public List<CfgQueryParameter> getQueryParameters(String sessionId, CfgQuery query) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            Catalogue.Query found = query == null ? null : state.catalogue.query(query.getId());
            return found == null ? new ArrayList<CfgQueryParameter>() : found.parameters();
        }
    }

    // ------------------------------------------------------------------ entities

    @Override
    public CfgEntity addEntity(String sessionId, String name, String description, CfgQuery query,
            Map<CfgQueryParameter, List<Object>> parameterValues)
            throws NotAuthenticatedException, CfgException, NotUniqueException {
        synchronized (state) {
            state.user(sessionId);
            Catalogue.Query found = query(query);
            requireUniqueName(found.entityType(), name, null);
            StoredEntity entity = new StoredEntity(state.newId("E"), found.entityType());
            fill(entity, name, found, new QueryValues(parameterValues));
            entity.name = name;
            entity.description = description;
            entity.timestamp = state.newTimestamp();
            state.entities.put(entity.id, entity);
            return snapshot(entity);
        }
    }

    @Override
    public CfgEntity modifyEntity(String sessionId, String entityId, String name, String description, CfgQuery query,
            Map<CfgQueryParameter, List<Object>> parameterValues, Date lastModified)
            throws NotAuthenticatedException, CfgException, NotUniqueException {
        synchronized (state) {
            state.user(sessionId);
            StoredEntity entity = state.entities.get(entityId);
            if (entity == null) {
                throw new ElementNotFoundException("No entity with id " + entityId);
            }
            if (!Objects.equals(entity.timestamp, lastModified)) {
                throw new CfgAlreadyModifiedException("Entity " + entity.name + " was changed since it was read");
            }
            Catalogue.Query found = query(query);
            if (found.entityType() != entity.type) {
                throw new CfgInvalidEntityParametersException("Query " + found.query().getName() + " does not fit entity "
                        + entity.name);
            }
            requireUniqueName(entity.type, name, entity.id);
            fill(entity, name, found, new QueryValues(parameterValues));
            entity.name = name;
            entity.description = description;
            entity.timestamp = state.newTimestamp();
            return snapshot(entity);
        }
    }

    @Override
    public void removeEntity(String sessionId, String entityId) throws NotAuthenticatedException, CfgException {
        synchronized (state) {
            state.user(sessionId);
            StoredEntity entity = state.entities.get(entityId);
            if (entity == null) {
                throw new ElementNotFoundException("No entity with id " + entityId);
            }
            String user = state.referrer(entityId);
            if (user != null) {
                throw new CfgNotRemovableException("Entity " + entity.name + " is used by " + user);
            }
            state.entities.remove(entityId);
        }
    }

    @Override
    public boolean isEntityRemovable(String sessionId, String entityId) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            return state.entities.containsKey(entityId) && state.referrer(entityId) == null;
        }
    }

    @Override
    public List<CfgEntity> getAllEntities(String sessionId) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            return snapshots(new ArrayList<StoredEntity>(state.entities.values()));
        }
    }

    @Override
    public CfgEntity getEntity(String sessionId, String entityId) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            StoredEntity entity = state.entities.get(entityId);
            return entity == null ? null : snapshot(entity);
        }
    }

    @Override
    public List<CfgEntity> getEntities(String sessionId, String entityTypeId)
            throws NotAuthenticatedException, CfgInvalidIdentifierException {
        synchronized (state) {
            state.user(sessionId);
            return snapshots(state.entitiesOf(entityType(entityTypeId).type().getName()));
        }
    }

    @Override
    public CfgEntity getEntityByTypeAndName(String sessionId, String entityTypeId, String entityName)
            throws NotAuthenticatedException, CfgInvalidIdentifierException {
        synchronized (state) {
            state.user(sessionId);
            StoredEntity entity = byName(entityType(entityTypeId), entityName);
            return entity == null ? null : snapshot(entity);
        }
    }

    @Override
    public List<CfgEntityParameter> getEntityParameters(String sessionId, String entityId)
            throws NotAuthenticatedException, CfgInvalidIdentifierException {
        synchronized (state) {
            state.user(sessionId);
            StoredEntity entity = stored(entityId);
            List<CfgEntityParameter> parameters = new ArrayList<CfgEntityParameter>();
            for (Catalogue.Param param : entity.type.params()) {
                CfgEntityParameter parameter = parameter(entity, param);
                if (parameter != null) {
                    parameters.add(parameter);
                }
            }
            return parameters;
        }
    }

    @Override
    public CfgEntityParameter getEntityParameter(String sessionId, CfgEntity entity, String parameterName)
            throws NotAuthenticatedException, CfgInvalidIdentifierException {
        synchronized (state) {
            state.user(sessionId);
            StoredEntity stored = stored(entity == null ? null : entity.getId());
            Catalogue.Param param = stored.type.param(parameterName);
            return param == null ? null : parameter(stored, param);
        }
    }

    @Override
    public DatabaseType getDatabaseType(String sessionId, CfgEntity entity)
            throws NotAuthenticatedException, CfgException {
        synchronized (state) {
            state.user(sessionId);
            StoredEntity sap = entity == null ? null : state.entities.get(entity.getId());
            if (sap == null || !sap.type.type().getName().equals(Catalogue.SAP_INSTANCE)) {
                throw new CfgInvalidIdentifierException("Not a SAP instance: " + (entity == null ? null : entity.getName()));
            }
            StoredEntity databaseInstance = state.entities.get((String) CoreState.first(sap, "SAP database instance"));
            StoredEntity database = state.entities.get((String) CoreState.first(databaseInstance, "Database"));
            return DatabaseType.valueOf((String) CoreState.first(database, "Database Type"));
        }
    }

    @Override
    public String getPhysicalHostname(String sessionId, String hostName, String adminUsername, String encryptedPassword)
            throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            // The simulated hosts are not virtualised: a host's physical name is the name it is
            // reached by.
            return hostName;
        }
    }

    // ------------------------------------------------------------------ arrays

    @Override
    public List<CfgArray> getAllArrays(String sessionId, ArrayType arrayType, String serverName, String loginName,
            String encryptedPassword) throws NotAuthenticatedException, CfgArrayException {
        synchronized (state) {
            state.user(sessionId);
            List<CfgArray> arrays = new ArrayList<CfgArray>();
            for (Devices.Array array : state.devices.ofType(arrayType)) {
                Devices.Manager manager = serverName == null ? null : array.managerAt(serverName);
                if (serverName != null && manager == null) {
                    continue;
                }
                if (manager != null && !(manager.login().equals(loginName)
                        && CoreState.isPassword(encryptedPassword, manager.password()))) {
                    throw new CfgArrayException("Login to " + serverName + " as " + loginName + " failed");
                }
                arrays.add(new CfgArray(array.displayName(), array.identifier(), !array.managers().isEmpty(),
                        array.pools()));
            }
            return arrays;
        }
    }

    @Override
    public Map<ArrayAttribute, List<String>> getArrayAttributes(String sessionId, String serverName, String arrayName,
            List<ArrayAttribute> attributes) throws CfgException, NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            Devices.Array array = array(arrayName);
            Map<ArrayAttribute, List<String>> values = new EnumMap<ArrayAttribute, List<String>>(ArrayAttribute.class);
            for (ArrayAttribute attribute : attributes) {
                String value = array.managers().isEmpty() ? "ARRAY NOT MANAGED"
                        : attribute == ArrayAttribute.MODEL ? array.model() : array.firmware();
                values.put(attribute, new ArrayList<String>(Arrays.asList(value)));
            }
            return values;
        }
    }

    @Override
    public List<CfgStoragePool> getStorageArrayPoolAccess(String sessionId, String arrayName)
            throws CfgException, NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            Devices.Array array = array(arrayName);
            Map<String, ArrayPoolAccess> access = state.poolAccess.getOrDefault(array.identifier(),
                    Collections.<String, ArrayPoolAccess>emptyMap());
            List<CfgStoragePool> pools = new ArrayList<CfgStoragePool>();
            for (Map.Entry<String, String> pool : array.pools().entrySet()) {
                pools.add(new CfgStoragePool(pool.getKey(), pool.getValue(),
                        access.getOrDefault(pool.getKey(), ArrayPoolAccess.READ_ONLY)));
            }
            return pools;
        }
    }

    @Override
    public void setStorageArrayPoolAccess(String sessionId, String arrayName, String poolName, ArrayPoolAccess poolAccess)
            throws CfgException, NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            Devices.Array array = array(arrayName);
            for (Map.Entry<String, String> pool : array.pools().entrySet()) {
                if (pool.getKey().equals(poolName) || pool.getValue().equals(poolName)) {
                    state.poolAccess.computeIfAbsent(array.identifier(), id -> new HashMap<String, ArrayPoolAccess>())
                            .put(pool.getKey(), poolAccess);
                    return;
                }
            }
            throw new CfgException("Array " + array.displayName() + " has no pool " + poolName);
        }
    }

    @Override
    public List<ArrayReplicationType> getApplicableReplicationTypes(String sessionId, String sourceArrayName,
            String targetArrayName) throws CfgException, NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            Devices.Array source = array(sourceArrayName);
            Devices.Array target = array(targetArrayName);
            if (source == target) {
                return new ArrayList<ArrayReplicationType>(
                        Arrays.asList(ArrayReplicationType.SNAPSHOT, ArrayReplicationType.CLONE));
            }
            if (source.type() == target.type()) {
                return new ArrayList<ArrayReplicationType>(Arrays.asList(ArrayReplicationType.REMOTE_COPY));
            }
            return new ArrayList<ArrayReplicationType>();
        }
    }

    // ------------------------------------------------------------------ configurations

    @Override
    public List<CfgConfigurationType> getAllConfigurationTypes(String sessionId) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            return state.catalogue.configurationTypes.stream().map(Catalogue.ConfigurationType::type).collect(Collectors.toList());
        }
    }

    @Override
    public CfgConfigurationType getConfigurationType(String sessionId, String configurationTypeId)
            throws NotAuthenticatedException {
        return getConfigurationTypeByName(sessionId, configurationTypeId);
    }

    @Override
    public CfgConfigurationType getConfigurationTypeByName(String sessionId, String configurationTypeName)
            throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            Catalogue.ConfigurationType type = state.catalogue.configurationType(configurationTypeName);
            return type == null ? null : type.type();
        }
    }

    @Override
    public CfgConfigurationTypeParameter getConfigurationTypeParameter(String sessionId, String parameterId)
            throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            return state.catalogue.configurationTypeParam(parameterId);
        }
    }

    @Override
    public List<CfgConfigurationTypeParameter> getConfigurationTypeParameters(String sessionId,
            String configurationTypeId) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            Catalogue.ConfigurationType type = state.catalogue.configurationType(configurationTypeId);
            return type == null ? new ArrayList<CfgConfigurationTypeParameter>() : type.params();
        }
    }

    @Override
    public List<CfgConfiguration> getAllConfigurations(String sessionId) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            List<CfgConfiguration> configurations = new ArrayList<CfgConfiguration>();
            for (StoredConfiguration configuration : state.configurations.values()) {
                configurations.add(snapshot(configuration));
            }
            return configurations;
        }
    }

    /** The management logic asks by id, and by name when it looks up a configuration the user picked. */
    @Override
    public CfgConfiguration getConfiguration(String sessionId, String configurationIdOrName)
            throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            for (StoredConfiguration configuration : state.configurations.values()) {
                if (configuration.id.equals(configurationIdOrName) || configuration.name.equals(configurationIdOrName)) {
                    return snapshot(configuration);
                }
            }
            return null;
        }
    }

    @Override
    public List<CfgConfigurationParameter> getConfigurationParameters(String sessionId, String configurationId)
            throws NotAuthenticatedException, CfgException {
        synchronized (state) {
            state.user(sessionId);
            StoredConfiguration configuration = state.configurations.get(configurationId);
            if (configuration == null) {
                throw new CfgInvalidIdentifierException("No configuration with id " + configurationId);
            }
            List<CfgConfigurationParameter> parameters = new ArrayList<CfgConfigurationParameter>();
            for (CfgConfigurationTypeParameter param : configuration.type.params()) {
                Value value = configuration.params.get(param.getId());
                if (value != null) {
                    parameters.add(new CfgConfigurationParameter(param.getId(), value.values(), referred(value)));
                }
            }
            return parameters;
        }
    }

    @Override
    public boolean validatePartialConfiguration(String sessionId, String configurationId, String name,
            String description, CfgConfigurationType configurationType,
            Map<CfgConfigurationTypeParameter, List<Object>> parameterValues)
            throws NotAuthenticatedException, CfgException, NotUniqueException {
        synchronized (state) {
            state.user(sessionId);
            requireUniqueConfigurationName(name, configurationId);
            configurationValues(configurationType(configurationType), parameterValues);
            return true;
        }
    }

    @Override
    public CfgConfiguration addConfiguration(String sessionId, String name, String description,
            CfgConfigurationType configurationType, Map<CfgConfigurationTypeParameter, List<Object>> parameterValues)
            throws NotAuthenticatedException, CfgException, NotUniqueException {
        synchronized (state) {
            state.user(sessionId);
            requireUniqueConfigurationName(name, null);
            Catalogue.ConfigurationType type = configurationType(configurationType);
            StoredConfiguration configuration = new StoredConfiguration(state.newId("C"), type);
            configuration.params.putAll(configurationValues(type, parameterValues));
            configuration.name = name;
            configuration.description = description;
            configuration.timestamp = state.newTimestamp();
            state.configurations.put(configuration.id, configuration);
            return snapshot(configuration);
        }
    }

    @Override
    public boolean updateConfiguration(String sessionId, String configurationId, Date lastModified, String name,
            String description, Map<CfgConfigurationTypeParameter, List<Object>> parameterValues)
            throws NotAuthenticatedException, CfgException {
        synchronized (state) {
            state.user(sessionId);
            StoredConfiguration configuration = state.configurations.get(configurationId);
            if (configuration == null) {
                throw new ElementNotFoundException("No configuration with id " + configurationId);
            }
            if (!Objects.equals(configuration.timestamp, lastModified)) {
                throw new CfgAlreadyModifiedException("Configuration " + configuration.name
                        + " was changed since it was read");
            }
            try {
                requireUniqueConfigurationName(name, configurationId);
            } catch (NotUniqueException e) {
                throw new CfgInvalidParametersException(e.getMessage());
            }
            Map<String, Value> values = configurationValues(configuration.type, parameterValues);
            configuration.params.clear();
            configuration.params.putAll(values);
            configuration.name = name;
            configuration.description = description;
            configuration.timestamp = state.newTimestamp();
            return true;
        }
    }

    @Override
    public void removeConfiguraton(String sessionId, String configurationId)
            throws NotAuthenticatedException, CfgException {
        synchronized (state) {
            state.user(sessionId);
            StoredConfiguration configuration = state.configurations.get(configurationId);
            if (configuration == null) {
                throw new ElementNotFoundException("No configuration with id " + configurationId);
            }
            for (StoredJob job : state.jobs.values()) {
                if (job.job.getConfigurationId().equals(configurationId)) {
                    throw new CfgNotRemovableException("Configuration " + configuration.name + " is used by job "
                            + job.job.getName());
                }
            }
            state.configurations.remove(configurationId);
        }
    }

    // ------------------------------------------------------------------ job types and jobs

    @Override
    public List<CfgJobType> getAllJobTypes(String sessionId) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            return state.catalogue.jobTypes.stream().map(Catalogue.JobType::type).collect(Collectors.toList());
        }
    }

    @Override
    public CfgJobType getJobType(String sessionId, String jobTypeId) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            Catalogue.JobType type = state.catalogue.jobType(jobTypeId);
            return type == null ? null : type.type();
        }
    }

    @Override
    public List<CfgJobTypeStep> getJobTypeSteps(String sessionId, String jobTypeId)
            throws NotAuthenticatedException, CfgInvalidIdentifierException {
        synchronized (state) {
            state.user(sessionId);
            return jobType(jobTypeId).steps();
        }
    }

    @Override
    public CfgJobTypeStep getJobTypeStep(String sessionId, String jobTypeStepId)
            throws NotAuthenticatedException, CfgInvalidIdentifierException {
        synchronized (state) {
            state.user(sessionId);
            CfgJobTypeStep step = state.catalogue.jobTypeStep(jobTypeStepId);
            if (step == null) {
                throw new CfgInvalidIdentifierException("No job type step with id " + jobTypeStepId);
            }
            return step;
        }
    }

    @Override
    public CfgJob addJob(String sessionId, String name, String description, CfgJobType jobType,
            CfgConfiguration configuration, List<CfgJobTypeStep> steps)
            throws NotAuthenticatedException, NotUniqueException, CfgException {
        synchronized (state) {
            state.user(sessionId);
            requireUniqueJobName(name, null);
            Catalogue.JobType type = jobType(jobType == null ? null : jobType.getId());
            if (configuration == null || !state.configurations.containsKey(configuration.getId())) {
                throw new ElementNotFoundException("No configuration " + configuration);
            }
            StoredJob job = new StoredJob(new CfgJob(state.newId("J"), name, description, type.type().getId(),
                    configuration.getId(), state.newTimestamp()));
            job.steps.addAll(jobSteps(job.job.getId(), steps));
            state.jobs.put(job.job.getId(), job);
            return snapshot(job);
        }
    }

    @Override
    public boolean modifyJob(String sessionId, String jobId, String name, String description,
            List<CfgJobTypeStep> steps, Date lastModified)
            throws NotAuthenticatedException, NotUniqueException, CfgException {
        synchronized (state) {
            state.user(sessionId);
            StoredJob job = state.jobs.get(jobId);
            if (job == null) {
                throw new ElementNotFoundException("No job with id " + jobId);
            }
            if (!Objects.equals(job.job.getTimestamp(), lastModified)) {
                throw new CfgAlreadyModifiedException("Job " + job.job.getName() + " was changed since it was read");
            }
            if (job.isRunning()) {
                throw new CfgException("Job " + job.job.getName() + " is running");
            }
            requireUniqueJobName(name, jobId);
            List<CfgJobStep> newSteps = jobSteps(jobId, steps);
            job.steps.clear();
            job.steps.addAll(newSteps);
            job.job.setName(name);
            job.job.setDescription(description);
            job.job.setStatus(Progress.NOT_STARTED);
            job.job.setTimestamp(state.newTimestamp());
            return true;
        }
    }

    @Override
    public void removeJob(String sessionId, String jobId) throws NotAuthenticatedException, CfgException {
        synchronized (state) {
            state.user(sessionId);
            StoredJob job = state.jobs.get(jobId);
            if (job == null) {
                throw new ElementNotFoundException("No job with id " + jobId);
            }
            if (job.isRunning()) {
                throw new CfgNotRemovableException("Job " + job.job.getName() + " is running");
            }
            state.jobs.remove(jobId);
        }
    }

    @Override
    public List<CfgJob> getAllJobs(String sessionId) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            List<CfgJob> jobs = new ArrayList<CfgJob>();
            for (StoredJob job : state.jobs.values()) {
                jobs.add(snapshot(job));
            }
            return jobs;
        }
    }

    @Override
    public List<CfgJobStep> getJobSteps(String sessionId, String jobId)
            throws NotAuthenticatedException, CfgInvalidIdentifierException {
        synchronized (state) {
            state.user(sessionId);
            StoredJob job = state.jobs.get(jobId);
            if (job == null) {
                throw new CfgInvalidIdentifierException("No job with id " + jobId);
            }
            List<CfgJobStep> steps = new ArrayList<CfgJobStep>();
            for (CfgJobStep step : job.steps) {
                steps.add(snapshot(step));
            }
            return steps;
        }
    }

    @Override
    public CfgJobStep getJobStep(String sessionId, String jobStepId)
            throws NotAuthenticatedException, CfgInvalidIdentifierException {
        synchronized (state) {
            state.user(sessionId);
            return snapshot(jobStep(jobStepId));
        }
    }

    @Override
    public String getJobStepMessage(String sessionId, String jobStepId)
            throws NotAuthenticatedException, CfgInvalidIdentifierException {
        synchronized (state) {
            state.user(sessionId);
            return jobStep(jobStepId).getMessage();
        }
    }

    @Override
    public CfgUserExitStep getUserExit(String sessionId, String userExitId) throws NotAuthenticatedException {
        synchronized (state) {
            state.user(sessionId);
            return state.userExits.get(userExitId);
        }
    }

    /**
     * The steps of a job, in the order given: steps of a job type, and user exits, which are stored
     * and referred to by their new id.
     */
    private List<CfgJobStep> jobSteps(String jobId, List<CfgJobTypeStep> steps) throws CfgInvalidIdentifierException {
        List<CfgJobStep> jobSteps = new ArrayList<CfgJobStep>();
        for (CfgJobTypeStep step : steps) {
            int sequence = jobSteps.size() + 1;
            if (step instanceof CfgUserExitType) {
                CfgUserExitStep exit = new CfgUserExitStep(state.newId("UX"), (CfgUserExitType) step);
                state.userExits.put(exit.getId(), exit);
                jobSteps.add(new CfgJobStep(state.newId("JS"), exit.getName(), exit.getDescription(), jobId, sequence,
                        null, exit.getId()));
            } else {
                CfgJobTypeStep known = step == null ? null : state.catalogue.jobTypeStep(step.getId());
                if (known == null) {
                    throw new CfgInvalidIdentifierException("No job type step " + step);
                }
                jobSteps.add(new CfgJobStep(state.newId("JS"), known.getName(), known.getDescription(), jobId, sequence,
                        known.getId(), null));
            }
        }
        return jobSteps;
    }

    // ------------------------------------------------------------------ building entities

    /** The values a caller gave for a query, looked up by parameter name. */
    private static final class QueryValues {
        private final Map<String, List<Object>> byName = new HashMap<String, List<Object>>();

        QueryValues(Map<CfgQueryParameter, List<Object>> values) {
            if (values != null) {
                for (Map.Entry<CfgQueryParameter, List<Object>> entry : values.entrySet()) {
                    byName.put(entry.getKey().getName().toLowerCase(), entry.getValue());
                }
            }
        }

        List<Object> all(String name) {
            List<Object> values = byName.get(name.toLowerCase());
            return values == null ? new ArrayList<Object>() : values;
        }

        Object first(String name) {
            List<Object> values = all(name);
            return values.isEmpty() ? null : values.get(0);
        }

        String text(String name) {
            Object value = first(name);
            return value == null ? null : value.toString();
        }

        String required(String name) throws CfgInvalidEntityParametersException {
            String value = text(name);
            if (value == null || value.isBlank()) {
                throw new CfgInvalidEntityParametersException(name + " is missing");
            }
            return value;
        }
    }

    /**
     * Sets the entity's parameters from the query's values. Everything is checked before the first
     * change, so a refused call leaves the state as it was.
     */
    private void fill(StoredEntity entity, String name, Catalogue.Query query, QueryValues values)
            throws CfgInvalidEntityParametersException {
        switch (entity.type.type().getName()) {
        case Catalogue.PHYSICAL_HOST:
            entity.params.clear();
            set(entity, "HostName", values.text("HostName"));
            set(entity, "Admin Username", values.text("Admin Username"));
            set(entity, "Admin Password", values.text("Admin password"));
            break;
        case Catalogue.SAP_INSTANCE:
            fillSapInstance(entity, name, query, values);
            break;
        case Catalogue.ARRAY_MANAGER:
            fillArrayManager(entity, name, query, values);
            break;
        default:
            fillArray(entity, query, values);
            break;
        }
    }

    /**
     * A SAP instance is stored as four entities: the instance, its central instance on the CI
     * host, its database instance and its database.
     */
    private void fillSapInstance(StoredEntity sap, String name, Catalogue.Query query, QueryValues values)
            throws CfgInvalidEntityParametersException {
        String sid = values.required("SAP SID");
        String databaseType = values.required("Database Type");
        try {
            DatabaseType.valueOf(databaseType);
        } catch (IllegalArgumentException e) {
            throw new CfgInvalidEntityParametersException("Unknown Database Type " + databaseType);
        }
        boolean onPhysicalHost = query.query().getName().equals("SAP Instance on Physical Host");
        String virtualHostName = null;
        StoredEntity physicalHost = null;
        if (onPhysicalHost) {
            Object ciHost = values.first("SAP CI host");
            physicalHost = ciHost instanceof CfgEntity ? state.entities.get(((CfgEntity) ciHost).getId()) : null;
            if (physicalHost == null || !physicalHost.type.type().getName().equals(Catalogue.PHYSICAL_HOST)) {
                throw new CfgInvalidEntityParametersException("SAP CI host is not a configured physical host");
            }
        } else {
            virtualHostName = values.required("SAP CI virtual hostname");
        }

        StoredEntity host = physicalHost != null ? physicalHost : virtualHost(virtualHostName);
        StoredEntity central = part(sap, "SAP central instance", Catalogue.SAP_CENTRAL_INSTANCE, name + " central instance");
        StoredEntity databaseInstance = part(sap, "SAP database instance", Catalogue.SAP_DATABASE_INSTANCE,
                name + " database instance");
        StoredEntity database = databaseInstance.params.isEmpty()
                ? newEntity(Catalogue.DATABASE, name + " database")
                : state.entities.get((String) CoreState.first(databaseInstance, "Database"));
        database.name = name + " database";

        setEntities(central, "Host", host);
        set(central, "SID", sid);
        set(central, "Admin Username", values.text("SAP admin username"));
        set(central, "Admin Password", values.text("SAP admin password"));
        set(database, "DBID", sid);
        setEntities(database, "Host", host);
        set(database, "Admin Username", values.text("SAP DBA username"));
        set(database, "Admin Password", values.text("SAP DBA password"));
        set(database, "Database Type", databaseType);
        set(database, "SA Username", values.text("DB SA username"));
        set(database, "SA Password", values.text("DB SA password"));
        setEntities(databaseInstance, "Database", database);
        setEntities(databaseInstance, "Host", host);
        set(sap, "SID", sid);
        setEntities(sap, "SAP central instance", central);
        setEntities(sap, "SAP database instance", databaseInstance);
    }

    /** The part of a SAP instance its parameter refers to, or a new one, under the given name. */
    private StoredEntity part(StoredEntity sap, String paramName, String typeName, String partName) {
        Object id = sap.params.isEmpty() ? null : CoreState.first(sap, paramName);
        StoredEntity part = id == null ? newEntity(typeName, partName) : state.entities.get((String) id);
        part.name = partName;
        return part;
    }

    /** The virtual host of that name, added when there is none. */
    private StoredEntity virtualHost(String hostName) {
        StoredEntity host = byName(state.catalogue.entityType(Catalogue.VIRTUAL_HOST), hostName);
        if (host == null) {
            host = newEntity(Catalogue.VIRTUAL_HOST, hostName);
            set(host, "HostName", hostName);
        }
        return host;
    }

    private StoredEntity newEntity(String typeName, String name) {
        StoredEntity entity = new StoredEntity(state.newId("E"), state.catalogue.entityType(typeName));
        entity.name = name;
        entity.description = "";
        entity.timestamp = state.newTimestamp();
        state.entities.put(entity.id, entity);
        return entity;
    }

    /**
     * A Command View EVA must be one of the simulated managers, reached with its login. The other
     * managers are named by their host.
     */
    private void fillArrayManager(StoredEntity manager, String name, Catalogue.Query query, QueryValues values)
            throws CfgInvalidEntityParametersException {
        String hostName = name;
        String login = null;
        String password = null;
        if (!query.parameters().isEmpty()) {
            hostName = values.required("Host Name");
            login = values.text("Login Name");
            password = values.text("Password");
            Devices.Manager device = state.devices.managerOf(query.arrayType(), hostName);
            if (device == null || !device.login().equals(login) || !CoreState.isPassword(password, device.password())) {
                throw new CfgInvalidEntityParametersException("No " + query.query().getName() + " at " + hostName
                        + " accepts that login");
            }
        }
        manager.params.clear();
        set(manager, "Array Type", query.arrayType().name());
        set(manager, "Host Name", hostName);
        set(manager, "Login Name", login);
        set(manager, "Password", password);
    }

    /**
     * An array is one of the simulated arrays of the query's kind: named by its identifier, or,
     * for the kinds reached through a host, found at that host with its login.
     */
    private void fillArray(StoredEntity entity, Catalogue.Query query, QueryValues values)
            throws CfgInvalidEntityParametersException {
        ArrayType type = query.arrayType();
        Devices.Array array;
        String displayName;
        if (query.parameters().stream().anyMatch(p -> p.getName().equals("Unique Identifier"))) {
            String identifier = values.required("Unique Identifier");
            array = state.devices.byIdentifier(identifier);
            if (array == null || array.type() != type) {
                throw new CfgInvalidEntityParametersException("No " + type + " array has the identifier " + identifier);
            }
            displayName = values.text("Display Name");
        } else {
            String hostName = values.required("Host Name");
            array = null;
            for (Devices.Array candidate : state.devices.ofType(type)) {
                Devices.Manager manager = candidate.managerAt(hostName);
                if (manager != null && manager.login().equals(values.text("Login Name"))
                        && CoreState.isPassword(values.text("Password"), manager.password())) {
                    array = candidate;
                }
            }
            if (array == null) {
                throw new CfgInvalidEntityParametersException("No " + type + " array at " + hostName
                        + " accepts that login");
            }
            displayName = array.displayName();
        }
        List<StoredEntity> managers = new ArrayList<StoredEntity>();
        if (query.parameters().stream().anyMatch(p -> p.getName().equals("Managing Servers"))) {
            for (Object server : values.all("Managing Servers")) {
                StoredEntity manager = server instanceof CfgEntity ? state.entities.get(((CfgEntity) server).getId()) : null;
                if (manager == null || !manager.type.type().getName().equals(Catalogue.ARRAY_MANAGER)) {
                    throw new CfgInvalidEntityParametersException("Managing Servers must be configured array managers");
                }
                managers.add(manager);
            }
        } else {
            for (StoredEntity manager : state.entitiesOf(Catalogue.ARRAY_MANAGER)) {
                Object hostName = CoreState.first(manager, "Host Name");
                if (type.name().equals(CoreState.first(manager, "Array Type")) && hostName != null
                        && array.managerAt(hostName.toString()) != null) {
                    managers.add(manager);
                }
            }
        }
        entity.params.clear();
        set(entity, "Array Type", type.name());
        set(entity, "Display Name", displayName == null || displayName.isBlank() ? array.displayName() : displayName);
        set(entity, "Unique Identifier", array.identifier());
        setEntities(entity, "Managing Servers", managers.toArray(new StoredEntity[0]));
        set(entity, "Host Name", values.text("Host Name"));
        set(entity, "Login Name", values.text("Login Name"));
        set(entity, "Password", values.text("Password"));
    }

    /** Stores a single value; a null value leaves the parameter out. */
    private static void set(StoredEntity entity, String paramName, String value) {
        String id = entity.type.param(paramName).parameter().getId();
        if (value == null) {
            entity.params.remove(id);
        } else {
            entity.params.put(id, new Value(new ArrayList<Object>(Arrays.asList(value)), new ArrayList<String>()));
        }
    }

    private static void setEntities(StoredEntity entity, String paramName, StoredEntity... referred) {
        List<String> ids = new ArrayList<String>();
        for (StoredEntity other : referred) {
            ids.add(other.id);
        }
        entity.params.put(entity.type.param(paramName).parameter().getId(), new Value(new ArrayList<Object>(), ids));
    }

    // ------------------------------------------------------------------ look-ups

    private Catalogue.Query query(CfgQuery query) throws CfgInvalidIdentifierException {
        Catalogue.Query found = query == null ? null : state.catalogue.query(query.getId());
        if (found == null) {
            throw new CfgInvalidIdentifierException("Unknown query " + query);
        }
        return found;
    }

    private Catalogue.EntityType entityType(String entityTypeId) throws CfgInvalidIdentifierException {
        Catalogue.EntityType type = state.catalogue.entityType(entityTypeId);
        if (type == null) {
            throw new CfgInvalidIdentifierException("No entity type with id " + entityTypeId);
        }
        return type;
    }

    private StoredEntity stored(String entityId) throws CfgInvalidIdentifierException {
        StoredEntity entity = entityId == null ? null : state.entities.get(entityId);
        if (entity == null) {
            throw new CfgInvalidIdentifierException("No entity with id " + entityId);
        }
        return entity;
    }

    private StoredEntity byName(Catalogue.EntityType type, String name) {
        for (StoredEntity entity : state.entitiesOf(type.type().getName())) {
            if (entity.name.equals(name)) {
                return entity;
            }
        }
        return null;
    }

    private Devices.Array array(String identifier) throws CfgException {
        Devices.Array array = state.devices.byIdentifier(identifier);
        if (array == null) {
            throw new CfgException("No array has the identifier " + identifier);
        }
        return array;
    }

    private void requireUniqueName(Catalogue.EntityType type, String name, String ownId) throws NotUniqueException {
        StoredEntity other = byName(type, name);
        if (other != null && !other.id.equals(ownId)) {
            throw new NotUniqueException("There is already a " + type.type().getName() + " named " + name);
        }
    }

    private CfgEntity snapshot(StoredEntity entity) {
        return new CfgEntity(entity.id, entity.name, entity.description, entity.type.type().getId(), entity.timestamp);
    }

    private List<CfgEntity> snapshots(List<StoredEntity> entities) {
        List<CfgEntity> result = new ArrayList<CfgEntity>();
        for (StoredEntity entity : entities) {
            result.add(snapshot(entity));
        }
        return result;
    }

    private CfgEntityParameter parameter(StoredEntity entity, Catalogue.Param param) {
        Value value = entity.params.get(param.parameter().getId());
        if (value == null) {
            return null;
        }
        return new CfgEntityParameter(param.parameter().getId(), value.values(), referred(value));
    }

    // ------------------------------------------------------------------ configuration and job helpers

    private Catalogue.ConfigurationType configurationType(CfgConfigurationType type) throws CfgInvalidIdentifierException {
        Catalogue.ConfigurationType found = type == null ? null : state.catalogue.configurationType(type.getId());
        if (found == null) {
            throw new CfgInvalidIdentifierException("Unknown configuration type " + type);
        }
        return found;
    }

    private Catalogue.JobType jobType(String jobTypeId) throws CfgInvalidIdentifierException {
        Catalogue.JobType type = jobTypeId == null ? null : state.catalogue.jobType(jobTypeId);
        if (type == null) {
            throw new CfgInvalidIdentifierException("No job type with id " + jobTypeId);
        }
        return type;
    }

    private CfgJobStep jobStep(String jobStepId) throws CfgInvalidIdentifierException {
        for (StoredJob job : state.jobs.values()) {
            for (CfgJobStep step : job.steps) {
                if (step.getId().equals(jobStepId)) {
                    return step;
                }
            }
        }
        throw new CfgInvalidIdentifierException("No job step with id " + jobStepId);
    }

    /**
     * The values to store for a configuration of the given type, keyed by type parameter id. The
     * source SAP instance, target SID and target host must be given, and every entity must exist.
     */
    private Map<String, Value> configurationValues(Catalogue.ConfigurationType type,
            Map<CfgConfigurationTypeParameter, List<Object>> parameterValues) throws CfgException {
        Map<String, Value> values = new HashMap<String, Value>();
        if (parameterValues != null) {
            for (Map.Entry<CfgConfigurationTypeParameter, List<Object>> entry : parameterValues.entrySet()) {
                CfgConfigurationTypeParameter param = type.param(entry.getKey().getName());
                List<Object> given = entry.getValue();
                if (param == null || given == null || given.isEmpty() || given.get(0) == null
                        || given.get(0).toString().isBlank()) {
                    continue;
                }
                List<String> entityIds = new ArrayList<String>();
                if (param.getEntityTypeId() != null) {
                    for (Object item : given) {
                        StoredEntity entity = item instanceof CfgEntity ? state.entities.get(((CfgEntity) item).getId())
                                : null;
                        if (entity == null || !entity.type.type().getId().equals(param.getEntityTypeId())) {
                            throw new ElementNotFoundException(param.getName() + " " + item + " does not exist");
                        }
                        entityIds.add(entity.id);
                    }
                }
                values.put(param.getId(), new Value(entityIds.isEmpty() ? new ArrayList<Object>(given)
                        : new ArrayList<Object>(), entityIds));
            }
        }
        for (String required : Catalogue.REQUIRED) {
            CfgConfigurationTypeParameter param = type.param(required);
            if (param != null && !values.containsKey(param.getId())) {
                throw new CfgInvalidParametersException(required + " is missing");
            }
        }
        return values;
    }

    private void requireUniqueConfigurationName(String name, String ownId) throws NotUniqueException {
        for (StoredConfiguration configuration : state.configurations.values()) {
            if (configuration.name.equals(name) && !configuration.id.equals(ownId)) {
                throw new NotUniqueException("There is already a configuration named " + name);
            }
        }
    }

    private void requireUniqueJobName(String name, String ownId) throws NotUniqueException {
        for (StoredJob job : state.jobs.values()) {
            if (job.job.getName().equals(name) && !job.job.getId().equals(ownId)) {
                throw new NotUniqueException("There is already a job named " + name);
            }
        }
    }

    private List<CfgEntity> referred(Value value) {
        List<CfgEntity> referred = new ArrayList<CfgEntity>();
        for (String id : value.entityIds()) {
            referred.add(snapshot(state.entities.get(id)));
        }
        return referred;
    }

    private static CfgConfiguration snapshot(StoredConfiguration configuration) {
        return new CfgConfiguration(configuration.id, configuration.name, configuration.description,
                configuration.type.type().getId(), configuration.timestamp);
    }

    /** A copy made under the lock, so that a running job does not change what is being sent. */
    static CfgJob snapshot(StoredJob stored) {
        CfgJob job = stored.job;
        CfgJob copy = new CfgJob(job.getId(), job.getName(), job.getDescription(), job.getTypeId(),
                job.getConfigurationId(), job.getTimestamp());
        copy.setStatus(job.getStatus());
        copy.setStartTime(job.getStartTime());
        copy.setEndTime(job.getEndTime());
        return copy;
    }

    private static CfgJobStep snapshot(CfgJobStep step) {
        CfgJobStep copy = new CfgJobStep(step.getId(), step.getName(), step.getDescription(), step.getJobId(),
                step.getSequenceNumber(), step.getTypeId(), step.getUserExitId());
        copy.setStatus(step.getStatus());
        copy.setMessage(step.getMessage());
        copy.setStartTime(step.getStartTime());
        copy.setEndTime(step.getEndTime());
        return copy;
    }
}
