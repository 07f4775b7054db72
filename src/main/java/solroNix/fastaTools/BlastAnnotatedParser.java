/*
 * Reads the report once, top to bottom, as a small state machine. queryName and found hold the
 * current query until the next "Query=" line, or the end of the file, hands them to writeQuery.
 * inHits decides whether a line is searched for category words.
 */
package solroNix.fastaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * This class parses a plain-text BLAST report against an annotated database, whose hit
 * descriptions carry the words Human, Viral, Fungal, Microbial or Unknown.  args[0] is the report
 * (megablast or blast, as args[2] says), args[1] the parse file that BlastAnnotatedParseParser
 * reads: one line per query, in report order, the query name as written, then a tab and "No Hits."
 * or a tab before each category word found in the query's hit descriptions.
 */
public class BlastAnnotatedParser 
{
	private static String caller = "solroNix.fastaTools.BlastAnnotatedParser ";

	public static void main(String args[]) throws FileNotFoundException
	{
		String inputFile = args[0];
		String outputFile = args[1];
		String program = args[2];

		long start = System.currentTimeMillis();
		long totalReadCounter = 0;
		long unmappedReadCounter = 0;

		String[] categories = {"Human", "Viral", "Fungal", "Microbial", "Unknown"};

		// Opened outside the try, so an output path that cannot be created throws
		// FileNotFoundException from main rather than reaching the catch.
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);

		try
		{
			FileInputStream fstream = new FileInputStream(inputFile);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			String strLine;
			String queryName = null;
			ArrayList<String> found = new ArrayList<String>();
			// True from the "Sequences producing significant alignments" line to the end of the
			// query's hits, so words in the header, database and statistics lines are not read.
			boolean inHits = false;

			while ((strLine = br.readLine()) != null)
			{
				if (strLine.startsWith("Query="))
				{
					// Null only for the first query, which has nothing before it to write.
					if (queryName != null)
					{
						writeQuery(out, queryName, found);
					}
					// FQ1 names keep their @, which BlastAnnotatedParseParser matches.
					queryName = strLine.substring(6).trim().split("\\s+")[0];
					found.clear();
					inHits = false;
					totalReadCounter++;
				}
				else if (strLine.contains("No hits found"))
				{
					found.add("No Hits.");
					unmappedReadCounter++;
				}
				else if (strLine.startsWith("Sequences producing significant alignments"))
				{
					inHits = true;
				}
				else if (strLine.trim().startsWith("Database:") || strLine.startsWith("Lambda"))
				{
					inHits = false;
				}
				else if (inHits)
				{
					for (String category : categories)
					{
						// Matching is case-sensitive and by substring. Each category is added once
						// per query, in the order first seen. Two words on one line are added in
						// the array's order, so a hit line holding "Viral" then "Human" adds
						// Human, then Viral.
						if (strLine.contains(category) && !found.contains(category))
						{
							found.add(category);
						}
					}
				}
			}
			// The last query has no following "Query=" line to write it, so it is written here.
			if (queryName != null)
			{
				writeQuery(out, queryName, found);
			}
			in.close();
			out.flush();
			out.close();

			long elapsedTimeMillis = System.currentTimeMillis()-start;
			float elapsedTimeSec = elapsedTimeMillis/1000F;
			System.out.println("Process complete.\n\n"+program+" report: "+inputFile+"\nTotal reads: "+totalReadCounter+"\nMapped reads: "+(totalReadCounter-unmappedReadCounter)+"\nUnmapped reads: "+unmappedReadCounter+"\n\n"+"CPU time: "+elapsedTimeSec);
		}
		catch (Exception e)
		{
			System.err.println("Error: " + e.getMessage());
		}
	}

	/**
	 * Writes one parse line: the query name, then each tag after a tab.
	 */
	private static void writeQuery(BufferedWriter out, String queryName, ArrayList<String> found) throws IOException
	{
		out.write(queryName);
		for (String tag : found)
		{
			out.write("\t" + tag);
		}
		out.write("\n");
	}

	/**
	 * To identify what method is being referenced to
	 * @return the String caller
	 */
	public static String getCaller()
	{
		return caller;
	}
}
