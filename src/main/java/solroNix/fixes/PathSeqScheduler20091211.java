/*
 * Submits one bsub job per subdirectory of the current directory, in sorted path order, each
 * running PathSeqJobLister20091211. The directory's position, counted from 1, becomes the lister's
 * working-directory number, and the other arguments are passed through as given. Jobs get names
 * "PathSeqJL_<index>_" plus a random suffix and carry no wait conditions. Errors print a single
 * line.
 */
package solroNix.fixes;

import solroNix.unixTools.RandomString;
import solroNix.unixTools.RunSystemCommand;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;

public class PathSeqScheduler20091211 {
	
	//Distributes PathSeqJobLister command onto multiple instances, one per subdirectory
	
	private static String caller = "solroNix.fixes.PathSeqScheduler20091211 ";

	/**
	 * Seven arguments: input, output, queue, memory, classpath, flow and library; the lister
	 * receives these with the directory number inserted third.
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
			
			File dir = new File("./");
			File[] files = dir.listFiles();
			// Filtering to directories means only subdirectories produce jobs.
			FileFilter fileFilter = new FileFilter() {
				@Override
				public boolean accept(File file) {
					return file.isDirectory();
				}
			};
			// If "./" cannot be listed this is null, and the sort below throws into the catch
			// block.
			files = dir.listFiles(fileFilter);
			// Sorted lexicographically by path, so numbering is stable across runs with the same
			// directory names.
			Arrays.sort(files);
			for (File f : files) {
				directoryList.add(f.toString());
				System.out.println(f.toString());
			}
			
			// An empty directory list gives zero-length arrays, and both loops are skipped.
			int numDir = directoryList.size();
			String[] jobNames = new String[numDir];
			String[] jobSubs = new String[numDir];
			String[] jobs = new String[numDir];
			
			for (int i = 0; i < numDir; i++) {
				jobNames[i] = "PathSeqJL_" + (i) + "_" + RandomString.getRandomString(4);
				jobSubs[i] = "-J \"" + jobNames[i] + "\" ";
				// For the second sorted directory, i is 1, so the name is "PathSeqJL_1_..." and
				// the lister gets 2.
				jobs[i] = queueName + memoryMinimum + projectName + jobSubs[i] + logOutput + javaCmd + PathSeqJobLister20091211.getCaller()
				+ inputFile + " " + outputFile + " " + (i + 1) + " " + queueUsage + " " + memoryUsage + " " + javaDir + " " + flow + " " + library;
			}
			
			for (int i = 0; i < numDir; i++) {
				// Commands and directories share index i, so each job goes to the directory its
				// number refers to.
				RunSystemCommand rsc = new RunSystemCommand(jobs[i], directoryList.get(i));
				rsc.exec();
			}

			
		//Output any error messages
		} catch (Exception e) {
			// Submission stops at the first exception; only the message is printed.
			System.err.println("Error: " + e.getMessage());
		}
		
	}
	
	/**
	 * Returns the class name plus a space, for appending into a java command line.
	 */
	public static String getCaller() {
		return caller;
	}
	
}
