/*
 * Submits one bsub job per matching file in a directory, each running PathSeqLogParser on that
 * file, then prints how many files were handled and the elapsed time. Files match by substring on
 * the second argument, or by exact name when the third argument is "EXACT". Names are sorted
 * first, so jobs go out in name order. Every job runs with the scanned directory as its working
 * directory, so each bare file name resolves there.
 */
package solroNix.unixTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.Arrays;

public class PathSeqLogParserScheduler {
	
	private static String caller = "solroNix.unixTools."+
		PathSeqLogParserScheduler.class.getSimpleName()+" ";
		
	public static void main(String[] args) throws FileNotFoundException  {
		
		long start = System.currentTimeMillis();
		// Three arguments are required. A shorter args array throws before the try block, so it is
		// not caught here.
		String directoryName = args[0]; // directory containing files to process
		String filterForString = args[1]; // filter definitions for files to process
		String filterType = args[2]; // filter types
		int numFiles = 0;
		
		String javaDir = "/kinome/shared/jdoe/workspace/PathSeq/";		
		// Construct java command start
		String javaCmd = "java -classpath "+ javaDir+" "; 
		String queueShort = "bsub -K -q short "; // -K: wait for each parse job, so log.gather.txt is written on return
		// The memory request is fixed, which gives rusage[mem=1] for every parse job.
		String memoryMinimum = "-R \"rusage[mem=" + 1 + "]\" ";
		String projectName = "-P \"someJobs\" ";
		String logOutput = "-o log.gather.txt ";
		
		try {
			File dir =	new File(directoryName);
			FilenameFilter filter	= new FilenameFilter() {
				public boolean accept(File dir, String name) {
					// The default filter matches on substring. With "log" as the filter, both
					// "run.log.txt" and "log" pass.
					return name.contains(filterForString);
				}
			};
			
			
			// Set file matching options
			if (filterType.equals("EXACT")) {
				dir =	new File(directoryName); // reset the directory variable
				// Swaps in exact matching. Any filterType other than "EXACT" keeps the substring
				// filter.
				filter	= new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.equals(filterForString);
				}
			};
			}
		
			// get the files which are matched
			String[] children = dir.list(filter);
			
			// File.list returns null only for a missing path or a non-directory. No matches gives
			// an empty array, which skips the loop and reports 0 files.
			if (children == null) {
				// Either dir does not exist or is not a directory
				 System.out.println("The directory doesn't exist or is not a directory.");
			} else {
				// File.list order is not guaranteed, so sorting fixes the submission order.
				Arrays.sort(children);
				for (int i=0; i<children.length; i++) {
					numFiles++;
					String filename = children[i];
					
					// Four random characters separate the job names, giving "pslps_" followed by
					// four characters.
					String jobName = "pslps_"+RandomString.getRandomString(4);
					String jobSub = "-J \""+jobName+"\" ";
						
					
					// Construct the start job 
					String job = queueShort + memoryMinimum + projectName + jobSub + logOutput + javaCmd + 
						PathSeqLogParser.getCaller() + filename;
							
					
					// do system call
					RunSystemCommand rsc = 
						new RunSystemCommand(job, directoryName); // note, for this have to have directoryName specified in input
					rsc.exec();
					
				} // loop over files
			} 
		
			
			// do timing and gross statistics
			long elapsedTimeMillis = System.currentTimeMillis()-start;
			// Dividing by 1000F keeps the fraction, so 2500 ms prints as 2.5 sec.
			float elapsedTimeSec = elapsedTimeMillis/1000F;
			System.out.println(
				"Total number of files: "+ numFiles+"\n"+"\n"+
				"Time spent: "+ elapsedTimeSec+" sec."
				);
		
		} catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The returned name ends in a space, so callers can append arguments straight after it.
	 */
	public static String getCaller() {
		return caller;
	}	



}
