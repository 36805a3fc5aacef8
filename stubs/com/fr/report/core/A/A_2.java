/* Stand-in for a report engine type, under the engine's own name. */
package com.fr.report.core.A;

public interface A_2 {
}
