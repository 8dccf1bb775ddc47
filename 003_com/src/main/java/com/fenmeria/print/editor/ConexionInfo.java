/*
 * Shows a connection form, fills it from the values passed in, and on OK writes the edited values
 * back into the shared PropFile before hiding itself. The password arrives encrypted and is
 * decrypted into the field. On save it is encrypted again with the same KEY, so the stored value
 * is the same kind the constructor reads. A caller shows the dialog, then reads getModalResult
 * once setVisible returns; only the OK button changes it from CANCEL.
 */
package com.fenmeria.print.editor;

import com.evbebex.swingplus.ModalResult;
import com.evbebex.util.PropFile;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Asks for the database server, port, user and password. OK writes them to the settings file
 * (server, port, user, pass; the password encrypted) and closes with OK; Cancel or closing the
 * window gives CANCEL and leaves the file as it was.
 */
public class ConexionInfo extends JDialog {

    /**
     * The key the startup task decrypts the stored password with.
     */
    private static final String KEY = "<decryption-key>";

    private final PropFile props;
    /**
     * Starts as CANCEL, so hiding the dialog any way other than OK reports CANCEL.
     */
    private ModalResult modalResult = ModalResult.CANCEL;
    private final JTextField txtServer = new JTextField();
    private final JTextField txtPort = new JTextField();
    private final JTextField txtUser = new JTextField();
    private final JPasswordField txtPass = new JPasswordField();

    public ConexionInfo(Window owner, Dialog.ModalityType modalityType, PropFile props, String user, String pass, String ip, String port) {
        super(owner, modalityType);
        this.props = props;
        initComponents();
        txtServer.setText(ip);
        txtPort.setText(port);
        txtUser.setText(user);
        // A null password leaves the password field empty.
        if (pass != null) {
            try {
                // CryptoUtil Base64-decodes the text and AES-decrypts it with a key made from the
                // SHA-256 of KEY, so a value written by save() comes back as the typed text; bad
                // Base64 or bad padding lands in the catch.
                txtPass.setText(new CryptoUtil().decrypt(KEY, pass));
            } catch (Exception ex) {
                // A password stored with another key is not shown; the user types it again.
                txtPass.setText("");
            }
        }
    }

    /**
     * With a modal type, setVisible(true) returns only after OK or Cancel hides the dialog, so
     * this is read at that point.
     */
    public ModalResult getModalResult() {
        return modalResult;
    }

    private void save() {
        try {
            // Server, port and user are trimmed, so " 5432 " is stored as "5432"; the password
            // below is kept exactly as typed.
            props.setProperty("server", txtServer.getText().trim(), "");
            props.setProperty("port", txtPort.getText().trim(), "");
            props.setProperty("user", txtUser.getText().trim(), "");
            props.setProperty("pass", new CryptoUtil().encrypt(KEY, new String(txtPass.getPassword())), "");
            if (!props.isAutoSave()) {
                props.store("");
            }
        } catch (Exception ex) {
            // The settings file could not be written: the values above still apply to this run.
            Logger.getLogger(ConexionInfo.class.getName()).log(Level.SEVERE, null, ex);
        }
        // OK is reported even when the write failed, so the caller goes on with whatever props now
        // holds.
        modalResult = ModalResult.OK;
        setVisible(false);
    }

    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle");
        setTitle(bundle.getString("ConexionInfo.title"));
        // Closing the window only hides it, which leaves modalResult at CANCEL.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        JPanel fieldsPanel = new JPanel(new GridLayout(4, 2, 5, 5));
        String[] keys = {"TemplatePropsDialog.lblIp.text", "TemplatePropsDialog.lblPort.text", "ConexionInfo.lblUser.text", "ConexionInfo.lblPass.text"};
        // Paired with keys by index, so the two arrays must keep the same order; txtPass fits here
        // because JPasswordField extends JTextField.
        JTextField[] fields = {txtServer, txtPort, txtUser, txtPass};
        for (int i = 0; i < keys.length; i++) {
            JLabel label = new JLabel(bundle.getString(keys[i]));
            label.setFont(new Font("Segoe UI Light", 0, 14));
            fields[i].setFont(new Font("Segoe UI Light", 0, 18));
            fieldsPanel.add(label);
            fieldsPanel.add(fields[i]);
        }

        JButton okButton = new JButton(bundle.getString("ACEPTAR"));
        okButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                save();
            }
        });
        JButton cancelButton = new JButton(bundle.getString("TemplatePropsDialog.cancelButton.text"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                modalResult = ModalResult.CANCEL;
                setVisible(false);
            }
        });
        JPanel btnsPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        btnsPanel.add(okButton);
        btnsPanel.add(cancelButton);

        getContentPane().setLayout(new BorderLayout(10, 10));
        getContentPane().add(fieldsPanel, BorderLayout.CENTER);
        getContentPane().add(btnsPanel, BorderLayout.PAGE_END);
        // Pressing Enter in any field acts as OK.
        getRootPane().setDefaultButton(okButton);
        setPreferredSize(new Dimension(480, 260));
        pack();
        setLocationRelativeTo(null);
    }
}
