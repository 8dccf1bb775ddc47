package gui.crud.MainGroup;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import org.fenmeria.db.MainGroup;
import com.google.common.html.HtmlEscapers;

/**
 * Renders the MainGroup objects in a list.
 *
 */
public class GrpListRenderer extends JLabel implements ListCellRenderer<MainGroup> {

    @SuppressWarnings("OverridableMethodCallInConstructor")
    public GrpListRenderer() {
        super();
        this.setFont(new Font("Calibri", 0, 18));
        this.setHorizontalAlignment(SwingConstants.LEFT);
        // JLabel is transparent by default, so without this the selection background set below
        // would never be painted.
        this.setOpaque(true);
    }

        @Override
        public Component getListCellRendererComponent(JList<? extends MainGroup> list, MainGroup value, int index, boolean isSelected, boolean cellHasFocus) { // implements ListCellRenderer
            // The text is wrapped in HTML so the label renders it as markup, the name escaped as
            // text; a null value throws here.
            setText("<html>"+value.getGroupId() + " " + HtmlEscapers.htmlEscaper().escape(String.valueOf(value.getName()))+"</html>");
            if (isSelected) {
                setBackground(list.getSelectionBackground());
            } else {
                setBackground(list.getBackground());
            }
            return this;
        }
    }
