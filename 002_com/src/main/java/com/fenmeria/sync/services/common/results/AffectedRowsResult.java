package com.fenmeria.sync.services.common.results;

/**
 * The type Affected rows result.
 */
public class AffectedRowsResult extends BaseResult {
    /**
     * The Affected rows.
     */
    public int affectedRows;

    /**
     * Instantiates a new Affected rows result.
     *
     * @param resultCode   the result code
     * @param affectedRows the affected rows
     */
    public AffectedRowsResult(int resultCode, int affectedRows) {
        // The code is held privately by BaseResult, so read it back with getResultCode.
        super(resultCode);
        setAffectedRows(affectedRows);
    }

    /**
     * Instantiates a new Affected rows result.
     *
     * @param resultCode the result code
     */
    public AffectedRowsResult(int resultCode) {
        // Used when no count is known. The affected row count is 0.
        super(resultCode);
        setAffectedRows(0);
    }

    /**
     * Gets affected rows.
     *
     * @return the affected rows
     */
    public int getAffectedRows() {
        return affectedRows;
    }

    /**
     * Sets affected rows.
     *
     * @param affectedRows the affected rows
     */
    public void setAffectedRows(int affectedRows) {
        this.affectedRows = affectedRows;
    }
}
