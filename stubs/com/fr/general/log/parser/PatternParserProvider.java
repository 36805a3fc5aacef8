/* Stand-in for the platform's log pattern parser extension. */
package com.fr.general.log.parser;

public interface PatternParserProvider {
}
