package com.fr.workspace.server.vcs.git;

import com.fr.event.Event;
import com.fr.event.EventDispatcher;
import com.fr.event.Listener;
import com.fr.log.FineLoggerFactory;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.revwalk.RevCommit;
import com.fr.workspace.Workspace;
import com.fr.workspace.WorkspaceEvent;
import com.fr.workspace.server.vcs.filesystem.VcsFileSystem;

import java.io.File;

/**
 * Wraps the single git repository in the history directory; one instance per workspace.
 */
public class FineGit {

    static {
        EventDispatcher.listen(WorkspaceEvent.AfterSwitch, new Listener<Workspace>() {
            @Override
            public void on(Event event, Workspace param) {
                // Cleared on workspace switch so the next getInstance opens the repository under
                // the new root.
                FineGit.instance = null;
            }
        });
    }

    private static final String MASTER = "master";
    private static volatile FineGit instance;

    public static FineGit getInstance() {
        if (instance == null) {
            synchronized (FineGit.class) {
                if (instance == null) {
                    instance = new FineGit(VcsFileSystem.getInstance().getVcsHistoryPath());
                }
            }
        }
        return instance;
    }

    private Git git;

    private FineGit(String path) {
        try {
            // Creates the repository on first use; on an existing repository it opens that one.
            git = Git.init().setDirectory(new File(path)).call();
        } catch (GitAPIException e) {
            FineLoggerFactory.getLogger().error(e.getMessage());
        }
    }

    /**
     * Shares the instance lock with checkout, so a commit never runs while the working tree sits
     * on an older commit.
     */
    public synchronized RevCommit commit(String username, String filename, String comment) throws GitAPIException {
        // The filename is relative to the history directory.
        git.add().addFilepattern(filename).call();
        return git.commit().setMessage(comment).setAuthor(username, "email").call();
    }

    /**
     * The callback runs while the old commit is checked out and the lock is held; master is
     * checked out again afterwards.
     */
    public synchronized void checkout(String commitCode, BeforeCheckoutMaster callback) {
        checkout(commitCode);
        callback.apply();
        checkout(MASTER);
    }

    private void checkout(String branch) {
        try {
            // Errors are logged, not thrown, so the callback and the return to master still run.
            git.checkout().setName(branch).call();
        } catch (GitAPIException e) {
            FineLoggerFactory.getLogger().error(e.getMessage());
        }
    }

    /**
     * Called between checking out an old commit and returning to master.
     */
    public interface BeforeCheckoutMaster {
        void apply();
    }
}
