/*
 * Turns plain-text BLAST output into one line per query: the query name, an '=' marker, and a 'No
 * Hits.' tag when a no-hit notice follows that query. Both markers are found anywhere in a line
 * with literal patterns, and the tag is appended to whichever query line was opened last, so the
 * order of query and notice lines in the input decides which query gets tagged.
 */
package solroNix.blastTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* This class parses BLAST (plain text) output files and makes a note of which reads gave NO BLAST hits to the database used.
 */


public class BlastParser {
	
	/**
	 * Returned by getCaller; main never reads it.
	 */
	private static String caller = "solroNix.blastTools.BlastParser ";
	
	public static void main(String[] args) throws FileNotFoundException {

		String inputFile = args[0];
	    String outputFile =  args[1];
	    
	    long start = System.currentTimeMillis();
	    long totalReadCounter = 0;
	    long unmappedReadCounter = 0;
	    long mappedReadCounter = 0;
	    
	    //Set up output stream and define regular expressions.
	    PrintWriter outstream = new PrintWriter(outputFile);
	    BufferedWriter out = new BufferedWriter(outstream);
	    String QUERY = "Query=";
		Pattern queryLine = Pattern.compile(QUERY);
		String NOHIT = "No hits found";
		Pattern noHits = Pattern.compile(NOHIT);
	    
	    try{
	    	FileInputStream fstream = new FileInputStream(inputFile);
	    	DataInputStream in = new DataInputStream(fstream);
	    	BufferedReader br = new BufferedReader(new InputStreamReader(in));
	    	String strLine;
	    	
	    	while ((strLine = br.readLine()) != null)  {
	    		Matcher queryLineMatcher = queryLine.matcher(strLine);
	    		Matcher noHitMatcher = noHits.matcher(strLine);
	    		
	    		if(queryLineMatcher.find()){
	    			// The first query is written without a leading newline so the file does not
	    			// start with a blank line; every later query closes the previous line by
	    			// starting with one, which leaves the last line without a trailing newline.
	    			if(totalReadCounter==0){
	    				// Splitting on single spaces takes the word after the marker, e.g. 'Query=
	    				// read_17 length=100' yields read_17.
	    				String [] column = strLine.split(" ");
	    				out.write(column[1]+"\t"+"=");
	    				++totalReadCounter;
	    			}
	    			else{
	    				String [] column = strLine.split(" ");
	    				out.write("\n"+column[1]+"\t"+"=");
	    				++totalReadCounter;
	    			}
	    		}
	    		// A no-hit notice seen before any query writes its tag at the very start of the
	    		// file and still counts as unmapped.
	    		if(noHitMatcher.find()){
	    			out.write("\t"+"No Hits.");
	    			++unmappedReadCounter;
	    		}
	    	}
	    	
	    	in.close();
	    	// Derived rather than counted, so it holds only while each query has at most one
	    	// no-hit notice; e.g. 5 queries with 2 notices give 3 mapped.
	    	mappedReadCounter = totalReadCounter-unmappedReadCounter;
	    	long elapsedTimeMillis = System.currentTimeMillis()-start;
	    	float elapsedTimeSec = elapsedTimeMillis/1000F;
	    	System.out.println("Process complete.\n\nTotal reads: "+totalReadCounter+
	    			"\nMapped reads: "+mappedReadCounter+
	    			"\nUnmapped reads: "+unmappedReadCounter+"\n\n"+
	    			"CPU time: "+elapsedTimeSec);
	    	out.flush();
	    	out.close();
	    }

	    catch (Exception e){//Catch exception if any
	    	System.err.println("Error: " + e.getMessage());
	    	}

	}

	public static String getCaller() {
		return caller;
	}
}
