/*
 * Static helpers for the data layer: getUUID reads an identifier from the database function
 * get_uuid through a cached native query, and resultSetToTableModel copies a JDBC result set into
 * a Swing table model. Both print the stack trace on failure instead of throwing.
 */
package org.fenmeria.db;

import com.fenmeria.print.editor.TemplateEditor;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.persistence.Query;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class Utils implements Serializable {

    /**
     * Built on the first call and reused afterwards; getUUID is synchronized because it shares
     * this field, uuid and timestampFormat.
     */
    private static Query uuidQuery = null;
    private static String uuid = "";
    private static SimpleDateFormat timestampFormat;

    /**
     * Call the SQL function defined in the configured database to get its
     * default UUID generator; falls back to a timestamp on failure.
     */
    public static synchronized String getUUID() {
        try {
            if (uuidQuery == null) {
                uuidQuery = TemplateEditor.emLocalETK.createNativeQuery("SELECT get_uuid()");
            }
            return uuid = (String) uuidQuery.getSingleResult();
        } catch (Exception e) {
            // The fallback is a 17-digit millisecond timestamp; the cached query is kept, so the
            // next call tries the database again.
            timestampFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH);
            uuid = timestampFormat.format(new Date());
            e.printStackTrace();
        } finally {
            // Returning from finally means nothing thrown inside try or catch reaches the caller.
            return uuid;
        }

    }
    
    
      public static TableModel resultSetToTableModel(ResultSet rs) {
        try {
            ResultSetMetaData metaData = rs.getMetaData();
            int numberOfColumns = metaData.getColumnCount();
            Vector columnNames = new Vector();
            // Get the column names
            for (int column = 0; column < numberOfColumns; column++) {
                // JDBC numbers columns from 1, hence column + 1.
                columnNames.addElement(metaData.getColumnLabel(column + 1));
            }
            // Get all rows.
            Vector rows = new Vector();
            // Reads forward to the end and leaves the result set open for the caller to close.
            while (rs.next()) {
                Vector newRow;
                newRow = new Vector();
                for (int i = 1; i <= numberOfColumns; i++) {
                    newRow.addElement(rs.getObject(i));
                }
                rows.addElement(newRow);
            }

            return new DefaultTableModel(rows, columnNames);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure yields null rather than a partly filled model.
        return null;
    }
}
