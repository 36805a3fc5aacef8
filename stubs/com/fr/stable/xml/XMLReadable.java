/* Stand-in for the platform's XML reading contract: reads the element a reader is positioned on. */
package com.fr.stable.xml;

public interface XMLReadable {
    void readXML(XMLableReader reader);
}
