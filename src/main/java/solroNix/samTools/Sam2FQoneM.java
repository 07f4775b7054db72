/*
 * Reads a SAM-style file and writes each mapped read as a one-line FQ1 record of @QNAME, SEQ, a
 * literal + and QUAL, joined by tabs. Reads are sorted into mapped and unmapped by the RNAME
 * field. Progress lines come on a schedule that thins as the count grows, and the totals and
 * elapsed seconds are printed at the end.
 */
package solroNix.samTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class Sam2FQoneM {

	public static void main(String[] args) throws IOException {

		String inputFile = args[0];
		String outputFile = args[1];
		long start = System.currentTimeMillis();
		long totalReadCounter = 0;
		long unmappedReadCounter = 0;
		long mappedReadCounter = 0;
		// The writer is created before the try so the catch can close it; a bad output path throws
		// out of main instead.
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);
		try {
			FileInputStream fstream = new FileInputStream(inputFile);
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			while ((strLine = br.readLine()) != null) {
				// Header lines and blank lines hold no read and are not counted.
				if (strLine.isEmpty() || strLine.startsWith("@")) continue;
				totalReadCounter++;
				// Progress prints every million reads up to ten million, then every ten million up
				// to 100 million, then every 100 million up to a billion, then every billion. For
				// example, read 20,000,000 fails the first test and prints from the second. The
				// counts shown do not yet include the current row.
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
				// Any RNAME other than "*" counts as mapped, and only those rows are written.
				// A written line needs at least 11 fields, or the catch ends the run with the rows
				// before it written and exit status 1.
				if (!column[2].equals("*")) {
					mappedReadCounter++;
					out.write("@" + column[0] + "\t" + column[9] + "\t" + "+" + "\t" + column[10] + "\n");
				} else {
					unmappedReadCounter++;
				}

			}

			in.close();
			out.flush();
			out.close();
			long elapsedTimeMillis = System.currentTimeMillis() - start;
			// Dividing by 1000F keeps fractional seconds of wall-clock time, so 1500 ms prints
			// 1.5.
			float elapsedTimeSec = elapsedTimeMillis / 1000F;
			System.out.println("Process complete.\n\n" + "Total reads: " + totalReadCounter + "\tMapped reads: " + mappedReadCounter + "\tUnmapped reads: "
					+ unmappedReadCounter + "\n" + "CPU time: " + elapsedTimeSec);
		} catch (Exception e) {

			System.err.println("Error: " + e.getMessage());
			// Closing flushes the rows already buffered before exit status 1 marks the run as
			// failed.
			out.close();
			System.exit(1);
		}
	}
}
