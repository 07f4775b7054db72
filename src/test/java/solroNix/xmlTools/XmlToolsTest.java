/*
 * Runs MyXmlParser from the project folder so it reads the config shipped there, and expects the
 * title, version, two roles and two users, one per line.
 */
package solroNix.xmlTools;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import solroNix.Run;

public class XmlToolsTest {
	@Test
	public void myXmlParserPrintsTheShippedConfig() throws Exception {
		String out = Run.java(new File("").getAbsoluteFile(), 60, "xmlTools.MyXmlParser");
		assertEquals("title: solroNix\nversion: 1.0\nrole: name: admin\nrole: name: user\n"
				+ "user: name: admin, password: admin, role: admin\n"
				+ "user: name: guest, password: guest, role: user\n", out);
	}
}
