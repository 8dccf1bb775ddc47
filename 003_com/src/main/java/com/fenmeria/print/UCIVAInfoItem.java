package com.fenmeria.print;

/**
 * One cell of a VAT table (UCIVAInfoTable); laid out as a nutrition table's cell is.
 */
public class UCIVAInfoItem extends UCNutInfoItem {

    public UCIVAInfoItem(String value, int row, int col, int alignment, boolean hasJoinedColumns, int colTo, boolean hasJoinedRows, int rowTo) {
        super(value, row, col, alignment, hasJoinedColumns, colTo, hasJoinedRows, rowTo);
    }
}
