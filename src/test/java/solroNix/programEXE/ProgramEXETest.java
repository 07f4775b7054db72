/*
 * Drives the programEXE runner classes directly: it builds each one from bsub option pieces, file
 * names, a folder and a java prefix, then calls exec or reads back its command strings. The first
 * test maps viral reads with RunMaqForViruses and checks that counts agree between the mapped-read
 * text and the sorted hits. The second builds runners over different files and checks that each
 * keeps its own constructor values.
 */
package solroNix.programEXE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class ProgramEXETest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 120000)
	public void runMaqForVirusesMapsViralReadsAndSortsTheirHits() throws Exception {
		File dir = tmp.getRoot();
		// the viral reads of stubs/data/reads.fq1 and one human read, as FASTQ
		PrintWriter fastq = new PrintWriter(new File(dir, "seq_IN.fastq"));
		// Counts the viral reads written, which must equal both the mapped-line count and the sum
		// of the hit counts.
		int viral = 0;
		for (String line : Run.read(new File("stubs/data/reads.fq1")).split("\n")) {
			String[] c = line.split("\t");
			// FQ1 fields: 0 is the name, 1 the sequence and 3 the quality, used to build four-line
			// FASTQ records.
			if (c[0].startsWith("@viral_") || c[0].equals("@human_read_1")) {
				fastq.print(c[0] + "\n" + c[1] + "\n+\n" + c[3] + "\n");
				viral += c[0].startsWith("@viral_") ? 1 : 0;
			}
		}
		fastq.close();
		// as the fixes listers construct it
		new RunMaqForViruses("bsub -q q ", "-R \"rusage[mem=2]\" ", "-P \"pathSeqJobs\" ", "", "-o log.txt ",
				"seq_IN", "viral_aln", dir + "/", "java -classpath " + Run.CP + " ").exec();
		// The alignment map must be non-empty, and the one human read must be the first unmapped
		// name.
		assertTrue(new File(dir, "viral_aln_V_aln.map").length() > 0);
		assertTrue(Run.read(new File(dir, "viral_aln_um.txt")).startsWith("human_read_1\t"));
		String[] mapped = Run.read(new File(dir, "viral_aln_V_aln.txt")).split("\n");
		assertEquals(viral, mapped.length);
		for (String m : mapped) {
			assertTrue(m, m.matches("viral_read_\\d+\tviral_\\d\t.*"));
		}
		String[] hits = Run.read(new File(dir, "viral_aln_V_sortedHits.txt")).split("\n");
		assertTrue(hits[0], hits[0].matches("[1-3] reference sequences were hit."));
		int total = 0;
		// Rows start at index 2, after the count line and the blank line.
		for (int i = 2; i < hits.length; i++) {
			assertTrue(hits[i], hits[i].matches("\\d+\t>viral_\\d Viral test genome .*"));
			total += Integer.parseInt(hits[i].split("\t")[0]);
		}
		assertEquals(viral, total);
		// The count in the header must equal the number of rows, e.g. "2 reference sequences were
		// hit." with two rows.
		assertEquals(Integer.parseInt(hits[0].split(" ")[0]), hits.length - 2);
	}

	@Test(timeout = 60000)
	public void eachRunnerSubmitsItsOwnValuesWhenAnotherIsBuiltBeforeItRuns() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "a.fq1"), "@r1\tACGT\t+\tIIII");
		RunFQone2Fastq fq = new RunFQone2Fastq("bsub -q q ", "", "", "", "a.fq1", "a.fastq", dir + "/", "java -classpath " + Run.CP + " ");
		RunMaqAlignment aln = new RunMaqAlignment("q ", "m ", "p ", "", "", "a", "a_out", "d/", 0, "j ");
		RunMaqForViruses vir = new RunMaqForViruses("q ", "m ", "p ", "", "", "a", "a_out", "d/", "j ");
		RunMaqForPathogens path = new RunMaqForPathogens("q ", "m ", "p ", "", "", "a", "a_out", "d/", "j ");
		// The b runners are built before the a runners are used; if constructor values were
		// shared, the a commands would name b files.
		new RunFQone2Fastq("bsub -q q ", "", "", "", "b.fq1", "b.fastq", dir + "/", "j ");
		new RunMaqAlignment("q ", "m ", "p ", "", "", "b", "b_out", "d/", 7, "j ");
		new RunMaqForViruses("q ", "m ", "p ", "", "", "b", "b_out", "d/", "j ");
		new RunMaqForPathogens("q ", "m ", "p ", "", "", "b", "b_out", "d/", "j ");
		fq.exec();
		assertEquals("@r1\nACGT\n+\nIIII\n", Run.read(new File(dir, "a.fastq")));
		// The second maq command must end with a_out's map, the human reference and a.bfq, not the
		// b values.
		assertTrue(aln.getRunCmd2().endsWith("a_out_aln.map /xchip/tcga_scratch2/jdoe/db/Hs.female.genome/human_b36_female.bfa a.bfq"));
		assertTrue(vir.getRunCmds()[0].endsWith("a.fastq a.bfq"));
		assertTrue(path.getRunCmds()[0].endsWith("a.fastq a.bfq"));
	}
}
