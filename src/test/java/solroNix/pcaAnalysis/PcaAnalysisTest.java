/*
 * Runs PCAer on two 5-base reads and checks its table of every 4-mer (with counts and shares in A,
 * C, G, T order), the ratio row, and the summary lines.
 */
package solroNix.pcaAnalysis;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class PcaAnalysisTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void pcaerWritesFourMerCountsAndRatios() throws Exception {
		File dir = tmp.getRoot();
		// r1 gives AAAA and AAAC; both windows of r2 contain N and go unclassified, so 4 windows
		// in total give each found 4-mer a share of 1/4 = 0.25.
		Run.write(new File(dir, "in.fq1"), "@r1\tAAAAC\t+\tIIIII", "@r2\tAANAA\t+\tIIIII");
		Run.java(dir, 60, "pcaAnalysis.PCAer", "in.fq1", "stats.txt");
		String s = Run.read(new File(dir, "stats.txt"));
		assertTrue(s, s.startsWith("AAAA\t1\t0.25\nAAAC\t1\t0.25\nAAAG\t0\t0.0\n")
				&& s.contains("\nTTTT\t0\t0.0\n\n0.25\t0.25\t0.0\t")
				&& s.endsWith("\n\nNumber of sequences in input file: 2"
						+ "\nLength of sequences in input file (all assumed to be equal length): 5"
						+ "\nTotal number of N-mers in input file: 4"
						+ "\nNumber of N-mers that were not classified (probably due to ambiguous nucleotides): 2"));
	}
}
