/*
 * Picks one of two argument layouts and passes both to FPschedulerMB.schedule with blastall in
 * place of megablast, so the job chain itself lives there and only the program, its options, the
 * B_ job-name tag, the hit-count step and the marker name differ.
 */
package solroNix.unixTools;

import java.io.FileNotFoundException;

/**
 * Started by FPscheduler once FileSplitter has cut the FASTA input into ./in_spt/. Submits a chain
 * of bsub jobs: one blastn (blastall 2.2.20) job per piece (plain-text report), then removal of the
 * pieces, joining of the reports into outOut.txt, removal of the directory, BlastParser into
 * outParse.txt, ParsedBlastParser, which writes to out the lines of corrFQ1 whose reads gave no
 * hit, BlastParserBOHN, which counts the hits of each reference into outSortedHits.txt, and the
 * marker out_blast_is_done.txt. Each stage waits on the one before it. Started by FPschedulerCus
 * with in out queue mem db eValue, it joins the reports into out and writes the marker.
 */
public class FPschedulerB {
	private static String caller = "solroNix.unixTools.FPschedulerB ";

	public static void main(String[] args) throws FileNotFoundException 
	{
		String blastall = "/kinome/shared/user1/BLAST.nt.db/BLAST.program/blast-2.2.20/bin/blastall -p blastn ";
		// Exactly six arguments are remapped into schedule's seven-slot layout: null in the
		// corrFQ1 slot drops the parse steps, and a fixed class path fills the javaDir slot.
		if (args.length == 6) {
			// FPschedulerCus's arguments (in out queue mem db eValue): blastall with the e-value, the
			// joined report into out
			FPschedulerMB.schedule(new String[] {args[0], null, args[1], args[2], args[3], args[4], "/kinome/shared/user1/workspace/PathSeq"},
					blastall, "-e " + args[5] + " -b 0 -v 5 ", "B_", false, "_blast_is_done.txt");
		} else {
			FPschedulerMB.schedule(args, blastall, "-b 0 -v 5 ", "B_", true, "_blast_is_done.txt");
		}
	}

	public static String getCaller() {
		return caller;
	}
}
