package com.fenmeria.sync.services.common.entities;

import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;

/**
 * What the engine needs to reach one node's database. Equality, hash and ordering go by id alone,
 * so a connection built from an id finds the stored one in a list or a TreeSet.
 */
public class ServiceNodeConnection implements Comparable {

    /**
     * Node models, looked up by ordinal: the model_id stored in the nodes table is the ordinal.
     * Discovery stores 1, 4, 5 and 6; VICL and PRICE_POINT get the model configuration update.
     */
    public enum MODEL_ID {
        NONE, NEO, PRICE_POINT, OTHER, VICL, SELFSERVICE, MODULAR
    }

    protected long id;
    protected String name;
    protected String number;
    protected int status;
    protected String ipAddress;
    protected String dbName;
    protected String dbPort;
    protected String dbUser;
    protected String dbPass;
    protected String version;
    protected String maceth;
    protected String macwifi;
    protected String lastSalesMerge;
    protected MODEL_ID model_id;
    protected TreeSet<ServiceTable> tablesToSync;

    public ServiceNodeConnection() {
    }

    public ServiceNodeConnection(long id) {
        setId(id);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getDbPort() {
        return dbPort;
    }

    public void setDbPort(String dbPort) {
        this.dbPort = dbPort;
    }

    public String getDbUser() {
        return dbUser;
    }

    public void setDbUser(String dbUser) {
        this.dbUser = dbUser;
    }

    public String getDbPass() {
        return dbPass;
    }

    public void setDbPass(String dbPass) {
        this.dbPass = dbPass;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMaceth(String maceth) {
        this.maceth = maceth;
    }

    public void setMacwifi(String macwifi) {
        this.macwifi = macwifi;
    }

    public String getLastSalesMerge() {
        return lastSalesMerge;
    }

    public void setLastSalesMerge(String lastSalesMerge) {
        this.lastSalesMerge = lastSalesMerge;
    }

    public MODEL_ID getModel_id() {
        return model_id;
    }

    public void setModel_id(MODEL_ID model_id) {
        this.model_id = model_id;
    }

    public TreeSet<ServiceTable> getTablesToSync() {
        return tablesToSync;
    }

    public void setTablesToSync(TreeSet<ServiceTable> tablesToSync) {
        this.tablesToSync = tablesToSync;
    }

    @Override
    public boolean equals(Object o) {
        try {
            return ((ServiceNodeConnection) o).getId() == getId();
        } catch (ClassCastException | NullPointerException ex) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getId());
    }

    /**
     * Ascending by id; an argument that is not a ServiceNodeConnection compares as 0.
     */
    @Override
    public int compareTo(@NotNull Object o) {
        try {
            return Long.compare(getId(), ((ServiceNodeConnection) o).getId());
        } catch (ClassCastException | NullPointerException ex) {
            return 0;
        }
    }
}
