/*
 * Records which workspace each socket client belongs to, in the shared state-hub map
 * "socket_design_map", so cluster nodes see the same entries. checkIn and checkOut write or delete
 * an entry under a cluster lock and then drop the local cache. getAllRemoteSocketClients loads the
 * whole map once and serves it read-only until the next clear. Any workspace server event also
 * clears the cache through the static listener, and the service is a lazily created singleton.
 */
package com.fr.report.service.remote;

import com.fr.cluster.ClusterBridge;
import com.fr.cluster.lock.ClusterLock;
import com.fr.event.Event;
import com.fr.event.EventDispatcher;
import com.fr.event.Listener;
import com.fr.log.FineLoggerFactory;
import com.fr.store.StateHubManager;
import com.fr.workspace.connect.WorkspaceConnection;
import com.fr.workspace.server.WorkspaceServerEvent;

import java.util.Collections;
import java.util.Map;

/**
 * 保存socket客户端与设计器的对应关系，在集群下需要存入分布式集群common数据
 */
public class SocketClientService {

    static {
        // Registered once, when the class is initialized. Every event in
        // WorkspaceServerEvent.values() clears the cache, so the next read goes back to the state
        // hub.
        EventDispatcher.listen(WorkspaceServerEvent.values(), new Listener<WorkspaceConnection>() {
            @Override
            public void on(Event event, WorkspaceConnection param) {
                //工作空间服务事件发生时,清理缓存
                getInstance().clearCache();
            }
        });
    }

    public static SocketClientService getInstance() {
        return SocketClientService.Holder.INSTANCE;
    }


    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * ensures this happens once.
     */
    private static class Holder {
        private static final SocketClientService INSTANCE = new SocketClientService();
    }

    private SocketClientService() {

    }

    /**
     * Null marks the cache as stale, and the next read reloads it. Reads and writes happen only
     * while holding cachedMutex.
     */
    private Map<String, Object> cachedClients = null;
    private final Object cachedMutex = new Object();


    /**
     * 将workspaceID对应的socketClientID保存至分布式集群common数据
     *
     * @param socketClientID socket客户端id
     * @param workspaceID    工作空间id
     */
    public boolean checkIn(String socketClientID, String workspaceID) {
        // checkOut takes the same named lock, so check-ins and check-outs are serialized against
        // each other.
        ClusterLock lock = ClusterBridge.getLockFactory().get("socket_design_map_lock");
        lock.lock();
        try{
            StateHubManager.applyForService("socket_design_map").put(socketClientID, workspaceID, new String[]{"socket_design_map_alias"});
            FineLoggerFactory.getLogger().info("socket-client@" + socketClientID + " from design-client@" + workspaceID + " check in success.");
            //socketClient发生变化,清除当前缓存
            clearCache();
            return true;
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("socket-client@" + socketClientID + " from design-client@" + workspaceID + " check in failure.");
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return false;
        }finally {
            // Released in finally, so a failed write cannot leave the cluster lock held.
            lock.unlock();
        }
    }

    /**
     * Deletes the entry by socket client id alone, and workspaceID appears only in the log
     * messages.
     */
    public boolean checkOut(String socketClientID, String workspaceID) {
        ClusterLock lock = ClusterBridge.getLockFactory().get("socket_design_map_lock");
        lock.lock();
        try{
            StateHubManager.applyForService("socket_design_map").delete(socketClientID);
            FineLoggerFactory.getLogger().info("socket-client@" + socketClientID + " from design-client@" + workspaceID + " check out success.");
            //socketClient发生变化,清除当前缓存
            clearCache();
            return true;
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("socket-client@" + socketClientID + " from design-client@" + workspaceID + " check out failure.");
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return false;
        }finally {
            lock.unlock();
        }
    }

    /**
     * 获取所有已登记的socketClientID,在集群下会获取其它服务下的socket数据
     */
    public Map<String, Object> getAllRemoteSocketClients() {
        try{
            synchronized (cachedMutex) {
                if(cachedClients == null) {
                    // Only the first read after a clear reaches the state hub, and later reads
                    // return the cached map.
                    Map map = StateHubManager.applyForService("socket_design_map").getAllEntries();
                    if(map != null) {
                        cachedClients = Collections.unmodifiableMap(map);
                    } else {
                        cachedClients = Collections.emptyMap();
                    }
                }
                // Read under the mutex, as a check-in or check-out may clear it once it is released.
                return cachedClients;
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("cannot get all socket client map", e);
            return Collections.emptyMap();
        }
    }

    /**
     * Only nulls the field, and reloading happens on the next read.
     */
    private void clearCache() {
        synchronized (cachedMutex) {
            cachedClients = null;
        }
    }
}
