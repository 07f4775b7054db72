/*
 * Selects reads whose BLAST text report mentions a given word and copies their sequences. A first
 * pass writes queryList.temp.txt with one line per query: its name, then a tab-separated fragment
 * for each line matching the word. A second pass keeps the names that have at least one fragment.
 * A third pass writes the records of the tab-separated sequence file whose first field is one of
 * those names.
 */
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

public class BlastParserSeqFinder 
{
	public static void main(String args[]) throws FileNotFoundException
	{
		String inputFile = args[0];
		String referenceWord = args[1];
		String inputFile2 = args[2];
		String outputFile = args[3];
		
		long start = System.currentTimeMillis();
		long totalReadCounter = 0;
		long readsWithHits = 0;
		
		ArrayList<String> queryList = new ArrayList<String>();
		PrintWriter outstream1 = new PrintWriter("queryList.temp.txt");
		BufferedWriter out1 = new BufferedWriter(outstream1);

		
		
		String QUERY = "Query=";
		Pattern queryLine = Pattern.compile(QUERY);
		String REF = referenceWord;
		// The word from the command line is compiled as a regular expression, so characters such
		// as '.' or '|' take their regex meaning.
		Pattern refLine = Pattern.compile(REF);
		
		
		try
		{
			//Open file; input stream
			FileInputStream fstream1 = new FileInputStream(inputFile);
			DataInputStream in1 = new DataInputStream(fstream1);
			BufferedReader br1 = new BufferedReader(new InputStreamReader(in1));
			
			//Declare variables
			String strLine1;
			
			//Read file line by line
			while ( (strLine1 = br1.readLine()) != null)
			{
				Matcher queryLineMatcher = queryLine.matcher(strLine1);
				Matcher refLineMatcher = refLine.matcher(strLine1);
				
				if (queryLineMatcher.find())
				{
					String[] column = strLine1.split(" ");
					out1.write("\n"+column[1]);
					totalReadCounter++;
				}
				if (refLineMatcher.find())
				{
					// The fragment is the text before the first double space; only its presence
					// matters later, since the second pass checks the field count alone.
					String[] column = strLine1.split("  ");
					out1.write("\t"+column[0]);
				}
			}
			
			in1.close(); //Close the input stream
			
			out1.flush();
			out1.close();
			
			//Open file; input stream
			FileInputStream fstream2 = new FileInputStream("queryList.temp.txt");
			DataInputStream in2 = new DataInputStream(fstream2);
			BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));

			//Declare variables
			String strLine2;

			//Create the queryList
			while ( (strLine2 = br2.readLine()) != null)
			{
				String[] column = strLine2.split("\t");
				// A query with no matching line stays a single field and is dropped; the empty
				// first line of the temp file also fails this test.
				if (column.length >=2)
				{
					queryList.add(">"+column[0]);
					readsWithHits++;
				}
			}
			
			in2.close();
			
			PrintWriter outstream2 = new PrintWriter(outputFile);
			BufferedWriter out2 = new BufferedWriter(outstream2);
			
			//Open file; input stream
			FileInputStream fstream3 = new FileInputStream(inputFile2);
			DataInputStream in3 = new DataInputStream(fstream3);
			BufferedReader br3 = new BufferedReader(new InputStreamReader(in3));

			//Declare variables
			String strLine3;

			//Write out the sequences of the reads in the queryList
			while ( (strLine3 = br3.readLine()) != null)
			{
				String[] column = strLine3.split("\t");
				// The sequence file must hold one record per line as "name<tab>sequence", with the
				// name already prefixed by '>'; a matching line without a tab makes column[1]
				// throw, and the run ends in the catch below.
				if (queryList.contains(column[0]))
				{
					out2.write(column[0]+"\n"+column[1]+"\n");
				}
			}
			
			in3.close();
			
			out2.flush();
			out2.close();
			
			//Give process summary
			long elapsedTimeMillis = System.currentTimeMillis()-start;
			float elapsedTimeSec = elapsedTimeMillis/1000F;
			System.out.println("Process complete.\n\n"+"Total reads: "+totalReadCounter+"\nNumber of reads with hits: "+readsWithHits+"\n"+"CPU time: "+elapsedTimeSec);
		} //End try	
		
		catch (Exception e)
		{//Catch exception if any
			System.err.println("Error: " + e.getMessage());
		}
	}//End main
}
