/*
 * Draws an evenly spaced subset of about the requested number of lines from a file by reading it
 * twice: the first pass only counts lines, the second keeps every rf-th line until the wanted
 * count is reached. Selected lines are written unchanged to the output, and the counts and step
 * are printed at the end.
 */
package solroNix.bioinformaticsTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class SubsetSelector {
	
	public static void main(String[] args) throws FileNotFoundException{
		//Assign input string parameters
		
		String qualFile = args[0];
		String outputFile = args[1];
	    String readsWanted =  args[2];
	    int tr = 0; //initialize total reads variable
	    // Parsed before the try, so a non-numeric count throws out of main before the output file
	    // is created or any input is read.
	    int rw = Integer.parseInt(readsWanted); //initialize reads wanted variable.
	    
	    //Set up counters for use below.
	    long start = System.currentTimeMillis();
	    long seqCounter = 0;
	    long addedLines = 0;
	    
	    //Set up output stream
	    PrintWriter outstream = new PrintWriter(outputFile);
	    BufferedWriter out = new BufferedWriter(outstream);
	    
	    try{
	    	//Determine total number of reads in this quality file (1 line contains the quality information for 1 read)
	    	FileInputStream fstream = new FileInputStream(qualFile);
	    	DataInputStream in = new DataInputStream(fstream);
	    	BufferedReader br = new BufferedReader(new InputStreamReader(in));
	    	String strLine;
	    	
	    	while ((strLine = br.readLine()) != null){
	    		++tr; //read total reads in this qual file
	    	}
	    	
	    	// Integer division floors the step: with tr 10 and rw 4, rf is 2, and with rw 20 the
	    	// quotient would be 0, so the floor of 1 makes every line eligible.
	    	int rf = Math.max(tr/rw, 1); //int rf (reads factor) holds the factor used in modulo function below for grabbing only desired # lines from file; every line when rw exceeds tr.
	    	
	    	FileInputStream fstream2 = new FileInputStream(qualFile);
	    	DataInputStream in2 = new DataInputStream(fstream2);
	    	BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));
	    	String strLine2;
	    	
	    	while ((strLine2 = br2.readLine()) != null)   {
	    		++seqCounter;
	    		
	    		if (seqCounter%rf==0 && addedLines<=rw-1){
	    			++addedLines;
	    			out.write(strLine2+"\n");
	    		}
	    		
	    	}
	    	
	    	long elapsedTimeMillis = System.currentTimeMillis()-start;
	    	float elapsedTimeSec = elapsedTimeMillis/1000F;
	    	System.out.println(seqCounter+" reads in this dataset."+
	    			"  Time spent: " +elapsedTimeSec+" sec.");
	    	System.out.println("Total reads: "+seqCounter+"\tAdded reads: "+addedLines);
	    	System.out.println("tr: "+tr+"\nrw: "+rw+"\nrf: "+rf);
	    	in.close();
	    	out.flush();
	    	out.close();
	    }
	    catch (Exception e){ //Catch exceptions if any
	    	System.err.println("Error: " + e.getMessage());
	    	}
	}
}
