/*
 * Holds the values needed to install the sync service: the sync IP address, the master IP address,
 * the interface language and the log level. Every field starts null and is set through its setter;
 * nothing here checks the values.
 */
package com.fenmeria.sync.business.common.entities;

import com.fenmeria.sync.common.Language;
import com.fenmeria.sync.log.LogLevel;

public class InstallData {
    protected String syncIpAddress;
    protected String masterIpAddress;
    protected Language language;
    protected LogLevel logLevel;

    public String getSyncIpAddress() {
        return syncIpAddress;
    }

    public void setSyncIpAddress(String syncIpAddress) {
        this.syncIpAddress = syncIpAddress;
    }

    public String getMasterIpAddress() {
        return masterIpAddress;
    }

    public void setMasterIpAddress(String masterIpAddress) {
        this.masterIpAddress = masterIpAddress;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
