/*
 * Runs the custom schedulers as child Java processes, each in its own temporary folder, and checks
 * only the files their jobs leave behind. Each test writes reads with Run.write and Run.reads,
 * launches a class through Run.java or Run.sh, and reads the results back with Run.names and
 * Run.read. The folders on disk are the only shared state: FQone2Fasta must run before any
 * scheduler that takes in.fa.
 */
package solroNix.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

/** The custom schedulers through bsub and the cluster stand-ins; their jobs run the classes at /kinome/shared/.../PathSeq. */
public class CustomTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 300000)
	public void fpschedulerCusRunsEachOfItsFourPrograms() throws Exception {
		// programs and dbs are parallel arrays indexed by p, so MRF and RepeatMasker get database
		// "0", megablast "viral" and blast "15".
		String[] programs = {"MRF", "megablast", "blast", "RepeatMasker"}, dbs = {"0", "viral", "15", "0"};
		// Each program gets a folder named after it, so the four runs cannot see each other's
		// files; the checks after the loop find them again by these names.
		for (int p = 0; p < 4; p++) {
			File dir = tmp.newFolder(programs[p]);
			Run.write(new File(dir, "in.fq1"), Run.reads("human_read_1", "viral_read_1", "repeat_read_1", "human_read_1"));
			Run.java(dir, 30, "bioinformaticsTools.FQone2Fasta", "in.fq1", "in.fa");
			// Seeds an old marker so the MRF case can show, after the loop, that the scheduler
			// deletes it before writing its own mrf_is_done.txt.
			Run.write(new File(dir, "earlier_mrf_is_done.txt"), "a marker an earlier run left");
			// MRF and RepeatMasker (p 0 and 3) read the FQ1 file, and the two blasts read the
			// FASTA copy; the expression is repeated on the next line to find the matching split
			// folder.
			Run.java(dir, 120, "custom.FPschedulerCus", p == 0 || p == 3 ? "in.fq1" : "in.fa", "100", "out", "q", "1", dbs[p], "0.01", programs[p]);
			// The split folder, named after the input plus "_spt", must be gone once the scheduler
			// returns.
			assertFalse(programs[p], new File(dir, (p == 0 || p == 3 ? "in.fq1" : "in.fa") + "_spt").exists());
		}
		File mrf = new File(tmp.getRoot(), "MRF"), mb = new File(tmp.getRoot(), "megablast");
		File b = new File(tmp.getRoot(), "blast"), rm = new File(tmp.getRoot(), "RepeatMasker");
		// The repeated human_read_1 appears once and repeat_read_1 survives, with each name
		// carrying a doubled @.
		assertEquals("@@human_read_1 @@viral_read_1 @@repeat_read_1", Run.names(new File(mrf, "out")));
		assertTrue(new File(mrf, "mrf_is_done.txt").exists());
		assertFalse(new File(mrf, "earlier_mrf_is_done.txt").exists());
		String mbOut = Run.read(new File(mb, "out"));
		assertTrue(mbOut, mbOut.contains("Query= @viral_read_1") && mbOut.contains("viral_1 Viral test genome 1"));
		assertTrue(new File(mb, "mb_is_done.txt").exists());
		String bOut = Run.read(new File(b, "out"));
		assertTrue(bOut, bOut.contains("Query= @viral_read_1") && bOut.contains("viral_1 Viral test genome 1"));
		// The e-value 0.01 from the argument list must reach the logged blast command, followed by
		// -b 0 -v 5.
		assertTrue(Run.read(new File(b, "log.txt")).contains(" -e 0.01 -b 0 -v 5 "));
		assertTrue(new File(b, "out_blast_is_done.txt").exists());
		// Unlike MRF, RepeatMasker drops repeat_read_1 but keeps both copies of human_read_1, in
		// input order.
		assertEquals("@human_read_1 @viral_read_1 @human_read_1", Run.names(new File(rm, "out")));
		assertTrue(new File(rm, "rm_is_done.txt").exists());
	}

	@Test(timeout = 60000)
	public void fpschedulerMBCusEndsWithAnErrorStatusWithoutItsPieces() throws Exception {
		// Runs through a shell so the JVM's exit status can be echoed after it. The folder is
		// empty, so in.fa and its pieces do not exist.
		String out = Run.sh(tmp.getRoot(), 50, "java -cp '" + Run.CP + "' solroNix.custom.FPschedulerMBCus in.fa out q 1 viral 0.01; echo status $?");
		// Ending in "status 1" means the process exited with code 1.
		assertTrue(out, out.endsWith("status 1\n"));
	}

	@Test(timeout = 240000)
	public void parallelMbCusSubtractsTheHumanReadsOfItsInput() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.fq1"), Run.reads("human_read_1", "viral_read_1", "fungal_read_1", "human_read_2", "random_read_1"));
		Run.java(dir, 200, "custom.ParallelMbCus", "in.fq1", "out", "1", "q", "1", "0.01");
		// The non-human reads stay in input order in pm_3.fq1, while both human reads land in
		// mbpp_7.killtag.fq1.
		assertEquals("@viral_read_1 @fungal_read_1 @random_read_1", Run.names(new File(dir, "pm_3.fq1")));
		assertEquals("@human_read_1 @human_read_2", Run.names(new File(dir, "mbpp_7.killtag.fq1")));
	}

	@Test(timeout = 240000)
	public void subtrMbCusBlastsTheNonHumanReadsAgainstViruses() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.fq1"), Run.reads("human_read_1", "viral_read_1", "human_read_2", "random_read_1"));
		Run.java(dir, 200, "custom.SubtrMbCus", "in.fq1", "out", "1", "q", "1", "0.01");
		// The regex drops every line that does not start with '>', leaving only headers joined by
		// spaces, so ">@viral_read_1\nACGT\n>@random_read_1\n..." becomes ">@viral_read_1
		// >@random_read_1".
		assertEquals(">@viral_read_1 >@random_read_1", Run.read(new File(dir, "pm_3.fa")).replaceAll("\n[^>][^\n]*", "").replace("\n", " ").trim());
		String viral = Run.read(new File(dir, "pm_4_megaBlastOut.txt"));
		// Only the subtracted reads are blasted, so the viral hit must be present and no human
		// read or reference may appear.
		assertTrue(viral, viral.contains("Query= @viral_read_1") && viral.contains("viral_1 Viral test genome 1") && !viral.contains("human"));
	}
}
