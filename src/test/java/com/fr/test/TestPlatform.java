package com.fr.test;

import com.fr.module.Activator;
import com.fr.module.Module;
import com.fr.stable.db.DBContext;
import com.fr.workspace.LocalWorkspace;
import com.fr.workspace.WorkContext;

import java.io.File;

/**
 * Does the platform's part for tests: a module with an in-memory database, the workspace switched
 * to a folder, then prepare() and start() of each activator.
 */
public final class TestPlatform {

    private TestPlatform() {
    }

    public static Module start(File workspace, Activator... activators) {
        WorkContext.switchTo(new LocalWorkspace(workspace.getAbsolutePath()));
        Module module = new Module("test");
        module.setSingleton(DBContext.class, new DBContext());
        for (Activator activator : activators) {
            module.addActivator(activator);
        }
        module.start();
        return module;
    }
}
