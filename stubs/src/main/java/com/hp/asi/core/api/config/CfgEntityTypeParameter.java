// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

/**
 * A parameter of an entity type: it holds values, or, when entityTypeId is set, entities of that
 * type.
 */
public class CfgEntityTypeParameter extends CfgElement {
    private final String entityTypeId;

    public CfgEntityTypeParameter(String id, String name, String entityTypeId) {
        super(id, name, "");
        this.entityTypeId = entityTypeId;
    }

    public String getEntityTypeId() {
        return entityTypeId;
    }
}
