package gui.crud.Department;

import static org.fenmeria.SwingDriver.click;
import static org.fenmeria.SwingDriver.clickLater;
import static org.fenmeria.SwingDriver.field;
import static org.fenmeria.SwingDriver.find;
import static org.fenmeria.SwingDriver.messages;
import static org.fenmeria.SwingDriver.onEdt;
import static org.fenmeria.SwingDriver.pickFirstRow;
import static org.fenmeria.SwingDriver.sql;
import static org.fenmeria.SwingDriver.waitFor;
import static org.fenmeria.SwingDriver.waitGone;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evbebex.crud.Common;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.fenmeria.CuoraNeoApp;
import org.fenmeria.SwingDriver;
import org.fenmeria.db.Department;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The department job through DepartmentUI, its CRUD panel and DptSearchUI on cuora.
 */
class DepartmentUITest {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("org/fenmeria/gui/Bundle");
    private DepartmentUI ui;

    @BeforeAll
    static void connect() {
        SwingDriver.connect();
    }

    @BeforeEach
    void open() throws Exception {
        messages.clear();
        ui = SwingDriver.openJob("CuoraNeoApp.departmentButton.text", DepartmentUI.class);
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> ui.onClose());
        Common.getEntityManager().clear();
        sql("DELETE FROM department WHERE name LIKE 'TEST DPT%'");
    }

    private Department record() {
        return (Department) ui.dptCRUD.getRecord();
    }

    @Test
    void newTakesTheNextIdAndSaves() throws Exception {
        long next = Long.parseLong(sql("SELECT max(department_id) FROM department").get(0)) + 1;
        click(ui, "NUEVO");
        assertEquals(next, record().getDepartmentId());
        onEdt(() -> field(ui, 0).setText("TEST DPT NEW"));
        click(ui, "GUARDAR");
        assertEquals(List.of("TEST DPT NEW|Y|PC-ASP-" + CuoraNeoApp.VersioneIP),
                sql("SELECT name || '|' || isactive || '|' || updatedby FROM department WHERE department_id = ?", next));
    }

    @Test
    void blankNameIsRefused() throws Exception {
        click(ui, "NUEVO");
        long id = record().getDepartmentId();
        onEdt(() -> field(ui, 0).setText("   "));
        click(ui, "GUARDAR");
        assertEquals(List.of(BUNDLE.getString("Msg.072")), messages);
        assertEquals(List.of(), sql("SELECT name FROM department WHERE department_id = ?", id));
    }

    @Test
    void longNameIsAskedAboutAndCut() throws Exception {
        click(ui, "NUEVO");
        long id = record().getDepartmentId();
        String name = "TEST DPT " + "X".repeat(51);
        onEdt(() -> field(ui, 0).setText(name));
        click(ui, "GUARDAR");
        assertEquals(List.of(BUNDLE.getString("Msg.074")), messages);
        assertEquals(List.of(name.substring(0, 56)), sql("SELECT name FROM department WHERE department_id = ?", id));
    }

    @Test
    void searchByCodeAndByNameSelects() throws Exception {
        sql("INSERT INTO department (department_id, isactive, created, createdby, updated, updatedby, name)"
                + " VALUES (987654, 'Y', now(), 'test', now(), 'test', 'TEST DPT SEARCH')");
        assertEquals("TEST DPT SEARCH", search(null, "987654"));
        onEdt(() -> ui.dptCRUD.selectRecord(0L));
        assertEquals("TEST DPT SEARCH", search("DptSearchUI.nameRadioButton.text_1", "dpt sear"));
    }

    /** Searches through the toolbar's search, picks the first row found, returns the record's name. */
    private String search(String radioKey, String text) throws Exception {
        clickLater(find(ui, javax.swing.AbstractButton.class, b -> "BUSCAR".equals(b.getName())));
        DptSearchUI s = waitFor(DptSearchUI.class);
        onEdt(() -> {
            if (radioKey != null) {
                find(s, JRadioButton.class, r -> BUNDLE.getString(radioKey).equals(r.getText())).setSelected(true);
            }
            find(s, JTextField.class, f -> true).setText(text);
        });
        click(s, BUNDLE.getString("DptSearchUI.findButton.text_1"));
        onEdt(() -> assertEquals(1, s.searchListModel.size()));
        pickFirstRow(s, BUNDLE.getString("DptSearchUI.selButton.text_1"));
        waitGone(DptSearchUI.class);
        Thread.sleep(300);
        String[] name = new String[1];
        onEdt(() -> name[0] = record() == null ? null : record().getName());
        return name[0];
    }

    @Test
    void deleteRemovesTheRow() throws Exception {
        sql("INSERT INTO department (department_id, isactive, created, createdby, updated, updatedby, name)"
                + " VALUES (987655, 'Y', now(), 'test', now(), 'test', 'TEST DPT DELETE')");
        onEdt(() -> ui.dptCRUD.refreshRecord());
        onEdt(() -> ui.dptCRUD.selectRecord(987655L));
        assertEquals("TEST DPT DELETE", record().getName());
        click(ui, "BORRAR");
        assertEquals(1, messages.size());
        assertEquals(List.of(), sql("SELECT name FROM department WHERE department_id = 987655"));
    }
}
