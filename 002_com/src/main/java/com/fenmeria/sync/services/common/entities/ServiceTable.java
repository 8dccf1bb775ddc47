package com.fenmeria.sync.services.common.entities;

import org.jetbrains.annotations.NotNull;

/**
 * The type Service table.
 */
public class ServiceTable implements Comparable, Cloneable {
    /**
     * The Table id.
     */
    protected int id;
    /**
     * The Table name.
     */
    protected String name;
    /**
     * The Table order.
     */
    protected int order;
    /**
     * The Master hash.
     */
    protected String masterHash;
    /**
     * The Sync hash.
     */
    protected String syncHash;
    /**
     * The Updated.
     */
    protected String updated;
    /**
     * The Primary key.
     */
    protected String primaryKey;
    /**
     * The Sql for node.
     */
    protected String sqlForNode;
    /**
     * The Process type.
     */
    protected int processType;

    /**
     * Instantiates a new Service table.
     */
    public ServiceTable() {
    }

    /**
     * Instantiates a new Service table.
     *
     * @param serviceTable the service table
     */
    public ServiceTable(ServiceTable serviceTable){
        // Copies every field one by one. The strings are immutable, so the copy and the source
        // share no mutable state.
        setId(serviceTable.getId());
        setName(serviceTable.getName());
        setOrder(serviceTable.getOrder());
        setMasterHash(serviceTable.getMasterHash());
        setSyncHash(serviceTable.getSyncHash());
        setUpdated(serviceTable.getUpdated());
        // setPrimarKey is the setter for primaryKey.
        setPrimarKey(serviceTable.getPrimaryKey());
        setProcessType(serviceTable.getProcessType());
        setSqlForNode(serviceTable.getSqlForNode());
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets order.
     *
     * @return the order
     */
    public int getOrder() {
        return order;
    }

    /**
     * Sets order.
     *
     * @param order the order
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Gets master hash.
     *
     * @return the master hash
     */
    public String getMasterHash() {
        return masterHash;
    }

    /**
     * Sets master hash.
     *
     * @param masterHash the master hash
     */
    public void setMasterHash(String masterHash) {
        this.masterHash = masterHash;
    }

    /**
     * Gets updated.
     *
     * @return the updated
     */
    public String getUpdated() {
        return updated;
    }

    /**
     * Sets updated.
     *
     * @param updated the updated
     */
    public void setUpdated(String updated) {
        this.updated = updated;
    }

    /**
     * Gets primary key.
     *
     * @return the primary key
     */
    public String getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Sets primar key.
     *
     * @param primaryKey the primary key
     */
    public void setPrimarKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * Gets process type.
     *
     * @return the process type
     */
    public int getProcessType() {
        return processType;
    }

    /**
     * Sets process type.
     *
     * @param processType the process type
     */
    public void setProcessType(int processType) {
        this.processType = processType;
    }

    /**
     * Gets sync hash.
     *
     * @return the sync hash
     */
    public String getSyncHash() {
        return syncHash;
    }

    /**
     * Sets sync hash.
     *
     * @param syncHash the sync hash
     */
    public void setSyncHash(String syncHash) {
        this.syncHash = syncHash;
    }

    /**
     * Gets sql for node.
     *
     * @return the sql for node
     */
    public String getSqlForNode() {
        return sqlForNode;
    }

    /**
     * Sets sql for node.
     *
     * @param sqlForNode the sql for node
     */
    public void setSqlForNode(String sqlForNode) {
        this.sqlForNode = sqlForNode;
    }

    /**
     * Sorts ascending by order, and id is ignored. For example, orders 2 and 5 give -3, so order 2
     * comes first. A TreeSet uses this method and keeps only one of two tables with the same
     * order.
     */
    @Override
    public int compareTo(@NotNull Object o){
        try{
            return getOrder() - ((ServiceTable)o).getOrder();
        }catch(ClassCastException | NullPointerException ex){
            return 0;
        }
    }

    /**
     * Equality goes by id alone, while compareTo goes by order. A set or list lookup therefore
     * behaves differently from a TreeSet lookup.
     */
    @Override
    public boolean equals(Object o){
        try{
            return ((ServiceTable)o).getId() == getId();
        }catch(ClassCastException | NullPointerException ex){
            return false;
        }
    }

    /**
     * Hash goes by id alone, matching equals.
     */
    @Override
    public int hashCode(){
        return getId();
    }

    /**
     * Built through the copy constructor instead of Object.clone, so no CloneNotSupportedException
     * can occur.
     */
    @Override
    public ServiceTable clone(){
        return new ServiceTable(this);
    }
}
