/*
 * Builds two fixed LSF command lines in static fields when the class loads and prints them without
 * submitting either one. The second command waits on the first by name, which ties a FileSplitter
 * run on seq.fq1 to the FPschedulerMRF run on its output.
 */
package solroNix.unixTools;

import solroNix.fastaTools.FileSplitter;

public class JobLister 
{
    private static String queueName = "bsub" + " -q " + "broad" + " ";
    private static String projectName = "-P" + " " + "\"someJobs\"" + " "; //for stats
    private static String logOutput = "-o log.txt ";
    private static String javaCmd = "java -classpath /kinome/shared/jdoe/workspace/BioJava ";

    /**
     * Static fields are initialized in the order they are written, so jobName1 must come before
     * dependency, or the -w clause would read null.
     */
    private static String jobName1 = "FileSplitter" + "_" + RandomString.getRandomString(4);
    private static String jobSub1 = "-J" + " " + "\"" + jobName1 + "\"" + " ";
    private static String splitFiles = queueName + projectName + jobSub1 + logOutput
            + javaCmd + FileSplitter.getCaller() + "seq.fq1 " + 250000 + " split.killtag ONE";
    
    private static String jobName2 = "MRFsch_" + RandomString.getRandomString(4);
    private static String jobSub2 = "-J" + " " +"\"" + jobName2 + "\"" + " ";
    private static String dependency = "-w" + " " + "'done(" + jobName1 + ")'" + " ";
    /**
     * Random names are drawn once per class load, so every call to getJobList returns the same
     * names.
     */
    private static String runNcombine = queueName + projectName + jobSub2 + dependency + logOutput
    + javaCmd + FPschedulerMRF.getCaller() + "seq.fq1 mrf.fq1 broad 1 0 /kinome/shared/jdoe/workspace/BioJava";

    
   private static String[] jobList= new String[]{splitFiles, runNcombine};

    public static String[] getJobList() 
    {
        // Returns the array itself, so a caller that changes an element changes what main prints.
        return jobList;
    }
    
    public static void main(String[] args)
    {
  
        for (String job : jobList)
        {
            System.out.println(job);
        }
 
        
    }//main
    
}//class
