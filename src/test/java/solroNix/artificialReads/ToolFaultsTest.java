package solroNix.artificialReads;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import solroNix.Run;

public class ToolFaultsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void genBankXMLParserReadsTheDocumentItIsGiven() throws Exception {
		File a = Run.write(tmp.newFile("a.xml"), "<INSDSet><INSDSeq><INSDSeq_definition>A</INSDSeq_definition></INSDSeq></INSDSet>");
		File b = Run.write(tmp.newFile("b.xml"), "<INSDSet><INSDSeq><INSDSeq_definition>B</INSDSeq_definition></INSDSeq></INSDSet>");
		new GenBankXMLParser(a.getPath());
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(b);
		assertEquals("B", new GenBankXMLParser(doc).getDefinition());
	}
}
