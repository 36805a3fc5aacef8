package com.fr.report.controller;

import com.fr.report.entity.VcsEntity;

import java.util.Date;
import java.util.List;

/**
 * Reads and writes the recorded versions of templates. Lists and indexes go newest version first.
 */
public interface VcsController {

    List<VcsEntity> queryByFilename(String filename);

    /**
     * The versions of the file committed from beginTime to endTime, by the author when one is given.
     */
    List<VcsEntity> queryFilterFileVersions(String filename, Date beginTime, Date endTime, String author);

    /**
     * The index-th newest version of the file (0 the newest), or null when there is none.
     */
    VcsEntity queryFileVersionWithIndex(String filename, int index);

    /**
     * The index-th newest version of the file committed by that user, or null when there is none.
     */
    VcsEntity queryFileVersionWithIndexAndUsername(String filename, String username, int index);

    VcsEntity queryByVersion(String filename, int version);

    /**
     * Stores the version, replacing the one recorded for the same file and version number.
     */
    void saveOrUpdateFileVersion(VcsEntity entity);

    void deleteFileVersion(String filename, int version);
}
