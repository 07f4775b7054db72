/*
 * Runs the fixes PathSeqJobLister and PathSeqScheduler classes end to end in a temporary folder.
 * Each test seeds the FQ1 file its flow starts from and asserts which reads reach each
 * intermediate file. run passes the same argument list the schedulers hand on and returns the
 * log.txt the jobs append to. names reduces an FQ1 to its read names, and assertBlastsAndContigs
 * checks the tail that every "all" flow shares.
 */
package solroNix.fixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class ListersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Runs fixes.<cls> in dir with the arguments the schedulers hand on; returns dir's log.txt. */
	private static String run(File dir, String cls, String flow) throws Exception {
		// Argument order: input, output, "1", "normal", "2", classpath, flow, "rna";
		// everySchedulerStartsItsLister expects the logged lister call to carry exactly this list.
		Run.java(dir, 280, "fixes." + cls, "reads.fq1", "out", "1", "normal", "2", Run.CP, flow, "rna");
		return Run.read(new File(dir, "log.txt"));
	}

	/** The read names of an FQ1 file, space separated, without their leading @ signs. */
	private static String names(File dir, String fq1) throws Exception {
		// In multiline mode each whole line becomes the text between its leading @ run and the
		// first tab, so "@@viral_read_5\tACGT\t+\tIIII" becomes "viral_read_5"; the names are then
		// joined by spaces.
		return Run.read(new File(dir, fq1)).replaceAll("(?m)^@+([^\t]*)\t.*$", "$1").replace("\n", " ").trim();
	}

	/** The last steps of the "all" flows: the pathogen blast, velvet and the blast of its contigs. */
	private static void assertBlastsAndContigs(File dir) throws Exception {
		// The pathogen-blast input must still hold random_read_1 but no viral read.
		String path = names(dir, "pm_7_b_path.fq1");
		assertTrue(path, path.contains("random_read_1") && !path.contains("viral"));
		assertTrue(Run.read(new File(dir, "pm_7_b_path.fq1Out.txt")).contains("viral_read_5"));
		assertTrue(Run.read(new File(dir, "velvetContigs.fa")).startsWith(">NODE_1"));
		assertTrue(new File(dir, "velvet_blast.fq1_blast_is_done.txt").exists());
	}

	// viral_read_5 and viral_read_6 overlap, so velvet makes a contig of them
	private static final String[] READS = { "human_read_1", "viral_read_5", "viral_read_6", "random_read_1", "repeat_read_1" };

	@Test(timeout = 300000)
	public void lister20091127AllFromPmIN() throws Exception {
		File dir = tmp.getRoot();
		// Starting from pm_IN, repeat_read_1 is gone by pm_2 and human_read_1 by pm_5_mb.
		Run.write(new File(dir, "pm_IN.fq1"), Run.reads(READS));
		run(dir, "PathSeqJobLister20091127", "all");
		assertEquals("human_read_1 viral_read_5 viral_read_6 random_read_1", names(dir, "pm_2.fq1"));
		assertTrue(new File(dir, "path_aln_V_sortedHits.txt").exists());
		assertEquals("viral_read_5 viral_read_6 random_read_1", names(dir, "pm_5_mb.fq1"));
		assertBlastsAndContigs(dir);
	}

	@Test(timeout = 300000)
	public void lister20091130AllFromPm5mbWithoutOldFiles() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "pm_5_mb.fq1"), Run.reads(READS));
		// The flow starts with both the FQ1 and FASTA forms of pm_5_mb, so the FASTA copy is made
		// first.
		Run.java(dir, 60, "bioinformaticsTools.FQone2Fasta", "pm_5_mb.fq1", "pm_5_mb.fa");
		String log = run(dir, "PathSeqJobLister20091130", "all");
		// The lister tries to remove a split folder that was never made; the rm error lands in the
		// log and the flow goes on.
		assertTrue(log.contains("rm: cannot remove 'pm_6_b.fa_spt'"));
		assertEquals("viral_read_5 viral_read_6 random_read_1 repeat_read_1", names(dir, "pm_6_b.fq1"));
		assertBlastsAndContigs(dir);
	}

	@Test(timeout = 300000)
	public void lister20091211AllFromPm2() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "pm_2.fq1"), Run.reads(READS));
		run(dir, "PathSeqJobLister20091211", "all");
		// All five reads survive into pm_2_mrf2_uID.fq1, so only their count is checked.
		assertEquals(5, names(dir, "pm_2_mrf2_uID.fq1").split(" ").length);
		assertBlastsAndContigs(dir);
	}

	@Test(timeout = 300000)
	public void lister20100223AllFromPm1() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "pm_1.fq1"), Run.reads(READS));
		run(dir, "PathSeqJobLister20100223", "all");
		assertEquals("human_read_1 viral_read_5 viral_read_6 random_read_1", names(dir, "pm_2.fq1"));
		assertTrue(new File(dir, "path_aln_V_sortedHits.txt").exists());
		assertEquals("viral_read_5 viral_read_6 random_read_1", names(dir, "pm_5_mb.fq1"));
		assertBlastsAndContigs(dir);
	}

	@Test(timeout = 300000)
	public void lister20100308AllFromPm6b() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "pm_6_b.fq1"), Run.reads(READS));
		run(dir, "PathSeqJobLister20100308", "all");
		assertEquals("viral_read_5 viral_read_6 random_read_1 repeat_read_1", names(dir, "pm_7_b.fq1"));
		assertBlastsAndContigs(dir);
	}

	@Test(timeout = 300000)
	public void lister20100623AllFromStep1() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "step1.fq1"), Run.reads(READS));
		run(dir, "PathSeqJobLister20100623", "all");
		// Each read in pm_IN gains a 1-based index prefix in input order (human_read_1 becomes
		// 1_human_read_1), and pm_2 then drops 5_repeat_read_1.
		assertEquals("1_human_read_1 2_viral_read_5 3_viral_read_6 4_random_read_1 5_repeat_read_1", names(dir, "pm_IN.fq1"));
		assertEquals("1_human_read_1 2_viral_read_5 3_viral_read_6 4_random_read_1", names(dir, "pm_2.fq1"));
	}

	@Test(timeout = 300000)
	public void lister20091127VirusSortsTheMegablastHits() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "reads.fq1"), Run.reads("human_read_1", "viral_read_1", "microbial_read_1", "random_read_1"));
		String log = run(dir, "PathSeqJobLister20091127", "virus");
		// No job may log a nonzero exit; the log is used as the failure message.
		assertFalse(log, log.contains("Exited with exit code"));
		// pm_2 loses the viral read, and the megablast hits then split microbial, random and human
		// reads into mbpp_3, mbpp_5 and mbpp_7.
		assertEquals("human_read_1 microbial_read_1 random_read_1", names(dir, "pm_2.fq1"));
		assertEquals("microbial_read_1", names(dir, "mbpp_3.killtag.fq1"));
		assertEquals("random_read_1", names(dir, "mbpp_5.killtag.fq1"));
		assertEquals("human_read_1", names(dir, "mbpp_7.killtag.fq1"));
	}

	@Test(timeout = 300000)
	public void lister20100223VirusMapsTheViralReads() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "reads.fq1"), Run.reads("human_read_1", "viral_read_1", "viral_read_2"));
		run(dir, "PathSeqJobLister20100223", "virus");
		// human_read_1 is the first name in the unmapped file, because the viral reads map.
		assertEquals("human_read_1", Run.read(new File(dir, "viral_aln_um.txt")).split("\t")[0]);
		// Only the first line of the sorted-hits file is checked: 2 references hit.
		assertTrue(Run.read(new File(dir, "viral_aln_V_sortedHits.txt")).startsWith("2 reference sequences were hit."));
	}

	/** Each scheduler starts its lister, whose first step shows in the log of the folder it runs in. */
	@Test(timeout = 600000)
	public void everySchedulerStartsItsLister() throws Exception {
		// Each scheduler gets a fresh folder named after its suffix, so logs and outputs never
		// mix.
		for (String date : new String[] {"20091127", "20091130", "20091211", "20100223", "20100611", "20100623"}) {
			File dir = tmp.newFolder(date);
			// the 2009 schedulers start a lister in every folder of ./, the 2010 ones one in ./
			File work = date.startsWith("2009") ? new File(dir, "chunk") : dir;
			// When work is dir itself, the folder already exists and mkdir does nothing.
			work.mkdir();
			Run.write(new File(work, "reads.fq1"), Run.reads("human_read_1"));
			Run.java(dir, 280, "fixes.PathSeqScheduler" + date, "reads.fq1", "out", "normal", "2", Run.CP, "virus", "rna");
			String log = Run.read(new File(work, "log.txt"));
			// PathSeqScheduler20100611 starts the 20100623 lister; every other scheduler starts
			// the lister with its own suffix.
			String lister = "PathSeqJobLister" + (date.equals("20100611") ? "20100623" : date);
			assertTrue(log, log.contains(lister + " reads.fq1 out 1 normal 2 " + Run.CP + " virus rna\n"));
			// Every lister's first step converts reads.fq1 into seq_IN.fastq.
			assertTrue(date, log.contains("solroNix.illuminaTools.FQone2Fastq reads.fq1 seq_IN.fastq\n"));
			// the virus flows of 2009 run on to the split of the megablast hits
			assertEquals(date, date.startsWith("2009"), new File(work, "mbpp_7.killtag.fq1").exists());
		}
	}
}
