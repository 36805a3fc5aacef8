/*
 * Implements TplOperator, which has no methods, and keeps one eagerly created instance that
 * getInstance returns.
 */
package com.fr.workspace.server.lock;

public class ServerTplOperator implements TplOperator {

    private static final ServerTplOperator INSTANCE = new ServerTplOperator();

    public static ServerTplOperator getInstance() {
        return INSTANCE;
    }

    private ServerTplOperator() {
    }
}
