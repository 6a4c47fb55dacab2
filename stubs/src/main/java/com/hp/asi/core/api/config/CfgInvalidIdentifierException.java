// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

public class CfgInvalidIdentifierException extends CfgException {
    public CfgInvalidIdentifierException(String message) {
        super(message);
    }
}
