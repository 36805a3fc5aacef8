/*
 * Holds one mail alert's address, subject and text, and passes them to MailServer when sent.
 * toString shows only the address, never the subject or text.
 */
package com.fr.fs.sys.monitor.impl;

import com.fr.fs.sys.monitor.Sendable;
import com.fr.fs.sys.monitor.gateway.MailServer;

/**
 * An alert mail to one address.
 */
public class MailMessage implements Sendable {

    private final String to;
    private final String subject;
    private final String text;

    public MailMessage(String to, String subject, String text) {
        this.to = to;
        this.subject = subject;
        this.text = text;
    }

    @Override
    public void send() {
        MailServer.send(to, subject, text);
    }

    @Override
    public String toString() {
        return "mail to " + to;
    }
}
