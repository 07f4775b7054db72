/*
 * Parses maq unmapped reads the same way as the FQ1 converter does. Here each record is spread
 * over four lines instead of four tab-separated fields, and the closing message takes a different
 * form, one that a log parser reads.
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
 * Turns the unmapped reads file of "maq map -u" (name, flag, sequence, quality; tab separated)
 * into four-line FASTQ with "@name" as the ID line.
 */
public class MAQunmapped2fastq {

	private static String caller = "solroNix.bioinformaticsTools.MAQunmapped2fastq ";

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
				// Example: "r7\t99\tACGT\tIIII" becomes "@r7", "ACGT", "+" and "IIII" on separate
				// lines; the flag column is dropped. Every line needs at least four columns.
				out.write("@" + column[0] + "\n" + column[2] + "\n" + "+" + "\n" + column[3] + "\n");
			}

			in.close();
			out.flush();
			out.close();
			long elapsedTimeMillis = System.currentTimeMillis() - start;
			// The millisecond difference is divided by 1000F, so 250 ms prints as 0.25.
			float elapsedTimeSec = elapsedTimeMillis / 1000F;
			// PathSeqLogParser reads the count as the first token of this line.
			System.out.println(readCounter + " reads in this dataset." + "  Amount of time: " + elapsedTimeSec);
		} catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}
	}

	public static String getCaller() {
		return caller;
	}
}
