package com.fr.report;

import com.fr.stable.StringUtils;

/**
 * A user's remote design authority as the designer sees it: the user and the paths granted.
 */
public class DesignAuthority {
    private String userId;
    private String username;
    private String realName;
    private Item[] items = new Item[0];

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /** The real name when there is one, otherwise the user name. */
    public String getDisplayName() {
        return StringUtils.isEmpty(realName) ? username : realName;
    }

    public Item[] getItems() {
        return items;
    }

    public void setItems(Item[] items) {
        this.items = items;
    }

    public static class Item {
        private final String path;
        private final boolean type;

        public Item(String path, boolean type) {
            this.path = path;
            this.type = type;
        }

        public String getPath() {
            return path;
        }

        public boolean getType() {
            return type;
        }
    }
}
