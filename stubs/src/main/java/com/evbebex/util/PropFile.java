/*
 * Stand-in for the maker's shared library com.evbebex (not available): a settings file in
 * java.util.Properties form.
 */
package com.evbebex.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * A properties file: read when it is opened, written by store(). A file that does not exist yet
 * starts empty.
 */
public class PropFile {

    private final Path path;
    private final Properties properties;

    /**
     * @param path the file
     * @param defaults values read where the file has none, or null
     */
    public PropFile(String path, Properties defaults) {
        this.path = Paths.get(path);
        this.properties = new Properties(defaults);
        if (Files.isRegularFile(this.path)) {
            try (InputStream in = Files.newInputStream(this.path)) {
                properties.load(in);
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
    }

    /**
     * @return the value, or null when the key is absent
     */
    public String readValue(String key) {
        return properties.getProperty(key);
    }

    /**
     * @return the value as a number, or null when the key is absent
     */
    public Integer readInt(String key) {
        String value = readValue(key);
        return value == null ? null : Integer.valueOf(value.trim());
    }

    /**
     * Sets a value in memory; store() writes it. A properties file keeps no comment per key, so
     * comment is not written.
     */
    public void setProperty(String key, String value, String comment) {
        properties.setProperty(key, value);
    }

    /**
     * @return false: values set are written only by store()
     */
    public boolean isAutoSave() {
        return false;
    }

    /**
     * Writes every value to the file, with comment as its header.
     */
    public void store(String comment) throws IOException {
        try (OutputStream out = Files.newOutputStream(path)) {
            properties.store(out, comment);
        }
    }
}
