/*
 * Holds the chain for two schedulers: main supplies MegaBlast and its options, while FPschedulerB
 * calls schedule with blastall. schedule expects the pieces already in ./in_spt/, submits one
 * blast job per piece and then a strictly serial tail of jobs, each tied to the one before by an
 * LSF done() condition, so nothing after the blast jobs starts until all of them succeed. The Java
 * process only submits and returns.
 */
package solroNix.unixTools;

import solroNix.blastTools.BlastParser;
import solroNix.blastTools.ParsedBlastParser;
import solroNix.fastaTools.BlastParserBOHN;
import solroNix.fastaTools.FileJoiner;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Started by FPscheduler once FileSplitter has cut the FASTA input into ./in_spt/. Submits a chain
 * of bsub jobs: one MegaBlast 2.2.20 job per piece (plain-text report), then removal of the
 * pieces, joining of the reports into outOut.txt, removal of the directory, BlastParser into
 * outParse.txt, ParsedBlastParser, which writes to out the lines of corrFQ1 whose reads gave no
 * hit, and the marker out_mb_is_done.txt. Each stage waits on the one before it. FPschedulerB runs
 * the same chain with blastall.
 */
public class FPschedulerMB {
	private static String caller = "solroNix.unixTools.FPschedulerMB ";

	public static void main(String[] args) throws FileNotFoundException 
	{
		// The tag MB_ prefixes the blast job names and sortHits is false, so this chain ends at
		// ParsedBlastParser before the marker.
		schedule(args, "/kinome/shared/user1/BLAST.nt.db/BLAST.program/blast-2.2.20/bin/megablast ", "-D 2 -W 16 -b 0 -v 5 -f ",
				"MB_", false, "_mb_is_done.txt");
	}

	/**
	 * The chain of both FPschedulerMB and FPschedulerB: blastCmd with settings on every piece (job
	 * names start with tag), then, with sortHits, BlastParserBOHN into outSortedHits.txt before
	 * the marker out+marker. With no corrFQ1 the reports are joined into out and the marker follows.
	 */
	static void schedule(String[] args, String blastCmd, String settings, String tag, boolean sortHits, String marker)
	{
		String inputFile = args[0];   //FASTA, for example pm_2.fa
		String corrFQ1 = args[1];     //the FQ1 of the same reads, for example pm_2.fq1
		String outputFile = args[2];  //FQ1 of the reads without hits, for example pm_3_mb.fq1
		String queueUsage = args[3];
		String memoryUsage = args[4];
		String database = args[5];    //a database under blast.db/, for example 5 or all.light
		String javaDir = args[6];

		String javaCmd = "java -classpath " + javaDir + " ";
		String queueName = "bsub -q " + queueUsage + " ";
		String memoryAmount = "-R \"rusage[mem=" + memoryUsage + "]\" ";
		String memoryMinimum = "-R \"rusage[mem=1]\" "; //use minimum memory allocation for the rm jobs
		String projectName = "-P \"someJobs\" ";
		String logOutput = "-o log.txt ";
		String selectedDB = "-d /xchip/tcga_scratch2/user1/db/blast.db/" + database + " ";

		try
		{
			String dir1 = "./";
			String dir2 = "./" + inputFile + "_spt/";

			//1. one blast job per piece, _k_split.killtag into _k.spt
			int numFiles = (new File(dir2)).listFiles().length;
			String[] jobNames = new String[numFiles];
			String[] jobSubs = new String[numFiles];
			String[] jobs = new String[numFiles];
			for (int i = 0; i < numFiles; i++)
			{
				jobNames[i] = tag + i + "_" + RandomString.getRandomString(4);
				jobSubs[i] = "-J \"" + jobNames[i] + "\" ";
				// Each report goes straight to in_k.spt as plain text, the form FileJoiner then
				// concatenates; with i = 0 the piece in_1_split.killtag gives in_1.spt.
				jobs[i] = queueName + memoryAmount + projectName + jobSubs[i] + logOutput + blastCmd + selectedDB
						+ "-i " + dir2 + inputFile + "_" + (i+1) + "_split.killtag " + settings + "-o " + dir2 + inputFile + "_" + (i+1) + ".spt";
			}

			String jobDeps = null;
			// Built before submission because the names are fixed in advance; the random suffix
			// keeps the names of separate runs in one folder distinct.
			for (int i = 0; i < jobNames.length; i++) if (i == 0) jobDeps = "done(" + jobNames[i] + ")"; else jobDeps = jobDeps + " && " + "done(" + jobNames[i] + ")";
			for (String job : jobs) {RunSystemCommand rsc0 = new RunSystemCommand(job, dir1); rsc0.exec();}

			//2. delete the pieces when all blast jobs have finished
			String jobName1 = "DeleteFiles_" + RandomString.getRandomString(4);
			String jobSub1 = "-J \"" + jobName1 + "\" ";
			// Only files ending in .killtag go, so the .spt reports survive for the joiner.
			String deleteFiles = queueName + memoryMinimum + projectName + jobSub1 + "-w '" + jobDeps + "' " + logOutput + " rm " + dir2 + "*.killtag";
			RunSystemCommand rsc1 = new RunSystemCommand(deleteFiles, dir1);
			rsc1.exec();

			//3. join the reports
			String jobName2 = "FileJoiner_" + RandomString.getRandomString(4);
			String jobSub2 = "-J \"" + jobName2 + "\" ";
			// With corrFQ1 given the joined reports go to outOut.txt, for out pm_3_mb.fq1 the file
			// pm_3_mb.fq1Out.txt; with null they go to out itself, which is then the final result.
			String joinFiles = queueName + memoryAmount + projectName + jobSub2 + "-w 'done(" + jobName1 + ")' " + logOutput
					+ javaCmd + FileJoiner.getCaller() + dir2 + " " + outputFile + (corrFQ1 == null ? "" : "Out.txt");
			RunSystemCommand rsc2 = new RunSystemCommand(joinFiles, dir1);
			rsc2.exec();

			//4. delete the directory
			String jobName3 = "DeleteDirectory_" + RandomString.getRandomString(4);
			String jobSub3 = "-J \"" + jobName3 + "\" ";
			String deleteDirectory = queueName + memoryMinimum + projectName + jobSub3 + "-w 'done(" + jobName2 + ")' " + logOutput
					+ "rm -r " + inputFile + "_spt/";
			RunSystemCommand rsc3 = new RunSystemCommand(deleteDirectory, dir1);
			rsc3.exec();

			// lastJob follows the end of the chain so the marker always waits on the last
			// submitted step: directory removal, ParsedBlastParser, or the hit count.
			String lastJob = jobName3;
			if (corrFQ1 != null)
			{
				//5. list the reads without hits
				String jobName4 = "BlastParser_" + RandomString.getRandomString(4);
				String jobSub4 = "-J \"" + jobName4 + "\" ";
				// Waits on directory removal, not on the joiner, so the joined file is read only
				// after the whole clean-up has finished.
				String parse = queueName + memoryAmount + projectName + jobSub4 + "-w 'done(" + jobName3 + ")' " + logOutput
						+ javaCmd + BlastParser.getCaller() + outputFile + "Out.txt " + outputFile + "Parse.txt";
				RunSystemCommand rsc4 = new RunSystemCommand(parse, dir1);
				rsc4.exec();

				//6. keep their FQ1 lines
				String jobName5 = "ParsedBlastParser_" + RandomString.getRandomString(4);
				String jobSub5 = "-J \"" + jobName5 + "\" ";
				// The argument order is the parse list, then corrFQ1, then out itself with no
				// suffix.
				String parseParse = queueName + memoryAmount + projectName + jobSub5 + "-w 'done(" + jobName4 + ")' " + logOutput
						+ javaCmd + ParsedBlastParser.getCaller() + outputFile + "Parse.txt " + corrFQ1 + " " + outputFile;
				RunSystemCommand rsc5 = new RunSystemCommand(parseParse, dir1);
				rsc5.exec();

				//7. with sortHits, count the hits of each reference
				lastJob = jobName5;
				if (sortHits)
				{
					String jobName6 = "BOHN_" + RandomString.getRandomString(4);
					String jobSub6 = "-J \"" + jobName6 + "\" ";
					// Reads outOut.txt again, which no step deletes, so the count runs on the same
					// joined reports BlastParser saw.
					String sortedHits = queueName + memoryAmount + projectName + jobSub6 + "-w 'done(" + jobName5 + ")' " + logOutput
							+ javaCmd + BlastParserBOHN.getCaller() + outputFile + "Out.txt " + outputFile + "SortedHits.txt";
					RunSystemCommand rsc6 = new RunSystemCommand(sortedHits, dir1);
					rsc6.exec();
					lastJob = jobName6;
				}
			}

			//8. the marker FPscheduler waits for
			String jobName7 = "isDone_" + RandomString.getRandomString(4);
			String jobSub7 = "-J \"" + jobName7 + "\" ";
			// The marker name is out plus the suffix given by the caller, for example
			// pm_3_mb.fq1_mb_is_done.txt.
			String isDone = queueName + memoryAmount + projectName + jobSub7 + "-w 'done(" + lastJob + ")' " + logOutput
					+ javaCmd + IsDone.getCaller() + outputFile + marker;
			RunSystemCommand rsc7 = new RunSystemCommand(isDone, dir1);
			rsc7.exec();
		}
		catch (Exception e)
		{
			// Jobs already queued are left in place; this process exits with status 1.
			System.err.println("Error: " + e.getMessage());
			System.exit(1);
		}
	}

	public static String getCaller() {
		return caller;
	}
}
