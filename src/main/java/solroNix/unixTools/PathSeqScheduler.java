/*
 * Submits one PathSeqJobLister job per subdirectory of the current working directory, each running
 * inside its own subdirectory. Directory names are listed, sorted and echoed before any job is
 * built. All command strings are built first and submitted second, and the shared index i pairs
 * jobs[i] with directoryList.get(i). Each job gets this program's arguments plus a 1-based
 * directory number inserted after outputFile.
 */
package solroNix.unixTools;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;

public class PathSeqScheduler {

	private static String caller = "solroNix.unixTools."+
		PathSeqScheduler.class.getSimpleName()+" ";
	
	
	public static void main(String[] args) throws FileNotFoundException  {
		
		// Seven arguments are required in this order. Too few throws outside the try.
		String inputFile = args[0];
		String outputFile = args[1];
		String queueUsage =	args[2];
		String memoryUsage = args[3];
		String javaDir = args[4];
		String flow = args[5];
		String library = args[6];
		ArrayList<String> directoryList = new ArrayList<String>();
		
	
		String queueName = "bsub -q " + queueUsage + " ";
		String memoryAmount = "-R \"rusage[mem=" + memoryUsage + "]\" ";					
		// These lister jobs request only 1. memoryUsage itself is forwarded as an argument
		// instead.
		String memoryMinimum = "-R \"rusage[mem=" + 1 + "]\" ";
		String projectName = "-P \"pathSeqJobs\" ";
		String logOutput = "-o log.txt ";
		String dir1 = "./";
		
		
		// Construct java command start
		String javaCmd = "java -classpath "+ javaDir+" "; 
		
		
		try {
			// Get the list of directories 
			File dir = new File("./");			
			File[] files = dir.listFiles();
			FileFilter fileFilter = new FileFilter() {
				public boolean accept(File file) {
					return file.isDirectory();   
				}
			};			
			// Only directories are kept, which replaces the earlier unfiltered listing. A null
			// result makes Arrays.sort throw, and the catch below reports it.
			files = dir.listFiles(fileFilter);
			Arrays.sort(files); // different file systems return files in 
			// arbitrary order, so sort them by file name.
			for (File f : files) {
				directoryList.add(f.toString());
				System.out.println(f.toString());
			}
			
			int numDir = directoryList.size();
			String[] jobNames = new String[numDir];
			String[] jobSubs = new String[numDir];
			String[] jobs = new String[numDir];
			
			// Construct the start jobs 
			for (int i = 0; i < numDir; i++) {
				// The index is in the name, so the first sorted directory yields "PathSeqJL_0_"
				// plus four random characters.
				jobNames[i] = "PathSeqJL_"+ i +"_" + RandomString.getRandomString(4);
				jobSubs[i] = "-J \""+jobNames[i]+"\" ";
				
				// The forwarded number is i+1, so the first directory receives 1 while its job
				// name carries 0.
				jobs[i] = queueName + memoryMinimum + projectName + jobSubs[i] + logOutput + javaCmd +
				PathSeqJobLister.getCaller() + 	inputFile+" "+outputFile+" "+(i+1)+" "+queueUsage+" "+memoryUsage+" "+javaDir+" "+flow+" "+library;
			}
			
			
			for (int i = 0; i < numDir; i++) {
				
				// do system call
				RunSystemCommand rsc = 	new RunSystemCommand(jobs[i], directoryList.get(i));
				rsc.exec();
				
			} // loop over directories	
				
			
		
		} catch (Exception e) {
			// Only the message is printed, and any failure stops the remaining submissions.
			System.err.println("Error: " + e.getMessage());
		}
		
	}
	
	public static String getCaller() {
		return caller;
	}	



}
