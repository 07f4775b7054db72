/*
 * Submits a fixed two-round chain of LSF jobs, each step waiting on the one before it through a
 * bsub -w clause built from the previous job's random name. The first round converts pm_2.fq1 to
 * fasta, runs FPscheduler in megablast mode, parses the output twice, and joins two of the
 * resulting fq1 files into pm_3.fq1. The second round repeats the pattern on pm_3 in blast mode
 * with smaller chunks. Fixed file names in the working folder link the steps, so each step's
 * inputs are the names written by its predecessor. Submission returns at once and LSF enforces the
 * order.
 */
package solroNix.unixTools;

import solroNix.bioinformaticsTools.FQone2Fasta;
import solroNix.bowtieTools.TextFileJoiner;
import solroNix.fastaTools.BlastAnnotatedParseParser;
import solroNix.fastaTools.BlastAnnotatedParser;

public class FixerMB 
{

    /**
     * Needs at least five arguments; only the folder number, queue and memory are used to build
     * the jobs.
     */
    public static void main(String[] args) 
    {
        String inputFile=null;//not used right now
        String outputFile=null;//not used right now

        String workingDirNumber = null;//folder number 
        String queueUsage = null;//for example, 'long'
        String memoryUsage = null;

        inputFile = args[0];//not used right now
           outputFile=args[1];//not used right now

           // The arguments are read, and the folder number parsed, before the try, so missing or
           // non-numeric arguments end main with an uncaught exception.
           workingDirNumber = args[2]; 
           queueUsage = args[3];
           memoryUsage = args[4];
           
//         example:
//         outputFile=    spt.fq1
//         queueUsage =   broad
//         memoryUsage =  500M

           int dirNum = Integer.parseInt(workingDirNumber);
           
        // Used both to build the java command and as FPscheduler's last argument, so the jobs
        // FPscheduler submits use the same classpath.
        String javaDir = "/kinome/shared/jdoe/workspace/PathSeq";//handed on to FPscheduler
        String javaCmd = "java -classpath " + javaDir + " ";
        String queueName = "bsub" + " -q " + queueUsage + " ";
        String memoryAmount = "-R" + " " + "\"rusage[mem=" + memoryUsage + "]\"" + " ";
        // The format conversion steps request only mem=1.
        String memoryMinimum = "-R" + " " + "\"rusage[mem=" + "1" + "]\"" + " ";//use minimum memory allocation for these jobs
        String projectName = "-P" + " " + "\"pathSeqJobs\"" + " "; //for stats
        String logOutput = "-o log.txt ";

        try{
            String dir1 = "./";//work dir
            String dir2 = "./" + inputFile + "_" + dirNum + "_spt/";//the temp dir, where all temp files are located
            
            String jobName2="Fq1toFa_" + RandomString.getRandomString(4);//create job name
            String jobSub2="-J" + " " + "\"" + jobName2 + "\"" + " ";//create job submit stage
            // The first job has no -w clause, so it may start as soon as LSF schedules it;
            // pm_2.fq1 must already be in the working folder.
            String fq1toFa1 = queueName + memoryMinimum + projectName + jobSub2 + logOutput +
                  javaCmd + FQone2Fasta.getCaller() + "pm_2.fq1" + " " + "pm_2.fa";  
            RunSystemCommand rsc2 = new RunSystemCommand(fq1toFa1,dir1);
            rsc2.exec();
            // Each dependency string is built right after its job is submitted and is consumed
            // only by the next job.
            String pmDep2= "-w" + " " + "'done(" + jobName2 + ")'" + " ";//create dependency for megablast stage
            
            System.out.println("STEP #1 submitted: " + rsc2.getCommand());
            

            
            
            //for MB, a. create rest of MB command, finally create whole command
            int mbLinesPerFile = 100000;
            String mbDB = "all.light";
            String jobName3="MBsub_" + RandomString.getRandomString(4);//create job name
            String jobSub3="-J" + " " + "\"" + jobName3 + "\"" + " ";//create job submit stage
            // The FPscheduler job waits only on the conversion job; the jobs FPscheduler submits
            // run under their own names.
            String mb = queueName + memoryAmount + projectName + jobSub3 + pmDep2 +
                        logOutput + javaCmd + FPscheduler.getCaller() + 
                         "pm_2.fa" + " " + "pm_2.fq1" + " " + mbLinesPerFile + " " +
                         "pm_3_megaBlast" + " " + queueUsage + " " + memoryUsage + " " + mbDB + " " + "megablast" + " " + javaDir;
            RunSystemCommand rsc3 = new RunSystemCommand(mb,dir1);
            rsc3.exec();
            String pmDep3= "-w" + " " + "'done(" + jobName3 + ")'" + " ";//create dependency for MBP stage
            
            System.out.println("STEP #11 submitted: " + rsc3.getCommand());
            
            
            //for MBP, 3. create rest of MBP command, finally create whole command
            String jobName4 = "MBp_" + RandomString.getRandomString(4);
            String jobSub4 = "-J" + " " + "\"" + jobName4 + "\"" + " ";
            // Reads pm_3_megaBlastOut.txt, which shares the prefix given to FPscheduler, and
            // writes the parsed table used by the next step.
            String mbp = queueName + memoryAmount + projectName + jobSub4 + pmDep3
                         + logOutput + javaCmd + BlastAnnotatedParser.getCaller() + 
                         "pm_3_megaBlastOut.txt" + " " + "pm_3_megaBlastOutParse.txt" + " " + "megablast";      
            RunSystemCommand rsc4 = new RunSystemCommand(mbp,dir1);
            rsc4.exec();
            String pmDep4= "-w" + " " + "'done(" + jobName4 + ")'" + " ";//create dependency for MBPP stage
            
            System.out.println("STEP #12 submitted: " + rsc4.getCommand());
            

            //for MBPP, 4. create MBPP command, finally execute
            String jobName5 = "MBpp_" + RandomString.getRandomString(4);
            String jobSub5 = "-J" + " " + "\"" + jobName5 + "\"" + " ";
            // Splits pm_2.fq1 by the parsed megablast table into six outputs: three .fa files and
            // three .fq1 files, all with killtag in their names.
            String mbpp = queueName + memoryAmount + projectName + jobSub5 + pmDep4
                            + logOutput + javaCmd + BlastAnnotatedParseParser.getCaller() + 
                            "pm_3_megaBlastOutParse.txt" + " " + "pm_2.fq1" + " " +
                            "mbpp_2.killtag.fa" + " " + "mbpp_3.killtag.fq1" + " " + "mbpp_4.killtag.fa" + " " + 
                            "mbpp_5.killtag.fq1" + " " + "mbpp_6.killtag.fa" + " " + "mbpp_7.killtag.fq1";                            
            RunSystemCommand rsc5 = new RunSystemCommand(mbpp,dir1);
            rsc5.exec();
            String pmDep5= "-w" + " " + "'done(" + jobName5 + ")'" + " ";//create dependency for TFJ stage
            
            System.out.println("STEP #13 submitted: " + rsc5.getCommand());
            
            //for TFJ, 5. create rest of TFJ command, finally create whole command            
            String jobName6 = "TFJ_" + RandomString.getRandomString(4);
            String jobSub6 = "-J" + " " + "\"" + jobName6 + "\"" + " ";
            // Joins the third and fifth outputs of the previous step into pm_3.fq1, the input of
            // the second round.
            String tfj = queueName + memoryAmount + projectName + jobSub6 + pmDep5
                           + logOutput + javaCmd + TextFileJoiner.getCaller() +
                           "mbpp_3.killtag.fq1" + " " + "mbpp_5.killtag.fq1" + " " + "pm_3.fq1";                            
            RunSystemCommand rsc6 = new RunSystemCommand(tfj,dir1);
            rsc6.exec();
            String pmDep6= "-w" + " " + "'done(" + jobName6 + ")'" + " ";//create dependency for FQ1toFA stage
            
            System.out.println("STEP #14 submitted: " + rsc6.getCommand());
            
            //=================================================================================================
            
            String jobName6a="Fq1toFa_" + RandomString.getRandomString(4);//create job name
            String jobSub6a="-J" + " " + "\"" + jobName6a + "\"" + " ";//create job submit stage
            // Opens the second round: converts pm_3.fq1 to pm_3.fa, waiting on the join job.
            String fq1toFa2 = queueName + memoryMinimum + projectName + jobSub6a + pmDep6
                  + logOutput + javaCmd + FQone2Fasta.getCaller() + "pm_3.fq1" + " " + "pm_3.fa";  
            RunSystemCommand rsc6a = new RunSystemCommand(fq1toFa2,dir1);
            rsc6a.exec();
            String pmDep6a= "-w" + " " + "'done(" + jobName6a + ")'" + " ";//create dependency for blast stage
            
            System.out.println("STEP #2 submitted: " + rsc6a.getCommand());
            

            
            //for Bsub, a. create rest of Bsub command, finally create whole command
            int bLinesPerFile = 20000;
            String bDB = "all.light";
            String jobName7 = "Bsub_" + RandomString.getRandomString(4);
            String jobSub7 = "-J" + " " + "\"" + jobName7 + "\"" + " ";
            // Same argument order as the megablast call, with prefix pm_4_blast and mode blast.
            String b = queueName + memoryAmount + projectName + jobSub7 + pmDep6a
                        + logOutput + javaCmd + FPscheduler.getCaller() + 
                        "pm_3.fa" + " " + "pm_3.fq1" + " " + bLinesPerFile + " " +
                        "pm_4_blast" + " " + queueUsage + " " + memoryUsage + " " + bDB + " " + "blast" + " " + javaDir;                            
            RunSystemCommand rsc7 = new RunSystemCommand(b,dir1);
            rsc7.exec();
            String pmDep7= "-w" + " " + "'done(" + jobName7 + ")'" + " ";//create dependency for Bp stage
            
            System.out.println("STEP #15 submitted: " + rsc7.getCommand());
            
            //for Bp, 3. create rest of Bp command, finally create whole command
 
            String jobName8 = "Bp_" + RandomString.getRandomString(4);
            String jobSub8 = "-J" + " " + "\"" + jobName8 + "\"" + " ";
            // Reads pm_4_blastOut.txt, which shares the pm_4_blast prefix passed to FPscheduler.
            String bp = queueName + memoryAmount + projectName + jobSub8 + pmDep7
                            + logOutput + javaCmd + BlastAnnotatedParser.getCaller() + 
                            "pm_4_blastOut.txt" + " " + "pm_4_blastOutParse.txt" + " " + "blast";                            
            RunSystemCommand rsc8 = new RunSystemCommand(bp,dir1);
            rsc8.exec();
            String pmDep8= "-w" + " " + "'done(" + jobName8 + ")'" + " ";//create dependency for Bpp stage
            
            System.out.println("STEP #16 submitted: " + rsc8.getCommand());
            
            //for Bpp, 4. create Bpp command, finally execute
            String jobName9 = "Bpp_" + RandomString.getRandomString(4);
            String jobSub9 = "-J" + " " + "\"" + jobName9 + "\"" + " ";
            // Splits pm_3.fq1 by the parsed blast table into six bpp outputs, matching the six
            // mbpp outputs of the first round.
            String bpp = queueName + memoryAmount + projectName + jobSub9 + pmDep8
                            + logOutput + javaCmd + BlastAnnotatedParseParser.getCaller() +                         
                            "pm_4_blastOutParse.txt" + " " +
                            "pm_3.fq1" + " " +
                            "bpp_2.fa" + " " + 
                            "bpp_3.fq1" + " " + 
                            "bpp_4.fa" + " " + 
                            "bpp_5.fq1" + " " + 
                            "bpp_6.fa" + " " + 
                            "bpp_7.fq1";       
            RunSystemCommand rsc9 = new RunSystemCommand(bpp,dir1);
            rsc9.exec();
            String pmDep9= "-w" + " " + "'done(" + jobName9 + ")'" + " ";
            
            System.out.println("STEP #17 submitted: " + rsc9.getCommand());
            
        }
        catch(Exception e)
        {
            // Jobs submitted before the failure remain queued.
            System.err.println("Error: " + e.getMessage());
            System.exit(1);
        }
    }//main

}//class
