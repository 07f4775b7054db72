package solroNix.bioinformaticsTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QualPicker {

	public static void main(String[] args) throws FileNotFoundException {
		
		String qualFile = args[0];
		String fastaFile = args[1];
		String outputFile = args[2];
	
		// Read each unmapped read from a fasta file and place it in an
		// ArrayList.  We will search for the quality scores using the read ID
		// in the fasta file.
		String REFLINE = ">";
		// The pattern is not anchored, so a '>' anywhere in the line makes it count as a header.
		Pattern refLine = Pattern.compile(REFLINE);
		ArrayList<String> unmappedReads = new ArrayList<String>();

		// Set the start time
		long start = System.currentTimeMillis();

		int seqCounter = 0;

		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);

		try {
			
			FileInputStream fstream2 = new FileInputStream(fastaFile);
			DataInputStream in2 = new DataInputStream(fstream2);
			BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));

			String strLine2;
			while ((strLine2 = br2.readLine()) != null) {
				Matcher refLineMatcher2 = refLine.matcher(strLine2);
				if(refLineMatcher2.find()) {
					// The whole header line, leading '>' included, is stored.
					unmappedReads.add(strLine2);
				}
			}

			in2.close();
			
			FileInputStream fstream = new FileInputStream(qualFile);
			DataInputStream in = new DataInputStream(fstream); 
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			String strLine;
			while ((strLine = br.readLine()) != null)
			{
				
				String[] column = strLine.split("\t");
				// A match needs column 0 to equal the full stored header text, '>' included.
				// contains() is a linear scan for every qualities line.
				if (unmappedReads.contains(column[0])) {
					// The original line is copied whole, not only the matched column.
					out.write(strLine + "\n");
					seqCounter++;
				}
				
			}
			
			// Mark the end time
			long elapsedTimeMillis = System.currentTimeMillis()-start;

			// compute the elapsed time to seconds
			float elapsedTimeSec = elapsedTimeMillis/1000F;

			// Only matched lines are counted here.
			System.out.println(seqCounter + " unmapped reads in this dataset." +
					"  Time spent: " + elapsedTimeSec);

			in.close();
			out.flush();
			out.close();
		}
		catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}
	}
	
}
