/*
 * Copies each tab-separated row whose second column contains the given identifier as a one-line
 * FQ1 record. The record is column 0, column 14, a literal + and column 15, joined by tabs. It
 * counts every input line and every row written, and prints both counts at the end.
 */
package solroNix.samTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class MateFinderFQ1Maker {

	public static void main(String[] args) throws FileNotFoundException {

		 String inputFile =  args[0];
		 String identifier = args[1];
		 String outputFile = args[2];
		long totalReadCounter = 0;
		long interestedReadCounter =0;
			
		
		// The output is opened outside the try, so a bad output path throws FileNotFoundException
		// out of main before any reading starts.
		PrintWriter outstream=new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);		
		try{
			
			 	
			FileInputStream fstream = new FileInputStream(inputFile);
		// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			while ((strLine = br.readLine()) != null)  {
					totalReadCounter++;					
					String [] column = strLine.split("\t");
					// contains is a substring test, so identifier ab also matches abc; a row with
					// under two columns, or a matching row with under sixteen, throws into the
					// catch.
					if(column[1].contains(identifier)){
						interestedReadCounter++;
						out.write(column[0]+"\t"+column[14]+"\t"+"+"+"\t"+column[15]+"\n");
					}
			}
			
			in.close();
			out.flush(); 
			out.close();
			
			System.out.println("Total reads in the input file: " + totalReadCounter);
			System.out.println("Number of reads written to the output FQ1: " + interestedReadCounter);
		} catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
			e.printStackTrace();
		}
	}

}
