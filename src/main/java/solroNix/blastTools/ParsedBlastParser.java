/*
 * Second stage after BlastParser: the first pass reads its name/marker lines and collects, without
 * duplicates, the names whose line carries the no-hit tag; the second pass copies each line of
 * another tab-separated file whose first column is one of those names. The name list is held in
 * memory between the passes, and the counts of marker lines, distinct no-hit names and copied
 * lines are printed at the end.
 */
package solroNix.blastTools;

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

/* This class reads the output of BlastParser, collects the reads that gave NO BLAST hits to the database used,
 * and writes the matching lines of the second (tab-separated) input file to output.
 * */



public class ParsedBlastParser{
	
	/**
	 * Returned by getCaller only.
	 */
	private static String caller = "solroNix.blastTools.ParsedBlastParser ";
	
	@SuppressWarnings("null")
	public static void main(String[] args) throws FileNotFoundException {

		String inputFile = args[0];
		String inputFile2 = args[1];
	    String outputFile =  args[2];

	    long start = System.currentTimeMillis();
	    long totalReadCounter = 0;
	    long noHitReads = 0;
	    long added2Fq1 = 0;
	    
	    ArrayList<String> noHitList = new ArrayList<String>();
	    
	    //Set up output stream and define regular expressions.
	    PrintWriter outstream = new PrintWriter(outputFile);
	    BufferedWriter out = new BufferedWriter(outstream);
	    String NOHIT = "No Hits.";
		// Compiled as regular expressions, so the dot in 'No Hits.' matches any single character.
		Pattern noHits = Pattern.compile(NOHIT);
		String EQUAL = "=";
		Pattern equals = Pattern.compile(EQUAL);
	    
	    try{
	    	FileInputStream fstream = new FileInputStream(inputFile);
	    	DataInputStream in = new DataInputStream(fstream);
	    	BufferedReader br = new BufferedReader(new InputStreamReader(in));
	    	String strLine;
	    	
	    	while ((strLine = br.readLine()) != null)  {
	    		Matcher noHitMatcher = noHits.matcher(strLine);
	    		Matcher equalsMatcher = equals.matcher(strLine);
	    		
	    		// Only lines containing '=' count as reads, matching the 'name\t=' layout
	    		// BlastParser writes; other lines are ignored even if they carry the no-hit text.
	    		if(equalsMatcher.find()){
	    			++totalReadCounter; //Add to read counter
	    			String [] column = strLine.split("\t");
		    		
		    		if(noHitMatcher.find()){
		    			// contains is a linear scan that keeps each name once; e.g. two lines
		    			// 'r1\t=\tNo Hits.' and one line 'r2\t=' give noHitList [r1], noHitReads 1
		    			// and totalReadCounter 3.
		    			if(!noHitList.contains(column[0])){ //populate non-redundant list of sequence names
		    				noHitList.add(column[0]);
    	    				++noHitReads;
		    			}
		    		}
	    		}
	    	}
	    	in.close();
	    	
	    	FileInputStream fstream2 = new FileInputStream(inputFile2);
	    	DataInputStream in2 = new DataInputStream(fstream2);
	    	BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));
	    	String strLine2;
	    	
	    	while ((strLine2 = br2.readLine()) != null){
	    		String [] column2 = strLine2.split("\t");
	    		String readName = column2[0];
	    		
	    		// Because noHitList holds no duplicates, each line is written at most once, while
	    		// a read name appearing on several lines of this file has every one of those lines
	    		// copied.
	    		for(String r : noHitList){
	    			if(readName.equals(r)){
	    				out.write(strLine2+"\n");
	    				++added2Fq1;
	    			}
	    		}
	    	}
	    	
	    	in2.close();
	    	
	    	//Print some stats to screen when done
	    	long elapsedTimeMillis = System.currentTimeMillis()-start;
	    	float elapsedTimeSec = elapsedTimeMillis/1000F;
	    	// totalReadCounter counts marker lines in the first file, whereas added2Fq1 counts
	    	// lines of the second file, so the figures need not add up.
	    	System.out.println("Process complete.\n\nTotal reads: "+totalReadCounter+
	    			"\nNo Hit reads: "+noHitReads+
	    			"\nNo Hit reads added to fq1: "+added2Fq1+"\n\n"+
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
