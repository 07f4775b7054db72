/*
 * Builds bsub lines and submits them in order, threading one dependency string, pmDep, from each
 * step into the next so the cluster runs them one after another. The runner objects for the FQ1
 * conversion and the MAQ alignments return the -w clause of their last job, and the final job
 * hands the same eight arguments to the follow-on lister, which carries the chain forward.
 */
package solroNix.unixTools;

import solroNix.bioinformaticsTools.MAQunmapped2FQone;
import solroNix.fixes.PathSeqJobLister20091127;
import solroNix.programEXE.RunFQone2Fastq;
import solroNix.programEXE.RunMaqAlignment;

import java.io.FileNotFoundException;

/**
 * Submits the steps of one chunk folder as a chain of dependent bsub jobs and prints each submitted
 * command: with flow "all", the input to seq_IN.fastq, five maq subtractions against the human
 * databases 0 to 4 and the unmapped reads to pm_IN.fq1 (steps #1 to #7), then a job that starts
 * PathSeqJobLister20091127 with the same arguments (#8), whose steps #9 to #19 follow from
 * pm_IN.fq1. With flow "virus", only that job, which runs 20091127's virus flow on the input.
 */
public class PathSeqJobLister {

	private static String caller = "solroNix.unixTools.PathSeqJobLister ";

	/** inputFile, outputFile, workingDirNumber, queueUsage, memoryUsage, java path, flow (all or virus), library **/
	public static void main(String[] args) throws FileNotFoundException {

		String inputFile = args[0];
		String outputFile = args[1];
		String workingDirNumber = args[2];
		String queueUsage = args[3];
		String memoryUsage = args[4];
		String javaDir = args[5];
		String flow = args[6];
		String library = args[7];

		String queueName = "bsub -q " + queueUsage + " ";
		String memoryAmount = "-R \"rusage[mem=" + memoryUsage + "]\" ";
		String memoryMinimum = "-R \"rusage[mem=1]\" ";
		String projectName = "-P \"pathSeqJobs\" ";
		String logOutput = "-o log.txt ";
		String javaCmd = "java -classpath " + javaDir + " ";

		try {
			String dir1 = "./";
			// Empty means no -w clause, so in the virus flow job 8 may start at once.
			String pmDep = "";

			if (flow.equals("all")) {
				String jobName;
				String jobSub;
				String command;

				//fq1 --> fastq : initial set
				RunFQone2Fastq initFQ1ToFQ = new RunFQone2Fastq(queueName, projectName, "",
						logOutput, inputFile, "seq_IN.fastq", dir1, javaCmd);
				System.out.println(initFQ1ToFQ.getQueueName());
				initFQ1ToFQ.exec();
				pmDep = initFQ1ToFQ.getResultingDep();
				System.out.println("STEP #1 submitted: " + initFQ1ToFQ.getRunCmd());
				//..........................................................FASTQ END.

				//subtract human reads with MAQ: seq_IN to seq_A1, seq_A1_um to seq_A2, ... seq_A4_um to seq_A5
				String maqIn = "seq_IN";
				// Each pass aligns against database db and feeds the unmapped reads on: db = 2
				// reads seq_A2_um, writes seq_A3 and is reported as step #4.
				for (int db = 0; db < 5; db++) {
					RunMaqAlignment aln = new RunMaqAlignment(queueName, memoryAmount, projectName,
							pmDep, logOutput, maqIn, "seq_A" + (db + 1), dir1, db, javaCmd);
					aln.exec();
					// Replacing pmDep keeps the chain linear: every alignment waits only on the
					// step just before it.
					pmDep = aln.getResultingDep();
					System.out.println("STEP #" + (db + 2) + " submitted: ");
					for (String l : aln.getRunCmds()) {
						System.out.println(l);
					}
					maqIn = "seq_A" + (db + 1) + "_um";
				}
				//..........................................................MAQ END.

				//change MAQ unmapped reads to fq1
				jobName = "FC_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				command = queueName + memoryAmount
					+ projectName + jobSub + pmDep + logOutput + javaCmd
					+ MAQunmapped2FQone.getCaller() + "seq_A5_um.txt" + " " + "pm_IN.fq1";

				RunSystemCommand rsc7 = new RunSystemCommand(command, dir1);
				rsc7.exec();
				// Built by hand here because RunSystemCommand, unlike the runner classes, does not
				// return a dependency clause.
				pmDep = "-w 'done(" + jobName + ")' ";
				System.out.println("STEP #7 submitted: " + rsc7.getCommand());
				//..........................................................UNMAPPED --> FQ1
			}
			else if (!flow.equals("virus")) {
				throw new IllegalArgumentException("PathSeq Error 3: Must specify pipeline setting to be used.");
			}

			//the rest of the chain: PathSeqJobLister20091127 in this folder, with the same arguments
			String jobName8 = "PathSeqJL1127_" + RandomString.getRandomString(4);
			String jobSub8 = "-J \"" + jobName8 + "\" ";
			// Reserves the minimum memory, as the rm jobs in the schedulers do, and passes all
			// eight arguments in their original order.
			String command8 = queueName + memoryMinimum + projectName + jobSub8 + pmDep + logOutput + javaCmd
				+ PathSeqJobLister20091127.getCaller() + inputFile + " " + outputFile + " " + workingDirNumber + " "
				+ queueUsage + " " + memoryUsage + " " + javaDir + " " + flow + " " + library;

			RunSystemCommand rsc8 = new RunSystemCommand(command8, dir1);
			rsc8.exec();
			System.out.println("STEP #8 submitted: " + rsc8.getCommand());
		}
		catch (Exception e) {
			// Errors are printed but the exit status stays zero, unlike the schedulers, which call
			// exit(1).
			System.err.println("Error: " + e.getMessage());
		}
	}

	public static String getCaller() {
		return caller;
	}
}
