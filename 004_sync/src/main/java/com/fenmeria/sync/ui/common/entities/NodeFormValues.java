/*
 * A plain mutable holder for one node's values, which the dashboard copies field by field into a
 * table row. Its setters do no checking, so null and any text pass through unchanged, and no field
 * depends on another.
 */
package com.fenmeria.sync.ui.common.entities;

/**
 * A node's values as the dashboard and the device form show them. All are text except the
 * untranslated status; the id stays null for a new node.
 */
public class NodeFormValues {

    private String id;
    private String ipAddress;
    private String name;
    private String number;
    /**
     * Must be the decimal text of a model's integer id, because the dashboard matches it against
     * Integer.toString of each model id to find the translated name.
     */
    private String modelId;
    /**
     * Used only as a fallback: the dashboard shows it when no loaded model's id matches modelId,
     * for example before the models arrive.
     */
    private String modelName;
    private String modelImage;
    private String description;
    private String version;
    private String lastSync;
    private String lastCheck;
    private String lastSalesMerge;
    /**
     * Copied into the row as it stands, so whatever is set here is what the status column shows.
     */
    private String syncStatus;
    private String maceth;
    private String macwifi;
    /**
     * Stays 0 when never set, since it is a primitive int, unlike the text fields, which stay
     * null.
     */
    private int syncStatusId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelImage() {
        return modelImage;
    }

    public void setModelImage(String modelImage) {
        this.modelImage = modelImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLastSync() {
        return lastSync;
    }

    public void setLastSync(String lastSync) {
        this.lastSync = lastSync;
    }

    public String getLastCheck() {
        return lastCheck;
    }

    public void setLastCheck(String lastCheck) {
        this.lastCheck = lastCheck;
    }

    public String getLastSalesMerge() {
        return lastSalesMerge;
    }

    public void setLastSalesMerge(String lastSalesMerge) {
        this.lastSalesMerge = lastSalesMerge;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getMaceth() {
        return maceth;
    }

    public void setMaceth(String maceth) {
        this.maceth = maceth;
    }

    public String getMacwifi() {
        return macwifi;
    }

    public void setMacwifi(String macwifi) {
        this.macwifi = macwifi;
    }

    public int getSyncStatusId() {
        return syncStatusId;
    }

    public void setSyncStatusId(int syncStatusId) {
        this.syncStatusId = syncStatusId;
    }
}
