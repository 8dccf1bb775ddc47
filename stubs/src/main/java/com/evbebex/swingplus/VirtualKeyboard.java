/*
 * Stand-in for the maker's shared library com.evbebex (not available): the on-screen keyboard of
 * the touch screens.
 */
package com.evbebex.swingplus;

import java.awt.AWTException;
import java.awt.GridLayout;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * A window of keys that never takes the focus: each key pressed is typed, through a Robot, into
 * the component that has it.
 */
public class VirtualKeyboard extends JDialog {

    private static final String KEYS = "1234567890QWERTYUIOPASDFGHJKLZXCVBNM";

    private final Robot robot;

    public VirtualKeyboard(JFrame parent, boolean modal) throws AWTException {
        super(parent, modal);
        robot = new Robot();
        setFocusableWindowState(false);
        setLayout(new GridLayout(4, 10));
        for (char c : KEYS.toCharArray()) {
            addKey(String.valueOf(c), c);
        }
        addKey(" ", KeyEvent.VK_SPACE);
        addKey("<", KeyEvent.VK_BACK_SPACE);
        addKey("OK", KeyEvent.VK_ENTER);
        pack();
    }

    private void addKey(String label, int keyCode) {
        JButton key = new JButton(label);
        key.setFocusable(false);
        key.addActionListener(e -> {
            robot.keyPress(keyCode);
            robot.keyRelease(keyCode);
        });
        add(key);
    }
}
