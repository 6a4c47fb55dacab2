/*
 * Drives the management logic end to end against a running core. A MainLogicSysCopy session
 * registers two servers, an instance, an array manager and an array, then builds, validates and
 * saves a copy configuration. It adds a CREATE_SYSTEM_COPY_JOB_TYPE job that refers to that
 * configuration by name, starts it, and polls until the job ends, starting every step found
 * WAITING. A separate MainLogicSI session then prints storage pools and supported clone types. The
 * order matters: entities are re-read before lookups by name, the configuration is saved before
 * the job names it, and jobs are re-read before they are started by list index.
 */
import com.hp.asi.core.api.array.enums.ArrayPoolAccess;
import com.hp.asi.core.api.common.Progress;
import com.hp.asi.core.api.config.CfgConfiguration;
import com.hp.asi.core.api.config.CfgJobStep;
import com.hp.asi.core.api.config.CfgJobType;
import com.hp.asi.core.api.config.CfgJobTypeStep;
import com.hp.asi.core.api.database.enums.DatabaseType;
import com.hp.asi.ui.mgmtlogic.impl.Configuration;
import com.hp.asi.ui.mgmtlogic.impl.Entity;
import com.hp.asi.ui.mgmtlogic.impl.Job;
import com.hp.asi.ui.mgmtlogic.impl.JobStep;
import com.hp.asi.ui.mgmtlogic.impl.MainLogic;
import com.hp.asi.ui.mgmtlogic.impl.MainLogicSI;
import com.hp.asi.ui.mgmtlogic.impl.MainLogicSysCopy;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;

/**
 * A UI's part, against the started stand-in core: configure a SAP system and an EVA array, copy
 * the system with a "Create System Copy" job, then list the storage pools and clone types.
 *
 *     java -cp target/classes example/SystemCopyExample.java
 */
public class SystemCopyExample {

    /**
     * Both WWNs are passed to getSupportedCloneTypes at the end; only EVA_PROD is also registered
     * as an array entity in this run.
     */
    private static final String EVA_PROD = "5000-1FE1-5007-A810";
    private static final String EVA_TEST = "5000-1FE1-5007-B920";

    public static void main(String[] args) throws Exception {
        ResourceBundle bundle = ResourceBundle.getBundle("com.hp.asi.ui.mgmtlogic.impl.MainLogic");
        MainLogicSysCopy sysCopy = MainLogicSysCopy.getInstance(bundle);
        // The || short-circuit keeps authenticate from running on a null instance. A missing
        // instance and a refused login both end the run with status 1 before any entity is added.
        if (sysCopy == null || sysCopy.authenticate("admin", "admin") == null) {
            System.err.println("Start the stand-in core first, with its default administrator.");
            System.exit(1);
        }
        // Names carry a suffix, so that the example runs again against the same core.
        String run = Long.toString(System.currentTimeMillis() % 100000);

        // Reads the entity list once before the first add; the returned list is not used here.
        sysCopy.getEntities(true);
        // The entity helper sets the name, the GUI type and the matching query type; the caller
        // fills the type-specific fields before addCfgEntity.
        Entity source = entity(sysCopy, MainLogic.ENTITY_GUI_TYPE_SERVER, "prd-host-" + run);
        source.setHostName("prd-host.sap.local");
        source.setLoginName("root");
        source.setLoginPassword("rootpw");
        sysCopy.addCfgEntity(source);
        Entity target = entity(sysCopy, MainLogic.ENTITY_GUI_TYPE_SERVER, "qas-host-" + run);
        target.setHostName("qas-host.sap.local");
        target.setLoginName("root");
        target.setLoginPassword("rootpw");
        sysCopy.addCfgEntity(target);

        Entity sap = entity(sysCopy, MainLogic.ENTITY_GUI_TYPE_SAP_INST_PH, "PRD-" + run);
        sap.setSourceSapSid("PRD");
        sap.setSourceSapAdminUserName("prdadm");
        sap.setSourceSapAdminPassword("prdpw");
        // The instance points to its server by entity name, the suffixed "prd-host-…", not by host
        // name.
        sap.setSourceSapCiPhysicalServerName(source.getName());
        sap.setSourceDbaUserName("oraprd");
        sap.setSourceDbaPassword("orapw");
        sap.setDatabaseType(DatabaseType.ORACLE);
        sap.setSaUsername("sa");
        sap.setSaPassword("sapw");
        sysCopy.addCfgEntity(sap);

        Entity commandView = entity(sysCopy, MainLogic.ENTITY_GUI_TYPE_CV_EVA, "cv1-" + run);
        commandView.setHostName("cv1.storage.local");
        commandView.setLoginName("cvadmin");
        commandView.setLoginPassword("cvsecret");
        sysCopy.addCfgEntity(commandView);
        // Re-reads the entities so that the manager added just above can be found by
        // getEntityByName two steps later. The printed keys take the form display name followed by
        // the WWN in parentheses, as ArrayTest checks.
        sysCopy.getEntities(true);
        System.out.println("Arrays the Command View manages: " + sysCopy.createEVACVHashMap(true).keySet());
        Entity eva = entity(sysCopy, MainLogic.ENTITY_GUI_TYPE_EVA_ARRAY, "eva-prod-" + run);
        eva.setDisplayName("EVA-Prod");
        eva.setWWN(EVA_PROD);
        // The manager is taken from the re-read list rather than from the local commandView
        // object, which was never given an id.
        eva.setCVServer(List.of(sysCopy.getEntityByName(commandView.getName())));
        sysCopy.addCfgEntity(eva);
        for (Entity entity : sysCopy.getEntities(true)) {
            System.out.println("Entity " + entity.getName() + " (" + entity.getGuiEntityType() + ")");
        }

        Configuration configuration = new Configuration();
        configuration.setName("PRD to QAS " + run);
        configuration.setDescription("Copy PRD to QAS on the EVA");
        configuration.setType(MainLogic.CONFIG_EVA_ARRAY_TYPE);
        // Called after the type is set and before the type-specific fields; ConfigurationTest
        // follows the same order when it edits a configuration.
        sysCopy.updateConfigurationCommon(configuration);
        configuration.setSourceSapInstanceName(sap.getName());
        configuration.setTargetSapCiServer(target.getName());
        configuration.setTargetSapSid("QAS");
        configuration.setTargetSapAdminUserName("qasadm");
        configuration.setTargetSapAdminPassword("qaspw");
        configuration.setTargetDbaUserName("oraqas");
        configuration.setTargetDbaPassword("orapw");
        configuration.setSaUsername("sa");
        configuration.setSaPassword("sapw");
        configuration.setCopyType(Configuration.CopyTypeOptions.SNAPCLONE);
        configuration.setPointIntimeCopyOption(Configuration.CopyOptions.USER);
        configuration.setRenameTargetDatabaseFlag(true);
        configuration.setRenameTargetDatabaseOption(Configuration.AutoOptions.MANUAL);
        configuration.setInstallSapOnTargetFlag(true);
        configuration.setInstallSapOnTargetOption(Configuration.AutoOptions.AUTOMATIC);
        // Returns "success" or a message naming the first problem, such as a missing target SID.
        // The result is only printed, so the run continues whatever it says.
        System.out.println("Validate configuration: " + sysCopy.validateConfiguration(configuration, true));
        // With true, completeConfigurationUpdate adds a new configuration; ConfigurationTest
        // passes false to modify one that was read back.
        System.out.println("Add configuration: " + sysCopy.completeConfigurationUpdate(configuration, true));
        sysCopy.setGuiConfigurations(sysCopy.getConfigurations(true));

        sysCopy.getJobs(true);
        Job job = new Job();
        job.setName("Copy PRD " + run);
        job.setType(MainLogic.CREATE_SYSTEM_COPY_JOB_TYPE);
        job.setConfiguration(configuration.getName());
        CfgJobType jobType = sysCopy.getJobType(job);
        CfgConfiguration jobConfiguration = sysCopy.getJobConfiguration(job);
        // The step list is built from the job type and the stored configuration read back from the
        // core, and its size is printed before the add.
        List<CfgJobTypeStep> steps = sysCopy.buildJobTypeStepList(job, jobType, jobConfiguration);
        System.out.println("Add job with " + steps.size() + " steps: " + sysCopy.addNewJob(job, jobType, jobConfiguration, steps));

        List<Job> jobs = sysCopy.getJobs(true);
        int index = 0;
        // Finds the job's position in the freshly read list, because startJob and startJobStep
        // take indexes, not names. If the job is absent, get throws IndexOutOfBoundsException.
        while (!jobs.get(index).getName().equals(job.getName())) {
            index++;
        }
        sysCopy.startJob(index);
        // Each pass re-reads the jobs and tests the status at the same index. The loop ends only
        // on one of the four strings that isEnded accepts.
        while (!isEnded(sysCopy.getJobs(true).get(index).getStatus())) {
            List<CfgJobStep> coreSteps = sysCopy.getJobSteps(job.getId());
            for (int i = 0; i < coreSteps.size(); i++) {
                // i is the position in the core step list, and startJobStep expects that same
                // position. Several waiting steps may be started in one pass.
                if (coreSteps.get(i).getStatus() == Progress.WAITING) {
                    System.out.println("The job waits at \"" + coreSteps.get(i).getName() + "\": starting it");
                    sysCopy.startJobStep(index, i);
                }
            }
            Thread.sleep(200);
        }
        List<CfgJobStep> coreSteps = sysCopy.getJobSteps(job.getId());
        List<JobStep> guiSteps = sysCopy.getJobStepsByJobId(job.getId());
        // Core steps and GUI steps are paired by position, so both lists must hold the steps in
        // the same order, and the GUI list must be at least as long.
        for (int i = 0; i < coreSteps.size(); i++) {
            System.out.println(coreSteps.get(i).getStatus() + "  " + coreSteps.get(i).getName() + ": "
                    + guiSteps.get(i).getMessage());
        }
        System.out.println("Job " + job.getName() + ": " + sysCopy.getJobs(true).get(index).getStatus());

        MainLogicSI si = MainLogicSI.getInstance(bundle);
        // The second logic object gets its own session: the key returned by a fresh login is set
        // on it before any query.
        si.setSessionKey(si.authenticate("admin", "admin"));
        // The outer key names an entity, as "display name(WWN)"; the inner map goes from pool id
        // to access.
        Map<String, Map<String, ArrayPoolAccess>> pools = si.getAllStoragePools();
        // Entities that are not arrays have no pools; they all come back under "null(null)".
        pools.values().removeIf(Objects::isNull);
        System.out.println("Storage pools: " + pools);
        // When the same WWN is passed as source and target, the result is the in-array types. With
        // two different arrays it is the cross-array types; ArrayTest shows SNAPSHOT and CLONE for
        // the first and REMOTE_COPY for the second.
        System.out.println("Clone types within EVA-Prod: " + si.getSupportedCloneTypes(EVA_PROD, EVA_PROD));
        System.out.println("Clone types EVA-Prod to EVA-Test: " + si.getSupportedCloneTypes(EVA_PROD, EVA_TEST));
        System.exit(0);
    }

    /**
     * Nothing is sent to the core here. The query type is derived from the same guiType that is
     * stored on the entity.
     */
    private static Entity entity(MainLogic logic, String guiType, String name) {
        Entity entity = new Entity();
        entity.setName(name);
        entity.setGuiEntityType(guiType);
        logic.setCorrespondingQueryType(entity, guiType);
        return entity;
    }

    /**
     * Any other status, null included, keeps the polling loop running; Job.FAILED_TO_ADD is not
     * among the four listed.
     */
    private static boolean isEnded(String status) {
        return List.of("COMPLETED", "FAILED", "CANCELLED", "CANCEL_FAILED").contains(status);
    }
}
