/*
 * Edits a QR code's text and size and reports every change through Swing change listeners. Text
 * edits and spinner changes both end in fireStateChanged, which notifies the listeners registered
 * through addChangeListener. A spinner change also writes the new value into the shared DrawEnv
 * before that notification. Labels start with resource-bundle text. Unless TemplateEditor.embedded
 * is set, they are then read again from LocaleUtil and follow later locale changes.
 */
package com.fenmeria.print.editor;

import com.fenmeria.print.DrawEnv;
import com.evbebex.lang.LocaleChangeListener;
import com.evbebex.lang.LocaleUtil;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class QrPropPanel extends JPanel
        implements LocaleChangeListener, ChangeListener {

    private JSpinner barDimSpinner;
    private JTextField textField;
    private JLabel jLabel7;
    private JLabel jLabel5;
    private JPanel jPanel10;
    private JPanel jPanel7;
    private JPanel jPanel8;
    /**
     * Shared drawing environment; each spinner change writes the new dimension into it as the
     * barcode bar height.
     */
    private final DrawEnv env;

    public QrPropPanel(DrawEnv env) {
        this.env = env;
        initComponents();
        // Every text change, whether typed or made through setValue, is passed to this panel's
        // listeners. A setText that replaces existing text can arrive as a removal followed by an
        // insertion, so listeners may be notified twice.
        textField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate(DocumentEvent de) {
                fireStateChanged();
            }

            @Override
            public void insertUpdate(DocumentEvent de) {
                fireStateChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                fireStateChanged();
            }
        });
        // The panel itself handles the spinner's events, so stateChanged below runs for the
        // spinner and is separate from this panel's own listener list.
        barDimSpinner.addChangeListener(this);

        // When embedded, the labels keep the bundle text set in initComponents and do not follow
        // later locale changes.
        if (!TemplateEditor.embedded) {
            localizeLabels();
            LocaleUtil.addLocaleChangeListener(this);
        }

    }

    public String getValue() {
        return textField.getText();
    }

    public void setValue(String value) {
        textField.setText(value);
    }

    /**
     * The model is built from int arguments, so its values are Integer and the cast holds; the
     * spinner arrows keep the value between 5 and 500.
     */
    public int getDim() {
        return (Integer) barDimSpinner.getValue();
    }

    /**
     * This goes through the spinner model, so a new value reaches stateChanged and is written to
     * env. Setting the value the spinner already holds fires no event.
     */
    public void setDim(int hdim) {
        barDimSpinner.setValue(hdim);
    }

    /**
     * Notify listeners that we have ended editing
     */
    private void fireStateChanged() {
        ChangeEvent e = new ChangeEvent(this);
        // Listeners are kept in JComponent's inherited listenerList under ChangeListener.class;
        // each call creates one event with this panel as its source.
        Object[] listeners = listenerList.getListeners(
                ChangeListener.class);
        for (Object l : listeners) {
            ((ChangeListener) l).stateChanged(e);
        }
    }

    /**
     * Invoked when the value of the spinner has changed.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        // The env update comes before the notification, so any listener that reads env already
        // sees the new height.
        env.setBcBarHeight((Integer) this.barDimSpinner.getValue());
        fireStateChanged();
    }

    public void addChangeListener(ChangeListener listener) {
        listenerList.add(ChangeListener.class, listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listenerList.remove(ChangeListener.class, listener);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    @Override
    public void localeChanged(Locale old, Locale n) {
        localizeLabels();
    }

    /**
     * Reads both label texts from LocaleUtil, using the same keys initComponents uses with the
     * bundle, then repaints so the new text shows.
     */
    private void localizeLabels() {
        jLabel5.setText(LocaleUtil.getMessage(
                "QrPropPanel.jLabel5.text"));
        jLabel7.setText(LocaleUtil.getMessage(
                "QrPropPanel.jLabel7.text"));
        repaint();
    }

    private void initComponents() {

        jPanel7 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        barDimSpinner = new javax.swing.JSpinner();
        jPanel10 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        textField = new javax.swing.JTextField();
        jPanel8 = new javax.swing.JPanel();

        // Rows stack vertically; each row panel caps its height at 48, so extra space does not
        // stretch the rows.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        jPanel7.setMaximumSize(new java.awt.Dimension(32767, 48));
        jPanel7.setMinimumSize(new java.awt.Dimension(10, 24));
        jPanel7.setPreferredSize(new java.awt.Dimension(100, 48));
        jPanel7.setLayout(new java.awt.BorderLayout(5, 0));

        jLabel7.setFont(new java.awt.Font("Segoe UI Light", 0, 14)); // NOI18N
        jLabel7.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("QrPropPanel.jLabel7.text")); // NOI18N
        jLabel7.setPreferredSize(new java.awt.Dimension(100, 35));
        jPanel7.add(jLabel7, java.awt.BorderLayout.WEST);

        barDimSpinner.setFont(new java.awt.Font("Segoe UI Light", 0, 18)); // NOI18N
        // The spinner starts at 10 and steps by 1 within the range 5 to 500.
        barDimSpinner.setModel(new javax.swing.SpinnerNumberModel(10, 5, 500, 1));
        barDimSpinner.setFocusable(false);
        barDimSpinner.setPreferredSize(new java.awt.Dimension(100, 35));
        barDimSpinner.setRequestFocusEnabled(false);
        jPanel7.add(barDimSpinner, java.awt.BorderLayout.CENTER);

        add(jPanel7);

        jPanel10.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 48));
        jPanel10.setMinimumSize(new java.awt.Dimension(100, 24));
        jPanel10.setPreferredSize(new java.awt.Dimension(100, 48));
        jPanel10.setLayout(new java.awt.BorderLayout(5, 2));

        jLabel5.setFont(new java.awt.Font("Segoe UI Light", 0, 14)); // NOI18N
        jLabel5.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("QrPropPanel.jLabel5.text")); // NOI18N
        jLabel5.setPreferredSize(new java.awt.Dimension(100, 35));
        jPanel10.add(jLabel5, java.awt.BorderLayout.WEST);

        textField.setFont(new java.awt.Font("Segoe UI Light", 0, 18)); // NOI18N
        jPanel10.add(textField, java.awt.BorderLayout.CENTER);

        add(jPanel10);

        // A third row with no children, which adds empty space below the two input rows.
        jPanel8.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 48));
        jPanel8.setMinimumSize(new java.awt.Dimension(100, 24));
        jPanel8.setPreferredSize(new java.awt.Dimension(100, 48));
        jPanel8.setLayout(new java.awt.BorderLayout(5, 0));
        add(jPanel8);
    }

}
