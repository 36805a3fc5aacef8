package com.fr.fs.sys.monitor;

/**
 * One alert to one receiver.
 */
public interface Sendable {

    void send() throws Exception;
}
