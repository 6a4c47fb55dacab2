// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The value of one type parameter on an entity: plain values, or the entities it refers to.
 */
public class CfgEntityParameter implements Serializable {
    private final String typeId;
    private final List<Object> values;
    private final List<CfgEntity> entities;

    public CfgEntityParameter(String typeId, List<Object> values, List<CfgEntity> entities) {
        this.typeId = typeId;
        this.values = new ArrayList<Object>(values);
        this.entities = new ArrayList<CfgEntity>(entities);
    }

    public String getTypeId() {
        return typeId;
    }

    public List<Object> getValues() {
        return values;
    }

    public List<CfgEntity> getEntities() {
        return entities;
    }

    public boolean isValueType() {
        return entities.isEmpty();
    }
}
