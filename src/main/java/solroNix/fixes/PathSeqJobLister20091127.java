package solroNix.fixes;

import solroNix.bioinformaticsTools.FQone2Fasta;
import solroNix.bioinformaticsTools.MAQunmapped2FQone;
import solroNix.fastaTools.BlastAnnotatedParseParser;
import solroNix.fastaTools.BlastAnnotatedParser;
import solroNix.programEXE.RunFQone2Fastq;
import solroNix.programEXE.RunMaqForPathogens;
import solroNix.programEXE.RunMaqForViruses;
import solroNix.unixTools.FPscheduler;
import solroNix.unixTools.RandomString;
import solroNix.unixTools.RunSystemCommand;

import java.io.FileNotFoundException;

/**
 * Submits the PathSeq filtering steps to the cluster as a chain of
 * dependent bsub jobs and prints each submitted command.
 */
public class PathSeqJobLister20091127 {

	/**
	 * The trailing space lets callers append arguments straight after the class name, e.g.
	 * "solroNix.fixes.PathSeqJobLister20091127 in.fq1 ...".
	 */
	private static String caller = "solroNix.fixes.PathSeqJobLister20091127 ";
	
	/** inputFile, outputFile, workingDirNumber, queueUsage, memoryUsage, java path, flow (all or virus), library **/
	public static void main(String args[]) throws FileNotFoundException {
		
		// Needs all eight arguments. A shorter array throws ArrayIndexOutOfBoundsException here,
		// before the try block, so nothing is submitted and the catch below never sees it.
		String inputFile = args[0]; 
		String outputFile = args[1];
		String workingDirNumber = args[2];
		String queueUsage = args[3];
		String memoryUsage = args[4];
		String javaDir = args[5];
		String flow = args[6];
		String library = args[7];
		
		// A non-integer throws NumberFormatException here, also before the try block.
		int dirNum =  Integer.parseInt(workingDirNumber);
		
		// Every fragment ends in a space so the command can be built by plain concatenation. For
		// example, queueUsage "week" gives "bsub -q week ".
		String queueName = "bsub -q " + queueUsage + " ";
		// For example, memoryUsage "4" gives -R "rusage[mem=4]".
		String memoryAmount = "-R \"rusage[mem=" + memoryUsage + "]\" ";
		// Only the fq1 --> fa conversions, the contig copy and the first fastq conversion step use
		// the minimum reservation; the search jobs use memoryAmount.
		String memoryMinimum = "-R \"rusage[mem=1]\" ";
		String projectName = "-P \"pathSeqJobs\" ";
		// Every job in both flows writes to the same log.txt.
		String logOutput = "-o log.txt ";
		String javaCmd = "java -classpath " + javaDir + " ";
		
		String velvethCmd = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velveth "; 
		String velvetgCmd = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velvetg ";
		
		try {
			String dir1 = "./"; //parent
			String dir = "./" + inputFile + "_" + dirNum + "_spt/";
			
						
			// These counts are passed to FPscheduler as the lines-per-file value for each search
			// step.
			int mrfLinesPerFile =	300000;	//default
			int rmLinesPerFile = 	500000; //default
			int mbLinesPerFile = 	100000; //default
			int bLinesPerFile = 	10000;  //default
			
			// Of the four values, only the RM count changes for "wgs" (500000 becomes 100000). Any
			// other library value keeps the defaults.
			if (library.equals("wgs")) {				
				mrfLinesPerFile =	300000;
				rmLinesPerFile = 	100000;
				mbLinesPerFile = 	100000;
				bLinesPerFile = 	10000;
			}			
			// Any flow other than "all" or "virus" reaches the throw below. The catch only prints
			// the message, so main still returns normally.
			if (flow.equals("all")) {				
				String jobName;
				String jobSub;
				String command;
				
				String pmDep = "";							
				
				//filter using MRF..................................................
				int mrfDB = 0;
				// Later jobs refer to this job only through its name in -w 'done(...)', so each
				// name has to pick out one job. Several steps share a prefix and differ only by
				// the random suffix.
				jobName = "MRFsub_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				// This is the first job in the "all" flow and has no -w, so it starts at once.
				// pm_IN.fq1 must already exist in dir1.
				command = queueName + memoryAmount + projectName + jobSub + logOutput + javaCmd + FPscheduler.getCaller() 
					+ "pm_IN.fq1" + " " + "corrFQ1" + " "
					+ mrfLinesPerFile + " " + "pm_1.fq1" + " "
					+ queueUsage + " " + memoryUsage + " " + mrfDB + " MRF" + " " + javaDir;
				
				RunSystemCommand rsc1 = new RunSystemCommand(command,dir1);
				rsc1.exec();
				// LSF starts a job with -w 'done(X)' only after X finishes successfully. Each step
				// overwrites pmDep, so every job waits only on the job just before it.
				pmDep = "-w 'done(" + jobName + ")' ";				
				System.out.println("STEP #9 submitted: " + rsc1.getCommand());
				//..........................................................MRF END.							
				
				//filter using RM...................................................				
				int rmDB = 0;
				jobName = "RMsub_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				command = queueName + memoryAmount
					+ projectName + jobSub + pmDep + logOutput + javaCmd
					+ FPscheduler.getCaller() + "pm_1.fq1" + " " + "corrFQ1" + " "
					+ rmLinesPerFile + " " + "pm_2.fq1" + " "
					+ queueUsage + " " + memoryUsage + " " + rmDB + " RepeatMasker" + " " + javaDir;
			
				RunSystemCommand rsc2 = new RunSystemCommand(command,dir1);
				rsc2.exec();
				pmDep = "-w 'done(" + jobName + ")' ";
				String pmDep2 = pmDep; //RM dependency, also needed by the first BLAST step
				System.out.println("STEP #10 submitted: " + rsc2.getCommand());
				//..........................................................RM END.
		
				//fq1 --> fastq	
				RunFQone2Fastq pathFQ1ToFQ = new RunFQone2Fastq(queueName, projectName, pmDep, logOutput, 
						"pm_2.fq1", "pm_2.fastq", dir1, javaCmd);
				System.out.println(pathFQ1ToFQ.getQueueName());
				pathFQ1ToFQ.exec();
				String dep7a = pathFQ1ToFQ.getResultingDep();
				System.out.println("STEP #7a submitted: " + pathFQ1ToFQ.getRunCmd());				
				
				//filter with MAQ..................................................
				RunMaqForPathogens path = new RunMaqForPathogens(queueName,memoryAmount,projectName,
					dep7a, logOutput, "pm_2", "path_aln", dir1, javaCmd);
				
				path.exec();
				String dep6 = path.getResultingDep();
				
				String[] runCommands6 = path.getRunCmds();
				System.out.println("STEP #7 submitted: ");
				for (String l : runCommands6) {
					System.out.println(l);						
				}
				//..........................................................MAQ END.
				
				//change fq1 to fa................................................				
				jobName = "Fq1toFa_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				command = queueName + memoryMinimum
					+ projectName + jobSub + pmDep + logOutput + javaCmd
					+ FQone2Fasta.getCaller() + "pm_2.fq1" + " " + "pm_2.fa"; 
				
				RunSystemCommand rsc3a = new RunSystemCommand(command,dir1);
				rsc3a.exec();
				pmDep = "-w 'done(" + jobName + ")' ";
				System.out.println("STEP #11a submitted: " + rsc3a.getCommand());
				//..........................................................FQ --> FA
				
						
				//filter using MegaBlast............................
				int mbDB = 5;			
				jobName = "MBsub1_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				// Argument order for FPscheduler here is: fasta, fq1, lines per file, output fq1,
				// queue, memory, database, program, java path.
				command = queueName + memoryAmount
					+ projectName + jobSub + pmDep + logOutput + javaCmd
					+ FPscheduler.getCaller() + "pm_2.fa" + " " + "pm_2.fq1" + " "
					+ mbLinesPerFile + " " + "pm_3_mb.fq1" + " "
					+ queueUsage + " " + memoryUsage + " " + mbDB + " megablast" + " " + javaDir;
			
				RunSystemCommand rsc3 = new RunSystemCommand(command,dir1);
				rsc3.exec();
				pmDep = "-w 'done(" + jobName + ")' ";
				System.out.println("STEP #11 submitted: " + rsc3.getCommand());
				//..........................................................MegaBlast END.	
				
				//change fq1 to fa................................................				
				jobName = "Fq1toFa_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				command = queueName + memoryMinimum
					+ projectName + jobSub + pmDep + logOutput + javaCmd
					+ FQone2Fasta.getCaller() + "pm_3_mb.fq1" + " " + "pm_3_mb.fa"; 
				
				RunSystemCommand rsc4a = new RunSystemCommand(command,dir1);
				rsc4a.exec();
				pmDep = "-w 'done(" + jobName + ")' ";
				System.out.println("STEP #12a submitted: " + rsc4a.getCommand());
				//..........................................................FQ --> FA
					
				mbDB = 2;
				jobName = "MBsub2_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				command = queueName + memoryAmount
					+ projectName + jobSub + pmDep + logOutput + javaCmd
					+ FPscheduler.getCaller() + "pm_3_mb.fa" + " " + "pm_3_mb.fq1" + " "
					+ mbLinesPerFile + " " + "pm_4_mb.fq1" + " "
					+ queueUsage + " " + memoryUsage + " " + mbDB + " megablast"+ " " + javaDir;
			
				RunSystemCommand rsc4 = new RunSystemCommand(command,dir1);
				rsc4.exec();
				pmDep = "-w 'done(" + jobName + ")' ";
				System.out.println("STEP #12 submitted: " + rsc4.getCommand());
				//..........................................................MegaBlast END.		
					//change fq1 to fa................................................				
				jobName = "Fq1toFa_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				command = queueName + memoryMinimum
					+ projectName + jobSub + pmDep + logOutput + javaCmd
					+ FQone2Fasta.getCaller() + "pm_4_mb.fq1" + " " + "pm_4_mb.fa"; 
				
				RunSystemCommand rsc5a = new RunSystemCommand(command,dir1);
				rsc5a.exec();
				pmDep = "-w 'done(" + jobName + ")' ";
				System.out.println("STEP #13a submitted: " + rsc5a.getCommand());
				//..........................................................FQ --> FA
					
				mbDB = 3;
				jobName = "MBsub3_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				command = queueName + memoryAmount
					+ projectName + jobSub + pmDep + logOutput + javaCmd
					+ FPscheduler.getCaller() + "pm_4_mb.fa" + " " + "pm_4_mb.fq1" + " "
					+ mbLinesPerFile + " " + "pm_5_mb.fq1" + " "
					+ queueUsage + " " + memoryUsage + " " + mbDB + " megablast"+ " " + javaDir;
			
				RunSystemCommand rsc5 = new RunSystemCommand(command,dir1);
				rsc5.exec();
				pmDep = "-w 'done(" + jobName + ")' ";
				System.out.println("STEP #13 submitted: " + rsc5.getCommand());
				//..........................................................MegaBlast END.							

				//change fq1 to fa................................................				
				jobName = "Fq1toFa_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				command = queueName + memoryMinimum
					+ projectName + jobSub + pmDep + logOutput + javaCmd
					+ FQone2Fasta.getCaller() + "pm_5_mb.fq1" + " " + "pm_5_mb.fa"; 
				
				RunSystemCommand rsc6a = new RunSystemCommand(command,dir1);
				rsc6a.exec();
				pmDep = "-w 'done(" + jobName + ")' ";
				System.out.println("STEP #14a submitted: " + rsc6a.getCommand());
				//..........................................................FQ --> FA
				
				//filter using BLAST............................
				int bDB = 5;
				jobName = "Bsub_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				// Both the RM dependency and the previous fq1 --> fa dependency appear in this
				// command.
				command = queueName + memoryAmount
					+ projectName + jobSub + pmDep2 + pmDep + logOutput + javaCmd
					+ FPscheduler.getCaller() + "pm_5_mb.fa" + " " + "pm_5_mb.fq1" + " "
					+ bLinesPerFile + " " + "pm_6_b.fq1" + " "
					+ queueUsage + " " + memoryUsage + " " + bDB + " blast"+ " " + javaDir;
				
				RunSystemCommand rsc6 = new RunSystemCommand(command,dir1);
				rsc6.exec();
				pmDep = "-w 'done(" + jobName + ")' ";		
				System.out.println("STEP #14 submitted: " + rsc6.getCommand());			
				//..........................................................BLAST END.				
				
				//change fq1 to fa................................................				
				jobName = "Fq1toFa_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				command = queueName + memoryMinimum
					+ projectName + jobSub + pmDep + logOutput + javaCmd
					+ FQone2Fasta.getCaller() + "pm_6_b.fq1" + " " + "pm_6_b.fa"; 
				
				RunSystemCommand rsc7a = new RunSystemCommand(command,dir1);
				rsc7a.exec();
				pmDep = "-w 'done(" + jobName + ")' ";
				System.out.println("STEP #15a submitted: " + rsc7a.getCommand());
				//..........................................................FQ --> FA
				
				bDB = 2;
				jobName = "Bsub_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				command = queueName + memoryAmount
					+ projectName + jobSub + pmDep + logOutput + javaCmd
					+ FPscheduler.getCaller() + "pm_6_b.fa" + " " + "pm_6_b.fq1" + " "
					+ bLinesPerFile + " " + "pm_7_b.fq1" + " "
					+ queueUsage + " " + memoryUsage + " " + bDB + " blast" + " " + javaDir;
								
				RunSystemCommand rsc7 = new RunSystemCommand(command,dir1);
				rsc7.exec();
				pmDep = "-w 'done(" + jobName + ")' ";	
				System.out.println("STEP #16 submitted: " + rsc7.getCommand());
				//..........................................................BLAST END.							

				//change fq1 to fa
				jobName = "Fq1toFa_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				command = queueName + memoryMinimum
					+ projectName + jobSub + pmDep + logOutput + javaCmd
					+ FQone2Fasta.getCaller() + "pm_7_b.fq1" + " " + "pm_7_b.fa"; 
				
				RunSystemCommand rsc8a = new RunSystemCommand(command,dir1);
				rsc8a.exec();
				pmDep = "-w 'done(" + jobName + ")' ";
				System.out.println("STEP #17a submitted: " + rsc8a.getCommand());
				//..........................................................FQ --> FA

				bDB = 9;
				jobName = "Bsub_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				command = queueName + memoryAmount
					+ projectName + jobSub + pmDep + logOutput + javaCmd
					+ FPscheduler.getCaller() + "pm_7_b.fa" + " " + "pm_7_b.fq1" + " "
					+ bLinesPerFile + " " + "pm_7_b_path.fq1" + " "
					+ queueUsage + " " + memoryUsage + " " + bDB + " blast" + " " + javaDir;
				
				RunSystemCommand rsc8 = new RunSystemCommand(command,dir1);
				rsc8.exec();
				System.out.println("STEP #17 submitted: " + rsc8.getCommand());
				//..........................................................BLAST END.
												
				//assemble using Velvet on cluster; waits on the last fq1 --> fa step, not on the BLAST above
				int hashLength = 21;
				
				jobName = "Vsub_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				// 21 is the hash length handed to velveth. The reads are the FASTA from the last
				// fq1 --> fa step, and velveth writes into ./velvet_output/.
				command = queueName + memoryAmount
					+ projectName + jobSub + pmDep + logOutput
					+ velvethCmd +
					"./velvet_output/ " + hashLength + " -fasta -short "
					+ "pm_7_b.fa"; 
				
				RunSystemCommand rsc9a = new RunSystemCommand(command,dir1);
				rsc9a.exec();
				pmDep = "-w 'done(" + jobName + ")' ";
				System.out.println("STEP #18a submitted: " + rsc9a.getCommand());						

				jobName = "Vsub_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				// velvetg reads the directory velveth filled, so this job has to wait on the
				// velveth job.
				command = queueName + memoryAmount
					+ projectName + jobSub + pmDep + logOutput
					+ velvetgCmd + 
					"./velvet_output/ " + "-read_trkg yes -amos_file yes";
				
				RunSystemCommand rsc9b = new RunSystemCommand(command,dir1);
				rsc9b.exec();
				pmDep = "-w 'done(" + jobName + ")' ";
				System.out.println("STEP #18b submitted: " + rsc9b.getCommand());						

				jobName = "Vsub_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				// The contigs are copied to ./velvetContigs.fa, which the next BLAST job takes as
				// its fasta input.
				command = queueName + memoryMinimum
					+ projectName + jobSub + pmDep + logOutput
					+ "cp " + 
					"./velvet_output/contigs.fa" + " " + "./velvetContigs.fa"; 
				
				RunSystemCommand rsc9c = new RunSystemCommand(command,dir1);
				rsc9c.exec();
				pmDep = "-w 'done(" + jobName + ")' ";
				System.out.println("STEP #18c submitted: " + rsc9c.getCommand());						
				
				bDB = 10;
				jobName = "Bsub_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				// The assembled contigs are searched, with pm_7_b.fq1 as the read file.
				command = queueName + memoryAmount
					+ projectName + jobSub + pmDep + logOutput + javaCmd
					+ FPscheduler.getCaller() + "./velvetContigs.fa" + " " + "pm_7_b.fq1" + " "
					+ bLinesPerFile + " " + "velvet_blast.fq1" + " "
					+ queueUsage + " " + memoryUsage + " " + bDB + " blast" + " " + javaDir;
				
				RunSystemCommand rsc9d = new RunSystemCommand(command,dir1);
				rsc9d.exec();
				pmDep = "-w 'done(" + jobName + ")' ";	
				System.out.println("STEP #19 submitted: " + rsc9d.getCommand());
				//..........................................................BLAST END.				
			} //if all
			else if (flow.equals("virus")) {
				String jobName;
				String jobSub;
				String command;
				String pmDep;
				
				//fq1 --> fastq : initial set	
				RunFQone2Fastq initFQ1ToFQ = new RunFQone2Fastq(queueName, projectName, "", 
						logOutput, inputFile, "seq_IN.fastq", dir1, javaCmd);
				System.out.println(initFQ1ToFQ.getQueueName());
				initFQ1ToFQ.exec();
				String dep1 = initFQ1ToFQ.getResultingDep();
				System.out.println("STEP #1 submitted: " + initFQ1ToFQ.getRunCmd());				
				//..........................................................FASTQ END.							
				
				//filter with MAQ..................................................
				RunMaqForViruses vir = new RunMaqForViruses(queueName,memoryAmount,projectName,
						dep1, logOutput, "seq_IN", "viral_aln", dir1, javaCmd);
				
				vir.exec(); //MAQ
				
				String dep2 = vir.getResultingDep();
				
				String[] runCommands1 = vir.getRunCmds();
				System.out.println("STEP #2 submitted: ");
				for (String l : runCommands1) {
					System.out.println(l);						
				}
				//..........................................................MAQ END.
				
				//change MAQ unmapped reads to fq1
				jobName = "vFC_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				// This job turns MAQ's unmapped reads into pm_IN.fq1, the input that the MRF step
				// below expects.
				command = queueName + memoryAmount
					+ projectName + jobSub + dep2 + logOutput + javaCmd
					+ MAQunmapped2FQone.getCaller() + "viral_aln_um.txt" + " " + "pm_IN.fq1"; 
				
				RunSystemCommand rsc0 = new RunSystemCommand(command,dir1);
				rsc0.exec();
				pmDep = "-w 'done(" + jobName + ")' ";
				System.out.println("STEP #3 submitted: " + rsc0.getCommand());
				//..........................................................UNMAPPED --> FQ1
				
				//filter using MRF..................................................
				int mrfDB = 0;
				jobName = "vMRFsub_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				// FPscheduler reads a corrFQ1 argument in second place, used only by the blast steps.
				command = queueName + memoryAmount + projectName + jobSub + pmDep 
					+ logOutput + javaCmd + FPscheduler.getCaller() 
					+ "pm_IN.fq1" + " " + "corrFQ1" + " " + mrfLinesPerFile
					+ " " + "pm_1.fq1" + " "
					+ queueUsage + " " + memoryUsage + " " + mrfDB + " MRF" + " " + javaDir;
				
				RunSystemCommand rsc1 = new RunSystemCommand(command,dir1);
				rsc1.exec();
				pmDep = "-w 'done(" + jobName + ")' ";				
				System.out.println("STEP #4 submitted: " + rsc1.getCommand());
				//..........................................................MRF END.							
					
				//filter using RM...................................................				
				int rmDB = 0;
				jobName = "vRMsub_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				command = queueName + memoryAmount
					+ projectName + jobSub + pmDep + logOutput + javaCmd
					+ FPscheduler.getCaller() + "pm_1.fq1" + " " + "corrFQ1" + " " + rmLinesPerFile
					+ " " + "pm_2.fq1" + " "
					+ queueUsage + " " + memoryUsage + " " + rmDB + " RepeatMasker" + " " + javaDir;
			
				RunSystemCommand rsc2 = new RunSystemCommand(command,dir1);
				rsc2.exec();
				pmDep = "-w 'done(" + jobName + ")' ";				
				System.out.println("STEP #5 submitted: " + rsc2.getCommand());
				//..........................................................RM END.
				
				//change fq1 to fa................................................				
				jobName = "vFq1toFa_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				command = queueName + memoryMinimum
					+ projectName + jobSub + pmDep + logOutput + javaCmd
					+ FQone2Fasta.getCaller() + "pm_2.fq1" + " " + "pm_2.fa"; 
				
				RunSystemCommand rsc3a = new RunSystemCommand(command,dir1);
				rsc3a.exec();
				pmDep = "-w 'done(" + jobName + ")' ";
				System.out.println("STEP #6a submitted: " + rsc3a.getCommand());
				//..........................................................FQ --> FA
				
				//filter using MegaBlast............................
				String mbDB = "all.light";
			
				jobName = "vMBsub_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				// megablast reads pm_2.fa and writes its raw report to <out>Out.txt, here
				// pm_3_megaBlastOut.txt, which step #7 parses.
				command = queueName + memoryAmount
					+ projectName + jobSub + pmDep + logOutput + javaCmd
					+ FPscheduler.getCaller() + "pm_2.fa" + " " + "pm_2.fq1" + " " + mbLinesPerFile
					+ " " + "pm_3_megaBlast" + " "
					+ queueUsage + " " + memoryUsage + " " + mbDB + " megablast"+ " " + javaDir;
			
				RunSystemCommand rsc3 = new RunSystemCommand(command,dir1);
				rsc3.exec();
				pmDep = "-w 'done(" + jobName + ")' ";
				System.out.println("STEP #6 submitted: " + rsc3.getCommand());
				//..........................................................MegaBlast END.

				//MB Parser....................................		
				jobName = "vMBp_" + RandomString.getRandomString(4); 
				jobSub = "-J \"" + jobName + "\" ";
				// Arguments are the MegaBlast output, the parsed output file, and the program
				// name.
				command = queueName + memoryAmount + projectName
					+ jobSub + pmDep + logOutput + javaCmd
					+ BlastAnnotatedParser.getCaller()
					+ "pm_3_megaBlastOut.txt"  + " " + //megaBlastOutput
					"pm_3_megaBlastOutParse.txt" + " " + //output file
					"megablast";
		
				RunSystemCommand rsc4 = new RunSystemCommand(command,dir1);
				rsc4.exec();
				pmDep = "-w 'done(" + jobName + ")' ";
				System.out.println("STEP #7 submitted: " + rsc4.getCommand());
				//..........................................................MBP END.				
				
				//MBP Parse Parse............................................	
				jobName = "vMBpp_" + RandomString.getRandomString(4);
				jobSub = "-J \"" + jobName + "\" ";
				// Arguments are the parsed MegaBlast file, the FQ file it refers to, then six
				// output names alternating fa and fq1.
				command = queueName + memoryAmount + projectName
				+ jobSub + pmDep + logOutput + javaCmd
				+ BlastAnnotatedParseParser.getCaller()
				+ "pm_3_megaBlastOutParse.txt"  + " " + //megaBlastOutputParsed 
				"pm_2.fq1" + " " + //input FQ file
				"mbpp_2.killtag.fa" + " " +
				"mbpp_3.killtag.fq1"  + " " + 
				"mbpp_4.killtag.fa" + " " +
				"mbpp_5.killtag.fq1"  + " " +
				"mbpp_6.killtag.fa" + " " +
				"mbpp_7.killtag.fq1";  
		
				RunSystemCommand rsc5 = new RunSystemCommand(command,dir1);
				rsc5.exec();
				pmDep = "-w 'done(" + jobName + ")' ";
				System.out.println("STEP #8 submitted: " + rsc5.getCommand());
				//..........................................................MBPP END.				
			} //else if virus
			else {
				throw new IllegalArgumentException("PathSeq Error 3: Must specify pipeline setting to be used.");
			}
		}
		catch (Exception e) {
			// Only the message is printed. Jobs submitted before the failure stay queued.
			System.err.println("Error: " + e.getMessage());
		}
	}
	
	/**
	 * Other launchers can build "java -classpath <dir> " + getCaller() + arguments, the same way
	 * this class uses FPscheduler.getCaller().
	 */
	public static String getCaller() {
		return caller;
	}
}
