// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

public class CfgJobType extends CfgElement {
    public CfgJobType(String id, String name, String description) {
        super(id, name, description);
    }
}
