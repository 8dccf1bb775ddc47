package com.fenmeria.print.editor;

import com.fenmeria.print.Config;
import com.fenmeria.print.ConfigTkt;
import com.fenmeria.print.DrawEnv;
import com.fenmeria.print.Field;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Picks the data field a text shape prints: Config.FIELDS for labels, ConfigTkt.FIELDS for
 * tickets. A combo index equals an index into that list. The choice is written into the shared
 * DrawEnv before this panel's listeners are notified.
 */
public class FieldPropPanel extends JPanel {

    private final DrawEnv env;
    private final boolean isTkt;
    private JLabel jLabel1;
    private JComboBox<String> fieldComboBox;

    public FieldPropPanel(DrawEnv env, boolean isTkt) {
        this.env = env;
        this.isTkt = isTkt;
        initComponents();

        for (Field field : getFields()) {
            fieldComboBox.addItem(field.getTitle());
        }
        // Entry 0 is the empty field: the text shape keeps its own text.
        fieldComboBox.setSelectedIndex(0);
        fieldComboBox.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                if (fieldComboBox.getSelectedIndex() >= 0) {
                    FieldPropPanel.this.env.setField(getField());
                    fireChangeEvent();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private List<Field> getFields() {
        return isTkt ? ConfigTkt.FIELDS : Config.FIELDS;
    }

    public Field getField() {
        return getFields().get(fieldComboBox.getSelectedIndex());
    }

    /**
     * A null field selects entry 0. The field is found by its id, since the lists are rebuilt
     * when the language changes; an id not in the list leaves the selection as it is.
     */
    public void setField(Field field) {
        List<Field> fields = getFields();
        for (int i = 0; i < fields.size(); i++) {
            if (field == null ? i == 0 : fields.get(i).getId() == field.getId()) {
                fieldComboBox.setSelectedIndex(i);
                return;
            }
        }
    }

    public void addChangeListener(ChangeListener listener) {
        listenerList.add(ChangeListener.class, listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listenerList.remove(ChangeListener.class, listener);
    }

    private void fireChangeEvent() {
        ChangeEvent changeEvent = new ChangeEvent(this);
        for (ChangeListener l : listenerList.getListeners(ChangeListener.class)) {
            l.stateChanged(changeEvent);
        }
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        fieldComboBox = new JComboBox<>();

        setLayout(new BorderLayout(5, 0));
        setPreferredSize(new Dimension(100, 48));

        jLabel1.setFont(new Font("Segoe UI Light", 0, 14));
        // The bundle is read for the current default locale; the editor builds a new panel when
        // the language changes.
        jLabel1.setText(ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("FieldPropPanel.jLabel1.text"));
        jLabel1.setPreferredSize(new Dimension(100, 35));
        add(jLabel1, BorderLayout.WEST);

        fieldComboBox.setFont(new Font("Segoe UI Light", 0, 18));
        fieldComboBox.setFocusable(false);
        fieldComboBox.setPreferredSize(new Dimension(79, 35));
        add(fieldComboBox, BorderLayout.CENTER);
    }
}
