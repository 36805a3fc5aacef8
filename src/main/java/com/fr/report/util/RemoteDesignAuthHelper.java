package com.fr.report.util;

import com.fr.decision.webservice.exception.user.UserNotExistException;
import com.fr.decision.webservice.v10.user.User;
import com.fr.decision.webservice.v10.user.UserService;
import com.fr.stable.StringUtils;

public class RemoteDesignAuthHelper {

    /**
     * The platform user of that name; its display name is the real name when there is one,
     * otherwise the user name.
     */
    public static RemoteUserInfo getUserInfo(String userName) throws UserNotExistException {
        User user = UserService.getInstance().getUserByUserName(userName);
        String displayName = StringUtils.isEmpty(user.getRealName()) ? user.getUserName() : user.getRealName();
        return new RemoteUserInfo(user.isRoot(), displayName);
    }
}
