/*
 * Writes FASTQ reads for twelve mutated copies of one sequence read from a GenBank XML file. The
 * arguments are the input XML, the output path, the read size, the reads per set and a read ID
 * prefix. For each mutation level, SequenceMutator produces a mutated sequence and ReadCreator
 * turns it into named reads, all appended to one output file.
 */
package solroNix.artificialReads;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class Fq1MutatedCreator {
	
	public static void main (String[] args) throws ParserConfigurationException, SAXException, IOException {
		String inputFile=args[0];
		String outputFile=args[1];
		String readSizeS=args[2];
		String numReadsPerSet=args[3];
		String readID=args[4];
		// These are parsed outside the try, so a non-numeric size or count ends main with an
		// exception rather than the printed error.
		int readSize=Integer.parseInt(readSizeS);
		int numReads=Integer.parseInt(numReadsPerSet);
		
		PrintWriter outstream;
		try {
			outstream = new PrintWriter(outputFile);
			BufferedWriter out = new BufferedWriter(outstream);
			
			//Parse the XML file
			GenBankXMLParser genome = new GenBankXMLParser(inputFile);
			
			//define sequence length
			int seqLength=genome.getSequenceLength();
			
			//define the set of mutants
			int[] mutantSizes = new int[12];
			// Slot 0 keeps Java's default of 0, so the first set uses level 0, ahead of levels 1
			// to 90.
			mutantSizes[1]=1;
			mutantSizes[2]=5;
			mutantSizes[3]=10;
			mutantSizes[4]=20;
			mutantSizes[5]=30;
			mutantSizes[6]=40;
			mutantSizes[7]=50;
			mutantSizes[8]=60;
			mutantSizes[9]=70;
			mutantSizes[10]=80;
			mutantSizes[11]=90;
			
			int[] setOfMutants=mutantSizes;
			
			//create a mutant based on every percent mutant defined
			for (int i=0;i<setOfMutants.length;i++){
				// Each set's reads are named by prefix and level; prefix CY000455 and level 5 give
				// CY000455:5.
				String id=readID+":"+setOfMutants[i];
				//Create mutant
				SequenceMutator mutant = new SequenceMutator(inputFile, setOfMutants[i]);
				String seq=mutant.mutate();
				//create reads
				ReadCreator myReadSet = new ReadCreator(inputFile, readSize);
				out.write(myReadSet.createFastqWithName(seq, seqLength, readSize, numReads, id));
				
			}
			// This is reached only when every set was written; an exception skips the close, and
			// the error is only printed.
			out.flush();
			out.close();
		}
		catch (Exception e){//Catch exception if any
			System.err.println("Error: " + e.getMessage());
			e.printStackTrace();
		}
	}
}
