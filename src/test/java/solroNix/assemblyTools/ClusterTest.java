package solroNix.assemblyTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class ClusterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 180000)
	public void velvetModelerAssemblesThroughBsubAndTheParsersReadWhatItMade() throws Exception {
		File dir = tmp.getRoot();
		StringBuilder seq = new StringBuilder();
		Random random = new Random(6);
		for (int i = 0; i < 600; i++) {
			seq.append("acgt".charAt(random.nextInt(4)));
		}
		Run.write(new File(dir, "gi.xml"), "<INSDSet><INSDSeq><INSDSeq_length>600</INSDSeq_length>"
				+ "<INSDSeq_accession-version>TEST1.1</INSDSeq_accession-version><INSDSeq_other-seqids>"
				+ "<INSDSeqid>gi|1</INSDSeqid></INSDSeq_other-seqids><INSDSeq_sequence>" + seq
				+ "</INSDSeq_sequence></INSDSeq></INSDSet>");
		Run.write(new File(dir, "old_nr5_ss5.fa"), ">left by an earlier run", "ACGT");
		// query subset sizes 300 and 600, 10 and 200 reads of 50 bases: four velvet runs
		Run.java(dir, 150, "assemblyTools.VelvetModeler", "gi.xml", "300", "600", "300", "10", "200", "190", "50");
		String log = Run.read(new File(dir, "log.txt"));
		String[] pairs = { "nr10_ss300", "nr10_ss600", "nr200_ss300", "nr200_ss600" };
		for (int k = 1; k <= 4; k++) {
			assertTrue(log, log.contains("velvet_output_" + k + "y 31 -fasta -short TEST1.1_" + pairs[k - 1] + ".fa\n"));
		}
		assertTrue(log, !log.contains("old_") && !log.contains("velvet_output_5y"));
		boolean contig = false;
		for (int k = 1; k <= 4; k++) {
			contig |= Run.read(new File(dir, "velvet_output_" + k + "y/contigs.fa")).startsWith(">NODE_");
		}
		assertTrue(contig);

		Run.java(dir, 30, "assemblyTools.VelvetOutputParser", "log.txt", "nodes.txt", "matrix.txt", "300", "600",
				"300", "10", "200", "190");
		assertTrue(Run.read(new File(dir, "nodes.txt")).matches("1\t=\t\\d+\n2\t=\t\\d+\n3\t=\t\\d+\n4\t=\t\\d+\n"));
		String matrix = Run.read(new File(dir, "matrix.txt"));
		for (int i = 0; i < 4; i++) {
			assertTrue(matrix, matrix.matches("(?s).*\n" + i + "\t" + (i + 1) + "\t\\d+\ttrue\n.*"));
		}

		Run.java(dir, 30, "assemblyTools.FileCounter", "counts.txt", "300", "600", "300", "10", "200", "190");
		assertEquals("./velvet_output_1y\n./velvet_output_2y\n./velvet_output_3y\n./velvet_output_4y\n1\t1\t\n1\t1\t",
				Run.read(new File(dir, "counts.txt")));
	}
}
