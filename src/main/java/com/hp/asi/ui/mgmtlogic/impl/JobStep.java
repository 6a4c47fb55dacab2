package com.hp.asi.ui.mgmtlogic.impl;

import com.hp.asi.core.api.common.Progress;

import java.util.Date;

/**
 * GUI view of one step of a job. message holds the last line of the core's step message. Steps
 * sort by their sequence number in the job.
 */
public class JobStep implements Comparable<JobStep> {

	private String id;
	private String name;
	private String description;
	private String jobId;
	private Date startTime;
	private Date endTime;
	private Progress status;
	private String message;
	private int sequenceNumber;

	public JobStep(String id, String name, String description, String jobId, Date startTime, Date endTime,
			Progress status, String message, int sequenceNumber) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.jobId = jobId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.status = status;
		this.message = message;
		this.sequenceNumber = sequenceNumber;
	}

	public String getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public int compareTo(JobStep other) {
		return Integer.compare(sequenceNumber, other.sequenceNumber);
	}
}
