package solroNix.adaptable;

import solroNix.unixTools.RunSystemCommand;

/**
 * Builds an LSF bsub command line from the fields below and runs it from runDirectory.
 */
public class JobManager {

	private String runDirectory;
	
	private String bsub = "bsub ";
	private String queueName;
	private String queueNameAssignment = "-q " + queueName + " ";
	private int memoryAllocated;
	private String resourceAssignment = "-R \"rusage[mem=" + memoryAllocated + "]\" ";
	private String projectName = "-P adaptableProject ";
	private String jobName;
	private String jobNameAssignment = "-J " + jobName + " ";
	private String precedingJobName;
	private String dependencyAssignment = "-w 'done(" + precedingJobName + ")' ";
	private String logFile;
	private String logFileAssignment = "-o " + logFile +" ";
	private String runCommand;
	
	public JobManager(String rd, String qn, int mem, String jn, String pjn, String lf ){
		runDirectory = rd;
		queueName = qn;
		memoryAllocated = mem;
		jobName = jn;
		precedingJobName = pjn;
		logFile = lf;
	}
	
	public void ExecuteJob() {
		String command = null;
		// "NONE" means no dependency; any other name adds a -w done(...) condition so this job
		// waits for that job to finish. precedingJobName must not be null here.
		if(precedingJobName.equals("NONE")){
			command = this.bsub + this.queueNameAssignment + this.resourceAssignment + this.projectName + this.jobNameAssignment + this.logFileAssignment + this.runCommand;
		} else {
			command = this.bsub + this.queueNameAssignment + this.resourceAssignment + this.projectName + this.dependencyAssignment + this.jobNameAssignment + this.logFileAssignment + this.runCommand;
		}
		// The command is run from runDirectory.
		RunSystemCommand rsc = new RunSystemCommand(command, runDirectory);
    	rsc.exec();
	}
}
