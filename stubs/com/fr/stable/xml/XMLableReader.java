/* Stand-in for the platform's XML reader: a DOM element that readables read their attributes and children from. */
package com.fr.stable.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

public class XMLableReader {
    private final Element element;

    private XMLableReader(Element element) {
        this.element = element;
    }

    /** A reader on the root element of the document. */
    public static XMLableReader create(InputStream in) throws IOException {
        return parse(new InputSource(in));
    }

    public static XMLableReader create(String xml) throws IOException {
        return parse(new InputSource(new StringReader(xml)));
    }

    private static XMLableReader parse(InputSource source) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return new XMLableReader(factory.newDocumentBuilder().parse(source).getDocumentElement());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** True on an element inside another element, as readXMLObject hands them out. */
    public boolean isChildNode() {
        return element.getParentNode() instanceof Element;
    }

    public String getTagName() {
        return element.getTagName();
    }

    public String getAttrAsString(String name, String defaultValue) {
        return element.hasAttribute(name) ? element.getAttribute(name) : defaultValue;
    }

    public boolean getAttrAsBoolean(String name, boolean defaultValue) {
        return element.hasAttribute(name) ? Boolean.parseBoolean(element.getAttribute(name)) : defaultValue;
    }

    public String getElementValue() {
        return element.getTextContent();
    }

    /** Calls the readable once for each child element, with a reader positioned on that child. */
    public void readXMLObject(XMLReadable readable) {
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                readable.readXML(new XMLableReader((Element) node));
            }
        }
    }
}
