/*
 * A record of one template version: user name, comment, filename, time, commit code and version
 * number. The constructor sets all of them and there are no setters. VcsDAO matches rows by
 * filename and version and orders them by version.
 */
package com.fr.report.entity;

import java.util.Date;

/**
 * One recorded version of a template: who committed it, when, with which git commit.
 */
public class VcsEntity {
    private String username;
    private String comment;
    private String filename;
    private Date time;
    private String commitCode;
    private int version;

    public VcsEntity(String username, String comment, String filename, Date time, String commitCode, int version) {
        this.username = username;
        this.comment = comment;
        this.filename = filename;
        // The Date is kept as passed and getTime hands the same object out, so changing it
        // elsewhere changes this row's time.
        this.time = time;
        this.commitCode = commitCode;
        this.version = version;
    }

    public String getUsername() {
        return username;
    }

    public String getComment() {
        return comment;
    }

    public String getFilename() {
        return filename;
    }

    public Date getTime() {
        return time;
    }

    public String getCommitCode() {
        return commitCode;
    }

    public int getVersion() {
        return version;
    }
}
