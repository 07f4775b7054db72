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

public class Fasta2Fastq {

	public static void main(String[] args) throws FileNotFoundException {
		
		String inputFile = args[0]; // this is the fasta file
		String inputFile2 = args[1]; // first tab-separated read file
		String inputFile3 = args[2]; // second tab-separated read file
		String outputFile = args[3];
		
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);

		String REFLINE = ">";
		// The pattern is not anchored and find() is used, so any line with a '>' anywhere in it is
		// taken as a header.
		Pattern refLine = Pattern.compile(REFLINE); 
		
		// Entries keep the leading '>', which is why the lookups below prepend '>' to the read ID.
		ArrayList<String> rwnh = new ArrayList<String>();
		int rwnhCounter = 0;
		int foundPairCounter = 0;
		
		// Read each unmapped read from a .fa fasta file and place it in an
		// ArrayList.  These are the reads that we need to find.
		try {

			FileInputStream fstream = new FileInputStream(inputFile);
			DataInputStream in = new DataInputStream(fstream); 
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			String strLine;
			while ((strLine = br.readLine()) != null)
			{
		        Matcher refLineMatcher = refLine.matcher(strLine);
		        if(refLineMatcher.find()) {
		        	rwnhCounter++;
		        	rwnh.add(strLine);
		        }
			}

			in.close();
			System.out.println(rwnhCounter + " reads need to be found.\n");
			
			// In each of the two read files, find the read, sequence, and
			// phred quality score and pull them out.
			FileInputStream fstream2 = new FileInputStream(inputFile2);
			DataInputStream in2 = new DataInputStream(fstream2); 
			BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));

			String strLine2;
			while ((strLine2 = br2.readLine()) != null) {
				
				// Columns are 0 for the read ID, 1 for the sequence and 3 for the quality; column
				// 2 is never written.
				String[] column = strLine2.split("\t");
				
				// contains() scans the whole list, so the cost is file lines times header count.
				if (rwnh.contains(">" + column[0])) {
					foundPairCounter++;
					
					// The record is the ID line, the sequence, a "+" line and the quality line;
					// column 0 is written unchanged.
					out.write(column[0] + "\n" + column[1] + "\n" + "+" +
							"\n" + column[3] + "\n");
				}		        
			}

			in2.close();
			
			FileInputStream fstream3 = new FileInputStream(inputFile3);
			DataInputStream in3 = new DataInputStream(fstream3); 
			BufferedReader br3 = new BufferedReader(new InputStreamReader(in3));

			String strLine3;
			while ((strLine3 = br3.readLine()) != null) {
				
				String[] column = strLine3.split("\t");
				
				// A read present in both files is written and counted twice.
				if (rwnh.contains(">" + column[0])) {
					foundPairCounter++;

					out.write(column[0] + "\n" + column[1] + "\n" + "+" +
							"\n" + column[3] + "\n");
				}		        
			}
			
			in3.close();
			
			out.flush();
			out.close();
			
			System.out.println(foundPairCounter + " reads were found.\n");
		}
		catch (Exception e) {
			// Any failure, including a missing second or third file, only prints this message and
			// ends the run.
			System.err.println("Error: " + e.getMessage());
		}

	}


}
