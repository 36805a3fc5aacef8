/*
 * Keeps the memory warning settings in volatile fields of one shared instance, so a value set on
 * one thread is read by others without locking. getInstance returns the instance typed as the
 * provider interface, so callers reach only the interface methods. The defaults warn at 80 percent
 * held for 5 minutes. The warning switch and the phone, mail and platform-message reminders start
 * off, with empty receivers. The setters store what they get without checking the range or the
 * receiver format.
 */
package com.fr.fs.sys.monitor;

/**
 * The memory warning settings in use; every switch is off by default.
 */
public class OperationConfigManager implements OperationConfigManagerProvider {

    private static final OperationConfigManager INSTANCE = new OperationConfigManager();

    /**
     * With the defaults, an alert needs usage above 80 percent for 5 minutes in a row.
     */
    private volatile int warningPercent = 80;
    private volatile int continueTime = 5;
    private volatile boolean warningOpen;
    private volatile boolean messageRemindOpen;
    /**
     * The receivers start as empty strings rather than null, so their getters return non-null
     * until a setter stores null.
     */
    private volatile String phoneNumber = "";
    private volatile boolean mailRemindOpen;
    private volatile String mailReceiver = "";
    private volatile boolean platformMessageRemindOpen;
    private volatile String platformMessageReceiver = "";

    /**
     * Returns the interface type; the one instance is created when the class loads.
     */
    public static OperationConfigManagerProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public int getWarningPercent() {
        return warningPercent;
    }

    @Override
    public void setWarningPercent(int warningPercent) {
        this.warningPercent = warningPercent;
    }

    @Override
    public int getContinueTime() {
        return continueTime;
    }

    @Override
    public void setContinueTime(int continueTime) {
        this.continueTime = continueTime;
    }

    @Override
    public boolean isWarningOpen() {
        return warningOpen;
    }

    @Override
    public void setWarningOpen(boolean warningOpen) {
        this.warningOpen = warningOpen;
    }

    @Override
    public boolean isMessageRemindOpen() {
        return messageRemindOpen;
    }

    @Override
    public void setMessageRemindOpen(boolean messageRemindOpen) {
        this.messageRemindOpen = messageRemindOpen;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public boolean isMailRemindOpen() {
        return mailRemindOpen;
    }

    @Override
    public void setMailRemindOpen(boolean mailRemindOpen) {
        this.mailRemindOpen = mailRemindOpen;
    }

    @Override
    public String getMailReceiver() {
        return mailReceiver;
    }

    @Override
    public void setMailReceiver(String mailReceiver) {
        this.mailReceiver = mailReceiver;
    }

    @Override
    public boolean isPlatformMessageRemindOpen() {
        return platformMessageRemindOpen;
    }

    @Override
    public void setPlatformMessageRemindOpen(boolean platformMessageRemindOpen) {
        this.platformMessageRemindOpen = platformMessageRemindOpen;
    }

    @Override
    public String getPlatformMessageReceiver() {
        return platformMessageReceiver;
    }

    @Override
    public void setPlatformMessageReceiver(String platformMessageReceiver) {
        this.platformMessageReceiver = platformMessageReceiver;
    }
}
