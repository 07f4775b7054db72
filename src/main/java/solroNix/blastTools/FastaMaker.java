/*
 * Extracts chosen reads from a tab-separated read file into FASTA. The whole list of wanted names
 * is loaded into memory first, then each read line is compared against every name, and each match
 * becomes a two-line record of '>' plus name, then sequence. Names must equal the first column
 * exactly, including case and any trailing whitespace.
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

/* Takes a tab-separated, post-trim read file along with a file of reads (list of read names, one read per line).
 * Reads present in the input list of read names are extracted from the read file into a FASTA file.
 */


public class FastaMaker {
	
	public static void main(String[] args) throws FileNotFoundException {
		
		String readNameFile = args[0]; //input file of read names
		String inputFQ1File = args[1]; //input read file, post trim, tab-separated
		String outputFile = args[2];
		
		PrintWriter outstream = new PrintWriter(outputFile);
	    BufferedWriter out = new BufferedWriter(outstream);
	    
	    //Set up a dynamic collection for the read names to extract
	    ArrayList<String> readNames = new ArrayList<String>();
	    
	    //Set up counters for later use
	    int readCounter = 0;
	    // writeCounter counts records written, which can exceed the number of matched lines when a
	    // name repeats in the list.
	    int seqCounter = 0; int writeCounter = 0;
	    
	    try{
	    	FileInputStream fstream = new FileInputStream(readNameFile);
	    	DataInputStream in = new DataInputStream(fstream);
	    	BufferedReader br = new BufferedReader(new InputStreamReader(in));
	    	String strLine;
	    	while ((strLine = br.readLine()) != null){ //Read in the list of read names from the input file
	    		++readCounter;
	    		readNames.add(strLine); //Use the read name as a key to output the partner read from the read file into a fasta format file
	    	}
	    	in.close();

	    	FileInputStream fstream2 = new FileInputStream(inputFQ1File);
	    	DataInputStream in2 = new DataInputStream(fstream2);
	    	BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));
	    	String strLine2;
	    	
	    	while ((strLine2 = br2.readLine()) != null)   {
	    		++seqCounter;
	    		String [] column = strLine2.split("\t");
	    		
	    		// Every name is checked with no early exit, so a name listed twice writes the same
	    		// read twice, and the work grows with names times read lines.
	    		for(String l : readNames){
	    			if(l.equals(column[0])){
	    				++writeCounter;
	    				// Only columns 0 and 1 are used, e.g. 'r5\tACGT\t+\tIIII' becomes '>r5'
	    				// and 'ACGT'; a one-column line throws here only when its name matches.
	    				out.write(">"+column[0]+"\n"+column[1]+"\n");
	    			}
	    		}
	    	}
	    	in2.close();
	    	out.flush();
	    	out.close();
	    	// Reports the number of names read from the list, not the number of read lines
	    	// scanned.
	    	System.out.println(readCounter +" reads input."+
	    			"  Number of reads written to FASTA: "+writeCounter);
	    }
	    
	    catch (Exception e){//Catch exception if any
	    	System.err.println("Error: " + e.getMessage());
	    	e.printStackTrace();
	    	}
	}
}
