/*
 * Pairs FASTA lines in one pass: the loop reads the header, then pulls the next line itself, so
 * each pass consumes one whole record and counts it once.
 */
package solroNix.illuminaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Writes each two-line FASTA record as one line, the header (with its ">"), a tab and the sequence,
 * the form BlastParserNoHitFinder and BlastParserSeqFinder read.
 */
public class FQtwo2FQone {

	private static String caller = "solroNix.illuminaTools.FQtwo2FQone ";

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

			// each record is two lines: the header, then the sequence
			while ((strLine = br.readLine()) != null) {
				// Counts records, not lines: a file of 10 lines gives 5.
				readCounter++;
				// Assumes exactly one sequence line per record. Example: ">r1" then "ACGT" gives
				// ">r1\tACGT", with the header kept with its ">". A sequence split over several
				// lines would pair its later lines as headers.
				out.write(strLine + "\t" + br.readLine() + "\n");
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
