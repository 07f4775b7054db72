package solroNix.blastTools;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class StandaloneTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File f(String name) {
		return new File(tmp.getRoot(), name);
	}

	private String run(String cls, String... args) throws Exception {
		return Run.java(tmp.getRoot(), 60, "blastTools." + cls, args);
	}

	@Test
	public void blastParserMarksQueriesWithoutHits() throws Exception {
		Run.write(f("report.txt"), "BLASTN 2.2.18", "Query= r1 length=4", "gi|1|chr1  40  1e-5",
				"Query= r2 length=4", " ***** No hits found *****", "Query= r3 length=4");
		String out = run("BlastParser", "report.txt", "out");
		assertEquals("r1\t=\nr2\t=\tNo Hits.\nr3\t=", Run.read(f("out")));
		assertEquals(true, out.contains("Total reads: 3\nMapped reads: 2\nUnmapped reads: 1"));
	}

	@Test
	public void parsedBlastParserKeepsTheReadsWithoutHits() throws Exception {
		Run.write(f("parse.txt"), "r1\t=", "r2\t=\tNo Hits.", "r3\t=\tNo Hits.");
		Run.write(f("in.fq1"), "r1\tACGT\t+\tIIII", "r2\tGGCC\t+\tIIII", "r3\tTTAA\t+\tIIII");
		run("ParsedBlastParser", "parse.txt", "in.fq1", "out");
		assertEquals("r2\tGGCC\t+\tIIII\nr3\tTTAA\t+\tIIII\n", Run.read(f("out")));
	}

	@Test
	public void fastaMakerExtractsTheListedReads() throws Exception {
		Run.write(f("names.txt"), "r3", "r1");
		Run.write(f("in.fq1"), "r1\tACGT\t+\tIIII", "r2\tGGCC\t+\tIIII", "r3\tTTAA\t+\tIIII");
		run("FastaMaker", "names.txt", "in.fq1", "out");
		assertEquals(">r1\nACGT\n>r3\nTTAA\n", Run.read(f("out")));
	}

	@Test
	public void pathSeqBlastXMLParsedParserTagsHumanAndOtherHits() throws Exception {
		Run.write(f("in.tsv"), "q1\th1\t1e-5\t99\tHomo sapiens chr1", "q2\th2\t1e-5\t99\tHuman papillomavirus 16",
				"q3\th3\t1e-3\t90\tE. coli K12");
		run("PathSeqBlastXMLParsedParser", "in.tsv", "out");
		assertEquals("q1\th1\t1e-5\t99\tHomo sapiens chr1\tHUMAN\nq2\th2\t1e-5\t99\tHuman papillomavirus 16\tOTHER\n"
				+ "q3\th3\t1e-3\t90\tE. coli K12\tOTHER\n", Run.read(f("out")));
	}
}
