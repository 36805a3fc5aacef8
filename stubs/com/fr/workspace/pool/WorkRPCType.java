/* Stand-in for the platform's tag of a remote-call implementation: served by the server or by a local workspace. */
package com.fr.workspace.pool;

public enum WorkRPCType {
    Server, Local
}
