package solroNix.unixTools;

import solroNix.fastaTools.FileJoiner;
import solroNix.illuminaTools.MultipleReadFilterFQ;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Submits a chain of bsub jobs: one MRF job per file in the split directory, then removal of the
 * .killtag files, then joining the outputs, then removal of the directory. Each stage waits on the
 * one before it.
 */
public class MRFschedulerRest 
{

	private static String caller="solroNix.unixTools.MRFschedulerRest "; //class name used to invoke this tool in job commands

	public static void main(String[] args) throws FileNotFoundException 
	{
		// Four positional arguments are needed. Missing ones throw before the try block.
		String inputFile = args[0];
		String outputFile = args[1];
		String queueUsage = args[2];
		String memoryUsage = args[3];
		
		
		/** Parse input arguments and generates job submission commands */
		
		                                                      //create the core bsub command this will be used as the prefix for all commands
		String queueName = "bsub "+"-q "+queueUsage+" ";
		String memoryAmount = "-R \"rusage[mem="+memoryUsage+"]\" ";
		String projectName = "-P \"someJobs\" ";      //all of your jobs should be under one project name
		String logOutput = "-o log.txt ";
		String javaCmd = "java -classpath /kinome/shared/user1/workspace/BioJava ";
		try
		{
			
			String dir1 = "./";
			String dir2 = "./"+inputFile+"_spt/";
			
			/** Submit the jobs for the individual MRF procedures separately */

			int countFromDir = (new File(dir2)).listFiles().length;  //number of files in the directory
			// Sized by every entry in the split directory. Each entry yields one MRF job.
			String[] jobNames = new String[countFromDir];
			String[] jobSubs = new String[countFromDir];
			String[] jobs = new String[countFromDir];
			for(int i=0; i<countFromDir; i++)
			{
				jobNames[i] = "mrf_"+i+"_"+RandomString.getRandomString(4); 
				jobSubs[i] = "-J "+"\""+jobNames[i]+"\" ";
				// Job names count from 0 but file names from 1. With three files, job mrf_0 reads
				// inputFile_1_split.killtag and job mrf_2 reads inputFile_3_split.killtag.
				jobs[i] = queueName+memoryAmount+projectName+jobSubs[i]+logOutput+javaCmd+MultipleReadFilterFQ.getCaller()+dir2+inputFile+"_"+(i+1)+"_split.killtag "+dir2+inputFile+"_"+(i+1)+".spt";
			}
			
			//build the dependency expression that waits for all MRF jobs to finish
			
			String jobDeps = null;
			// Two jobs give "done(mrf_0_xxxx) && done(mrf_1_xxxx)". With no files, no MRF job
			// exists and jobDeps stays null.
			for(int i=0; i<jobNames.length; i++) if(i==0) jobDeps="done("+jobNames[i]+")"; else jobDeps=jobDeps+" && "+"done("+jobNames[i]+")";
			for(String jobCmd: jobs) {RunSystemCommand rsc0 = new RunSystemCommand(jobCmd,dir1); rsc0.exec();}
			
			//delete temporary files
			
			String jobDependencies = "-w '"+jobDeps+"' ";//when all MRF jobs have finished 
			String jobName = "DeleteFiles_"+RandomString.getRandomString(4); 
			String jobSub = "-J "+"\""+jobName+"\" ";
			// Only the .killtag inputs go here. The .spt outputs stay for the join step.
			String deleteFiles = queueName+memoryAmount+projectName+jobSub+jobDependencies+logOutput+" rm "+dir2+"*.killtag";
			RunSystemCommand rsc1 = new RunSystemCommand(deleteFiles,dir1);
			rsc1.exec();
			
			/** Joining the outputs */
			
			jobDependencies = "-w 'done("+jobName+")' ";
			// Each later stage waits only on the job just before it, so the stages run strictly in
			// sequence.
			jobName = "FileJoiner_"+RandomString.getRandomString(4); 
			jobSub = "-J "+"\""+jobName+"\" ";
			String joinFiles = queueName+memoryAmount+projectName+jobSub+jobDependencies+logOutput+javaCmd+FileJoiner.getCaller()+dir2+" "+outputFile;
			RunSystemCommand rsc2 = new RunSystemCommand(joinFiles,dir1);
			rsc2.exec();
			
			jobDependencies = "-w 'done("+jobName+")' ";
			jobName = "DeleteDirectory_"+RandomString.getRandomString(4); 
			jobSub = "-J "+"\""+jobName+"\" ";
			// The whole split directory is removed only after the join has finished.
			String deleteDirectory = queueName+memoryAmount+projectName+jobSub+jobDependencies+logOutput+"rm -r "+inputFile+"_spt/";
			RunSystemCommand rsc3 = new RunSystemCommand(deleteDirectory,dir1);
			rsc3.exec();
		}
	    catch(Exception e) {
	    	System.err.println("Error: "+e.getMessage());
	    	System.exit(1);
	    }
	}
	
	public static String getCaller(){return caller;}		
}
