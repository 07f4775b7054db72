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

/*
 * BOHN variant for mapping results, where the reference name is in column 2
 * */



public class BOHN4maq{

	private static String caller = "solroNix.fastaTools.BOHN4maq ";

	/**
	 * Writes a file where each line contains a numerical total of reads per sequence and then the matching line copied from the reference sequences list.
	 * @param args each string is referencing to the following args 0 = mapped reads file 1 = a list of the reference sequences 2 = the output file location
	 * @throws FileNotFoundException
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
			/*
			 * read every line of mapped reads; add reference (column 2) to the list, if not already there
			 * and, if already in the list then up its count.
			 */
			
			while ((strLine = br.readLine()) != null)   {
				column=strLine.split("\t");
				// The reference name is taken from the second tab column; a line with fewer than
				// two fields throws and ends the run. The ">" prefix makes it comparable with the
				// first space-separated token of a FASTA header.
				if(refSeq.contains(">"+column[1])){
					refSeqCounter.set(refSeq.indexOf(">"+column[1]), refSeqCounter.get(refSeq.indexOf(">"+column[1]))+1);
				}
			else{
				refSeq.add(">"+column[1]);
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
				// A header needs text after the name. A header that is only ">name" splits into
				// one field and is skipped; a hit name keeps its first header.
				String[] fastaColumn=strLine2.split(" ");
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

			Hashtable h=new Hashtable();
			for (String l: refSeq){
				// Names in refSeq are unique, so h holds exactly one count per hit reference.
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
			//Number and name sort by Number
			Collections.sort(numAndRefName, new DoubleComparator());
			// Reverses the comparator's order, so what it ranks last comes first. Unlike the
			// bowtie variants, no totals are appended after these lines.
			Collections.reverse(numAndRefName);
			for(String line: numAndRefName){
				out.write(line+"\n");
			}

			in.close();
			out.flush();
			out.close();


		} catch (Exception e) {
			// Any failure, including short lines or missing files, ends here; the output writer is
			// not flushed or closed on this path.
			System.err.println("Error: " + e.getMessage());
			e.printStackTrace();
		}
	}
	/**
	 * To identify what method is being referenced to
	 * @return the String caller
	 */
	public static String getCaller() {
		return caller;
	}
}
