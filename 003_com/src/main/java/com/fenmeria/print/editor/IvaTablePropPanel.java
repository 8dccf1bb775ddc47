/*
 * Builds a vertical form of table settings: header and row height spinners, yes/no toggle pairs
 * for horizontal and vertical grid lines, and stroke and outline spinners whose rows start hidden.
 * Callers read and write each setting through its getter and setter, and register ChangeListeners
 * to hear about edits. Clicks on the toggle buttons and value changes in the header and row
 * spinners all funnel into fireChangeListeners, which sends one ChangeEvent whose source is this
 * panel. Unless TemplateEditor.embedded is set, the texts are reloaded from LocaleUtil at
 * construction and again on each locale change.
 */
package com.fenmeria.print.editor;

import com.evbebex.lang.LocaleChangeListener;
import com.evbebex.lang.LocaleUtil;

import java.awt.FlowLayout;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as its own ChangeListener on the header and row spinners so that their events can be
 * re-sent with the panel as the source.
 */
public class IvaTablePropPanel extends JPanel implements LocaleChangeListener, ChangeListener {

    /**
     * Each button group holds a yes and a no toggle, so at most one of each pair is selected;
     * after construction neither is selected.
     */
    private javax.swing.ButtonGroup hLinesButtonGroup;
    private javax.swing.JPanel hLinesPanel;
    private javax.swing.JToggleButton hLinesVisibleNoButton;
    private javax.swing.JToggleButton hLinesVisibleYesButton;
    private javax.swing.JPanel headerPanel;
    private javax.swing.JSpinner headerSizeSpinner;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel outlinePanel;
    private javax.swing.JSpinner outlineSpinner;
    private javax.swing.JPanel rowPanel;
    private javax.swing.JSpinner rowSizeSpinner;
    private javax.swing.JPanel strokePanel;
    private javax.swing.JSpinner strokeSpinner;
    private javax.swing.ButtonGroup vLinesButtonGroup;
    private javax.swing.JPanel vLinesPanel;
    private javax.swing.JToggleButton vLinesVisibleNoButton;
    private javax.swing.JToggleButton vLinesVisibleYesButton;

    /**
     * Creates new form IvaTablePropPanel
     */
    public IvaTablePropPanel() {
        hLinesButtonGroup = new javax.swing.ButtonGroup();
        vLinesButtonGroup = new javax.swing.ButtonGroup();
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

        // Stacks the rows top to bottom; each row's maximum height of 44 stops BoxLayout from
        // stretching rows vertically, while the Integer.MAX_VALUE width lets them fill the panel.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        headerPanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 44));
        headerPanel.setMinimumSize(new java.awt.Dimension(100, 32));
        headerPanel.setPreferredSize(new java.awt.Dimension(Integer.MAX_VALUE, 36));
        headerPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 5, 0));

        jLabel8.setFont(new java.awt.Font("Segoe UI Light", 0, 12)); // NOI18N
        // These initial texts come from the resource bundle; refreshLocalizedText replaces them
        // when the panel is not embedded.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle"); // NOI18N
        jLabel8.setText(bundle.getString("IvaTablePropPanel.jLabel8.text")); // NOI18N
        jLabel8.setPreferredSize(new java.awt.Dimension(100, 30));
        headerPanel.add(jLabel8);

        headerSizeSpinner.setFont(new java.awt.Font("Segoe UI Light", 0, 18)); // NOI18N
        // Header height starts at 44 and the arrows keep it within 16 to 448 in steps of 1; the
        // model holds Integer values, which the getters rely on when they cast.
        headerSizeSpinner.setModel(new javax.swing.SpinnerNumberModel(44, 16, 448, 1));
        headerSizeSpinner.setFocusable(false);
        headerSizeSpinner.setPreferredSize(new java.awt.Dimension(140, 35));
        headerSizeSpinner.setRequestFocusEnabled(false);
        headerPanel.add(headerSizeSpinner);

        add(headerPanel);

        rowPanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 44));
        rowPanel.setMinimumSize(new java.awt.Dimension(100, 32));
        rowPanel.setPreferredSize(new java.awt.Dimension(Integer.MAX_VALUE, 36));
        rowPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 5, 0));

        jLabel9.setFont(new java.awt.Font("Segoe UI Light", 0, 12)); // NOI18N
        jLabel9.setText(bundle.getString("IvaTablePropPanel.jLabel9.text")); // NOI18N
        jLabel9.setPreferredSize(new java.awt.Dimension(100, 30));
        rowPanel.add(jLabel9);

        rowSizeSpinner.setFont(new java.awt.Font("Segoe UI Light", 0, 18)); // NOI18N
        // Row height starts at 18, with the same 16 to 448 range as the header.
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
        jLabel7.setText(bundle.getString("IvaTablePropPanel.jLabel7.text")); // NOI18N
        jLabel7.setPreferredSize(new java.awt.Dimension(100, 30));
        hLinesPanel.add(jLabel7);

        // Putting both toggles in one group means selecting one clears the other.
        hLinesButtonGroup.add(hLinesVisibleYesButton);
        hLinesVisibleYesButton.setFont(new java.awt.Font("Segoe UI Light", 0, 18)); // NOI18N
        hLinesVisibleYesButton.setText(bundle.getString("IvaTablePropPanel.hLinesVisibleYesButton.text")); // NOI18N
        hLinesVisibleYesButton.setPreferredSize(new java.awt.Dimension(62, 35));
        // Action listeners run on user clicks; setSelected in setShowHLines fires no action event,
        // so setting the value from code does not notify listeners.
        hLinesVisibleYesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fireChangeListeners();
            }
        });
        hLinesPanel.add(hLinesVisibleYesButton);

        hLinesButtonGroup.add(hLinesVisibleNoButton);
        hLinesVisibleNoButton.setFont(new java.awt.Font("Segoe UI Light", 0, 18)); // NOI18N
        hLinesVisibleNoButton.setText(bundle.getString("IvaTablePropPanel.hLinesVisibleNoButton.text")); // NOI18N
        hLinesVisibleNoButton.setPreferredSize(new java.awt.Dimension(62, 35));
        hLinesVisibleNoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fireChangeListeners();
            }
        });
        hLinesPanel.add(hLinesVisibleNoButton);

        add(hLinesPanel);

        vLinesPanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 44));
        vLinesPanel.setMinimumSize(new java.awt.Dimension(100, 32));
        vLinesPanel.setPreferredSize(new java.awt.Dimension(Integer.MAX_VALUE, 30));
        vLinesPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 5, 0));

        jLabel11.setFont(new java.awt.Font("Segoe UI Light", 0, 12)); // NOI18N
        jLabel11.setText(bundle.getString("IvaTablePropPanel.jLabel11.text")); // NOI18N
        jLabel11.setPreferredSize(new java.awt.Dimension(100, 30));
        vLinesPanel.add(jLabel11);

        vLinesButtonGroup.add(vLinesVisibleYesButton);
        vLinesVisibleYesButton.setFont(new java.awt.Font("Segoe UI Light", 0, 18)); // NOI18N
        vLinesVisibleYesButton.setText(bundle.getString("IvaTablePropPanel.vLinesVisibleYesButton.text")); // NOI18N
        vLinesVisibleYesButton.setPreferredSize(new java.awt.Dimension(62, 35));
        vLinesVisibleYesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fireChangeListeners();
            }
        });
        vLinesPanel.add(vLinesVisibleYesButton);

        vLinesButtonGroup.add(vLinesVisibleNoButton);
        vLinesVisibleNoButton.setFont(new java.awt.Font("Segoe UI Light", 0, 18)); // NOI18N
        vLinesVisibleNoButton.setText(bundle.getString("IvaTablePropPanel.vLinesVisibleNoButton.text")); // NOI18N
        vLinesVisibleNoButton.setPreferredSize(new java.awt.Dimension(62, 35));
        vLinesVisibleNoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fireChangeListeners();
            }
        });
        vLinesPanel.add(vLinesVisibleNoButton);

        add(vLinesPanel);

        strokePanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 44));
        strokePanel.setMinimumSize(new java.awt.Dimension(100, 32));
        strokePanel.setPreferredSize(new java.awt.Dimension(Integer.MAX_VALUE, 36));
        strokePanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 5, 0));

        jLabel10.setFont(new java.awt.Font("Segoe UI Light", 0, 12)); // NOI18N
        jLabel10.setText(bundle.getString("IvaTablePropPanel.jLabel10.text")); // NOI18N
        jLabel10.setPreferredSize(new java.awt.Dimension(100, 30));
        strokePanel.add(jLabel10);

        strokeSpinner.setFont(new java.awt.Font("Segoe UI Light", 0, 18)); // NOI18N
        // Stroke width starts at 1 and stays within 1 to 32; no change listener is attached to
        // this spinner, so its edits never reach fireChangeListeners.
        strokeSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 32, 1));
        strokeSpinner.setFocusable(false);
        strokeSpinner.setPreferredSize(new java.awt.Dimension(140, 35));
        strokeSpinner.setRequestFocusEnabled(false);
        strokePanel.add(strokeSpinner);

        add(strokePanel);

        outlinePanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 44));
        outlinePanel.setMinimumSize(new java.awt.Dimension(100, 32));
        outlinePanel.setPreferredSize(new java.awt.Dimension(Integer.MAX_VALUE, 36));
        outlinePanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 5, 0));

        jLabel12.setFont(new java.awt.Font("Segoe UI Light", 0, 12)); // NOI18N
        jLabel12.setText(bundle.getString("IvaTablePropPanel.jLabel12.text")); // NOI18N
        jLabel12.setPreferredSize(new java.awt.Dimension(100, 30));
        outlinePanel.add(jLabel12);

        outlineSpinner.setFont(new java.awt.Font("Segoe UI Light", 0, 18)); // NOI18N
        outlineSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 32, 1));
        outlineSpinner.setFocusable(false);
        outlineSpinner.setPreferredSize(new java.awt.Dimension(140, 35));
        outlineSpinner.setRequestFocusEnabled(false);
        outlinePanel.add(outlineSpinner);

        add(outlinePanel);

        // Only the header and row spinners report through stateChanged; hiding the stroke and
        // outline rows leaves four visible rows.
        headerSizeSpinner.addChangeListener(this);
        rowSizeSpinner.addChangeListener(this);
        strokePanel.setVisible(false);
        outlinePanel.setVisible(false);
        
        // When embedded, the bundle texts set above stay, and the panel does not register with
        // LocaleUtil for locale changes.
        if (!TemplateEditor.embedded) {
        	refreshLocalizedText();
        	LocaleUtil.addLocaleChangeListener(this);
        }
    }
    
    
    /**
     * Builds a single ChangeEvent with the panel as source and hands it to each listener added
     * through addChangeListener; listenerList is the EventListenerList that every JComponent
     * inherits.
     */
    private void fireChangeListeners() {
        ChangeEvent ce = new ChangeEvent(this);
        for (ChangeListener changeListener: listenerList.getListeners(ChangeListener.class)) {
            changeListener.stateChanged(ce);
        }
    }
    
    /**
     * Receives header and row spinner changes and forwards them, so listeners see the panel rather
     * than the spinner as the event source.
     */
    @Override
    public void stateChanged(ChangeEvent arg0) {
        fireChangeListeners();
    }

    public void addChangeListener(ChangeListener listener) {
        listenerList.add(ChangeListener.class, listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listenerList.remove(ChangeListener.class, listener);
    }
    
    
    /**
     * The cast holds because the spinner model was created with int values and setHeaderHeight
     * boxes its argument to Integer.
     */
    public int getHeaderHeight() {
        return (Integer) headerSizeSpinner.getValue();
    }

    /**
     * A value that differs from the current one makes the spinner fire a change event, which
     * reaches stateChanged and so notifies this panel's listeners; setting the same value notifies
     * nobody.
     */
    public void setHeaderHeight(int headerHeight) {
        headerSizeSpinner.setValue(headerHeight);
    }

    public int getRowHeight() {
        return (Integer) rowSizeSpinner.getValue();
    }

    public void setRowHeight(int rowHeight) {
        rowSizeSpinner.setValue(rowHeight);
    }
    
    /**
     * Returns false both when No is selected and when neither button has been selected yet.
     */
    public boolean showVerticalLines() {
        return vLinesVisibleYesButton.isSelected();
    }

    /**
     * Selecting one button clears its partner through the group; no action event fires here, so
     * listeners are not told.
     */
    public void setShowVLines(boolean showVLines) {
        if (showVLines) {
            vLinesVisibleYesButton.setSelected(true);
        } else {
            vLinesVisibleNoButton.setSelected(true);
        }
    }

    public boolean showHorizontalLines() {
        return hLinesVisibleYesButton.isSelected();
    }

    /**
     * Works like setShowVLines: the group clears the other button and no listener is notified.
     */
    public void setShowHLines(boolean showHLines) {
        if (showHLines) {
            hLinesVisibleYesButton.setSelected(true);
        } else {
            hLinesVisibleNoButton.setSelected(true);
        }
    }

    /**
     * While their rows stay hidden, stroke and outline change only through these setters.
     */
    public int getStroke() {
        return (Integer) strokeSpinner.getValue();
    }

    public void setStroke(int stroke) {
        strokeSpinner.setValue(stroke);
    }

    public int getOutline() {
        return (Integer) outlineSpinner.getValue();
    }

    public void setOutline(int outline) {
        outlineSpinner.setValue(outline);
    }


	/**
	 * Registered in the constructor only when the panel is not embedded.
	 */
	@Override
	public void localeChanged(Locale oldLocale, Locale newLocale) {
		refreshLocalizedText();
	}
	
	/**
	 * Replaces the text of all six labels and four toggles with the message for the current locale
	 * from LocaleUtil, then repaints so the new texts appear.
	 */
	private void refreshLocalizedText() {
		jLabel8.setText(LocaleUtil.getMessage("NutTablePropPanel.jLabel8.text")); // NOI18N
		jLabel9.setText(LocaleUtil.getMessage("NutTablePropPanel.jLabel9.text")); // NOI18N
		jLabel7.setText(LocaleUtil.getMessage("NutTablePropPanel.jLabel7.text")); // NOI18N
		hLinesVisibleYesButton.setText(LocaleUtil.getMessage("NutTablePropPanel.hLinesVisibleYesButton.text")); // NOI18N
		hLinesVisibleNoButton.setText(LocaleUtil.getMessage("NutTablePropPanel.hLinesVisibleNoButton.text")); // NOI18N
		jLabel11.setText(LocaleUtil.getMessage("NutTablePropPanel.jLabel11.text")); // NOI18N
		vLinesVisibleYesButton.setText(LocaleUtil.getMessage("NutTablePropPanel.vLinesVisibleYesButton.text")); // NOI18N
		vLinesVisibleNoButton.setText(LocaleUtil.getMessage("NutTablePropPanel.vLinesVisibleNoButton.text")); // NOI18N
		jLabel10.setText(LocaleUtil.getMessage("NutTablePropPanel.jLabel10.text")); // NOI18N
		jLabel12.setText(LocaleUtil.getMessage("NutTablePropPanel.jLabel12.text")); // NOI18N
		repaint();
	}

}
