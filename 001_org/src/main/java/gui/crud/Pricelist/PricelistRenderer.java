/*
 * Draws each Pricelist in a Swing list as one reused, opaque, left-aligned label that shows the
 * HTML-escaped name, with a background that follows the list's selection colours.
 */
package gui.crud.Pricelist;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import org.fenmeria.db.Pricelist;
import com.google.common.html.HtmlEscapers;

@SuppressWarnings("serial")
public class PricelistRenderer extends JLabel implements ListCellRenderer<Pricelist> {

    public PricelistRenderer(){
        super();
        setFont(new java.awt.Font("Calibri", 0, 15)); // NOI18N
        setHorizontalAlignment(SwingConstants.LEFT);
        // A JLabel is not opaque by default, so without this the background set for each cell
        // would never be painted.
        setOpaque(true);
    }
    
    @Override
    public Component getListCellRendererComponent(JList<? extends Pricelist> list, Pricelist value, int index, boolean isSelected, boolean cellHasFocus) {
        // Wrapping the name in html tags makes Swing render it as HTML, and escaping keeps
        // characters such as < or & literal; a null name shows as the text null.
        StringBuilder text = new StringBuilder("<html>").append(HtmlEscapers.htmlEscaper().escape(String.valueOf(value.getName()))).append("</html>");
        this.setText(text.toString());
        if (isSelected) {
            setBackground(list.getSelectionBackground());
        } else {
            setBackground(list.getBackground());
        }
        return this;
    }
    
    
}
