/*
 * Saves a configuration file in encrypted form through ConfigurationProperties and checks that a
 * key name does not appear in its plain text. It then reads the file back twice: directly, and
 * through ConfigurationService, whose getters turn stored strings into typed values.
 */
package com.fenmeria.sync.services.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fenmeria.sync.common.ConfigurationProperties;
import com.fenmeria.sync.log.LogLevel;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigurationServiceTest {

    @TempDir
    Path folder;

    @Test
    void encryptedConfigurationReadsBack() throws Exception {
        String file = folder.resolve("config.properties").toString();
        ConfigurationProperties written = new ConfigurationProperties(file);
        written.setProperty("masterDBHost", "127.0.0.5");
        written.setProperty("locale", "en_US");
        written.setProperty("logLevel", "Info");
        // An empty value is stored so that the read-back can show an empty string survives
        // encryption and decryption.
        written.setProperty("beforeSyncCommand", "");
        written.saveEncrypted();
        assertFalse(Files.readString(Path.of(file)).contains("masterDBHost"));

        ConfigurationProperties read = new ConfigurationProperties(file);
        read.loadEncrypted();
        assertEquals("127.0.0.5", read.getProperty("masterDBHost"));

        ConfigurationService service = new ConfigurationService(new ConfigurationProperties(file), true);
        assertEquals("127.0.0.5", service.getMasterDBHost());
        // The single "en_US" value is split at the underscore into language "en" and country "US".
        assertEquals("en", service.getLanguage());
        assertEquals("US", service.getCountry());
        assertEquals(LogLevel.Info, service.getLogLevel());
        assertEquals("", service.getBeforeSyncCommand());
        // not in the file: the default
        assertEquals("127.0.0.1", service.getSyncDBHost());
    }
}
