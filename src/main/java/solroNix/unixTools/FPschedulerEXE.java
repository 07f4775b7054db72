/*
 * Builds every bsub command line as a string and submits it through RunSystemCommand from the
 * current folder, where the split, blast, parse, clean-up and count jobs are chained by LSF -w
 * conditions on random job names rather than by waiting in Java. Only the split job is awaited,
 * because the number of pieces decides how many blast and parse jobs are made. After that, main
 * returns once everything is queued, and the cluster runs the chain.
 */
package solroNix.unixTools;

import solroNix.blastTools.PathSeqBlastXMLParser;
import solroNix.fastaTools.BlastParserBOHNexe;
import solroNix.fastaTools.FileJoiner;
import solroNix.fastaTools.FileSplitter;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Started by PathSeqBlastEXE. Splits the FASTA input with FileSplitter into ./in_spt/ and submits
 * a chain of bsub jobs: one megablast (T) or blastall -p program (F) job per piece with the given
 * settings and XML output, PathSeqBlastXMLParser on each report, removal of the pieces and
 * reports, joining of the tables into the output file, removal of the directory,
 * BlastParserBOHNexe into outSortedHits.txt and the marker out_blast_is_done.txt. Each stage waits
 * on the one before it.
 */
public class FPschedulerEXE {
	private static String caller = "solroNix.unixTools.FPschedulerEXE ";

	public static void main(String[] args) throws FileNotFoundException 
	{
		String inputFile = args[0];        //FASTA
		// args[1], the FQ1 the FASTA was made from ("arbitrary" for FASTA input), args[7]
		// ("blast") and args[15], the input type, are not used here.
		String linesPerFile = args[2];
		String outputFile = args[3];
		String queueUsage = args[4];
		String memoryUsage = args[5];
		String database = args[6];         //a database under blast.db/, for example 15
		String javaDir = args[8];
		String eValue = args[9];
		String wordSize = args[10];
		String matchReward = args[11];
		String mismatchReward = args[12];
		String gapOpen = args[13];
		String gapExtension = args[14];
		String megaBlast = args[16];       //T: megablast, otherwise blastall -p program
		String memRequest = args[17];      //memory of the blast jobs
		String blastProgram = args[18];
		String numHitsReported = args[19];

		// Parsed before the try block, so a non-numeric line count leaves main as a
		// NumberFormatException rather than taking the exit(1) path.
		int nlpf = Integer.parseInt(linesPerFile);

		String javaCmd = "java -classpath " + javaDir + " ";
		String queueName = "bsub -q " + queueUsage + " ";
		String memoryAmount = "-R \"rusage[mem=" + memoryUsage + "]\" ";
		String memoryBlast = "-R \"rusage[mem=" + memRequest + "]\" ";
		String memoryMinimum = "-R \"rusage[mem=1]\" "; //use minimum memory allocation for the rm jobs
		String projectName = "-P \"pathSeqJobs\" ";
		String logOutput = "-o log.txt ";
		String blastDir = "/kinome/shared/user1/BLAST.nt.db/BLAST.program/blast-2.2.20/bin/";
		String blastCmd = megaBlast.equals("T") ? blastDir + "megablast " : blastDir + "blastall -p " + blastProgram + " ";
		String selectedDB = "-d /xchip/tcga_scratch2/user1/db/blast.db/" + database + " ";
		// -m 7 asks for XML reports, which PathSeqBlastXMLParser reads; -v and -b both take
		// numHitsReported, so descriptions and alignments are capped at the same count.
		String settings = "-e " + eValue + " -W " + wordSize + " -r " + matchReward + " -q " + mismatchReward + " -G " + gapOpen
				+ " -E " + gapExtension + " -v " + numHitsReported + " -b " + numHitsReported + " -m 7 ";

		try
		{
			String dir1 = "./";
			String dir2 = "./" + inputFile + "_spt/";

			//0. split the input; -K waits for the job, so that the pieces can be counted
			String jobName0 = "FileSplitter_" + RandomString.getRandomString(4);
			String jobSub0 = "-J \"" + jobName0 + "\" ";
			// -K holds bsub until the split job ends; without it the directory listing below could
			// run before any piece exists and submit no blast jobs.
			String splitFiles = queueName + "-K " + memoryAmount + projectName + jobSub0 + logOutput + javaCmd + FileSplitter.getCaller()
					+ inputFile + " " + nlpf + " split.killtag ONE";
			RunSystemCommand rsc0 = new RunSystemCommand(splitFiles, dir1);
			rsc0.exec();

			//1. one blast job per piece, _k_split.killtag into _k_split.killtag.xml
			int numFiles = (new File(dir2)).listFiles().length;
			String[] jobNames = new String[numFiles];
			String[] jobSubs = new String[numFiles];
			String[] jobs = new String[numFiles];
			for (int i = 0; i < numFiles; i++)
			{
				jobNames[i] = "blastEXE_" + i + "_" + RandomString.getRandomString(4);
				jobSubs[i] = "-J \"" + jobNames[i] + "\" ";
				// Pieces are numbered from 1 while i starts at 0: for pm_2.fa, i = 0 reads
				// ./pm_2.fa_spt/pm_2.fa_1_split.killtag and writes pm_2.fa_1_split.killtag.xml
				// beside it.
				jobs[i] = queueName + memoryBlast + projectName + jobSubs[i] + logOutput + blastCmd + selectedDB
						+ "-i " + dir2 + inputFile + "_" + (i+1) + "_split.killtag " + settings + "-o " + dir2 + inputFile + "_" + (i+1) + "_split.killtag.xml";
			}
			// No -w here, so the blast jobs may run side by side; exec returns once bsub has
			// queued a job, not when the job ends.
			for (String job : jobs) {RunSystemCommand rsc1 = new RunSystemCommand(job, dir1); rsc1.exec();}

			//2. each report into a table, _k.spt
			for (int i = 0; i < numFiles; i++)
			{
				// The dependency is read from jobNames[i] before the parse job's name overwrites
				// it, so parse job i waits on blast job i alone; swapping these lines would make
				// each job wait on itself.
				String dependency = "-w 'done(" + jobNames[i] + ")' ";
				jobNames[i] = "xmlParse_" + i + "_" + RandomString.getRandomString(4);
				jobSubs[i] = "-J \"" + jobNames[i] + "\" ";
				jobs[i] = queueName + memoryAmount + projectName + jobSubs[i] + dependency + logOutput + javaCmd + PathSeqBlastXMLParser.getCaller()
						+ dir2 + inputFile + "_" + (i+1) + "_split.killtag.xml " + dir2 + inputFile + "_" + (i+1) + ".spt";
			}
			for (String job : jobs) {RunSystemCommand rsc2 = new RunSystemCommand(job, dir1); rsc2.exec();}

			String jobDeps = null;
			// Joins the parse job names, now held in jobNames: with three pieces it reads done(a)
			// && done(b) && done(c), so removal waits for every table.
			for (int i = 0; i < jobNames.length; i++) if (i == 0) jobDeps = "done(" + jobNames[i] + ")"; else jobDeps = jobDeps + " && " + "done(" + jobNames[i] + ")";

			//3. delete the pieces and reports when all tables are written
			String jobName3 = "DeleteFiles_" + RandomString.getRandomString(4);
			String jobSub3 = "-J \"" + jobName3 + "\" ";
			// The pattern *killtag* covers the pieces and their .xml reports, whose names both
			// hold killtag, while the .spt tables do not match it.
			String deleteFiles = queueName + memoryMinimum + projectName + jobSub3 + "-w '" + jobDeps + "' " + logOutput + " rm " + dir2 + "*killtag*";
			RunSystemCommand rsc3 = new RunSystemCommand(deleteFiles, dir1);
			rsc3.exec();

			//4. join the tables
			String jobName4 = "FileJoiner_" + RandomString.getRandomString(4);
			String jobSub4 = "-J \"" + jobName4 + "\" ";
			String joinFiles = queueName + memoryAmount + projectName + jobSub4 + "-w 'done(" + jobName3 + ")' " + logOutput
					+ javaCmd + FileJoiner.getCaller() + dir2 + " " + outputFile;
			RunSystemCommand rsc4 = new RunSystemCommand(joinFiles, dir1);
			rsc4.exec();

			//5. delete the directory
			String jobName5 = "DeleteDirectory_" + RandomString.getRandomString(4);
			String jobSub5 = "-J \"" + jobName5 + "\" ";
			// The path is relative to dir1, so it names the same directory as dir2.
			String deleteDirectory = queueName + memoryMinimum + projectName + jobSub5 + "-w 'done(" + jobName4 + ")' " + logOutput
					+ "rm -r " + inputFile + "_spt/";
			RunSystemCommand rsc5 = new RunSystemCommand(deleteDirectory, dir1);
			rsc5.exec();

			//6. count the hits of each reference
			String jobName6 = "BOHNexe_" + RandomString.getRandomString(4);
			String jobSub6 = "-J \"" + jobName6 + "\" ";
			// Reads the joined table and writes out plus SortedHits.txt, for out = pm_3 the file
			// pm_3SortedHits.txt.
			String sortHits = queueName + memoryAmount + projectName + jobSub6 + "-w 'done(" + jobName5 + ")' " + logOutput
					+ javaCmd + BlastParserBOHNexe.getCaller() + outputFile + " " + outputFile + "SortedHits.txt";
			RunSystemCommand rsc6 = new RunSystemCommand(sortHits, dir1);
			rsc6.exec();

			//7. the marker of the finished run
			String jobName7 = "isDone_" + RandomString.getRandomString(4);
			String jobSub7 = "-J \"" + jobName7 + "\" ";
			String isDone = queueName + memoryAmount + projectName + jobSub7 + "-w 'done(" + jobName6 + ")' " + logOutput
					+ javaCmd + IsDone.getCaller() + outputFile + "_blast_is_done.txt";
			RunSystemCommand rsc7 = new RunSystemCommand(isDone, dir1);
			rsc7.exec();
		}
		catch (Exception e)
		{
			// Jobs queued before an exception stay queued; only this process ends, with status 1.
			System.err.println("Error: " + e.getMessage());
			System.exit(1);
		}
	}

	public static String getCaller() {
		return caller;
	}
}
