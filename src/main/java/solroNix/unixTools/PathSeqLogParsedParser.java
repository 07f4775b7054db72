/*
 * Sums per-partition read counts from a tab-separated log and writes a labeled total for each step
 * to a text file, taking the input path and output path as the first two arguments. A first pass
 * over the input counts lines containing "start file" to size one array per step. A second pass
 * walks the lines again, moving a partition index forward at each such line and storing the
 * integer from the fourth tab field of each marker line in that partition's slot. The slots are
 * then summed across partitions and written out with the partition count.
 */
package solroNix.unixTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PathSeqLogParsedParser
{
	
	/**
	 * Returned unchanged by getCaller; nothing else in the class reads it, and the trailing space
	 * is part of the value.
	 */
	private static String caller = "solroNix.unixTools.PathSeqLogParsedParser ";

	public static void main(String[] args) throws FileNotFoundException {
		
		// input file:
		String inputFile = args[0];
		
		// output file:
		String outputFile = args[1];
		// Built outside the try, so a bad output path throws FileNotFoundException out of main
		// instead of reaching the catch below, and the file is created or truncated before the
		// input is read.
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);
		
		/*
		 * regexps:	
		 */
		String STARTFILE = "start file";
		// None of these patterns holds regex metacharacters, so find() is a case-sensitive
		// substring test; "start file" does not match "START".
		Pattern startFileLine = Pattern.compile(STARTFILE);
		
		String STARTOUT = "START";
		Pattern startLine = Pattern.compile(STARTOUT);
		
		String A1 = "A1xxx";
		Pattern a1Line = Pattern.compile(A1);
		
		String A2 = "A2xxx";
		Pattern a2Line = Pattern.compile(A2);
		
		String A3 = "A3xxx";
		Pattern a3Line = Pattern.compile(A3);
		
		String A4 = "A4xxx";
		Pattern a4Line = Pattern.compile(A4);
		
		String A5 = "A5xxx";
		Pattern a5Line = Pattern.compile(A5);
		
		String MRF = "MRFxx";
		Pattern mrfLine = Pattern.compile(MRF);
		
		String RM = "RMxxx";
		Pattern rmLine = Pattern.compile(RM);
		
		String MB1 = "MB1xx";
		Pattern mb1Line = Pattern.compile(MB1);
		
		String MB2 = "MB2xx";
		Pattern mb2Line = Pattern.compile(MB2);
		
		String MB3 = "MB3xx";
		Pattern mb3Line = Pattern.compile(MB3);
		
		String B1 = "B1xxx";
		Pattern b1Line = Pattern.compile(B1);
		
		String B2 = "B2xxx";
		Pattern b2Line = Pattern.compile(B2);
		
		String B3 = "B3xxx";
		Pattern b3Line = Pattern.compile(B3);
		// prep arrays:
		
		int numPartitions = 0;
		// The first pass only counts partitions, so that the arrays below can be sized before any
		// values are stored.
		try {
			FileInputStream countFileStream = new FileInputStream(inputFile);
			DataInputStream countDataIn = new DataInputStream(countFileStream);
			BufferedReader countReader = new BufferedReader(new InputStreamReader(countDataIn));
			
			String countLine;
			while ((countLine = countReader.readLine()) != null) {
				
				Matcher startFileLineMatcher = startFileLine.matcher(countLine);
				if (startFileLineMatcher.find()) {
					numPartitions++;
				}
			}
			countDataIn.close();
			
			
			// Java zero-fills new arrays, so a partition with no line for a step adds 0 to that
			// step's total.
			int[] startCount = new int[numPartitions];
			int[] a1Count = new int[numPartitions];
			int[] a2Count = new int[numPartitions];
			int[] a3Count = new int[numPartitions];
			int[] a4Count = new int[numPartitions];
			int[] a5Count = new int[numPartitions];
			int[] mrfCount = new int[numPartitions];
			int[] rmCount = new int[numPartitions];
			int[] mb1Count = new int[numPartitions];
			int[] mb2Count = new int[numPartitions];
			int[] mb3Count = new int[numPartitions];			
			int[] b1Count = new int[numPartitions];
			int[] b2Count = new int[numPartitions];
			int[] b3Count = new int[numPartitions];
			
			
			// Starting at -1 makes lines before the first "start file" line skip the block below;
			// the first such line moves the index to 0.
			int partitionCount = -1;
			
			
			FileInputStream fileStream = new FileInputStream(inputFile);
			DataInputStream dataIn = new DataInputStream(fileStream);
			BufferedReader reader = new BufferedReader(new InputStreamReader(dataIn));
			
			String line;
			// loop through lines
			while ((line = reader.readLine()) != null) 
			{
				//check each regexp for match
				Matcher startFileLineMatcher = startFileLine.matcher(line);
				Matcher startLineMatcher = startLine.matcher(line);
				Matcher a1LineMatcher = a1Line.matcher(line);
				Matcher a2LineMatcher = a2Line.matcher(line);
				Matcher a3LineMatcher = a3Line.matcher(line);
				Matcher a4LineMatcher = a4Line.matcher(line);
				Matcher a5LineMatcher = a5Line.matcher(line);
				Matcher mrfLineMatcher = mrfLine.matcher(line);
				Matcher rmLineMatcher = rmLine.matcher(line);
				Matcher mb1LineMatcher = mb1Line.matcher(line);
				Matcher mb2LineMatcher = mb2Line.matcher(line);
				Matcher mb3LineMatcher = mb3Line.matcher(line);
				Matcher b1LineMatcher = b1Line.matcher(line);
				Matcher b2LineMatcher = b2Line.matcher(line);
				Matcher b3LineMatcher = b3Line.matcher(line);
				
				// This test sits outside the else-if chain, so a "start file" line that also holds
				// a marker both moves the index and is parsed into the new partition.
				if (startFileLineMatcher.find()) {
					partitionCount++;
				} 
				if (partitionCount != -1) {
					
					// Only the first matching marker in this order is used, so a line holding both
					// "START" and "A1xxx" sets startCount alone.
					if (startLineMatcher.find()) {
						
						// For "START\tx\ty\t1200", sep1[3] is "1200". A line with fewer than four
						// fields, or a non-integer there, throws and ends the run in the catch
						// with nothing written; a second line for the same step in one partition
						// overwrites the first value.
						String []sep1 = line.split("\t");
						startCount[partitionCount] = Integer.parseInt(sep1[3]);
						
					} else if (a1LineMatcher.find()) {
						
						String []sep1 = line.split("\t");
						a1Count[partitionCount] = Integer.parseInt(sep1[3]);
						
					} else if (a2LineMatcher.find()) {
						
						String []sep1 = line.split("\t");
						a2Count[partitionCount] = Integer.parseInt(sep1[3]);
						
					} else if (a3LineMatcher.find()) {
						
						String []sep1 = line.split("\t");
						a3Count[partitionCount] = Integer.parseInt(sep1[3]);
						
					} else if (a4LineMatcher.find()) {
						
						String []sep1 = line.split("\t");
						a4Count[partitionCount] = Integer.parseInt(sep1[3]);
						
					} else if (a5LineMatcher.find()) {
						
						String []sep1 = line.split("\t");
						a5Count[partitionCount] = Integer.parseInt(sep1[3]);
						
					} else if (mrfLineMatcher.find()) {
						
						String []sep1 = line.split("\t");
						mrfCount[partitionCount] = Integer.parseInt(sep1[3]);
						
					} else if (rmLineMatcher.find()) {
						
						String []sep1 = line.split("\t");
						rmCount[partitionCount] = Integer.parseInt(sep1[3]);
						
					} else if (mb1LineMatcher.find()) {
						
						String []sep1 = line.split("\t");
						mb1Count[partitionCount] = Integer.parseInt(sep1[3]);
						
					} else if (mb2LineMatcher.find()) {
						
						String []sep1 = line.split("\t");
						mb2Count[partitionCount] = Integer.parseInt(sep1[3]);
						
					} else if (mb3LineMatcher.find()) {
						
						String []sep1 = line.split("\t");
						mb3Count[partitionCount] = Integer.parseInt(sep1[3]);
						
					} else if (b1LineMatcher.find()) {
						
						String []sep1 = line.split("\t");
						b1Count[partitionCount] = Integer.parseInt(sep1[3]);
						
					} else if (b2LineMatcher.find()) {
						
						String []sep1 = line.split("\t");
						b2Count[partitionCount] = Integer.parseInt(sep1[3]);
						
					} else if (b3LineMatcher.find()) {
						
						String []sep1 = line.split("\t");
						b3Count[partitionCount] = Integer.parseInt(sep1[3]);
						
					} 
				} // end if
				
			} // end while
			
			// Closing the DataInputStream also closes the FileInputStream it wraps.
			dataIn.close();
			
			int startF = 0;
			int a1F = 0;
			int a2F = 0;
			int a3F = 0;
			int a4F = 0;
			int a5F = 0;
			int mrfF = 0;
			int rmF = 0;
			int mb1F = 0;
			int mb2F = 0;
			int mb3F = 0;
			int b1F = 0;
			int b2F = 0;
			int b3F = 0;
			
			// If two partitions stored START values of 1200 and 800, the loop gives startF = 2000.
			for (int i = 0; i < numPartitions; i++) {
				
				startF = startF + startCount[i];
				a1F = a1F + a1Count[i];
				a2F = a2F + a2Count[i];
				a3F = a3F + a3Count[i];
				a4F = a4F + a4Count[i];
				a5F = a5F + a5Count[i];
				mrfF = mrfF + mrfCount[i];
				rmF = rmF + rmCount[i];
				mb1F = mb1F + mb1Count[i];
				mb2F = mb2F + mb2Count[i];
				mb3F = mb3F + mb3Count[i];
				b1F = b1F + b1Count[i];
				b2F = b2F + b2Count[i];
				b3F = b3F + b3Count[i];
				
			}
			
			// Each label is paired with the total from the matching array. "Blast against
			// microbes" shows the B3 total, and the text ends without a final newline.
			String output = "The following numbers indicate the REMAINING number of reads after COMPLETION of the indicated step of the PathSeq pipeline.\n\n" +
								"This run had " + numPartitions + " partitions.\n\n" + 
								"START:\t" + startF + "\n" +
								"maqA1:\t" + a1F + "\n" +
								"maqA2:\t" + a2F + "\n" +
								"maqA3:\t" + a3F + "\n" +
								"maqA4:\t" + a4F + "\n" +
								"maqA5:\t" + a5F + "\n" +
								"MultipleReadFilter:\t" + mrfF + "\n" +
								"RepeatMasker:\t"+ rmF + "\n" +
								"MegaBlastA1:\t" + mb1F + "\n" +
								"MegaBlastA2:\t" + mb2F + "\n" +
								"MegaBlastA3:\t" + mb3F + "\n" +
								"BlastA1:\t" + b1F + "\n" +
								"BlastA2:\t" + b2F + "\n" +
								"Blast against microbes:\t" + b3F;
			
			// The text reaches the file only through flush and close; if an exception comes first,
			// the truncated output file stays empty.
			out.write(output);
			out.flush();
			out.close();
			
		}
		catch (Exception e)
		{
			// Errors are printed here and not rethrown, so main returns normally even when no
			// totals were written.
			System.err.println("Error: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the fixed caller string, which ends with a space.
	 */
	public static String getCaller(){
		return caller;
	}

}
