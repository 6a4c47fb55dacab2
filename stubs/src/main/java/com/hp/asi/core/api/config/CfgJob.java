// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

import com.hp.asi.core.api.common.Progress;

import java.util.Date;

public class CfgJob extends CfgElement {
    private final String typeId;
    private final String configurationId;
    private Progress status = Progress.NOT_STARTED;
    private Date startTime;
    private Date endTime;
    private Date timestamp;

    public CfgJob(String id, String name, String description, String typeId, String configurationId, Date timestamp) {
        super(id, name, description);
        this.typeId = typeId;
        this.configurationId = configurationId;
        this.timestamp = timestamp;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getConfigurationId() {
        return configurationId;
    }

    public Progress getStatus() {
        return status;
    }

    public void setStatus(Progress status) {
        this.status = status;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
