// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.invocation;

public class AnotherJobInProgressException extends Exception {
    public AnotherJobInProgressException(String message) {
        super(message);
    }
}
