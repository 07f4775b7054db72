/*
 * Builds bsub job submission commands from fifteen positional arguments and submits them through
 * RunSystemCommand to run a BLAST pipeline. FQ1 input first gets a conversion job to FASTA, and
 * the FPschedulerEXE job is then held until that job is done. FASTA input goes straight to a
 * single FPschedulerEXE job. Any exception during submission is printed with its stack trace.
 */
package solroNix.unixTools;

import solroNix.bioinformaticsTools.FQone2Fasta;

import java.io.FileNotFoundException;

public class PathSeqBlastEXE 
{

	private static String caller="solroNix.unixTools.PathSeqBlastEXE "; //class name used to invoke this tool in job commands
			
	public static void main(String[] args) throws FileNotFoundException 
	{
		String inputFile = args[0];            
		String inputType = args[1];           //input  file type, can be either a 1-line FASTQ [FQ1], or FASTA
		String outputFile = args[2];
	    String queueUsage = args[3];
		String bDB = args[4];
		String eValue = args[5];
		String wordSize = args[6];
		String matchReward = args[7];
		String mismatchReward = args[8];
		String gapOpen = args[9];
		String gapExtension = args[10];
		String megaBlast = args[11];               
		String memRequest = args[12];
	    String blastProgram = args[13];
	    String numHitsReported = args[14];
	    
	    
	    int fileType=0;
	    // Any type other than FQ1 or FASTA throws here, before any job is submitted; the numeric
	    // fileType is also passed on to FPschedulerEXE.
	    if(inputType.equals("FQ1")) fileType=1;
	    else if(inputType.equals("FASTA")) fileType=2;
	    else throw new IllegalArgumentException("PathSeqBlastEXE Error 1: Argument #2 must specify whether the input file is of type 'FQ1' or 'FASTA'");

	    /** Parse input arguments and generate job submission commands */
		
	    int memoryUsage = 3; //max amount of memory (needed for blast)
	    // The scheduler job gets 3 units of memory and the conversion job gets 1; memoryUsage is
	    // also forwarded as a scheduler argument.
	    int minimumMem = 1;
		String queueName = "bsub "+"-q "+queueUsage+" ";
		
		String memoryAmount = "-R \"rusage[mem="+memoryUsage+"]\" ";
		String memoryMinimum = "-R \"rusage[mem="+minimumMem+"]\" ";
		String projectName = "-P \"pathSeqJobs\" ";      //all of your jobs should be under one project name
		String logOutput = "-o log.txt ";
		String javaDir = "/kinome/shared/user1/workspace/PathSeq/";
		String javaCmd = "java -classpath "+javaDir+" ";
		
		try
		{
			String dir1 = "./";
			
 			if(fileType==1)
			{
				/** convert FQ1 into FASTA */
			
				String jobName1 = "Fq1toFaEXE_"+RandomString.getRandomString(4); 
				String jobSub1 = "-J "+"\""+jobName1+"\" ";
				// The conversion output is named from the input, e.g. "reads" becomes
				// "reads_fmt.fasta", and step 2 reads that same name.
				String fq1toFa = queueName+memoryMinimum+projectName+jobSub1+logOutput+javaCmd+FQone2Fasta.getCaller()+inputFile+" "+inputFile+"_fmt.fasta";
				RunSystemCommand rsc1 = new RunSystemCommand(fq1toFa,dir1);
				rsc1.exec();
				
				// Step 2 waits on the exact job name, so the random suffix in jobName1 must appear
				// in this dependency string.
				String dependency1 = "-w 'done("+jobName1+")' ";
				System.out.println("STEP #1 submitted: "+rsc1.getCommand());
				
				/** run FASTA file through front-end scripts */
				
				int bLinesPerFile = 10000;
				// Setting megaBlast to "T" raises the lines per split file from 10000 to 100000
				// and replaces whatever word size was given with 16.
				if(megaBlast.equals("T")) {bLinesPerFile=100000; wordSize="16";}
				String jobName2 = "BsubEXE_"+RandomString.getRandomString(4); 
				String jobSub2 = "-J "+"\""+jobName2+"\" ";
				
				// The scheduler arguments are passed by position, so their order here is fixed.
				String blastCmd = queueName+memoryAmount+projectName+jobSub2+dependency1+logOutput+javaCmd+FPschedulerEXE.getCaller()+inputFile+"_fmt.fasta"+" "+inputFile+" "+bLinesPerFile+" "+outputFile+" "+queueUsage+" "+memoryUsage+" "+bDB+" "+"blast"+" "+javaDir+" "+eValue+" "+wordSize+" "+matchReward+" "+mismatchReward+" "+gapOpen+" "+gapExtension+" "+fileType+" "+megaBlast
				+" "+memRequest+" "+blastProgram+" "+numHitsReported;	
				RunSystemCommand rsc2 = new RunSystemCommand(blastCmd,dir1);
				rsc2.exec();
				String dependency2 = "-w 'done("+jobName2+")' ";
				System.out.println("STEP #2 submitted: "+rsc2.getCommand());
			}
			
			else if(fileType==2)
			{
				int bLinesPerFile = 10000;
				if(megaBlast.equals("T")) {bLinesPerFile=100000; wordSize="16";}
				String jobName2 = "BsubEXE_"+RandomString.getRandomString(4); 
				String jobSub2 = "-J "+"\""+jobName2+"\" ";
				// FASTA input needs no conversion, so this job has no wait condition and
				// "arbitrary" fills the second argument's position.
				String blastCmd = queueName+memoryAmount+projectName+jobSub2+logOutput+javaCmd+FPschedulerEXE.getCaller()+inputFile+" "+"arbitrary"+" "+bLinesPerFile+" "+outputFile+" "+queueUsage+" "+memoryUsage+" "+bDB+" "+"blast"+" "+javaDir+" "+eValue+" "+wordSize+" "+matchReward+" "+mismatchReward+" "+gapOpen+" "+gapExtension+" "+fileType+" "+megaBlast
				+" "+memRequest+" "+blastProgram+" "+numHitsReported;	
				RunSystemCommand rsc2 = new RunSystemCommand(blastCmd,dir1);
				rsc2.exec();
				String dependency2 = "-w 'done("+jobName2+")' ";
				System.out.println("STEP #2 submitted: "+rsc2.getCommand());
			}
		}
	    catch(Exception e) {
	    	// The error is printed without a nonzero exit, and jobs already submitted stay queued.
	    	System.err.println("Error: "+e.getMessage());
	    	e.printStackTrace();
	    }
	}
	
	public static String getCaller(){return caller;}		
}
