/*
 * Builds five labeled rows stacked top to bottom and sends every edit down one path. Combo actions
 * and spinner changes all reach stateChanged, which copies the width spinner into the shared
 * DrawEnv and then notifies this panel's own listeners, with the panel as the source. The getters
 * turn widget state into shape values: combo indexes become orientation and auto-size numbers, and
 * the type index picks a string from TYPES. The height is read back from the DrawEnv each time
 * rather than kept here. The setters move the widgets, so a changed value also travels that path.
 */
package com.fenmeria.print.editor;

import com.fenmeria.print.Config;
import com.fenmeria.print.DrawEnv;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Edits a front-label seal (UCNutInfoRotulo): its table type (Config.TipoTablaNut 2 BRA, 3 ARG,
 * 4 MEX), the seal picture (orientation: BRA 0 horizontal, 1 vertical; ARG/MEX 0 full, 1 micro,
 * 2 parts, 3 octagons, 4 rectangles), how many seals the partial pictures show, the auto size
 * (0 none, 1 auto, 2 manual) and the width. The height is the selected shape's, as the size bar
 * left it in the DrawEnv; the drawn size (dwidth, dheight) is that width and height.
 */
public class NutRotPropPanel extends JPanel implements ChangeListener, ActionListener {

    /**
     * Ordered like typeComboBox, so index 1 (ARG) gives the ARG type string.
     */
    private static final String[] TYPES = {
        Config.TipoTablaNut.BRA_LEF_RDC_N_429_ANVISA_2.getType(),
        Config.TipoTablaNut.ARG_LEF_Ley_N_27642_OCTOGONOS_3.getType(),
        Config.TipoTablaNut.MEX_LEF_NOM_051_SCFI_SSA1_2010_4.getType()};

    private final DrawEnv env;
    private final JComboBox<String> typeComboBox = new JComboBox<>(new String[] {"BRA", "ARG", "MEX"});
    private final JComboBox<String> oriComboBox = new JComboBox<>(new String[] {"0", "1", "2", "3", "4"});
    /**
     * The seal count starts at 6 and steps by 1 between 1 and 7.
     */
    private final JSpinner cantSpinner = new JSpinner(new SpinnerNumberModel(6, 1, 7, 1));
    private final JComboBox<String> autoSizeComboBox = new JComboBox<>(new String[] {"0", "1", "2"});
    /**
     * The width starts at 0 and ranges from 0 to 448.
     */
    private final JSpinner widthSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 448, 1));

    public NutRotPropPanel(DrawEnv env) {
        this.env = env;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        ResourceBundle bundle = ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle");
        addRow(bundle.getString("NutRotPropPanel.jLabel1.text"), typeComboBox);
        addRow(bundle.getString("NutRotPropPanel.jLabel2.text"), oriComboBox);
        addRow(bundle.getString("NutRotPropPanel.jLabel3.text"), cantSpinner);
        addRow(bundle.getString("NutRotPropPanel.jLabel4.text"), autoSizeComboBox);
        addRow(bundle.getString("SizePropPanel.jLabel3.text"), widthSpinner);

        // Listeners are attached after the widgets get their first values, so building the panel
        // notifies nobody.
        typeComboBox.addActionListener(this);
        oriComboBox.addActionListener(this);
        autoSizeComboBox.addActionListener(this);
        cantSpinner.addChangeListener(this);
        widthSpinner.addChangeListener(this);
    }

    private void addRow(String title, JComponent editor) {
        JPanel row = new JPanel(new BorderLayout(5, 0));
        // The 48-pixel maximum height keeps the vertical BoxLayout from stretching rows; the width
        // may grow freely.
        row.setMaximumSize(new Dimension(Integer.MAX_VALUE, 48));
        row.setPreferredSize(new Dimension(100, 48));
        JLabel label = new JLabel(title);
        label.setFont(new Font("Segoe UI Light", 0, 14));
        label.setPreferredSize(new Dimension(100, 35));
        editor.setFont(new Font("Segoe UI Light", 0, 18));
        editor.setFocusable(false);
        row.add(label, BorderLayout.WEST);
        row.add(editor, BorderLayout.CENTER);
        add(row);
    }

    public int getWidthProp() {
        // The model was built from ints, so its values are Integer.
        return (Integer) widthSpinner.getValue();
    }

    public int getHeightProp() {
        return env.getShapeHeight();
    }

    public void setWidthProp(double width) {
        // The cast drops the fraction toward zero, so 120.9 becomes 120.
        widthSpinner.setValue((int) width);
    }

    public double getDwidth() {
        return getWidthProp();
    }

    public double getDheight() {
        return getHeightProp();
    }

    public int getOrinetation() {
        // The items are "0" to "4" in order, so the index equals the orientation number.
        return oriComboBox.getSelectedIndex();
    }

    public void setOrientation(int orientation) {
        // An index outside -1 to 4 makes JComboBox throw IllegalArgumentException.
        oriComboBox.setSelectedIndex(orientation);
    }

    public int getCant() {
        return (Integer) cantSpinner.getValue();
    }

    public void setCant(int cant) {
        cantSpinner.setValue(cant);
    }

    public String getNutInfoType() {
        return TYPES[typeComboBox.getSelectedIndex()];
    }

    /**
     * A type that is not a front-label type leaves the selection as it is.
     */
    public void setNutInfoType(String type) {
        // The loop does not stop at a match, so a later equal entry would win.
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                typeComboBox.setSelectedIndex(i);
            }
        }
    }

    public int getAutoSize() {
        return autoSizeComboBox.getSelectedIndex();
    }

    public void setAutoSize(int autoSize) {
        autoSizeComboBox.setSelectedIndex(autoSize);
    }

    public void addChangeListener(ChangeListener listener) {
        listenerList.add(ChangeListener.class, listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listenerList.remove(ChangeListener.class, listener);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Combo actions are routed into the spinner path; stateChanged ignores its event, so the
        // source passed here does not matter.
        stateChanged(new ChangeEvent(e.getSource()));
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // The width goes into the DrawEnv before the listeners run, so they read the new value;
        // edits to type, orientation, count and auto-size rewrite it too.
        env.setShapeWidth(getWidthProp());
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener l : listenerList.getListeners(ChangeListener.class)) {
            l.stateChanged(event);
        }
    }
}
