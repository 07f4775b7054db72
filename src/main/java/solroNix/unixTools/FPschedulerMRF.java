/*
 * Fans the filter out over the pieces in parallel and then runs a serial tail of jobs, each held
 * by an LSF done() condition on the previous job's random name. Only submission happens in this
 * process; the cluster does the work after main returns.
 */
package solroNix.unixTools;

import solroNix.fastaTools.FileJoiner;
import solroNix.illuminaTools.MultipleReadFilterFQ;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Started by FPscheduler once FileSplitter has cut the input into ./in_spt/. Submits a chain of
 * bsub jobs: one MultipleReadFilterFQ job per piece, then removal of the .killtag pieces, joining
 * of the outputs into the output file, removal of the directory and the marker mrf_is_done.txt.
 * Each stage waits on the one before it.
 */
public class FPschedulerMRF {
	private static String caller = "solroNix.unixTools.FPschedulerMRF ";

	public static void main(String[] args) throws FileNotFoundException 
	{
		String inputFile = args[0];
		String outputFile = args[1];
		String queueUsage = args[2];
		String memoryUsage = args[3];
		// args[4], the database, is not used by the MRF step; FPscheduler hands it to every
		// sub-scheduler.
		String javaDir = args[5];

		String javaCmd = "java -classpath " + javaDir + " ";
		String queueName = "bsub -q " + queueUsage + " ";
		String memoryAmount = "-R \"rusage[mem=" + memoryUsage + "]\" ";
		String memoryMinimum = "-R \"rusage[mem=1]\" "; //use minimum memory allocation for the rm jobs
		String projectName = "-P \"someJobs\" ";
		String logOutput = "-o log.txt ";

		try
		{
			String dir1 = "./";
			// Resolved against dir1, the folder every job is submitted from, so the rm -r below
			// names the same place.
			String dir2 = "./" + inputFile + "_spt/";

			//1. one MRF job per piece, _k_split.killtag into _k.spt
			int numFiles = (new File(dir2)).listFiles().length;
			String[] jobNames = new String[numFiles];
			String[] jobSubs = new String[numFiles];
			String[] jobs = new String[numFiles];
			for (int i = 0; i < numFiles; i++)
			{
				jobNames[i] = "mrf_" + i + "_" + RandomString.getRandomString(4);
				jobSubs[i] = "-J \"" + jobNames[i] + "\" ";
				// Piece k (k = i + 1) goes from in_k_split.killtag to in_k.spt; for three pieces
				// the names run 1 to 3 while i runs 0 to 2.
				jobs[i] = queueName + memoryAmount + projectName + jobSubs[i] + logOutput + javaCmd + MultipleReadFilterFQ.getCaller()
						+ dir2 + inputFile + "_" + (i+1) + "_split.killtag " + dir2 + inputFile + "_" + (i+1) + ".spt";
			}

			String jobDeps = null;
			// Joins the names with &&, giving done(mrf_0_x) && done(mrf_1_y) for two pieces, so
			// clean-up waits for every filter job to finish with success.
			for (int i = 0; i < jobNames.length; i++) if (i == 0) jobDeps = "done(" + jobNames[i] + ")"; else jobDeps = jobDeps + " && " + "done(" + jobNames[i] + ")";
			for (String job : jobs) {RunSystemCommand rsc0 = new RunSystemCommand(job, dir1); rsc0.exec();}

			//2. delete the pieces when all MRF jobs have finished
			String jobName1 = "DeleteFiles_" + RandomString.getRandomString(4);
			String jobSub1 = "-J \"" + jobName1 + "\" ";
			// Matches only the .killtag pieces, so the .spt outputs stay for FileJoiner.
			String deleteFiles = queueName + memoryMinimum + projectName + jobSub1 + "-w '" + jobDeps + "' " + logOutput + " rm " + dir2 + "*.killtag";
			RunSystemCommand rsc1 = new RunSystemCommand(deleteFiles, dir1);
			rsc1.exec();

			//3. join the outputs
			String jobName2 = "FileJoiner_" + RandomString.getRandomString(4);
			String jobSub2 = "-J \"" + jobName2 + "\" ";
			String joinFiles = queueName + memoryAmount + projectName + jobSub2 + "-w 'done(" + jobName1 + ")' " + logOutput
					+ javaCmd + FileJoiner.getCaller() + dir2 + " " + outputFile;
			RunSystemCommand rsc2 = new RunSystemCommand(joinFiles, dir1);
			rsc2.exec();

			//4. delete the directory
			String jobName3 = "DeleteDirectory_" + RandomString.getRandomString(4);
			String jobSub3 = "-J \"" + jobName3 + "\" ";
			String deleteDirectory = queueName + memoryMinimum + projectName + jobSub3 + "-w 'done(" + jobName2 + ")' " + logOutput
					+ "rm -r " + inputFile + "_spt/";
			RunSystemCommand rsc3 = new RunSystemCommand(deleteDirectory, dir1);
			rsc3.exec();

			//5. the marker FPscheduler waits for
			String jobName4 = "isDone_" + RandomString.getRandomString(4);
			String jobSub4 = "-J \"" + jobName4 + "\" ";
			// The marker name is fixed and written in the working folder, not derived from the
			// output name.
			String isDone = queueName + memoryAmount + projectName + jobSub4 + "-w 'done(" + jobName3 + ")' " + logOutput
					+ javaCmd + IsDone.getCaller() + "mrf_is_done.txt";
			RunSystemCommand rsc4 = new RunSystemCommand(isDone, dir1);
			rsc4.exec();
		}
		catch (Exception e)
		{
			System.err.println("Error: " + e.getMessage());
			System.exit(1);
		}
	}

	public static String getCaller() {
		return caller;
	}
}
