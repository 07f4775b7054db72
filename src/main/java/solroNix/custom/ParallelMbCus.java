/*
 * Submits a chain of five scheduler jobs, all run from the directory where this program was
 * started: the input fq1 reads are converted to pm_2.fa, dispatched to Megablast against
 * all.light, the hits are parsed, reads are split into kill-tagged fasta and fq1 files, and two of
 * those fq1 files are joined into pm_3.fq1. Each job name gets a random four-character suffix, and
 * each later job carries a -w 'done(name)' clause on the job before it, so submission returns at
 * once while the scheduler keeps execution in order. All jobs share the queue, project, log file
 * and classpath fragments built below.
 */
package solroNix.custom;

import solroNix.bioinformaticsTools.FQone2Fasta;
import solroNix.bowtieTools.TextFileJoiner;
import solroNix.fastaTools.BlastAnnotatedParseParser;
import solroNix.fastaTools.BlastAnnotatedParser;
import solroNix.unixTools.RandomString;
import solroNix.unixTools.RunSystemCommand;

public class ParallelMbCus 
{
	public static void main(String[] args)
	{
		// Needs six positional arguments; with fewer, an ArrayIndexOutOfBoundsException is thrown
		// before the try block, so no job is submitted.
		String inputFile = args[0];
		String outputFile = args[1];
		String workingDirNumber = args[2];
		String queueUsage = args[3];
		String memoryUsage = args[4];
		String eValue = args[5];
		
		// A non-numeric args[2] throws NumberFormatException here, outside the try, and ends main
		// before any submission.
		int dirNum = Integer.parseInt(workingDirNumber);
		
		
		String queueName = "bsub -q " + queueUsage + " ";
		// For a memoryUsage of "8", this yields -R "rusage[mem=8]" followed by a space, ready for
		// concatenation.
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
			String jobName2 = "Fq1toFa_" + RandomString.getRandomString(4);
			String jobSub2 = "-J \"" + jobName2 + "\" ";
			// The conversion job reserves only the minimal memory amount, not the user-supplied
			// one. It has no -w clause, so it can start as soon as the scheduler accepts it.
			String fq1toFa1 = queueName + memoryMinimum + projectName + jobSub2 + logOutput + javaCmd + FQone2Fasta.getCaller() + inputFile + " " + "pm_2.fa";
			RunSystemCommand rsc2 = new RunSystemCommand(fq1toFa1, dir1);
			rsc2.exec();
			// Every later job uses this kind of clause on its predecessor; for a job named
			// Fq1toFa_ab12 it becomes -w 'done(Fq1toFa_ab12)'.
			String pmDep2 = "-w 'done(" + jobName2 + ")' ";
			System.out.println("STEP #1 submitted: " + rsc2.getCommand());
			
			int mbLinesPerFile = 100000;
			String mbDB = "all.light";
	
			// run all sequences in Megablast
			String jobName3 = "MBsub_" + RandomString.getRandomString(4);
			String jobSub3 = "-J \"" + jobName3 + "\" ";
			// The Megablast dispatcher job receives the reads file, the split size of 100000
			// lines, the output file name, the queue, memory, database, e-value and program name
			// as arguments, and it waits for pm_2.fa.
			String mb = queueName + memoryAmount + projectName + jobSub3 + pmDep2 + logOutput + javaCmd + FPschedulerCus.getCaller() + "pm_2.fa" + " " + mbLinesPerFile + " " + "pm_3_megaBlastOut.txt" + " " + queueUsage + " " + memoryUsage + " " + mbDB + " " + eValue + " " + "megablast";
			RunSystemCommand rsc3 = new RunSystemCommand(mb, dir1);
			rsc3.exec();
			String pmDep3 = "-w 'done(" + jobName3 + ")' ";
			System.out.println("STEP #11 submitted: " + rsc3.getCommand());
		
			// parse megablast output
			String jobName4 = "MBp_" + RandomString.getRandomString(4);
			String jobSub4 = "-J \"" + jobName4 + "\" ";
			// Reads pm_3_megaBlastOut.txt, the output name given to the dispatcher job, and writes
			// the parsed hits that the next job consumes.
			String mbp = queueName + memoryAmount + projectName +  jobSub4 + pmDep3 + logOutput + javaCmd + BlastAnnotatedParser.getCaller() + "pm_3_megaBlastOut.txt" + " " + "pm_3_megaBlastOutParse.txt" + " " + "megablast";
			RunSystemCommand rsc4 = new RunSystemCommand(mbp, dir1);
			rsc4.exec();
			String pmDep4 = "-w 'done(" + jobName4 + ")' ";
			System.out.println("STEP #12 submitted: " + rsc4.getCommand());
			
			// remove identified reads from the fasta and kill-tag fq1 flies
			String jobName5 = "MBpp_" + RandomString.getRandomString(4);
			String jobSub5 = "-J \"" + jobName5 + "\" ";
			// Takes the parsed hits plus the original input and six output names, alternating
			// fasta and fq1.
			String mbpp = queueName + memoryAmount + projectName +  jobSub5 + pmDep4 + logOutput + javaCmd + BlastAnnotatedParseParser.getCaller() + "pm_3_megaBlastOutParse.txt" + " " + inputFile + " " + "mbpp_2.killtag.fa" + " " + "mbpp_3.killtag.fq1" + " " + "mbpp_4.killtag.fa" + " " + "mbpp_5.killtag.fq1" + " " + "mbpp_6.killtag.fa" + " " + "mbpp_7.killtag.fq1";
			RunSystemCommand rsc5 = new RunSystemCommand(mbpp, dir1);
			rsc5.exec();
			String pmDep5 = "-w 'done(" + jobName5 + ")' ";
			System.out.println("STEP #13 submitted: " + rsc5.getCommand());
			
			// join 2 fastq files (killtag1) into one (pm_3.fq1)
			String jobName6 = "TFJ_" + RandomString.getRandomString(4);
			String jobSub6  = "-J \"" + jobName6 + "\" ";
			// Only the second and third kill-tagged fq1 files, mbpp_3 and mbpp_5, are merged into
			// pm_3.fq1.
			String tfj =  queueName + memoryAmount + projectName +  jobSub6 + pmDep5 + logOutput + javaCmd + TextFileJoiner.getCaller() + "mbpp_3.killtag.fq1" + " " + "mbpp_5.killtag.fq1" + " " + "pm_3.fq1";
			RunSystemCommand rsc6 = new RunSystemCommand(tfj, dir1);
			rsc6.exec();
			String pmDep6 = "-w 'done(" + jobName6 + ")' ";
			System.out.println("STEP #14 submitted: " + rsc6.getCommand());
		}
		catch (Exception e) 
		{
			// Only the message is printed; jobs submitted before the failure stay in the scheduler
			// queue.
			System.err.println("Error: " +  e.getMessage());
		}
	}
}
