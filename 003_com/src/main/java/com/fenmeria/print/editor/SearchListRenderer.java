/*
 * Draws each Image entity in a JList as a 90-pixel icon beside its HTML-escaped name. The same
 * panel instance is reconfigured and returned for every cell the list paints. The icon is decoded
 * from the entity's binary data and stretched only when it is larger than the cell.
 */
package com.fenmeria.print.editor;

import com.evbebex.util.ImageTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import org.fenmeria.db.Image;
import com.google.common.html.HtmlEscapers;

public class SearchListRenderer extends JPanel implements ListCellRenderer {

    private Image dbImage;
    
    /**
     * Holds the decoded icon at full size; the label may show a stretched copy of it.
     */
    private ImageIcon currentIcon = new ImageIcon();

    /** Creates new form SearchListRenderer */
    public SearchListRenderer() {
        initComponents();
    }

    @Override
    public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {
        // Only Image values are drawn. For any other value, the panel is returned as it was last
        // set up, still showing the previous cell's icon and name.
        if (value instanceof Image) {
            dbImage = (Image) value;

            if (isSelected) {
                this.setBackground(list.getSelectionBackground());
            } else {
                this.setBackground(Color.WHITE);
            }
            // The shared converter decodes the stored bytes, and its result is cast, so it must be
            // an ImageIcon here.
            currentIcon = (ImageIcon) ByteaToIconConverter.getInstance().convertForward(dbImage.getBinarydata());
            // An icon wider or taller than 90 pixels is stretched to 90 by 90. For example, a
            // 120x60 image is rescaled, while an 80x80 image is shown unchanged.
            if(currentIcon.getIconWidth() > 90 || currentIcon.getIconHeight() > 90)
                iconLabel.setIcon(ImageTools.stretchIcon(currentIcon, 90, 90));
            else 
                iconLabel.setIcon(currentIcon);
            
            // Escaping before the html wrapper makes characters such as < or & show as text; a
            // null name shows as the word null.
            nameLabel.setText("<html>" + HtmlEscapers.htmlEscaper().escape(String.valueOf(dbImage.getName())) + "</html>");
        }
        return this;
    }

    private void initComponents() {

        iconLabel = new JLabel();
        nameLabel = new JLabel();

        setMinimumSize(new Dimension(340, 90));
        setPreferredSize(new Dimension(340, 90));
        setLayout(new BorderLayout());

        iconLabel.setIcon(new ImageIcon(this.getClass().getResource("/com/fenmeria/resources/no-image_96.png"))); // NOI18N
        iconLabel.setMaximumSize(new Dimension(90, 90));
        iconLabel.setMinimumSize(new Dimension(90, 90));
        iconLabel.setPreferredSize(new Dimension(90, 90));
        add(iconLabel, BorderLayout.WEST);

        nameLabel.setFont(new Font("Segoe UI Light", 0, 18)); // NOI18N
        nameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        nameLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        add(nameLabel, BorderLayout.CENTER);
    }
    private JLabel iconLabel;

    private JLabel nameLabel;
}
