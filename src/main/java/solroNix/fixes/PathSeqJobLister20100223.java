/*
 * Builds LSF bsub command lines for a PathSeq run from eight positional arguments, hands each one
 * to RunSystemCommand in dir1 and prints the submitted command. Each job is named from a prefix
 * plus four random characters. The next job carries -w 'done(name)', so LSF holds it until the
 * earlier job finishes; these dependency strings are the only state passed between steps. The
 * "all" flow chains repeat masking, FQ1 conversions, two megablast rounds, three blast rounds, a
 * Maq alignment and a velvet assembly. The "virus" flow runs one FQ1-to-FASTQ conversion and then
 * Maq for viruses; any other flow prints an error and exits with status 1.
 */
package solroNix.fixes;

import solroNix.bioinformaticsTools.FQone2Fasta;
import solroNix.programEXE.RunFQone2Fastq;
import solroNix.programEXE.RunMaqForPathogens;
import solroNix.programEXE.RunMaqForViruses;
import solroNix.unixTools.FPscheduler;
import solroNix.unixTools.RandomString;
import solroNix.unixTools.RunSystemCommand;

import java.io.FileNotFoundException;

/**
 * Takes in a number of variables, submits the bsub jobs of the pipeline and prints
 * out each submitted command.
 * 
 *Input: 1: FQ1 file; 2: output file; 3: chunk #; 4: queue; 5: memory mod.; 6: java classpath; 7: program flow; 8: library
 */
public class PathSeqJobLister20100223{
	/**
	 * Ends with a space so getCaller() can be joined straight onto a java command, the same way
	 * FPscheduler.getCaller() and FQone2Fasta.getCaller() are used below.
	 */
	private static String caller = "solroNix.fixes.PathSeqJobLister20100223 ";
	
	/**
	 * Entry point that builds and submits the whole chain; it returns after the last submission
	 * and does not wait for the jobs to run.
	 */
	public static void main(String[] args) throws FileNotFoundException{
		// These reads come before the try, so fewer than eight arguments end main with an uncaught
		// ArrayIndexOutOfBoundsException instead of the "Error:" message and exit status 1.
		String inputFile = args[0];
		String outputFile = args[1];
		String workingDirNumber = args[2];
		String queueUsage = args[3];
		String memoryUsage = args[4];
		String javaDir = args[5];
		String flow = args[6];
		String library = args[7];
		
		// Also outside the try: a non-numeric chunk argument escapes as a NumberFormatException.
		int dirNum = Integer.parseInt(workingDirNumber);
		
		//some-what program parameters that will never really be changed
		String queueName = "bsub -q " + queueUsage + " ";
		// Full memory request for the heavy jobs; for example, memoryUsage "8" gives -R
		// "rusage[mem=8]".
		String memoryAmount = "-R \"rusage[mem=" + memoryUsage + "]\" ";
		// Token request used only for the FQ1-to-FASTA conversions and the final cp.
		String memoryMinimum = "-R \"rusage[mem=1]\" ";
		String projectName = "-P \"pathSeqJobs\" ";
		String logOutput = "-o log.txt ";
		// The classpath argument is passed again at the end of every FPscheduler command, so that
		// scheduler receives it too.
		String javaCmd = "java -classpath " + javaDir + " ";
		String velvethCmd = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velveth ";
		String velvetgCmd = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velvetg ";
		
		try{	    	
	    	String dir1 = "./";
	    	String workingDir = dir1 + inputFile + "_" + dirNum + "_spt/";
	    	
	    	//line counts per chunk file
	    	int mrfLinesPerFile = 300000;
	    	// Chunk sizes are passed unchanged as the third argument of each FPscheduler command:
	    	// rm for the RepeatMasker step, mb for megablast, b for blast.
	    	int rmLinesPerFile = 500000;
	    	int mbLinesPerFile = 100000;
	    	int bLinesPerFile = 10000;
	    	//smaller RepeatMasker chunks for wgs libraries
	    	
	    	if (library.equals("wgs")){
	    		// For "wgs" only the RepeatMasker chunk size changes, from 500000 to 100000; the
	    		// other three values are reassigned to the defaults they already hold. The match
	    		// is exact and case-sensitive.
	    		mrfLinesPerFile = 300000;
		    	rmLinesPerFile = 100000;
		    	mbLinesPerFile = 100000;
		    	bLinesPerFile = 10000;
	    	}
	    	
	    	//args[6] = [... | virus | all ]
	    	if (flow.equals("all")){
	    		
	    		//RM & FQ1 to FQ
	    		
	    		//main repeat masking call		
	    		String pmDep2;
	    		
	    		// Database numbers such as this one and mbDB/bDB below are passed through
	    		// unchanged as the seventh FPscheduler argument.
	    		int rmDB = 0;
	    		
	    		// Only four random characters, so the full job name is, for example, "RMsub_" plus
	    		// four characters; the name must match the one used in the done() condition built
	    		// after submission.
	    		String jobName2 = "RMsub_" + RandomString.getRandomString(4);
				String jobSub2 =  "-J \"" + jobName2 + "\" "; 		
				
				// This first job has no -w clause, so it starts as soon as LSF allows. Its
				// FPscheduler arguments are the input pm_1.fq1, corrFQ1, the chunk size, the
				// output pm_2.fq1, queue, memory, database, program and classpath. The input is
				// fixed to pm_1.fq1, not taken from args[0].
				String rm = queueName + memoryAmount + projectName + jobSub2 + logOutput +
			  			   //command to run
						   javaCmd + FPscheduler.getCaller() + "pm_1.fq1" + " " + "corrFQ1" + " " + rmLinesPerFile + " " + "pm_2.fq1" + " " + queueUsage +  " " + memoryUsage + " " + rmDB + " " + "RepeatMasker" + " " + javaDir;
				RunSystemCommand rsc2 = new RunSystemCommand(rm,dir1); 
				rsc2.exec();
				// Built after submission from the same jobName2, so later jobs wait for this
				// RepeatMasker job.
				pmDep2 = "-w 'done(" + jobName2 + ")' ";
				System.out.println("STEP #10 submitted: " + rsc2.getCommand());					
	    		
				//add fq1 to fq
				RunFQone2Fastq pathFQ1ToFQ = new RunFQone2Fastq(queueName, projectName, pmDep2, logOutput,
						"pm_2.fq1", "pm_2.fastq", dir1, javaCmd);
				System.out.println(pathFQ1ToFQ.getQueueName());
				// Uses pmDep2, as does the FASTA conversion at step 11a, so after RepeatMasker
				// finishes both branches can run in parallel from pm_2.fq1.
				pathFQ1ToFQ.exec();
				// The Maq job below is chained on the dependency this wrapper reports, not on a
				// name built here.
				String dep7a = pathFQ1ToFQ.getResultingDep();
				System.out.println("STEP #7a submitted: " + pathFQ1ToFQ.getRunCmd());
				
				//main Maq call
				RunMaqForPathogens path = new RunMaqForPathogens(queueName, memoryAmount, projectName, 
						dep7a, logOutput, "pm_2", "path_aln", dir1, javaCmd);
				// The wrapper may submit several commands, so getRunCmds returns an array and each
				// entry is printed.
				path.exec();
				String dep8 = path.getResultingDep();
				String[] runCommands = path.getRunCmds();
				
				System.out.println("STEP #7 submitted: ");
				for(String cmd : runCommands){
					System.out.println(cmd);
				}
				
				//MB 1 & fq1 to fa
				//FQ1toF
				
				//parse non-repeat
				String jobName3a = "Fq1toFa_" + RandomString.getRandomString(4);
				String jobSub3a =  "-J \"" + jobName3a + "\" ";
						    			
    			// Conversion jobs use memoryMinimum, not memoryAmount. Each writes the .fa that
    			// the following FPscheduler job takes as its first argument, alongside the .fq1 of
    			// the same name.
    			String fq1toFa1 = queueName + memoryMinimum + projectName + jobSub3a + pmDep2 + logOutput +				   
							     javaCmd + FQone2Fasta.getCaller() + "pm_2.fq1" + " " + "pm_2.fa";						 		      
		    
		        RunSystemCommand rsc3a = new RunSystemCommand(fq1toFa1,dir1); 
		        rsc3a.exec();
		        String pmDep3a = "-w 'done(" + jobName3a + ")' ";
		        System.out.println("STEP #11a submitted: " + rsc3a.getCommand());
				
		        //Megablast process
				int mbDB = 5;
				
				String jobName3 = "MBsub1_" + RandomString.getRandomString(4);
				String jobSub3 =  "-J \"" + jobName3 + "\" ";
				
				// Waits for the pm_2.fa conversion. The output pm_3_mb.fq1 feeds the next
				// conversion, so the file names pm_2 → pm_3_mb → pm_5_mb → pm_6_b → pm_7_b form
				// the chain.
				String mb1 = queueName + memoryAmount + projectName + jobSub3 + pmDep3a + logOutput +
							 javaCmd + FPscheduler.getCaller() + "pm_2.fa" + " " + "pm_2.fq1" + " " + mbLinesPerFile +
							 " " + "pm_3_mb.fq1" + " " + queueUsage + " " + memoryUsage + " " + mbDB + " " + 
							 "megablast" + " " + javaDir;
				
				RunSystemCommand rsc3 = new RunSystemCommand(mb1,dir1); 
				rsc3.exec();
				String pmDep3 = "-w 'done(" + jobName3 + ")' ";
				System.out.println("STEP #11 submitted: " + rsc3.getCommand());	
				
			
				//MB 2 & fq1 to fa
				//FQ1toF
				
				//parse non-repeat
				String jobName4a = "Fq1toFa_" + RandomString.getRandomString(4);
				String jobSub4a =  "-J \"" + jobName4a + "\" ";				
				
    			// Depends on pmDep3, the first megablast, so it cannot start before pm_3_mb.fq1 is
    			// named as that job's output.
    			String fq1toFa2 = queueName + memoryMinimum + projectName + jobSub4a + pmDep3 + logOutput +				   
    							 javaCmd + FQone2Fasta.getCaller() + "pm_3_mb.fq1" + " " + "pm_3_mb.fa";						 		      
				
		        RunSystemCommand rsc4a = new RunSystemCommand(fq1toFa2,dir1); 
		        rsc4a.exec();
		        String pmDep4a = "-w 'done(" + jobName4a + ")' ";
		        System.out.println("STEP #12a submitted: " + rsc4a.getCommand());
				
		        //Megablast process
				mbDB = 2;
				// Same chunk size as the first megablast pass; only mbDB (2 instead of 5), the
				// input and the output differ.
				String jobName4 = "MBsub2_" + RandomString.getRandomString(4);
				String jobSub4 =  "-J \"" + jobName4 + "\" ";
				
				String mb2 = queueName + memoryAmount + projectName + jobSub4 + pmDep4a + logOutput +
							 javaCmd + FPscheduler.getCaller() + "pm_3_mb.fa" + " " + "pm_3_mb.fq1" + " " + mbLinesPerFile +
							 " " + "pm_5_mb.fq1" + " " + queueUsage + " " + memoryUsage + " " + mbDB + " " + 
							 "megablast" + " " + javaDir;
				
				RunSystemCommand rsc4 = new RunSystemCommand(mb2,dir1); 
				rsc4.exec();
				String pmDep4 = "-w 'done(" + jobName4 + ")' ";
				System.out.println("STEP #12 submitted: " + rsc4.getCommand());	
	    			    		
				//B 1 & fq1 to fa
				//F1toF
								
				//parse non-repeat
				String jobName6a = "Fq1toFa_" + RandomString.getRandomString(4);
				String jobSub6a =  "-J \"" + jobName6a + "\" ";				
				
    			// Converts the second megablast output before the first blast round.
    			String fq1toFa4 = queueName + memoryMinimum + projectName + jobSub6a + pmDep4 + logOutput +				   
    							 javaCmd + FQone2Fasta.getCaller() + "pm_5_mb.fq1" + " " + "pm_5_mb.fa";						 		      
				
		        RunSystemCommand rsc6a = new RunSystemCommand(fq1toFa4,dir1); 
		        rsc6a.exec();
		        String pmDep6a = "-w 'done(" + jobName6a + ")' ";
		        System.out.println("STEP #14a submitted: " + rsc6a.getCommand());
				
		        //Blast process
				int bDB = 5;
				
				String jobName6 = "Bsub_" + RandomString.getRandomString(4);
				String jobSub6 =  "-J \"" + jobName6 + "\" ";
				
				// Blast rounds use bLinesPerFile (10000), a tenth of the megablast chunk size.
				String b1 = queueName + memoryAmount + projectName + jobSub6 + pmDep6a + logOutput +
							 javaCmd + FPscheduler.getCaller() + "pm_5_mb.fa" + " " + "pm_5_mb.fq1" + " " + bLinesPerFile +
							 " " + "pm_6_b.fq1" + " " + queueUsage + " " + memoryUsage + " " + bDB + " " + 
							 //program to run
							 "blast" + " " + javaDir;
				
				RunSystemCommand rsc6 = new RunSystemCommand(b1,dir1); 
				rsc6.exec();
				String pmDep6 = "-w 'done(" + jobName6 + ")' ";
				System.out.println("STEP #14 submitted: " + rsc6.getCommand());	
    			
		        //B 2 & fq1 to fa
				//FQ1toF
				
				//parse non-repeat
				String jobName7a = "Fq1toFa_" + RandomString.getRandomString(4);
				String jobSub7a =  "-J \"" + jobName7a + "\" ";				
				
    			// Chained on pmDep6, the first blast job.
    			String fq1toFa5 = queueName + memoryMinimum + projectName + jobSub7a + pmDep6 + logOutput +				   
    							 javaCmd + FQone2Fasta.getCaller() + "pm_6_b.fq1" + " " + "pm_6_b.fa";						 		      
				
		        RunSystemCommand rsc7a = new RunSystemCommand(fq1toFa5,dir1); 
		        rsc7a.exec();
		        String pmDep7a = "-w 'done(" + jobName7a + ")' ";
		        System.out.println("STEP #15a submitted: " + rsc7a.getCommand());
		        
		        //Blast process
				bDB = 2;
				
				String jobName7 = "Bsub_" + RandomString.getRandomString(4);
				String jobSub7 =  "-J \"" + jobName7 + "\" ";
				
				// Second blast round, database 2, output pm_7_b.fq1.
				String b2 = queueName + memoryAmount + projectName + jobSub7 + pmDep7a + logOutput +
							 javaCmd + FPscheduler.getCaller() + "pm_6_b.fa" + " " + "pm_6_b.fq1" + " " + bLinesPerFile +
							 " " + "pm_7_b.fq1" + " " + queueUsage + " " + memoryUsage + " " + bDB + " " + 
							 //program to run
							 "blast" + " " + javaDir;
				
				RunSystemCommand rsc7 = new RunSystemCommand(b2,dir1); 
				rsc7.exec();
				String pmDep7 = "-w 'done(" + jobName7 + ")' ";
				System.out.println("STEP #16 submitted: " + rsc7.getCommand());
				
				//F1 to F
				//parse non-repeat
				String jobName8a = "Fq1toFa_" + RandomString.getRandomString(4);
				String jobSub8a =  "-J \"" + jobName8a + "\" ";				
				
    			String fq1toFa6 = queueName + memoryMinimum + projectName + jobSub8a + pmDep7 + logOutput +				   
    							 javaCmd + FQone2Fasta.getCaller() + "pm_7_b.fq1" + " " + "pm_7_b.fa";						 		      
				
		        RunSystemCommand rsc8a = new RunSystemCommand(fq1toFa6,dir1); 
		        rsc8a.exec();
		        String pmDep8a = "-w 'done(" + jobName8a + ")' ";
		        System.out.println("STEP #17a submitted: " + rsc8a.getCommand());
		        
		        //Blast process
				bDB = 9;
				
				String jobName8 = "Bsub_" + RandomString.getRandomString(4);
				String jobSub8 =  "-J \"" + jobName8 + "\" ";
				
				// Third blast round on pm_7_b, database 9. Its output pm_7_b_path.fq1 is not read
				// by any later command built here.
				String b3 = queueName + memoryAmount + projectName + jobSub8 + pmDep8a + logOutput +
							 javaCmd + FPscheduler.getCaller() + "pm_7_b.fa" + " " + "pm_7_b.fq1" + " " + bLinesPerFile +
							 " " + "pm_7_b_path.fq1" + " " + queueUsage + " " + memoryUsage + " " + bDB + " " + 
							 //program to run
							 "blast" + " " + javaDir;
				
				RunSystemCommand rsc8 = new RunSystemCommand(b3,dir1); 
				rsc8.exec();
				String pmDep8 = "-w 'done(" + jobName8 + ")' ";				
				System.out.println("STEP #17 submitted: " + rsc8.getCommand());
		        
				/*
				 * Velvet Section
				 */
		        
		        int hashLength = 21;
		        
		        //start velveth
		        String jobName9a = "Vsub_" + RandomString.getRandomString(4);
				String jobSub9a =  "-J \"" + jobName9a + "\" ";
				
				// Waits on pmDep8a, the pm_7_b.fa conversion, not on the third blast job. So
				// assembly and the third blast both start once pm_7_b.fa is ready. The hash length
				// 21 is passed to velveth with -fasta -short.
				String velveth = queueName + memoryAmount + projectName + jobSub9a + pmDep8a + logOutput +
				 				 velvethCmd + "./velvet_output/ " + hashLength + " " + "-fasta -short " + "pm_7_b.fa";
				
				RunSystemCommand rsc9a = new RunSystemCommand(velveth,dir1); 
				rsc9a.exec();
				String pmDep9a = "-w 'done(" + jobName9a + ")' ";
				System.out.println("STEP #18a submitted: " + rsc9a.getCommand());
				
		        //start velvetg			
		        String jobName9b = "Vsub_" + RandomString.getRandomString(4);
				String jobSub9b =  "-J \"" + jobName9b + "\" ";
				
				// Reads the same ./velvet_output/ directory that velveth was given, so it must
				// wait on pmDep9a.
				String velvetg = queueName + memoryAmount + projectName + jobSub9b + pmDep9a + logOutput +
					 			 velvetgCmd + "./velvet_output/ " + "-read_trkg yes -amos_file yes";
				
				RunSystemCommand rsc9b = new RunSystemCommand(velvetg,dir1); 
				rsc9b.exec();
				String pmDep9b = "-w 'done(" + jobName9b + ")' ";
				System.out.println("STEP #18b submitted: " + rsc9b.getCommand());
				
				//cp to main directory, creating velvetContigs.fa
				String jobName9c = "Vsub_" + RandomString.getRandomString(4);
				String jobSub9c =  "-J \"" + jobName9c + "\" ";
				
				// The command text after logOutput is a plain cp rather than a java call, copying
				// contigs.fa up to the working directory for the final blast.
				String velvetFile = queueName + memoryMinimum + projectName + jobSub9c + pmDep9b + logOutput +
				 					" cp " + "./velvet_output/contigs.fa" + " " + "./velvetContigs.fa";
				
				RunSystemCommand rsc9c = new RunSystemCommand(velvetFile,dir1); 
				rsc9c.exec();
				String pmDep9c = "-w 'done(" + jobName9c + ")' ";
				System.out.println("STEP #18c submitted: " + rsc9c.getCommand());
				
		        //prep & blast on velvetContigs.fa
				bDB = 9;
				String jobName9d = "Bsub_" + RandomString.getRandomString(4);
				String jobSub9d =  "-J \"" + jobName9d + "\" ";
				
				// Blasts the copied contigs with database 9 against pm_7_b.fq1, writing
				// velvet_blast.fq1. It is the last job submitted in this flow.
				String b4 = queueName + memoryAmount + projectName + jobSub9d + pmDep9c + logOutput +
				 javaCmd + FPscheduler.getCaller() + "velvetContigs.fa" + " " + "pm_7_b.fq1" + " " + bLinesPerFile +
					 " " + "velvet_blast.fq1" + " " + queueUsage + " " + memoryUsage + " " + bDB + " " + 
					 //program to run
					 "blast" + " " + javaDir;

				RunSystemCommand rsc9d = new RunSystemCommand(b4,dir1); 
				rsc9d.exec();
				String pmDep9d = "-w 'done(" + jobName9d + ")' ";		
				System.out.println("STEP #19 submitted: " + rsc9d.getCommand());
	    		
	    	} //end all
	    	//just virus
	    	else if (flow.equals("virus")){
	    		
	    		//List of jobs:
	    		//1.1: FQ1 to FQ
	    		//1.2: Maq for virus
	    		
	    		//add fq1 to fq
    			RunFQone2Fastq initFQ1ToFQ = new RunFQone2Fastq(queueName, projectName, "", logOutput,
    					inputFile, "seq_IN.fastq", dir1, javaCmd);
    			// Given "" as its dependency, so this first virus job has no -w condition. Unlike
    			// the "all" flow, it reads the user's input file (args[0]).
    			System.out.println(initFQ1ToFQ.getQueueName());
				initFQ1ToFQ.exec();
				String dep1 = initFQ1ToFQ.getResultingDep();
				System.out.println("STEP #1 submitted: " + initFQ1ToFQ.getRunCmd());
				
				//main Maq call
				RunMaqForViruses vir = new RunMaqForViruses(queueName, memoryAmount, projectName, 
						dep1, logOutput, "seq_IN", "viral_aln", dir1, javaCmd);
				// Chained on dep1, the dependency reported by the FQ1-to-FASTQ wrapper.
				vir.exec();
				String dep2 = vir.getResultingDep();
				String[] runCommands = vir.getRunCmds();
				
				System.out.println("STEP #2 submitted: ");
				for(String cmd : runCommands){
					System.out.println(cmd);
				}				
	    	}
	    	else {
	    		// This is thrown inside the try; the catch below prints it and exits with status 1.
	    		throw new IllegalArgumentException("PathSeq Error 3: Must specify pipeline setting to be used.");
	    	}
		}
    	catch (Exception e){ 
    		// Any exception inside the try, including the unknown-flow error and failures from the
    		// exec() calls, ends here; jobs already submitted stay submitted.
    		System.err.println("Error: " + e.getMessage());
    		System.exit(1);
    	}
	}
	
	/**
	 * Returns the class name plus a trailing space, ready to be prefixed to its arguments in a
	 * java command line.
	 */
	public static String getCaller(){
		return caller;
	}
}
