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

/**
 * This class generates a profile file or reference sequences hit (by bowtie) in the run. This version was utilized for bowtie runs. This class should be invoked as follows: <b>caller bowtie_output_file fasta_input_file output_file</b>
 *
 *
 */
public class BOHN4bowtie{

	/**
	 * Reads bowtie output and a FASTA file, and writes one line per hit reference: its read count,
	 * a tab, then its FASTA header. Any exception ends the run with only a message on stderr, and
	 * the output is then not flushed.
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
			// read every line of Bowtie output; add reference (column 3) to the list, if not already there. And, if already in the list then up its count.
			while ((strLine = br.readLine()) != null)   {
				column=strLine.split("\t");
				// The ">" prefix lets the name equal the first space-separated token of a FASTA
				// header line. A line with fewer than three tab fields throws and ends the run.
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
				// Only lines containing a space are considered; a hit name keeps its first header.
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
			// Reverses the comparator's order, so what it ranks last is written first.
			Collections.reverse(numAndRefName);
			for(String line: numAndRefName){
				out.write(line+"\n");
			}
			// Distinct names hit, then headers matched.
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
