/* Stand-in for the platform's user: id, user name, real name and whether it is the root (super admin). */
package com.fr.decision.webservice.v10.user;

public class User {

    private final String id;
    private final String userName;
    private final String realName;
    private final boolean root;

    public User(String id, String userName, String realName, boolean root) {
        this.id = id;
        this.userName = userName;
        this.realName = realName;
        this.root = root;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public boolean isRoot() {
        return root;
    }
}
