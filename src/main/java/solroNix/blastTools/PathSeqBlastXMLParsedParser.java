/*
 * Labels each row of the tab-separated table built from PathSeq BLAST XML by appending HUMAN or
 * OTHER as a new last column, judged from the hit definition in the fifth field. Every input row
 * is written once, so after a run without error the two label counts sum to the record count.
 */
package solroNix.blastTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/* Tags each record of the parsed PathSeq BLAST (TSV) dataset as HUMAN when its hit definition mentions 'human', 'Homo', 'sapiens', etc.,
 * and as OTHER otherwise. Records whose hit definition also mentions viruses are tagged OTHER.
 */


public class PathSeqBlastXMLParsedParser {
	
	public static void main(String[] args) throws FileNotFoundException {
		
		String inputFile = args[0];
		String outputFile = args[1];
		
		//Set up output stream
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);
		
		//Initialize counters
		int numRecords = 0; int numHUMAN = 0; int numOTHER = 0;
		try{
			//Load and collect data from TSV input file
			FileInputStream fstream = new FileInputStream(inputFile);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			while ((strLine = br.readLine()) != null) {
				++numRecords;
				String [] column = strLine.split("\t");
				// Index 4 is the hit definition column; the checks are plain substring tests, so a
				// term also matches inside longer words, and only the listed capitalisations
				// count.
				if(column[4].contains("human") || column[4].contains("Human") || column[4].contains("Homo") || column[4].contains("sapiens")){
					
					// The virus test overrides the human test: 'Human endogenous retrovirus K'
					// contains both 'Human' and 'virus' and is tagged OTHER, while 'Homo sapiens
					// chromosome 3' is tagged HUMAN.
					if(column[4].contains("virus") || column[4].contains("Virus") || column[4].contains("viral") || column[4].contains("Viral")){
						out.write(strLine+"\t"+"OTHER"+"\n");
						++numOTHER;
					}
					else{
					out.write(strLine+"\t"+"HUMAN"+"\n");
				++numHUMAN;
					}
				}
				else{
					out.write(strLine+"\t"+"OTHER"+"\n");
					++numOTHER;
				}
			}
			System.out.println("There are "+numRecords+" records in this BLAST output file, of which "+numHUMAN+" are human and "+numOTHER+" are \"other\".");
			out.flush();
			out.close();
		}
		catch(Exception e) { //Catch exception, if any
			System.err.println("Error: " + e.getMessage());
			e.printStackTrace();
		}
	}
}
