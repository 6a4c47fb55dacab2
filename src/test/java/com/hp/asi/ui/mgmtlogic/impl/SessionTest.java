/*
 * Checks sessions, users and storage administrators, mostly through CoreHelper with passwords
 * encrypted by CoreFixture.encrypt. The facades and the admin login are shared with the other test
 * classes, so tests that log out or change the admin password restore them in a finally block. The
 * remaining tests cover the licence and array counts and the help locations.
 */
package com.hp.asi.ui.mgmtlogic.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.StorageAdministratorType;
import com.hp.asi.core.api.config.CfgChangePasswordFailedException;

import org.junit.jupiter.api.Test;

/**
 * Sessions, users and storage administrators, licence and array count, help.
 */
class SessionTest {

    @Test
    void logInAndOut() throws Exception {
        MainLogicSI si = CoreFixture.si();
        MainLogicSysCopy sysCopy = CoreFixture.sysCopy();
        try {
            si.setSessionKey(si.authenticate(CoreFixture.ADMIN, CoreFixture.PASSWORD));
            assertEquals(CoreFixture.ADMIN, si.getUsername());
            // A wrong password returns null and leaves sysCopy with no session key, which is why
            // the finally block authenticates it again.
            assertNull(sysCopy.authenticate(CoreFixture.ADMIN, "wrong"));
            assertNull(sysCopy.getSessionKey());

            si.logout();

            // After logout the old key is rejected with NotAuthenticatedException.
            assertThrows(NotAuthenticatedException.class, si::getUsername);
            assertThrows(NotAuthenticatedException.class, si::getConfiguredArrayCount);
        } finally {
            si.setSessionKey(si.authenticate(CoreFixture.ADMIN, CoreFixture.PASSWORD));
            sysCopy.authenticate(CoreFixture.ADMIN, CoreFixture.PASSWORD);
        }
    }

    @Test
    void usersAndStorageAdministrators() throws Exception {
        MainLogicSI si = CoreFixture.si();
        CoreHelper coreHelper = CoreHelper.getInstance();
        String key = si.getSessionKey();
        assertEquals(CoreFixture.ADMIN, coreHelper.getAdminUsername());

        coreHelper.addOrModifyUserPassword(key, "operator", CoreFixture.encrypt("first"));
        // Calling again for an existing user replaces its password, so only "second" logs in.
        coreHelper.addOrModifyUserPassword(key, "operator", CoreFixture.encrypt("second"));
        assertNull(coreHelper.login("operator", CoreFixture.encrypt("first")));
        String operatorKey = coreHelper.login("operator", CoreFixture.encrypt("second"));
        assertNotNull(operatorKey);
        assertEquals(StorageAdministratorType.LOCAL, si.getStorageAdministratorType());
        assertTrue(si.getStorageAdministratorUsers().contains("operator"));
        assertTrue(si.validateStorageAdministratorUser());
        assertTrue(coreHelper.validateStorageAdministratorUser(operatorKey));

        coreHelper.removeUser(key, "operator");

        // Removing the user invalidates its open session, not only future logins.
        assertFalse(coreHelper.validateStorageAdministratorUser(operatorKey));
        assertNull(coreHelper.login("operator", CoreFixture.encrypt("second")));
    }

    @Test
    void adminPasswordChangesOnlyWithTheOldOne() throws Exception {
        CoreHelper coreHelper = CoreHelper.getInstance();
        String key = CoreFixture.si().getSessionKey();
        // The change is refused with CfgChangePasswordFailedException unless the old password
        // matches.
        assertThrows(CfgChangePasswordFailedException.class,
                () -> coreHelper.modifyAdminPassword(key, CoreFixture.encrypt("wrong"), CoreFixture.encrypt("new")));

        coreHelper.modifyAdminPassword(key, CoreFixture.encrypt(CoreFixture.PASSWORD), CoreFixture.encrypt("new"));
        try {
            assertNull(coreHelper.login(CoreFixture.ADMIN, CoreFixture.encrypt(CoreFixture.PASSWORD)));
            assertNotNull(coreHelper.login(CoreFixture.ADMIN, CoreFixture.encrypt("new")));
        } finally {
            // Restores the original password so that later logins with PASSWORD still succeed.
            coreHelper.modifyAdminPassword(key, CoreFixture.encrypt("new"), CoreFixture.encrypt(CoreFixture.PASSWORD));
        }
    }

    @Test
    void licenceGrantsNothingAndArrayCountCountsArrays() throws Exception {
        MainLogicSI si = CoreFixture.si();
        // Counted before adding, so the check holds whatever arrays other tests have added.
        int arrays = si.getConfiguredArrayCount();
        si.getEntities(true);
        Entity msa = CoreFixture.entity(si, MainLogic.ENTITY_GUI_TYPE_MSA_ARRAY, "counted-msa");
        msa.setDisplayName("MSA-Lab");
        msa.setWWN("MSA2312-00C0FF1A");
        si.addCfgEntity(msa);

        // The licence grants no arrays even though arrays are configured.
        assertEquals(0, si.getTotalLicenseCount().getLicensedArrayCount());
        assertEquals(arrays + 1, si.getConfiguredArrayCount());
    }

    @Test
    void helpManagerAndHelpRoot() throws Exception {
        MainLogicSysCopy sysCopy = CoreFixture.sysCopy();

        assertNotNull(sysCopy.getHelpManager());
        assertEquals("help/index.html", sysCopy.getUIMHelpRoot());
    }
}
