/*
 * Scans a tab-separated read file line by line and keeps every read whose sequence column contains
 * the query sequence or any of the three variants built by ReverseComplement. Each kept read goes
 * out three ways: as a four-line fastq record, as its original line in the second output, and
 * echoed to the console. Counters for reads seen, matched and unmatched feed the summary printed
 * at the end. Both writers stay open for the whole scan and are closed on normal and failing exits
 * alike.
 */
package solroNix.bioinformaticsTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* Takes a tab-separated read file (name, sequence, ..., quality) and finds reads that contain the input sequence
 * or its reverse, complement or reverse complement. Matching reads are written in fastq format to the first output
 * file, and the matching input lines are written unchanged to the second output file. SeqFinder is case-sensitive.
 */
public class SeqFinder {
	
	@SuppressWarnings("null")
	public static void main(String[] args) throws IOException {
		
		//Assign input string parameters
		String inputFile = args[0];
	    // Used both as search text and, below, as a regular expression, so plain base letters
	    // match literally.
	    String sequence =  args[1];
		String outputFile = args[2];
		String outputFile2 = args[3];
	    
	    //Set up output streams
	    PrintWriter outstream = new PrintWriter(outputFile);
	    BufferedWriter fastq = new BufferedWriter(outstream);
	    PrintWriter outstream2 = new PrintWriter(outputFile2);
	    BufferedWriter sam = new BufferedWriter(outstream2);
	    
	    //Set up counters for use below.
	    long start = System.currentTimeMillis();
	    // After a scan that ends without error, seqCounter equals matchCounter plus
	    // noMatchCounter, since each line takes exactly one branch below.
	    long seqCounter = 0;
	    long matchCounter= 0;
	    long noMatchCounter = 0;
	    
	    //Create an ArrayList containing the input sequence along with its reverse, complement, and reverse complement equivalents.
	    ArrayList<String> seqs = new ArrayList<String>(); //Create an ArrayList to store the input sequence along with relevant equivalents.
	    // The list only feeds the console listing below; the search itself uses the separately
	    // compiled patterns.
	    seqs.add(sequence);
	    String rev = ReverseComplement.getReverseSeq(sequence);
	    seqs.add(rev);
	    String comp = ReverseComplement.getComplementSeq(sequence);
	    seqs.add(comp);
	    String revComp = ReverseComplement.getReverseComplementSeq(sequence);
	    seqs.add(revComp);
	    
	    //Print searched sequences to screen
	    System.out.println("Searching for the following Sequences:");
	    for(String s : seqs){
	    	System.out.println(s);
	    }
	    System.out.println("Searching...");
	    System.out.println("\nAny matched reads will be printed to screen:");
	    
	    //Compile regular expressions for the searched sequences
		Pattern refLine = Pattern.compile(sequence);
		Pattern refLine2 = Pattern.compile(rev);
		Pattern refLine3 = Pattern.compile(comp);
		Pattern refLine4 = Pattern.compile(revComp);
		
	    try{
	    	//Open the input file and read the lines from it.
	    	FileInputStream fstream = new FileInputStream(inputFile);
	    	DataInputStream in = new DataInputStream(fstream);
	    	BufferedReader br = new BufferedReader(new InputStreamReader(in));
	    	String strLine;
	    	
	    	while ((strLine = br.readLine()) != null)   {
	    		++seqCounter;
	    		
	    		// Column 0 is the read name, column 1 the sequence and column 3 the quality
	    		// string; a line with fewer than two fields throws at column[1], and a matching
	    		// line with fewer than four throws at column[3], either of which ends the scan
	    		// through the catch below.
	    		String [] column = strLine.split("\t");
	    	
	    		//Matcher objects for the input sequence, and reverse, complement, and reverse complement equivalents.
	    		Matcher refLineMatcher = refLine.matcher(column[1]);
				Matcher refLineMatcher2 = refLine2.matcher(column[1]);
				Matcher refLineMatcher3 = refLine3.matcher(column[1]);
				Matcher refLineMatcher4 = refLine4.matcher(column[1]);
				
				// The else-if chain stops at the first variant found, so a read that matches
				// several variants, or a variant equal to another, is written and counted once.
				if(refLineMatcher.find()){
					++matchCounter;
					// The record is the name after '@', the sequence, a bare '+' separator, then
					// the quality column; e.g. name r1, sequence ACGT and quality IIII give the
					// four lines @r1, ACGT, +, IIII.
					fastq.write("@"+column[0]+"\n"+column[1]+"\n"+"+"+"\n"+column[3]+"\n");
					sam.write(strLine+"\n");
					System.out.println(strLine);
				}
				else if(refLineMatcher2.find()){
					++matchCounter;
					fastq.write("@"+column[0]+"\n"+column[1]+"\n"+"+"+"\n"+column[3]+"\n");
					sam.write(strLine+"\n");
					System.out.println(strLine);
				}
				else if(refLineMatcher3.find()){
					++matchCounter;
					fastq.write("@"+column[0]+"\n"+column[1]+"\n"+"+"+"\n"+column[3]+"\n");
					sam.write(strLine+"\n");
					System.out.println(strLine);
				}
				else if(refLineMatcher4.find()){
					++matchCounter;
					fastq.write("@"+column[0]+"\n"+column[1]+"\n"+"+"+"\n"+column[3]+"\n");
					sam.write(strLine+"\n");
					System.out.println(strLine);
				}
				else{
					// Only reads matching none of the four patterns reach this count.
					++noMatchCounter;
				}
	    	}
	    	
	    	//Close all input streams, and calculate & print elapsed run time along with a basic summary of results to screen.
	    	in.close();
	    	long elapsedTimeMillis = System.currentTimeMillis()-start;
	    	float elapsedTimeSec = elapsedTimeMillis/1000F;
	    	System.out.println(
	    			seqCounter+" reads in this dataset.\n"+
	    			matchCounter+" reads have at least one match to the windowed sequence dataset.\n"+
	    			noMatchCounter+" reads have no matches to the windowed sequence dataset.\n"+
	    			"CPU time: "+elapsedTimeSec+" seconds."+"\n");
	    	// Buffered records reach the files only on flush or close, so the summary above can
	    	// print before the data is on disk.
	    	fastq.flush();
	    	fastq.close();
	    	sam.flush();
	    	sam.close();
	    }
	    
	    catch (Exception e){ //Catch exceptions if any
	    	System.err.println("Error: " + e.getMessage());
	    	e.printStackTrace();
	    	}
	    finally { //Keep the matches found before an error
	    	// Runs on both paths; when an exception was caught this is the only place the buffered
	    	// writers get closed.
	    	fastq.close();
	    	sam.close();
	    }
	}
}
