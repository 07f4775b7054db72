/*
 * Submits two LSF jobs: a FileSplitter run that cuts the input into chunks of the given line
 * count, and an MRFschedulerRest run that waits on it by job name. The second job receives the
 * input and output names plus the queue and memory settings, so the scheduling continues inside
 * that job once the split files exist. Main returns as soon as both are queued.
 */
package solroNix.unixTools;

import solroNix.fastaTools.FileSplitter;

import java.io.FileNotFoundException;

/**
 * This class is used to submit a FileSplitter job and a dependent MRFschedulerRest job
 * to the LSF job scheduler.
 */

public class MRFscheduler {
	public static void main(String[] args) throws FileNotFoundException 
	{
		String inputFile=null;
		String linesPerFile = null; //what is the max size of the file chunk
		String outputFile=null; //output file
		String queueUsage = null;//for example, 'long'
		String memoryUsage = null;//max amount of memory to use

		inputFile = args[0];
		linesPerFile = args[1];//how big the chunk files should be, 'N' for FileSplitter.java
		outputFile = args[2]; //name of the file, where the final data will be located
		queueUsage = args[3]; //for LSF
		memoryUsage = args[4]; //for LSF

		//create lsf command parts
		int nlpf = Integer.parseInt(linesPerFile);
		String queueName = "bsub" + " -q " + queueUsage + " ";
		String memoryAmount = "-R" + " " + "\"rusage[mem=" + memoryUsage + "]\"" + " ";
		String projectName = "-P" + " " + "\"someJobs\"" + " "; //for stats
		String logOutput = "-o log.txt ";
		String javaCmd = "java -classpath /kinome/shared/jdoe/workspace/BioJava ";

		// Both jobs are submitted from the current folder, so the split files are written where
		// MRFschedulerRest looks for them.
		String dir1 = "./";
		
		
		// Reused for both submissions.
		RunSystemCommand rsc=null;
		
		try{
			//run FileSplitter.java

			//what is the name of the job
			String jobName1 = "FileSplitter" + "_" + RandomString.getRandomString(4);
			String jobSub1 = "-J" + " " + "\"" + jobName1 + "\"" + " ";
			
			//create the command
			String splitFiles = queueName + memoryAmount + projectName + jobSub1 + logOutput
					+ javaCmd + FileSplitter.getCaller() + inputFile + " " + nlpf + 
					" split.killtag ONE";
			
			//run the command
			rsc = new RunSystemCommand(splitFiles,dir1);
			rsc.exec();
			
			//wait on FileSplitter, run MRFschedulerRest.java
			
			//what is the name of the job
			String jobName2 = "MRFsch" + "_" + RandomString.getRandomString(4);
			// The -w clause below refers to jobName1, so the second job starts only after the
			// split job is done.
			String jobSub2 = "-J" + " " +"\"" + jobName2 + "\"" + " ";
			
			//create dependency
			String dependency = "-w" + " " + "'done(" + jobName1 + ")'" + " ";

			//create the command
			String runNcombine = queueName + memoryAmount + projectName + jobSub2 + dependency + logOutput
										+ javaCmd + MRFschedulerRest.getCaller() + inputFile + " " + outputFile + 
										" "	+ queueUsage + " " +  memoryUsage;
			
			//run the command
			rsc = new RunSystemCommand(runNcombine,dir1);
			rsc.exec();


		}//try
		
		catch(Exception e)
		{
			// A failure after the first submission leaves that job queued, and main returns
			// normally without an exit status.
			System.err.println("Error: " + e.getMessage());
		}//catch


	}//main


}//class
