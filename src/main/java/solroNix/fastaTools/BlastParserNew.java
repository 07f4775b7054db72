/*
 * Scans a text BLAST report line by line and writes one output line per query: the query name,
 * then a tab-separated tag for each later line that says no hits were found or that mentions
 * papilloma or ribosomal terms. Substring patterns decide every tag. Per-query counters reset at
 * each Query= line, so the summary counts reads rather than matching lines. Totals go to standard
 * output once the input is exhausted, and the "No Hits." tag written here is the text the no-hit
 * finder searches for.
 */
package solroNix.fastaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BlastParserNew 
{
	private static String caller = "solroNix.fastaTools.BlastParserNew ";
	
	
	public static void main(String args[]) throws FileNotFoundException
	{
		String inputFile = args[0];
		String outputFile = args[1];
		
		long start = System.currentTimeMillis();
		long totalReadCounter = 0;
		long unmappedReadCounter = 0;
		long mappedReadCounter = 0;
		long hpvReadCounter = 0;
		long riboReadCounter = 0;
		
		// Counts HPV-tagged or ribosomal-tagged lines since the last Query= line; a read adds to
		// hpvReadCounter or riboReadCounter only when its counter first reaches 1, so a query with
		// three HPV lines counts once.
		int hpvCountPerSequence = 0;
		int riboCountPerSequence = 0;
		
		// The output file is created before the try block, so a bad output path throws
		// FileNotFoundException out of main instead of reaching the catch below.
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);
		
		String QUERY = "Query=";
		// Each term is compiled as a regular expression, but none holds metacharacters, so find()
		// below is a case-sensitive substring test anywhere in the line; that is why upper- and
		// lower-case forms are listed separately.
		Pattern queryLine = Pattern.compile(QUERY);
		String NOHIT = "No hits found";
		Pattern noHits = Pattern.compile(NOHIT);
		String HPV = "HPV";
		Pattern hpv = Pattern.compile(HPV);
		String HPV2 = "hpv";
		Pattern hpv2 = Pattern.compile(HPV2);
		String PAP = "papilloma";
		Pattern pap = Pattern.compile(PAP);
		String PAP2 = "Papilloma";
		Pattern pap2 = Pattern.compile(PAP2);
		String RIBO = "ribo";
		Pattern ribo = Pattern.compile(RIBO);
		String RIBO2 = "Ribo";
		Pattern ribo2 = Pattern.compile(RIBO2);
		String RIBO3 = "rRNA";
		Pattern ribo3 = Pattern.compile(RIBO3);
		
		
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
				Matcher queryLineMatcher = queryLine.matcher(strLine);
				Matcher noHitMatcher = noHits.matcher(strLine);
				Matcher hpvMatcher = hpv.matcher(strLine);
				Matcher hpv2Matcher = hpv2.matcher(strLine);
				Matcher papMatcher = pap.matcher(strLine);
				Matcher pap2Matcher = pap2.matcher(strLine);
				Matcher riboMatcher = ribo.matcher(strLine);
				Matcher ribo2Matcher = ribo2.matcher(strLine);
				Matcher ribo3Matcher = ribo3.matcher(strLine);
				
				if (queryLineMatcher.find())
				{
					// The name is the second space-separated token, so "Query= read_7 length"
					// yields "read_7"; the leading newline ends the previous query's line and
					// makes the output begin with an empty line.
					String[] column = strLine.split(" ");
					out.write("\n"+column[1]);
					totalReadCounter++;
					hpvCountPerSequence = 0;
					riboCountPerSequence = 0;
				}
				// The checks are separate ifs, so one line can add several tags, and tags pile up
				// on the current query's line until the next Query= line.
				if (noHitMatcher.find())
				{
					out.write("\tNo Hits.");
					unmappedReadCounter++;
				}
				if (hpvMatcher.find() || hpv2Matcher.find() || papMatcher.find() || pap2Matcher.find())
				{
					out.write("\tHPV");
					hpvCountPerSequence++;
					if (hpvCountPerSequence == 1)
					{
						hpvReadCounter++;
					}
				}
				if (riboMatcher.find() || ribo2Matcher.find() || ribo3Matcher.find())
				{
					out.write("\tRibosomal");
					riboCountPerSequence++;
					if (riboCountPerSequence == 1)
					{
						riboReadCounter++;
					}
				}
			}
		
			in.close(); //Close the input stream
			
			// A query is counted as unmapped for each no-hits line it has and the rest count as
			// mapped, e.g. 100 queries with 12 no-hit lines give 88 mapped.
			mappedReadCounter = totalReadCounter - unmappedReadCounter;
			
			
			//Give process summary
			long elapsedTimeMillis = System.currentTimeMillis()-start;
			float elapsedTimeSec = elapsedTimeMillis/1000F;
			System.out.println("Process complete.\n\n"+"Total reads: "+totalReadCounter+"\nMapped reads: "+mappedReadCounter+"\nUnmapped reads: "+unmappedReadCounter+"\nHPV reads: "+hpvReadCounter+"\nrRNA reads: "+riboReadCounter+"\n\n"+"CPU time: "+elapsedTimeSec);
			
			out.flush();
			out.close();
		} //End try	
		
		catch (Exception e)
		{//Catch exception if any
			// Only the message is printed, and main then returns normally without reaching the
			// flush and close above.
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
