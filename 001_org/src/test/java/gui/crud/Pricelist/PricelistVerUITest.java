/*
 * Drives the price-list version screen against the cuora database. It checks that saving a new
 * version gives every product a zero price. It also checks that dates typed in the date dialog are
 * validated, and that a search by part of a name selects the matching version. Test rows are
 * recognised by names starting "TEST PLV" and by product 987659, and are removed before and after
 * the run.
 */
package gui.crud.Pricelist;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

import org.fenmeria.InputDatePrice;
import org.fenmeria.SwingDriver;
import org.fenmeria.db.PricelistVersion;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The price-list version job through PricelistVerUI, its CRUD panel, PricelistVerSearchUI and
 * InputDatePrice on cuora.
 */
class PricelistVerUITest {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("org/fenmeria/gui/Bundle");
    private PricelistVerUI ui;

    @BeforeAll
    static void connect() throws Exception {
        SwingDriver.connect();
        dropTestRows();
        // Product 987659 gives the new version test a known product whose price row can be read;
        // its department and group are 0.
        SwingDriver.insertProduct(987659, "TEST PLV PRODUCT", 0, 0);
    }

    @AfterAll
    static void dropTestRows() throws Exception {
        // Price rows go first, both those of the test product and those of any test version,
        // before the versions and the product themselves.
        sql("DELETE FROM productprice WHERE product_id = 987659 OR pricelist_version_id IN"
                + " (SELECT pricelist_version_id FROM pricelist_version WHERE name LIKE 'TEST PLV%')");
        sql("DELETE FROM pricelist_version WHERE name LIKE 'TEST PLV%'");
        sql("DELETE FROM product WHERE product_id = 987659");
    }

    @BeforeEach
    void open() throws Exception {
        messages.clear();
        ui = SwingDriver.openJob("CuoraNeoApp.pricelistVerButton.text", PricelistVerUI.class);
    }

    @AfterEach
    void close() {
        // Closes the screen on the event thread, where Swing components must be handled, and
        // clears cached entities for the next test.
        onEdt(() -> ui.onClose());
        Common.getEntityManager().clear();
    }

    private PricelistVersion record() {
        return (PricelistVersion) ui.plvCRUD.getRecord();
    }

    @Test
    void saveOfANewVersionGivesEveryProductAZeroPrice() throws Exception {
        click(ui, "NUEVO");
        onEdt(() -> field(ui, 0).setText("TEST PLV NEW"));
        click(ui, "GUARDAR");
        // The id is read from the record after saving, which is where the new version's id can be
        // found.
        String id = record().getPricelistVersionId();
        assertEquals(List.of("TEST PLV NEW|@"), sql("SELECT name || '|' || pricelist_id FROM pricelist_version WHERE pricelist_version_id = ?", id));
        // One price row per product: the count of rows in the new version equals the count of
        // products.
        assertEquals(sql("SELECT count(*) FROM product"), sql("SELECT count(*) FROM productprice WHERE pricelist_version_id = ?", id));
        assertEquals(List.of("0"), sql("SELECT pricelist FROM productprice WHERE pricelist_version_id = ? AND product_id = 987659", id));
    }

    /** Types a date in the InputDatePrice that the edit button (0 from, 1 to) opens. */
    private void editDate(int button, String text) throws Exception {
        List<JButton> buttons = new ArrayList<>();
        // find is used only to walk every component; the predicate collects each button with the
        // edit icon and then yields false, so the walk never stops early.
        find(ui, JButton.class, b -> b.getIcon() instanceof ImageIcon
                && ((ImageIcon) b.getIcon()).getDescription().endsWith("edit.png") && buttons.add(b) && false);
        // Sorted by vertical position, so index 0 is the upper button (from) and 1 the lower (to).
        buttons.sort(Comparator.comparingInt(JButton::getY));
        clickLater(buttons.get(button));
        InputDatePrice d = waitFor(InputDatePrice.class);
        onEdt(() -> find(d, JFormattedTextField.class, f -> true).setText(text));
        click(d, BUNDLE.getString("InputDatePrice.okButton.text"));
        waitGone(InputDatePrice.class);
        Thread.sleep(300);
    }

    @Test
    void datesAreTypedAndChecked() throws Exception {
        click(ui, "NUEVO");
        onEdt(() -> field(ui, 0).setText("TEST PLV DATES"));
        // There is no 31 February, so the dialog rejects the date with Msg.001.
        editDate(0, "31/02/2030 10:00");
        assertEquals(List.of(BUNDLE.getString("Msg.001")), messages);
        editDate(0, "02/01/2030 10:00");
        // The end date is set before the start date, and saving below is then refused.
        editDate(1, "01/01/2030 10:00");
        assertEquals("02/01/2030 10:00", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(record().getValidfrom()));
        click(ui, "GUARDAR");
        // messages is cleared only before each test, so it still holds the earlier Msg.001 ahead
        // of Msg.135.
        assertEquals(List.of(BUNDLE.getString("Msg.001"), BUNDLE.getString("Msg.135")), messages);
        assertEquals(List.of(), sql("SELECT name FROM pricelist_version WHERE name = 'TEST PLV DATES'"));
        editDate(1, "03/01/2030 10:00");
        click(ui, "GUARDAR");
        // Dates are typed day first, so 02/01/2030 is 2 January and comes back from PostgreSQL as
        // "2030-01-02 10:00:00".
        assertEquals(List.of("2030-01-02 10:00:00|2030-01-03 10:00:00"),
                sql("SELECT validfrom || '|' || validto FROM pricelist_version WHERE name = 'TEST PLV DATES'"));
    }

    @Test
    void searchByNameSelects() throws Exception {
        sql("INSERT INTO pricelist_version (pricelist_version_id, isactive, created, createdby, updated, updatedby, name,"
                + " validfrom, validto, isdefault, pricelist_version_generate, pricelist_id)"
                + " VALUES ('testplvsearch', 'Y', now(), 'test', now(), 'test', 'TEST PLV SEARCH', now(), now(), 'N', 'N', '@')");
        clickLater(find(ui, AbstractButton.class, b -> "BUSCAR".equals(b.getName())));
        PricelistVerSearchUI s = waitFor(PricelistVerSearchUI.class);
        // Lower case and only part of the name: the single hit shows the search matches a part of
        // the name regardless of case.
        onEdt(() -> find(s, JTextField.class, f -> true).setText("plv sea"));
        click(s, BUNDLE.getString("PricelistVerSearchUI.findButton.text"));
        onEdt(() -> assertEquals(1, s.searchListModel.size()));
        pickFirstRow(s, BUNDLE.getString("PricelistVerSearchUI.selButton.text"));
        waitGone(PricelistVerSearchUI.class);
        Thread.sleep(300);
        onEdt(() -> assertEquals("TEST PLV SEARCH", record().getName()));
    }
}
