package solroNix.bioinformaticsTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
	public void seqFinderSearchesTheWholeReverseAndComplement() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.fq1"), "r1\tGGAACGTGG\t+\tIIIIIIIII", "r2\tCCACGCC\t+\tIIIIIII");
		String out = Run.java(dir, 60, "bioinformaticsTools.SeqFinder", "in.fq1", "ACGTT", "out.fq", "out.txt");
		assertTrue(out, out.contains("ACGTT\nTTGCA\nTGCAA\nAACGT\n"));
		assertEquals("r1\tGGAACGTGG\t+\tIIIIIIIII\n", Run.read(new File(dir, "out.txt")));
	}

	@Test
	public void qualReaderPrintsNoProgressLineBeforeAMillionReads() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.fq"), "@r1", "ACGT", "+", "IIII", "@r2", "ACGT", "+", "IIII");
		String out = Run.java(dir, 60, "bioinformaticsTools.QualReader", "in.fq", "out.txt");
		assertFalse(out, out.contains("Total reads: 0"));
		assertTrue(out, out.contains("Total reads: 2\tAdded reads: 0"));
	}

	@Test
	public void qualInt2AsciiPrintsTheMeanSummedScore() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.txt"), "r1", "30 40", "r2", "10 20");
		String out = Run.java(dir, 60, "bioinformaticsTools.QualInt2Ascii", "in.txt", "out.txt");
		assertEquals("^h\nJT\n", Run.read(new File(dir, "out.txt")));
		assertTrue(out, out.contains("Average cumulative quality score: 50.0"));
	}

	@Test
	public void qualSelectorScoresTheQualityColumnOfSam() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.sam"), "r1\t4\t*\t0\t0\t*\t*\t0\t0\tACGT\tI5+!");
		Run.java(dir, 60, "bioinformaticsTools.QualSelector", "in.sam", "out.txt", "1", "33", "SAM");
		assertEquals("40 20 10 0 \n", Run.read(new File(dir, "out.txt")));
	}

	@Test
	public void qualSelectorNamesTheFormatArgument() throws Exception {
		String out = Run.java(tmp.getRoot(), 60, "bioinformaticsTools.QualSelector", "in", "out", "1", "33", "FASTQ");
		assertTrue(out, out.contains("Enter 'SAM' or 'FQ1' file format in argument 5"));
	}
}
