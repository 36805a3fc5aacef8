/*
 * Turns a front-end render timing report into a ConsumePoint record. Setters fill the session ID,
 * start time and duration. Then transfer looks up the session and builds the point from those
 * fields, or returns null when the ID is null or no session matches.
 */
package com.fr.report.web.message;

import com.fr.config.MarketConfig;
import com.fr.intelli.record.ConsumePoint;
import com.fr.intelli.record.Original;
import com.fr.stable.web.SessionProvider;
import com.fr.web.core.SessionPoolManager;

public class AjaxConsume {

    private static final String FRONT_RENDER_CONSUME_ID = "FR-P2001";

    /**
     * Read once when the class loads, so every point carries the same user name even if the config
     * changes later.
     */
    private static final String USER_NAME = MarketConfig.getInstance().getBbsUsername();

    private String sessionID;
    private long startTime;
    private long duration;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public ConsumePoint transfer() {

        if (sessionID == null) {
            return null;
        }

        SessionProvider session = SessionPoolManager.getSessionIDInfor(sessionID, SessionProvider.class);
        if (session != null) {
            // End time is start plus duration: a start of 1000 and a duration of 250 give an end
            // of 1250.
            ConsumePoint point = ConsumePoint.create(FRONT_RENDER_CONSUME_ID, startTime, startTime + duration, duration, Original.EMBED);
            point.setUsername(USER_NAME);
            // The title comes from the session's relative path, and the text holds the raw session
            // ID.
            point.setTitle(session.getRelativePath());
            point.setText(sessionID);
            return point;
        }
        return null;
    }
}
