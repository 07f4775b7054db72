package solroNix.bioinformaticsTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class ConvertersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// written by "maq map -u" (maq 0.7.1)
	private static final String[] UM = {
			"u0/1\t99\tCCTCAATATCGGGTATTTGGTGGCATCTCTAAGGTG\t555555555555555555555555555555555555",
			"u1/1\t99\tGTGTTCCCCCAGAGTAGGGTCGCGTTCATGCCAGTC\t555555555555555555555555555555555555" };

	@Test
	public void fqOne2FastaWritesTwoLinesPerRead() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.fq1"), "@r1\tACGT\t+\tIIII", "@r2\tGGCC\t+\tIIII");
		Run.java(dir, 60, "bioinformaticsTools.FQone2Fasta", "in.fq1", "out.fa");
		assertEquals(">@r1\nACGT\n>@r2\nGGCC\n", Run.read(new File(dir, "out.fa")));
	}

	@Test
	public void maqUnmapped2FQoneWritesFQ1() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "um.txt"), UM);
		Run.java(dir, 60, "bioinformaticsTools.MAQunmapped2FQone", "um.txt", "pm_IN.fq1");
		assertEquals("@u0/1\tCCTCAATATCGGGTATTTGGTGGCATCTCTAAGGTG\t+\t555555555555555555555555555555555555\n"
				+ "@u1/1\tGTGTTCCCCCAGAGTAGGGTCGCGTTCATGCCAGTC\t+\t555555555555555555555555555555555555\n",
				Run.read(new File(dir, "pm_IN.fq1")));
	}

	@Test
	public void maqUnmapped2fastqWritesFastqAndTheCountLine() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "um.txt"), UM);
		String log = Run.java(dir, 60, "bioinformaticsTools.MAQunmapped2fastq", "um.txt", "um.fastq");
		assertTrue(log, log.startsWith("2 reads in this dataset.  Amount of time: "));
		assertEquals("@u0/1\nCCTCAATATCGGGTATTTGGTGGCATCTCTAAGGTG\n+\n555555555555555555555555555555555555\n"
				+ "@u1/1\nGTGTTCCCCCAGAGTAGGGTCGCGTTCATGCCAGTC\n+\n555555555555555555555555555555555555\n",
				Run.read(new File(dir, "um.fastq")));
	}

	@Test
	public void maqMapview2FQoneWritesNameSequencePlusQuality() throws Exception {
		File dir = tmp.getRoot();
		// written by "maq mapview" (maq 0.7.1)
		Run.write(new File(dir, "mapview.txt"),
				"r0/1\tchr1\t101\t+\t0\t0\t59\t59\t59\t0\t0\t1\t0\t36\tCCAGAAAATAGCGACGGACCGCGGTGTTAAGTGTCG\tIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIII");
		Run.java(dir, 60, "bioinformaticsTools.MAQmapview2FQone", "mapview.txt", "out.fq1");
		assertEquals("r0/1\tCCAGAAAATAGCGACGGACCGCGGTGTTAAGTGTCG\t+\tIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIII\n",
				Run.read(new File(dir, "out.fq1")));
	}

	@Test
	public void uniqueIdentifierNumbersEveryName() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "step1.fq1"), "@r\tACGT\t+\tIIII", "@r\tGGCC\t+\t#III");
		Run.java(dir, 60, "bioinformaticsTools.UniqueIdentifier", "step1.fq1", "pm_IN.fq1");
		assertEquals("@1_r\tACGT\t+\tIIII\n@2_r\tGGCC\t+\t#III\n", Run.read(new File(dir, "pm_IN.fq1")));
	}
}
