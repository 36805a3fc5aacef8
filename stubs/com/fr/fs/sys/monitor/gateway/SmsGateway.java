/* Stand-in for the platform's SMS gateway: keeps every text it receives, in order. */
package com.fr.fs.sys.monitor.gateway;

import java.util.ArrayList;
import java.util.List;

public class SmsGateway {

    private static final List<Sms> MESSAGES = new ArrayList<Sms>();

    /**
     * The JSON holds the template's placeholders and their values.
     */
    public static synchronized void send(String phone, String json) {
        MESSAGES.add(new Sms(phone, json));
    }

    public static synchronized List<Sms> getMessages() {
        return new ArrayList<Sms>(MESSAGES);
    }

    public static synchronized void clear() {
        MESSAGES.clear();
    }

    public static class Sms {
        private final String phone;
        private final String json;

        Sms(String phone, String json) {
            this.phone = phone;
            this.json = json;
        }

        public String getPhone() {
            return phone;
        }

        public String getJson() {
            return json;
        }
    }
}
