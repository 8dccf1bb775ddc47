/*
 * Swing dialog for editing price list versions through a BaseCRUD panel (plvCRUD), which holds the
 * current PricelistVersion and calls back into the CRUDListener methods here around new, save,
 * refresh, search and navigation. Form widgets are tied to plvCRUD's record with Beans Binding, so
 * edits flow straight into the entity, while the two validity dates are changed through an
 * InputDatePrice dialog because their spinners are disabled. A save first runs preSaveEvent to
 * validate the record and fill in its id, audit stamp and dates, then postSaveEvent adds a
 * zero-priced Productprice row in the saved version for products that have none and refreshes the
 * record so its price rows reload. A white-background renderer and a numeric text editor are
 * installed on the price column of the product price table. preRefreshEvent remembers the record
 * so onRefresh can reselect it by id.
 */
package gui.crud.Pricelist;

import com.evbebex.crud.CRUDListener;
import com.evbebex.crud.Common;
import com.evbebex.swingplus.ModalResult;
import com.evbebex.util.StringTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Query;
import javax.swing.AbstractCellEditor;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.fenmeria.CuoraNeoApp;
import org.fenmeria.InputDatePrice;
import org.fenmeria.db.DBUtils;
import org.fenmeria.db.Pricelist;
import org.fenmeria.db.PricelistVersion;
import org.fenmeria.db.Product;
import org.fenmeria.db.Productprice;
import org.fenmeria.ui.components.TouchScreenScrollPane;

/**
 * Registered with plvCRUD in the constructor, so each CRUD action on a PricelistVersion calls the
 * on*, pre* and post* methods below in the order the CRUD panel chooses.
 */
public class PricelistVerUI extends javax.swing.JDialog implements CRUDListener<PricelistVersion>, KeyListener, PropertyChangeListener {

    /**
     * One renderer shared by every instance of this dialog; DefaultTableCellRenderer hands back
     * itself as the component, so PricelistCellRenderer recolours that same JLabel for each cell
     * it paints, one cell at a time.
     */
    public static final DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();

    boolean isLoading = true;
    /**
     * spattern is the date pattern used by both spinner editors and passed to the InputDatePrice
     * dialogs, and mask is the input mask handed to those dialogs; both are read from the resource
     * bundle in the constructor and stay empty strings until then.
     */
    String spattern = "", mask = "";

    /**
     * Renderer for the price column
     */
    final class PricelistCellRenderer implements TableCellRenderer {

        private PricelistVerUI owner;

        PricelistCellRenderer() {
            owner = PricelistVerUI.this;
        }

        /**
         * Lets DEFAULT_RENDERER format the value and apply its selection colours, then forces a
         * white background on the returned component, which overrides the selection background the
         * default renderer would otherwise set on a selected cell.
         */
        @Override
        public final Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
            Component comp = DEFAULT_RENDERER.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            comp.setBackground(Color.WHITE);
            if (row >= 0 && column >= 2) {
                comp.setBackground(Color.WHITE);
            }

            return comp;
        }
    }

    /**
     * Shared by navigation, search, refresh and save: re-enables tab index 1, which onNewRecord
     * disables, and shows the data tab. Because the constructor removes the tab at index 1, this
     * index points at the audit tab, and at least two tabs must remain or JTabbedPane.setEnabledAt
     * throws IndexOutOfBoundsException.
     */
    public void setTabOn() {
        masterTabbedPane.setEnabledAt(1, true);
        masterTabbedPane.setSelectedIndex(0);
    }

    /**
     * Fills defaults into a record the CRUD panel has just created: creator stamp and creation
     * time, the active flag 'Y' and 'N' for the other flags, both validity dates set to now, and a
     * Pricelist looked up by a fixed key. Tab index 1 stays disabled until a later setTabOn call,
     * such as after the first save, turns it back on.
     */
    @Override
    public void onNewRecord(PricelistVersion rec) {
        masterTabbedPane.setSelectedIndex(0);
        masterTabbedPane.setEnabledAt(1, false);
        // The creator stamp is the "PC-ASP-" prefix plus CuoraNeoApp.VersioneIP; preSaveEvent
        // builds the updater stamp and postSaveEvent the creator of new price rows in the same
        // way, so all three stay consistent.
        rec.setCreatedby("PC-ASP-" + CuoraNeoApp.VersioneIP);
        rec.setCreated(new Date());
        rec.setIsactive('Y');
        rec.setProccreate('N');
        rec.setPricelistVersionGenerate('N');
        rec.setIsdefault('N');
        // The same Date object is stored as both validfrom and validto, so a new record starts
        // with a zero-length period, which still passes the start-after-end check in preSaveEvent
        // because equal instants are allowed.
        Date today = new Date();
        rec.setValidfrom(today);
        rec.setValidto(today);
        // EntityManager.find returns null when no Pricelist has this key, and in that case the new
        // record is left with a null pricelist reference rather than failing here.
        Pricelist pl = Common.getEntityManager().find(Pricelist.class, "@");
        rec.setPricelistId(pl);

    }

    /**
     * Runs before the record is saved: returning false cancels the save, true lets it go ahead.
     * The checks run in order, and the first one that fails shows its message and stops, so later
     * normalisation such as id assignment and truncation never happens on a rejected record.
     */
    @Override
    public boolean preSaveEvent(PricelistVersion rec) {
        // commitEdit pushes any text typed into the spinner editors into their models so the dates
        // read below are current; on a ParseException JSpinner keeps its last valid value, the
        // error is only logged, and validation continues with that value.
        try {
            spDesde.commitEdit();
            spHasta.commitEdit();
        } catch (ParseException ex) {
            Logger.getLogger(PricelistVerUI.class.getName()).log(Level.SEVERE, null, ex);
        }
        // A null, empty or all-whitespace name is rejected with Msg.089; passing this check also
        // guarantees that the getName() calls further down never see null.
        if (rec.getName() == null || "".equals(rec.getName().trim())) {
            Common.showMessage(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("MENSAJE"), ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Msg.089"), getBounds());
            return false;
        }
        // Rejects a period whose start lies after its end, using Date.after, so identical instants
        // pass; for example a start one hour after the end is refused with Msg.135, while a start
        // equal to the end is accepted.
        if (rec.getValidfrom().after(rec.getValidto())) {
            Common.showMessage(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("MENSAJE"), ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Msg.135"), getBounds());
            return false;
        }
        // Over-long names are not rejected outright: the user is asked to confirm (Msg.037 and
        // Msg.092), and on confirmation the name is cut to 60 characters with StringTools.left, so
        // a 75-character name is stored with 60; declining cancels the save.
        if (rec.getName().length() > 60) {
            if (!Common.showConfirmDialog(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Msg.037"), ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Msg.092"))) {
                return false;
            } else {
                rec.setName(StringTools.left(rec.getName(), 60));
            }
        }
        // Same confirm-and-truncate rule for the description with a 255-character limit; a null
        // description skips the check entirely because the length test is guarded.
        if (rec.getDescription() != null && rec.getDescription().length() > 255) {
            if (!Common.showConfirmDialog(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Msg.037"), ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Msg.094"))) {
                return false;
            } else {
                rec.setDescription(StringTools.left(rec.getDescription(), 255));
            }
        }
        // The primary key is generated with DBUtils.getUUID() only when none is set yet, so saving
        // an existing record again keeps its id and only new records get one here.
        if (rec.getPricelistVersionId() == null) {
            rec.setPricelistVersionId(DBUtils.getUUID());
        }
        // The updater stamp and update time are rewritten on every save that passes validation;
        // the creator fields stay as onNewRecord set them.
        rec.setUpdatedby("PC-ASP-" + CuoraNeoApp.VersioneIP);
        Date today = new Date();
        // A null date on the record falls back to now; otherwise the spinner's committed value is
        // copied in, so for a date that is already set the spinner is treated as the source of
        // truth.
        if (rec.getValidfrom() == null) {
            rec.setValidfrom(today);
        } else {
            rec.setValidfrom((Date) spDesde.getValue());
        }
        if (rec.getValidto() == null) {
            rec.setValidto(today);
        } else {
            rec.setValidto((Date) spHasta.getValue());
        }
        rec.setUpdated(today);
        return true;
    }

    /**
     * Runs after a save and makes sure the saved version has a Productprice row for products that
     * lack one, so the product price table bound to record.productpriceList can list those
     * products with a price to edit.
     */
    @Override
    public void postSaveEvent(PricelistVersion rec) {
        setTabOn();
        // The record is re-read from plvCRUD and replaces the argument, so the new rows reference
        // the instance the CRUD panel currently holds rather than whatever was passed in.
        rec = (PricelistVersion) plvCRUD.getRecord();
        List<Product> products;
        Productprice pp;
        // The eclipselink.refresh hint makes the query reload rows from the database instead of
        // returning cached entity state, so products and prices changed since they were last
        // loaded are seen.
        Query qProducts = Common.getEntityManager().createNamedQuery("Product.findAll").setHint("eclipselink.refresh", true);
        products = qProducts.getResultList();
        // One query object is reused inside the loop; both of its parameters are set again for
        // each product before it runs, so no product sees another's binding.
        Query qPricelist = Common.getEntityManager().createNamedQuery("Productprice.findPlvByPluPl").setHint("eclipselink.refresh", true);

        try {
            // A single transaction wraps every insert, so a failure on any product rolls back all
            // rows added in this pass instead of leaving the version half filled.
            Common.getEntityManager().getTransaction().begin();
            for (Product product : products) {
                qPricelist.setParameter("param", product);
                qPricelist.setParameter("param1", rec);
                List<Productprice> prices = qPricelist.getResultList();
                // A product gets a new row only when the query finds no price for it in this
                // version, together with the further check on its own price list; existing prices
                // are never overwritten, so saving again adds rows only for products that still
                // have none.
                if (!product.getProductpriceList().equals("#") && prices.isEmpty()) {
                    // New rows get a fresh UUID, the active flag, audit stamps and 0.0 for every
                    // price field and the cost; the Precio column of the table edits the pricelist
                    // value afterwards.
                    pp = new Productprice(DBUtils.getUUID());
                    pp.setProductId(product);
                    pp.setPricelistVersionId(rec);
                    pp.setIsactive('Y');
                    pp.setCreated(new Date());
                    pp.setCreatedby("PC-ASP-" + CuoraNeoApp.VersioneIP);
                    pp.setUpdated(new Date());
                    pp.setUpdatedby(" ");
                    pp.setPricelimit(0.0d);
                    pp.setPricelist(0.0d);
                    pp.setPricestd(0.0d);
                    pp.setCost(0.0d);
                    Common.getEntityManager().persist(pp);
                }
            }
            Common.getEntityManager().getTransaction().commit();
        } catch (Exception ex) {
            Common.showMessage("", MessageFormat.format(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("ERROR AL GUARDAR PLU: {0}"), ex.getMessage()));
            if (Common.getEntityManager().getTransaction().isActive()) {
                Common.getEntityManager().getTransaction().rollback();
            }
        } finally {
            // Runs on success and on failure: evicting Product and Productprice from the shared
            // cache and then refreshing the record makes the productpriceList bound to the table
            // load from the database, including rows just persisted.
            Common.getEntityManager().getEntityManagerFactory().getCache().evict(Product.class);
            Common.getEntityManager().getEntityManagerFactory().getCache().evict(Productprice.class);
            plvCRUD.refreshRecord();
        }
    }

    @Override
    public void onDeleteRecord(PricelistVersion rec) {
    }

    /**
     * Removes the CRUD panel's key event dispatcher before disposing, so the panel no longer
     * handles key events once the dialog is gone; disposing first would leave that dispatcher in
     * place.
     */
    @Override
    public void onClose() {
        plvCRUD.removeKeyEventDispatcher();
        dispose();
    }

    /**
     * Deletion is always allowed here; no check or confirmation is made before the CRUD panel
     * proceeds.
     */
    @Override
    public boolean preDeleteEvent(PricelistVersion rec) {
        return true;
    }

    /**
     * The search dialog is document-modal, so setVisible(true) blocks until the user closes it; a
     * non-null selection is then loaded into plvCRUD by its id, and the search dialog is disposed
     * whether or not anything was chosen.
     */
    @Override
    public void onSearch() {
        setTabOn();
        PricelistVerSearchUI psui = new PricelistVerSearchUI(this, Dialog.ModalityType.DOCUMENT_MODAL, this, true);
        psui.setVisible(true);
        PricelistVersion pl = psui.getSelected();
        if (pl != null) {
            plvCRUD.selectRecord(pl.getPricelistVersionId());
        }
        psui.dispose();
    }

    /**
     * Each navigation callback only calls setTabOn, so moving to another record after starting a
     * new one re-enables the tab that onNewRecord disabled and returns to the data tab.
     */
    @Override
    public void onFirst() {
        setTabOn();
    }

    @Override
    public void onPrev() {
        setTabOn();
    }

    @Override
    public void onNext() {
        setTabOn();
    }

    @Override
    public void onLast() {
        setTabOn();
    }
    /**
     * Record captured by preRefreshEvent and used by onRefresh; the methods that take a parameter
     * named rec shadow this field inside their bodies.
     */
    PricelistVersion rec;

    /**
     * Stores the record about to be refreshed and always lets the refresh proceed.
     */
    @Override
    public boolean preRefreshEvent(PricelistVersion rec) {
        this.rec = rec;
        return true;
    }

    /**
     * Fired when CRUD refreshes the record.
     */
    @Override
    public void onRefresh() {
        // Reselects by id the record seen in preRefreshEvent, so the panel stays on the same
        // version after a refresh; if no record was captured it only resets the tabs.
        if (rec != null) {
            plvCRUD.selectRecord(rec.getPricelistVersionId());
        }
        setTabOn();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void keyPressed(KeyEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void keyReleased(KeyEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Editor for the price column that only accepts numeric input
     */
    public class MyTableCellEditor extends AbstractCellEditor implements TableCellEditor {

        /**
         * Returns the field's current text as a String, whatever the column class is, so an
         * emptied field yields an empty string rather than a number.
         */
        @Override
        public Object getCellEditorValue() {
            return _value.getText();
        }
        /**
         * One text field, created with the editor, is reused for every cell this editor edits.
         */
        JTextField _value;

        public MyTableCellEditor() {
            _value = new JTextField();
        }

        /**
         * Loads the cell value into the reused field through String.valueOf, so a null price shows
         * as the text null; the listeners added here filter keys while typing and reshape the
         * number after each key.
         */
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, final int row, int column) {
            _value.setText(String.valueOf(value));
            // Selecting all text when the field gains focus makes the first key typed replace the
            // old price instead of appending to it.
            _value.addFocusListener(new FocusAdapter() {
                @Override
                public final void focusGained(final FocusEvent fe) {
                    _value.selectAll();
                }
            });
            _value.addKeyListener(new KeyAdapter() {
                // Consumes the typed key when the text already in the field, read before this key
                // is inserted, is non-empty and fails Double.parseDouble; with null shown for a
                // missing price every typed character is dropped until the text is cleared, while
                // text such as 12.5 or an empty field lets the key through.
                @Override
                public final void keyTyped(final KeyEvent ke) {
                    switch (ke.getKeyCode()) {
                        case KeyEvent.VK_BACK_SPACE:
                            return;
                        case KeyEvent.VK_ESCAPE:
                            return;
                        case KeyEvent.VK_ENTER:
                            return;
                    }
                    try {
                        if (!_value.getText().isEmpty()) {
                            Double.parseDouble(_value.getText());
                        }
                    } catch (NumberFormatException nfe) {
                        ke.consume();
                    }

                }

                // Same parse check on key press; Backspace, Escape and Enter return before it, so
                // a field holding unparseable text can still be deleted, cancelled or committed.
                @Override
                public final void keyPressed(final KeyEvent ke) {
                    switch (ke.getKeyCode()) {
                        case KeyEvent.VK_BACK_SPACE:
                            return;
                        case KeyEvent.VK_ESCAPE:
                            return;
                        case KeyEvent.VK_ENTER:
                            return;
                    }
                    try {
                        if (!_value.getText().isEmpty()) {
                            Double.parseDouble(_value.getText());
                        }
                    } catch (NumberFormatException nfe) {
                        ke.consume();
                    }
                }

                // Reshapes the text after each key: a second decimal point is removed, a point
                // typed after the fourth character is handled, and a point is inserted after the
                // fourth character once five or more characters are present without one; the
                // release event is consumed at the end.
                @Override
                public final void keyReleased(final KeyEvent ke) {
                    String d = _value.getText();
                    // When the text holds two or more points, its last character is dropped and
                    // commas are turned into points, so 12.3. becomes 12.3.
                    if (d.indexOf(".") != d.lastIndexOf(".")) {
                        d = d.substring(0, d.length() - 1);
                        _value.setText(d.replace(",", "."));
                        d = _value.getText();
                    }
                    // A point typed into text whose last point sits past index 4 is removed by
                    // joining the text before the first point with the text after the last one;
                    // for 12345. that gives 12345, which the block below then turns into 1234.5.
                    if (ke.getKeyChar() == '.' && d.contains(".")) {
                        if (d.length() > 0 && d.lastIndexOf(".") > 4) {
                            String d1 = d.substring(0, d.indexOf("."));
                            d = d1 + d.substring(d.lastIndexOf(".") + 1, d.length());
                            _value.setText(d.replace(",", "."));
                        }
                    } else if (ke.getKeyChar() == '.') {
                        _value.setText(d.replace(",", "."));
                    }

                    // The text is read again because the steps above may have rewritten it.
                    d = _value.getText();
                    // Backspace, Escape and Enter are excluded, so deleting a point from a long
                    // number does not put one back straight away. With five or more characters and
                    // no point, one is inserted after the fourth character: 12345 becomes 1234.5
                    // and 123456 becomes 1234.56.
                    if (d.length() >= 5 && ke.getKeyCode() != KeyEvent.VK_ESCAPE && ke.getKeyCode() != KeyEvent.VK_ENTER && ke.getKeyCode() != KeyEvent.VK_BACK_SPACE) {
                        if (!d.contains(".")) {
                            d = d.substring(0, 4) + "." + d.substring(4, d.length());
                            _value.setText(d);
                        } else if (ke.getKeyChar() != '.' && !d.contains(".") && d.length() > 7) {
                            d = d.substring(0, 4) + "." + d.substring(5, 7);
                            _value.setText(d);
                        } else if (ke.getKeyChar() != '.' && d.contains(".")) {
                            d = d.substring(0, d.indexOf(".")) + d.substring(d.indexOf("."), d.length());
                            _value.setText(d);
                        }
                    }
                    ke.consume();
                }

            });
            return _value;
        }
    }

    /**
     * Builds the form, hooks plvCRUD up to this listener and prepares the date spinners before any
     * record is loaded; a non-null rec is selected by its id, and refreshRecord then loads
     * whatever record plvCRUD holds into the bindings.
     */
    public PricelistVerUI(java.awt.Dialog dlg, ModalityType mt, PricelistVersion rec) {
        super(dlg, mt);
        initComponents();
        // The pricelist selector row is hidden, so the Pricelist set in onNewRecord is not changed
        // from this form.
        pricelistLabel.setVisible(false);
        pricelistTextField.setVisible(false);
        pricelistButton.setVisible(false);
        // Registered after initComponents, when the CRUD panel exists; from here on its record
        // events reach this dialog.
        plvCRUD.addCrudListener(this);
        // Touch scrolling is installed on all four scroll panes, including the product price pane
        // whose tab is removed further down.
        TouchScreenScrollPane.install(dataScrollPane);
        TouchScreenScrollPane.install(elementsScrollPane);
        TouchScreenScrollPane.install(auditScrollPane);
        TouchScreenScrollPane.install(productPriceScrollPane);
        // Column 2 is Precio, bound to each Productprice's pricelist value; setting the renderer
        // and editor on the column model makes them apply to that column only, ahead of any
        // class-based default for Double.
        productPriceTable.getColumnModel().getColumn(2).setCellRenderer(new PricelistCellRenderer());
        productPriceTable.getColumnModel().getColumn(2).setCellEditor(new MyTableCellEditor());
        isLoading = false;

        // spattern and mask are read here, before the spinner editors below and the edit buttons'
        // dialogs use them; the date format shown and typed comes from the values in the bundle.
        spattern = ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("DD/MM/YYYY HH:MM");
        mask = ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("##/##/#### ##:##");
        // The generated spinner model is replaced with one starting at the current record's
        // validfrom, unbounded and stepping by hour; SpinnerDateModel throws
        // IllegalArgumentException for a null start value, so plvCRUD must already hold a record
        // whose dates are set.
        SpinnerDateModel sm = new SpinnerDateModel(((PricelistVersion) plvCRUD.getRecord()).getValidfrom(), null, null, Calendar.HOUR_OF_DAY);
        spDesde.setModel(sm);
        // The DateEditor formats and parses the spinner text with spattern; the same pattern is
        // used for the end-date spinner below.
        JSpinner.DateEditor editor = new JSpinner.DateEditor(spDesde, spattern);
        spDesde.setEditor(editor);
        spDesde.addMouseListener(new MouseAdapter() {
            @Override
            public final void mousePressed(final MouseEvent me) {

            }

            @Override
            public final void mouseClicked(final MouseEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public final void run() {
                    }
                });
            }

            @Override
            public final void mouseReleased(final MouseEvent me) {
            }
        }
        );
        // Same setup for the end date, starting from the record's validto.
        SpinnerDateModel sm2 = new SpinnerDateModel(((PricelistVersion) plvCRUD.getRecord()).getValidto(), null, null, Calendar.HOUR_OF_DAY);
        spHasta.setModel(sm2);
        JSpinner.DateEditor editor2 = new JSpinner.DateEditor(spHasta, spattern);
        spHasta.setEditor(editor2);
        spHasta.addMouseListener(new MouseAdapter() {
            @Override
            public final void mousePressed(final MouseEvent me) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public final void run() {
                    }
                });
            }

            @Override
            public final void mouseClicked(final MouseEvent e) {
            }

            @Override
            public final void mouseReleased(final MouseEvent me) {
            }
        });
        // Removes the second tab, the one holding the product price table, which moves the audit
        // tab to index 1, the index setTabOn and onNewRecord toggle.
        masterTabbedPane.removeTabAt(1);
        // A record passed in by the caller is selected by its id before the refresh below loads it
        // into the form.
        if (rec != null) {
            plvCRUD.selectRecord(rec.getPricelistVersionId());
        }
        plvCRUD.refreshRecord();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Every record-to-widget binding is added to this group, so one bind() call at the end
        // starts them together once all widgets exist.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        rowSorterToStringConverter1 = new gui.crud.Pricelist.RowSorterToStringConverter();
        // plvCRUD is a CRUD panel typed to PricelistVersion; its record property is the source of
        // every binding below, so changing the current record updates the whole form.
        plvCRUD = new com.evbebex.crud.BaseCRUD<>(PricelistVersion.class);
        masterTabbedPane = new javax.swing.JTabbedPane();
        dataScrollPane = new javax.swing.JScrollPane();
        dataPanel = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        description = new javax.swing.JTextField();
        active = new javax.swing.JCheckBox();
        jLabel7 = new javax.swing.JLabel();
        description2 = new javax.swing.JTextField();
        pricelistLabel = new javax.swing.JLabel();
        pricelistTextField = new javax.swing.JTextField();
        pricelistButton = new javax.swing.JButton();
        jLabel13 = new javax.swing.JLabel();
        spDesde = new javax.swing.JSpinner();
        jLabel14 = new javax.swing.JLabel();
        spHasta = new javax.swing.JSpinner();
        isDefault = new javax.swing.JCheckBox();
        jLabel6 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        btnEditDesde = new javax.swing.JButton();
        btnEditHasta = new javax.swing.JButton();
        elementsScrollPane = new javax.swing.JScrollPane();
        elemPanel = new javax.swing.JPanel();
        editNutInfoEleButton = new javax.swing.JButton();
        productPriceScrollPane = new javax.swing.JScrollPane();
        productPriceTable = new javax.swing.JTable();
        jLabel12 = new javax.swing.JLabel();
        productTextField = new javax.swing.JTextField();
        productButton = new javax.swing.JButton();
        ClearFilterButton = new javax.swing.JButton();
        auditScrollPane = new javax.swing.JScrollPane();
        auditPanel = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        createdby = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        updatedby = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        fax1 = new javax.swing.JTextField();
        fax2 = new javax.swing.JTextField();

        rowSorterToStringConverter1.setTable(productPriceTable);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        dataScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        dataScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        dataPanel.setPreferredSize(new java.awt.Dimension(650, 340));

        jLabel5.setFont(new java.awt.Font("Segoe UI Light", 1, 18)); // NOI18N
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/fenmeria/gui/Bundle"); // NOI18N
        jLabel5.setText(bundle.getString("PricelistVerUI.jLabel5.text")); // NOI18N
        jLabel5.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel5.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel5.setOpaque(true);
        jLabel5.setPreferredSize(new java.awt.Dimension(75, 64));

        description.setFont(new java.awt.Font("Calibri", 1, 18)); // NOI18N
        description.setAlignmentX(0.0F);
        // READ_WRITE binding: typing updates record.name and loading a record updates the field;
        // preSaveEvent reads the name through this path.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, plvCRUD, org.jdesktop.beansbinding.ELProperty.create("${record.name}"), description, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        active.setText(bundle.getString("PricelistVerUI.active.text")); // NOI18N
        // The check box maps the record's char flag, set to 'Y' or 'N' in onNewRecord, to a
        // boolean through BoolConverter; a null flag shows unchecked.
        org.jdesktop.beansbinding.Binding binding1 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, plvCRUD, org.jdesktop.beansbinding.ELProperty.create("${record.isactive}"), active, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        binding1.setSourceNullValue(false);
        binding1.setConverter(gui.crud.common.BoolConverter.getInstance());
        bindingGroup.addBinding(binding1);

        jLabel7.setFont(new java.awt.Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel7.setText(bundle.getString("PricelistVerUI.jLabel7.text")); // NOI18N
        jLabel7.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel7.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel7.setOpaque(true);
        jLabel7.setPreferredSize(new java.awt.Dimension(75, 64));

        description2.setFont(new java.awt.Font("Calibri", 1, 18)); // NOI18N
        org.jdesktop.beansbinding.Binding binding2 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, plvCRUD, org.jdesktop.beansbinding.ELProperty.create("${record.description}"), description2, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding2);

        pricelistLabel.setFont(new java.awt.Font("Segoe UI Light", 1, 18)); // NOI18N
        pricelistLabel.setText(bundle.getString("PricelistVerUI.pricelistLabel.text")); // NOI18N
        pricelistLabel.setMaximumSize(new java.awt.Dimension(75, 64));
        pricelistLabel.setMinimumSize(new java.awt.Dimension(75, 64));
        pricelistLabel.setOpaque(true);
        pricelistLabel.setPreferredSize(new java.awt.Dimension(75, 64));

        pricelistTextField.setEditable(false);
        pricelistTextField.setFont(new java.awt.Font("Calibri", 1, 18)); // NOI18N

        pricelistButton.setFont(new java.awt.Font("Segoe UI Light", 0, 24)); // NOI18N
        pricelistButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/fenmeria/images/2_action_search.png"))); // NOI18N
        pricelistButton.setFocusPainted(false);
        pricelistButton.setPreferredSize(new java.awt.Dimension(100, 48));
        pricelistButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pricelistButtonActionPerformed(evt);
            }
        });

        jLabel13.setFont(new java.awt.Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel13.setText(bundle.getString("PricelistVerUI.jLabel13.text")); // NOI18N
        jLabel13.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel13.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel13.setOpaque(true);
        jLabel13.setPreferredSize(new java.awt.Dimension(75, 64));

        spDesde.setFont(new java.awt.Font("Calibri", 1, 18)); // NOI18N
        spDesde.setModel(new javax.swing.SpinnerDateModel());
        // The spinner is disabled, so the edit button's InputDatePrice dialog is the way the date
        // is changed in this form.
        spDesde.setEnabled(false);
        // Bound to record.validfrom; a null date shows the Date created once here while the form
        // is built, not the time the record is loaded.
        org.jdesktop.beansbinding.Binding binding3 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, plvCRUD, org.jdesktop.beansbinding.ELProperty.create("${record.validfrom}"), spDesde, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding3.setSourceNullValue(new java.util.Date());
        bindingGroup.addBinding(binding3);

        jLabel14.setFont(new java.awt.Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel14.setText(bundle.getString("PricelistVerUI.jLabel14.text")); // NOI18N
        jLabel14.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel14.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel14.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel14.setOpaque(true);
        jLabel14.setPreferredSize(new java.awt.Dimension(75, 64));

        spHasta.setFont(new java.awt.Font("Calibri", 1, 18)); // NOI18N
        spHasta.setModel(new javax.swing.SpinnerDateModel());
        spHasta.setEnabled(false);
        // Same binding for record.validto, with its own Date fallback created at build time.
        org.jdesktop.beansbinding.Binding binding4 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, plvCRUD, org.jdesktop.beansbinding.ELProperty.create("${record.validto}"), spHasta, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding4.setSourceNullValue(new java.util.Date());
        bindingGroup.addBinding(binding4);

        isDefault.setText(bundle.getString("PricelistVerUI.isDefault.text")); // NOI18N
        // Same char-flag conversion as the active check box, for the isdefault flag.
        org.jdesktop.beansbinding.Binding binding5 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, plvCRUD, org.jdesktop.beansbinding.ELProperty.create("${record.isdefault}"), isDefault, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        binding5.setSourceNullValue(false);
        binding5.setConverter(gui.crud.common.BoolConverter.getInstance());
        bindingGroup.addBinding(binding5);
        isDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isDefaultActionPerformed(evt);
            }
        });

        jLabel6.setText(bundle.getString("PricelistVerUI.jLabel6.text")); // NOI18N
        jLabel6.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel6.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel6.setOpaque(true);
        jLabel6.setPreferredSize(new java.awt.Dimension(75, 64));

        jLabel8.setText(bundle.getString("PricelistVerUI.jLabel8.text")); // NOI18N
        jLabel8.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel8.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel8.setOpaque(true);
        jLabel8.setPreferredSize(new java.awt.Dimension(75, 64));

        btnEditDesde.setFont(new java.awt.Font("Segoe UI Light", 0, 24)); // NOI18N
        btnEditDesde.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/fenmeria/resources/edit.png"))); // NOI18N
        btnEditDesde.setFocusPainted(false);
        btnEditDesde.setPreferredSize(new java.awt.Dimension(100, 48));
        btnEditDesde.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditDesdeActionPerformed(evt);
            }
        });

        btnEditHasta.setFont(new java.awt.Font("Segoe UI Light", 0, 24)); // NOI18N
        btnEditHasta.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/fenmeria/resources/edit.png"))); // NOI18N
        btnEditHasta.setFocusPainted(false);
        btnEditHasta.setPreferredSize(new java.awt.Dimension(100, 48));
        btnEditHasta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditHastaActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout dataPanelLayout = new javax.swing.GroupLayout(dataPanel);
        dataPanel.setLayout(dataPanelLayout);
        dataPanelLayout.setHorizontalGroup(
            dataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(dataPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(dataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jLabel13, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel7, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 116, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel5, javax.swing.GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)
                        .addComponent(pricelistLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jLabel14, javax.swing.GroupLayout.PREFERRED_SIZE, 118, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(dataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(dataPanelLayout.createSequentialGroup()
                        .addGroup(dataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(dataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, dataPanelLayout.createSequentialGroup()
                                    .addComponent(pricelistTextField)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(pricelistButton, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addComponent(description2, javax.swing.GroupLayout.DEFAULT_SIZE, 562, Short.MAX_VALUE)
                                .addComponent(description)
                                .addGroup(dataPanelLayout.createSequentialGroup()
                                    .addComponent(spDesde, javax.swing.GroupLayout.PREFERRED_SIZE, 344, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(btnEditDesde, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addGroup(dataPanelLayout.createSequentialGroup()
                                .addComponent(spHasta, javax.swing.GroupLayout.PREFERRED_SIZE, 344, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnEditHasta, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(44, 44, 44))
                    .addGroup(dataPanelLayout.createSequentialGroup()
                        .addComponent(active, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 192, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 111, Short.MAX_VALUE)
                        .addComponent(isDefault, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 192, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(37, 37, 37))))
        );
        dataPanelLayout.setVerticalGroup(
            dataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(dataPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(description, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(description2, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(dataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(active, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(isDefault, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(dataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(spDesde, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnEditDesde, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(dataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(dataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel14, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(spHasta, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnEditHasta, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(pricelistButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(dataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(pricelistTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(pricelistLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(66, 66, 66))
        );

        dataScrollPane.setViewportView(dataPanel);

        masterTabbedPane.addTab(bundle.getString("PricelistVerUI.dataScrollPane.TabConstraints.tabTitle"), dataScrollPane); // NOI18N

        elementsScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        elementsScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        elemPanel.setPreferredSize(new java.awt.Dimension(700, 400));

        editNutInfoEleButton.setFont(new java.awt.Font("Segoe UI Light", 0, 24)); // NOI18N
        editNutInfoEleButton.setText(bundle.getString("PricelistVerUI.editNutInfoEleButton.text")); // NOI18N
        editNutInfoEleButton.setFocusPainted(false);
        editNutInfoEleButton.setPreferredSize(new java.awt.Dimension(100, 48));
        editNutInfoEleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editNutInfoEleButtonActionPerformed(evt);
            }
        });

        productPriceScrollPane.setAutoscrolls(true);

        // The auto row sorter lets users sort by clicking headers; the placeholder model with
        // three generic titles is replaced when the JTableBinding below binds its own model.
        productPriceTable.setAutoCreateRowSorter(true);
        productPriceTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2", "Title 3"
            }
        ));
        productPriceTable.setDoubleBuffered(true);
        productPriceTable.setRowSelectionAllowed(false);
        productPriceTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        productPriceTable.getTableHeader().setReorderingAllowed(false);

        // Table rows are the Productprice entries of record.productpriceList, so rows added in
        // postSaveEvent show up once the record is refreshed; only the Precio column is editable,
        // and it writes back to each entry's pricelist value.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, plvCRUD, org.jdesktop.beansbinding.ELProperty.create("${record.productpriceList}"), productPriceTable, "priceTableBinding");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${productId.productId}"));
        columnBinding.setColumnName("Nro");
        columnBinding.setColumnClass(Long.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${productId.name}"));
        columnBinding.setColumnName("Producto");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${pricelist}"));
        columnBinding.setColumnName("Precio");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(true);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        productPriceScrollPane.setViewportView(productPriceTable);

        jLabel12.setFont(new java.awt.Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel12.setText(bundle.getString("PricelistVerUI.jLabel12.text")); // NOI18N
        jLabel12.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel12.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel12.setOpaque(true);
        jLabel12.setPreferredSize(new java.awt.Dimension(75, 64));

        // The product filter field and its search and clear buttons start disabled.
        productTextField.setEnabled(false);

        productButton.setFont(new java.awt.Font("Segoe UI Light", 0, 24)); // NOI18N
        productButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/fenmeria/images/2_action_search.png"))); // NOI18N
        productButton.setEnabled(false);
        productButton.setFocusPainted(false);
        productButton.setPreferredSize(new java.awt.Dimension(100, 48));
        productButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                productButtonActionPerformed(evt);
            }
        });

        ClearFilterButton.setFont(new java.awt.Font("Segoe UI Light", 0, 24)); // NOI18N
        ClearFilterButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/fenmeria/images/1_navigation_cancel.png"))); // NOI18N
        ClearFilterButton.setDoubleBuffered(true);
        ClearFilterButton.setEnabled(false);
        ClearFilterButton.setFocusPainted(false);
        ClearFilterButton.setPreferredSize(new java.awt.Dimension(100, 48));
        ClearFilterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ClearFilterButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout elemPanelLayout = new javax.swing.GroupLayout(elemPanel);
        elemPanel.setLayout(elemPanelLayout);
        elemPanelLayout.setHorizontalGroup(
            elemPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(elemPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(elemPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(productPriceScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 754, Short.MAX_VALUE)
                    .addGroup(elemPanelLayout.createSequentialGroup()
                        .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ClearFilterButton, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(productTextField)
                        .addGap(18, 18, 18)
                        .addComponent(productButton, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(editNutInfoEleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 157, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        elemPanelLayout.setVerticalGroup(
            elemPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(elemPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(elemPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(elemPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(editNutInfoEleButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(productTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(productButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ClearFilterButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(productPriceScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                .addContainerGap())
        );

        elementsScrollPane.setViewportView(elemPanel);

        masterTabbedPane.addTab(bundle.getString("PricelistVerUI.elementsScrollPane.TabConstraints.tabTitle"), elementsScrollPane); // NOI18N

        auditScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        auditScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        auditPanel.setPreferredSize(new java.awt.Dimension(700, 300));

        jLabel19.setFont(new java.awt.Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel19.setText(bundle.getString("PricelistVerUI.jLabel19.text")); // NOI18N
        jLabel19.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel19.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel19.setOpaque(true);
        jLabel19.setPreferredSize(new java.awt.Dimension(75, 64));

        jLabel20.setFont(new java.awt.Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel20.setText(bundle.getString("PricelistVerUI.jLabel20.text")); // NOI18N
        jLabel20.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel20.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel20.setOpaque(true);
        jLabel20.setPreferredSize(new java.awt.Dimension(75, 64));

        createdby.setEditable(false);
        createdby.setFocusable(false);
        // The audit fields are read-only and unfocusable and show the stamps written by
        // onNewRecord and preSaveEvent.
        org.jdesktop.beansbinding.Binding binding19 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, plvCRUD, org.jdesktop.beansbinding.ELProperty.create("${record.createdby}"), createdby, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding19);

        jLabel21.setFont(new java.awt.Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel21.setText(bundle.getString("PricelistVerUI.jLabel21.text")); // NOI18N
        jLabel21.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel21.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel21.setOpaque(true);
        jLabel21.setPreferredSize(new java.awt.Dimension(75, 64));

        updatedby.setEditable(false);
        updatedby.setFocusable(false);
        org.jdesktop.beansbinding.Binding binding20 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, plvCRUD, org.jdesktop.beansbinding.ELProperty.create("${record.updatedby}"), updatedby, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding20);

        jLabel22.setFont(new java.awt.Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel22.setText(bundle.getString("PricelistVerUI.jLabel22.text")); // NOI18N
        jLabel22.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel22.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel22.setOpaque(true);
        jLabel22.setPreferredSize(new java.awt.Dimension(75, 64));

        fax1.setEditable(false);
        fax1.setFocusable(false);
        // Created and updated times use READ bindings with DateToStringConverter, so these text
        // fields display the dates but never write back into the record.
        org.jdesktop.beansbinding.Binding binding21 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, plvCRUD, org.jdesktop.beansbinding.ELProperty.create("${record.created}"), fax1, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding21.setConverter(gui.crud.common.DateToStringConverter.getInstance());
        bindingGroup.addBinding(binding21);

        fax2.setEditable(false);
        fax2.setFocusable(false);
        org.jdesktop.beansbinding.Binding binding22 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, plvCRUD, org.jdesktop.beansbinding.ELProperty.create("${record.updated}"), fax2, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding22.setConverter(gui.crud.common.DateToStringConverter.getInstance());
        bindingGroup.addBinding(binding22);

        javax.swing.GroupLayout auditPanelLayout = new javax.swing.GroupLayout(auditPanel);
        auditPanel.setLayout(auditPanelLayout);
        auditPanelLayout.setHorizontalGroup(
            auditPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(auditPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(auditPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(auditPanelLayout.createSequentialGroup()
                        .addComponent(jLabel19, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED))
                    .addGroup(auditPanelLayout.createSequentialGroup()
                        .addComponent(jLabel21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(25, 25, 25))
                    .addGroup(auditPanelLayout.createSequentialGroup()
                        .addComponent(jLabel22, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED))
                    .addGroup(auditPanelLayout.createSequentialGroup()
                        .addComponent(jLabel20, javax.swing.GroupLayout.PREFERRED_SIZE, 177, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGroup(auditPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(auditPanelLayout.createSequentialGroup()
                        .addGroup(auditPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(fax2)
                            .addComponent(fax1, javax.swing.GroupLayout.PREFERRED_SIZE, 305, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(323, 323, 323))
                    .addGroup(auditPanelLayout.createSequentialGroup()
                        .addGroup(auditPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(createdby, javax.swing.GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)
                            .addComponent(updatedby))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        auditPanelLayout.setVerticalGroup(
            auditPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(auditPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(auditPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(createdby, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel20, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(auditPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel19, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(fax1, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(auditPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(updatedby, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel21, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(auditPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel22, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(fax2, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(144, Short.MAX_VALUE))
        );

        auditScrollPane.setViewportView(auditPanel);

        masterTabbedPane.addTab(bundle.getString("PricelistVerUI.auditScrollPane.TabConstraints.tabTitle"), auditScrollPane); // NOI18N

        // The tabbed form sits in the CRUD panel's inner pane, and the CRUD panel fills the
        // dialog's content pane.
        plvCRUD.getInnerPane().add(masterTabbedPane, java.awt.BorderLayout.CENTER);

        getContentPane().add(plvCRUD, java.awt.BorderLayout.CENTER);

        // bind() starts all bindings after every widget and binding exists, pushing the record
        // plvCRUD currently holds into the widgets.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void editNutInfoEleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editNutInfoEleButtonActionPerformed
    }//GEN-LAST:event_editNutInfoEleButtonActionPerformed

    private void productButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_productButtonActionPerformed
    }//GEN-LAST:event_productButtonActionPerformed

    private void isDefaultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_isDefaultActionPerformed
    }//GEN-LAST:event_isDefaultActionPerformed

    /**
     * Opens the modal InputDatePrice dialog with the mask, pattern and current start date. OK
     * copies its date into the spinner and, through the binding, into record.validfrom; NO shows
     * Msg.149 and Msg.001; any other result leaves the date unchanged.
     */
    private void btnEditDesdeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditDesdeActionPerformed
        InputDatePrice spd = new InputDatePrice(null, true, mask, spattern, (Date) spDesde.getValue());
        spd.setVisible(true);
        if (ModalResult.OK.equals(spd.getModalResult())) {
            spDesde.setValue(spd.getDateVto());
        } else if (ModalResult.NO.equals(spd.getModalResult())) {
            Common.showMessage(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Msg.149"), ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Msg.001"), getBounds());
        }
        // commitEdit syncs the editor text with the spinner model so preSaveEvent reads the chosen
        // value; a parse failure is only logged.
        try {
            spDesde.commitEdit();
        } catch (ParseException ex) {
            Logger.getLogger(PricelistVerUI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnEditDesdeActionPerformed

    /**
     * Mirror of the start-date handler for spHasta and record.validto, with the same OK and NO
     * handling and the same commit afterwards.
     */
    private void btnEditHastaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditHastaActionPerformed
        InputDatePrice vpd = new InputDatePrice(null, true, mask, spattern, (Date) spHasta.getValue());
        vpd.setVisible(true);
        if (ModalResult.OK.equals(vpd.getModalResult())) {
            spHasta.setValue(vpd.getDateVto());
        } else if (ModalResult.NO.equals(vpd.getModalResult())) {
            Common.showMessage(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Msg.149"), ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Msg.001"), getBounds());
        }
        try {
            spHasta.commitEdit();
        } catch (ParseException ex) {
            Logger.getLogger(PricelistVerUI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnEditHastaActionPerformed

    /**
     * Its button is hidden by the constructor. Picks a Pricelist in a document-modal search
     * dialog, assigns it directly to the current record outside the bindings and shows its name;
     * nothing changes when the search returns no selection or no record is loaded.
     */
    private void pricelistButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pricelistButtonActionPerformed
        PricelistSearchUI sui = new PricelistSearchUI(this, Dialog.ModalityType.DOCUMENT_MODAL);
        sui.setVisible(true);
        Pricelist pl = sui.getSelected();
        if (pl != null) {
            PricelistVersion plv = (PricelistVersion) plvCRUD.getRecord();
            if (plv != null) {
                plv.setPricelistId(pl);
                pricelistTextField.setText(pl.getName());
            }
        }
    }//GEN-LAST:event_pricelistButtonActionPerformed

    /**
     * Clears the product filter text.
     */
    private void ClearFilterButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ClearFilterButtonActionPerformed
        productTextField.setText("");
    }//GEN-LAST:event_ClearFilterButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton ClearFilterButton;
    private javax.swing.JCheckBox active;
    private javax.swing.JPanel auditPanel;
    private javax.swing.JScrollPane auditScrollPane;
    private javax.swing.JButton btnEditDesde;
    private javax.swing.JButton btnEditHasta;
    private javax.swing.JTextField createdby;
    private javax.swing.JPanel dataPanel;
    private javax.swing.JScrollPane dataScrollPane;
    private javax.swing.JTextField description;
    private javax.swing.JTextField description2;
    private javax.swing.JButton editNutInfoEleButton;
    private javax.swing.JPanel elemPanel;
    private javax.swing.JScrollPane elementsScrollPane;
    private javax.swing.JTextField fax1;
    private javax.swing.JTextField fax2;
    private javax.swing.JCheckBox isDefault;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JTabbedPane masterTabbedPane;
    /**
     * Public field holding the CRUD panel, which owns the current PricelistVersion that every
     * binding and callback in the dialog reads or updates.
     */
    public com.evbebex.crud.BaseCRUD plvCRUD;
    private javax.swing.JButton pricelistButton;
    private javax.swing.JLabel pricelistLabel;
    private javax.swing.JTextField pricelistTextField;
    private javax.swing.JButton productButton;
    private javax.swing.JScrollPane productPriceScrollPane;
    private javax.swing.JTable productPriceTable;
    private javax.swing.JTextField productTextField;
    private gui.crud.Pricelist.RowSorterToStringConverter rowSorterToStringConverter1;
    /**
     * spDesde is bound to record.validfrom and spHasta to record.validto; both are disabled and
     * get new values through the edit buttons.
     */
    private javax.swing.JSpinner spDesde;
    private javax.swing.JSpinner spHasta;
    private javax.swing.JTextField updatedby;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables


}
