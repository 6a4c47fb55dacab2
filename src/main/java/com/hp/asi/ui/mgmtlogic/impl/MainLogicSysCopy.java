/*
 * Gives the SysCopy UI one shared object that holds the login state, the GUI lists and the lookup
 * caches, and passes them to the MainLogic base class. Most public methods add the static session
 * key, plus the matching cache map or GUI list, to the call and delegate to the base. getInstance
 * builds the single instance and stores the resource bundle first, because the constructor hands
 * that static field to the super constructor. authenticate or setSessionKey must run before the
 * delegating calls, since they all read sessionKey. The index-based job and configuration methods
 * address positions in guiJobs and guiConfigurations, which stay null until a fetch or a setter
 * fills them.
 */
package com.hp.asi.ui.mgmtlogic.impl;

import com.hp.asi.core.api.array.enums.ArrayType;
import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.NotUniqueException;
import com.hp.asi.core.api.common.Severity;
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

import java.net.URL;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.swing.ImageIcon;

public class MainLogicSysCopy extends MainLogic
{
    /**
     * Resolved at class initialisation through createImageIcon, so each constant is null when the
     * controller class or the image can't be found, and callers must allow for a null icon.
     */
    public static final ImageIcon SYSCOPY_ICON = createImageIcon("images/syscopy_icon.gif");
    public static final ImageIcon REFRESH_ICON = createImageIcon("images/refresh_icon.gif");
    public static final ImageIcon HELP_ICON = createImageIcon("images/help_icon.gif");
   
    /**
     * Status icons, each also null if its image is missing.
     */
    public static final ImageIcon NOT_STARTED = createImageIcon("images/not_started.gif");
    public static final ImageIcon IN_PROGRESS = createImageIcon("images/in_progress.gif");
    public static final ImageIcon COMPLETED = createImageIcon("images/completed.gif");
    public static final ImageIcon FAILED = createImageIcon("images/failed.gif");
    public static final ImageIcon WAITING = createImageIcon("images/waiting.gif");
    public static final ImageIcon MONITORING = createImageIcon("images/monitoring.gif");
    public static final ImageIcon SCHEDULED = createImageIcon("images/scheduled.gif");
    public static final ImageIcon CANCELLING = createImageIcon("images/cancelling.gif");
    public static final ImageIcon CANCELLED = createImageIcon("images/cancelled.gif");
    public static final ImageIcon CANCEL_FAILED = createImageIcon("images/cancel_failed.gif");
    public static final ImageIcon UNKNOWN = createImageIcon("images/unknown.gif");
    
    /**
     * guiJobs is null until getJobs or setGuiJobs assigns it; getJobs swaps in a whole new list
     * rather than updating the old one.
     */
    private List<Job> guiJobs;
    /**
     * Within this class only setGuiConfigurations assigns this list; getConfigurations returns its
     * result without storing it here.
     */
    private List<Configuration> guiConfigurations;
    private List<Entity> guiEntities; 
    
    /**
     * Each cache is created once in the constructor, kept for the life of the singleton and handed
     * to the base class on every matching fetch. Lookups use the equals and hashCode of the core
     * Cfg types.
     */
    private Map<CfgEntity, Entity> entityCacheMap;
    private Map<CfgConfiguration, Configuration> configCacheMap;
    private Map<CfgJob, Job> jobCacheMap;
    
    /**
     * Selection indices start at 0, and their setters don't check them against the size of any
     * list.
     */
    private int selectedJobIndex = 0;
    private int selectedJobStepIndex = 0;
    private int selectedConfigIndex = 0;
    private int selectedEntityIndex = 0;
    
    /**
     * Static, but assigned in the instance constructor, so it stays null until getInstance has
     * built the singleton.
     */
    private static HelpManager helpManager;
    
    /**
     * A single static key is shared by every caller in the process. It starts as null and is
     * passed back in as the previous key on the next authenticate.
     */
    private static String sessionKey = null;
    
    public static ResourceBundle resourceBundle;
    
    private static MainLogicSysCopy singleton;
    
    /**
     * Synchronized so that only one instance is built. locBundle takes effect only on the call
     * that creates the instance, and later calls ignore it. If the constructor throws
     * RemoteException, the error is logged, null is returned and singleton stays null, so the next
     * call tries again.
     */
    public static synchronized MainLogicSysCopy getInstance(ResourceBundle locBundle) {
        if (singleton == null) {
            try {
                // Must be set before the constructor runs, because the constructor reads this
                // static field to pass it to super.
                resourceBundle = locBundle;
                singleton = new MainLogicSysCopy();
            } catch (RemoteException e) {
                LoggingHelper.logException (Severity.ERROR, "RemoteException: In MainLogic.getInstance()", "RemoteException: In MainLogic.getInstance() at MainLogicSysCopy constructor call.", e);
                e.printStackTrace();
            }
        }
        return singleton;
    }
    
    private MainLogicSysCopy() throws RemoteException {
        super(resourceBundle, "SysCopy");
        // Every construction replaces the static help manager.
        helpManager = new HelpManager("ui_mgmtswing");
        // The three caches start empty and are never replaced afterwards.
        entityCacheMap = new HashMap<CfgEntity, Entity>();
        configCacheMap = new HashMap<CfgConfiguration, Configuration>();
        jobCacheMap = new HashMap<CfgJob, Job>();
    }
    
    public HelpManager getHelpManager() {
        return helpManager;
    }

    /**
     * Class.getResource resolves a relative path such as "images/refresh_icon.gif" against the
     * package directory of the named controller class. A missing class is logged; a missing
     * resource returns null without a log entry.
     */
    public static ImageIcon createImageIcon(String path) {
        URL imgURL = null;
        try {
            Class<?> myClass = Class.forName("com.hp.asi.ui.mgmtswing.impl.MainController");
            imgURL = myClass.getResource(path);
        } catch (ClassNotFoundException e) {
            LoggingHelper.logException ("ClassNotFoundException: In MainLogic.createImageIcon()", e);
        }
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            return null;
        }
    }

	public String authenticate(String userName, String password) throws RemoteException {
         // The returned key replaces the shared static key, so all later delegated calls use the
         // new session.
         sessionKey = super.authenticate(userName, password, sessionKey);
         return sessionKey;
	}

	public void logout() throws NotAuthenticatedException, RemoteException {
	    // sessionKey is not cleared here, so it keeps the old key after logout.
	    super.logout(sessionKey);
	}

	public CfgLicenseInfo getTotalLicenseCount() throws NotAuthenticatedException, RemoteException, CfgException {
	    return super.getTotalLicenseCount(sessionKey);
	}

	public int getConfiguredArrayCount() throws NotAuthenticatedException, RemoteException, CfgException {
	    return super.getConfiguredArrayCount(sessionKey);
	}
    
    public List<Job> getGuiJobs() {
        // Returns the live field, so changes made by the caller alter the state held here.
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
    
    public int getSelectedConfigIndex() {
        return selectedConfigIndex;
    }

    public void setSelectedConfigIndex(int selectedConfigIndex) {
        this.selectedConfigIndex = selectedConfigIndex;
    }
    
    public int getSelectedEntityIndex() {
        return selectedEntityIndex;
    }

    public void setSelectedEntityIndex(int selectedEntityIndex) {
        this.selectedEntityIndex = selectedEntityIndex;
    }

	public int getSelectedJobStepIndex() {
        return selectedJobStepIndex;
    }

    public void setSelectedJobStepIndex(int selectedJobStepIndex) {
        this.selectedJobStepIndex = selectedJobStepIndex;
    }

	public void setSelectedJobIndex(int selectedJobIndex) {
        this.selectedJobIndex = selectedJobIndex;
    }

    public int getSelectedJobIndex() {
        return this.selectedJobIndex;
    }

    public void setSessionKey(String key) {
        // Replaces the key for every caller of this singleton, not just the current one.
        sessionKey = key;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * On success guiJobs is replaced with the base class's result. Remote and authentication
     * errors are logged and rethrown before the assignment, so the previous list stays in place.
     */
    public List<Job> getJobs(boolean isForceRefresh) throws NotAuthenticatedException, RemoteException {
        try {
			guiJobs = super.getJobs(isForceRefresh, sessionKey, jobCacheMap);
		} catch (RemoteException e) {
		    LoggingHelper.logException (Severity.ERROR, "RemoteException: In MainLogic.getJobs()", "RemoteException: In MainLogic.getJobs() at cfgFactory.getAllJobs() access call.", e);
			e.printStackTrace();
			throw e;
		} catch (NotAuthenticatedException e) {
		    LoggingHelper.logException (Severity.ERROR, "NotAuthenticatedException: In MainLogic.getJobs()", "NotAuthenticatedException: Invalid session key in MainLogic.getJobs() at cfgFactory.getAllJobs() access call.", e);
			e.printStackTrace();
			throw e;
		}
        return guiJobs;
    }

	public List<CfgJobStep> getJobSteps(String jobId) throws RemoteException, CfgInvalidIdentifierException, NotAuthenticatedException {
	    return super.getJobSteps(sessionKey, jobId);
	}
	
    public List<JobStep> getJobStepsByJobIndex(int jobIndex) {
        List<JobStep> jobSteps = null;
        // Returns null when no jobs are loaded or the index is past the end: with 3 jobs, index 3
        // gives null.
        if (guiJobs != null && guiJobs.size() > jobIndex) {
            jobSteps = guiJobs.get(jobIndex).getJobSteps();
        }
        return jobSteps;
    }
    
    public List<JobStep> getJobStepsByJobId(String jobId) {
        if (guiJobs != null) {
            for(Job job : guiJobs) {
                // Objects.equals lets a null jobId match a job whose id is also null. The first
                // match wins, and null comes back when nothing matches.
                if (Objects.equals(job.getId(), jobId)){
                    return job.getJobSteps();
                }
            }
        }
        return null;
    }

    public String getJobStepMessage (int jobIndex, int stepIndex) throws RemoteException, NotAuthenticatedException {
        // The step is read from the cached guiJobs before the server call, so a bad index throws
        // here, before anything reaches the core.
        JobStep jobStep = guiJobs.get(jobIndex).getJobSteps().get(stepIndex);
        String jobStepMessage;
		try {
			jobStepMessage = coreHelper.getJobStepMessage(sessionKey, jobStep.getId());
		} catch (RemoteException e) {
		    LoggingHelper.logException (Severity.ERROR, "RemoteException: In MainLogic.getJobStepMessage()", "RemoteException: In MainLogic.getJobStepMessage() at cfgFactory.getJobStepMessage() access call.", e);
			e.printStackTrace();
			throw e;
		} catch (NotAuthenticatedException e) {
		    LoggingHelper.logException (Severity.ERROR, "NotAuthenticatedException: In MainLogic.getJobStepMessage()", "NotAuthenticatedException: Invalid session key in MainLogic.getJobStepMessage() at cfgFactory.getJobStepMessage() access call.", e);
			e.printStackTrace();
			throw e;
		} catch (CfgInvalidIdentifierException e) {
		    LoggingHelper.logException (Severity.ERROR, "CfgInvalidIdentifierException: In MainLogicSysCopy.getJobStepMessage()", "CfgInvalidIdentifierException: In MainLogicSysCopy.getJobStepMessage() at coreHelper.getJobStepMessage() call.", e);
			e.printStackTrace();
			// For an identifier the core doesn't recognise, the message stored on the local step
			// is used instead. String.valueOf turns a null message into the text "null".
			jobStepMessage = String.valueOf(jobStep.getMessage());
			
		}
        return jobStepMessage;
    }

    public void addConfiguration(Configuration cfg) {
        // Appends to guiConfigurations in place, which must already have been set through
        // setGuiConfigurations.
        guiConfigurations.add(cfg);
    }
    
    /**
     * Callers compare the result with "success". A CfgNotRemovableException, or any other failed
     * removal, returns its message instead and leaves the local list unchanged.
     */
    public String removeConfiguration(int idx) throws  NotAuthenticatedException, RemoteException {
		try {
		    // The local list supplies the id, so an out-of-range idx throws before any request is
		    // sent.
		    coreHelper.removeConfiguraton(sessionKey, guiConfigurations.get(idx).getId());
		} catch (RemoteException e) {
		    LoggingHelper.logException (Severity.ERROR, "RemoteException: In MainLogic.removeConfiguration()", "RemoteException: In MainLogic.removeConfiguration() at cfgFactory.removeConfiguration() access call.", e);
			e.printStackTrace();
			throw e;
		} catch (NotAuthenticatedException e) {
		    LoggingHelper.logException (Severity.ERROR, "NotAuthenticatedException: In MainLogic.removeConfiguration()", "NotAuthenticatedException: Invalid session key in MainLogic.removeConfiguration() at cfgFactory.removeConfiguration() access call.", e);
			e.printStackTrace();
			throw e;
		} catch (CfgException e) {
		    if (e instanceof CfgNotRemovableException) {
	            LoggingHelper.logException (Severity.ERROR, "CfgNotRemovableException: In MainLogic.removeConfiguration()", e.getMessage(), e);
	            return e.getMessage();
		    } else {
		        e.printStackTrace();
		        // A configuration the core no longer holds is still removed locally.
		        if (!(e instanceof ElementNotFoundException)) {
		            return e.getMessage();
		        }
		    }
		}
		// The local entry is removed only after the server call, so a rethrown remote or
		// authentication error, or a failed removal, leaves the list untouched.
		guiConfigurations.remove(idx);
        return "success";
    }

    public void addEntity(Entity e) {
        // The base class adds the entity to the live guiEntities list.
        super.addEntity(e, guiEntities);
    }

    public boolean removeEntity(int idx) throws  NotAuthenticatedException, RemoteException {
        // One overload removes by position and reports a boolean; the one below removes by object
        // and returns nothing.
        return super.removeEntity(idx, sessionKey, guiEntities);
    }
    
    public void removeEntity(Entity e) throws NotAuthenticatedException, RemoteException {
        super.removeEntity(e, sessionKey, guiEntities);
    }

	/**
	 * Returns "success", or the core's message when the job name is already used or the job is
	 * not added.
	 */
	public String addNewJob(Job job, CfgJobType jobType, CfgConfiguration config, List<CfgJobTypeStep> jobTypeStepList) throws NotAuthenticatedException, RemoteException {
		try {
		    // The base returns a Job even when the core did not store it; a job with status
		    // FAILED_TO_ADD is not appended to guiJobs.
		    Job newJob = super.addNewJob(sessionKey, job, jobType, config, jobTypeStepList);
		    if (!newJob.getStatus().equals(Job.FAILED_TO_ADD)) {
		        guiJobs.add(newJob);
		    }
		} catch (RemoteException e) {
		    LoggingHelper.logException (Severity.ERROR, "RemoteException: In MainLogic.addNewJob()", "RemoteException: In MainLogic.addNewJob() at cfgFactory.addJob() access call.", e);
			e.printStackTrace();
			throw e;
		} catch (NotAuthenticatedException e) {
		    LoggingHelper.logException (Severity.ERROR, "NotAuthenticatedException: In MainLogic.addNewJob()", "NotAuthenticatedException: Invalid session key in MainLogic.addNewJob() at cfgFactory.addJob() access call.", e);
			e.printStackTrace();
			throw e;
		} catch (NotUniqueException e) {
		    LoggingHelper.logException (Severity.ERROR, "NotUniqueException: In MainLogic.addNewJob()", "NotUniqueException: Repeated job name in MainLogic.addNewJob() at cfgFactory.addJob() access call.", e);
			e.printStackTrace();
			return e.getMessage();
		} catch (CfgException e) {
		    LoggingHelper.logException (Severity.ERROR, "CfgException: In MainLogicSysCopy.addNewJob()", "CfgException: In MainLogicSysCopy.addNewJob() at cfgFactory.addJob() call.", e);
		    e.printStackTrace();
		    return e.getMessage();
		}
        return "success";
    }

	public String modifyJob (Job job, List<CfgJobTypeStep> jobTypeStepList) throws NotAuthenticatedException, RemoteException {
        return super.modifyJob(sessionKey, job, jobTypeStepList);
    }
	
	public CfgJobType getJobType (Job job) throws NotAuthenticatedException, RemoteException  {
        return super.getJobType(sessionKey, job);
    }
	
	public CfgConfiguration getJobConfiguration(Job job) throws NotAuthenticatedException, RemoteException {
        return super.getJobConfiguration(sessionKey, job);
    }
	
	public List<CfgJobTypeStep> buildJobTypeStepList(Job job, CfgJobType jobType, CfgConfiguration config) throws NotAuthenticatedException, RemoteException  {
        // Passes the cached guiConfigurations, so the result depends on the configurations most
        // recently set here.
        return super.buildJobTypeStepList(sessionKey, job, jobType, config, guiConfigurations);
    }
	
	public List<CfgJobTypeStep> createJobTypeStepList(List<CfgJobStep> oldJobSteps) throws RemoteException, NotAuthenticatedException, CfgException  {
        return super.createJobTypeStepList(sessionKey, oldJobSteps);
    }

    public void removeJob(int idx) {
        // Removes the job only from the local list and makes no server call; deleteJob below goes
        // through the base class with the session key.
        guiJobs.remove(idx);
    }

    public Configuration getConfiguration(String name) throws RemoteException, NotAuthenticatedException {
        // Looks the configuration up by name through the shared configCacheMap.
        return super.getConfiguration(sessionKey, configCacheMap, name);
    }

    public List<Configuration> getConfigurations(boolean isForceRefresh) throws NotAuthenticatedException, RemoteException {
        // Unlike getJobs and getEntities, this does not store the result in guiConfigurations.
        return super.getConfigurations(sessionKey, configCacheMap, isForceRefresh);
    }

    public List<Entity> getAllPhysicalHosts() throws NotAuthenticatedException, RemoteException  {
        // All the entity fetchers below share entityCacheMap.
        return super.getAllPhysicalHosts(sessionKey, entityCacheMap);
    }
    
    public List<Entity> getAllEVAArrays() throws NotAuthenticatedException, RemoteException  {
        return super.getAllEVAArrays(sessionKey, entityCacheMap);
    }
    
	public List<Entity> getAllXPArrays() throws NotAuthenticatedException, RemoteException  {
        return super.getAllXPArrays(sessionKey, entityCacheMap);
    }

	public List<Entity> getAllCVs() throws NotAuthenticatedException, RemoteException  {
        return super.getAllCVs(sessionKey, entityCacheMap);
    }

	public List<Entity> getAllLeftHandArrays() throws NotAuthenticatedException, RemoteException  {
        return super.getAllLeftHandArrays(sessionKey, entityCacheMap);
    }
	
	public List<Entity> getAllMSAArrays() throws NotAuthenticatedException, RemoteException  {
        return super.getAllMSAArrays(sessionKey, entityCacheMap);
    }
    
    public List<Entity> getAllSAPEntities() throws NotAuthenticatedException, RemoteException {
        return super.getAllSAPEntities(sessionKey, entityCacheMap);
    }

    public List<CfgArray> getArraysManagedByServer(ArrayType type, String serverName, String userName, String password) throws NotAuthenticatedException, RemoteException, CfgArrayException  {
        // Sends separate credentials for the array management server along with the session key.
        return super.getArraysManagedByServer(type, serverName, userName, password, sessionKey);
    }
    
	public List<CfgArray> getXPArrays() throws NotAuthenticatedException, RemoteException, CfgArrayException  {
        return super.getXPArrays(sessionKey);
    }

	public List<Entity> getSelectedArrays (String accessServer) throws NotAuthenticatedException, RemoteException  {
        // Filters guiEntities as last loaded by getEntities or setGuiEntities.
        return super.getSelectedArrays(accessServer, guiEntities);
    }

	public Entity findArray (String arrayWWN) {
        return super.findArray(arrayWWN, guiEntities);
    }
    
	@Override
	public Entity getEntityByID (String id) {
        return super.getEntityByID(id);
    }
    
	@Override
    public Entity getEntityByName (String entityName) {
        return super.getEntityByName(entityName);
    }
    
    public Entity getEntityByTypeAndName (String guiEntityType, String entityName) throws RemoteException, CfgInvalidIdentifierException, NotAuthenticatedException {
        // Looks the entity up through the shared entityCacheMap using the session key.
        return super.getEntityByTypeAndName(sessionKey, guiEntityType, entityName, entityCacheMap);
    }
    
    public List<Entity> getEntities(boolean isForceRefresh) throws NotAuthenticatedException, RemoteException {
        // Replaces guiEntities with the freshly fetched list, in the same way getJobs replaces
        // guiJobs.
        guiEntities = super.getEntities(isForceRefresh, sessionKey, entityCacheMap);
        return guiEntities;
    }
    
    public DatabaseType getDBType(String instanceName) throws RemoteException, NotAuthenticatedException {
        return super.getDBType(instanceName, sessionKey);
    }
    
    public void addCfgEntity(Entity e) throws RemoteException, NotAuthenticatedException, CfgException, GuiException, NotUniqueException {
        // Adding passes guiEntities so the base can update the live list; modifyCfgEntity below
        // does not pass it.
        super.addCfgEntity(e, sessionKey, guiEntities);
    }

    public void modifyCfgEntity(Entity e) throws RemoteException, NotAuthenticatedException, CfgException, GuiException, NotUniqueException {
        super.modifyCfgEntity(e, sessionKey);
    }
    
    public ArrayList<String> getHostServer(String sapInstance, boolean usePhysicalHost) throws NotAuthenticatedException, RemoteException {
        return super.getHostServer(sapInstance, usePhysicalHost, sessionKey, guiEntities);
    }
    
    public CfgEntity getCiServer (Entity e) throws NotAuthenticatedException, RemoteException {
        return super.getCiServer(e, sessionKey);
    }
    
    public void updateEntityFistStep (Entity e) throws NotAuthenticatedException, RemoteException {
        super.updateEntityFistStep(e, sessionKey);
    }
    
    public String getDatabaseTypeString (DatabaseType databaseType) {
        // Uses the static resource bundle set at getInstance time.
        return super.getDatabaseTypeString(databaseType, resourceBundle);
    }
    
    public void rollback(List<Entity> removeList, List<Entity> modifyList) throws NotAuthenticatedException, RemoteException, CfgException, NotUniqueException, GuiException {
        // Passes guiEntities so the base can restore the live list along with the removals and
        // changes.
        super.rollback(removeList, modifyList, sessionKey, guiEntities);
    }
    
    public HashMap<String, ArrayList<String>> createEVACVHashMap(boolean skipEvaArrays) throws InvalidKeyException, RemoteException, BadPaddingException, IllegalBlockSizeException, CfgArrayException, NotAuthenticatedException{
        // The cryptographic and array exceptions come from the base call and are passed straight
        // to the caller.
        return super.createEVACVHashMap(skipEvaArrays, sessionKey, entityCacheMap);
    }
    
    public Vector<String> generateXPArrayList(boolean includeSelected, Entity entity) throws RemoteException, NotAuthenticatedException, CfgArrayException {
        return super.generateXPArrayList(sessionKey, entityCacheMap, includeSelected, entity);
    }

    public Vector<String> generateMSAArrayList(boolean includeSelected, Entity entity) throws RemoteException, NotAuthenticatedException, CfgArrayException {
        return super.generateMSAArrayList(sessionKey, entityCacheMap, includeSelected, entity);
    }
    
    public void updateConfigurationCommon(Configuration cfg) throws NotAuthenticatedException, RemoteException {
        super.updateConfigurationCommon(sessionKey, cfg);
    }
    
    public String validateConfiguration(Configuration cfg, boolean addNewCfg) throws NotAuthenticatedException, RemoteException {
        return super.validateConfiguration(sessionKey, cfg, addNewCfg);
    }

    public String completeConfigurationUpdate(Configuration cfg, boolean addNewCfg) throws NotAuthenticatedException, RemoteException {
        // The flag is inverted before delegating: addNewCfg true passes false, and false passes
        // true.
        return super.completeConfigurationUpdate(sessionKey, cfg, !addNewCfg);
    }
    
	public void startJob(int jobIndex) throws NotAuthenticatedException, AnotherJobInProgressException, RemoteException {
        // jobIndex is a position in guiJobs as last loaded, so the list must be current when the
        // index is chosen.
        super.startJob(sessionKey, guiJobs, jobIndex);
    }

	public void cancelJob(int jobIndex) throws NotAuthenticatedException, RemoteException {
        // The cancel, delete, step and stop calls below also pass guiJobs and an index into it.
        super.cancelJob(sessionKey, guiJobs, jobIndex);
    }

	public void deleteJob(int jobIndex) throws NotAuthenticatedException, CfgException, RemoteException {
        super.deleteJob(sessionKey, guiJobs, jobIndex);
    }

	public void startJobStep(int jobIndex, int jobStepIndex) throws NotAuthenticatedException, NotNextStepException, AnotherJobInProgressException, RemoteException {
        super.startJobStep(sessionKey, guiJobs, jobIndex, jobStepIndex);
    }

	public void stopJob(int jobIndex) throws NotAuthenticatedException, RemoteException {
        super.stopJob(sessionKey, guiJobs, jobIndex);
    }
	
	public boolean isConfigModifiable(int selectedJobIndex) {
	    // Always returns true, whatever the index.
	    return true;
	}
}
