/*
 * Declares the version operations for report files: querying and updating version records, saving
 * a file as a new git-backed version, rolling back, and copying a version into the cache directory
 * for reading. Every method whose implementation copies files or uses git carries @BroadCast.
 */
package com.fr.workspace.server.vcs;

import com.fr.cluster.rpc.proxy.filter.BroadCast;
import com.fr.report.entity.VcsEntity;

import java.util.Date;
import java.util.List;

public interface VcsOperator {

    List<VcsEntity> getVersions(String filename);

    List<VcsEntity> getFilterVersions(String filename, Date beginTime, Date endTime, String author);

    VcsEntity getFileVersionByIndexAndUsername(String filename, String userName, int index);

    VcsEntity getFileVersionByIndex(String filename, int index);

    VcsEntity getFileVersion(String filename, int version);

    void updateVersion(VcsEntity vcsEntity);

    /**
     * 保存某一时刻报表的数据，根据用户名、文件名、注释，更新到当前git仓库中
     *
     * @param username 用户名
     * @param filename 文件名
     * @param comment  注释
     * @return VcsEntity - git的主要信息，封装在 vcs 内
     */
    @BroadCast
    VcsEntity saveVersion(String username, String filename, String comment);

    /**
     * The caller supplies the new version number; the three-argument form derives it from the
     * record at index 0.
     */
    @BroadCast
    VcsEntity saveVersion(String username, String filename, String comment, int version);

    /**
     * Same as saveVersion, except that the committed content comes from the vcs cache copy instead
     * of the reportlets file.
     */
    @BroadCast
    VcsEntity saveVersionFromCache(String username, String filename, String comment, int version);

    /**
     * 更新git仓库中的数据到电子表格中
     *
     * @param vcsEntity 文件主要索引信息
     */
    @BroadCast
    void rollbackTo(VcsEntity vcsEntity);

    /**
     * 获取缓存文件的版本文件。
     *
     * @return 缓存文件路径
     */
    @BroadCast
    String getFileOfFileVersion(String filename, int version);

    /**
     * 获取缓存的当前版本文件。
     *
     * @return 缓存文件路径
     */
    @BroadCast
    String getFileOfCurrent(String filename);

    @BroadCast
    void deleteVersion(String filename, int version);

}
