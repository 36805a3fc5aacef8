/* Stand-in for the platform's key of socket.io connect registrations. */
package com.fr.web.socketio;

import com.fr.module.MutableKey;

public class ConnectKey {

    public static final MutableKey<ConnectHolder> KEY = new MutableKey<ConnectHolder>("ConnectKey");
}
