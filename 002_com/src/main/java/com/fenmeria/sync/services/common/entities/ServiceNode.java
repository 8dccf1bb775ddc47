/*
 * Plain mutable holder that the node services fill and read: each field has a getter, and all but
 * maceth and macwifi also have a setter. Nothing is validated or defaulted, so a field never set
 * stays null for strings and 0 for numbers, and whichever table a row came from, the fields that
 * table lacks keep those values.
 */
package com.fenmeria.sync.services.common.entities;

/**
 * A node as the services write it: a row of the local nodes table (with the database settings the
 * engine reaches it with) or of the master's scales table (with its status name and user).
 */
public class ServiceNode {
    /**
     * A long, while ServiceSchedule and status below use int, so a caller copying an id into an
     * int narrows it.
     */
    protected long id;
    protected String ipAddress;
    protected String name;
    protected String number;
    protected String description;
    /**
     * The numeric status code; statusName beside it is a separate field and is never derived from
     * it here.
     */
    protected int status;
    protected int modelId;
    /**
     * dbName, dbPort, dbUser and dbPass are what the engine connects to a node's database with;
     * they are meaningful only for rows of the local nodes table.
     */
    protected String dbName;
    /**
     * The port is kept as text and never parsed, so a value such as "5432" passes through
     * unchanged.
     */
    protected String dbPort;
    protected String dbUser;
    protected String dbPass;
    protected String version;
    protected String maceth;
    protected String macwifi;
    /**
     * Filled only for rows of the master's scales table, together with user.
     */
    protected String statusName;
    protected String user;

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

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMaceth() {
        return maceth;
    }

    public String getMacwifi() {
        return macwifi;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
