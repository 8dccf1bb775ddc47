package com.fenmeria.sync.services.common.entities;

import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;

/**
 * Status of one node, keyed by id. Equality compares ids only, so the status and table set play no
 * part in it.
 */
public class ServiceNodeStatus implements Comparable {
    protected long id;
    protected int status;

    /**
     * Ordered by ServiceTable.compareTo, that is by table order. It stays null until
     * setTablesToSync is called.
     */
    protected TreeSet<ServiceTable> tablesToSync;

    public ServiceNodeStatus(long id, int status) {
        setId(id);
        setStatus(status);
    }

    /**
     * Status keeps its default of 0.
     */
    public ServiceNodeStatus(long id) {
        setId(id);
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Gets status.
     *
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets status.
     *
     * @param status the status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Sets tables to sync.
     *
     * @param treeSet the tree set
     */
    public void setTablesToSync(TreeSet<ServiceTable> treeSet){
        // Keeps the caller's set itself, so later changes to it show here.
        this.tablesToSync = treeSet;
    }

    /**
     * Gets tables to sync.
     *
     * @return the tables to sync
     */
    public TreeSet<ServiceTable> getTablesToSync(){
        return this.tablesToSync;
    }

    @Override
    public boolean equals(Object o){
        try{
            return ((ServiceNodeStatus)o).getId() == getId();
        }catch(ClassCastException | NullPointerException ex){
            return false;
        }
    }

    @Override
    public int hashCode(){
        return (int)(id ^ (id >>> 32));
    }

    @Override
    public int compareTo(@NotNull Object o){
        try{
            return Long.compare(((ServiceNodeStatus)o).getId(), getId());
        }catch(ClassCastException | NullPointerException ex){
            return 0;
        }
    }
}
