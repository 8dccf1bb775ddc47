/*
 * A modal dialog that assigns chosen label formats to many products at once. The user picks a
 * label type, a format for labelFormatU and/or labelFormatW through LabelFmtSearchUI, and a
 * department and group. The OK handler then turns the type into a tag group and lets
 * SelProductChangeWizard choose products filtered by those values. It writes each chosen format id
 * into the product table over plain JDBC. The inner ConectarPostgreSQL class carries one
 * connection per product and must be opened with Function() before UpdateDB and closed with
 * CloseDB afterwards. The listeners fill the shared fields labelFormatU, labelFormatW, dpt and
 * grp, and the OK handler reads them.
 */
package com.fenmeria.print.editor;

import javax.sql.rowset.RowSetProvider;
import com.evbebex.crud.Common;
import com.evbebex.swingplus.ModalResult;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.sql.rowset.CachedRowSet;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.fenmeria.db.Department;
import org.fenmeria.db.LabelFormat;
import org.fenmeria.db.Labels;
import org.fenmeria.db.MainGroup;
import org.fenmeria.db.Product;

/**
 * Implements KeyListener only for keyReleased, which rewrites the text of the spinner editor held
 * in editor; the other two key callbacks do nothing.
 */
public class LabelFormatChangeWizard extends JDialog implements KeyListener {
    private Labels LF = null;
    /**
     * Format picked on the "Venta Directa" row and written to label_format_u; null until picked,
     * and reset to null whenever the label type combo fires.
     */
    LabelFormat labelFormatU;
    /**
     * Format picked on the "Pre-empaque" row and written to label_format_w; null until picked, and
     * reset to null whenever the label type combo fires.
     */
    LabelFormat labelFormatW;
    /**
     * Spinner editor whose text field keyReleased reads and replaces; it must be set before a key
     * release reaches this listener.
     */
    javax.swing.JSpinner.DefaultEditor editor;
    /**
     * Toggle used by keyReleased so that a '.' typed while a comma is present is rewritten only on
     * alternate presses.
     */
    private boolean bDo = false;
    
    /**
     * Group passed to the product selector; set by the cbGroup listener and null until a name
     * matches.
     */
    private MainGroup grp = null;
    /**
     * Department passed to the product selector; set by the cbDepto listener and null until a name
     * matches.
     */
    private Department dpt = null;    
    /**
     * Result of the Department.findAll named query; the cbDepto items are built from it, and its
     * listener searches it.
     */
    private java.util.List<Department> depSet;
    /**
     * Result of the MainGroup.findAll named query; the cbGroup items are built from it, and its
     * listener searches it.
     */
    private java.util.List<MainGroup> grupSet; 
    /**
     * Reused for both named queries in the constructor.
     */
    private javax.persistence.Query query;

    /**
     * Replaced by a fresh instance for every product the OK handler updates.
     */
    ConectarPostgreSQL cnndb;

    /**
     * JDBC helper that reads the url, user and password from the entity manager's
     * javax.persistence.jdbc properties, so it reaches the same database as the JPA code.
     */
    public class ConectarPostgreSQL {
        /**
         * These four handles are overwritten on each open or update; CloseDB closes whichever of
         * them are still open.
         */
        private Connection connection = null;
        private Statement statement = null;
        private ResultSet resultSet = null;
        private PreparedStatement preparedStatement = null;

        /**
         * Opens the connection that UpdateDB needs; any failure, including a missing property, is
         * rethrown as IllegalStateException.
         */
        public void Function() {
            try {
                // Loads the PostgreSQL driver so DriverManager can resolve the jdbc url.
                Class.forName("org.postgresql.Driver");

                Map propiertiesMap = TemplateEditor.emLocalETK.getProperties();

                // The properties map must contain the three javax.persistence.jdbc keys. A missing
                // key, like any failure to connect, reaches the caller.
                connection = DriverManager.getConnection(propiertiesMap.get("javax.persistence.jdbc.url").toString(),
                    propiertiesMap.get("javax.persistence.jdbc.user").toString(),
                    propiertiesMap.get("javax.persistence.jdbc.password").toString());

                // With autocommit on, each UPDATE is committed by itself, so products already
                // changed stay changed if a later one fails.
                connection.setAutoCommit(true);

                // The scroll-sensitive, updatable statement is only closed by CloseDB; UpdateDB
                // uses its own prepared statement.
                statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);

            } catch (Exception e) {
                // Keeps the original exception as the cause so the caller's message shows the JDBC
                // error text.
                throw new IllegalStateException(e.getMessage(), e);
            }
        }

        /**
         * Runs a query on a new connection and returns its rows in a CachedRowSet; on any failure
         * it prints the message and returns null instead of throwing.
         */
        public CachedRowSet Function(String querySql) {
            try {
                Class.forName("org.postgresql.Driver");

                // Here the properties are read from the EntityManagerFactory instead of from the
                // EntityManager itself.
                Map propiertiesMap = TemplateEditor.emLocalETK.getEntityManagerFactory().getProperties();

                connection = DriverManager.getConnection(propiertiesMap.get("javax.persistence.jdbc.url").toString(),
                    propiertiesMap.get("javax.persistence.jdbc.user").toString(),
                    propiertiesMap.get("javax.persistence.jdbc.password").toString());

                connection.setAutoCommit(true);

                statement = connection.createStatement();

                resultSet = statement.executeQuery(querySql);

                // A CachedRowSet keeps the rows in memory, so they stay readable after CloseDB
                // closes the result set and connection.
                CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();

                crs.populate(resultSet);

                return crs;
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }

            // Reached only after an exception, so callers must check for null.
            return null;
        }

        /**
         * Writes labelFormat into one column of the product row whose product_id equals productID;
         * Function() must have opened the connection first.
         */
        public void UpdateDB(String labelFormat, String productID, int typeAction) {
            try {
                String query;
                // typeAction 0 selects label_format_u; any other value selects label_format_w, as
                // the OK handler's 1 does.
                if (typeAction == 0){
                    query = "UPDATE product SET label_format_u = ? WHERE product_id = ?";
                }else{
                    query = "UPDATE product SET label_format_w = ? WHERE product_id = ?";
                }

                // Bound parameters: 1 is the format id as text, 2 is the product id as an integer.
                preparedStatement = connection.prepareStatement(query);

                preparedStatement.setString(1, labelFormat);
                // productID must parse as an int. Otherwise, as with any failure of the update,
                // the exception reaches the caller and that product is left unchanged.
                preparedStatement.setInt(2, Integer.parseInt(productID));
                
                // Zero rows are updated without an error when no product has that id.
                preparedStatement.executeUpdate();

            } catch (Exception e) {
                // Wrapped so the OK handler's per-product catch receives it and stops the run.
                throw new IllegalStateException(e.getMessage(), e);
            }
        }

        /**
         * Closes the result set, prepared statement and statement if open, then the connection, in
         * that order.
         */
        public void CloseDB() {

            try {
                if ((resultSet != null) && (!resultSet.isClosed())) {
                    resultSet.close();
                }

                if ((preparedStatement != null) && (!preparedStatement.isClosed())) {
                    preparedStatement.close();
                }

                if ((statement != null) && (!statement.isClosed())) {
                    statement.close();
                }

                // Any failure while closing, including a connection that was never opened, is
                // printed rather than thrown.
                connection.close();

            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    private ButtonGroup cfgButtonGroup = new ButtonGroup();
    private ButtonGroup rateButtonGroup = new ButtonGroup();
    private ButtonGroup actionButtonGroup = new ButtonGroup();
    private JPanel buttonsPanel;
    private JButton cancelButton;
    private JPanel controlsPanel;
    private JButton okButton;
    /**
     * Label type combo; its index picks the tag group in the OK handler and is passed to each
     * format search dialog.
     */
    private JComboBox<String> LabelFormat;
    /**
     * Read-only display of the picked U format's text; only the search button sets it.
     */
    private JTextField labelSelectedU;
    /**
     * Read-only display of the picked W format's text; only the search button sets it.
     */
    private JTextField labelSelectedW;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JComboBox<String> cbDepto;
    private JComboBox<String> cbGroup;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JButton selecLabelW;
    private JButton selecLabelU;

    /**
     * Builds the controls, then fills the three combos from the resource bundle and the two named
     * queries.
     */
    public LabelFormatChangeWizard(JDialog parent, Dialog.ModalityType mt) {
        super(parent, mt);
        initComponents();

        // Drops the designer placeholder items before the real entries are added.
        LabelFormat.removeAllItems();

        // The order of these four addItem calls fixes the indices 0 to 3 that the OK handler maps
        // to tag groups.
        LabelFormat.addItem(ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Pesable"));
        LabelFormat.addItem(ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Unitario"));

        LabelFormat.addItem(ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Escurridos"));
        LabelFormat.addItem(ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Congelados"));

        // A failed query is ignored here, leaving depSet as it was.
        try {
            this.query = TemplateEditor.emLocalETK.createNamedQuery("Department.findAll");
            depSet = query.getResultList();

        } catch (Exception e) {
        }

        cbDepto.setSelectedIndex(0);

        // The combo lists departments in the same order as depSet, by name.
        cbDepto.removeAllItems();
        for (Department d : depSet) {
            cbDepto.addItem(d.getName());
        }
        // Needs at least one department, since setSelectedIndex(0) on an empty combo throws;
        // selecting fires the cbDepto listener, which sets dpt.
        cbDepto.setSelectedIndex(0);

        // A failed query is ignored here, leaving grupSet as it was.
        try {
            this.query = TemplateEditor.emLocalETK.createNamedQuery("MainGroup.findAll");
            grupSet = query.getResultList();

        } catch (Exception e) {
        }

        cbGroup.removeAllItems();
        for (MainGroup g : grupSet) {
            cbGroup.addItem(g.getName());
        }
        // Needs at least one group; selecting fires the cbGroup listener, which sets grp.
        cbGroup.setSelectedIndex(0);

    }

    /**
     * Lays out a grid: row 0 label type, row 1 U format, row 2 W format, rows 3 and 4 department
     * and group, row 5 a stretching filler, row 6 the buttons.
     */
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        controlsPanel = new JPanel();
        labelSelectedU = new JTextField();
        selecLabelU = new JButton();
        jLabel5 = new JLabel();
        jLabel23 = new JLabel();
        selecLabelW = new JButton();
        labelSelectedW = new JTextField();
        jLabel7 = new JLabel();
        cbDepto = new JComboBox<>();
        cbGroup = new JComboBox<>();
        LabelFormat = new JComboBox<>();
        jLabel24 = new JLabel();
        jPanel1 = new JPanel();
        buttonsPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        jPanel2 = new JPanel();
        jLabel25 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        // This preferred size only affects pack(); the final setBounds call sets the dialog to
        // 800x600.
        controlsPanel.setPreferredSize(new Dimension(1194, 700));
        controlsPanel.setLayout(new GridBagLayout());

        labelSelectedU.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(4, 0, 4, 0);
        controlsPanel.add(labelSelectedU, gridBagConstraints);

        selecLabelU.setFont(new Font("Segoe UI Light", 0, 24)); // NOI18N
        selecLabelU.setIcon(new ImageIcon(getClass().getResource("/com/fenmeria/resources/iconSearch.png"))); 
        selecLabelU.setFocusPainted(false);
        // Opens the format search for the current label type and keeps its choice as the U format.
        selecLabelU.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // _this is passed because inside this anonymous listener "this" is the listener,
                // not the dialog.
                LabelFmtSearchUI _labelFmtSearchUI =
                    new LabelFmtSearchUI(_this, ModalityType.DOCUMENT_MODAL, true, LabelFormat.getSelectedIndex());
                _labelFmtSearchUI.visibleButons(false);
                // The search dialog is modal, so this call blocks until it closes and the
                // selection can be read right after.
                _labelFmtSearchUI.setVisible(true);

                // Here LabelFormat names the org.fenmeria.db type; in method calls it names the
                // combo field, because Java picks the variable over the type when both fit.
                LabelFormat _elm;
                
                // Closing the search without a choice yields null and keeps any earlier U pick.
                if ((_elm = _labelFmtSearchUI.getSelected()) != null) {
                    labelSelectedU.setText(_elm.toString());
                    labelFormatU = _elm;
                }
                
                // Disposed only after getSelected() has been read.
                _labelFmtSearchUI.dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 0, 0, 7);
        controlsPanel.add(selecLabelU, gridBagConstraints);

        jLabel5.setFont(new Font("Segoe UI Light", 1, 18));
        jLabel5.setText("Venta Directa");
        jLabel5.setMaximumSize(new Dimension(240, 64));
        jLabel5.setMinimumSize(new Dimension(240, 64));
        jLabel5.setOpaque(true);
        jLabel5.setPreferredSize(new Dimension(240, 64));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 8, 0, 0);
        controlsPanel.add(jLabel5, gridBagConstraints);

        jLabel23.setFont(new Font("Segoe UI Light", 1, 18));
        jLabel23.setText("Departamento");
        jLabel23.setDoubleBuffered(true);
        jLabel23.setMaximumSize(new Dimension(240, 64));
        jLabel23.setMinimumSize(new Dimension(240, 64));
        jLabel23.setOpaque(true);
        jLabel23.setPreferredSize(new Dimension(240, 64));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 8, 0, 0);
        controlsPanel.add(jLabel23, gridBagConstraints);

        selecLabelW.setFont(new Font("Segoe UI Light", 0, 24)); 
        selecLabelW.setIcon(new ImageIcon(getClass().getResource("/com/fenmeria/resources/iconSearch.png"))); 
        selecLabelW.setFocusPainted(false);
        selecLabelW.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                
                // Same flow as the U search, but the result goes to labelSelectedW and
                // labelFormatW.
                LabelFmtSearchUI _labelFmtSearchUI =
                    new LabelFmtSearchUI(_this, ModalityType.DOCUMENT_MODAL, true, LabelFormat.getSelectedIndex());
                
                _labelFmtSearchUI.visibleButons(false);
                _labelFmtSearchUI.setVisible(true);

                LabelFormat _elm;
                
                if ((_elm = _labelFmtSearchUI.getSelected()) != null) {
                    labelSelectedW.setText(_elm.toString());
                    labelFormatW = _elm;
                }
                
                _labelFmtSearchUI.dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 0, 0, 7);
        controlsPanel.add(selecLabelW, gridBagConstraints);

        labelSelectedW.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(4, 0, 4, 0);
        controlsPanel.add(labelSelectedW, gridBagConstraints);

        jLabel7.setFont(new Font("Segoe UI Light", 1, 18));
        jLabel7.setText("Pre-empaque");
        jLabel7.setMaximumSize(new Dimension(240, 64));
        jLabel7.setMinimumSize(new Dimension(240, 64));
        jLabel7.setOpaque(true);
        jLabel7.setPreferredSize(new Dimension(240, 64));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 8, 0, 0);
        controlsPanel.add(jLabel7, gridBagConstraints);

        cbDepto.setModel(new DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"}));
        // Finds the Department whose name matches the selected item and keeps it in dpt; with no
        // match, dpt keeps its previous value.
        cbDepto.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                for(Department d: depSet) {
                    // Compared with ==, so only the very String object returned by getName()
                    // matches, not an equal copy.
                    if(cbDepto.getSelectedItem() == d.getName())
                        dpt = d;
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(4, 0, 4, 7);
        controlsPanel.add(cbDepto, gridBagConstraints);
        
        cbGroup.setModel(new DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"}));
        // Finds the MainGroup whose name matches the selected item and keeps it in grp, using the
        // same identity match as cbDepto.
        cbGroup.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                for(MainGroup g: grupSet) {
                    if(cbGroup.getSelectedItem() == g.getName())
                        grp = g;
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(4, 0, 4, 7);
        controlsPanel.add(cbGroup, gridBagConstraints);

        LabelFormat.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // A type change clears both picked formats, because they were searched under the previous
        // type's index.
        LabelFormat.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                labelSelectedW.setText("");
                labelFormatW = null;
                labelSelectedU.setText("");
                labelFormatU = null;
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        controlsPanel.add(LabelFormat, gridBagConstraints);

        jLabel24.setFont(new Font("Segoe UI Light", 1, 18));
        jLabel24.setText("Grupo");
        jLabel24.setDoubleBuffered(true);
        jLabel24.setMaximumSize(new Dimension(240, 64));
        jLabel24.setMinimumSize(new Dimension(240, 64));
        jLabel24.setOpaque(true);
        jLabel24.setPreferredSize(new Dimension(240, 64));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 8, 0, 0);
        controlsPanel.add(jLabel24, gridBagConstraints);

        // Empty filler with weighty 1 that absorbs extra height so the rows above stay at the top.
        jPanel1.setOpaque(false);
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        controlsPanel.add(jPanel1, gridBagConstraints);

        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        buttonsPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 60));
        buttonsPanel.setMinimumSize(new Dimension(800, 60));
        buttonsPanel.setOpaque(false);
        buttonsPanel.setPreferredSize(new Dimension(800, 60));
        buttonsPanel.setLayout(new GridBagLayout());

        okButton.setBackground(Common.getNewButtonBgColor());
        okButton.setFont(new Font("Arial", 0, 14)); // NOI18N
        okButton.setForeground(Common.getNewButtonFgColor());
        okButton.setText(ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("ACEPTAR"));
        okButton.setFocusPainted(false);
        okButton.setMaximumSize(new Dimension(150, 50));
        okButton.setMinimumSize(new Dimension(150, 50));
        okButton.setPreferredSize(new Dimension(150, 50));
        // Applies the picked formats to the products the user selects, opening one JDBC connection
        // per product.
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                int currentCfgTagGroup = 0;

                // Combo entries 2 and 3 map to tag groups 3 and 2 respectively
                if (LabelFormat.getSelectedIndex() < 2) {
                    currentCfgTagGroup = LabelFormat.getSelectedIndex();
                } else {
                    if (LabelFormat.getSelectedIndex() == 2) {
                        currentCfgTagGroup = 3;
                    } else {
                        if (LabelFormat.getSelectedIndex() == 3) {
                            currentCfgTagGroup = 2;
                        } 
                    }
                }

                // At least one of the two formats must be picked, otherwise a message is shown and
                // nothing is changed.
                if ((labelFormatU == null) & (labelFormatW == null)) {
                    Common.showMessage(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("INFORMACION"), ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Msg.1"));
                    return;
                }
                
                // The updates below bypass JPA, so evicting cached Products makes later reads
                // reload them from the database.
                TemplateEditor.emLocalETK.getEntityManagerFactory().getCache().evict(Product.class);
                
                SelProductChangeWizard propSelProd;
                java.util.List<Product> _productColl = new ArrayList<>();
                Product _currentObject;
                
                // The wizard gets the department, group and tag group chosen here, and its modal
                // setVisible blocks until the user closes it.
                propSelProd = new SelProductChangeWizard(null, true, dpt, grp, currentCfgTagGroup);
                propSelProd.setVisible(true);
                
                // Only an OK result yields products; any other result leaves the list empty, and
                // the run ends with no message.
                if (ModalResult.OK.equals(propSelProd.getModalResult())) {
                    _productColl = propSelProd.getSelectedElements();
                }
                propSelProd.dispose();                

                try {

                    if (_productColl.size() > 0) {

                        java.util.Date now = new java.util.Date();

                        // For each product, open a connection, apply the picked columns, and close
                        // again.
                        for (Iterator<Product> it = _productColl.iterator(); it.hasNext();) {
                            _currentObject = it.next();

                            // A new helper for each product, so a failure on one leaves no
                            // connection open for the next.
                            cnndb = new ConectarPostgreSQL();

                            try {
                                cnndb.Function();

                                // When both formats are picked, the same product gets two separate
                                // updates, each committed on its own.
                                if (labelFormatU != null) {
                                    cnndb.UpdateDB(labelFormatU.getLabelFormatId(), _currentObject.getID().toString(), 0);
                                }

                                if (labelFormatW != null) {
                                    cnndb.UpdateDB(labelFormatW.getLabelFormatId(), _currentObject.getID().toString(), 1);
                                }

                            } catch (Exception ex) {
                                // A failure to connect or to update ends the change: the error is
                                // shown, the products left are not changed and no success follows.
                                TemplateEditor.showMessage("ERROR", ex.getMessage());
                                cnndb.CloseDB();
                                return;
                            }

                            // Reached only when both updates for this product succeeded.
                            cnndb.CloseDB();
                        }
                        
                        // The success message appears only after every selected product has been
                        // updated.
                        Common.showMessage(ResourceBundle.getBundle("com/evbebex/crud/Bundle").getString("INFORMACION"),
                                ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("guardadoCorrecto"));
                    }

                } catch (javax.persistence.RollbackException ex) {
                    // A RollbackException raised outside the per-product block rolls back the
                    // shared entity manager's transaction, logs it and tells the user.
                    Common.getEntityManager().getTransaction().rollback();
                    Common.getLogger().log(Level.SEVERE, "Fallo al intentar almacenar el registro.\n" + ex.getMessage());

                    Common.showMessage(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("MENSAJE"), ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Msg.134"));
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(2, 8, 0, 8);
        buttonsPanel.add(okButton, gridBagConstraints);

        cancelButton.setBackground(Common.getNewButtonBgColor());
        cancelButton.setFont(new Font("Arial", 0, 14)); 
        cancelButton.setForeground(Common.getNewButtonFgColor());
        cancelButton.setText(ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("SALIR"));
        cancelButton.setFocusPainted(false);
        cancelButton.setMaximumSize(new Dimension(150, 50));
        cancelButton.setMinimumSize(new Dimension(150, 50));
        cancelButton.setPreferredSize(new Dimension(150, 50));
        // Closes the dialog without changing anything.
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
                // Only a request to the JVM; collection is not guaranteed.
                System.gc();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(2, 8, 0, 8);
        buttonsPanel.add(cancelButton, gridBagConstraints);

        // Filler with weightx 1 and a 458 pixel preferred width that takes the spare width in the
        // button row.
        jPanel2.setOpaque(false);
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 458, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        buttonsPanel.add(jPanel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0D;
        controlsPanel.add(buttonsPanel, gridBagConstraints);

        jLabel25.setFont(new Font("Segoe UI Light", 1, 18));
        jLabel25.setText(ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("TIPO"));
        jLabel25.setDoubleBuffered(true);
        jLabel25.setMaximumSize(new Dimension(240, 64));
        jLabel25.setMinimumSize(new Dimension(240, 64));
        jLabel25.setOpaque(true);
        jLabel25.setPreferredSize(new Dimension(240, 64));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 8, 0, 0);
        controlsPanel.add(jLabel25, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        getContentPane().add(controlsPanel, gridBagConstraints);

        // pack() sizes the dialog to its preferred layout first, then setBounds overrides this
        // with 800x600 at the screen origin.
        pack();

        setBounds(0, 0, 800, 600);
    }

    @Override
    public void keyTyped(KeyEvent ke) {
    }

    @Override
    public void keyPressed(KeyEvent ke) {
    }

    /**
     * When '.' is released, the text's decimal separator becomes a comma. Example: "1,50." drops
     * the old comma to "150." and becomes "150,", so the separator moves to the newest position.
     */
    @Override
    public void keyReleased(KeyEvent ke) {
        String s = editor.getTextField().getText();
        if (ke.getKeyChar() == '.' && s.contains(",")) {
            if (s.length() > 0 && !bDo) {

                // Text before and after the first comma; joining them removes that comma.
                String left = s.substring(0, s.indexOf(","));
                String right = s.substring(s.indexOf(",") + 1, s.length());
                String s_ = left + right;
                // Every '.' left in the joined text turns into a comma, the newly typed one
                // included.
                s_ = s_.replace(".", ",");
                editor.getTextField().setText(s_);
                bDo = true;
            } else {
                // On the alternate press, bDo is cleared and the text is left unchanged.
                bDo = false;
            }
        } else if (ke.getKeyChar() == '.') {
            editor.getTextField().setText(s.replace(".", ","));
            bDo = true;
        }
    }
    
    /**
     * Instance initializers run before the constructor body, so _this is set before initComponents
     * creates the listeners that use it.
     */
    private LabelFormatChangeWizard _this = this;
}
