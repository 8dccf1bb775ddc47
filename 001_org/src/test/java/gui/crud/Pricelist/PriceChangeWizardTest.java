/*
 * Drives the price change wizard against the cuora database to check how it rewrites the prices of
 * one price-list version. Setup inserts two departments, each with a main group of the same id,
 * and three products with prices in the version 'testpcw'. Products 987661 and 987662 belong to
 * department 987661, and 987663 to 987662. Before each test the prices are reset to 10, 20 and 30
 * and the wizard is opened with that version picked. Each test then sets the wizard's controls
 * through its private fields, confirms, and reads the prices back with SQL.
 */
package gui.crud.Pricelist;

import static org.fenmeria.SwingDriver.click;
import static org.fenmeria.SwingDriver.clickLater;
import static org.fenmeria.SwingDriver.find;
import static org.fenmeria.SwingDriver.messages;
import static org.fenmeria.SwingDriver.onEdt;
import static org.fenmeria.SwingDriver.pickFirstRow;
import static org.fenmeria.SwingDriver.sql;
import static org.fenmeria.SwingDriver.waitFor;
import static org.fenmeria.SwingDriver.waitGone;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evbebex.crud.Common;

import gui.crud.Department.DptSearchUI;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.fenmeria.CuoraNeoApp;
import org.fenmeria.SwingDriver;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The price change job through PriceChangeWizard, opened from the main window, and
 * SelPriceChangeWizard on cuora: a version of three products, two of them in one department.
 */
class PriceChangeWizardTest {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("org/fenmeria/gui/Bundle");
    private PriceChangeWizard wizard;

    @BeforeAll
    static void connect() throws Exception {
        SwingDriver.connect();
        // Rows left by an interrupted run are dropped first, so that the fixed ids below can be
        // inserted again.
        dropTestRows();
        for (int i = 1; i <= 2; i++) {
            sql("INSERT INTO department (department_id, isactive, created, createdby, updated, updatedby, name)"
                    + " VALUES (?, 'Y', now(), 'test', now(), 'test', ?)", 987660L + i, "TEST PCW DPT " + i);
            sql("INSERT INTO main_group (group_id, isactive, created, createdby, updated, updatedby, name, department_id)"
                    + " VALUES (?, 'Y', now(), 'test', now(), 'test', ?, ?)", 987660L + i, "TEST PCW GRP " + i, 987660L + i);
        }
        sql("INSERT INTO pricelist_version (pricelist_version_id, isactive, created, createdby, updated, updatedby, name,"
                + " validfrom, validto, isdefault, pricelist_version_generate, pricelist_id)"
                + " VALUES ('testpcw', 'Y', now(), 'test', now(), 'test', 'TEST PCW VERSION', now(), now(), 'N', 'N', '@')");
        // The department ids are also used as the group ids, since each main group above was given
        // the id of its department.
        long[] departments = {987661, 987661, 987662};
        for (int i = 1; i <= 3; i++) {
            SwingDriver.insertProduct(987660L + i, "TEST PCW PRODUCT " + i, departments[i - 1], departments[i - 1]);
            sql("INSERT INTO productprice (productprice_id, isactive, created, createdby, updated, updatedby,"
                    + " pricelist, pricestd, pricelimit, cost, pricelist_version_id, product_id)"
                    + " VALUES (?, 'Y', now(), 'test', now(), 'test', 0, 0, 0, 0, 'testpcw', ?)", "testpcw" + i, 987660L + i);
        }
    }

    /**
     * Deletes price rows before the version and the products they name, and main groups before
     * their departments.
     */
    @AfterAll
    static void dropTestRows() throws Exception {
        sql("DELETE FROM productprice WHERE pricelist_version_id = 'testpcw' OR product_id BETWEEN 987661 AND 987663");
        sql("DELETE FROM pricelist_version WHERE pricelist_version_id = 'testpcw'");
        sql("DELETE FROM product WHERE product_id BETWEEN 987661 AND 987663");
        sql("DELETE FROM main_group WHERE group_id BETWEEN 987661 AND 987662");
        sql("DELETE FROM department WHERE department_id BETWEEN 987661 AND 987662");
    }

    @BeforeEach
    void open() throws Exception {
        messages.clear();
        // The price is ten times the product's offset from 987660, so products 987661, 987662 and
        // 987663 get 10, 20 and 30.
        sql("UPDATE productprice SET pricelist = 10 * (product_id - 987660) WHERE pricelist_version_id = 'testpcw'");
        wizard = SwingDriver.openJob("CuoraNeoApp.priceChangeButton.text", PriceChangeWizard.class);
        onEdt(() -> assertEquals(true, CuoraNeoApp.isChangeingPrice));
        pick("pricelistVerButton", PricelistVerSearchUI.class, "PricelistVerSearchUI", "TEST PCW");
    }

    @AfterEach
    void close() throws Exception {
        // A test whose confirmation already closed the wizard leaves nothing to cancel.
        if (wizard.isShowing()) {
            click(wizard, BUNDLE.getString("PriceChangeWizard.cancelButton.text"));
        }
        waitGone(PriceChangeWizard.class);
        // Clears the shared entity manager so that entities cached by one test are not reused by
        // the next one, after its prices were reset in SQL.
        Common.getEntityManager().clear();
    }

    /** The wizard's component of that name. */
    private <T> T part(String name) throws Exception {
        // Reads the private field by reflection; a wrong name throws NoSuchFieldException, and the
        // cast to T is unchecked.
        java.lang.reflect.Field f = PriceChangeWizard.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(wizard);
    }

    /** Opens the search of the wizard's button, and picks the first row found by text. */
    private void pick(String button, Class<? extends java.awt.Window> search, String prefix, String text) throws Exception {
        // The search dialog is modal, so a click waited on here would block until it closed.
        clickLater(part(button));
        java.awt.Window s = waitFor(search);
        // The department search's bundle keys end in "_1", as in "DptSearchUI.findButton.text_1",
        // while the others have no suffix.
        String suffix = search == DptSearchUI.class ? "_1" : "";
        onEdt(() -> find(s, JTextField.class, f -> true).setText(text));
        click(s, BUNDLE.getString(prefix + ".findButton.text" + suffix));
        pickFirstRow(s, BUNDLE.getString(prefix + ".selButton.text" + suffix));
        waitGone(search);
        // Gives the wizard time to take in the choice after the search dialog has gone.
        Thread.sleep(300);
    }

    /** Sessions of the back office's user whose last query read the columns of a result, as a rowset does. */
    private static final String READING_COLUMNS = "SELECT count(*) FROM pg_stat_activity WHERE usename = 'postgres' AND query LIKE 'SELECT c.oid, a.attnum%'";

    private static List<String> prices() throws Exception {
        // Ordered by product id, so index 0 is product 987661.
        return sql("SELECT pricelist FROM productprice WHERE pricelist_version_id = 'testpcw' ORDER BY product_id");
    }

    @Test
    void tenPercentMoreOnAllProducts() throws Exception {
        JTextField rate = part("rate");
        onEdt(() -> rate.setText("10"));
        click(wizard, BUNDLE.getString("PriceChangeWizard.okButton.text"));
        assertEquals(List.of(BUNDLE.getString("Msg.133")), messages);
        // Ten percent on 10, 20 and 30 gives 11, 22 and 33; setScale(2) only adds zeros so the
        // text compares as "11.00".
        assertEquals(List.of("11.00", "22.00", "33.00"), prices().stream().map(p -> new java.math.BigDecimal(p).setScale(2).toString()).toList());
    }

    @Test
    void halfLessOnTheChosenProductsOfADepartment() throws Exception {
        // Department 987661 holds two of the three products, so the selection below lists two
        // rows.
        pick("departmentButton", DptSearchUI.class, "DptSearchUI", "987661");
        JTextField rate = part("rate");
        onEdt(() -> {
            try {
                ((JRadioButton) part("changeSome")).setSelected(true);
                ((JRadioButton) part("byAmt")).setSelected(true);
                ((JRadioButton) part("rest")).setSelected(true);
            } catch (Exception ex) {
                // The Runnable given to onEdt cannot throw part's checked exceptions, so they are
                // wrapped.
                throw new IllegalStateException(ex);
            }
            // With byAmt and rest chosen, the amount 0,50 is subtracted rather than taken as a
            // percentage.
            rate.setText("0,50");
        });
        // Count of sessions reading column metadata before the change, compared at the end.
        int before = Integer.parseInt(sql(READING_COLUMNS).get(0));
        clickLater(part("okButton"));
        SelPriceChangeWizard sel = waitFor(SelPriceChangeWizard.class);
        JTable table = find(sel, JTable.class, t -> true);
        onEdt(() -> assertEquals(2, table.getRowCount()));
        click(sel, BUNDLE.getString("SelPriceChangeWizard.selectAllButton.text"));
        click(sel, BUNDLE.getString("SelPriceChangeWizard.okButton.text"));
        // Waits up to 100 × 100 ms, ten seconds, for the wizard to be disposed after the change.
        for (int i = 0; i < 100 && wizard.isDisplayable(); i++) {
            Thread.sleep(100);
        }
        assertEquals(List.of(BUNDLE.getString("Msg.133")), messages);
        // 10 and 20 drop by 0.50 to 9.50 and 19.50; product 987663 is in the other department and
        // keeps 30.
        assertEquals(List.of("9.50", "19.50", "30.00"), prices().stream().map(p -> new java.math.BigDecimal(p).setScale(2).toString()).toList());
        // The selection's own connection, last busy reading its columns, is closed.
        assertTrue(Integer.parseInt(sql(READING_COLUMNS).get(0)) <= before);
    }

    @Test
    void aCancelledChoiceLeavesNoProductsForTheNextDepartment() throws Exception {
        pick("departmentButton", DptSearchUI.class, "DptSearchUI", "987661");
        onEdt(() -> {
            try {
                ((JRadioButton) part("changeSome")).setSelected(true);
                ((JTextField) part("rate")).setText("10");
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        clickLater(part("okButton"));
        SelPriceChangeWizard sel = waitFor(SelPriceChangeWizard.class);
        click(sel, BUNDLE.getString("SelPriceChangeWizard.cancelButton.text"));
        waitGone(SelPriceChangeWizard.class);
        // Cancelling the selection returns to the wizard, which must show again before another
        // department is picked.
        waitFor(PriceChangeWizard.class);
        pick("departmentButton", DptSearchUI.class, "DptSearchUI", "987662");
        clickLater(part("okButton"));
        SelPriceChangeWizard second = waitFor(SelPriceChangeWizard.class);
        JTable table = find(second, JTable.class, t -> true);
        // Only product 987663 belongs to department 987662; two more rows would mean the cancelled
        // choice's products were kept.
        onEdt(() -> assertEquals(1, table.getRowCount()));
        click(second, BUNDLE.getString("SelPriceChangeWizard.cancelButton.text"));
        waitGone(SelPriceChangeWizard.class);
        waitFor(PriceChangeWizard.class);
    }
}
