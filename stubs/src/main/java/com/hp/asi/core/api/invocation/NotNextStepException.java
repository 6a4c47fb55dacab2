// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.invocation;

public class NotNextStepException extends Exception {
    public NotNextStepException(String message) {
        super(message);
    }
}
