/*
 * Submits ten batch jobs that screen reads against three references. Job 1 converts
 * inputName.fastq to inputName.bfq after the dependency passed in. Jobs 2 to 4 each wait on job 1
 * and run maq map against databases 5, 6 and 7, marked M, F and V in file and job names. Jobs 5 to
 * 7 each wait on one alignment and run maq mapview to text. Jobs 8 to A run the BOHN4maq caller on
 * each text file with the matching refLineDBs entry, writing a sortedHits file, and
 * getResultingDep waits on all three of them.
 */
package solroNix.programEXE;

import solroNix.fastaTools.BOHN4maq;
import solroNix.unixTools.RandomString;
import solroNix.unixTools.RunSystemCommand;

public class RunMaqForPathogens {
	
	private String memoryMinimum = "-R \"rusage[mem=1]\" ";
	
	private String caller = BOHN4maq.getCaller();
	
	//maq commands
	private String fastq2bfqCmd = "/broad/tools/Linux/x86_64/pkgs/maq_0.7.1/bin/maq fastq2bfq ";
	private String alnCmd = "/broad/tools/Linux/x86_64/pkgs/maq_0.7.1/bin/maq map ";
	
	private String queueName;
	private String memoryRequest;
	private String projectName;
	private String dependency;
	
	private String logFile;
	
	private String inputName;
	private String outputName;
	
	private String directory;

	private String javaCmd;
	
	//constructor, instantiates values passed in
	public RunMaqForPathogens(String q, String mem, String proj, String dep, String log, String in, String out, String dir, String jc) {
		
		//reference databases, in this order
		databases[0] = "/xchip/tcga_scratch2/jdoe/db/Hs.female.genome/human_b36_female.bfa ";
		databases[1] = "/xchip/tcga_scratch2/jdoe/db/Hs.cdna.all/Homo_sapiens.NCBI36.53.cdna.all.bfa ";
		databases[2] = "/xchip/tcga_scratch2/jdoe/db/human.transcript/human_transcript.bfa ";
		databases[3] = "/xchip/tcga_scratch2/jdoe/db/Homo_sapiens/hs_4genomes.bfa ";
		databases[4] = "/xchip/tcga_scratch2/jdoe/db/vertebrate/vertebrate_4genomes.bfa ";
		databases[5] = "/xchip/tcga_scratch2/jdoe/db/microbial/microbial_all.bfa "; //M
		databases[6] = "/xchip/tcga_scratch2/jdoe/db/microbial/fungi_all.bfa ";     //F
		databases[7] = "/xchip/tcga_scratch2/jdoe/db/microbial/viral.genomic.bfa "; //V
		
		
		refLineDBs[0] = "/xchip/tcga_scratch2/jdoe/db/microbial.db/microbial_all.refline.txt ";
		refLineDBs[1] = "/xchip/tcga_scratch2/jdoe/db/fungal.db/fungi_all.refline.txt ";
		refLineDBs[2] = "/xchip/tcga_scratch2/jdoe/db/Viral.genomes/viral.genomic.fna ";
		
		queueName = q;
		memoryRequest = mem;
		projectName = proj;

		dependency = dep;
		
		logFile = log;
		
		inputName = in;
		outputName = out;
		
		directory = dir;

		javaCmd = jc;
	}
	
	/**
	 * Allocated by field initializers, which run before the constructor body, so both arrays exist
	 * when it fills them; only databases 5 to 7 and refLineDBs 0 to 2 are read by the commands.
	 */
	String[] databases = new String[10];
	String[] refLineDBs = new String[10];
	
	/**
	 * Each job name is drawn once per instance, so the dependency strings below and
	 * getResultingDep refer to the same jobs the commands submit; jobs 8 to A get no dep field
	 * because nothing in this class waits on one of them alone.
	 */
	String jobName1 = "fqToBfq_" + RandomString.getRandomString(4);
	String jobSub1 = "-J \"" + jobName1 +"\" ";	
	String dep1 = "-w 'done(" + jobName1 + ")' ";
	
	String jobName2 = "maqAlnM_" + RandomString.getRandomString(4);
	String jobSub2 = "-J \"" + jobName2 +"\" ";	
	String dep2 = "-w 'done(" + jobName2 + ")' ";
	
	String jobName3 = "maqAlnF_" + RandomString.getRandomString(4);
	String jobSub3 = "-J \"" + jobName3 +"\" ";	
	String dep3 = "-w 'done(" + jobName3 + ")' ";
	
	String jobName4 = "maqAlnV_" + RandomString.getRandomString(4);
	String jobSub4 = "-J \"" + jobName4 +"\" ";	
	String dep4 = "-w 'done(" + jobName4 + ")' ";
	
	String jobName5 = "mapviewM_" + RandomString.getRandomString(4);
	String jobSub5 = "-J \"" + jobName5 +"\" ";	
	String dep5 = "-w 'done(" + jobName5 + ")' ";
	
	String jobName6 = "mapviewF_" + RandomString.getRandomString(4);
	String jobSub6 = "-J \"" + jobName6 +"\" ";	
	String dep6 = "-w 'done(" + jobName6 + ")' ";
	
	String jobName7 = "mapviewV_" + RandomString.getRandomString(4);
	String jobSub7 = "-J \"" + jobName7 +"\" ";	
	String dep7 = "-w 'done(" + jobName7 + ")' ";
	
	String jobName8 = "bohnM_" + RandomString.getRandomString(4);
	String jobSub8 = "-J \"" + jobName8 +"\" ";	
	
	String jobName9 = "bohnF_" + RandomString.getRandomString(4);
	String jobSub9 = "-J \"" + jobName9 +"\" ";	
	
	String jobNameA = "bohnV_" + RandomString.getRandomString(4);
	String jobSubA = "-J \"" + jobNameA +"\" ";	

	
	
	public String getRunCmd1(){
		String runCmd1 = queueName + memoryRequest + projectName + jobSub1 + dependency + logFile + fastq2bfqCmd + inputName+".fastq " + inputName + ".bfq";
		return runCmd1;
	}
	
	/**
	 * Jobs 2, 3 and 4 all wait on dep1, so the three alignments can run side by side once the
	 * conversion is done.
	 */
	public String getRunCmd2(){
		String runCmd2 = queueName + memoryRequest + projectName + jobSub2 + dep1 + logFile + alnCmd + outputName+"_M_aln.map " + databases[5] + inputName + ".bfq";
		return runCmd2;
	}
	
	public String getRunCmd3(){
		String runCmd3 = queueName + memoryRequest + projectName + jobSub3 + dep1 + logFile + alnCmd + outputName+"_F_aln.map " + databases[6] + inputName + ".bfq";
		return runCmd3;
	}
	
	public String getRunCmd4(){
		String runCmd4 = queueName + memoryRequest + projectName + jobSub4 + dep1 + logFile + alnCmd + outputName+"_V_aln.map " + databases[7] + inputName + ".bfq";
		return runCmd4;
	}
	
	public String getRunCmd5(){
		// The whole mapview call and its redirect to outputName_M_aln.txt sit inside double
		// quotes, keeping the > within the job's command text; jobs 6 and 7 repeat this for F and
		// V.
		String runCmd5 = queueName + memoryRequest + projectName + jobSub5 + dep2 + logFile + "\"/broad/tools/Linux/x86_64/pkgs/maq_0.7.1/bin/maq mapview " +outputName+"_M_aln.map "+"> "+outputName+"_M_aln.txt"+"\"";
		return runCmd5;
	}
	
	public String getRunCmd6(){
		String runCmd6 = queueName + memoryRequest + projectName + jobSub6 + dep3 + logFile + "\"/broad/tools/Linux/x86_64/pkgs/maq_0.7.1/bin/maq mapview " +outputName+"_F_aln.map "+"> "+outputName+"_F_aln.txt"+"\"";
		return runCmd6;
	}
	
	public String getRunCmd7(){
		String runCmd7 = queueName + memoryRequest + projectName + jobSub7 + dep4 + logFile + "\"/broad/tools/Linux/x86_64/pkgs/maq_0.7.1/bin/maq mapview " +outputName+"_V_aln.map "+"> "+outputName+"_V_aln.txt"+"\"";
		return runCmd7;
	}
	
	public String getRunCmd8(){
		// Reads the mapview text of the M alignment with refLineDBs[0]; jobs 9 and A use
		// refLineDBs 1 and 2 in the same M, F, V order.
		String runCmd8 = queueName + memoryRequest + projectName + jobSub8 + dep5 + logFile + javaCmd + caller + outputName+"_M_aln.txt " + refLineDBs[0] + outputName+"_M_sortedHits.txt";
		return runCmd8;
	}
	
	public String getRunCmd9(){
		String runCmd9 = queueName + memoryRequest + projectName + jobSub9 + dep6 + logFile + javaCmd + caller + outputName+"_F_aln.txt " + refLineDBs[1] + outputName+"_F_sortedHits.txt";
		return runCmd9;
	}
	
	public String getRunCmdA(){
		String runCmdA = queueName + memoryRequest + projectName + jobSubA + dep7 + logFile + javaCmd + caller + outputName+"_V_aln.txt " + refLineDBs[2] + outputName+"_V_sortedHits.txt";
		return runCmdA;
	}
	
	/**
	 * The order places each job after every job its dependency names.
	 */
	public String[] getRunCmds(){
		String[] runCmds = new String[10];
		runCmds[0] = getRunCmd1();
		runCmds[1] = getRunCmd2();
		runCmds[2] = getRunCmd3();
		runCmds[3] = getRunCmd4();
		runCmds[4] = getRunCmd5();
		runCmds[5] = getRunCmd6();
		runCmds[6] = getRunCmd7();
		runCmds[7] = getRunCmd8();
		runCmds[8] = getRunCmd9();
		runCmds[9] = getRunCmdA();
		
		return runCmds;
	}
	
	//names of the final jobs that later steps wait on
	private String[] getReleventJobs(){
		String[] releventJobs = new String[3];
		
		releventJobs[0] = jobName8;
		releventJobs[1] = jobName9;
		releventJobs[2] = jobNameA;
		
		return releventJobs;
	}
	
	String jobDeps = null;
	/**
	 * Rebuilds jobDeps on each call, since i == 0 overwrites it; with three names it yields
	 * done(bohnM_x) && done(bohnF_y) && done(bohnV_z), where x, y and z are the random suffixes.
	 */
	private String getJobDeps(){
		
		for(int i = 0; i < getReleventJobs().length; i++){
			if(i == 0){
				jobDeps = "done(" + getReleventJobs()[i] + ")";
			} else {
				jobDeps = jobDeps + " && " + "done(" + getReleventJobs()[i] + ")";
			}
		}
		
		return jobDeps;
	}
	
	public String getResultingDep(){
		return "-w '" + getJobDeps() + "' ";
	}
	
	/**
	 * Submits the ten commands in getRunCmds order; a throw stops the rest and prints all ten
	 * command lines.
	 */
	public void exec(){
		
		//run maq on native files
		try{
			String[] runCommands = getRunCmds();
			for(String runCommand : runCommands){
				RunSystemCommand rsc = new RunSystemCommand(runCommand, directory);
				rsc.exec();
			}
			
		} catch(Exception e){
			System.out.println(e);
			System.out.println("\n\nThe attempted commands were: ");
			for(String runCommand : getRunCmds()){
				System.out.println(runCommand);
			}
			System.out.println("\n\n");
		}
	}
		
}
