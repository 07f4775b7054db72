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
 * Emits every window of ws elements from each line, each distinct window once across the whole
 * file, in first-seen order.
 */
public class SequenceWindower{
	// takes a dataset and windows it with a given window size, keeping only unique windows
	public static void main(String[] args) throws FileNotFoundException, IllegalArgumentException{

		String inputFile = args[0]; 
		String outputFile = args[1]; 
		String windowSize = args[2]; // window size in bases
		int ws=Integer.parseInt(windowSize);

		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out= new BufferedWriter(outstream);

		long start = System.currentTimeMillis();
		int seqCounter=0;
		int uniqueCounter=0;
		int multiReadHits=0;
		
		// Windows are deduplicated across all reads, not per read; contains() scans the whole list
		// for every window.
		ArrayList<String> uniqueList= new ArrayList<String>();
	
		// Read File Line By Line
		try{
			
			// Open the data file
			FileInputStream fstream = new FileInputStream(inputFile);
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			
			String strLine;

			// Windows the data file in seq
			while ((strLine = br.readLine()) != null)   {
				seqCounter++;	
				String[] indv = strLine.split("");
				int totReadLength = indv.length;

				// This is thrown inside the try, so the catch ends the run after printing only the
				// message.
				if(totReadLength<ws){
					throw new IllegalArgumentException("All sequences must be at least as long as your window size, which is set to "+ws+"bp.\n"+"Decrease your window size.");
				}

				int numWindows = totReadLength-(ws-1); // total = 9, window = 2, total windows =8, first read position = 1 and last read = 8

				// With totReadLength 9 and ws 2, i runs 0 to 7, giving 8 windows that cover
				// elements 0-1 through 7-8.
				for(int i=0;i<numWindows;i++){
					String result ="";
					for(int j=i;j<(ws+i);j++){
						result=result+indv[j];
					}	

					if(!uniqueList.contains(result)){
						uniqueCounter++;
						uniqueList.add(result);
						
						// Only windows not seen before are written, so output order follows their
						// first appearance.
						out.write(result+"\n");
						
					}
					else{
						multiReadHits++;
					}
				}
			}

			long elapsedTimeMillis = System.currentTimeMillis()-start;

			float elapsedTimeSec = elapsedTimeMillis/1000F;

			System.out.println(seqCounter+" reads in this dataset.\n"+
					 uniqueCounter+" windows have been created at "+ws+"bp each.\n"+
					 multiReadHits+" windows were not included becuase they were not unique.\n"+
					"CPU time: "+elapsedTimeSec+" seconds\n");

			in.close();
			out.flush();
			out.close();
		}
		catch (Exception e)
		{
			System.err.println("Error: " + e.getMessage());
		}	
	}
}
