package solroNix.bioinformaticsTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class RandomSubsetSelector {
	
	private static String caller = "solroNix.bioinformaticsTools.RandomSubsetSelector ";

	public static void main(String[] args) throws FileNotFoundException {
		
		String qualFile = args[0];
		String outputFile = args[1];
		String readsWanted = args[2];
		
		// Get the number of raw reads from the dataset we are filtering
		int tr = 0;
		int rw = Integer.parseInt(readsWanted);
		int prIndexCount = 0;
		
		Random generator = new Random();
		ArrayList<Integer> randoms = new ArrayList<Integer>();
					
		// Set the start time
		long start = System.currentTimeMillis();

		int seqCounter = 0;
		int addedLines = 0;
		
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);
		
		try {
			FileInputStream fstream = new FileInputStream(qualFile);
			DataInputStream in = new DataInputStream(fstream); 
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			String strLine;
			while ((strLine = br.readLine()) != null)
			{
				tr++;
			}

			in.close();
			
			// Only tr distinct indices (1..tr) can be drawn
			if (rw >= tr) {
				rw = tr;
			}
	

			// Pick random integers for retrieval
			
			for (int i = 1; i <= rw; i++) {
				
				// nextInt(tr) + 1 returns 1 to tr, as lines start at 1.
				int randomIndex = generator.nextInt(tr) + 1;

				// Redrawing on duplicates slows down as rw nears tr, and contains() is a
				// linear scan.
				while (randoms.contains(randomIndex)) {
					randomIndex = generator.nextInt(tr) + 1;
				}
				randoms.add(randomIndex);
			}
				
			// Choose the reads based on the random-integer-generated list
			// using the current index and line count (seqCounter)
			
			Collections.sort(randoms);
			
			FileInputStream fstream2 = new FileInputStream(qualFile);
			DataInputStream in2 = new DataInputStream(fstream2); 
			BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));

			String strLine2;
			while ((strLine2 = br2.readLine()) != null)
			{					
				seqCounter++;
								
				// Selection algorithm
				if (seqCounter == randoms.get(prIndexCount)) {
					addedLines++;
					

					out.write(strLine2 + "\n");
					prIndexCount++;
					
				}
				// Stopping after the last index also keeps get(prIndexCount) from running past the
				// end of the list.
				if (prIndexCount == randoms.size()) {
					break;
				}
				
			}
				
			in2.close();			
			out.flush();
			out.close();
			
			
			// Mark the end time
			long elapsedTimeMillis = System.currentTimeMillis()-start;

			// compute the elapsed time to seconds
			float elapsedTimeSec = elapsedTimeMillis/1000F;

			System.out.println(tr + " reads in this dataset." +
					"  Time spent: " + elapsedTimeSec + " sec.");
			System.out.println("Total reads: " + tr + "\nAdded reads: " + addedLines);
			System.out.println("tr: " + tr + "\nrw: " + rw);

		}
		catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}
	}
	
	public static String getCaller() {
		return caller;
	}
}
