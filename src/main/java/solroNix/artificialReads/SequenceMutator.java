package solroNix.artificialReads;

import java.io.IOException;
import java.util.Random;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Applies random point changes to the sequence from a separate parser over the input file.
 */
public class SequenceMutator extends GenBankXMLParser {

	private GenBankXMLParser record;
	int pcntMut;

	//constructor
	public SequenceMutator(String inputFile, int percentMutated) throws ParserConfigurationException, SAXException, IOException {
		super(inputFile);
		this.record = new GenBankXMLParser(inputFile);
		pcntMut = percentMutated;
	}//end of constructor

	public String mutate() {
		String seq = record.getSequence();
		int seqLength = record.getSequenceLength();
		// The percentage of the length, truncated: 1,000 bases at 5% gives 50. Fewer than one
		// returns the sequence unchanged.
		int numNuc2Mutate = (int)(seqLength*pcntMut*0.01);
		String mutantSeq = seq;

		if(numNuc2Mutate > 0) {
			//create random generator for mutation positions
			Random randomGenerator = new Random();

			//create mutant sequence
			int[] pos2Mutate = new int[numNuc2Mutate];
			//iterate through number to mutate and generate random numbers within bounds
			for (int i=0; i<numNuc2Mutate; i++) {
				// Positions are drawn independently, so one position can be picked more than once.
				pos2Mutate[i] = randomGenerator.nextInt(seqLength);
			}//end of for loop
			for (int i=0; i<numNuc2Mutate; i++) {
				// Each change is applied to the previous result, so a repeated position changes an
				// already changed base.
				mutantSeq = RandomNuc.replaceNucAt(mutantSeq, pos2Mutate[i], RandomNuc.getRandomNuc(mutantSeq.charAt(pos2Mutate[i])));
			}//end of mutation loop
			return mutantSeq;
		}//end of if
		return mutantSeq;
	}//end of mutate method
}
