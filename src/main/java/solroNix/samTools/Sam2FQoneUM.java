package solroNix.samTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class Sam2FQoneUM {

	private static String caller = "solroNix.samTools.Sam2FQoneUM ";
	
	// This program takes in a s**.txt file and produces FQ1 with its unmmaped reads in new s**.txt
	public static void main(String[] args) throws IOException {

		String inputFile = args[0];
		String outputFile = args[1];
		long start = System.currentTimeMillis();
		long totalReadCounter = 0;
		long unmappedReadCounter = 0;
		long mappedReadCounter = 0;
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);
		try {
			FileInputStream fstream = new FileInputStream(inputFile);
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			
			while ((strLine = br.readLine()) != null) {
				if (strLine.isEmpty()) continue; // a blank line holds no read
				String firstLetterS = Character.toString(strLine.charAt(0));
				
				if (!firstLetterS.equals("@")) { // will count only non-sam header lines
					totalReadCounter++;
					String[] column = strLine.split("\t");
					// Only rows with RNAME "*" are written; mapped rows are just counted. A
					// written row needs at least 11 fields, or the catch ends the run with the rows
					// before it written and exit status 1.
					if (column[2].equals("*")) {
						unmappedReadCounter++;
						out.write("@" + column[0] + "\t" + column[9] + "\t" + "+" + "\t" + column[10] + "\n");
					} else {
						mappedReadCounter++;
					}

				}	
			}// end of while loop
			
			in.close();
			out.flush();
			out.close();
			long elapsedTimeMillis = System.currentTimeMillis() - start;
			float elapsedTimeSec = elapsedTimeMillis / 1000F;
			System.out.println("Process complete.\n\n" + "Total reads: " + totalReadCounter + "\tMapped reads: " + mappedReadCounter + "\tUnmapped reads: "
					+ unmappedReadCounter + "\n" + "CPU time: " + elapsedTimeSec);
		} catch (Exception e) {

			System.err.println("Error: " + e.getMessage());
			out.close();
			System.exit(1);
		}
	}

	
	/**
	 * Returns the class name with a trailing space, so file arguments can be appended directly
	 * when building a java command line.
	 */
	public static String getCaller() {
		return caller;
	}


}
