package com.fr.base.platform.msg;

import java.util.List;

/**
 * Reads the stored platform messages.
 */
public interface MessageDataAccessObject {

    List<Message> findAll() throws Exception;
}
