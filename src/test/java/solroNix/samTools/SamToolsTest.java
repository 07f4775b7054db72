package solroNix.samTools;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class SamToolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void sam2FQoneWritesOneLinePerRecordAndSkipsHeaders() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.sam"), "@HD\tVN:1.0",
				"r1\t4\t*\t0\t0\t*\t*\t0\t0\tACGT\tIIII");
		Run.java(dir, 60, "samTools.Sam2FQone", "in.sam", "out.fq1");
		assertEquals("@r1\tACGT\t+\tIIII\n", Run.read(new File(dir, "out.fq1")));
	}
}
