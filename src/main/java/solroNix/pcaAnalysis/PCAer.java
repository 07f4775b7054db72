package solroNix.pcaAnalysis;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Counts every 4-mer over A, C, G and T in the second tab-separated column of each input line,
 * then writes counts and ratios to the stats file.
 */
public class PCAer {
	
	public static void main(String[] args) throws FileNotFoundException{
		
		String inputFile = args[0];
		String outputStats = args[1];
		
		try{
			
			PrintWriter outStatsWriter = new PrintWriter(outputStats);
			BufferedWriter outStats = new BufferedWriter(outStatsWriter);
			
			int seqCount = 0;
			int seqLength = 0;
			
			String[] n1mers = {"A", "C", "G", "T"};
			ArrayList<String> nmers = new ArrayList<String>();
			
			//all 4-mers
			for (String word : n1mers) {
				for (String word2 : n1mers) {
					for (String word3 : n1mers) {
						for (String word4 : n1mers) {
							// Produces all 256 4-mers in alphabetical order, AAAA first and TTTT
							// last; each index in mersCount is a position in this list.
							nmers.add(word+word2+word3+word4);
						}
					}
				}	
			}
			
			int[] mersCount = new int[nmers.size()]; //this array is same size as list of classes
			int totalMersCount = 0; //total number of mers seen, classified or not
			int noClassMerCount = 0;
			
			FileInputStream fstream = new FileInputStream(inputFile);
		    DataInputStream in = new DataInputStream(fstream);
		    BufferedReader br = new BufferedReader(new InputStreamReader(in));
		    String strLine;
		    
		    //one pass for sequence files only
		    while ((strLine = br.readLine()) != null){
		    	seqCount++;
		    	String[] tabs = strLine.split("\t");
		    	// A line with no tab throws here, and the catch below ends the run before any
		    	// stats are written.
		    	String seq = tabs[1]; //sequence is 2nd col

		    	// Overwritten on every line, so the reported length is that of the last line.
		    	seqLength = seq.length();
		    	
		    	int k = 4;
		    	
				// A sequence of length 10 gives 7 windows; one shorter than 4 gives none.
				for(int i = 0; i < seqLength - k + 1; i++){ //slide window
					StringBuffer printBuff = new StringBuffer();
					for(int j = 0; j < k; j++){ //build n-mer string
						printBuff.append(seq.charAt(i+j));
					}
					String currMer = printBuff.toString(); //n-mer from window slide
					
					//searches for this n-mer's corresponding class in list to unambiguously identify
					boolean merFind = false;
					// Matching is case-sensitive, so lowercase letters or N fall into
					// noClassMerCount.
					for(String clas : nmers){
						if(currMer.equals(clas)){
							merFind = true;
							mersCount[nmers.indexOf(clas)]++;
							totalMersCount++;
						}
					}
					
					if(!merFind){
						//this typically means its an unknown nucleotide
						noClassMerCount++;
						totalMersCount++;
					}
				}
		    }
		    
		    in.close();
		    
		    for(int i = 0; i < mersCount.length; i++){
		    	// The divisor includes unclassified windows, so ratios sum below 1 when any exist;
		    	// with no windows at all every ratio is NaN.
		    	double avgProb = ((double)mersCount[i])/((double)totalMersCount);
		    	
		    	outStats.write(nmers.get(i)+"\t"+mersCount[i]+"\t"+avgProb+"\n");
		    	
		    }
		    
		    //write the ratios again as a single row
		    outStats.write("\n");
		    for(int i = 0; i < mersCount.length; i++){
		    	double avgProb = ((double)mersCount[i])/((double)totalMersCount);
		    	outStats.write(String.valueOf(avgProb)+"\t");		    	
		    }
		    
		    //add other sequence information
		    outStats.write("\n\nNumber of sequences in input file: "+seqCount);
		    outStats.write("\nLength of sequences in input file (all assumed to be equal length): "+seqLength);
		    
		    outStats.write("\nTotal number of N-mers in input file: "+totalMersCount);
		    outStats.write("\nNumber of N-mers that were not classified (probably due to ambiguous nucleotides): "+noClassMerCount);
		    
			outStats.flush();	    
			outStats.close();
		
	    } catch (Exception e){
	      System.err.println("Error: " + e.getMessage()); 
	      
	      e.printStackTrace();
	    }

	}

}
