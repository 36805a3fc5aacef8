/*
 * Tests the memory warning sent over SMS, mail and mobile messages. EstimateMonitorTest.channels
 * configures the channels, and the test counts what the collectors SmsGateway, MailServer and the
 * mobile message cache have received. The @After hook turns the channels off and deletes cached
 * platform messages, so each test starts from zero.
 */
package com.fr.fs.sys.monitor;

import com.fr.base.platform.msg.Message;
import com.fr.base.platform.msg.cache.MobileMessageCacheImpl;
import com.fr.base.platform.msg.control.MessageCacheControl;
import com.fr.fs.sys.monitor.gateway.*;
import com.fr.fs.sys.monitor.impl.PlatformMessage;
import org.junit.*;

import static org.junit.Assert.*;

public class MessageSendManagerTest {

    @After
    public void reset() throws Exception {
        EstimateMonitorTest.channels(false, "", "", "");
        MessageCacheControl.getInstance().delete(PlatformMessage.TYPE);
    }

    /**
     * Sums the messages held by all three collectors.
     */
    private int sent() {
        return SmsGateway.getMessages().size() + MailServer.getMails().size() + MobileMessageCacheImpl.getInstance().getMessages().size();
    }

    @Test
    public void sendsToEveryReceiverPastOneThatFails() throws Exception {
        EstimateMonitorTest.channels(true, "138,,139", "broken,ops@example.com", "admin");
        MessageSendManager.getInstance().sendMessage();
        // Waits for the count to reach 4, since the messages arrive asynchronously.
        assertEquals(4, EstimateMonitorTest.await(4, this::sent));
        Message m = MobileMessageCacheImpl.getInstance().getMessages().iterator().next();
        assertEquals("admin 你好，webroot系统内存持续5分钟内存高于80%，可能存在宕机风险，请及时关注。", m.getUsername() + " " + m.getContent());
        assertEquals("{\"#webname#\":\"webroot\",\"#n#\":\"80%\",\"#m#\":5}", SmsGateway.getMessages().get(1).getJson());
        MailServer.Mail mail = MailServer.getMails().get(0);
        assertEquals("ops@example.com 智能预警 " + m.getContent(), mail.getTo() + " " + mail.getSubject() + " " + mail.getText());
    }

    @Test
    public void sendsNothingWithWarningsOff() throws Exception {
        EstimateMonitorTest.channels(true, "138", "ops@example.com", "admin");
        EstimateMonitorTest.OP.setWarningOpen(false);
        MessageSendManager.getInstance().sendMessage();
        // Gives any asynchronous send time to show up before asserting that nothing was sent.
        Thread.sleep(200);
        assertEquals(0, sent());
    }
}
