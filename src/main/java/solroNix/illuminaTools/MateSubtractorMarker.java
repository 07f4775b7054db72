package solroNix.illuminaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

// identifies reads that are NOT in a pair within a FQ file
// program assumes that paired reads will occur right after another
// (i.e. the lines of pairs are adjacent)

// tag singletons '_sgltn'

public class MateSubtractorMarker {
	
	private static String caller = "solroNix.illuminaTools.MateSubtractorMarker ";

	public static void main(String[] args) throws FileNotFoundException{
		
		String inputFile = args[0];
		String outputFile = args[1];
		
		long start = System.currentTimeMillis();
		int lineCounter = 0;
		
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);
		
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
				// Counts lines since the last pair ended. It is 0 right after a pair, so that
				// pair's second mate is not later taken for a singleton.
				distFromPair ++;
				
				String[] fields = line.split("\t");
				String currReadName = fields[0];
				String[] nameParts = currReadName.split("/");
				String currFragName = nameParts[0];
				
				// Pairs are written untagged and in input order. A previous line is tagged only
				// when the current line is not its mate and the previous line did not close a
				// pair.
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
					
				}
				
				// Built from columns 0 to 3 only, so each line needs four columns and any later
				// columns are dropped. It is written one step later, once the next line shows no
				// mate.
				lastTagName = currReadName + "_sgltn" + "\t" +
						fields[1] + "\t" +
						fields[2] + "\t" +
						fields[3] ;
				
				
				// remember backwards, current becomes last (temp)
				// move to next line
				lastFragName = currFragName;
				lastRead = line;
				
			}
			
			// Handles the final line, which has no next line to judge it. An empty input leaves
			// this at 0 and writes nothing. For example, a/1, a/2, b/1, c/1 writes pair a, tags b
			// when c is read, and tags c here.
			if (distFromPair != 0){
				
				// last read was not part of a pair, print its tagged line
				out.write(lastTagName + "\n");
				
			}
			
			dataIn.close();
			out.flush();
			out.close();
			
			long elapsedTimeMillis = System.currentTimeMillis() - start;
		    float elapsedTimeSec = elapsedTimeMillis/1000F;
		    System.out.println(lineCounter + " reads in this dataset." + "  Amount of time: " + elapsedTimeSec);
			    
		    
		} catch (Exception e) {
	    	
		    System.err.println("Error: " + e.getMessage());
		    	e.printStackTrace();
		    	
		    }
		
	}
	
	/**
	 * Returns the fixed class-name string.
	 */
	public static String getCaller () {
		return caller;
	}

}
