/*
 * Reads a tab-separated file whose second column holds space-separated integer quality scores and
 * sums the scores of each line. For every line whose sum reaches 600, it writes the first column
 * and the sum. At the end it prints how many lines passed, a running mean of their sums, and the
 * elapsed time.
 */
package solroNix.bioinformaticsTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class QualCount {

	public static void main(String[] args) throws FileNotFoundException {
		
		String qualFile = args[0];
		String outputFile = args[1];
	

		// Set the start time
		long start = System.currentTimeMillis();

		int seqCounter = 0;
		
		double meanScore = 0;

		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);

		try {
			
			FileInputStream fstream = new FileInputStream(qualFile);
			DataInputStream in = new DataInputStream(fstream); 
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			String strLine;
			while ((strLine = br.readLine()) != null)
			{
				// Reset for each line, so each sum covers one read only; for example, scores "30
				// 40" give 70.
				int cumQualScore = 0;
				
				String[] column = strLine.split("\t");
				
				String[] qualScore = column[1].split(" ");
				for (int i = 0; i < qualScore.length; i++) {
					int score = Integer.parseInt(qualScore[i]);
					cumQualScore += score;
				
				}
								
				// Only lines whose sum is at least 600 are written and enter the mean; if none
				// pass, meanScore stays 0.
				if (cumQualScore >= 600 ) {
					
					out.write(column[0] + "\t" + cumQualScore + "\n");
					
					seqCounter++;
					if (seqCounter == 1) {
						meanScore = cumQualScore;
					}
					else {
						// The mean of the seqCounter sums so far: 600, 700, 800 gives 650 and then 700.
						meanScore = ((double) cumQualScore + meanScore * (seqCounter - 1))/((double) seqCounter);
					}
				}
			}
			
			// Mark the end time
			long elapsedTimeMillis = System.currentTimeMillis()-start;

			// compute the elapsed time to seconds
			float elapsedTimeSec = elapsedTimeMillis/1000F;

			System.out.println(seqCounter + " unmapped reads in this dataset." +
					"  Time spent: " + elapsedTimeSec + " sec.");
			System.out.println("Average cumulative quality score: " + meanScore);

			in.close();
			out.flush();
			out.close();
		}
		catch (Exception e) {
			// A line without a second column or with a non-integer score ends the whole run here,
			// and only the exception message is printed.
			System.err.println("Error: " + e.getMessage());
		}
	}
	
	
	
	
}
