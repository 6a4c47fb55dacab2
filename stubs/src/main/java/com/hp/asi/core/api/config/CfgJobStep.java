// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

import com.hp.asi.core.api.common.Progress;

import java.util.Date;

/**
 * One step of a job: either a step of the job's type (typeId) or a user exit (userExitId).
 */
public class CfgJobStep extends CfgElement {
    private final String jobId;
    private final int sequenceNumber;
    private final String typeId;
    private final String userExitId;
    private Progress status = Progress.NOT_STARTED;
    private String message = "";
    private Date startTime;
    private Date endTime;

    public CfgJobStep(String id, String name, String description, String jobId, int sequenceNumber, String typeId, String userExitId) {
        super(id, name, description);
        this.jobId = jobId;
        this.sequenceNumber = sequenceNumber;
        this.typeId = typeId;
        this.userExitId = userExitId;
    }

    public String getJobId() {
        return jobId;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getUserExitId() {
        return userExitId;
    }

    public boolean isUserExit() {
        return userExitId != null;
    }

    public Progress getStatus() {
        return status;
    }

    public void setStatus(Progress status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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
}
