/*
 * Renders each Department in a list as a left-aligned label showing its id and name, reusing the
 * same label for every cell.
 */
package gui.crud.Department;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import org.fenmeria.db.Department;
import com.google.common.html.HtmlEscapers;

public class DptListRenderer extends JLabel implements ListCellRenderer<Department> {

    public DptListRenderer() {
        super();
        setFont(new Font("Calibri", Font.PLAIN, 18));
        setHorizontalAlignment(SwingConstants.LEFT);
        setOpaque(true);
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends Department> list, Department value, int index, boolean isSelected, boolean cellHasFocus) {
        // The name is HTML-escaped because the label text is HTML. For example, id 7 with name R&D
        // gives <html>7 R&amp;D</html>, and a null name shows as null.
        setText("<html>" +String.valueOf(value.getDepartmentId())+ " " + HtmlEscapers.htmlEscaper().escape(String.valueOf(value.getName())) + "</html>");
        if (isSelected) {
            setBackground(list.getSelectionBackground());
        } else {
            setBackground(list.getBackground());
        }
        return this;
    }
}
