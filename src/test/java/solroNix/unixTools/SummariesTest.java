/*
 * Checks what runs after the chains: AnalyticalBlast, GatherStep, PathSeqVirusSummary and the
 * three log parsers. The parser tests build small logs by hand and compare counts exactly.
 * GatherStep and PathSeqVirusSummary run on a copy of the chunk folder from Run.chunk() and are
 * checked through the summary files they write. Each program runs in its own JVM in the temporary
 * folder and reads its inputs there by fixed names.
 */
package solroNix.unixTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

/** What follows the chains: the summaries of the chunk folders, the analytical blasts and the log parsers. */
public class SummariesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File f(String name) {
		return new File(tmp.getRoot(), name);
	}

	/** Copies into tmp the chunk folder the pipeline made (Run.chunk()). */
	private void chunkFolder() throws Exception {
		// The programs then write into the copy inside tmp, not into the folder that Run.chunk()
		// returns.
		Run.sh(tmp.getRoot(), 30, "cp -r " + Run.chunk() + " .");
	}

	@Test(timeout = 300000)
	public void analyticalBlastBlastsReadsAndContigsAgainstVirusesAndMicrobes() throws Exception {
		Run.write(f("allUnmappedReads.fq1"), Run.reads("(viral|microbial)_read_1"));
		List<String> v = Files.readAllLines(new File("stubs/data/viral.fa").toPath()), m = Files.readAllLines(new File("stubs/data/microbial.fa").toPath());
		Run.write(f("velvet_contigs.fa"), ">contig_v", v.get(1) + v.get(2), ">contig_m", m.get(1) + m.get(2));
		Run.java(tmp.getRoot(), 280, "unixTools.AnalyticalBlast");
		String[] dirs = {"read/viruses", "read/microbial", "contig/viruses", "contig/microbial"};
		// Each pattern fixes the query name, its length (50 for a read, 120 for a contig), the
		// value 1 and one non-space field, then requires a hit of the matching kind.
		String[] first = {"@viral_read_1\t50\t1\t\\S+\tviral_\\d ", "@microbial_read_1\t50\t1\t\\S+\tmicrobial_\\d ", "contig_v\t120\t1\t\\S+\tviral_\\d ", "contig_m\t120\t1\t\\S+\tmicrobial_\\d "};
		for (int i = 0; i < 4; i++) {
			String res = Run.read(f("AnalyticalBlast/" + dirs[i] + "/results"));
			assertTrue(dirs[i] + ": " + res, res.split("\n")[0].matches(first[i] + ".*"));
			assertTrue(f("AnalyticalBlast/" + dirs[i] + "/results_blast_is_done.txt").exists());
		}
	}

	@Test(timeout = 400000)
	public void gatherStepSummarisesThePipelinesChunkFolders() throws Exception {
		chunkFolder();
		Run.java(tmp.getRoot(), 100, "unixTools.GatherStep");
		String log = Run.read(f("PathSeqSummary/logSummary.txt"));
		// The copied chunk is one partition, and its START and A1 counts of 63 and 53 match those
		// that PathSeqLogParser reports for it.
		assertTrue(log, log.contains("This run had 1 partitions.\n\nSTART:\t63\nmaqA1:\t53\n"));
		assertTrue(Run.read(f("PathSeqSummary/MaqPathogenSortedHits.txt")).contains("\t>viral_1 Viral test genome 1"));
		assertTrue(Run.read(f("PathSeqSummary/BlastPathogenSortedHits.txt")).contains("\tviral_1 Viral test genome 1"));
		assertTrue(Run.read(f("PathSeqSummary/allUnmappedReads.fq1")).contains("tile_0\t"));
	}

	@Test
	public void pathSeqLogParsedParserSumsTheStepsOverPartitions() throws Exception {
		// Two partitions, each framed by start file and end file, give START 5000 + 4000 = 9000,
		// and with no A1 row maqA1 is 0.
		Run.write(f("parsed.txt"), "start file", "START\t1\t1\t5000\tSTART", "MB1xx\t1\t1\t300\tMB1xx", "end file",
				"start file", "START\t1\t1\t4000\tSTART", "B3xxx\t1\t1\t7\tB3xxx", "end file");
		Run.java(tmp.getRoot(), 60, "unixTools.PathSeqLogParsedParser", "parsed.txt", "report.txt");
		String report = Run.read(f("report.txt"));
		assertTrue(report, report.contains("This run had 2 partitions.\n\nSTART:\t9000\nmaqA1:\t0\n"));
		// MB1xx is reported as MegaBlastA1, and B3xxx as Blast against microbes, the last line of
		// the report.
		assertTrue(report, report.contains("\nMegaBlastA1:\t300\n") && report.endsWith("\nBlast against microbes:\t7"));
	}

	@Test
	public void pathSeqLogParserPrintsTheReadsLeftAfterEachStep() throws Exception {
		String maq = "/broad/tools/Linux/x86_64/pkgs/maq_0.7.1/bin/maq fastq2bfq seq_";
		String java = "java -classpath /x solroNix.";
		// Each command line picks the step, and a following line gives its count: the loaded count
		// after fastq2bfq, the unique 900 rather than 1000 for the MRF piece, and the unmapped 300
		// rather than the mapped 600 for BlastParser.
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

	@Test(timeout = 120000)
	public void pathSeqLogParserSchedulerParsesEveryLogBeforeItReturns() throws Exception {
		File logs = tmp.newFolder("LogFiles");
		String java = "java -classpath /x solroNix.";
		for (int i = 0; i < 2; i++) {
			// Each log gets an unmapped count of 3 + i, so logs_0 reports 3 and logs_1 reports 4.
			Run.write(new File(logs, "logs_" + i + ".killtag"),
					java + "blastTools.BlastParser pm_3_mb.fq1Out.txt pm_3_mb.fq1Parse.txt", "Unmapped reads: " + (3 + i));
		}
		Run.write(new File(logs, "other.txt"), "not a log");
		// Only the two names containing logs are counted; other.txt is skipped.
		String out = Run.java(tmp.getRoot(), 100, "unixTools.PathSeqLogParserScheduler", logs + "/", "logs", "CONTAINS");
		assertTrue(out, out.contains("Total number of files: 2"));
		// log.gather.txt is read as soon as the scheduler returns, so both parsed logs must
		// already be in it.
		String gathered = Run.read(new File(logs, "log.gather.txt"));
		assertTrue(gathered, gathered.contains("MB1xx\t1\t1\t3\tMB1xx") && gathered.contains("MB1xx\t1\t1\t4\tMB1xx"));
	}

	@Test(timeout = 400000)
	public void pathSeqVirusSummaryCopiesTheMaqAndContigHitsOfItsOwnFolders() throws Exception {
		chunkFolder();
		String out = Run.java(tmp.getRoot(), 100, "unixTools.PathSeqVirusSummary");
		// Each submission line must carry a bsub -w done(...) dependency: step 6j on one job, step
		// 6h on two.
		assertTrue(out, out.matches("(?s).*STEP #6j submitted: [^\n]*-w 'done\\(bohnV_.*"));
		assertTrue(out, out.matches("(?s).*STEP #6h submitted: [^\n]*-w 'done\\(Vsub6g_\\w+\\) && done\\(Vsub6g3_.*"));
		String maq = Run.read(f("PathSeqVirusSummary/post-filter_MaqPathogenSortedHits.txt"));
		// The post-filter maq hits must equal the copy under datafiles and hold viral hits only.
		assertEquals(Run.read(f("PathSeqVirusSummary/datafiles/viral_aln_V_sortedHits.txt")), maq);
		assertTrue(maq, maq.contains("\t>viral_1 Viral test genome 1") && !maq.contains("microbial"));
		String contigs = Run.read(f("PathSeqVirusSummary/post-filter_velvetContig_blastSortedHits.txt"));
		assertEquals(Run.read(f("PathSeqVirusSummary/NonHumanReads/stillUnmappedReads.fq1SortedHits.txt")), contigs);
		assertTrue(contigs, contigs.contains("1\tviral_1 Viral test genome 1"));
		assertTrue(Run.read(f("PathSeqVirusSummary/post-filter_velvet_contigs.fa")).startsWith(">NODE_1_"));
	}
}
