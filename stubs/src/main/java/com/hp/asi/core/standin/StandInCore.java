// Stand-in for the core server: a plain replacement that lets the management logic run. Not the core itself.
package com.hp.asi.core.standin;

import com.hp.asi.core.impl.operational.ApplicationConfiguration;
import com.hp.asi.core.util.LocalRMIClientSocketFactory;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.security.GeneralSecurityException;

/**
 * The stand-in core: two RMI registries on 127.0.0.1, one holding "ConfigurationFactory" and one
 * holding "InvocationFactory", on the ports the management logic's CoreHelper reads. Its state
 * lives in memory; stop and start again keep it, as a restarted core keeps its database.
 *
 * Settings (Java system properties): ConfigurationRMIServer.registryPort (3430),
 * InvocationRMIServer.registryPort (3433), StandInCore.adminUser (admin),
 * StandInCore.adminPassword (admin), StandInCore.devices (a file like the bundled
 * standin-devices.txt), StandInCore.stepDelayMillis (500, how long each automatic job step takes).
 */
public final class StandInCore {

    private final CoreState state;
    private final ConfigurationFactory configurationFactory;
    private final JobRunner jobRunner;
    private final RMIServerSocketFactory serverSockets = new LoopbackServerSocketFactory();
    private Registry configurationRegistry;
    private Registry invocationRegistry;

    private StandInCore(CoreState state) {
        this.state = state;
        this.configurationFactory = new ConfigurationFactory(state);
        this.jobRunner = new JobRunner(state);
    }

    /**
     * A stand-in core with its settings read, not yet listening.
     */
    public static StandInCore create() throws IOException, GeneralSecurityException {
        Devices devices = Devices.load(ApplicationConfiguration.getProperty("StandInCore.devices", null));
        return new StandInCore(new CoreState(devices, ApplicationConfiguration.getProperty("StandInCore.adminUser", "admin"),
                ApplicationConfiguration.getProperty("StandInCore.adminPassword", "admin"),
                Long.parseLong(ApplicationConfiguration.getProperty("StandInCore.stepDelayMillis", "500"))));
    }

    /**
     * Creates the registries on the configured ports and binds both factories.
     */
    public synchronized void start() throws RemoteException {
        configurationRegistry = bind(port("ConfigurationRMIServer.registryPort", "3430"), "ConfigurationFactory",
                configurationFactory);
        invocationRegistry = bind(port("InvocationRMIServer.registryPort", "3433"), "InvocationFactory", jobRunner);
    }

    /**
     * Stops listening, and returns once both registry ports can be bound again. The state stays
     * for the next start.
     */
    public synchronized void stop() throws IOException, InterruptedException {
        UnicastRemoteObject.unexportObject(configurationFactory, true);
        UnicastRemoteObject.unexportObject(jobRunner, true);
        UnicastRemoteObject.unexportObject(configurationRegistry, true);
        UnicastRemoteObject.unexportObject(invocationRegistry, true);
        awaitFree(port("ConfigurationRMIServer.registryPort", "3430"));
        awaitFree(port("InvocationRMIServer.registryPort", "3433"));
    }

    /** A closed listening socket lets go of its port only once its accepting thread has left. */
    private void awaitFree(int port) throws IOException, InterruptedException {
        for (int attempt = 1; ; attempt++) {
            try (ServerSocket probe = serverSockets.createServerSocket(port)) {
                return;
            } catch (BindException e) {
                if (attempt == 100) {
                    throw e;
                }
                Thread.sleep(20);
            }
        }
    }

    private Registry bind(int port, String name, Remote service) throws RemoteException {
        Registry registry = LocateRegistry.createRegistry(port, LocalRMIClientSocketFactory.getInstance(), serverSockets);
        registry.rebind(name, UnicastRemoteObject.exportObject(service, 0, LocalRMIClientSocketFactory.getInstance(),
                serverSockets));
        return registry;
    }

    private static int port(String property, String defaultValue) {
        return Integer.parseInt(ApplicationConfiguration.getProperty(property, defaultValue));
    }

    public static void main(String[] args) throws Exception {
        StandInCore core = create();
        core.start();
        System.out.println("Stand-in core listening on 127.0.0.1, configuration registry port "
                + port("ConfigurationRMIServer.registryPort", "3430") + ", invocation registry port "
                + port("InvocationRMIServer.registryPort", "3433") + ", administrator " + core.state.adminUser
                + ". Stop it with Ctrl+C.");
    }

    /** Listens on the loopback address only. */
    private static final class LoopbackServerSocketFactory implements RMIServerSocketFactory {
        @Override
        public ServerSocket createServerSocket(int port) throws IOException {
            ServerSocket socket = new ServerSocket();
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            return socket;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof LoopbackServerSocketFactory;
        }

        @Override
        public int hashCode() {
            return LoopbackServerSocketFactory.class.hashCode();
        }
    }
}
