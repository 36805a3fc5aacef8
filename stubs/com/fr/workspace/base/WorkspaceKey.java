/* Stand-in for the platform's workspace keys. */
package com.fr.workspace.base;

import com.fr.module.MutableKey;
import com.fr.workspace.pool.WorkRPCRegister;

public class WorkspaceKey {

    public static final MutableKey<WorkRPCRegister> RPC = new MutableKey<WorkRPCRegister>("WorkspaceKey.RPC");
}
