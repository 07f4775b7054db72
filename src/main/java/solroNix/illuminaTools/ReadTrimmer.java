/*
 * Trims every read to positions fb through lb inclusive, counted from 0, in four-line FASTQ or
 * single-line tab-separated FQ1 input. The quality string is cut at the same positions so bases
 * and scores stay paired, and names and the + line pass through unchanged. The format argument is
 * checked before the output file is created, and the count and elapsed time are printed at the
 * end.
 */
package solroNix.illuminaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class ReadTrimmer {
	
	public static void main(String[] args) throws FileNotFoundException{
		String inputFile = args[0]; 
		String outputFile = args[1]; 
		String firstBase = args[2]; // index of the first base in the read you want
		String lastBase = args[3]; // index of the last base in the read you want
		String fileFormat = args[4]; 
		int fb=Integer.parseInt(firstBase);
		int lb=Integer.parseInt(lastBase);
		int fileTypeInt=-1;

		if(fileFormat.equals("FASTQ")){
			fileTypeInt=1;
		}else if(fileFormat.equals("FQ1")){
			fileTypeInt=2;
		}
		if(fileTypeInt==-1){
			throw new IllegalArgumentException("Enter 'FASTQ' or 'FQ1' file format in argument 5");
		}		

		long start = System.currentTimeMillis();
		int seqCounter=0;

		// Read File Line By Line
		try {
			PrintWriter outstream = new PrintWriter(outputFile);
			BufferedWriter out= new BufferedWriter(outstream);		

			FileInputStream fstream = new FileInputStream(inputFile);
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			
			String strLine;

			if(fileTypeInt==1){
				while ((strLine = br.readLine()) != null)   {
					seqCounter++;
					
					if((seqCounter+2)%4==0){ // sequence line of each FASTQ record
						String[] column = strLine.split("");
						for(int i=fb;i<lb+1;i++){
							out.write(column[i]);
						}	
						out.write("\n");
					}
					else if(seqCounter%4==0){ // quality line of each FASTQ record
						char chars[] = strLine.toCharArray();
						// Indices must stay below the line length: with fb 0 and lb 35 each line
						// needs at least 36 characters, or an index exception ends the run through
						// the catch.
						for(int i=fb;i<lb+1;i++){
							out.write(chars[i]);
						}
						out.write("\n");
					}else{
						out.write(strLine+"\n");
					}
				}
				// Line count becomes record count; 400 lines give 100 reads.
				seqCounter=seqCounter/4;  // To correct for 4 lines in FASTQ format
			}		

			if(fileTypeInt==2){
				while ((strLine = br.readLine()) != null){
					seqCounter++;
					// FQ1 lines are name, sequence, plus and quality, written back tab-separated
					// with only sequence and quality trimmed.
					String[] column = strLine.split("\t");
					String arrayCoord = column[0];
					String seq = column[1];
					String plus = column[2];
					String qual = column[3];
					out.write(arrayCoord+"\t");
					String[] seqSplit = seq.split("");
					for(int i=fb;i<lb+1;i++){
						out.write(seqSplit[i]);
					}
					out.write("\t"+plus+"\t");
					char chars[] = qual.toCharArray();
					for(int i=fb;i<lb+1;i++){
						out.write(chars[i]);
					}
					out.write("\n");
				}
			}	
			
			in.close();

			out.flush();
			out.close();

			long elapsedTimeMillis = System.currentTimeMillis()-start;
			float elapsedTimeSec = elapsedTimeMillis/1000F;

			System.out.println(seqCounter +" reads in this dataset.\n"+"Amount of time: "+elapsedTimeSec);
		}
		catch (Exception e)
		{
			System.err.println("Error: " + e.getMessage());
		}
	}
}
