package solroNix.artificialReads;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

//args[0] is input FASTA, chromosome, contiguous character string
//args[1] is output FQ1 to write
//args[2] is number of bases to sort through and possibly capture (i.e. fraction of chromosome to sort through)
//args[3] is the length of the resulting artificial read to generate
//args[4] is the total number of artificial reads to generate and output
//args[5] is base name for the reads
public class LargeGenomeReadCreator {
	/**
	 * Creates reads from semi-random start positions and prints out a tabular FQ1 in the format:
	 * @name seq + qual
	 */
	public static void main (String[] args) throws FileNotFoundException {

		String inputFile1=args[0];
		String outputFile=args[1];
		String numBases=args[2];
		String lengthReads=args[3];
		String numberReads=args[4];
		String readName=args[5];
		long numBp=Long.parseLong(numBases);
		int readSize=Integer.parseInt(lengthReads);
		int numReads=Integer.parseInt(numberReads);
		Random generator = new Random();
		//Pick a certain number of unique starting positions for reads
		
		//List in which to place each random number
		ArrayList<Long> randoms = new ArrayList<Long>();
		// Only numBp distinct starts exist (1 to numBp inclusive), so at most numBp are drawn.
		// contains on an ArrayList is linear, so the cost grows with the square of numReads.
		for(int i=0;i<numReads && i<numBp;i++){
			boolean uniqueNumFound = false;
			while(uniqueNumFound==false){
				long randomStart=RandomLongRange.showRandomInteger(1, numBp, generator);
				//check if exists
				if (randoms.contains(randomStart)!=true){
					//if doesn't exist, then add to list
					randoms.add(randomStart);
					uniqueNumFound=true;
				}
			}
		}
		//sort the list of randoms
		Collections.sort(randoms);
		//set the start position for the creation of the random strings (starts at 0)
		int prIndexCount=0;
		String qualLine="";

		//build the quality score line
		for (int j=0;j<readSize;j++){
			// One '>' quality character per base of the read.
			qualLine=qualLine+">";
		}

		//create a counter to count the number of nucleotides total
		long nucCount=0;
		//create a counter for a total count of reads created
		int correctReadSizeCount=0;
		int nucCountMatches=0;
		try{
			PrintWriter outstream;
			outstream = new PrintWriter(outputFile);
			BufferedWriter out = new BufferedWriter(outstream);

			//load primary first input data file
			FileInputStream fstream = new FileInputStream(inputFile1);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			String strLine;
			//scan through the input file
			while ((strLine = br.readLine()) != null) {
				//do not try to read any header line (not counting nucleotides on the header line)
				if (!strLine.contains(">")){
					//split into single characters
					String column[]=strLine.split("");
					//scan through the line extracting values and performing desired task
					for(int i=0;i<column.length;i++){
						//increment count
						nucCount++;
						// nucCount is 1-based, like the drawn starts.
						if (nucCount==randoms.get(prIndexCount)){
							nucCountMatches++;
							prIndexCount++;

							//build a string based on the following nucleotides and checking that they are available.
							//create the string buffer
							StringBuffer sb = new StringBuffer();
							for(int j=0;j<readSize;j++){
								//if the end of the line is reached and a substring is still unbuilt
								if((i+j)>=column.length){
									break;
								}
								else{
									sb.append(column[i+j]);
								}
							}
							String read=sb.toString();
							//only output reads of the full requested size
							if(read.length()==readSize){
								correctReadSizeCount++;
								// Tab-separated name, sequence, "+" and quality. Names are
								// numbered from 1 over written reads, not over start positions.
								out.write("@"+readName+":"+correctReadSizeCount+"\t"+read+"\t"+"+"+"\t"+qualLine+"\n");
							}
						}
						// Keeps get() in range after the last start. nucCount is then past every
						// start, so no further matches occur.
						if(prIndexCount==randoms.size()){
							prIndexCount=0;
						}
					}
				}
			}
			in.close();
			out.flush();
			out.close();

			System.out.println("Number of reads requested: "+numReads);
			System.out.println("Number of reads output: "+correctReadSizeCount);
			System.out.println("Number of nucleotides in the FASTA: "+nucCount);

		}
		catch (Exception e){
			System.err.println("Error: " + e.getMessage());
			e.printStackTrace();
		}
	}
}
