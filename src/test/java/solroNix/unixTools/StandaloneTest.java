package solroNix.unixTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

	@Test
	public void pathSeqLogParserPrintsTheReadsLeftAfterEachStep() throws Exception {
		String maq = "/broad/tools/Linux/x86_64/pkgs/maq_0.7.1/bin/maq fastq2bfq seq_";
		String java = "java -classpath /x solroNix.";
		Run.write(f("job.log"), maq + "IN.fastq seq_IN.bfq", "-- 5000 sequences were loaded.",
				maq + "A1_um.fastq seq_A1_um.bfq", "-- 4000 sequences were loaded.",
				java + "bioinformaticsTools.MAQunmapped2fastq seq_A5_um.txt seq_A5_um.fastq",
				"1200 reads in this dataset.  Amount of time: 3",
				java + "illuminaTools.MultipleReadFilterFQ ./pm_IN.fq1_spt/pm_IN.fq1_1_split.killtag ./pm_IN.fq1_spt/pm_IN.fq1_1.spt",
				"1000 reads in this dataset.", "900 reads in this dataset are unique.",
				java + "blastTools.BlastParser pm_3_mb.fq1Out.txt pm_3_mb.fq1Parse.txt", "Mapped reads: 600",
				"Unmapped reads: 300");
		assertEquals("start file\nSTART\t1\t1\t5000\tSTART\nA1xxx\t1\t1\t4000\tA1xxx\nA5xxx\t1\t1\t1200\tA5xxx\n"
				+ "MRFxx\t1\t1\t900\tMRFxx\nMB1xx\t1\t1\t300\tMB1xx\nend file\n\n\n",
				Run.java(tmp.getRoot(), 60, "unixTools.PathSeqLogParser", "job.log"));
	}

	@Test
	public void pathSeqLogParsedParserSumsTheStepsOverPartitions() throws Exception {
		Run.write(f("parsed.txt"), "start file", "START\t1\t1\t5000\tSTART", "MB1xx\t1\t1\t300\tMB1xx", "end file",
				"start file", "START\t1\t1\t4000\tSTART", "B3xxx\t1\t1\t7\tB3xxx", "end file");
		Run.java(tmp.getRoot(), 60, "unixTools.PathSeqLogParsedParser", "parsed.txt", "report.txt");
		String report = Run.read(f("report.txt"));
		assertTrue(report, report.contains("This run had 2 partitions.\n\nSTART:\t9000\nmaqA1:\t0\n"));
		assertTrue(report, report.contains("\nMegaBlastA1:\t300\n") && report.endsWith("\nBlast against microbes:\t7"));
	}
}
