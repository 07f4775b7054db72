/*
 * Runs the artificialReads programs on small inputs in a temporary folder and checks what they
 * write. The outputs covered are mutated read sets cut from a 40-base genome, GenBank XML fields
 * and a mutant of the record, per-level tables of read and hit counts, quality-driven base changes
 * and a range message. Each test writes its input with Run.write, launches the class through run,
 * then splits and compares the output file or the returned text. Lowercase copies of GENOME go
 * into the XML inputs, while the assertions compare against its uppercase form.
 */
package solroNix.artificialReads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import solroNix.Run;

public class ArtificialReadsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Holds 40 bases, matching INSDSeq_length 40 in the first test; five repeats of it make the
	 * 200-base record of the tester test.
	 */
	static final String GENOME = "ACGTTGCAAGGCCTTAACGTAGCTAGCTAGGATCCATGCA";

	private File f(String name) {
		return new File(tmp.getRoot(), name);
	}

	/**
	 * Takes class names relative to the artificialReads package, so callers pass only the simple
	 * class name.
	 */
	private String run(String cls, String... args) throws Exception {
		return Run.java(tmp.getRoot(), 60, "artificialReads." + cls, args);
	}

	@Test
	public void fq1MutatedCreatorWritesOneReadSetPerMutationLevel() throws Exception {
		Run.write(f("g.xml"), "<INSDSet><INSDSeq><INSDSeq_length>40</INSDSeq_length><INSDSeq_sequence>"
				+ GENOME.toLowerCase() + "</INSDSeq_sequence></INSDSeq></INSDSet>");
		run("Fq1MutatedCreator", "g.xml", "out.fq1", "10", "2", "CY000455");
		String[] lines = Run.read(f("out.fq1")).split("\n");
		int[] levels = { 0, 1, 5, 10, 20, 30, 40, 50, 60, 70, 80, 90 };
		assertEquals(24, lines.length);
		for (int i = 0; i < lines.length; i++) {
			String[] c = lines[i].split("\t");
			assertEquals("@CY000455:" + levels[i / 2] + ":" + (i % 2 + 1), c[0]);
			assertTrue(c[1], c[1].matches("[ACGT]{10}"));
			assertEquals("+", c[2]);
			assertEquals(">>>>>>>>>>", c[3]);
			if (levels[i / 2] < 5) {
				// under one base of 40 to mutate: reads come from the sequence itself
				assertTrue(c[1], GENOME.contains(c[1]));
			}
		}
	}

	@Test
	public void genBankXMLParserReadsTheDocumentItIsGiven() throws Exception {
		File a = Run.write(tmp.newFile("a.xml"), "<INSDSet><INSDSeq><INSDSeq_definition>A</INSDSeq_definition></INSDSeq></INSDSet>");
		File b = Run.write(tmp.newFile("b.xml"), "<INSDSet><INSDSeq><INSDSeq_definition>B</INSDSeq_definition></INSDSeq></INSDSet>");
		// The first parser reads a.xml and is then dropped. The second, given the already parsed b
		// document, must report B and not A.
		new GenBankXMLParser(a.getPath());
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(b);
		assertEquals("B", new GenBankXMLParser(doc).getDefinition());
	}

	@Test
	public void genBankXMLParserTesterPrintsTheRecordAndWritesItsMutant() throws Exception {
		Run.write(f("g.xml"), "<INSDSet><INSDSeq><INSDSeq_length>200</INSDSeq_length><INSDSeq_definition>Test virus</INSDSeq_definition>"
				+ "<INSDSeq_accession-version>TEST1.1</INSDSeq_accession-version><INSDSeq_other-seqids><INSDSeqid>gi|7</INSDSeqid>"
				+ "</INSDSeq_other-seqids><INSDSeq_sequence>" + GENOME.repeat(5).toLowerCase() + "</INSDSeq_sequence></INSDSeq></INSDSet>");
		String out = run("GenBankXMLParserTester", "g.xml", "out.txt");
		// The printed text must start with the definition, accession-version, other seqid and
		// length, then a read line named from the gi id. It must end with a line holding 10.
		assertTrue(out, out.startsWith("Test virus\nTEST1.1\ngi|7\n200\n@gi|71\t") && out.endsWith("\n10\n"));
		// The output file holds the original sequence, three lines of asterisks, then the mutant,
		// so the split gives the original first and the mutant second.
		String[] parts = Run.read(f("out.txt")).split("\n\\*\\*\\*\n\\*\\*\\*\n\\*\\*\\*\n");
		assertEquals(GENOME.repeat(5), parts[0]);
		int mutated = 0;
		for (int i = 0; i < 200; i++) {
			mutated += parts[0].charAt(i) == parts[1].charAt(i) ? 0 : 1;
		}
		// The mutant must keep all 200 bases and differ from the original in at least 1 and at
		// most 10 of them.
		assertTrue(parts[1], parts[1].length() == 200 && mutated > 0 && mutated <= 10);
	}

	@Test
	public void largeGenomeReadCreatorCutsFullLengthReadsFromTheGenome() throws Exception {
		Run.write(f("g.fa"), ">chr", GENOME);
		String out = run("LargeGenomeReadCreator", "g.fa", "out.fq1", "20", "10", "20", "n");
		assertTrue(out, out.contains("Number of nucleotides in the FASTA: 40"));
		String[] lines = Run.read(f("out.fq1")).split("\n");
		// every start 1..20 is drawn once
		assertEquals(20, lines.length);
		for (int i = 0; i < lines.length; i++) {
			String[] c = lines[i].split("\t");
			assertEquals("@n:" + (i + 1), c[0]);
			// Read i starts at genome offset i and is 10 bases long, so @n:3 must be
			// GENOME.substring(2, 12).
			assertEquals(GENOME.substring(i, i + 10), c[1]);
			assertEquals("+\t>>>>>>>>>>", c[2] + "\t" + c[3]);
		}
	}

	@Test
	public void mutatedReadAlnParserTablesReadsAndHitsPerLevel() throws Exception {
		// Only @CY000455:0:1 and @NC001806:90:1 count in the expected hit table; @CY000455:10:1,
		// whose third column is 0, does not. all.fq1 supplies the read table, with two level-0
		// reads for CY000455.
		Run.write(f("hits.txt"), "@CY000455:0:1\tx\t1", "@CY000455:10:1\tx\t0", "@NC001806:90:1\tx\t1");
		Run.write(f("all.fq1"), "@CY000455:0:1\tA", "@CY000455:0:2\tA", "@CY000455:10:1\tA", "@NC001806:90:1\tA");
		run("MutatedReadAlnParser", "hits.txt", "all.fq1", "out");
		String zeros = "0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t\n";
		String mid = zeros + zeros + zeros + zeros;
		// Two tables of six rows are expected: CY000455 in the first row, NC001806 in the last,
		// and four zero rows between. Counts fall in the column of their level, so level 10 lands
		// in column 4 and level 90 in column 12.
		assertEquals("2\t0\t0\t1\t0\t0\t0\t0\t0\t0\t0\t0\t\n" + mid + "0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t1\t\n\n\n"
				+ "1\t0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t\n" + mid + "0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t1\t\n",
				Run.read(f("out")));
	}

	@Test
	public void qValueDistFQ1ChangesBasesByTheirErrorProbability() throws Exception {
		// Q 0 is an error probability of 1, Q 200 of 1e-20
		Run.write(f("q.txt"), "0\t200\t0\t200");
		Run.write(f("in.fq1"), "@a\tACGT\t+\tIIII");
		run("QValueDistFQ1", "q.txt", "in.fq1", "out.fq1");
		String[] c = Run.read(f("out.fq1")).trim().split("\t");
		// Name, plus and quality pass through unchanged; only the sequence column may differ.
		assertEquals("@a +\tIIII", c[0] + " " + c[2] + "\t" + c[3]);
		// Positions 1 and 3 carry Q 200, so C and T stay. Positions 0 and 2 carry Q 0, so A and G
		// must each become some other base.
		assertTrue(c[1], c[1].matches("[ACGT]C[ACGT]T"));
		assertNotEquals('A', c[1].charAt(0));
		assertNotEquals('G', c[1].charAt(2));
		// Q 0 at all 25 positions: 25 errors in one read
		Run.write(f("q.txt"), String.join("\t", "0".repeat(25).split("")));
		Run.write(f("in.fq1"), "@a\t" + "A".repeat(25) + "\t+\t" + "I".repeat(25), "@b\t" + "C".repeat(25) + "\t+\t" + "I".repeat(25));
		run("QValueDistFQ1", "q.txt", "in.fq1", "out.fq1");
		// Every A of read a must become one of C, G or T, and every C of read b one of A, G or T.
		assertTrue(Run.read(f("out.fq1")).matches("@a\t[CGT]{25}\t\\+\tI{25}\n@b\t[AGT]{25}\t\\+\tI{25}\n"));
	}

	@Test
	public void randomLongRangeDrawsInItsRange() throws Exception {
		// Called with no arguments, the program's entire output must be the range line and Done.
		assertEquals("Generating random integers in the range 0....4000000000\nDone.\n", run("RandomLongRange"));
	}
}
