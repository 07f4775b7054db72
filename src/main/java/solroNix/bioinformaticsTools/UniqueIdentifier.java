/*
 * Renumbers FQ1 read names in one pass. The line counter doubles as the prefix, and it never
 * repeats within a run, so every output name differs from every other. The output has the same
 * line count and order as the input.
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
 * Makes every read name of an FQ1 file unique by putting the line number after its "@": line 3
 * "@name" becomes "@3_name". The number leads so that no new name is contained in another one.
 * Columns 1 to 3 are written unchanged.
 */
public class UniqueIdentifier {

	private static String caller = "solroNix.bioinformaticsTools.UniqueIdentifier ";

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
				String name = column[0].startsWith("@") ? column[0].substring(1) : column[0];
				// readCounter is already incremented here, so the first line gets 1. Each line
				// needs four columns, and any after the fourth are dropped.
				out.write("@" + readCounter + "_" + name + "\t" + column[1] + "\t" + column[2] + "\t" + column[3] + "\n");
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
