/*
 * Counts hits per reference in one pass over the report, then writes a header with the number of
 * distinct references followed by one "count<TAB>reference" line each. A three-state table flag
 * picks out the table lines. Counts are kept in a Hashtable keyed by the trimmed line with its two
 * score columns cut off, and they are summed over every report in the file.
 */
package solroNix.fastaTools;

import solroNix.bowtieTools.DoubleComparator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <b>B</b> asic
 * <b>O</b> ne
 * <b>H</b> it
 * <b>N</b> umeral
 *
 * This class takes as input plain-text BLAST reports (several may be joined in one file) and
 * builds a table of how many hits each reference sequence got, sorted by the number of hits,
 * in the form BlastParserBOHNexe writes for tabular output. A hit is one line of the table under
 * "Sequences producing significant alignments"; the reference is that line without its score
 * and E-value.
 */
public class BlastParserBOHN 
{
	private static String caller = "solroNix.fastaTools.BlastParserBOHN ";

	/**
	 * Expects args[0] as the BLAST report and args[1] as the output path.
	 */
	public static void main(String args[]) throws FileNotFoundException
	{
		String inputFile = args[0];
		String outputFile = args[1];

		long start = System.currentTimeMillis();
		Hashtable<String,Integer> h = new Hashtable<String,Integer>();
		// Counts every table line, so it exceeds h.size() whenever a reference is hit more than
		// once.
		int hitCount = 0;

		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);

		try
		{
			FileInputStream fstream = new FileInputStream(inputFile);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			String strLine;
			// 0: outside a hit table; 1: after its heading, before its first line; 2: in its lines,
			// which end at the first blank line.
			int table = 0;

			while ( (strLine = br.readLine()) != null)
			{
				if (strLine.startsWith("Sequences producing significant alignments"))
				{
					table = 1;
				}
				else if (strLine.trim().length() == 0)
				{
					if (table == 2)
					{
						table = 0;
					}
				}
				else if (table > 0)
				{
					table = 2;
					// drop the last two columns, bit score and E-value
					String refSeq = strLine.trim().replaceAll("\\s+\\S+\\s+\\S+$", "");
					h.put(refSeq, h.containsKey(refSeq) ? h.get(refSeq) + 1 : 1);
					hitCount++;
				}
			}

			in.close();
			out.write(h.size()+" reference sequences were hit.\n\n");

			ArrayList<String> numAndRefName = new ArrayList<String>();

			Vector<String> v = new Vector<String>(h.keySet());
			// Keys are sorted alphabetically first. Collections.sort is stable, so lines that
			// DoubleComparator ranks equal keep that order, until the reverse below puts them in
			// descending key order.
			Collections.sort(v);
			for (String refSeq : v)
			{
				numAndRefName.add(h.get(refSeq)+"\t"+refSeq);
			}

			Collections.sort(numAndRefName,new DoubleComparator());
			// highest count first
			Collections.reverse(numAndRefName);

			for (String line: numAndRefName)
			{
				out.write(line+"\n");
			}

			long elapsedTimeMillis = System.currentTimeMillis()-start;
			float elapsedTimeSec = elapsedTimeMillis/1000F;
			System.out.println("Process complete.\n\n"+"Total hits: "+hitCount+"\nReference sequences hit: "+h.size()+"\n\n"+"CPU time: "+elapsedTimeSec);

			out.flush();
			out.close();
		}

		catch (Exception e)
		{
			System.err.println("Error: " + e.getMessage());
		}
	}

	/**
	 * Returns a String object of this class for error attribution.
	 */
	public static String getCaller()
	{
		return caller;
	}
}
