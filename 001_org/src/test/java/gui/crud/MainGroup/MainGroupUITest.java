package gui.crud.MainGroup;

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

import gui.crud.Department.DptSearchUI;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextField;

import org.fenmeria.SwingDriver;
import org.fenmeria.db.MainGroup;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The main group job through MainGroupUI, its CRUD panel, GrpSearchUI and the department pick on
 * cuora.
 */
class MainGroupUITest {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("org/fenmeria/gui/Bundle");
    private MainGroupUI ui;

    @BeforeAll
    static void connect() throws Exception {
        SwingDriver.connect();
        sql("DELETE FROM main_group WHERE name LIKE 'TEST GRP%'");
        sql("DELETE FROM department WHERE department_id = 987656");
        sql("INSERT INTO department (department_id, isactive, created, createdby, updated, updatedby, name)"
                + " VALUES (987656, 'Y', now(), 'test', now(), 'test', 'TEST GRP DEPARTMENT')");
    }

    @AfterAll
    static void dropDepartment() throws Exception {
        sql("DELETE FROM main_group WHERE name LIKE 'TEST GRP%'");
        sql("DELETE FROM department WHERE department_id = 987656");
    }

    @BeforeEach
    void open() throws Exception {
        messages.clear();
        ui = SwingDriver.openJob("CuoraNeoApp.mainGroupButton.text", MainGroupUI.class);
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> ui.onClose());
        Common.getEntityManager().clear();
        sql("DELETE FROM main_group WHERE name LIKE 'TEST GRP%'");
    }

    private MainGroup record() {
        return (MainGroup) ui.grpCRUD.getRecord();
    }

    @Test
    void newWithThePickedDepartmentSaves() throws Exception {
        long next = Long.parseLong(sql("SELECT max(group_id) FROM main_group").get(0)) + 1;
        click(ui, "NUEVO");
        assertEquals(next, record().getGroupId());
        assertEquals(0L, record().getDepartmentId().getDepartmentId());
        onEdt(() -> field(ui, 0).setText("TEST GRP NEW"));
        // The department pick (its button is kept hidden by the dialog).
        clickLater(find(ui, JButton.class, b -> b.getIcon() instanceof ImageIcon
                && ((ImageIcon) b.getIcon()).getDescription().endsWith("2_action_search.png")));
        DptSearchUI s = waitFor(DptSearchUI.class);
        onEdt(() -> find(s, JTextField.class, f -> true).setText("987656"));
        click(s, BUNDLE.getString("DptSearchUI.findButton.text_1"));
        pickFirstRow(s, BUNDLE.getString("DptSearchUI.selButton.text_1"));
        waitGone(DptSearchUI.class);
        Thread.sleep(300);
        click(ui, "GUARDAR");
        assertEquals(List.of("TEST GRP NEW|987656"),
                sql("SELECT name || '|' || department_id FROM main_group WHERE group_id = ?", next));
    }

    @Test
    void longNameIsAskedAboutAndCut() throws Exception {
        click(ui, "NUEVO");
        long id = record().getGroupId();
        String name = "TEST GRP " + "X".repeat(51);
        onEdt(() -> field(ui, 0).setText(name));
        click(ui, "GUARDAR");
        assertEquals(List.of(BUNDLE.getString("Msg.092")), messages);
        assertEquals(List.of(name.substring(0, 56)), sql("SELECT name FROM main_group WHERE group_id = ?", id));
    }

    @Test
    void searchByCodeSelects() throws Exception {
        sql("INSERT INTO main_group (group_id, isactive, created, createdby, updated, updatedby, name, department_id)"
                + " VALUES (987657, 'Y', now(), 'test', now(), 'test', 'TEST GRP SEARCH', 0)");
        clickLater(find(ui, AbstractButton.class, b -> "BUSCAR".equals(b.getName())));
        GrpSearchUI s = waitFor(GrpSearchUI.class);
        onEdt(() -> find(s, JTextField.class, f -> true).setText("987657"));
        click(s, BUNDLE.getString("GrpSearchUI.findButton.text"));
        onEdt(() -> assertEquals(1, s.searchListModel.size()));
        pickFirstRow(s, BUNDLE.getString("GrpSearchUI.selButton.text"));
        waitGone(GrpSearchUI.class);
        Thread.sleep(300);
        onEdt(() -> assertEquals("TEST GRP SEARCH", record().getName()));
    }

    @Test
    void deleteRemovesTheRow() throws Exception {
        sql("INSERT INTO main_group (group_id, isactive, created, createdby, updated, updatedby, name, department_id)"
                + " VALUES (987658, 'Y', now(), 'test', now(), 'test', 'TEST GRP DELETE', 0)");
        onEdt(() -> ui.grpCRUD.refreshRecord());
        onEdt(() -> ui.grpCRUD.selectRecord(987658L));
        click(ui, "BORRAR");
        assertEquals(1, messages.size());
        assertEquals(List.of(), sql("SELECT name FROM main_group WHERE group_id = 987658"));
    }
}
