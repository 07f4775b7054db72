package solroNix.custom;

import solroNix.fastaTools.FileJoiner;
import solroNix.unixTools.IsDone;
import solroNix.unixTools.RandomString;
import solroNix.unixTools.RunSystemCommand;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Customized for PathSeq pipeline.
 * 
 * Driver for running MegaBlast using the stand-alone/batch-mode. 
 * 
 * Instantiation of this class generalizes the following:
 * - Megablast 2.2.20 standalone batch mode, run on each split sub-file
 * - FileJoiner.java, to combine all the Megablast outputs back into a single file
 * - IsDone.java, to spit out a text file to inform FS that job is complete.
 * Our code should be able to handle getting data in/out of Megablast.
 */

public class FPschedulerMBCus {
        private static String caller = "solroNix.custom.FPschedulerMBCus ";
        
        public static void main(final String[] args) throws FileNotFoundException {
                // input
                final String inputFile = args[0];
                // output
                final String outputFile = args[1];
                // queue and memory parameters
                final String queueUsage = args[2];
                final String memoryUsage = args[3];
                final String database = args[4];
                final String eValue = args[5];
                
                // prefix
                final String queueName = "bsub -q "+ queueUsage + " ";
                final String memoryAmount = "-R \"rusage[mem=" + memoryUsage + "]\" ";
                // The two rm jobs request only mem=1. The alignment, joining and marker jobs
                // request memoryUsage.
                final String memoryMinimum = "-R \"rusage[mem=1]\" ";
                final String projectName = "-P \"someJobs\" ";
                final String logOutput = "-o log.txt ";
                final String javaCmd = "java -classpath /kinome/shared/user1/workspace/PathSeq ";
                // executable command line setup
                final String megablastCmd = "/kinome/shared/user1/BLAST.nt.db/BLAST.program/blast-2.2.20/bin/megablast ";
                // megablast settings
                final String settings = 
                           "-D 2 -e " + eValue + " "+ 
                           "-W 16 -b 0 -v 5 -f ";
                // DATABASE parameter actual string
    		final String [] db = new String[4];
		db[0] = "-d /xchip/tcga_scratch2/user1/db/blast.db/annotated/all.light/all.light.annotated.fasta ";
		db[1] = "-d /xchip/tcga_scratch2/user1/db/blast.db/annotated/human/human.annotated.fasta ";
		db[2] = "-d /xchip/tcga_scratch2/user1/db/blast.db/annotated/human.ensembl/ensembl.homo_sapiens.all.fasta ";
		db[3] = "-d /xchip/tcga_scratch2/user1/db/blast.db/annotated/viral/viral.annotated.fasta ";
		final String selectedDB;
		// An unknown database name throws here, outside the try block, before any job is
		// submitted.
		if (database.equals("all.light"))
			selectedDB = db[0];
		else if (database.equals("human.annotated"))
			selectedDB = db[1];
		else if (database.equals("human.ensembl"))
			selectedDB = db[2];
		else if (database.equals("viral"))
			selectedDB = db[3];
		else
			throw new IllegalArgumentException("\n\nPathSeq Error Message 2: Must specifiy a database to align against (MegaBlast).\n\n");
                
                try {
                        final String dir1 = "./";
                        // working directory for Megablast command set
                        final String dir2 = "./" + inputFile + "_spt/";
                        // run megablast
                        // Run each Megablast instance independently, one job per sub-file
                        final File folder = new File(dir2);
                        // Every entry in the directory counts, and sub-file names are rebuilt from
                        // indexes 1 to numFiles. The directory must therefore hold only the
                        // splitter's consecutively numbered files. With 3 files, the inputs are
                        // inputFile_1_split.killtag to inputFile_3_split.killtag. If the directory
                        // is missing, listFiles returns null and the run ends with exit status 1
                        // before anything is submitted.
                        final int numFiles = folder.listFiles().length;
                        final String [] jobNames = new String[numFiles];
                        final String [] jobSubs = new String[numFiles];
                        final String [] jobs = new String[numFiles];
                        
                        for (int i = 0; i < numFiles; i++) {
                                jobNames[i] = "MB_" + i + "_" + RandomString.getRandomString(4);
                                jobSubs[i] =  "-J \"" + jobNames[i] + "\" ";
                                // Each alignment writes its .spt output next to its input in dir2,
                                // which is where FileJoiner later reads from.
                                jobs[i] = queueName + memoryAmount + projectName + jobSubs[i] + logOutput
                                           + megablastCmd + selectedDB + "-i " + dir2 + inputFile + "_" +(i+1) + "_split.killtag "
                                           + settings + "-o " + dir2 + inputFile + "_" + (i+1) + ".spt";
                        }
                        
                        // dependencies on all MegaBLAST jobs for later use
                        String jobDeps = null;        
                        // Builds one dependency expression. For jobs A and B it is "done(A) &&
                        // done(B)". With zero sub-files jobDeps stays null and the -w option reads
                        // 'null'.
                        for (int i = 0; i < jobNames.length; i++) {
                                if (i == 0)
                                         jobDeps = "done(" + jobNames[i] + ")";
                                else
                                        jobDeps = jobDeps + " && " + "done(" + jobNames[i] + ")";
                        }
                        
                        // run all the jobs
                        for (final String l : jobs) {
                                final RunSystemCommand rsc0 = new RunSystemCommand (l, dir1);
                                rsc0.exec();
                        }
                        
                        // delete files after MegaBLAST jobs finish
                        final String dependency1 = "-w '" + jobDeps + "' ";
                        final String jobName1 = "DeleteFiles_" + RandomString.getRandomString(4);
                        final String jobSub1 = "-J \"" + jobName1 + "\" ";
                        // This job waits for every MegaBLAST job, so the .killtag inputs are
                        // removed only after all alignments finish; the .spt outputs stay.
                        final String deleteFiles = queueName + memoryMinimum + projectName + jobSub1 + dependency1
                                        + logOutput + " rm " + dir2 + "*.killtag";
                        final RunSystemCommand rsc1 = new RunSystemCommand (deleteFiles, dir1);
                        rsc1.exec();
                        
                        // call FileJoiner after the files are deleted
                        final String dependency2 = "-w 'done(" + jobName1 + ")' ";
                        final String jobName2 = "FileJoiner_" + RandomString.getRandomString(4);
                        final String jobSub2 = "-J \"" + jobName2 + "\" ";
                        // Runs only after the rm job, so the .killtag inputs are no longer in dir2
                        // when FileJoiner reads it.
                        final String joinFiles = queueName + memoryAmount + projectName + jobSub2 + dependency2 
                                       + logOutput + javaCmd + FileJoiner.getCaller() + dir2 + " " + outputFile;
                        final RunSystemCommand rsc2 = new RunSystemCommand (joinFiles, dir1);
                        rsc2.exec();
                        
                        // delete directory after FileJoiner finishes
                        final String dependency3 = "-w 'done(" + jobName2 + ")' ";
                        final String jobName3 = "DeleteDirectory_" + RandomString.getRandomString(4);
                        final String jobSub3 = "-J \"" + jobName3 + "\" ";
                        // The path is relative to dir1, so it names the same directory as dir2.
                        final String deleteDirectory = queueName + memoryMinimum + projectName + jobSub3 + dependency3
                                       + logOutput + "rm -r " + inputFile + "_spt/";
                        final RunSystemCommand rsc3 = new RunSystemCommand (deleteDirectory, dir1);
                        rsc3.exec();
                        
                        // call IsDone when the directory is deleted
                        final String dependency4 = "-w 'done(" + jobName3 + ")' ";
                        final String jobName4 = "isDone_" + RandomString.getRandomString(4);
                        final String jobSub4 = "-J \"" + jobName4 + "\" ";
                        // Submitted last in the chain, so mb_is_done.txt appears only after the
                        // directory removal finishes. FPschedulerCus polls for a name containing
                        // "mb_is_done".
                        final String isDone = queueName + memoryAmount + projectName + jobSub4 + dependency4
                                       + logOutput + javaCmd + IsDone.getCaller() + "mb_is_done.txt";
                        final RunSystemCommand rsc4 = new RunSystemCommand(isDone, dir1);
                        rsc4.exec();
                }
                catch (final Exception e) {
                        System.err.println("Error: " + e.getMessage());
                        System.exit(1);
                }
        }

        public static String getCaller() { return caller; }
}
