/*
 * Flattens a BLAST XML tree loaded through Xml into an 18-column table with one row per hit: query
 * fields come from the iteration, hit fields from the hit, and alignment fields plus two derived
 * ratios from the hit's first HSP only. Each row is written piece by piece, and its newline is
 * written only in the first-HSP branch. Flush and close follow the catch, so rows written before a
 * failure are kept.
 */
package solroNix.blastTools;

import solroNix.xmlTools.Xml;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintWriter;

/* This class converts PathSeq BLAST (XML) output into a tab-separated table with one line per hit, using the first HSP of each hit.
 * Iterations with less than 150 characters of content are skipped.
 * The input XML file name is specified as the first command line argument, output file name second.
 */

public class PathSeqBlastXMLParser {
	
	/**
	 * Returned by getCaller only.
	 */
	private static String caller = "solroNix.blastTools.PathSeqBlastXMLParser ";
	
	public static void main(String[] args) throws IOException{
			
		String inputFile = args[0];
		String outputFile = args[1];
			
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);
			
		try {
			//Load and collect data from XML input file
			Xml blastOutput = new Xml(inputFile, "BlastOutput");
				
			//Let's see all child iterations...
			for(Xml iteration : blastOutput.child("BlastOutput_iterations").children("Iteration")) {
				//Count the length of each iteration content string, skip all iterations less than 150 characters in length
				int contentLength = iteration.content().length();
				// A skipped iteration writes nothing, not even its query name.
				if(contentLength<150){
					continue;
				}
				//Let's see ALL hits in hit table: there may be more than one ID for each hit.
				for(Xml hit : iteration.child("Iteration_hits").children("Hit")){
					
					//Column 1: Query name
					out.write(iteration.child("Iteration_query-def").content()+"\t");
					//Column 2: Query length
					out.write(iteration.child("Iteration_query-len").content()+"\t");
					//Create an int from column 2 for use later when determining % query coverage
					int queryLength = Integer.parseInt(iteration.child("Iteration_query-len").content());
					//Column 3: Hit number
					out.write(hit.child("Hit_num").content()+"\t");
					//Column 4: ID of hit in BLAST database
					out.write(hit.child("Hit_id").content()+"\t");
					//Column 5: Hit definition in BLAST database
					out.write(hit.child("Hit_def").content()+"\t");
					//Column 6: Accession number
					out.write(hit.child("Hit_accession").content()+"\t");
					//Column 7: Length of hit sequence
					out.write(hit.child("Hit_len").content()+"\t");
					
					// Counts HSPs so that only the first one visited fills the alignment columns;
					// later HSPs of the same hit are visited but ignored.
					int hspPerHitCount = 0;
					for(Xml hsp : hit.child("Hit_hsps").children("Hsp")){
						
						++hspPerHitCount;
						if(hspPerHitCount==1){
							
							//Column 8: alignment score (bits)
							out.write(hsp.child("Hsp_bit-score").content()+"\t");
							//Column 9: E-value
							out.write(hsp.child("Hsp_evalue").content()+"\t");
							//Column 10: Hit from
							out.write(hsp.child("Hsp_hit-from").content()+"\t");
							//Column 11: Hit to
							out.write(hsp.child("Hsp_hit-to").content()+"\t");
							//Column 12: Identity -> number of identical bases
							int identityINT = Integer.parseInt(hsp.child("Hsp_identity").content());
							//Column 13: Alignment length 
							int alignLengthINT = Integer.parseInt(hsp.child("Hsp_align-len").content());
							//Calculation of 'nt identity' doubles to be used later on
							double alignLengthDOUBLE = alignLengthINT;
							// alignLengthDOUBLE makes both divisions floating point, where integer
							// 95/100 would give 0; e.g. identity 95, alignment length 100 and
							// query length 150 give an identity ratio of 0.95 and a coverage of
							// 100/150, about 0.667, and a query length of 0 gives Infinity instead
							// of an exception.
							double identityRATIO = identityINT / alignLengthDOUBLE;
							double queryCoverageRATIO = alignLengthDOUBLE / queryLength;
							out.write(identityINT+ "\t");
							out.write(alignLengthINT+ "\t");
							//Column 14: Identity ratio, Column 15: Query coverage ratio
							out.write(identityRATIO+ "\t");
							// Ratios use Double's default text form, so they can carry many digits
							// or switch to exponent notation for very small values.
							out.write(queryCoverageRATIO+"\t");
							//Column 16: Query from
							out.write(hsp.child("Hsp_query-from").content()+"\t");
							//Column 17: Query to
							out.write(hsp.child("Hsp_query-to").content()+"\t");
							//Column 18: Query sequence string
							out.write(hsp.child("Hsp_qseq").content()+"\n");	
						}
					}	
				}	
			}
		}
		catch(Exception e) {
			// A failed number parse or a missing element ends the whole run here, possibly after
			// part of a row has been written.
			System.err.println("Error: " + e.getMessage());
			e.printStackTrace();
			}
		out.flush();
		out.close();
	}
	
	public static String getCaller() {
		return caller;
	}
}
