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
 * Arguments are the input, name file B, an output for pairs plus kept singletons, and an output
 * for kept singletons only.
 */
public class MateSubtractorMarkerV3 {

	public static void main(String[] args) throws FileNotFoundException{
		
		String inputFile = args[0];
		String inputFile2 = args[1];
		String outputFile = args[2];
		String outputFile2 = args[3];
		
		long start = System.currentTimeMillis();
		int lineCounter = 0;
		
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);
		
		PrintWriter outstream2 = new PrintWriter(outputFile2);
		BufferedWriter out2 = new BufferedWriter(outstream2);
		
		
		String lastRead = null;
		String lastFragName = null;
		String lastTagName = null;
		String lastUniqueReadName = null;
		
		int pairsRemaining = 0;
		int distFromPair = 0;
		
		// read names (before the first '_') from file B
		ArrayList<String> readsInB = new ArrayList<String>();
		
		try {
			
			// each file to a stream
			FileInputStream fileStreamB = new FileInputStream(inputFile2);
			DataInputStream dataInB = new DataInputStream(fileStreamB);
			BufferedReader readerB = 
					new BufferedReader(new InputStreamReader(dataInB));
		
			String lineB;
		
			// read a line of sequence data
			while ((lineB = readerB.readLine()) != null) {
				
				String[] columns1 = lineB.split("\t");
				String readName = columns1[0];
				String[] columns2 = readName.split("_");
				String uniqueReadName = columns2[0];
				
				// Duplicates are kept, and each lookup scans the whole list.
				readsInB.add(uniqueReadName);
			
			}
			
			dataInB.close();
			
			// each file to a stream
			FileInputStream fileStream = new FileInputStream(inputFile);
			DataInputStream dataIn = new DataInputStream(fileStream);
			BufferedReader reader = 
					new BufferedReader(new InputStreamReader(dataIn));
		
			String line;
		
			// read a line of sequence data
			while ((line = reader.readLine()) != null) {
				
				String[] columns1 = line.split("\t");
				String readName = columns1[0];
				String[] columns2 = readName.split("_");
				// The name up to the first '_' is kept for the B lookup of this line. The mate test
				// below splits the same name on '/'.
				String uniqueReadName = columns2[0];
			
				lineCounter ++;
				distFromPair ++;
				
				String[] fields = line.split("\t");
				String currReadName = fields[0];
				String[] nameParts = currReadName.split("/");
				String currFragName = nameParts[0];
				
				// The B lookup uses the name of the tagged previous line, which is the line written.
				// Pairs are written untagged whatever B contains.
				if ((lastRead != null) && (lastFragName.equals(currFragName))) {

					// found a pair!
					pairsRemaining ++;
					distFromPair = 0;

					// just print out both lines
					// then move on to get the next line
					out.write(lastRead + "\n" + line + "\n");
					
				} else if ((lastRead != null) && (!lastFragName.equals(currFragName)) && (distFromPair > 1) && (readsInB.contains(lastUniqueReadName))) {
					
					// last read is a member of singleton pair
					// print out
					out.write(lastTagName + "\n");
					out2.write(lastTagName + "\n");
					
					
					
				}
				

				// Built from columns 0 to 3 only, so each line needs four columns. It is written
				// one iteration later, if at all.
				lastTagName = currReadName + "_sgltn" + "\t" +
						fields[1] + "\t" +
						fields[2] + "\t" +
						fields[3] ;
				
				
				// remember backwards, current becomes last (temp)
				// move to next line
				lastFragName = currFragName;
				lastRead = line;
				lastUniqueReadName = uniqueReadName;
				
			}
			
			// The final singleton is written when it is named in B. An empty input leaves this at 0
			// and writes nothing.
			if (distFromPair != 0 && readsInB.contains(lastUniqueReadName)){
				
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
