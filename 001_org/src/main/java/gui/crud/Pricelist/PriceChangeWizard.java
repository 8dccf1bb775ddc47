/*
 * Shows a full-screen dialog that changes the stored prices of one price-list version in bulk, by
 * a percentage or a fixed amount, up or down. The user picks a version, a department and a main
 * group, whether to change every entry or to pick entries in a SelPriceChangeWizard, and a rate.
 * Department and group records with id 0 are loaded as defaults and mean no restriction.
 * okButtonActionPerformed checks these choices, builds the list of Productprice rows and runs each
 * through calculatePrice inside one entity-manager transaction, disposing the dialog only after a
 * successful commit. The search buttons hide this dialog while a modal child search is open and
 * show it again afterwards.
 */
package gui.crud.Pricelist;

import com.evbebex.crud.Common;
import com.evbebex.swingplus.ModalResult;

import gui.crud.Department.DptSearchUI;
import gui.crud.MainGroup.GrpSearchUI;

import java.awt.Dialog;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;

import org.fenmeria.CuoraNeoApp;
import org.fenmeria.db.Department;
import org.fenmeria.db.MainGroup;
import org.fenmeria.db.PricelistVersion;
import org.fenmeria.db.Productprice;
import org.fenmeria.gui.NumericDocumentFilter;
import org.fenmeria.ui.components.BackgroundPanel;
import org.fenmeria.ui.components.TouchScreenScrollPane;

/**
 * Implements KeyListener so that keyReleased can rewrite decimal input in the spinner editor held
 * in editor. keyTyped and keyPressed are empty because the interface requires them.
 */
public class PriceChangeWizard extends javax.swing.JDialog implements KeyListener {

    /**
     * Price-list version whose entries are changed. It is null until
     * pricelistVerButtonActionPerformed records a choice, and okButtonActionPerformed refuses to
     * run while it is null, showing Msg.031.
     */
    private PricelistVersion pricelist;
    /**
     * Entries of pricelist that match the chosen department and group, filled by
     * filterProductprices. okButtonActionPerformed clears it before each filtering, so results of
     * an earlier press do not pile up.
     */
    List<Productprice> pricelistFiltered = new ArrayList<>();
    /**
     * Spinner editor whose text field keyReleased reads and rewrites. keyReleased dereferences it
     * with no null check, so it must be set before key events reach that method.
     */
    javax.swing.JSpinner.DefaultEditor editor;
    /**
     * Toggle that keyReleased uses to tell successive '.' keys apart once the text already holds
     * the decimal separator. See keyReleased for the sequence.
     */
    private boolean bDo = false;
    /**
     * Selected main group, where the record with id 0 means no group restriction. It stays null
     * only when no id-0 row exists and nothing was picked, and in that case OK is refused with
     * Msg.131.
     */
    private MainGroup grp = null;
    /**
     * Selected department, where id 0 means no department restriction. It stays null only when no
     * id-0 row exists and nothing was picked, and OK then shows Msg.132.
     */
    private Department dpt = null;
    /**
     * Set by okButtonActionPerformed. True means the entries came from filterProductprices, so
     * every entry the user picked already matches and gets the new price without per-entry
     * department and group checks. The change-all path sets it false.
     */
    private boolean hasFiltered = false;
    private boolean change = true;

    /**
     * Builds the form, then overrides two things initComponents left behind. The unit label is
     * reset to '%', because initComponents assigns bundle text to it after the byPerc listener has
     * already set '%'. setBounds also replaces the size from pack() with the full size reported by
     * Common.
     */
    public PriceChangeWizard(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        setIconImage(new javax.swing.ImageIcon(getClass().getResource("/org/fenmeria/resources/Prices.png")).getImage());

        lblChoose.setText("%");
        this.setBounds(0, 0, Common.getWidth(), Common.getHeight());
        TouchScreenScrollPane.install(jScrollPane1);
        TouchScreenScrollPane.install(jScrollPane1);
        MainGroup g;
        // Preselects the id-0 main group, which okButtonActionPerformed and filterProductprices
        // treat as any group. If that row is missing, find returns null, grp stays null and the
        // field stays as initComponents left it.
        if (null != (g = Common.getEntityManager().find(MainGroup.class, 0L))) {
            grp = g;
            mainGroup.setText(g.toString());
        }

        Department d;
        // Preselects the id-0 department in the same way. If the row is missing, dpt stays null
        // and OK is refused later.
        if (null != (d = Common.getEntityManager().find(Department.class, 0L))) {
            dpt = d;
            department.setText(d.toString());
        }

        // Installs a numeric document on the rate field, with digit limits taken from the currency
        // settings. The middle argument is 1 when the currency has decimals and 0 otherwise. The
        // text set in initComponents belonged to the previous document.
        rate.setDocument(new NumericDocumentFilter(CuoraNeoApp.Setup.MONEDA_ENTEROS, CuoraNeoApp.Setup.MONEDA_DECIMALES > 0 ? 1 : 0, CuoraNeoApp.Setup.MONEDA_DECIMALES));
    }

    /**
     * Same setup as the Frame constructor, for opening the wizard from another dialog with an
     * explicit modality type.
     */
    public PriceChangeWizard(JDialog owner, Dialog.ModalityType modal) {
        super(owner, modal);
        initComponents();

        setIconImage(new javax.swing.ImageIcon(getClass().getResource("/org/fenmeria/resources/Prices.png")).getImage());

        lblChoose.setText("%");

        this.setBounds(0, 0, Common.getWidth(), Common.getHeight());
        TouchScreenScrollPane.install(jScrollPane1);
        MainGroup g;
        if (null != (g = Common.getEntityManager().find(MainGroup.class, 0L))) {
            grp = g;
            mainGroup.setText(g.toString());
        }

        Department d;
        if (null != (d = Common.getEntityManager().find(Department.class, 0L))) {
            dpt = d;
            department.setText(d.toString());
        }

        rate.setDocument(new NumericDocumentFilter(CuoraNeoApp.Setup.MONEDA_ENTEROS, CuoraNeoApp.Setup.MONEDA_DECIMALES > 0 ? 1 : 0, CuoraNeoApp.Setup.MONEDA_DECIMALES));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Three button groups make each pair of radio buttons exclusive: changeAll and changeSome
        // for the scope, sum and rest for the direction, and byAmt and byPerc for the unit of the
        // rate.
        cfgButtonGroup = new javax.swing.ButtonGroup();
        rateButtonGroup = new javax.swing.ButtonGroup();
        actionButtonGroup = new javax.swing.ButtonGroup();
        // BackgroundPanel's constructor declares IOException. Here the exception is only printed,
        // and the form code below goes on using titlePanel.
        try {
            titlePanel = new BackgroundPanel();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        titleLabel = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        closeButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        controlsPanel = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        pricelistVerTextField = new javax.swing.JTextField();
        pricelistVerButton = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        changeAll = new javax.swing.JRadioButton();
        changeSome = new javax.swing.JRadioButton();
        jLabel7 = new javax.swing.JLabel();
        byAmt = new javax.swing.JRadioButton();
        byPerc = new javax.swing.JRadioButton();
        jLabel8 = new javax.swing.JLabel();
        sum = new javax.swing.JRadioButton();
        rest = new javax.swing.JRadioButton();
        lblChoose = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        GrupoDeleteButton = new javax.swing.JButton();
        DeptoDeleteButton = new javax.swing.JButton();
        department = new javax.swing.JTextField();
        mainGroup = new javax.swing.JTextField();
        mainGroupButton = new javax.swing.JButton();
        departmentButton = new javax.swing.JButton();
        jLabel25 = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        rate = new javax.swing.JTextField();
        buttonsPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Closing the window disposes the dialog without saving, just as Cancel and the close
        // button do.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        titlePanel.setImgPath("/org/fenmeria/resources/menuBar.png");
        titlePanel.setPreferredSize(new java.awt.Dimension(800, 48));

        titleLabel.setFont(new java.awt.Font("Calibri", 1, 18)); // NOI18N
        titleLabel.setForeground(new java.awt.Color(255, 255, 255));
        // All visible texts come from this bundle. okButtonActionPerformed loads the same bundle
        // for its messages, so keys such as Msg.031 must exist there.
        ResourceBundle rb = ResourceBundle.getBundle("org/fenmeria/gui/Bundle");
        titleLabel.setText(rb.getString("PriceChangeWizard.titleLabel.text")); // NOI18N
        titleLabel.setAlignmentX(0.5F);
        titleLabel.setMaximumSize(new java.awt.Dimension(785, 32));
        titleLabel.setMinimumSize(new java.awt.Dimension(30, 32));
        titleLabel.setPreferredSize(new java.awt.Dimension(300, 24));
        titlePanel.add(titleLabel, java.awt.BorderLayout.CENTER);

        jPanel3.setOpaque(false);
        titlePanel.add(jPanel3, java.awt.BorderLayout.LINE_START);

        closeButton.setFont(new java.awt.Font("Segoe UI Light", 0, 24)); // NOI18N
        closeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/evbebex/crud/images/1_navigation_cancel.png"))); // NOI18N
        closeButton.setFocusPainted(false);
        closeButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        closeButton.setPreferredSize(new java.awt.Dimension(48, 48));
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        titlePanel.add(closeButton, java.awt.BorderLayout.EAST);

        getContentPane().add(titlePanel, java.awt.BorderLayout.PAGE_START);

        // Only vertical scrolling is allowed, so form content wider than the viewport is cut off
        // rather than scrolled sideways.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setPreferredSize(CuoraNeoApp.GENERAL_DIMENSION);

        // The version name is read-only. Only pricelistVerButtonActionPerformed fills it, so a
        // version can only come from the search dialog.
        pricelistVerTextField.setEditable(false);
        pricelistVerTextField.setFont(new java.awt.Font("Calibri", 0, 18)); // NOI18N

        pricelistVerButton.setFont(new java.awt.Font("Segoe UI Light", 0, 24)); // NOI18N
        pricelistVerButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/fenmeria/images/2_action_search.png"))); // NOI18N
        pricelistVerButton.setFocusPainted(false);
        pricelistVerButton.setPreferredSize(new java.awt.Dimension(100, 48));
        pricelistVerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pricelistVerButtonActionPerformed(evt);
            }
        });

        jLabel5.setFont(new java.awt.Font("Calibri", 1, 18)); // NOI18N
        jLabel5.setText(rb.getString("PriceChangeWizard.jLabel5.text")); // NOI18N
        jLabel5.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel5.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel5.setOpaque(true);
        jLabel5.setPreferredSize(new java.awt.Dimension(75, 64));

        // Change-all is the default scope, so pressing OK without touching the scope updates every
        // entry of the version, subject to the per-entry department and group rules.
        cfgButtonGroup.add(changeAll);
        changeAll.setSelected(true);
        changeAll.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        cfgButtonGroup.add(changeSome);
        changeSome.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        jLabel6.setFont(new java.awt.Font("Calibri", 1, 18)); // NOI18N
        jLabel6.setText(rb.getString("PriceChangeWizard.jLabel6.text")); // NOI18N
        jLabel6.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabel6.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel6.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel6.setOpaque(true);
        jLabel6.setPreferredSize(new java.awt.Dimension(75, 64));

        jLabel7.setFont(new java.awt.Font("Calibri", 1, 18)); // NOI18N
        jLabel7.setText(rb.getString("PriceChangeWizard.jLabel7.text")); // NOI18N
        jLabel7.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabel7.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel7.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel7.setOpaque(true);
        jLabel7.setPreferredSize(new java.awt.Dimension(75, 64));

        // byAmt and byPerc decide whether the rate is an amount of currency or a percentage. Their
        // item listeners keep lblChoose in step with the choice.
        rateButtonGroup.add(byAmt);
        byAmt.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        byAmt.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                byAmtItemStateChanged(evt);
            }
        });

        rateButtonGroup.add(byPerc);
        // byPerc is selected after its listener is attached, so byPercItemStateChanged already
        // runs here and sets '%'. The bundle text assigned to lblChoose further down then
        // overwrites it, which is why both constructors set '%' again.
        byPerc.setSelected(true);
        byPerc.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        byPerc.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                byPercItemStateChanged(evt);
            }
        });

        jLabel8.setFont(new java.awt.Font("Calibri", 1, 18)); // NOI18N
        jLabel8.setText(rb.getString("PriceChangeWizard.jLabel8.text")); // NOI18N
        jLabel8.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabel8.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel8.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel8.setOpaque(true);
        jLabel8.setPreferredSize(new java.awt.Dimension(75, 64));

        // sum is the default direction. When sum is selected, calculatePrice adds; when rest is
        // selected, it subtracts.
        actionButtonGroup.add(sum);
        sum.setSelected(true);
        sum.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        actionButtonGroup.add(rest);
        rest.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        // rest's item listener calls an empty handler. The direction is only read through
        // sum.isSelected() when OK is pressed.
        rest.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                restItemStateChanged(evt);
            }
        });

        // Unit label beside the rate field. The constructor replaces its bundle text with '%', and
        // the byAmt and byPerc handlers later switch it between the currency symbol and '%'.
        lblChoose.setFont(new java.awt.Font("Calibri", 1, 24)); // NOI18N
        lblChoose.setText(rb.getString("PriceChangeWizard.lblChoose.text")); // NOI18N
        lblChoose.setMaximumSize(new java.awt.Dimension(75, 64));
        lblChoose.setMinimumSize(new java.awt.Dimension(75, 64));
        lblChoose.setOpaque(true);
        lblChoose.setPreferredSize(new java.awt.Dimension(75, 64));

        jLabel23.setFont(new java.awt.Font("Calibri", 1, 18)); // NOI18N
        jLabel23.setText(rb.getString("PriceChangeWizard.jLabel23.text")); // NOI18N
        jLabel23.setDoubleBuffered(true);
        jLabel23.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel23.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel23.setOpaque(true);
        jLabel23.setPreferredSize(new java.awt.Dimension(75, 64));

        jLabel24.setFont(new java.awt.Font("Calibri", 1, 18)); // NOI18N
        jLabel24.setText(rb.getString("PriceChangeWizard.jLabel24.text")); // NOI18N
        jLabel24.setDoubleBuffered(true);
        jLabel24.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel24.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel24.setOpaque(true);
        jLabel24.setPreferredSize(new java.awt.Dimension(75, 64));

        // Resets the group choice to the id-0 record through GrupoDeleteButtonActionPerformed.
        GrupoDeleteButton.setFont(new java.awt.Font("Segoe UI Light", 0, 24)); // NOI18N
        GrupoDeleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/fenmeria/images/1_navigation_cancel.png"))); // NOI18N
        GrupoDeleteButton.setDoubleBuffered(true);
        GrupoDeleteButton.setFocusPainted(false);
        GrupoDeleteButton.setPreferredSize(new java.awt.Dimension(100, 48));
        GrupoDeleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GrupoDeleteButtonActionPerformed(evt);
            }
        });

        // Resets the department choice to the id-0 record through
        // DeptoDeleteButtonActionPerformed.
        DeptoDeleteButton.setFont(new java.awt.Font("Segoe UI Light", 0, 24)); // NOI18N
        DeptoDeleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/fenmeria/images/1_navigation_cancel.png"))); // NOI18N
        DeptoDeleteButton.setDoubleBuffered(true);
        DeptoDeleteButton.setFocusPainted(false);
        DeptoDeleteButton.setPreferredSize(new java.awt.Dimension(100, 48));
        DeptoDeleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DeptoDeleteButtonActionPerformed(evt);
            }
        });

        // The department and group fields are read-only. They only show toString() of dpt and grp,
        // as set by the constructors and the search and clear buttons.
        department.setEditable(false);
        department.setFont(new java.awt.Font("Calibri", 0, 18)); // NOI18N
        department.setDoubleBuffered(true);

        mainGroup.setEditable(false);
        mainGroup.setFont(new java.awt.Font("Calibri", 0, 18)); // NOI18N
        mainGroup.setDoubleBuffered(true);

        // Opens GrpSearchUI through mainGroupButtonActionPerformed. The department button below
        // does the same with DptSearchUI.
        mainGroupButton.setFont(new java.awt.Font("Segoe UI Light", 0, 24)); // NOI18N
        mainGroupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/fenmeria/images/2_action_search.png"))); // NOI18N
        mainGroupButton.setDoubleBuffered(true);
        mainGroupButton.setFocusPainted(false);
        mainGroupButton.setPreferredSize(new java.awt.Dimension(100, 48));
        mainGroupButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mainGroupButtonActionPerformed(evt);
            }
        });

        departmentButton.setFont(new java.awt.Font("Segoe UI Light", 0, 24)); // NOI18N
        departmentButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/fenmeria/images/2_action_search.png"))); // NOI18N
        departmentButton.setDoubleBuffered(true);
        departmentButton.setFocusPainted(false);
        departmentButton.setPreferredSize(new java.awt.Dimension(100, 48));
        departmentButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                departmentButtonActionPerformed(evt);
            }
        });

        jLabel25.setFont(new java.awt.Font("Calibri", 0, 18)); // NOI18N
        jLabel25.setText(rb.getString("PriceChangeWizard.jLabel25.text")); // NOI18N
        jLabel25.setDoubleBuffered(true);
        jLabel25.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel25.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel25.setOpaque(true);
        jLabel25.setPreferredSize(new java.awt.Dimension(75, 64));

        jLabel26.setFont(new java.awt.Font("Calibri", 0, 18)); // NOI18N
        jLabel26.setText(rb.getString("PriceChangeWizard.jLabel26.text")); // NOI18N
        jLabel26.setDoubleBuffered(true);
        jLabel26.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel26.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel26.setOpaque(true);
        jLabel26.setPreferredSize(new java.awt.Dimension(75, 64));

        jLabel27.setFont(new java.awt.Font("Calibri", 0, 18)); // NOI18N
        jLabel27.setText(rb.getString("PriceChangeWizard.jLabel27.text")); // NOI18N
        jLabel27.setDoubleBuffered(true);
        jLabel27.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel27.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel27.setOpaque(true);
        jLabel27.setPreferredSize(new java.awt.Dimension(75, 64));

        jLabel28.setFont(new java.awt.Font("Calibri", 0, 18)); // NOI18N
        jLabel28.setText(rb.getString("PriceChangeWizard.jLabel28.text")); // NOI18N
        jLabel28.setDoubleBuffered(true);
        jLabel28.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel28.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel28.setOpaque(true);
        jLabel28.setPreferredSize(new java.awt.Dimension(75, 64));

        jLabel29.setFont(new java.awt.Font("Calibri", 0, 18)); // NOI18N
        jLabel29.setText(rb.getString("PriceChangeWizard.jLabel29.text")); // NOI18N
        jLabel29.setDoubleBuffered(true);
        jLabel29.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel29.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel29.setOpaque(true);
        jLabel29.setPreferredSize(new java.awt.Dimension(75, 64));

        jLabel30.setFont(new java.awt.Font("Calibri", 0, 18)); // NOI18N
        jLabel30.setText(rb.getString("PriceChangeWizard.jLabel30.text")); // NOI18N
        jLabel30.setDoubleBuffered(true);
        jLabel30.setMaximumSize(new java.awt.Dimension(75, 64));
        jLabel30.setMinimumSize(new java.awt.Dimension(75, 64));
        jLabel30.setOpaque(true);
        jLabel30.setPreferredSize(new java.awt.Dimension(75, 64));

        // The rate field holds the number that okButtonActionPerformed parses with
        // CuoraNeoApp.formatPrices. Its accepted characters come from the numeric document the
        // constructor installs.
        rate.setFont(new java.awt.Font("Roboto", 1, 36)); // NOI18N
        rate.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        rate.setText(rb.getString("PriceChangeWizard.rate.text")); // NOI18N
        rate.setMaximumSize(new java.awt.Dimension(210, 48));
        rate.setMinimumSize(new java.awt.Dimension(210, 48));
        rate.setName(""); // NOI18N
        rate.setPreferredSize(new java.awt.Dimension(210, 48));
        // Both attached key handlers are empty, so any input limits come from the numeric document
        // alone.
        rate.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                rateKeyTyped(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                rateKeyReleased(evt);
            }
        });

        // The horizontal layout has a label column of about 173 to 179 pixels, followed by the
        // fields. GroupLayout needs each component in both axes. DeptoDeleteButton takes its x
        // from the price-list row, right after jLabel5 and a 24-pixel gap, but its y from the
        // department row. GrupoDeleteButton likewise takes its x from the scope row and its y from
        // the group row. Moving a row in only one axis therefore misplaces these buttons.
        javax.swing.GroupLayout controlsPanelLayout = new javax.swing.GroupLayout(controlsPanel);
        controlsPanel.setLayout(controlsPanelLayout);
        controlsPanelLayout.setHorizontalGroup(
            controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(controlsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, controlsPanelLayout.createSequentialGroup()
                        .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel24, javax.swing.GroupLayout.PREFERRED_SIZE, 173, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel23, javax.swing.GroupLayout.PREFERRED_SIZE, 179, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(75, 75, 75)
                        .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(mainGroup, javax.swing.GroupLayout.PREFERRED_SIZE, 439, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(department, javax.swing.GroupLayout.PREFERRED_SIZE, 439, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(mainGroupButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(departmentButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addGroup(controlsPanelLayout.createSequentialGroup()
                            .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 173, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGap(24, 24, 24)
                            .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(GrupoDeleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGroup(controlsPanelLayout.createSequentialGroup()
                                    .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(changeSome, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(changeAll, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel25, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel26, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                        .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 173, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 173, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(controlsPanelLayout.createSequentialGroup()
                            .addGap(197, 197, 197)
                            .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(controlsPanelLayout.createSequentialGroup()
                                    .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(rest, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                                        .addComponent(sum, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel27, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel28, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGroup(controlsPanelLayout.createSequentialGroup()
                                    .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(controlsPanelLayout.createSequentialGroup()
                                            .addComponent(byAmt, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(jLabel29, javax.swing.GroupLayout.PREFERRED_SIZE, 469, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(controlsPanelLayout.createSequentialGroup()
                                            .addComponent(byPerc, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(jLabel30, javax.swing.GroupLayout.PREFERRED_SIZE, 469, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(controlsPanelLayout.createSequentialGroup()
                                            .addComponent(rate, javax.swing.GroupLayout.PREFERRED_SIZE, 203, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(lblChoose, javax.swing.GroupLayout.PREFERRED_SIZE, 179, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                    .addGap(0, 0, Short.MAX_VALUE))))
                        .addGroup(controlsPanelLayout.createSequentialGroup()
                            .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 173, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGap(24, 24, 24)
                            .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(DeptoDeleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGroup(controlsPanelLayout.createSequentialGroup()
                                    .addComponent(pricelistVerTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 496, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(pricelistVerButton, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE)))))))
        );
        // Vertical order from the top: version, department, group, scope (changeAll, changeSome),
        // direction (sum, rest), unit (byAmt, byPerc), then the rate with its unit label. Gaps of
        // 18 to 27 pixels separate the blocks, and 66 pixels pad the bottom.
        controlsPanelLayout.setVerticalGroup(
            controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(controlsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(pricelistVerButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(pricelistVerTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(DeptoDeleteButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(departmentButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(department)
                    .addComponent(jLabel23, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(mainGroupButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(mainGroup, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(GrupoDeleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel24, javax.swing.GroupLayout.PREFERRED_SIZE, 47, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(27, 27, 27)
                .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(changeAll, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel25, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(controlsPanelLayout.createSequentialGroup()
                        .addGap(47, 47, 47)
                        .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(changeSome, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel26, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGap(18, 18, 18)
                .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(controlsPanelLayout.createSequentialGroup()
                        .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(sum, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel27, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(rest, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel28, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGap(18, 18, 18)
                .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(controlsPanelLayout.createSequentialGroup()
                        .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(byAmt, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel29, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(byPerc, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel30, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(rate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblChoose, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(66, 66, 66))
        );

        // The whole form sits inside the scroll pane, so it scrolls vertically when the dialog is
        // shorter than the form.
        jScrollPane1.setViewportView(controlsPanel);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        buttonsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        buttonsPanel.setMinimumSize(new java.awt.Dimension(800, 64));
        buttonsPanel.setOpaque(false);
        buttonsPanel.setPreferredSize(new java.awt.Dimension(800, 58));

        okButton.setBackground(new java.awt.Color(45, 135, 239));
        okButton.setFont(new java.awt.Font("Calibri", 0, 18)); // NOI18N
        okButton.setForeground(new java.awt.Color(255, 255, 255));
        okButton.setText(rb.getString("PriceChangeWizard.okButton.text")); // NOI18N
        okButton.setFocusPainted(false);
        okButton.setPreferredSize(new java.awt.Dimension(100, 48));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setBackground(new java.awt.Color(45, 135, 239));
        cancelButton.setFont(new java.awt.Font("Calibri", 0, 18)); // NOI18N
        cancelButton.setForeground(new java.awt.Color(255, 255, 255));
        cancelButton.setText(rb.getString("PriceChangeWizard.cancelButton.text")); // NOI18N
        cancelButton.setFocusPainted(false);
        cancelButton.setPreferredSize(new java.awt.Dimension(100, 48));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // Cancel sits at the left and OK at the right, with a stretchable gap of at least 488
        // pixels between them.
        javax.swing.GroupLayout buttonsPanelLayout = new javax.swing.GroupLayout(buttonsPanel);
        buttonsPanel.setLayout(buttonsPanelLayout);
        buttonsPanelLayout.setHorizontalGroup(
            buttonsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 149, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 488, Short.MAX_VALUE)
                .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 149, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        buttonsPanelLayout.setVerticalGroup(
            buttonsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonsPanelLayout.createSequentialGroup()
                .addGroup(buttonsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 6, Short.MAX_VALUE))
        );

        getContentPane().add(buttonsPanel, java.awt.BorderLayout.PAGE_END);

        // pack() sizes the dialog to the preferred sizes. Both constructors call setBounds
        // afterwards, so the final size is the one from Common.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty handler. Switching to rest has no immediate effect; calculatePrice gets the direction
     * from sum.isSelected() at OK time.
     */
    private void restItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_restItemStateChanged
    }//GEN-LAST:event_restItemStateChanged

    /**
     * Reacts only to SELECTED. The DESELECTED event that the button group sends when byAmt is
     * chosen is ignored here, because byAmt's own handler sets the label.
     */
    private void byPercItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_byPercItemStateChanged
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            lblChoose.setText("%");
        }
    }//GEN-LAST:event_byPercItemStateChanged

    /**
     * In amount mode the label shows the configured currency symbol from
     * CuoraNeoApp.Setup.getMoneda(), so the user sees which unit the rate is in.
     */
    private void byAmtItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_byAmtItemStateChanged
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            lblChoose.setText(CuoraNeoApp.Setup.getMoneda());
            if (CuoraNeoApp.Setup.MONEDA_DECIMALES > 0) {
            } else {
            }
        }
    }//GEN-LAST:event_byAmtItemStateChanged

    /**
     * Opens the department search document-modal and hides this dialog meanwhile. setVisible(true)
     * on the search blocks until it closes. A non-null selection replaces dpt and its text; a null
     * result keeps the earlier department. Either way this dialog is shown again and the search is
     * disposed.
     */
    private void departmentButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_departmentButtonActionPerformed
        DptSearchUI dialog = new DptSearchUI(this, Dialog.ModalityType.DOCUMENT_MODAL, null, true);

        // The search takes this dialog's x, y and width and half its height. For example, a
        // 1024x768 wizard at 0,0 gives a 1024x384 search at 0,0.
        dialog.setBounds(getBounds().x, getBounds().y, getBounds().width, getBounds().height / 2);
        this.setVisible(false);
        dialog.setVisible(true);
        if (dialog.getSelected() != null) {
            dpt = dialog.getSelected();
            department.setText(dpt.toString());
        }
        this.setVisible(true);
        dialog.dispose();
    }//GEN-LAST:event_departmentButtonActionPerformed

    /**
     * Same flow as the department button, for the main group through GrpSearchUI. A null result
     * keeps the earlier grp.
     */
    private void mainGroupButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mainGroupButtonActionPerformed
        GrpSearchUI dialog = new GrpSearchUI(this, Dialog.ModalityType.DOCUMENT_MODAL, null, true);

        dialog.setBounds(getBounds().x, getBounds().y, getBounds().width, getBounds().height / 2);
        this.setVisible(false);
        dialog.setVisible(true);
        if (dialog.getSelected() != null) {
            grp = dialog.getSelected();
            mainGroup.setText(grp.toString());
        }
        this.setVisible(true);
        dialog.dispose();
    }//GEN-LAST:event_mainGroupButtonActionPerformed

    /**
     * Resets the department to the id-0 record, which means no department filter. If that record
     * is not found, dpt and its text keep the earlier choice.
     */
    private void DeptoDeleteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_DeptoDeleteButtonActionPerformed
        Department d;

        if (null != (d = Common.getEntityManager().find(Department.class, 0L))) {
            dpt = d;
            department.setText(d.toString());
        }
    }//GEN-LAST:event_DeptoDeleteButtonActionPerformed

    /**
     * Resets the group to the id-0 record, meaning no group filter. If that record is not found,
     * grp and its text stay as they were.
     */
    private void GrupoDeleteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_GrupoDeleteButtonActionPerformed
        MainGroup g;

        if (null != (g = Common.getEntityManager().find(MainGroup.class, 0L))) {
            grp = g;
            mainGroup.setText(g.toString());
        }
    }//GEN-LAST:event_GrupoDeleteButtonActionPerformed

    /**
     * Empty handler. The rate text is only read when OK is pressed.
     */
    private void rateKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_rateKeyTyped
    }//GEN-LAST:event_rateKeyTyped

    private void rateKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_rateKeyReleased
    }//GEN-LAST:event_rateKeyReleased

    /**
     * Closes without touching the database. Nothing is written before OK commits, so cancelling at
     * any point leaves the prices unchanged.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        this.dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Runs the change in three stages. First it checks the version, the rate, the group and the
     * department; each failure shows its message and returns with the dialog still open. Then it
     * builds the list of entries to change. Last it updates them in one transaction. The dialog is
     * disposed only after a successful commit of a non-empty list.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        ResourceBundle rb = ResourceBundle.getBundle("org/fenmeria/gui/Bundle");
        if (pricelist == null) {
            Common.showMessage(rb.getString("MENSAJE"), rb.getString("Msg.031"), this.getBounds());
            return;
        }

        try {
            // Rejects a zero rate with Msg.177; for example, '0' or '0.00' parse to 0.0. Text that
            // cannot be parsed, such as an empty field, only logs the ParseException and returns,
            // so the user sees no message.
            if (CuoraNeoApp.formatPrices.parse(rate.getText().trim()).doubleValue() == 0.0) {
                Common.showMessage(rb.getString("MENSAJE"), rb.getString("Msg.177"), this.getBounds());
                return;
            }
        } catch (ParseException ex) {
            Logger.getLogger(PriceChangeWizard.class.getName()).log(Level.SEVERE, null, ex);
            return;
        }
        // Valida que se haya seleccionado el Grupo Principal
        if (grp == null) {
            Common.showMessage(rb.getString("MENSAJE"), rb.getString("Msg.131"), this.getBounds());
            return;
        }
        // Valida que se haya seleccionado el Departamento
        if (dpt == null) {
            Common.showMessage(rb.getString("MENSAJE"), rb.getString("Msg.132"), this.getBounds());
            return;
        }

        // Evicts cached PricelistVersion and Productprice entries from the factory's second-level
        // cache, so that later loads of these types read current rows.
        Common.getEntityManager().getEntityManagerFactory().getCache().evict(PricelistVersion.class);
        Common.getEntityManager().getEntityManagerFactory().getCache().evict(Productprice.class);
        // Starts empty. If the selection dialog does not end with OK, the list stays empty,
        // nothing is changed, and the wizard stays open without a message.
        List<Productprice> oa = new ArrayList<Productprice>();

        // Change-all takes every entry of the version. The department and group restrictions are
        // then applied entry by entry in the loop below.
        if (changeAll.isSelected()) {
            hasFiltered = false;
            oa = pricelist.getProductpriceList();
        } else {
            SelPriceChangeWizard ss;
            // With both ids 0 there is nothing to filter, so the selection dialog receives the
            // whole version. hasFiltered keeps its value from any earlier press. Either value
            // prices every picked entry, because the loop's both-zero rule also matches all
            // entries.
            if (dpt.getDepartmentId() == 0 && grp.getGroupId() == 0) {
                ss = new SelPriceChangeWizard(this, true, pricelist);
            } else {
                // Cleared first because filterProductprices only appends.
                pricelistFiltered.clear();
                filterProductprices(dpt, grp);
                // Ha filtrado pero no hay productos registrados en ese filtro
                if (pricelistFiltered.size() == 0) {
                    // Reuses Msg.031, the same message shown when no version is chosen.
                    Common.showMessage(rb.getString("MENSAJE"), rb.getString("Msg.031"), this.getBounds());
                    return;
                }
                // Marks the entries as prefiltered, so the loop prices every entry the user picks
                // without repeating the department and group checks.
                hasFiltered = true;
                ss = new SelPriceChangeWizard(this, true, pricelist, pricelistFiltered);
            }

            // The selection dialog takes this wizard's bounds, and this wizard is hidden while the
            // modal selection is open.
            ss.setBounds(getBounds());
            this.setVisible(false);
            ss.setVisible(true);
            // Only an OK result replaces oa. Any other result leaves the empty list, so the update
            // block is skipped.
            if (ModalResult.OK.equals(ss.getModalResult())) {
                oa = ss.getSelectedElements();
            }
            this.setVisible(true);
            ss.dispose();
        }

        try {
            // An empty list skips the transaction, the confirmation and the dispose, and the
            // dialog stays open.
            if (oa.size() > 0) {
                Productprice item;

                // One transaction covers all entries, so a failure rolls back every price change
                // of this press, not just the failing entry.
                Common.getEntityManager().getTransaction().begin();

                // One timestamp is taken for the whole batch, so all entries changed together
                // carry the same updated value.
                Date ahora = new Date();
                Iterator<Productprice> iter = oa.iterator();
                while (iter.hasNext()) {
                    item = iter.next();
                    // Entries whose product id is 0 or lower are skipped entirely: they are
                    // neither priced nor stamped.
                    if (item.getProductId().getProductId() > 0) {
                        // Starts from the current price. An entry that matches no rule below keeps
                        // its price but still gets the timestamp and the updatedby value.
                        double newPrice = item.getPricelist();
                        if (!hasFiltered) {
                            // Without prefiltering, the department and group are matched per
                            // entry. The rate applies when both ids are 0, or when the group is 0
                            // and the department matches. In the following if it also applies when
                            // the group is set, the department is 0 and the group matches, or when
                            // both are set and both match. For example, department 3 with group 0
                            // changes only entries whose product is in department 3.
                            if (grp.getGroupId() == 0 && dpt.getDepartmentId() == 0) {
                                // The rate text is parsed again for each entry. For example, '10'
                                // in percentage mode with increase turns 200 into 220.
                                newPrice = calculatePrice(byPerc.isSelected(), sum.isSelected(),
                                        item.getPricelist(), CuoraNeoApp.formatPrices.parse(rate.getText().trim()).doubleValue());
                            } else if (grp.getGroupId() == 0 && dpt.getDepartmentId() != 0
                                    && dpt.getDepartmentId().equals(item.getProductId().getDepartmentId().getDepartmentId())) {
                                newPrice = calculatePrice(byPerc.isSelected(), sum.isSelected(),
                                        item.getPricelist(), CuoraNeoApp.formatPrices.parse(rate.getText().trim()).doubleValue());
                            }
                            if ((grp.getGroupId() != 0 && dpt.getDepartmentId() == 0
                                    && grp.getGroupId().equals(item.getProductId().getGroupId().getGroupId()))
                                    || (((dpt.getDepartmentId().equals(item.getProductId().getDepartmentId().getDepartmentId()) && dpt.getDepartmentId() != 0)
                                    && (grp.getGroupId().equals(item.getProductId().getGroupId().getGroupId()) && grp.getGroupId() != 0)))) {
                                newPrice = calculatePrice(byPerc.isSelected(), sum.isSelected(),
                                        item.getPricelist(), CuoraNeoApp.formatPrices.parse(rate.getText().trim()).doubleValue());
                            }
                        } else {
                            // Prefiltered entries all get the rate, because filterProductprices
                            // and the user's selection have already narrowed them.
                            newPrice = calculatePrice(byPerc.isSelected(), sum.isSelected(),
                                    item.getPricelist(), CuoraNeoApp.formatPrices.parse(rate.getText().trim()).doubleValue());
                        }
                        // Clamps negative results to zero. calculatePrice already returns 0 when a
                        // decrease exceeds the price.
                        if (newPrice <= 0) {
                            newPrice = 0;
                        }
                        item.setPricelist(newPrice);
                        item.setUpdated(ahora);
                        // Records the source as 'PC-ASP-' followed by CuoraNeoApp.VersioneIP.
                        item.setUpdatedby("PC-ASP-" + CuoraNeoApp.VersioneIP);
                        // merge runs only for entities the entity manager already holds. Changes
                        // to managed entities are written when the transaction commits.
                        if (Common.getEntityManager().contains(item)) {
                            Common.getEntityManager().merge(item);
                        }
                    }
                }
                // Commits all price changes at once, then confirms with Msg.133 and closes the
                // wizard.
                Common.getEntityManager().getTransaction().commit();

                Common.showMessage(rb.getString("MENSAJE"), rb.getString("Msg.133"), this.getBounds());

                this.dispose();
            }
        } catch (javax.persistence.RollbackException re) {
            // A failed commit may already have ended the transaction, so rollback runs only while
            // it is still active. The wizard stays open after Msg.134.
            if (Common.getEntityManager().getTransaction().isActive()) {
                Common.getEntityManager().getTransaction().rollback();
            }
            Common.getLogger().log(Level.SEVERE,
                    "Fallo al intentar almacenar el registro.\n" + re.getMessage());
            Common.showMessage(rb.getString("MENSAJE"), rb.getString("Msg.134"), this.getBounds());
        } catch (Exception e) {
            // Any other exception, such as a parse failure inside the loop, also rolls back, logs
            // and shows Msg.134, leaving the wizard open.
            Common.getEntityManager().getTransaction().rollback();
            Common.getLogger().log(Level.SEVERE,
                    "Fallo al intentar almacenar el registro.\n" + e.getMessage());
            Common.showMessage(rb.getString("MENSAJE"), rb.getString("Msg.134"), this.getBounds());
        }
    }//GEN-LAST:event_okButtonActionPerformed

    /**
     * Lets the user pick the version through PricelistVerSearchUI, shown over the top half of this
     * dialog while this dialog is hidden. A non-null choice replaces pricelist and shows its name;
     * otherwise the earlier version stays selected.
     */
    private void pricelistVerButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pricelistVerButtonActionPerformed
        PricelistVerSearchUI dialog;

        dialog = new PricelistVerSearchUI(this,
                Dialog.ModalityType.DOCUMENT_MODAL,
                null, true);
        dialog.setBounds(getBounds().x, getBounds().y,
                this.getBounds().width, this.getBounds().height / 2);
        setVisible(false);
        dialog.setVisible(true);
        PricelistVersion pv;
        if ((pv = dialog.getSelected()) != null) {
            this.pricelist = pv;
            pricelistVerTextField.setText(pv.getName());
        }
        setVisible(true);
    }//GEN-LAST:event_pricelistVerButtonActionPerformed

    /**
     * Same as Cancel: disposes without saving.
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        this.dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    /**
     * Empty; required by KeyListener. Only keyReleased does any work.
     */
    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    /**
     * Turns a typed '.' into the configured decimal separator in the spinner editor's text.
     * Example with ',' as the separator: '12.' becomes '12,' and bDo is set. If the text already
     * holds ',' and bDo is false, '12,5.' becomes '125,', so the new dot takes the place of the
     * old separator. If bDo is true, the key only resets bDo and leaves the text as it is.
     */
    @Override
    public void keyReleased(KeyEvent e) {
        String s = editor.getTextField().getText();
        if ((e.getKeyChar() == '.') && (s.contains(CuoraNeoApp.Setup.SEP_DECIMALES))) {
            if (s.length() > 0 && !bDo) {
                // head is the text before the first separator plus everything after it, that is,
                // the text with its first separator removed. Replacing '.' then puts the separator
                // where the dot was typed.
                String head = s.substring(0, s.indexOf(CuoraNeoApp.Setup.SEP_DECIMALES));
                head += s.substring(s.indexOf(CuoraNeoApp.Setup.SEP_DECIMALES) + 1, s.length());
                editor.getTextField().setText(head.replace(".", CuoraNeoApp.Setup.SEP_DECIMALES));
                bDo = true;
            } else {
                bDo = false;
            }
            return;
        }

        // A dot with no separator yet present: every '.' in the text is replaced by the separator.
        if (e.getKeyChar() == '.') {
            editor.getTextField().setText(s.replace(".", CuoraNeoApp.Setup.SEP_DECIMALES));
            bDo = true;
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Getters y Setters">
    public PricelistVersion getPricelist() {
        // Returns the version chosen in this wizard, or null if none was picked.
        return pricelist;
    }
// </editor-fold>

    private static double calculatePrice(boolean ratesMode, boolean opMode, double basePrice, double rate) {
        // ratesMode is byPerc.isSelected() (percentage) and opMode is sum.isSelected() (add).
        // Percent add: 200 at 10 gives 220. Percent subtract: 200 at 25 gives 150, and any rate
        // above 100 gives 0. Amount add: 200 plus 15 gives 215. Amount subtract: 200 minus 15
        // gives 185, and a rate above the price gives 0.
        if (ratesMode) {
            if (opMode) {
                // Math.abs turns a negative product positive. For example, a base price of -50 at
                // 10 percent gives 55, so the caller's zero clamp never sees a negative value
                // here.
                return Math.abs(basePrice * ((rate / 100) + 1));
            } else {
                // A rate of exactly 100 passes this check and yields 0 through the formula. Rates
                // above 100 would give a negative factor, which Math.abs would turn positive.
                if (rate > 100) {
                    return 0;
                } else {
                    return Math.abs(basePrice * (1 - (rate / 100)));
                }
            }
        } else {
            if (opMode) {
                return Math.abs(basePrice + (rate));
            } else {
                // Compares against the base price, so taking 15 off 10 returns 0. Without this
                // guard, Math.abs would turn the -5 into 5.
                if (rate > basePrice) {
                    return 0;
                } else {
                    return Math.abs(basePrice + (-rate));
                }
            }
        }
    }

    /**
     * Filtra la lista de precios con el departamento y grupo seleccionados
     *
     * @param d Departamento a filtrar
     * @param g Grupo Principal a filtrar
     */
    private void filterProductprices(Department d, MainGroup g) {
        // Appends to pricelistFiltered without clearing it, so the caller must clear the list
        // first. Does nothing when pricelist is null.
        try {
            if (pricelist != null) {
                Iterator<Productprice> itr = pricelist.getProductpriceList().iterator();

                Productprice ProductpriceList;
                // The while condition asks a new iterator each time, so it only says whether the
                // list is non-empty. The loop actually ends through the itr.hasNext() break.
                while (pricelist.getProductpriceList().iterator().hasNext()) {
                    if (!itr.hasNext()) {
                        break;
                    }

                    ProductpriceList = itr.next();
                    // With both ids 0 nothing is added. okButtonActionPerformed never calls this
                    // method in that case.
                    if (g.getGroupId() == 0 && d.getDepartmentId() == 0) {
                        continue;
                    }

                    // Three cases. If the group is 0 and the department is set, entries in
                    // department d are kept. If the group is set and the department is 0, entries
                    // in group g are kept. If both are set, entries must match both. For example,
                    // department 3 with group 5 keeps only products in department 3 and group 5.
                    if (g.getGroupId() == 0 && d.getDepartmentId() != 0
                            && d.getDepartmentId().equals(ProductpriceList.getProductId().getDepartmentId().getDepartmentId())) {
                        pricelistFiltered.add(ProductpriceList);
                    } else if (g.getGroupId() != 0 && d.getDepartmentId() == 0) {
                        if (g.getGroupId().equals(ProductpriceList.getProductId().getGroupId().getGroupId())) {
                            pricelistFiltered.add(ProductpriceList);
                        }
                    } else if (d.getDepartmentId().equals(ProductpriceList.getProductId().getDepartmentId().getDepartmentId())
                            && g.getGroupId().equals(ProductpriceList.getProductId().getGroupId().getGroupId())) {
                        pricelistFiltered.add(ProductpriceList);
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the filtering early. Entries added so far stay in
            // pricelistFiltered, and the caller goes on with them.
            Common.getLogger().log(Level.SEVERE,
                    "Fallo al filtrar la lista de precios.\n" + e.getMessage());
            e.printStackTrace();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton DeptoDeleteButton;
    private javax.swing.JButton GrupoDeleteButton;
    private javax.swing.ButtonGroup actionButtonGroup;
    private javax.swing.JPanel buttonsPanel;
    /**
     * byAmt and byPerc are exclusive through rateButtonGroup. Pricing reads only
     * byPerc.isSelected().
     */
    private javax.swing.JRadioButton byAmt;
    private javax.swing.JRadioButton byPerc;
    private javax.swing.JButton cancelButton;
    private javax.swing.ButtonGroup cfgButtonGroup;
    /**
     * changeAll takes the whole version; changeSome routes through SelPriceChangeWizard.
     */
    private javax.swing.JRadioButton changeAll;
    private javax.swing.JRadioButton changeSome;
    private javax.swing.JButton closeButton;
    private javax.swing.JPanel controlsPanel;
    /**
     * Read-only display of dpt.
     */
    private javax.swing.JTextField department;
    private javax.swing.JButton departmentButton;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Shows '%' or the currency symbol next to rate.
     */
    private javax.swing.JLabel lblChoose;
    /**
     * Read-only display of grp.
     */
    private javax.swing.JTextField mainGroup;
    private javax.swing.JButton mainGroupButton;
    private javax.swing.JButton okButton;
    private javax.swing.JButton pricelistVerButton;
    /**
     * Read-only display of the chosen version's name.
     */
    private javax.swing.JTextField pricelistVerTextField;
    /**
     * Rate text, parsed with CuoraNeoApp.formatPrices in okButtonActionPerformed.
     */
    private javax.swing.JTextField rate;
    private javax.swing.ButtonGroup rateButtonGroup;
    /**
     * rest and sum are exclusive through actionButtonGroup. Pricing reads only sum.isSelected().
     */
    private javax.swing.JRadioButton rest;
    private javax.swing.JRadioButton sum;
    private javax.swing.JLabel titleLabel;
    /**
     * Title bar, created inside a try block in initComponents.
     */
    private org.fenmeria.ui.components.BackgroundPanel titlePanel;
    // End of variables declaration//GEN-END:variables
}
