// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.util;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

/**
 * Opens every RMI connection to the loopback address, whatever host the stub names.
 */
public final class LocalRMIClientSocketFactory implements RMIClientSocketFactory, Serializable {
    private static final LocalRMIClientSocketFactory INSTANCE = new LocalRMIClientSocketFactory();

    public static LocalRMIClientSocketFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return new Socket(InetAddress.getLoopbackAddress(), port);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocalRMIClientSocketFactory;
    }

    @Override
    public int hashCode() {
        return LocalRMIClientSocketFactory.class.hashCode();
    }
}
