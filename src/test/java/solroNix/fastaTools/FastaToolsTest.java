/*
 * Exercises the fastaTools command-line classes one at a time: each test writes small inputs, runs
 * fastaTools.<class> in a child JVM through run or Run.java, and compares output files or console
 * text with exact strings. REPORT and BLASTALL_REPORT are shared BLAST report fixtures.
 * writeProfileInputs builds the reference FASTA and bowtie table that the BOHN profile tests count
 * against. The TemporaryFolder rule gives every test a fresh root, so no test depends on another's
 * files.
 */
package solroNix.fastaTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class FastaToolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Three queries: r1 hits a papilloma line, r2 has no hits and r3 hits an rRNA line, which
	 * BlastParserNew and BlastParserSeqFinder key on.
	 */
	static final String[] REPORT = { "BLASTN 2.2.18", "Query= r1 length=4", "gi|1|HPV16 papilloma virus  40  1e-5",
			"Query= r2 length=4", " ***** No hits found *****", "Query= r3 length=4", "gi|2|18S rRNA  38  2e-4" };

	private File f(String name) {
		return new File(tmp.getRoot(), name);
	}

	/**
	 * Returns the child process's console text so tests can assert on printed totals.
	 */
	private String run(String cls, String... args) throws Exception {
		return Run.java(tmp.getRoot(), 60, "fastaTools." + cls, args);
	}

	private void writeProfileInputs() throws Exception {
		// refC is never hit in bowtie.txt, so it never appears in a profile, and refB's header
		// holds "ribosomal", which BOHNnoRIBO filters on.
		Run.write(f("ref.fa"), ">refA Virus alpha", "ACGT", ">refB ribosomal RNA", "ACGT", ">refC other", "AC");
		// The reference is the third column: refA is hit by r1 and r3 and refB by r2, giving
		// profile counts of 2 and 1.
		Run.write(f("bowtie.txt"), "r1\t+\trefA\t10\tACGT", "r2\t+\trefB\t5\tACGT", "r3\t-\trefA\t7\tACGT");
	}

	/** Lines of a blastall -p blastn report (BLAST 2.12.0+), cut short. */
	static final String BLASTALL_REPORT = """
			BLASTN 2.12.0+

			Database: db.fa
			           2 sequences; 600 total letters

			Query= @read1

			Length=60
			                                                                      Score     E
			Sequences producing significant alignments:                          (Bits)  Value

			gi|1|ref|NC_0001| Human chromosome 1 segment                          109     3e-29


			>gi|1|ref|NC_0001| Human chromosome 1 segment
			Length=300

			 Score = 109 bits (120),  Expect = 3e-29

			Lambda      K        H
			   0.634    0.408    0.912

			Query= @read2

			Length=60


			***** No hits found *****

			Query= @read3

			Length=60
			                                                                      Score     E
			Sequences producing significant alignments:                          (Bits)  Value

			gi|2|ref|NC_0002| Viral Hepatitis B virus genome                      109     3e-29
			gi|1|ref|NC_0001| Human chromosome 1 segment                          42.8    4e-09

			""";

	@Test
	public void blastAnnotatedParseParserSplitsReadsIntoThreeGroups() throws Exception {
		// r1 is viral, r2 has no hits, r3 is human and r4 matches none; r4 goes to no output but
		// still counts toward the total of 4.
		Run.write(f("ann.txt"), "r1\tViral hit", "r2\tNo Hits.", "r3\tHuman chr1", "r4\tnothing known");
		Run.write(f("in.fq1"), "r1\tACGT\t+\tIIII", "r2\tGGCC\t+\tIIII", "r3\tTTAA\t+\tIIII", "r4\tTTTT\t+\tIIII");
		String out = run("BlastAnnotatedParseParser", "ann.txt", "in.fq1", "h.fa", "h.fq1", "n.fa", "n.fq1",
				"s.fa", "s.fq1");
		assertEquals(">r1\nACGT\n", Run.read(f("h.fa")));
		assertEquals("r1\tACGT\t+\tIIII\n", Run.read(f("h.fq1")));
		assertEquals(">r2\nGGCC\n", Run.read(f("n.fa")));
		assertEquals("r2\tGGCC\t+\tIIII\n", Run.read(f("n.fq1")));
		assertEquals(">r3\nTTAA\n", Run.read(f("s.fa")));
		assertEquals("r3\tTTAA\t+\tIIII\n", Run.read(f("s.fq1")));
		assertEquals(true, out.contains("Total reads in annotated Blast parsed output: 4"));
	}

	@Test
	public void blastAnnotatedParserWritesOneLinePerQuery() throws Exception {
		File dir = tmp.getRoot();
		// The report is written as raw text, and "megablast" is passed as the third argument.
		Run.write(new File(dir, "mb.txt"), BLASTALL_REPORT);
		Run.java(dir, 60, "fastaTools.BlastAnnotatedParser", "mb.txt", "parse.txt", "megablast");
		// One line per query: read1 gets Human, read2 gets "No Hits.", and read3 gets both tags in
		// report order, Viral then Human.
		assertEquals("@read1\tHuman\n@read2\tNo Hits.\n@read3\tViral\tHuman\n",
				Run.read(new File(dir, "parse.txt")));
	}

	@Test
	public void blastParserBOHNCountsHitsPerReferenceOverJoinedReports() throws Exception {
		File dir = tmp.getRoot();
		// Joining the report twice makes every query appear twice: NC_0001 is hit by read1 and
		// read3 in each copy (4) and NC_0002 by read3 (2), listed most-hit first.
		Run.write(new File(dir, "hits.txt"), BLASTALL_REPORT + BLASTALL_REPORT);
		Run.java(dir, 60, "fastaTools.BlastParserBOHN", "hits.txt", "sorted.txt");
		assertEquals("2 reference sequences were hit.\n\n4\tgi|1|ref|NC_0001| Human chromosome 1 segment\n"
				+ "2\tgi|2|ref|NC_0002| Viral Hepatitis B virus genome\n", Run.read(new File(dir, "sorted.txt")));
	}

	@Test
	public void blastParserBOHNexeCountsLinesAsReads() throws Exception {
		File dir = tmp.getRoot();
		// The three lines differ only in their last column (x, x, y), giving 3 reads but only 2
		// references.
		Run.write(new File(dir, "in.m8"), "q1\t1\t2\t3\tx", "q2\t1\t2\t3\tx", "q3\t1\t2\t3\ty");
		String out = Run.java(dir, 60, "fastaTools.BlastParserBOHNexe", "in.m8", "out.txt");
		assertTrue(out, out.contains("Total reads: 3"));
		assertTrue(Run.read(new File(dir, "out.txt")).startsWith("2 reference sequences were hit.\n\n"));
	}

	@Test
	public void blastParserNewTagsEachQuery() throws Exception {
		Run.write(f("report.txt"), REPORT);
		String out = run("BlastParserNew", "report.txt", "out");
		// The output begins with a newline and has none at the end; papilloma maps to HPV and rRNA
		// to Ribosomal.
		assertEquals("\nr1\tHPV\nr2\tNo Hits.\nr3\tRibosomal", Run.read(f("out")));
		assertEquals(true, out.contains("HPV reads: 1\nrRNA reads: 1"));
	}

	@Test
	public void blastParserNoHitFinderWritesTheNoHitRecordsAsFasta() throws Exception {
		Run.write(f("parse.txt"), "r1\tHPV", "r2\tNo Hits.", "r3\tRibosomal");
		// Each joined.fa record keeps header and sequence on one tab-separated line, and the
		// output splits them onto two lines.
		Run.write(f("joined.fa"), ">r1\tACGT", ">r2\tGGCC", ">r3\tTTAA");
		run("BlastParserNoHitFinder", "parse.txt", "joined.fa", "out");
		assertEquals(">r2\nGGCC\n", Run.read(f("out")));
		// a name that begins another picks up only its own record
		Run.write(f("parse.txt"), "r1\tNo Hits.", "r10\tHPV", "r11\tNo Hits.");
		// r1 is a prefix of r10 and r11, so a prefix match would also pick up r10's GGCC; only r1
		// and r11 may be written.
		Run.write(f("joined.fa"), ">r1\tACGT", ">r10\tGGCC", ">r11\tTTAA");
		run("BlastParserNoHitFinder", "parse.txt", "joined.fa", "out");
		assertEquals(">r1\nACGT\n>r11\nTTAA\n", Run.read(f("out")));
	}

	@Test
	public void blastParserParserKeepsTheMarkedReads() throws Exception {
		// Only rows whose third column holds the marker value are kept (r1, r3); r2's "hit" is
		// dropped.
		Run.write(f("table.txt"), "x\tr1\tn43dCj387R", "x\tr2\thit", "x\tr3\tn43dCj387R");
		Run.write(f("in.fa"), ">r1", "ACGT", ">r2", "GGCC", ">r3", "TTAA");
		run("BlastParserParser", "table.txt", "in.fa", "out");
		assertEquals(">r1\nACGT\n>r3\nTTAA\n", Run.read(f("out")));
	}

	@Test
	public void blastParserSeqFinderWritesQueriesHittingTheWord() throws Exception {
		Run.write(f("report.txt"), REPORT);
		Run.write(f("joined.fa"), ">r1\tACGT", ">r2\tGGCC", ">r3\tTTAA");
		// The word is matched against the hit lines, so only r1, whose hit names papilloma, is
		// written.
		run("BlastParserSeqFinder", "report.txt", "papilloma", "joined.fa", "out");
		assertEquals(">r1\nACGT\n", Run.read(f("out")));
	}

	@Test
	public void bohn4bowtieCountsReadsPerReferenceMostHitFirst() throws Exception {
		writeProfileInputs();
		run("BOHN4bowtie", "bowtie.txt", "ref.fa", "out");
		// The header reports 2 references hit, the rows are most-hit first, and two trailing "2"
		// lines follow, which BOHN4maq does not write.
		assertEquals("2 reference sequences were hit.\n\n2\t>refA Virus alpha\n1\t>refB ribosomal RNA\n2\n2\n",
				Run.read(f("out")));
	}

	@Test
	public void bohn4maqTakesTheReferenceFromColumnTwo() throws Exception {
		writeProfileInputs();
		// The reference comes from the second column: refB is hit twice and refA once, so refB now
		// comes first.
		Run.write(f("maq.txt"), "r1\trefB\t10", "r2\trefA\t5", "r3\trefB\t7");
		run("BOHN4maq", "maq.txt", "ref.fa", "out");
		assertEquals("2 reference sequences were hit.\n\n2\t>refB ribosomal RNA\n1\t>refA Virus alpha\n",
				Run.read(f("out")));
	}

	@Test
	public void bohnProfilesPairEachReferenceWithItsOwnHeader() throws Exception {
		// refA has two headers, refB a bare one, refC none
		Run.write(f("ref.fa"), ">refA Virus alpha", "ACGT", ">refA copy", "AC", ">refB", "ACGT");
		// refA takes the first of its two headers, and refC, which has no header, is shown as
		// ">refC"; at equal count refC is listed before refB.
		Run.write(f("bowtie.txt"), "r1\t+\trefA\t1", "r2\t+\trefB\t1", "r3\t+\trefA\t1", "r4\t+\trefC\t1");
		Run.write(f("maq.txt"), "r1\trefA", "r2\trefB", "r3\trefA", "r4\trefC");
		// The row block is the same for all three classes; only the bowtie-based ones append the
		// "3" and "2" lines.
		String rows = "3 reference sequences were hit.\n\n2\t>refA Virus alpha\n1\t>refC\n1\t>refB\n";
		run("BOHN4bowtie", "bowtie.txt", "ref.fa", "out");
		assertEquals(rows + "3\n2\n", Run.read(f("out")));
		run("BOHNnoRIBO", "bowtie.txt", "ref.fa", "out");
		assertEquals(rows + "3\n2\n", Run.read(f("out")));
		run("BOHN4maq", "maq.txt", "ref.fa", "out");
		assertEquals(rows, Run.read(f("out")));
	}

	@Test
	public void bohnNoRiboDropsRibosomalReferences() throws Exception {
		writeProfileInputs();
		// refB's row is dropped for its "ribosomal" header, yet the first line still reports 2
		// references hit.
		run("BOHNnoRIBO", "bowtie.txt", "ref.fa", "out");
		assertEquals("2 reference sequences were hit.\n\n2\t>refA Virus alpha\n2\n2\n", Run.read(f("out")));
	}

	@Test
	public void correctSequenceWritesUpperCaseBasesThroughWriteFasta() throws Exception {
		File dir = tmp.getRoot();
		// Only the FSAI line is used: "acgtNx" times 1000 is upper-cased with x dropped, giving
		// 5000 bases, wrapped at 100 per line into 50 lines plus a blank line.
		Run.write(new File(dir, "in.txt"), "FSAI: " + "acgtNx".repeat(1000), "OTHER: acgt");
		Run.java(dir, 60, "fastaTools.CorrectSequence", "in.txt", "out.fa");
		String out = Run.read(new File(dir, "out.fa"));
		// Only the ">seq_set_" start of the header is checked; the rest of that line is skipped.
		assertTrue(out.startsWith(">seq_set_"));
		assertEquals(("ACGTN".repeat(20) + "\n").repeat(50) + "\n", out.substring(out.indexOf('\n') + 1));
	}

	@Test
	public void fastaFileSplitterCopiesTheFirstLines() throws Exception {
		// The third argument is a line count: the first 4 lines are copied, ending before ">c".
		Run.write(f("in.fa"), ">a", "AC", ">b", "GT", ">c", "TT", ">d");
		run("FastaFileSplitter", "in.fa", "out", "4");
		assertEquals(">a\nAC\n>b\nGT\n", Run.read(f("out")));
	}

	@Test
	public void fileJoinerJoinsPiecesInNumberOrder() throws Exception {
		File dir = tmp.newFolder("in.fq1_spt");
		// Pieces are written in the order 10, 2, 1, and the join must follow the numbers (1, 2,
		// 10), not the creation order or the text order ("1", "10", "2").
		for (int k : new int[] {10, 2, 1}) {
			Run.write(new File(dir, "in.fq1_" + k + ".spt"), "r" + k);
		}
		Run.java(tmp.getRoot(), 60, "fastaTools.FileJoiner", "in.fq1_spt/", "out.fq1");
		assertEquals("r1\nr2\nr10\n", Run.read(new File(tmp.getRoot(), "out.fq1")));
	}

	@Test
	public void fileJoinerXJoinsTheFilesWhoseNamesMatch() throws Exception {
		File dir = tmp.newFolder("d");
		Run.write(new File(dir, "log.txt"), "log");
		Run.write(new File(dir, "old_log.txt"), "old");
		Run.write(new File(dir, "b_aln.txt"), "b");
		Run.write(new File(dir, "a_aln.txt"), "a");
		// EXACT takes only log.txt and not old_log.txt. The folder argument works with or without
		// a trailing slash (next call).
		Run.java(tmp.getRoot(), 60, "fastaTools.FileJoinerX", "d", "log.txt", "EXACT", "logs.txt");
		assertEquals("log\n", Run.read(new File(tmp.getRoot(), "logs.txt")));
		// CONTAINS picks both _aln files, joined a then b although b was written first.
		Run.java(tmp.getRoot(), 60, "fastaTools.FileJoinerX", "d/", "_aln", "CONTAINS", "all_aln.txt");
		assertEquals("a\nb\n", Run.read(new File(tmp.getRoot(), "all_aln.txt")));
	}

	@Test
	public void fileSplitterWritesNumberedPiecesInOneFolderOrOneFolderEach() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.fq1"), "a", "b", "c", "d", "e");
		// 5 lines at 2 per piece give 3 pieces in in.fq1_spt, each named in.fq1_<n>_<third
		// argument>.
		Run.java(dir, 60, "fastaTools.FileSplitter", "in.fq1", "2", "split.killtag", "ONE");
		assertEquals(3, new File(dir, "in.fq1_spt").list().length);
		assertEquals("c\nd\n", Run.read(new File(dir, "in.fq1_spt/in.fq1_2_split.killtag")));
		assertEquals("e\n", Run.read(new File(dir, "in.fq1_spt/in.fq1_3_split.killtag")));
		// FOREACH puts each piece in its own folder, in.fq1_<n>_spt, under the file name given as
		// the third argument; 5 lines at 4 per piece need only 2 folders.
		Run.java(dir, 60, "fastaTools.FileSplitter", "in.fq1", "4", "in.fq1", "FOREACH");
		assertEquals("a\nb\nc\nd\n", Run.read(new File(dir, "in.fq1_1_spt/in.fq1")));
		assertEquals("e\n", Run.read(new File(dir, "in.fq1_2_spt/in.fq1")));
		assertTrue(!new File(dir, "in.fq1_3_spt").exists());
	}
}
