/*
 * Implements the version operations with three parts: VcsFileSystem copies a file between
 * reportlets, the git history tree and the cache; FineGit commits that tree or checks it out for a
 * while; and the VcsController stores one record per version. A save copies the file into history,
 * commits it, then records the commit name and time. A read of old content checks out the commit,
 * copies the file out of history and returns to master.
 */
package com.fr.workspace.server.vcs;

import com.fr.log.FineLoggerFactory;
import com.fr.report.ReportContext;
import com.fr.report.entity.VcsEntity;
import com.fr.stable.StableUtils;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.revwalk.RevCommit;
import com.fr.workspace.server.vcs.filesystem.VcsFileSystem;
import com.fr.workspace.server.vcs.git.FineGit;

import java.util.Date;
import java.util.List;

public class VcsOperatorImpl implements VcsOperator {

    public static VcsOperator getInstance() {
        // Returns the ticket's cluster proxy between approach and onLeft, and otherwise the one
        // shared local instance, not a new object.
        return VcsClusterTicket.getInstance().getOperator();
    }

    @Override
    public List<VcsEntity> getVersions(String filename) {
        // Record queries like this one go straight to the VcsController and touch neither git nor
        // files.
        return ReportContext.getInstance().getVcsController().queryByFilename(filename);
    }

    @Override
    public List<VcsEntity> getFilterVersions(String filename, Date beginTime, Date endTime, String author) {
        return ReportContext.getInstance().getVcsController().queryFilterFileVersions(filename, beginTime, endTime, author);
    }

    @Override
    public VcsEntity getFileVersionByIndexAndUsername(String filename, String userName, int index) {
        return ReportContext.getInstance().getVcsController().queryFileVersionWithIndexAndUsername(filename, userName, index);
    }

    @Override
    public VcsEntity getFileVersionByIndex(String filename, int index) {
        return ReportContext.getInstance().getVcsController().queryFileVersionWithIndex(filename, index);
    }

    @Override
    public VcsEntity getFileVersion(String filename, int version) {
        return ReportContext.getInstance().getVcsController().queryByVersion(filename, version);
    }

    @Override
    public VcsEntity saveVersion(String username, String filename, String comment) {
        // Expects a record at index 0 and numbers the new version one above it; for example,
        // version 4 there gives 5.
        VcsEntity vcsEntity = ReportContext.getInstance().getVcsController().queryFileVersionWithIndex(filename, 0);
        return saveVersion(username, filename, comment, vcsEntity.getVersion() + 1);
    }

    @Override
    public VcsEntity saveVersion(String username, String filename, String comment, int version) {
        // The reportlets file has to reach the git tree before the commit, or the commit would
        // hold the previous content.
        VcsFileSystem.getInstance().reportLetsToHistory(filename);
        // jGitCommit throws on failure, so the record below is saved only for a commit that
        // exists.
        VcsEntity vcsEntity = jGitCommit(username, filename, comment, version);
        ReportContext.getInstance().getVcsController().saveOrUpdateFileVersion(vcsEntity);
        return vcsEntity;
    }

    @Override
    public VcsEntity saveVersionFromCache(String username, String filename, String comment, int version) {
        VcsFileSystem.getInstance().cacheToHistory(filename);
        VcsEntity vcsEntity =  jGitCommit(username, filename, comment, version);
        ReportContext.getInstance().getVcsController().saveOrUpdateFileVersion(vcsEntity);
        return vcsEntity;
    }


    @Override
    public void updateVersion(VcsEntity vcsEntity) {
        ReportContext.getInstance().getVcsController().saveOrUpdateFileVersion(vcsEntity);
    }

    @Override
    public void rollbackTo(final VcsEntity fileVersion) {
        // First saves the current file as a new version with an empty comment, so the state being
        // replaced can still be recovered. The old commit's copy then overwrites the reportlets
        // file while that commit is checked out. If the checkout fails, reportlets is left
        // unchanged, but the extra version is already saved.
        saveVersion(fileVersion.getUsername(), fileVersion.getFilename(), "");
        FineGit.getInstance().checkout(fileVersion.getCommitCode(), new FineGit.BeforeCheckoutMaster() {
            @Override
            public void apply() {
                VcsFileSystem.getInstance().historyToReportLets(fileVersion.getFilename());
            }
        });
    }

    @Override
    public String getFileOfFileVersion(final String filename, int version) {
        FineLoggerFactory.getLogger().info("getFileOfFileVersion filename: " + filename + ", version: " + version);
        final VcsEntity fileVersion = getFileVersion(filename, version);
        if (fileVersion != null) {
            // The copy into the cache has to happen while the old commit is checked out; FineGit
            // returns to master afterwards.
            boolean checkedOut = FineGit.getInstance().checkout(fileVersion.getCommitCode(), new FineGit.BeforeCheckoutMaster() {
                @Override
                public void apply() {
                    VcsFileSystem.getInstance().historyToCache(fileVersion.getFilename());
                }
            });
            // Returns a path relative to the workspace root, the vcs cache directory joined with
            // the filename; returns an empty string when no such version is recorded or its
            // commit cannot be checked out.
            if (checkedOut) {
                return StableUtils.pathJoin(VcsFileSystem.getInstance().getVcsCacheRelativePath(), fileVersion.getFilename());
            }
        }
        return "";
    }

    @Override
    public String getFileOfCurrent(String filename) {
        FineLoggerFactory.getLogger().info("getFileOfCurrent filename: " + filename);
        // The cache holds one file per filename, so this overwrites any old version copied there
        // earlier, and the returned path is the same one getFileOfFileVersion gives.
        VcsFileSystem.getInstance().reportLetsToCache(filename);
        return StableUtils.pathJoin(VcsFileSystem.getInstance().getVcsCacheRelativePath(), filename);
    }

    @Override
    public void deleteVersion(String filename, int version) {
        // Only the record is removed here; the git commit and the files are left untouched.
        ReportContext.getInstance().getVcsController().deleteFileVersion(filename, version);
    }

    /**
     * Throws when the git commit fails, so that no version is recorded for it.
     */
    private VcsEntity jGitCommit(String username, String filename, String comment, int version) {
        try {
            RevCommit revCommit = FineGit.getInstance().commit(username, filename, comment);
            // Git commit time is in seconds. The long literal keeps the product from overflowing
            // int; for example, 1,700,000,000 times 1000 is far above 2,147,483,647.
            return new VcsEntity(username, comment, filename, new Date(revCommit.getCommitTime() * 1000L), revCommit.name(), version);
        } catch (GitAPIException e) {
            FineLoggerFactory.getLogger().error(e.getMessage());
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
