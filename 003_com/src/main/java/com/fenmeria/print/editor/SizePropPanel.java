/*
 * A Swing panel that edits a width and a height with two integer spinners, each row labelled from
 * a resource bundle. Whenever either spinner's value changes, stateChanged writes both values into
 * the shared DrawEnv and then forwards a new event, sourced from this panel, to the
 * ChangeListeners registered on the panel. When the editor is not embedded, the labels are
 * refreshed through LocaleUtil at construction and again on each locale change.
 */
package com.fenmeria.print.editor;

import com.fenmeria.print.DrawEnv;
import com.evbebex.lang.LocaleChangeListener;
import com.evbebex.lang.LocaleUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SizePropPanel extends JPanel implements LocaleChangeListener, ChangeListener {
    
    private JLabel jLabel3;
    private JSpinner widthSpinner;
    private JLabel jLabel4;
    private JSpinner heightSpinner;
    private DrawEnv env;
   /**
    * Both sizes start at 0, which is already each spinner's model value, so no change event
    * reaches the DrawEnv during construction.
    */
   public SizePropPanel(DrawEnv p) {
     this(0, 0, p);
   }
   
   public SizePropPanel(int width, int height, DrawEnv p) {
        env = p;
        jPanel6 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        widthSpinner = new javax.swing.JSpinner();
        jPanel7 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        heightSpinner = new javax.swing.JSpinner();

        setLayout(new java.awt.BorderLayout());

        jPanel6.setMinimumSize(new java.awt.Dimension(10, 38));
        jPanel6.setPreferredSize(new java.awt.Dimension(100, 48));
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEADING, 5, 0));

        jLabel3.setFont(new java.awt.Font("Segoe UI Light", 0, 14)); // NOI18N
        ResourceBundle langBundle = ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle");
        jLabel3.setText(langBundle.getString("SizePropPanel.jLabel3.text")); // NOI18N
        jLabel3.setPreferredSize(new java.awt.Dimension(90, 48));
        jPanel6.add(jLabel3);

        widthSpinner.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        // Width may range from 0 to 448 in steps of 1, while the height model below allows 0 to
        // 1760.
        widthSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 448, 1));
        widthSpinner.setFocusable(false);
        widthSpinner.setPreferredSize(new java.awt.Dimension(140, 40));
        widthSpinner.setRequestFocusEnabled(false);
        jPanel6.add(widthSpinner);

        add(jPanel6, java.awt.BorderLayout.PAGE_START);

        jPanel7.setMinimumSize(new java.awt.Dimension(10, 38));
        jPanel7.setPreferredSize(new java.awt.Dimension(100, 48));
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEADING, 5, 0));

        jLabel4.setFont(new java.awt.Font("Segoe UI Light", 0, 14)); // NOI18N
        jLabel4.setText(langBundle.getString("SizePropPanel.jLabel4.text")); // NOI18N
        jLabel4.setPreferredSize(new java.awt.Dimension(90, 48));
        jPanel7.add(jLabel4);

        heightSpinner.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        heightSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 1760, 1));
        heightSpinner.setFocusable(false);
        heightSpinner.setPreferredSize(new java.awt.Dimension(140, 40));
        heightSpinner.setRequestFocusEnabled(false);
        jPanel7.add(heightSpinner);

        add(jPanel7, java.awt.BorderLayout.CENTER);
        // Listeners are attached before the initial sizes are applied, so a non-zero starting
        // width or height fires stateChanged and is written into env.
        widthSpinner.addChangeListener(this);
        heightSpinner.addChangeListener(this);
        setWidthProp(width);
        setHeightProp(height);
         // In embedded mode the labels keep their bundle text and the panel never registers for
         // locale changes.
         if (!TemplateEditor.embedded) {
            refreshLabels();
            LocaleUtil.addLocaleChangeListener(this);
        }
    
   }
   
   
   /**
    * A negative width is ignored and the spinner keeps its current value; setHeightProp below does
    * the same for heights.
    */
   public void setWidthProp(int w) {
     if (w >= 0)
       widthSpinner.setValue(w);
   }
   
   public int getWidthProp() {
     // The model was built from int arguments, so it holds Integer values and the cast matches.
     return (Integer)widthSpinner.getValue();
   }
   
   public void setHeightProp(int h) {
     if (h >= 0)
        heightSpinner.setValue(h);
   }

   public int getHeightProp() {
     return (Integer)heightSpinner.getValue();
   }

   /**
    * These listeners are kept in the panel's own JComponent listenerList, apart from the listeners
    * on each spinner.
    */
   public void addChangeListener(ChangeListener l) {
    listenerList.add(ChangeListener.class, l);
   }
       
   public void removeChangeListener(ChangeListener l) {
    listenerList.remove(ChangeListener.class, l);
   }

    @Override
    public void stateChanged(ChangeEvent e) {
     ChangeEvent e2 = new ChangeEvent(this);
     // Both sizes are written on every change, even when only one spinner moved, and env is
     // updated before listeners run so they read the new sizes.
     env.setShapeHeight((Integer)this.heightSpinner.getValue());
     env.setShapeWidth((Integer)this.widthSpinner.getValue());
     ChangeListener[] listeners = listenerList.getListeners(ChangeListener.class);
     for (ChangeListener l : listeners)
        l.stateChanged(e2);
   }
   
@Override
    public void localeChanged(Locale oldLocale, Locale newLocale) {
        refreshLabels();
    }
    
    /**
     * Texts come from LocaleUtil's messages, not from the bundle the constructor loads for the
     * default locale.
     */
    private void refreshLabels() {
        jLabel3.setText(LocaleUtil.getMessage("SizePropPanel.jLabel3.text"));
        jLabel4.setText(LocaleUtil.getMessage("SizePropPanel.jLabel4.text"));

        repaint();
    }


    /**
     * Row containers: jPanel6 holds the width row at the top and jPanel7 holds the height row in
     * the center.
     */
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;

}
