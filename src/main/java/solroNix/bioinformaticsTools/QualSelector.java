/*
 * Writes integer quality scores for the first rw reads of a SAM or FQ1 tab-separated file. For
 * each chosen line, the quality column is split into characters, and each character minus the
 * given offset is written as a space-separated number. The file is read twice: first to count all
 * lines into tr, then to select. Progress and totals go to standard output.
 */
package solroNix.bioinformaticsTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class QualSelector {
	
	/**
	 * Fully qualified class name followed by a space, returned by getCaller.
	 */
	private static String caller = "solroNix.bioinformaticsTools.QualSelector ";

	public static void main(String[] args) throws FileNotFoundException, IllegalArgumentException {
		
		String qualFile = args[0];
		String outputFile = args[1];
		String readsWanted = args[2];
		String QScoreOffset = args[3];
		String fileFormat = args[4];
		
		// Get the number of raw reads from the dataset we are filtering
		int tr = 0;
		int rw = Integer.parseInt(readsWanted);
		int qso = Integer.parseInt(QScoreOffset);
		
		int columnNum = -1;
		// Index 10 is the eleventh tab-separated field, the QUAL column in SAM; FQ1 takes the
		// fourth field, index 3.
		if (fileFormat.equals("SAM")) {
			columnNum = 10;
		}
		else if (fileFormat.equals("FQ1")) {
			columnNum = 3;
		}
		
		// This check runs before the output file is opened, so a bad argument 5 stops the run with
		// the exception and creates no output file.
		if (columnNum == -1) {
			throw new IllegalArgumentException("Enter 'SAM' or 'FQ1' file format in argument 5");
		}
		
		// Set the start time
		long start = System.currentTimeMillis();

		long seqCounter = 0;
		long addedLines = 0;
		
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);
		
		try {
			FileInputStream fstream0 = new FileInputStream(qualFile);
			DataInputStream in0 = new DataInputStream(fstream0); 
			BufferedReader br0 = new BufferedReader(new InputStreamReader(in0));

			String strLine0;
			while ((strLine0 = br0.readLine()) != null)
			{
				tr++;
			}

			in0.close();
			
			// Read the quality score file and choose the reads
			int rf = 1;
			
			FileInputStream fstream = new FileInputStream(qualFile);
			DataInputStream in = new DataInputStream(fstream); 
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			String strLine;
			while ((strLine = br.readLine()) != null)
			{
				// SAM header lines hold no read.
				if (fileFormat.equals("SAM") && strLine.startsWith("@")) continue;
				// Because header lines are skipped first, seqCounter counts only data lines in SAM
				// input.
				seqCounter++;
				
				if (seqCounter <= 10000000 && seqCounter % 1000000 == 0) {
					System.out.println("Total reads: " + seqCounter/4 + "\tAdded reads: " + addedLines);
			}		
				
				if (seqCounter <= 100000000 && seqCounter % 10000000 == 0) {
					System.out.println("Total reads: " + seqCounter/4 + "\tAdded reads: " + addedLines);
			}
				
				if (seqCounter <= 1000000000 && seqCounter % 100000000 == 0) {
					System.out.println("Total reads: " + seqCounter + "\tAdded reads: " + addedLines);
				}
				
				if (seqCounter % 1000000000 == 0) {
					System.out.println("Total reads: " + seqCounter + "\tAdded reads: " + addedLines);
				}
				
				// Selection algorithm
				if (seqCounter % rf == 0 && addedLines <= rw - 1) {
					// With rf fixed at 1 the modulo test always passes, so the first rw data lines
					// are taken and the rest are only counted.
					addedLines++;
															
					// Convert the quality characters of the chosen column to scores
					String[] column = strLine.split("\t");
					
					char[] chars = column[columnNum].toCharArray();
					for (int i = 0; i < chars.length; i++) {
						// With offset 33, 'I' (73) writes "40 "; with offset 64, 'h' (104) also
						// writes "40 ".
						out.write(chars[i] - qso + " ");
					}
					out.write("\n");
				}
			}
			
			// Mark the end time
			long elapsedTimeMillis = System.currentTimeMillis()-start;

			// compute the elapsed time to seconds
			float elapsedTimeSec = elapsedTimeMillis/1000F;

			System.out.println(seqCounter + " reads in this dataset." +
					"  Time spent: " + elapsedTimeSec + " sec.");
			System.out.println("Total reads: " + seqCounter + "\tAdded reads: " + addedLines);

			in.close();
			out.flush();
			out.close();
		}
		catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}
	}
	
	
	public static String getCaller() {
		return caller;
	}
}
