/*
 * Splits the reads of an annotated, parsed Blast output into three groups and copies each group's
 * reads from a tab-separated read file into a FASTA file and a raw-line file. main first scans the
 * parse file, tests each line for category words and stores its first tab field as a read name in
 * one of three lists. It then streams the read file once, keeping a forward-only cursor per list
 * that advances when the current read name equals that list's next entry. Because cursors never
 * move back, each list must name its reads in the same order as the read file.
 */
package solroNix.fastaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class splits the reads of an annotated, parsed Blast output into groups.  args[0] must be the annotated Blast parse file, args[1] the FQ1 file the Blast run was made on, args[2] to args[7] the FASTA and FQ1 output files for 1.  non-human hits, 2.  non-hits, 3.  human hits.
 *
 */
public class BlastAnnotatedParseParser{

	/**
	 * Class name with a trailing space, handed out by getCaller.
	 */
	private static String caller = "solroNix.fastaTools.BlastAnnotatedParseParser ";

	public static void main(String[] args) throws FileNotFoundException {
		long start=System.currentTimeMillis();
		String bParseInFile = args[0];
		String fq1InFile = args[1];
		String hitFaOutFile = args[2];
		String hitFq1OutFile = args[3];
		String noHitFaOutFile = args[4];
		String noHitFq1OutFile = args[5];
		String hsHitFaOutFile = args[6];
		String hsHitFq1OutFile = args[7];
		int totalReadCounter=0;
		int humanReadCounter=0;
		ArrayList<String> noHitList=new ArrayList<String>();
		int noHitCounter=0;
		int addedToNoHit=0;
		ArrayList<String> nonHumanHitList=new ArrayList<String>();
		int nonHumanHitCounter=0;
		int addedToNonHumanHit=0;
		ArrayList<String> humanHitList=new ArrayList<String>();
		int humanHitCounter=0;
		int addedToHumanHit=0;
		int seqCounter=0;
		int noHitIndexCount=0;
		int nonHumanHitIndexCount=0;
		int humanHitIndexCount=0;

		// Each word is compiled as a regex and matched anywhere in the line with find, so the dot
		// in "No Hits." matches any single character.
		String NOHIT="No Hits.";//No Hits.
		Pattern noHits=Pattern.compile(NOHIT);
		String HUMAN="Human";
		Pattern humanLine=Pattern.compile(HUMAN);
		String VIRAL="Viral";
		Pattern viralLine=Pattern.compile(VIRAL);
		String FUNGAL="Fungal";
		Pattern fungalLine=Pattern.compile(FUNGAL);
		String MICROBIAL="Microbial";//Microbial
		Pattern microbLine=Pattern.compile(MICROBIAL);
		String UNKNOWN="Unknown";
		Pattern ukLine=Pattern.compile(UNKNOWN);

		try {
			// open input file stream
			FileInputStream fstream = new FileInputStream(bParseInFile);
			// get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			String[] column;
			// Every line is counted, but the tests run in a fixed order: no-hit first, then any
			// non-human category, then Human. A line with both "Viral" and "Human" therefore
			// counts as non-human, and a line matching none joins no list.
			while ((strLine = br.readLine()) != null)   {
				totalReadCounter=totalReadCounter+1;
				Matcher noHitMatcher=noHits.matcher(strLine);
				Matcher humanMatcher=humanLine.matcher(strLine);
				Matcher viralMatcher=viralLine.matcher(strLine);
				Matcher fungalMatcher=fungalLine.matcher(strLine);
				Matcher microbMatcher=microbLine.matcher(strLine);
				Matcher unknownMatcher=ukLine.matcher(strLine);

				if(noHitMatcher.find()){
					noHitCounter=noHitCounter+1;
					column = strLine.split("\t");
					noHitList.add(column[0]);
				}
				else if(viralMatcher.find()||fungalMatcher.find()||microbMatcher.find()||unknownMatcher.find()){
					nonHumanHitCounter=nonHumanHitCounter+1;
					column = strLine.split("\t");
					nonHumanHitList.add(column[0]);
				}
				else if(humanMatcher.find()){
					// Both counters rise together, so they always hold the same value.
					humanReadCounter=humanReadCounter+1;
					humanHitCounter=humanHitCounter+1;
					column = strLine.split("\t");
					humanHitList.add(column[0]);
				}
			}
			in.close();

			// Outputs are opened only after the parse file has been fully read; all six are
			// created even when a group is empty.
			PrintWriter noHitFaOutStream = new PrintWriter(noHitFaOutFile);
			BufferedWriter noHitFaOut = new BufferedWriter(noHitFaOutStream);
			PrintWriter noHitFq1OutStream = new PrintWriter(noHitFq1OutFile);
			BufferedWriter noHitFq1Out = new BufferedWriter(noHitFq1OutStream);
			PrintWriter hitFaOutStream = new PrintWriter(hitFaOutFile);
			BufferedWriter hitFaOut = new BufferedWriter(hitFaOutStream);
			PrintWriter hitFq1OutStream = new PrintWriter(hitFq1OutFile);
			BufferedWriter hitFq1Out = new BufferedWriter(hitFq1OutStream);
			PrintWriter hsHitFaOutStream = new PrintWriter(hsHitFaOutFile);
			BufferedWriter hsHitFaOut = new BufferedWriter(hsHitFaOutStream);
			PrintWriter hsHitFq1OutStream = new PrintWriter(hsHitFq1OutFile);
			BufferedWriter hsHitFq1Out = new BufferedWriter(hsHitFq1OutStream);



			FileInputStream fstream2 = new FileInputStream(fq1InFile);
			DataInputStream in2 = new DataInputStream(fstream2);
			BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));
			String strLine2;
			// Each line is expected to carry the read name in field 0 and the sequence in field 1.
			// The three checks are independent ifs, so one line can be written to several groups.
			// The size check stops get from running past an exhausted list. Example: noHitList
			// [r2, r5] against reads r1 to r6: r2 moves the cursor to 1, r5 moves it to 2, and r6
			// fails the size check.
			while ((strLine2 = br2.readLine()) != null)   {
				seqCounter=seqCounter+1;
				column = strLine2.split("\t");

				if( noHitList.size()>noHitIndexCount&&column[0].equals(noHitList.get(noHitIndexCount))){
					addedToNoHit=addedToNoHit+1;
					noHitFaOut.write(">"+column[0]+"\n"+column[1]+"\n");
					noHitFq1Out.write(strLine2+"\n");
					noHitIndexCount=noHitIndexCount+1;
				}
				if( nonHumanHitList.size()>nonHumanHitIndexCount&&column[0].equals(nonHumanHitList.get(nonHumanHitIndexCount))){
					addedToNonHumanHit=addedToNonHumanHit+1;
					hitFaOut.write(">"+column[0]+"\n"+column[1]+"\n");
					hitFq1Out.write(strLine2+"\n");
					nonHumanHitIndexCount=nonHumanHitIndexCount+1;
				}
				if( humanHitList.size()>humanHitIndexCount&&column[0].equals(humanHitList.get(humanHitIndexCount))){
					addedToHumanHit=addedToHumanHit+1;
					hsHitFaOut.write(">"+column[0]+"\n"+column[1]+"\n");
					hsHitFq1Out.write(strLine2+"\n");
					humanHitIndexCount=humanHitIndexCount+1;
				}
			}

			in2.close();
			noHitFaOut.flush();
			noHitFaOut.close();
			noHitFq1Out.flush();
			noHitFq1Out.close();
			hitFaOut.flush();
			hitFaOut.close();
			hitFq1Out.flush();
			hitFq1Out.close();
			hsHitFaOut.flush();
			hsHitFaOut.close();
			hsHitFq1Out.flush();
			hsHitFq1Out.close();
			// Dividing by a float literal keeps the fraction, so 2500 ms prints as 2.5.
			long elapsedTimeMillis=System.currentTimeMillis()-start;
			float elapsedTimeSec=elapsedTimeMillis/1000F;


			// Each "should equal" pair sets the number of lines classified beside the number of
			// reads actually written for that group.
			System.out.println("Process complete."+"\n\nTotal reads in annotated Blast parsed output: "+totalReadCounter+"\nTotal reads in the input FQ1 file: "+seqCounter+"\nReads with no hits: "+noHitCounter+" should equal "+addedToNoHit+"\nReads with non-human hits: "+nonHumanHitCounter+" should equal "+addedToNonHumanHit+"\nHuman reads: "+humanReadCounter+" should equal "+addedToHumanHit+"\n\n"+"CPU time: "+elapsedTimeSec);

		} catch (Exception e) {
			// Any I/O or parsing failure, such as a line with fewer fields than expected, ends the
			// run with only the exception message printed.
			System.err.println("Error: " + e.getMessage());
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
