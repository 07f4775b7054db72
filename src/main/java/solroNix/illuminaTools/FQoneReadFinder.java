/*
 * Prints each tab-separated line whose first field contains the given read name, framed by blank
 * lines, then the total line count and elapsed seconds.
 */
package solroNix.illuminaTools;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

public class FQoneReadFinder {

	public static void main(String[] args) throws FileNotFoundException{
		
		String inputFile = args[0];
		String readName = args[1];
		
		long start = System.currentTimeMillis();
		int seqCounter = 0;
		
		try {
			
			// each file to a stream
			FileInputStream fileStream = new FileInputStream(inputFile);
			DataInputStream dataIn = new DataInputStream(fileStream);
			BufferedReader reader =
					new BufferedReader(new InputStreamReader(dataIn));
				
			String line;
		
			// read a line of sequence data
			while ((line = reader.readLine()) != null) {
			
				// Counts every line read, whether it is printed or not.
				seqCounter ++;
					
				// split the line using a tab delimiter
				String[] tabs = line.split("\t");
				
				// contains is a substring test, so a search for r1 also prints lines named r10 or
				// xr1.
				if (tabs[0].contains(readName)) {
					System.out.println("\n" + line + "\n\n");
				}
				
			}
			dataIn.close();
			
			long elapsedTimeMillis = System.currentTimeMillis() - start;
		    // Milliseconds turned to seconds, e.g. 2500 becomes 2.5.
		    float elapsedTimeSec = elapsedTimeMillis/1000F;
			    
		    System.out.println(seqCounter + " reads in this dataset." + 
		    					"  Amount of time: " + elapsedTimeSec);
				
		    
		    
			
		} catch (Exception e) {
	    	
		    System.err.println("Error: " + e.getMessage());
		    	e.printStackTrace();
		    	
		    }
			
	}

}
