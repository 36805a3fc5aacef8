package com.fr.report;

import org.springframework.context.annotation.Configuration;

/**
 * The report module's configuration on the platform's Spring web context.
 */
@Configuration
public class ReportConfiguration {
}
