/*
 * Walks a BLAST XML tree loaded through Xml, writing the database name once and then, for each
 * iteration, the query definition and number followed by one indented block per hit. The result is
 * a nested, tab-indented text report rather than a table.
 */
package solroNix.blastTools;

import solroNix.xmlTools.Xml;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintWriter;

/* This class parses BLAST (XML) output files and writes the database name and, for each query,
 * the ID, definition and accession of every hit.
 * The input XML file name is specified as the first command line argument, output file name second.
 */

public class BlastXMLParser {
	
		public static void main(String[] args) throws IOException{
			
			String inputFile = args[0];
			String outputFile = args[1];
			
			PrintWriter outstream = new PrintWriter(outputFile);
			BufferedWriter out = new BufferedWriter(outstream);
			
			try {
			//Load and collect data from XML input file
			Xml blastOutput = new Xml(inputFile, "BlastOutput");
					
			out.write("database: " + blastOutput.child("BlastOutput_db").content()+"\n");
			
			//Let's see all child iterations...
			for(Xml iteration : blastOutput.child("BlastOutput_iterations").children("Iteration")) { 
				out.write("Query= " + iteration.child("Iteration_query-def").content()+"\n");
				out.write("\tQuery number in input file: " + iteration.child("Iteration_iter-num").content()+"\n");
				//Let's see ALL hits in hit table: there may be more than one ID for each hit.
				for(Xml hit : iteration.child("Iteration_hits").children("Hit")){
					out.write("\t\tID: "+hit.child("Hit_id").content() +"\n");
					out.write("\t\tDEF: "+hit.child("Hit_def").content() +"\n");
					out.write("\t\tAcession: "+hit.child("Hit_accession").content() +"\n");
					}
				}
			}
			catch(Exception e) {
				// Any failure, including a missing element, stops the walk, but because flush and
				// close sit after the catch, everything written so far is kept.
				e.printStackTrace();
				}
			out.flush();
			out.close();
			}
}
