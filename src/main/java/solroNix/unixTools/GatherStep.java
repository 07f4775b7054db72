package solroNix.unixTools;

import solroNix.bioinformaticsTools.FQone2Fasta;
import solroNix.fastaTools.BOHN4maq;
import solroNix.fastaTools.BlastParserBOHN;
import solroNix.fastaTools.FileJoinerX;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Submits the gathering pipeline as a chain of LSF bsub jobs. Every step is submitted at once.
 * Their order on the cluster comes only from the -w 'done(...)' condition on earlier job names;
 * the Java code does not wait for any of them to finish.
 */
public class GatherStep {

public static void main(String[] args) throws FileNotFoundException {
	//this is the final step of the PathSeq directory
	
	//this class runs all the code to run gathering data from the subtraction step and cleaning up our files

	
	// parameters: each time these commands are called in the pipeline, very similar parameters are used! hardcoded in the names of the packages and the flags!
	String javaDir = "/kinome/shared/jdoe/workspace/PathSeq/";
	String queueUsage = "long"; //what queue length do you want to submit jobs to? recommended: a queue long enough to finish each step
	String memoryUsage = "2";//how much memory does your java code need?...how much does each job submitted in each step need?
	
	// Each tool's getCaller() text is appended right after this, followed by that tool's
	// arguments.
	String javaCmd = "java -classpath " + javaDir + " ";//command to call java
	String queueName = "bsub -q " + queueUsage + " ";//how are you going to submit your jobs?
	String queueShort = "bsub -q short ";//how are you going to submit your one liner mini jobs?
	String memoryAmount = "-R \"rusage[mem=" + memoryUsage + "]\" ";//flag for how much memory to allocate
	String memoryMinimum = "-R \"rusage[mem=1]\" ";//how much memory are you allocating to mini jobs?
	String projectName = "-P \"someJobs\" ";//flag for project name
	// Every job in this class sends its LSF output to the same log.gather.txt in the working
	// directory.
	String logOutput = "-o log.gather.txt ";//flag for where to direct the output
	
	//references to universal files
	String refLineFile = "/xchip/tcga_scratch2/jdoe/db/refLines/pathogen.refline.all.txt ";//this file needs to point to the refline file - of where your microbial sequences come from										
	//paths to assembly program files
	String velvethCmd = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velveth ";//path to assembly program files	
	String velvetgCmd = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velvetg ";	
	
	//paths/file locations used by subsequent steps
	String dir1 = "./"; //programs and data files are located in the general directory structure of all patients with _spt folders
	
	
	//STEPS
	//1. create necessary directories (steps 1a-1e)
	//2. run collate scripts for the parts of the data that need to be collected (steps 4a, 5a, 6a, 3a)
	//3. run parsing scripts to trim out needed information from the output(steps 4b, 5b, 6b, 3b, 3c)
	//4. delete .killtag files (steps 4c, 5c, 6c)
	//5. run sorting scripts to prepare some files for some extra processing and prep for taxon scripts (steps 4d, 5d, 3e)
	//6. run assembly programs for contig-scaffolds ( steps 6d-6g + 6g2-6g3)
	
	try{
	//////////////////////////////////STEP1: Prepare Summary Directory and Subdirectories
	
	//step 1a. This Step does not depend on anything, other steps depend on it.		
		//create the summary directory.
		String jobName1a = "mkdir1a_" + RandomString.getRandomString(4);
		// Later steps refer to this job only through this name in their -w condition.
		String jobSub1a = "-J \"" + jobName1a + "\" ";
		// Expects PathSeqSummary not to exist yet. If mkdir fails, the job does not end
		// successfully and a done() condition on it is never met, so every later step stays
		// pending.
		String mkdir1a = queueShort + memoryMinimum + projectName + jobSub1a + logOutput + " mkdir " + "PathSeqSummary"; 
		// Single-quoted so the whole done() expression is one value for -w. Every later step
		// builds its dependency the same way from the name of the job before it.
		String dependency1a = "-w 'done(" + jobName1a + ")' ";
		RunSystemCommand rsc1a = new RunSystemCommand(mkdir1a, dir1);//new SystemCommand object
		rsc1a.exec();//execute mkdir command
		System.out.println("STEP #1a submitted: " + rsc1a.getCommand());
	
	//step 1b. This Step depends on step 1a	
		String dir2 = "./PathSeqSummary/";//define this directory after created from last step
		String jobName1b = "mkdir1b_" + RandomString.getRandomString(4);
		String jobSub1b = "-J \"" + jobName1b + "\" ";
		String mkdir1b = queueShort + memoryMinimum + projectName + jobSub1b + dependency1a + logOutput + " mkdir " + dir2 + "MaqPathMapFiles/"; 
		String dependency1b = "-w 'done(" + jobName1b + ")' ";
		RunSystemCommand rsc1b = new RunSystemCommand(mkdir1b, dir1);//new SystemCommand object
		rsc1b.exec();//execute mkdir command
		System.out.println("STEP #1b submitted: " + rsc1b.getCommand());
		
	//step 1c. This Step depends on step 1b	
		String jobName1c = "mkdir1c_" + RandomString.getRandomString(4);
		String jobSub1c = "-J \"" + jobName1c + "\" ";
		String mkdir1c = queueShort + memoryMinimum + projectName + jobSub1c + dependency1b + logOutput + " mkdir " + dir2 + "BlastPathOutFiles/"; 
		String dependency1c = "-w 'done(" + jobName1c + ")' ";
		RunSystemCommand rsc1c = new RunSystemCommand(mkdir1c, dir1);//new SystemCommand object
		rsc1c.exec();//execute mkdir command
		System.out.println("STEP #1c submitted: " + rsc1c.getCommand());
		
	//step 1d. This Step depends on step 1c	
		String jobName1d = "mkdir1d_" + RandomString.getRandomString(4);
		String jobSub1d = "-J \"" + jobName1d + "\" ";
		String mkdir1d = queueShort + memoryMinimum + projectName + jobSub1d + dependency1c + logOutput + " mkdir " + dir2 + "NonHumanReads/";
		String dependency1d = "-w 'done(" + jobName1d + ")' ";
		RunSystemCommand rsc1d = new RunSystemCommand(mkdir1d, dir1);//new SystemCommand object
		rsc1d.exec();//execute mkdir command
		System.out.println("STEP #1d submitted: " + rsc1d.getCommand());
	
	//step 1e. This Step depends on step 1d	
		String jobName1e = "mkdir1e_" + RandomString.getRandomString(4);
		String jobSub1e = "-J \"" + jobName1e + "\" ";
		String mkdir1e = queueShort + memoryMinimum + projectName + jobSub1e + dependency1d + logOutput + " mkdir " + dir2 + "LogFiles/";
		String dependency1e = "-w 'done(" + jobName1e + ")' ";
		RunSystemCommand rsc1e = new RunSystemCommand(mkdir1e, dir1);//new SystemCommand object
		rsc1e.exec();//execute mkdir command
		System.out.println("STEP #1e submitted: " + rsc1e.getCommand());
		
		
	/////////////////////////////////////STEP2: Collate Some Information From Previous Steps			
	
	//PREPARE THE DIRECTORY LIST:
		//prepare the list of directories to collate the patient directories with PathSeq _spt folders
		////that is, don't include any directories without the _spt flag
		ArrayList<String> directoryList = new ArrayList<String>();
		
		////these files are to prepare the new list of accepted files
		File dir = new File("./");		
		File[] files1 = dir.listFiles();
		File[] files2 = dir.listFiles();
		
		FileFilter dirFilter = new FileFilter()	{
					public boolean accept( File file ) 	{
				        return file.isDirectory();
				    }
				};
				
		FilenameFilter nameFilter = new FilenameFilter() {
					public boolean accept(File dir, String name) {
						 return name.contains("_spt");
					}
				};
		
		//prepare list of acceptable file names = that is, this list should contain directories only, but include "_spt" in their names		
		files1 = dir.listFiles(dirFilter);
		files2 = dir.listFiles(nameFilter);
		
		//iterate through the list of directories,
		////check if they are on the list with the _spt flag, and add them to an accepted directory list, then print	
		ArrayList<File> acceptedDirectories = new ArrayList<File>();
		
		// Keeps only the entries found in both listings, which are directories whose name contains
		// "_spt". Both arrays come from the same listing of "./", so File.equals matches identical
		// paths.
		for(int i = 0; i < files1.length; i ++){					
			for(int j = 0; j < files2.length; j++){
				
				if(files1[i].equals(files2[j]))
					acceptedDirectories.add(files1[i]);
				
			}
							
		}

		//sort the list
		Collections.sort(acceptedDirectories);
		
		
		//iterate through the list and add to other list that will be used for subsequent steps
		for(File f: acceptedDirectories){			
			// Each entry is the path relative to the working directory. It is passed to
			// FileJoinerX as the folder to collect files from.
			directoryList.add(f.toString());			
			System.out.println(f.toString());
		}
		
		
	//Step 3a. Collate all the log.txt files from the subtraction step (3)
		String logFilesFilter3a = "log.txt";
		
		//submit separate jobs for each patient for faster turnaround
		int numDir3a = directoryList.size();
		String[] jobNames3a = new String[numDir3a];
		String[] jobSubs3a = new String[numDir3a];
		String[] jobs3a = new String[numDir3a];
		
		for(int i = 0; i < numDir3a; i++) {	//dir list is the prepared list of directories to accept
			jobNames3a[i] = "step3a_" + i + "_" + RandomString.getRandomString(4);	
			jobSubs3a[i] = "-J \"" + jobNames3a[i] + "\" ";
			// Depends on 1e rather than 1d because its output goes into LogFiles, which only 1e
			// creates.
			jobs3a[i] = queueShort + memoryMinimum + projectName + jobSubs3a[i] + dependency1e + logOutput + 
					javaCmd + FileJoinerX.getCaller() + directoryList.get(i) + " " + logFilesFilter3a + " " + "EXACT" + " " + dir2 + "LogFiles/logs_" + i + ".killtag";
		}
		
							
		for(int i = 0; i < numDir3a; i++) {	
			RunSystemCommand rsc3a = new RunSystemCommand(jobs3a[i], dir1);//new SystemCommand object
			rsc3a.exec();//execute command
						
			System.out.println("STEP #3a submitted: " + rsc3a.getCommand());
		}
				
		
		String dir6 = dir2 + "LogFiles/";//file location to be converted to input for next step
		
		//create dependency for collate log files step based on completion of all _spt folder jobs
		String jobDeps3a = null;
		
		// Joins every per-directory job name into one LSF condition, so the merge step waits for
		// all of them. With two directories the result is "done(step3a_0_X) && done(step3a_1_Y)".
		for(int i = 0; i < jobNames3a.length; i++) {
			
			if(i == 0)
				jobDeps3a = "done(" + jobNames3a[i] + ")";
			else
				jobDeps3a = jobDeps3a + " && " + "done(" + jobNames3a[i] + ")";
		}
		
		String dependency3a = "-w '" + jobDeps3a + "' ";//dependency for the next step
		
		
	//Step 3b. Parse log.txt files into a more manageable format
		String jobName3b = "step3b_" + RandomString.getRandomString(4);
		String jobSub3b = "-J \"" + jobName3b + "\" ";
		// The "logs" CONTAINS filter matches the logs_<i>.killtag files written by 3a. Parsing
		// steps 3b and 3c run on the longer queue with memoryAmount, while copies, deletes and
		// merges use the short queue with memoryMinimum.
		String step3b = queueName + memoryAmount + projectName + jobSub3b + dependency3a + logOutput + 
				javaCmd + PathSeqLogParserScheduler.getCaller() + dir6 + " " + "logs" + " " + "CONTAINS"; 
				
		String dependency3b = "-w 'done(" + jobName3b + ")' ";
		
		RunSystemCommand rsc3b = new RunSystemCommand(step3b, dir1);//new SystemCommand object
		rsc3b.exec();//execute command
				
		System.out.println("STEP #3b submitted: " + rsc3b.getCommand());
		
	//Step 3c. Parse logParsedFile into a final summary form
		String jobName3c = "step3c_" + RandomString.getRandomString(4);
		String jobSub3c = "-J \"" + jobName3c + "\" ";
		// Reads log.gather.txt from LogFiles and writes logSummary.txt beside it; step 3e then
		// copies that summary up into PathSeqSummary.
		String step3c = queueName + memoryAmount + projectName + jobSub3c + dependency3b + logOutput + 
				javaCmd + PathSeqLogParsedParser.getCaller() + dir6 + "log.gather.txt" + " " + dir6 + "logSummary.txt";
		
		String dependency3c = "-w 'done(" + jobName3c + ")' ";
		
		RunSystemCommand rsc3c = new RunSystemCommand(step3c, dir1);//new SystemCommand object
		rsc3c.exec();//execute command

		System.out.println("STEP #3c submitted: " + rsc3c.getCommand());
		
	//Step 3e. copy summary file from log files directory  - simple copy 
		String jobName3e = "copy3e_" + RandomString.getRandomString(4);
		String jobSub3e = "-J \"" + jobName3e + "\" ";
		String copyFile3e = queueShort + memoryMinimum + projectName + jobSub3e + dependency3c + logOutput + 
						" cp " + dir6 + "logSummary.txt" + " " + dir2 + "logSummary.txt"; 
		
		RunSystemCommand rsc3e = new RunSystemCommand(copyFile3e, dir1);//new SystemCommand object
		rsc3e.exec();//execute command
					
		String dependency3e = "-w 'done(" + jobName3e + ")' ";
		
		System.out.println("STEP #3e submitted: " + rsc3e.getCommand());
		
		
	//Step 4a. Collate all the _aln.txt files
		String mapFilesFilter4a = "_aln.txt";
		
		//submit separate jobs for each patient for faster turnaround
		int numDir4a = directoryList.size();
		String[] jobNames4a = new String[numDir4a];
		String[] jobSubs4a = new String[numDir4a];
		String[] jobs4a = new String[numDir4a];
		
		for(int i = 0; i < numDir4a; i++) {	//dir list is the prepared list of directories to accept
			jobNames4a[i] = "step4a_" + i + "_" + RandomString.getRandomString(4);	
			jobSubs4a[i] = "-J \"" + jobNames4a[i] + "\" ";
			// Waits only on 1d. Steps 1a to 1e run as a chain, so 1d being done also means 1b has
			// already created MaqPathMapFiles. The same reasoning covers 5a (BlastPathOutFiles,
			// from 1c) and 6a (NonHumanReads, from 1d).
			jobs4a[i] = queueShort + memoryMinimum + projectName + jobSubs4a[i] + dependency1d + logOutput + 
					javaCmd + FileJoinerX.getCaller() + directoryList.get(i) + " " + mapFilesFilter4a + " " + "CONTAINS" + " " + dir2 + "MaqPathMapFiles/path_aln_" + i + ".killtag";
		}
		
							
		for(int i = 0; i < numDir4a; i++) {	
			RunSystemCommand rsc4a = new RunSystemCommand(jobs4a[i], dir1);//new SystemCommand object
			rsc4a.exec();//execute command
						
			System.out.println("STEP #4a submitted: " + rsc4a.getCommand());
		}
				
		
		String dir3 = dir2 + "MaqPathMapFiles/";//file location to be converted to input for next step
		
		//create dependency for collate files step based on completion of all _spt folder jobs
		String jobDeps4a = null;
		
		for(int i = 0; i < jobNames4a.length; i++) {
			
			if(i == 0)
				jobDeps4a = "done(" + jobNames4a[i] + ")";
			else
				jobDeps4a = jobDeps4a + " && " + "done(" + jobNames4a[i] + ")";
		}
		
		String dependency4a = "-w '" + jobDeps4a + "' ";//dependency for the next step
		
	//Step 4b. merge all the "path" maqPathO hits
		String jobName4b = "step4b_" + RandomString.getRandomString(4);
		String jobSub4b = "-J \"" + jobName4b + "\" ";
		// The per-directory outputs from 4a are named path_aln_<i>.killtag, so the "path" CONTAINS
		// filter collects all of them into this merge.
		String step4b = queueShort + memoryMinimum + projectName + jobSub4b + dependency4a + logOutput + 
				javaCmd + FileJoinerX.getCaller() + dir3 + " " + "path" + " " + "CONTAINS" + " " + dir3 + "maqPathogenHits_aln.txt"; 
					
		String dependency4b = "-w 'done(" + jobName4b + ")' ";
		
		RunSystemCommand rsc4b = new RunSystemCommand(step4b, dir1);//new SystemCommand object
		rsc4b.exec();//execute command		
				
		System.out.println("STEP #4b submitted: " + rsc4b.getCommand());
		
	//Step 4c. delete all the .killtag files, no longer needed after the merge
		String jobName4c = "DeleteFiles4c_" + RandomString.getRandomString(4);
		String jobSub4c = "-J \"" + jobName4c + "\" ";
		// Only names ending in .killtag are removed. The merged maqPathogenHits_aln.txt in the
		// same folder does not match, so it stays for step 4d.
		String deleteFiles4c = queueShort + memoryMinimum + projectName + jobSub4c + dependency4b + logOutput + 
		" rm " + dir3 + "*.killtag"; 
		
		String dependency4c = "-w 'done(" + jobName4c + ")' ";
		
		RunSystemCommand rsc4c = new RunSystemCommand(deleteFiles4c, dir1);//new SystemCommand object
		rsc4c.exec();//execute command
		
		System.out.println("STEP #4c submitted: " + rsc4c.getCommand());
		
	//Step 4d. Reformat file for taxon assignment programs
		String jobName4d = "bohn4d_" + RandomString.getRandomString(4);
		String jobSub4d = "-J \"" + jobName4d + "\" ";
		// refLineFile already ends in a space, so dir2 is appended straight after it and still
		// forms a separate argument.
		String step4d = queueName + memoryMinimum + projectName + jobSub4d + dependency4c + logOutput + 
				javaCmd + BOHN4maq.getCaller() + dir3 + "maqPathogenHits_aln.txt" + " " + refLineFile + dir2 + "MaqPathogenSortedHits.txt"; 
		
		String dependency4d = "-w 'done(" + jobName4d + ")' ";
		
		RunSystemCommand rsc4d = new RunSystemCommand(step4d, dir1);//new SystemCommand object
		rsc4d.exec();//execute command
				
		System.out.println("STEP #4d submitted: " + rsc4d.getCommand());


	//////////////////////////////////////////STEP5: Collect Data Relating to Pathogenic Reads Using BLAST					
		
	//Step 5a. Collate all the pm_7_b_path.fq1Out.txt files
		String mapFilesFilter5a = "pm_7_b_path.fq1Out.txt";
		
		//submit separate jobs for each patient for faster turnaround
		int numDir5a = directoryList.size();
		String[] jobNames5a = new String[numDir5a];
		String[] jobSubs5a = new String[numDir5a];
		String[] jobs5a = new String[numDir5a];
		
		for(int i = 0; i < numDir5a; i++) {	//dir list is the prepared list of directories to accept
			jobNames5a[i] = "step5a_" + i + "_" + RandomString.getRandomString(4);	
			jobSubs5a[i] = "-J \"" + jobNames5a[i] + "\" ";
			jobs5a[i] = queueShort + memoryMinimum + projectName + jobSubs5a[i] + dependency1d + logOutput + 
					javaCmd + FileJoinerX.getCaller() + directoryList.get(i) + " " + mapFilesFilter5a + " " + "EXACT" + " " + dir2 + "BlastPathOutFiles/path_aln_" + i + ".killtag";
		}
		
							
		for(int i = 0; i < numDir5a; i++) {	
			RunSystemCommand rsc5a = new RunSystemCommand(jobs5a[i], dir1);//new SystemCommand object
			rsc5a.exec();//execute command
						
			System.out.println("STEP #5a submitted: " + rsc5a.getCommand());
		}
				
		
		String dir4 = dir2 + "BlastPathOutFiles/";//file location to be converted to input for next step
		
		//create dependency for collate files step based on completion of all _spt folder jobs
		String jobDeps5a = null;
		
		for(int i = 0; i < jobNames5a.length; i++) {
			
			if(i == 0)
				jobDeps5a = "done(" + jobNames5a[i] + ")";
			else
				jobDeps5a = jobDeps5a + " && " + "done(" + jobNames5a[i] + ")";
		}
		
		String dependency5a = "-w '" + jobDeps5a + "' ";//dependency for the next step
		
	//Step 5b. merge all the blast hits
		String jobName5b = "step5b_" + RandomString.getRandomString(4);
		String jobSub5b = "-J \"" + jobName5b + "\" ";
		String step5b = queueShort + memoryMinimum + projectName + jobSub5b + dependency5a + logOutput + 
				javaCmd + FileJoinerX.getCaller() + dir4 + " " + "path" + " " + "CONTAINS" + " " + dir4 + "blastPathogenHits.txt"; 
					
		String dependency5b = "-w 'done(" + jobName5b + ")' ";
		
		RunSystemCommand rsc5b = new RunSystemCommand(step5b, dir1);//new SystemCommand object
		rsc5b.exec();//execute command		
				
		System.out.println("STEP #5b submitted: " + rsc5b.getCommand());
		
	//Step 5c. delete all the .killtag files, no longer needed after the merge
		String jobName5c = "DeleteFiles5c_" + RandomString.getRandomString(4);
		String jobSub5c = "-J \"" + jobName5c + "\" ";
		// Runs after the 5b merge, so blastPathogenHits.txt, which does not end in .killtag,
		// survives for step 5d.
		String deleteFiles5c = queueShort + memoryMinimum + projectName + jobSub5c + dependency5b + logOutput + 
		" rm " + dir4 + "*.killtag"; 
		
		String dependency5c = "-w 'done(" + jobName5c + ")' ";
		
		RunSystemCommand rsc5c = new RunSystemCommand(deleteFiles5c, dir1);//new SystemCommand object
		rsc5c.exec();//execute command
		
		System.out.println("STEP #5c submitted: " + rsc5c.getCommand());
		
	//Step 5d: sort blast pathogen hits list and get counts
		String jobName5d = "bohn5d_" + RandomString.getRandomString(4);
		String jobSub5d = "-J \"" + jobName5d + "\" ";
		String step5d = queueName + memoryMinimum + projectName + jobSub5d + dependency5c + logOutput + 
				javaCmd + BlastParserBOHN.getCaller() + dir4 + "blastPathogenHits.txt" + " " + dir2 + "BlastPathogenSortedHits.txt"; 
		
		String dependency5d = "-w 'done(" + jobName5d + ")' ";
		
		RunSystemCommand rsc5d = new RunSystemCommand(step5d, dir1);//new SystemCommand object
		rsc5d.exec();//execute command
				
		System.out.println("STEP #5d submitted: " + rsc5d.getCommand());
	
		
	///////////////////////////////////////////////STEP6: Get Data About PERPETUALLY UNMAPPED READS	
		
	//Step 6a. Collate all the pm_7_b.fq1 files
		String mapFilesFilter6a = "pm_7_b.fq1";
		
		//submit separate jobs for each patient for faster turnaround
		int numDir6a = directoryList.size();
		String[] jobNames6a = new String[numDir6a];
		String[] jobSubs6a = new String[numDir6a];
		String[] jobs6a = new String[numDir6a];
		
		for(int i = 0; i < numDir6a; i++) {	//dir list is the prepared list of directories to accept
			jobNames6a[i] = "step6a_" + i + "_" + RandomString.getRandomString(4);	
			jobSubs6a[i] = "-J \"" + jobNames6a[i] + "\" ";
			jobs6a[i] = queueShort + memoryMinimum + projectName + jobSubs6a[i] + dependency1d + logOutput + 
					javaCmd + FileJoinerX.getCaller() + directoryList.get(i) + " " + mapFilesFilter6a + " " + "EXACT" + " " + dir2 + "NonHumanReads/path_aln_" + i + ".killtag";
		}
		
							
		for(int i = 0; i < numDir6a; i++) {	
			RunSystemCommand rsc6a = new RunSystemCommand(jobs6a[i], dir1);//new SystemCommand object
			rsc6a.exec();//execute command
						
			System.out.println("STEP #6a submitted: " + rsc6a.getCommand());
		}
				
		
		String dir5 = dir2 + "NonHumanReads/";//file location to be converted to input for next step, also used for contigGeneration step
		
		//create dependency for collate files step based on completion of all _spt folder jobs
		String jobDeps6a = null;
		
		for(int i = 0; i < jobNames6a.length; i++) {
			
			if(i == 0)
				jobDeps6a = "done(" + jobNames6a[i] + ")";
			else
				jobDeps6a = jobDeps6a + " && " + "done(" + jobNames6a[i] + ")";
		}
		
		String dependency6a = "-w '" + jobDeps6a + "' ";//dependency for the next step
		
	//Step 6b. merge all the nonhuman perpetually unmapped reads
		String jobName6b = "step6b_" + RandomString.getRandomString(4);
		String jobSub6b = "-J \"" + jobName6b + "\" ";
		String step6b = queueShort + memoryMinimum + projectName + jobSub6b + dependency6a + logOutput + 
				javaCmd + FileJoinerX.getCaller() + dir5 + " " + "path" + " " + "CONTAINS" + " " + dir5 + "perpetuallyUnmappedReads.fq1"; 
					
		String dependency6b = "-w 'done(" + jobName6b + ")' ";
		
		RunSystemCommand rsc6b = new RunSystemCommand(step6b, dir1);//new SystemCommand object		
		rsc6b.exec();//execute command		
				
		System.out.println("STEP #6b submitted: " + rsc6b.getCommand());
		
	//Step 6c. delete all the .killtag files, no longer needed after the merge
		String jobName6c = "DeleteFiles6c_" + RandomString.getRandomString(4);
		String jobSub6c = "-J \"" + jobName6c + "\" ";
		// Runs after the 6b merge, so perpetuallyUnmappedReads.fq1 survives for the conversion in
		// 6d and the copy in 6g3.
		String deleteFiles6c = queueShort + memoryMinimum + projectName + jobSub6c + dependency6b + logOutput + 
		" rm " + dir5 + "*.killtag"; 
		
		String dependency6c = "-w 'done(" + jobName6c + ")' ";
		
		RunSystemCommand rsc6c = new RunSystemCommand(deleteFiles6c, dir1);//new SystemCommand object
		rsc6c.exec();//execute command
		
		System.out.println("STEP #6c submitted: " + rsc6c.getCommand());
		
	//Step 6d. Convert fq1 format to fasta format
		String jobName6d = "Fq1toFa6d_" + RandomString.getRandomString(4);
		String jobSub6d = "-J \"" + jobName6d + "\" ";
		String fq1toFa6d = queueShort + memoryMinimum + projectName + jobSub6d + dependency6c + logOutput + 
				javaCmd + FQone2Fasta.getCaller() + dir5 + "perpetuallyUnmappedReads.fq1" + " " + dir5 + "perpetuallyUnmappedReads.fa"; 
					
		RunSystemCommand rsc6d = new RunSystemCommand(fq1toFa6d, dir1);//new SystemCommand object
		rsc6d.exec();//execute command
		
		String dependency6d = "-w 'done(" + jobName6d + ")' ";
		
		System.out.println("STEP #6d submitted: " + rsc6d.getCommand());
		
	//STeP 6e. run velveth to prepare for assembly.
		int hashLength = 21;
		String jobName6e = "Vsub6e_" + RandomString.getRandomString(4);
		String jobSub6e = "-J \"" + jobName6e + "\" ";
		// velveth writes into ./summary_velvet_output/. velvetg in 6f assembles that same
		// directory, and 6g and 6g2 copy contigs.fa out of it. velvethCmd ends in a space, so the
		// output directory follows as its own argument.
		String velveth6e = queueName + memoryAmount + projectName + jobSub6e + dependency6d + logOutput +
				velvethCmd + "./" + "summary_velvet_output/ " + hashLength + " " + "-fasta -short " + dir5 + "perpetuallyUnmappedReads.fa";
			
		RunSystemCommand rsc6e = new RunSystemCommand(velveth6e, dir1);//new SystemCommand object
		rsc6e.exec();//execute command
		
		String dependency6e = "-w 'done(" + jobName6e + ")' ";
		
		System.out.println("STEP #6e submitted: " + rsc6e.getCommand());
		
	//Step 6f. run velvetg to assemble velveth files
		String jobName6f = "Vsub6f_" + RandomString.getRandomString(4);
		String jobSub6f = "-J \"" + jobName6f + "\" ";
		String velvetg6f = queueName + memoryAmount + projectName + jobSub6f + dependency6e + logOutput + 
				velvetgCmd + "./" + "summary_velvet_output/ " + "-read_trkg yes -amos_file yes"; 
		
		RunSystemCommand rsc6f = new RunSystemCommand(velvetg6f, dir1);//new SystemCommand object
		rsc6f.exec();//execute command
		
		String dependency6f = "-w 'done(" + jobName6f + ")' ";
		
		System.out.println("STEP #6f submitted: " + rsc6f.getCommand());
		
	//Step 6g. transfer velvet file to nonhuman reads folder for easier viewing. USES DEPENDENCY 6F (same as 6G2)
		String jobName6g = "Vsub6g_" + RandomString.getRandomString(4);
		String jobSub6g = "-J \"" + jobName6g + "\" ";
		String velvetFile6g = queueShort + memoryMinimum + projectName + jobSub6g + dependency6f + logOutput + " "+
				"cp " + "./" + "summary_velvet_output/contigs.fa" + " " + dir5 + "contigs.fa";
			
		RunSystemCommand rsc6g = new RunSystemCommand(velvetFile6g, dir1);//new SystemCommand object
		rsc6g.exec();//execute command
		
		String dependency6g = "-w 'done(" + jobName6g + ")' ";
		
		System.out.println("STEP #6g submitted: " + rsc6g.getCommand());
		
	//Step 6g2. transfer velvet contigs file to valuable results folder for easier viewing. USES DEPENDENCY 6F (same as 6G)
		String jobName6g2 = "Vsub6g2_" + RandomString.getRandomString(4);
		String jobSub6g2 = "-J \"" + jobName6g2 + "\" ";
		String velvetFile6g2 = queueShort + memoryMinimum + projectName + jobSub6g2 + dependency6f + logOutput + " "+
				"cp " + "./" + "summary_velvet_output/contigs.fa" + " " + dir2 + "velvet_contigs.fa";
		
		RunSystemCommand rsc6g2 = new RunSystemCommand(velvetFile6g2, dir1);//new SystemCommand object
		rsc6g2.exec();//execute command
		
		String dependency6g2 = "-w 'done(" + jobName6g2 + ")' ";
		
		System.out.println("STEP #6g2 submitted: " + rsc6g2.getCommand());
		
		
	//Step 6g3. transfer the files of all the reads that could not be aligned to the valuable results folder for easier viewing. USES DEPENDENCY 6F (same as 6G2)
		//also satisfies dependency 6b
		String jobName6g3 = "Vsub6g3_" + RandomString.getRandomString(4);
		String jobSub6g3 = "-J \"" + jobName6g3 + "\" ";
		// Copies the merged reads from 6b. 6f can only start after 6b, because the chain runs 6b,
		// 6c, 6d, 6e, 6f, so waiting on 6f covers 6b as well. 6g, 6g2 and 6g3 all wait only on 6f
		// and may run in parallel.
		String velvetFile6g3 = queueShort + memoryMinimum + projectName + jobSub6g3 + dependency6f + logOutput + " "+
				"cp " + dir5 + "perpetuallyUnmappedReads.fq1" + " " + dir2 + "allUnmappedReads.fq1";
		
		RunSystemCommand rsc6g3 = new RunSystemCommand(velvetFile6g3, dir1);//new SystemCommand object
		rsc6g3.exec();//execute command
		
		String dependency6g3 = "-w 'done(" + jobName6g3 + ")' ";
		
		System.out.println("STEP #6g3 submitted: " + rsc6g3.getCommand());
		
	//WAIT LOOPS: PAUSE THE ENTIRE APPLICATION UNTIL THE PATHSEQSUMMARY DIRECTORY EXISTS,
	//THEN UNTIL ITS NONHUMANREADS SUBDIRECTORY EXISTS.
	    File dirFind = new File("./");	    
	    FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.contains("PathSeqSummary");
            }
	    };
	    
	    String[] children = dirFind.list(filter);		    	
	    
	    // Blocks main, polling every 10 seconds, until an entry whose name contains
	    // "PathSeqSummary" appears in "./". Any name containing that text ends the wait.
	    while(children.length == 0)	{	    	
	    	Thread.sleep(10000);
	    	children = dirFind.list(filter);
	    }
	    
	    
	    File dirFind2 = new File("./PathSeqSummary/");	    
	    FilenameFilter filter2 = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.contains("NonHumanReads");
            }
	    };
	    
	    String[] children2 = dirFind2.list(filter2);		    	
	    
	    // Same polling for NonHumanReads inside PathSeqSummary, so main returns only after step 1d
	    // has run on the cluster. It does not wait for any later step.
	    while(children2.length == 0)	{	    	
	    	Thread.sleep(10000);
	    	children2 = dirFind2.list(filter2);
	    }
		
	}catch (Exception e) {
		System.err.println("Error: " + e.getMessage());
    	e.printStackTrace();
	}

}



}
