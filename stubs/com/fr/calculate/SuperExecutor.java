/* Stand-in for the report engine's executor that hands chart definitions their data. */
package com.fr.calculate;

public interface SuperExecutor {
}
