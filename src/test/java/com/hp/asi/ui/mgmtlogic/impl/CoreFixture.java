/*
 * Holds the setup shared by the test classes: one core per JVM, tracked by the static core field,
 * plus builders for entities and configurations in the shapes the tests read back. start picks two
 * free ports, publishes them through the system properties used for the two registries, sets the
 * job step delay to zero and starts the core; later calls do nothing. sysCopy and si call start
 * first and log in as admin only while the facade has no session key, so repeated calls reuse one
 * session. evaConfiguration adds two hosts and an instance, then returns a configuration that has
 * not been added yet.
 */
package com.hp.asi.ui.mgmtlogic.impl;

import com.hp.asi.core.api.database.enums.DatabaseType;
import com.hp.asi.core.standin.StandInCore;
import com.hp.asi.core.util.Encryptor;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ResourceBundle;

/**
 * Starts the stand-in core once for the test JVM, on free ports set through the properties
 * CoreHelper reads and with job steps that take no time, and hands out the two facades logged in
 * as the administrator.
 */
final class CoreFixture {

    static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.hp.asi.ui.mgmtlogic.impl.MainLogic");
    static final String ADMIN = "admin";
    static final String PASSWORD = "admin";

    /**
     * Null until the first start; restart dereferences it, so calling restart before start throws
     * NullPointerException.
     */
    private static StandInCore core;

    private CoreFixture() {
    }

    /** Points CoreHelper at ports where nothing listens. */
    static void pointAtNoCore() throws IOException {
        // Both ports come from freePort, which has already closed its socket, so nothing listens
        // on them.
        setPorts(freePort(), freePort());
    }

    static synchronized void start() throws Exception {
        // Ports and delay are set only when the core is created, so calling pointAtNoCore after
        // that redirects the properties away from the running core.
        if (core == null) {
            setPorts(freePort(), freePort());
            // A zero delay lets job steps finish at once, which keeps the status polling in
            // JobTest short.
            System.setProperty("StandInCore.stepDelayMillis", "0");
            core = StandInCore.create();
            core.start();
        }
    }

    static synchronized void restart() throws Exception {
        // Stops and starts the same core object, so it comes back on the ports it was created
        // with.
        core.stop();
        core.start();
    }

    static MainLogicSysCopy sysCopy() throws Exception {
        start();
        MainLogicSysCopy sysCopy = MainLogicSysCopy.getInstance(BUNDLE);
        // MainLogicSysCopy keeps the key that authenticate obtains, whereas MainLogicSI below
        // needs it passed to setSessionKey.
        if (sysCopy.getSessionKey() == null) {
            sysCopy.authenticate(ADMIN, PASSWORD);
        }
        return sysCopy;
    }

    static MainLogicSI si() throws Exception {
        start();
        MainLogicSI si = MainLogicSI.getInstance(BUNDLE);
        if (si.getSessionKey() == null) {
            si.setSessionKey(si.authenticate(ADMIN, PASSWORD));
        }
        return si;
    }

    static String encrypt(String text) throws Exception {
        return Encryptor.getInstance().encrypt(text);
    }

    static Entity entity(MainLogic logic, String guiType, String name) {
        Entity entity = new Entity();
        entity.setName(name);
        entity.setGuiEntityType(guiType);
        // Every builder goes through here, so each entity carries both its GUI type and the query
        // type derived from it.
        logic.setCorrespondingQueryType(entity, guiType);
        return entity;
    }

    static Entity host(MainLogic logic, String name) {
        Entity host = entity(logic, MainLogic.ENTITY_GUI_TYPE_SERVER, name);
        // The fixed login fields are what EntityTest later reads back, for example "rootpw".
        host.setHostName(name + ".sap.local");
        host.setLoginName("root");
        host.setLoginPassword("rootpw");
        return host;
    }

    /** A SAP instance on the physical host named ciHost, or on the virtual host ciHost when virtual. */
    static Entity sapInstance(MainLogic logic, String name, String ciHost, boolean virtual) {
        Entity sap = entity(logic, virtual ? MainLogic.ENTITY_GUI_TYPE_SAP_INST_VH : MainLogic.ENTITY_GUI_TYPE_SAP_INST_PH,
                name);
        // The id is the first three characters upper-cased, so "LST-sap" gives "LST" and "PRD
        // job-plain" gives "PRD"; a name shorter than three characters throws
        // StringIndexOutOfBoundsException.
        sap.setSourceSapSid(name.substring(0, 3).toUpperCase());
        sap.setSourceSapAdminUserName("sidadm");
        sap.setSourceSapAdminPassword("sidpw");
        // A virtual instance names only its virtual server; a physical one names a host that must
        // already be configured, or adding it fails with CfgException.
        if (virtual) {
            sap.setSourceSapCiVirtualServerName(ciHost);
        } else {
            sap.setSourceSapCiPhysicalServerName(ciHost);
        }
        sap.setSourceDbaUserName("orasid");
        sap.setSourceDbaPassword("orapw");
        sap.setDatabaseType(DatabaseType.ORACLE);
        sap.setSaUsername("sa");
        sap.setSaPassword("sapw");
        return sap;
    }

    /**
     * Adds a physical host with a SAP instance on it and a second host, and returns an EVA Array
     * configuration copying that instance to the second host, not yet added.
     */
    static Configuration evaConfiguration(MainLogicSysCopy sysCopy, String name) throws Exception {
        // Refreshes the facade's entity list from the core before anything is added.
        sysCopy.getEntities(true);
        sysCopy.addCfgEntity(host(sysCopy, name + "-source"));
        sysCopy.addCfgEntity(host(sysCopy, name + "-target"));
        // The instance is added last because its CI host, the source host, must already exist.
        sysCopy.addCfgEntity(sapInstance(sysCopy, "PRD " + name, name + "-source", false));
        Configuration configuration = new Configuration();
        configuration.setName(name);
        configuration.setDescription("copy of PRD " + name);
        configuration.setType(MainLogic.CONFIG_EVA_ARRAY_TYPE);
        sysCopy.updateConfigurationCommon(configuration);
        configuration.setSourceSapInstanceName("PRD " + name);
        configuration.setTargetSapCiServer(name + "-target");
        configuration.setTargetSapSid("QAS");
        configuration.setTargetSapAdminUserName("qasadm");
        configuration.setTargetSapAdminPassword("qaspw");
        configuration.setTargetDbaUserName("oraqas");
        configuration.setTargetDbaPassword("orapw");
        configuration.setSaUsername("sa");
        configuration.setSaPassword("sapw");
        // The configuration is returned unadded; callers complete it with
        // completeConfigurationUpdate.
        configuration.setCopyType(Configuration.CopyTypeOptions.SNAPCLONE);
        return configuration;
    }

    private static void setPorts(int configurationPort, int invocationPort) {
        System.setProperty("ConfigurationRMIServer.registryPort", Integer.toString(configurationPort));
        System.setProperty("InvocationRMIServer.registryPort", Integer.toString(invocationPort));
    }

    private static int freePort() throws IOException {
        // Port 0 lets the operating system choose a free port; the socket closes on return, so
        // another process could bind that port before the core does.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
