/*
 * Chains three batch jobs. The first is a maq fastq2bfq conversion of inputName.fastq to
 * inputName.bfq. The second is a maq map of that file against a chosen reference, which also
 * writes unmapped reads to outputName_um.txt. The third is the MAQunmapped2fastq caller turning
 * those reads into outputName_um.fastq. Each job waits on the one before through a done(...)
 * dependency built from its random job name, and the first waits on the dependency passed in.
 * getResultingDep hands the last job's name to the next stage.
 */
package solroNix.programEXE;

import solroNix.bioinformaticsTools.MAQunmapped2fastq;
import solroNix.unixTools.RandomString;
import solroNix.unixTools.RunSystemCommand;

public class RunMaqAlignment {
	
	private static String memoryMinimum = "-R \"rusage[mem=1]\" ";
	
	private static String caller = MAQunmapped2fastq.getCaller();
	
	private static String fastq2bfqCmd = "/broad/tools/Linux/x86_64/pkgs/maq_0.7.1/bin/maq fastq2bfq ";
	private static String alnCmd = "/broad/tools/Linux/x86_64/pkgs/maq_0.7.1/bin/maq map ";
	
	private String queueName;
	private String memoryRequest;
	private String projectName;
	private String dependency;
	
	private String logFile;
	
	private String inputName;
	private String outputName;
	
	private String directory;
	
	private int database;

	private String javaCmd;
	
	//constructor, instantiates values passed in
	public RunMaqAlignment(String q, String mem, String proj, String dep, String log, String in, String out, String dir, int db, String jc){
		
		//reference databases, selected by index
		databases[0] = "/xchip/tcga_scratch2/jdoe/db/Hs.female.genome/human_b36_female.bfa ";
		databases[1] = "/xchip/tcga_scratch2/jdoe/db/Hs.cdna.all/Homo_sapiens.NCBI36.53.cdna.all.bfa ";
		databases[2] = "/xchip/tcga_scratch2/jdoe/db/human.transcript/human_transcript.bfa ";
		databases[3] = "/xchip/tcga_scratch2/jdoe/db/Homo_sapiens/hs_4genomes.bfa ";
		databases[4] = "/xchip/tcga_scratch2/jdoe/db/vertebrate/vertebrate_4genomes.bfa ";
		databases[5] = "/xchip/tcga_scratch2/jdoe/db/microbial/microbial_all.bfa ";
		databases[6] = "/xchip/tcga_scratch2/jdoe/db/microbial/fungi_all.bfa ";
		databases[7] = "/xchip/tcga_scratch2/jdoe/db/microbial/viral.genomic.bfa ";
		
		queueName = q;
		memoryRequest = mem;
		projectName = proj;
		
		dependency = dep;
		
		logFile = log;
		
		inputName = in;
		outputName = out;
		
		directory = dir;
		
		database = db;
		
		javaCmd = jc;
		
	}
	
	/**
	 * Field initializers run before the constructor body, so this array exists when the
	 * constructor fills it even though it is declared below.
	 */
	String[] databases = new String[10];
	
	String jobName1 = "fqToBfq_" + RandomString.getRandomString(4);
	String jobSub1 = "-J \"" + jobName1 +"\" ";	
	String dep1 = "-w 'done(" + jobName1 + ")' ";
	
	String jobName2 = "maqAln_" + RandomString.getRandomString(4);
	String jobSub2 = "-J \"" + jobName2 +"\" ";	
	String dep2 = "-w 'done(" + jobName2 + ")' ";
	
	String jobName3 = "um2fq_" + RandomString.getRandomString(4);
	String jobSub3 = "-J \"" + jobName3 +"\" ";	
	private String resultingDependency = "-w 'done(" + jobName3 + ")' ";
	
	public String getRunCmd1(){
		String runCmd1 = queueName + memoryRequest + projectName + jobSub1 + dependency + logFile + fastq2bfqCmd + inputName+".fastq " + inputName + ".bfq";
		return runCmd1;
	}
	
	public String getRunCmd2(){
		// -u names the unmapped-read file that job 3 reads.
		String runCmd2 = queueName + memoryRequest + projectName + jobSub2 + dep1 + logFile + alnCmd + "-u " + outputName+"_um.txt " + outputName+"_aln.map " + databases[database] + inputName + ".bfq";
		return runCmd2;
	}
	
	public String getRunCmd3(){
		// This step uses the small fixed memory request instead of memoryRequest, which only the
		// two maq steps get.
		String runCmd3 = queueName + memoryMinimum + projectName + jobSub3 + dep2 + logFile + javaCmd + caller + outputName+"_um.txt " + outputName+"_um.fastq";

		
		return runCmd3;
	}
	
	
	public String[] getRunCmds(){
		String[] runCmds = new String[3];
		runCmds[0] = getRunCmd1();
		runCmds[1] = getRunCmd2();
		runCmds[2] = getRunCmd3();
		
		return runCmds;
	}
	
	public String getResultingDep(){
		return resultingDependency;
	}
	
	/**
	 * Submits in the order 1, 2, 3; if one submission throws, the rest are skipped and all three
	 * command lines are printed.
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
