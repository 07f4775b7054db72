/*
 * Sorts each read of a SAM-style file by its RNAME field. Reads marked "*" are written as FQ1
 * records of @QNAME, SEQ, + and QUAL, joined by tabs, and the rest are only counted. On top of the
 * thinning progress schedule, it tracks the largest field count per row and prints each time that
 * count rises.
 */
package solroNix.samTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Writes unmapped rows as one-line FQ1 records. It also prints progress and the widest row seen.
 * Header lines and blank lines are skipped.
 */
public class Sam2FQoneUM2 {

	
	public static void main(String[] args) throws IOException {

		String inputFile = args[0];
		String outputFile = args[1];
		long start = System.currentTimeMillis();
		long totalReadCounter = 0;
		long unmappedReadCounter = 0;
		long mappedReadCounter = 0;
		// Largest number of tab-separated fields seen in a read row; it starts at 0, so the first
		// row to reach the check always prints.
		int recordLength = 0;
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);
		try {
			FileInputStream fstream = new FileInputStream(inputFile);
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			
			while ((strLine = br.readLine()) != null) {
				
				if (strLine.isEmpty() || strLine.startsWith("@")) continue;
				totalReadCounter++;
				// Same cadence as the mapped-read tool: every million up to ten million, then
				// every ten million, every hundred million and every billion. For example, read
				// 300,000,000 fails the first two tests and prints from the third.
				if (totalReadCounter <= 10000000 && totalReadCounter % 1000000 == 0) {
					System.out.println("Total reads: " + totalReadCounter + "\tMapped reads: " + mappedReadCounter + "\tUnmapped reads: " + unmappedReadCounter);
				} else if (totalReadCounter <= 100000000 && totalReadCounter % 10000000 == 0) {
					System.out.println("Total reads: " + totalReadCounter + "\tMapped reads: " + mappedReadCounter + "\tUnmapped reads: " + unmappedReadCounter);
				} else if (totalReadCounter <= 1000000000 && totalReadCounter % 100000000 == 0) {
					System.out.println("Total reads: " + totalReadCounter + "\tMapped reads: " + mappedReadCounter + "\tUnmapped reads: " + unmappedReadCounter);
				} else if (totalReadCounter % 1000000000 == 0) {
					System.out.println("Total reads: " + totalReadCounter + "\tMapped reads: " + mappedReadCounter + "\tUnmapped reads: " + unmappedReadCounter);
				}
				String[] column = strLine.split("\t");
				// A row with fewer than three fields, or an unmapped row with fewer than eleven,
				// throws into the catch before the width check.
				if (column[2].equals("*")) {
					unmappedReadCounter++;
					out.write("@" + column[0] + "\t" + column[9] + "\t" + "+" + "\t" + column[10] + "\n");
				} else {
					mappedReadCounter++;
				}
					
				// Only a strict rise prints, so widths 12, 12, 14 print 12 and then 14.
				if (column.length > recordLength) {
					recordLength = column.length;
					System.out.println("The longest string so far is " + recordLength +" lines.");	
				}
				
				
			}
			


			in.close();
			out.flush();
			out.close();
			long elapsedTimeMillis = System.currentTimeMillis() - start;
			float elapsedTimeSec = elapsedTimeMillis / 1000F;
			System.out.println("Process complete.\n\n" + "Total reads: " + totalReadCounter + "\tMapped reads: " + mappedReadCounter + "\tUnmapped reads: "
					+ unmappedReadCounter + "\n" + "CPU time: " + elapsedTimeSec);
		} catch (Exception e) {

			// The counter is incremented before parsing, so on failure it gives the 1-based number
			// of the failing row, header and blank lines not counted.
			System.err.println("totalReadCounter: " + totalReadCounter + "Error: " + e.getMessage());
			// close flushes the rows buffered before the failure, and exit status 1 then marks the
			// run as failed.
			out.close();
			System.exit(1);

		}
	}
}
