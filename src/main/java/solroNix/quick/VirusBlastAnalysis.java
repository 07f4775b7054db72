/*
 * Submits two independent batch jobs from the current folder that run PathSeqBlastEXE with the
 * same blastn settings, one on the unmapped reads and one on the assembled contigs. Each command
 * joins queue, memory, project, job-name and log options with a java call on javaDir's classpath,
 * and neither job waits on the other.
 */
package solroNix.quick;

import solroNix.unixTools.RandomString;
import solroNix.unixTools.RunSystemCommand;

import java.io.FileNotFoundException;

public class VirusBlastAnalysis {

	public static void main(String[] args) throws FileNotFoundException {
			
			/* Requisite files in the current folder:
			 allUnmappedReads.fq1 velvet_contigs.fa
			 */
		String queueUsage = "priority";
		String javaDir ="/kinome/shared/jdoe/workspace/PathSeq/";
		String queueName = "bsub -q " + queueUsage+" ";
		String memoryMinimum = "-R \"rusage[mem=1]\" ";
		String projectName = "-P \"pathSeqJobs\" ";
		String logOutput = "-o log.readNcontigBlast.txt ";
		String dir1 = "./";
		String javaCmd = "java -classpath "+ javaDir+" ";
		
		try{
			 // blastn on reads
			String jobName1 = "blastRead_"+ RandomString.getRandomString(4); 
			String jobSub1 = "-J \"" + jobName1 + "\" ";
			
			// This argument list differs from the contig step only in input file, format and
			// output tag; the numeric options pass to PathSeqBlastEXE unchanged.
			String readBlast = queueName + memoryMinimum + projectName + jobSub1 + logOutput + javaCmd + "solroNix.unixTools.PathSeqBlastEXE allUnmappedReads.fq1 FQ1 virusReadLL priority 15 0.01 7 1 -3 5 2 F 3 blastn 2";
			RunSystemCommand rsc1 = new RunSystemCommand(readBlast,dir1);
			rsc1.exec();
				
			System.out.println("STEP #1 submitted: " + rsc1.getCommand());
			
			// blastn on Virus Contigs
			String jobName2 = "blastContig_"+ RandomString.getRandomString(4); 
			String jobSub2 = "-J \"" + jobName2 + "\" ";
			
			String contigBlast = queueName + memoryMinimum + projectName + jobSub2 + logOutput + javaCmd + "solroNix.unixTools.PathSeqBlastEXE velvet_contigs.fa FASTA virusContigLL priority 15 0.01 7 1 -3 5 2 F 3 blastn 2";
			RunSystemCommand rsc2 = new RunSystemCommand(contigBlast,dir1);
			rsc2.exec();
				
			System.out.println("STEP #2 submitted: " + rsc2.getCommand());
			
		
			
		} catch (Exception e) {
			// A failure while submitting step one skips step two.
			System.err.println("Error: " + e.getMessage());
			e.printStackTrace();
		}
	}

}
