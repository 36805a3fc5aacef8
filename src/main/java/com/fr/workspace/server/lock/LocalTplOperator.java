/*
 * Implements TplOperator, which has no methods, with an empty body.
 */
package com.fr.workspace.server.lock;

public class LocalTplOperator implements TplOperator {
}
