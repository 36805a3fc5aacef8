/*
 * Exercises VcsOperatorImpl against a real workspace folder: saving versions into a Git repository
 * under vcs/history, listing and filtering them, rolling back, copying versions into vcs/cache,
 * and editing or deleting records. setUp writes reportlets/demo/a.cpt as "v1" before starting the
 * platform, then takes the operator. The tests expect failures to leave the repository on master
 * and each workspace to keep its own history.
 */
package com.fr.workspace.server.vcs;

import com.fr.module.Module;
import com.fr.report.ReportActivator;
import com.fr.report.entity.VcsEntity;
import com.fr.test.TestPlatform;
import com.fr.workspace.LocalWorkspace;
import com.fr.workspace.WorkContext;
import com.fr.workspace.Workspace;
import com.fr.workspace.server.vcs.git.FineGit;
import org.eclipse.jgit.api.Git;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;

public class VcsOperatorImplTest {

    /**
     * Path relative to the reportlets folder, and also to vcs/history and vcs/cache.
     */
    private static final String F = "demo/a.cpt";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private Workspace previous;
    private Module module;
    private VcsOperator op;

    @Before
    public void setUp() throws Exception {
        previous = WorkContext.getCurrent();
        write("reportlets/" + F, "v1");
        module = TestPlatform.start(dir.getRoot(), new ReportActivator());
        op = VcsOperatorImpl.getInstance();
    }

    @After
    public void tearDown() {
        module.stop();
        WorkContext.switchTo(previous);
    }

    private void write(String path, String text) throws Exception {
        File file = new File(dir.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(dir.getRoot(), path).toPath()), StandardCharsets.UTF_8);
    }

    private VcsEntity saveTwo() throws Exception {
        // The first save passes version 1 explicitly. After the file changes to "v2", a save
        // without a number is expected to get version 2.
        VcsEntity v1 = op.saveVersion("alice", F, "first", 1);
        write("reportlets/" + F, "v2");
        assertEquals(2, op.saveVersion("bob", F, "second").getVersion());
        return v1;
    }

    @Test
    public void savesListsAndRollsBack() throws Exception {
        VcsEntity v1 = saveTwo();
        // The history repository holds the content of the latest save.
        assertEquals("v2", read("vcs/history/" + F));
        List<VcsEntity> all = op.getVersions(F);
        assertEquals(2, all.size());
        // Versions are listed newest first.
        assertEquals("bob", all.get(0).getUsername());
        assertNotEquals(v1.getCommitCode(), all.get(0).getCommitCode());
        assertEquals(2, op.getFileVersionByIndex(F, 0).getVersion());
        // Index 2 is past the two versions, so the result is null.
        assertNull(op.getFileVersionByIndex(F, 2));
        // The index counts only alice's versions.
        assertEquals(1, op.getFileVersionByIndexAndUsername(F, "alice", 0).getVersion());
        assertEquals(v1.getCommitCode(), op.getFileVersion(F, 1).getCommitCode());
        Date now = new Date();
        // The filters include a version saved exactly at the start time. An end 1 ms before v1
        // yields none.
        assertEquals(1, op.getFilterVersions(F, new Date(0), now, "alice").size());
        assertEquals(2, op.getFilterVersions(F, v1.getTime(), now, null).size());
        assertEquals(0, op.getFilterVersions(F, new Date(0), new Date(v1.getTime().getTime() - 1), null).size());

        // Rollback puts "v1" back into reportlets and records version 3 with an empty comment. The
        // history file still reads "v2".
        op.rollbackTo(v1);
        assertEquals("v1", read("reportlets/" + F));
        VcsEntity saved = op.getFileVersionByIndex(F, 0);
        assertEquals(3, saved.getVersion());
        assertEquals("", saved.getComment());
        assertEquals("v2", read("vcs/history/" + F));
        try (Git git = Git.open(new File(dir.getRoot(), "vcs/history"))) {
            assertEquals("master", git.getRepository().getBranch());
        }
    }

    @Test
    public void failuresAreToldAndLeaveMaster() throws Exception {
        VcsEntity v1 = saveTwo();
        // A record pointing at a commit that does not exist gives "" and leaves no cache copy.
        op.updateVersion(new VcsEntity("alice", "first", F, v1.getTime(), "no-such-commit", 1));
        assertEquals("", op.getFileOfFileVersion(F, 1));
        assertFalse(new File(dir.getRoot(), "vcs/cache/" + F).exists());
        try {
            // A callback that throws during checkout must propagate its own exception, with the
            // repository back on master afterwards.
            FineGit.getInstance().checkout(v1.getCommitCode(), () -> {
                throw new IllegalStateException("copy failed");
            });
            fail();
        } catch (IllegalStateException e) {
            assertEquals("copy failed", e.getMessage());
        }
        try (Git git = Git.open(new File(dir.getRoot(), "vcs/history"))) {
            assertEquals("master", git.getRepository().getBranch());
        }
        try {
            // Saving version 3 with a null comment must throw and leave the two versions intact.
            op.saveVersion("bob", F, null, 3);
            fail();
        } catch (IllegalStateException e) {
            assertEquals(2, op.getVersions(F).size());
        }
    }

    @Test
    public void updatesAndDeletesRecords() {
        VcsEntity v1 = op.saveVersion("alice", F, "first", 1);
        // Updating with the same commit code changes only the comment; the version count stays 1.
        op.updateVersion(new VcsEntity("alice", "changed", F, v1.getTime(), v1.getCommitCode(), 1));
        assertEquals(1, op.getVersions(F).size());
        assertEquals("changed", op.getFileVersion(F, 1).getComment());
        op.deleteVersion(F, 1);
        assertTrue(op.getVersions(F).isEmpty());
    }

    @Test
    public void cacheHoldsOldCurrentAndEditedCopies() throws Exception {
        saveTwo();
        // Copies version 1 into the cache and returns the path relative to the workspace root. The
        // history copy stays "v2".
        assertEquals("vcs/cache/" + F, op.getFileOfFileVersion(F, 1));
        assertEquals("v1", read("vcs/cache/" + F));
        assertEquals("v2", read("vcs/history/" + F));
        // An unknown version number gives "".
        assertEquals("", op.getFileOfFileVersion(F, 9));
        assertEquals("vcs/cache/" + F, op.getFileOfCurrent(F));
        assertEquals("v2", read("vcs/cache/" + F));
        write("vcs/cache/" + F, "edited");
        // Saving from the cache commits the edited copy as version 3 without touching reportlets.
        assertEquals(3, op.saveVersionFromCache("bob", F, "cache", 3).getVersion());
        assertEquals("edited", read("vcs/history/" + F));
        assertEquals("v2", read("reportlets/" + F));
    }

    @Test
    public void nameClimbingOutOfItsFolderCopiesNothing() throws Exception {
        write("x", "outside");
        op.getFileOfCurrent(F);
        // A name with ".." must not copy the file at the workspace root into the vcs folder.
        op.getFileOfCurrent("../x");
        assertFalse(new File(dir.getRoot(), "vcs/x").exists());
    }

    @Test
    public void switchedWorkspaceKeepsItsOwnHistory() throws Exception {
        op.saveVersion("alice", F, "first", 1);
        File other = dir.newFolder("other");
        write("other/reportlets/" + F, "other");
        // After switching, the operator works on the new root. Version 1 there holds "other",
        // while the first workspace keeps "v1". The commit code read back matches that
        // repository's HEAD.
        WorkContext.switchTo(new LocalWorkspace(other.getPath()));
        op.saveVersion("alice", F, "first", 1);
        assertEquals("other", read("other/vcs/history/" + F));
        assertEquals("v1", read("vcs/history/" + F));
        try (Git git = Git.open(new File(other, "vcs/history"))) {
            assertEquals(op.getFileVersion(F, 1).getCommitCode(), git.getRepository().resolve("HEAD").name());
        }
    }
}
