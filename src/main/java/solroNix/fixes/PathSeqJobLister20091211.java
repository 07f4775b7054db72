/*
 * Builds LSF bsub command lines for a chain of sequence-processing jobs and submits each one
 * through RunSystemCommand, printing each submitted command. The flow argument picks the chain.
 * "all" first clears earlier pm_3 to pm_6 outputs, then runs MRF, three megablast rounds, three
 * blast rounds, a Velvet assembly and a blast of its contigs. "virus" converts the input, runs
 * RunMaqForViruses, then MRF and RepeatMasker, and one megablast whose report is parsed and split.
 * Order is enforced only by the scheduler: each job gets a randomly suffixed name that the next
 * job's -w dependency names, so main returns once jobs are queued, and data passes between jobs
 * through fixed file names such as pm_2.fq1.
 */
package solroNix.fixes;

import solroNix.bioinformaticsTools.FQone2Fasta;
import solroNix.bioinformaticsTools.MAQunmapped2FQone;
import solroNix.bioinformaticsTools.UniqueIdentifier;
import solroNix.fastaTools.BlastAnnotatedParseParser;
import solroNix.fastaTools.BlastAnnotatedParser;
import solroNix.programEXE.RunFQone2Fastq;
import solroNix.programEXE.RunMaqForViruses;
import solroNix.unixTools.FPscheduler;
import solroNix.unixTools.RandomString;
import solroNix.unixTools.RunSystemCommand;

import java.io.FileNotFoundException;

public class PathSeqJobLister20091211 {
	/**
	 * Ends with a space so arguments can be appended directly, the same way this class appends
	 * them to the other tools' getCaller() values when building java commands.
	 */
	private static String caller = "solroNix.fixes.PathSeqJobLister20091211 ";

	/**
	 * Expects eight positional arguments: input file, output file, working directory number, LSF
	 * queue, memory request, Java classpath, flow and library type. Reading them and parsing the
	 * directory number happen before the try, so too few arguments or a non-numeric third argument
	 * end with an uncaught exception instead of the exit-status-1 path below.
	 */
	public static void main(String[] args) throws FileNotFoundException {
		String inputFile = args[0];
		String outputFile = args[1];
		String workingDirNumber = args[2];
		String queueUsage = args[3];
		String memoryUsage = args[4];
		String javaDir = args[5];
		String flow = args[6];
		String library = args[7];

		int dirNum = Integer.parseInt(workingDirNumber);

		//default entries for the bsub submissions
		String queueName =  "bsub -q " + queueUsage + " ";
		// memoryAmount is used on FPscheduler, Velvet, MAQ and parser jobs; memoryMinimum reserves
		// 1 for deletions, format conversions and the copy, so those jobs don't hold the larger
		// reservation. Example: memoryUsage "4" gives -R "rusage[mem=4]".
		String memoryAmount =  "-R \"rusage[mem=" + memoryUsage + "]\" ";
		String memoryMinimum =  "-R \"rusage[mem=1]\" ";
		String projectName =  "-P \"pathSeqJobs\" ";
		// Every job writes its scheduler output to the same log.txt in the working directory.
		String logOutput =  "-o log.txt ";
		// javaCmd + X.getCaller() + arguments forms each Java step; with javaDir "/opt/cls" a step
		// starts "java -classpath /opt/cls " followed by the class name.
		String javaCmd =  "java -classpath " + javaDir + " ";

		// Absolute paths to the Velvet binaries, placed directly in the job command, so the
		// execution hosts must be able to reach these paths.
		String velvethCmd = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velveth ";
		String velvetgCmd = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velvetg ";

		try {

			// Every RunSystemCommand is given dir1 with its command, and all file names inside the
			// commands are relative, e.g. pm_2.fq1 and log.txt.
			String dir1 = "./";
			String dir2 = "./" + inputFile + "_" + dirNum + "_spt/";

			// Passed as FPscheduler's lines-per-file argument for the MRF, RepeatMasker, megablast
			// and blast steps; blast gets the smallest value, 10000.
			int mrfLinesPerFile = 300000;
			int rmLinesPerFile = 500000;
			int mbLinesPerFile = 100000;
			int bLinesPerFile = 10000;

			// For "wgs" only the RepeatMasker value changes, from 500000 to 100000; the other
			// three assignments restate the defaults, and any other library string keeps them all.
			if(library.equals("wgs")){
				mrfLinesPerFile = 300000;
				rmLinesPerFile = 100000;
				mbLinesPerFile = 100000;
				bLinesPerFile = 10000;
			}

			// The comparison is exact and case-sensitive; any value other than "all" or "virus"
			// reaches the throw at the end.
			if(flow.equals("all")){
				//clean up the results of a previous run, one job after the other
				String jobName3 = "DeleteDirectory_" + RandomString.getRandomString(4);
				String jobSub3 = "-J \"" + jobName3 + "\" ";
				String deleteDirectory = queueName + memoryMinimum + projectName + jobSub3 + logOutput + "rm -r " + "*pm_6*";
				// 'ended' is satisfied whether the job succeeds or fails, so the cleanup chain
				// goes on even when rm finds nothing to delete; the processing steps below use
				// 'done', which needs a successful exit.
				String dependency3 = "-w 'ended(" + jobName3 + ")' ";
				RunSystemCommand rsc3 = new RunSystemCommand(deleteDirectory, dir1);
				rsc3.exec();

				String jobName3a = "DeleteDirectory_" + RandomString.getRandomString(4);
				String jobSub3a = "-J \"" + jobName3a + "\" ";
				// Each deletion waits for the one before it: pm_6, then pm_5, pm_4, pm_3, and
				// finally the *_is_done* files.
				String deleteDirectorya = queueName + memoryMinimum + projectName + jobSub3a + dependency3 + logOutput + "rm -r " + "*pm_5*";
				String dependency3a = "-w 'ended(" + jobName3a + ")' ";
				RunSystemCommand rsc3a = new RunSystemCommand(deleteDirectorya, dir1);
				rsc3a.exec();

				String jobName3b = "DeleteDirectory_" + RandomString.getRandomString(4);
				String jobSub3b = "-J \"" + jobName3b + "\" ";
				String deleteDirectoryb = queueName + memoryMinimum + projectName + jobSub3b + dependency3a + logOutput + "rm -r " + "*pm_4*";
				String dependency3b = "-w 'ended(" + jobName3b + ")' ";
				RunSystemCommand rsc3b = new RunSystemCommand(deleteDirectoryb, dir1);
				rsc3b.exec();

				String jobName3c = "DeleteDirectory_" + RandomString.getRandomString(4);
				String jobSub3c = "-J \"" + jobName3c + "\" ";
				String deleteDirectoryc = queueName + memoryMinimum + projectName + jobSub3c + dependency3b + logOutput + "rm -r " + "*pm_3*";
				String dependency3c = "-w 'ended(" + jobName3c + ")' ";
				RunSystemCommand rsc3c = new RunSystemCommand(deleteDirectoryc, dir1);
				rsc3c.exec();

				String jobName4 = "DeleteDirectory_" + RandomString.getRandomString(4);
				String jobSub4 = "-J \"" + jobName4 + "\" ";
				String deleteDirectoryA = queueName + memoryMinimum + projectName + jobSub4 + dependency3c + logOutput + "rm -r " + "*_is_done*";
				// dependency4 gates the first processing job, so MRF waits until all five
				// deletions have ended.
				String dependency4 = "-w 'ended(" + jobName4 + ")' ";
				RunSystemCommand rsc4 = new RunSystemCommand(deleteDirectoryA, dir1);
				rsc4.exec();

				//remove homopolymer repeats (MRF)
				int mrfDB = 0;
				String jobName1 = "MRFsub_" + RandomString.getRandomString(4);
				String jobSub1 = "-J \"" + jobName1 + "\" ";
				// Reads pm_2.fq1, the file the virus flow's RepeatMasker job writes, so this flow
				// expects it in dir1 already. FPscheduler arguments are positional: input, second
				// file, lines per file, output, queue, memory, the DB value, tool name, classpath.
				// With queue "week" the command begins: bsub -q week -R "rusage[mem=4]" -P
				// "pathSeqJobs" -J "MRFsub_xxxx" -w 'ended(DeleteDirectory_yyyy)' -o log.txt java
				// -classpath ...
				String mrf = queueName + memoryAmount + projectName + jobSub1 + dependency4 + logOutput + javaCmd + FPscheduler.getCaller() + "pm_2.fq1" + " " + "corrFQ1" + " " + mrfLinesPerFile + " " + "pm_2_mrf2.fq1" + " " + queueUsage + " " + memoryUsage + " " + mrfDB + " " + "MRF" + " " + javaDir;
				RunSystemCommand rsc1 = new RunSystemCommand(mrf, dir1);
				rsc1.exec();

				// 'done' requires jobName1 to exit successfully; if it fails, the jobs depending
				// on it do not start, and neither does anything later in the chain.
				String pmDep1 = "-w 'done(" + jobName1 + ")' ";
				System.out.println("STEP #1 submitted: " + rsc1.getCommand());

				String jobName0b = "uID_" + RandomString.getRandomString(4);
				String jobSub0b = "-J \"" + jobName0b + "\" ";
				// Reads pm_2_mrf2.fq1 from MRF and writes pm_2_mrf2_uID.fq1, whose FASTA copy
				// feeds the first megablast round.
				String uniqueID = queueName + memoryMinimum + projectName + jobSub0b + pmDep1 + logOutput + javaCmd + UniqueIdentifier.getCaller() + "pm_2_mrf2.fq1" + " " + "pm_2_mrf2_uID.fq1";
				RunSystemCommand rsc0b = new RunSystemCommand(uniqueID, dir1);
				rsc0b.exec();

				String pmDep0b = "-w 'done(" + jobName0b + ")' ";
				System.out.println("STEP #2 submitted: " + rsc0b.getCommand());

				String jobName3y = "Fq1toFa_" + RandomString.getRandomString(4);
				String jobSub3y = "-J \"" + jobName3y + "\" ";
				String fq1toFa1 = queueName + memoryMinimum + projectName + jobSub3y  + pmDep0b + logOutput + javaCmd + FQone2Fasta.getCaller() + "pm_2_mrf2_uID.fq1" + " " + "pm_2_mrf2_uID.fa";
				RunSystemCommand rsc3y = new RunSystemCommand(fq1toFa1, dir1);
				rsc3y.exec();

				String pmDep3y = "-w 'done(" + jobName3y + ")' ";
				System.out.println("STEP #11a submitted: " + rsc3y.getCommand());

				// Each search round takes the previous round's FASTA and fq1 and writes the next
				// file: pm_2_mrf2_uID to pm_3_mb, pm_4_mb, pm_5_mb, then blast to pm_6_b, pm_7_b
				// and pm_7_b_path. An FQone2Fasta job between rounds makes the FASTA. mbDB is
				// reassigned (5, 2, 3) before each round and passed through as-is.
				int mbDB =  5;

				String jobName3x = "MBsub1_" + RandomString.getRandomString(4);
				String jobSub3x = "-J \"" + jobName3x + "\" ";
				String mb1 = queueName + memoryAmount + projectName + jobSub3x  + pmDep3y + logOutput + javaCmd + FPscheduler.getCaller() + "pm_2_mrf2_uID.fa" + " " + "pm_2_mrf2_uID.fq1" + " " + mbLinesPerFile + " " + "pm_3_mb.fq1" + " " + queueUsage + " " + memoryUsage + " " + mbDB + " " + "megablast" + " " + javaDir;
				RunSystemCommand rsc3x = new RunSystemCommand(mb1, dir1);
				rsc3x.exec();

				String pmDep3x = "-w 'done(" + jobName3x + ")' ";
				System.out.println("STEP #11 submitted: " + rsc3x.getCommand());

				String jobName4a = "Fq1toFa_" + RandomString.getRandomString(4);
				String jobSub4a = "-J \"" + jobName4a + "\" ";
				String fq1toFa2 = queueName + memoryMinimum + projectName + jobSub4a  + pmDep3x + logOutput + javaCmd + FQone2Fasta.getCaller() + "pm_3_mb.fq1" + " " + "pm_3_mb.fa";
				RunSystemCommand rsc4a = new RunSystemCommand(fq1toFa2, dir1);
				rsc4a.exec();

				String pmDep4a = "-w 'done(" + jobName4a + ")' ";
				System.out.println("STEP #12a submitted: " + rsc4a.getCommand());

				mbDB =  2;

				String jobName4x = "MBsub2_" + RandomString.getRandomString(4);
				String jobSub4x = "-J \"" + jobName4x + "\" ";
				String mb2 = queueName + memoryAmount + projectName + jobSub4x  + pmDep4a + logOutput + javaCmd + FPscheduler.getCaller() + "pm_3_mb.fa" + " " + "pm_3_mb.fq1" + " " + mbLinesPerFile + " " + "pm_4_mb.fq1" + " " + queueUsage + " " + memoryUsage + " " + mbDB + " " + "megablast" + " " + javaDir;
				RunSystemCommand rsc4x = new RunSystemCommand(mb2, dir1);
				rsc4x.exec();

				String pmDep4x = "-w 'done(" + jobName4x + ")' ";
				System.out.println("STEP #12 submitted: " + rsc4x.getCommand());

				String jobName5a = "Fq1toFa_" + RandomString.getRandomString(4);
				String jobSub5a = "-J \"" + jobName5a + "\" ";
				String fq1toFa3 = queueName + memoryMinimum + projectName + jobSub5a  + pmDep4x + logOutput + javaCmd + FQone2Fasta.getCaller() + "pm_4_mb.fq1" + " " + "pm_4_mb.fa";
				RunSystemCommand rsc5a = new RunSystemCommand(fq1toFa3, dir1);
				rsc5a.exec();

				String pmDep5a = "-w 'done(" + jobName5a + ")' ";
				System.out.println("STEP #13a submitted: " + rsc5a.getCommand());

				mbDB =  3;

				String jobName5 = "MBsub3_" + RandomString.getRandomString(4);
				String jobSub5 = "-J \"" + jobName5 + "\" ";
				String mb3 = queueName + memoryAmount + projectName + jobSub5  + pmDep5a + logOutput + javaCmd + FPscheduler.getCaller() + "pm_4_mb.fa" + " " + "pm_4_mb.fq1" + " " + mbLinesPerFile + " " + "pm_5_mb.fq1" + " " + queueUsage + " " + memoryUsage + " " + mbDB + " " + "megablast" + " " + javaDir;
				RunSystemCommand rsc5 = new RunSystemCommand(mb3, dir1);
				rsc5.exec();

				String pmDep5 = "-w 'done(" + jobName5 + ")' ";
				System.out.println("STEP #13 submitted: " + rsc5.getCommand());

				String jobName6a = "Fq1toFa_" + RandomString.getRandomString(4);
				String jobSub6a = "-J \"" + jobName6a + "\" ";
				String fq1toFa4 = queueName + memoryMinimum + projectName + jobSub6a  + pmDep5 + logOutput + javaCmd + FQone2Fasta.getCaller() + "pm_5_mb.fq1" + " " + "pm_5_mb.fa";
				RunSystemCommand rsc6a = new RunSystemCommand(fq1toFa4, dir1);
				rsc6a.exec();

				String pmDep6a = "-w 'done(" + jobName6a + ")' ";
				System.out.println("STEP #14a submitted: " + rsc6a.getCommand());

				// The blast rounds use bLinesPerFile and bDB values 5, 2 and 9, in the same
				// alternation with FQone2Fasta conversions.
				int bDB =  5;

				String jobName6 = "Bsub_" + RandomString.getRandomString(4);
				String jobSub6 = "-J \"" + jobName6 + "\" ";
				String b1 = queueName + memoryAmount + projectName + jobSub6  + pmDep6a + logOutput + javaCmd + FPscheduler.getCaller() + "pm_5_mb.fa" + " " + "pm_5_mb.fq1" + " " + bLinesPerFile + " " + "pm_6_b.fq1" + " " + queueUsage + " " + memoryUsage + " " + bDB + " " + "blast" + " " + javaDir;
				RunSystemCommand rsc6 = new RunSystemCommand(b1, dir1);
				rsc6.exec();

				String pmDep6 = "-w 'done(" + jobName6 + ")' ";
				System.out.println("STEP #14 submitted: " + rsc6.getCommand());

				String jobName7a = "Fq1toFa_" + RandomString.getRandomString(4);
				String jobSub7a = "-J \"" + jobName7a + "\" ";
				String fq1toFa5 = queueName + memoryMinimum + projectName + jobSub7a  + pmDep6 + logOutput + javaCmd + FQone2Fasta.getCaller() + "pm_6_b.fq1" + " " + "pm_6_b.fa";
				RunSystemCommand rsc7a = new RunSystemCommand(fq1toFa5, dir1);
				rsc7a.exec();

				String pmDep7a = "-w 'done(" + jobName7a + ")' ";
				System.out.println("STEP #15a submitted: " + rsc7a.getCommand());

				bDB =  2;

				String jobName7 = "Bsub_" + RandomString.getRandomString(4);
				String jobSub7 = "-J \"" + jobName7 + "\" ";
				String b2 = queueName + memoryAmount + projectName + jobSub7  + pmDep7a + logOutput + javaCmd + FPscheduler.getCaller() + "pm_6_b.fa" + " " + "pm_6_b.fq1" + " " + bLinesPerFile + " " + "pm_7_b.fq1" + " " + queueUsage + " " + memoryUsage + " " + bDB + " " + "blast" + " " + javaDir;
				RunSystemCommand rsc7 = new RunSystemCommand(b2, dir1);
				rsc7.exec();

				String pmDep7 = "-w 'done(" + jobName7 + ")' ";
				System.out.println("STEP #16 submitted: " + rsc7.getCommand());

				String jobName8a = "Fq1toFa_" + RandomString.getRandomString(4);
				String jobSub8a = "-J \"" + jobName8a + "\" ";
				String fq1toFa6 = queueName + memoryMinimum + projectName + jobSub8a  + pmDep7 + logOutput + javaCmd + FQone2Fasta.getCaller() + "pm_7_b.fq1" + " " + "pm_7_b.fa";
				RunSystemCommand rsc8a = new RunSystemCommand(fq1toFa6, dir1);
				rsc8a.exec();

				String pmDep8a = "-w 'done(" + jobName8a + ")' ";
				System.out.println("STEP #17a submitted: " + rsc8a.getCommand());

				bDB =  9;

				String jobName8 = "Bsub_" + RandomString.getRandomString(4);
				String jobSub8 = "-J \"" + jobName8 + "\" ";
				String b3 = queueName + memoryAmount + projectName + jobSub8  + pmDep8a + logOutput + javaCmd + FPscheduler.getCaller() + "pm_7_b.fa" + " " + "pm_7_b.fq1" + " " + bLinesPerFile + " " + "pm_7_b_path.fq1" + " " + queueUsage + " " + memoryUsage + " " + bDB + " " + "blast" + " " + javaDir;
				RunSystemCommand rsc8 = new RunSystemCommand(b3, dir1);
				rsc8.exec();

				String pmDep8 = "-w 'done(" + jobName8 + ")' ";
				System.out.println("STEP #17 submitted: " + rsc8.getCommand());

				//assemble the remaining reads with velvet and blast the contigs
				int hashLength = 21;

				String jobName9a = "Vsub_" + RandomString.getRandomString(4);
				String jobSub9a = "-J \"" + jobName9a + "\" ";
				// Waits on pmDep8a, the conversion that writes pm_7_b.fa, not on the third blast
				// job, so the assembly runs alongside that blast on the same reads.
				String velveth = queueName + memoryAmount + projectName + jobSub9a  + pmDep8a + logOutput + velvethCmd + "./velvet_output/ " + hashLength + " " + "-fasta -short " + "pm_7_b.fa";
				RunSystemCommand rsc9a = new RunSystemCommand(velveth, dir1);
				rsc9a.exec();

				String pmDep9a = "-w 'done(" + jobName9a + ")' ";
				System.out.println("STEP #18a submitted: " + rsc9a.getCommand());

				String jobName9b = "Vsub_" + RandomString.getRandomString(4);
				String jobSub9b = "-J \"" + jobName9b + "\" ";
				// velvetg reads the files velveth left in ./velvet_output/, hence pmDep9a;
				// -read_trkg yes and -amos_file yes turn on read tracking and an AMOS assembly
				// file.
				String velvetg = queueName + memoryAmount + projectName + jobSub9b  + pmDep9a + logOutput + velvetgCmd + "./velvet_output/ " + "-read_trkg yes -amos_file yes";
				RunSystemCommand rsc9b = new RunSystemCommand(velvetg, dir1);
				rsc9b.exec();

				String pmDep9b = "-w 'done(" + jobName9b + ")' ";
				System.out.println("STEP #18b submitted: " + rsc9b.getCommand());

				String jobName9c = "Vsub_" + RandomString.getRandomString(4);
				String jobSub9c = "-J \"" + jobName9c + "\" ";
				// Copies the contigs.fa that velvetg writes into velvet_output to velvetContigs.fa
				// in dir1, the input of the contig blast.
				String velvetFile = queueName + memoryMinimum + projectName + jobSub9c  + pmDep9b + logOutput + " cp " + "./velvet_output/contigs.fa" + " " + "./velvetContigs.fa";
				RunSystemCommand rsc9c = new RunSystemCommand(velvetFile, dir1);
				rsc9c.exec();

				String pmDep9c = "-w 'done(" + jobName9c + ")' ";
				System.out.println("STEP #18c submitted: " + rsc9c.getCommand());

				bDB =  9;

				String jobName9d = "Bsub_" + RandomString.getRandomString(4);
				String jobSub9d = "-J \"" + jobName9d + "\" ";
				// Blasts the contigs with bDB 9, passing pm_7_b.fq1 as the second file and writing
				// velvet_blast.fq1.
				String b4 = queueName + memoryAmount + projectName + jobSub9d  + pmDep9c + logOutput + javaCmd + FPscheduler.getCaller() + "velvetContigs.fa" + " " + "pm_7_b.fq1" + " " + bLinesPerFile + " " + "velvet_blast.fq1" + " " + queueUsage + " " + memoryUsage + " " + bDB + " " + "blast" + " " + javaDir;
				RunSystemCommand rsc9d = new RunSystemCommand(b4, dir1);
				rsc9d.exec();

				String pmDep9d = "-w 'done(" + jobName9d + ")' ";
				System.out.println("STEP #19 submitted: " + rsc9d.getCommand());

			} else if(flow.equals("virus")) {
				// First virus job: the empty string is its dependency, so it can start at once; it
				// turns inputFile into seq_IN.fastq, and getResultingDep gives the -w text the
				// next job waits on.
				RunFQone2Fastq initFQ1ToFQ = new RunFQone2Fastq(queueName, projectName, "", logOutput, inputFile, "seq_IN.fastq", dir1, javaCmd);
				System.out.println(initFQ1ToFQ.getQueueName());
				initFQ1ToFQ.exec();
				String dep1 = initFQ1ToFQ.getResultingDep();

				System.out.println("STEP #1 submitted: " + initFQ1ToFQ.getRunCmd());

				// Waits on dep1 and works on the seq_IN / viral_aln names; it submits several
				// commands, listed by getRunCmds, and dep2 is what the following job waits on.
				RunMaqForViruses vir = new RunMaqForViruses(queueName, memoryAmount, projectName, dep1, logOutput, "seq_IN", "viral_aln", dir1, javaCmd);
				vir.exec();
				String dep2 = vir.getResultingDep();
				String[] runCommands1 = vir.getRunCmds();

				System.out.println("STEP #2 submitted: ");
				for(String l : runCommands1){
					System.out.println(l);
				}

				String jobName0 = "vFC_" + RandomString.getRandomString(4);
				String jobSub0 = "-J \"" + jobName0 + "\" ";
				// Waits on dep2 and converts viral_aln_um.txt into pm_IN.fq1, the input of the
				// virus flow's MRF step.
				String maqUm2Fq1 = queueName + memoryAmount + projectName + jobSub0  + dep2 + logOutput + javaCmd + MAQunmapped2FQone.getCaller() + "viral_aln_um.txt" + " " + "pm_IN.fq1";
				RunSystemCommand rsc0 = new RunSystemCommand(maqUm2Fq1, dir1);
				rsc0.exec();

				String pmDep0 = "-w 'done(" + jobName0 + ")' ";
				System.out.println("STEP #3 submitted: " + rsc0.getCommand());

				int mrfDB =  0;

				String jobName1 = "vMRFsub_" + RandomString.getRandomString(4);
				String jobSub1 = "-J \"" + jobName1 + "\" ";
				// MRF here reads pm_IN.fq1 and writes pm_1.fq1, which the RepeatMasker job reads.
				String mrf = queueName + memoryAmount + projectName + jobSub1  + pmDep0 + logOutput + javaCmd + FPscheduler.getCaller() + "pm_IN.fq1" + " " + "corrFQ1" + " " + mrfLinesPerFile + " " + "pm_1.fq1" + " " + queueUsage + " " + memoryUsage + " " + mrfDB + " " + "MRF" + " " + javaDir;
				RunSystemCommand rsc1 = new RunSystemCommand(mrf, dir1);
				rsc1.exec();

				String pmDep1 = "-w 'done(" + jobName1 + ")' ";
				System.out.println("STEP #4 submitted: " + rsc1.getCommand());

				int rmDB =  0;

				String jobName2 = "vRMsub_" + RandomString.getRandomString(4);
				String jobSub2 = "-J \"" + jobName2 + "\" ";
				// Uses rmLinesPerFile, the only split size that the "wgs" library changes, and
				// writes pm_2.fq1, used by the conversion, the split below and the "all" flow.
				String rm = queueName + memoryAmount + projectName + jobSub2  + pmDep1 + logOutput + javaCmd + FPscheduler.getCaller() + "pm_1.fq1" + " " + "corrFQ1" + " " + rmLinesPerFile + " " + "pm_2.fq1" + " " + queueUsage + " " + memoryUsage + " " + rmDB + " " + "RepeatMasker" + " " + javaDir;
				RunSystemCommand rsc2 = new RunSystemCommand(rm, dir1);
				rsc2.exec();

				String pmDep2 = "-w 'done(" + jobName2 + ")' ";
				System.out.println("STEP #5 submitted: " + rsc2.getCommand());

				String jobName3a = "vFq1toFa_" + RandomString.getRandomString(4);
				String jobSub3a = "-J \"" + jobName3a + "\" ";
				String fq1toFa0 = queueName + memoryMinimum + projectName + jobSub3a  + pmDep2 + logOutput + javaCmd + FQone2Fasta.getCaller() + "pm_2.fq1" + " " + "pm_2.fa";
				RunSystemCommand rsc3a = new RunSystemCommand(fq1toFa0, dir1);
				rsc3a.exec();

				String pmDep3a = "-w 'done(" + jobName3a + ")' ";
				System.out.println("STEP #6a submitted: " + rsc3a.getCommand());

				//megablast of pm_2.fa against the "all.light" database; its raw report is pm_3_megaBlastOut.txt
				String mbDB =  "all.light";

				String jobName3 = "vMBsub_" + RandomString.getRandomString(4);
				String jobSub3 = "-J \"" + jobName3 + "\" ";
				// Unlike the "all" flow, the DB value here is a string and the output argument is
				// a base name rather than an fq1 file name.
				String mb = queueName + memoryAmount + projectName + jobSub3  + pmDep3a + logOutput + javaCmd + FPscheduler.getCaller() + "pm_2.fa" + " " + "pm_2.fq1" + " " + mbLinesPerFile + " " + "pm_3_megaBlast" + " " + queueUsage + " " + memoryUsage + " " + mbDB + " " + "megablast" + " " + javaDir;
				RunSystemCommand rsc3 = new RunSystemCommand(mb, dir1);
				rsc3.exec();

				String pmDep3 = "-w 'done(" + jobName3 + ")' ";
				System.out.println("STEP #6 submitted: " + rsc3.getCommand());

				//parse the megablast results
				String jobName4 = "vMBp_" + RandomString.getRandomString(4);
				String jobSub4 = "-J \"" + jobName4 + "\" ";
				// Reads the raw report, writes pm_3_megaBlastOutParse.txt and is given "megablast"
				// as its third argument.
				String mbp = queueName + memoryAmount + projectName + jobSub4  + pmDep3 + logOutput + javaCmd + BlastAnnotatedParser.getCaller() + "pm_3_megaBlastOut.txt" + " " + "pm_3_megaBlastOutParse.txt" + " " + "megablast";
				RunSystemCommand rsc4 = new RunSystemCommand(mbp, dir1);
				rsc4.exec();

				String pmDep4 = "-w 'done(" + jobName4 + ")' ";
				System.out.println("STEP #7 submitted: " + rsc4.getCommand());

				//split the parsed megablast results into kill-tag files
				String jobName5 = "vMBpp_" + RandomString.getRandomString(4);
				String jobSub5 = "-J \"" + jobName5 + "\" ";
				// Takes the parsed report plus pm_2.fq1 and is given six output names, alternating
				// .fa and .fq1, from mbpp_2 to mbpp_7.
				String mbpp = queueName + memoryAmount + projectName + jobSub5  + pmDep4 + logOutput + javaCmd + BlastAnnotatedParseParser.getCaller() + "pm_3_megaBlastOutParse.txt" + " " + "pm_2.fq1" + " " + "mbpp_2.killtag.fa" + " " + "mbpp_3.killtag.fq1" + " " + "mbpp_4.killtag.fa" + " " + "mbpp_5.killtag.fq1" + " " + "mbpp_6.killtag.fa" + " " + "mbpp_7.killtag.fq1";
				RunSystemCommand rsc5 = new RunSystemCommand(mbpp, dir1);
				rsc5.exec();

				String pmDep5 = "-w 'done(" + jobName5 + ")' ";
				System.out.println("STEP #8 submitted: " + rsc5.getCommand());

			} else {
				// Thrown inside the try, so the catch below prints "Error: PathSeq Error 3: ..."
				// and exits with status 1.
				throw new IllegalArgumentException("PathSeq Error 3: Must specify pipeline setting to be used.");
			}
		} catch(Exception e) {
			System.err.println("Error: " + e.getMessage());
			System.exit(1);
		}
	}

	/**
	 * Returns the class name with its trailing space, for building java command lines that run
	 * this class.
	 */
	public static String getCaller() {
		return caller;
	}
}
