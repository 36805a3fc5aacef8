/* Stand-in for the platform's XML object contract: read, written and cloned. */
package com.fr.stable.xml;

import com.fr.stable.FCloneable;

public interface XMLable extends XMLReadable, FCloneable {
    void writeXML(XMLPrintWriter writer);
}
