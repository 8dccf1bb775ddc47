/*
 * Edits the text properties of one print-template element as a vertical stack of rows: footnote
 * visibility, font family, size, alignment with an invert toggle, style, and the element's text.
 * Owners read and write each property through paired getters and setters, which translate between
 * the buttons and plain int codes (alignment 0/1/2, invert 0/1, AWT Font style bits). A user edit
 * in the combo box, spinner, text field or buttons ends in fireStateChanged, which notifies the
 * ChangeListeners registered through addChangeListener, with the panel as source; footnote and
 * alignment clicks do so only while their row is visible. Unless TemplateEditor.embedded is set,
 * the captions follow LocaleUtil's current locale.
 */
package com.fenmeria.print.editor;

import com.fenmeria.print.DrawEnv;
import com.evbebex.lang.LocaleChangeListener;
import com.evbebex.lang.LocaleUtil;

import java.awt.Font;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Implements ChangeListener only to forward the size spinner's events, and keeps its own
 * ChangeListeners in the listenerList inherited from JComponent.
 */
public class FontPropPanel extends JPanel  implements LocaleChangeListener,ChangeListener {

    /** Creates new form FontPropPanel */
    public FontPropPanel() {
        // Builds every child component first; the steps below refill and wire those components, so
        // they must run after this call.
        initComponents();
        
        String[] fonts = DrawEnv.getSystemFonts();
        
        // Drops the four placeholder entries of the generated model. No ChangeListener can be
        // registered yet, so the selection events fired while the list is refilled reach nobody.
        fontComboBox.removeAllItems();
        
        // Adds names in the order getSystemFonts returns them; the first one added becomes the
        // selection, so that is what getFontName reports until setFontName is called.
        for(String font : fonts) {
            fontComboBox.addItem(font);
        }
        
        // Spinner changes come back through stateChanged, which re-fires them with this panel
        // rather than the spinner as source.
        fontSizeSpinner.addChangeListener(this);
        // All three document callbacks re-fire, so typing, deleting or attribute changes all count
        // as edits; setText can produce both a removal and an insertion, so listeners may see two
        // events for one call.
        textField.getDocument().addDocumentListener(new DocumentListener() {

            public void changedUpdate(DocumentEvent e) {
                fireStateChanged();
            }

            public void removeUpdate(DocumentEvent e) {
                fireStateChanged();
            }

            public void insertUpdate(DocumentEvent e) {
                fireStateChanged();
            }
        });
        
        // When embedded, the captions keep the bundle text set in initComponents and the panel
        // never registers with LocaleUtil, so later locale switches leave it untouched.
        if(!TemplateEditor.embedded) {
	        refreshLabels();
	        LocaleUtil.addLocaleChangeListener(this);
        }
    }

    /**
     * A name missing from the list leaves a non-editable combo box's selection unchanged. A real
     * change fires the combo's action event, so listeners are notified as if the user had picked
     * it.
     */
    public void setFontName(String fontName) {
        fontComboBox.setSelectedItem(fontName);
    }

    /**
     * Null when the combo box holds no items, for example if getSystemFonts returned an empty
     * array.
     */
    public String getFontName() {
        return (String) fontComboBox.getSelectedItem();
    }

    /**
     * Goes through the spinner model, whose range is 8 to 255 in steps of 1; a changed value
     * reaches listeners through stateChanged.
     */
    public void setFontSize(int size) {
        fontSizeSpinner.setValue(size);
    }

    /**
     * The model was built from int arguments, so its values are Integer and the cast holds.
     */
    public int getFontSize() {
        return (Integer) fontSizeSpinner.getValue();
    }

    // alignment codes: 0 = left, 1 = right, 2 = center
    public void setAlignment(int align) {
        // Setting a button true moves the group's selection to it, while setting a grouped button
        // false is ignored; so exactly one call takes effect for 0, 1 or 2, and any other value
        // leaves the previous choice selected. setSelected fires no action event, so no
        // ChangeEvent results.
        rightAlignButton.setSelected(align == 1);
        centerAlignButton.setSelected(align == 2);
        leftAlignButton.setSelected(align == 0);
    }

    /**
     * Checks left, then center, and treats everything else as right, so a selected right button
     * yields 1.
     */
    public int getAlignment() {
        if(leftAlignButton.isSelected()) {
            return 0;
        }else if(centerAlignButton.isSelected()) {
            return 2;
        }else {
            return 1;
        }
    }

    public void setFontStyle(int style) {
	    // Font.BOLD is 1 and Font.ITALIC is 2, so only style 3 selects bold-italic. Otherwise the
	    // italic bit is tested before the bold bit: 2 selects italic, 1 selects bold, 0 selects
	    // normal.
	    if (style == (Font.BOLD + Font.ITALIC)) {
	        boldItalicStyleButton.setSelected(true);
	    }else if ((style & Font.ITALIC) != 0) {
	        italicStyleButton.setSelected(true);
	    }else if ((style & Font.BOLD) != 0) {
	        boldStyleButton.setSelected(true);
	    }else {
	        normalStyleButton.setSelected(true);
	    }
    }

    public int getFontStyle() {
        // Maps the selected button back to the codes setFontStyle accepts; with bold-italic
        // selected none of the first three tests match and 3 (BOLD + ITALIC) is returned, so a
        // set/get round trip returns 0, 1, 2 or 3 unchanged.
        if(normalStyleButton.isSelected()) {
            return Font.PLAIN;
        }else if(italicStyleButton.isSelected()) {
            return Font.ITALIC;
        }else if (boldStyleButton.isSelected()) {
            return Font.BOLD;
        } else {
            return Font.BOLD + Font.ITALIC;
        }
    }
    
    // invert mode: 1 = inverted, 0 = not inverted
    public int getFontInvert() {
	    // This button belongs to no button group, so it toggles on its own, apart from the
	    // alignment buttons beside it.
	    if(invetedStyleButton.isSelected()) {
	        return 1;
	    }else{
	        return 0;
	    }
    }

    public void setFontInvert(int invertMode) {
	    // Only 1 turns inversion on; 0 or any other value turns it off. Because the button has no
	    // group, setSelected(false) does take effect here.
	    if(invertMode == 1) {
	        invetedStyleButton.setSelected(true);
	    }else{
	        invetedStyleButton.setSelected(false);
	    }
    }

    public void setText(String text) {
        // Replaces the whole document content; the listener installed in the constructor turns
        // this into one or more ChangeEvents.
        textField.setText(text);
    }

    public String getText() {
        return textField.getText();
    }

    private void fireStateChanged() {
        // One event object, with this panel as source, is shared by every listener for this
        // notification.
        ChangeEvent ce = new ChangeEvent(this);

        // getListeners returns a new array of the registered ChangeListeners, so a listener that
        // adds or removes listeners during the loop does not disturb this pass.
        for(ChangeListener cl : listenerList.getListeners(ChangeListener.class)) {
            cl.stateChanged(ce);
        }
    }

    /**
     * Receives only spinner changes, the one source registered with addChangeListener(this) in the
     * constructor.
     */
    public void stateChanged(ChangeEvent e) {
        fireStateChanged();
    }

    public void addChangeListener(ChangeListener cl) {
        // Registering the same listener twice makes it receive each event twice.
        listenerList.add(ChangeListener.class, cl);
    }

    public void removeChangeListener(ChangeListener cl) {
        // Removes one registration of the listener; one that was added twice stays registered
        // once.
        listenerList.remove(ChangeListener.class, cl);
    }

    public void setAlignmentPanelVisible(boolean visible) {
        // Hiding this row also hides the invert button, and leftAlignButtonActionPerformed fires
        // nothing while the row is hidden.
        alignmentPanel.setVisible(visible);
    }

    public void setTextPanelVisible(boolean visible) {
        textPanel.setVisible(visible);
    }

    public void setFootnotePanelVisible(boolean visible) {
        // footnoteVisibleYesButtonActionPerformed fires only while this row is visible, so hiding
        // it also silences footnote clicks.
        footnotePanel.setVisible(visible);
    }

    public void setStylePanelVisible(boolean visible) {
        stylePanel.setVisible(visible);
    }

    public boolean isFootnoteVisible() {
        // Yes and No share a group and Yes starts selected, so this becomes false only once No has
        // been chosen.
        return footnoteVisibleYesButton.isSelected();
    }

    public void setFootnoteVisible(boolean visible) {
        // Selecting either button deselects the other through their shared group; like the other
        // setters, this fires no ChangeEvent.
        if(visible) {
            footnoteVisibleYesButton.setSelected(true);
        }else{
            footnoteVisibleNoButton.setSelected(true);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Three groups keep the alignment, style and footnote choices mutually exclusive; the
        // invert button is left out of all of them.
        textAlignButtonGroup = new javax.swing.ButtonGroup();
        fontStyleButtonGroup = new javax.swing.ButtonGroup();
        footnoteButtonGroup = new javax.swing.ButtonGroup();
        footnotePanel = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        footnoteVisibleYesButton = new javax.swing.JToggleButton();
        footnoteVisibleNoButton = new javax.swing.JToggleButton();
        fontPanel = new javax.swing.JPanel();
        fontComboBox = new javax.swing.JComboBox<String>();
        sizePanel = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        fontSizeSpinner = new javax.swing.JSpinner();
        alignmentPanel = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        leftAlignButton = new javax.swing.JToggleButton();
        centerAlignButton = new javax.swing.JToggleButton();
        rightAlignButton = new javax.swing.JToggleButton();
        invetedStyleButton = new javax.swing.JToggleButton();
        stylePanel = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        normalStyleButton = new javax.swing.JToggleButton();
        boldStyleButton = new javax.swing.JToggleButton();
        italicStyleButton = new javax.swing.JToggleButton();
        boldItalicStyleButton = new javax.swing.JToggleButton();
        textPanel = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        textField = new javax.swing.JTextField();

        // Stacks the rows top to bottom in the order they are added below: footnote, font, size,
        // alignment, style, text.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        // A maximum height of 48 with unbounded width lets BoxLayout widen each row to the panel
        // without stretching it taller; every row repeats these three sizes.
        footnotePanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 48));
        footnotePanel.setMinimumSize(new java.awt.Dimension(100, 24));
        footnotePanel.setPreferredSize(new java.awt.Dimension(100, 48));
        footnotePanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel7.setFont(new java.awt.Font("Segoe UI Light", 0, 14));
        // The first text comes from the bundle; refreshLabels later overwrites the same seven
        // captions through LocaleUtil.getMessage with identical keys.
        jLabel7.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("FontPropPanel.jLabel7.text")); // NOI18N
        jLabel7.setPreferredSize(new java.awt.Dimension(80, 35));
        footnotePanel.add(jLabel7);

        footnoteButtonGroup.add(footnoteVisibleYesButton);
        footnoteVisibleYesButton.setFont(new java.awt.Font("Segoe UI Light", 0, 18));
        // Yes starts selected, so isFootnoteVisible is true until a caller or the user changes it.
        footnoteVisibleYesButton.setSelected(true);
        footnoteVisibleYesButton.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("FontPropPanel.footnoteVisibleYesButton.text")); // NOI18N
        footnoteVisibleYesButton.setPreferredSize(new java.awt.Dimension(62, 35));
        footnoteVisibleYesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                footnoteVisibleYesButtonActionPerformed(evt);
            }
        });
        footnotePanel.add(footnoteVisibleYesButton);

        footnoteButtonGroup.add(footnoteVisibleNoButton);
        footnoteVisibleNoButton.setFont(new java.awt.Font("Segoe UI Light", 0, 18));
        footnoteVisibleNoButton.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("FontPropPanel.footnoteVisibleNoButton.text")); // NOI18N
        footnoteVisibleNoButton.setPreferredSize(new java.awt.Dimension(62, 35));
        footnoteVisibleNoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Both footnote buttons share one handler, which only needs to know that a choice
                // was made; the state is read back through isFootnoteVisible.
                footnoteVisibleYesButtonActionPerformed(evt);
            }
        });
        footnotePanel.add(footnoteVisibleNoButton);

        add(footnotePanel);

        fontPanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 48));
        fontPanel.setMinimumSize(new java.awt.Dimension(100, 24));
        fontPanel.setPreferredSize(new java.awt.Dimension(100, 48));
        fontPanel.setLayout(new java.awt.BorderLayout());

        fontComboBox.setFont(new java.awt.Font("Segoe UI Light", 0, 18));
        // The constructor replaces these placeholder items with system font names.
        fontComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        fontComboBox.setFocusable(false);
        fontComboBox.setPreferredSize(new java.awt.Dimension(79, 36));
        fontComboBox.setRequestFocusEnabled(false);
        fontComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fontComboBoxActionPerformed(evt);
            }
        });
        fontPanel.add(fontComboBox, java.awt.BorderLayout.CENTER);

        add(fontPanel);

        sizePanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 48));
        sizePanel.setMinimumSize(new java.awt.Dimension(100, 24));
        sizePanel.setPreferredSize(new java.awt.Dimension(100, 48));
        sizePanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEADING));

        jLabel3.setFont(new java.awt.Font("Segoe UI Light", 0, 14));
        jLabel3.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("FontPropPanel.jLabel3.text")); // NOI18N
        jLabel3.setPreferredSize(new java.awt.Dimension(80, 35));
        sizePanel.add(jLabel3);

        fontSizeSpinner.setFont(new java.awt.Font("Segoe UI Light", 0, 18));
        // Initial value 8, minimum 8, maximum 255, step 1; the values are Integer, which
        // getFontSize relies on.
        fontSizeSpinner.setModel(new javax.swing.SpinnerNumberModel(8, 8, 255, 1));
        fontSizeSpinner.setFocusable(false);
        fontSizeSpinner.setPreferredSize(new java.awt.Dimension(140, 35));
        fontSizeSpinner.setRequestFocusEnabled(false);
        sizePanel.add(fontSizeSpinner);

        add(sizePanel);

        alignmentPanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 48));
        alignmentPanel.setMinimumSize(new java.awt.Dimension(100, 24));
        alignmentPanel.setPreferredSize(new java.awt.Dimension(100, 48));
        alignmentPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEADING));

        jLabel4.setFont(new java.awt.Font("Segoe UI Light", 0, 14));
        jLabel4.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("FontPropPanel.jLabel4.text")); // NOI18N
        jLabel4.setPreferredSize(new java.awt.Dimension(80, 35));
        alignmentPanel.add(jLabel4);

        textAlignButtonGroup.add(leftAlignButton);
        leftAlignButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/evbebex/images/i24/align_left-24.png"))); // NOI18N
        // Left starts selected, so getAlignment returns 0 on a fresh panel.
        leftAlignButton.setSelected(true);
        leftAlignButton.setFocusPainted(false);
        leftAlignButton.setFocusable(false);
        leftAlignButton.setPreferredSize(new java.awt.Dimension(32, 32));
        leftAlignButton.setRequestFocusEnabled(false);
        leftAlignButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                leftAlignButtonActionPerformed(evt);
            }
        });
        alignmentPanel.add(leftAlignButton);

        textAlignButtonGroup.add(centerAlignButton);
        centerAlignButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/evbebex/images/i24/align_center-24.png"))); // NOI18N
        centerAlignButton.setFocusPainted(false);
        centerAlignButton.setFocusable(false);
        centerAlignButton.setPreferredSize(new java.awt.Dimension(32, 32));
        centerAlignButton.setRequestFocusEnabled(false);
        centerAlignButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The center, right and invert buttons all reuse the left button's handler, so
                // every click in this row is reported the same way, gated on alignmentPanel's
                // visibility.
                leftAlignButtonActionPerformed(evt);
            }
        });
        alignmentPanel.add(centerAlignButton);

        textAlignButtonGroup.add(rightAlignButton);
        rightAlignButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/evbebex/images/i24/align_right-24.png"))); // NOI18N
        rightAlignButton.setFocusPainted(false);
        rightAlignButton.setFocusable(false);
        rightAlignButton.setPreferredSize(new java.awt.Dimension(32, 32));
        rightAlignButton.setRequestFocusEnabled(false);
        rightAlignButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                leftAlignButtonActionPerformed(evt);
            }
        });
        alignmentPanel.add(rightAlignButton);

        // Sits in the alignment row but is not added to textAlignButtonGroup, so it can be on
        // together with any alignment.
        invetedStyleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/evbebex/images/i24/flip_horizontal-24.png"))); // NOI18N
        invetedStyleButton.setFocusPainted(false);
        invetedStyleButton.setFocusable(false);
        invetedStyleButton.setPreferredSize(new java.awt.Dimension(32, 32));
        invetedStyleButton.setRequestFocusEnabled(false);
        invetedStyleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                leftAlignButtonActionPerformed(evt);
            }
        });
        alignmentPanel.add(invetedStyleButton);

        add(alignmentPanel);

        stylePanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 48));
        stylePanel.setMinimumSize(new java.awt.Dimension(100, 24));
        stylePanel.setPreferredSize(new java.awt.Dimension(100, 48));
        stylePanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEADING));

        jLabel6.setFont(new java.awt.Font("Segoe UI Light", 0, 14));
        jLabel6.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("FontPropPanel.jLabel6.text")); // NOI18N
        jLabel6.setMaximumSize(new java.awt.Dimension(68, 17));
        jLabel6.setMinimumSize(new java.awt.Dimension(50, 17));
        jLabel6.setPreferredSize(new java.awt.Dimension(80, 35));
        stylePanel.add(jLabel6);

        fontStyleButtonGroup.add(normalStyleButton);
        normalStyleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/evbebex/images/i24/font_style_normal24.png"))); // NOI18N
        // Normal starts selected, so getFontStyle returns Font.PLAIN on a fresh panel.
        normalStyleButton.setSelected(true);
        normalStyleButton.setFocusPainted(false);
        normalStyleButton.setFocusable(false);
        normalStyleButton.setPreferredSize(new java.awt.Dimension(32, 32));
        normalStyleButton.setRequestFocusEnabled(false);
        normalStyleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // All four style buttons share this handler.
                boldItalicStyleButtonActionPerformed(evt);
            }
        });
        stylePanel.add(normalStyleButton);

        fontStyleButtonGroup.add(boldStyleButton);
        boldStyleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/evbebex/images/i24/font_style_bold24.png"))); // NOI18N
        boldStyleButton.setFocusPainted(false);
        boldStyleButton.setFocusable(false);
        boldStyleButton.setPreferredSize(new java.awt.Dimension(32, 32));
        boldStyleButton.setRequestFocusEnabled(false);
        boldStyleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                boldItalicStyleButtonActionPerformed(evt);
            }
        });
        stylePanel.add(boldStyleButton);

        fontStyleButtonGroup.add(italicStyleButton);
        italicStyleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/evbebex/images/i24/font_style_italic24.png"))); // NOI18N
        italicStyleButton.setFocusPainted(false);
        italicStyleButton.setFocusable(false);
        italicStyleButton.setPreferredSize(new java.awt.Dimension(32, 32));
        italicStyleButton.setRequestFocusEnabled(false);
        italicStyleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                boldItalicStyleButtonActionPerformed(evt);
            }
        });
        stylePanel.add(italicStyleButton);

        fontStyleButtonGroup.add(boldItalicStyleButton);
        boldItalicStyleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/evbebex/images/i24/font_style_bolditalic24.png"))); // NOI18N
        boldItalicStyleButton.setFocusPainted(false);
        boldItalicStyleButton.setFocusable(false);
        boldItalicStyleButton.setPreferredSize(new java.awt.Dimension(32, 32));
        boldItalicStyleButton.setRequestFocusEnabled(false);
        boldItalicStyleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                boldItalicStyleButtonActionPerformed(evt);
            }
        });
        stylePanel.add(boldItalicStyleButton);

        add(stylePanel);

        textPanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 48));
        textPanel.setMinimumSize(new java.awt.Dimension(100, 24));
        textPanel.setPreferredSize(new java.awt.Dimension(100, 48));
        // A 5-pixel horizontal gap separates the label in WEST from the text field, which takes
        // the remaining width in CENTER.
        textPanel.setLayout(new java.awt.BorderLayout(5, 2));

        jLabel5.setFont(new java.awt.Font("Segoe UI Light", 0, 14));
        jLabel5.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("FontPropPanel.jLabel5.text")); // NOI18N
        jLabel5.setPreferredSize(new java.awt.Dimension(80, 35));
        textPanel.add(jLabel5, java.awt.BorderLayout.WEST);

        textField.setFont(new java.awt.Font("Segoe UI Light", 0, 18));
        textPanel.add(textField, java.awt.BorderLayout.CENTER);

        add(textPanel);
    }// </editor-fold>//GEN-END:initComponents

    private void footnoteVisibleYesButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_footnoteVisibleYesButtonActionPerformed
        // The selection has already changed when this runs; it is reported only while the footnote
        // row is shown.
        if(footnotePanel.isVisible()) {
            fireStateChanged();
        }
    }//GEN-LAST:event_footnoteVisibleYesButtonActionPerformed

    private void boldItalicStyleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_boldItalicStyleButtonActionPerformed
        // Fires for every style click, with no visibility check on stylePanel, unlike the
        // alignment and footnote handlers.
        fireStateChanged();
    }//GEN-LAST:event_boldItalicStyleButtonActionPerformed

    private void leftAlignButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_leftAlignButtonActionPerformed
        // Shared by the three alignment buttons and the invert button.
        if(alignmentPanel.isVisible()) {
            fireStateChanged();
        }
}//GEN-LAST:event_leftAlignButtonActionPerformed

    private void fontComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fontComboBoxActionPerformed
        // Runs on every combo action, which includes selection made through setFontName and the
        // refill in the constructor.
        fireStateChanged();
}//GEN-LAST:event_fontComboBoxActionPerformed

    @Override
    public void localeChanged(Locale oldLocale,Locale newLocale) {
        // Ignores both locale arguments and rereads every caption for the locale LocaleUtil now
        // uses; the panel is registered for this only when not embedded.
        refreshLabels();
    }

    private void refreshLabels() {

	    // Keys match those used in initComponents, so each caption is replaced with its text for
	    // the new locale.
	    this.jLabel7.setText(LocaleUtil.getMessage("FontPropPanel.jLabel7.text"));
	    this.footnoteVisibleYesButton.setText(LocaleUtil.getMessage("FontPropPanel.footnoteVisibleYesButton.text"));
	    this.footnoteVisibleNoButton.setText(LocaleUtil.getMessage("FontPropPanel.footnoteVisibleNoButton.text"));
	    this.jLabel3.setText(LocaleUtil.getMessage("FontPropPanel.jLabel3.text"));
	    this.jLabel4.setText(LocaleUtil.getMessage("FontPropPanel.jLabel4.text"));
	    this.jLabel6.setText(LocaleUtil.getMessage("FontPropPanel.jLabel6.text"));
	    this.jLabel5.setText(LocaleUtil.getMessage("FontPropPanel.jLabel5.text"));

	    // Requests one repaint once all seven captions are set.
	    this.repaint();

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel alignmentPanel;
    private javax.swing.JToggleButton boldItalicStyleButton;
    private javax.swing.JToggleButton boldStyleButton;
    private javax.swing.JToggleButton centerAlignButton;
    private javax.swing.JComboBox<String> fontComboBox;
    private javax.swing.JPanel fontPanel;
    private javax.swing.JSpinner fontSizeSpinner;
    private javax.swing.ButtonGroup fontStyleButtonGroup;
    private javax.swing.ButtonGroup footnoteButtonGroup;
    private javax.swing.JPanel footnotePanel;
    private javax.swing.JToggleButton footnoteVisibleNoButton;
    private javax.swing.JToggleButton footnoteVisibleYesButton;
    private javax.swing.JToggleButton invetedStyleButton;
    private javax.swing.JToggleButton italicStyleButton;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JToggleButton leftAlignButton;
    private javax.swing.JToggleButton normalStyleButton;
    private javax.swing.JToggleButton rightAlignButton;
    private javax.swing.JPanel sizePanel;
    private javax.swing.JPanel stylePanel;
    /**
     * Holds the left, center and right buttons; getAlignment relies on one of them being selected
     * and reads any other case as right.
     */
    private javax.swing.ButtonGroup textAlignButtonGroup;
    private javax.swing.JTextField textField;
    private javax.swing.JPanel textPanel;
    // End of variables declaration//GEN-END:variables

}
