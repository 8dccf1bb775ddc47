/*
 * Represents one node with its network address, number, name, description, status, model details,
 * version, MAC addresses, and its last sync, check and sales-merge times kept as strings. New
 * nodes come from Builder, which fills a single instance and returns it from build(). Copies come
 * from Cloner, which runs the copy constructor once. Equality matches on id or on IP address,
 * ordering uses the id alone, and toString gives the name.
 */
package com.fenmeria.sync.business.common.entities;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Raw Comparable, so compareTo receives a plain Object and has to cast it itself.
 */
public final class Node implements Comparable{
    private interface NodeCloner {
        Node clone();
    }

    /**
     * Makes its copy when constructed, so later changes to the source node do not reach it; every
     * clone() call returns that same copy, not a fresh one.
     */
    public static class Cloner implements NodeCloner {
        private Node node;

        public Cloner(Node node) {
            this.node = new Node(node);
        }

        @Override
        public Node clone() {
            return node;
        }
    }

    /**
     * Wraps one Node created up front. Each setter changes that node and returns this for
     * chaining, and build() returns the same instance, so setters called after build() still
     * change the node already handed out.
     */
    public static class Builder {
        private Node node;

        public Builder() {
            this.node = new Node();
        }

        /**
         * Parses the text as a long. Both exceptions are caught here, so neither reaches the
         * caller, and on null or unparsable text the id keeps its previous value. Example: "42"
         * sets 42, while "4x" on a fresh builder leaves 0.
         */
        public Builder setId(String id) throws NullPointerException, NumberFormatException {
            try {
                node.setId(Long.parseLong(id));
            }catch (NumberFormatException | NullPointerException ignore) {}
            return this;
        }

        public Builder setId(long id) {
            node.setId(id);
            return this;
        }

        public Builder setIpAddress(String ipAddress) {
            node.setIpAddress(ipAddress);
            return this;
        }

        public Builder setNumber(String number){
            node.setNumber(number);
            return this;
        }

        public Builder setName(String name) {
            node.setName(name);
            return this;
        }

        public Builder setVersion(String lot) {
            node.setVersion(lot);
            return this;
        }

        public Builder setMACEth(String MACEth) {
            node.setMACEth(MACEth);
            return this;
        }

        public Builder setMACWiFi(String MACWiFi) {
            node.setMACWiFi(MACWiFi);
            return this;
        }

        public Builder setDescription(String description) {
            node.setDescription(description);
            return this;
        }

        /**
         * Uses the same swallowing as setId(String): "7" sets model id 7, while null or "abc"
         * leaves the previous value.
         */
        public Builder setModelId(String model) {
            try {
                node.setModelId(Integer.valueOf(model));
            }catch(NumberFormatException | NullPointerException ignored){}
            return this;
        }

        public Builder setModelId(int model) {
            node.setModelId(model);
            return this;
        }

        public Builder setModelName(String modelName) {
            node.setModelName(modelName);
            return this;
        }

        public Builder setModelImage(String modelImage) {
            node.setModelImage(modelImage);
            return this;
        }

        public Builder setLastSync(String lastSync) {
            node.setLastSync(lastSync);
            return this;
        }

        public Builder setLastCheck(String lastCheck) {
            node.setLastCheck(lastCheck);
            return this;
        }

        public Builder setLastSalesMerge(String lastSalesMerge) {
            node.setLastSalesMerge(lastSalesMerge);
            return this;
        }

        public Builder setStatus(int status) {
            node.setStatus(status);
            return this;
        }

        /**
         * Returns the builder's own node rather than a copy, so a second build() yields the same
         * object.
         */
        public Node build() {
            return this.node;
        }
    }

    /**
     * Protected constructors on a final class mean code outside this package gets nodes only
     * through Builder or Cloner.
     */
    protected Node() {}

    /**
     * Copies each field through the getters and setters. A null source throws on the first getter,
     * and the catch then leaves the new node with default values: id, status and model id 0, every
     * string null.
     */
    protected Node(Node node) {
        try {
            setId(node.getId());
            setIpAddress(node.getIpAddress());
            setNumber(node.getNumber());
            setName(node.getName());
            setDescription(node.getDescription());
            setStatus(node.getStatus());
            setLastCheck(node.getLastCheck());
            setLastSync(node.getLastSync());
            setLastSalesMerge(node.getLastSalesMerge());
            setModelId(node.getModelId());
            setModelName(node.getModelName());
            setModelImage(node.getModelImage());
            setVersion(node.getVersion());
            setMACEth(node.getMACEth());
            setMACWiFi(node.getMACWiFi());
        } catch(NullPointerException ignore) {}
    }

    protected long id;
    protected String ipAddress;
    protected String number;
    protected String name;
    protected String description;
    protected int status;
    /**
     * Kept as strings exactly as supplied; no format is enforced here.
     */
    protected String lastSync, lastCheck, lastSalesMerge;
    protected int modelId;
    protected String modelName;
    protected String modelImage;
    /**
     * Backs getVersion and setVersion.
     */
    protected String lot;
    protected String maceth;
    protected String macwifi;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String nodeName) { this.name = nodeName; }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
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

    public String getVersion() {
        return lot;
    }

    public void setVersion(String lot) {
        this.lot = lot;
    }

    public String getMACEth() {
        return maceth;
    }

    public void setMACEth(String MACEth) {
        this.maceth = MACEth;
    }

    public String getMACWiFi() {
        return macwifi;
    }

    public void setMACWiFi(String MACWiFi) {
        this.macwifi = MACWiFi;
    }

    /**
     * Returns null when no name was set.
     */
    @Override
    public String toString() {
        return getName();
    }

    @Override
    public boolean equals(Object o) {
        try {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Node node = (Node) o;
            return id == node.id ||
                    ipAddress.equals(node.ipAddress);
        } catch(NullPointerException | ClassCastException ex) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(@NotNull Object o) {
        try {
            Node node = (Node) o;
            return Long.compare(this.getId(), node.getId());
        } catch(NullPointerException | ClassCastException ex) {
            return 0;
        }
    }
}
