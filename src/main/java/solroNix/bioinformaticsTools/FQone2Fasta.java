/*
 * Converts tab-separated FQ1 text to FASTA in one streaming pass: each line is split on tabs, its
 * first two columns become a header line and a sequence line, and the count and elapsed time are
 * printed at the end. Columns after the second are dropped.
 */
package solroNix.bioinformaticsTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Writes each FQ1 line as a two-line FASTA record: ">" and the name (column 0), then the sequence
 * (column 1), in input order.
 */
public class FQone2Fasta {

	/**
	 * Package and class name with a trailing space, handed out by getCaller.
	 */
	private static String caller = "solroNix.bioinformaticsTools.FQone2Fasta ";

	public static void main(String[] args) throws FileNotFoundException {
		String inputFile = args[0];
		String outputFile = args[1];
		long start = System.currentTimeMillis();
		long readCounter = 0;

		try {
			PrintWriter outstream = new PrintWriter(outputFile);
			BufferedWriter out = new BufferedWriter(outstream);
			FileInputStream fstream = new FileInputStream(inputFile);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;

			while ((strLine = br.readLine()) != null) {
				readCounter++;
				String[] column = strLine.split("\t");
				// Example: "r1\tACGT\t+\tIIII" gives ">r1" and "ACGT". A line without a tab has no
				// column 1, so the run stops in the catch.
				out.write(">" + column[0] + "\n" + column[1] + "\n");
			}

			in.close();
			out.flush();
			out.close();
			long elapsedTimeMillis = System.currentTimeMillis() - start;
			float elapsedTimeSec = elapsedTimeMillis / 1000F;
			System.out.println("Process complete.\n\n" + "Total reads: " + readCounter + "\n" + "CPU time: " + elapsedTimeSec);
		} catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}
	}

	public static String getCaller() {
		return caller;
	}
}
