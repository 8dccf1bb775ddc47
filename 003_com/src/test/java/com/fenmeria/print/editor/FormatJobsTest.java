/*
 * Drives the print template editor and its dialogs on the event thread against a live PostgreSQL
 * database, checking what the screens show and then the rows through a plain JDBC connection.
 * connect sets the editor's static state: the entity manager factory and manager, a property file
 * in a temporary directory, and the server settings. close resets that state, disposes the windows
 * the test opened and deletes every row whose name starts with this test's tag. Buttons that open
 * modal dialogs are clicked with clickLater, so the test thread stays free to fill or pick in
 * those dialogs. finish then waits for the click to return while accepting any message box; field,
 * window, find, onEdt and waitFor come from TemplateEditorTest.
 */
package com.fenmeria.print.editor;

import static com.fenmeria.print.editor.TemplateEditorTest.field;
import static com.fenmeria.print.editor.TemplateEditorTest.find;
import static com.fenmeria.print.editor.TemplateEditorTest.onEdt;
import static com.fenmeria.print.editor.TemplateEditorTest.waitFor;
import static com.fenmeria.print.editor.TemplateEditorTest.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenmeria.print.Template;
import com.evbebex.crud.Common;
import com.evbebex.lang.LocaleUtil;
import com.evbebex.swingplus.MessageDialog;
import com.evbebex.util.PropFile;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.fenmeria.db.LabelFormat;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The editor's jobs on the label formats of cuora (db/setup.sh), through its own dialogs: search,
 * new, save, save as, open, export, the six label slots, the products' formats and the settings.
 * Each test makes its own rows, named after a tag of its own. Needs a display (xvfb-run).
 */
class FormatJobsTest {

    static final String URL = "jdbc:postgresql://127.0.0.1:5432/cuora";

    /**
     * Base 36 of nanoTime, upper-cased: 1,000,000 gives "lfls", so the tag is FMTLFLS. Every row a
     * test makes is named from it, and close deletes them by matching tag%.
     */
    final String tag = "FMT" + Long.toString(System.nanoTime(), 36).toUpperCase();
    Connection db;
    EntityManager common;

    @TempDir
    Path dir;

    @BeforeEach
    void connect() throws Exception {
        // Paired with disposeNewWindows in close.
        TemplateEditorTest.keepOpenWindows();
        // Kept so that close can hand this manager back after the editor replaces it.
        common = Common.getEntityManager();
        new LocaleUtil(TemplateEditor.supportedLocales, "com/fenmeria/print/editor/Bundle");
        // Index 1 becomes both the current locale and the JVM default; the settings test moves to
        // index 0 and expects English.
        LocaleUtil.setCurrentLocaleByIndex(1);
        Locale.setDefault(LocaleUtil.getCurrentLocale());
        db = DriverManager.getConnection(URL, "printuser", "");
        Properties p = new Properties();
        p.setProperty("javax.persistence.jdbc.url", URL);
        p.setProperty("javax.persistence.jdbc.user", "printuser");
        p.setProperty("javax.persistence.jdbc.password", "");
        // With the shared cache off, the editor's managers read rows that the test wrote through
        // JDBC instead of cached entities.
        p.setProperty("eclipselink.cache.shared.default", "false");
        p.setProperty("eclipselink.logging.level", "off");
        TemplateEditor.emfLocalETK = Persistence.createEntityManagerFactory("CuoraPrint", p);
        TemplateEditor.emLocalETK = TemplateEditor.emfLocalETK.createEntityManager();
        // The property file lives in the temporary directory, so the settings test can read back
        // what the dialog saved.
        TemplateEditor.props = new PropFile(dir.resolve("user.props").toString(), null);
        TemplateEditor.Conexion.setIpServer("127.0.0.1");
        TemplateEditor.Conexion.setPortServer("5432");
        TemplateEditor.Conexion.setUserServer("printuser");
        TemplateEditor.Conexion.setPassServer("x");
    }

    @AfterEach
    void close() throws Exception {
        TemplateEditorTest.disposeNewWindows();
        // The editor registers its managers with Common: give back the one the other tests use.
        Common.setEntityManager(common);
        // createsANewFormatFromTheStart closes this factory itself, so it may already be shut.
        if (TemplateEditor.emfLocalETK.isOpen()) {
            TemplateEditor.emfLocalETK.close();
        }
        TemplateEditor.emLocalETK = null;
        TemplateEditor.instance = null;
        TemplateEditor.Label = new LabelFormat();
        TemplateEditor.Conexion.setIpServer(null);
        TemplateEditor.Conexion.setPortServer(null);
        TemplateEditor.Conexion.setUserServer(null);
        TemplateEditor.Conexion.setPassServer(null);
        // Products go first because they point at the department, the group and the formats;
        // groups point at departments. All four delete only rows named after this test's tag.
        for (String sql : new String[] {"DELETE FROM product WHERE name LIKE ?", "DELETE FROM main_group WHERE name LIKE ?",
            "DELETE FROM department WHERE name LIKE ?", "DELETE FROM label_format WHERE name LIKE ?"}) {
            try (PreparedStatement st = db.prepareStatement(sql)) {
                st.setString(1, tag + "%");
                st.executeUpdate();
            }
        }
        db.close();
    }

    /** A label format row of this test, named as its id; returns the id. */
    String format(String suffix, int type, String xml) throws Exception {
        // The values follow the table's column order: id, active flag, created, creator, updated,
        // updater, name, template and type. The id and the name are both tag plus suffix.
        try (PreparedStatement st = db.prepareStatement("INSERT INTO label_format VALUES (?, 'Y', now(), 'test', now(), 'test', ?, ?, ?)")) {
            st.setString(1, tag + suffix);
            st.setString(2, tag + suffix);
            st.setString(3, xml);
            st.setInt(4, type);
            st.executeUpdate();
        }
        return tag + suffix;
    }

    /**
     * Returns the first column of the first row, or null when there is none. The parameter is
     * always bound as a string, so numeric keys need a cast in the SQL, as in ::bigint below.
     */
    String value(String sql, String param) throws Exception {
        try (PreparedStatement st = db.prepareStatement(sql)) {
            st.setString(1, param);
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /**
     * Clicks a button whose action opens a modal dialog: the click returns when that closes, and
     * then the returned flag is set.
     */
    static AtomicBoolean clickLater(AbstractButton b) {
        // invokeLater, not invokeAndWait: doClick blocks on the event thread while the modal
        // dialog is up, and the test thread must stay free to drive that dialog.
        AtomicBoolean returned = new AtomicBoolean();
        EventQueue.invokeLater(() -> {
            b.doClick();
            returned.set(true);
        });
        return returned;
    }

    static AtomicBoolean clickLater(Object owner, String button) throws Exception {
        // The button is read on the event thread; the click itself is still queued.
        return clickLater(onEdt(() -> (JButton) field(owner, button)));
    }

    /** Texts of the messages that finish accepted. */
    static final List<String> shown = new ArrayList<>();

    /**
     * Waits for a click to return, accepting the messages it shows (in a full run a helper of the
     * back office's tests may close them first).
     */
    static void finish(AtomicBoolean click) throws Exception {
        // Each poll records the text of any showing MessageDialog, presses its third button, and
        // then reports whether the click has returned.
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof MessageDialog && w.isShowing()) {
                    shown.add(find((java.awt.Container) w, javax.swing.JTextArea.class).get(0).getText());
                    ((JButton) field(w, "thirdButton")).doClick();
                }
            }
            return click.get();
        });
    }

    /**
     * Reads the search dialog's list model on the event thread; every element is expected to be a
     * LabelFormat.
     */
    static List<String> names(LabelFmtSearchUI search) throws Exception {
        return onEdt(() -> {
            List<String> names = new ArrayList<>();
            DefaultListModel<?> model = field(search, "searchListModel");
            for (int i = 0; i < model.getSize(); i++) {
                names.add(((LabelFormat) model.get(i)).getName());
            }
            return names;
        });
    }

    /** Picks the format of that name in the showing search dialog, as a user clicks it. */
    static void pick(String name) throws Exception {
        LabelFmtSearchUI search = window(LabelFmtSearchUI.class);
        int index = names(search).indexOf(name);
        // The name is the failure message, so a missing format is named in the report.
        assertTrue(index >= 0, name);
        onEdt(() -> {
            JList<?> list = field(search, "searchList");
            java.awt.Rectangle cell = list.getCellBounds(index, index);
            // Pressing, releasing and clicking 5 pixels inside the cell lets the list's own mouse
            // handling select the row; selButton then confirms the choice.
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                list.dispatchEvent(new MouseEvent(list, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON1));
            }
            ((JButton) field(search, "selButton")).doClick();
            return null;
        });
    }

    TemplateEditor editorOn(String id) throws Exception {
        return onEdt(() -> {
            // Loads the row by its id, which equals its name for rows made by format.
            TemplateEditor.Label = TemplateEditor.emLocalETK.find(LabelFormat.class, id);
            // As the start and Open keep it: apart from the manager.
            TemplateEditor.emLocalETK.detach(TemplateEditor.Label);
            Template t = new Template();
            t.loadFromXml(TemplateEditor.Label.getTemplate(), false, true);
            TemplateEditor e = new TemplateEditor(t, true, false, Locale.getDefault(), TemplateEditor.emLocalETK, false, null);
            e.setVisible(true);
            return e;
        });
    }

    /**
     * Searches every button in the content pane by action command; when none matches, it throws an
     * AssertionError carrying the command.
     */
    static AbstractButton tool(TemplateEditor editor, String cmd) {
        for (AbstractButton b : find(editor.getContentPane(), AbstractButton.class)) {
            if (cmd.equals(b.getActionCommand())) {
                return b;
            }
        }
        throw new AssertionError(cmd);
    }

    /**
     * Makes a weighed (type 0) and a unit (type 1) format; the full list must start with Ticket
     * and contain both.
     */
    @Test
    void listsAndSearchesFormatsByNameAndByType() throws Exception {
        String weighed = format("P", 0, TemplateEditorTest.LABEL);
        String unit = format("U", 1, TemplateEditorTest.LABEL);
        LabelFmtSearchUI all = onEdt(() -> new LabelFmtSearchUI(null, Dialog.ModalityType.DOCUMENT_MODAL));
        List<String> listed = names(all);
        assertEquals("Ticket", listed.get(0));
        assertTrue(listed.contains(weighed) && listed.contains(unit));

        // The search uses the lower-cased tag, so it must match names regardless of case; only
        // this test's two rows match, the weighed one first.
        onEdt(() -> {
            ((JTextField) field(all, "dataTextField")).setText(tag.toLowerCase());
            ((JButton) field(all, "findButton")).doClick();
            return null;
        });
        assertEquals(List.of(weighed, unit), names(all));

        // The extra arguments make the slot picker for type 1, which must list the unit format and
        // leave out the weighed one.
        LabelFmtSearchUI units = onEdt(() -> new LabelFmtSearchUI(null, Dialog.ModalityType.DOCUMENT_MODAL, true, 1));
        assertTrue(names(units).contains(unit));
        assertTrue(!names(units).contains(weighed));

        // A search in a slot's picker keeps to the slot's type.
        onEdt(() -> {
            ((JTextField) field(units, "dataTextField")).setText(tag.toLowerCase());
            ((JButton) field(units, "findButton")).doClick();
            return null;
        });
        assertEquals(List.of(unit), names(units));
    }

    @Test
    void createsANewFormatFromTheStart() throws Exception {
        Common.setEntityManager(null);
        // The start makes a connection of its own.
        TemplateEditor.emfLocalETK.close();
        // Points user.dir at the temporary directory while the start runs; finally restores it
        // even when an assertion fails.
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", dir.toString());
        try {
            TemplateEditor.main(new String[0]);
            TemplateEditorTest.answerConnection();
            // The new button opens NewTemplateDialog modally; its click is not awaited here.
            clickLater(window(LabelFmtSearchUI.class), "newButton");
            NewTemplateDialog dlg = window(NewTemplateDialog.class);
            // The name is typed lower-cased and padded with spaces, yet the row and the label
            // below must hold the bare tag, so it is trimmed and upper-cased; type index 1 is
            // stored as "1".
            onEdt(() -> {
                ((JTextField) field(dlg, "txtNombre")).setText(" " + tag.toLowerCase() + " ");
                ((JComboBox<?>) field(dlg, "typeComboBox")).setSelectedIndex(1);
                ((JButton) field(dlg, "selButton")).doClick();
                return null;
            });
            // waitFor returns the first non-null value, here the editor once its instance is
            // showing.
            TemplateEditor editor = waitFor(() -> TemplateEditor.instance != null && TemplateEditor.instance.isShowing() ? TemplateEditor.instance : null);

            String id = TemplateEditor.Label.getLabelFormatId();
            // The new id must be 32 lower-case hex digits.
            assertTrue(id.matches("[0-9a-f]{32}"), id);
            assertEquals(tag, value("SELECT name FROM label_format WHERE label_format_id = ?", id));
            assertEquals("1", value("SELECT type FROM label_format WHERE label_format_id = ?", id));
            assertEquals(tag, onEdt(() -> editor.lblName.getText()));
            // The unit label's default body: a header with nothing in it.
            assertEquals(0, TemplateEditor.template.getPageList()[0].getHeader().getShapeList().length);
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }

    @Test
    void savesTheTemplateIntoItsFormatAndAsANewOne() throws Exception {
        String id = format("S", 1, TemplateEditorTest.LABEL);
        TemplateEditor editor = editorOn(id);
        onEdt(() -> {
            // Adds a second page, so the saved template must differ from the one the row started
            // with.
            editor.addPageButton.doClick();
            return null;
        });
        finish(clickLater(tool(editor, com.fenmeria.print.Config.CMD_SAVE)));
        String saved = value("SELECT template FROM label_format WHERE label_format_id = ?", id);
        // Splitting with -1 keeps trailing pieces, so pieces minus one is the tag count:
        // "a<T>b<T>c" gives 3 pieces and 2 pages.
        assertEquals(2, saved.split("<TemplatePage>", -1).length - 1);

        // Save as opens NewTemplateDialog modally; finish waits only after the name is confirmed.
        AtomicBoolean saveAs = clickLater(tool(editor, com.fenmeria.print.Config.CMD_SAVEAS));
        NewTemplateDialog dlg = window(NewTemplateDialog.class);
        onEdt(() -> {
            ((JTextField) field(dlg, "txtNombre")).setText(tag + "C");
            ((JButton) field(dlg, "selButton")).doClick();
            return null;
        });
        finish(saveAs);
        assertEquals(tag + "C", onEdt(() -> editor.lblName.getText()));
        String copy = TemplateEditor.Label.getLabelFormatId();
        assertTrue(!id.equals(copy));
        // The copy gets a new id but holds exactly the template saved just before.
        assertEquals(saved, value("SELECT template FROM label_format WHERE label_format_id = ?", copy));
    }

    @Test
    void savesTheTicketIntoItsSetupRow() throws Exception {
        // The ticket lives in the setup row with id ticket, and the first search entry is Ticket,
        // as the listing test shows.
        String ticket = value("SELECT value_string FROM setup WHERE id = ?", "ticket");
        TemplateEditor editor = onEdt(() -> {
            LabelFmtSearchUI search = new LabelFmtSearchUI(null, Dialog.ModalityType.DOCUMENT_MODAL);
            TemplateEditor.Label = (LabelFormat) ((DefaultListModel<?>) field(search, "searchListModel")).get(0);
            Template t = new Template();
            t.loadFromXml(ticket, false, true);
            TemplateEditor e = new TemplateEditor(t, true, false, Locale.getDefault(), TemplateEditor.emLocalETK, false, null);
            e.setVisible(true);
            return e;
        });
        String xml = onEdt(() -> TemplateEditor.template.toXml());
        finish(clickLater(tool(editor, com.fenmeria.print.Config.CMD_SAVE)));
        assertEquals(xml, value("SELECT value_string FROM setup WHERE id = ?", "ticket"));
        // Saving must write only the setup row and make no label_format row for the ticket.
        assertEquals(null, value("SELECT name FROM label_format WHERE label_format_id = ?", "ticket"));
    }

    @Test
    void opensAnotherFormat() throws Exception {
        String first = format("A", 0, TemplateEditorTest.LABEL);
        // Cuts the page markup out of LABEL, so the other format gets one page more than LABEL;
        // the editor must then report two pages.
        String page = TemplateEditorTest.LABEL.substring(TemplateEditorTest.LABEL.indexOf("<TemplatePage>"), TemplateEditorTest.LABEL.indexOf("</template>"));
        String other = format("B", 1, TemplateEditorTest.LABEL.replace("</template>", page + "</template>"));
        TemplateEditor editor = editorOn(first);
        // Open shows the search dialog modally; the pick below closes it.
        clickLater(tool(editor, com.fenmeria.print.Config.CMD_OPEN));
        LabelFmtSearchUI search = window(LabelFmtSearchUI.class);
        // Searches by the other format's id, which is also its name.
        onEdt(() -> {
            ((JTextField) field(search, "dataTextField")).setText(other);
            ((JButton) field(search, "findButton")).doClick();
            return null;
        });
        pick(other);
        // Waits because the editor loads the picked format after the pick's click has already
        // returned.
        waitFor(() -> other.equals(editor.lblName.getText()));
        assertEquals(2, editor.getPageCount());
        assertEquals(other, TemplateEditor.currentFormatId);
    }

    @Test
    void exportsAllFormatsToCsv() throws Exception {
        String id = format("X", 2, TemplateEditorTest.LABEL);
        String named = format("Y", 2, TemplateEditorTest.LABEL);
        try (PreparedStatement st = db.prepareStatement("UPDATE label_format SET name = ? WHERE label_format_id = ?")) {
            // The name holds the CSV separator and quotes, which the second check below needs.
            st.setString(1, tag + "Y; \"B\"");
            st.setString(2, named);
            st.executeUpdate();
        }
        LabelFmtSearchUI search = onEdt(() -> new LabelFmtSearchUI(null, Dialog.ModalityType.DOCUMENT_MODAL));
        AtomicBoolean export = clickLater(search, "btmExportFormat");
        JFileChooser chooser = waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof javax.swing.JDialog && !find((java.awt.Container) w, JFileChooser.class).isEmpty()) {
                    return find((java.awt.Container) w, JFileChooser.class).get(0);
                }
            }
            return null;
        });
        onEdt(() -> {
            // The file is chosen without an extension, and the export is read back from
            // formats.csv.
            chooser.setSelectedFile(dir.resolve("formats").toFile());
            chooser.approveSelection();
            return null;
        });
        finish(export);
        List<String> lines = Files.readAllLines(dir.resolve("formats.csv"));
        // Each line is id;name;template;type, separated by semicolons.
        assertTrue(lines.contains(id + ";" + id + ";" + TemplateEditorTest.LABEL + ";2"));
        // A name holding the separator is quoted, its quotes doubled.
        assertTrue(lines.contains(named + ";\"" + tag + "Y; \"\"B\"\"\";" + TemplateEditorTest.LABEL + ";2"));
    }

    @Test
    void assignsFormatsToTheSixLabelSlots() throws Exception {
        // concat_ws skips nulls, so the restore in finally relies on all six slots of labels row 1
        // being set and on no id holding a comma.
        String labels = "SELECT concat_ws(',', label_format_w_di, label_format_w_pp, label_format_u_di, label_format_u_pp, label_format_w_es, label_format_w_co) FROM labels WHERE labels_id = ?";
        String before = value(labels, "1");
        String weighed = format("W", 0, TemplateEditorTest.LABEL);
        String unit = format("U", 1, TemplateEditorTest.LABEL);
        String drained = format("E", 2, TemplateEditorTest.LABEL);
        String frozen = format("F", 3, TemplateEditorTest.LABEL);
        try {
            asignarFormato dlg = onEdt(() -> new asignarFormato(null, Dialog.ModalityType.DOCUMENT_MODAL, Template.TemplateType.TICKET));
            // Each slot button is paired with the format its picker must return; the weighed and
            // unit formats each fill two slots.
            String[][] slots = {{"FWDIButton", weighed}, {"FWPPButton", weighed}, {"FUDIButton", unit}, {"FUPPButton", unit},
                {"FWESButton", drained}, {"FWCOButton", frozen}};
            for (String[] slot : slots) {
                clickLater(dlg, slot[0]);
                pick(slot[1]);
                // A slot counts as filled once some text field of the dialog shows the picked id.
                waitFor(() -> find(dlg.getContentPane(), JTextField.class).stream().anyMatch(f -> slot[1].equals(f.getText())));
            }
            EntityManager old = TemplateEditor.emLocalETK;
            // The fixed user of the dialog differs from the settings: it reconnects first.
            finish(clickLater(dlg, "saveButton"));
            assertNotSame(old, TemplateEditor.emLocalETK);
            assertEquals(String.join(",", weighed, weighed, unit, unit, drained, frozen), value(labels, "1"));
        } finally {
            String[] ids = before.split(",");
            try (PreparedStatement st = db.prepareStatement("UPDATE labels SET label_format_w_di = ?, label_format_w_pp = ?, label_format_u_di = ?, label_format_u_pp = ?, label_format_w_es = ?, label_format_w_co = ? WHERE labels_id = '1'")) {
                // Puts back the six ids read before the test, in the order of the concat_ws above.
                for (int i = 0; i < 6; i++) {
                    st.setString(i + 1, ids[i]);
                }
                st.executeUpdate();
            }
        }
    }

    /** Two unit products and a weighed one, of a department and a group of this test; returns the first id. */
    long products() throws Exception {
        // Keys lie in [1e9, 2e9): a nanoTime of 5,123,456,789,012 gives 1,456,789,012. The
        // department and the group both use the key, and the products use key, key+1 and key+2.
        long key = 1_000_000_000L + Math.abs(System.nanoTime() % 1_000_000_000L);
        try (PreparedStatement st = db.prepareStatement("INSERT INTO department (department_id, isactive, created, createdby, updated, updatedby, name) VALUES (?, 'Y', now(), 't', now(), 't', ?)")) {
            st.setLong(1, key);
            st.setString(2, tag);
            st.executeUpdate();
        }
        try (PreparedStatement st = db.prepareStatement("INSERT INTO main_group (group_id, isactive, created, createdby, updated, updatedby, name, department_id) VALUES (?, 'Y', now(), 't', now(), 't', ?, ?)")) {
            st.setLong(1, key);
            st.setString(2, tag);
            st.setLong(3, key);
            st.executeUpdate();
        }
        for (int i = 0; i < 3; i++) {
            try (PreparedStatement st = db.prepareStatement("INSERT INTO product (product_id, isactive, created, createdby, updated, updatedby, name, barcode_item_code_flag, print_primary_barcode, print_fix_primary_barcode, print_fix_secondary_barcode, sell_by_date_time, sell_by_date_source, sell_by_date, sell_time_source, print_packed_date, packed_date_source, packed_date, print_used_by_date, used_by_date_source, used_by_date, unit_price_selection, tare, perc_tare, quantity, isstocked, isirradiated, isbom, attribute, department_id, group_id, label_format_w, label_format_u) "
                    + "VALUES (?, 'Y', now(), 't', now(), 't', ?, 'N', 'N', 'N', 'N', 0, 0, 0, 0, 'N', 0, 0, 'N', 0, 0, 0, 0, 0, 0, 'N', 'N', 'N', ?, ?, ?, '1', '1')")) {
                st.setLong(1, key + i);
                st.setString(2, tag + i);
                // Attribute 1 marks the first two products as unit and 0 the third as weighed; all
                // three start with format '1' for both columns.
                st.setInt(3, i < 2 ? 1 : 0);
                st.setLong(4, key);
                st.setLong(5, key);
                st.executeUpdate();
            }
        }
        return key;
    }

    /**
     * Gives the two formats to every unit product of this test's department and group through
     * LabelFormatChangeWizard; the statement, when given, runs just before OK.
     */
    void changeFormats(String unit, String weight, String beforeOk) throws Exception {
        LabelFormatChangeWizard wizard = onEdt(() -> {
            LabelFormatChangeWizard w = new LabelFormatChangeWizard(null, Dialog.ModalityType.DOCUMENT_MODAL);
            ((JComboBox<?>) field(w, "LabelFormat")).setSelectedIndex(1);
            for (String combo : new String[] {"cbDepto", "cbGroup"}) {
                JComboBox<?> box = field(w, combo);
                for (int i = 0; i < box.getItemCount(); i++) {
                    // Selects the department and the group named after the tag, as products() made
                    // them.
                    if (tag.equals(box.getItemAt(i))) {
                        box.setSelectedIndex(i);
                    }
                }
            }
            return w;
        });
        clickLater(wizard, "selecLabelU");
        pick(unit);
        waitFor(() -> unit.equals(((JTextField) field(wizard, "labelSelectedU")).getText()));
        clickLater(wizard, "selecLabelW");
        pick(weight);
        waitFor(() -> weight.equals(((JTextField) field(wizard, "labelSelectedW")).getText()));
        // Runs on the test's own connection after both picks and before OK, so the wizard has
        // already taken the formats.
        if (beforeOk != null) {
            db.createStatement().execute(beforeOk);
        }

        AtomicBoolean update = clickLater(wizard, "okButton");
        SelProductChangeWizard products = window(SelProductChangeWizard.class);
        // Only the two unit products may be listed; the weighed one is left out.
        assertEquals(2, onEdt(() -> ((JTable) field(products, "tbl")).getRowCount()));
        onEdt(() -> {
            ((JButton) field(products, "selectAllButton")).doClick();
            ((JButton) field(products, "okButton")).doClick();
            return null;
        });
        // Cleared here, so after finish it holds only the messages this update showed.
        shown.clear();
        finish(update);
    }

    @Test
    void assignsUnitAndWeightFormatsToTheProductsOfADepartmentAndGroup() throws Exception {
        long key = products();
        String unit = format("U", 1, TemplateEditorTest.LABEL);
        String weight = format("V", 1, TemplateEditorTest.LABEL);
        changeFormats(unit, weight, null);
        // value binds a string, so the id is cast to bigint to match the key column.
        String formats = "SELECT label_format_u || ',' || label_format_w FROM product WHERE product_id = ?::bigint";
        assertEquals(unit + "," + weight, value(formats, String.valueOf(key)));
        assertEquals(unit + "," + weight, value(formats, String.valueOf(key + 1)));
        // The weighed product keeps '1' in both columns.
        assertEquals("1,1", value(formats, String.valueOf(key + 2)));
    }

    @Test
    void aFormatThatTheDatabaseRefusesIsShownAsAnErrorAndNotAsSaved() throws Exception {
        products();
        String unit = format("U", 1, TemplateEditorTest.LABEL);
        String weight = format("V", 1, TemplateEditorTest.LABEL);
        // The weight format is gone when OK is pressed: the products may not refer to it.
        int before = org.fenmeria.SwingDriver.messages.size();
        // The size is taken first, so only messages that appear during this change are added to
        // shown.
        changeFormats(unit, weight, "DELETE FROM label_format WHERE label_format_id = '" + weight + "'");
        // In a full run the back office's tests may accept the message first.
        shown.addAll(org.fenmeria.SwingDriver.messages.subList(before, org.fenmeria.SwingDriver.messages.size()));
        // Exactly one message, and it is not the saved-successfully text.
        assertEquals(1, shown.size());
        assertFalse(shown.contains(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("guardadoCorrecto")));
    }

    @Test
    void changesLanguageAndServerFromTheSettings() throws Exception {
        LabelFmtSearchUI search = onEdt(() -> new LabelFmtSearchUI(null, Dialog.ModalityType.DOCUMENT_MODAL));
        EntityManager old = TemplateEditor.emLocalETK;
        clickLater(search, "btnConfig");
        TemplatePropsDialog dlg = window(TemplatePropsDialog.class);
        // onEdt fills the dialog and returns it, and clickLater then presses saveButton; the
        // padded address must be stored trimmed.
        finish(clickLater(onEdt(() -> {
            ((JComboBox<?>) field(dlg, "langComboBox")).setSelectedIndex(0);
            ((JTextField) field(dlg, "txtIp")).setText(" 127.0.0.1 ");
            ((JTextField) field(dlg, "txtPort")).setText("5432");
            return dlg;
        }), "saveButton"));

        // Index 0 of the languages is English.
        assertEquals(Locale.ENGLISH, LocaleUtil.getCurrentLocale());
        assertNotSame(old, TemplateEditor.emLocalETK);
        assertTrue(TemplateEditor.emLocalETK.isOpen());
        // The new manager must also be registered with Common.
        assertSame(TemplateEditor.emLocalETK, Common.getEntityManager());
        PropFile props = new PropFile(dir.resolve("user.props").toString(), null);
        assertEquals("127.0.0.1", props.readValue("server"));
        assertEquals("5432", props.readValue("port"));
        // The user comes from the server settings set in connect, and lang stores the index
        // chosen.
        assertEquals("printuser", props.readValue("user"));
        assertEquals("0", props.readValue("lang"));
    }
}
