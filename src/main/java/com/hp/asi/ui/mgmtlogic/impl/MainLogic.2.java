package com.hp.asi.ui.mgmtlogic.impl;
import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.NotUniqueException;
import com.hp.asi.core.api.common.Progress;
import com.hp.asi.core.api.common.Severity;
import com.hp.asi.core.api.config.CfgConfiguration;
import com.hp.asi.core.api.config.CfgException;
import com.hp.asi.core.api.config.CfgInvalidIdentifierException;
import com.hp.asi.core.api.config.CfgJob;
import com.hp.asi.core.api.config.CfgJobStep;
import com.hp.asi.core.api.config.CfgJobType;
import com.hp.asi.core.api.config.CfgJobTypeStep;
import com.hp.asi.core.util.LoggingHelper;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class MainLogic {
    /**
     * core helper
     */
    public CoreHelper coreHelper = CoreHelper.getInstance();

	/**
     * Fetch jobs for the current session, with Core, update/convert them to a list of GUI Job objects
     * and return as a List of Jobs
     * @return List of Jobs (GUI Job objects)
     *         attribute "updateSteps" allows steps of already cached jobs NOT to be refreshed if needed
     * @param jobMap is the in-process cached Job map (CfgJob obj -> Job GUI object)
     */
    protected List<Job> getJobs(boolean updateSteps, String sessionID, Map<CfgJob, Job> jobMap) throws NotAuthenticatedException, RemoteException {
    	try {
    		 // Get the jobs from core
    		 Iterator<CfgJob> jobsIterator;
    		 List<Job> guiJobs = new ArrayList<Job>();
    		 List<CfgJob> jobs = null;
    		 Job guiJob;

    		 guiJob = null;
    		 jobs = coreHelper.getAllJobs(sessionID);

    		 // A null job list from core yields an empty list. The result follows core's order,
    		 // not the map's.
    		 if (jobs != null)
             {
                 // Create a collection of GUI Job objects (replacement for Core CfgJobs)
                 jobsIterator = jobs.iterator();

                 // For each Core Job in the collection
                 while (jobsIterator.hasNext())
                 {
                     CfgJob job = jobsIterator.next();

                     // Cached GUI jobs are found by the CfgJob key itself, so a job counts as new
                     // whenever its key does not match an existing one. This method only adds
                     // entries; jobs that core no longer returns stay in jobMap.
                     guiJob = (Job)jobMap.get(job);

                     // Is the CfgJob new, map does NOT contain the CfgJob as the key
                     if (guiJob == null)
                     {
                         // Yes, create a new GUI Job
                         guiJob = new Job();
                         updateGuiJob(sessionID, job, guiJob);   // initial (full) updating of a new GUI job
                         updateGuiJobSteps(sessionID, job, guiJob);  // establish base for step slice statuses
                         // The job is cached only after both updates succeed. If either one
                         // throws, nothing is stored, and the next call treats the job as new
                         // again.
                         jobMap.put(job, guiJob);
                         guiJobs.add(guiJob);
                     }
                     else
                     {
                         // Update the cached GUI Job, and its steps only if requested
                         updateGuiJob(sessionID, job, guiJob);
                         // A new job always gets its steps above. A cached job keeps its previous
                         // steps and configuration name unless updateSteps is true.
                         if (updateSteps)
                         {
                             updateGuiJobSteps(sessionID, job, guiJob);
                         }

                         guiJobs.add(guiJob);
                     }
                 }
             }

             return guiJobs;
        }
		catch (RemoteException e1)
		{
            LoggingHelper.logException(Severity.ERROR,
					"RemoteException: In MainLogic.getJobs()",
					"RemoteException: In MainLogic.getJobs() at cfgFactory.getAllJobs() access call.",
					e1);
			e1.printStackTrace();
			throw e1;
		}
		catch (NotAuthenticatedException e3)
	    {
	        LoggingHelper.logException(Severity.ERROR,
	        	"NotAuthenticatedException: In MainLogic.getJobs()",
		            "NotAuthenticatedException: Invalid session key in MainLogic.getJobs() at cfgFactory.getAllJobs() access call.",
		            e3);
		    e3.printStackTrace();
	    	throw e3;
	    }
    }

    /**
     * Updates/converts an existing Core Job into a GUI Job
     * @param job - the CfgJob from Core to be converted
     * @param guiJob - GUI Job for updating
     */
    private void updateGuiJob(String sessionID, CfgJob job, Job guiJob) throws RemoteException, NotAuthenticatedException
    {
        guiJob.setName(job.getName());
        // This makes one remote call per job to turn the type id into a name.
        guiJob.setType(coreHelper.getJobType(sessionID, job.getTypeId()).getName());
        guiJob.setId(job.getId());
        guiJob.setStartTime(job.getStartTime());
        guiJob.setEndTime(job.getEndTime());
        guiJob.setStatus(job.getStatus().toString());
        guiJob.setTimestamp(job.getTimestamp());
    }

    /**
     * This is a protected pass-through, so subclasses can change how steps are fetched for
     * updateGuiJobSteps.
     */
    protected List<CfgJobStep> getJobSteps(String sessionID, String jobId) throws RemoteException,
            CfgInvalidIdentifierException, NotAuthenticatedException
    {
        return coreHelper.getJobSteps(sessionID, jobId);
    }

    /**
     * Fetch job steps for a GUI job and update/convert
     * them to GUI JobStep objects.
     * @param job - CfgJob
     * @param guiJob - GUI job that receives the converted steps and its configuration name
     */
    private void updateGuiJobSteps(String sessionID, CfgJob job, Job guiJob) throws NotAuthenticatedException, RemoteException
    {
        List<JobStep> steps = new ArrayList<JobStep>();
        List<CfgJobStep> tempSteps;

        try
        {
            tempSteps = getJobSteps(sessionID, job.getId());
            // Create a collection of GUI JobStep objects
            Iterator<CfgJobStep> iter = tempSteps.iterator();

            while (iter.hasNext())
            {
                // Null entries in core's step list are skipped.
                CfgJobStep coreJobStep = (iter.next());

                // Create the GUI job step object and add it to the list
                if (coreJobStep != null)
                {
                    steps.add(createGuiJobStep(sessionID, coreJobStep));
                }
            }

            // Sort the GUI JobSteps by their natural order
            Collections.sort(steps);
            // Steps and configuration are set only after every step converted. When the job id is
            // rejected, the exception below is logged and not rethrown, and guiJob keeps whatever
            // steps and configuration it had before.
            guiJob.setJobSteps(steps);
            guiJob.setConfiguration(coreHelper.getConfiguration(sessionID, job.getConfigurationId()).getName());
        }
        catch (RemoteException e1)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "RemoteException: In MainLogic.updateGuiJob()",
                    "RemoteException: In MainLogic.updateGuiJob() at cfgFactory.getJobSteps() access call.",
                    e1);
            e1.printStackTrace();
            throw e1;
        }

        catch (NotAuthenticatedException e2)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "NotAuthenticatedException: In MainLogic.updateGuiJob()",
                    "NotAuthenticatedException: Invalid session key in MainLogic.updateGuiJob() at cfgFactory.getJobSteps() access call.",
                    e2);
            e2.printStackTrace();
            throw e2;
        }
        catch (CfgInvalidIdentifierException e3)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "CfgInvalidIdentifierException: In MainLogic.updateGuiJob()",
                    "CfgInvalidIdentifierException: In ainLogicSysCopy.updateGuiJob() at cfgFactory.getJobSteps() access call.",
                    e3);
            // Swallowed, unlike the other two, so one bad job id does not stop the caller's loop
            // over jobs.
            e3.printStackTrace();
        }
    }

    /**
     * Fetch job step details for the job step and update/convert
     * it to a GUI JobStep object.
     * @param coreJobStep
     * @return JobStep
     */
    private JobStep createGuiJobStep(String sessionID, CfgJobStep coreJobStep)
            throws RemoteException, CfgInvalidIdentifierException, NotAuthenticatedException
    {
        String id = coreJobStep.getId();
        String name = coreJobStep.getName();
        String description = coreJobStep.getDescription();
        String jobId = coreJobStep.getJobId();
        Date startTime = coreJobStep.getStartTime();
        Date endTime = coreJobStep.getEndTime();
        Progress status = coreJobStep.getStatus();
        String message = coreJobStep.getMessage();
        int sequenceNumber = coreJobStep.getSequenceNumber();

        // Core is asked for the message only when the step itself carries none. This costs one
        // extra remote call per such step.
        if (message == null || message.isEmpty())
        {
            try
            {
                message = coreHelper.getJobStepMessage(sessionID, coreJobStep.getId());
            }
            catch (RemoteException e)
            {
                LoggingHelper.logException(Severity.ERROR,
                        "RemoteException: In MainLogicSysCopy.createGuiJobStep()",
                        "RemoteException: In MainLogicSysCopy.createGuiJobStep() at coreHelper.getJobStepMessage() call.",
                        e);
                e.printStackTrace();
                throw e;
            }
            catch (CfgInvalidIdentifierException e)
            {
                LoggingHelper.logException(Severity.ERROR,
                        "CfgInvalidIdentifierException: In MainLogicSysCopy.createGuiJobStep()",
                        "CfgInvalidIdentifierException: In MainLogicSysCopy.createGuiJobStep() at coreHelper.getJobStepMessage() call.",
                        e);
                e.printStackTrace();
                throw e;
            }
            catch (NotAuthenticatedException e)
            {
                LoggingHelper.logException(Severity.ERROR,
                        "NotAuthenticatedException: In MainLogicSysCopy.createGuiJobStep()",
                        "NotAuthenticatedException: In MainLogicSysCopy.createGuiJobStep() at coreHelper.getJobStepMessage() call.",
                        e);
                e.printStackTrace();
                throw e;
            }
        }

        String lastLine = "";

        // The status shown for the step is the trailing part of the message,
        // starting after the last line feed that leaves at least two characters.
        int lastIx = 999999999;
        // firstIx starts at 0 so that the loop condition holds on the first pass. After that it
        // always equals message.length(), so the tail runs to the end of the message, trailing
        // line feeds included.
        int firstIx = 0;

        // Skip a null message
        if (message != null )
        {
            // Back up past line feeds while the tail is shorter than two characters
            while (firstIx - lastIx < 2)
            {
            	// Searching from lastIx - 2 skips the line feed at lastIx - 1, so each pass backs
            	// up one line. On the first pass the start value is past the end of any message,
            	// and lastIndexOf then searches the whole string. For "Step started\nDone\n"
            	// (length 18), the first pass gives lastIx 18, which leaves 0 characters. The
            	// second pass finds the feed at 12 and gives lastIx 13, so lastLine is "Done\n".
            	lastIx = message.lastIndexOf("\n", lastIx - 2) + 1;
            	firstIx = message.length();

            	// No earlier line feed gives lastIndexOf -1, so lastIx becomes 0 and the whole
            	// message is kept. An empty message gives "".
            	if (lastIx <= 0)
            		break;
            }

            if (lastIx >= 0)
            	lastLine = message.substring(lastIx, firstIx);
        }

        return new JobStep(id, name, description, jobId, startTime, endTime, status, lastLine, sequenceNumber);
    }

    protected Job addNewJob(String sessionID, Job job, CfgJobType jobType, CfgConfiguration configuration, List<CfgJobTypeStep> jobTypeSteps) throws NotAuthenticatedException, RemoteException, NotUniqueException, CfgException{

        CfgJob cfgJob = null;
        try
        {
            // The description is always sent as an empty string.
            cfgJob = coreHelper.addJob(sessionID, job.getName(), "", jobType, configuration, jobTypeSteps);
            // A null result from core falls through to FAILED_TO_ADD below. The same Job object is
            // returned in both cases, filled from core only on success.
            if (cfgJob != null)
            {
                updateGuiJob(sessionID, cfgJob, job);
                updateGuiJobSteps(sessionID, cfgJob, job);

                return job;
            }
        }
        catch (RemoteException e1)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "RemoteException: In MainLogic.addNewJob()",
                    "RemoteException: In MainLogic.addNewJob() at cfgFactory.addJob() access call.",
                    e1);
            e1.printStackTrace();
            throw e1;
        }
        catch (NotAuthenticatedException e2)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "NotAuthenticatedException: In MainLogic.addNewJob()",
                    "NotAuthenticatedException: Invalid session key in MainLogic.addNewJob() at cfgFactory.addJob() access call.",
                    e2);
            e2.printStackTrace();
            throw e2;
        }
        catch (NotUniqueException e3)
        {
        	LoggingHelper.logException(Severity.ERROR,
                    "NotUniqueException: In MainLogic.addNewJob()",
                    "NotUniqueException: Repeated job name in MainLogic.addNewJob() at cfgFactory.addJob() access call.",
                    e3);
            e3.printStackTrace();
            throw e3;  //rethrow 
        }
        catch (CfgException e) 
        {
            LoggingHelper.logException(Severity.ERROR,
                    "CfgException: In MainLogicSysCopy.addNewJob()",
                    "CfgException: In MainLogicSysCopy.addNewJob() at cfgFactory.addJob() call.",
                    e);
            e.printStackTrace();
            throw e;
        }

        // Core returned no job
        job.setStatus(Job.FAILED_TO_ADD);
        return job;
    }

    protected String modifyJob(String sessionID, Job job, List<CfgJobTypeStep> jobTypeSteps) throws NotAuthenticatedException, RemoteException
    {

        boolean success = false;
        try
        {
            // The timestamp read at the last update is sent back along with the new name and
            // steps.
            success = coreHelper.modifyJob(sessionID, job.getId(),  job.getName(), "", jobTypeSteps, job.getTimestamp());
        }
        catch (RemoteException e1)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "RemoteException: In MainLogic.modifyJob()",
                    "RemoteException: In MainLogic.modifyJob() at cfgFactory.modifyJob() access call.",
                    e1);
            e1.printStackTrace();
            throw e1;
        }
        catch (NotAuthenticatedException e2)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "NotAuthenticatedException: In MainLogic.modifyJob()",
                    "NotAuthenticatedException: Invalid session key in MainLogic.modifyJob() at cfgFactory.modifyJob() access call.",
                    e2);
            e2.printStackTrace();
            throw e2;
        }
        catch (NotUniqueException e3)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "NotUniqueException: In MainLogic.modifyJob()",
                    "NotUniqueException: Repeated job name in MainLogic.modifyJob() at cfgFactory.modifyJob() access call.",
                    e3);
            e3.printStackTrace();
            // A duplicate name is reported to the caller as core's message text, not as an
            // exception.
            return e3.getMessage();
        }
        
                catch (CfgException e)
       {
            LoggingHelper.logException(Severity.ERROR,
                    "CfgException: In MainLogicSysCopy.modifyJob()",
                    "CfgException: In MainLogicSysCopy.modifyJob() at cfgFactory.modifyJob() call.",
                    e);
            // Not rethrown, so success stays false and the caller gets "Unknown Error".
            e.printStackTrace();
        }

        
        

        // The caller gets "success", a NotUniqueException message, or "Unknown Error".
        return (success ? "success" : "Unknown Error");
    }

    protected CfgJobType getJobType(String sessionID, Job job) throws NotAuthenticatedException, RemoteException
    {

        CfgJobType jobType = null;
        try
        {
            // Find the job type (name->CfgJobType)
            List<CfgJobType> types = coreHelper.getAllJobTypes(sessionID);
            Iterator<CfgJobType> typeIter = types.iterator();

            while (typeIter.hasNext())
            {
                CfgJobType type = typeIter.next();

                // The match ignores case, and the last matching type wins. The result is null when
                // no type matches or the list is empty.
                if (type.getName().equalsIgnoreCase(job.getType()))
                {
                    jobType = type;
                }
            }
        }
        catch (RemoteException e1)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "RemoteException: In MainLogic.getJobType()",
                    "RemoteException: In MainLogic.getJobType() at cfgFactory.getAllJobTypes() access call.",
                    e1);
            e1.printStackTrace();
            throw e1;
        }

        catch (NotAuthenticatedException e2)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "NotAuthenticatedException: In MainLogic.getJobType()",
                    "NotAuthenticatedException: Invalid session key in MainLogic.getJobType() at cfgFactory.getAllJobTypes() access call.",
                    e2);
            e2.printStackTrace();
            throw e2;
        }

        return jobType;
    }

    protected CfgConfiguration getJobConfiguration(String sessionID, Job job) throws NotAuthenticatedException, RemoteException{

        CfgConfiguration selected = null;
        try
        {
            // Get the job configuration
            List<CfgConfiguration> allConfigurations = coreHelper.getAllConfigurations(sessionID);
            Iterator<CfgConfiguration> configIter = allConfigurations.iterator();

            while (configIter.hasNext())
            {
                CfgConfiguration configuration = (CfgConfiguration)configIter.next();

                // Unlike the job type lookup, this match is case sensitive. The last match wins,
                // and the result is null when none matches.
                if (configuration.getName().equals(job.getConfiguration()))
                {
                    selected = configuration;
                }
            }
        }
        catch (RemoteException e1)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "RemoteException: In MainLogic.getJobConfiguration()",
                    "RemoteException: In MainLogic.getJobConfiguration() at cfgFactory.getAllConfigurations() access call.",
                    e1);
            e1.printStackTrace();
            throw e1;
        }

        catch (NotAuthenticatedException e2)
        {
            LoggingHelper.logException(Severity.ERROR,
                    "NotAuthenticatedException: In MainLogic.getJobConfiguration()",
                    "NotAuthenticatedException: Invalid session key in MainLogic.getJobConfiguration() at cfgFactory.getAllConfigurations() access call.",
                    e2);
            e2.printStackTrace();
            throw e2;
        }

        return selected;
    }

 }
