package org.fenmeria.db;

import com.evbebex.crud.Common;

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
     * Created on first use and reused for every later call. If creating it throws, it stays null
     * and the next call tries again.
     */
    private static Query uuidQuery = null;
    private static String uuid = "";
    private static SimpleDateFormat dateFormat;

    /*
     * Fetches a new id from the database; falls back to a timestamp string on failure.
     */
    public static synchronized String getUUID() {

        // On any exception the id becomes the current time as 17 digits in yyyyMMddHHmmssSSS form.
        // Two failures within the same millisecond therefore yield the same id.
        try {
            if (uuidQuery == null) {
                uuidQuery = Common.getEntityManager().createNativeQuery("SELECT GET_UUID()");
            }
            uuid = (String) uuidQuery.getSingleResult();

        } catch (Exception ex) {
            dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH);
            uuid = dateFormat.format(new Date());
            ex.printStackTrace();
        } finally {
            return uuid;
        }
    }

    /**
     * Функция конвертирует набор строк в DefaultTableModel.<br> Преобразование
     * производится способом запрошенный набор строк -> Vector -> TableModel.
     *
     * @param rs ResultSet набор строк
     * @return TableModel
     */
    public static TableModel resultSetToTableModel(ResultSet rs) {
        // Reads every row into memory and leaves the cursor past the last row without closing it.
        // An empty result gives a model with column names and no rows; any exception yields null.
        try {
            ResultSetMetaData meta = rs.getMetaData();
            int numberOfColumns = meta.getColumnCount();
            Vector columnNames = new Vector();

            // Get the column names
            for (int column = 0; column < numberOfColumns; column++) {
                // JDBC columns are 1-based, hence column + 1.
                columnNames.addElement(meta.getColumnLabel(column + 1));
            }

            // Get all rows.
            Vector rows = new Vector();

            while (rs.next()) {
                Vector newRow = new Vector();
                for (int i = 1; i <= numberOfColumns; i++) {
                    newRow.addElement(rs.getObject(i));
                }
                rows.addElement(newRow);
            }

            return new DefaultTableModel(rows, columnNames);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
