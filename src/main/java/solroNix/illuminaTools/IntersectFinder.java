package solroNix.illuminaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Writes the lines of A whose read name, up to the first '_', also occurs among the names of B.
 */
public class IntersectFinder {

	public static void main(String[] args) throws FileNotFoundException {
		
		String inputFileA = args[0];
		String inputFileB = args[1];
		String outputFile = args[2];
		
		ArrayList<String> readsInB = new ArrayList<String>();
		int intersectReads = 0;
		
		try {
			
			PrintWriter outstream = new PrintWriter(outputFile);
			BufferedWriter out = new BufferedWriter(outstream);
			
			// make a list with just read names from B
			
			// each file to a stream
			int readCountB = 0;
			FileInputStream fileStreamB = new FileInputStream(inputFileB);
			DataInputStream dataInB = new DataInputStream(fileStreamB);
			BufferedReader readerB = 
					new BufferedReader(new InputStreamReader(dataInB));
			
			String lineB;
		
			// read a line of sequence data
			while ((lineB = readerB.readLine()) != null) {
				
				readCountB ++;
				
				String[] columns1 = lineB.split("\t");
				String readName = columns1[0];
				// For example, "read7_2" gives "read7". A name without '_' is kept whole.
				String[] columns2 = readName.split("_");
				String uniqueReadName = columns2[0];
				
				// Duplicates are kept, and each lookup from A scans the whole list.
				readsInB.add(uniqueReadName);
			
			}
		
			// close input stream
			dataInB.close();
			
			// each file to a stream
			int readCountA = 0;
			FileInputStream fileStreamA = new FileInputStream(inputFileA);
			DataInputStream dataInA = new DataInputStream(fileStreamA);
			BufferedReader readerA = 
					new BufferedReader(new InputStreamReader(dataInA));
			
			String lineA;
		
			// read a line of sequence data
			while ((lineA = readerA.readLine()) != null) {
				
				readCountA ++;
				
				String[] columns1 = lineA.split("\t");
				String readName = columns1[0];
				String[] columns2 = readName.split("_");
				String uniqueReadName = columns2[0];
				
				// if readName is in file B, increment counter and write the line
				if (readsInB.contains(uniqueReadName)) {
					
					intersectReads ++;
					out.write(lineA + "\n");
					
				}
			}
		
			// close input stream
			dataInA.close();

			out.flush();
			out.close();
			
			System.out.println("Reads in A: " + readCountA);
			System.out.println("Reads in B: " + readCountB);
			System.out.println("Reads in both: " + intersectReads);
			
			
		} catch (Exception e) {
	    	
		    System.err.println("Error: " + e.getMessage());
		    	e.printStackTrace();
		    	
		    }
		
	}

}
