/*
 * Builds LSF bsub command strings and submits them in order to set up and run four blast searches.
 * Seven mkdir jobs build the AnalyticalBlast tree, each waiting on the one before it through a -w
 * 'done(...)' condition. A checking job then waits on the last mkdir, and main polls ./ until a
 * directory_is_done file appears. Then one copy job places the reads and contigs into all four
 * leaf directories. Four blast jobs, each waiting on that copy, run one per directory.
 */
package solroNix.unixTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;

public class AnalyticalBlast {
	public static void main(String[] args) throws FileNotFoundException {
		String javaDir = "/kinome/shared/someuser/workspace/PathSeq/";
		// Used by the cp job and the four blast jobs, and also passed on as an argument to
		// PathSeqBlastEXE; the mkdir and isDone jobs always use queueShort.
		String queueUsage = "long";
		// Only the blast jobs request this amount through memoryAmount; all other jobs ask for
		// mem=1 through memoryMinimum.
		String memoryUsage = "2";
		
		//initialize commonly used strings
		String javaCmd = "java -classpath " + javaDir + " ";
		String queueName 	  = "bsub -q "+queueUsage+" ";
		String queueShort 	  = "bsub -q short ";
		String memoryAmount   = "-R \"rusage[mem="+memoryUsage+"]\" ";
		String memoryMinimum  = "-R \"rusage[mem=1]\" ";
		String projectName	  = "-P \"someJobs\" ";
		// Every job is given this same output file name.
		String logOutput     = "-o log.AnalyticalBlast.txt ";
        String dir1 =  "./";
        String dir1d = "./AnalyticalBlast/read/viruses/";  
        String dir1e = "./AnalyticalBlast/read/microbial/";
        String dir1f = "./AnalyticalBlast/contig/viruses/";
        String dir1g = "./AnalyticalBlast/contig/microbial/";
        
    try {
        	//STEP #1a:
        	String jobName1a = "mkdir1a_"+RandomString.getRandomString(4);
        	// The four-character random suffix gives each step its own name, which later -w
        	// conditions refer to.
        	String jobSub1a  = "-J \""+jobName1a+"\" ";
        	String mkdir1a   = queueShort+memoryMinimum+projectName+jobSub1a+logOutput+" mkdir "+"AnalyticalBlast";
        	// LSF starts a job with this condition only after the named job has finished
        	// successfully, so chaining these strings orders the steps.
        	String dependency1a = "-w 'done("+jobName1a+")' ";        	
        	RunSystemCommand rsc1a = new RunSystemCommand(mkdir1a,dir1);
        	rsc1a.exec();
        	System.out.println("STEP #1a submitted: "+rsc1a.getCommand());
        	
        	//STEP #1b:
        	String jobName1b = "mkdir1b_"+RandomString.getRandomString(4);
        	String jobSub1b  = "-J \""+jobName1b+"\" ";
        	// mkdir is run without -p, so each parent must exist before its child is made;
        	// depending on 1a ensures AnalyticalBlast exists before AnalyticalBlast/read/ is
        	// created.
        	String mkdir1b   = queueShort+memoryMinimum+projectName+jobSub1b+dependency1a+logOutput+" mkdir "+"./AnalyticalBlast/read/";
        	String dependency1b = "-w 'done("+jobName1b+")' ";        	
        	RunSystemCommand rsc1b = new RunSystemCommand(mkdir1b,dir1);
        	rsc1b.exec();
        	System.out.println("STEP #1b submitted: "+rsc1b.getCommand());
        	
        	//STEP #1c:
        	String jobName1c = "mkdir1c_"+RandomString.getRandomString(4);
        	String jobSub1c  = "-J \""+jobName1c+"\" ";
        	String mkdir1c   = queueShort+memoryMinimum+projectName+jobSub1c+dependency1b+logOutput+" mkdir "+"./AnalyticalBlast/contig/";
        	String dependency1c = "-w 'done("+jobName1c+")' ";        	
        	RunSystemCommand rsc1c = new RunSystemCommand(mkdir1c,dir1);
        	rsc1c.exec();
        	System.out.println("STEP #1c submitted: "+rsc1c.getCommand());
        	
        	//STEP #1d:
        	String jobName1d = "mkdir1d_"+RandomString.getRandomString(4);
        	String jobSub1d  = "-J \""+jobName1d+"\" ";
        	// Depends on 1c, so by this point read/ (made in 1b) already exists for read/viruses/.
        	String mkdir1d   = queueShort+memoryMinimum+projectName+jobSub1d+dependency1c+logOutput+" mkdir "+dir1d;
        	String dependency1d = "-w 'done("+jobName1d+")' ";        	
        	RunSystemCommand rsc1d = new RunSystemCommand(mkdir1d,dir1);
        	rsc1d.exec();
        	System.out.println("STEP #1d submitted: "+rsc1d.getCommand());
        	
        	//STEP #1e:
        	String jobName1e = "mkdir1e_"+RandomString.getRandomString(4);
        	String jobSub1e  = "-J \""+jobName1e+"\" ";
        	String mkdir1e   = queueShort+memoryMinimum+projectName+jobSub1e+dependency1d+logOutput+" mkdir "+dir1e;
        	String dependency1e = "-w 'done("+jobName1e+")' ";        	
        	RunSystemCommand rsc1e = new RunSystemCommand(mkdir1e,dir1);
        	rsc1e.exec();
        	System.out.println("STEP #1e submitted: "+rsc1e.getCommand());
        	
        	//STEP #1f:
        	String jobName1f = "mkdir1f_"+RandomString.getRandomString(4);
        	String jobSub1f  = "-J \""+jobName1f+"\" ";
        	String mkdir1f   = queueShort+memoryMinimum+projectName+jobSub1f+dependency1e+logOutput+" mkdir "+dir1f;
        	String dependency1f = "-w 'done("+jobName1f+")' ";        	
        	RunSystemCommand rsc1f = new RunSystemCommand(mkdir1f,dir1);
        	rsc1f.exec();
        	System.out.println("STEP #1f submitted: "+rsc1f.getCommand());
        	
        	//STEP #1g:
        	String jobName1g = "mkdir1g_"+RandomString.getRandomString(4);
        	String jobSub1g  = "-J \""+jobName1g+"\" ";
        	// This is the last link in the chain; dependency1g is therefore satisfied only after
        	// all seven mkdir jobs have succeeded.
        	String mkdir1g   = queueShort+memoryMinimum+projectName+jobSub1g+dependency1f+logOutput+" mkdir "+dir1g;
           	String dependency1g = "-w 'done("+jobName1g+")' ";        	
        	RunSystemCommand rsc1g = new RunSystemCommand(mkdir1g,dir1);
        	rsc1g.exec();
        	System.out.println("STEP #1g submitted: "+rsc1g.getCommand());	
            
            //Job dependency step that checks when the above commands are finished: 
          	String jobName9 = "isDone_"+RandomString.getRandomString(4);
        	String jobSub9  = "-J \""+jobName9+"\" ";
        	// Runs the IsDone class with directory_is_done.txt as its argument once 1g is done;
        	// the polling loop below looks for a name containing directory_is_done.
        	String isDone   = queueShort+memoryMinimum+projectName+jobSub9+dependency1g+logOutput+javaCmd+IsDone.getCaller()+"directory_is_done.txt";
        	RunSystemCommand rsc9 = new RunSystemCommand(isDone,dir1);
        	rsc9.exec();
        	
        	// "./" resolves against the JVM's current working directory, the same directory passed
        	// to every RunSystemCommand using dir1.
        	File directory = new File(dir1);
  	    	//list any file that marks the directories as done:
  	    	FilenameFilter filter = new FilenameFilter() {
  	    	    public boolean accept(File dir, String name) {
  	    	    return name.contains("directory_is_done");
  	    	    }
  	    	};
  	    	
	    	//polls until the done file appears
	    	do {
	    		String[] doneFiles = directory.list(filter);
	    			
	    			// An empty array means no marker is present yet; the loop then sleeps 10
	    			// seconds and lists again, with no upper limit on the number of tries.
	    			if(doneFiles.length == 0)
	    				Thread.sleep(10000); //sleeps to let program catch up
	    			else
	    				break;
	    		
	    	} while(true);
        	
        	//STEP #2a:
        	String jobName2a = "cp2a_"+RandomString.getRandomString(4);
        	String jobSub2a  = "-J \""+jobName2a+"\" ";
        	// A single job copies allUnmappedReads.fq1 into both read directories and
        	// velvet_contigs.fa into both contig directories, so each blast job below has its own
        	// copy to work on; it also keeps the dependency on 1g.
        	String cp2a      = queueName+memoryMinimum+projectName+jobSub2a+dependency1g+logOutput+" cp "+"allUnmappedReads.fq1 "+dir1d+" ;"
        	                                       				 +" cp "+"allUnmappedReads.fq1 "+dir1e+" ;"
        	                                       				 +" cp "+"velvet_contigs.fa "+dir1f+" ;"
        	                                       				 +" cp "+"velvet_contigs.fa "+dir1g;

        	// All four blast jobs wait on this condition, so none of them starts before all of the
        	// copies have been made.
        	String dependency2a = "-w 'done("+jobName2a+")' ";
        	RunSystemCommand rsc2a = new RunSystemCommand(cp2a,dir1);
        	rsc2a.exec();
        	System.out.println("STEP #2a submitted: "+rsc2a.getCommand());
        	
        	//STEP #3a:       
           	String jobName3a = "ABrv_"+RandomString.getRandomString(4);
        	String jobSub3a  = "-J \""+jobName3a+"\" ";
        	// The blast steps differ only in their input (FQ1 reads or FASTA contigs), their
        	// directory, and the first numeric argument after the queue: 15 for the viruses jobs
        	// (3a, 3c) and 8 for the microbial jobs (3b, 3d).
        	String blast3a   = queueName+memoryAmount+projectName+jobSub3a+dependency2a+logOutput+javaCmd+PathSeqBlastEXE.getCaller()+"allUnmappedReads.fq1 FQ1 results "+queueUsage+" 15 0.01 7 1 -3 5 2 F 3 blastn 2";
        	String dependency3a = "-w 'done("+jobName3a+")' ";        	
           	// The directory argument is dir1d, the copy target for the reads in step 2a, so the
           	// relative input name here matches the copied file.
           	RunSystemCommand rsc3a = new RunSystemCommand(blast3a,dir1d);
           	rsc3a.exec();
           	System.out.println("STEP #3a submitted: "+rsc3a.getCommand()); 
           	
           	//STEP #3b:       
           	String jobName3b = "ABrm_"+RandomString.getRandomString(4);
        	String jobSub3b  = "-J \""+jobName3b+"\" ";
        	// Same as 3a except for the value 8 in place of 15 and the directory argument dir1e.
        	String blast3b   = queueName+memoryAmount+projectName+jobSub3b+dependency2a+logOutput+javaCmd+PathSeqBlastEXE.getCaller()+"allUnmappedReads.fq1 FQ1 results "+queueUsage+" 8 0.01 7 1 -3 5 2 F 3 blastn 2";
        	String dependency3b = "-w 'done("+jobName3b+")' ";
           	RunSystemCommand rsc3b = new RunSystemCommand(blast3b,dir1e);
           	rsc3b.exec();
           	System.out.println("STEP #3b submitted: "+rsc3b.getCommand()); 
           	
           	//STEP #3c:       
           	String jobName3c = "ABcv_"+RandomString.getRandomString(4);
        	String jobSub3c  = "-J \""+jobName3c+"\" ";
        	// Contig input in FASTA format, with dir1f as the directory argument.
        	String blast3c   = queueName+memoryAmount+projectName+jobSub3c+dependency2a+logOutput+javaCmd+PathSeqBlastEXE.getCaller()+"velvet_contigs.fa FASTA results "+queueUsage+" 15 0.01 7 1 -3 5 2 F 3 blastn 2";
        	String dependency3c = "-w 'done("+jobName3c+")' ";        	
           	RunSystemCommand rsc3c = new RunSystemCommand(blast3c,dir1f);
           	rsc3c.exec();
           	System.out.println("STEP #3c submitted: "+rsc3c.getCommand());
           	
           	//STEP #3d:       
           	String jobName3d = "ABcm_"+RandomString.getRandomString(4);
        	String jobSub3d  = "-J \""+jobName3d+"\" ";
        	// Contig input with the value 8, run with dir1g as the directory argument.
        	String blast3d   = queueName+memoryAmount+projectName+jobSub3d+dependency2a+logOutput+javaCmd+PathSeqBlastEXE.getCaller()+"velvet_contigs.fa FASTA results "+queueUsage+" 8 0.01 7 1 -3 5 2 F 3 blastn 2";
        	String dependency3d = "-w 'done("+jobName3d+")' ";        	
           	RunSystemCommand rsc3d = new RunSystemCommand(blast3d,dir1g);
           	rsc3d.exec();
           	System.out.println("STEP #3d submitted: "+rsc3d.getCommand());
    } catch(Exception e) {
            // Any failure to submit a job or to poll stops the remaining steps; main then prints
            // the error and returns normally, so jobs already submitted stay queued.
            System.err.println("Error: " + e.getMessage()); 
            e.printStackTrace();
        }   
	}

}
