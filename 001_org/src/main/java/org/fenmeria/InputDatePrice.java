package org.fenmeria;

import com.evbebex.crud.Common;
import com.evbebex.swingplus.ModalResult;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.text.MaskFormatter;

/**
 * Modal dialog to type a date and time through a mask, such as "##/##/#### ##:##" read with the
 * pattern "dd/MM/yyyy HH:mm". Accept with a valid date gives ModalResult.OK and the date in
 * getDateVto(); accept with text that is not a valid date gives ModalResult.NO; cancel, or closing
 * the window, gives ModalResult.CANCEL.
 */
public class InputDatePrice extends JDialog {

    private ModalResult modalResult = ModalResult.CANCEL;
    /**
     * The date typed, or the initial date until a valid one is accepted.
     */
    private Date dateVto;
    private final SimpleDateFormat format;

    private JFormattedTextField dateField;
    private JButton okButton;
    private JButton cancelButton;
    private JLabel titleLabel;

    /**
     * @param owner owner frame, or null
     * @param modal true to block until the dialog closes
     * @param mask MaskFormatter mask of the field
     * @param datePattern SimpleDateFormat pattern matching the mask
     * @param initial date shown when the dialog opens, or null for an empty field
     */
    public InputDatePrice(Frame owner, boolean modal, String mask, String datePattern, Date initial) {
        super(owner, modal);
        format = new SimpleDateFormat(datePattern);
        // 31/02 or 25:00 are refused instead of being rolled over into another date.
        format.setLenient(false);
        dateVto = initial;
        initComponents(mask);
        if (initial != null) {
            dateField.setValue(format.format(initial));
        }
    }

    private void initComponents(String mask) {
        ResourceBundle bundle = ResourceBundle.getBundle("org/fenmeria/gui/Bundle"); // NOI18N
        titleLabel = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        MaskFormatter formatter = null;
        try {
            formatter = new MaskFormatter(mask);
            formatter.setPlaceholderCharacter('_');
        } catch (ParseException ex) {
            Logger.getLogger(InputDatePrice.class.getName()).log(Level.SEVERE, null, ex);
        }
        dateField = new JFormattedTextField(formatter);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        JPanel mainPanel = new JPanel(new BorderLayout(8, 8));
        mainPanel.setBackground(Common.getBgColor());
        mainPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(new Color(0, 173, 233), 2),
                BorderFactory.createEmptyBorder(12, 12, 12, 12)));

        titleLabel.setFont(new Font("Calibri", 0, 24)); // NOI18N
        titleLabel.setText(bundle.getString("InputDatePrice.titleLabel.text")); // NOI18N
        mainPanel.add(titleLabel, BorderLayout.PAGE_START);

        dateField.setFont(new Font("Calibri", 1, 28)); // NOI18N
        dateField.setHorizontalAlignment(SwingConstants.CENTER);
        dateField.setFocusLostBehavior(JFormattedTextField.COMMIT);
        dateField.setPreferredSize(new Dimension(360, 56));
        // Enter in the field accepts, as the accept button does.
        dateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        mainPanel.add(dateField, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 8, 0));
        buttonPanel.setOpaque(false);
        cancelButton.setBackground(new Color(45, 135, 239));
        cancelButton.setFont(new Font("Calibri", 1, 16)); // NOI18N
        cancelButton.setForeground(new Color(255, 255, 255));
        cancelButton.setText(bundle.getString("InputDatePrice.cancelButton.text")); // NOI18N
        cancelButton.setFocusPainted(false);
        cancelButton.setPreferredSize(new Dimension(140, 48));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(cancelButton);

        okButton.setBackground(new Color(45, 135, 239));
        okButton.setFont(new Font("Calibri", 1, 16)); // NOI18N
        okButton.setForeground(new Color(255, 255, 255));
        okButton.setText(bundle.getString("InputDatePrice.okButton.text")); // NOI18N
        okButton.setFocusPainted(false);
        okButton.setPreferredSize(new Dimension(140, 48));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(okButton);
        mainPanel.add(buttonPanel, BorderLayout.PAGE_END);

        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Reads the field with the date pattern. The whole text must be a valid date: a field still
     * holding placeholders, or a day or hour out of range, gives NO and keeps the previous date.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String text = dateField.getText();
        ParsePosition pos = new ParsePosition(0);
        Date date = format.parse(text, pos);
        if (date == null || pos.getIndex() != text.length()) {
            modalResult = ModalResult.NO;
        } else {
            dateVto = date;
            modalResult = ModalResult.OK;
        }
        setVisible(false);
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        modalResult = ModalResult.CANCEL;
        setVisible(false);
    }

    /**
     * @return OK, NO (the text was not a valid date) or CANCEL
     */
    public ModalResult getModalResult() {
        return modalResult;
    }

    /**
     * @return the date accepted, or the initial date when none was
     */
    public Date getDateVto() {
        return dateVto;
    }
}
