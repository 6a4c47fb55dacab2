/*
 * Exercises entity handling in MainLogicSysCopy against the shared core, checking results both
 * through the facade and through CoreHelper.getAllEntities, which coreEntityNames reduces to a
 * list of names. JUnit builds a new instance for each test, so the constructor fetches the
 * logged-in facade and refreshes its entity list every time. Entities persist in the one core
 * across tests, so each test uses its own name prefix. Lookups by name or index are preceded by
 * getEntities(true) so that they see entities added or changed just before.
 */
package com.hp.asi.ui.mgmtlogic.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.asi.core.api.common.NotUniqueException;
import com.hp.asi.core.api.config.CfgAlreadyModifiedException;
import com.hp.asi.core.api.config.CfgEntity;
import com.hp.asi.core.api.config.CfgException;
import com.hp.asi.core.api.database.enums.DatabaseType;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Hosts and SAP instances added, listed, modified and removed through
 * MainLogicSysCopy.
 */
class EntityTest {

    private final MainLogicSysCopy sysCopy;

    EntityTest() throws Exception {
        sysCopy = CoreFixture.sysCopy();
        sysCopy.getEntities(true);
    }

    @Test
    void addHostsAndSapInstances() throws Exception {
        sysCopy.addCfgEntity(CoreFixture.host(sysCopy, "add-host-a"));
        sysCopy.addCfgEntity(CoreFixture.host(sysCopy, "add-host-b"));
        Entity onHost = CoreFixture.sapInstance(sysCopy, "ADD-on-host", "add-host-b", false);
        // updateEntityFistStep fills the candidate CI servers, which must include both configured
        // hosts; getCiServer then resolves the one named as the physical server.
        sysCopy.updateEntityFistStep(onHost);
        assertTrue(onHost.getCiServers().containsAll(List.of("add-host-a", "add-host-b")));
        assertEquals("add-host-b", sysCopy.getCiServer(onHost).getName());

        sysCopy.addCfgEntity(onHost);
        sysCopy.addCfgEntity(CoreFixture.sapInstance(sysCopy, "ADV-virtual", "sapvh-adv", true));

        // Adding one instance creates more core entities: "<name> central instance" and "<name>
        // database" for it, and for a virtual instance an entity named after its virtual host.
        List<String> names = coreEntityNames();
        assertTrue(names.containsAll(List.of("ADD-on-host", "ADD-on-host central instance", "ADD-on-host database",
                "ADV-virtual", "sapvh-adv")));
        // A second host with an existing name is refused with NotUniqueException.
        assertThrows(NotUniqueException.class, () -> sysCopy.addCfgEntity(CoreFixture.host(sysCopy, "add-host-a")));
    }

    @Test
    void sapInstanceNeedsAConfiguredCiHost() throws Exception {
        Entity sap = CoreFixture.sapInstance(sysCopy, "NOH-no-host", "no-such-host", false);

        // The CI host is not configured, so adding fails and no entity of that name is left in the
        // core.
        assertThrows(CfgException.class, () -> sysCopy.addCfgEntity(sap));
        assertFalse(coreEntityNames().contains("NOH-no-host"));
    }

    @Test
    void listAndLookUpEntities() throws Exception {
        Entity host = CoreFixture.host(sysCopy, "list-host");
        sysCopy.addCfgEntity(host);
        sysCopy.addCfgEntity(CoreFixture.sapInstance(sysCopy, "LST-sap", "list-host", false));
        sysCopy.addCfgEntity(CoreFixture.sapInstance(sysCopy, "LSV-virtual", "sapvh-lsv", true));

        List<Entity> entities = sysCopy.getEntities(true);

        Entity sap = sysCopy.getEntityByName("LST-sap");
        assertEquals("LST", sap.getSourceSapSid());
        assertEquals("list-host", sap.getSourceSapCiPhysicalServerName());
        assertEquals("orasid", sap.getSourceDbaUserName());
        assertEquals(DatabaseType.ORACLE, sap.getDatabaseType());
        assertEquals(MainLogic.ENTITY_GUI_TYPE_SAP_INST_PH, sap.getGuiEntityType());
        Entity virtual = sysCopy.getEntityByName("LSV-virtual");
        assertEquals("sapvh-lsv", virtual.getSourceSapCiVirtualServerName());
        assertEquals(MainLogic.ENTITY_GUI_TYPE_SAP_INST_VH, virtual.getGuiEntityType());
        assertEquals("rootpw", sysCopy.getEntityByID(host.getId()).getLoginPassword());
        // The derived "LST-sap ..." entities appear in the core but not in the facade's list.
        assertTrue(entities.stream().noneMatch(e -> e.getName().startsWith("LST-sap ")));
        assertTrue(sysCopy.getAllPhysicalHosts().contains(host));
        assertTrue(sysCopy.getAllSAPEntities().containsAll(List.of(sap, virtual)));
        // assertSame requires the lookup by type and name to return the very object found by name.
        assertSame(sap, sysCopy.getEntityByTypeAndName(MainLogic.ENTITY_GUI_TYPE_SAP_INST_PH, "LST-sap"));
        assertEquals(List.of("list-host"), sysCopy.getHostServer("LST-sap", true));
        assertEquals(DatabaseType.ORACLE, sysCopy.getDBType("LST-sap"));
        assertEquals("Oracle", sysCopy.getDatabaseTypeString(DatabaseType.ORACLE));
    }

    @Test
    void modifyRefusesAStaleCopyAndRollbackRestores() throws Exception {
        sysCopy.addCfgEntity(CoreFixture.host(sysCopy, "mod-host"));
        sysCopy.getEntities(true);
        Entity host = sysCopy.getEntityByName("mod-host");
        // The stale copy keeps the id and timestamp read before the change below, so it no longer
        // matches the stored entity once host is modified.
        Entity stale = CoreFixture.host(sysCopy, "mod-host");
        stale.setId(host.getId());
        stale.setTimestamp(host.getTimestamp());

        host.setLoginName("operator");
        sysCopy.modifyCfgEntity(host);

        // The stale modification is refused with CfgAlreadyModifiedException, and the earlier
        // change to "operator" survives.
        assertThrows(CfgAlreadyModifiedException.class, () -> sysCopy.modifyCfgEntity(stale));
        sysCopy.getEntities(true);
        assertEquals("operator", sysCopy.getEntityByName("mod-host").getLoginName());

        Entity added = CoreFixture.host(sysCopy, "mod-added");
        sysCopy.addCfgEntity(added);
        sysCopy.getEntities(true);
        host.setLoginName("root");
        // rollback takes the entities to undo adding and those to write back: "mod-added" is
        // expected to disappear and the host to return to login "root".
        sysCopy.rollback(List.of(added), List.of(host));

        assertFalse(coreEntityNames().contains("mod-added"));
        sysCopy.getEntities(true);
        assertEquals("root", sysCopy.getEntityByName("mod-host").getLoginName());

        sysCopy.addCfgEntity(CoreFixture.sapInstance(sysCopy, "MDS-sap", "mod-host", false));
        sysCopy.getEntities(true);
        Entity sap = sysCopy.getEntityByName("MDS-sap");
        // The three passwords must survive a reload and a modification that changes only the DBA
        // user name.
        assertEquals(List.of("sidpw", "orapw", "sapw"), passwords(sap));
        sap.setSourceDbaUserName("oramds");
        sysCopy.modifyCfgEntity(sap);
        sysCopy.getEntities(true);
        sap = sysCopy.getEntityByName("MDS-sap");
        assertEquals("oramds", sap.getSourceDbaUserName());
        assertEquals(List.of("sidpw", "orapw", "sapw"), passwords(sap));
    }

    /**
     * Always in the order admin, DBA, sa, to match the expected lists.
     */
    private static List<String> passwords(Entity sap) {
        return List.of(sap.getSourceSapAdminPassword(), sap.getSourceDbaPassword(), sap.getSaPassword());
    }

    @Test
    void removingASapInstanceRemovesItsPartsAndKeepsItsHost() throws Exception {
        sysCopy.addCfgEntity(CoreFixture.host(sysCopy, "rm-host"));
        sysCopy.addCfgEntity(CoreFixture.sapInstance(sysCopy, "RMV-sap", "rm-host", false));
        sysCopy.addCfgEntity(CoreFixture.sapInstance(sysCopy, "RMW-virtual", "sapvh-rmw", true));
        sysCopy.getEntities(true);

        // removeEntity by index returns false for a host while an instance still uses it, and true
        // once something is removed.
        assertFalse(sysCopy.removeEntity(sysCopy.getGuiEntities().indexOf(sysCopy.getEntityByName("rm-host"))));
        sysCopy.removeEntity(sysCopy.getEntityByName("RMV-sap"));
        assertTrue(sysCopy.removeEntity(sysCopy.getGuiEntities().indexOf(sysCopy.getEntityByName("RMW-virtual"))));

        List<String> names = coreEntityNames();
        assertTrue(names.contains("rm-host"));
        assertTrue(names.stream().noneMatch(name -> name.startsWith("RMV-sap") || name.startsWith("RMW-virtual")));
        // Removing the virtual instance also removes its virtual host entity, while the physical
        // host stays.
        assertFalse(names.contains("sapvh-rmw"));
        // Indexes shift after removals, so the list is reloaded; with its instance gone the host
        // can now be removed.
        sysCopy.getEntities(true);
        assertTrue(sysCopy.removeEntity(sysCopy.getGuiEntities().indexOf(sysCopy.getEntityByName("rm-host"))));
        assertFalse(coreEntityNames().contains("rm-host"));
    }

    /**
     * Reads names straight from the core, independent of what the facade's list holds.
     */
    private List<String> coreEntityNames() throws Exception {
        List<String> names = new ArrayList<String>();
        for (CfgEntity entity : CoreHelper.getInstance().getAllEntities(sysCopy.getSessionKey())) {
            names.add(entity.getName());
        }
        return names;
    }
}
