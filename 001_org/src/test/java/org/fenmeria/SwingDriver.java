package org.fenmeria;

import com.evbebex.crud.Common;
import com.evbebex.swingplus.MessageDialog;
import com.evbebex.util.Logger;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Test helper: connects the back office to cuora on this machine like CuoraNeoApp does, runs code
 * on the event thread, finds components, and accepts every message box shown (keeping its text),
 * since message boxes are modal and would block the test.
 */
public final class SwingDriver {

    /** Texts of the message boxes accepted so far. */
    public static final List<String> messages = new ArrayList<>();
    private static Timer closer;
    private static CuoraNeoApp mainWindow;

    private SwingDriver() {
    }

    /** Opens the back office's entity manager (once) and starts accepting message boxes. */
    public static synchronized void connect() {
        if (Common.getEntityManager() == null) {
            new Common(CuoraNeoApp.connect("127.0.0.1", "5432", "postgres", ""), Logger.getAppLogger("test"));
            CuoraNeoApp.init();
        }
        if (closer == null) {
            closer = new Timer(100, e -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof MessageDialog && w.isShowing()) {
                        messages.add(find(w, JTextArea.class, t -> true).getText());
                        find(w, JButton.class, b -> "thirdButton".equals(b.getName())).doClick();
                    }
                }
            });
            closer.start();
        }
    }

    /**
     * Opens a job from the main window (made once) by the button with the bundle text of key, and
     * returns its dialog. The click comes later, since a modal dialog blocks it.
     */
    public static <T extends Window> T openJob(String key, Class<T> dialog) throws InterruptedException {
        onEdt(() -> {
            if (mainWindow == null) {
                mainWindow = new CuoraNeoApp();
                mainWindow.setVisible(true);
            }
        });
        String text = java.util.ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString(key);
        clickLater(find(mainWindow, AbstractButton.class, b -> text.equals(b.getText())));
        return waitFor(dialog);
    }

    public static void onEdt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InterruptedException | InvocationTargetException ex) {
            throw new IllegalStateException(ex.getCause() != null ? ex.getCause() : ex);
        }
    }

    /** Clicks a button later on the event thread, for a click that opens a modal dialog. */
    public static void clickLater(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Clicks the button named (or labelled) name. */
    public static void click(Container root, String name) {
        onEdt(() -> find(root, AbstractButton.class, b -> name.equals(b.getName()) || name.equals(b.getText())).doClick());
    }

    /** The first component of the type, in the order they were added, that matches. */
    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> match) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && match.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The text fields a user can type in, top to bottom on the screen, not counting the spinners'
     * own fields.
     */
    public static JTextField field(Container root, int index) {
        List<JTextField> fields = new ArrayList<>();
        find(root, JTextField.class, f -> {
            if (f.isShowing() && f.isEditable() && f.isEnabled() && SwingUtilities.getAncestorOfClass(JSpinner.class, f) == null) {
                fields.add(f);
            }
            return false;
        });
        fields.sort(java.util.Comparator.comparingInt(f -> f.getLocationOnScreen().y));
        return fields.get(index);
    }

    /**
     * Picks the first row of the list of a search dialog, as a user's touch does, then presses
     * its select button, later, since the choice may open or close modal dialogs.
     */
    public static void pickFirstRow(Container search, String selectText) {
        onEdt(() -> {
            JList<?> list = find(search, JList.class, l -> true);
            list.setSelectedIndex(0);
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        });
        clickLater(find(search, AbstractButton.class, b -> selectText.equals(b.getText())));
    }

    /** Waits up to ten seconds for a showing window of the type. */
    public static <T extends Window> T waitFor(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Waits up to ten seconds until no window of the type shows. */
    public static void waitGone(Class<? extends Window> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            boolean showing = false;
            for (Window w : Window.getWindows()) {
                showing |= type.isInstance(w) && w.isShowing();
            }
            if (!showing) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError(type.getSimpleName() + " still shown");
    }

    /** Adds a product of the department and main group, with the first label format. */
    public static void insertProduct(long id, String name, long department, long group) throws SQLException {
        String labelFormat = sql("SELECT min(label_format_id) FROM label_format").get(0);
        sql("INSERT INTO product (product_id, isactive, created, createdby, updated, updatedby, name,"
                + " barcode_item_code_flag, print_primary_barcode, print_fix_primary_barcode, print_fix_secondary_barcode,"
                + " sell_by_date_time, sell_by_date_source, sell_by_date, sell_time_source, print_packed_date,"
                + " packed_date_source, packed_date, print_used_by_date, used_by_date_source, used_by_date,"
                + " unit_price_selection, tare, perc_tare, quantity, isstocked, isirradiated, isbom, attribute,"
                + " department_id, group_id, label_format_w, label_format_u)"
                + " VALUES (?, 'Y', now(), 'test', now(), 'test', ?, 'N', 'N', 'N', 'N',"
                + " 0, 0, 0, 0, 'N', 0, 0, 'N', 0, 0, 0, 0, 0, 0, 'N', 'N', 'N', 0, ?, ?, ?, ?)",
                id, name, department, group, labelFormat, labelFormat);
    }

    /** Runs SQL on cuora through its own connection; a query gives its first column as text. */
    public static List<String> sql(String sql, Object... params) throws SQLException {
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/cuora", "postgres", "");
                PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            List<String> rows = new ArrayList<>();
            if (ps.execute()) {
                try (ResultSet rs = ps.getResultSet()) {
                    while (rs.next()) {
                        rows.add(rs.getString(1));
                    }
                }
            }
            return rows;
        }
    }
}
