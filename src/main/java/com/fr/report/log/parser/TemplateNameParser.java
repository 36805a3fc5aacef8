package com.fr.report.log.parser;

import com.fr.general.log.parser.PatternParserProvider;

/**
 * The report module's log pattern parser for template names.
 */
public class TemplateNameParser implements PatternParserProvider {
}
