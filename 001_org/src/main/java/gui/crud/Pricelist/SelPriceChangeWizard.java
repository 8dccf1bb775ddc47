/*
 * Shows a modal touch-screen dialog that lists the product prices of one pricelist version, lets
 * the user pick rows, and hands the picked rows back as Productprice entities. A constructor
 * builds the layout through initComponents, then loadPrices runs a plain JDBC query through the
 * inner ConectarPostgreSQL helper, copies the rows into a four-column table model and installs a
 * filtered, sorted view. The ok button stores ModalResult.OK and hides the dialog, while cancel
 * and close go through closeWizard. The caller then reads getModalResult and, on OK,
 * getSelectedElements, which looks up each selected row's hidden productprice_id through the
 * entity manager.
 */
package gui.crud.Pricelist;

import com.evbebex.crud.Common;
import com.evbebex.swingplus.JTouchTable;
import com.evbebex.swingplus.ModalResult;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.persistence.Query;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.fenmeria.CuoraNeoApp;
import org.fenmeria.db.PricelistVersion;
import org.fenmeria.db.Productprice;
import org.fenmeria.ui.components.BackgroundPanel;
import org.fenmeria.ui.components.TouchScreenScrollPane;

/**
 * The table columns are, in order, product_id, name, formatted price and productprice_id; the row
 * filter, the column widths and getSelectedElements all address them by index, so that order must
 * hold.
 */
public class SelPriceChangeWizard extends JDialog {

    /**
     * Number of columns copied per result row; it must match the four columns in both SELECT lists
     * and the four headers from getColumnNames.
     */
    private int CantiCols = 4;
    /**
     * Zero-based index of the pricelist column, the only value turned into formatted text; the
     * result set column read for it is PriceCol + 1 because JDBC columns start at 1.
     */
    private  int PriceCol = 2;
    private DecimalFormat df = new DecimalFormat("###0.00");
    private Query qry = null;
    private String listaPrecio;
    public static final DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();
    private ModalResult modalResult;
    DefaultTableModel dtm;
    private JTouchTable tbl;
    JScrollPane scp;
    ConectarPostgreSQL cnndb;
    private TableRowSorter<TableModel> sorter = null;

    /**
     * Shows only prices whose product appears in prices, restricted to the given version.
     */
    public SelPriceChangeWizard(JDialog parent, boolean modal, PricelistVersion pricelistVersion, List<Productprice> prices) {
        super(parent, modal);
        initComponents();
        df.setMaximumFractionDigits(2);
        tbl = new JTouchTable() {

        };
        scp = new JScrollPane();
        // Product ids are joined into the SQL IN list, e.g. products 5 and 12 give "5,12" and the
        // clause IN(5,12); an empty list gives IN(), which PostgreSQL rejects, so Function returns
        // null and loadPrices ends in its catch without setting a model.
        String ids_products = prices.stream()
                .map(p -> p.getProductId().getProductId().toString())
                .collect(Collectors.joining(","));
        loadPrices(pricelistVersion.getPricelistVersionId(), ids_products);
        TouchScreenScrollPane.install(scp);
        scp.add(tbl);
        pnlTbl.add(scp);
        setSize(800, 800);
        scp.setViewportView(tbl);
        tbl.setDragEnabled(false);
        scp.getVerticalScrollBar().setPreferredSize(new Dimension(30, 0));
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // This overrides the earlier setSize: the dialog sits at the top-left corner, as wide as
        // Common.getWidth() and 700 pixels tall.
        this.setBounds(0, 0, Common.getWidth(), 700);
        RowFilter<Object, Object> rowFilter = new RowFilter<Object, Object>() {
            public final boolean include(final RowFilter.Entry entry) {
                final Long identifier;
                if ((identifier = (Long) entry.getValue(0)) > 0L) {
                    return true;
                }
                return false;
            }
        };
        sorter = new TableRowSorter<TableModel>(tbl.getModel());
        sorter.setRowFilter(rowFilter);
        sorter.toggleSortOrder(0);
    }

    /**
     * Loads every price of the version with no product restriction; otherwise it is built like the
     * other constructor but 600 pixels tall.
     */
    public SelPriceChangeWizard(JDialog parent, boolean modal, PricelistVersion pricelistVersion) {
        super(parent, modal);
        initComponents();
        df.setMaximumFractionDigits(2);
        tbl = new JTouchTable() {

        };
        scp = new JScrollPane();
        loadPrices(pricelistVersion.getPricelistVersionId());
        TouchScreenScrollPane.install(scp);
        scp.add(tbl);
        pnlTbl.add(scp);
        setSize(800, 800);
        scp.setViewportView(tbl);
        tbl.setDragEnabled(false);
        scp.getVerticalScrollBar().setPreferredSize(new Dimension(30, 0));
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setBounds(0, 0, Common.getWidth(), 600);
        RowFilter<Object, Object> rowFilter = new RowFilter<Object, Object>() {
            public final boolean include(final RowFilter.Entry entry) {
                final Long identifier;
                if ((identifier = (Long) entry.getValue(0)) > 0L) {
                    return true;
                }
                return false;
            }
        };
        sorter = new TableRowSorter<TableModel>(tbl.getModel());
        sorter.setRowFilter(rowFilter);
        sorter.toggleSortOrder(0);
    }

    /**
     * Headers for the four model columns; the last is blank because that column holds
     * productprice_id and is shrunk to zero width.
     */
    private static String[] getColumnNames() {
        String[] colsnombres;
        return colsnombres = new String[]{ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("PLU"),
            ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("NOMBRE"),
            ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("PRECIO_LABEL"),
            ""
        };
    }

    /**
     * Fills tbl with all prices of one version: query, copy rows into a new DefaultTableModel,
     * style the table, then attach a sorter that hides rows with a non-positive product_id.
     */
    private void loadPrices(String listaPrecio) {
        this.listaPrecio = listaPrecio;
        cnndb = new ConectarPostgreSQL();
        CachedRowSet results = cnndb.Function("SELECT "
                + " a.product_id, "
                + " b.name, "
                + " a.pricelist, "
                + " a.productprice_id "
                + " FROM "
                + " productprice a , "
                + " product b "
                + " WHERE "
                + " a.product_id = b.product_id "
                + " AND a.pricelist_version_id = '" + listaPrecio
                + "' ORDER BY 1 ");
        // The rows are already copied into the rowset, so the connection is closed at once.
        cnndb.CloseDB();
        // The same array is refilled for each row; DefaultTableModel.addRow copies the elements
        // into a new row vector, so earlier rows keep their values.
        Object[] proveedores = new Object[CantiCols];
        try {
            dtm = new DefaultTableModel(null, getColumnNames());
            // If Function returned null, this call throws and the empty catch leaves tbl with the
            // model it had before.
            while (results.next()) {
                for (int j = 0; j < CantiCols; j++) {
                if (j == PriceCol) {
                    BigDecimal price = (BigDecimal)results.getObject(j + 1);
                    // The price is stored as formatted text, not a number, so the model holds a
                    // display string in column 2.
                    proveedores[j] = CuoraNeoApp.formatPrices.format(price.doubleValue());
                } else
                   proveedores[j] = results.getObject(j + 1); 
                }
                dtm.addRow(proveedores);
            }
            // The widths below are set only after setModel because, with JTable's default of
            // creating columns from the model, setting a model rebuilds the column model and would
            // drop earlier widths.
            tbl.setModel(dtm);
            tbl.getModel().addTableModelListener(new MyTableModelListener());

            tbl.setRowHeight(40);
            tbl.setFont(new java.awt.Font("Segoe UI Light", 1, 17));
            JTableHeader th = tbl.getTableHeader();
            th.setFont(new java.awt.Font("Segoe UI Light", 1, 20));
            th.setBackground(new Color(45, 135, 239));
            th.setForeground(Color.white);
            tbl.setSelectionForeground(Color.WHITE);
            tbl.setSelectionBackground(new Color(45, 135, 239));
            tbl.setBackground(new Color(230, 230, 230));
            tbl.setForeground(Color.BLACK);
            tbl.getTableHeader().setReorderingAllowed(false);

            tbl.getColumnModel().getColumn(0).setMaxWidth(100);
            tbl.getColumnModel().getColumn(0).setMinWidth(100);
            tbl.getColumnModel().getColumn(0).setPreferredWidth(100);
            tbl.getColumnModel().getColumn(1).setMaxWidth(310);
            tbl.getColumnModel().getColumn(1).setMinWidth(310);
            tbl.getColumnModel().getColumn(1).setPreferredWidth(310);
            tbl.getColumnModel().getColumn(2).setMaxWidth(150);
            tbl.getColumnModel().getColumn(2).setMinWidth(150);
            tbl.getColumnModel().getColumn(2).setPreferredWidth(150);
            // A zero-width column keeps productprice_id in the model for getSelectedElements
            // without showing it.
            tbl.getColumnModel().getColumn(3).setMaxWidth(0);
            tbl.getColumnModel().getColumn(3).setMinWidth(0);
            tbl.getColumnModel().getColumn(3).setPreferredWidth(0);
            // Keeps a row only if its product_id, cast to Long, is above zero; e.g. product_id 7
            // is shown and 0 is hidden.
            RowFilter<Object, Object> rowFilter = new RowFilter<Object, Object>() {
                public final boolean include(final RowFilter.Entry entry) {
                    final Long identifier;
                    if ((identifier = (Long) entry.getValue(0)) > 0L) {
                        return true;
                    }
                    return false;
                }
            };
            sorter = new TableRowSorter<TableModel>(tbl.getModel());
            sorter.setRowFilter(rowFilter);
            // The first toggle on a column sorts it ascending, matching the query's ORDER BY 1 on
            // product_id.
            sorter.toggleSortOrder(0);
            tbl.setRowSorter(sorter);
            // The rowset is closed only after a full load.
            results.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Same as the one-argument loadPrices but adds an IN clause on the comma-separated product
     * ids, and gives the name and price columns narrower widths (300 and 110).
     */
    private void loadPrices(String listaPrecio, String ids_products) {
        this.listaPrecio = listaPrecio;
        cnndb = new ConectarPostgreSQL();
        CachedRowSet results = cnndb.Function("SELECT "
                + " a.product_id, "
                + " b.name, "
                + " a.pricelist, "
                + " a.productprice_id "
                + " FROM "
                + " productprice a , "
                + " product b "
                + " WHERE "
                + " a.product_id = b.product_id "
                + " AND a.pricelist_version_id = '" + listaPrecio
                + "' AND a.product_id IN(" + ids_products
                + ") ORDER BY 1 ");
        // As in the other overload, the rows already live in the rowset, so the connection can be
        // closed before reading them.
        cnndb.CloseDB();
        Object[] proveedores = new Object[CantiCols];
        try {
            dtm = new DefaultTableModel(null, getColumnNames());
            while (results.next()) {
                for (int j = 0; j < CantiCols; j++) {
                if (j == PriceCol) {
                    BigDecimal price = (BigDecimal)results.getObject(j + 1);
                    proveedores[j] = CuoraNeoApp.formatPrices.format(price.doubleValue());
                } else
                   proveedores[j] = results.getObject(j + 1); 
                }
                dtm.addRow(proveedores);
            }
            tbl.setModel(dtm);
            tbl.getModel().addTableModelListener(new MyTableModelListener());

            tbl.setRowHeight(40);
            tbl.setFont(new java.awt.Font("Segoe UI Light", 1, 17));
            JTableHeader th = tbl.getTableHeader();
            th.setFont(new java.awt.Font("Segoe UI Light", 1, 20));
            th.setBackground(new Color(45, 135, 239));
            th.setForeground(Color.white);
            tbl.setSelectionForeground(Color.WHITE);
            tbl.setSelectionBackground(new Color(45, 135, 239));
            tbl.setBackground(new Color(230, 230, 230));
            tbl.setForeground(Color.BLACK);
            tbl.getTableHeader().setReorderingAllowed(false);
            tbl.getColumnModel().getColumn(0).setMaxWidth(100);
            tbl.getColumnModel().getColumn(0).setMinWidth(100);
            tbl.getColumnModel().getColumn(0).setPreferredWidth(100);
            tbl.getColumnModel().getColumn(1).setMaxWidth(300);
            tbl.getColumnModel().getColumn(1).setMinWidth(300);
            tbl.getColumnModel().getColumn(1).setPreferredWidth(300);
            tbl.getColumnModel().getColumn(2).setMaxWidth(110);
            tbl.getColumnModel().getColumn(2).setMinWidth(110);
            tbl.getColumnModel().getColumn(2).setPreferredWidth(110);
            tbl.getColumnModel().getColumn(3).setMaxWidth(0);
            tbl.getColumnModel().getColumn(3).setMinWidth(0);
            tbl.getColumnModel().getColumn(3).setPreferredWidth(0);
            RowFilter<Object, Object> rowFilter = new RowFilter<Object, Object>() {
                public final boolean include(final RowFilter.Entry entry) {
                    final Long identifier;
                    if ((identifier = (Long) entry.getValue(0)) > 0L) {
                        return true;
                    }
                    return false;
                }
            };
            sorter = new TableRowSorter<TableModel>(tbl.getModel());
            sorter.setRowFilter(rowFilter);
            sorter.toggleSortOrder(0);
            tbl.setRowSorter(sorter);
            results.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Builds the layout: a title bar with a close button on row 0 of the content pane, and below
     * it jPanel1 holding the table area and the four buttons in a GridBagLayout.
     */
    private void initComponents() {
        try {
            // If the background image fails to load, the exception is only printed.
            titlePanel = new BackgroundPanel();
        } catch (IOException e) {
            e.printStackTrace();
        }
        titleLabel = new JLabel();
        jPanel3 = new JPanel();
        closeButton = new JButton();
        jPanel1 = new JPanel();
        cancelButton = new JButton();
        okButton = new JButton();
        deselectAllButton = new JButton();
        selectAllButton = new JButton();
        pnlTbl = new JPanel();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(800, 800));
        setPreferredSize(new Dimension(800, 800));
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());
        titlePanel.setImgPath("/org/fenmeria/resources/menuBar.png");
        titlePanel.setPreferredSize(new Dimension(800, 48));
        titlePanel.setLayout(new AbsoluteLayout());
        titleLabel.setFont(new Font("Calibri", 1, 18));
        titleLabel.setForeground(Color.white);
        titleLabel.setText(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("SelPriceChangeWizard.titleLabel.text"));
        titleLabel.setAlignmentX(0.5F);
        titleLabel.setMaximumSize(new Dimension(785, 32));
        titleLabel.setMinimumSize(new Dimension(30, 32));
        titleLabel.setPreferredSize(new Dimension(300, 24));
        titlePanel.add(titleLabel, new AbsoluteConstraints(10, -2, 470, 50));
        jPanel3.setOpaque(false);
        titlePanel.add(jPanel3, new AbsoluteConstraints(0, 29, -1, 19));
        closeButton.setFont(new Font("Segoe UI Light", 0, 24));
        closeButton.setIcon(new ImageIcon(getClass().getResource("/com/evbebex/crud/images/1_navigation_cancel.png")));
        closeButton.setFocusPainted(false);
        closeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        closeButton.setPreferredSize(new Dimension(48, 48));
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeWizard();
            }
        });
        titlePanel.add(closeButton, new AbsoluteConstraints(750, 0, -1, 44));

        // The title bar spans the full width but gets no vertical weight, so extra height goes to
        // jPanel1.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(titlePanel, gridBagConstraints);
        jPanel1.setMinimumSize(new Dimension(800, 800));
        jPanel1.setPreferredSize(new Dimension(800, 800));
        jPanel1.setLayout(new GridBagLayout());
        cancelButton.setBackground(new Color(45, 135, 239));
        cancelButton.setFont(new Font("Calibri", 0, 18));
        cancelButton.setForeground(new Color(255, 255, 255));
        cancelButton.setText(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("SelPriceChangeWizard.cancelButton.text"));
        cancelButton.setFocusPainted(false);
        cancelButton.setMaximumSize(new Dimension(180, 50));
        cancelButton.setMinimumSize(new Dimension(180, 50));
        cancelButton.setPreferredSize(new Dimension(180, 50));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeWizard();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(8, 8, 8, 8);
        jPanel1.add(cancelButton, gridBagConstraints);
        okButton.setBackground(new Color(45, 135, 239));
        okButton.setFont(new Font("Calibri", 0, 18));
        okButton.setForeground(new Color(255, 255, 255));
        okButton.setText(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("SelPriceChangeWizard.okButton.text"));
        okButton.setFocusPainted(false);
        okButton.setMaximumSize(new Dimension(180, 50));
        okButton.setMinimumSize(new Dimension(180, 50));
        okButton.setPreferredSize(new Dimension(180, 50));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // With no selected row a message is shown and the dialog stays open, so OK is only
                // ever reported with at least one selection.
                if (tbl.getSelectedRows().length <= 0) {
                    Common.showMessage(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("MENSAJE")
                            , ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Msg.136")
                            , getBounds());
                    return;
                }
                // The caller reads getModalResult after the dialog is hidden. Unlike closeWizard,
                // this path leaves CuoraNeoApp.isChangeingPrice unchanged.
                modalResult = ModalResult.OK;
                setVisible(false);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(8, 8, 8, 8);
        jPanel1.add(okButton, gridBagConstraints);
        deselectAllButton.setBackground(new Color(45, 135, 239));
        deselectAllButton.setFont(new Font("Calibri", 0, 18));
        deselectAllButton.setForeground(new Color(255, 255, 255));
        deselectAllButton.setText(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("SelPriceChangeWizard.deselectAllButton.text"));
        deselectAllButton.setFocusPainted(false);
        deselectAllButton.setMaximumSize(new Dimension(180, 50));
        deselectAllButton.setMinimumSize(new Dimension(180, 50));
        deselectAllButton.setPreferredSize(new Dimension(180, 50));
        deselectAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tbl.clearSelection();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(8, 8, 0, 8);
        jPanel1.add(deselectAllButton, gridBagConstraints);
        selectAllButton.setBackground(new Color(45, 135, 239));
        selectAllButton.setFont(new Font("Calibri", 0, 18));
        selectAllButton.setForeground(new Color(255, 255, 255));
        selectAllButton.setText(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("SelPriceChangeWizard.selectAllButton.text"));
        selectAllButton.setFocusPainted(false);
        selectAllButton.setMaximumSize(new Dimension(180, 50));
        selectAllButton.setMinimumSize(new Dimension(180, 50));
        selectAllButton.setPreferredSize(new Dimension(180, 50));
        selectAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tbl.selectAll();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(8, 8, 0, 8);
        jPanel1.add(selectAllButton, gridBagConstraints);
        pnlTbl.setFont(new Font("Calibri", 0, 14));
        pnlTbl.setLayout(new BorderLayout());

        // The table panel spans grid columns 0 and 1 and rows 0 to 2, beside the select and
        // deselect buttons in column 2, with cancel at (0,3) and ok at (2,3).
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(8, 8, 0, 8);
        jPanel1.add(pnlTbl, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jPanel1, gridBagConstraints);
        pack();
    }

    /**
     * Shared by the cancel and close buttons: resets CuoraNeoApp.isChangeingPrice, closes the
     * helper's JDBC objects, hides the dialog and records CANCEL.
     */
    private void closeWizard() {
        CuoraNeoApp.isChangeingPrice = false;
        // loadPrices already closed these; CloseDB skips a closed result set and statement, and
        // any exception it meets is only printed.
        cnndb.CloseDB();
        setVisible(false);
        modalResult = ModalResult.CANCEL;
    }

    /**
     * Returns one Productprice per selected table row, fetched from the entity manager by the
     * productprice_id in column 3; rows whose id no longer finds an entity are left out.
     */
    public List<Productprice> getSelectedElements() {
        List<Productprice> ret = new ArrayList<>();
        for (int row : tbl.getSelectedRows()) {
            int modelRow = tbl.convertRowIndexToModel(row);
            if (modelRow == -1) {
                continue;
            }
            // JTable.getValueAt takes view indices and converts them itself, so the view row is
            // passed directly; view column 3 equals model column 3 because header reordering is
            // disabled.
            Productprice price = Common.getEntityManager().find(Productprice.class, tbl.getValueAt(row, 3));
            if (price != null) {
                ret.add(price);
            }
        }

        return ret;
    }

    /**
     * Null until a button sets it; OK from the ok button, CANCEL from closeWizard.
     */
    public ModalResult getModalResult() {
        return modalResult;
    }
    private JButton cancelButton;
    private JButton closeButton;
    private JButton deselectAllButton;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JButton okButton;
    private JPanel pnlTbl;
    private JButton selectAllButton;
    private JLabel titleLabel;
    private BackgroundPanel titlePanel;

    /**
     * Minimal JDBC helper: Function opens a connection and keeps it in the fields, and CloseDB
     * later closes what those fields hold.
     */
    public class ConectarPostgreSQL {

        private Connection connection;
        private Statement statement;
        private ResultSet resultSet;
        private PreparedStatement pstatement;

        public ConectarPostgreSQL() {
            connection = null;
            statement = null;
            resultSet = null;
            pstatement = null;
        }

        /**
         * Connects with the URL, user and password read from the entity manager's
         * javax.persistence.jdbc properties, runs the query and copies every row into a
         * CachedRowSet that stays readable after the connection closes; on any exception it prints
         * the message and returns null.
         */
        public CachedRowSet Function(String query) {
            try {
                CachedRowSet med_rowset = null;
                Class.forName("org.postgresql.Driver");
                Map<String, Object> properties = Common.getEntityManager().getProperties();
                connection = DriverManager
                        .getConnection(properties.get("javax.persistence.jdbc.url").toString(),
                                properties.get("javax.persistence.jdbc.user").toString(),
                                properties.get("javax.persistence.jdbc.password").toString());
                connection.setAutoCommit(true);
                // A scroll-insensitive, read-only statement, so later changes to the tables do not
                // alter the rows copied below.
                statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                resultSet = statement.executeQuery(query);
                med_rowset = RowSetProvider.newFactory().createCachedRowSet();
                // populate reads the whole result set into memory, so nothing in the rowset
                // depends on the connection afterwards.
                med_rowset.populate(resultSet);
                return med_rowset;
            } catch (Exception exocp) {
                System.out.println(exocp.getMessage());
            }
            return null;
        }

        /**
         * Closes the result set and statement only if they are still open, then the connection; if
         * Function never connected, connection is null and the resulting exception is caught and
         * printed.
         */
        public void CloseDB() {
            try {
                if (resultSet != null) {
                    if (!resultSet.isClosed()) {
                        resultSet.close();
                    }
                }
                if (statement != null) {
                    if (!statement.isClosed()) {
                        statement.close();
                    }
                }
                connection.close();
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
            }
        }

        /**
         * Runs a single statement on its own connection to the local cuora database, separate from
         * the fields used by Function and CloseDB; the user comes from CuoraNeoApp.cputil.decrypt
         * and the password from CuoraNeoApp.pwd, any result is discarded and both objects are
         * closed.
         */
        public void StoreProcedure(String query) {
            try {
                Class.forName("org.postgresql.Driver");
                Connection spConnection = DriverManager
                        .getConnection("jdbc:postgresql://localhost:5432/cuora",
                                CuoraNeoApp.cputil.decrypt(CuoraNeoApp.key_pwd, "fR4+ZdZXjjI="),
                                CuoraNeoApp.pwd);
                Statement spStatement = spConnection.createStatement();
                spStatement.execute(query);
                spStatement.close();
                spConnection.close();
            } catch (Exception exocp) {
                System.out.println(exocp.getMessage());
            }
        }
    }

    public class MyTableModelListener implements TableModelListener {

        public void tableChanged(TableModelEvent e) {
        }
    }
}
