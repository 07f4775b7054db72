/*
 * Turns integer quality scores into characters. Every second input line is read as space-separated
 * integers, and each score is written as the character with code score+64, one output line per
 * scored line. The sum of all scores divided by the number of scored lines is printed with the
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

public class QualInt2Ascii {
	
	public static void main(String[] args) throws FileNotFoundException {
		
		String qualFile = args[0];
		String outputFile = args[1];
	

		// Set the start time
		long start = System.currentTimeMillis();

		int seqCounter = 0;
		
		double totalScore = 0;

		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);

		try {
			
			FileInputStream fstream = new FileInputStream(qualFile);
			DataInputStream in = new DataInputStream(fstream); 
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			String strLine;
			while ((strLine = br.readLine()) != null)
			{
				
				seqCounter++;
				
				// Only even-numbered lines (2nd, 4th, ...) are converted; odd lines are skipped
				// and nothing of them is written.
				if (seqCounter % 2 == 0) {
					String[] column = strLine.split(" ");
						
					for (int i = 0; i < column.length; i++) {
						int score = Integer.parseInt(column[i]);
						totalScore += score;
						// A score of 40 gives code 104, the character 'h'.
						char c = (char) (score + 64); 
						out.write(c);
					}
					
					out.write("\n");
				}
			}
			
			// Mark the end time
			long elapsedTimeMillis = System.currentTimeMillis()-start;

			// compute the elapsed time to seconds
			float elapsedTimeSec = elapsedTimeMillis/1000F;

			System.out.println(seqCounter + " unmapped reads in this dataset." +
					"  Time spent: " + elapsedTimeSec + " sec.");
			// seqCounter / 2 is integer division, so a file of 5 lines counts as 2 scored lines.
			System.out.println("Average cumulative quality score: " + totalScore / (seqCounter / 2));

			in.close();
			out.flush();
			out.close();
		}
		catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}
		
	}
}
