package com.fenmeria.sync.services.common.entities;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Data of one table, identified by tableId and sorted by tableOrder.
 */
public class ServiceTableData implements Comparable{
    protected int tableId;
    protected String tableName;
    protected int tableOrder;
    protected List<String> columnNames;
    protected List<ServiceTableRow> rows;


    /**
     * Starts with empty, mutable column and row lists so callers can append at once. tableName
     * stays null and tableOrder 0.
     */
    public ServiceTableData(int tableId) {
        setTableId(tableId);
        setColumnNames(new ArrayList<String>());
        setRows(new ArrayList<ServiceTableRow>());
    }

    /**
     * tableOrder stays 0, so all such instances sort at the same position.
     */
    public ServiceTableData(int tableId, String tableName) {
        setTableId(tableId);
        setTableName(tableName);
        setColumnNames(new ArrayList<String>());
        setRows(new ArrayList<ServiceTableRow>());
    }

    public ServiceTableData(int tableId, String tableName, int tableOrder) {
        setTableId(tableId);
        setTableName(tableName);
        setTableOrder(tableOrder);
        setColumnNames(new ArrayList<String>());
        setRows(new ArrayList<ServiceTableRow>());
    }

    /**
     * The given lists are stored as they are, with no copy, and null is accepted. tableName stays
     * null and tableOrder 0.
     */
    public ServiceTableData(int tableId, List<String> columnNames, List<ServiceTableRow> rows) {
        setTableId(tableId);
        setColumnNames(columnNames);
        setRows(rows);
    }

    public ServiceTableData(int tableId, String tableName, List<String> columnNames, List<ServiceTableRow> rows) {
        setTableId(tableId);
        setTableName(tableName);
        setColumnNames(columnNames);
        setRows(rows);
    }

    public ServiceTableData(int tableId, String tableName, int tableOrder, List<String> columnNames, List<ServiceTableRow> rows) {
        setTableId(tableId);
        setTableName(tableName);
        setTableOrder(tableOrder);
        setColumnNames(columnNames);
        setRows(rows);
    }

    /**
     * Gets table id.
     *
     * @return the table id
     */
    public int getTableId() {
        return tableId;
    }

    /**
     * Sets table id.
     *
     * @param tableId the table id
     */
    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    /**
     * Gets table name.
     *
     * @return the table name
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Sets table name.
     *
     * @param tableName the table name
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Gets table order.
     *
     * @return the table order
     */
    public int getTableOrder() {
        return tableOrder;
    }

    /**
     * Sets table order.
     *
     * @param tableOrder the table order
     */
    public void setTableOrder(int tableOrder) {
        this.tableOrder = tableOrder;
    }

    /**
     * Gets rows.
     *
     * @return the rows
     */
    public List<ServiceTableRow> getRows() {
        return rows;
    }

    /**
     * Sets rows.
     *
     * @param rows the rows
     */
    public void setRows(List<ServiceTableRow> rows) {
        this.rows = rows;
    }

    /**
     * Gets column names.
     *
     * @return the column names
     */
    public List<String> getColumnNames() {
        return columnNames;
    }

    /**
     * Sets column names.
     *
     * @param columnNames the column names
     */
    public void setColumnNames(List<String> columnNames) {
        this.columnNames = columnNames;
    }

    /**
     * Ascending by tableOrder, with tableId ignored. For example, orders 1 and 4 give -3, so order
     * 1 sorts first.
     */
    @Override
    public int compareTo(@NotNull Object o) {
        try{
            ServiceTableData serviceTableNode = (ServiceTableData)o;
            return getTableOrder() - serviceTableNode.getTableOrder();
        }catch(ClassCastException | NullPointerException ex){
            return 0;
        }
    }
}
