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
import java.util.Iterator;
import java.util.Vector;

/**
 * This class takes as input the BLAST output in -m 8 (i.e. tabular) format
 * and builds a table of how many lines hit each reference sequence
 * (column 4), sorted by the number of hits.
 */
public class BlastParserBOHNexe 
{
	private static String caller = "solroNix.fastaTools.BlastParserBOHNexe ";


	/**
	 * Expects args[0] as tab-separated BLAST input and args[1] as the output path. The output file
	 * is created before the input is opened.
	 */
	public static void main(String args[]) throws FileNotFoundException
	{
		String inputFile = args[0];
		String outputFile = args[1];

		long start = System.currentTimeMillis();
		// refSeq and refSeqCounter are parallel lists: the count at index i belongs to the name at
		// index i. Names never repeat, because a name is added only when it is not already
		// present.
		ArrayList<String> refSeq = new ArrayList<String>();
		ArrayList<Integer> refSeqCounter = new ArrayList<Integer>();
		int refSeqObserved = 0;

		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);

		//Key variables
		int lineCount = 0;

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
				lineCount ++;
				// column[4] is the fifth field. A line with fewer than five fields throws, and the
				// catch below ends the run.
				String[] column = strLine.split("\t"); //-m8 results are tab-delimited
				
				// contains and indexOf scan the whole list, so each line costs time in proportion
				// to the number of distinct names seen so far.
				if (refSeq.contains(column[4]) )
				{
					//Increment the counter for the refSeq if it has been observed
					refSeqCounter.set(refSeq.indexOf(column[4]),(refSeqCounter.get(refSeq.indexOf(column[4]))+1) );
				}else
				{
					refSeq.add(column[4]); //Add the refSeq to the array
					refSeqCounter.add(1);
					refSeqObserved++;
				}
			}



			//Close the input stream
			in.close();
			out.write(refSeqObserved+" reference sequences were hit.\n\n");

			/** SORT THE REFSEQS BY NUMBER **/
			//put in hashtable
			//pull and sort keys
			//print values

			Hashtable<String,Integer> h = new Hashtable<String,Integer>();
			// This must run before refSeq is sorted below. refSeqCounter stays in insertion order,
			// and indexOf has to line up with it.
			for (String l: refSeq)
			{
				h.put(l,refSeqCounter.get(refSeq.indexOf(l)));
			}

			ArrayList<String> numAndRefName = new ArrayList<String>();

			Vector<String> v = new Vector<String>(h.keySet());
			Collections.sort(v);

			Collections.sort(refSeq);

			Iterator<String> it = v.iterator();
			Iterator<String> rsff = refSeq.iterator();

			// v and the sorted refSeq hold the same distinct names, so both iterators yield them
			// in the same order and element equals fastal.
			while (it.hasNext()) {
				String element = it.next();
				String fastal = rsff.next();
				numAndRefName.add(h.get(element)+"\t"+fastal);
			}

			Collections.sort(numAndRefName,new DoubleComparator());
			// Reversal flips whatever order DoubleComparator produced.
			Collections.reverse(numAndRefName);

			for (String line: numAndRefName)
			{
				out.write(line+"\n");
			}

			//Give process summary
			long elapsedTimeMillis = System.currentTimeMillis()-start;
			float elapsedTimeSec = elapsedTimeMillis/1000F;
			System.out.println("Process complete.\n\n"+"Total reads: "+lineCount+"\n\n"+"CPU time: "+elapsedTimeSec);

			out.flush();
			out.close();
		} //End try	

		catch (Exception e)
		{//Catch exception if any
			System.err.println("Error: " + e.getMessage());
			e.printStackTrace();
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
