/* Stand-in for the platform's session variable names. */
package com.fr.stable.web;

public interface SessionInfo {

    String SESSIONID = "sessionID";
}
