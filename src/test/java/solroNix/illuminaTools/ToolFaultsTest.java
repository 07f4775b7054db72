package solroNix.illuminaTools;

import static org.junit.Assert.assertEquals;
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
	public void sequenceWindowerKeepsTheFirstWindow() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.txt"), "ACGT", "ACGA");
		Run.java(dir, 60, "illuminaTools.SequenceWindower", "in.txt", "out.txt", "2");
		assertEquals("AC\nCG\nGT\nGA\n", Run.read(new File(dir, "out.txt")));
	}

	@Test
	public void readSizeFilterReportsTheTrueLength() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.fq1"), "r1\tACGT\t+\tIIII", "r2\tACG\t+\tIII");
		String out = Run.java(dir, 60, "illuminaTools.ReadSizeFilter", "in.fq1", "out.fq1", "FQ1");
		assertTrue(out, out.contains("longest read in the first 10,000 reads is: 4bp"));
		assertTrue(out, out.contains("1 reads have passed the 4bp size filter"));
		assertEquals("r1\tACGT\t+\tIIII\n", Run.read(new File(dir, "out.fq1")));
	}

	@Test
	public void fq1ReadRenameNamesReadsAfterTheirFile() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "s1.txt"), "x\tACGT\t+\tIIII", "short", "y\tTT\t+\tII");
		Run.java(dir, 60, "illuminaTools.FQ1ReadRename");
		assertEquals("@s1.txt_1\tACGT\t+\tIIII\n@s1.txt_3\tTT\t+\tII\n",
				Run.read(new File(dir, "allReads/normal_annotated_unmapped.fq1")));
	}

	@Test
	public void readTrimmerNamesItsFormatsAndArgument() throws Exception {
		String out = Run.java(tmp.getRoot(), 60, "illuminaTools.ReadTrimmer", "in", "out", "0", "1", "SAM");
		assertTrue(out, out.contains("Enter 'FASTQ' or 'FQ1' file format in argument 5"));
	}
}
