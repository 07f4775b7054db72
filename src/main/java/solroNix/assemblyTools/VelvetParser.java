/*
 * Finds the reads a Velvet assembly did not use. It first collects read numbers from the src:
 * lines of the assembly file. It then writes every line of the tab-separated read file whose
 * 1-based line number is not among them, once as a FASTA record and once verbatim. Finally it
 * prints counts of total, assembled and leftover reads and the elapsed time.
 */
package solroNix.assemblyTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VelvetParser {

	public static void main(String[] args) throws FileNotFoundException {
		String inputFile = args[0];
		String maqFile = args[1];
		String outputFile1 = args[2];
		String outputFile2 = args[3];
		
		long start = System.currentTimeMillis();
		long totalReadCounter = 0;
		long mappedReadCounter = 0;
		long unmappedReadCounter = 0;
		int currentLine = 0;
		
		PrintWriter outstream1 = new PrintWriter(outputFile1);
		PrintWriter outstream2 = new PrintWriter(outputFile2);
    	BufferedWriter out1 = new BufferedWriter(outstream1);
    	BufferedWriter out2 = new BufferedWriter(outstream2);
    	
    	ArrayList<Integer> assembledReads = new ArrayList<Integer>();
		//read velvet file to get mapped reads
		String SRC = "src:";
		Pattern srcLine = Pattern.compile(SRC);
		// The brace is escaped because it is a regex metacharacter; each line containing {RED
		// counts as one read in the total.
		String EID = "\\{RED";
		Pattern eidLine = Pattern.compile(EID);
		
		try {  
			
			FileInputStream fstream = new FileInputStream(inputFile);
			DataInputStream in = new DataInputStream(fstream);
			
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			while ((strLine = br.readLine()) != null)   {
				Matcher srcLineMatcher = srcLine.matcher(strLine);
				Matcher eidLineMatcher = eidLine.matcher(strLine);
				
				if (srcLineMatcher.find()) {
					// The number after the first colon is the read number; a repeated src line
					// adds it twice and counts twice as mapped.
					String[] column = strLine.split(":");
					assembledReads.add(Integer.parseInt(column[1]));
					mappedReadCounter++;
				}
				
				if (eidLineMatcher.find()) {
					totalReadCounter++;
				}
			}
			in.close();
			
			FileInputStream fstream2 = new FileInputStream(maqFile);
			DataInputStream in2 = new DataInputStream(fstream2);
			
			BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));
			String strLine2;
			while ((strLine2 = br2.readLine()) != null)   {
				currentLine++;
				if (!assembledReads.contains(currentLine)) {
					unmappedReadCounter++;
					String[] column = strLine2.split("\t");
					// The second tab column becomes the sequence under a header such as >seq#7.
					out1.write(">seq#" + currentLine + "\n" + column[1] + "\n");
					out2.write(strLine2 + "\n");
				}
			}
			in2.close();
			
			// This is wall-clock time since start, although it is printed as CPU time.
			long elapsedTimeMillis = System.currentTimeMillis()-start;
			float elapsedTimeSec = elapsedTimeMillis/1000F;
			System.out.println("Process complete.\n\nTotal reads: " + totalReadCounter + "\tMapped reads: " + mappedReadCounter + "\tUnmapped reads: " + unmappedReadCounter + "\n" + "CPU time: " + elapsedTimeSec);
			
			out1.flush();
			out1.close();
			out2.flush();
			out2.close();
		}
		catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}
	}
}
