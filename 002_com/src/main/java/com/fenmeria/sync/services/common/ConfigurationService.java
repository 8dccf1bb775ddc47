package com.fenmeria.sync.services.common;

import com.fenmeria.sync.common.ConfigurationProperties;
import com.fenmeria.sync.log.LogLevel;

import java.util.Arrays;
import java.util.List;

/**
 * Settings of the sync engine, kept in a ConfigurationProperties file (encrypted or plain). A file
 * that is missing or cannot be read leaves every setting at its default, which points at this
 * machine: the local sync database and the master both on 127.0.0.1, port 5432.
 */
public class ConfigurationService {

    private static final String LOG_TAG = ConfigurationService.class.getSimpleName();

    /**
     * Locales offered to the user; each one is also a key of the strings/Lib bundle.
     */
    private static final List<String> VALID_LOCALES = Arrays.asList("es_ES", "en_US");

    private static final String DEFAULT_HOST = "127.0.0.1";
    private static final String DEFAULT_PORT = "5432";
    private static final String DEFAULT_USER = "postgres";
    private static final String DEFAULT_PASSWORD = "";

    private ConfigurationProperties configurationProperties;
    private final boolean encrypted;

    public ConfigurationService(ConfigurationProperties configurationProperties, boolean encrypted) {
        this.configurationProperties = configurationProperties;
        this.encrypted = encrypted;
        try {
            if (encrypted) {
                configurationProperties.loadEncrypted();
            } else {
                configurationProperties.load();
            }
        } catch (Exception ex) {
            // First run (no file yet) or an unreadable file: the defaults apply.
        }
    }

    public ConfigurationProperties getConfigurationProperties() {
        return configurationProperties;
    }

    public void setConfigurationProperties(ConfigurationProperties configurationProperties) {
        this.configurationProperties = configurationProperties;
    }

    /**
     * Writes every setting back to the file, in the form it was read.
     */
    public void save() {
        try {
            if (encrypted) {
                configurationProperties.saveEncrypted();
            } else {
                configurationProperties.save();
            }
        } catch (Exception ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
        }
    }

    private String get(String key, String defaultValue) {
        String value = configurationProperties.getProperty(key);
        return value == null ? defaultValue : value;
    }

    // Local sync database, and the maintenance database on the same server used by install.

    public String getSyncDBHost() {
        return get("syncDBHost", DEFAULT_HOST);
    }

    public String getSyncDBPort() {
        return get("syncDBPort", DEFAULT_PORT);
    }

    public String getSyncDBName() {
        return get("syncDBName", "sync");
    }

    public String getSyncDBUser() {
        return get("syncDBUser", DEFAULT_USER);
    }

    public String getSyncDBPassword() {
        return get("syncDBPassword", DEFAULT_PASSWORD);
    }

    public String getInstallDBName() {
        return get("installDBName", "postgres");
    }

    // Master database.

    public String getMasterDBHost() {
        return get("masterDBHost", DEFAULT_HOST);
    }

    public String getMasterDBPort() {
        return get("masterDBPort", DEFAULT_PORT);
    }

    public String getMasterDBName() {
        return get("masterDBName", "cuora");
    }

    public String getMasterDBUser() {
        return get("masterDBUser", DEFAULT_USER);
    }

    public String getMasterDBPassword() {
        return get("masterDBPassword", DEFAULT_PASSWORD);
    }

    // Values given to a new node's database settings.

    public String getDefaultDBName() {
        return get("defaultDBName", "cuora");
    }

    public String getDefaultDBPort() {
        return get("defaultDBPort", DEFAULT_PORT);
    }

    public String getDefaultDBUser() {
        return get("defaultDBUser", DEFAULT_USER);
    }

    public String getDefaultDBPassword() {
        return get("defaultDBPassword", DEFAULT_PASSWORD);
    }

    public String getDefaultVersion() {
        return get("defaultVersion", "");
    }

    // Language and log.

    /**
     * The locale as language_COUNTRY, for example es_ES.
     */
    public String getLocale() {
        return get("locale", VALID_LOCALES.get(0));
    }

    public String getLanguage() {
        return getLocale().split("_")[0];
    }

    /**
     * The country part of the locale, or "" when the locale has none.
     */
    public String getCountry() {
        String[] parts = getLocale().split("_");
        return parts.length > 1 ? parts[1] : "";
    }

    public List<String> getValidLocales() {
        return VALID_LOCALES;
    }

    /**
     * The stored level, or Error (every message kept) when none or an unknown one is stored.
     */
    public LogLevel getLogLevel() {
        try {
            return LogLevel.valueOf(get("logLevel", LogLevel.Error.name()));
        } catch (IllegalArgumentException ex) {
            return LogLevel.Error;
        }
    }

    // Program run before each sync: 0 none, 1 the importer, 2 the command below.

    public int getBeforeSyncType() {
        try {
            return Integer.parseInt(get("beforeSyncType", "0"));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public void setBeforeSyncType(int beforeSyncType) {
        configurationProperties.setProperty("beforeSyncType", Integer.toString(beforeSyncType));
        save();
    }

    public String getBeforeSyncCommand() {
        return get("beforeSyncCommand", "");
    }

    public void setBeforeSyncCommand(String beforeSyncCommand) {
        configurationProperties.setProperty("beforeSyncCommand", beforeSyncCommand);
        save();
    }
}
