/*
 * Drops reads whose sequence repeats an earlier one. Each tab-separated line is keyed on its
 * second column. The first line with a given sequence is rewritten with an @-prefixed name and a +
 * column, and later copies are only counted. Totals and elapsed time go to standard output.
 */
package solroNix.illuminaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;

public class MultipleReadFilterFQ {
	
	private static String caller = "solroNix.illuminaTools.MultipleReadFilterFQ ";
	
	public static void main(String[] args) throws FileNotFoundException{
		String inputFile = args[0];
		String outputFile = args[1];

		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out= new BufferedWriter(outstream);

		long start = System.currentTimeMillis();
		int seqCounter=0;
		int uniqueCounter=0;
		int multiReadHits=0;

		ArrayList<String> seqList = new ArrayList<String>();

		// Read File Line By Line
		try{
			FileInputStream fstream = new FileInputStream(inputFile);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;

			while ((strLine = br.readLine()) != null){
				seqCounter++;
				// Every line needs at least four columns; a shorter one throws, the catch below
				// prints the message and reading stops.
				String[] column = strLine.split("\t");
				
				// Each contains call scans every kept sequence, so cost grows with the square of
				// the unique count.
				if(!seqList.contains(column[1])){
					uniqueCounter++;
					seqList.add(column[1]);
					
					// printing out the FQ1 format
					out.write("@"+column[0]+"\t"+ column[1]+"\t"+"+"+"\t"+column[3]+"\n");
				}
				else{
					// For input sequences A, B, A the run reports 3 reads, 2 unique and 1
					// repeated.
					multiReadHits++;
				}	
			}

			long elapsedTimeMillis = System.currentTimeMillis()-start;

			float elapsedTimeSec = elapsedTimeMillis/1000F;
			System.out.println(seqCounter+" reads in this dataset.\n"+uniqueCounter+" reads in this dataset are unique.\n"+multiReadHits+" reads are represented more than once.\nCPU time: "+elapsedTimeSec+" seconds\n");

			in.close();
			out.flush();
			out.close();
		}
		catch (Exception e){
			System.err.println("Error: " + e.getMessage());
		}	
	}
	
	public static String getCaller(){return caller;}

}
