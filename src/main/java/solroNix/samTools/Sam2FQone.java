/*
 * Turns each tab-separated line with more than ten fields into a one-line FQ1 record. The record
 * is @ plus field 0 (QNAME), field 9 (SEQ), a literal + and field 10 (QUAL), joined by tabs. Every
 * line read is counted, header lines included, and the count and elapsed seconds are printed at
 * the end.
 */
package solroNix.samTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class Sam2FQone {

	public static void main(String[] args) throws FileNotFoundException {

		String inputFile = args[0];
		String outputFile = args[1];
		long start = System.currentTimeMillis();
		long totalReadCounter = 0;

		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);
		try {

			FileInputStream fstream = new FileInputStream(inputFile);
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			while ((strLine = br.readLine()) != null) {
				totalReadCounter++;
				String[] column = strLine.split("\t");
				// Fields 9 and 10 need at least eleven fields; shorter lines, such as a blank one,
				// are skipped but still counted.
				if (column.length > 10) {
					out.write("@" + column[0] + "\t" + column[9] + "\t" + "+" + "\t" + column[10] + "\n");
				}
			}

			in.close();
			long elapsedTimeMillis = System.currentTimeMillis() - start;
			// Dividing by 1000F keeps fractions, so 2500 ms prints 2.5; the span is wall-clock
			// time since start.
			float elapsedTimeSec = elapsedTimeMillis / 1000F;
			System.out.println("Process complete.\n\n" + "Total reads: " + totalReadCounter + "\n" + "CPU time: " + elapsedTimeSec);
			out.flush();
			out.close();
		} catch (Exception e) {
			System.err.println("Read count " + totalReadCounter);
			System.err.println("Error: " + e.getMessage());
			e.printStackTrace();
		}
	}
}
