/*
 * A log4j appender singleton that forwards events at INFO and above to remote clients over the
 * "/workspace" WebSocket namespace. append picks a target: the current workspace connection's id,
 * or else the session referrer's detail when ReferrerHelper allows pushing. The event is
 * serialized and sent to every socket client whose mapped value equals that target. A filter
 * denies events while LogRecordContext reports that forwarding is in progress, which keeps the
 * appender from re-entering itself.
 */
package com.fr.workspace.server.socket;

import com.fr.general.ComparatorUtils;
import com.fr.report.service.remote.SocketClientService;
import com.fr.serialization.SerializerHelper;
import com.fr.stable.web.referrer.SessionReferrer;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggingEvent;
import com.fr.web.referrer.ReferrerHelper;
import com.fr.web.session.SessionReferrerContext;
import com.fr.web.socketio.WebSocketToolBox;
import com.fr.workspace.connect.WorkspaceConnection;
import com.fr.workspace.server.WorkspaceServerContext;

import java.util.Map;

/**
 * 远程日志服务
 **/
public class LogRecordService extends AppenderSkeleton {

    private static final LogRecordService INSTANCE = new LogRecordService();

    public static LogRecordService getInstance() {
        return INSTANCE;
    }

    private LogRecordService() {
        setThreshold(Level.INFO);
        addFilter(new Filter() {
            @Override
            public int decide(LoggingEvent event) {
                // Without this check, anything logged inside append or sendLog would be forwarded
                // in turn and could recurse.
                if (LogRecordContext.isLogging()) {
                    // 如果已经在记录日志，直接忽略新的日志
                    return Filter.DENY;
                }
                return Filter.NEUTRAL;
            }
        });
    }

    @Override
    protected void append(LoggingEvent event) {
        try {
            // The flag is raised before any work and lowered in finally, so it is cleared even if
            // forwarding throws.
            LogRecordContext.beginLog();
            final WorkspaceConnection connection = WorkspaceServerContext.currentConnection();
            final SessionReferrer referrer = SessionReferrerContext.getSessionReferrer();
            // A local workspace connection takes precedence. The referrer is used only when no
            // connection is bound to the thread.
            if (connection != null) {
                // 本地转发
                sendLog(event, connection.getId());
            } else if (ReferrerHelper.shouldPushLog(referrer)) {
                // web转发
                sendLog(event, referrer.getDetail());
            }
        } finally {
            LogRecordContext.endLog();
        }
    }

    private void sendLog(LoggingEvent event, String target) {
        // Serialization and send failures are swallowed, so a lost log event never propagates back
        // to the code that logged it.
        try {
            final byte[] data = SerializerHelper.serialize(event);
            sendLog(data, target);
        } catch (Exception e) {
            // ignore
        }
    }

    private void sendLog(byte[] data, String target) {
        final Map<String, Object> sidKeyMap = SocketClientService.getInstance().getAllRemoteSocketClients();
        // Several socket clients can map to the same target, and each of them receives the event.
        for (String key : sidKeyMap.keySet()) {
            if (ComparatorUtils.equals(target, sidKeyMap.get(key))) {
                // WebSocket转发
                WebSocketToolBox.sendEvent("/workspace", key, "remote log record", new Object[]{data});
            }
        }
    }

    @Override
    public void close() {
        // Only marks the appender closed. A second call returns early.
        if (closed) {
            return;
        }
        closed = true;
    }

    @Override
    public boolean requiresLayout() {
        return true;
    }
}
