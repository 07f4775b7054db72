/*
 * Submits a chain of bsub cluster jobs for one input and picks the pipeline from the seventh
 * argument. In the "all" flow each submission gets a random job name, and the next one waits on it
 * with "-w 'done(name)'". So the UniqueIdentifier step, the MRF FPscheduler run and the
 * RepeatMasker FPscheduler run go in that order, each reading the file the previous one names
 * (pm_IN.fq1, then pm_1.fq1, then pm_2.fq1). In the "virus" flow, RunFQone2Fastq's resulting
 * dependency is handed to RunMaqForViruses. Any other flow value, and any exception after argument
 * parsing, ends as one line on standard error.
 */
package solroNix.fixes;

import solroNix.bioinformaticsTools.UniqueIdentifier;
import solroNix.programEXE.RunFQone2Fastq;
import solroNix.programEXE.RunMaqForViruses;
import solroNix.unixTools.FPscheduler;
import solroNix.unixTools.RandomString;
import solroNix.unixTools.RunSystemCommand;

import java.io.FileNotFoundException;

public class PathSeqJobLister20100623 {
	
	//Complete pathSeq workflow, or virus alignment only
	
	private static String caller = "solroNix.fixes.PathSeqJobLister20100623 ";

	/**
	 * Expects eight positional arguments, in the order the schedulers below build them; too few,
	 * or a non-numeric third one, throws before the try block and is not caught.
	 */
	public static void main(String[] args) throws FileNotFoundException {
		
		//args[x]
		String inputFile = args[0];
		String outputFile = args[1];
		// The schedulers pass this as the 1-based index (i + 1), so a single-job scheduler always
		// sends 1.
		String workingDirNumber = args[2];
		String queueUsage = args[3];
		String memoryUsage = args[4];
		String javaDir = args[5];
		String flow = args[6];
		String library = args[7];
		
		// With input "reads" and number 3, the split directory name becomes "./reads_3_spt/".
		int dirNum = Integer.parseInt(workingDirNumber);
		// Each fragment ends with a space so they can be concatenated straight into one command
		// line; queue "week" and memory "4" give "bsub -q week -R \"rusage[mem=4]\" ".
		String queueName = "bsub -q " + queueUsage + " ";
		String memoryAmount = "-R \"rusage[mem=" + memoryUsage + "]\" ";
		String memoryMinimum = "-R \"rusage[mem=1]\" "; //For jobs with minimal memory usage
		String projectName = "-P \"pathSeqJobs\" ";
		String logOutput = "-o log.txt ";
		String javaCmd = "java -classpath " + javaDir + " ";
		
		String velvethCmd = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velveth ";
		String velvetgCmd = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velvetg ";
		
		try {
			String dir1 = "./"; 
			String splitDir = "./" + inputFile + "_" + dirNum + "_spt/";
			
			// Lines per chunk handed to FPscheduler for each stage; these defaults apply to every
			// library value except "wgs".
			int mrfLinesPerFile = 300000;
			int rmLinesPerFile = 500000;
			int mbLinesPerFile = 100000;
			int bLinesPerFile = 10000;
			
			// For "wgs" only the RepeatMasker chunk changes, from 500000 to 100000 lines; the
			// other three assignments repeat the defaults.
			if (library.equals("wgs")) {
				mrfLinesPerFile = 300000;
				rmLinesPerFile = 100000;
				mbLinesPerFile = 100000;
				bLinesPerFile = 10000;
			}
			
			// The comparison is case-sensitive, so "All" falls through to the error branch.
			if (flow.equals("all")) {

				//1) pm_IN.fq1
				String jobName0b = "uID_" + RandomString.getRandomString(4);
				String jobSub0b = "-J \"" + jobName0b + "\" ";
				// First job: it runs UniqueIdentifier's class on "step1.fq1" and "pm_IN.fq1" with
				// the minimal memory reservation and no wait condition, so it can start at once.
				String uniqueID = queueName + memoryMinimum + projectName + jobSub0b + logOutput + javaCmd + UniqueIdentifier.getCaller() + "step1.fq1" + " " + "pm_IN.fq1";
				RunSystemCommand rsc0b = new RunSystemCommand(uniqueID, dir1);
				rsc0b.exec();
				// The MRF job only starts once the unique-ID job reaches the done state.
				String pmDep0b = "-w 'done(" + jobName0b + ")' ";
				System.out.println("STEP #8.5 submitted: " + rsc0b.getCommand());
				
				//2) Submit MRF
				int mrfDB = 0;
				String jobName1 = "MRFsub_" + RandomString.getRandomString(4);
				String jobSub1 = "-J \"" + jobName1 + "\" ";
				// FPscheduler receives input file, "corrFQ1", chunk size, output file, queue,
				// memory, database index 0, stage label "MRF" and classpath, in that order.
				String mrf = queueName + memoryAmount + projectName + jobSub1 + pmDep0b + logOutput + javaCmd + FPscheduler.getCaller() + "pm_IN.fq1" + " " + "corrFQ1" + " " + mrfLinesPerFile + " " + "pm_1.fq1" + " " + queueUsage + " " + memoryUsage + " " + mrfDB + " " + "MRF" + " " + javaDir; //Waits for the unique ID job to finish
				RunSystemCommand rsc1 = new RunSystemCommand(mrf, dir1);
				rsc1.exec();
				// RepeatMasker waits on the MRF job name, because it reads pm_1.fq1, which the MRF
				// stage names as its output.
				String pmDep1 = "-w 'done(" + jobName1 + ")' ";
				System.out.println("STEP #9 submitted: " + rsc1.getCommand());
				
				//3) Submit RepeatMasker
				int rmDB = 0;
				String jobName2 = "RMsub_" + RandomString.getRandomString(4);
				String jobSub2 = "-J \"" + jobName2 + "\" ";
				String rm = queueName + memoryAmount + projectName + jobSub2 + pmDep1 + logOutput + javaCmd + FPscheduler.getCaller() + "pm_1.fq1" + " " + "corrFQ1" + " " + rmLinesPerFile + " " + "pm_2.fq1" + " " + queueUsage + " " + memoryUsage + " " + rmDB + " " + "RepeatMasker" + " " + javaDir;
				RunSystemCommand rsc2 = new RunSystemCommand(rm, dir1);
				rsc2.exec();
				// No wait condition is built from the RepeatMasker job, so nothing in this method
				// runs after it.
				System.out.println("STEP #10 submitted: " + rsc2.getCommand());

			} else if (flow.equals("virus")) {
				//1) Convert FQ1 to FASTQ;
				RunFQone2Fastq initFQ1ToFQ = new RunFQone2Fastq(queueName, projectName, "", logOutput, inputFile, "seq_IN.fastq", dir1, javaCmd);
				System.out.println(initFQ1ToFQ.getQueueName());
				initFQ1ToFQ.exec();
				// This dependency fragment links the MAQ step to the conversion job.
				String dep1 = initFQ1ToFQ.getResultingDep();
				System.out.println("STEP #1 submitted: " + initFQ1ToFQ.getRunCmd());				
				
				//2) MAQ against viruses
				RunMaqForViruses vir = new RunMaqForViruses(queueName, memoryAmount, projectName, dep1, logOutput, "seq_IN", "viral_aln", dir1, javaCmd);
				vir.exec();
				String dep2b = vir.getResultingDep();
				// The MAQ step can hold several commands, so each is printed on its own line.
				String[] runCommands1 = vir.getRunCmds();
				System.out.println("STEP #2 submitted: ");
				for (String command : runCommands1) {
					System.out.println(command);
				}

			} else {
				// Thrown inside the try, so it reaches the catch below and prints as "Error:
				// PathSeq Error 3: ..." instead of a stack trace.
				throw new IllegalArgumentException("PathSeq Error 3: Must specify pipeline setting to be used.");
			}
			
			
		//Output any error messages
		} catch (Exception e) {
			// Only the message is printed; jobs submitted before the failure are not withdrawn by
			// this code.
			System.err.println("Error: " + e.getMessage());
		}
		
	}
	
	/**
	 * Returns the class name followed by a space, so callers can append it after "java -classpath
	 * dir " and add arguments directly.
	 */
	public static String getCaller() {
		return caller;
	}
	
}
