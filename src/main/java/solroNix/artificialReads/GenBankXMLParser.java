package solroNix.artificialReads;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads single values out of a GenBank INSDSeq XML file.
 */
public class GenBankXMLParser {

	/**
	 * Static, so it is shared by all instances and replaced each time getDoc parses a file.
	 */
	private static Document doc;

	/**
	 * Gets a Document object.
	 * This is required so that the object's 
	 * constructor can call this(getDoc(...)).
	 * 
	 * @param inputFile path of the local XML file
	 * @return
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	private static Document getDoc (String inputFile) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		//do not resolve external entities or load external DTDs
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		docBuilderFactory.setExpandEntityReferences(false);
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

		//parse using builder to get DOM representation of the XML file
		doc = docBuilder.parse(new File(inputFile));

		//normalise text representation
		doc.getDocumentElement().normalize();
		return doc;
	}

	/**
	 * Constructor
	 * 
	 * Takes the path of an XML file as input
	 * @param inputFile path of the XML file to parse
	 */
	public GenBankXMLParser (String inputFile) throws ParserConfigurationException, SAXException, IOException {
		this(getDoc(inputFile));	
	}

	/**
	 * Constructor
	 * 
	 * Takes an XML Document as input 
	 * @param doc XML parsed as an XML document
	 */
	public GenBankXMLParser (Document doc) {
		GenBankXMLParser.doc = doc;
	}

	public NodeList getListOfNodes (String tagName) {
		NodeList listOfNodes = doc.getElementsByTagName(tagName);	
		return listOfNodes;
	}

	public int getNumberOfNodes (String tagName) {
		NodeList listOfNodes = doc.getElementsByTagName(tagName);	
		int totalNodes = listOfNodes.getLength();
		return totalNodes;
	}

	//returns the text of the first inner tag within the last matching outer tag
	public String getElementValue(String tagName, String innerTagName) {
		// Returned when no element has the outer tag name.
		String value = "incorrectValue"; 
		NodeList listOfNodes = doc.getElementsByTagName(tagName);
		// Each matching element overwrites value, so the last one wins.
		for (int s = 0; s < listOfNodes.getLength(); s++) {

			Node firstPersonNode = listOfNodes.item(s);
			if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {
				

				Element firstPersonElement = (Element)firstPersonNode;
				NodeList firstNameList = firstPersonElement.getElementsByTagName(innerTagName);
				// If the inner tag is missing, item(0) is null and the next line throws a
				// NullPointerException. An element with no text child fails the same way one line
				// later.
				Element firstNameElement = (Element)firstNameList.item(0);
				NodeList textFNList = firstNameElement.getChildNodes();
				value=textFNList.item(0).getNodeValue().trim();
			}
		}
		return value;
	}

	public String getDefinition(){
		return getElementValue("INSDSeq","INSDSeq_definition");	
	}

	public int getSequenceLength(){
		// A missing length tag returns "incorrectValue", which makes parseInt throw a
		// NumberFormatException.
		String temp=getElementValue("INSDSeq","INSDSeq_length");
		return Integer.parseInt(temp);
	}
	
	public String getOrganism(){
		return getElementValue("INSDSeq","INSDSeq_organism");
	}
	
	public String getTaxonomy(){
		return getElementValue("INSDSeq","INSDSeq_taxonomy");
	}

	public String getAccessionVersion(){
		return getElementValue("INSDSeq","INSDSeq_accession-version");
	}

	public String getSeqID(){
		// Reads from the other-seqids block rather than INSDSeq, so the result is the first
		// INSDSeqid of the last such block.
		return getElementValue("INSDSeq_other-seqids","INSDSeqid");
	}

	public String getSequence(){
		String tempSeq = getElementValue("INSDSeq","INSDSeq_sequence");
		// Upper-cased, so callers always get upper-case bases whatever the file's case.
		return tempSeq.toUpperCase();
	}

}
