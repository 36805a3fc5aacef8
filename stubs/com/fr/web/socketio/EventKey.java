/* Stand-in for the platform's key of socket.io event registrations. */
package com.fr.web.socketio;

import com.fr.module.MutableKey;

public class EventKey {

    public static final MutableKey<EventHolder> KEY = new MutableKey<EventHolder>("EventKey");
}
