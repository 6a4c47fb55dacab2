// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

import java.util.Date;

public class CfgEntity extends CfgElement {
    private final String entityTypeId;
    private final Date timestamp;

    public CfgEntity(String id, String name, String description, String entityTypeId, Date timestamp) {
        super(id, name, description);
        this.entityTypeId = entityTypeId;
        this.timestamp = timestamp;
    }

    public String getEntityTypeId() {
        return entityTypeId;
    }

    public Date getTimestamp() {
        return timestamp;
    }
}
