package com.fenmeria.sync.services.common.entities;

import java.util.ArrayList;

/**
 * The type Service table row.
 */
public class ServiceTableRow{
    /**
     * The Row.
     */
    protected ArrayList<String> row;

    /**
     * Instantiates a new Service table row.
     */
    public ServiceTableRow(){
        // Each row starts empty. Values are added through the list that getRow returns.
        row = new ArrayList<>();
    }

    /**
     * Gets row.
     *
     * @return the row
     */
    public ArrayList<String> getRow() {
        // Returns the live list, so changes to it change this row.
        return row;
    }
}
