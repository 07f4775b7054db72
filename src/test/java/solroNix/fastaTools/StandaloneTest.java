package solroNix.fastaTools;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class StandaloneTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static final String[] REPORT = { "BLASTN 2.2.18", "Query= r1 length=4", "gi|1|HPV16 papilloma virus  40  1e-5",
			"Query= r2 length=4", " ***** No hits found *****", "Query= r3 length=4", "gi|2|18S rRNA  38  2e-4" };

	private File f(String name) {
		return new File(tmp.getRoot(), name);
	}

	private String run(String cls, String... args) throws Exception {
		return Run.java(tmp.getRoot(), 60, "fastaTools." + cls, args);
	}

	private void writeProfileInputs() throws Exception {
		Run.write(f("ref.fa"), ">refA Virus alpha", "ACGT", ">refB ribosomal RNA", "ACGT", ">refC other", "AC");
		Run.write(f("bowtie.txt"), "r1\t+\trefA\t10\tACGT", "r2\t+\trefB\t5\tACGT", "r3\t-\trefA\t7\tACGT");
	}

	@Test
	public void bohn4bowtieCountsReadsPerReferenceMostHitFirst() throws Exception {
		writeProfileInputs();
		run("BOHN4bowtie", "bowtie.txt", "ref.fa", "out");
		assertEquals("2 reference sequences were hit.\n\n2\t>refA Virus alpha\n1\t>refB ribosomal RNA\n2\n2\n",
				Run.read(f("out")));
	}

	@Test
	public void bohnNoRiboDropsRibosomalReferences() throws Exception {
		writeProfileInputs();
		run("BOHNnoRIBO", "bowtie.txt", "ref.fa", "out");
		assertEquals("2 reference sequences were hit.\n\n2\t>refA Virus alpha\n2\n2\n", Run.read(f("out")));
	}

	@Test
	public void bohn4maqTakesTheReferenceFromColumnTwo() throws Exception {
		writeProfileInputs();
		Run.write(f("maq.txt"), "r1\trefB\t10", "r2\trefA\t5", "r3\trefB\t7");
		run("BOHN4maq", "maq.txt", "ref.fa", "out");
		assertEquals("2 reference sequences were hit.\n\n2\t>refB ribosomal RNA\n1\t>refA Virus alpha\n",
				Run.read(f("out")));
	}

	@Test
	public void blastAnnotatedParseParserSplitsReadsIntoThreeGroups() throws Exception {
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
	public void blastParserNewTagsEachQuery() throws Exception {
		Run.write(f("report.txt"), REPORT);
		String out = run("BlastParserNew", "report.txt", "out");
		assertEquals("\nr1\tHPV\nr2\tNo Hits.\nr3\tRibosomal", Run.read(f("out")));
		assertEquals(true, out.contains("HPV reads: 1\nrRNA reads: 1"));
	}

	@Test
	public void blastParserNoHitFinderWritesTheNoHitRecordsAsFasta() throws Exception {
		Run.write(f("parse.txt"), "r1\tHPV", "r2\tNo Hits.", "r3\tRibosomal");
		Run.write(f("joined.fa"), ">r1\tACGT", ">r2\tGGCC", ">r3\tTTAA");
		run("BlastParserNoHitFinder", "parse.txt", "joined.fa", "out");
		assertEquals(">r2\nGGCC\n", Run.read(f("out")));
	}

	@Test
	public void blastParserParserKeepsTheMarkedReads() throws Exception {
		Run.write(f("table.txt"), "x\tr1\tn43dCj387R", "x\tr2\thit", "x\tr3\tn43dCj387R");
		Run.write(f("in.fa"), ">r1", "ACGT", ">r2", "GGCC", ">r3", "TTAA");
		run("BlastParserParser", "table.txt", "in.fa", "out");
		assertEquals(">r1\nACGT\n>r3\nTTAA\n", Run.read(f("out")));
	}

	@Test
	public void blastParserSeqFinderWritesQueriesHittingTheWord() throws Exception {
		Run.write(f("report.txt"), REPORT);
		Run.write(f("joined.fa"), ">r1\tACGT", ">r2\tGGCC", ">r3\tTTAA");
		run("BlastParserSeqFinder", "report.txt", "papilloma", "joined.fa", "out");
		assertEquals(">r1\nACGT\n", Run.read(f("out")));
	}

	@Test
	public void fastaFileSplitterCopiesTheFirstLines() throws Exception {
		Run.write(f("in.fa"), ">a", "AC", ">b", "GT", ">c", "TT", ">d");
		run("FastaFileSplitter", "in.fa", "out", "4");
		assertEquals(">a\nAC\n>b\nGT\n", Run.read(f("out")));
	}
}
