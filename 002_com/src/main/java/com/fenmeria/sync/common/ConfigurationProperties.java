package com.fenmeria.sync.common;

import com.fenmeria.sync.common.encryption.EncryptionUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.Scanner;

public class ConfigurationProperties {

    protected Properties properties = new Properties();
    protected String filePath;

    public ConfigurationProperties(String filePath) {
        this.setFilePath(filePath);
    }

    /**
     * @return the filePath
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * @param filePath the filePath to set
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setProperty(String key, String value) {
        this.properties.setProperty(key, value);
    }

    public String getProperty(String key) {
        return this.properties.getProperty(key);
    }

    public void load() throws IOException {
        try (FileInputStream in = new FileInputStream(this.getFilePath())) {
            this.properties.load(in);
        }
    }

    public void loadEncrypted() throws IOException {
        // Get a Scanner to read the input
        String encryptedConfig;
        try (Scanner scanner = new Scanner(new File(getFilePath()))) {
            encryptedConfig = scanner
                    .useDelimiter("\\Z")
                    .next();
        }

        // Get the decrypted inputs
        encryptedConfig = EncryptionUtils.decode(encryptedConfig);

        // There will be surrounding curly braces {} to trim
        encryptedConfig = encryptedConfig.substring(1, encryptedConfig.length() - 1);

        // Split into key-value pairs
        String[] keyValuePairs = encryptedConfig.split(",");

        // Get key and value from each pair, store in the Properties
        for (String pair : keyValuePairs) {

            // Now split into key and value from pair
            String[] keyValue = pair.trim().split("=", 2);

            // Now store key and value into our Properties
            this.properties.put(keyValue[0], keyValue[1]);
        }
    }

    public void save() throws IOException {
        try (FileOutputStream out = new FileOutputStream(this.getFilePath())) {
            this.properties.store(out, null);
        }
    }

    public void saveEncrypted() throws IOException {

        // Use a BufferedWriter with a FileWriter as a parameter
        BufferedWriter bw = new BufferedWriter(new FileWriter(getFilePath()));

        // Get a String of config to write
        String configToWrite = EncryptionUtils.encode(this.properties.toString());

        // Write the String
        bw.write(configToWrite);

        // Close the stream
        bw.close();
    }
}
