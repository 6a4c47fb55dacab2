// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

/**
 * A parameter of an entity type, such as "HostName" of a physical host.
 */
public class CfgEntityTypeParameter extends CfgElement {
    public CfgEntityTypeParameter(String id, String name) {
        super(id, name, "");
    }
}
