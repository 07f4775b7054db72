package solroNix.illuminaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Like MateSubtractorMarker, but singletons also go to the third file. The second file holds pairs
 * and singletons, and the third holds only singletons.
 */
public class MateSubtractorMarkerV2 {

	public static void main(String[] args) throws FileNotFoundException{
		
		String inputFile = args[0];
		String outputFile = args[1];
		String outputFile2 = args[2];
		
		long start = System.currentTimeMillis();
		int lineCounter = 0;
		
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);
		
		PrintWriter outstream2 = new PrintWriter(outputFile2);
		BufferedWriter out2 = new BufferedWriter(outstream2);
		
		
		String lastRead = null;
		String lastFragName = null;
		String lastTagName = null;
		
		int pairsRemaining = 0;
		int distFromPair = 0;
		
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
				// Reset to 0 when a pair is found, so the second mate of a pair is never tagged as
				// a singleton on the next line.
				distFromPair ++;
				
				String[] fields = line.split("\t");
				String currReadName = fields[0];
				String[] nameParts = currReadName.split("/");
				String currFragName = nameParts[0];
				
				// Mates must be on adjacent lines with the same name before '/'. Pairs go only to
				// the first output.
				if ((lastRead != null) && (lastFragName.equals(currFragName))) {

					// found a pair!
					pairsRemaining ++;
					distFromPair = 0;

					// just print out both lines
					// then move on to get the next line
					out.write(lastRead + "\n" + line + "\n");
					
				} else if ((lastRead != null) && (!lastFragName.equals(currFragName)) && (distFromPair > 1)) {
					
					// last read is a member of singleton pair
					// print out
					out.write(lastTagName + "\n");
					out2.write(lastTagName + "\n");
					
				}
				
				// Needs four columns, and later columns are dropped. This line is written only
				// after the next line shows it has no mate.
				lastTagName = currReadName + "_sgltn" + "\t" +
						fields[1] + "\t" +
						fields[2] + "\t" +
						fields[3] ;
				
				
				// remember backwards, current becomes last (temp)
				// move to next line
				lastFragName = currFragName;
				lastRead = line;
				
			}
			
			// The last line has no successor to test it, so it is tagged here unless it closed a
			// pair. An empty input writes nothing.
			if (distFromPair != 0){
				
				// last read was not part of a pair, print its tagged line
				out.write(lastTagName + "\n");
				out2.write(lastTagName + "\n");
				
			}
			
			dataIn.close();
			out.flush();
			out.close();
			out2.flush();
			out2.close();
			
			long elapsedTimeMillis = System.currentTimeMillis() - start;
		    float elapsedTimeSec = elapsedTimeMillis/1000F;
		    System.out.println(lineCounter + " reads in this dataset." + "  Amount of time: " + elapsedTimeSec);
			    
		    
		} catch (Exception e) {
	    	
		    System.err.println("Error: " + e.getMessage());
		    	e.printStackTrace();
		    	
		    }
		
	}
	
}
