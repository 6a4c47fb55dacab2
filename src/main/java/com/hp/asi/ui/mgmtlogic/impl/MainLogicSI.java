/*
 * Client-side facade that holds one shared session key and the GUI's working lists of entities,
 * jobs and configurations, and forwards most calls to MainLogic with that key and the matching
 * list or cache map. Only one instance is built, by getInstance, which stores the resource bundle
 * before construction because the constructor hands that static field to the superclass.
 * Refreshing calls such as getEntities and getJobs replace the held lists, and index-based job and
 * entity operations act on whatever list is current, so an index is only meaningful against the
 * last loaded list. Name-based job and configuration operations search the held lists and do
 * nothing when no name matches.
 */
package com.hp.asi.ui.mgmtlogic.impl;

import com.hp.asi.core.api.array.enums.ArrayPoolAccess;
import com.hp.asi.core.api.array.enums.ArrayReplicationType;
import com.hp.asi.core.api.array.enums.ArrayType;
import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.NotUniqueException;
import com.hp.asi.core.api.common.Progress;
import com.hp.asi.core.api.common.Severity;
import com.hp.asi.core.api.common.StorageAdministratorType;
import com.hp.asi.core.api.config.CfgArray;
import com.hp.asi.core.api.config.CfgArrayException;
import com.hp.asi.core.api.config.CfgConfiguration;
import com.hp.asi.core.api.config.CfgEntity;
import com.hp.asi.core.api.config.CfgException;
import com.hp.asi.core.api.config.CfgInvalidIdentifierException;
import com.hp.asi.core.api.config.CfgJob;
import com.hp.asi.core.api.config.CfgJobStep;
import com.hp.asi.core.api.config.CfgJobType;
import com.hp.asi.core.api.config.CfgJobTypeStep;
import com.hp.asi.core.api.config.CfgLicenseInfo;
import com.hp.asi.core.api.config.CfgNotRemovableException;
import com.hp.asi.core.api.config.ElementNotFoundException;
import com.hp.asi.core.api.database.enums.DatabaseType;
import com.hp.asi.core.api.invocation.AnotherJobInProgressException;
import com.hp.asi.core.api.invocation.NotNextStepException;
import com.hp.asi.core.util.LoggingHelper;

import java.rmi.RemoteException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class MainLogicSI extends MainLogic {

    /**
     * Entities shown by the GUI. getEntities and getAllStoragePools replace it wholesale, and it
     * is passed to superclass methods that add, remove, find, select or roll back entities, so
     * those methods see whatever list was last loaded or set.
     */
    private List<Entity> guiEntities;

    /**
     * Jobs shown by the GUI. Each successful getJobs replaces it, and startJob, cancelJob,
     * deleteJob, stopJob and startJobStep address it by index.
     */
    private List<Job> guiJobs;

    /**
     * Configurations shown by the GUI. Only setGuiConfigurations assigns it, so it must be set
     * before addConfiguration or either removeConfiguration runs, since those dereference it
     * directly.
     */
    private List<Configuration> guiConfigurations;

    /**
     * Map from core entity objects to GUI Entity objects, handed to superclass lookups with every
     * entity query; it lives as long as the singleton.
     */
    private Map<CfgEntity, Entity> entityCacheMap =
            new HashMap<CfgEntity, Entity>();

    /**
     * Same role as entityCacheMap but for configurations, passed to getConfiguration and
     * getConfigurations.
     */
    private Map<CfgConfiguration, Configuration> configCacheMap =
            new HashMap<CfgConfiguration, Configuration>();

    /**
     * Same role for jobs, passed only to the superclass getJobs.
     */
    private Map<CfgJob, Job> jobCacheMap = new HashMap<CfgJob, Job>();

    private static HelpManager helpManager = null;

    /**
     * Static, so the one key stored by setSessionKey is shared by every call on the singleton; it
     * stays null until setSessionKey runs, and most delegating methods send it along.
     */
    private static String sessionKey = null;

    /**
     * Assigned only by the first getInstance call; getDatabaseTypeString and the constructor read
     * it.
     */
    public static ResourceBundle resourceBundle = null;

    private static MainLogicSI singleton;

    public static synchronized MainLogicSI getInstance(
            ResourceBundle rb) {
        // Only the first call builds the instance; the rb argument of later calls is ignored.
        // Because the method is synchronized, concurrent first calls cannot build two instances.
        if (singleton == null) {
            try {
                // Stored before construction because the private constructor reads this static
                // field to pass it to MainLogic; assigning it afterwards would give the superclass
                // a null bundle.
                resourceBundle = rb;
                singleton =
                        new MainLogicSI();
            } catch (RemoteException e) {
                // On failure singleton stays null, so this call returns null and the next call
                // attempts construction again with its own bundle.
                LoggingHelper.logException(
                        Severity.ERROR,
                        "RemoteException: In MainLogicSI.getInstance()",
                        "RemoteException: In MainLogicSI.getInstance() "
                                + "MainLogicSI constructor call.", e);
                e.printStackTrace();
            }
        }
        return singleton;
    }

    private MainLogicSI() throws RemoteException {
        super(resourceBundle, "SI");
    }

    public HelpManager getHelpManager() {
        return helpManager;
    }

    /**
     * Replaces the shared key for all later calls; the value is not checked here.
     */
    public void setSessionKey(String sessionKeyArg) throws RemoteException {
        sessionKey = sessionKeyArg;
    }

    /**
     * Sends whatever key setSessionKey last stored, which is null if it has not been called.
     */
    public String authenticate(String user, String password)
            throws RemoteException {
        return super.authenticate(user, password, sessionKey);
    }

    public String getUsername() throws RemoteException,
            NotAuthenticatedException {
        return super.getUsername(sessionKey);
    }

    public void logout() throws NotAuthenticatedException, RemoteException {
        super.logout(sessionKey);
    }

    public StorageAdministratorType getStorageAdministratorType()
            throws NotAuthenticatedException, RemoteException, CfgException {
        return super.getStorageAdministratorType(sessionKey);
    }

    public List<String> getStorageAdministratorUsers()
            throws NotAuthenticatedException, RemoteException, CfgException {
        return super.getStorageAdministratorUsers(sessionKey);
    }

    public Boolean validateStorageAdministratorUser()
            throws NotAuthenticatedException, RemoteException, CfgException {
        return super.validateStorageAdministratorUser(sessionKey);
    }

    public CfgLicenseInfo getTotalLicenseCount()
            throws NotAuthenticatedException, RemoteException, CfgException {
        return super.getTotalLicenseCount(sessionKey);
    }

    public int getConfiguredArrayCount() throws NotAuthenticatedException,
            RemoteException, CfgException {
        return super.getConfiguredArrayCount(sessionKey);
    }

    public List<Job> getGuiJobs() {
        return guiJobs;
    }

    public void setGuiJobs(List<Job> guiJobs) {
        this.guiJobs = guiJobs;
    }

    public List<Configuration> getGuiConfigurations() {
        return guiConfigurations;
    }

    public void setGuiConfigurations(List<Configuration> guiConfigurations) {
        this.guiConfigurations = guiConfigurations;
    }

    public List<Entity> getGuiEntities() {
        return guiEntities;
    }

    public void setGuiEntities(List<Entity> guiEntities) {
        this.guiEntities = guiEntities;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * Adds to the current guiEntities list through the superclass; no session key is involved.
     */
    public void addEntity(Entity entity) {
        super.addEntity(entity, guiEntities);
    }

    /**
     * The row is an index into the held guiEntities, so it must match the list as last loaded or
     * set.
     */
    public boolean removeEntity(int row) throws NotAuthenticatedException,
            RemoteException {
        return super.removeEntity(row, sessionKey, guiEntities);
    }

    public void removeEntity(Entity entity) throws NotAuthenticatedException,
            RemoteException {
        super.removeEntity(entity, sessionKey, guiEntities);
    }

    /**
     * This and the other get-all queries down to getAllSAPEntities use the shared key and
     * entityCacheMap and return new lists; guiEntities is not passed to them.
     */
    public List<Entity> getAllPhysicalHosts() throws NotAuthenticatedException,
            RemoteException {
        return super.getAllPhysicalHosts(sessionKey, entityCacheMap);
    }

    public List<Entity> getAllEVAArrays() throws NotAuthenticatedException,
            RemoteException {
        return super.getAllEVAArrays(sessionKey, entityCacheMap);
    }

    public List<Entity> getAllXPArrays() throws NotAuthenticatedException,
            RemoteException {
        return super.getAllXPArrays(sessionKey, entityCacheMap);
    }

    public List<Entity> getAllP9000Arrays() throws NotAuthenticatedException,
            RemoteException {
        return super.getAllP9000Arrays(sessionKey, entityCacheMap);
    }

    public List<Entity> getAllCVs() throws NotAuthenticatedException,
            RemoteException {
        return super.getAllCVs(sessionKey, entityCacheMap);
    }

    public List<Entity> getAllLeftHandArrays()
            throws NotAuthenticatedException, RemoteException {
        return super.getAllLeftHandArrays(sessionKey, entityCacheMap);
    }

    public List<Entity> getAllMSAArrays() throws NotAuthenticatedException,
            RemoteException {
        return super.getAllMSAArrays(sessionKey, entityCacheMap);
    }

    public List<Entity> getAllSAPEntities() throws NotAuthenticatedException,
            RemoteException {
        return super.getAllSAPEntities(sessionKey, entityCacheMap);
    }

    /**
     * The server credentials go through with the session key, and the result is core CfgArray
     * objects rather than GUI Entities.
     */
    public List<CfgArray> getArraysManagedByServer(ArrayType arrayType,
            String serverName, String userName, String password)
            throws NotAuthenticatedException, RemoteException,
            CfgArrayException {
        return super.getArraysManagedByServer(arrayType, serverName, userName,
                password, sessionKey);
    }

    public List<CfgArray> getXPArrays() throws NotAuthenticatedException,
            RemoteException, CfgArrayException {
        return super.getXPArrays(sessionKey);
    }

    public List<CfgArray> getP9000Arrays() throws NotAuthenticatedException,
            RemoteException, CfgArrayException {
        return super.getP9000Arrays(sessionKey);
    }

    /**
     * Selects from the held guiEntities rather than querying the core again, so the result
     * reflects the last load.
     */
    public List<Entity> getSelectedArrays(String accessServer)
            throws NotAuthenticatedException, RemoteException {
        return super.getSelectedArrays(accessServer, guiEntities);
    }

    /**
     * Searches the held guiEntities by WWN; no session key is needed.
     */
    public Entity findArray(String arrayWWN) {
        return super.findArray(arrayWWN, guiEntities);
    }

    @Override
    public Entity getEntityByID(String entityID) {
        return super.getEntityByID(entityID);
    }

    @Override
    public Entity getEntityByName(String entityName) {
        return super.getEntityByName(entityName);
    }

    /**
     * Unlike getEntityByID and getEntityByName, this lookup sends the session key and the entity
     * cache.
     */
    public Entity getEntityByTypeAndName(String type, String name)
            throws RemoteException, CfgInvalidIdentifierException,
            NotAuthenticatedException {
        return super.getEntityByTypeAndName(sessionKey, type, name,
                entityCacheMap);
    }

    public List<Entity> getEntities(boolean isForceRefresh)
            throws NotAuthenticatedException, RemoteException {
        // Assigning the result makes it the list every later entity method works on;
        // isForceRefresh is passed through unchanged.
        guiEntities =
                super.getEntities(isForceRefresh, sessionKey, entityCacheMap);
        return guiEntities;

    }

    public Map<String, Map<String, ArrayPoolAccess>> getAllStoragePools()
            throws NotAuthenticatedException, RemoteException {
        Map<String, Map<String, ArrayPoolAccess>> storageCache =
                new HashMap<String, Map<String, ArrayPoolAccess>>();
        // Also replaces guiEntities, as getEntities(false) does.
        guiEntities = super.getEntities(false, sessionKey, entityCacheMap);
        for (Entity entity : guiEntities) {
            // Key is the display name with the WWN in parentheses, e.g. name EVA1 and WWN W1 give
            // "EVA1(W1)"; two entities yielding the same key keep only the later one's pool access
            // map.
            storageCache.put(entity.getDisplayName() + "("
                    + entity.getWWN() + ")",
                    entity.getStoragePoolAccess());
        }
        return storageCache;
    }

    public void setPoolAccess(String name, String poolName,
            ArrayPoolAccess access) throws RemoteException, CfgException,
            NotAuthenticatedException {
        super.setPoolAccess(sessionKey, name, poolName, access);
    }

    public DatabaseType getDBType(String instanceName) throws RemoteException,
            NotAuthenticatedException {
        return super.getDBType(instanceName, sessionKey);
    }

    public void addCfgEntity(Entity entity) throws RemoteException,
            NotAuthenticatedException, CfgException, GuiException,
            NotUniqueException {
        // guiEntities goes to the superclass here, while modifyCfgEntity below is given no list.
        super.addCfgEntity(entity, sessionKey, guiEntities);
    }

    public void modifyCfgEntity(Entity entity) throws RemoteException,
            NotAuthenticatedException, CfgException, GuiException,
            NotUniqueException {
        super.modifyCfgEntity(entity, sessionKey);
    }

    public ArrayList<String> getHostServer(String sapInstance, boolean usePhysicalHost)
            throws NotAuthenticatedException, RemoteException {
        return super
                .getHostServer(sapInstance, usePhysicalHost, sessionKey, guiEntities);
    }

    public CfgEntity getCiServer(Entity entity)
            throws NotAuthenticatedException, RemoteException {
        return super.getCiServer(entity, sessionKey);
    }

    public void updateEntityFistStep(Entity entity)
            throws NotAuthenticatedException, RemoteException {
        super.updateEntityFistStep(entity, sessionKey);
    }

    public String getDatabaseTypeString(DatabaseType databaseType) {
        // Uses the bundle stored by the first getInstance call.
        return super.getDatabaseTypeString(databaseType, resourceBundle);
    }

    public void rollback(List<Entity> removeList, List<Entity> modifyList)
            throws NotAuthenticatedException, RemoteException,
            CfgException, NotUniqueException, GuiException {
        // The current guiEntities is passed with both lists, so the rollback works against the
        // held list.
        super.rollback(removeList, modifyList, sessionKey,
                guiEntities);
    }

    /**
     * The crypto exceptions in the throws clause pass through from the superclass call.
     */
    public HashMap<String, ArrayList<String>> createEVACVHashMap(boolean skipEvaArrays)
            throws InvalidKeyException, RemoteException,
            BadPaddingException, IllegalBlockSizeException,
            CfgArrayException, NotAuthenticatedException {
        return super.createEVACVHashMap(skipEvaArrays, sessionKey, entityCacheMap);
    }

    public Vector<String> generateXPArrayList(boolean includeSelected, Entity entity)
            throws RemoteException, NotAuthenticatedException,
            CfgArrayException {
        return super.generateXPArrayList(sessionKey,
                entityCacheMap, includeSelected, entity);
    }

    public Vector<String> generateP9000ArrayList(boolean includeSelected,
            Entity entity) throws RemoteException,
            NotAuthenticatedException, CfgArrayException {
        return super.generateP9000ArrayList(sessionKey,
                entityCacheMap, includeSelected, entity);
    }

    public Vector<String> generateMSAArrayList(boolean includeSelected,
            Entity entity) throws RemoteException,
            NotAuthenticatedException, CfgArrayException {
        return super.generateMSAArrayList(sessionKey,
                entityCacheMap, includeSelected, entity);
    }

    public boolean doesJobExist(String name) throws RemoteException,
            NotAuthenticatedException {
        // Calls getJobs(false), which also replaces guiJobs, so this check can change the list the
        // index-based job methods use. Matching is exact and case-sensitive; the first match
        // returns true.
        List<Job> jobs = getJobs(false);
        for (int i = 0; i < jobs.size(); i++) {
            if (jobs.get(i).getName().equals(name))
                return true;
        }
        return false;
    }

    public Progress getJobStatus(String name) throws RemoteException,
            NotAuthenticatedException {
        // Asks the core directly rather than reading guiJobs, so a stale held list does not affect
        // the answer; null comes back when the core returns no list or no job has the name.
        List<CfgJob> jobs = coreHelper.getAllJobs(sessionKey);
        if (jobs != null) {
            for (CfgJob job : jobs) {
                if (job.getName().equals(name))
                    return job.getStatus();
            }
        }
        return null;
    }

    public List<Job> getJobs(boolean isForceRefresh) throws NotAuthenticatedException,
            RemoteException {
        try {
            // guiJobs is replaced only on success; on either caught exception the old list stays,
            // and the exception is logged, printed and rethrown.
            guiJobs = super.getJobs(isForceRefresh, sessionKey, jobCacheMap);
        } catch (RemoteException e) {
            LoggingHelper.logException(
                    Severity.ERROR,
                    "RemoteException: In MainLogic.getJobs()",
                    "RemoteException: In MainLogic.getJobs() at "
                            + "cfgFactory.getAllJobs() access call.", e);
            e.printStackTrace();
            throw e;
        } catch (NotAuthenticatedException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "NotAuthenticatedException: In MainLogic.getJobs()",
                            "NotAuthenticatedException: Invalid session key "
                                    + "in MainLogic.getJobs() at "
                                    + "cfgFactory.getAllJobs() access call.",
                            e);
            e.printStackTrace();
            throw e;
        }
        return guiJobs;
    }

    public List<CfgJobStep> getJobSteps(String jobId) throws RemoteException,
            CfgInvalidIdentifierException, NotAuthenticatedException {
        return super.getJobSteps(sessionKey, jobId);
    }

    public List<JobStep> getJobStepsByJobIndex(int index) {
        List<JobStep> steps = null;
        // Null list and too-high indexes return null, e.g. with 3 jobs index 3 returns null; a
        // negative index is not caught by this check, so get throws.
        if ((guiJobs != null) && (guiJobs.size() > index)) {
            Job job = guiJobs.get(index);
            steps = job.getJobSteps();
        }

        return steps;
    }

    public void addConfiguration(Configuration config) {
        // Local only: nothing is sent to the core, and guiConfigurations must already be set.
        guiConfigurations.add(config);
    }

    public String removeConfiguration(int index)
            throws NotAuthenticatedException, RemoteException {
        try {
            // The core removal runs first so the local entry is only dropped when the core removed
            // it or no longer has it; an out-of-range index throws from get before any core call.
            coreHelper.removeConfiguraton(sessionKey, guiConfigurations.get(index).getId());
        } catch (RemoteException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "RemoteException: In MainLogic.removeConfiguration()",
                            "RemoteException: In MainLogic.removeConfiguration() at "
                                    + "cfgFactory.removeConfiguration() access call.",
                            e);
            e.printStackTrace();
            throw e;
        } catch (NotAuthenticatedException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "NotAuthenticatedException: In MainLogic.removeConfiguration()",
                            "NotAuthenticatedException: Invalid session key in MainLogic.removeConfiguration() at "
                                    + "cfgFactory.removeConfiguration() access call.",
                            e);
            e.printStackTrace();
            throw e;
        } catch (CfgException e) {
            // A configuration the core refuses to remove stays in the local list, and its message
            // is returned in place of "success".
            if (e instanceof CfgNotRemovableException) {
                LoggingHelper.logException(Severity.ERROR,
                        "CfgNotRemovableException: In MainLogic.removeConfiguration()",
                        e.getMessage(), e);
                return e.getMessage();
            } else {
                // Other configuration errors are printed but not logged; they return the message
                // and keep the local entry, apart from the not-found case below.
                e.printStackTrace();
                // A configuration the core no longer holds is still removed locally.
                if (!(e instanceof ElementNotFoundException)) {
                    return e.getMessage();
                }
            }
        }
        // Reached after core success or a not-found error, so the local list and the core agree.
        guiConfigurations.remove(index);
        return "success";
    }

    public void removeConfiguration(String name) throws RemoteException,
            NotAuthenticatedException, CfgException {
        // Removes only the first configuration with an exactly equal name; the String result of
        // the index version is discarded, so a refusal message does not reach the caller, and no
        // match does nothing.
        for (int i = 0; i < guiConfigurations.size(); i++) {
            if (guiConfigurations.get(i).getName().equals(name)) {
                removeConfiguration(i);
                return;
            }
        }
    }

    /**
     * Returns "success" or, for a repeated job name or a job the core does not add, the core's
     * message. Remote and authentication errors are rethrown.
     */
    public String addNewJob(Job job, CfgJobType jobType,
            CfgConfiguration configuration, List<CfgJobTypeStep> jobTypeSteps)
            throws NotAuthenticatedException, RemoteException {
        try {
            Job addedJob =
                    super.addNewJob(sessionKey, job, jobType,
                            configuration, jobTypeSteps);
            // A job whose returned status equals Job.FAILED_TO_ADD is not appended to guiJobs;
            // control then still reaches the "success" return.
            if (!addedJob.getStatus().equals(Job.FAILED_TO_ADD))
                guiJobs.add(addedJob);

        } catch (RemoteException e) {
            LoggingHelper.logException(
                    Severity.ERROR,
                    "RemoteException: In MainLogic.addNewJob()",
                    "RemoteException: In MainLogic.addNewJob() at "
                            + "cfgFactory.addJob() access call.", e);
            e.printStackTrace();
            throw e;
        } catch (NotAuthenticatedException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "NotAuthenticatedException: In MainLogic.addNewJob()",
                            "NotAuthenticatedException: Invalid session key in MainLogic.addNewJob() at "
                                    + "cfgFactory.addJob() access call.", e);
            e.printStackTrace();
            throw e;
        } catch (NotUniqueException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "NotUniqueException: In MainLogic.addNewJob()",
                            "NotUniqueException: Repeated job name in MainLogic.addNewJob() at "
                                    + "cfgFactory.addJob() access call.", e);
            e.printStackTrace();
            return e.getMessage();
        } catch (CfgException e) {
            LoggingHelper.logException(Severity.ERROR,
                    "CfgException: In MainLogicSysCopy.addNewJob()",
                    "CfgException: In MainLogicSysCopy.addNewJob() at "
                            + "cfgFactory.addJob() call.", e);
            e.printStackTrace();
            return e.getMessage();
        }

        return "success";
    }

    public String modifyJob(Job job, List<CfgJobTypeStep> jobTypeSteps)
            throws NotAuthenticatedException, RemoteException {
        return super.modifyJob(sessionKey, job, jobTypeSteps);
    }

    public CfgJobType getJobType(Job job) throws NotAuthenticatedException,
            RemoteException {
        return super.getJobType(sessionKey, job);
    }

    public CfgConfiguration getJobConfiguration(Job job)
            throws NotAuthenticatedException, RemoteException {
        return super.getJobConfiguration(sessionKey, job);
    }

    public List<CfgJobTypeStep> buildJobTypeStepList(Job job,
            CfgJobType jobType, CfgConfiguration jobConfiguration)
            throws NotAuthenticatedException, RemoteException {
        // The held guiConfigurations goes with the core job type and configuration to the
        // superclass.
        return super.buildJobTypeStepList(sessionKey, job, jobType, jobConfiguration, guiConfigurations);

    }

    public List<CfgJobTypeStep> createJobTypeStepList(
            List<CfgJobStep> jobSteps) throws RemoteException,
            NotAuthenticatedException, CfgException {
        return super.createJobTypeStepList(sessionKey, jobSteps);
    }

    public void removeJob(int row) {
        // Removes from the local list only; no core call is made here, unlike deleteJob.
        guiJobs.remove(row);
    }

    public Configuration getConfiguration(String name) throws RemoteException,
            NotAuthenticatedException {
        return super.getConfiguration(sessionKey, configCacheMap, name);
    }

    public boolean doesConfigExist(String name) throws RemoteException,
            NotAuthenticatedException {
        // Checks against getConfigurations(false), which, unlike getJobs, does not replace the
        // held list; matching is exact and case-sensitive.
        List<Configuration> configs = getConfigurations(false);
        for (int i = 0; i < configs.size(); i++) {
            if (configs.get(i).getName().equals(name))
                return true;
        }
        return false;
    }

    public List<Configuration> getConfigurations(boolean isForceRefresh)
            throws NotAuthenticatedException, RemoteException {
        // The result is returned but not stored in guiConfigurations, so the held list changes
        // only through setGuiConfigurations or the add and remove methods.
        return super.getConfigurations(sessionKey, configCacheMap, isForceRefresh);
    }

    public void updateConfigurationCommon(Configuration config)
            throws NotAuthenticatedException, RemoteException {
        super.updateConfigurationCommon(sessionKey, config);

    }

    public String validateConfiguration(Configuration config, boolean isNew)
            throws NotAuthenticatedException, RemoteException {
        return super.validateConfiguration(sessionKey, config, isNew);
    }

    public String completeConfigurationUpdate(Configuration config,
            boolean isNew) throws NotAuthenticatedException, RemoteException {
        // Passes the negation of isNew, so the superclass receives true when updating an existing
        // configuration and false for a new one.
        return super.completeConfigurationUpdate(sessionKey, config, !isNew);
    }

    public void startJob(String name) throws NotAuthenticatedException,
            AnotherJobInProgressException, RemoteException {
        // Searches the held guiJobs without refreshing; the first exact name match is started, and
        // no match does nothing.
        for (int i = 0; i < guiJobs.size(); i++) {
            Job job = guiJobs.get(i);
            if (job.getName().equals(name)) {
                startJob(i);
                return;
            }
        }
    }

    /**
     * Private, so outside callers start jobs by name; the index is into the current guiJobs.
     */
    private void startJob(int index) throws NotAuthenticatedException,
            AnotherJobInProgressException, RemoteException {
        super.startJob(sessionKey, guiJobs, index);
    }

    public void cancelJob(int index) throws NotAuthenticatedException,
            RemoteException {
        // The index refers to the held guiJobs, which is passed with it.
        super.cancelJob(sessionKey, guiJobs, index);
    }

    public void cancelJob(String name) throws RemoteException,
            NotAuthenticatedException, CfgException {
        // Same lookup as startJob by name: first exact match in the held list, no refresh, no
        // action when absent.
        for (int i = 0; i < guiJobs.size(); i++) {
            Job job = guiJobs.get(i);
            if (job.getName().equals(name)) {
                cancelJob(i);
                return;
            }
        }
    }

    public void deleteJob(String name) throws RemoteException,
            NotAuthenticatedException, CfgException {
        // First exact name match in the held guiJobs is deleted through the index version; no
        // match does nothing.
        for (int i = 0; i < guiJobs.size(); i++) {
            Job job = guiJobs.get(i);
            if (job.getName().equals(name)) {
                deleteJob(i);
                return;
            }
        }
    }

    public void deleteJob(int index) throws NotAuthenticatedException,
            CfgException, RemoteException {
        // Unlike removeJob, this goes through the superclass with the session key and the held
        // list.
        super.deleteJob(sessionKey, guiJobs, index);
    }

    public void startJobStep(int jobIndex, int jobStepIndex)
            throws NotAuthenticatedException, NotNextStepException,
            AnotherJobInProgressException, RemoteException {
        // Both indexes are passed with the current guiJobs, so the job index must match that list.
        super.startJobStep(sessionKey, guiJobs, jobIndex, jobStepIndex);
    }

    public void stopJob(int index) throws NotAuthenticatedException,
            RemoteException {
        // The index refers to the held guiJobs, which the superclass receives along with it.
        super.stopJob(sessionKey, guiJobs, index);
    }

    public List<ArrayReplicationType> getSupportedCloneTypes(
            String sourceArray, String targetArray) throws RemoteException,
            CfgException, NotAuthenticatedException {
        return super.getSupportedCloneTypes(sessionKey, sourceArray,
                targetArray);
    }

    @Override
    public String getUIMHelpRoot() throws RemoteException {
        return super.getUIMHelpRoot();
    }

}
