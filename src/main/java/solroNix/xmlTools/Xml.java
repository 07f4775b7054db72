/*
 * Every accessor wraps a child Element in a new Xml, so a caller walks a document by chained child
 * and children calls from the root that the public constructor checks.
 */
package solroNix.xmlTools;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * A light view of an XML element on the JDK's DOM: its child elements, its text and its
 * attributes. Errors come as unchecked exceptions.
 */
public class Xml {

	private final Element element;

	/**
	 * Reads file and checks that its root element is called rootName. A DOCTYPE's DTD is not
	 * fetched (BLAST XML names one on the network): it reads as an empty file.
	 */
	public Xml(String file, String rootName) {
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// Any external entity, the DTD included, resolves to an empty stream, so parsing needs
			// no network access.
			builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			element = builder.parse(new File(file)).getDocumentElement();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// A file with a different root fails here rather than at a later lookup.
		if (!element.getNodeName().equals(rootName)) {
			throw new RuntimeException("Could not find root node: " + rootName);
		}
	}

	private Xml(Element element) {
		this.element = element;
	}

	/** The first child element called name. */
	public Xml child(String name) {
		ArrayList<Xml> children = children(name);
		if (children.isEmpty()) {
			throw new RuntimeException("Could not find element " + name + " in " + element.getNodeName());
		}
		return children.get(0);
	}

	/** The child elements called name, in document order. */
	public ArrayList<Xml> children(String name) {
		ArrayList<Xml> children = new ArrayList<Xml>();
		// Only direct children are scanned; deeper elements with the same name are not returned,
		// and no match gives an empty list.
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)) {
				children.add(new Xml((Element) n));
			}
		}
		return children;
	}

	/** The text of this element and of every element below it. */
	public String content() {
		return element.getTextContent();
	}

	/** The attribute name as an int. */
	public int integer(String name) {
		// A missing attribute fails in string; a value that is not a decimal int throws
		// NumberFormatException.
		return Integer.parseInt(string(name));
	}

	/** The attribute name. */
	public String string(String name) {
		// The explicit check makes a missing attribute an error instead of a silent default.
		if (!element.hasAttribute(name)) {
			throw new RuntimeException("Could not find attribute " + name + " in " + element.getNodeName());
		}
		return element.getAttribute(name);
	}
}
