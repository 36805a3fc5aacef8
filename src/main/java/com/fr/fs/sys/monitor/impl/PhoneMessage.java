package com.fr.fs.sys.monitor.impl;

import com.fr.fs.sys.monitor.Sendable;
import com.fr.fs.sys.monitor.gateway.SmsGateway;

/**
 * An alert text to one phone; the JSON fills the SMS template.
 */
public class PhoneMessage implements Sendable {

    private final String phone;
    private final String json;

    public PhoneMessage(String phone, String json) {
        this.phone = phone;
        this.json = json;
    }

    @Override
    public void send() {
        SmsGateway.send(phone, json);
    }

    @Override
    public String toString() {
        return "text to " + phone;
    }
}
