package solroNix.fastaTools;

import solroNix.bowtieTools.DoubleComparator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <b>B</b> asic
 * <b>O</b> ne
 * <b>H</b> it
 * <b>N</b> umeral
 * <b>noRIBO</b> No Ribosomal
 *
 *This class generates a profile file or reference sequences hit in the run.  It uses bowtie output files as input, and annotates with the fasta headers of reference sequences, and removes ribosomal RNA reads.  This should be invoked as follows: <b>caller bowtie_output_file fasta_input_file output_file</b>
 *
 */
public class BOHNnoRIBO{

	/**
	 * Builds the same profile as the bowtie variant, but lines whose count-and-header text
	 * mentions ribosomal RNA are dropped before sorting.
	 */
	public static void main(String[] args) throws FileNotFoundException {
		String inputFile = args[0];
		String inputFile2 = args[1];
		String outputFile = args[2];
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);
		ArrayList<String> refSeq=new ArrayList<String>();
		ArrayList<String> refSeqFromFasta=new ArrayList<String>();
		ArrayList<Integer> refSeqCounter=new ArrayList<Integer>();
		Hashtable<String,String> headerOf=new Hashtable<String,String>();
		int refSeqObserved=0;
		try {
			// open input file stream
			FileInputStream fstream = new FileInputStream(inputFile);
			// get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			String[] column;
			String[] fastaColumn;
			// read every line of Bowtie output; add reference (column 3) to the list, if not already there. And, if already in the list then up its count.
			while ((strLine = br.readLine()) != null)   {
				column=strLine.split("\t");
				// Bowtie output carries the reference name in the third tab column; shorter lines
				// throw and end the run.
				if(refSeq.contains(">"+column[2])){
					refSeqCounter.set(refSeq.indexOf(">"+column[2]), refSeqCounter.get(refSeq.indexOf(">"+column[2]))+1);}
				else{
					refSeq.add(">"+column[2]);
					refSeqCounter.add(1);
					refSeqObserved++;
				}
			}
			// go through FASTA file, take only header lines and add them to the list
			FileInputStream fstream2 = new FileInputStream(inputFile2);
			DataInputStream in2 = new DataInputStream(fstream2);
			BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));
			String strLine2;

			while ((strLine2 = br2.readLine()) != null)   {
				 // Only lines containing a space qualify; a hit name keeps its first header.
				 fastaColumn=strLine2.split(" ");
				if(fastaColumn.length>=2){
					if(refSeq.contains(fastaColumn[0])){
						refSeqFromFasta.add(strLine2);
						headerOf.putIfAbsent(fastaColumn[0], strLine2);
						}
					}
				}
			in2.close();

			// generate the consolidated output file, each line consists of the count and the FASTA header line
			out.write(refSeqObserved+" reference sequences were hit.\n\n");
//-----------------Line number and name (headers) are merged into a single Arraylist
			Hashtable h=new Hashtable();
			for (String l: refSeq){
				h.put(l, refSeqCounter.get(refSeq.indexOf(l)));
				}
			ArrayList <String> numAndRefName= new ArrayList <String>();
			Vector<String> v = new Vector<String> (h.keySet() );
			Collections.sort(v);
			Collections.sort(refSeqFromFasta);
			Iterator<String> it=v.iterator();
			String element;
			String fastal;
			// Each name gets its own header; a name without one (a bare ">name" or none in the
			// FASTA) stands for itself.
			while(it.hasNext()){
				element = it.next();
				fastal = headerOf.getOrDefault(element, element);
				numAndRefName.add(h.get(element)+"\t"+fastal);
			}
			//---------------Removal of Ribosomal stuff---------------------
		ArrayList <String> numAndRefName2= new ArrayList <String>();
		String RIBOSOMAL="ribosomal";
		String RIBOSOME="Ribosomal";
		String RRNA = "rRNA";
		// These are case-sensitive plain substrings, searched anywhere in the line including the
		// count. "ribosomal" and "Ribosomal" need separate patterns because no case-insensitive
		// flag is set. Any header mentioning them, such as a ribosomal protein, is dropped too.
		Pattern ribosomal=Pattern.compile(RIBOSOMAL);
		Pattern ribosome=Pattern.compile(RIBOSOME);
		Pattern rRNA=Pattern.compile(RRNA);


		for(String line: numAndRefName){
			Matcher ribosomalMatcher=ribosomal.matcher(line);
			Matcher ribosomeMatcher=ribosome.matcher(line);
			Matcher rRNAMatcher=rRNA.matcher(line);
			// A match drops the line; only lines matching none of the three are kept.
			if(ribosomalMatcher.find()||ribosomeMatcher.find()||rRNAMatcher.find()){
				
			}
			else{
			numAndRefName2.add(line);
			
			}
		}
			//Number and name sort by Number
		Collections.sort(numAndRefName2, new DoubleComparator());
		Collections.reverse(numAndRefName2);
		for(String line: numAndRefName2){
		out.write(line+"\n");
			
		}
			// These totals and the summary line still count references removed by the filter.
			out.write(refSeq.size()+"\n");
			out.write(refSeqFromFasta.size()+"\n");
			in.close();
			out.flush();
			out.close();

		} catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}
	}
}
