// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

public class CfgJobTypeStep extends CfgElement {
    public CfgJobTypeStep() {
    }

    public CfgJobTypeStep(String id, String name, String description) {
        super(id, name, description);
    }
}
