/*
 * Plain data holder for a job as the UI lists it. Its name identifies it when the UI searches the
 * list, the configuration is referred to by name, and the status is stored as text so that it can
 * also hold FAILED_TO_ADD.
 */
package com.hp.asi.ui.mgmtlogic.impl;

import java.util.Date;
import java.util.List;

/**
 * GUI view of a job. status holds the core's Progress as text, or FAILED_TO_ADD when the core
 * returned no job for an add.
 */
public class Job {

	/**
	 * Status given to a job when the core returns no job for an add; the example's isEnded does
	 * not treat it as final.
	 */
	public static final String FAILED_TO_ADD = "FAILED_TO_ADD";

	private String id;
	private String name;
	private String type;
	private String configuration;
	/**
	 * Compared as a string, so checks such as isEnded depend on the exact text of the Progress
	 * value.
	 */
	private String status;
	private Date startTime;
	private Date endTime;
	private Date timestamp;
	private List<JobStep> jobSteps;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getConfiguration() {
		return configuration;
	}

	public void setConfiguration(String configuration) {
		this.configuration = configuration;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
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

	public List<JobStep> getJobSteps() {
		return jobSteps;
	}

	public void setJobSteps(List<JobStep> jobSteps) {
		this.jobSteps = jobSteps;
	}
}
