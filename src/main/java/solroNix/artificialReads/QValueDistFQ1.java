package solroNix.artificialReads;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

//For each base, gets a random number between 0-1 and mutates the base with a random base if the number is <= the P-value of that position
public class QValueDistFQ1 {
	
	/**
	 * Arguments are the Q-score vector file, the input FQ1 and the output FQ1. Failure to open the
	 * output file is thrown out of main, not caught below.
	 */
	public static void main (String[] args) throws FileNotFoundException {
		//tab separated Q-score distribution vector, one value per read position
		String qValueDistVector=args[0];
		//set FQ1 to mutate
		String inputFile=args[1];
		//output FQ1
		String outputFile=args[2];
		//print file stream
		PrintWriter outstream;
		outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);
		int readCounter=0;
		double[] pVals=null;
		int[] errorDist=null;
		// Bins for the number of errors per read: at least 20, and one for each count up to the
		// read length.
		int[] numErrors=null;
		try {
			//open Q-score distribution vector
			FileInputStream vectorStream = new FileInputStream(qValueDistVector);
			DataInputStream vectorIn = new DataInputStream(vectorStream);
			BufferedReader vectorReader = new BufferedReader(new InputStreamReader(vectorIn));
			
			String vectorLine;
			//While there are lines in the input file, continue
			while ((vectorLine = vectorReader.readLine()) != null) {
				
				//assume only 1 line in Q-value distribution vector
				//split on tabs
				String[] qValsS = vectorLine.split("\t");
				//initialise P-value array
				pVals=new double[qValsS.length];
				//for the length of the Q-score distribution
				for (int i=0;i<qValsS.length;i++){
					//convert string to double
					double qVal=Double.parseDouble(qValsS[i]);
					//convert from Q-score to P-value
					double pVal=Math.pow(10, (qVal/ -10));
					//add pVal to pval array
					pVals[i]=pVal;
				}
			}
			
			//close file input stream
			vectorIn.close();
			
			//initialise error distribution array
			errorDist=new int[pVals.length];
			numErrors=new int[Math.max(20, pVals.length+1)];
			for (int i=0;i<pVals.length;i++){
				//zero out values in array
				errorDist[i]=0;
			}
			
			//open FQ1 to add errors to
			FileInputStream readStream = new FileInputStream(inputFile);
			DataInputStream readIn = new DataInputStream(readStream);
			BufferedReader readReader = new BufferedReader(new InputStreamReader(readIn));
			
			//initialise line string
			String readLine;
			// Each line must be tab-separated name, sequence, "+" and quality, with at least four
			// columns.
			while ((readLine = readReader.readLine()) != null) {
				//increment read count
				readCounter++;
				
				//process reads
				String[] tabs = readLine.split("\t");
				//get sequence
				String seq=tabs[1];
				//check that length of Q-value distribution vector is correct
				if (seq.length()!=pVals.length){
					throw new IllegalArgumentException ("The Q-value distribution vector uploaded is not the correct length. Read length: "+seq.length()+". P-vals vector length: "+pVals.length);
				}
				
				//initialise sequence with errors
				String errorSeq=seq;
				//initialise error counter;
				int readErrorCount=0;
				//scan through the sequence
				for (int i=0;i<seq.length();i++){
					//get random number between 0 and 1
					double randomNum = Math.random();
					//get p-value of base
					double prob=pVals[i];
					//if random number is less than or equal to probability then make an error.
					if (randomNum<=prob){
						//get current base
						char base=seq.charAt(i);
						
						//replace the base with a random different base
						errorSeq=RandomNuc.replaceNucAt(errorSeq, i, RandomNuc.getRandomNuc(base));
						//count the error at this position
						errorDist[i]++;
						//increment error counter
						readErrorCount++;
					}
				}
				//increment number of errors per read counter
				numErrors[readErrorCount]++;
				
				//print new read to line (this is the altered sequence and not original sequence)
				out.write(tabs[0]+"\t"+errorSeq+"\t"+tabs[2]+"\t"+tabs[3]+"\n");
			}
			//close your input file
			readIn.close();
			out.flush();
			out.close();
			
			System.out.println("Number of reads in the input FQ1: "+readCounter);
			System.out.println("\n\nError distribution across length of reads: ");
			for (int i=0;i<errorDist.length;i++){
				System.out.print(errorDist[i]+"\t");
			}
			System.out.println("\n\nBins of number of errors per read: ");
			for (int i=0;i<numErrors.length;i++){
				System.out.print(numErrors[i]+"\t");
			}
		}
		catch (Exception e){
			System.err.println("Error: " + e.getMessage());
			e.printStackTrace();
		}
	}	
}
