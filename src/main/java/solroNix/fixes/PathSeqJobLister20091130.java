/*
 * Submits a chain of LSF batch jobs for one of two read-processing pipelines, chosen by the
 * seventh argument, and prints each command as it is submitted. Each step is a bsub line built
 * from shared queue, memory, project and log fragments, plus a job name with a random suffix. The
 * next step's -w condition names that job, so the whole chain is queued at once and LSF enforces
 * the order. The "all" flow clears earlier blast markers, alternates FPscheduler blast runs with
 * FQone2Fasta conversions, assembles the last reads with Velvet and blasts the contigs. The
 * "virus" flow converts the input, runs RunMaqForViruses, turns unmapped reads into FQ1, subtracts
 * MRF and RepeatMasker hits, then megablasts, parses and splits the result.
 */
package solroNix.fixes;

import solroNix.bioinformaticsTools.FQone2Fasta;
import solroNix.bioinformaticsTools.MAQunmapped2FQone;
import solroNix.fastaTools.BlastAnnotatedParseParser;
import solroNix.fastaTools.BlastAnnotatedParser;
import solroNix.programEXE.RunFQone2Fastq;
import solroNix.programEXE.RunMaqForViruses;
import solroNix.unixTools.FPscheduler;
import solroNix.unixTools.RandomString;
import solroNix.unixTools.RunSystemCommand;

import java.io.FileNotFoundException;

/**
 * Holds only static members; main does all the work and keeps no state between calls.
 */
public class PathSeqJobLister20091130 { 
	
	/**
	 * The fully qualified class name plus a trailing space, matching how the other tools'
	 * getCaller values are used below, where arguments are appended directly after them.
	 */
	private static String caller = "solroNix.fixes.PathSeqJobLister20091130 ";	
	
	
		/**
		 * Expects eight positional arguments: input file, output file, working-directory number,
		 * LSF queue, the value put into rusage[mem=...], Java classpath, flow and library. With
		 * fewer than eight, the array access throws before the try block, so the exception leaves
		 * main instead of reaching the catch.
		 */
		public static void main ( String[] args ) throws FileNotFoundException {
			
			String inputFile = args[0];
			String outputFile = args[1];
			String workingDirNumber = args[2];
			String queueUsage = args[3];
			String memoryUsage = args[4];
			String javaDir = args[5];
			String flow = args[6];
			String library = args[7];
			
			// Parsed outside the try, so a non-numeric value such as "abc" ends main with
			// NumberFormatException before anything is submitted.
			int dirNum = Integer.parseInt(workingDirNumber);
			
			// Each fragment ends with a space so the fragments can be concatenated into one bsub
			// line. For queue "week" and memory "8000", a step begins bsub -q week -R
			// "rusage[mem=8000]" -P "pathSeqJobs".
			String queueName = "bsub -q " + queueUsage + " ";
			String memoryAmount = "-R \"rusage[mem=" + memoryUsage + "]\" ";
			// Light jobs (rm, cp, FQone2Fasta) reserve this small amount; blast, parsing, MAQ and
			// Velvet steps take memoryAmount.
			String memoryMinimum = "-R \"rusage[mem=1]\" ";
			String projectName = "-P \"pathSeqJobs\" ";
			// Every job names the same log.txt, and all of them run from dir1, so one log file
			// collects the output of the whole chain.
			String logOutput = "-o log.txt ";
			// javaDir must contain the solroNix classes, because each Java step puts a class's
			// getCaller text right after this prefix.
			String javaCmd = "java -classpath " + javaDir + " ";
			// Fixed absolute paths; the two Velvet steps depend on these binaries existing on the
			// execution host.
			String velvethCmd = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velveth ";
			String velvetgCmd = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velvetg ";
			
		    try {                					
		    	//Step 0
		    	String dir1 = "./";
		    	
		    	String dir7a = "./" + inputFile + "_" + dirNum + "_spt/";
		    	
		    	// Lines per chunk handed to FPscheduler: mrf for the MRF step, rm for
		    	// RepeatMasker, mb for megablast and b for every blast run of the all flow.
		    	int mrfLinesPerFile = 300000;
		    	int rmLinesPerFile = 500000;
		    	int mbLinesPerFile = 100000;
		    	int bLinesPerFile = 10000;
		    	
		    	// For "wgs" only rmLinesPerFile changes, dropping from 500000 to 100000; the other
		    	// three are reassigned their defaults. equals is case-sensitive, so "WGS" keeps
		    	// the defaults.
		    	if ( library.equals("wgs") ) {
		    		mrfLinesPerFile = 300000;
		    		rmLinesPerFile = 100000;
		    		mbLinesPerFile = 100000;
		    		bLinesPerFile = 10000;
		    	}
		    	
		    	// Flow matching is exact and case-sensitive; any value other than "all" or "virus"
		    	// reaches the final else.
		    	if ( flow.equals("all") ) {	    		
		    		
		    		//Step 1: Delete blast_is_done.txt files from previous blast runs
		    		String jobName1 = "FileDel_" + RandomString.getRandomString(4);
			    	
				    String jobSub1 = "-J \"" + jobName1 + "\" ";
				    String fileDel = queueName + memoryMinimum + projectName + jobSub1 + logOutput + "rm " + "*blast_is_done.txt";
				    			    				    
				    // The full bsub line is run in the directory ./; bsub returns once the job is
				    // queued, which is why ordering rests on the -w conditions rather than on the
				    // order of these calls.
				    RunSystemCommand rsc1 = new RunSystemCommand(fileDel, dir1);
				    rsc1.exec();
				    
				    // Every job is chained to the one before it by an LSF -w condition built from
				    // the random job name, so steps run in order even though main submits them all
				    // at once. The two cleanup jobs chain on ended(), as rm fails when there is
				    // nothing to delete.
				    String pmDep1 = "-w 'ended(" + jobName1 + ")' ";
				    System.out.println("STEP #1 submitted: " + rsc1.getCommand());
				    
				    
				    
				    //Step 2: Delete pm_6_b.fa_spt directory
		    		String jobName2 = "DirDel_" + RandomString.getRandomString(4);		    	
				    String jobSub2 = "-J \"" + jobName2 + "\" ";
				    // Waits on step 1 with ended(), and is itself waited on with ended(), so step
				    // 14 starts whether or not pm_6_b.fa_spt existed.
				    String dirDel = queueName + memoryMinimum + projectName + jobSub2 + pmDep1 + logOutput + "rm -r pm_6_b.fa_spt";
				        			    				    
				    RunSystemCommand rsc2 = new RunSystemCommand(dirDel, dir1);
				    rsc2.exec();
				    
				    String pmDep2 = "-w 'ended(" + jobName2 + ")' ";
				    System.out.println("STEP #2 submitted: " + rsc2.getCommand());
				    
				    
				    
				    //Step 14: Blast using pm_5_mb.fa to give pm_6_b.fq1
				    int bDB = 5;
				    String jobName6 = "Bsub_" + RandomString.getRandomString(4);
				    String jobSub6 = "-J \"" + jobName6 + "\" ";
			    	
					// FPscheduler arguments in order: input, its matching FQ1, lines per chunk,
					// output FQ1, queue, memory, database selector, mode and classpath. Here
					// pm_5_mb.fa is run with selector 5 in chunks of 10000 lines to give
					// pm_6_b.fq1.
					String b1 = queueName + memoryAmount + projectName + jobSub6 + pmDep2 + logOutput + 
					            javaCmd + FPscheduler.getCaller() + "pm_5_mb.fa" + " " + "pm_5_mb.fq1" + " " + bLinesPerFile + " " + 
					            "pm_6_b.fq1" + " " + queueUsage + " " + memoryUsage + " " + bDB + " " + "blast" + " " + javaDir;
				    
					RunSystemCommand rsc6 = new RunSystemCommand(b1, dir1);
					rsc6.exec();
					
					// From here on the conditions use done(), so a step that exits with an error
					// leaves every later step pending instead of letting it run on partial output.
					String pmDep6 = "-w 'done(" + jobName6 + ")' ";
					
					System.out.println("STEP #14 submitted: " + rsc6.getCommand());
					
					
					
					//Step 15a: Convert pm_6_b.fq1 to pm_6_b.fa
					String jobName7a = "Fq1toFa_" + RandomString.getRandomString(4);
				    String jobSub7a = "-J \"" + jobName7a + "\" ";
						    
				    // FQone2Fasta takes input then output. The blast after it needs this FASTA,
				    // yet still passes the FQ1 it came from as its second argument.
				    String fq1toFa5 = queueName + memoryMinimum + projectName + jobSub7a + pmDep6 + logOutput + 
				                      javaCmd + FQone2Fasta.getCaller() + "pm_6_b.fq1" + " " + "pm_6_b.fa";
				    
				    RunSystemCommand rsc7a = new RunSystemCommand(fq1toFa5, dir1);
				    rsc7a.exec();
				    
				    String pmDep7a = "-w 'done(" + jobName7a + ")' ";
				    
				    System.out.println("STEP #15a submitted: " + rsc7a.getCommand());
				    
						    
				    
				    //Step 16: Blast using pm_6_b.fa to give pm_7_b.fq1
				    bDB = 2;
				    String jobName7 = "Bsub_" + RandomString.getRandomString(4);
				    String jobSub7 = "-J \"" + jobName7 + "\" ";
			    	
					// Same pattern as step 14, with selector 2: the FASTA from step 15a plus its
					// FQ1 give pm_7_b.fq1.
					String b2 = queueName + memoryAmount + projectName + jobSub7 + pmDep7a + logOutput + 
					            javaCmd + FPscheduler.getCaller() + "pm_6_b.fa" + " " + "pm_6_b.fq1" + " " + bLinesPerFile + " " + 
					            "pm_7_b.fq1" + " " + queueUsage + " " + memoryUsage + " " + bDB + " " + "blast" + " " + javaDir;
				    
					RunSystemCommand rsc7 = new RunSystemCommand(b2, dir1);
					rsc7.exec();
					
					String pmDep7 = "-w 'done(" + jobName7 + ")' ";
					
					System.out.println("STEP #16 submitted: " + rsc7.getCommand());
					
								    									
					
					//Step 17a: Convert pm_7_b.fq1 to pm_7_b.fa
		    		String jobName8a = "Fq1toFa_" + RandomString.getRandomString(4);
				    String jobSub8a = "-J \"" + jobName8a + "\" ";
						    
				    String fq1toFa6 = queueName + memoryMinimum + projectName + jobSub8a + pmDep7 + logOutput + 
				                      javaCmd + FQone2Fasta.getCaller() + "pm_7_b.fq1" + " " + "pm_7_b.fa";
				    
				    RunSystemCommand rsc8a = new RunSystemCommand(fq1toFa6, dir1);
				    rsc8a.exec();
				    
				    String pmDep8a = "-w 'done(" + jobName8a + ")' ";
				    
				    System.out.println("STEP #17a submitted: " + rsc8a.getCommand());
				    
				    

				    //Step 18: Blast using pm_7_b.fa to give pm_7_b_path.fq1
				    bDB = 9;
				    String jobName8 = "Bsub_" + RandomString.getRandomString(4);
				    String jobSub8 = "-J \"" + jobName8 + "\" ";
			    	
					// Selector 9 on pm_7_b.fa, writing pm_7_b_path.fq1.
					String b3 = queueName + memoryAmount + projectName + jobSub8 + pmDep8a + logOutput + 
					            javaCmd + FPscheduler.getCaller() + "pm_7_b.fa" + " " + "pm_7_b.fq1" + " " + bLinesPerFile + " " + 
					            "pm_7_b_path.fq1" + " " + queueUsage + " " + memoryUsage + " " + bDB + " " + "blast" + " " + javaDir;
				    
					RunSystemCommand rsc8 = new RunSystemCommand(b3, dir1);
					rsc8.exec();	
					
					String pmDep8 = "-w 'done(" + jobName8 + ")' ";
					
					System.out.println("STEP #17 submitted: " + rsc8.getCommand());



					//Step 19: Assemble pm_7_b.fa using Velvet, copy assembled contigs
					//         back into working directory, and then blast the contigs to look for path reads
					
				    int hashLength = 21;

				    //Step 19a: Hash pm_7_b.fa with velveth into ./velvet_output/
					
				    String jobName9a = "Vsub_" + RandomString.getRandomString(4);
				    String jobSub9a = "-J \"" + jobName9a + "\" ";
					        
				    // Waits on pmDep8a, not pmDep8: velveth needs only pm_7_b.fa from step 17a, so
				    // it runs alongside the step 18 blast. 21 is passed as velveth's hash (k-mer)
				    // length, and output goes to ./velvet_output/.
				    String velveth = queueName + memoryAmount + projectName + jobSub9a + pmDep8a + logOutput + velvethCmd + "./velvet_output/ " + hashLength + " " + 
				                     "-fasta -short " + "pm_7_b.fa";
				    
				    RunSystemCommand rsc9a = new RunSystemCommand(velveth, dir1);
				    rsc9a.exec();
				    
				    String pmDep9a = "-w 'done(" + jobName9a + ")' ";
				    
				    System.out.println("STEP #18a submitted: " + rsc9a.getCommand());
				    
					//Step 19b: Velvet assemble the stuff in the output directory of the previous step		    			    
					String jobName9b = "Vsub_" + RandomString.getRandomString(4);
				    String jobSub9b = "-J \"" + jobName9b + "\" ";
					        
				    // velvetg reads the directory that velveth filled; -read_trkg yes and
				    // -amos_file yes ask it to track reads and write an AMOS assembly file besides
				    // contigs.fa.
				    String velvetg = queueName + memoryAmount + projectName + jobSub9b + pmDep9a + logOutput + velvetgCmd + "./velvet_output/ " + 
				                     "-read_trkg yes -amos_file yes";
				    
				    RunSystemCommand rsc9b = new RunSystemCommand(velvetg, dir1);
				    rsc9b.exec();
				    
				    String pmDep9b = "-w 'done(" + jobName9b + ")' ";
				    
				    System.out.println("STEP #18b submitted: " + rsc9b.getCommand());
				    
				    //Step 19c: Copy velvet_output/contigs.fa into the working directory
					String jobName9c = "Vsub_" + RandomString.getRandomString(4);
				    String jobSub9c = "-J \"" + jobName9c + "\" ";
					        
				    // The copy is its own minimum-memory job, so the contig blast can read
				    // ./velvetContigs.fa from the working directory only after velvetg has
				    // finished.
				    String velvetFile = queueName + memoryMinimum + projectName + jobSub9c + pmDep9b + logOutput + "cp " + 
				                       "./velvet_output/contigs.fa" + " " + "./velvetContigs.fa";
				    
				    RunSystemCommand rsc9c = new RunSystemCommand(velvetFile, dir1);
				    rsc9c.exec();

				    String pmDep9c = "-w 'done(" + jobName9c + ")' ";
				    
				    System.out.println("STEP #18c submitted: " + rsc9c.getCommand());


				    //Step 19d: Blast the contigs
				    //Now blast velvet assembled contigs
				    bDB = 10;
				    String jobName9d = "Bsub_" + RandomString.getRandomString(4);
				    String jobSub9d = "-J \"" + jobName9d + "\" ";
			    	
					// Contigs are run with selector 10. pm_7_b.fq1, the reads the contigs were
					// assembled from, fills the FQ1 slot, and results go to velvet_blast.fq1.
					String b4 = queueName + memoryAmount + projectName + jobSub9d + pmDep9c + logOutput + 
					            javaCmd + FPscheduler.getCaller() + "./velvetContigs.fa" + " " + "pm_7_b.fq1" + " " + bLinesPerFile + " " + 
					            "velvet_blast.fq1" + " " + queueUsage + " " + memoryUsage + " " + bDB + " " + "blast" + " " + javaDir;
				    					
					RunSystemCommand rsc9d = new RunSystemCommand(b4, dir1);
					rsc9d.exec();
					
					String pmDep9d = "-w 'done(" + jobName9d + ")' ";
					
					System.out.println("STEP #19 submitted: " + rsc9d.getCommand());
				    
			    } else if ( flow.equals("virus") ) {
			    	
		    		//Step 1
			    	RunFQone2Fastq initFQ1ToFQ = new RunFQone2Fastq(queueName, projectName, "", logOutput, inputFile, "seq_IN.fastq", 
				                       	                            dir1, javaCmd);
			    	
		    	    // The converter was built with an empty dependency, so this first job waits on
		    	    // nothing, and with no memory fragment. It is given inputFile and seq_IN.fastq
		    	    // as its names.
		    	    System.out.println(initFQ1ToFQ.getQueueName());
		    	    initFQ1ToFQ.exec();
				
	    	        // Read after exec and passed to RunMaqForViruses in the slot where hand-built
	    	        // steps put a -w string, tying the alignment to this job.
	    	        String dep1 = initFQ1ToFQ.getResultingDep();
	    	        
	    	        System.out.println("STEP #1 submitted: " + initFQ1ToFQ.getRunCmd());
	    	    	
					//Run: viral alignment
					RunMaqForViruses vir = new RunMaqForViruses(queueName, memoryAmount, projectName, dep1, logOutput, "seq_IN", 
					                                          "viral_aln", dir1, javaCmd);

				    // Given the base names seq_IN and viral_aln; step 3 reads viral_aln_um.txt, so
				    // the alignment's unmapped reads are expected under that name.
				    vir.exec();
				    
				    String dep2 = vir.getResultingDep();
				    // The alignment submits several commands, returned as an array and printed one
				    // per line after the step header.
				    String[] runCommands1 = vir.getRunCmds();
				    
				    System.out.println("STEP #2 submitted: ");
				    
				    for ( String l : runCommands1 )
				    	System.out.println(l);
				    
					//Convert viral_aln_um.txt to pm_IN.fq1
					String jobName0 = "vFC_" + RandomString.getRandomString(4);
			    	String jobSub0 = "-J \"" + jobName0 + "\" ";
			    	          
					// Waits on dep2 and writes pm_IN.fq1, the input of the subtraction chain that
					// follows.
					String maqUm2Fq1 = queueName + memoryAmount + projectName + jobSub0 + dep2 + logOutput + javaCmd + 
					                   MAQunmapped2FQone.getCaller() + "viral_aln_um.txt" + " " + "pm_IN.fq1";

					RunSystemCommand rsc0 = new RunSystemCommand(maqUm2Fq1, dir1);
					rsc0.exec();
							    	
					String pmDep0 = "-w 'done(" + jobName0 + ")' ";
	    	        
	    	        System.out.println("STEP #3 submitted: " + rsc0.getCommand());

					//Step 4: Subtract MRF from pm_IN.fq1
					int mrfDB = 0;

					// mrfDB and rmDB are both 0, so the MRF and RepeatMasker commands differ only
					// in input, output, chunk size and mode string.
					String jobName1 = "vMRFsub_" + RandomString.getRandomString(4);
			    	String jobSub1 = "-J \"" + jobName1 + "\" ";
			    	          
					// FPscheduler reads a corrFQ1 argument in second place; only the blast calls use it.
					String mrf = queueName + memoryAmount + projectName + jobSub1 + pmDep0 + logOutput + 
					             javaCmd + solroNix.unixTools.FPscheduler.getCaller() + "pm_IN.fq1" + " " + "corrFQ1" + " " + mrfLinesPerFile + " " + 
								 "pm_1.fq1" + " " + queueUsage + " " + memoryUsage + " " + mrfDB + " " + "MRF" + " " + javaDir;
					
					RunSystemCommand rsc1 = new RunSystemCommand(mrf, dir1);
					rsc1.exec();
					
					String pmDep1 = "-w 'done(" + jobName1 + ")' ";
					
					System.out.println("STEP #4 submitted: " + rsc1.getCommand());
					
					//Step 5: Subtract RepeatMasker products from pm_1.fq1
					int rmDB = 0;
					
					String jobName2 = "vRMsub_" + RandomString.getRandomString(4);
			    	String jobSub2 = "-J \"" + jobName2 + "\" ";
			    	          
					// Takes pm_1.fq1 from step 4 in chunks of rmLinesPerFile (500000, or 100000
					// for wgs) and produces pm_2.fq1.
					String rm = queueName + memoryAmount + projectName + jobSub2 + pmDep1 + logOutput + javaCmd + 
					            solroNix.unixTools.FPscheduler.getCaller() + "pm_1.fq1" + " " + "corrFQ1" + " " + rmLinesPerFile + " " + 
								"pm_2.fq1" + " " + queueUsage + " " + memoryUsage + " " + rmDB + " " + "RepeatMasker" + " " + javaDir;
										
					RunSystemCommand rsc2 = new RunSystemCommand(rm, dir1);
					rsc2.exec();
					
					String pmDep2 = "-w 'done(" + jobName2 + ")' ";
					
					System.out.println("STEP #5 submitted: " + rsc2.getCommand());
					
					//Step 6a: Convert pm_2.fq1 to pm_2.fa
					String jobName3a = "vFq1toFa_" + RandomString.getRandomString(4);
			    	String jobSub3a = "-J \"" + jobName3a + "\" ";
			    	
					// Light conversion of pm_2.fq1 to pm_2.fa, run with the minimum memory
					// reservation.
					String fq1toFa1 = queueName + memoryMinimum + projectName + jobSub3a + pmDep2 + logOutput + 
					                  javaCmd + FQone2Fasta.getCaller() + "pm_2.fq1" + " " + "pm_2.fa";
					
					RunSystemCommand rsc3a = new RunSystemCommand(fq1toFa1, dir1);
					rsc3a.exec();
					
					String pmDep3a = "-w 'done(" + jobName3a + ")' ";
					
					System.out.println("STEP #6a submitted: " + rsc3a.getCommand());
					
					//Step 6: Megablast pm_2.fa; the raw report <out>Out.txt is pm_3_megaBlastOut.txt
					String mbDB = "all.light";
					
					String jobName3 = "vMBsub_" + RandomString.getRandomString(4);
			    	String jobSub3 = "-J \"" + jobName3 + "\" ";
			    	          
					String mb = queueName + memoryAmount + projectName + jobSub3 + pmDep3a + logOutput + javaCmd + 
					            solroNix.unixTools.FPscheduler.getCaller() + "pm_2.fa" + " " + "pm_2.fq1" + " " + mbLinesPerFile + " " + 
								"pm_3_megaBlast" + " " + queueUsage + " " + memoryUsage + " " + mbDB + " " + "megablast" + " " + 
								javaDir;
					
					RunSystemCommand rsc3 = new RunSystemCommand(mb, dir1);
					rsc3.exec();
					
					String pmDep3 = "-w 'done(" + jobName3 + ")' ";
					
					System.out.println("STEP #6 submitted: " + rsc3.getCommand());
					
					//Step 7: Parse megablast output
					
					String jobName4 = "vMBp_" + RandomString.getRandomString(4);
			    	String jobSub4 = "-J \"" + jobName4 + "\" ";
			    	          
					// BlastAnnotatedParser takes the raw report, the parsed output name and the
					// mode "megablast".
					String mbp = queueName + memoryAmount + projectName + jobSub4 + pmDep3 + logOutput + javaCmd + 
					             solroNix.fastaTools.BlastAnnotatedParser.getCaller() + "pm_3_megaBlastOut.txt" + " " + 
								 "pm_3_megaBlastOutParse.txt" + " " + "megablast";
										
					RunSystemCommand rsc4 = new RunSystemCommand(mbp, dir1);
					rsc4.exec();
					
					String pmDep4 = "-w 'done(" + jobName4 + ")' ";
					
					System.out.println("STEP #7 submitted: " + rsc4.getCommand());
					
					//Step 8: Split pm_2.fq1 by the parsed megablast output
						
					String jobName5 = "vMBpp_" + RandomString.getRandomString(4);
			    	String jobSub5 = "-J \"" + jobName5 + "\" ";
			    	          
					// Uses the parsed report to split pm_2.fq1 into six outputs, mbpp_2 to mbpp_7:
					// even numbers end in .fa and odd numbers in .fq1.
					String mbpp = queueName + memoryAmount + projectName + jobSub5 + pmDep4 + logOutput + javaCmd + 
					              solroNix.fastaTools.BlastAnnotatedParseParser.getCaller() + "pm_3_megaBlastOutParse.txt" + " " + 								 
					              "pm_2.fq1" + " " + "mbpp_2.killtag.fa" + " " + "mbpp_3.killtag.fq1" + " " + "mbpp_4.killtag.fa" + " " +
					              "mbpp_5.killtag.fq1" + " " + "mbpp_6.killtag.fa" + " " + "mbpp_7.killtag.fq1";
								  
					RunSystemCommand rsc5 = new RunSystemCommand(mbpp, dir1);
					rsc5.exec();
					
					String pmDep5 = "-w 'done(" + jobName5 + ")' ";
					
					System.out.println("STEP #8 submitted: " + rsc5.getCommand());
					
					
					
			    } else {
			        // Thrown inside the try, so the catch prints it instead of it ending main.
			        // Nothing has been submitted when this branch runs.
			        throw new IllegalArgumentException("PathSeq Error 3: Must specify pipeline setting to be used.");
			    }
		    	
			} catch (Exception e) {
				// Any exception stops the remaining submissions, but jobs already queued stay
				// queued. Only the message is printed, with no stack trace, and main then returns
				// normally.
				System.err.println("Error: " + e.getMessage());
			}
	    }

	/**
	 * @return the caller
	 */
	public static String getCaller() {
		// Callers append arguments straight after this value, relying on its trailing space.
		return caller;
	}	
	
}
