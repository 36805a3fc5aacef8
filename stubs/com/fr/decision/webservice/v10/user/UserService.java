/* Stand-in for the platform's user service: the users it knows, kept by id in memory. */
package com.fr.decision.webservice.v10.user;

import com.fr.decision.webservice.exception.user.UserNotExistException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserService {

    private static final UserService INSTANCE = new UserService();

    private final Map<String, User> users = new ConcurrentHashMap<String, User>();

    public static UserService getInstance() {
        return INSTANCE;
    }

    /** Adds the user, or replaces the one with the same id. */
    public void addUser(User user) {
        users.put(user.getId(), user);
    }

    public User getUser(String id) throws UserNotExistException {
        User user = id == null ? null : users.get(id);
        if (user == null) {
            throw new UserNotExistException(id);
        }
        return user;
    }

    public User getUserByUserName(String userName) throws UserNotExistException {
        for (User user : users.values()) {
            if (userName != null && userName.equals(user.getUserName())) {
                return user;
            }
        }
        throw new UserNotExistException(userName);
    }
}
