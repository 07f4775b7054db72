/*
 * Starts a two-step pipeline from the current directory through two bsub submissions. The first
 * runs FileSplitter on the input with the given lines per file. The second runs PathSeqScheduler
 * and is held by a done() dependency on the first job's name, so scheduling waits until splitting
 * completes. Both jobs share the queue, project and log.txt output.
 */
package solroNix.unixTools;

import solroNix.fastaTools.FileSplitter;

import java.io.FileNotFoundException;

public class PathSeqSplitter {
	
	private static String caller = "solroNix.unixTools."+
		PathSeqSplitter.class.getSimpleName()+" ";
	
	public static void main(String[] args) throws FileNotFoundException  {
	
		String inputFile = args[0];
		String linesPerFile = args[1];
		String outputFile = args[2];
		String queueUsage =	args[3];
		String memoryUsage = args[4];
		String javaDir = args[5];
		String flow = args[6];
		String library = args[7];
		
		// Parsing happens before the try, so a non-numeric count throws NumberFormatException
		// uncaught.
		int nlpf = Integer.parseInt(linesPerFile);
		String queueName = "bsub -q " + queueUsage + " ";
		String memoryAmount = "-R \"rusage[mem=" + memoryUsage + "]\" ";					
		String memoryMinimum = "-R \"rusage[mem=" + 1 + "]\" ";
		String projectName = "-P \"pathSeqJobs\" ";
		String logOutput = "-o log.txt ";
		String dir1 = "./";
	
		// Construct java command start
		String javaCmd = "java -classpath "+ javaDir+" "; 
		
		
		try {
		
			// Construct the job to split the input data
			String jobName1 = "split_" + RandomString.getRandomString(4);
			String jobSub1 = "-J \""+jobName1+"\" ";
			// Only the split job requests memoryUsage. inputFile is passed both as the source and
			// as the third FileSplitter argument.
			String splitFiles = queueName + memoryAmount + projectName + jobSub1 + logOutput + javaCmd + 
			FileSplitter.getCaller() + inputFile+" "+nlpf+" "+inputFile+" FOREACH"; 
		
			// do system call
			RunSystemCommand rsc1 = 
				new RunSystemCommand(splitFiles, dir1);  
			rsc1.exec();
			
			// Construct the job to schedule the processing of all split data
			String jobName2 = "PSsch_" + RandomString.getRandomString(4);
			String jobSub2 = "-J \""+jobName2+"\" ";
			
			// Define the dependency:
			String dependency = "-w \'done(" + jobName1 + ")\' ";
				
			// This argument order matches what PathSeqScheduler reads: inputFile, outputFile,
			// queue, memory, javaDir, flow, library. linesPerFile is not forwarded.
			String runNcombine = queueName + memoryMinimum + projectName + jobSub2 + dependency 
				+ logOutput + javaCmd + PathSeqScheduler.getCaller() 
				+ inputFile+" "+outputFile+" "+queueUsage+" "+memoryUsage+" "+javaDir+" "+flow+" "+library;
			
			// do system call
			RunSystemCommand rsc2 = new RunSystemCommand(runNcombine, dir1);  
			rsc2.exec();
				
			
		} catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}
		
	}
	
	public static String getCaller() {
		return caller;
	}	

}
