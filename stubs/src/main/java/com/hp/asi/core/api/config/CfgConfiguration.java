// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

import java.util.Date;

public class CfgConfiguration extends CfgElement {
    private final String typeId;
    private final Date timestamp;

    public CfgConfiguration(String id, String name, String description, String typeId, Date timestamp) {
        super(id, name, description);
        this.typeId = typeId;
        this.timestamp = timestamp;
    }

    public String getTypeId() {
        return typeId;
    }

    public Date getTimestamp() {
        return timestamp;
    }
}
