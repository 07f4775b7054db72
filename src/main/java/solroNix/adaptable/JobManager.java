/*
 * Assembles a bsub command line from the constructor's values and runs it in the given run
 * directory through RunSystemCommand. The constructor builds each option fragment once, and
 * ExecuteJob only joins them, adding a dependency option on the preceding job unless that job's
 * name is NONE.
 */
package solroNix.adaptable;

import solroNix.unixTools.RunSystemCommand;

public class JobManager {

	private String runDirectory;
	
	private String bsub = "bsub ";
	private String queueName;
	private String queueNameAssignment;
	private int memoryAllocated;
	private String resourceAssignment;
	private String projectName = "-P adaptableProject ";
	private String jobName;
	private String jobNameAssignment;
	private String precedingJobName;
	private String dependencyAssignment;
	private String logFile;
	private String logFileAssignment;
	private String runCommand;
	
	public JobManager(String rd, String qn, int mem, String jn, String pjn, String lf, String rc ){
		runDirectory = rd;
		queueName = qn;
		memoryAllocated = mem;
		jobName = jn;
		precedingJobName = pjn;
		logFile = lf;
		runCommand = rc;
		// Every fragment ends with a space, so plain concatenation in ExecuteJob keeps the options
		// apart; queue week and memory 4 give -q week -R "rusage[mem=4]".
		queueNameAssignment = "-q " + queueName + " ";
		resourceAssignment = "-R \"rusage[mem=" + memoryAllocated + "]\" ";
		jobNameAssignment = "-J " + jobName + " ";
		dependencyAssignment = "-w 'done(" + precedingJobName + ")' ";
		logFileAssignment = "-o " + logFile +" ";
	}
	
	public void ExecuteJob() {
		String command = null;
		// precedingJobName must not be null, since equals is called on it, and only the exact
		// string NONE leaves out the -w option.
		if(precedingJobName.equals("NONE")){
			command = this.bsub + this.queueNameAssignment + this.resourceAssignment + this.projectName + this.jobNameAssignment + this.logFileAssignment + this.runCommand;
		} else {
			command = this.bsub + this.queueNameAssignment + this.resourceAssignment + this.projectName + this.dependencyAssignment + this.jobNameAssignment + this.logFileAssignment + this.runCommand;
		}
		RunSystemCommand rsc = new RunSystemCommand(command, runDirectory);
    	rsc.exec();
	}
}
