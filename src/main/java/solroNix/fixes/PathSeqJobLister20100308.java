/*
 * Builds and submits a chain of LSF bsub jobs from eight command-line arguments, printing each
 * submitted command. With flow "all" it converts pm_6_b.fq1 to FASTA, runs two BLAST stages
 * through FPscheduler, assembles pm_7_b.fa with velveth and velvetg, copies the contigs out and
 * BLASTs them. Each of these jobs gets a random name suffix, and later jobs wait on earlier ones
 * through "-w 'done(name)'" clauses. With flow "virus" it runs RunFQone2Fastq, then
 * RunMaqForViruses, passing the first job's dependency string to the second. Exceptions inside the
 * try block are only printed to standard error.
 */
package solroNix.fixes;

import solroNix.bioinformaticsTools.FQone2Fasta;
import solroNix.programEXE.RunFQone2Fastq;
import solroNix.programEXE.RunMaqForViruses;
import solroNix.unixTools.FPscheduler;
import solroNix.unixTools.RandomString;
import solroNix.unixTools.RunSystemCommand;

import java.io.FileNotFoundException;

public class PathSeqJobLister20100308 {

	/**
	 * Fully qualified class name with a trailing space, so a caller can append arguments directly
	 * after it in a java command line.
	 */
	private static String caller = "solroNix.fixes.PathSeqJobLister20100308 ";

	/**
	 * Creates the relevant jobs and lists them below.
	 * 
	 * @param args
	 * @throws FileNotFoundException
	 */
	public static void main(String args[]) throws FileNotFoundException {

		// Arguments are positional and all eight are required; fewer throws
		// ArrayIndexOutOfBoundsException here, before the try block, so the handler below does not
		// catch it.
		String inputFile = args[0];
		String outputFile = args[1];
		String workingDirNumber = args[2];
		String queueUsage = args[3];
		String memoryUsage = args[4];
		String javaDir = args[5];
		String flow = args[6]; // virus or all
		String library = args[7]; // rna or wgs

		// Parsed outside the try block, so a non-numeric third argument ends the program with an
		// uncaught NumberFormatException.
		int dirNum = Integer.parseInt(workingDirNumber);

		// Every fragment ends with a space so fragments can be concatenated straight into one
		// command; for example, queueUsage "week" gives "bsub -q week ".
		String queueName = "bsub -q " + queueUsage + " ";
		String memoryAmount = "-R \"rusage[mem=" + memoryUsage + "]\" ";
		// Fixed one-unit memory reservation, used for the lightweight FASTA conversion and copy
		// jobs instead of the user's memoryUsage.
		String memoryMinimum = "-R \"rusage[mem=" + 1 + "]\" ";
		String projectName = "-P \"pathSeqJobs\" ";
		String logOutput = "-o log.txt ";
		String javaCmd = "java -classpath " + javaDir + " ";
		String velvethCmd = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velveth ";
		String velvetgCmd = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velvetg ";

		try {
			String dir1 = "./";
			String dir2 = "./" + inputFile + "_" + dirNum + "_spt/";

			// Figure out how many lines each process will do. This is used for
			// any process that uses java. Accounts for the diff between
			// WGS whole genome alignments (needs to be lower), and RNA seq
			// (needs to be higher).

			int mrfLinesPerFile = 300000;
			int rmLinesPerFile = 500000;
			int mbLinesPerFile = 100000;
			int bLinesPerFile = 10000;
			// Of the four values, the wgs branch only changes rmLinesPerFile, from 500000 to
			// 100000; the FPscheduler jobs below use only bLinesPerFile.
			if (library.equals("wgs")) {
				mrfLinesPerFile = 300000;
				rmLinesPerFile = 100000;
				mbLinesPerFile = 100000;
				bLinesPerFile = 10000;
			}

			// Steps 15 to 19:

			if (flow.equals("all")) {

				// "step15"

				// Reformat to fasta so that each read is only on one line.
				String jobName7a = new String("Fq1toFa_"
						+ RandomString.getRandomString(4));
				// The random suffix makes each job name specific to this run, so that the later
				// done() clauses wait on this job and not on a job with the same name from another
				// run.
				String jobSub7a = new String("-J \"" + jobName7a + "\" ");

				String fq1toFa5 = queueName + memoryMinimum + projectName
						+ jobSub7a + logOutput + javaCmd
						+ FQone2Fasta.getCaller() + "pm_6_b.fq1" + " "
						+ "pm_6_b.fa";

				RunSystemCommand rsc7a = new RunSystemCommand(fq1toFa5, dir1);
				rsc7a.exec();

				// Under LSF, done() holds the dependent job until this one exits successfully, so
				// a failed conversion stops the rest of the chain.
				String pmDep7a = "-w 'done(" + jobName7a + ")' ";
				System.out.println("STEP #15a submitted: " + rsc7a.getCommand());

				// ---

				// "step16"

				// BLAST against database 2.

				int bDB = 2;

				String jobName7 = new String("Bsub_"
						+ RandomString.getRandomString(4));
				String jobSub7 = new String("-J \"" + jobName7 + "\" ");

				// FPscheduler receives its arguments by position: FASTA input, matching fq1, lines
				// per chunk, output fq1, queue, memory, database number, mode "blast" and
				// classpath.
				String blastCmd1 = queueName + memoryAmount + projectName
						+ jobSub7 + pmDep7a + logOutput + javaCmd
						+ FPscheduler.getCaller() + "pm_6_b.fa" + " "
						+ "pm_6_b.fq1" + " " + bLinesPerFile + " "
						+ "pm_7_b.fq1" + " " + queueUsage + " " + memoryUsage
						+ " " + bDB + " " + "blast" + " " + javaDir;

				RunSystemCommand rsc7 = new RunSystemCommand(blastCmd1, dir1);
				rsc7.exec();

				String pmDep7 = "-w 'done(" + jobName7 + ")' ";
				System.out.println("STEP #16 submitted: " + rsc7.getCommand());

				// ---

				// "step17a"

				// Reformat to fasta so that each read is only on one line.
				String jobName8a = new String("Fq1toFa_"
						+ RandomString.getRandomString(4));
				String jobSub8a = new String("-J \"" + jobName8a + "\" ");

				String fq1toFa6 = queueName + memoryMinimum + projectName
						+ jobSub8a + pmDep7 + logOutput + javaCmd
						+ FQone2Fasta.getCaller() + "pm_7_b.fq1" + " "
						+ "pm_7_b.fa";
				RunSystemCommand rsc8a = new RunSystemCommand(fq1toFa6, dir1);
				rsc8a.exec();

				String pmDep8a = "-w 'done(" + jobName8a + ")' ";
				System.out
						.println("STEP #17a submitted: " + rsc8a.getCommand());

				// ---

				// "step17"

				// BLAST against database 9.

				bDB = 9;

				String jobName8 = new String("Bsub_"
						+ RandomString.getRandomString(4));
				String jobSub8 = new String("-J \"" + jobName8 + "\" ");

				// Waits on step 17a rather than step 16; ordering still holds because step 17a
				// itself waits on step 16.
				String blastCmd2 = queueName + memoryAmount + projectName
						+ jobSub8 + pmDep8a + logOutput + javaCmd
						+ FPscheduler.getCaller() + "pm_7_b.fa" + " "
						+ "pm_7_b.fq1" + " " + bLinesPerFile + " "
						+ "pm_7_b_path.fq1" + " " + queueUsage + " "
						+ memoryUsage + " " + bDB + " " + "blast" + " "
						+ javaDir;
				RunSystemCommand rsc8 = new RunSystemCommand(blastCmd2, dir1);
				rsc8.exec();

				String pmDep8 = "-w 'done(" + jobName8 + ")' ";
				System.out.println("STEP #17 submitted: " + rsc8.getCommand());

				// ---

				// "step18"

				// Run velvet (assembly of reads).

				int hashLength = 21;

				String jobName9a = new String("Vsub_"
						+ RandomString.getRandomString(4));
				String jobSub9a = new String("-J \"" + jobName9a + "\" ");

				// Depends on pmDep8a (step 17a), not on step 17, so assembly of pm_7_b.fa can run
				// alongside the database 9 BLAST.
				String velveth = queueName + memoryAmount + projectName
						+ jobSub9a + pmDep8a + logOutput + velvethCmd
						+ "./velvet_output/ " + hashLength + " "
						+ "-fasta -short " + "pm_7_b.fa";
				RunSystemCommand rsc9a = new RunSystemCommand(velveth, dir1);
				rsc9a.exec();

				String pmDep9a = "-w 'done(" + jobName9a + ")' ";
				System.out
						.println("STEP #18a submitted: " + rsc9a.getCommand());

				String jobName9b = new String("Vsub_"
						+ RandomString.getRandomString(4));
				String jobSub9b = new String("-J \"" + jobName9b + "\" ");

				// velvetg reads what velveth wrote to ./velvet_output/, hence the dependency on
				// job 9a.
				String velvetg = queueName + memoryAmount + projectName
						+ jobSub9b + pmDep9a + logOutput + velvetgCmd
						+ "./velvet_output/ "
						+ "-read_trkg yes -amos_file yes";
				RunSystemCommand rsc9b = new RunSystemCommand(velvetg, dir1);
				rsc9b.exec();

				String pmDep9b = "-w 'done(" + jobName9b + ")' ";
				System.out
						.println("STEP #18b submitted: " + rsc9b.getCommand());

				String jobName9c = new String("Vsub_"
						+ RandomString.getRandomString(4));
				String jobSub9c = new String("-J \"" + jobName9c + "\" ");

				// The copy is submitted as a job rather than run directly, because contigs.fa only
				// exists after velvetg finishes.
				String velvetFile = queueName + memoryMinimum + projectName
						+ jobSub9c + pmDep9b + logOutput + " cp "
						+ "./velvet_output/contigs.fa" + " "
						+ "./velvetContigs.fa";
				RunSystemCommand rsc9c = new RunSystemCommand(velvetFile, dir1);
				rsc9c.exec();

				String pmDep9c = "-w 'done(" + jobName9c + ")' ";
				System.out
						.println("STEP #18c submitted: " + rsc9c.getCommand());

				// "step19"

				// Blast the contigs from velvet against database 9.
				bDB = 9;

				String jobName9d = new String("Bsub_"
						+ RandomString.getRandomString(4));
				String jobSub9d = new String("-J \"" + jobName9d + "\" ");

				// The contigs are paired with pm_7_b.fq1 as the second FPscheduler argument, and
				// the results are written to velvet_blast.fq1.
				String blastCmd3 = queueName + memoryAmount + projectName
						+ jobSub9d + pmDep9c + logOutput + javaCmd
						+ FPscheduler.getCaller() + "velvetContigs.fa" + " "
						+ "pm_7_b.fq1" + " " + bLinesPerFile + " "
						+ "velvet_blast.fq1" + " " + queueUsage + " "
						+ memoryUsage + " " + bDB + " " + "blast" + " "
						+ javaDir;
				RunSystemCommand rsc9d = new RunSystemCommand(blastCmd3, dir1);
				rsc9d.exec();

				String pmDep9d = "-w 'done(" + jobName9d + ")' ";
				System.out
						.println("STEP #19 submitted: " + rsc9d.getCommand());

			} else if (flow.equals("virus")) {
				// First job of the virus flow: converts inputFile to seq_IN.fastq; getResultingDep
				// then supplies the clause the Maq job waits on.
				RunFQone2Fastq initFQ1ToFQ = new RunFQone2Fastq(queueName,
						projectName, "", logOutput, inputFile, "seq_IN.fastq",
						dir1, javaCmd);
				System.out.println(initFQ1ToFQ.getQueueName());
				initFQ1ToFQ.exec();
				String dep1 = initFQ1ToFQ.getResultingDep();
				System.out.println("STEP #1 submitted: "
						+ initFQ1ToFQ.getRunCmd());
				// ---
				RunMaqForViruses vir = new RunMaqForViruses(queueName,
						memoryAmount, projectName, dep1, logOutput, "seq_IN",
						"viral_aln", dir1, javaCmd);
				// "seq_IN" is the base name of the fastq produced in step 1; RunMaqForViruses may
				// submit several commands, which are printed one per line.
				vir.exec();
				String pmDep = vir.getResultingDep();
				String[] runCommands1 = vir.getRunCmds();
				System.out.println("STEP #2 submitted: ");
				for (String command : runCommands1) {
					System.out.println(command);
				}

			} else {
				// Thrown inside the try block, so it is caught below, and only its message reaches
				// standard error.
				throw new IllegalArgumentException(
						"PathSeq Error 3: Must specify pipeline setting to be used.");
			}

		} catch (Exception e) {

			// Only the message is printed; the process still ends normally, and jobs already
			// submitted stay queued.
			System.err.println("Error: " + e.getMessage());

		}

	}

	public static String getCaller() {
		return caller;
	}
}
