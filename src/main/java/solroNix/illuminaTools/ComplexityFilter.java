/*
 * Sorts tab-separated reads into two FASTQ-style outputs by whether their third field contains a
 * match for any line of the window file. Window lines are loaded first, and each input line is
 * then tested against them in order. The first hit writes the read to the matched output at once.
 * Reads with no hit are held and written to the second output after the input is read.
 */
package solroNix.illuminaTools;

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

public class ComplexityFilter {

	public static void main(String[] args) throws FileNotFoundException{
		
		String inputFile = args[0];
		String windowFile = args[1];
		String outputFile = args[2];
		String outputFile2 = args[3];
		
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter matched = new BufferedWriter(outstream);
		
		PrintWriter outstream2 = new PrintWriter(outputFile2);
		BufferedWriter noMatch = new BufferedWriter(outstream2);
		
		long start = System.currentTimeMillis();
		int seqCounter = 0;
		int matchCounter = 0;
		int noMatchCounter = 0;
		// Holds every window line in file order; each is later compiled as a regular expression,
		// so characters such as . or * act as regex operators.
		ArrayList<String> wdwList = new ArrayList<String>();
		int wdwReadCounter = 0;
		ArrayList<String> matchList = new ArrayList<String>();
		ArrayList<String> noMatchList = new ArrayList<String>();
		
		
		try {
			
			FileInputStream windowStream = new FileInputStream(windowFile);
			DataInputStream windowIn = new DataInputStream(windowStream);
			BufferedReader windowReader = new BufferedReader(new InputStreamReader(windowIn));
			
			// read windowed seqs. into memory
			String windowLine;
			while ((windowLine = windowReader.readLine()) != null) {
			
				wdwReadCounter ++;
				wdwList.add(windowLine);
				
			}
			windowIn.close();
			
			System.out.println("There are " + wdwReadCounter + " windowed sequences in the dataset.");
			
			FileInputStream fileStream = new FileInputStream(inputFile);
			DataInputStream dataIn = new DataInputStream(fileStream);
			BufferedReader reader = new BufferedReader(new InputStreamReader(dataIn));
			
			String line;
			while ((line = reader.readLine()) != null) {
			
				seqCounter ++;
				
				String[] fields = line.split("\t");
				
				for (String wdwSeq : wdwList) {
					
					Pattern pattern = Pattern.compile(wdwSeq);
					Matcher matcher = pattern.matcher(fields[2]);
					
					// matchList holds whole input lines, so once this read matches, later patterns
					// are skipped; an input line identical to one matched earlier is skipped
					// entirely, neither written nor counted.
					if (!matchList.contains(line)) {
					
						if ( matcher.find() ) {
							
							// make sure isn't already on the list
							matchList.add(line);
							// Each record is four lines: '@' plus field 0, the sequence in field
							// 2, a '+' line, and field 3.
							matchCounter ++;
							
							// print on new line
							matched.write("@" + fields[0] + "\n" + 
									fields[2] + "\n" + 
									"+" + "\n" + 
									fields[3] + "\n" );
							
						}
					}
				}
				
				// A read that hit no window line is still absent from matchList here and is queued
				// for the second output.
				if (!matchList.contains(line)) {
					
					noMatchList.add(line);
					noMatchCounter ++;
				}
				
			}
			dataIn.close();
			
			// print the seqs. into a file than had NO hits
			for (String s : noMatchList) {
				
				String[] fields = s.split("\t");
				noMatch.write("@" + fields[0] + "\n" + 
						fields[2] + "\n" + 
						"+" + "\n" + 
						fields[3] + "\n" );
			}
			
			long elapsedTimeMillis = System.currentTimeMillis() - start;
		    // Wall-clock milliseconds since start as seconds, e.g. 1500 prints as 1.5.
		    float elapsedTimeSec = elapsedTimeMillis/1000F;
		    
		    System.out.println(seqCounter + " reads in this dataset.\n"+ 
		    									matchCounter + " reads have at least one match to the"
		    									+ " windowed sequence dataset.\n" +
		    									noMatchCounter + " reads have no matches to the" 
		    									+ " windowed sequence dataset.\n" +
		    									"CPU time: " + elapsedTimeSec + " seconds.\n"
		    									);
		    
		    
		    // Flushing and closing writes out the buffered records; until then the output files
		    // may not hold the data.
		    matched.flush();
		    matched.close();
		    noMatch.flush();
		    noMatch.close();
			
		    
		}	catch (Exception e) {
		    	
		    System.err.println("Error: " + e.getMessage());
		    	
		    }
			
	}
	
}
