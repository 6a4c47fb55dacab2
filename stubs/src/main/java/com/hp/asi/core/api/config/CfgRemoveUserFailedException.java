// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

public class CfgRemoveUserFailedException extends CfgException {
    public CfgRemoveUserFailedException(String message) {
        super(message);
    }
}
