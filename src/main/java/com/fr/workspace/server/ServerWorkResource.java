/*
 * Keeps the single ServerWorkResource, created when the class loads and returned by getInstance;
 * the private constructor prevents a second one.
 */
package com.fr.workspace.server;

import com.fr.workspace.resource.WorkResource;

public class ServerWorkResource implements WorkResource {

    private static final ServerWorkResource INSTANCE = new ServerWorkResource();

    public static ServerWorkResource getInstance() {
        return INSTANCE;
    }

    private ServerWorkResource() {
    }
}
