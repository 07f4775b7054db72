/*
 * Exercises the assemblyTools programs on velvet output directories, velvet logs and AFG layout
 * files kept in a temporary folder. The full modeler test runs VelvetModeler first; its log.txt
 * and velvet_output_Ny directories then feed VelvetOutputParser and FileCounter. The other tests
 * build those inputs by hand. They check counts of directories holding contigs.fa, node counts per
 * run, reads left out of an assembly, and the reads that tile each contig.
 */
package solroNix.assemblyTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class AssemblyToolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Defines three reads, iid 1 to 3, and one contig whose tiles name reads 3 and 1, so read 2 is
	 * the only read outside every contig.
	 */
	static final String[] AFG = { "{RED", "iid:1", "}", "{RED", "iid:2", "}", "{RED", "iid:3", "}", "{CTG", "iid:1",
			"{TLE", "src:3", "}", "{TLE", "src:1", "}", "}" };

	private File f(String name) {
		return new File(tmp.getRoot(), name);
	}

	private String run(String cls, String... args) throws Exception {
		return Run.java(tmp.getRoot(), 60, "assemblyTools." + cls, args);
	}

	@Test
	public void fileCounterTablesWhichVelvetDirectoriesHoldContigs() throws Exception {
		for (String n : new String[] { "1", "2", "3", "10" }) {
			// Directories 1y, 2y, 3y and 10y are created, but only 2y and 10y get a contigs.fa.
			assertTrue(f("velvet_output_" + n + "y").mkdir());
		}
		Run.write(f("velvet_output_2y/contigs.fa"), ">c");
		Run.write(f("velvet_output_10y/contigs.fa"), ">c");
		run("FileCounter", "counts.txt", "100", "200", "100", "10", "20", "10");
		// The paths are listed in numeric order, with 10y after 3y. Two rows of 0/1 flags follow,
		// 1y and 2y in the first row and 3y and 10y in the second.
		assertEquals("./velvet_output_1y\n./velvet_output_2y\n./velvet_output_3y\n./velvet_output_10y\n0\t1\t\n0\t1\t",
				Run.read(f("counts.txt")));
	}

	@Test(timeout = 180000)
	public void velvetModelerAssemblesThroughBsubAndTheParsersReadWhatItMade() throws Exception {
		File dir = tmp.getRoot();
		StringBuilder seq = new StringBuilder();
		// Seed 6 makes the 600-base genome identical on every run.
		Random random = new Random(6);
		for (int i = 0; i < 600; i++) {
			seq.append("acgt".charAt(random.nextInt(4)));
		}
		Run.write(new File(dir, "gi.xml"), "<INSDSet><INSDSeq><INSDSeq_length>600</INSDSeq_length>"
				+ "<INSDSeq_accession-version>TEST1.1</INSDSeq_accession-version><INSDSeq_other-seqids>"
				+ "<INSDSeqid>gi|1</INSDSeqid></INSDSeq_other-seqids><INSDSeq_sequence>" + seq
				+ "</INSDSeq_sequence></INSDSeq></INSDSet>");
		// A FASTA not made by this run; the log must never mention it.
		Run.write(new File(dir, "old_nr5_ss5.fa"), ">left by an earlier run", "ACGT");
		// query subset sizes 300 and 600, 10 and 200 reads of 50 bases: four velvet runs
		Run.java(dir, 150, "assemblyTools.VelvetModeler", "gi.xml", "300", "600", "300", "10", "200", "190", "50");
		String log = Run.read(new File(dir, "log.txt"));
		String[] pairs = { "nr10_ss300", "nr10_ss600", "nr200_ss300", "nr200_ss600" };
		for (int k = 1; k <= 4; k++) {
			// Run k uses velvet_output_ky. Read counts change in the outer order and subset sizes
			// in the inner, so k = 3 is nr200_ss300.
			assertTrue(log, log.contains("velvet_output_" + k + "y 31 -fasta -short TEST1.1_" + pairs[k - 1] + ".fa\n"));
		}
		// Exactly four runs are expected, so no fifth output directory may appear in the log.
		assertTrue(log, !log.contains("old_") && !log.contains("velvet_output_5y"));
		boolean contig = false;
		for (int k = 1; k <= 4; k++) {
			// The test only requires that at least one of the four assemblies wrote a contig
			// header starting with NODE_.
			contig |= Run.read(new File(dir, "velvet_output_" + k + "y/contigs.fa")).startsWith(">NODE_");
		}
		assertTrue(contig);

		Run.java(dir, 30, "assemblyTools.VelvetOutputParser", "log.txt", "nodes.txt", "matrix.txt", "300", "600",
				"300", "10", "200", "190");
		// Requires one line per run, 1 to 4, each with a numeric node count.
		assertTrue(Run.read(new File(dir, "nodes.txt")).matches("1\t=\t\\d+\n2\t=\t\\d+\n3\t=\t\\d+\n4\t=\t\\d+\n"));
		String matrix = Run.read(new File(dir, "matrix.txt"));
		for (int i = 0; i < 4; i++) {
			// For each i from 0 to 3, the matrix must hold a row i, i + 1, a count and true.
			assertTrue(matrix, matrix.matches("(?s).*\n" + i + "\t" + (i + 1) + "\t\\d+\ttrue\n.*"));
		}

		// All four directories now hold contigs.fa, so every flag in both rows is 1.
		Run.java(dir, 30, "assemblyTools.FileCounter", "counts.txt", "300", "600", "300", "10", "200", "190");
		assertEquals("./velvet_output_1y\n./velvet_output_2y\n./velvet_output_3y\n./velvet_output_4y\n1\t1\t\n1\t1\t",
				Run.read(new File(dir, "counts.txt")));
	}

	@Test
	public void velvetOutputParserListsNodeCountsPerRun() throws Exception {
		String velvetg = "/broad/tools/Linux/x86_64/pkgs/velvet_0.7.31/velvetg velvet_output_";
		// Each run is marked by the number in its velvet_output_Ny directory name, followed by its
		// result line.
		Run.write(f("velvet.log"), velvetg + "1y -read_trkg yes",
				"Final graph has 12 nodes and n50 of 40, max 80, total 300, using 9/10 reads",
				velvetg + "2y -read_trkg yes", "Could not open file velvet_output_2y/Sequences",
				velvetg + "3y -read_trkg yes", "Final graph has 0 nodes and n50 of 0, max 0, total 0, using 0/10 reads");
		run("VelvetOutputParser", "velvet.log", "nodes.txt", "matrix.txt", "100", "200", "100", "10", "20", "10");
		// Run 2's "Could not open file" line becomes "no file found"; run 3's 0 nodes is written
		// as 0, not treated as missing.
		assertEquals("1\t=\t12\n2\t=\tno file found\n3\t=\t0\n", Run.read(f("nodes.txt")));
		String matrix = Run.read(f("matrix.txt"));
		assertTrue(matrix, matrix.startsWith("1\t"));
		// The rows 0 to 1 and 2 to 3 end in true; the row 1 to 2, next to run 2 whose file failed
		// to open, must end in false.
		assertTrue(matrix, matrix.contains("\n0\t1\t1\ttrue\n") && matrix.contains("\n2\t3\t0\ttrue\n"));
		assertTrue(matrix, matrix.matches("(?s).*\n1\t2\t\\d+\tfalse\n.*"));
	}

	@Test
	public void velvetParserWritesTheReadsLeftOutOfTheAssembly() throws Exception {
		Run.write(f("velvet.afg"), AFG);
		Run.write(f("reads.txt"), "a\tACGT", "b\tGGCC", "c\tTTAA");
		String out = run("VelvetParser", "velvet.afg", "reads.txt", "un.fa", "un.txt");
		// Read b, the second read and the one no contig tile names, is written as >seq#2 in FASTA
		// form and as its original line.
		assertEquals(">seq#2\nGGCC\n", Run.read(f("un.fa")));
		assertEquals("b\tGGCC\n", Run.read(f("un.txt")));
		assertTrue(out, out.contains("Total reads: 3\tMapped reads: 2\tUnmapped reads: 1"));
	}

	@Test
	public void velvetReadTracerListsTheReadsOfEachContig() throws Exception {
		// Appends a second contig, iid 2, that tiles only read 2.
		String[] afg = java.util.Arrays.copyOf(AFG, AFG.length + 6);
		System.arraycopy(new String[] { "{CTG", "iid:2", "{TLE", "src:2", "}", "}" }, 0, afg, AFG.length, 6);
		Run.write(f("velvet.afg"), afg);
		Run.write(f("reads.fq1"), "@a\tACGT\t+\tIIII", "@b\tGGCC\t+\tIIII", "@c\tTTAA\t+\tIIII");
		// node 2 is left out of the contigs, so the second contig is node 3
		Run.write(f("contigs.fa"), ">NODE_1_length_20_cov_3.0", "ACGT", ">NODE_3_length_9_cov_1.0", "GG");
		Run.write(f("stats.txt"), "ID\tlgth\tout\tin\tlong_cov\tshort1_cov", "1\t20\t0\t0\t0\t3.5",
				"2\t5\t0\t0\t0\t2.0", "3\t9\t0\t0\t0\tInf");
		run("VelvetReadTracer", "velvet.afg", "reads.fq1", "contigs.fa", "stats.txt", "out");
		// Each line holds the contig number, length, coverage, contig header and read names.
		// Contig 1 lists @c before @a, following tile order src 3 then src 1. Contig 2 takes node
		// 3's length 9, and its Inf coverage appears as 1000.0.
		assertEquals("1\t20\t3.5\tNODE_1_length_20_cov_3.0\t@c\t@a\t\n2\t9\t1000.0\tNODE_3_length_9_cov_1.0\t@b\t\n",
				Run.read(f("out")));
	}
}
