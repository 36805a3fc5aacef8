/*
 * Implements SocketInfoOperator, which has no methods, with an empty body.
 */
package com.fr.workspace.server.socket;

public class FineSocketInfoOperator implements SocketInfoOperator {
}
