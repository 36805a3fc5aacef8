package com.fr.fs.sys.monitor;

/**
 * Memory warning settings. Receivers are comma-separated.
 */
public interface OperationConfigManagerProvider {

    /**
     * Whole percent, 0 to 100.
     */
    int getWarningPercent();

    void setWarningPercent(int warningPercent);

    /**
     * Minutes the usage must stay over the warning percent before an alert.
     */
    int getContinueTime();

    void setContinueTime(int continueTime);

    boolean isWarningOpen();

    void setWarningOpen(boolean warningOpen);

    boolean isMessageRemindOpen();

    void setMessageRemindOpen(boolean messageRemindOpen);

    String getPhoneNumber();

    void setPhoneNumber(String phoneNumber);

    boolean isMailRemindOpen();

    void setMailRemindOpen(boolean mailRemindOpen);

    String getMailReceiver();

    void setMailReceiver(String mailReceiver);

    boolean isPlatformMessageRemindOpen();

    void setPlatformMessageRemindOpen(boolean platformMessageRemindOpen);

    String getPlatformMessageReceiver();

    void setPlatformMessageReceiver(String platformMessageReceiver);
}
