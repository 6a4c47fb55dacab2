/*
 * Tests copy configurations through MainLogicSysCopy and MainLogicSI over the same core.
 * CoreFixture.evaConfiguration builds a configuration named after its argument, together with the
 * source instance and target server it refers to. validateConfiguration and
 * completeConfigurationUpdate return "success" or a message, and those messages are asserted word
 * for word. A flag of true adds a configuration; false modifies one read back through
 * getConfigurations(true). A stale copy is then refused, and removal is refused while a job uses
 * the configuration. Each test uses its own names, so the two tests do not collide.
 */
package com.hp.asi.ui.mgmtlogic.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.asi.core.api.config.CfgConfiguration;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Copy configurations validated, added, edited, read back and removed.
 */
class ConfigurationTest {

    @Test
    void configurationIsValidatedAddedEditedAndReadBack() throws Exception {
        MainLogicSysCopy sysCopy = CoreFixture.sysCopy();
        MainLogicSI si = CoreFixture.si();
        // The fixture's instance and target server names are derived from the configuration name:
        // "PRD cfg-edit" and "cfg-edit-target".
        Configuration configuration = CoreFixture.evaConfiguration(sysCopy, "cfg-edit");
        assertTrue(configuration.getSapInstanceList().contains("PRD cfg-edit"));
        assertTrue(configuration.getTargetServerList().contains("cfg-edit-target"));
        configuration.setTargetSapSid(null);
        // Validation stops at the first missing field and reports it as text rather than throwing.
        assertEquals("Target SAP CI/DB SID is missing", sysCopy.validateConfiguration(configuration, true));
        configuration.setTargetSapSid("QAS");
        configuration.setType("Clone Array");
        // The expected message reads "null", not the type string that was set.
        assertEquals("Unknown configuration type null", sysCopy.validateConfiguration(configuration, true));
        configuration.setType(MainLogic.CONFIG_EVA_ARRAY_TYPE);
        configuration.setSnapShotOption(Configuration.SnapshotOptions.FULLYALLOCATED);
        configuration.setCopyType(Configuration.CopyTypeOptions.SNAPSHOT);
        configuration.setWaitForNormalizationToComplete(false);
        configuration.setPointIntimeCopyOption(Configuration.CopyOptions.USER);
        configuration.setRunSapInstOnSourceFlag(true);
        configuration.setRunSapInstOnSourceOption(Configuration.AutoOptions.MANUAL);
        configuration.setRunSqlScriptsFlag(true);
        configuration.setRunSqlScriptsOption(Configuration.AutoOptions.AUTOMATIC);

        assertEquals("success", sysCopy.validateConfiguration(configuration, true));
        // Adding fills in the configuration's id and sets its status to SUCCEEDED.
        assertEquals("success", sysCopy.completeConfigurationUpdate(configuration, true));
        assertNotNull(configuration.getId());
        assertEquals(Configuration.ConfigStatus.SUCCEEDED, configuration.getStatus());

        // Re-reads the configurations so that getConfiguration by name sees the one just added.
        sysCopy.getConfigurations(true);
        Configuration read = sysCopy.getConfiguration("cfg-edit");
        assertEquals(MainLogic.CONFIG_EVA_ARRAY_TYPE, read.getType());
        assertEquals("PRD cfg-edit", read.getSourceSapInstanceName());
        assertEquals("cfg-edit-target", read.getTargetSapCiServer());
        assertEquals("QAS", read.getTargetSapSid());
        assertEquals("qasadm", read.getTargetSapAdminUserName());
        assertEquals("oraqas", read.getTargetDbaUserName());
        assertEquals(Configuration.CopyTypeOptions.SNAPSHOT, read.getCopyType());
        assertEquals(Configuration.SnapshotOptions.FULLYALLOCATED, read.getSnapShotOption());
        assertFalse(read.isWaitForNormalizationToComplete());
        assertEquals(Configuration.CopyOptions.USER, read.getPointIntimeCopyOption());
        assertTrue(read.getRunSapInstOnSourceFlag());
        assertEquals(Configuration.AutoOptions.MANUAL, read.getRunSapInstOnSourceOption());
        assertTrue(read.getRunSqlScriptsFlag());
        assertEquals(Configuration.AutoOptions.AUTOMATIC, read.getRunSqlScriptsOption());
        // The rename flag was never set, so it comes back false.
        assertFalse(read.getRenameTargetDatabaseFlag());
        // The three passwords come back as they were set.
        assertEquals(List.of("qaspw", "orapw", "sapw"), passwords(read));
        // The second logic object sees the configuration only after its own
        // getConfigurations(true).
        assertTrue(si.getConfigurations(true).stream().anyMatch(c -> c.getName().equals("cfg-edit")));

        read.setTargetSapSid("QA2");
        read.setRunSqlScriptsFlag(false);
        sysCopy.updateConfigurationCommon(read);
        // Modifying keeps the id and leaves one configuration under the name, as the next two
        // checks show.
        assertEquals("success", sysCopy.completeConfigurationUpdate(read, false));

        assertEquals(configuration.getId(), read.getId());
        assertEquals(1, sysCopy.getConfigurations(true).stream().filter(c -> c.getName().equals("cfg-edit")).count());
        assertEquals("QA2", sysCopy.getConfiguration("cfg-edit").getTargetSapSid());
        assertEquals(List.of("qaspw", "orapw", "sapw"), passwords(sysCopy.getConfiguration("cfg-edit")));
        si.getConfigurations(true);
        assertFalse(si.getConfiguration("cfg-edit").getRunSqlScriptsFlag());
        // configuration was read before the edit, so modifying it with false is refused with a
        // message saying it "changed since it was read".
        assertTrue(sysCopy.completeConfigurationUpdate(configuration, false).contains("changed since it was read"));
        // Adding again under an existing name is refused with the message below rather than an
        // exception.
        assertEquals("There is already a configuration named cfg-edit",
                sysCopy.completeConfigurationUpdate(configuration, true));
    }

    @Test
    void configurationsAreRemovedUnlessAJobUsesThem() throws Exception {
        MainLogicSysCopy sysCopy = CoreFixture.sysCopy();
        MainLogicSI si = CoreFixture.si();
        for (String name : List.of("cfg-rm-index", "cfg-rm-name", "cfg-rm-used")) {
            assertEquals("success", sysCopy.completeConfigurationUpdate(CoreFixture.evaConfiguration(sysCopy, name), true));
        }
        sysCopy.getJobs(true);
        Job job = new Job();
        job.setName("job using cfg-rm-used");
        job.setType(MainLogic.CREATE_SYSTEM_COPY_JOB_TYPE);
        job.setConfiguration("cfg-rm-used");
        CfgConfiguration used = sysCopy.getJobConfiguration(job);
        // An empty step list is enough for a job to count as using its configuration.
        assertEquals("success", sysCopy.addNewJob(job, sysCopy.getJobType(job), used, List.of()));
        // Both objects load their GUI configuration lists here, because the index-based and
        // name-based removals below work on those lists.
        sysCopy.setGuiConfigurations(sysCopy.getConfigurations(true));
        si.setGuiConfigurations(si.getConfigurations(true));
        assertTrue(si.doesConfigExist("cfg-rm-name"));
        assertTrue(sysCopy.isConfigModifiable(0));

        // sysCopy removes by position in its GUI list, while si removes by name.
        assertEquals("success", sysCopy.removeConfiguration(indexOf(sysCopy.getGuiConfigurations(), "cfg-rm-index")));
        si.removeConfiguration("cfg-rm-name");
        String refused = sysCopy.removeConfiguration(indexOf(sysCopy.getGuiConfigurations(), "cfg-rm-used"));

        assertTrue(refused.contains("is used by job job using cfg-rm-used"));
        assertFalse(si.doesConfigExist("cfg-rm-index"));
        assertFalse(si.doesConfigExist("cfg-rm-name"));
        assertTrue(si.doesConfigExist("cfg-rm-used"));
        // After the refusal, the used configuration is still listed exactly once.
        assertEquals(1, sysCopy.getGuiConfigurations().stream().filter(c -> c.getName().equals("cfg-rm-used")).count());
    }

    private static List<String> passwords(Configuration configuration) {
        return List.of(configuration.getTargetSapAdminPassword(), configuration.getTargetDbaPassword(),
                configuration.getSaPassword());
    }

    /**
     * Throws AssertionError when the name is absent, so a missing configuration fails the test
     * here rather than passing -1 on.
     */
    private static int indexOf(List<Configuration> configurations, String name) {
        for (int i = 0; i < configurations.size(); i++) {
            if (configurations.get(i).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no configuration " + name);
    }
}
