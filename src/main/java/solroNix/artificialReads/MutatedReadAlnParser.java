package solroNix.artificialReads;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Counts reads per organism and mutation level: hits (third column "1") from the first file, all
 * reads from the second. Writes both as tables.
 */
public class MutatedReadAlnParser {
	public static void main (String[] args) throws FileNotFoundException {
	
		String inputFile1=args[0];
		String inputFile2=args[1];
		String outputFile=args[2];
		
		//all mutant proportions tested against 
		String[] cy000455={"CY000455:0", "CY000455:1:", "CY000455:5:", "CY000455:10", "CY000455:20", "CY000455:30", "CY000455:40", "CY000455:50", "CY000455:60", "CY000455:70", "CY000455:80", "CY000455:90"};
		String[] fj356716={"FJ356716:0", "FJ356716:1:", "FJ356716:5:", "FJ356716:10", "FJ356716:20", "FJ356716:30", "FJ356716:40", "FJ356716:50", "FJ356716:60", "FJ356716:70", "FJ356716:80", "FJ356716:90"};
		String[] gq415051={"GQ415051:0", "GQ415051:1:", "GQ415051:5:", "GQ415051:10", "GQ415051:20", "GQ415051:30", "GQ415051:40", "GQ415051:50", "GQ415051:60", "GQ415051:70", "GQ415051:80", "GQ415051:90"};
		String[] nc000883={"NC000883:0", "NC000883:1:", "NC000883:5:", "NC000883:10", "NC000883:20", "NC000883:30", "NC000883:40", "NC000883:50", "NC000883:60", "NC000883:70", "NC000883:80", "NC000883:90"};
		String[] nc001405={"NC001405:0", "NC001405:1:", "NC001405:5:", "NC001405:10", "NC001405:20", "NC001405:30", "NC001405:40", "NC001405:50", "NC001405:60", "NC001405:70", "NC001405:80", "NC001405:90"};
		String[] nc001806={"NC001806:0", "NC001806:1:", "NC001806:5:", "NC001806:10", "NC001806:20", "NC001806:30", "NC001806:40", "NC001806:50", "NC001806:60", "NC001806:70", "NC001806:80", "NC001806:90"};
		
		//list of above lists
		String[][] mutClass = {cy000455, fj356716, gq415051, nc000883, nc001405, nc001806};
		
		//array to count total instances of each read
		int[][] totCount = new int[mutClass.length][mutClass[0].length];
		//array to count instances of each read that has a hit
		int[][] hitCount = new int[mutClass.length][mutClass[0].length];
		
		//print file stream
		PrintWriter outstream;
		
		try {
			outstream = new PrintWriter(outputFile);
			BufferedWriter out = new BufferedWriter(outstream);
			
			//load the input file with the hits
			FileInputStream hitStream = new FileInputStream(inputFile1);
			DataInputStream hitIn = new DataInputStream(hitStream);
			BufferedReader hitReader = new BufferedReader(new InputStreamReader(hitIn));

			String hitLine;
			//While there are lines in the input file, continue
			while ((hitLine = hitReader.readLine()) != null) {
				//split the line on tabs
				String[] colEntries=hitLine.split("\t");
				//for each organism
				for (int i=0;i<mutClass.length;i++){
					//for each mutant proportion
					for (int j=0;j<mutClass[0].length;j++){
						// A line with fewer than three tab-separated columns throws. The catch
						// below then ends the run before any table is written.
						if (colEntries[0].contains(mutClass[i][j]) && colEntries[2].equals("1")){
							//count instance
							hitCount[i][j]++;
						}
					}
				}
			}
			//close input file stream
			hitIn.close();
			
			//load the input file with all reads
			FileInputStream totStream = new FileInputStream(inputFile2);
			DataInputStream totIn = new DataInputStream(totStream);
			BufferedReader totReader = new BufferedReader(new InputStreamReader(totIn));

			String totLine;
			//While there are lines in the input file, continue
			while ((totLine = totReader.readLine()) != null) {
				//split the line on tabs
				String[] totEntries=totLine.split("\t");
				//for each organism
				for (int i=0;i<mutClass.length;i++){
					//for each mutant proportion
					for (int j=0;j<mutClass[0].length;j++){
						// Matching is by substring of the first column, the same as for hits.
						if (totEntries[0].contains(mutClass[i][j])){
							//count instance
							totCount[i][j]++;
						}
					}
				}
			}
			//close input file stream
			totIn.close();
			
			// Total counts first: one row per organism in mutClass order, one tab-terminated
			// column per level.
			for (int i=0;i<mutClass.length;i++){
				//for each mutant proportion
				for (int j=0;j<mutClass[0].length;j++){
					//print each instance with tab
					out.write(totCount[i][j]+"\t");
				}
				//write newline for each virus/organism
				out.write("\n");
			}
			
			// Blank lines separate the total table from the hit table.
			out.write("\n\n");
			
			for (int i=0;i<mutClass.length;i++){
				//for each mutant proportion
				for (int j=0;j<mutClass[0].length;j++){
					//print each instance with tab
					out.write(hitCount[i][j]+"\t");
				}
				//write newline for each virus/organism
				out.write("\n");
			}
			
			out.flush();
			out.close();
			
		}
		catch (Exception e){
			System.err.println("Error: " + e.getMessage());
			e.printStackTrace();
		}
	}
}
