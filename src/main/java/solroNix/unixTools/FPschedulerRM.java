/*
 * Submits a RepeatMasker processing pipeline for every split file in a working folder as a chain
 * of LSF jobs, then returns without waiting for any of them. For each split, a format job, a
 * RepeatMasker job and a read-back job are linked by bsub -w dependencies, so the three stages of
 * different splits run in parallel. The shared jobNames array carries each stage's job names into
 * the next stage's dependencies. After all read-back jobs, four single jobs run one after another:
 * delete the killtag files, join the folder, delete the folder and write a done marker.
 */
package solroNix.unixTools;

import solroNix.fastaTools.FileJoiner;
import solroNix.illuminaTools.RepeatMaskerFormat;
import solroNix.illuminaTools.RepeatMaskerRead;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * This class is used to submit and run Repeatmasker parsing jobs via file prep and
 * schedule stages into LSF job scheduler so they would be running in parallel.
 */

public class FPschedulerRM {
/**
 * Holds the fully qualified class name with a trailing space, so another scheduler can append
 * arguments straight after it when building a java command line, as this class does with
 * RepeatMaskerFormat.getCaller().
 */
private static String caller= "solroNix.unixTools.FPschedulerRM ";   

    public static void main(String[] args) throws FileNotFoundException 
    {
        String inputFile=null;

        String outputFile=null;
        String queueUsage = null;//for example, 'long'
        String memoryUsage = null;
        String database=null;
        String javaDir=null;//where the jar files used to run libraries in the stages below are located

        // Arguments are positional and read before the try, so fewer than six ends main with an
        // uncaught ArrayIndexOutOfBoundsException instead of the error message printed below.
        inputFile = args[0];
           outputFile = args[1];
           queueUsage = args[2];
           memoryUsage = args[3];
           database = args[4];
           javaDir = args[5];
           
//         example:
//         inputFile=     small.light.fa
//         outputFile=    small.light.annotated.fasta
//         queueUsage =   long
//         memoryUsage =  500M
                
        String javaCmd = "java" + " -classpath " + javaDir + " ";
        // Each command fragment ends in a space, so whole bsub command lines are formed by plain
        // concatenation.
        String queueName = "bsub" + " -q " + queueUsage + " ";
        String memoryAmount = "-R" + " " + "\"rusage[mem=" + memoryUsage + "]\"" + " ";
        // Requests mem=1 for the delete jobs, which only run rm and need no real memory.
        String memoryMinimum = "-R" + " " + "\"rusage[mem=" + "1" + "]\"" + " ";//use minimum memory allocation for these jobs
        String projectName = "-P" + " " + "\"someJobs\"" + " "; //for stats
        String logOutput = "-o log.txt ";
        String repeatMaskerCmd = "/usr/bin/perl /seq/software/RepeatMasker11012005/RepeatMasker/RepeatMasker ";
        // Passed as the last argument to every RepeatMaskerRead job.
        int tolerableN=2;
        
        try{
            String dir1 = "./";
            // Must already exist and hold the split files, named inputFile_N_split.killtag with N
            // counted from 1.
            String dir2 = "./" + inputFile + "_spt/";
            // listFiles returns null if dir2 is missing or not a folder, and the resulting
            // NullPointerException is caught below and exits with status 1. Every entry in the
            // folder is counted, and each is taken to be one split file.
            int numFiles=(new File(dir2)).listFiles().length;
            // Four parallel arrays indexed by split number; jobNames and jobs are overwritten by
            // each stage in turn.
            String[] jobNames = new String[numFiles];
            String[] jobSubs = new String[numFiles];
            String[] jobs = new String[numFiles];
            String[] jD = new String[numFiles];
            
            //0. init repeatmasker env
            String startRM = "use RepeatMasker";
            // Runs the environment setup command in the working folder before any job is
            // submitted.
            RunSystemCommand rscRM = new RunSystemCommand(startRM,dir1);
            rscRM.exec();
            
            // Pauses five seconds before the first submission; an interruption is caught by the
            // handler below.
            Thread.sleep(5000);
            
            //1. run RepeatMaskerFormat on each split file
            for (int i = 0; i < numFiles; i++)
            {
                //what is the name of the job
                jobNames[i]="rmf_" + i + "_" + RandomString.getRandomString(4);
                // The -J name is what later -w clauses refer to, and the random suffix keeps names
                // distinct between runs. Job indices start at 0 but file numbers at 1: for i=0 the
                // job is rmf_0_XXXX and it reads inputFile_1_split.killtag.
                jobSubs[i]= "-J" + " " + "\"" + jobNames[i] + "\"" + " ";
                
                //create the rmf command using LSF
                jobs[i] = queueName + memoryAmount + projectName + jobSubs[i] + logOutput +
                    javaCmd + RepeatMaskerFormat.getCaller() + dir2 + inputFile + "_" + (i+1) + "_split.killtag " +
                        dir2 + inputFile + "_rmf_fa_" + (i+1) + "_split.killtag.fasta FQ1";
                
            }//for i 
            
            //2. submit and run RepeatMaskerFormat jobs
            for (String job : jobs)
            {//for each job
                // These jobs carry no -w clause, so LSF may start all the format jobs at once.
                RunSystemCommand rscRMF = new RunSystemCommand(job,dir1);
                rscRMF.exec();
            }//for each job
            
            // jD[i] must be built from jobNames[i] before jobNames[i] is overwritten below,
            // otherwise the job would depend on its own new name.
            for (int i = 0; i < numFiles; i++)
            {//for i
                
                //dependency on the RepeatMaskerFormat job
                jD[i]= "-w" + " " + "'done(" + jobNames[i] + ")'" + " ";
                
                //what is the name of the job
                jobNames[i]="rm_" + i + "_" + RandomString.getRandomString(4);
                // Each RepeatMasker job waits only on the format job of the same split and reads
                // the fasta that job writes.
                jobSubs[i]= "-J" + " " + "\"" + jobNames[i] + "\"" + " ";
                
                //create the RepeatMasker command using LSF
                jobs[i] = queueName + memoryAmount + projectName + jobSubs[i] + jD[i] + logOutput +
                    repeatMaskerCmd + dir2 + inputFile + "_rmf_fa_" + (i+1) + "_split.killtag.fasta";
            }//for i
            
            
            //3. run RepeatMasker on each fasta
            for (String job : jobs)
            {//for each job
                // All RepeatMasker jobs are queued now; LSF holds each one until its format job is
                // done.
                RunSystemCommand rscRM1 = new RunSystemCommand(job,dir1);
                rscRM1.exec();
            }//for each job
            
            //4. run RepeatMaskerRead on each .masked file
                for (int i = 0; i < numFiles; i++)
                {//for i
                    
                    //dependency on the RepeatMasker job
                    jD[i]= "-w" + " " + "'done(" + jobNames[i] + ")'" + " ";
                    
                    //what is the name of the job
                    jobNames[i]="rmr_" + i + "_" + RandomString.getRandomString(4);
                    // Each read-back job waits on the RepeatMasker job of its split. It reads that
                    // split's .masked output and the original split file, and writes
                    // inputFile_rm_passed_N.fq1 into dir2.
                    jobSubs[i]= "-J" + " " + "\"" + jobNames[i] + "\"" + " ";
                    
                    //create the command using LSF
                    jobs[i] = queueName + memoryAmount + projectName + jobSubs[i] + jD[i] + logOutput +
                        javaCmd + RepeatMaskerRead.getCaller() + dir2 + inputFile + "_rmf_fa_" + (i+1) + "_split.killtag.fasta" + ".masked " + 
                        dir2 + inputFile + "_" + (i+1) + "_split.killtag " + dir2 + inputFile + "_rm_passed_" + (i+1) + ".fq1 " +
                        tolerableN;
                }//for i
                
                
                //5. submit and run RepeatMaskerRead jobs
                for (String job : jobs)
                {//for each job
                    // Submitted without waiting; the cleanup chain below attaches to these jobs by
                    // name.
                    RunSystemCommand rscRMR = new RunSystemCommand(job,dir1);
                    rscRMR.exec();
                }//for each job
                

            
            //for DF job, a. create all jobDependencies parts
            String jobDeps = null;
            // After stage 4, jobNames holds only the read-back job names, so the delete job waits
            // on all of them. With three splits the result is done(rmr_0_XXXX) && done(rmr_1_XXXX)
            // && done(rmr_2_XXXX).
            for (int i = 0; i < jobNames.length; i++) 
            {//for each jobDep
                if (i==0) {
                    jobDeps = "done("+jobNames[i]+")";
                } 
                else {
                    jobDeps = jobDeps + " && " + "done("+jobNames[i]+")";
                }//else
            }//for each jobDep
            
            //for DF, b. create dependency
            String dependency1="-w"+" "+"'"+jobDeps+"'"+" ";
            
            //for DF, c. create rest of DF command, finally create whole command
            String jobName1 = "DeleteFiles_" + RandomString.getRandomString(4);
            String jobSub1 = "-J" + " " + "\"" + jobName1 + "\"" + " ";
            // The pattern removes every dir2 file whose name contains killtag: the split inputs,
            // the formatted fastas and the RepeatMasker outputs named after them.
            String deleteFiles =  queueName + memoryMinimum + projectName + jobSub1 + dependency1
                            + logOutput + " " + "rm '" + dir2 + "*killtag*'";
            RunSystemCommand rsc1 = new RunSystemCommand(deleteFiles,dir1);
            rsc1.exec();
                                 
            //for FJ, 2. create dependency
            String dependency2= "-w"+" "+"'done("+jobName1+")'"+" ";
            
            //for FJ, 3. create rest of FJ command, then whole command
             String jobName2 = "FileJoiner_" + RandomString.getRandomString(4);
             String jobSub2 = "-J" + " " + "\"" + jobName2 + "\"" + " ";
             String joinFiles = queueName + memoryAmount + projectName + jobSub2 + dependency2
                 + logOutput + javaCmd + FileJoiner.getCaller() + dir2 + " " + outputFile;
             RunSystemCommand rsc2 = new RunSystemCommand(joinFiles,dir1);                        
             rsc2.exec();  
             
             //for DD, 4. create dependency
             String dependency3= "-w"+" "+"'done("+jobName2+")'"+" ";
             
             
             
             //for DD, 1. create rest of DD command, finally create whole command
             String jobName3 = "DeleteDirectory_" + RandomString.getRandomString(4);
             String jobSub3 = "-J" + " " + "\"" + jobName3 + "\"" + " ";
             // Uses a folder path without ./, which names the same folder as dir2 because every
             // command runs in dir1.
             String deleteDirectory =  queueName + memoryMinimum + projectName + jobSub3 + dependency3
                             + logOutput + "rm -r " + inputFile + "_spt/";
             RunSystemCommand rsc3 = new RunSystemCommand(deleteDirectory,dir1);
             rsc3.exec();
             
             //for ID, 5. create dependency
             String dependency4= "-w"+" "+"'done("+jobName3+")'"+" ";
             
             //for ID, 6. create rest of ID command, then whole command
             String jobName4 = "isDone_" + RandomString.getRandomString(4);
             String jobSub4 = "-J" + " " + "\"" + jobName4 + "\"" + " ";
             // The last job in the chain; its marker file rm_is_done.txt appears only after the
             // folder has been removed.
             String isDone = queueName + memoryAmount + projectName + jobSub4 + dependency4
                 + logOutput + javaCmd + IsDone.getCaller() + "rm_is_done.txt";
             RunSystemCommand rsc4 = new RunSystemCommand(isDone,dir1);                        
             rsc4.exec();    
             
        }
        catch(Exception e)
        {
            // Jobs submitted before the failure stay queued; exiting with status 1 does not
            // withdraw them.
            System.err.println("Error: " + e.getMessage());
            System.exit(1);
        }//catch
      

    }//main

 /**
     * @return the caller
     */
    public static String getCaller() {
        // Other schedulers use this to build java command lines that run this class.
        return caller;
    }

}//class
