/*
 * Samples a file with four lines per read. On every 40000th line (the fourth line of every 10000th
 * read), each character minus 33 is written as a space-separated integer. Read counts are printed
 * at widening intervals while reading, and again at the end with the elapsed time.
 */
package solroNix.bioinformaticsTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class QualReader {

	public static void main(String[] args) throws FileNotFoundException {
		
		String qualFile = args[0];
		String outputFile = args[1];
	

		// Set the start time
		long start = System.currentTimeMillis();

		// Counts lines, not reads; the read count is seqCounter/4 throughout.
		long seqCounter = 0;
		long addedLines = 0;

		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);

		try {
			
			FileInputStream fstream = new FileInputStream(qualFile);
			DataInputStream in = new DataInputStream(fstream); 
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			String strLine;
			while ((strLine = br.readLine()) != null)
			{
				// Every progress check below also needs seqCounter % 4 == 0, so it can only fire
				// on the last line of a read.
				seqCounter++;
				
				// Report progress (four lines per read)
				if (seqCounter % 4 == 0 && seqCounter/4 <= 10000000 && seqCounter/4 % 1000000 == 0) {
					System.out.println("Total reads: " + seqCounter/4 + "\tAdded reads: " + addedLines);
				}
				
				// Each tier reports ten times less often than the one before: every million reads
				// up to 10 million, every 10 million up to 100 million, every 100 million up to a
				// billion, then every billion.
				if (seqCounter % 4 == 0 && seqCounter/4 <= 100000000 && seqCounter/4 % 10000000 == 0) {
					System.out.println("Total reads: " + seqCounter/4 + "\tAdded reads: " + addedLines);
			}		
				
				if (seqCounter % 4 == 0 && seqCounter/4 <= 1000000000 && seqCounter/4 % 100000000 == 0) {
					System.out.println("Total reads: " + seqCounter/4 + "\tAdded reads: " + addedLines);
			}
				
				if (seqCounter % 4 == 0 && seqCounter/4 % 1000000000 == 0) {
					System.out.println("Total reads: " + seqCounter/4 + "\tAdded reads: " + addedLines);
				}
				
				
				// Capture every 40000th line (every 10000th read) as Phred+33 scores
				if (seqCounter % 40000 == 0) {
					addedLines++;
					
					char[] chars = strLine.toCharArray();
					for (int i = 0; i < chars.length; i++) {
						// chars[i] - 33 is an int, so + " " appends its decimal value: 'I' (73)
						// becomes "40 ", and each written line ends with a space.
						out.write(chars[i] - 33 + " ");
					}
					out.write("\n");
				}
			}
			
			// Mark the end time
			long elapsedTimeMillis = System.currentTimeMillis()-start;

			// compute the elapsed time to seconds
			float elapsedTimeSec = elapsedTimeMillis/1000F;

			System.out.println(seqCounter/4 + " reads in this dataset." +
					"  Time spent: " + elapsedTimeSec + " sec.");
			// addedLines is seqCounter/40000 rounded down; for example, 100000 reads (400000
			// lines) give 10.
			System.out.println("Total reads: " + seqCounter/4 + "\tAdded reads: " + addedLines);

			in.close();
			out.flush();
			out.close();
		}
		catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}
	}
	
}
