/* Stand-in for the report engine's block of a poly report. */
package com.fr.report.block;

public interface Block {
}
