package com.fenmeria.sync.log;

/**
 * One record of the local log table. LogService fills the fields, InsertLogRunnable writes them.
 */
public class ServiceLog {
    String appPackage;
    String className;
    String message;
    /**
     * The LogLevel name of the message.
     */
    String logType;
    long threadId;
    /**
     * yyyy-MM-dd HH:mm:ss, as Timestamp.valueOf reads it.
     */
    String timeStamp;

    public String getAppPackage() {
        return appPackage;
    }

    public String getClassName() {
        return className;
    }

    public String getMessage() {
        return message;
    }

    public String getLogType() {
        return logType;
    }

    public long getThreadId() {
        return threadId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
