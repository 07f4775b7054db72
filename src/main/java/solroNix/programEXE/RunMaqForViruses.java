/*
 * Builds four chained batch-job submission lines for a maq alignment of reads against a viral
 * reference, and can submit them in order. The constructor fixes the reference paths and gives
 * each job a name with a random four-character suffix. Each getter joins the caller's prefix
 * options, a job name, a wait clause and the tool command. Step one waits on the caller-supplied
 * dependency, each later step waits on the one before it, and getResultingDep lets a further job
 * wait on the last. exec submits getRunCmds in array order, which matches that chain.
 */
package solroNix.programEXE;

import solroNix.fastaTools.BOHN4maq;
import solroNix.unixTools.RandomString;
import solroNix.unixTools.RunSystemCommand;

public class RunMaqForViruses {
	private String memoryMinimum = "-R \"rusage[mem=1]\" ";
	private String caller = BOHN4maq.getCaller();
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
	
	/**
	 * Field initializers, including the ten-slot databases array, run before this body, so filling
	 * the array here works even though it is declared further down.
	 */
	public RunMaqForViruses(String q, String mem, String proj, String dep,  String log, String in,  String out,   String dir, String jc)
	{
		databases [0] =	"/xchip/tcga_scratch2/jdoe/db/Hs.female.genome/human_b36_female.bfa ";
		databases [1] =	"/xchip/tcga_scratch2/jdoe/db/Hs.cdna.all/Homo_sapiens.NCBI36.53.cdna.all.bfa ";
		databases [2] =	"/xchip/tcga_scratch2/jdoe/db/human.transcript/human_transcript.bfa ";
		databases [3] =	"/xchip/tcga_scratch2/jdoe/db/Homo_sapiens/hs_4genomes.bfa ";
		databases [4] =	"/xchip/tcga_scratch2/jdoe/db/vertebrate/vertebrate_4genomes.bfa ";
		databases [5] =	"/xchip/tcga_scratch2/jdoe/db/microbial/microbial_all.bfa ";
		databases [6] =	"/xchip/tcga_scratch2/jdoe/db/microbial/fungi_all.bfa ";
		databases [7] =	"/xchip/tcga_scratch2/jdoe/db/microbial/viral.genomic.bfa ";
		databases [8] = "/xchip/tcga_scratch2/jdoe/db/microbial/viral.genomic.update.bfa ";

		refLineDBs = new String [10];
		refLineDBs[0] = "/xchip/tcga_scratch2/jdoe/db/microbial.db/microbial_all.refline.txt ";
		refLineDBs[1] = "/xchip/tcga_scratch2/jdoe/db/fungal.db/fungi_all.refline.txt ";
		refLineDBs[2] = "/xchip/tcga_scratch2/jdoe/db/Viral.genomes/viral.genomic.fna ";
		refLineDBs[3] = "/xchip/tcga_scratch2/jdoe/db/Viral.genomes/viral.genomic.update.fna ";
		
		// The random suffix keeps job names apart between instances, so one run's wait clauses
		// name only its own jobs; each name yields a -J option and a -w 'done(...)' clause for the
		// following step.
		jobName1 = "fqToBfq_" + RandomString.getRandomString(4); 
		jobSub1 = "-J \"" + jobName1 + "\" "; 
		dep1 = "-w 'done(" + jobName1 + ")' ";

		jobName4 = "maqAlnV_" + RandomString.getRandomString(4); 
		jobSub4 = "-J \"" + jobName4 + "\" "; 
		dep4 = "-w 'done(" + jobName4 + ")' ";

		jobName7 = "mapviewV_" + RandomString.getRandomString(4); 
		jobSub7 = "-J \"" + jobName7 + "\" "; 
		dep7 = "-w 'done(" + jobName7 + ")' ";

		jobNameA = "bohnV_" + RandomString.getRandomString(4); 
		jobSubA = "-J \"" + jobNameA + "\" "; 
		
		// Each value is joined as-is and must end with its own space.
		queueName = q; memoryRequest = mem ; projectName = proj;  dependency = dep;  logFile = log;  inputName = in;   outputName = out;    directory = dir; javaCmd = jc;
	}

	String [] databases = new String [10];
	String [] refLineDBs ;
	String jobName1;
	String jobSub1;
	String dep1;
	String jobName4;
	String jobSub4;
	String dep4;
	String jobName7;
	String jobSub7;
	String dep7;
	String jobNameA;
	String jobSubA;
	
	public String getRunCmd1() {
		String runCmd1 =  queueName + memoryRequest + projectName + jobSub1 +	dependency + logFile + 
			this.fastq2bfqCmd + inputName +  ".fastq " + inputName +  ".bfq";
		return runCmd1;
	}
	
	public String getRunCmd4() {
		// Waits on step one and maps the .bfq made there against databases[8]; with outputName s1
		// it writes s1_um.txt and s1_V_aln.map.
		String runCmd4 =  queueName + memoryRequest + projectName + jobSub4 +	dep1 + logFile + 
			this.alnCmd + "-u " +  outputName + "_um.txt " +  outputName + "_V_aln.map " + databases [8] + inputName    + ".bfq" ;
		return runCmd4;
	}
	
	
	public String getRunCmd7() {
		// The mapview call and its > redirect sit inside one quoted string, so the redirect is
		// part of the submitted job text; with outputName s1 it reads s1_V_aln.map and writes
		// s1_V_aln.txt.
		String runCmd7 =  queueName + memoryRequest + projectName + jobSub7 +	dep4 + logFile + 
			"\"/broad/tools/Linux/x86_64/pkgs/maq_0.7.1/bin/maq mapview " + outputName  + "_V_aln.map " + 
			"> " + outputName + "_V_aln.txt" + "\"";
		return runCmd7;
	}
	
	public String getRunCmdA() {
		// Final step runs caller, taken from BOHN4maq, on the mapview text together with
		// refLineDBs[3], and writes s1_V_sortedHits.txt for outputName s1.
		String runCmdA =  queueName + memoryRequest + projectName + jobSubA +	dep7 + logFile + 
			javaCmd +     caller  +  outputName +  "_V_aln.txt " + refLineDBs[3] + outputName + "_V_sortedHits.txt" ;
		return runCmdA;
	}
	
	public String [] getRunCmds() {
		String [] runCmds = new String [4];
		runCmds[0] = this.getRunCmd1();
		runCmds[1] = this.getRunCmd4();
		runCmds[2] = this.getRunCmd7();
		runCmds[3] = this.getRunCmdA();
		return runCmds;
	}
	
	public String getResultingDep() {
		// This local shadows the dependency field; the result is a wait clause on the final job,
		// so further jobs can be chained after this run.
		String dependency = "-w 'done(" + this.jobNameA + ")' ";
		return dependency;
	}

	public void exec() {
		 try{
			 String [] runCommands = getRunCmds();
			 
			 // An exception stops this loop, so later steps are not submitted; the catch then
			 // rebuilds and prints all four commands.
			 for (String l: runCommands) {
				RunSystemCommand rsc = new RunSystemCommand(l,directory);
				rsc.exec() ;

			}
		 }catch (Exception e) {
			
			System.out.println(e);
			System.out.println("\n\nThe attempted commands were: ");
			 String [] runCommands = getRunCmds();
			 for (String l: runCommands) {
					System.out.println(l);

				}
		System.out.println(  "\n\n");
		}
		
	}
	
}
