/*
 * Sends memory warning alerts by SMS, mail and platform message. EstimateMonitor triggers
 * sendMessage, which queues one task on a single background thread. The task reads the current
 * warning settings, builds one Sendable per configured receiver and sends them in turn. The thread
 * is shut down when the servlet stops.
 */
package com.fr.fs.sys.monitor;

import com.fr.base.FRContext;
import com.fr.fs.sys.monitor.impl.MailMessage;
import com.fr.fs.sys.monitor.impl.PhoneMessage;
import com.fr.fs.sys.monitor.impl.PlatformMessage;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.StringUtils;
import com.fr.stable.web.ServletContext;
import com.fr.stable.web.ServletContextAdapter;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
*   消息发送统一代理
*
* */
public class MessageSendManager {


    private static MessageSendManager ourInstance = new MessageSendManager();

    /**
     * One worker thread, so alerts are sent one after another and never on the monitoring thread.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Subject line of every alert mail.
     */
    private static final String ALERT_SUBJECT = "智能预警";

    private static final String COMMA = ",";

    public static MessageSendManager getInstance() {
        return ourInstance;
    }

    private MessageSendManager() {
        ServletContext.addServletContextListener(new ServletContextAdapter() {
            public void onServletStop() {
                try {
                    if (executorService != null) {
                        executorService.shutdown();
                    }
                } catch (Throwable t) {
                    FineLoggerFactory.getLogger().error("shutdown message send Thread failed");
                }
            }
        });
    }

    public void sendMessage() {
        // Settings are read inside the task, so a message reflects the configuration when it is
        // sent, not when it was queued.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                String webName = FRContext.getCommonOperator().getAppName();
                int m = OperationConfigManager.getInstance().getContinueTime();
                int n = OperationConfigManager.getInstance().getWarningPercent();
                String nStr = n + "%";

                // The phone message carries only template values keyed by #webname#, #m# and #n#;
                // e.g. a continue time of 5 and a warning percent of 80 give m 5 and n 80%.
                JSONObject jo = JSONObject.create().put("#webname#", webName)
                        .put("#m#", m).
                                put("#n#", nStr);

                StringBuilder sb = new StringBuilder();
                // Mail and platform messages share this Chinese text, which tells the reader that
                // the application's memory has stayed above n% for m minutes and may crash.
                sb.append("你好，")
                        .append(webName)
                        .append("系统内存持续")
                        .append(m)
                        .append("分钟内存高于")
                        .append(nStr)
                        .append("，可能存在宕机风险，请及时关注。");

                String mailContent = sb.toString();
                List<Sendable> sendables = new LinkedList<Sendable>();
                OperationConfigManagerProvider instance = OperationConfigManager.getInstance();
                // With warnings switched off the list stays empty and nothing is sent; each
                // channel also has its own switch, checked in the add methods.
                if(instance.isWarningOpen()) {
                    addPhoneRecivers(instance, sendables, jo.toString());
                    addMailRecivers(instance, sendables, mailContent);
                    addPlatformRecivers(instance, sendables, mailContent);
                }

                for(Sendable sendable : sendables) {
                    // Each send is wrapped on its own, so a failing receiver is logged and the
                    // rest still get the alert.
                    try {
                        sendable.send();
                    } catch (Exception e) {
                        FineLoggerFactory.getLogger().error(sendable + " send failed",e);
                    }
                }
            }
        });
    }

    /**
     * Receivers are a comma-separated list. Empty entries, such as the middle one in a,,b, are
     * skipped, and entries are not trimmed, so a leading space stays part of the number.
     */
    private void addPhoneRecivers(OperationConfigManagerProvider instance, List<Sendable> sendables, String phoneMessage) {
        if(instance.isMessageRemindOpen()) {
            String phoneNumber = instance.getPhoneNumber();
            if(StringUtils.isNotEmpty(phoneNumber)) {
                String [] phones = phoneNumber.split(COMMA);
                for(String phone : phones) {
                    if(StringUtils.isNotEmpty(phone)) {
                        sendables.add(new PhoneMessage(phone, phoneMessage));
                    }
                }
            }
        }
    }

    /**
     * Same split rules as for phones; every address gets its own mail with the alert subject.
     */
    private void addMailRecivers(OperationConfigManagerProvider instance, List<Sendable> sendables, String mailContent) {

        if(instance.isMailRemindOpen()) {
            String mailReceiver = instance.getMailReceiver();
            if(StringUtils.isNotEmpty(mailReceiver)) {
                String [] mails = mailReceiver.split(COMMA);
                for(String mail : mails) {
                    if(StringUtils.isNotEmpty(mail)) {
                        sendables.add(new MailMessage(mail, ALERT_SUBJECT, mailContent));
                    }
                }
            }
        }
    }

    /**
     * Same split rules again; each platform user gets the plain-text alert.
     */
    private void addPlatformRecivers(OperationConfigManagerProvider instance, List<Sendable> sendables, String mailContent) {

        if(instance.isPlatformMessageRemindOpen()) {
            String platformMessageReceiver = instance.getPlatformMessageReceiver();
            if(StringUtils.isNotEmpty(platformMessageReceiver)) {
                String [] users = platformMessageReceiver.split(COMMA);
                for(String user : users) {
                    if(StringUtils.isNotEmpty(user)) {
                        sendables.add(new PlatformMessage(user, mailContent));
                    }
                }
            }
        }
    }
}
