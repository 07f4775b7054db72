package solroNix.bowtieTools;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class StandaloneTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void textFileJoiner21AppendsTheFilesInArgumentOrder() throws Exception {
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
}
