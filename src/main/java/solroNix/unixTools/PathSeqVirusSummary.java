/*
 * Submits a chain of batch jobs that gather alignment hits from every directory in the current
 * directory whose name contains "_spt", filter the reads, and collect the results under a new
 * PathSeqVirusSummary directory. Each step builds a bsub command line, passes it with a directory
 * to RunSystemCommand, and calls exec(). Most later steps name the jobs before them in a "-w
 * 'done(...)'" condition, so the scheduler, not this program, keeps the order. The only waiting
 * done here is polling the disk until the first directories exist. File names written by one step
 * are repeated as literal strings in the steps that read them, so renaming a file means changing
 * every step that uses it.
 */
package solroNix.unixTools;

import solroNix.bioinformaticsTools.FQone2Fasta;
import solroNix.bioinformaticsTools.MAQmapview2FQone;
import solroNix.fastaTools.BOHN4maq;
import solroNix.fastaTools.FileJoinerX;
import solroNix.programEXE.RunFQone2Fastq;
import solroNix.programEXE.RunMaqForViruses;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds only main, and all of its state is local to that method.
 */
public class PathSeqVirusSummary 
{
	/**
	 * The args array is never read, so every path, queue and memory value comes from the locals
	 * below, and a different setup means editing them.
	 */
	public static void main(String[] args) throws FileNotFoundException 
	{
		//request variables		
		//put the solroNix package in the following directory:
		String javaDir = "/kinome/shared/UserA/workspace/PathSeq/";
		// The queue name is used twice: as the queue for the larger jobs through bsub, and as a
		// plain argument to each FPscheduler job.
		String mode = "broad";
		// With "2" here, memusage below becomes -R "rusage[mem=2]". The same value is also passed
		// on to each FPscheduler job.
		String memRequest = "2";
//------------------------------------------------------------------------------------
		//System commands
		String java = ("java -classpath " + javaDir + " ");
		String bsub = ("bsub -q " + mode + " ");
		// Short bookkeeping jobs such as mkdir, cp, rm and file joins go to the short queue. The
		// steps that run the alignment and filter tools use bsub with the configured queue.
		String bsubDone = ("bsub -q short ");
		String memusage = ("-R \"rusage[mem=" + memRequest + "]\" ");
		String memusageSmall = ("-R \"rusage[mem=1]\" ");
		String project =("-P \"someJobs\" ");
		// Every job sends its output to this one log file, so messages from all steps land
		// together in the directory the jobs are submitted from.
		String bsubOutput = "-o log.virusgather.txt ";

		//check if the pathogenRefLineFile is the most up-to-date version 
		String pathogenRefLineFile = "/xchip/tcga_scratch2/UserA/db/refLines/pathogen.refline.all.txt ";		
		
		//Velvet commands
		String velveth = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velveth ";
		// Used with velveth in steps 5h and 5i. Both commands end in a space, so the output
		// directory can be appended directly.
		String velvetg = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velvetg ";
				
//------------------------------------------------------------------------------------		
		
        try
        {
            // Name of the summary directory made in step 1a. directory2 and every later output
            // path are built from it.
            String refName = "PathSeqVirusSummary";

//STEP #1a: Make summary directory:      
			String directory1 = "./";
			// Each job name gets a random suffix from RandomString. A second run in the same
			// session then does not match the done() conditions of an earlier run's jobs.
			String step1a_name = "mkdir1a_" + RandomString.getRandomString(4);        	
			String step1a_def = "-J \"" + step1a_name + "\" ";
			//make directory
			String step1a = (bsubDone + memusageSmall + project + step1a_def + bsubOutput + " mkdir " + refName);
			// The done() condition that a later job adds to its own command so it starts only
			// after this job has finished.
			String step1a_dep="-w 'done(" +step1a_name+ ")' ";
			
			RunSystemCommand rsc1a = new RunSystemCommand(step1a, directory1);
			rsc1a.exec();		
			System.out.println("STEP #1a submitted: " + rsc1a.getCommand());
			
//STEP #1b: Make datafiles directory:    
			String directory2 = "./" + refName + "/";
			String step1b_name = "mkdir1b_" + RandomString.getRandomString(4);        	
			String step1b_def = "-J \"" + step1b_name + "\" ";
			//make datafiles directory
			String step1b = (bsubDone + memusageSmall + project + step1b_def + step1a_dep + bsubOutput + " mkdir " + directory2 + "datafiles/");
			String step1b_dep="-w 'done(" +step1b_name+ ")' ";
			
			RunSystemCommand rsc1b = new RunSystemCommand(step1b, directory1);
			rsc1b.exec();		
			System.out.println("STEP #1b submitted: " + rsc1b.getCommand());
			
//STEP #1d: Make NonHumanReads directory:           
			String step1d_name = "mkdir1d_" + RandomString.getRandomString(4);        	
			String step1d_def = "-J \"" + step1d_name + "\" ";
			//make NonHumanReads directory
			String step1d = (bsubDone + memusageSmall + project + step1d_def + step1b_dep + bsubOutput + " mkdir " + directory2 + "NonHumanReads/");
			String step1d_dep="-w 'done(" +step1d_name+ ")' ";
			RunSystemCommand rsc1d = new RunSystemCommand(step1d, directory1);
			rsc1d.exec();
			System.out.println("STEP #1d submitted: " + rsc1d.getCommand());
							
//STEP #3: Wait for summary directory to be created, then wait for NonHumanReads directory to be created:
	        File existenceCheck = new File(directory1);
	        // Matches the exact summary directory name. The anonymous class can read refName
	        // because that local is never reassigned.
	        FilenameFilter onlyExtension = new FilenameFilter(){ public boolean accept(File dir, String name) { return (name.equals(refName));}};
	        String[] list=existenceCheck.list(onlyExtension);
	        // The mkdir jobs are only submitted, not run, so this thread polls every 10 seconds
	        // until the directory exists. There is no timeout.
	        while (list.length==0){Thread.sleep(10000); list=existenceCheck.list(onlyExtension);}
	        	        	
	        // Listing directory2 is safe only after the loop above has seen it appear. File.list
	        // returns null for a path that is not yet a directory.
	        File existenceCheck2 = new File(directory2);
	        FilenameFilter onlyExtension2 = new FilenameFilter(){ public boolean accept(File dir, String name2) { return (name2.contains("NonHumanReads"));}};
	        String[] list2=existenceCheck2.list(onlyExtension2);
	        // NonHumanReads/ must exist before step 6h, which is handed that directory as its own.
	        while (list2.length==0){Thread.sleep(10000); list2=existenceCheck2.list(onlyExtension2);}
	        	        	
//------------------------------------------------------------------------------------
			////////////////////////////////////////////////////
			//4 steps included below this line (#4a-4d)
			////////////////////////////////////////////////////
        	//Select directories containing "_spt" by first accepting only directories in the current directory
        	//and then only names containing "_spt"
        	ArrayList <String> directoryList = new ArrayList<String>();
    		File dir = new File("./");
            File[] files1 = dir.listFiles();
            File[] files2 = dir.listFiles();
                
            FileFilter fileFilter1 = new FileFilter()
            {
                	public boolean accept(File file) 
                    {
                		// Keeps only directories.
                		return file.isDirectory();
                    }
            };
            
            FilenameFilter fileFilter2 = new FilenameFilter() 
            {
                		@Override
                		public boolean accept(File dir, String s) 
                        {
                			// Keeps any entry whose name contains "_spt", whether it is a file or
                			// a directory.
                			return s.contains("_spt");
                        }
            };

            files1 = dir.listFiles(fileFilter1);
            files2 = dir.listFiles(fileFilter2);
            
            ArrayList <File> acceptedDirectories = new ArrayList<File>();
            for(int i=0; i<files1.length; ++i)
            {
            	for(int j=0; j<files2.length; ++j)
                {
            		// Both arrays come from listing the same directory, so equal File objects are
            		// the same entry. The result is the directories whose names contain "_spt".
            		if(files1[i].equals(files2[j]))
                    {
            			acceptedDirectories.add(files1[i]);
                    }        		
                 }
            }
            // Sorts by path name, so index i below, and the path_aln_i and step4a_i names built
            // from it, follow alphabetical directory order.
            Collections.sort(acceptedDirectories);
            for(File file : acceptedDirectories)
            {
            	directoryList.add(file.toString());
            	System.out.println(file.toString());
            }
			
        	//Filter to select input files
        	//--------------------        	
        	String mapFilesFilter4a = "_aln.txt";
        	//--------------------
        	int numDir4a = directoryList.size(); 
        	String[] step4a_name = new String[numDir4a];
            String[] step4a_def = new String[numDir4a];
            String[] step4a = new String[numDir4a];
             
            for (int i=0; i<numDir4a; ++i)
            {
            	step4a_name[i] = "step4a_" + i + "_" + RandomString.getRandomString(4);        	
            	step4a_def[i] = "-J \"" + step4a_name[i] + "\" ";
            	// One job per accepted directory, each waiting for 1d. Each runs FileJoinerX on
            	// the files whose names contain "_aln.txt" and writes
            	// datafiles/path_aln_<i>.killtag, so the per-directory results have distinct
            	// names.
            	step4a[i] = (bsubDone + memusageSmall + project + step4a_def[i] + step1d_dep + bsubOutput + java + FileJoinerX.getCaller()
            					+ directoryList.get(i) + " " + mapFilesFilter4a + " " + "CONTAINS" + " " + directory2 + "datafiles/path_aln_" +i+ ".killtag");
            }
            for (int i=0; i<numDir4a; ++i)
            {
            	RunSystemCommand rsc4a = new RunSystemCommand(step4a[i], directory1);
            	rsc4a.exec();
   				System.out.println("STEP #4a submitted: " + rsc4a.getCommand());
            }
            
//STEP #4b: datafiles dir --> maqPathogenHits_aln.txt             
            String directory3 = directory2 + "datafiles/";  
            
            String dependency4a = null;
     	    // Joins every 4a job name with "&&". With three directories the condition reads: -w
     	    // 'done(step4a_0_<s>) && done(step4a_1_<s>) && done(step4a_2_<s>)'. The merge then
     	    // starts only after all of them have finished.
     	    for(int i=0; i<step4a_name.length; ++i)
     	    {
     	    	if(i==0){dependency4a="done(" +step4a_name[i]+ ")";}
     	    	else{dependency4a=dependency4a + " && " + "done(" +step4a_name[i]+ ")";}
     	    }
    	    dependency4a="-w '" +dependency4a+ "' ";
             	
    	    String step4b_name = "step4b_" + RandomString.getRandomString(4);        	
    	    String step4b_def = "-J \"" + step4b_name + "\" "; 
    	    // Merges the files in datafiles/ whose names contain "path". That includes every
    	    // path_aln_<i>.killtag from 4a.
    	    String step4b = (bsubDone + memusageSmall + project + step4b_def + dependency4a + bsubOutput + java + FileJoinerX.getCaller()
					+ directory3 + " " + "path"  + " " + "CONTAINS" + " " + directory3 + "maqPathogenHits_aln.txt");
            String step4b_dep="-w 'done(" +step4b_name+ ")' ";
            	
            RunSystemCommand rsc4b = new RunSystemCommand(step4b, directory1);
            rsc4b.exec();		
            System.out.println("STEP #4b submitted: " + rsc4b.getCommand());
            //executable is FileJoinerX           
            //inputs are as follows:
            //1.) directory
            //2.) "path"
            //3.) "CONTAINS"
            //4.) maqPathogenHits_aln.txt
//STEP #4c           
            String step4c_name = "DeleteFiles4c_" + RandomString.getRandomString(4);        	
            String step4c_def = "-J \"" + step4c_name + "\" ";  
            // Deletes the per-directory .killtag files only after 4b has merged them. Running it
            // earlier would remove the inputs before they are joined.
            String step4c = (bsubDone + memusageSmall + project + step4c_def + step4b_dep + bsubOutput + " rm " + directory3 + "*.killtag");
            String step4c_dep="-w 'done(" +step4c_name+ ")' ";
            	
            RunSystemCommand rsc4c = new RunSystemCommand(step4c, directory1);
            rsc4c.exec();		
            System.out.println("STEP #4c submitted: " + rsc4c.getCommand());
                                	
//STEP #4d: Create 1st Reference Hit File (pre-filter_MaqPathogenSortedHits.txt)
            String step4d_name = "bohn4d_" + RandomString.getRandomString(4);        	
            String step4d_def = "-J \"" + step4d_name + "\" "; 
            // The reference line file path ends in a space. That space is what separates it from
            // the output path appended right after it.
            String step4d = (bsub + memusageSmall + project + step4d_def + step4c_dep + bsubOutput + java + BOHN4maq.getCaller()
					+ directory3 + "maqPathogenHits_aln.txt" + " " + pathogenRefLineFile + directory2 + "pre-filter_MaqPathogenSortedHits.txt"); 
            String step4d_dep="-w 'done(" +step4d_name+ ")' ";
            	
            RunSystemCommand rsc4d = new RunSystemCommand(step4d, directory1);
            rsc4d.exec();		
            System.out.println("STEP #4d submitted: " + rsc4d.getCommand());
            //Inputs are as follows:
            //1.maqPathogenHits_aln.txt
            //2.Pathogen_refLine
            //3.OutputPath pre-filter_MaqPathogenSortedHits.txt
                
//------------------------------------------------------------------------------------
			   //***************************************************
				//Step 5a -- convert the MAQ alignment file into a fq1 file:

				String step5a_name = "Map2Fq15a_" + RandomString.getRandomString(4);
	        	String step5a_def = "-J \"" + step5a_name + "\" ";
	        	
				// Reads the merged hit file a second time. It waits for 4d so it cannot start
				// until 4d has finished with that file.
				String step5a = (bsub + memusageSmall + project + step5a_def + step4d_dep + bsubOutput + java + MAQmapview2FQone.getCaller() 
							+ directory3 + "maqPathogenHits_aln.txt" + " " + directory3 + "maqPathogenHits.fq1");

				RunSystemCommand rsc5a = new RunSystemCommand(step5a, directory1);
				String step5a_dep;
	            rsc5a.exec();   
	            step5a_dep="-w 'done(" +step5a_name+ ")' ";
				System.out.println("STEP #5a submitted: " + rsc5a.getCommand());
			
				//5b: MRF filtering through FPscheduler
				int linesPerFile=300000;
				int databaseOption = 0;
				String step5b_name = "MRFsub5b_" + RandomString.getRandomString(4);
				String step5b_def = "-J \"" + step5b_name + "\" ";
				// Unlike most steps, this one is given directory3 rather than directory1. Its file
				// arguments are bare names of files that 5a writes into directory3.
				String step5b = (bsub + memusage + project + step5b_def + step5a_dep + bsubOutput + java + FPscheduler.getCaller()
							+ "maqPathogenHits.fq1" + " " + "corrFQ1" + " " + linesPerFile + " " + "5b.fq1" + " " + mode + " " + memRequest
							+ " " + databaseOption + " " + "MRF" + " " + javaDir);
				RunSystemCommand rsc5b = new RunSystemCommand(step5b, directory3);
				rsc5b.exec();
				String step5b_dep="-w 'done(" +step5b_name+ ")' ";
				System.out.println("STEP #5b submitted: " + rsc5b.getCommand());
				
				//5c: RepeatMasker filtering through FPscheduler
				linesPerFile=100000;
			        databaseOption = 0;
			        String step5c_name = "RMsub5c_" + RandomString.getRandomString(4);
			        String step5c_def = "-J \"" + step5c_name + "\" ";
			        // Takes the output of 5b (5b.fq1) and writes post-filter_reads.fq1. Steps 5d,
			        // 5f and 6g3 all read that file.
			        String step5c = (bsub + memusage + project + step5c_def + step5b_dep + bsubOutput + java + FPscheduler.getCaller()
			        			+ "5b.fq1" + " " + "corrFQ1" + " " + linesPerFile + " " + "post-filter_reads.fq1" + " " + mode + " " + memRequest
			        			+ " " + databaseOption + " " + "RepeatMasker" + " " + javaDir);
			        RunSystemCommand rsc5c = new RunSystemCommand(step5c, directory3);
			        rsc5c.exec();
			        String step5c_dep="-w 'done(" +step5c_name+ ")' ";
			        System.out.println("STEP #5c submitted: " + rsc5c.getCommand());
        	
			        // Converts post-filter_reads.fq1 into datafiles/5c.fastq once 5c is done.
			        RunFQone2Fastq initFQ1ToFQ = new RunFQone2Fastq(bsub, project, step5c_dep, bsubOutput, 
				    		directory3 + "post-filter_reads.fq1", directory3 + "5c.fastq", directory1, java);
			        System.out.println(initFQ1ToFQ.getQueueName());
			        initFQ1ToFQ.exec();
			        // The done() condition that RunFQone2Fastq builds for its own job. It is used
			        // as the dependency for 5e.
			        String step5d_dep = initFQ1ToFQ.getResultingDep();
			        System.out.println("STEP #5d submitted: " + initFQ1ToFQ.getRunCmd());
			        
			        // 5e waits only for 5d. It runs alongside 5f and the steps after it, and
			        // 6j waits for it.
			        RunMaqForViruses vir = new RunMaqForViruses(bsub, memusage, project, step5d_dep, bsubOutput, "5c", "viral_aln", directory3, java);
			        vir.exec();
			        String step5e_dep = vir.getResultingDep();
			        // 5e may submit more than one command, so each is printed on its own line.
			        String[] runCommands5e = vir.getRunCmds();
			        System.out.println("STEP #5e submitted: " );
			        for (String l : runCommands5e){System.out.println(l);}
			        

			        //5f
			        
			        String step5f_name = "Fq1toFa5f_" + RandomString.getRandomString(4);
		        	String step5f_def = "-J \"" + step5f_name + "\" ";
		        	
		        	
					// Waits for 5c, not 5d, so the FASTA conversion runs alongside the FASTQ
					// conversion and the viral alignment.
					String step5f = (bsubDone + memusageSmall + project + step5f_def + step5c_dep + bsubOutput + java + FQone2Fasta.getCaller()
								+ directory3 + "post-filter_reads.fq1" + " " + directory3 + "5f.fa");

					RunSystemCommand rsc5f = new RunSystemCommand(step5f, directory1);
		            rsc5f.exec();   
		            String dependency5f=("-w 'done(" +step5f_name+ ")' ");
					System.out.println("STEP #5f submitted: " + rsc5f.getCommand());
			        
					//5g: blast through FPscheduler
					linesPerFile=10000;
					databaseOption = 6;
					String step5g_name = "Bsub5g_" + RandomString.getRandomString(4);
					String step5g_def = "-J \"" + step5g_name + "\" ";
					// Runs in directory3, where 5f writes 5f.fa, and takes post-filter_reads.fq1
					// as its second file.
					String step5g = (bsub + memusage + project + step5g_def + dependency5f + bsubOutput + java + FPscheduler.getCaller()
								+ "5f.fa" + " " + "post-filter_reads.fq1" + " " + linesPerFile + " " + "5g.fq1" + " " + mode + " " + memRequest
								+ " " + databaseOption + " " + "blast" + " " + javaDir);
					RunSystemCommand rsc5g = new RunSystemCommand(step5g, directory3);
					rsc5g.exec();
					String step5g_dep="-w 'done(" +step5g_name+ ")' ";
					System.out.println("STEP #5g submitted: " + rsc5g.getCommand());
			        
			        // Passed to velveth as its hash length.
			        int hashLength=21;
			        
			        String step5h_name = "Vsub5h_" + RandomString.getRandomString(4);
		        	String step5h_def = "-J \"" + step5h_name + "\" ";
		        	
					// Waits for 5f alone, like 5g, so assembly and the 5g blast run side by side.
					// Output goes to summary_velvet_output/ under directory1.
					String step5h = (bsub + memusage + project + step5h_def + dependency5f + bsubOutput + velveth
								+ "./summary_velvet_output/ " + hashLength + " " + "-fasta -short " + directory3 + "5f.fa");

					RunSystemCommand rsc5h = new RunSystemCommand(step5h, directory1);
		            rsc5h.exec();   
		            String dependency5h=("-w 'done(" +step5h_name+ ")' ");
					System.out.println("STEP #5h submitted: " + rsc5h.getCommand());
			         
			        
					String step5i_name = "Vsub5i_" + RandomString.getRandomString(4);
		        	String step5i_def = "-J \"" + step5i_name + "\" ";
		        	
					// Runs velvetg on the same directory velveth wrote, which is why it waits for
					// 5h.
					String step5i = (bsub + memusage + project + step5i_def + dependency5h + bsubOutput + velvetg
								+ "./summary_velvet_output/ " + "-read_trkg yes -amos_file yes");

					RunSystemCommand rsc5i = new RunSystemCommand(step5i, directory1);
		            rsc5i.exec();   
		            String dependency5i=("-w 'done(" +step5i_name+ ")' ");
					System.out.println("STEP #5i submitted: " + rsc5i.getCommand());
					
					
			       //6g: copy velvet contigs into the NonHumanReads directory
			        String directory5 = directory2 + "NonHumanReads/";
					String step6g_name = "Vsub6g_" + RandomString.getRandomString(4);        	
					String step6g_def = "-J \"" + step6g_name + "\" ";
					// Copies the assembled contigs into NonHumanReads/, where 6h will look for
					// them by bare name.
					String velvetFile6g = (bsubDone + memusageSmall + project + step6g_def + dependency5i + bsubOutput + " cp " + "./summary_velvet_output/contigs.fa"
							 + " " + directory5 + "contigs.fa");
					String step6g_dep="-w 'done(" +step6g_name+ ")' ";
					
					RunSystemCommand rsc6g = new RunSystemCommand(velvetFile6g, directory1);
					rsc6g.exec();
					String dependency6g = step6g_dep;
					System.out.println("STEP #6g submitted: " + rsc6g.getCommand());
	        		
			        String step6g2_name = "Vsub6g2_" + RandomString.getRandomString(4);        	
					String step6g2_def = "-J \"" + step6g2_name + "\" ";
					// A second copy of the same contigs goes to the summary directory. It also
					// waits only for 5i, so it runs alongside 6g.
					String velvetFile6g2 = (bsubDone + memusageSmall + project + step6g2_def + dependency5i + bsubOutput + " cp " + "./summary_velvet_output/contigs.fa"
							 + " " + directory2 + "post-filter_velvet_contigs.fa");
					String step6g2_dep="-w 'done(" +step6g2_name+ ")' ";
					
					RunSystemCommand rsc6g2 = new RunSystemCommand(velvetFile6g2, directory1);
					rsc6g2.exec();
					String dependency6g2 = step6g2_dep;
					System.out.println("STEP #6g2 submitted: " + rsc6g2.getCommand());
					
					String step6g3_name = "Vsub6g3_" + RandomString.getRandomString(4);        	
					String step6g3_def = "-J \"" + step6g3_name + "\" ";
					// Waits for 6g2 and copies the filtered reads into NonHumanReads/. 6h needs
					// both this file and contigs.fa there.
					String velvetFile6g3 = (bsubDone + memusageSmall + project + step6g3_def + dependency6g2 + bsubOutput + " cp " + directory3 + "post-filter_reads.fq1"
							 + " " + directory5 + "post-filter_reads.fq1");
					String step6g3_dep="-w 'done(" +step6g3_name+ ")' ";
					
					RunSystemCommand rsc6g3 = new RunSystemCommand(velvetFile6g3, directory1);
					rsc6g3.exec();
					System.out.println("STEP #6g3 submitted: " + rsc6g3.getCommand());
					
					databaseOption = 9;
					linesPerFile=10000;
					String step6h_name = "Bsub6h_" + RandomString.getRandomString(4);
		        	String step6h_def = "-J \"" + step6h_name + "\" ";
		        	
		        	
					// Waits for 6g and 6g3. It reads contigs.fa and post-filter_reads.fq1 from
					// NonHumanReads/ and writes results with the prefix stillUnmappedReads.fq1.
					String step6h = (bsub + memusage + project + step6h_def + "-w 'done(" + step6g_name + ") && done(" + step6g3_name + ")' " + bsubOutput + java + FPscheduler.getCaller() 
								+ "contigs.fa" + " " + "post-filter_reads.fq1" + " " + linesPerFile 
								+ " " + "stillUnmappedReads.fq1" + " " + mode + " " + memRequest + " " + databaseOption + " " + "blast" + " " 
								+ javaDir);
			        
					// directory5 is passed as the directory here because 6h's arguments are bare
					// names of files that 6g and 6g3 copy into NonHumanReads/.
					RunSystemCommand rsc6h = new RunSystemCommand(step6h, directory5);
					rsc6h.exec();
					String step6h_dep="-w 'done(" +step6h_name+ ")' ";
		            String dependency6h = step6h_dep;
					System.out.println("STEP #6h submitted: " + rsc6h.getCommand());
					
					
					String step6i_name = "Vsub6i_" + RandomString.getRandomString(4);        	
					String step6i_def = "-J \"" + step6i_name + "\" ";
					// The name it copies is the output prefix passed to 6h with "SortedHits.txt"
					// added.
					String velvetFile6i = (bsubDone + memusageSmall + project + step6i_def + dependency6h + bsubOutput + " cp " + directory5 + "stillUnmappedReads.fq1SortedHits.txt"
							 + " " + directory2 + "post-filter_velvet_blast_sortedHits.txt");
					String step6i_dep="-w 'done(" +step6i_name+ ")' ";
					
					RunSystemCommand rsc6i = new RunSystemCommand(velvetFile6i, directory1);
					rsc6i.exec();
					System.out.println("STEP #6i submitted: " + rsc6i.getCommand());
					
					String step6j_name = "Vsub6j_" + RandomString.getRandomString(4);        	
					String step6j_def = "-J \"" + step6j_name + "\" ";
					// 6i and 6j both wait for 6h, 6j also for 5e. The three cp commands are joined with ";" and quoted
					// as one job, so each one runs in it even if an earlier one fails.
					String copyFile6j = (bsubDone + memusageSmall + project + step6j_def + dependency6h + step5e_dep + bsubOutput 
							+ " \"cp " + directory5 + "post-filter_reads.fq1"
							 + " " + directory2 + "post-filter_reads.fq1" + "; cp " + directory3 + "viral_aln_V_sortedHits.txt"
							 + " " + directory2 + "post-filter_MaqPathogenSortedHits.txt" + "; cp " + directory5 + "stillUnmappedReads.fq1SortedHits.txt"
							 + " " + directory2 + "post-filter_velvetContig_blastSortedHits.txt;\"");
					// Ends the chain. Nothing later in this method waits on 6j.
					String step6j_dep="-w 'done(" +step6j_name+ ")' ";
					
					RunSystemCommand rsc6j = new RunSystemCommand(copyFile6j, directory1);
					rsc6j.exec();
					System.out.println("STEP #6j submitted: " + rsc6j.getCommand());
	        }
	        catch (Exception e)
            { 
            // Any failure, including an interrupted sleep while polling, ends up here. The message
            // and stack trace are printed, and no further steps are submitted.
            System.err.println(("Error: " + e.getMessage())); 
            e.printStackTrace();   
            }
	}

}
