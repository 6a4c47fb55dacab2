/*
 * Tests array managers and arrays against the core set up by CoreFixture. The tests cover adding a
 * manager, including one with a wrong password, and linking an array to it. They check the arrays
 * each kind of manager reports and which of them are still unconfigured, the model, firmware and
 * pools the core fills in, changes to pool access, and clone types between two WWNs. Each test
 * re-reads the entities with getEntities(true) after adding, before looking anything up by name.
 * Names are fixed, so each test adds entities the other tests do not use.
 */
package com.hp.asi.ui.mgmtlogic.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.asi.core.api.array.enums.ArrayPoolAccess;
import com.hp.asi.core.api.array.enums.ArrayReplicationType;
import com.hp.asi.core.api.array.enums.ArrayType;
import com.hp.asi.core.api.config.CfgArrayException;
import com.hp.asi.core.api.config.CfgException;
import com.hp.asi.core.api.config.CfgInvalidEntityParametersException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Array managers and arrays of each kind, their attributes and pools, and the clone
 * types between two arrays.
 */
class ArrayTest {

    /**
     * EVA_PROD and the B920 array are reported by the manager. EVA_DR becomes an entity only in
     * arrayAttributesAndPools.
     */
    private static final String EVA_PROD = "5000-1FE1-5007-A810";
    private static final String EVA_DR = "5000-1FE1-5007-C030";

    @Test
    void commandViewManagesTheEvaArraysAdded() throws Exception {
        MainLogicSysCopy sysCopy = CoreFixture.sysCopy();
        sysCopy.getEntities(true);
        // The wrong password is rejected while the entity is being added, so "cv-wrong" never
        // appears in the list.
        assertThrows(CfgInvalidEntityParametersException.class,
                () -> sysCopy.addCfgEntity(commandView(sysCopy, "cv-wrong", "cv1.storage.local", "nope")));
        sysCopy.addCfgEntity(commandView(sysCopy, "cv-first", "cv1.storage.local", "cvsecret"));
        sysCopy.getEntities(true);
        Entity commandView = sysCopy.getEntityByName("cv-first");

        // With true, the map lists every array that a manager reports, keyed as "display(WWN)",
        // each with the names of its managers.
        Map<String, ArrayList<String>> managed = sysCopy.createEVACVHashMap(true);
        assertTrue(managed.get("EVA-Prod(" + EVA_PROD + ")").contains("cv-first"));
        assertTrue(managed.get("EVA-Test(5000-1FE1-5007-B920)").contains("cv-first"));

        sysCopy.addCfgEntity(evaArray(sysCopy, "eva-prod", "EVA-Prod", EVA_PROD, commandView));
        sysCopy.getEntities(true);
        Entity eva = sysCopy.getEntityByName("eva-prod");

        // With false, the array just added is missing from the map, so false lists only arrays
        // that are not yet configured.
        assertFalse(sysCopy.createEVACVHashMap(false).containsKey("EVA-Prod(" + EVA_PROD + ")"));
        assertTrue(sysCopy.getAllCVs().contains(commandView));
        assertTrue(sysCopy.getAllEVAArrays().contains(eva));
        // Adding the array links both ways: the array lists the manager, and the manager lists the
        // array's display name.
        assertEquals(List.of(commandView), eva.getCVServer());
        assertEquals(List.of("EVA-Prod"), commandView.getSelectedArrayNames());
        assertEquals(List.of(eva), sysCopy.getSelectedArrays(commandView.getId()));
        // assertSame checks that findArray returns the very entity in the list, not a copy.
        assertSame(eva, sysCopy.findArray(EVA_PROD));
    }

    @Test
    void arraysOfTheOtherKinds() throws Exception {
        MainLogicSI si = CoreFixture.si();
        si.getEntities(true);
        // The password goes through CoreFixture.encrypt before the call; a wrong one raises
        // CfgArrayException rather than returning an empty list.
        assertEquals(2, si.getArraysManagedByServer(ArrayType.HP_XP, "xpsvp.storage.local", "xpadmin",
                CoreFixture.encrypt("xpsecret")).size());
        assertThrows(CfgArrayException.class, () -> si.getArraysManagedByServer(ArrayType.HP_XP,
                "xpsvp.storage.local", "xpadmin", CoreFixture.encrypt("wrong")));
        assertEquals(2, si.getXPArrays().size());
        assertEquals(2, si.getP9000Arrays().size());
        // The XP and P9000 server entities take their host names as entity names, which is how the
        // lookups below find them.
        si.addCfgEntity(CoreFixture.entity(si, MainLogic.ENTITY_GUI_TYPE_XP_SERVER, "xpsvp.storage.local"));
        si.addCfgEntity(CoreFixture.entity(si, MainLogic.ENTITY_GUI_TYPE_P9000_SERVER, "p9svp.storage.local"));
        si.getEntities(true);
        assertEquals(MainLogic.ENTITY_GUI_TYPE_XP_SERVER,
                si.getEntityByTypeAndName(MainLogic.ENTITY_GUI_TYPE_XP_SERVER, "xpsvp.storage.local").getGuiEntityType());
        assertEquals(MainLogic.ENTITY_GUI_TYPE_P9000_SERVER,
                si.getEntityByName("p9svp.storage.local").getGuiEntityType());

        si.addCfgEntity(identifiedArray(si, MainLogic.ENTITY_GUI_TYPE_XP_ARRAY, "xp-prod", "XP24000-10123"));
        si.addCfgEntity(identifiedArray(si, MainLogic.ENTITY_GUI_TYPE_P9000_ARRAY, "p9-main", "P9500-53001"));
        si.addCfgEntity(identifiedArray(si, MainLogic.ENTITY_GUI_TYPE_MSA_ARRAY, "msa-spare", "MSA2312-00C0FF2B"));
        Entity leftHand = CoreFixture.entity(si, MainLogic.ENTITY_GUI_TYPE_LEFTHAND_ARRAY, "lh-cluster");
        leftHand.setHostName("lefthand.storage.local");
        leftHand.setLoginName("lhadmin");
        leftHand.setLoginPassword("lhsecret");
        si.addCfgEntity(leftHand);
        si.getEntities(true);

        Entity xp = si.getEntityByName("xp-prod");
        // Once "XP24000-10123" is added, only the other XP array stays in the unconfigured list.
        // When an entity is being edited (true plus the entity), the list holds that entity's own
        // WWN.
        assertEquals(List.of("XP24000-10456"), si.generateXPArrayList(false, null));
        assertEquals(List.of("XP24000-10123"), si.generateXPArrayList(true, xp));
        assertEquals(List.of("P9500-53002"), si.generateP9000ArrayList(false, null));
        assertFalse(si.generateMSAArrayList(false, null).contains("MSA2312-00C0FF2B"));
        assertTrue(si.getAllXPArrays().contains(xp));
        assertTrue(si.getAllP9000Arrays().contains(si.getEntityByName("p9-main")));
        assertTrue(si.getAllMSAArrays().contains(si.getEntityByName("msa-spare")));
        Entity cluster = si.getEntityByName("lh-cluster");
        assertTrue(si.getAllLeftHandArrays().contains(cluster));
        // The cluster was added with only host and login data; the WWN and display name checked
        // here are filled in by the core.
        assertEquals("LH-P4500-7781", cluster.getWWN());
        assertEquals("LeftHand-Cluster", cluster.getDisplayName());
    }

    @Test
    void arrayAttributesAndPools() throws Exception {
        MainLogicSI si = CoreFixture.si();
        si.getEntities(true);
        si.addCfgEntity(commandView(si, "cv-pools", "cv2.storage.local", "cv2secret"));
        si.getEntities(true);
        si.addCfgEntity(evaArray(si, "eva-dr", "EVA-DR", EVA_DR, si.getEntityByName("cv-pools")));
        si.addCfgEntity(identifiedArray(si, MainLogic.ENTITY_GUI_TYPE_MSA_ARRAY, "msa-unmanaged", "MSA2312-00C0FF1A"));
        si.getEntities(true);

        Entity eva = si.getEntityByName("eva-dr");
        // Model and firmware are not set by the test; they come back from the core when the
        // entities are re-read.
        assertEquals("HSV360", eva.getModelNumber());
        assertEquals("11200000", eva.getFirmware());
        assertEquals(Map.of("DG1", ArrayPoolAccess.READ_ONLY, "DG3", ArrayPoolAccess.READ_ONLY),
                eva.getStoragePoolAccess());
        assertEquals("No Active Managers", si.getEntityByName("msa-unmanaged").getModelNumber());

        // Access is changed by WWN and pool id, then checked through getAllStoragePools without
        // re-reading the entities.
        si.setPoolAccess(EVA_DR, "DG3", ArrayPoolAccess.READ_WRITE);

        assertEquals(ArrayPoolAccess.READ_WRITE, si.getAllStoragePools().get("EVA-DR(" + EVA_DR + ")").get("DG3"));
        // Calls createEVACVHashMap(true) before reading the pool-name and pool-access maps by WWN.
        si.createEVACVHashMap(true);
        assertEquals(Map.of("DG1", "Default Disk Group", "DG3", "Archive Disk Group"),
                si.getEVAStoragePoolIdNamesMap().get(EVA_DR));
        assertEquals(ArrayPoolAccess.READ_WRITE, si.getEVAStoragePoolMap().get(EVA_DR).get("DG3"));
        // An unknown pool id raises CfgException.
        assertThrows(CfgException.class, () -> si.setPoolAccess(EVA_DR, "DG9", ArrayPoolAccess.READ_WRITE));
    }

    @Test
    void supportedCloneTypes() throws Exception {
        MainLogicSI si = CoreFixture.si();

        assertEquals(List.of(ArrayReplicationType.SNAPSHOT, ArrayReplicationType.CLONE),
                si.getSupportedCloneTypes(EVA_PROD, EVA_PROD));
        assertEquals(List.of(ArrayReplicationType.REMOTE_COPY), si.getSupportedCloneTypes(EVA_PROD, EVA_DR));
        // A pair the core knows but cannot clone between gives an empty list, while an unknown WWN
        // throws CfgException.
        assertEquals(List.of(), si.getSupportedCloneTypes(EVA_PROD, "XP24000-10123"));
        assertThrows(CfgException.class, () -> si.getSupportedCloneTypes(EVA_PROD, "no-such-array"));
    }

    private static Entity commandView(MainLogic logic, String name, String hostName, String password) {
        Entity commandView = CoreFixture.entity(logic, MainLogic.ENTITY_GUI_TYPE_CV_EVA, name);
        commandView.setHostName(hostName);
        commandView.setLoginName("cvadmin");
        commandView.setLoginPassword(password);
        return commandView;
    }

    /**
     * The manager has to be an entity read back from the logic, as both callers pass a looked-up
     * entity.
     */
    private static Entity evaArray(MainLogic logic, String name, String displayName, String wwn, Entity commandView) {
        Entity eva = CoreFixture.entity(logic, MainLogic.ENTITY_GUI_TYPE_EVA_ARRAY, name);
        eva.setDisplayName(displayName);
        eva.setWWN(wwn);
        eva.setCVServer(List.of(commandView));
        return eva;
    }

    private static Entity identifiedArray(MainLogic logic, String guiType, String name, String wwn) {
        Entity array = CoreFixture.entity(logic, guiType, name);
        array.setWWN(wwn);
        return array;
    }
}
