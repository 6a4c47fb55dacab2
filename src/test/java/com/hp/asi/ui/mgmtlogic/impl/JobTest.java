/*
 * Drives system copy jobs through both facades against the shared core. addConfiguration completes
 * a configuration from CoreFixture.evaConfiguration, with or without user steps, and reloads the
 * facade's configurations. Jobs are then created in a fixed order: refresh jobs, look up the job
 * type and configuration, build the steps with buildJobTypeStepList, then call addNewJob. Runs
 * continue after the start call returns, so awaitStatus polls MainLogicSI until a status is
 * reached. Jobs and configurations persist in the core, so each test uses its own names.
 */
package com.hp.asi.ui.mgmtlogic.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.asi.core.api.common.Progress;
import com.hp.asi.core.api.config.CfgConfiguration;
import com.hp.asi.core.api.config.CfgJobStep;
import com.hp.asi.core.api.config.CfgJobType;
import com.hp.asi.core.api.config.CfgJobTypeStep;
import com.hp.asi.core.api.config.CfgNotRemovableException;
import com.hp.asi.core.api.config.CfgUserExitType;
import com.hp.asi.core.api.invocation.AnotherJobInProgressException;
import com.hp.asi.core.api.invocation.NotNextStepException;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * System copy jobs built from their configuration, added, changed, run through
 * their user steps, cancelled, stopped and deleted.
 */
class JobTest {

    private final MainLogicSysCopy sysCopy;
    private final MainLogicSI si;

    JobTest() throws Exception {
        sysCopy = CoreFixture.sysCopy();
        si = CoreFixture.si();
    }

    @Test
    void theConfigurationChoosesTheStepsOfANewJob() throws Exception {
        addConfiguration("job-plain", false);
        addConfiguration("job-manual", true);

        // Without user steps a job has five steps; with them the copy step becomes user-requested
        // and three more steps follow.
        assertEquals(List.of("Check Source", "Check Target", "Create Point-in-Time Copy Automatically",
                "Export SAP Settings on Source", "Import Volumes on Target"), names(steps(job("plain job", "job-plain"))));
        assertEquals(List.of("Check Source", "Check Target", "Create Point-in-Time Copy on User Request",
                "Export SAP Settings on Source", "Import Volumes on Target", "[User] Rename and recover Target Database",
                "Install SAP on target using Export Settings", "Check that SAP is Running on Target"),
                names(steps(job("manual job", "job-manual"))));
    }

    @Test
    void jobsAreAddedListedChangedAndDeleted() throws Exception {
        addConfiguration("job-list", false);
        addJob("listed job", "job-list");
        Job repeated = job("listed job", "job-list");
        // addNewJob reports problems by returning a message, and "success" when the job is added.
        assertEquals("There is already a job named listed job", sysCopy.addNewJob(repeated,
                sysCopy.getJobType(repeated), sysCopy.getJobConfiguration(repeated), steps(repeated)));
        Job orphan = job("orphan job", "no such configuration");
        // An unknown configuration name makes the lookup return null, which both facades put in
        // their message.
        assertEquals("No configuration null", sysCopy.addNewJob(orphan, sysCopy.getJobType(orphan),
                sysCopy.getJobConfiguration(orphan), List.of()));
        assertEquals("No configuration null", si.addNewJob(orphan, si.getJobType(orphan),
                si.getJobConfiguration(orphan), List.of()));

        // The index into getJobs(true) is the same index getGuiJobs and the index-based calls use.
        int index = indexOf(sysCopy.getJobs(true), "listed job");
        Job listed = sysCopy.getGuiJobs().get(index);
        assertEquals(MainLogic.CREATE_SYSTEM_COPY_JOB_TYPE, listed.getType());
        assertEquals("job-list", listed.getConfiguration());
        assertEquals("NOT_STARTED", listed.getStatus());
        assertTrue(si.doesJobExist("listed job"));
        assertEquals(Progress.NOT_STARTED, si.getJobStatus("listed job"));
        assertEquals(5, sysCopy.getJobSteps(listed.getId()).size());
        assertEquals(5, sysCopy.getJobStepsByJobIndex(index).size());
        // Both lookups must return the very same list object.
        assertSame(sysCopy.getJobStepsByJobIndex(index), sysCopy.getJobStepsByJobId(listed.getId()));

        // createJobTypeStepList turns stored steps back into step types, so they can be edited and
        // passed to modifyJob.
        List<CfgJobTypeStep> changed = sysCopy.createJobTypeStepList(sysCopy.getJobSteps(listed.getId()));
        CfgUserExitType exit = new CfgUserExitType();
        exit.setName("Notify operators");
        exit.setCommand("notify.sh");
        // The host id is the target host name that evaConfiguration added.
        exit.setHostId("job-list-target");
        changed.add(exit);
        listed.setName("changed job");
        // modifyJob both renames the job and appends the user exit as its sixth step.
        assertEquals("success", sysCopy.modifyJob(listed, changed));

        List<CfgJobStep> steps = sysCopy.getJobSteps(listed.getId());
        assertEquals(6, steps.size());
        assertTrue(steps.get(5).isUserExit());
        List<CfgJobTypeStep> again = sysCopy.createJobTypeStepList(steps);
        assertEquals("notify.sh", assertInstanceOf(CfgUserExitType.class, again.get(5)).getCommand());
        // The round trip through the core keeps the step names and their order.
        assertEquals(names(changed), names(again));

        // removeJob takes the job off the facade's list only; the core still has it until
        // deleteJob.
        sysCopy.removeJob(indexOf(sysCopy.getJobs(true), "changed job"));
        assertEquals(-1, indexOf(sysCopy.getGuiJobs(), "changed job"));
        assertTrue(si.doesJobExist("changed job"));
        sysCopy.deleteJob(indexOf(sysCopy.getJobs(true), "changed job"));
        assertFalse(si.doesJobExist("changed job"));
    }

    @Test
    void aJobWaitsAtItsUserStepsAndCompletes() throws Exception {
        addConfiguration("job-run", true);
        addJob("run job", "job-run");
        int index = indexOf(sysCopy.getJobs(true), "run job");
        String jobId = sysCopy.getGuiJobs().get(index).getId();
        // Restarting between adding and starting checks that the job and its steps survive a core
        // restart.
        CoreFixture.restart();

        sysCopy.startJob(index);

        // The run halts WAITING at the first user step, and starting any later step is refused
        // with NotNextStepException.
        awaitStatus("run job", Progress.WAITING);
        sysCopy.getJobs(true);
        int waiting = waitingStep(jobId);
        assertEquals("Waiting for the user to start Create Point-in-Time Copy on User Request",
                sysCopy.getJobStepMessage(index, waiting));
        assertThrows(NotNextStepException.class, () -> sysCopy.startJobStep(index, waiting + 1));
        // Two user steps: after the first the job waits again (user 0), after the second it
        // completes (user 1).
        for (int user = 0; user < 2; user++) {
            // The waiting index is read again each pass because it moves forward.
            sysCopy.startJobStep(index, waitingStep(jobId));
            awaitStatus("run job", user == 0 ? Progress.WAITING : Progress.COMPLETED);
            // Reloads the jobs so that the index-based lookups below see the latest statuses.
            sysCopy.getJobs(true);
        }
        assertTrue(sysCopy.getJobSteps(jobId).stream().allMatch(step -> step.getStatus() == Progress.COMPLETED));
        assertEquals("COMPLETED", sysCopy.getGuiJobs().get(index).getStatus());
        assertEquals("Completed Check Source", sysCopy.getJobStepsByJobIndex(index).get(0).getMessage());
        // Index 7 is the last of the eight steps of a job with user steps.
        assertEquals("Completed Check that SAP is Running on Target", sysCopy.getJobStepsByJobIndex(index).get(7).getMessage());
    }

    @Test
    void cancelAndStopEndAWaitingJob() throws Exception {
        addConfiguration("job-end", true);
        addJob("cancelled job", "job-end");
        addJob("stopped job", "job-end");
        // Loads MainLogicSI's job list before the by-name and by-index calls below.
        si.getJobs(true);

        si.startJob("cancelled job");
        awaitStatus("cancelled job", Progress.WAITING);
        // Only one job runs at a time, and a job in progress cannot be deleted.
        assertThrows(AnotherJobInProgressException.class, () -> si.startJob("stopped job"));
        assertThrows(CfgNotRemovableException.class, () -> si.deleteJob("cancelled job"));
        si.cancelJob("cancelled job");
        awaitStatus("cancelled job", Progress.CANCELLED);

        si.startJob("stopped job");
        awaitStatus("stopped job", Progress.WAITING);
        // A stopped waiting job ends FAILED, while a cancelled one ends CANCELLED.
        si.stopJob(indexOf(si.getGuiJobs(), "stopped job"));
        awaitStatus("stopped job", Progress.FAILED);

        si.deleteJob("cancelled job");
        assertFalse(si.doesJobExist("cancelled job"));
        assertTrue(si.doesJobExist("stopped job"));
    }

    /** Adds an EVA Array configuration; with user steps, its copy is made on request and the database renamed by hand. */
    private void addConfiguration(String name, boolean userSteps) throws Exception {
        Configuration configuration = CoreFixture.evaConfiguration(sysCopy, name);
        if (userSteps) {
            configuration.setPointIntimeCopyOption(Configuration.CopyOptions.USER);
            configuration.setRenameTargetDatabaseFlag(true);
            configuration.setRenameTargetDatabaseOption(Configuration.AutoOptions.MANUAL);
            configuration.setInstallSapOnTargetFlag(true);
            configuration.setInstallSapOnTargetOption(Configuration.AutoOptions.AUTOMATIC);
        }
        // The configurations are reloaded into the facade's list so that getJobConfiguration can
        // find the new one by name.
        assertEquals("success", sysCopy.completeConfigurationUpdate(configuration, true));
        sysCopy.setGuiConfigurations(sysCopy.getConfigurations(true));
    }

    private static Job job(String name, String configuration) {
        Job job = new Job();
        job.setName(name);
        job.setType(MainLogic.CREATE_SYSTEM_COPY_JOB_TYPE);
        job.setConfiguration(configuration);
        return job;
    }

    private List<CfgJobTypeStep> steps(Job job) throws Exception {
        return sysCopy.buildJobTypeStepList(job, sysCopy.getJobType(job), sysCopy.getJobConfiguration(job));
    }

    private void addJob(String name, String configurationName) throws Exception {
        sysCopy.getJobs(true);
        Job job = job(name, configurationName);
        CfgJobType type = sysCopy.getJobType(job);
        CfgConfiguration configuration = sysCopy.getJobConfiguration(job);
        assertEquals("success", sysCopy.addNewJob(job, type, configuration, steps(job)));
    }

    private static List<String> names(List<CfgJobTypeStep> steps) {
        List<String> names = new ArrayList<String>();
        for (CfgJobTypeStep step : steps) {
            names.add(step.getName());
        }
        return names;
    }

    private static int indexOf(List<Job> jobs, String name) {
        for (int i = 0; i < jobs.size(); i++) {
            if (jobs.get(i).getName().equals(name)) {
                return i;
            }
        }
        // -1 when absent, which the removal check relies on.
        return -1;
    }

    private int waitingStep(String jobId) throws Exception {
        List<CfgJobStep> steps = sysCopy.getJobSteps(jobId);
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i).getStatus() == Progress.WAITING) {
                return i;
            }
        }
        throw new AssertionError("no step is waiting");
    }

    private void awaitStatus(String jobName, Progress status) throws Exception {
        // At most 500 polls, 20 ms apart, which is about 10 seconds; on timeout the assertion
        // below shows the last status.
        for (int i = 0; i < 500 && si.getJobStatus(jobName) != status; i++) {
            Thread.sleep(20);
        }
        assertEquals(status, si.getJobStatus(jobName));
    }
}
