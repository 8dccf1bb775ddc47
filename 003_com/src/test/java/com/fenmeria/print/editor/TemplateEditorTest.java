/*
 * Drives the template editor through its Swing UI: each test opens an editor on template XML or
 * starts it through main, presses toolbar buttons by action command, replays synthetic mouse
 * events on the selected page, and sets property-bar values through private fields reached by
 * reflection. All UI work runs through onEdt, and waitFor polls for results that show up later,
 * such as windows opened by modal dialogs or an editor started by main. The editor keeps static
 * state (da, template, instance, emLocalETK, connection settings) across tests, so setup resets
 * the locale and emLocalETK, and teardown disposes every window opened since setup.
 */
package com.fenmeria.print.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenmeria.print.Config;
import com.fenmeria.print.DrawingArea;
import com.fenmeria.print.DrawingPanel;
import com.fenmeria.print.PrinterMargins;
import com.fenmeria.print.Template;
import com.fenmeria.print.UCBand;
import com.fenmeria.print.UCBarcode;
import com.fenmeria.print.UCImage;
import com.fenmeria.print.UCNutInfoRotulo;
import com.fenmeria.print.UCNutInfoTable;
import com.fenmeria.print.UCQrCode;
import com.fenmeria.print.UCRect;
import com.fenmeria.print.UCShape;
import com.fenmeria.print.UCText;
import com.evbebex.lang.LocaleUtil;
import com.evbebex.util.PropFile;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.fenmeria.db.LabelFormat;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The editor's jobs as a user does them: the start, the toolbar and the mouse on the page, the
 * property bars, the page bar and the settings dialog. Needs a display (xvfb-run); the start on a
 * PC needs the database of db/setup.sh.
 */
class TemplateEditorTest {

    /**
     * A label template with zero margins, a page length of 320 and a single Header band of 448 by
     * 320 at the origin. Shapes drawn on it land in that band, which is why shapes() reads only
     * the header, and why a printed page is 320 pixels high.
     */
    static final String LABEL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><template><ttype>label</ttype><labelType>1</labelType><marginTop>0</marginTop><marginBottom>0</marginBottom><marginLeft>0</marginLeft><marginRight>0</marginRight><pageLen>320</pageLen><TemplatePage><UCShape type=\"UCBand\"><bandType>Header</bandType><x>0</x><y>0</y><w>448</w><h>320</h></UCShape></TemplatePage></template>";

    /**
     * The editor under test, set by open or read back from TemplateEditor.instance; button()
     * searches its content pane.
     */
    TemplateEditor editor;
    /**
     * Flipped to true on the EDT once the modal settings click returns, which happens only after
     * the dialog has closed; saveSettings polls it.
     */
    final AtomicBoolean settingsDone = new AtomicBoolean();

    /** Windows that other tests of this JVM keep open: the back office's main window exits when closed. */
    static List<Window> kept = List.of();

    /**
     * Snapshots every window alive before a test, so teardown can tell which ones the test opened.
     */
    static void keepOpenWindows() {
        kept = List.of(Window.getWindows());
    }

    /**
     * Disposes, on the EDT, each window missing from the snapshot, leaving windows opened earlier
     * in the JVM open.
     */
    static void disposeNewWindows() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (!kept.contains(w)) {
                    w.dispose();
                }
            }
            return null;
        });
    }

    /**
     * Runs before each test: snapshots the open windows, installs the editor's locale bundle,
     * selects the second supported locale and makes it the JVM default, so open() builds the
     * editor in that language.
     */
    @BeforeEach
    void locale() {
        keepOpenWindows();
        new LocaleUtil(TemplateEditor.supportedLocales, "com/fenmeria/print/editor/Bundle");
        LocaleUtil.setCurrentLocaleByIndex(1);
        Locale.setDefault(LocaleUtil.getCurrentLocale());
        // Cleared so each test starts without a local connection; the PC start test checks that
        // main opens a new one.
        TemplateEditor.emLocalETK = null;
    }

    @AfterEach
    void close() throws Exception {
        disposeNewWindows();
        // Undoes the property that the non-PC start test sets, so later tests do not start in that
        // mode.
        System.clearProperty("fenmeria.pc");
    }

    /**
     * Runs a task synchronously on the EDT and returns its result on the calling thread. A checked
     * or runtime exception thrown by the task is captured and rethrown here, so it fails the test
     * rather than the EDT. Because it uses invokeAndWait, it must not itself be called from the
     * EDT.
     */
    static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        EventQueue.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception ex) {
                failure.set(ex);
            }
        });
        // Failure wins over result: a task that threw never returns a partial value.
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /** Waits until the EDT finds a value, e.g. a window that a modal dialog opens. */
    static <T> T waitFor(Callable<T> probe) throws Exception {
        // 300 polls with 100 ms between them, so a probe gets about 30 seconds plus its own EDT
        // time before the timeout.
        for (int i = 0; i < 300; i++) {
            T value = onEdt(probe);
            // Null and Boolean.FALSE both mean not yet, so one helper serves object probes and
            // boolean conditions alike. A probe returning Boolean.TRUE yields TRUE.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Polls until some window of the given type is showing and returns the first one found. A
     * hidden window of that type is skipped.
     */
    static <T extends Window> T window(Class<T> type) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            return null;
        });
    }

    /**
     * Reads a field by name through reflection, bypassing access checks. It looks only on the
     * owner's own runtime class, not its superclasses, and the unchecked cast means a wrong T
     * fails only where the caller uses the value.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /**
     * Depth-first search of the component tree below root, root itself excluded, collecting
     * matches in pre-order. Callers rely on that order, for example taking get(0) as the select
     * tool or filling text fields by position.
     */
    static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    /**
     * Builds a Template from the XML and shows an editor on it in the current default locale, all
     * on the EDT. It stores the editor in the field so that button() and the page helpers can find
     * it.
     */
    TemplateEditor open(String xml) throws Exception {
        editor = onEdt(() -> {
            Template t = new Template();
            t.loadFromXml(xml, false, true);
            TemplateEditor e = new TemplateEditor(t, false, false, Locale.getDefault(), null, false, null);
            e.setVisible(true);
            return e;
        });
        return editor;
    }

    /**
     * Finds a button in the editor's content pane by action command and throws AssertionError when
     * none matches. It walks Swing components, so callers invoke it on the EDT.
     */
    AbstractButton button(String cmd) {
        for (AbstractButton b : find(editor.getContentPane(), AbstractButton.class)) {
            if (cmd.equals(b.getActionCommand())) {
                return b;
            }
        }
        throw new AssertionError("no button " + cmd);
    }

    void press(String cmd) throws Exception {
        onEdt(() -> {
            button(cmd).doClick();
            return null;
        });
    }

    /**
     * The page panel at the DrawingArea's selected index. DrawingArea is static on the editor, so
     * the helper follows whichever editor created it last.
     */
    DrawingPanel page() throws Exception {
        return onEdt(() -> (DrawingPanel) TemplateEditor.da.pagesPanel.getComponent(TemplateEditor.da.getSelectedIndex()));
    }

    UCShape[] shapes() throws Exception {
        return page().getHeader().getShapeList();
    }

    /**
     * Assumes a newly drawn shape is appended at the end of the header's list. On an empty list it
     * throws ArrayIndexOutOfBoundsException.
     */
    UCShape last() throws Exception {
        UCShape[] list = shapes();
        return list[list.length - 1];
    }

    /**
     * Sends one synthetic left-button event straight to the page panel, in the panel's own
     * coordinates and with a click count of 1. The page is looked up before the EDT call that
     * dispatches it.
     */
    void mouse(int id, int x, int y) throws Exception {
        DrawingPanel p = page();
        onEdt(() -> {
            p.dispatchEvent(new MouseEvent(p, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
            return null;
        });
    }

    /** Presses, moves in small steps as a hand does, and releases. */
    void drag(int x1, int y1, int x2, int y2) throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED, x1, y1);
        // Ten intermediate drag events with integer steps; from (20,20) to (120,90) the first step
        // lands at (30,27) and the tenth exactly at (120,90).
        for (int i = 1; i <= 10; i++) {
            mouse(MouseEvent.MOUSE_DRAGGED, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        mouse(MouseEvent.MOUSE_RELEASED, x2, y2);
    }

    /**
     * Only press and release are sent, with no MOUSE_CLICKED, so the editor has to react to those
     * two events alone.
     */
    void click(int x, int y) throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED, x, y);
        mouse(MouseEvent.MOUSE_RELEASED, x, y);
    }

    /** Draws with a toolbar command and returns the shape drawn. */
    UCShape draw(String cmd, int x1, int y1, int x2, int y2) throws Exception {
        // The toolbar command arms a drawing tool, and the drag that follows draws the shape with
        // the press point and release point as opposite corners.
        press(cmd);
        drag(x1, y1, x2, y2);
        return last();
    }

    /** Sets a value in a property bar of the editor's DrawingArea, as its controls do. */
    <T> void edit(String panel, PanelEdit<T> change) throws Exception {
        // Looks up the named private property bar of DrawingArea and hands it to the change on the
        // EDT, the way the bar's own controls would set a value.
        onEdt(() -> {
            change.apply(field(TemplateEditor.da, panel));
            return null;
        });
    }

    interface PanelEdit<T> {
        void apply(T panel) throws Exception;
    }

    /** Opens the settings dialog from the toolbar; the returned dialog is showing. */
    TemplatePropsDialog settings() throws Exception {
        // The dialog is modal: the click returns when the editor has applied it.
        settingsDone.set(false);
        // invokeLater rather than onEdt: the modal dialog blocks the click until it closes, so
        // invokeAndWait would stall the test thread. The modal loop keeps pumping events, which
        // lets window() find the dialog meanwhile.
        EventQueue.invokeLater(() -> {
            button("CMD_PROPS").doClick();
            settingsDone.set(true);
        });
        return window(TemplatePropsDialog.class);
    }

    /**
     * Clicks the dialog's private save button and then waits until the blocked toolbar click has
     * returned, so the editor has applied the settings before the test asserts anything.
     */
    void saveSettings(TemplatePropsDialog dlg) throws Exception {
        onEdt(() -> {
            ((JButton) field(dlg, "saveButton")).doClick();
            return null;
        });
        waitFor(() -> settingsDone.get());
    }

    /** Answers the start's connection dialog with the database of db/setup.sh. */
    static void answerConnection() throws Exception {
        // Fills the first four text fields in component order with host, port, user and password,
        // then confirms with the dialog's default button; this depends on the fields appearing in
        // that order.
        ConexionInfo connection = window(ConexionInfo.class);
        onEdt(() -> {
            String[] values = {"127.0.0.1", "5432", "printuser", "clave"};
            List<JTextField> fields = find(connection.getContentPane(), JTextField.class);
            for (int i = 0; i < values.length; i++) {
                fields.get(i).setText(values[i]);
            }
            connection.getRootPane().getDefaultButton().doClick();
            return null;
        });
    }

    /**
     * Starts the editor through main with user.dir pointed at an empty temp directory, so there is
     * no settings file and the connection dialog appears. It then picks the Pesable format from
     * the search list and checks the loaded template, the locale, the stored connection settings
     * and the local connection.
     */
    @Test
    void startsOnPcWithoutSettings(@TempDir Path dir) throws Exception {
        String userDir = System.getProperty("user.dir");
        // The settings file user.props is written under this directory, which is where the
        // assertions read it back.
        System.setProperty("user.dir", dir.toString());
        try {
            TemplateEditor.main(new String[0]);
            answerConnection();
            LabelFmtSearchUI search = window(LabelFmtSearchUI.class);
            JList<?> list = field(search, "searchList");
            // Polls until the list model holds a format named Pesable, because the search list
            // fills only after the connection is made.
            int index = waitFor(() -> {
                for (int i = 0; i < list.getModel().getSize(); i++) {
                    if ("Pesable".equals(((LabelFormat) list.getModel().getElementAt(i)).getName())) {
                        return i;
                    }
                }
                return null;
            });
            onEdt(() -> {
                java.awt.Rectangle cell = list.getCellBounds(index, index);
                // A press, release and click at 5 pixels inside the cell select that row the way a
                // user would, before the select button confirms the choice.
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                    list.dispatchEvent(new MouseEvent(list, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON1));
                }
                ((JButton) field(search, "selButton")).doClick();
                return null;
            });
            editor = waitFor(() -> TemplateEditor.instance != null && TemplateEditor.instance.isShowing() ? TemplateEditor.instance : null);

            assertEquals("Pesable", onEdt(() -> editor.lblName.getText()));
            assertEquals(new Locale("es"), LocaleUtil.getCurrentLocale());
            assertEquals("UCFixData", shapes()[0].getName());
            PropFile props = new PropFile(dir.resolve("user.props").toString(), null);
            assertEquals("127.0.0.1", props.readValue("server"));
            assertEquals("printuser", props.readValue("user"));
            // The stored password must differ from the one typed, so it is not kept as plain text.
            assertNotEquals("clave", props.readValue("pass"));
            assertTrue(TemplateEditor.emLocalETK.isOpen());
        } finally {
            // Restores user.dir and clears the static connection, local connection and instance,
            // so later tests do not inherit this start.
            System.setProperty("user.dir", userDir);
            TemplateEditor.Conexion.setIpServer(null);
            TemplateEditor.Conexion.setPortServer(null);
            TemplateEditor.Conexion.setUserServer(null);
            TemplateEditor.Conexion.setPassServer(null);
            TemplateEditor.emLocalETK = null;
            TemplateEditor.instance = null;
        }
    }

    /**
     * With fenmeria.pc set to false, main opens the demo ticket held in TICKET_DEMO, here loaded
     * from a test resource, and the band heights must match that resource.
     */
    @Test
    void startsNotOnPcOnTheHostsTicket() throws Exception {
        System.setProperty("fenmeria.pc", "false");
        TemplateEditor.TICKET_DEMO = new String(TemplateEditorTest.class.getResourceAsStream("/com/fenmeria/print/ticket.xml").readAllBytes(), "UTF-8");
        // Cleared so that the waitFor below can only succeed on the instance this start creates.
        TemplateEditor.instance = null;
        TemplateEditor.main(new String[0]);
        editor = waitFor(() -> TemplateEditor.instance != null && TemplateEditor.instance.isShowing() ? TemplateEditor.instance : null);

        assertEquals(Template.TemplateType.TICKET, TemplateEditor.template.getType());
        DrawingPanel p = page();
        assertEquals(120, p.getHeader().getHeight());
        assertEquals(40, p.getDetail().getHeight());
        assertEquals(80, p.getFooter().getHeight());
    }

    /**
     * Draws each toolbar shape kind once over the same rectangle and checks that exactly one shape
     * of the expected class name is added. Several commands share a class, such as the four
     * rectangle variants that all produce UCRect.
     */
    @Test
    void drawsEachShapeKindFromTheToolbar() throws Exception {
        open(LABEL);
        String[][] kinds = {
            {Config.CMD_DRAW_RECTANGLE, "UCRect"}, {Config.CMD_FILL_RECTANGLE, "UCRect"},
            {Config.CMD_DRAW_ROUND_RECT, "UCRect"}, {Config.CMD_FILL_ROUND_RECT, "UCRect"},
            {Config.CMD_DRAW_OVAL, "UCOval"}, {Config.CMD_FILL_OVAL, "UCOval"}, {Config.CMD_DRAW_LINE, "UCLine"},
            {Config.CMD_DRAW_POLYGON, "UCRegPolygon"}, {Config.CMD_DRAW_TEXT, "UCText"},
            {Config.CMD_DRAW_BARCODE, "UCBarcode"}, {Config.CMD_DRAW_QR, "UCQrCode"}, {Config.CMD_DRAW_IMAGE, "UCImage"},
            {Config.CMD_DRAW_TABLE, "UCNutInfoTable"}, {Config.CMD_DRAW_ROTULO, "UCNutInfoRotulo"},
            {Config.CMD_DRAW_FIXDATA, "UCFixData"}};
        for (String[] kind : kinds) {
            int before = shapes().length;
            UCShape s = draw(kind[0], 20, 20, 120, 90);
            assertEquals(before + 1, shapes().length, kind[0]);
            assertEquals(kind[1], s.getName(), kind[0]);
            // A drawn shape puts the toolbar back in select mode.
            assertTrue(onEdt(() -> find(editor.getContentPane(), AbstractButton.class).get(0).isSelected()), kind[0]);
        }
    }

    /**
     * A click at the rectangle's centre (150,130) selects it, a drag from there moves it by
     * (100,70), and the delete command leaves the header empty.
     */
    @Test
    void selectsMovesAndDeletesAShape() throws Exception {
        open(LABEL);
        UCShape rect = draw(Config.CMD_DRAW_RECTANGLE, 100, 100, 200, 160);
        click(150, 130);
        assertTrue(rect.isSelected());

        drag(150, 130, 250, 200);
        assertNotEquals(100, rect.getX());

        press(Config.CMD_DELETE);
        assertEquals(0, shapes().length);
    }

    /**
     * After a select and move, a drawing tool that gets only a press and release at one point must
     * not add a shape, so the count stays at the one rectangle.
     */
    @Test
    void aClickWithADrawingToolAfterMovingAShapeDrawsNothing() throws Exception {
        open(LABEL);
        draw(Config.CMD_DRAW_RECTANGLE, 100, 100, 200, 160);
        click(150, 130);
        drag(150, 130, 250, 200);

        press(Config.CMD_DRAW_RECTANGLE);
        click(20, 20);
        assertEquals(1, shapes().length);
    }

    /**
     * Sets one value in each property bar and checks that it reaches the selected shape. The click
     * at (50,30) selects the rectangle first, because the position, size and border bars act on
     * the current selection.
     */
    @Test
    void editsShapesInEachPropertyPanel() throws Exception {
        open(LABEL);
        UCRect rect = (UCRect) draw(Config.CMD_DRAW_RECTANGLE, 10, 10, 110, 60);
        click(50, 30);
        this.<PosPropPanel>edit("posPanel", p -> p.setPosX(40));
        this.<SizePropPanel>edit("sizePanel", p -> p.setWidthProp(150));
        this.<BorderPropPanel>edit("borderPanel", p -> p.setStrokeSize(5));
        assertEquals(40, rect.getX());
        assertEquals(150, rect.getWidth());
        assertEquals(5, rect.getBorder());

        UCText text = (UCText) draw(Config.CMD_DRAW_TEXT, 10, 100, 200, 140);
        this.<FontPropPanel>edit("fontPanel", p -> p.setText("QUESO"));
        // Index 13 of Config.FIELDS holds the field whose id is 22, which the assertion below
        // checks.
        this.<FieldPropPanel>edit("fieldPanel", p -> p.setField(Config.FIELDS.get(13)));
        assertEquals("QUESO", text.getText());
        assertEquals(22, text.getField().getId());

        // GTIN, the first barcode type offered, chosen with nothing selected, is the type of the
        // next barcode drawn.
        click(440, 310);
        // The click at (440,310) lands on an empty corner of the 448 by 320 page, which clears the
        // selection before the type is chosen.
        this.<BarcodePropPanel>edit("barcodePanel", p -> p.setBarcodeType(Config.SUPPORTED_BARCODES.get(0)));
        UCBarcode barcode = (UCBarcode) draw(Config.CMD_DRAW_BARCODE, 10, 160, 100, 200);
        this.<BarcodePropPanel>edit("barcodePanel", p -> p.setValue("(01)07791234567898"));
        // Barcode type id 12 is the id of the first entry of SUPPORTED_BARCODES.
        assertEquals(12, barcode.getBarcode().getId());
        assertEquals("(01)07791234567898", barcode.getValue());

        UCQrCode qr = (UCQrCode) draw(Config.CMD_DRAW_QR, 300, 10, 380, 90);
        this.<QrPropPanel>edit("qrPanel", p -> p.setValue("PLU 1234"));
        assertEquals("PLU 1234", qr.getValue());

        UCImage image = (UCImage) draw(Config.CMD_DRAW_IMAGE, 120, 10, 200, 90);
        this.<ImagePropPanel>edit("imgPanel", p -> p.setField(Config.IMAGE_FIELDS.get(1)));
        assertEquals(Config.IMAGE_FIELDS.get(1).getId(), image.getField().getId());
        // The custom image with no images listed.
        this.<ImagePropPanel>edit("imgPanel", p -> p.setField(Config.IMAGE_FIELDS.get(15)));
        assertEquals(Config.IMAGE_FIELDS.get(15).getId(), image.getField().getId());

        // No database here: the table offers no nutrition sets.
        UCNutInfoTable table = (UCNutInfoTable) draw(Config.CMD_DRAW_TABLE, 200, 100, 400, 250);
        // The table's row height and title are edited through two separate bars, the table bar and
        // a font bar for its title.
        this.<NutTablePropPanel>edit("nutTablePanel", p -> p.setRowHeight(30));
        this.<FontPropPanel>edit("nutTableTitlePanel", p -> p.setText("NUTRICIONAL"));
        assertEquals(30, table.getRowHeight());
        assertEquals("NUTRICIONAL", table.getTitle());

        UCNutInfoRotulo seal = (UCNutInfoRotulo) draw(Config.CMD_DRAW_ROTULO, 300, 250, 440, 310);
        this.<NutRotPropPanel>edit("nutRotPanel", p -> p.setOrientation(2));
        assertEquals(2, seal.getOrientation());
        assertEquals(60, seal.getHeight());
        assertNotNull(seal.getImg());
    }

    /**
     * Two adds leave three pages with the last one selected, at index 2. Moving back selects index
     * 1, and the page field shows it 1-based as "2". Deleting the page removes it from both the
     * editor and the template.
     */
    @Test
    void addsRemovesAndMovesBetweenPages() throws Exception {
        open(LABEL);
        onEdt(() -> {
            editor.addPageButton.doClick();
            editor.addPageButton.doClick();
            return null;
        });
        assertEquals(3, editor.getPageCount());
        assertEquals(2, TemplateEditor.da.getSelectedIndex());

        onEdt(() -> {
            editor.priorPageButton.doClick();
            return null;
        });
        assertEquals(1, TemplateEditor.da.getSelectedIndex());
        // The page field can update after the click returns, so it is polled rather than read
        // once.
        waitFor(() -> "2".equals(editor.pageTextField.getText()));

        onEdt(() -> {
            editor.delPageButton.doClick();
            return null;
        });
        assertEquals(2, editor.getPageCount());
        assertEquals(2, TemplateEditor.template.getPageList().length);
    }

    /**
     * Saves new label size and margins through the settings dialog and checks the header's size
     * and the template's margins. A ticket is then opened to change its three band heights.
     */
    @Test
    void changesLabelSizeBandsAndMargins() throws Exception {
        open(LABEL);
        TemplatePropsDialog dlg = settings();
        onEdt(() -> {
            dlg.setLabelWidth(400);
            dlg.setLabelHeight(240);
            // The left margin given here is not kept: the assertions below expect 72, which the
            // label derives from its width.
            dlg.setMargins(new PrinterMargins(8, 16, 0, 0));
            return null;
        });
        saveSettings(dlg);
        assertEquals(400, TemplateEditor.da.getHeaderWidth());
        assertEquals(240, TemplateEditor.da.getHeaderHeight());
        // A label's left margin follows from its width: 59 - 50 units of 8.
        assertEquals(72, TemplateEditor.template.getMargins().getLeft());
        assertEquals(8, TemplateEditor.template.getMargins().getTop());

        // The label editor is disposed before the ticket opens, since open() replaces the static
        // editor state.
        onEdt(() -> {
            editor.dispose();
            return null;
        });
        open(new String(TemplateEditorTest.class.getResourceAsStream("/com/fenmeria/print/ticket.xml").readAllBytes(), "UTF-8"));
        TemplatePropsDialog tkt = settings();
        onEdt(() -> {
            tkt.setHeaderHeight(160);
            tkt.setDetailHeight(48);
            tkt.setFooterHeight(96);
            return null;
        });
        saveSettings(tkt);
        UCBand detail = page().getDetail();
        assertEquals(48, detail.getHeight());
        // The detail band starts where the 160-high header ends, so the header's new height moves
        // the detail.
        assertEquals(160, detail.getY());
        assertEquals(96, page().getFooter().getHeight());
    }

    /**
     * Selecting the first language in the settings dialog switches to English. Toolbar labels and
     * the field bar are rebuilt, so the field combo shows the English title of the chosen field.
     */
    @Test
    void changesTheLanguage() throws Exception {
        open(LABEL);
        TemplatePropsDialog dlg = settings();
        onEdt(() -> {
            ((JComboBox<?>) field(dlg, "langComboBox")).setSelectedIndex(0);
            return null;
        });
        saveSettings(dlg);
        assertEquals(Locale.ENGLISH, LocaleUtil.getCurrentLocale());
        assertEquals("Rectangle", onEdt(() -> button(Config.CMD_DRAW_RECTANGLE).getText()));
        // The rebuilt field bar lists the fields in English.
        draw(Config.CMD_DRAW_TEXT, 10, 10, 200, 50);
        this.<FieldPropPanel>edit("fieldPanel", p -> p.setField(Config.FIELDS.get(13)));
        assertEquals(Config.FIELDS.get(13).getTitle(), onEdt(() -> ((JComboBox<?>) field(field(TemplateEditor.da, "fieldPanel"), "fieldComboBox")).getSelectedItem()));
    }

    @Test
    void keepsATextsDataFieldAcrossALanguageChange() throws Exception {
        open(LABEL);
        draw(Config.CMD_DRAW_TEXT, 10, 10, 200, 50);
        this.<FieldPropPanel>edit("fieldPanel", p -> p.setField(Config.FIELDS.get(13)));
        TemplatePropsDialog dlg = settings();
        onEdt(() -> {
            ((JComboBox<?>) field(dlg, "langComboBox")).setSelectedIndex(0);
            return null;
        });
        // After the switch the template is serialised again, and the text must still refer to the
        // same entry of the field list.
        saveSettings(dlg);
        // The saved field is the index of field 22 in the rebuilt list.
        assertTrue(onEdt(() -> TemplateEditor.template.toXml()).contains("<field>13</field>"));
    }

    /**
     * Loads a label from a test resource, switches the language, then selects the shape at
     * (200,260). Its tab, titled with the localized "Info. IVA" message, must still open the IVA
     * table bar after the rebuild.
     */
    @Test
    void editsAnIvaTableAfterALanguageChange() throws Exception {
        open(new String(TemplateEditorTest.class.getResourceAsStream("/com/fenmeria/print/label-shapes.xml").readAllBytes(), "UTF-8"));
        TemplatePropsDialog dlg = settings();
        onEdt(() -> {
            ((JComboBox<?>) field(dlg, "langComboBox")).setSelectedIndex(0);
            return null;
        });
        saveSettings(dlg);
        click(200, 260);
        assertTrue(onEdt(() -> {
            // Only a showing button with the translated title is clicked, because the properties
            // panel also holds buttons for bars that are hidden.
            for (AbstractButton b : find((Container) field(TemplateEditor.da, "propsPanel"), AbstractButton.class)) {
                if (b.getText().equals(LocaleUtil.getMessage("Info. IVA")) && b.isShowing()) {
                    b.doClick();
                }
            }
            return ((Component) field(TemplateEditor.da, "ivaTablePanel")).isShowing();
        }));
    }

    /**
     * Prints the page through an editor listener that keeps the rendered image. Only print matters
     * here; the save and open callbacks do nothing.
     */
    @Test
    void printsTheCurrentPageToAnImage() throws Exception {
        open(LABEL);
        draw(Config.CMD_FILL_RECTANGLE, 10, 10, 110, 60);
        AtomicReference<BufferedImage> printed = new AtomicReference<>();
        editor.setEditorListener(new EditorActionListener() {
            public void save(String template) {
            }

            public void saveAs(String template) {
            }

            public String open() {
                return null;
            }

            public void print(BufferedImage img) {
                printed.set(img);
            }
        });
        // press runs on the EDT and waits, so reading the image right after it relies on print
        // being delivered during the click.
        press(Config.CMD_PRINT);

        BufferedImage img = printed.get();
        assertEquals(320, img.getHeight());
        // The mask drops alpha: a point inside the filled rectangle must be black, and a point far
        // outside it must be white.
        assertEquals(0, img.getRGB(50, 30) & 0xFFFFFF);
        assertEquals(0xFFFFFF, img.getRGB(300, 200) & 0xFFFFFF);
    }
}
