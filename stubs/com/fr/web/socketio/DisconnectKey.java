/* Stand-in for the platform's key of socket.io disconnect registrations. */
package com.fr.web.socketio;

import com.fr.module.MutableKey;

public class DisconnectKey {

    public static final MutableKey<DisconnectHolder> KEY = new MutableKey<DisconnectHolder>("DisconnectKey");
}
