/*
 * Stand-in for the maker's shared library com.evbebex (not available): the message box Common
 * shows. Three buttons (1 = cancel, 2 = no, 3 = accept); the button pressed sets the modal
 * result, which stays readable after dispose().
 */
package com.evbebex.swingplus;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal message dialog with up to three buttons.
 */
public class MessageDialog extends JDialog {

    private final JTextArea messageArea = new JTextArea();
    private final JButton firstButton = new JButton();
    private final JButton secondButton = new JButton();
    private final JButton thirdButton = new JButton();
    private ModalResult firstButtonModalResult = ModalResult.CANCEL;
    private ModalResult secondButtonModalResult = ModalResult.NO;
    private ModalResult thirdButtonModalResult = ModalResult.OK;
    /** CANCEL until a button is pressed (closing the window also cancels). */
    private ModalResult modalResult = ModalResult.CANCEL;

    public MessageDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        initComponents();
    }

    public MessageDialog(Dialog owner, String title, Dialog.ModalityType modalityType) {
        super(owner, title, modalityType);
        initComponents();
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        messageArea.setEditable(false);
        messageArea.setLineWrap(true);
        messageArea.setWrapStyleWord(true);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(messageArea), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        firstButton.setName("firstButton");
        secondButton.setName("secondButton");
        thirdButton.setName("thirdButton");
        firstButton.addActionListener(e -> close(firstButtonModalResult));
        secondButton.addActionListener(e -> close(secondButtonModalResult));
        thirdButton.addActionListener(e -> close(thirdButtonModalResult));
        buttons.add(firstButton);
        buttons.add(secondButton);
        buttons.add(thirdButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(thirdButton);
    }

    private void close(ModalResult result) {
        modalResult = result;
        setVisible(false);
    }

    public void setMessage(String message) {
        messageArea.setText(message);
        messageArea.setCaretPosition(0);
    }

    public ModalResult getModalResult() {
        return modalResult;
    }

    public void setFirstButtonVisible(boolean visible) {
        firstButton.setVisible(visible);
    }

    public void setSecondButtonVisible(boolean visible) {
        secondButton.setVisible(visible);
    }

    public void setThirdButtonVisible(boolean visible) {
        thirdButton.setVisible(visible);
    }

    public void setFirstButtonText(String text) {
        firstButton.setText(text);
    }

    public void setSecondButtonText(String text) {
        secondButton.setText(text);
    }

    public void setThirdButtonText(String text) {
        thirdButton.setText(text);
    }

    public void setFirstButtonModalResult(ModalResult result) {
        firstButtonModalResult = result;
    }

    public void setSecondButtonModalResult(ModalResult result) {
        secondButtonModalResult = result;
    }

    public void setThirdButtonModalResult(ModalResult result) {
        thirdButtonModalResult = result;
    }
}
