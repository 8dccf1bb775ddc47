package com.fenmeria.print;

/**
 * One cell of a nutrition-facts table (UCNutInfoTable): its text, the row and column it starts
 * in, its alignment (UCText codes: 0 left, 1 right, 2 centre) and, for a joined cell, the column
 * and row it spans to.
 */
public class UCNutInfoItem {

    public String value;
    public int row;
    public int col;
    public int alignment;
    public boolean hasJoinedColumns;
    public int colTo;
    public boolean hasJoinedRows;
    public int rowTo;

    public UCNutInfoItem(String value, int row, int col, int alignment, boolean hasJoinedColumns, int colTo, boolean hasJoinedRows, int rowTo) {
        this.value = value;
        this.row = row;
        this.col = col;
        this.alignment = alignment;
        this.hasJoinedColumns = hasJoinedColumns;
        this.colTo = colTo;
        this.hasJoinedRows = hasJoinedRows;
        this.rowTo = rowTo;
    }
}
