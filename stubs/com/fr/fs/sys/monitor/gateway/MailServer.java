/* Stand-in for the platform's mail server: keeps every mail it receives, in order; refuses an address without a domain. */
package com.fr.fs.sys.monitor.gateway;

import java.util.ArrayList;
import java.util.List;

public class MailServer {

    private static final List<Mail> MAILS = new ArrayList<Mail>();

    public static synchronized void send(String to, String subject, String text) {
        if (to.indexOf('@') < 1 || to.endsWith("@")) {
            throw new IllegalArgumentException("not a mail address: " + to);
        }
        MAILS.add(new Mail(to, subject, text));
    }

    public static synchronized List<Mail> getMails() {
        return new ArrayList<Mail>(MAILS);
    }

    public static synchronized void clear() {
        MAILS.clear();
    }

    public static class Mail {
        private final String to;
        private final String subject;
        private final String text;

        Mail(String to, String subject, String text) {
            this.to = to;
            this.subject = subject;
            this.text = text;
        }

        public String getTo() {
            return to;
        }

        public String getSubject() {
            return subject;
        }

        public String getText() {
            return text;
        }
    }
}
