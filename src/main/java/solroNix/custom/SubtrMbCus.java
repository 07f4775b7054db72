/*
 * Submits scheduler jobs that subtract reads matching a human database and then search the
 * remaining reads against a viral database. The input fq1 is converted to pm_2.fa, dispatched to
 * Megablast against human.ensembl, and the hits are parsed. In parallel, pm_2.fa is converted to
 * pm_2.fa1. A no-hit finder waits for both the parse and the conversion before writing the
 * unmatched reads to pm_3.fa. A second Megablast dispatch on pm_3.fa against the viral database
 * comes last. Ordering comes entirely from the -w dependency clauses, so main only submits jobs
 * and returns.
 */
package solroNix.custom;

import solroNix.bioinformaticsTools.FQone2Fasta;
import solroNix.fastaTools.BlastParserNew;
import solroNix.fastaTools.BlastParserNoHitFinder;
import solroNix.illuminaTools.FQtwo2FQone;
import solroNix.unixTools.RandomString;
import solroNix.unixTools.RunSystemCommand;

public class SubtrMbCus 
{
	public static void main(String[] args)
	{
		String inputFile = args[0];
		String outputFile = args[1];
		String workingDirNumber = args[2];
		String queueUsage = args[3];
		String memoryUsage = args[4];
		String eValue = args[5];
		
		int dirNum = Integer.parseInt(workingDirNumber);
		
		
		String queueName = "bsub -q " + queueUsage + " ";
		String memoryAmount = "-R \"rusage[mem=" + memoryUsage + "]\" ";
		String memoryMinimum = "-R \"rusage[mem=1]\" ";
		String projectName = "-P \"pathSeqJobs\" ";
		String logOutput = "-o log.txt ";
		String javaCmd = "java -classpath /kinome/shared/jdoe/workspace/PathSeq ";
		
		try
		{
			// everything runs in the original drectory from which java run command was executed
			String dir1 = "./";
			String sptDir = dir1 + inputFile + "_" + dirNum + "_spt/";
			
			//SCHEDULER JOB STEP#1 convert the input fq1 file to pm_2.fa
			String jobName2 = "Fq1toFaS_" + RandomString.getRandomString(4);
			String jobSub2 = "-J \"" + jobName2 + "\" ";
			String fq1toFa1 = queueName + memoryMinimum + projectName + jobSub2 + logOutput + javaCmd + FQone2Fasta.getCaller() + inputFile + " " + "pm_2.fa";
			RunSystemCommand rsc2 = new RunSystemCommand(fq1toFa1, dir1);
			rsc2.exec();
			String pmDep2 = "-w 'done(" + jobName2 + ")' ";
			System.out.println("STEP #1 submitted: " + rsc2.getCommand());
						
			int mbLinesPerFile = 100000;
			// The first pass uses the human database; the same variable is switched to the viral
			// database later, so the two dispatch commands differ in it.
			String mbDB = "human.ensembl";
	
			// run all sequences in Megablast against the human database
			String jobName3 = "MBsubS_" + RandomString.getRandomString(4);
			String jobSub3 = "-J \"" + jobName3 + "\" ";
			String mb = queueName + memoryAmount + projectName + jobSub3 + pmDep2 + logOutput + javaCmd + FPschedulerCus.getCaller() + "pm_2.fa" + " " + mbLinesPerFile + " " + "pm_3_megaBlastOut.txt" + " " + queueUsage + " " + memoryUsage + " " + mbDB + " " + eValue + " " + "megablast";
			RunSystemCommand rsc3 = new RunSystemCommand(mb, dir1);
			rsc3.exec();
			String pmDep3 = "-w 'done(" + jobName3 + ")' ";
			System.out.println("STEP #11 submitted: " + rsc3.getCommand());
		
			// parse Megablast output
			String jobName4 = "MBpS_" + RandomString.getRandomString(4);
			String jobSub4 = "-J \"" + jobName4 + "\" ";
			// Unlike the annotated parser, this parser takes only input and output file names,
			// with no program-name argument.
			String mbp = queueName + memoryAmount + projectName +  jobSub4 + pmDep3 + logOutput + javaCmd + BlastParserNew.getCaller() + "pm_3_megaBlastOut.txt" + " " + "pm_3_megaBlastOutParse.txt";
			RunSystemCommand rsc4 = new RunSystemCommand(mbp, dir1);
			rsc4.exec();
			String pmDep4 = "-w 'done(" + jobName4 + ")' ";
			System.out.println("STEP #12 submitted: " + rsc4.getCommand());
			
			// convert pm_2.fa to pm_2.fa1
			String jobName4a = "Fa2Fa1S_" + RandomString.getRandomString(4);
			String jobSub4a = "-J \"" + jobName4a + "\" ";			
			// Waits only on the pm_2.fa conversion, not on Megablast, so this job can run while
			// the human search and its parse are still going.
			String fa2fa1 = queueName + memoryAmount + projectName + jobSub4a + pmDep2 + logOutput + javaCmd + FQtwo2FQone.getCaller() + "pm_2.fa" + " " + "pm_2.fa1";
			RunSystemCommand rsc4a = new RunSystemCommand(fa2fa1, dir1);
			rsc4a.exec();
			// Combines both prerequisites; with jobs Fa2Fa1S_ab12 and MBpS_cd34, this gives -w
			// 'done(Fa2Fa1S_ab12) && done(MBpS_cd34)'.
			String pmDep4a = "-w 'done(" + jobName4a + ") && done(" + jobName4 + ")' ";
			System.out.println("STEP #2 submitted: " + rsc4a.getCommand());
			
			// write the reads without Megablast hits to pm_3.fa
			String jobName5 = "MBppS_" + RandomString.getRandomString(4);
			String jobSub5 = "-J \"" + jobName5 + "\" ";
			// Takes the parsed hits and pm_2.fa1 and writes the reads without hits to pm_3.fa, the
			// input of the viral search; waits on the parse and on the pm_2.fa1 conversion.
			String mbpp = queueName + memoryAmount + projectName +  jobSub5 + pmDep4a + logOutput + javaCmd + BlastParserNoHitFinder.getCaller() + "pm_3_megaBlastOutParse.txt" + " " + "pm_2.fa1" + " " +"pm_3.fa";
			RunSystemCommand rsc5 = new RunSystemCommand(mbpp, dir1);
			rsc5.exec();
			String pmDep5 = "-w 'done(" + jobName5 + ")' ";
			System.out.println("STEP #13 submitted: " + rsc5.getCommand());
			
			// run the remaining sequences in Megablast against the viral database
			mbDB = "viral";
			String jobName6 = "MBsubSv_" + RandomString.getRandomString(4);
			String jobSub6 = "-J \"" + jobName6 + "\" ";
			// Starts only after pm_3.fa exists, and writes pm_4_megaBlastOut.txt; it is the last
			// job submitted here.
			String mbV = queueName + memoryAmount + projectName + jobSub6 + pmDep5 + logOutput + javaCmd + FPschedulerCus.getCaller() + "pm_3.fa" + " " + mbLinesPerFile + " " + "pm_4_megaBlastOut.txt" + " " + queueUsage + " " + memoryUsage + " " + mbDB + " " + eValue + " " + "megablast";
			RunSystemCommand rsc6 = new RunSystemCommand(mbV, dir1);
			rsc6.exec();
			String pmDep6 = "-w 'done(" + jobName6 + ")' ";
			System.out.println("STEP #12 submitted: " + rsc6.getCommand());
		}
		catch (Exception e) 
		{
			// Only the message is printed; jobs already submitted keep running and are not
			// cancelled.
			System.err.println("Error: " +  e.getMessage());
		}
	}
}
