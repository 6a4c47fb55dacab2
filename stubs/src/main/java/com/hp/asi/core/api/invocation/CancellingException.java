// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.invocation;

public class CancellingException extends Exception {
    public CancellingException(String message) {
        super(message);
    }
}
