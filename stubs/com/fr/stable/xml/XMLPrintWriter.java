/* Stand-in for the platform's XML writer: writes elements, attributes and text as XML to a stream. */
package com.fr.stable.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

public class XMLPrintWriter {
    private final PrintWriter out;
    private final Deque<String> tags = new ArrayDeque<String>();
    /** The last start tag is still open for attributes. */
    private boolean tagOpen;

    private XMLPrintWriter(Writer writer) {
        this.out = new PrintWriter(writer);
    }

    public static XMLPrintWriter create(Writer writer) {
        return new XMLPrintWriter(writer);
    }

    public static XMLPrintWriter create(OutputStream out) {
        return new XMLPrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
    }

    public XMLPrintWriter startTAG(String tag) {
        closeStartTag();
        out.print('<');
        out.print(tag);
        tags.push(tag);
        tagOpen = true;
        return this;
    }

    /** A null value writes no attribute. */
    public XMLPrintWriter attr(String name, String value) {
        if (!tagOpen) {
            throw new IllegalStateException("No open tag for attribute " + name);
        }
        if (value != null) {
            out.print(' ');
            out.print(name);
            out.print("=\"");
            out.print(escape(value));
            out.print('"');
        }
        return this;
    }

    public XMLPrintWriter attr(String name, boolean value) {
        return attr(name, String.valueOf(value));
    }

    /** Null text writes nothing inside the element. */
    public XMLPrintWriter textNode(String text) {
        closeStartTag();
        if (text != null) {
            out.print(escape(text));
        }
        return this;
    }

    public XMLPrintWriter end() {
        String tag = tags.pop();
        if (tagOpen) {
            out.print("/>");
            tagOpen = false;
        } else {
            out.print("</" + tag + ">");
        }
        return this;
    }

    public void flush() throws IOException {
        out.flush();
        if (out.checkError()) {
            throw new IOException("Failed to write XML");
        }
    }

    private void closeStartTag() {
        if (tagOpen) {
            out.print('>');
            tagOpen = false;
        }
    }

    private static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c == '&') {
                sb.append("&amp;");
            } else if (c == '<') {
                sb.append("&lt;");
            } else if (c == '>') {
                sb.append("&gt;");
            } else if (c == '"') {
                sb.append("&quot;");
            } else if (c == '\r' || c == '\n' || c == '\t') {
                sb.append("&#").append((int) c).append(';');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
