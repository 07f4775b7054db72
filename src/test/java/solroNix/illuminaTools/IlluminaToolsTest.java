/*
 * Runs the illuminaTools converters, filters and counters in child JVMs over small read files.
 * Each test checks output files exactly, along with the console text Run.java returns. FQ1 here is
 * one read per line with tab-separated name, sequence, plus and qualities; FASTQ puts the same
 * four fields on four lines. A1, A2 and TAGGED are shared expectations for the mate tests.
 * assertMateCount runs either mate counter on the same three reads with its own separator.
 */
package solroNix.illuminaTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class IlluminaToolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File f(String name) {
		return new File(tmp.getRoot(), name);
	}

	private String run(String cls, String... args) throws Exception {
		return Run.java(tmp.getRoot(), 60, "illuminaTools." + cls, args);
	}

	/**
	 * a/1 and a/2 are adjacent mates that pass through every mate test unchanged.
	 */
	private static final String A1 = "a/1\tAC\t+\tII", A2 = "a/2\tAC\t+\tII";

	private void assertMateCount(String cls, char sep) throws Exception {
		// a<sep>1 and a<sep>2 sit next to each other as a pair and b<sep>1 stands alone, giving 3
		// reads, 1 singleton and 2 paired.
		Run.write(f("in.txt"), "a" + sep + "1\tAC", "a" + sep + "2\tAC", "b" + sep + "1\tGG");
		String log = run(cls, "in.txt");
		assertTrue(log, log.contains("3 reads in this dataset.\nNumber of singleton reads: 1\n"
				+ "Number of reads in a pair: 2"));
	}

	/**
	 * The expected singletons b/1 and c/1 after marking, with "_sgltn" appended to their names.
	 */
	private static final String TAGGED = "b/1_sgltn\tGG\t+\tII\nc/1_sgltn\tTT\t+\tII\n";

	@Test
	public void complexityFilterSplitsReadsByWindowMatch() throws Exception {
		// Columns are name, an unused field, sequence and quality; r1 contains the window AAAA and
		// goes to hit.fq, while r2 contains neither window.
		Run.write(f("in.txt"), "r1\tx\tAAAAAC\tIIIIII", "r2\tx\tACGTAC\tHHHHHH");
		Run.write(f("win.txt"), "TTTT", "AAAA");
		String log = run("ComplexityFilter", "in.txt", "win.txt", "hit.fq", "no.fq");
		assertEquals("@r1\nAAAAAC\n+\nIIIIII\n", Run.read(f("hit.fq")));
		assertEquals("@r2\nACGTAC\n+\nHHHHHH\n", Run.read(f("no.fq")));
		assertTrue(log, log.contains("2 reads in this dataset.\n1 reads have at least one match"));
	}

	@Test
	public void fq1ReadRenameNamesReadsAfterTheirFile() throws Exception {
		File dir = tmp.getRoot();
		// The line "short" is skipped, but names follow line numbers, so y becomes s1.txt_3.
		Run.write(new File(dir, "s1.txt"), "x\tACGT\t+\tIIII", "short", "y\tTT\t+\tII");
		// Takes no arguments and picks up s1.txt from the working folder, writing into allReads/.
		Run.java(dir, 60, "illuminaTools.FQ1ReadRename");
		assertEquals("@s1.txt_1\tACGT\t+\tIIII\n@s1.txt_3\tTT\t+\tII\n",
				Run.read(new File(dir, "allReads/normal_annotated_unmapped.fq1")));
	}

	@Test
	public void fq1ReadRenameRunsAgainOverItsOwnOutputFolder() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "s1.txt"), "x\tACGT\t+\tIIII");
		Run.java(dir, 60, "illuminaTools.FQ1ReadRename");
		// The second run must not read back its own output folder: the result still holds one
		// record, and the log serves as the failure message.
		String log = Run.java(dir, 60, "illuminaTools.FQ1ReadRename");
		assertEquals(log, "@s1.txt_1\tACGT\t+\tIIII\n", Run.read(new File(dir, "allReads/normal_annotated_unmapped.fq1")));
	}

	@Test
	public void fqOne2FastqWritesFourLinesPerRead() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.fq1"), "@r1\tACGT\t+\tIIII");
		Run.java(dir, 60, "illuminaTools.FQone2Fastq", "in.fq1", "seq_IN.fastq");
		assertEquals("@r1\nACGT\n+\nIIII\n", Run.read(new File(dir, "seq_IN.fastq")));
	}

	@Test
	public void fqOneReadFinderPrintsTheNamedRead() throws Exception {
		Run.write(f("in.fq1"), "@r1\tAC\t+\tII", "@r2\tGG\t+\tII");
		String log = run("FQoneReadFinder", "in.fq1", "r2");
		assertTrue(log, log.contains("\n@r2\tGG\t+\tII\n") && !log.contains("@r1")
				&& log.contains("2 reads in this dataset."));
	}

	@Test
	public void fqTwo2FQoneWritesOneLinePerRecord() throws Exception {
		File dir = tmp.getRoot();
		// Each header and the sequence line after it are joined by a tab into one line.
		Run.write(new File(dir, "pm_2.fa"), ">@r1", "ACGT", ">@r2", "GGCC");
		Run.java(dir, 60, "illuminaTools.FQtwo2FQone", "pm_2.fa", "pm_2.fa1");
		assertEquals(">@r1\tACGT\n>@r2\tGGCC\n", Run.read(new File(dir, "pm_2.fa1")));
	}

	@Test
	public void intersectFinderWritesLinesOfAWhoseNameIsInB() throws Exception {
		// Names are compared without the mate suffix, so r1_1 matches r1_2 and only A's line is
		// written.
		Run.write(f("a.txt"), "r1_1\tAC", "r2_1\tGG");
		Run.write(f("b.txt"), "r1_2\tTT");
		String log = run("IntersectFinder", "a.txt", "b.txt", "out.txt");
		assertEquals("r1_1\tAC\n", Run.read(f("out.txt")));
		assertTrue(log, log.contains("Reads in A: 2\nReads in B: 1\nReads in both: 1"));
	}

	@Test
	public void mateCounterCountsAdjacentMatesBySlash() throws Exception {
		assertMateCount("MateCounter", '/');
	}

	@Test
	public void mateCounterV2CountsAdjacentMatesByUnderscore() throws Exception {
		assertMateCount("MateCounterV2", '_');
	}

	@Test
	public void mateSubtractorMarkerTagsSingletons() throws Exception {
		Run.write(f("in.txt"), A1, A2, "b/1\tGG\t+\tII", "c/1\tTT\t+\tII");
		run("MateSubtractorMarker", "in.txt", "out.txt");
		assertEquals(A1 + "\n" + A2 + "\n" + TAGGED, Run.read(f("out.txt")));
	}

	@Test
	public void mateSubtractorMarkerV2AlsoWritesSingletonsApart() throws Exception {
		Run.write(f("in.txt"), A1, A2, "b/1\tGG\t+\tII", "c/1\tTT\t+\tII");
		run("MateSubtractorMarkerV2", "in.txt", "out.txt", "single.txt");
		assertEquals(A1 + "\n" + A2 + "\n" + TAGGED, Run.read(f("out.txt")));
		assertEquals(TAGGED, Run.read(f("single.txt")));
	}

	@Test
	public void mateSubtractorMarkerV3KeepsSingletonsNamedInB() throws Exception {
		// d has both mates, b/1 and e/2 are lone and not named in b.txt, and c/1 is lone but
		// listed. So b/1 and e/2 are dropped, and c/1 is kept with the singleton tag.
		String c = "c/1\tTT\t+\tII", d = "d/1\tCC\t+\tII\nd/2\tCC\t+\tII";
		Run.write(f("in.txt"), A1, A2, "b/1\tGG\t+\tII", c, d, "e/2\tAA\t+\tII");
		Run.write(f("b.txt"), "c/1");
		run("MateSubtractorMarkerV3", "in.txt", "b.txt", "out.txt", "single.txt");
		assertEquals(A1 + "\n" + A2 + "\nc/1_sgltn\tTT\t+\tII\n" + d + "\n", Run.read(f("out.txt")));
		assertEquals("c/1_sgltn\tTT\t+\tII\n", Run.read(f("single.txt")));
	}

	@Test
	public void multipleReadFilterFQKeepsTheFirstReadOfEachSequence() throws Exception {
		// r2 repeats r1's sequence and is dropped, and the kept reads gain a leading @: 2 unique
		// and 1 duplicate.
		Run.write(f("in.txt"), "r1\tAC\t+\tII", "r2\tAC\t+\tHH", "r3\tGG\t+\tII");
		String log = run("MultipleReadFilterFQ", "in.txt", "out.fq1");
		assertEquals("@r1\tAC\t+\tII\n@r3\tGG\t+\tII\n", Run.read(f("out.fq1")));
		assertTrue(log, log.contains("2 reads in this dataset are unique.\n1 reads are represented more than once."));
	}

	@Test
	public void pairFinderWritesTheMatesOfMappedReadsFromBothPools() throws Exception {
		// Mapped names are swapped to their other mate: H:1#0/1 needs H:1#0/2 from p1 and H:3#0/2
		// needs H:3#0/1 from p2, while H:2 is never needed.
		Run.write(f("map.txt"), "H:1#0/1\tchr1", "H:3#0/2\tchr1");
		Run.write(f("p1.fq1"), "@H:1#0/2\tAC\t+\tII", "@H:2#0/2\tGG\t+\tII");
		Run.write(f("p2.fq1"), "@H:3#0/1\tTT\t+\tHH");
		String log = run("PairFinder", "map.txt", "p1.fq1", "p2.fq1", "out.fq");
		assertEquals("@H:1#0/2\nAC\n+\nII\n@H:3#0/1\nTT\n+\nHH\n", Run.read(f("out.fq")));
		assertTrue(log, log.contains("2 reads found this dataset.\n2 reads needed to be found."));
	}

	@Test
	public void readSizeFilterReportsTheTrueLength() throws Exception {
		File dir = tmp.getRoot();
		// The longest read in the first 10,000 (4bp) sets the threshold, so the 3bp r2 is dropped.
		Run.write(new File(dir, "in.fq1"), "r1\tACGT\t+\tIIII", "r2\tACG\t+\tIII");
		String out = Run.java(dir, 60, "illuminaTools.ReadSizeFilter", "in.fq1", "out.fq1", "FQ1");
		assertTrue(out, out.contains("longest read in the first 10,000 reads is: 4bp"));
		assertTrue(out, out.contains("1 reads have passed the 4bp size filter"));
		assertEquals("r1\tACGT\t+\tIIII\n", Run.read(new File(dir, "out.fq1")));
	}

	@Test
	public void readSizeFilterSkipsSamHeaderLines() throws Exception {
		String r1 = "r1\t4\t*\t0\t0\t*\t*\t0\t0\tACGT\tIIII";
		// @-header lines and the empty last line are neither counted nor copied, leaving 2 reads,
		// of which the 4bp one passes.
		Run.write(f("in.sam"), "@HD\tVN:1.0", "@SQ\tSN:chr1\tLN:100", r1, "r2\t4\t*\t0\t0\t*\t*\t0\t0\tACG\tIII", "");
		String log = run("ReadSizeFilter", "in.sam", "out.sam", "SAM");
		assertEquals(r1 + "\n", Run.read(f("out.sam")));
		assertTrue(log, log.contains("2 reads in this dataset.\n1 reads have passed the 4bp size filter"));
	}

	@Test
	public void readTrimmerKeepsBasesFbToLbOfFastqAndFq1() throws Exception {
		Run.write(f("in.fq"), "@r1", "ACGTA", "+", "IIHHG");
		Run.write(f("in.fq1"), "@r1\tACGTA\t+\tIIHHG");
		// Arguments 1 and 3 keep 0-based positions 1 through 3 inclusive: ACGTA becomes CGT and
		// IIHHG becomes IHH, in both formats.
		run("ReadTrimmer", "in.fq", "out.fq", "1", "3", "FASTQ");
		run("ReadTrimmer", "in.fq1", "out.fq1", "1", "3", "FQ1");
		assertEquals("@r1\nCGT\n+\nIHH\n", Run.read(f("out.fq")));
		assertEquals("@r1\tCGT\t+\tIHH\n", Run.read(f("out.fq1")));
	}

	@Test
	public void readTrimmerNamesItsFormatsAndArgument() throws Exception {
		// SAM is not accepted here; the usage message names the two formats and the argument
		// position.
		String out = Run.java(tmp.getRoot(), 60, "illuminaTools.ReadTrimmer", "in", "out", "0", "1", "SAM");
		assertTrue(out, out.contains("Enter 'FASTQ' or 'FQ1' file format in argument 5"));
	}

	@Test
	public void repeatMaskerFormatRenamesFastaAndFq1Reads() throws Exception {
		Run.write(f("in.fa"), ">x", "AC", ">y", "GG");
		Run.write(f("in.fq1"), "@r1\tAC\t+\tII", "@r2\tGG\t+\tII");
		// Both input formats rename records to seq_1, seq_2 and so on in input order, so the two
		// outputs are equal.
		run("RepeatMaskerFormat", "in.fa", "out.fa", "FASTA");
		run("RepeatMaskerFormat", "in.fq1", "out2.fa", "FQ1");
		assertEquals(">seq_1\nAC\n>seq_2\nGG\n", Run.read(f("out.fa")));
		assertEquals(Run.read(f("out.fa")), Run.read(f("out2.fa")));
	}

	@Test
	public void repeatMaskerReadKeepsReadsWithFewMaskedBases() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "piece"), "@a\tACGTAC\t+\tIIIIII", "@b\tACGTAC\t+\tIIIIII", "@c\tACGTAC\t+\tIIIIII");
		// Masked records match reads by order. seq_1 spans two lines (ACGN + NN) and has 3 N, over
		// the limit of 2, so read a fails; seq_2 with 1 N and seq_3 with 2 N pass.
		Run.write(new File(dir, "piece.masked"), ">seq_1", "ACGN", "NN", ">seq_2", "ANGTAC", ">seq_3", "NCGTAN");
		String log = Run.java(dir, 60, "illuminaTools.RepeatMaskerRead", "piece.masked", "piece", "out.fq1", "2");
		assertEquals("@b\tACGTAC\t+\tIIIIII\n@c\tACGTAC\t+\tIIIIII\n", Run.read(new File(dir, "out.fq1")));
		assertTrue(log, log.contains("\n2 reads passed the complexity filter.\n"));
		// RepeatMasker writes no .masked file when it masks nothing: every read passes
		Run.java(dir, 60, "illuminaTools.RepeatMaskerRead", "none.masked", "piece", "all.fq1", "2");
		// With no .masked file present, the output equals the input file.
		assertEquals(Run.read(new File(dir, "piece")), Run.read(new File(dir, "all.fq1")));
	}

	@Test
	public void sequenceWindowerKeepsTheFirstWindow() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.txt"), "ACGT", "ACGA");
		// Windows of 2 give AC CG GT for ACGT and AC CG GA for ACGA; windows already seen are
		// dropped, keeping the first occurrence.
		Run.java(dir, 60, "illuminaTools.SequenceWindower", "in.txt", "out.txt", "2");
		assertEquals("AC\nCG\nGT\nGA\n", Run.read(new File(dir, "out.txt")));
	}
}
