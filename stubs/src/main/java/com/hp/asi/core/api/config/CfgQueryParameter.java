// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

public class CfgQueryParameter extends CfgElement {
    public CfgQueryParameter(String id, String name, String description) {
        super(id, name, description);
    }
}
