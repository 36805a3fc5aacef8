/*
 * An interface with no methods; LocalDBConnectAuth and ServerDBConnectAuth implement it.
 */
package com.fr.workspace.server.connection;

public interface DBConnectAuth {
}
