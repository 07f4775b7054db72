/*
 * Converts FASTA or tab-separated FQ1 input into FASTA whose headers are replaced by sequential
 * names seq_1, seq_2 and onward, discarding the original names. The third argument selects one of
 * two read loops. A single counter numbers the records and gives the total printed with the
 * elapsed time.
 */
package solroNix.illuminaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RepeatMaskerFormat {
	// Will reformat a FASTA to RepeatMasker acceptable FASTA format
	// Will reformat a FQ1 to RepeatMasker acceptable FASTA format
	private static String caller = "solroNix.illuminaTools.RepeatMaskerFormat ";

	public static void main(String[] args) throws FileNotFoundException{
		String inputFile = args[0]; 
		String outputFile = args[1]; 
		String fileFormat = args[2]; // enter FASTA or FQ1 only
		int formatType=-1;

		if(fileFormat.equals("FASTA")){
			formatType=0;
		}else if(fileFormat.equals("FQ1")){
			formatType=1;
		}
		if(formatType==-1){
			throw new IllegalArgumentException("Enter 'FASTA' or 'FQ1' file format in argument 3");
		}		

		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out= new BufferedWriter(outstream);

		long start = System.currentTimeMillis();
		int seqCounter=0;
		String REF=">"; 
		// find looks for > anywhere in the line, not only at its start, so any line containing it
		// becomes a new header.
		Pattern refLine=Pattern.compile(REF);

		// Read File Line By Line
		try{
			// Open the input file
			FileInputStream fstream = new FileInputStream(inputFile);
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;	

			if(formatType==0){
				while ((strLine = br.readLine()) != null)   {
					Matcher refLineMatcher = refLine.matcher(strLine);
					if(refLineMatcher.find()){
						seqCounter++;
						out.write(">seq_"+seqCounter+"\n");
					}else{
						// Sequence lines are copied as they are, so a sequence spread over several
						// lines keeps its line breaks.
						out.write(strLine+"\n");
					}
				}		
			}
			if(formatType==1){
				while ((strLine = br.readLine()) != null)   {
					seqCounter++;
					String[] column = strLine.split("\t");
					// Only the second column is kept; for a line reading name, ACGT, +, quality,
					// the third record out is >seq_3 then ACGT.
					out.write(">seq_"+seqCounter+"\n"+column[1]+"\n");
				}	
			}	

			in.close();
			out.flush();
			out.close();

			long elapsedTimeMillis = System.currentTimeMillis()-start;
			float elapsedTimeSec = elapsedTimeMillis/1000F;

			System.out.println(seqCounter+" reads in this dataset."+"  Amount of time: "+elapsedTimeSec);
		}
		catch (Exception e){
			System.err.println("Error: " + e.getMessage());
		}
	}
	public static String getCaller(){return caller;}
}
