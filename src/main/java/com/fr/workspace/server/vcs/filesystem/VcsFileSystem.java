/*
 * Resolves three directories under the current workspace root (reportlets, vcs/history, which is
 * the git working tree FineGit opens, and vcs/cache) and copies one named file between pairs of
 * them. One instance is built lazily and discarded after each workspace switch, so the next
 * getInstance recomputes the paths for the new root. Construction also clears stale git lock files
 * in the history directory.
 */
package com.fr.workspace.server.vcs.filesystem;

import com.fr.event.Event;
import com.fr.event.EventDispatcher;
import com.fr.event.Listener;
import com.fr.general.CommonIOUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.StableUtils;
import com.google.common.io.Files;
import com.fr.workspace.WorkContext;
import com.fr.workspace.Workspace;
import com.fr.workspace.WorkspaceEvent;

import java.io.File;
import java.io.IOException;

public class VcsFileSystem {
    private static final String VCS_DIR = "vcs";
    private static final String VCS_CACHE_DIR = StableUtils.pathJoin(VCS_DIR, "cache");

    private static volatile VcsFileSystem instance;

    static {
        // Registered once when the class loads. It only clears the field; paths already handed
        // out, such as the one FineGit opened, keep pointing at the old root.
        EventDispatcher.listen(WorkspaceEvent.AfterSwitch, new Listener<Workspace>() {
            @Override
            public void on(Event event, Workspace workspace) {
                VcsFileSystem.instance = null;
            }
        });
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static VcsFileSystem getInstance() {
        if (instance == null) {
            synchronized (VcsFileSystem.class) {
                if (instance == null) {
                    instance = new VcsFileSystem();
                }
            }
        }
        return instance;
    }

    private String reportLetsPath;
    private String vcsHistoryPath;
    private String vcsCachePath;

    private VcsFileSystem() {
        String root = WorkContext.getCurrent().getPath();

        reportLetsPath = StableUtils.pathJoin(root, "reportlets");

        vcsHistoryPath = StableUtils.pathJoin(root, VCS_DIR, "history");
        vcsCachePath = StableUtils.pathJoin(root, VCS_DIR, "cache");
        // Deletes git's index and master-ref lock files on every rebuild, so a lock left in the
        // history tree does not block later commits and checkouts. This runs only when the history
        // directory exists, and errors are only logged.
        deleteGitLockFile();
    }

    /**
     * 获取git历史目录中的文件数据，保存到 ReportLets 目录中。
     *
     * @param filename 需要被更新的文件
     */
    public void historyToReportLets(String filename) {
        copy(vcsHistoryPath, reportLetsPath, filename);
    }

    /**
     * 获取 ReportLets 目录中的文件数据，保存到 git 历史目录中。
     *
     * @param filename 需要保存的文件
     */
    public void reportLetsToHistory(String filename) {
        copy(reportLetsPath, vcsHistoryPath, filename);
    }

    /**
     * 获取 ReportLets 目录中的文件数据，保存到 git 缓存目录中。
     *
     * @param filename 需要保存的文件
     */
    public void reportLetsToCache(String filename) {
        copy(reportLetsPath, vcsCachePath, filename);
    }

    /**
     * 获取git历史目录中的文件数据，保存到 git 缓存目录中。
     *
     * @param filename 需要保存的文件
     */
    public void historyToCache(String filename) {
        copy(vcsHistoryPath, vcsCachePath, filename);
    }

    /**
     * 获取git缓存目录中的文件数据，保存到 git 历史目录中。
     *
     * @param filename 需要保存的文件
     */
    public void cacheToHistory(String filename) {
        copy(vcsCachePath, vcsHistoryPath, filename);
    }

    // 删除历史目录中残留的 git 锁文件
    private void deleteGitLockFile() {
        try {
            if (new File(this.vcsHistoryPath).exists()) {
                CommonIOUtils.deleteFile(new File(StableUtils.pathJoin(this.vcsHistoryPath, ".git", "index.lock")));
                CommonIOUtils.deleteFile(new File(StableUtils.pathJoin(this.vcsHistoryPath, ".git", "refs", "heads", "master.lock")));
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    /**
     * The filename may contain subdirectories and is joined under both roots; for example,
     * demo/a.cpt copies reportlets/demo/a.cpt to vcs/history/demo/a.cpt.
     */
    private void copy(String sourcePath, String targetPath, String filename) {
        File source = new File(StableUtils.pathJoin(sourcePath, filename));
        File target = new File(StableUtils.pathJoin(targetPath, filename));
        try {
            // A name such as ../x that resolves outside either root is logged, and nothing is
            // copied.
            if (!isInside(sourcePath, source) || !isInside(targetPath, target)) {
                FineLoggerFactory.getLogger().error("File path is outside of its directory: " + filename);
                return;
            }
            // Needed for nested names whose target folders do not exist yet.
            Files.createParentDirs(target);
            // Overwrites the target. A missing source raises an IOException that is only logged,
            // so callers are not told the copy failed.
            Files.copy(source, target);
        } catch (IOException e) {
            FineLoggerFactory.getLogger().error(e.getMessage());
        }
    }

    private static boolean isInside(String basePath, File file) throws IOException {
        // Canonical paths resolve .. and symbolic links, and Path.startsWith compares whole name
        // elements, so /ws/vcs/cachex is not inside /ws/vcs/cache.
        return file.getCanonicalFile().toPath().startsWith(new File(basePath).getCanonicalFile().toPath());
    }

    public String getReportLetsPath() {
        return reportLetsPath;
    }

    public String getVcsHistoryPath() {
        return vcsHistoryPath;
    }

    public String getVcsCachePath() {
        return vcsCachePath;
    }

    /**
     * Does not include the workspace root, unlike getVcsCachePath.
     */
    public String getVcsCacheRelativePath() {
        return VCS_CACHE_DIR;
    }
}
