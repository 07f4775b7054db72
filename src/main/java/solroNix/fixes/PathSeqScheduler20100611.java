/*
 * Submits a single bsub job in the current directory that runs PathSeqJobLister20100623 with a
 * minimal memory reservation. The lister receives directory number 1 and then starts the "all" or
 * "virus" job chain according to the flow argument. Errors print one line.
 */
package solroNix.fixes;

import solroNix.unixTools.RandomString;
import solroNix.unixTools.RunSystemCommand;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class PathSeqScheduler20100611 {
	
	//Submits the PathSeqJobLister command as a single cluster job
	
	private static String caller = "solroNix.fixes.PathSeqScheduler20100611 ";

	/**
	 * The seven arguments become the lister's eight, with 1 inserted third as the directory
	 * number.
	 */
	public static void main(String[] args) throws FileNotFoundException {
		
		//args[x]
		String inputFile = args[0];
		String outputFile = args[1];
		String queueUsage = args[2];
		String memoryUsage = args[3];
		String javaDir = args[4];
		String flow = args[5];
		String library = args[6];
		
		ArrayList<String> directoryList = new ArrayList<String>();
		
		String queueName = "bsub -q " + queueUsage + " ";
		String memoryAmount = "-R \"rusage[mem=" + memoryUsage + "]\" ";
		String memoryMinimum = "-R \"rusage[mem=1]\" ";
		String projectName = "-P \"pathSeqJobs\" ";
		String logOutput = "-o log.txt ";
		String dir1 = "./";
		String javaCmd = "java -classpath " + javaDir + " ";
		
		try {
			
			// One job only; the loops keep the per-directory shape but run a single time.
			int numDir = 1;
			String[] jobNames = new String[numDir];
			String[] jobSubs = new String[numDir];
			String[] jobs = new String[numDir];
			
			for (int i = 0; i < numDir; i++) {
				jobNames[i] = "PathSeqJL_" + (i) + "_" + RandomString.getRandomString(4);
				jobSubs[i] = "-J \"" + jobNames[i] + "\" ";
				// This command resolves to "java -classpath <javaDir>
				// solroNix.fixes.PathSeqJobLister20100623 <input> <output> 1 ...", which matches
				// that class's eight-argument order.
				jobs[i] = queueName + memoryMinimum + projectName + jobSubs[i] + logOutput + javaCmd + PathSeqJobLister20100623.getCaller()
				+ inputFile + " " + outputFile + " " + (i + 1) + " " + queueUsage + " " + memoryUsage + " " + javaDir + " " + flow + " " + library;
			}
			
			for (int i = 0; i < numDir; i++) {
				// Run from "./", so the lister's relative paths and log.txt refer to the current
				// directory.
				RunSystemCommand rsc = new RunSystemCommand(jobs[i], dir1);
				rsc.exec();
			}

			
		//Output any error messages
		} catch (Exception e) {
			// Only the exception message is printed.
			System.err.println("Error: " + e.getMessage());
		}
		
	}
	
	/**
	 * Returns the class name followed by a space.
	 */
	public static String getCaller() {
		return caller;
	}
	
}
