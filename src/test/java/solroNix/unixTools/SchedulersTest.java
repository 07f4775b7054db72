/*
 * Drives the FPscheduler steps, MRFscheduler, PathSeqBlastEXE and RunScheduler in a temporary
 * folder, each as its own JVM run that submits work through bsub. The fp helper fixes the queue
 * and class path, so a test names only the input, its companion FQ1, the lines per piece, the
 * output, the database and the program. Tests check the surviving reads, the _is_done markers, and
 * that the _spt split folder is gone; the megablast test chains two steps, each reading what the
 * one before wrote.
 */
package solroNix.unixTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

/** The FPscheduler sub-schedulers, MRFscheduler, PathSeqBlastEXE and RunScheduler, through bsub and the cluster stand-ins. */
public class SchedulersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File file(String name) {
		return new File(tmp.getRoot(), name);
	}

	private String fp(String in, String corr, String lines, String out, String db, String program) throws Exception {
		return Run.java(tmp.getRoot(), 120, "unixTools.FPscheduler", in, corr, lines, out, "q", "1", db, program, Run.CP);
	}

	private String fasta(String fq1, String fa) throws Exception {
		return Run.java(tmp.getRoot(), 30, "bioinformaticsTools.FQone2Fasta", fq1, fa);
	}

	@Test(timeout = 180000)
	public void blastOfAnEmptyFastaStillEndsWithItsMarker() throws Exception {
		// velvet makes an empty contig file when it assembles nothing, and the listers blast it
		Files.createFile(file("empty.fq1").toPath());
		Files.createFile(file("empty.fa").toPath());
		// The marker takes its name from the output argument, none.fq1, even though no reads
		// exist.
		fp("empty.fa", "empty.fq1", "4", "none.fq1", "15", "blast");
		assertTrue(file("none.fq1_blast_is_done.txt").exists());
	}

	@Test(timeout = 300000)
	public void megablastThenBlastKeepTheFq1LinesOfTheReadsWithoutHits() throws Exception {
		String[] r = Run.reads("human_read_1", "viral_read_1", "human_read_2", "viral_read_2", "human_read_3", "random_read_1");
		Run.write(file("pm_2.fq1"), r);
		// The FASTA feeds the search, while pm_2.fq1 supplies the lines copied to the output, as
		// the assert below shows.
		fasta("pm_2.fq1", "pm_2.fa");
		// human database 5: BLAST names its queries @human_read_1 like the FQ1, so the other reads' lines stay
		fp("pm_2.fa", "pm_2.fq1", "4", "pm_3_mb.fq1", "5", "megablast");
		// Kept lines come out in input order, at indexes 1, 3 and 5.
		assertEquals(String.join("\n", r[1], r[3], r[5]) + "\n", Run.read(file("pm_3_mb.fq1")));
		assertTrue(Run.read(file("pm_3_mb.fq1Out.txt")).contains("Query= @human_read_1"));
		assertTrue(file("pm_3_mb.fq1_mb_is_done.txt").exists());
		assertFalse(file("pm_2.fa_spt").exists());

		// viral database 15
		fasta("pm_3_mb.fq1", "pm_3_mb.fa");
		fp("pm_3_mb.fa", "pm_3_mb.fq1", "4", "pm_6_b.fq1", "15", "blast");
		// Of the three reads left, only the random one has no viral hit.
		assertEquals(r[5] + "\n", Run.read(file("pm_6_b.fq1")));
		assertTrue(Run.read(file("pm_6_b.fq1SortedHits.txt")).contains("\tviral_1 Viral test genome 1"));
		assertTrue(file("pm_6_b.fq1_blast_is_done.txt").exists());

		String counts = Run.java(tmp.getRoot(), 30, "unixTools.PathSeqLogParser", "log.txt");
		// The log counts 3 reads left after megablast and 1 after blast.
		assertTrue(counts, counts.contains("MB1xx\t1\t1\t3\tMB1xx") && counts.contains("B1xxx\t1\t1\t1\tB1xxx"));
	}

	@Test(timeout = 180000)
	public void mrfKeepsOneReadPerSequenceInEachPiece() throws Exception {
		String[] r = Run.reads("human_read_1", "human_read_2", "viral_read_1");
		// Taking r[0] from its first tab on keeps its sequence and quality under a new name.
		String dup = "@dup" + r[0].substring(r[0].indexOf('\t'));
		Run.write(file("pm_IN.fq1"), r[0], dup, r[1], r[2]);
		// With 2 lines per piece, the reads split into r[0] with dup and r[1] with r[2], so dup
		// goes in the first piece and three reads remain.
		fp("pm_IN.fq1", "corrFQ1", "2", "pm_1.fq1", "0", "MRF");
		String out = Run.read(file("pm_1.fq1"));
		assertEquals(3, out.split("\n").length);
		assertFalse(out.contains("dup"));
		assertTrue(file("mrf_is_done.txt").exists());
		assertFalse(file("pm_IN.fq1_spt").exists());
		// PathSeqLogParser finds the first piece's MRF command line and its unique count
		assertTrue(Run.java(tmp.getRoot(), 30, "unixTools.PathSeqLogParser", "log.txt").contains("MRFxx\t1\t1\t1\tMRFxx"));
	}

	@Test(timeout = 180000)
	public void mrfSchedulerFiltersThePieces() throws Exception {
		// MRFscheduler and MRFschedulerRest run the classes at /kinome/shared/{jdoe,user1}/workspace/BioJava
		String[] r = Run.reads("human_read_1", "viral_read_1", "fungal_read_1");
		Run.write(file("in.fq1"), r[0], r[0], r[1], r[2], r[2]);
		// Five reads at two per piece make [r0, r0], [r1, r2] and [r2]; only the first piece has a
		// repeat, so 4 reads remain.
		Run.java(tmp.getRoot(), 120, "unixTools.MRFscheduler", "in.fq1", "2", "out.fq1", "q", "1");
		// the pieces are filtered one by one: r[2] is in the second and the third
		assertEquals(4, Run.read(file("out.fq1")).split("\n").length);
		assertFalse(file("in.fq1_spt").exists());
	}

	@Test(timeout = 300000)
	public void pathSeqBlastExeOnFq1AndOnFasta() throws Exception {
		// runs the classes at /kinome/shared/user1/workspace/PathSeq
		Run.write(file("reads.fq1"), Run.reads("viral_read_1", "human_read_1", "viral_read_2"));
		// The second run's input, reads.fq1_fmt.fasta, is not written by the test, so this FQ1 run
		// must leave it in the folder.
		Run.java(tmp.getRoot(), 120, "unixTools.PathSeqBlastEXE", "reads.fq1", "FQ1", "res", "q", "15", "0.01", "7", "1", "-3", "5", "2", "F", "3", "blastn", "2");
		String res = Run.read(file("res"));
		assertTrue(res.startsWith("@viral_read_1\t50\t1\t") && res.contains("\n@viral_read_2\t"));
		// res lists only reads with hits against database 15, so human_read_1 is absent.
		assertFalse(res.contains("human"));
		assertTrue(Run.read(file("resSortedHits.txt")).contains("\tviral_1 Viral test genome 1"));
		assertTrue(file("res_blast_is_done.txt").exists());

		Run.java(tmp.getRoot(), 120, "unixTools.PathSeqBlastEXE", "reads.fq1_fmt.fasta", "FASTA", "mres", "q", "15", "0.01", "7", "1", "-3", "5", "2", "T", "3", "blastn", "2");
		assertTrue(Run.read(file("mres")).startsWith("@viral_read_1\t50\t1\t"));
		assertTrue(file("mres_blast_is_done.txt").exists());
		assertFalse(file("reads.fq1_fmt.fasta_spt").exists());
	}

	@Test(timeout = 180000)
	public void repeatMaskerDropsTheSimpleRepeats() throws Exception {
		Run.write(file("pm_1.fq1"), Run.reads("human_read_1", "repeat_read_1", "viral_read_1", "repeat_read_2"));
		fp("pm_1.fq1", "corrFQ1", "2", "pm_2.fq1", "0", "RepeatMasker");
		String out = Run.read(file("pm_2.fq1"));
		assertTrue(out.contains("human_read_1\t") && out.contains("viral_read_1\t"));
		assertFalse(out.contains("repeat_read"));
		assertTrue(file("rm_is_done.txt").exists());
		// the job's shell, not the submitting one, expands the pattern
		assertTrue(Run.read(file("log.txt")).contains("\nrm ./pm_1.fq1_spt/*killtag*\n"));
	}

	@Test(timeout = 120000)
	public void runSchedulerSplitsSeqFq1AndFiltersItsDuplicateReads() throws Exception {
		String[] r = Run.reads("(human|viral)_read_1");
		// The third read repeats r[0]'s sequence under the name @dup, so only one of the pair may
		// remain.
		Run.write(file("seq.fq1"), r[0], r[1], r[0].replace("@human_read_1", "@dup"));
		Run.java(tmp.getRoot(), 100, "unixTools.RunScheduler");
		// Names come out with a doubled @, and the first of the pair, human_read_1, is the one
		// kept.
		assertEquals("@@human_read_1 @@viral_read_1", Run.names(file("mrf.fq1")));
		assertTrue(file("mrf_is_done.txt").exists());
		assertFalse(file("seq.fq1_spt").exists());
	}
}
