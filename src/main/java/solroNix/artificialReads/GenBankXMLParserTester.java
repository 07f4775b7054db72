package solroNix.artificialReads;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Prints parsed fields to standard output and writes the sequence, a separator and a 5 percent
 * mutant to the output file.
 */
public class GenBankXMLParserTester {	


	public static void main (String[] args) throws ParserConfigurationException, SAXException, IOException {

		//one arg for XML file, one for output file
		String inputFile=args[0];
		String outputFile=args[1];

		//print file stream
		PrintWriter outstream;
		outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);

		//Parse the XML file
		GenBankXMLParser xmrv = new GenBankXMLParser(inputFile);

		System.out.println(xmrv.getDefinition());
		System.out.println(xmrv.getAccessionVersion());
		System.out.println(xmrv.getSeqID());
		String seq=xmrv.getSequence();
		System.out.println(seq.length());
		
		ReadCreator myReadSet = new ReadCreator(inputFile, 76);
		System.out.println(myReadSet.createFastq(xmrv, 101, 5));
		//write out the sequence
		out.write(xmrv.getSequence());
		// Separator between the original and the mutated sequence.
		out.write("\n***\n***\n***\n");
		int seqLength=xmrv.getSequenceLength();
		//percentage of bases to mutate.
		int pcntMut=5;
		//truncate to whole number
		int numNuc2Mutate=(int) (seqLength*pcntMut*0.01);
		//check
		System.out.println(numNuc2Mutate);
		SequenceMutator mutant = new SequenceMutator(inputFile, pcntMut);
		out.write(mutant.mutate());
		
		out.flush();
		out.close();
	}
}
