/*
 * Checks that both facades return null while nothing listens on the configured ports, that they
 * reach the core once it runs, and that a CoreHelper session outlives a core restart. The methods
 * run in their Order sequence, and the second test relies on its start call being the one that
 * launches the core, since start sets working ports only when it creates the core.
 */
package com.hp.asi.ui.mgmtlogic.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Reaching the core, and reaching it again after it restarts.
 */
@Order(1)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConnectTest {

    @Test
    @Order(1)
    void getInstanceReturnsNullWhileNoCoreListens() throws Exception {
        CoreFixture.pointAtNoCore();

        // getInstance is expected to return null rather than throw when the core cannot be
        // reached.
        assertNull(MainLogicSysCopy.getInstance(CoreFixture.BUNDLE));
        assertNull(MainLogicSI.getInstance(CoreFixture.BUNDLE));
    }

    @Test
    @Order(2)
    void getInstanceReachesTheCoreAndLoadsTheTypeNames() throws Exception {
        CoreFixture.start();

        assertNotNull(MainLogicSysCopy.getInstance(CoreFixture.BUNDLE));
        assertNotNull(MainLogicSI.getInstance(CoreFixture.BUNDLE));
        // The type-name constants are checked only after both getInstance calls have reached the
        // core.
        assertEquals("Physical Host", MainLogic.ENTITY_CFG_TYPE_SERVER);
        assertEquals("Create System Copy", MainLogic.CREATE_SYSTEM_COPY_JOB_TYPE);
        assertEquals("MSA G3 Server", MainLogic.ENTITY_GUI_TYPE_MSA_G3_SERVER);
    }

    @Test
    @Order(3)
    void coreHelperReconnectsAfterTheCoreRestarts() throws Exception {
        CoreHelper coreHelper = CoreHelper.getInstance();
        CoreFixture.start();
        // login takes the password already encrypted with Encryptor, as every CoreHelper password
        // argument in these tests does.
        String sessionKey = coreHelper.login(CoreFixture.ADMIN, CoreFixture.encrypt(CoreFixture.PASSWORD));

        // The key obtained before the restart must still resolve to the admin afterwards, so the
        // session has to survive the core stopping and starting.
        CoreFixture.restart();

        assertEquals(CoreFixture.ADMIN, coreHelper.getUsername(sessionKey));
    }
}
