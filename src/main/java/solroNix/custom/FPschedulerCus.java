package solroNix.custom;

import solroNix.fastaTools.FileSplitter;
import solroNix.unixTools.FPschedulerB;
import solroNix.unixTools.FPschedulerMRF;
import solroNix.unixTools.FPschedulerRM;
import solroNix.unixTools.RandomString;
import solroNix.unixTools.RunSystemCommand;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;

/**
 * Driver for running the following subject; FPschedulerRM, FPschedulerB, FPschedulerMBCus, FPschedulerMRF.
 * 
 * Takes as input a file and the following parameters: 
 *     The number of lines per subfile to split the input file into
 *     The new output file name
 *     The name of the queue to use
 *     The amount of memory per ${program} job
 *     The subject database for ${program}
 *     The maximum E-value for ${program}
 *     The program to run ('MRF', 'megablast', 'blast', or 'RepeatMasker')
 * 
 * Divide and execute file via ${program}
 * 
 * Instantiation of this class generalizes the commands for FileSplitter and the selected ${program} scheduler.
 */

public class FPschedulerCus {
        /**
         * The trailing space lets callers append arguments directly after the class name returned
         * by getCaller when building java command lines.
         */
        private static String caller = "solroNix.custom.FPschedulerCus ";
        
        public static void main(final String[] args) throws FileNotFoundException {
                // input
                final String inputFile = args[0];
                // parameter for FileSplitter
                final String linesPerFile = args[1];
                // output
                final String outputFile = args[2];
                // prefix for LSF options
                final String queueUsage = args[3];
                final String memoryUsage = args[4];
                // parameters for each program job
                final String database = args[5];
                final String eValue = args[6];
                // program filenames
                final String program = args[7];
                // Every accepted program value overwrites these placeholders. Any other value
                // throws below before a job is submitted.
                String selectedProgram = "arbitrary";
                // text file to look for when polling subjob
                String lookForTextFile = "arbitrary";
                
				// determine group of subjobs
                if (program.equals("MRF")) {
                	selectedProgram = FPschedulerMRF.getCaller();
                	lookForTextFile = "mrf_is_done";
                } else if (program.equals("megablast")) {
                	selectedProgram = FPschedulerMBCus.getCaller();
                	lookForTextFile = "mb_is_done";
                } else if (program.equals("blast")) {
                	selectedProgram = FPschedulerB.getCaller();
                	lookForTextFile = "blast_is_done";
                } else if (program.equals("RepeatMasker")) {
                	selectedProgram = FPschedulerRM.getCaller();
                	lookForTextFile = "rm_is_done";
                } else {
                	throw new IllegalArgumentException("\n\nPathSeq Error Message 1: Must specifiy a program to run after splitting files.\n\n");
                }
                
                final String endFileName = lookForTextFile;
                
                // This runs outside the try block, so a non-integer lines-per-file value ends main
                // here before any job is submitted.
                final int nlpf = Integer.parseInt(linesPerFile);     
                
                // prefix
                final String queueName = "bsub -q "+ queueUsage + " ";
                final String memoryAmount = "-R \"rusage[mem=" + memoryUsage + "]\" ";
                final String projectName = "-P \"someJobs\" ";
                final String logOutput = "-o log.txt ";
                final String javaDir = "/kinome/shared/user1/workspace/PathSeq";
                final String javaCmd = "java -classpath " + javaDir + " ";
                // current working directory
                final String dir1 = "./";
                
                try {
                        // a marker left in ./ by an earlier run would end the wait below at once
                        for (final File old : new File(dir1).listFiles()) if (old.getName().contains(endFileName)) old.delete();
                        // run FileSplitter to divide input file into subfiles
                        final String jobName1 = "FileSplitter_" + RandomString.getRandomString(4);
                        final String jobSub1 = "-J \"" + jobName1 + "\" ";
                        final String splitFiles = queueName + memoryAmount + projectName + jobSub1 + logOutput + javaCmd
                                        + FileSplitter.getCaller() + inputFile + " " + nlpf + " " + "split.killtag "
                                        + "ONE";
                        final RunSystemCommand rsc1 = new RunSystemCommand (splitFiles, dir1);
                        rsc1.exec();
                        
                        // run the selected program on the subfiles (FileSplitter output)
                        final String jobName2 = "FPsch_" + RandomString.getRandomString(4);
                        final String jobSub2 = "-J \"" + jobName2 + "\" ";
                        // The program job waits for the splitter job by name, so this must match
                        // the -J name in splitFiles exactly. The random suffix makes name clashes
                        // between concurrent runs unlikely.
                        final String dependency = "-w 'done(" + jobName1 + ")' ";
                        // Each scheduler gets the arguments it reads: FPschedulerMBCus and FPschedulerB the
                        // e-value, the others this classpath.
                        final String runNcombine = queueName + memoryAmount + projectName + jobSub2 + dependency
                                      + logOutput + javaCmd + selectedProgram + inputFile + " " + outputFile + " "
                                      + queueUsage + " " + memoryUsage + " " + database + " " + (program.equals("megablast") || program.equals("blast") ? eValue : javaDir);
                        final RunSystemCommand rsc2 = new RunSystemCommand(runNcombine, dir1);
                        rsc2.exec();
                        
                        // wait until the selected program's done file appears in the working directory
                        final File dir = new java.io.File("./");
                        
                        final FilenameFilter filter = new FilenameFilter() {
                                @Override
                                public boolean accept(final File dir, final String name) {
                                        // Any file name containing the marker matches. For
                                        // example, "mb_is_done.txt", written by FPschedulerMBCus,
                                        // satisfies "mb_is_done".
                                        return name.contains(endFileName);
                                }
                        };
                        
                        // Polls every 10 seconds with no time limit.
                        String[] children = dir.list(filter);
                        while (children.length == 0) {
                                // sleep for 10 seconds
                                Thread.sleep(10000);
                                children = dir.list(filter);
                        }
                } catch (final Exception e) {
                        System.err.println("Error: " + e.getMessage());
                        System.exit(1);
                }
        }
        
        public static String getCaller() { return caller; }

}
