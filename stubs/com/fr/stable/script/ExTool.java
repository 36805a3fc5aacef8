/* Stand-in for the report engine's expansion tool handed to a specific operator. */
package com.fr.stable.script;

public interface ExTool {
}
