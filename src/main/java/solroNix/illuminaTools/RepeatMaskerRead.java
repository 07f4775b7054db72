/*
 * Works in two passes. The first builds a map from record number to masked-base count out of the
 * .masked file, if present. The second streams the FQ1 piece and keeps each line whose number maps
 * to a count within the limit. The map is the only state the passes share.
 */
package solroNix.illuminaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;

/**
 * Reads RepeatMasker's .masked FASTA of the ">seq_N" records RepeatMaskerFormat made from an FQ1
 * piece, and writes the lines of that piece whose record has at most tolerableN masked (N) bases.
 * Line N of the piece is record seq_N. RepeatMasker writes no .masked file when it masks nothing;
 * then every read passes.
 */
public class RepeatMaskerRead {

	private static String caller = "solroNix.illuminaTools.RepeatMaskerRead ";

	public static void main(String[] args) throws FileNotFoundException {
		String maskedFile = args[0];
		String inputFile = args[1];
		String outputFile = args[2];
		int tolerableN = Integer.parseInt(args[3]);

		long start = System.currentTimeMillis();
		int seqCounter = 0;
		int passedCounter = 0;

		// masked base count of each record, by its number N in ">seq_N"
		HashMap<Integer, Integer> maskedCounts = new HashMap<Integer, Integer>();

		try {
			if (new File(maskedFile).exists()) {
				FileInputStream fstream = new FileInputStream(maskedFile);
				DataInputStream in = new DataInputStream(fstream);
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String strLine;
				int seqNumber = 0;

				// a sequence may wrap over several lines
				while ((strLine = br.readLine()) != null) {
					if (strLine.startsWith(">")) {
						// The first whitespace token is ">seq_N", and substring(5) drops ">seq_",
						// so ">seq_12 extra" gives 12.
						seqNumber = Integer.parseInt(strLine.split("\\s+")[0].substring(5));
						// Starts at 0 so a record with no sequence line still maps to a count; a
						// repeated header starts its count over.
						maskedCounts.put(seqNumber, 0);
					} else {
						int nCount = 0;
						for (char c : strLine.toCharArray()) {
							// Upper- and lowercase N both count.
							if (c == 'N' || c == 'n') {
								nCount++;
							}
						}
						// Adds to the running total, so a record wrapped over several lines sums
						// all of them.
						maskedCounts.put(seqNumber, maskedCounts.get(seqNumber) + nCount);
					}
				}
				in.close();
			} else {
				System.out.println(maskedFile + " was not written: no read was masked.");
			}

			PrintWriter outstream = new PrintWriter(outputFile);
			BufferedWriter out = new BufferedWriter(outstream);
			FileInputStream fstream2 = new FileInputStream(inputFile);
			DataInputStream in2 = new DataInputStream(fstream2);
			BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));
			String strLine2;

			while ((strLine2 = br2.readLine()) != null) {
				seqCounter++;
				// seqCounter is 1 for the first line, matching seq_1. A number absent from the map
				// gives null, as every line does when no .masked file exists, and that read
				// passes.
				Integer nCount = maskedCounts.get(seqCounter);
				// The limit is inclusive: with tolerableN 3, a record with 3 Ns is kept and one
				// with 4 is dropped.
				if (nCount == null || nCount <= tolerableN) {
					passedCounter++;
					out.write(strLine2 + "\n");
				}
			}

			in2.close();
			out.flush();
			out.close();

			long elapsedTimeMillis = System.currentTimeMillis() - start;
			float elapsedTimeSec = elapsedTimeMillis / 1000F;
			// PathSeqLogParser reads the count as the first token of the second line.
			System.out.println(seqCounter + " reads in this piece.\n" + passedCounter + " reads passed the complexity filter.\n" + "Amount of time: " + elapsedTimeSec);
		} catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}
	}

	public static String getCaller() {
		return caller;
	}
}
