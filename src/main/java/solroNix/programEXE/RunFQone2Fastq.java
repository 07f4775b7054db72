/*
 * Builds one batch-job submission line that runs the FQone2Fastq caller through the given Java
 * command on an input and an output file, and submits it from a working directory through
 * RunSystemCommand. getResultingDep lets a later job wait on this one, because both use the same
 * job name.
 */
package solroNix.programEXE;

import solroNix.illuminaTools.FQone2Fastq;
import solroNix.unixTools.RandomString;
import solroNix.unixTools.RunSystemCommand;

public class RunFQone2Fastq {
	
	private static String memoryMinimum = "-R \"rusage[mem=1]\" ";
	
	private static String caller = FQone2Fastq.getCaller();

	private String queueName;
	private String projectName;
	private String dependency;
	
	private String logFile;
	
	private String inputFile;
	private String outputFile;
	
	private String directory;
	
	private String javaCmd;

	//constructor, instantiates values passed in
	public RunFQone2Fastq(String q, String proj, String dep, String log, String in, String out, String dir, String jc){
		
		// Each argument is concatenated as is and must carry its own trailing space.
		queueName = q;
		projectName = proj;
		
		dependency = dep;
		
		logFile = log;
		
		inputFile = in;
		outputFile = out;
		
		directory = dir;
		
		javaCmd = jc;

	}
	
	/**
	 * Drawn once per instance, so getRunCmd and resultingDependency name the same job; the name
	 * carries a 4-character suffix from RandomString.
	 */
	String jobName = "fq1tofq_" + RandomString.getRandomString(4);
	String jobSub = "-J \"" + jobName +"\" ";	
	
	public String getRunCmd(){
		String runCmd = queueName + memoryMinimum + projectName + jobSub + dependency + logFile + javaCmd + caller + inputFile + " " + outputFile;
		return runCmd;
	}

	
	public String getQueueName(){
		return queueName;
	}
	
	private String resultingDependency = "-w 'done(" + jobName + ")' ";
	
	public String getResultingDep(){
		return resultingDependency;
	}
	
	/**
	 * A failed submission is printed along with the command text and not rethrown, so callers
	 * cannot tell that it failed.
	 */
	public void exec(){

		try{
			RunSystemCommand rsc = new RunSystemCommand(getRunCmd(), directory);
			rsc.exec();
			
		} catch(Exception e){
			System.out.println(e);
			System.out.println("\n\nThe attempted command was: "+getRunCmd()+"\n\n");
		}
	}
		
}
