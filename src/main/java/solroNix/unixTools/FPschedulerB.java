package solroNix.unixTools;

import java.io.FileNotFoundException;

/**
 * Started by FPscheduler once FileSplitter has cut the FASTA input into ./in_spt/. Submits a chain
 * of bsub jobs: one blastn (blastall 2.2.20) job per piece (plain-text report), then removal of the
 * pieces, joining of the reports into outOut.txt, removal of the directory, BlastParser into
 * outParse.txt, ParsedBlastParser, which writes to out the lines of corrFQ1 whose reads gave no
 * hit, BlastParserBOHN, which counts the hits of each reference into outSortedHits.txt, and the
 * marker out_blast_is_done.txt. Each stage waits on the one before it.
 */
public class FPschedulerB {
	private static String caller = "solroNix.unixTools.FPschedulerB ";

	public static void main(String[] args) throws FileNotFoundException 
	{
		FPschedulerMB.schedule(args, "/kinome/shared/user1/BLAST.nt.db/BLAST.program/blast-2.2.20/bin/blastall -p blastn ", "-b 0 -v 5 ",
				"B_", true, "_blast_is_done.txt");
	}

	public static String getCaller() {
		return caller;
	}
}
