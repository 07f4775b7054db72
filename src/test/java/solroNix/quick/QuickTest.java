/*
 * Runs two quick programs in their own JVMs inside a JUnit temporary folder and checks the files
 * they leave there. BlastOutputParser turns a small tab-separated hit table into a fixed-header
 * report, which is compared whole. VirusBlastAnalysis takes no arguments and works on the reads
 * and contig files of its folder, so the test writes those files before starting it.
 */
package solroNix.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class QuickTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void blastOutputParserKeepsTheFirstHitsOverATrailingBlankLine() throws Exception {
		File dir = tmp.getRoot();
		String row = "\t50\t1\tgi|1\tdef\tA1\t100\t90\t1e-20\t1\t50\t50\t50\t1.0\t1.0\t1\t50\tACGT";
		// Replacing the hit number 1 with 2 makes a second hit for q1, which the expected report
		// leaves out; the empty last argument adds the trailing blank line.
		Run.write(new File(dir, "table.txt"), "q1" + row, "q1" + row.replace("\t1\tgi", "\t2\tgi"), "q2" + row, "");
		Run.java(dir, 60, "quick.BlastOutputParser", "table.txt", "out.txt");
		String kept = "\tgi|1\tdef\t1e-20\t1\t50\tACGT\n";
		assertEquals("Query \t Hit-ID \t Hit-def \t E-value \t Hsp-hit-from \t Hsp-hit-to \t Aligned-region\nq1" + kept + "q2" + kept,
				Run.read(new File(dir, "out.txt")));
	}

	@Test(timeout = 240000)
	public void virusBlastAnalysisBlastsTheReadsAndContigsOfItsFolder() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "allUnmappedReads.fq1"), Run.reads("human_read_1", "viral_read_1"));
		List<String> viral = Files.readAllLines(new File("stubs/data/viral.fa").toPath());
		Run.write(new File(dir, "velvet_contigs.fa"), ">NODE_1_length_120", viral.get(1) + viral.get(2));
		Run.java(dir, 200, "quick.VirusBlastAnalysis");
		String r = Run.read(new File(dir, "virusReadLL")), c = Run.read(new File(dir, "virusContigLL"));
		assertTrue(r, r.startsWith("@viral_read_1\t50\t1\t") && r.contains("\tviral_1 Viral test genome 1") && !r.contains("human"));
		assertTrue(c, c.startsWith("NODE_1_length_120\t120\t1\t") && c.contains("\tviral_1 Viral test genome 1"));
		assertTrue(new File(dir, "virusContigLL_blast_is_done.txt").exists());
	}
}
