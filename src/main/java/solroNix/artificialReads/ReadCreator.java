package solroNix.artificialReads;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Draws reads from a separate parser over the same input file. Every read made by any method adds
 * its start to startList, which is never cleared, so overlap figures cover all reads made so far.
 */
public class ReadCreator extends GenBankXMLParser {
	private ArrayList<Integer> startList = new ArrayList<Integer>();//list for holding start coordinates
	private int readLength;
	private GenBankXMLParser record;

	//constructor
	public ReadCreator(String inputFile, int lengthOfReads) throws ParserConfigurationException, SAXException, IOException {
		super(inputFile);
		this.readLength = lengthOfReads;
		this.record = new GenBankXMLParser(inputFile);
	}

	//create an artificial read
	public String createRead() {
		//set variables
		String qSeq = this.record.getSequence();
		int qSeqLength = this.record.getSequenceLength();
		Random rand = new Random();//create random generator
		StringBuffer sb = new StringBuffer();//stringbuffer for creating and concatenating single char

		// Starts run from 0 to qSeqLength-readLength, so the last possible read ends on the final
		// base: 100 bases with 30-base reads gives starts 0..70. A read longer than the sequence
		// gives a bound of zero or less, and nextInt throws IllegalArgumentException.
		int startPosition = rand.nextInt(qSeqLength-readLength+1);//random number for building read
		this.startList.add(startPosition);
		for (int i=0; i<readLength; i++) {
			// read a char from qSeq thats distance of i from startPosition
			// uses qSeq.charAt to read a character from a string
			sb.append(qSeq.charAt(startPosition+i));
		}//end of build read loop
		return sb.toString();
	}//end of createRead method

	//create an artificial read given a select sequence
	public String createReadFromString(String seq, int sequenceLength) {
		//set variables
		String qSeq = seq;
		int qSeqLength = sequenceLength;
		Random rand = new Random();//create random generator
		StringBuffer sb = new StringBuffer();//stringbuffer for creating and concatenating single char

		// Same start rule, using the length the caller passes. If that length is greater than
		// seq.length(), charAt can throw StringIndexOutOfBoundsException.
		int startPosition = rand.nextInt(qSeqLength-readLength+1);//random number for building read
		this.startList.add(startPosition);
		for (int i=0; i<readLength; i++) {
			// read a char from qSeq thats distance of i from startPosition
			// uses qSeq.charAt to read a character from a string
			sb.append(qSeq.charAt(startPosition+i));
		}//end of build read loop
		return sb.toString();
	}//end of createReadFromString method

	//create an artificial read from a subset of the original q seq
	public String createReadFromSubset(int subsetSize) {
		//set variables
		String qSeq = this.record.getSequence();
		int qSeqLength = this.record.getSequenceLength();
		//throw exception if subset size is larger than sequence size
		if (subsetSize>qSeqLength) {
			throw new IllegalArgumentException("sequenceSize cannot be larger than the GenBank record sequence.");
		}
		Random rand = new Random();//create random generator
		StringBuffer sb = new StringBuffer();//stringbuffer for creating and concatenating single char

		// Starts are limited to the first subsetSize bases (0..subsetSize-readLength). The check
		// above only compares subsetSize with the sequence length, so a subset shorter than
		// readLength still makes nextInt throw.
		int startPosition = rand.nextInt(subsetSize-readLength+1);//random number for building read
		this.startList.add(startPosition);
		for (int i=0; i<readLength; i++) {
			// read a char from qSeq thats distance of i from startPosition
			// uses qSeq.charAt to read a character from a string
			sb.append(qSeq.charAt(startPosition+i));
		}//end of build read loop
		return sb.toString();
	}//end of createFromSubset method

	//create a fasta formatted string that holds artificial reads
	public String createFasta(GenBankXMLParser record, int readLength, int numReads, int subsetSize) {
		//set variables
		String seqID = record.getSeqID();
		String fasta = "";

		// A subset size of 0 samples the whole sequence. Read names are seqID followed directly by
		// a 1-based counter.
		if (subsetSize == 0) {
			for (int i=0; i<numReads; i++) {
				String newRead = createRead();
				fasta += ">"+seqID+(i+1)+"\n"+newRead+"\n";
			}//end of numReads loop
		}//end of normal procedure if
		else {
			for (int i=0; i<numReads; i++) {
				String newRead = createReadFromSubset(subsetSize);
				fasta += ">"+seqID+(i+1)+"\n"+newRead+"\n";
			}//end of numReads loop
		}//end of if-else subset procedure
		return fasta;
	}//end of createFasta method

	//create a fastq formatted string that holds artificial reads
	public String createFastq(GenBankXMLParser record, int readLength, int numReads) {
		//set variables
		String seqID = record.getSeqID();
		String fastq = "";
		//creates qual filler as long as the read length
		String qualLine = "";
		// Reads use the read length given to the constructor, so this filler matches their length
		// only when the parameter equals it.
		for (int j=0; j<readLength; j++) {
			qualLine += ">";
		}

		for (int i=0; i<numReads; i++) {
			String newRead = createRead();
			// Each record is one tab-separated line holding the name, the read, "+" and the
			// quality filler.
			fastq += "@"+seqID+(i+1)+"\t"+newRead+"\t"+"+\t"+qualLine+"\n";
		}//end of numReads loop
		return fastq;
	}//end of createFastq method

	//create a fastq formatted string with read names that holds artificial reads
	public String createFastqWithName(String seq, int seqLength, int readLength, int numReads, String identifier) {
		//set variables
		String fastq = "";
		//creates qual filler as long as the read length
		String qualLine = "";
		for (int j=0; j<readLength; j++) {
			qualLine += ">";
		}

		for (int i=0; i<numReads; i++) {
			String newRead = createReadFromString(seq, seqLength);
			fastq += "@"+identifier+":"+(i+1)+"\t"+newRead+"\t"+"+\t"+qualLine+"\n";
		}//end of numReads loop
		return fastq;
	}//end of createFastqWithName method

	//getter for start list
	public ArrayList<Integer> getStartList() {
		// Returns the stored list itself. calculateOverlapAmount sorts it in place, so afterwards
		// its order no longer follows the order the reads were made.
		return this.startList;
	}//end of getStartList method

	//figure out degree of overlap between artificial reads
	public ArrayList<Integer> calculateOverlapAmount() {
		ArrayList<Integer> overlapSet = new ArrayList<Integer>();
		// Sorting puts overlapping starts next to each other, so the inner scan can stop at the
		// first start past the end of the current read.
		Collections.sort(this.startList);
		// With fewer than two starts there are no pairs, and the result is empty.
		for(int i=0; i<this.startList.size()-1; i++) {
			int currStart=this.startList.get(i);
			int nextStart=this.startList.get(i+1);
			int nextStartIncrementer=0;

			//keeps looking at next start until it is no longer within the read overlap amount
			int nextIndex = (i+1)+nextStartIncrementer;
			// Adds one entry for every later read that starts inside the current one. With 50-base
			// reads starting at 10, 30 and 70: 10/30 gives 30, 70 stops the scan from 10, and
			// 30/70 gives 10. Equal starts give the full read length.
			while ((nextIndex<this.startList.size()) && (nextStart<=(currStart+this.readLength-1))) {
				//calculate amount of overlap
				if ((currStart+this.readLength-1)>=nextStart) {
					int overlapAmount=((currStart+this.readLength)-nextStart);
					overlapSet.add(overlapAmount);
				}
				//increment the nextIndex for the next loop
				nextStartIncrementer++;
				nextIndex = (i+1)+nextStartIncrementer;
				//reset next start coodinate value for the next loop
				if (nextIndex<this.startList.size()) {
					// At the end of the list nextStart keeps its old value. The index test in the
					// loop condition is what ends the scan.
					nextStart=this.startList.get(nextIndex);
				}
			}
		}//end of reads loop
		return overlapSet;
	}//end of calculateOverlapAmount method
}
