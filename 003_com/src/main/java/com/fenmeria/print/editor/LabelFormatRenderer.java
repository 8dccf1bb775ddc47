/*
 * Draws each LabelFormat in a list as its HTML-escaped name on an 18-point left-aligned label,
 * blue when selected and light grey otherwise.
 */
package com.fenmeria.print.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import org.fenmeria.db.LabelFormat;
import com.google.common.html.HtmlEscapers;

@SuppressWarnings("serial")
public class LabelFormatRenderer  extends JLabel implements ListCellRenderer<LabelFormat> {

    private static final Color selectedColor = new Color(45, 135, 239);
    private static final Color normalColor = new Color(242, 241, 240);
    
    public LabelFormatRenderer() {
		setFont(new Font("Segoe UI Light", Font.PLAIN, 18));
		setHorizontalAlignment(SwingConstants.LEFT);
		// Opacity is needed for the per-cell background colour to be painted.
		setOpaque(true);
	}
	
	@Override
	public Component getListCellRendererComponent(JList<? extends LabelFormat> list, LabelFormat value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// One label is reused for every cell; escaping stops the name from being read as HTML
		// markup, and a null name shows as "null".
		setText("<html>" + HtmlEscapers.htmlEscaper().escape(String.valueOf(value.getName())) + "</html>");
		if (isSelected) {
			setBackground(selectedColor);
		} else {
			setBackground(normalColor);
		}
		return this;
	}
}
