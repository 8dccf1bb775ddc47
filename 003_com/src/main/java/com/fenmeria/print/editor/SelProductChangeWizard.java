/*
 * Lists the products of one department, group and attribute type in a table and lets the user pick
 * rows from it. The constructor stores these filters, then loadProducts runs a JDBC query through
 * the inner ConectarPostgreSQL class. The query result is copied into a DefaultTableModel, and a
 * row sorter with a filter is installed on the table. On OK with a selection, the dialog only
 * hides. The caller can then read getModalResult and getSelectedElements, which looks each
 * selected product up through the entity manager by the id in column 0.
 */
package com.fenmeria.print.editor;

import javax.sql.rowset.RowSetProvider;
import com.evbebex.crud.Common;
import com.evbebex.swingplus.JTouchTable;
import com.evbebex.swingplus.ModalResult;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.rowset.CachedRowSet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.RowFilter;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.fenmeria.db.Department;
import org.fenmeria.db.MainGroup;
import org.fenmeria.db.Product;
import org.fenmeria.ui.components.BackgroundPanel;

@SuppressWarnings({"serial", "static-access"})

public class SelProductChangeWizard extends javax.swing.JDialog {

    // Number of result-set columns copied into each table row.
    private int CantiCols = 2;
    // Index of the column that the copy loop formats as a price with df when it reaches it.
    private int PriceCol = 2;
    // Always writes two decimals with at least one integer digit; for example, 7.5 becomes 7.50.
    private DecimalFormat df = new DecimalFormat("###0.00");
    public static final DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();
    // Written only by the OK button when rows are selected; cancelling or closing the dialog
    // leaves it null.
    private ModalResult modalResult;
        
    DefaultTableModel dtm;
    private JTouchTable tbl;
    JScrollPane scp;
    ConectarPostgreSQL cnndb;
    private TableRowSorter<TableModel> sorter = null;
    private MainGroup grp = null;
    private Department dpt = null;
    private int type = 0;

    /**
     * Creates new form SelProductChangeWizard
     * @param parent
     * @param modal
     * @param dpt
     * @param grp
     * @param type
     */
    public SelProductChangeWizard(JDialog parent, boolean modal, Department dpt, MainGroup grp, int type) {
        super(parent, modal);

        // initComponents must run first, because it creates pnlTbl, which receives the scroll pane
        // below.
        initComponents();
        df.setMaximumFractionDigits(2);

        // The table must exist before loadProducts runs, because that method sets its model,
        // sorter and column widths.
        tbl = new JTouchTable() {
        };
        scp = new JScrollPane();

        // The filters are stored before loadProducts because its query reads dpt, grp and type.
        this.dpt = dpt;
        this.grp = grp;
        this.type = type;
        loadProducts();

        org.fenmeria.ui.components.TouchScreenScrollPane.install(scp);
        scp.add(tbl);
        pnlTbl.add(scp);
        this.setSize(800, 600);

        scp.setViewportView(tbl);
        tbl.setDragEnabled(false);
        scp.getVerticalScrollBar().setPreferredSize(new Dimension(50, 0));

        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Places the dialog at the screen origin, keeping the 800x600 size set above.
        this.setBounds(0, 0, 800, 600);

        RowFilter<Object, Object> filter = new RowFilter<Object, Object>() {
            @Override
            public boolean include(Entry entry) {
                Long qty = (Long) entry.getValue(0);
                if (qty > 0L) {
                    return true;
                }
                return false;
            }
        };

        this.sorter = new TableRowSorter<>(tbl.getModel());
        this.sorter.setRowFilter(filter);
        this.sorter.toggleSortOrder(0);
    }

    // Runs the product query and copies each row into a new DefaultTableModel. It then installs
    // that model on tbl with fixed column widths and a sorter. Any exception is printed. A null
    // row set from a failed query fails at the first next call and ends in that catch.
    private void loadProducts() {
        cnndb = new ConectarPostgreSQL();
        CachedRowSet crs;
        
        // The query text is built from the department id, the group id and the type value; rows
        // come back ordered by product_id, the first column.
        crs = cnndb.Function("SELECT b.product_id, b.name FROM product b WHERE "
                + " b.product_id > 0 AND b.department_id = " + dpt.getID()
                + " AND b.group_id = " + grp.getID()
                + " AND b.attribute = " + type
                + " ORDER BY 1 ");        
        
        // Closing here is possible because the CachedRowSet holds its own disconnected copy of the
        // rows.
        cnndb.CloseDB();
        Object[] rowValues = null;
        // One array is reused for every row; addRow copies its entries into a new row, so later
        // writes do not change rows already added.
        rowValues = new Object[CantiCols];
        int iCol = 0;

        try {
            // Three column names are given while each row supplies CantiCols values; addRow pads a
            // shorter row with null up to the column count.
            dtm = new DefaultTableModel(null, new String[]{ "PLU", "NOMBRE", ""});
            while (crs.next()) {
                for (iCol = 0; iCol < CantiCols; iCol++) {
                    if (iCol == PriceCol) {
                        // Formats the value with df; replacing the comma turns a locale result
                        // such as 12,50 into 12.50.
                        rowValues[iCol] = df.format(crs.getObject(iCol + 1)).replace(',', '.');
                    } else {
                        // JDBC columns are numbered from 1, hence iCol + 1.
                        rowValues[iCol] = crs.getObject(iCol + 1);
                    }
                }
                dtm.addRow(rowValues);
            }
            tbl.setModel(dtm);
            tbl.getModel().addTableModelListener(new MyTableModelListener());
            tbl.setFont(new Font("Segoe UI Light", 1, 18));
            tbl.getTableHeader().setReorderingAllowed(false);
            tbl.getTableHeader().setPreferredSize(new Dimension(0, 30));
            tbl.setRowHeight(25);

            // Setting the minimum, maximum and preferred widths to one value fixes column 0 at 100
            // pixels and column 1 at 300.
            tbl.getColumnModel().getColumn(0).setMaxWidth(100);
            tbl.getColumnModel().getColumn(0).setMinWidth(100);
            tbl.getColumnModel().getColumn(0).setPreferredWidth(100);
            tbl.getColumnModel().getColumn(1).setMaxWidth(300);
            tbl.getColumnModel().getColumn(1).setMinWidth(300);
            tbl.getColumnModel().getColumn(1).setPreferredWidth(300);

            // A row is shown only when its first column, the product id, read as a Long, is
            // greater than zero.
            RowFilter<Object, Object> filter = new RowFilter<Object, Object>() {
                @Override
                public boolean include(Entry entry) {
                    Long qty = (Long) entry.getValue(0);
                    if (qty > 0L) {
                        return true;
                    }
                    return false;
                }
            };

            this.sorter = new TableRowSorter<>(tbl.getModel());
            this.sorter.setRowFilter(filter);
            // The first toggle sorts column 0 in ascending order.
            this.sorter.toggleSortOrder(0);
            // Once the sorter is installed, view rows can differ from model rows, and
            // getSelectedElements works from the view indexes.
            tbl.setRowSorter(sorter);
            crs.close();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    public class MyTableModelListener implements TableModelListener {

        public MyTableModelListener() {
        
        }

        @Override
        public void tableChanged(TableModelEvent e) {
            
        }
    }

    // Opens one JDBC connection per query, using the URL, user and password of the entity manager
    // factory behind TemplateEditor.emLocalETK. Function must be called before CloseDB, which
    // closes what Function opened.
    public class ConectarPostgreSQL {

        private Connection connection = null;
        private Statement statement = null;
        private ResultSet resultSet = null;
        private PreparedStatement preparedStatement = null;

        public CachedRowSet Function(String query) {
            try {
                // Loads the PostgreSQL driver class by name before DriverManager looks for a
                // connection.
                Class.forName("org.postgresql.Driver");
                
                // The three javax.persistence.jdbc keys must be present; a missing key makes
                // toString throw, and the catch then prints the message and returns null.
                Map config = TemplateEditor.emLocalETK.getEntityManagerFactory().getProperties();
                connection = DriverManager.getConnection(config.get("javax.persistence.jdbc.url").toString(), 
                        config.get("javax.persistence.jdbc.user").toString(), 
                        config.get("javax.persistence.jdbc.password").toString());
                
                connection.setAutoCommit(true);
                statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
                resultSet = statement.executeQuery(query);
                // Copies every row of the live result set into a disconnected CachedRowSet, which
                // stays readable after the connection closes.
                CachedRowSet rs = RowSetProvider.newFactory().createCachedRowSet();
                rs.populate(resultSet);
                return rs;
            } catch (Exception xcp) {
                System.out.println(xcp.getMessage());
                return null;
            }
        }

        /**
         * Closes the result set and the statement only if they are still open, then closes the
         * connection. If Function never connected, connection is null, and the catch prints the
         * error that raises.
         */
        public void CloseDB() {
            try {
                if (resultSet != null && !resultSet.isClosed()) {
                    resultSet.close();
                }
                
                if (statement != null && !statement.isClosed()) {
                    statement.close();
                }
                
                connection.close();
                
            } catch (Exception xcp) {
                System.out.println(xcp.getMessage());
            }
        }
    }

    // Maps each selected row back to a Product by using its first-column value as the primary key
    // in an entity-manager lookup. Rows with no matching entity are skipped, and an empty
    // selection gives an empty list.
    public List<Product> getSelectedElements() {
        List<Product> list = new ArrayList<>();
        for (int i : tbl.getSelectedRows()) {
            // i is a view index; id is checked only against -1, and getValueAt below takes the
            // view index, as JTable expects.
            int id = tbl.convertRowIndexToModel(i);
            if (id != -1) {
                Product prd = TemplateEditor.emLocalETK.
                        find(Product.class, tbl.getValueAt(i, 0));
                if(prd != null)
                    list.add(prd);
            }
        }
        return list;
    }

    // Null unless the OK button hid the dialog with at least one row selected.
    public ModalResult getModalResult() {
        return modalResult;
    }    

    // Builds a grid with the table panel spanning columns 0 to 1 and rows 0 to 2. Select-all and
    // clear sit in column 2, rows 0 and 1, and exit and OK sit in row 3. A title strip goes above
    // the grid.
    private void initComponents() {

        jPanel1 = new JPanel();
        cancelButton = new JButton();
        okButton = new JButton();
        deselectAllButton = new JButton();
        selectAllButton = new JButton();
        pnlTbl = new JPanel();
        // BackgroundPanel's constructor declares IOException, which is printed here.
        try {
            titlePanel = new BackgroundPanel();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        titleLabel = new JLabel();
        jPanel3 = new JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        jPanel1.setLayout(new GridBagLayout());

        cancelButton.setBackground(TemplatePropsDialog.getNewButtonBgColor());
        cancelButton.setFont(new Font("Arial", 0, 14)); // NOI18N
        cancelButton.setForeground(new Color(255, 255, 255));
        cancelButton.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("SALIR")); // NOI18N
        cancelButton.setFocusPainted(false);
        cancelButton.setMaximumSize(new Dimension(150, 50));
        cancelButton.setMinimumSize(new Dimension(150, 50));
        cancelButton.setPreferredSize(new Dimension(150, 50));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Exit disposes the dialog without setting modalResult, so the caller sees null.
                dispose();
            }
        });
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(2, 8, 2, 0);
        jPanel1.add(cancelButton, gridBagConstraints);

        okButton.setBackground(TemplatePropsDialog.getNewButtonBgColor());
        okButton.setFont(new Font("Arial", 0, 14)); // NOI18N
        okButton.setForeground(new Color(255, 255, 255));
        okButton.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("ACEPTAR")); // NOI18N
        okButton.setFocusPainted(false);
        okButton.setMaximumSize(new Dimension(150, 50));
        okButton.setMinimumSize(new Dimension(150, 50));
        okButton.setPreferredSize(new Dimension(150, 50));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // OK with nothing selected shows a message and keeps the dialog open.
                if (tbl.getSelectedRows().length <= 0) {
                    Common.showMessage(java.util.ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("MENSAJE"),
                            java.util.ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Msg.136"));
                } else {
                    modalResult = ModalResult.OK;
                    // Hiding rather than disposing keeps the table and its selection. A modal show
                    // then returns, and the caller can still call getSelectedElements.
                    setVisible(false);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(2, 0, 2, 8);
        jPanel1.add(okButton, gridBagConstraints);

        deselectAllButton.setBackground(TemplatePropsDialog.getNewButtonBgColor());
        deselectAllButton.setFont(new Font("Arial", 0, 14)); // NOI18N
        deselectAllButton.setForeground(new Color(255, 255, 255));
        deselectAllButton.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("LIMPIAR")); // NOI18N
        deselectAllButton.setToolTipText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("LIMPIAR")); // NOI18N
        deselectAllButton.setFocusPainted(false);
        deselectAllButton.setPreferredSize(new Dimension(100, 48));
        deselectAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tbl.clearSelection();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(2, 0, 2, 8);
        jPanel1.add(deselectAllButton, gridBagConstraints);

        selectAllButton.setBackground(TemplatePropsDialog.getNewButtonBgColor());
        selectAllButton.setFont(new Font("Arial", 0, 14)); // NOI18N
        selectAllButton.setForeground(new Color(255, 255, 255));
        selectAllButton.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("SelProductChangeWizard.selectAllButton.text")); // NOI18N
        selectAllButton.setFocusPainted(false);
        selectAllButton.setPreferredSize(new Dimension(100, 48));
        selectAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tbl.selectAll();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(2, 0, 2, 8);
        jPanel1.add(selectAllButton, gridBagConstraints);

        pnlTbl.setLayout(new BorderLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 8, 8, 8);
        // Weights of 1.0 give the table panel all the extra space when the dialog is resized.
        jPanel1.add(pnlTbl, gridBagConstraints);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        titlePanel.setPreferredSize(new Dimension(800, 48));
        titlePanel.setLayout(new AbsoluteLayout());

        titleLabel.setFont(new Font("Roboto", 1, 18)); // NOI18N
        titleLabel.setForeground(new Color(0, 0, 0));
        titleLabel.setText("Seleccionar productos");
        titleLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        titleLabel.setMaximumSize(new Dimension(785, 32));
        titleLabel.setMinimumSize(new Dimension(30, 32));
        titleLabel.setPreferredSize(new Dimension(300, 24));
        titlePanel.add(titleLabel, new AbsoluteConstraints(10, -2, 470, 50));

        jPanel3.setOpaque(false);
        titlePanel.add(jPanel3, new AbsoluteConstraints(0, 29, -1, 19));

        getContentPane().add(titlePanel, BorderLayout.PAGE_START);

        // Sizes the dialog from the preferred sizes above; the constructor later sets it to
        // 800x600.
        pack();
    }

    private JButton cancelButton;
    private JButton deselectAllButton;    
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JButton okButton;
    private JPanel pnlTbl;
    private JButton selectAllButton;    
    private JLabel titleLabel;
    private BackgroundPanel titlePanel;
}
