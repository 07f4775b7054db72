/*
 * Counts reads and how many sit in adjacent mate pairs, where two consecutive lines are mates when
 * their first tab field has the same part before the first '/'.
 */
package solroNix.illuminaTools;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

public class MateCounter {

	public static void main (String[] args) throws FileNotFoundException{
		
		String inputFile = args[0];
		
		long start = System.currentTimeMillis();
		int lineCounter = 0;
		int pairCounter = 0;
		// lastRead only marks whether a line has been seen; lastFragName is set alongside it, so
		// it is never null when compared.
		String lastRead = null;
		String lastFragName = null;
		
		
		try {
			
			// each file to a stream
			FileInputStream fileStream = new FileInputStream(inputFile);
			DataInputStream dataIn = new DataInputStream(fileStream);
			BufferedReader reader = 
					new BufferedReader(new InputStreamReader(dataIn));
		
			String line;
		
			// read a line of sequence data
			while ((line = reader.readLine()) != null) {
			
				lineCounter ++;
				
				String[] fields = line.split("\t");
				String currReadName = fields[0];
				// A name with no '/' is kept whole as its fragment name.
				String[] nameParts = currReadName.split("/");
				String currFragName = nameParts[0];
				
				if ((lastRead != null) && (lastFragName.equals(currFragName))) {

					pairCounter ++;
					
				}
				
				// remember backwards
				lastFragName = currFragName;
				lastRead = line;
				
			}
			
			dataIn.close();
			
			int readsInPair = pairCounter*2;
			// Each counted pair stands for two reads, so names a/1, a/2, b/1 give one pair, two
			// paired reads and one singleton.
			int singletonCounter = lineCounter - readsInPair;
			
			
			long elapsedTimeMillis = System.currentTimeMillis() - start;
		    float elapsedTimeSec = elapsedTimeMillis/1000F;
		    System.out.println(lineCounter + " reads in this dataset.\n" + 
		    		"Number of singleton reads: " + singletonCounter + "\n" +
			    	"Number of reads in a pair: " + readsInPair + "\n" +
		    		"Amount of time: " + elapsedTimeSec);
			    
		    
		} catch (Exception e) {
	    	
		    System.err.println("Error: " + e.getMessage());
		    	e.printStackTrace();
		    	
		    }
		
	}

}
