/* Stand-in for the platform's error for a user it does not know. */
package com.fr.decision.webservice.exception.user;

public class UserNotExistException extends Exception {

    private static final long serialVersionUID = 1L;

    public UserNotExistException(String user) {
        super("user not exist: " + user);
    }
}
