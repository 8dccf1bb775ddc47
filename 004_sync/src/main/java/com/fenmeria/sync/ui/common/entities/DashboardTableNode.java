/*
 * Holds one row of the dashboard table as JavaFX string properties, plus an int sync status id, so
 * that table columns can bind to each value. A node is normally put together through the nested
 * Builder. The Builder wraps each supplied string in a new SimpleStringProperty and installs it
 * with the property-taking setters. The String-taking setters and the getters then read or write
 * inside those installed properties. No field is initialised on construction, so any property the
 * Builder was not given stays null.
 */
package com.fenmeria.sync.ui.common.entities;

import javafx.beans.property.SimpleStringProperty;

public class DashboardTableNode {

    /**
     * Every property field starts as null. It becomes usable only after a property-taking setter,
     * or the matching Builder method, has installed an instance.
     */
    private SimpleStringProperty id;
    private SimpleStringProperty ipAddress;
    private SimpleStringProperty name;
    private SimpleStringProperty number;
    private SimpleStringProperty modelId;
    private SimpleStringProperty modelName;
    private SimpleStringProperty modelImage;
    private SimpleStringProperty description;
    private SimpleStringProperty lastSync;
    private SimpleStringProperty lastCheck;
    private SimpleStringProperty lastSalesMerge;
    private SimpleStringProperty syncStatus;
    private SimpleStringProperty syncStatusIcon;
    /**
     * Backs the version accessors: getVersion, setVersion and ipVersionProperty all read or
     * replace this field.
     */
    private SimpleStringProperty lot;
    private SimpleStringProperty maceth;
    private SimpleStringProperty macwifi;
    /**
     * Kept as a plain int rather than a property, so changes to it raise no change notification;
     * it is 0 until set.
     */
    private int syncStatusId;

    public String getId() {
        return id.get();
    }

    public SimpleStringProperty idProperty() {
        return id;
    }

    /**
     * Writes into the property that is already installed, so listeners bound to it are notified.
     * On a node whose id property was never installed, this dereferences null and throws
     * NullPointerException.
     */
    public void setId(String id) {
        this.id.set(id);
    }

    /**
     * Replaces the property object itself. Listeners attached to the previous instance keep that
     * instance and no longer see values later written through setId(String).
     */
    public void setId(SimpleStringProperty id) {
        this.id = id;
    }

    public String getIpAddress() {
        return ipAddress.get();
    }

    public SimpleStringProperty ipAddressProperty() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress.set(ipAddress);
    }

    public void setIpAddress(SimpleStringProperty ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * Returns the value held in the lot property.
     */
    public String getVersion() {
        return lot.get();
    }

    public String getMaceth() {
        return maceth.get();
    }

    public String getMacWiFi() {
        return macwifi.get();
    }

    /**
     * Exposes the same lot property that getVersion reads.
     */
    public SimpleStringProperty ipVersionProperty() {
        return lot;
    }

    public void setVersion(String version) {
        this.lot.set(version);
    }

    /**
     * Swaps in a new lot property; the Builder's setVersion goes through here.
     */
    public void setVersion(SimpleStringProperty version) {
        this.lot = version;
    }

    public void setMaceth(String maceth) {
        this.maceth.set(maceth);
    }

    public void setMaceth(SimpleStringProperty maceth) {
        this.maceth = maceth;
    }
    public void setMacwifi(String macwifi) {
        this.macwifi.set(macwifi);
    }

    public void setMacwifi(SimpleStringProperty macwifi) {
        this.macwifi = macwifi;
    }

    public String getName() {
        return name.get();
    }

    public SimpleStringProperty nameProperty() {
        return name;
    }

    public void setName(String name) {
        this.name.set(name);
    }

    /**
     * Named setNameProperty rather than being an overload of setName. Builder.setName installs the
     * name property through it, and setNumberProperty follows the same pattern.
     */
    public void setNameProperty(SimpleStringProperty name) {
        this.name = name;
    }

    public String getNumber() {
        return number.get();
    }

    public SimpleStringProperty numberProperty() {
        return number;
    }

    public void setNumber(String number) {
        this.number.set(number);
    }

    public void setNumberProperty(SimpleStringProperty number) {
        this.number = number;
    }

    public String getDescription() {
        return description.get();
    }

    public SimpleStringProperty descriptionProperty() {
        return description;
    }

    public void setDescription(String description) {
        this.description.set(description);
    }

    public void setDescription(SimpleStringProperty description) {
        this.description = description;
    }

    public String getModelId() {
        return modelId.get();
    }

    public SimpleStringProperty modelIdProperty() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId.set(modelId);
    }

    public void setModelId(SimpleStringProperty modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName.get();
    }

    public SimpleStringProperty modelNameProperty() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName.set(modelName);
    }

    public void setModelName(SimpleStringProperty modelName) {
        this.modelName = modelName;
    }

    public String getModelImage() {
        return modelImage.get();
    }

    public SimpleStringProperty modelImageProperty() {
        return modelImage;
    }

    public void setModelImage(String modelImage) {
        this.modelImage.set(modelImage);
    }

    public void setModelImage(SimpleStringProperty modelImage) {
        this.modelImage = modelImage;
    }

    public String getLastSync() {
        return lastSync.get();
    }

    public SimpleStringProperty lastSyncProperty() {
        return lastSync;
    }

    public void setLastSync(String lastSync) {
        this.lastSync.set(lastSync);
    }

    public void setLastSync(SimpleStringProperty lastSync) {
        this.lastSync = lastSync;
    }

    public String getLastCheck() {
        return lastCheck.get();
    }

    public SimpleStringProperty lastCheckProperty() {
        return lastCheck;
    }

    public void setLastCheck(String lastCheck) {
        this.lastCheck.set(lastCheck);
    }

    public void setLastCheck(SimpleStringProperty lastCheck) {
        this.lastCheck = lastCheck;
    }

    public String getLastSalesMerge() {
        return lastSalesMerge.get();
    }

    public SimpleStringProperty lastSalesMergeProperty() {
        return lastSalesMerge;
    }

    /**
     * Writes the value into the lastSalesMerge property; the matching property-replacing setter is
     * named setLastMerge.
     */
    public void setLastSalesMerge(String lastMerge) {
        this.lastSalesMerge.set(lastMerge);
    }

    /**
     * Replaces the lastSalesMerge property; Builder.setLastSalesMerge routes through this method.
     */
    public void setLastMerge(SimpleStringProperty lastMerge) {
        this.lastSalesMerge = lastMerge;
    }

    public int getSyncStatusId() {
        return syncStatusId;
    }

    public void setSyncStatusId(int syncStatusId) {
        this.syncStatusId = syncStatusId;
    }

    public String getSyncStatus() {
        return syncStatus.get();
    }

    public SimpleStringProperty syncStatusProperty() {
        return syncStatus;
    }

    /**
     * Updates only the status text. syncStatusId and syncStatusIcon are separate fields that this
     * leaves unchanged, so a caller changing a status must set each of them it needs.
     */
    public void setSyncStatus(String lastSyncStatus) {
        this.syncStatus.set(lastSyncStatus);
    }

    public void setSyncStatus(SimpleStringProperty lastSyncStatus) {
        this.syncStatus = lastSyncStatus;
    }

    public String getSyncStatusIcon() {
        return syncStatusIcon.get();
    }

    public SimpleStringProperty syncStatusIconProperty() {
        return syncStatusIcon;
    }

    public void setSyncStatusIcon(String syncStatusIcon) {
        this.syncStatusIcon.set(syncStatusIcon);
    }

    public void setSyncStatusIcon(SimpleStringProperty syncStatusIcon) {
        this.syncStatusIcon = syncStatusIcon;
    }

    /**
     * Fluent builder that owns one DashboardTableNode from the moment it is constructed. Each
     * setter installs a freshly created property on that node and returns the builder, so calls
     * can be chained.
     */
    public static class Builder {

        private DashboardTableNode dashboardTableNode;

        /**
         * The node is created once here. Every build() call on the same builder therefore returns
         * that same instance, and setters called after build() still change it.
         */
        public Builder() {
            dashboardTableNode = new DashboardTableNode();
        }

        public Builder setId(String id) {
            // Wrapping the value in a new SimpleStringProperty, rather than calling setId(String),
            // is what makes the field non-null. A null argument still yields a property whose
            // value is null.
            dashboardTableNode.setId(new SimpleStringProperty(id));
            return this;
        }

        public Builder setIpAddress(String ipAddress) {
            dashboardTableNode.setIpAddress(new SimpleStringProperty(ipAddress));
            return this;
        }
        /**
         * The parameter is stored in the lot field through setVersion.
         */
        public Builder setVersion(String lot) {
            dashboardTableNode.setVersion(new SimpleStringProperty(lot));
            return this;
        }
        public Builder setMaceth(String maceth) {
            dashboardTableNode.setMaceth(new SimpleStringProperty(maceth));
            return this;
        }
        public Builder setMacwifi(String macwifi) {
            dashboardTableNode.setMacwifi(new SimpleStringProperty(macwifi));
            return this;
        }

        public Builder setName(String name) {
            // Uses setNameProperty because setName(String) would write into a property that does
            // not exist yet.
            dashboardTableNode.setNameProperty(new SimpleStringProperty(name));
            return this;
        }
        public Builder setNumber(String number) {
            dashboardTableNode.setNumberProperty(new SimpleStringProperty(number));
            return this;
        }
        public Builder setDescription(String description) {
            dashboardTableNode.setDescription(new SimpleStringProperty(description));
            return this;
        }
        public Builder setModelId(String modelId) {
            dashboardTableNode.setModelId(new SimpleStringProperty(modelId));
            return this;
        }

        public Builder setModelName(String modelName) {
            dashboardTableNode.setModelName(new SimpleStringProperty(modelName));
            return this;
        }

        public Builder setModelImage(String modelImage) {
            dashboardTableNode.setModelImage(new SimpleStringProperty(modelImage));
            return this;
        }

        public Builder setLastSync(String lastSync) {
            dashboardTableNode.setLastSync(new SimpleStringProperty(lastSync));
            return this;
        }

        public Builder setLastCheck(String lastCheck) {
            dashboardTableNode.setLastCheck(new SimpleStringProperty(lastCheck));
            return this;
        }

        public Builder setLastSalesMerge(String lastSalesMerge) {
            // Goes through setLastMerge, the property-replacing counterpart of
            // setLastSalesMerge(String).
            dashboardTableNode.setLastMerge(new SimpleStringProperty(lastSalesMerge));
            return this;
        }

        public Builder setSyncStatus(String syncStatus) {
            dashboardTableNode.setSyncStatus(new SimpleStringProperty(syncStatus));
            return this;
        }

        public Builder setSyncStatusIcon(String syncStatusIcon) {
            dashboardTableNode.setSyncStatusIcon(new SimpleStringProperty(syncStatusIcon));
            return this;
        }

        /**
         * The int is stored directly with no property wrapping, and it stays 0 if this is never
         * called.
         */
        public Builder setSyncStatusId(int syncStatusId) {
            dashboardTableNode.setSyncStatusId(syncStatusId);
            return this;
        }

        /**
         * Returns the held node without checking it. Any field left unset stays null, and its
         * getter throws NullPointerException when called.
         */
        public DashboardTableNode build() {
            return dashboardTableNode;
        }
    }
}
