/* Stand-in for the platform's XML helpers: objects kept with their class name, and plain values in an "O" element. */
package com.fr.general.xml;

import com.fr.base.BaseFormula;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.lang.reflect.Constructor;

public class GeneralXMLTools {
    private static final String FORMULA = "Formula";

    /** Reads the element the reader is on: creates its "class" and lets it read the children. */
    public static XMLable readXMLable(XMLableReader reader) {
        String className = reader.getAttrAsString("class", null);
        if (className == null) {
            throw new IllegalArgumentException("No class attribute on " + reader.getTagName());
        }
        try {
            Class<?> type = Class.forName(className, false, GeneralXMLTools.class.getClassLoader());
            if (!XMLable.class.isAssignableFrom(type)) {
                throw new IllegalArgumentException("Not an XMLable class: " + className);
            }
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            XMLable xmlable = (XMLable) constructor.newInstance();
            reader.readXMLObject(xmlable);
            return xmlable;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot read XMLable " + className, e);
        }
    }

    public static void writeXMLable(XMLPrintWriter writer, XMLable xmlable, String tag) {
        writer.startTAG(tag).attr("class", xmlable.getClass().getName());
        xmlable.writeXML(writer);
        writer.end();
    }

    /** Reads an "O" element: null, a formula, or a string, boolean or number of the class named by "t". */
    public static Object readObject(XMLableReader reader) {
        String type = reader.getAttrAsString("t", null);
        if (type == null) {
            return null;
        }
        String text = reader.getElementValue();
        if (FORMULA.equals(type)) {
            return BaseFormula.createFormulaBuilder().build(text);
        }
        try {
            Class<?> valueClass = Class.forName(type, false, GeneralXMLTools.class.getClassLoader());
            if (!isPlainValue(valueClass)) {
                throw new IllegalArgumentException("Not a plain value class: " + type);
            }
            return valueClass.getConstructor(String.class).newInstance(text);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot read value of " + type, e);
        }
    }

    public static void writeObject(XMLPrintWriter writer, Object value) {
        writer.startTAG("O");
        if (value instanceof BaseFormula) {
            writer.attr("t", FORMULA).textNode(((BaseFormula) value).getContent());
        } else if (value != null) {
            if (!isPlainValue(value.getClass())) {
                throw new IllegalArgumentException("Cannot write value of " + value.getClass().getName());
            }
            writer.attr("t", value.getClass().getName()).textNode(value.toString());
        }
        writer.end();
    }

    private static boolean isPlainValue(Class<?> type) {
        return type == String.class || type == Boolean.class || Number.class.isAssignableFrom(type);
    }
}
