/* Stand-in for the platform's key under which modules add log pattern parsers. */
package com.fr.general.log.parser;

import com.fr.module.MutableKey;

public class PatternParserKey {
    public static final MutableKey<PatternParserProvider> KEY = new MutableKey<PatternParserProvider>("PatternParserKey");
}
