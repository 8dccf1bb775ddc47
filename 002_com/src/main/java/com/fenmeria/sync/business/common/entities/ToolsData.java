/*
 * Carries the master IP address, language and log level used by the tools screen. It has the same
 * fields as PreferencesData but is a separate type, and every field starts null.
 */
package com.fenmeria.sync.business.common.entities;

import com.fenmeria.sync.common.Language;
import com.fenmeria.sync.log.LogLevel;

public class ToolsData {
    protected String masterIpAddress;
    protected Language language;
    protected LogLevel logLevel;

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
