package gui.crud.Pricelist;

import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.beansbinding.Converter;

/**
 * Binds a filter text to the row sorter of a table: the text, read in reverse, becomes a sorter
 * over the table's model that keeps only the rows with a cell containing it, case ignored. An
 * empty text keeps every row.
 */
public class RowSorterToStringConverter extends Converter<RowSorter, String> {

    private JTable table;

    public JTable getTable() {
        return table;
    }

    public void setTable(JTable table) {
        this.table = table;
    }

    /**
     * A sorter does not keep the text it was built from, so the text shown is always empty.
     */
    @Override
    public String convertForward(RowSorter value) {
        return "";
    }

    @Override
    public RowSorter convertReverse(String value) {
        TableRowSorter<TableModel> sorter = new TableRowSorter<>(table.getModel());
        if (value != null && !value.isEmpty()) {
            sorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(value)));
        }
        return sorter;
    }
}
