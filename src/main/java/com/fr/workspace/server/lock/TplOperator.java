/*
 * An interface with no methods; LocalTplOperator and ServerTplOperator implement it.
 */
package com.fr.workspace.server.lock;

public interface TplOperator {
}
