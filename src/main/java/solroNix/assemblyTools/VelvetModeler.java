package solroNix.assemblyTools;

import solroNix.artificialReads.GenBankXMLParser;
import solroNix.artificialReads.ReadCreator;
import solroNix.unixTools.RandomString;
import solroNix.unixTools.RunSystemCommand;

import java.util.ArrayList;

/**
 * Generates artificial read fasta files from a GenBank XML gi file for a range
 * of query subset sizes and numbers of reads, and submits velveth and velvetg
 * jobs for each of them.
 */
public class VelvetModeler {

	/**
	 * The main method takes as input a GenBank XML gi file, 
	 * query subset size, and number of reads for generating
	 * artificial reads for velveth and velvetg postprocessing to add
	 * to plain text files.
	 * 
	 * @param args the GenBank XML gi file, query subset size range, number of reads range and read length
	 */
	public static void main(String args[]) {
		//user input data for creating fasta file
		//query xml gi file
		String genBankXMLFile = args[0]; 
		//user passed in start, end and increment of query subset and number of reads
		String querySubsetStart = args[1]; 
		String querySubsetEnd = args[2];
		String querySubsetIncr = args[3];
		String numReadsStart = args[4]; 
		String numReadsEnd = args[5];
		String numReadsIncr = args[6];
		//user passed in read length
		String lengthOfReads = args[7];
		//default (increase this) memory storage
		String queueUsage = "short";
		String memoryUsage = "2";
		// Each option ends with a space so the pieces join into one bsub command line.
		String queueName = "bsub -q "+queueUsage+" ";
		String memoryAmount = "-R \"rusage[mem="+memoryUsage+"]\" ";
		String memoryMinimum = "-R \"rusage[mem=1]\" ";
		String projectName = "-P \"pathSeqJobs\" ";
		String logOutput = "-o log.txt ";
		//working directory
		String dir1 = "./";
		//default velvet properties
		String velvethCmd = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velveth ";
		String velvetgCmd = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velvetg ";
		String hashLength = "31";
		//parse user passed in integers
		int readLength = Integer.parseInt(lengthOfReads);
		int qss = Integer.parseInt(querySubsetStart);
		int qse = Integer.parseInt(querySubsetEnd);
		int qsi = Integer.parseInt(querySubsetIncr);
		int nrs = Integer.parseInt(numReadsStart);
		int nre = Integer.parseInt(numReadsEnd);
		int nri = Integer.parseInt(numReadsIncr);
		//throw exception if there is not a correct increment argument
		if (((qse-qss)%qsi) != 0) {
			throw new IllegalArgumentException("Please select a correct increment value for the query subset size.");
		}
		if (((nre-nrs)%nri) != 0) {
			throw new IllegalArgumentException("Please select a correct increment value for the number of reads.");
		}
		//create an array of integers that holds sequentially increasing number corresponding to ranking
		int currQuerySubsetSize = qss;
		ArrayList<Integer> querySubsetSizes = new ArrayList<Integer>();
		querySubsetSizes.add(qss);
		while (currQuerySubsetSize < qse) {
			currQuerySubsetSize+=qsi;
			querySubsetSizes.add(currQuerySubsetSize);
		}//end of create array of query sizes
		//create an array of integers that holds sequentially increasing number corresponding to ranking
		int currNumReads = nrs;
		ArrayList<Integer> numReadsSizes = new ArrayList<Integer>();
		numReadsSizes.add(nrs);
		while (currNumReads < nre) {
			currNumReads+=nri;
			numReadsSizes.add(currNumReads);
		}//end of create array of number of reads sizes
		
		// the read files in the order the loops write them, so run k is the k-th pair of the loops
		ArrayList<String> children = new ArrayList<String>();
		try {
			//create an xml parser object to hold gi data
			GenBankXMLParser xmlParser = new GenBankXMLParser(genBankXMLFile);
			//create a read set object from record
			ReadCreator myReadSet = new ReadCreator(genBankXMLFile, readLength);
			//loop through number of reads
			for (Integer numReadsSize : numReadsSizes) {
				//set current number of reads for this row
				int numOfReads = numReadsSize;
				//loop through query subset sizes
				for (Integer querySubsetSize : querySubsetSizes) {
					//set current query subset size for this row
					int sizeOfSubset = querySubsetSize;
					//create file name based on reads and subset size
					String fileName = xmlParser.getAccessionVersion()+"_nr"+numOfReads+"_ss"+sizeOfSubset+".fa";
					//set fasta string reads as contents of file
					String fastaFile = myReadSet.createFasta(xmlParser, readLength, numOfReads, sizeOfSubset);
					//write the fasta file to the current directory
					FileCreator fc = new FileCreator(fileName, fastaFile);
					fc.makeFile();
					children.add(fileName);
				}//end of current subset size loop
			}//end of current number of reads loop
			
			int childCounter = 0;
			for (String child : children) {
				System.out.println(child);
				childCounter++;
				//submit job and assign to holder job name
				//for velveth
				String jobName1 = "VelModH_"+RandomString.getRandomString(5);
				String jobSub1 = "-J \""+jobName1+"\" ";
				String jobSubmitter1 = queueName+memoryAmount+projectName+jobSub1+logOutput+
						velvethCmd+"velvet_output_"+childCounter+"y "+hashLength+" "+"-fasta -short "+child;
				RunSystemCommand rsc1 = new RunSystemCommand(jobSubmitter1, dir1);
				rsc1.exec();
				//for velvetg - set dependency on velveth completion
				String dependency = "-w 'done("+jobName1+")' ";
				String jobName2 = "VelModG_"+RandomString.getRandomString(5);
				String jobSub2 = "-J \""+jobName2+"\" ";
				String jobSubmitter2 = queueName+memoryAmount+projectName+jobSub2+dependency+logOutput+
						velvetgCmd+"velvet_output_"+childCounter+"y "+"-min_contig_lgth 175 -read_trkg yes -amos_file yes";
				RunSystemCommand rsc2 = new RunSystemCommand(jobSubmitter2, dir1);
				rsc2.exec();
				
			}//end of read files loop
			return;
		}//end of try
		catch (Exception e) {
			System.err.println("VelvetModeler Error: "+ e.getMessage());
		}//end of try-catch block
	}//end of main method
}//end of VelvetModeler class
