/*
 * Checks that both bowtieTools joiners append their input files, in argument order, to the file
 * named by the last argument. TextFileJoiner21 takes exactly 21 inputs; TextFileJoiner is given
 * three. Every joined line must end in a newline.
 */
package solroNix.bowtieTools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class BowtieToolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void textFileJoiner21AppendsTheFilesInArgumentOrder() throws Exception {
		// The 21 inputs and the output name fill all 22 arguments.
		String[] args = new String[22];
		StringBuilder expected = new StringBuilder();
		for (int i = 0; i < 21; i++) {
			args[i] = "in" + i;
			Run.write(new File(tmp.getRoot(), args[i]), "line" + i);
			expected.append("line" + i + "\n");
		}
		args[21] = "out";
		Run.java(tmp.getRoot(), 60, "bowtieTools.TextFileJoiner21", args);
		assertEquals(expected.toString(), Run.read(new File(tmp.getRoot(), "out")));
	}

	@Test
	public void textFileJoinerCopiesEveryInputIntoTheLastArgument() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "a.fq1"), "a1", "a2");
		Run.write(new File(dir, "b.fq1"), "b1");
		// Written with no trailing newline, yet the joined output must still end c1 with one.
		Files.writeString(new File(dir, "c.fq1").toPath(), "c1");
		Run.java(dir, 60, "bowtieTools.TextFileJoiner", "a.fq1", "b.fq1", "c.fq1", "out.fq1");
		assertEquals("a1\na2\nb1\nc1\n", Run.read(new File(dir, "out.fq1")));
	}
}
