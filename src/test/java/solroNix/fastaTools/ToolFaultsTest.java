package solroNix.fastaTools;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class ToolFaultsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void blastParserBOHNexeCountsLinesAsReads() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.m8"), "q1\t1\t2\t3\tx", "q2\t1\t2\t3\tx", "q3\t1\t2\t3\ty");
		String out = Run.java(dir, 60, "fastaTools.BlastParserBOHNexe", "in.m8", "out.txt");
		assertTrue(out, out.contains("Total reads: 3"));
		assertTrue(Run.read(new File(dir, "out.txt")).startsWith("2 reference sequences were hit.\n\n"));
	}
}
