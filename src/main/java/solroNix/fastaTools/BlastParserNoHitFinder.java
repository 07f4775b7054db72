package solroNix.fastaTools;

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

public class BlastParserNoHitFinder 
{
	private static String caller = "solroNix.fastaTools.BlastParserNoHitFinder ";
	
	
	/**
	 * args[0] is a per-read table with "No Hits." tags. args[1] holds one record per line as
	 * header, tab, sequence. args[2] receives the matching records as two-line FASTA.
	 */
	public static void main(String args[]) throws FileNotFoundException
	{
		String inputFile = args[0];
		String inputFile2 = args[1];
		String outputFile = args[2];
		
		long start = System.currentTimeMillis();
		long totalReadCounter = 0;
		long noHitReads = 0;
		long added2Fasta = 0;
		
		ArrayList<String> noHitList = new ArrayList<String>();
		
		
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);
		
		// The dot is a regex wildcard, so any character may stand in that position.
		String NOHIT = "No Hits.";
		Pattern noHits = Pattern.compile(NOHIT);
		
		
		try
		{
			//Open file; input stream
			FileInputStream fstream = new FileInputStream(inputFile);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			
			//Declare variables
			String strLine;
			
			//Read file line by line
			while ( (strLine = br.readLine()) != null)
			{
				// Counts every line, including blank ones.
				totalReadCounter++;
				String[] column = strLine.split("\t");
				
				Matcher noHitMatcher = noHits.matcher(strLine);
				
				if (noHitMatcher.find())
				{
					noHitList.add(column[0]);
					noHitReads++;
				}
			}
		
			in.close(); //Close the input stream
			
			
			//Now that we have the list of no hit reads, let's go back and build the fasta file
			FileInputStream fstream2 = new FileInputStream(inputFile2);
			DataInputStream in2 = new DataInputStream(fstream2);
			BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));
			
			String strLine2;
			while ( (strLine2 = br2.readLine()) != null)
			{
				String[] column2 = strLine2.split("\t");
				
				for (String r: noHitList)
				{
					// The header's first word must equal ">" plus the name (the parse holds the first
					// word of each query), so "read_1" does not pick up "read_10".
					if (column2[0].split(" ")[0].equals(">"+r))
					{
						// A matching line without a tab throws here.
						out.write(column2[0]+"\n"+column2[1]+"\n");
						added2Fasta++;
					}
				}
			}
			
			in2.close();
			
			
			//Give process summary
			long elapsedTimeMillis = System.currentTimeMillis()-start;
			float elapsedTimeSec = elapsedTimeMillis/1000F;
			System.out.println("Process complete.\n\n"+"Total reads: "+totalReadCounter+"\nNo Hit reads: "+noHitReads+"\nNo Hit reads added to fasta: "+added2Fasta+"\n\n"+"CPU time: "+elapsedTimeSec);
			
			out.flush();
			out.close();
		} //End try	
		
		catch (Exception e)
		{//Catch exception if any
			System.err.println("Error: " + e.getMessage());
		}
	}//End main
	/**
	 * Returns a String object of this class for error attribution.
	 */
	public static String getCaller()
	{
		return caller;
	}
}
