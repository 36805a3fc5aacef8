/*
 * Serves the remote-design authority RPC by reading and writing RemoteDesignAuthority rows through
 * RemoteDesignAuthorityDataService. Reads are regrouped into one DesignAuthority per user, sorted
 * by username. Updates are allowed only for a root user. An allowed update stores the flattened
 * rows and submits one operate-log message per item, using the client IP of the current servlet
 * request.
 */
package com.fr.workspace.server.authority;

import com.fr.decision.record.OperateMessage;
import com.fr.decision.webservice.exception.user.UserNotExistException;
import com.fr.decision.webservice.v10.user.UserService;
import com.fr.intelli.record.MetricRegistry;
import com.fr.log.FineLoggerFactory;
import com.fr.report.DesignAuthority;
import com.fr.report.data.RemoteDesignAuthority;
import com.fr.report.util.RemoteDesignAuthHelper;
import com.fr.report.util.RemoteUserInfo;
import com.fr.stable.query.condition.QueryCondition;
import com.fr.stable.query.data.DataList;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import com.fr.web.service.RemoteDesignAuthorityDataService;
import com.fr.web.utils.WebUtils;
import com.fr.workspace.server.WorkspaceServerContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FineAuthorityOperator implements AuthorityOperator {


    @Override
    public DesignAuthority[] getAuthorities(final String keyword) {
        List<RemoteDesignAuthority> entities = RemoteDesignAuthorityDataService.getInstance().getAuthorities(keyword);
        return toDesignAuthorities(entities);
    }

    @Override
    public boolean hasAuthority(final String userId) {
        return RemoteDesignAuthorityDataService.getInstance().hasAuthority(userId);
    }

    @Override
    public DesignAuthority[] getAuthorities() {
        List<RemoteDesignAuthority> entities = RemoteDesignAuthorityDataService.getInstance().getAuthorities();
        return toDesignAuthorities(entities);
    }

    /**
     * Returns false without writing anything if the caller is not root or if looking up the caller
     * fails. Otherwise it returns true after storing and logging.
     */
    @Override
    public boolean updateAuthorities(final DesignAuthority[] authoritys) {
        String operatorName;
        try {
            // The caller is identified by the user name of the current workspace connection, and
            // any exception raised while resolving it is logged and turns into false.
            RemoteUserInfo userInfo = RemoteDesignAuthHelper.getUserInfo(WorkspaceServerContext.currentConnection().getUserName());
            if (!userInfo.isRoot()) {
                // 只有超级管理员可操作权限
                return false;
            }
            operatorName = userInfo.getDisplayName();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return false;
        }


        // Rows are written before the log messages are built, so a failure while building the
        // messages happens after the data is already stored.
        RemoteDesignAuthorityDataService.getInstance().addAuthorities(toAuthorities(authoritys));
        final List<OperateMessage> messages = new ArrayList<OperateMessage>();

        final String moduleId = "Fine-Engine_Remote_Design";
        final String typeId = "Fine-Engine_Remote_Design_Authority_Manager";
        // Relies on a servlet request being bound to the current thread through Spring's
        // RequestContextHolder.
        final String ip = WebUtils.getIpAddr(((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest());

        // Messages are per item, so a user whose item array is empty adds no log message even
        // though toAuthorities still stores a row for them.
        for (DesignAuthority authority : authoritys) {
            final String userName = authority.getDisplayName();
            final DesignAuthority.Item[] authorityItems = authority.getItems();
            for (DesignAuthority.Item item : authorityItems) {
                messages.add(OperateMessage.build(moduleId, typeId, userName, "Dec-Log_Update", operatorName, item.getPath(), ip));
            }
        }
        MetricRegistry.getMetric().submit(messages);

        return true;
    }

    @Override
    public DataList<RemoteDesignAuthority> findWithTotalCount(QueryCondition condition) {
        return RemoteDesignAuthorityDataService.getInstance().findWithTotalCount(condition);
    }

    /**
     * Groups flat rows by userId into one DesignAuthority each, with its paths as items. For
     * example, rows (u1,a), (u2,b), (u1,c), where u2 is unknown to UserService, yield a single
     * authority for u1 with items [a, c].
     */
    private DesignAuthority[] toDesignAuthorities(final List<RemoteDesignAuthority> entities) {

        final Map<String, DesignAuthority> authorityMap = new HashMap<String, DesignAuthority>();
        final Map<String, List<DesignAuthority.Item>> itemMap = new HashMap<String, List<DesignAuthority.Item>>();

        //隐藏数据库中独有的数据
        for (RemoteDesignAuthority entity : entities) { //数据库中有userId不在平台
            // authorityMap holds only users that passed the UserService lookup, so itemMap gains
            // entries only for those users as well.
            final String userId = entity.getUserId();
            if (!authorityMap.containsKey(userId)) {
                DesignAuthority authority = new DesignAuthority();
                authority.setUserId(userId);

                try {
                    authority.setRealName(UserService.getInstance().getUser(userId).getRealName());
                } catch (UserNotExistException ignored) {
                    // An unknown user skips the whole row, item included. Because it never enters
                    // authorityMap, each later row for the same id repeats the lookup and is
                    // skipped again.
                    continue;
                } catch (Exception e) {
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                }

                authority.setUsername(entity.getUserName());
                authorityMap.put(userId, authority);
            }

            if (itemMap.containsKey(userId)) {
                itemMap.get(userId).add(new DesignAuthority.Item(entity.getPath(), entity.getPathType()));
            } else {
                List<DesignAuthority.Item> items = new ArrayList<DesignAuthority.Item>();
                items.add(new DesignAuthority.Item(entity.getPath(), entity.getPathType()));
                itemMap.put(userId, items);
            }
        }
        List<DesignAuthority> authorities = new ArrayList<DesignAuthority>();
        for (Map.Entry<String, DesignAuthority> entry : authorityMap.entrySet()) {
            final DesignAuthority authority = entry.getValue();
            // Never null here, since every user in authorityMap got an item list in the same loop
            // pass.
            List<DesignAuthority.Item> items = itemMap.get(entry.getKey());
            authority.setItems(items.toArray(new DesignAuthority.Item[items.size()]));
            authorities.add(authority);
        }
        // Sorting by username gives a stable display order regardless of HashMap iteration order.
        Collections.sort(authorities, new Comparator<DesignAuthority>() {
            @Override
            public int compare(DesignAuthority o1, DesignAuthority o2) {
                return o1.getUsername().compareTo(o2.getUsername());
            }
        });
        return authorities.toArray(new DesignAuthority[authorities.size()]);
    }

    /**
     * Flattens each authority into one row per item, copying the user id and name into every row.
     */
    private RemoteDesignAuthority[] toAuthorities(final DesignAuthority[] authoritys) {
        final List<RemoteDesignAuthority> entities = new ArrayList<RemoteDesignAuthority>();
        for (DesignAuthority authority : authoritys) {
            final DesignAuthority.Item[] items = authority.getItems();
            // A user with no items still yields one row with an empty path and pathType false, so
            // the user is kept in the stored data.
            if (items.length > 0) {
                for (DesignAuthority.Item item : items) {
                    entities.add(
                            new RemoteDesignAuthority()
                                    .userId(authority.getUserId())
                                    .userName(authority.getUsername())
                                    .path(item.getPath())
                                    .pathType(item.getType())
                    );
                }
            } else {
                entities.add(
                        new RemoteDesignAuthority()
                                .userId(authority.getUserId())
                                .userName(authority.getUsername())
                                .path("")
                                .pathType(false)
                );
            }
        }

        return entities.toArray(new RemoteDesignAuthority[entities.size()]);
    }

}
