/*
 * Builds a per-contig table of contig number, length, coverage, name and the names of its reads by
 * reading four inputs in a fixed order. Read names come first because the assembly file's src read
 * numbers are looked up in that list. Contigs are then created from the assembly file, named by
 * position from the contig file's FASTA headers, and given length and coverage from the stats
 * file. The table is written only after all four files are read.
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

public class VelvetReadTracer {

	public static void main(String[] args) throws FileNotFoundException {
		
		String afgFile = args[0];
		String fq1File = args[1];
		String contigFile = args[2];
		String statsFile = args[3];
		String outputFile = args[4];
		
		int contigCounter = 0;
		int contigLineCount = 0;
		Contig c = null;
		ArrayList<Contig> contigs = new ArrayList<Contig>();
		ArrayList<String> allReadNames = new ArrayList<String>();		
		int allReadLineCount = 0;
		ArrayList<Integer> readNumbers = new ArrayList<Integer>();
		int statsFileLineCount = 0;
		
		PrintWriter outstream = new PrintWriter(outputFile);
    	BufferedWriter out = new BufferedWriter(outstream);
		
    	
		try {
			// collect read names from the read file
			
			FileInputStream fstream0 = new FileInputStream(fq1File);
			DataInputStream in0 = new DataInputStream(fstream0);
			BufferedReader br0 = new BufferedReader(new InputStreamReader(in0));
			String strLine0;
			while ((strLine0 = br0.readLine()) != null)   {
				allReadLineCount++;
				String[] column = strLine0.split("\t");
				String readName = column[0];
				// Line k of the read file holds the name of read k, stored at index k-1.
				allReadNames.add(readName);
			}
			in0.close();
			System.out.println("Total reads: " + allReadLineCount);
			System.out.println("Total contigs: " + contigCounter + " should equal " + contigLineCount);
			
			
			FileInputStream fstream = new FileInputStream(afgFile);
			DataInputStream in = new DataInputStream(fstream);
			
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			while ((strLine = br.readLine()) != null)   {

				
				if (strLine.equals("{CTG")) {
					contigCounter++;
				}
				
				// Lines before the first {CTG record are ignored; after it, any line containing
				// iid starts a new contig and any line containing src adds a read to the newest
				// contig.
				if (contigCounter > 0) {

					if(strLine.contains("iid")) {
						String[] column = strLine.split(":");
						int contigNum = Integer.parseInt(column[1]);
						c = new Contig(contigNum);
						contigs.add(c);
					}
					
					if (strLine.contains("src")) {
						String[] column = strLine.split(":");
						int readNum = Integer.parseInt(column[1]);
						c.addReadNumToContig(readNum);
						readNumbers.add(readNum);

						// Read numbers are 1-based, so read 5 takes the name at index 4; a number
						// beyond the read list throws.
						c.addReadNameToContig(allReadNames.get(readNum - 1));
					}
				}
				
				

				
			}
			in.close();
			System.out.println("Total reads: " + allReadLineCount);
			System.out.println("Total contigs: " + contigCounter + " should equal " + contigLineCount);
		
			
			
			FileInputStream fstream2 = new FileInputStream(contigFile);
			DataInputStream in2 = new DataInputStream(fstream2);
			
			BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));
			String strLine2;
			while ((strLine2 = br2.readLine()) != null)   {
				if (strLine2.contains(">")) {
					contigLineCount++;
					String[] column = strLine2.split(">");
					String contigName = column[1];
					// Headers are paired with contigs by order only, so the third header names the
					// third contig created from the assembly file.
					contigs.get(contigLineCount - 1).setContigName(contigName);
				}
			}
			
			in2.close();
			
			FileInputStream fstream3 = new FileInputStream(statsFile);
			DataInputStream in3 = new DataInputStream(fstream3);
			
			BufferedReader br3 = new BufferedReader(new InputStreamReader(in3));
			String strLine3;
			while ((strLine3 = br3.readLine()) != null)   {
				statsFileLineCount++;
				// The first line is a header; in later lines column 0 is the node ID, column 1 the
				// length and column 5 the coverage.
				if (statsFileLineCount > 1) {
					String[] column = strLine3.split("\t");
					int contigID = Integer.parseInt(column[0]);
					int contigLength = Integer.parseInt(column[1]);
					String c5 = column[5];
					// A coverage containing Inf is replaced by 1000.00 so that parsing succeeds.
					if (c5.contains("Inf")) {
						c5 = "1000.00";
					}
					double contigCoverage = Double.parseDouble(c5);
					// The stats ID names the contig NODE_<ID>_...; nodes velvetg left out of the
					// contigs (shorter than -min_contig_lgth) are skipped.
					for (Contig l : contigs) {
						// The trailing underscore keeps ID 1 from matching NODE_12_.
						if (l.getContigName().startsWith("NODE_" + contigID + "_")) {
							l.setContigLength(contigLength);
							l.setContigCoverage(contigCoverage);
						}
					}
				}
			}
			
			in3.close();
			

			
			for (Contig l : contigs) {
				// One tab-separated row per contig in assembly-file order, followed by its read
				// names in the order their src lines appeared.
				out.write(l.getContigNumber() + "\t" + l.getContigLength() + "\t" + l.getContigCoverage() + "\t" + l.getContigName() + "\t");
				for (String m : l.getReadNames()) {
					out.write(m + "\t");
				}
				out.write("\n");
			}
			
			out.flush();
			out.close();
			
			System.out.println("Total reads: " + allReadLineCount);
			System.out.println("Total contigs: " + contigCounter + " should equal " + contigLineCount);
			
			
		}
		catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
			e.printStackTrace();
		}
		
		
		
		
	}

}
