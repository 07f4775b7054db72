package solroNix.fastaTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class FileToolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Lines of a blastall -p blastn report (BLAST 2.12.0+), cut short. */
	static final String REPORT = """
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
	public void fileSplitterWritesNumberedPiecesInOneFolderOrOneFolderEach() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.fq1"), "a", "b", "c", "d", "e");
		Run.java(dir, 60, "fastaTools.FileSplitter", "in.fq1", "2", "split.killtag", "ONE");
		assertEquals(3, new File(dir, "in.fq1_spt").list().length);
		assertEquals("c\nd\n", Run.read(new File(dir, "in.fq1_spt/in.fq1_2_split.killtag")));
		assertEquals("e\n", Run.read(new File(dir, "in.fq1_spt/in.fq1_3_split.killtag")));
		Run.java(dir, 60, "fastaTools.FileSplitter", "in.fq1", "4", "in.fq1", "FOREACH");
		assertEquals("a\nb\nc\nd\n", Run.read(new File(dir, "in.fq1_1_spt/in.fq1")));
		assertEquals("e\n", Run.read(new File(dir, "in.fq1_2_spt/in.fq1")));
		assertTrue(!new File(dir, "in.fq1_3_spt").exists());
	}

	@Test
	public void fileJoinerJoinsPiecesInNumberOrder() throws Exception {
		File dir = tmp.newFolder("in.fq1_spt");
		for (int k : new int[] {10, 2, 1}) {
			Run.write(new File(dir, "in.fq1_" + k + ".spt"), "r" + k);
		}
		Run.java(tmp.getRoot(), 60, "fastaTools.FileJoiner", "in.fq1_spt/", "out.fq1");
		assertEquals("r1\nr2\nr10\n", Run.read(new File(tmp.getRoot(), "out.fq1")));
	}

	@Test
	public void fileJoinerXJoinsMatchingNamesButNotItsOutput() throws Exception {
		File dir = tmp.newFolder("d");
		Run.write(new File(dir, "log.txt"), "log");
		Run.write(new File(dir, "old_log.txt"), "old");
		Run.write(new File(dir, "b_aln.txt"), "b");
		Run.write(new File(dir, "a_aln.txt"), "a");
		Run.java(tmp.getRoot(), 60, "fastaTools.FileJoinerX", "d", "log.txt", "EXACT", "logs.txt");
		assertEquals("log\n", Run.read(new File(tmp.getRoot(), "logs.txt")));
		Run.java(tmp.getRoot(), 60, "fastaTools.FileJoinerX", "d/", "_aln", "CONTAINS", "d/all_aln.txt");
		assertEquals("a\nb\n", Run.read(new File(dir, "all_aln.txt")));
	}

	@Test
	public void blastAnnotatedParserWritesOneLinePerQuery() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "mb.txt"), REPORT);
		Run.java(dir, 60, "fastaTools.BlastAnnotatedParser", "mb.txt", "parse.txt", "megablast");
		assertEquals("@read1\tHuman\n@read2\tNo Hits.\n@read3\tViral\tHuman\n",
				Run.read(new File(dir, "parse.txt")));
	}

	@Test
	public void blastParserBOHNCountsHitsPerReferenceOverJoinedReports() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "hits.txt"), REPORT + REPORT);
		Run.java(dir, 60, "fastaTools.BlastParserBOHN", "hits.txt", "sorted.txt");
		assertEquals("2 reference sequences were hit.\n\n4\tgi|1|ref|NC_0001| Human chromosome 1 segment\n"
				+ "2\tgi|2|ref|NC_0002| Viral Hepatitis B virus genome\n", Run.read(new File(dir, "sorted.txt")));
	}

	@Test
	public void correctSequenceWritesUpperCaseBasesThroughWriteFasta() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.txt"), "FSAI: " + "acgtNx".repeat(1000), "OTHER: acgt");
		Run.java(dir, 60, "fastaTools.CorrectSequence", "in.txt", "out.fa");
		String out = Run.read(new File(dir, "out.fa"));
		assertTrue(out.startsWith(">seq_set_"));
		assertEquals(("ACGTN".repeat(20) + "\n").repeat(50) + "\n", out.substring(out.indexOf('\n') + 1));
	}
}
