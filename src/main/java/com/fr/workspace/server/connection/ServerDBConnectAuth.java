/*
 * Implements DBConnectAuth, which has no methods, with an empty body.
 */
package com.fr.workspace.server.connection;

public class ServerDBConnectAuth implements DBConnectAuth {
}
