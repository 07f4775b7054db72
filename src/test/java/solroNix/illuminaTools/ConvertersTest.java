package solroNix.illuminaTools;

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

	@Test
	public void fqOne2FastqWritesFourLinesPerRead() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.fq1"), "@r1\tACGT\t+\tIIII");
		Run.java(dir, 60, "illuminaTools.FQone2Fastq", "in.fq1", "seq_IN.fastq");
		assertEquals("@r1\nACGT\n+\nIIII\n", Run.read(new File(dir, "seq_IN.fastq")));
	}

	@Test
	public void fqTwo2FQoneWritesOneLinePerRecord() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "pm_2.fa"), ">@r1", "ACGT", ">@r2", "GGCC");
		Run.java(dir, 60, "illuminaTools.FQtwo2FQone", "pm_2.fa", "pm_2.fa1");
		assertEquals(">@r1\tACGT\n>@r2\tGGCC\n", Run.read(new File(dir, "pm_2.fa1")));
	}

	@Test
	public void repeatMaskerReadKeepsReadsWithFewMaskedBases() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "piece"), "@a\tACGTAC\t+\tIIIIII", "@b\tACGTAC\t+\tIIIIII", "@c\tACGTAC\t+\tIIIIII");
		Run.write(new File(dir, "piece.masked"), ">seq_1", "ACGN", "NN", ">seq_2", "ANGTAC", ">seq_3", "NCGTAN");
		String log = Run.java(dir, 60, "illuminaTools.RepeatMaskerRead", "piece.masked", "piece", "out.fq1", "2");
		assertEquals("@b\tACGTAC\t+\tIIIIII\n@c\tACGTAC\t+\tIIIIII\n", Run.read(new File(dir, "out.fq1")));
		assertTrue(log, log.contains("\n2 reads passed the complexity filter.\n"));
		// RepeatMasker writes no .masked file when it masks nothing: every read passes
		Run.java(dir, 60, "illuminaTools.RepeatMaskerRead", "none.masked", "piece", "all.fq1", "2");
		assertEquals(Run.read(new File(dir, "piece")), Run.read(new File(dir, "all.fq1")));
	}
}
