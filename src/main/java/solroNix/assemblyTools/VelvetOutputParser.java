/*
 * Scans a velvetg log for each run's number and final node count, writes one summary line per run
 * to the first output, then lays all runs out as a read-count by query-subset-size grid in the
 * second. The argument ranges fix the grid size, with one Assembly slot per cell preallocated as
 * unsuccessful, and run n fills slot n-1. Error lines mark the run most recently started as
 * failed. The grid is written only after the whole log has been read.
 */
package solroNix.assemblyTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VelvetOutputParser {

	public static void main(String[] args) throws FileNotFoundException {
		
		String inputFile = args[0];
		String outputFile = args[1];
		String outputFile2 = args[2];
		String querySubsetStart = args[3];
		String querySubsetEnd = args[4];
		String querySubsetIncr = args[5];
		String numReadsStart = args[6];
		String numReadsEnd = args[7];
		String numReadsIncr = args[8];
		
		int qss = Integer.parseInt(querySubsetStart);
		int qse = Integer.parseInt(querySubsetEnd);
		int qsi = Integer.parseInt(querySubsetIncr);
		int nrs = Integer.parseInt(numReadsStart);
		int nre = Integer.parseInt(numReadsEnd);
		int nri = Integer.parseInt(numReadsIncr);
		
		// Each range must end exactly on a step: start 10, end 50, step 10 passes (40 % 10 == 0),
		// while step 15 throws; a step of zero raises ArithmeticException here instead.
		if ((qse-qss) % qsi != 0) {
			throw new IllegalArgumentException("Please select a correct increment value for the query subset size.");
		}
		if ((nre-nrs) % nri != 0) {
			throw new IllegalArgumentException("Please select a correct increment value for the number of reads.");
		}
		  
		int currQuerySubsetSize = qss;
		ArrayList<Integer> querySubsetSizes = new ArrayList<Integer>();
		querySubsetSizes.add(qss);
		
		// Builds the inclusive range, so 10..50 by 10 gives 10,20,30,40,50; the divisibility check
		// above makes the last value equal the end.
		while (currQuerySubsetSize < qse) {
			currQuerySubsetSize += qsi;
			querySubsetSizes.add(currQuerySubsetSize);
		}
		
		int currNumReads = nrs;
		ArrayList<Integer> numReadsSizes = new ArrayList<Integer>();
		numReadsSizes.add(nrs);
		
		
		while (currNumReads < nre) {
			currNumReads += nri;
			numReadsSizes.add(currNumReads);
		}
		
		// One slot per grid cell, so 5 subset sizes by 3 read counts gives 15; a run number above
		// this count indexes past the array during the scan.
		int totalSpots = querySubsetSizes.size() * numReadsSizes.size();
		Assembly[] ass = new Assembly[totalSpots];
		for (int i = 0; i < ass.length; i++){
			ass[i] = new Assembly();
			ass[i].setSuccess(false);
		}
    	
		PrintWriter outstream = new PrintWriter(outputFile);
    	BufferedWriter out = new BufferedWriter(outstream);

		String STARTOUT = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velvetg";
		Pattern startLine = Pattern.compile(STARTOUT);
		String ENDOUT = "Final graph has";
		Pattern endLine = Pattern.compile(ENDOUT);
		String ERRMESS = "Could not open file";
		Pattern errorLine = Pattern.compile(ERRMESS);
		String ERRMESS2 = "No Roadmap file to build upon";
		Pattern error2Line = Pattern.compile(ERRMESS2);
		String ERRMESS3 = "Exited";
		Pattern error3Line = Pattern.compile(ERRMESS3);
		
		int lineCounter = 0;
		// Starts at 1 so result or error lines seen before any start line go to slot 0.
		int currFN = 1;
		
		try {  
			FileInputStream fstream = new FileInputStream(inputFile);
			DataInputStream in = new DataInputStream(fstream);
			
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			while ((strLine = br.readLine()) != null)   {
				lineCounter++;
				Matcher startLineMatcher = startLine.matcher(strLine);
				Matcher endLineMatcher = endLine.matcher(strLine);
				Matcher errorLineMatcher = errorLine.matcher(strLine);
				Matcher error2LineMatcher = error2Line.matcher(strLine);
				Matcher error3LineMatcher = error3Line.matcher(strLine);
				
				if (startLineMatcher.find()) {
					String[] sep1 = strLine.split(" ");
					// Only lines whose first space-separated token is exactly the command string
					// count as a run start; the regex find alone would also accept it mid-line.
					if (sep1[0].equals(STARTOUT)) {
						String nameOfFile = sep1[1];
						// The run number is the third underscore-separated piece of the argument,
						// cut at its first 'y', so a_b_12y... gives 12, which selects slot 11.
						String[] sep2 = nameOfFile.split("_");
						String endOfName = sep2[2];
						String[] sep3 = endOfName.split("y");
						String fileNum = sep3[0];
						out.write(fileNum + "\t=");
						int fn = Integer.parseInt(fileNum);
						currFN = fn;
						ass[currFN-1].setID(fn);
					}
				}
				
				
				if (endLineMatcher.find()) {
					String[] sep1 = strLine.split(" ");
					// The fourth space-separated token is the node count, and it closes the
					// summary line that the start line began.
					String numOfNodes = sep1[3];
					out.write("\t" + numOfNodes + "\n");  
					int nn = Integer.parseInt(numOfNodes);
					ass[currFN-1].setNodeNum(nn);
					ass[currFN-1].setSuccess(true);
				}
				
				
				if (errorLineMatcher.find()) {
					out.write("\tno file found\n");
					ass[currFN-1].setSuccess(false);
				}
				
				
				if (error2LineMatcher.find()) {
					out.write("\tno roadmap file\n");
					ass[currFN-1].setSuccess(false);
				}
				
				
				if (error3LineMatcher.find()) {
					out.write("\texited\n");
					ass[currFN-1].setSuccess(false);
				} 
			}
			in.close();
			out.flush();
			out.close();
			
			// check binary
			for (Assembly spot : ass) {
				if (spot.getNodeNum() > 0) {
					spot.setNodeNum(1);
				}
				if (spot.getSuccess() == false) {
					spot.setNodeNum(1);
				}
			}
			
			// binary matrix output
			// rows: numReads, columns: querySubsetSize
			

			PrintWriter outstream2 = new PrintWriter(outputFile2);
	    	BufferedWriter out2 = new BufferedWriter(outstream2);

			int binaryIndex = 0;
			int numReadsIndex = 0;
			
			
			// Rows follow numReadsSizes and columns follow querySubsetSizes, so row r, column c
			// prints slot r*columns+c; with 5 columns, slot 11 (run 12) is row 2, column 1.
			for (Integer currNumReads2 : numReadsSizes) {
				if (numReadsIndex != 0) {
					out2.write("\n");
				}
				for (Integer currQSS : querySubsetSizes) {
					out2.write(ass[binaryIndex].getNodeNum() + "\t");
					binaryIndex++;
				}
				numReadsIndex++;
			}
			
			out2.write("\n\n\n");
			// After three blank lines, one line per slot: index, run ID, collapsed node count and
			// success flag.
			for (int i = 0; i < totalSpots; i++) {
				out2.write(i + "\t" + ass[i].getID() + "\t" + ass[i].getNodeNum() + "\t" + ass[i].getSuccess() + "\n");
			}
			
			
			out2.flush();
			out2.close();
			
		}
		catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
			e.printStackTrace();
		}
	}
}
