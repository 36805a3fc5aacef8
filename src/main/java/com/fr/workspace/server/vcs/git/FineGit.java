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
                // the new root; the old repository is closed once no commit or checkout uses it.
                FineGit old = FineGit.instance;
                FineGit.instance = null;
                if (old != null && old.git != null) {
                    synchronized (old) {
                        old.git.close();
                    }
                }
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
     * checked out again afterwards, also when the callback throws. Returns false, without running
     * the callback, when the old commit cannot be checked out.
     */
    public synchronized boolean checkout(String commitCode, BeforeCheckoutMaster callback) {
        if (!checkout(commitCode)) {
            return false;
        }
        try {
            callback.apply();
        } finally {
            checkout(MASTER);
        }
        return true;
    }

    private boolean checkout(String branch) {
        try {
            // Errors are logged, not thrown; the caller is told by the result.
            git.checkout().setName(branch).call();
            return true;
        } catch (GitAPIException e) {
            FineLoggerFactory.getLogger().error(e.getMessage());
            return false;
        }
    }

    /**
     * Called between checking out an old commit and returning to master.
     */
    public interface BeforeCheckoutMaster {
        void apply();
    }
}
