/*
 * A Swing property panel for editing a nutrition-table element, with a choice of nutrition info
 * set, header and row heights, horizontal and vertical grid line visibility, and stroke and
 * outline widths. The constructor builds the widgets, then fills the set combo from a JPA query.
 * When the editor is not embedded, it also localises the labels and subscribes to locale changes.
 * Callers read and write the values through the paired getters and setters. Combo selections,
 * toggle clicks and header or row spinner changes all fire a ChangeEvent whose source is the panel
 * to listeners added with addChangeListener.
 */
package com.fenmeria.print.editor;

import com.evbebex.lang.LocaleChangeListener;
import com.evbebex.lang.LocaleUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Query;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.fenmeria.db.NutInfoSet;

public class NutTablePropPanel extends javax.swing.JPanel implements LocaleChangeListener, ChangeListener {
    /**
     * Nutrition info sets in query order; the combo items are their names in the same order, so
     * name lookups in getNutInfoType and setNutInfoType go through this list.
     */
    private List<NutInfoSet> nutInfoSet = new ArrayList<>();
    private Query query;

    /** Creates new form NutTablePropPanel */
    public NutTablePropPanel() {
        // Must run first: the loop below fills cboType, which initComponents creates.
        initComponents();
        try {
            // If the query throws, the list stays empty and the combo stays empty too, so
            // getNutInfoType falls back to "1".
            nutInfoSet = TemplateEditor.emLocalETK.createQuery("SELECT n FROM NutInfoSet n", NutInfoSet.class)
                    .getResultList();
        }
        catch (Exception e) {   
            // Without a database (the scale's editor) there are no sets to load.
            if (TemplateEditor.emLocalETK != null)
                Logger.getLogger(NutTablePropPanel.class.getName()).log(Level.SEVERE, "Could not load NutInfoSet rows", e);
        }

        // The combo's action listener is already wired here, so these edits may fire state
        // changes, but no outside listener can have been added yet during construction.
        cboType.removeAllItems();
        for (NutInfoSet nut : nutInfoSet) {
            cboType.addItem(nut.getNutInfoName());
        }
        cboType.setSelectedItem(0);
        
        
        // In embedded mode the labels keep the bundle text set in initComponents, and the panel
        // never follows later locale changes.
        if (!TemplateEditor.embedded) {
            updateTexts();
            LocaleUtil.addLocaleChangeListener(this);           
        }
    }
    
    /**
     * Uses the listener list inherited from JComponent and hands every registered ChangeListener
     * one shared event whose source is this panel.
     */
    private void fireStateChanged() {
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : listenerList.getListeners(ChangeListener.class)) {
            l.stateChanged(e);
        }
    }
    
    /**
     * Receives changes from the header and row spinners, which register the panel in
     * initComponents. It re-fires them so outside listeners see the panel as the source, not the
     * individual spinner.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        fireStateChanged();
    }
        
    public void addChangeListener(ChangeListener cl) {
        listenerList.add(ChangeListener.class, cl);
    }

    public void removeChangeListener(ChangeListener cl) {
        listenerList.remove(ChangeListener.class, cl);
    }
    
    /**
     * The spinner models hold int steps, so the value is an Integer and the cast holds; the
     * default is 44, within 16 to 448.
     */
    public int getHeaderHeight() {
        return (Integer)headerSizeSpinner.getValue();
    }

    /**
     * If the value differs, the spinner model notifies its listeners, so this setter also reaches
     * the panel's change listeners through stateChanged.
     */
    public void setHeaderHeight(int height) {
        headerSizeSpinner.setValue(height);
    }    

    /**
     * The default row height is 18, with the same 16 to 448 range and step 1 as the header
     * spinner.
     */
    public int getRowHeight() {
        return (Integer)rowSizeSpinner.getValue();
    }

    /**
     * Like setHeaderHeight, a changed value is passed on to the panel's listeners.
     */
    public void setRowHeight(int height) {
        rowSizeSpinner.setValue(height);
    }   
    
    /**
     * The two toggles share a ButtonGroup that starts with neither selected, so this returns false
     * until a button is clicked or setShowVLines is called.
     */
    public boolean showVerticalLines() {
        return vLinesVisibleYesButton.isSelected();
    }

    /**
     * setSelected fires no ActionEvent, so a programmatic change skips the action handlers and
     * notifies no panel listener. The ButtonGroup deselects the other button.
     */
    public void setShowVLines(boolean v) {
        if (v)
            vLinesVisibleYesButton.setSelected(true);
        else
            vLinesVisibleNoButton.setSelected(true);
    }  

    /**
     * Same rule as showVerticalLines: false until the Yes toggle of the horizontal group has been
     * selected.
     */
    public boolean showHorizontalLines() {
        return hLinesVisibleYesButton.isSelected();
    }

    /**
     * Mirrors setShowVLines for the horizontal group; it notifies no listener either.
     */
    public void setShowHLines(boolean v) {
        if (v)
            hLinesVisibleYesButton.setSelected(true);
        else
            hLinesVisibleNoButton.setSelected(true);
    }      

    /**
     * The stroke row is hidden at the end of initComponents and its spinner has no change
     * listener. The value therefore changes only through setStroke and defaults to 1, within 1 to
     * 32.
     */
    public int getStroke() {
        return (Integer)strokeSpinner.getValue();
    }

    /**
     * Changing this spinner fires nothing to the panel's listeners.
     */
    public void setStroke(int pw) {
        strokeSpinner.setValue(pw);
    }
    
    /**
     * Also hidden, with no listener; the default is 1 within 1 to 32.
     */
    public int getOutline() {
        return (Integer)outlineSpinner.getValue();
    }

    /**
     * Like setStroke, it updates the hidden spinner without notifying panel listeners.
     */
    public void setOutline(int pw) {
        outlineSpinner.setValue(pw);
    }
    
    /**
     * Walks the sets in order and returns the id of the first set whose name is the currently
     * selected combo item. Example: if the sets are "A" with id "3" and "B" with id "5" and "B" is
     * selected, this returns "5". It returns "1" when nothing matches, including when the list is
     * empty or nothing is selected.
     */
    public String getNutInfoType() {
        for (NutInfoSet nut : nutInfoSet)
            if (cboType.getSelectedItem() == nut.getNutInfoName())
                return nut.getNutInfoSetId();
        return "1";
    }

    /**
     * nutId must not be null, since equals is called on it. An id that matches no set leaves the
     * current selection unchanged. The loop does not stop at a match, so if two sets share an id,
     * the later one's name ends up selected. A selection change here goes through the combo's
     * action listener and can notify panel listeners.
     */
    public void setNutInfoType(String nutId) {
        for (NutInfoSet nut : nutInfoSet)
            if (nutId.equals(nut.getNutInfoSetId()))
                cboType.setSelectedItem(nut.getNutInfoName());
    }    
    
    /**
     * Called only when the panel subscribed in the constructor, so only in non-embedded mode.
     */
    @Override
    public void localeChanged(Locale oldLocale, Locale newLocale) {
        updateTexts();
    }
    
    /**
     * Re-reads each label and toggle text for the current locale. jLabel13, above the set combo,
     * is not reset here and keeps the bundle text from initComponents.
     */
    private void updateTexts() {
        jLabel8.setText(LocaleUtil.getMessage("NutTablePropPanel.jLabel8.text"));
        jLabel9.setText(LocaleUtil.getMessage("NutTablePropPanel.jLabel9.text"));
        jLabel7.setText(LocaleUtil.getMessage("NutTablePropPanel.jLabel7.text"));
        hLinesVisibleYesButton.setText(LocaleUtil.getMessage("NutTablePropPanel.hLinesVisibleYesButton.text"));
        hLinesVisibleNoButton.setText(LocaleUtil.getMessage("NutTablePropPanel.hLinesVisibleNoButton.text"));
        jLabel11.setText(LocaleUtil.getMessage("NutTablePropPanel.jLabel11.text"));
        vLinesVisibleYesButton.setText(LocaleUtil.getMessage("NutTablePropPanel.vLinesVisibleYesButton.text"));
        vLinesVisibleNoButton.setText(LocaleUtil.getMessage("NutTablePropPanel.vLinesVisibleNoButton.text"));
        jLabel10.setText(LocaleUtil.getMessage("NutTablePropPanel.jLabel10.text"));
        jLabel12.setText(LocaleUtil.getMessage("NutTablePropPanel.jLabel12.text"));       
        // Asks for a repaint so the new texts are drawn at once.
        this.repaint();
    }
    

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The two groups make the Yes and No toggles of each line setting mutually exclusive.
        hLinesButtonGroup = new javax.swing.ButtonGroup();
        vLinesButtonGroup = new javax.swing.ButtonGroup();
        rotuloGroup = new javax.swing.ButtonGroup();
        nutInfoType = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        cboType = new org.fenmeria.ui.components.DroidComboBox();
        headerPanel = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        headerSizeSpinner = new javax.swing.JSpinner();
        rowPanel = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        rowSizeSpinner = new javax.swing.JSpinner();
        hLinesPanel = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        hLinesVisibleYesButton = new javax.swing.JToggleButton();
        hLinesVisibleNoButton = new javax.swing.JToggleButton();
        vLinesPanel = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        vLinesVisibleYesButton = new javax.swing.JToggleButton();
        vLinesVisibleNoButton = new javax.swing.JToggleButton();
        strokePanel = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        strokeSpinner = new javax.swing.JSpinner();
        outlinePanel = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        outlineSpinner = new javax.swing.JSpinner();

        // Stacks the setting rows top to bottom. Each row caps its height through its maximum size
        // and allows unbounded width, so BoxLayout stretches rows across the panel without growing
        // them vertically.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        // The set chooser row uses a two-row GridBag: the heading at gridy 0 and the combo at
        // gridy 1, each spanning two columns and filling the width.
        nutInfoType.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 70));
        nutInfoType.setMinimumSize(new java.awt.Dimension(100, 45));
        nutInfoType.setPreferredSize(new java.awt.Dimension(Integer.MAX_VALUE, 50));
        nutInfoType.setLayout(new java.awt.GridBagLayout());

        jLabel13.setFont(new java.awt.Font("Segoe UI Light", 0, 12)); // NOI18N
        // The texts set from this bundle are the first ones shown. Outside embedded mode,
        // updateTexts then replaces most of them with LocaleUtil messages.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle"); // NOI18N
        jLabel13.setText(bundle.getString("NutTablePropPanel.jLabel13.text")); // NOI18N
        jLabel13.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 30));
        jLabel13.setMinimumSize(new java.awt.Dimension(44, 15));
        jLabel13.setPreferredSize(new java.awt.Dimension(100, 20));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 5, 2, 6);
        nutInfoType.add(jLabel13, gridBagConstraints);

        cboType.setFont(new java.awt.Font("Segoe UI Light", 0, 18));
        cboType.setItemHeight(56);
        cboType.setMinimumSize(new java.awt.Dimension(86, 31));
        cboType.setPreferredSize(new java.awt.Dimension(79, 36));
        // Every selection event from the combo becomes a panel state change through
        // cboTypeActionPerformed.
        cboType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cboTypeActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        nutInfoType.add(cboType, gridBagConstraints);

        add(nutInfoType);

        headerPanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 44));
        headerPanel.setMinimumSize(new java.awt.Dimension(100, 32));
        headerPanel.setPreferredSize(new java.awt.Dimension(Integer.MAX_VALUE, 36));
        headerPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel8.setFont(new java.awt.Font("Segoe UI Light", 0, 12)); // NOI18N
        jLabel8.setText(bundle.getString("NutTablePropPanel.jLabel8.text")); // NOI18N
        jLabel8.setPreferredSize(new java.awt.Dimension(100, 30));
        headerPanel.add(jLabel8);

        headerSizeSpinner.setFont(new java.awt.Font("Segoe UI Light", 0, 18));
        // SpinnerNumberModel arguments are value, minimum, maximum and step: here the header
        // starts at 44 and may range from 16 to 448 in steps of 1.
        headerSizeSpinner.setModel(new javax.swing.SpinnerNumberModel(44, 16, 448, 1));
        // The spinner is not focusable; keyboard focus stays off it.
        headerSizeSpinner.setFocusable(false);
        headerSizeSpinner.setPreferredSize(new java.awt.Dimension(140, 35));
        headerSizeSpinner.setRequestFocusEnabled(false);
        headerPanel.add(headerSizeSpinner);

        add(headerPanel);

        rowPanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 44));
        rowPanel.setMinimumSize(new java.awt.Dimension(100, 32));
        rowPanel.setPreferredSize(new java.awt.Dimension(Integer.MAX_VALUE, 36));
        rowPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel9.setFont(new java.awt.Font("Segoe UI Light", 0, 12)); // NOI18N
        jLabel9.setText(bundle.getString("NutTablePropPanel.jLabel9.text")); // NOI18N
        jLabel9.setPreferredSize(new java.awt.Dimension(100, 30));
        rowPanel.add(jLabel9);

        rowSizeSpinner.setFont(new java.awt.Font("Segoe UI Light", 0, 18));
        // The row height starts at 18 and shares the header's 16 to 448 range.
        rowSizeSpinner.setModel(new javax.swing.SpinnerNumberModel(18, 16, 448, 1));
        rowSizeSpinner.setFocusable(false);
        rowSizeSpinner.setPreferredSize(new java.awt.Dimension(140, 35));
        rowSizeSpinner.setRequestFocusEnabled(false);
        rowPanel.add(rowSizeSpinner);

        add(rowPanel);

        hLinesPanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 44));
        hLinesPanel.setMinimumSize(new java.awt.Dimension(100, 32));
        hLinesPanel.setPreferredSize(new java.awt.Dimension(Integer.MAX_VALUE, 36));
        hLinesPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel7.setFont(new java.awt.Font("Segoe UI Light", 0, 12)); // NOI18N
        jLabel7.setText(bundle.getString("NutTablePropPanel.jLabel7.text")); // NOI18N
        jLabel7.setPreferredSize(new java.awt.Dimension(100, 30));
        hLinesPanel.add(jLabel7);

        hLinesButtonGroup.add(hLinesVisibleYesButton);
        hLinesVisibleYesButton.setFont(new java.awt.Font("Segoe UI Light", 0, 18));
        hLinesVisibleYesButton.setText(bundle.getString("NutTablePropPanel.hLinesVisibleYesButton.text")); // NOI18N
        hLinesVisibleYesButton.setPreferredSize(new java.awt.Dimension(62, 35));
        // The toggles report through action events, which fire on user clicks, even on an already
        // selected button, but not on setSelected.
        hLinesVisibleYesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hLinesVisibleYesButtonActionPerformed(evt);
            }
        });
        hLinesPanel.add(hLinesVisibleYesButton);

        hLinesButtonGroup.add(hLinesVisibleNoButton);
        hLinesVisibleNoButton.setFont(new java.awt.Font("Segoe UI Light", 0, 18));
        hLinesVisibleNoButton.setText(bundle.getString("NutTablePropPanel.hLinesVisibleNoButton.text")); // NOI18N
        hLinesVisibleNoButton.setPreferredSize(new java.awt.Dimension(62, 35));
        hLinesVisibleNoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hLinesVisibleNoButtonActionPerformed(evt);
            }
        });
        hLinesPanel.add(hLinesVisibleNoButton);

        add(hLinesPanel);

        vLinesPanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 44));
        vLinesPanel.setMinimumSize(new java.awt.Dimension(100, 32));
        // This row's preferred height is 30, unlike the 36 of the other line rows.
        vLinesPanel.setPreferredSize(new java.awt.Dimension(Integer.MAX_VALUE, 30));
        vLinesPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel11.setFont(new java.awt.Font("Segoe UI Light", 0, 12)); // NOI18N
        jLabel11.setText(bundle.getString("NutTablePropPanel.jLabel11.text")); // NOI18N
        jLabel11.setPreferredSize(new java.awt.Dimension(100, 30));
        vLinesPanel.add(jLabel11);

        vLinesButtonGroup.add(vLinesVisibleYesButton);
        vLinesVisibleYesButton.setFont(new java.awt.Font("Segoe UI Light", 0, 18));
        vLinesVisibleYesButton.setText(bundle.getString("NutTablePropPanel.vLinesVisibleYesButton.text")); // NOI18N
        vLinesVisibleYesButton.setPreferredSize(new java.awt.Dimension(62, 35));
        vLinesVisibleYesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vLinesVisibleYesButtonActionPerformed(evt);
            }
        });
        vLinesPanel.add(vLinesVisibleYesButton);

        vLinesButtonGroup.add(vLinesVisibleNoButton);
        vLinesVisibleNoButton.setFont(new java.awt.Font("Segoe UI Light", 0, 18));
        vLinesVisibleNoButton.setText(bundle.getString("NutTablePropPanel.vLinesVisibleNoButton.text")); // NOI18N
        vLinesVisibleNoButton.setPreferredSize(new java.awt.Dimension(62, 35));
        vLinesVisibleNoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vLinesVisibleNoButtonActionPerformed(evt);
            }
        });
        vLinesPanel.add(vLinesVisibleNoButton);

        add(vLinesPanel);

        strokePanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 44));
        strokePanel.setMinimumSize(new java.awt.Dimension(100, 32));
        strokePanel.setPreferredSize(new java.awt.Dimension(Integer.MAX_VALUE, 36));
        strokePanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel10.setFont(new java.awt.Font("Segoe UI Light", 0, 12)); // NOI18N
        jLabel10.setText(bundle.getString("NutTablePropPanel.jLabel10.text")); // NOI18N
        jLabel10.setPreferredSize(new java.awt.Dimension(100, 30));
        strokePanel.add(jLabel10);

        strokeSpinner.setFont(new java.awt.Font("Segoe UI Light", 0, 18));
        // Stroke and outline widths start at 1 and stay within 1 to 32.
        strokeSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 32, 1));
        strokeSpinner.setFocusable(false);
        strokeSpinner.setPreferredSize(new java.awt.Dimension(140, 35));
        strokeSpinner.setRequestFocusEnabled(false);
        strokePanel.add(strokeSpinner);

        add(strokePanel);

        outlinePanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 44));
        outlinePanel.setMinimumSize(new java.awt.Dimension(100, 32));
        outlinePanel.setPreferredSize(new java.awt.Dimension(Integer.MAX_VALUE, 36));
        outlinePanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel12.setFont(new java.awt.Font("Segoe UI Light", 0, 12)); // NOI18N
        jLabel12.setText(bundle.getString("NutTablePropPanel.jLabel12.text")); // NOI18N
        jLabel12.setPreferredSize(new java.awt.Dimension(100, 30));
        outlinePanel.add(jLabel12);

        outlineSpinner.setFont(new java.awt.Font("Segoe UI Light", 0, 18));
        outlineSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 32, 1));
        outlineSpinner.setFocusable(false);
        outlineSpinner.setPreferredSize(new java.awt.Dimension(140, 35));
        outlineSpinner.setRequestFocusEnabled(false);
        outlinePanel.add(outlineSpinner);

        add(outlinePanel);

        // Only these two spinners feed the panel's stateChanged; the stroke and outline spinners
        // have none.
        headerSizeSpinner.addChangeListener(this);
        rowSizeSpinner.addChangeListener(this);

        // Both rows stay built and keep their values for the getters and setters, but are not
        // shown.
        strokePanel.setVisible(false);
        outlinePanel.setVisible(false);

    }// </editor-fold>//GEN-END:initComponents

   
    /**
     * Every click on the vertical Yes toggle notifies listeners, even if it was already selected.
     */
    private void vLinesVisibleYesButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vLinesVisibleYesButtonActionPerformed
        fireStateChanged();
    }//GEN-LAST:event_vLinesVisibleYesButtonActionPerformed

    /**
     * Same as the Yes handler; listeners read the new state through showVerticalLines.
     */
    private void vLinesVisibleNoButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vLinesVisibleNoButtonActionPerformed
        fireStateChanged();
    }//GEN-LAST:event_vLinesVisibleNoButtonActionPerformed

    /**
     * Notifies listeners on each click of the horizontal Yes toggle.
     */
    private void hLinesVisibleYesButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_hLinesVisibleYesButtonActionPerformed
        fireStateChanged();
    }//GEN-LAST:event_hLinesVisibleYesButtonActionPerformed

    /**
     * Listeners read the result through showHorizontalLines.
     */
    private void hLinesVisibleNoButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_hLinesVisibleNoButtonActionPerformed
        fireStateChanged();
    }//GEN-LAST:event_hLinesVisibleNoButtonActionPerformed

    /**
     * Fires for any combo action, including the selection changes made by setNutInfoType.
     */
    private void cboTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cboTypeActionPerformed
        fireStateChanged();
    }//GEN-LAST:event_cboTypeActionPerformed
    
    

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private org.fenmeria.ui.components.DroidComboBox cboType;
    private javax.swing.ButtonGroup hLinesButtonGroup;
    private javax.swing.JPanel hLinesPanel;
    private javax.swing.JToggleButton hLinesVisibleNoButton;
    private javax.swing.JToggleButton hLinesVisibleYesButton;
    private javax.swing.JPanel headerPanel;
    private javax.swing.JSpinner headerSizeSpinner;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    /**
     * The container for the set chooser row; its name matches no getter, which reads the combo
     * instead.
     */
    private javax.swing.JPanel nutInfoType;
    private javax.swing.JPanel outlinePanel;
    private javax.swing.JSpinner outlineSpinner;
    private javax.swing.ButtonGroup rotuloGroup;
    private javax.swing.JPanel rowPanel;
    private javax.swing.JSpinner rowSizeSpinner;
    private javax.swing.JPanel strokePanel;
    private javax.swing.JSpinner strokeSpinner;
    private javax.swing.ButtonGroup vLinesButtonGroup;
    private javax.swing.JPanel vLinesPanel;
    private javax.swing.JToggleButton vLinesVisibleNoButton;
    private javax.swing.JToggleButton vLinesVisibleYesButton;
    // End of variables declaration//GEN-END:variables

}
