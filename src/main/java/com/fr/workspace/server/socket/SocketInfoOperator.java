/*
 * An interface with no methods; FineSocketInfoOperator implements it.
 */
package com.fr.workspace.server.socket;

public interface SocketInfoOperator {
}
