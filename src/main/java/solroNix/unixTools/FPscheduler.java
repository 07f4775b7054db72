package solroNix.unixTools;

import solroNix.fastaTools.FileSplitter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;

/**
 * Submits a file-splitting job, then the selected program on the pieces, and blocks until that
 * program's done marker appears in ./.
 */
public class FPscheduler {
	/**
	 * The trailing space lets callers append arguments directly after getCaller().
	 */
	private static String caller = "solroNix.unixTools.FPscheduler ";

	public static void main(String[] args) throws FileNotFoundException {
		
		//interpret parameters
		String inputFile = args[0]; 
		String corrFQ1	 = args[1];
		String linesPerFile = args[2];
		String outputFile = args[3];
		String queueUsage = args[4];
		String memoryUsage   = args[5]; 
		String database = args[6];
		String program = args[7];
		String javaDir = args[8];
		
		String javaCmd = "java -classpath "+javaDir+" ";
		
	    //Program selection module
		    String selectedProgram = "arbitrary";  //initializes
		    String lookForTextFile = "arbitrary";
		    	//selects MRF program
		    	if(program.equals("MRF")){
		    		selectedProgram = FPschedulerMRF.getCaller();
		    		lookForTextFile = "mrf_is_done";
		    	}
		    	//selects megablast program
		    	else if(program.equals("megablast")){
		    		selectedProgram = FPschedulerMB.getCaller();
		    		// For megablast and blast the marker includes outputFile, for example "out"
		    		// gives "out_mb_is_done". The MRF and RepeatMasker markers are fixed names.
		    		lookForTextFile = outputFile + "_mb_is_done";
		    	}
		    	//selects blast program
		    	else if(program.equals("blast")){
		    		selectedProgram = FPschedulerB.getCaller();
		    		lookForTextFile = outputFile + "_blast_is_done";
		    	}
		    	//selects RepeatMasker program
		    	else if(program.equals("RepeatMasker")){
		    		selectedProgram = FPschedulerRM.getCaller();
		    		lookForTextFile = "rm_is_done";
		    	}
		    	//throw error if parameter is misspecfied
		    	else{
		    		// Any other program value stops here, before any job is submitted.
		    		throw new IllegalArgumentException("\n\nPathSeq Error Message 1: Must specifiy a program to run after splitting files.\n\n" );
		    	}
		    	final String endFileName = lookForTextFile;
	    
	    // Parsed outside the try, so a non-numeric value ends main with an exception before
	    // submission.
	    int nlpf = Integer.parseInt(linesPerFile);
		
		//initialize commonly used strings
		String queueName 	  = "bsub -q "+queueUsage+" ";
		String memoryAmount   = "-R \"rusage[mem="+memoryUsage+"]\" ";
		String projectName	  = "-P \"someJobs\" ";
        String logOutput     = "-o log.txt ";
		
        String dir1    =  "./";
        
    try {
    	    // a marker left in ./ by an earlier run would end the wait below at once
    	    for (File old : new File(dir1).listFiles()) if (old.getName().contains(endFileName)) old.delete();
    	    //split file runs the java program 'FileSplitter' 
        	String jobName1 = "FileSplitter_"+RandomString.getRandomString(4);
        	String jobSub1  = "-J \""+jobName1+"\" ";
    		String splitFiles = queueName+memoryAmount+projectName+jobSub1+logOutput+javaCmd+FileSplitter.getCaller()+inputFile+" "+nlpf+" split.killtag ONE";
	    	RunSystemCommand rsc1 = new RunSystemCommand(splitFiles,dir1);
			rsc1.exec();
    	        	
        	//combine step
	    	//runs the program selected above
			
			String runNcombine = "arbitrary";
			//if a blast or megablast is run, corrFQ1 is also passed as an input parameter.
	    	if(program.equals("megablast") || program.equals("blast")){
				String jobName2 = "FPsch_"+RandomString.getRandomString(4);
	    		String jobSub2  = "-J \""+jobName2+"\" ";
				String dependency = "-w 'done("+jobName1+")' ";
				runNcombine = queueName+memoryAmount+projectName+jobSub2+dependency+logOutput+javaCmd+selectedProgram+inputFile+" "+corrFQ1+" "+outputFile+" "+queueUsage+" "+memoryUsage+" "+database+" "+javaDir;
			}
			else{
				String jobName2 = "FPsch_"+RandomString.getRandomString(4);
	    		String jobSub2  = "-J \""+jobName2+"\" ";
				String dependency = "-w 'done("+jobName1+")' ";
				runNcombine = queueName+memoryAmount+projectName+jobSub2+dependency+logOutput+javaCmd+selectedProgram+inputFile+" "+outputFile+" "+queueUsage+" "+memoryUsage+" "+database+" "+javaDir;
	    	}
	    	
	    	RunSystemCommand rsc2 = new RunSystemCommand(runNcombine,dir1);
			rsc2.exec();
	    	
			
			//check status step
	    	File directory = new File(dir1);
	    	//list any file that is done:
	    	FilenameFilter filter = new FilenameFilter() {
	    	    public boolean accept(File directory, String name) {
	    	    // Matching uses contains, so a name like "out_blast_is_done.txt" also ends the
	    	    // wait.
	    	    return name.contains(endFileName);
	    	    }
	    	};
	    	
	    	
	    	//polls until the done file appears
	    	do {
	    		String doneFiles[] = directory.list(filter);
	    		
	    			// Polls every 10 seconds with no time limit.
	    			if(doneFiles.length == 0)
	    				Thread.sleep(10000); //sleeps to let program catch up
	    			else
	    				break;
	    		
	    	} while(true);
	
		} catch(Exception e) {
	    	System.err.println("Error: " + e.getMessage()); 
	    	System.exit(1);
	    	         	
        }

	}
	//gets the caller of this class
	public static String getCaller(){
		return caller;
	}

}
