package solroNix.unixTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class PipelineFaultsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	@ClassRule
	public static TemporaryFolder pipeline = new TemporaryFolder();
	private static File chunk;

	private File f(String name) {
		return new File(tmp.getRoot(), name);
	}

	/** Writes to name the lines of stubs/data/reads.fq1 whose read names match the pattern. */
	private File reads(String name, String pattern) throws Exception {
		List<String> picked = new ArrayList<String>();
		for (String l : Files.readAllLines(new File("stubs/data/reads.fq1").toPath())) if (l.split("\t")[0].matches("@" + pattern)) picked.add(l);
		return Run.write(f(name), picked.toArray(new String[0]));
	}

	private String names(String name) throws Exception {
		return Run.read(f(name)).replaceAll("\t[^\n]*", "").replace("\n", " ").trim();
	}

	@Test(timeout = 300000)
	public void fixerMBSubtractsHumanReadsOfPm2ByMegablastThenSortsTheRestByBlast() throws Exception {
		reads("pm_2.fq1", "(human|viral|random)_read_[1-3]");
		Run.java(tmp.getRoot(), 280, "unixTools.FixerMB", "pm_2.fq1", "out", "1", "q", "1");
		assertEquals("@human_read_1 @human_read_2 @human_read_3", names("mbpp_7.killtag.fq1"));
		assertEquals("@viral_read_1 @viral_read_2 @viral_read_3 @random_read_1 @random_read_2 @random_read_3", names("pm_3.fq1"));
		assertEquals("@viral_read_1 @viral_read_2 @viral_read_3", names("bpp_3.fq1"));
		assertEquals("@random_read_1 @random_read_2 @random_read_3", names("bpp_5.fq1"));
	}

	@Test(timeout = 300000)
	public void analyticalBlastBlastsReadsAndContigsAgainstVirusesAndMicrobes() throws Exception {
		reads("allUnmappedReads.fq1", "(viral|microbial)_read_1");
		List<String> v = Files.readAllLines(new File("stubs/data/viral.fa").toPath()), m = Files.readAllLines(new File("stubs/data/microbial.fa").toPath());
		Run.write(f("velvet_contigs.fa"), ">contig_v", v.get(1) + v.get(2), ">contig_m", m.get(1) + m.get(2));
		Run.java(tmp.getRoot(), 280, "unixTools.AnalyticalBlast");
		String[] dirs = {"read/viruses", "read/microbial", "contig/viruses", "contig/microbial"};
		String[] first = {"@viral_read_1\t50\t1\t\\S+\tviral_\\d ", "@microbial_read_1\t50\t1\t\\S+\tmicrobial_\\d ", "contig_v\t120\t1\t\\S+\tviral_\\d ", "contig_m\t120\t1\t\\S+\tmicrobial_\\d "};
		for (int i = 0; i < 4; i++) {
			String res = Run.read(f("AnalyticalBlast/" + dirs[i] + "/results"));
			assertTrue(dirs[i] + ": " + res, res.split("\n")[0].matches(first[i] + ".*"));
			assertTrue(f("AnalyticalBlast/" + dirs[i] + "/results_blast_is_done.txt").exists());
		}
	}

	@Test(timeout = 120000)
	public void runSchedulerSplitsSeqFq1AndFiltersItsDuplicateReads() throws Exception {
		String[] r = Run.read(reads("seq.fq1", "(human|viral)_read_1")).split("\n");
		Run.write(f("seq.fq1"), r[0], r[1], r[0].replace("@human_read_1", "@dup"));
		Run.java(tmp.getRoot(), 100, "unixTools.RunScheduler");
		assertEquals("@@human_read_1 @@viral_read_1", names("mrf.fq1"));
		assertTrue(f("mrf_is_done.txt").exists());
		assertFalse(f("seq.fq1_spt").exists());
	}

	@Test(timeout = 120000)
	public void pathSeqLogParserSchedulerParsesEveryLogBeforeItReturns() throws Exception {
		File logs = tmp.newFolder("LogFiles");
		String java = "java -classpath /x solroNix.";
		for (int i = 0; i < 2; i++) {
			Run.write(new File(logs, "logs_" + i + ".killtag"),
					java + "blastTools.BlastParser pm_3_mb.fq1Out.txt pm_3_mb.fq1Parse.txt", "Unmapped reads: " + (3 + i));
		}
		Run.write(new File(logs, "other.txt"), "not a log");
		String out = Run.java(tmp.getRoot(), 100, "unixTools.PathSeqLogParserScheduler", logs + "/", "logs", "CONTAINS");
		assertTrue(out, out.contains("Total number of files: 2"));
		String gathered = Run.read(new File(logs, "log.gather.txt"));
		assertTrue(gathered, gathered.contains("MB1xx\t1\t1\t3\tMB1xx") && gathered.contains("MB1xx\t1\t1\t4\tMB1xx"));
	}

	/** Copies into tmp the chunk the pipeline made from reads.fq1 and a tiling of viral_1 that velvet assembles. */
	private synchronized void chunkFolder() throws Exception {
		if (chunk == null) {
			List<String> reads = Files.readAllLines(new File("stubs/data/reads.fq1").toPath());
			List<String> v = Files.readAllLines(new File("stubs/data/viral.fa").toPath());
			String seq = v.get(5) + v.get(6) + v.get(7) + v.get(8);
			for (int k = 0; k < 150; k += 6) reads.add("@tile_" + k + "\t" + seq.substring(k, k + 50) + "\t+\t" + "I".repeat(50));
			Run.write(new File(pipeline.getRoot(), "reads.fq1"), reads.toArray(new String[0]));
			Run.java(pipeline.getRoot(), 280, "unixTools.PathSeqSplitter", "reads.fq1", "100", "out", "normal", "2", Run.CP, "all", "rna");
			chunk = new File(pipeline.getRoot(), "reads.fq1_1_spt");
			assertTrue(new File(chunk, "pm_7_b_path.fq1_blast_is_done.txt").exists());
		}
		Run.sh(tmp.getRoot(), 30, "cp -r " + chunk + " .");
	}

	@Test(timeout = 400000)
	public void gatherStepSummarisesThePipelinesChunkFolders() throws Exception {
		chunkFolder();
		Run.java(tmp.getRoot(), 100, "unixTools.GatherStep");
		String log = Run.read(f("PathSeqSummary/logSummary.txt"));
		assertTrue(log, log.contains("This run had 1 partitions.\n\nSTART:\t63\nmaqA1:\t53\n"));
		assertTrue(Run.read(f("PathSeqSummary/MaqPathogenSortedHits.txt")).contains("\t>viral_1 Viral test genome 1"));
		assertTrue(Run.read(f("PathSeqSummary/BlastPathogenSortedHits.txt")).contains("\tviral_1 Viral test genome 1"));
		assertTrue(Run.read(f("PathSeqSummary/allUnmappedReads.fq1")).contains("tile_0\t"));
	}

	@Test(timeout = 400000)
	public void pathSeqVirusSummaryCopiesTheMaqAndContigHitsOfItsOwnFolders() throws Exception {
		chunkFolder();
		String out = Run.java(tmp.getRoot(), 100, "unixTools.PathSeqVirusSummary");
		assertTrue(out, out.matches("(?s).*STEP #6j submitted: [^\n]*-w 'done\\(bohnV_.*"));
		String maq = Run.read(f("PathSeqVirusSummary/post-filter_MaqPathogenSortedHits.txt"));
		assertEquals(Run.read(f("PathSeqVirusSummary/datafiles/viral_aln_V_sortedHits.txt")), maq);
		assertTrue(maq, maq.contains("\t>viral_1 Viral test genome 1") && !maq.contains("microbial"));
		String contigs = Run.read(f("PathSeqVirusSummary/post-filter_velvetContig_blastSortedHits.txt"));
		assertEquals(Run.read(f("PathSeqVirusSummary/NonHumanReads/stillUnmappedReads.fq1SortedHits.txt")), contigs);
		assertTrue(contigs, contigs.contains("1\tviral_1 Viral test genome 1"));
		assertTrue(Run.read(f("PathSeqVirusSummary/post-filter_velvet_contigs.fa")).startsWith(">NODE_1_"));
	}
}
