package solroNix.illuminaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Reads the input twice. The first pass finds the longest read among the first lines, and the
 * second keeps only lines whose read has exactly that length.
 */
public class ReadSizeFilter{
	private static String caller = "solroNix.illuminaTools.ReadSizeFilter ";
	// Determines the longest read size among the first reads of the library and removes reads of any other size
	public static void main(String[] args) throws FileNotFoundException, IllegalArgumentException{
	
		long start = System.currentTimeMillis();
	
		String inputFile1 = args[0]; 
		String outputFile = args[1]; 
		String fileFormat = args[2]; // enter SAM or FQ1 only
		
		int readCountForLength = 0;
		int currReadSize=0;
		int longestReadSize=0;
		int numReadTakeovers=0;
		int numReadsWithSize=0;
		int rs=0; //This will hold the longest read size found in the first reads.
		int columnNum=-1; //determines the column in which the read is located
		// Column indexes are 0-based; for SAM, index 9 is the SEQ field.
		if(fileFormat.equals("SAM")){columnNum=9;}else if(fileFormat.equals("FQ1")){columnNum=3;}
		// This check comes before the output file is opened, so a bad format leaves an existing
		// output file untouched.
		if(columnNum==-1){throw new IllegalArgumentException("Enter 'SAM' or 'FQ1' file format in argument 3");}		
		
		long seqCounter=0;
		long seqPassed=0;		

		PrintWriter outstream0 = new PrintWriter(outputFile);
		BufferedWriter out0= new BufferedWriter(outstream0);

		// Read File Line By Line
		try{
			// Open the 1st dataset
			FileInputStream fstream1 = new FileInputStream(inputFile1);
			DataInputStream in1 = new DataInputStream(fstream1);
			BufferedReader br1 = new BufferedReader(new InputStreamReader(in1));
			String strLine1;
			// readLine runs before the count test, and the body runs while the count is 0 to
			// 10000, so up to 10,001 reads are sampled.
			while (((strLine1 = br1.readLine()) != null) && (readCountForLength <= 10000)){
				String[] column = strLine1.split("\t");
				// SAM header lines and blank lines have too few columns and hold no read.
				if(column.length<=columnNum){continue;}
				readCountForLength++;
				String seq = column[columnNum];
				String[] read =  seq.split("");
				// The second pass measures length with the same formula, so the equality test
				// below compares like with like.
				currReadSize=read.length;
				if(currReadSize>longestReadSize){
					// Counts how often the maximum rose, not how many reads have that length.
					numReadTakeovers++;
					longestReadSize=currReadSize;
				}else{numReadsWithSize++;}
			}	
			
			in1.close();
					
			System.out.println("The length of the longest read in the first 10,000 reads is: "+longestReadSize+"bp.\n"+"It is assumed that the majority of the reads in this library will be this size and anything smaller will be filtered out.");
			System.out.println("Number of take-overs for the longest read size: "+numReadTakeovers);
			rs=longestReadSize;
			
		// Take the entire dataset and filter for only this read size
			// Open the 1st dataset
			FileInputStream fstream0 = new FileInputStream(inputFile1);
			DataInputStream in0 = new DataInputStream(fstream0);
			BufferedReader br0 = new BufferedReader(new InputStreamReader(in0));
			String strLine0;
			while ((strLine0 = br0.readLine()) != null){
				String[] column = strLine0.split("\t");
				if(column.length<=columnNum){continue;}
				seqCounter++;
				String seq = column[columnNum];
				String[] read =  seq.split("");
				currReadSize=read.length;
				// Reads longer than rs that appear after the sample are dropped too, not only
				// shorter ones.
				if(currReadSize==rs){ // rs is size determined from the loop above
					seqPassed++;
					// Passing lines are copied whole, with every column.
					out0.write(strLine0+"\n");
				}
			}	
			in0.close();
			out0.flush();
			out0.close();
			
			long elapsedTimeMillis = System.currentTimeMillis()-start;
			float elapsedTimeSec = elapsedTimeMillis/1000F;
		
			System.out.println(seqCounter +" reads in this dataset.\n"+seqPassed+" reads have passed the "+rs+"bp size filter.\n"+"\nAmount of time: "+elapsedTimeSec);
		}
		catch (Exception e)
		{
			System.err.println("Error: " + e.getMessage());
		}
	}
	public static String getCaller(){return caller;}
}
