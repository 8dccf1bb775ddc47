/*
 * Shows and edits the label formats assigned in the single Labels row the editor works with,
 * through the shared entity manager and connection settings kept as statics on TemplateEditor. The
 * constructor builds the form first, then queries the Labels rows and fills six read-only fields,
 * keeping the row in LF. Each search button opens a modal LabelFmtSearchUI filtered by a label
 * type and, once it closes, writes the chosen format into both its field and LF. Save runs in two
 * phases: it may first rewrite the stored connection settings and reconnect through
 * connectDatabase, which replaces the shared manager and the editor's current template, and then
 * it merges LF in its own transaction.
 */
package com.fenmeria.print.editor;

import com.fenmeria.print.PrinterMargins;
import com.fenmeria.print.Template;
import com.evbebex.crud.Common;
import com.evbebex.lang.LocaleUtil;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Persistence;
import javax.persistence.TypedQuery;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.fenmeria.db.LabelFormat;
import org.fenmeria.db.Labels;

/**
 * Picking formats only changes LF in memory and the text fields; the database is written only when
 * the save button merges LF, and the cancel button disposes the dialog without any merge.
 */
public class asignarFormato extends JDialog {
     private JPanel bottomPanel;
    private JSeparator jSeparator1;
    private JButton saveButton;
    private JButton cancelButton;
    private JPanel fortatPanel;
    private JPanel dataPanel;
    private JLabel jLabel32;
    /**
     * Each row has one read-only field that shows a format name, filled by the constructor and by
     * the matching search button; the user cannot type into it.
     */
    private JTextField labelFUPP;
    private JTextField labelFUDI;
    private JButton FUPPButton;
    private JButton FUDIButton;
    private JLabel jLabel33;
    private JTextField labelFWCO;
    private JLabel jLabel34;
    private JTextField labelFWES;
    private JButton FWESButton;
    private JButton FWCOButton;
    private JLabel jLabel31;
    private JLabel jLabel25;
    private JLabel jLabel30;
    private JTextField labelFWPP;
    private JTextField labelFWDI;
    private JButton FWDIButton;
    private JButton FWPPButton;

    static {
        new Color(45, 135, 239);
    }
    
    /**
     * These int codes are passed as the last argument to LabelFmtSearchUI, which decides the list
     * of formats offered: PESABLES for the two W rows at the top, UNITARIOS for the two U rows,
     * CONGELADOS for WCo and ESCURRIDOS for WEs.
     */
    public static class LabelsType {
             /**
         * etiquetas pesables
         */
        public static final int PESABLES = 0;

        /**
         * etiquetas unitarios
         */
        public static final int UNITARIOS = 1;

        /**
         * etiquetas escurridos
         */
        public static final int ESCURRIDOS = 2;

        /**
         * etiquetas congelados
         */
        public static final int CONGELADOS = 3;

        /**
         * todos los tipos de etiqueta
         */
        public static final int TODOS = -1;
    };
    
     
    /**
     * Labels entity being edited, shared by the constructor, the six search handlers and save;
     * while it is null the handlers change nothing and save writes nothing.
     */
    private Labels LF = null;
    /**
     * Set by the save handler when the stored connection differs from the fixed one, then reused
     * to hold the result of connectDatabase; it is an instance field, so its value carries over
     * from one click to the next.
     */
    boolean reconect = false;
    /**
     * Reads every Labels row. Each row overwrites the six fields and LF, so the last row returned
     * is the one edited. With no rows, or when the query fails, LF stays null, the fields stay
     * empty and the error is shown.
     */
    public asignarFormato(Frame owner, ModalityType type, Template.TemplateType aType) {
        super(owner,  type );
        // The components must exist before the query below, because the loop writes into the text
        // fields.
        initComponents();
        setLocationRelativeTo(null);
        if (!TemplateEditor.embedded) {
         // Outside embedded mode the fixed 800x600 bounds at the screen origin replace both the
         // size set by pack and the centring done by setLocationRelativeTo.
         setBounds(0, 0, 800, 600);
        }
        setIconImage(new ImageIcon(this.getClass().getResource("/com/fenmeria/resources/barcode.png")).getImage());
        try {
                // Runs on the shared manager; if emLocalETK is null, the NullPointerException is
                // caught below and shown like any query error.
                TypedQuery<Labels> instance = TemplateEditor.emLocalETK.createQuery("SELECT l FROM Labels l", Labels.class);
                List<Labels> resultList = instance.getResultList();
                for (Labels ilabels : resultList) {
                  // A row whose format getter returns null throws inside the loop; the catch then
                  // stops the loop, so some fields may already hold that row's names while LF
                  // still points to the previous row, or to null.
                  labelFWDI.setText(ilabels.getLabelFormatWDi().getName());
                  labelFWPP.setText(ilabels.getLabelFormatWPp().getName());
                  labelFUDI.setText(ilabels.getLabelFormatUDi().getName());
                  labelFUPP.setText(ilabels.getLabelFormatUPp().getName());
                  labelFWCO.setText(ilabels.getLabelFormatWCo().getName());
                  labelFWES.setText(ilabels.getLabelFormatWEs().getName());
                  LF = ilabels;
                }
        } catch(Exception ee){ TemplateEditor.showMessage("ERROR", ee.toString()); };
       
    }

 
     
    private static boolean connectDatabase(String writeDB, String passDB, String dirIp,String portIP) {
        try {
            //Conexion con la base de datos
             if (TemplateEditor.emLocalETK != null && TemplateEditor.emLocalETK.isOpen()) {
                 // Both objects are closed before they are replaced, so no manager or factory
                 // stays open when the statics get their new values.
                 TemplateEditor.emLocalETK.close();
             }
             if (TemplateEditor.emfLocalETK != null && TemplateEditor.emfLocalETK.isOpen()) {
                 TemplateEditor.emfLocalETK.close();
             }
            Properties propiedades = new Properties();
            // With allow-zero-id set, an id of 0 counts as a real primary key, and id-validation
            // NULL makes only a null id count as unset.
            propiedades.setProperty("eclipselink.allow-zero-id", "true");
            propiedades.setProperty("eclipselink.id-validation", "NULL");
            propiedades.setProperty("javax.persistence.jdbc.url", "jdbc:postgresql://" + dirIp + ":"+portIP+"/cuora");
            propiedades.setProperty("javax.persistence.jdbc.password", passDB);
            propiedades.setProperty("javax.persistence.jdbc.driver", "org.postgresql.Driver");
            propiedades.setProperty("javax.persistence.jdbc.user", writeDB);

            // Schema generation is off, so the tables must already exist. Weaving is off, so
            // entity classes are used without bytecode changes.
            propiedades.setProperty("eclipselink.ddl-generation", "none");
            propiedades.setProperty("eclipselink.weaving", "false");
            /*
             * Enables the JDBC  Cache Statements
             */
            propiedades.setProperty("eclipselink.jdbc.cache-statements", "true");
            // Writes are grouped into JDBC batches of up to 1000 statements when a transaction
            // commits.
            propiedades.setProperty("eclipselink.jdbc.batch-writing", "JDBC");
            propiedades.setProperty("eclipselink.jdbc.batch-writing.size", "1000");
            
            // The shared second-level cache is off for every entity except the five named below,
            // which keep theirs.
            propiedades.setProperty("eclipselink.cache.shared.default", "false");
              propiedades.setProperty("eclipselink.cache.shared.Invoice", "true");
              propiedades.setProperty("eclipselink.cache.shared.InvoiceLine", "true");
              propiedades.setProperty("eclipselink.cache.shared.Advertising", "true");
              propiedades.setProperty("eclipselink.cache.shared.Product", "true");
              propiedades.setProperty("eclipselink.cache.shared.Productprice", "true");
    
               /*
             * turns off logging
             */
              propiedades.setProperty("eclipselink.logging.level", "off");
            
              // Pending changes are flushed only at commit, not before each query, and the
              // persistence context is closed when the commit ends.
              propiedades.setProperty("eclipselink.persistence-context.close-on-commit","true");
              propiedades.setProperty("eclipselink.persistence-context.flush-mode", "commit");
              propiedades.setProperty("eclipselink.persistence-context.persist-on-commit","true");

            String UNIT_NAME = "CuoraPrint";
            TemplateEditor.emfLocalETK = Persistence.createEntityManagerFactory(UNIT_NAME, propiedades);
            TemplateEditor.emLocalETK = TemplateEditor.emfLocalETK.createEntityManager();
            // Registers the new manager with Common so the crud helpers use the same connection as
            // this editor.
            Common.setEntityManager(TemplateEditor.emLocalETK);
            
            // The message shows Conexion's server address, not dirIp; in the save path both hold
            // the same value, since the caller passes Conexion.getIpServer().
            TemplateEditor.showMessage("", LocaleUtil.getMessage("NewConnection") + TemplateEditor.Conexion.getIpServer());
            return true;

        } catch (Exception e) {
            TemplateEditor.showMessage("ERROR", e.getMessage());
        }
        return false;
    }
    
    /**
     * Builds a three-column grid in dataPanel: a caption in column 0 with weightx 1, a read-only
     * field in column 1 with weightx 0.5, and a search button in column 2 with no weight. Extra
     * width is shared 2:1 between caption and field, so 90 spare pixels give about 60 to the
     * caption and 30 to the field. Rows 0, 1, 3, 5, 7 and 9 are used, and rows 2, 4, 6 and 8 stay
     * empty.
     */
    private void initComponents() {
        GridBagConstraints cc;
        GridBagConstraints gridBagConstraints;
        
        fortatPanel = new JPanel();
        dataPanel = new JPanel();
        jLabel25 = new JLabel();
        jLabel30 = new JLabel();
        labelFWPP = new JTextField();
        labelFWDI = new JTextField();
        FWDIButton = new JButton();
        FWPPButton = new JButton();
        jLabel31 = new JLabel();
        jLabel32 = new JLabel();
        labelFUPP = new JTextField();
        labelFUDI = new JTextField();
        FUDIButton = new JButton();
        FUPPButton = new JButton();
        jLabel33 = new JLabel();
        labelFWCO = new JTextField();
        jLabel34 = new JLabel();
        labelFWES = new JTextField();
        FWESButton = new JButton();
        FWCOButton = new JButton();
        bottomPanel = new JPanel();
       
        jSeparator1 = new JSeparator();
        cancelButton = new JButton();
        saveButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        dataPanel.setPreferredSize(new Dimension(700, 365));
        dataPanel.setLayout(new GridBagLayout());

        // Font style 1 is Font.BOLD; the buttons below use 0, Font.PLAIN.
        jLabel25.setFont(new java.awt.Font("Segoe UI Light", 1, 18)); // NOI18N

        // Every caption comes from this bundle, so a missing key throws MissingResourceException
        // and the dialog is never built.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle"); // NOI18N
        jLabel25.setText(bundle.getString("asignarFormato.jLabel25.text"));
        jLabel25.setMaximumSize(new Dimension(75, 64));
        jLabel25.setMinimumSize(new Dimension(75, 64));
        jLabel25.setOpaque(true);
        jLabel25.setPreferredSize(new Dimension(75, 64));
        cc = new GridBagConstraints();
        cc.gridx = 0;
        cc.gridy = 0;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.weightx = 1.0D;
        cc.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(jLabel25, cc);

        jLabel30.setFont(new java.awt.Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel30.setText(bundle.getString("asignarFormato.jLabel30.text"));
        jLabel30.setMaximumSize(new Dimension(75, 64));
        jLabel30.setMinimumSize(new Dimension(75, 64));
        jLabel30.setOpaque(true);
        jLabel30.setPreferredSize(new Dimension(75, 64));
        cc = new GridBagConstraints();
        cc.gridx = 0;
        cc.gridy = 1;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.weightx = 1.0D;
        cc.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(jLabel30, cc);

        labelFWPP.setEditable(false);
        cc = new GridBagConstraints();
        cc.gridx = 1;
        cc.gridy = 1;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.weightx = 0.5D;
        cc.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(labelFWPP, cc);

        labelFWDI.setEditable(false);
        cc = new GridBagConstraints();
        cc.gridx = 1;
        cc.gridy = 0;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.weightx = 0.5D;
        cc.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(labelFWDI, cc);

        FWDIButton.setFont(new java.awt.Font("Segoe UI Light", 0, 24)); // NOI18N
        FWDIButton.setIcon(new ImageIcon(getClass().getResource("/com/fenmeria/resources/iconSearch.png"))); // NOI18N
        FWDIButton.setFocusPainted(false);
        FWDIButton.setPreferredSize(new Dimension(48, 48));
        // DOCUMENT_MODAL makes setVisible block until the search dialog closes, so getSelected is
        // read only after the user has finished. A null selection, or a null LF, leaves both the
        // field and the entity unchanged. The search dialog is disposed in every case.
        FWDIButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                LabelFmtSearchUI lABELFORMATSearchUI = new LabelFmtSearchUI(asignarFormato.this, Dialog.ModalityType.DOCUMENT_MODAL, true, LabelsType.PESABLES);
                lABELFORMATSearchUI.setVisible(true);
                LabelFormat selected = lABELFORMATSearchUI.getSelected();
                if (selected != null && LF != null) {
                   labelFWDI.setText(selected.toString());
                   LF.setLabelFormatWDi(selected);
                }
                lABELFORMATSearchUI.dispose();
            }
        });
        cc = new GridBagConstraints();
        cc.gridx = 2;
        cc.gridy = 0;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.insets = new Insets(5, 5, 5, 10);
        dataPanel.add(FWDIButton, cc);

        FWPPButton.setFont(new java.awt.Font("Segoe UI Light", 0, 24)); // NOI18N
        FWPPButton.setIcon(new ImageIcon(getClass().getResource("/com/fenmeria/resources/iconSearch.png"))); // NOI18N
        FWPPButton.setFocusPainted(false);
        FWPPButton.setPreferredSize(new Dimension(48, 48));
        // Same flow as the row above and the same PESABLES filter, but it fills the WPp format in
        // row 1.
        FWPPButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                LabelFmtSearchUI pp_lABELFORMATSearchUI = new LabelFmtSearchUI(asignarFormato.this, Dialog.ModalityType.DOCUMENT_MODAL, true, LabelsType.PESABLES);
                pp_lABELFORMATSearchUI.setVisible(true);
                LabelFormat pp_selected = pp_lABELFORMATSearchUI.getSelected();
                if (pp_selected != null && LF != null) {
                   labelFWPP.setText(pp_selected.toString());
                   LF.setLabelFormatWPp(pp_selected);
                }
                pp_lABELFORMATSearchUI.dispose();
            }
        });
        cc = new GridBagConstraints();
        cc.gridx = 2;
        cc.gridy = 1;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.insets = new Insets(5, 5, 5, 10);
        dataPanel.add(FWPPButton, cc);

        jLabel31.setFont(new java.awt.Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel31.setText(bundle.getString("asignarFormato.jLabel31.text"));
        jLabel31.setMaximumSize(new Dimension(75, 64));
        jLabel31.setMinimumSize(new Dimension(75, 64));
        jLabel31.setOpaque(true);
        jLabel31.setPreferredSize(new Dimension(75, 64));
        cc = new GridBagConstraints();
        cc.gridx = 0;
        cc.gridy = 3;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.weightx = 1.0D;
        cc.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(jLabel31, cc);

        jLabel32.setFont(new java.awt.Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel32.setText(bundle.getString("asignarFormato.jLabel32.text"));
        jLabel32.setMaximumSize(new Dimension(75, 64));
        jLabel32.setMinimumSize(new Dimension(75, 64));
        jLabel32.setOpaque(true);
        jLabel32.setPreferredSize(new Dimension(75, 64));
        cc = new GridBagConstraints();
        cc.gridx = 0;
        cc.gridy = 5;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.weightx = 1.0D;
        cc.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(jLabel32, cc);

        labelFUPP.setEditable(false);
        cc = new GridBagConstraints();
        cc.gridx = 1;
        cc.gridy = 5;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.weightx = 0.5D;
        cc.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(labelFUPP, cc);

        labelFUDI.setEditable(false);
        cc = new GridBagConstraints();
        cc.gridx = 1;
        cc.gridy = 3;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.weightx = 0.5D;
        cc.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(labelFUDI, cc);

        FUDIButton.setFont(new java.awt.Font("Segoe UI Light", 0, 24)); // NOI18N
        FUDIButton.setIcon(new ImageIcon(getClass().getResource("/com/fenmeria/resources/iconSearch.png"))); // NOI18N
        FUDIButton.setFocusPainted(false);
        FUDIButton.setPreferredSize(new Dimension(48, 48));
        FUDIButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Unit-label row 3: UNITARIOS filter, result stored as the UDi format.
                LabelFmtSearchUI u_lABELFORMATSearchUI = new LabelFmtSearchUI(asignarFormato.this, Dialog.ModalityType.DOCUMENT_MODAL, true, LabelsType.UNITARIOS);
                u_lABELFORMATSearchUI.setVisible(true);
                LabelFormat u_selected = u_lABELFORMATSearchUI.getSelected();
                if (u_selected != null && LF != null) {
                   labelFUDI.setText(u_selected.toString());
                   LF.setLabelFormatUDi(u_selected);
                }
                u_lABELFORMATSearchUI.dispose();
            }
        });
        cc = new GridBagConstraints();
        cc.gridx = 2;
        cc.gridy = 3;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.insets = new Insets(5, 5, 5, 10);
        dataPanel.add(FUDIButton, cc);

        FUPPButton.setFont(new java.awt.Font("Segoe UI Light", 0, 24)); // NOI18N
        FUPPButton.setIcon(new ImageIcon(getClass().getResource("/com/fenmeria/resources/iconSearch.png"))); // NOI18N
        FUPPButton.setFocusPainted(false);
        FUPPButton.setPreferredSize(new Dimension(48, 48));
        FUPPButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Unit-label row 5: UNITARIOS filter, result stored as the UPp format.
                LabelFmtSearchUI UPP_lABELFORMATSearchUI = new LabelFmtSearchUI(asignarFormato.this, Dialog.ModalityType.DOCUMENT_MODAL, true, LabelsType.UNITARIOS);
                UPP_lABELFORMATSearchUI.setVisible(true);
                LabelFormat UPP_selected = UPP_lABELFORMATSearchUI.getSelected();
                if (UPP_selected != null && LF != null) {
                   labelFUPP.setText(UPP_selected.toString());
                   LF.setLabelFormatUPp(UPP_selected);
                }
                UPP_lABELFORMATSearchUI.dispose();
            }
        });
        cc = new GridBagConstraints();
        cc.gridx = 2;
        cc.gridy = 5;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.insets = new Insets(5, 5, 5, 10);
        dataPanel.add(FUPPButton, cc);

        jLabel33.setFont(new java.awt.Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel33.setText(bundle.getString("asignarFormato.jLabel33.text"));
        jLabel33.setMaximumSize(new Dimension(75, 64));
        jLabel33.setMinimumSize(new Dimension(75, 64));
        jLabel33.setOpaque(true);
        jLabel33.setPreferredSize(new Dimension(75, 64));
        cc = new GridBagConstraints();
        cc.gridx = 0;
        cc.gridy = 7;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.weightx = 1.0D;
        cc.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(jLabel33, cc);

        labelFWCO.setEditable(false);
        cc = new GridBagConstraints();
        cc.gridx = 1;
        cc.gridy = 7;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.weightx = 0.5D;
        cc.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(labelFWCO, cc);

        jLabel34.setFont(new java.awt.Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel34.setText(bundle.getString("asignarFormato.jLabel34.text"));
        jLabel34.setMaximumSize(new Dimension(75, 64));
        jLabel34.setMinimumSize(new Dimension(75, 64));
        jLabel34.setOpaque(true);
        jLabel34.setPreferredSize(new Dimension(75, 64));
        cc = new GridBagConstraints();
        cc.gridx = 0;
        cc.gridy = 9;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.weightx = 1.0D;
        cc.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(jLabel34, cc);

        labelFWES.setEditable(false);
        cc = new GridBagConstraints();
        cc.gridx = 1;
        cc.gridy = 9;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.weightx = 0.5D;
        cc.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(labelFWES, cc);

        FWESButton.setFont(new java.awt.Font("Segoe UI Light", 0, 24)); // NOI18N
        FWESButton.setIcon(new ImageIcon(getClass().getResource("/com/fenmeria/resources/iconSearch.png"))); // NOI18N
        FWESButton.setFocusPainted(false);
        FWESButton.setPreferredSize(new Dimension(48, 48));
        FWESButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Row 9: ESCURRIDOS filter, result stored as the WEs format.
                LabelFmtSearchUI ES_lABELFORMATSearchUI = new LabelFmtSearchUI(asignarFormato.this, Dialog.ModalityType.DOCUMENT_MODAL, true, LabelsType.ESCURRIDOS);
                ES_lABELFORMATSearchUI.setVisible(true);
                LabelFormat ES_selected = ES_lABELFORMATSearchUI.getSelected();
                if (ES_selected != null && LF != null) {
                   labelFWES.setText(ES_selected.toString());
                   LF.setLabelFormatWEs(ES_selected);
                }
                ES_lABELFORMATSearchUI.dispose();
            }
        });
        cc = new GridBagConstraints();
        cc.gridx = 2;
        cc.gridy = 9;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.insets = new Insets(5, 5, 5, 10);
        dataPanel.add(FWESButton, cc);

        FWCOButton.setFont(new java.awt.Font("Segoe UI Light", 0, 24)); // NOI18N
        FWCOButton.setIcon(new ImageIcon(getClass().getResource("/com/fenmeria/resources/iconSearch.png"))); // NOI18N
        FWCOButton.setFocusPainted(false);
        FWCOButton.setPreferredSize(new Dimension(48, 48));
        FWCOButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Row 7: CONGELADOS filter, result stored as the WCo format; this row sits above
                // the ESCURRIDOS row even though its button is built after it.
                LabelFmtSearchUI CO_lABELFORMATSearchUI = new LabelFmtSearchUI(asignarFormato.this, Dialog.ModalityType.DOCUMENT_MODAL, true, LabelsType.CONGELADOS);
                CO_lABELFORMATSearchUI.setVisible(true);
                LabelFormat CO_selected = CO_lABELFORMATSearchUI.getSelected();
                if (CO_selected != null && LF != null) {
                   labelFWCO.setText(CO_selected.toString());
                   LF.setLabelFormatWCo(CO_selected);
                }
                CO_lABELFORMATSearchUI.dispose();
            }
        });
        cc = new GridBagConstraints();
        cc.gridx = 2;
        cc.gridy = 7;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.insets = new Insets(5, 5, 5, 10);
        dataPanel.add(FWCOButton, cc);

        // Centres dataPanel at a fixed 783x462 inside fortatPanel, with stretchable gaps on both
        // sides. Here -2 is GroupLayout.PREFERRED_SIZE and 32767 is Short.MAX_VALUE.
        GroupLayout fortatPanelLayout = new GroupLayout(fortatPanel);
        fortatPanel.setLayout(fortatPanelLayout);
        fortatPanelLayout.setHorizontalGroup(fortatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 783, 32767)
            .addGroup(fortatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fortatPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 32767)
                    .addComponent(dataPanel, -2, 783, -2)
                    .addGap(0, 0, 32767))));
        fortatPanelLayout.setVerticalGroup(fortatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 462, 32767)
            .addGroup(fortatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fortatPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 32767)
                    .addComponent(dataPanel, -2, 462, -2)
                    .addGap(0, 0, 32767))));

        // Default constraints put fortatPanel in the first free cell of the content pane, above
        // bottomPanel, which goes in row 1.
        getContentPane().add(fortatPanel, new GridBagConstraints());

        bottomPanel.setMinimumSize(new Dimension(672, 75));
        bottomPanel.setPreferredSize(new Dimension(800, 80));
        bottomPanel.setLayout(new GridBagLayout());

        jSeparator1.setPreferredSize(new Dimension(4, 5));
        cc = new GridBagConstraints();
        cc.gridx = 0;
        cc.gridy = 0;
        // The separator spans all three columns of the top row, with the buttons in the row below
        // at columns 0 and 2.
        cc.gridwidth = 3;
        cc.fill = GridBagConstraints.BOTH;
        cc.weightx = 1.0D;
        cc.insets = new Insets(2, 2, 2, 2);
        bottomPanel.add(jSeparator1, cc);

        cancelButton.setBackground(TemplatePropsDialog.getNewButtonBgColor());
        cancelButton.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        cancelButton.setForeground(Color.WHITE);
        cancelButton.setText(bundle.getString("SALIR"));
        cancelButton.setDefaultCapable(false);
        cancelButton.setFocusable(false);
        cancelButton.setPreferredSize(new Dimension(150, 48));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Closes the dialog only; changes already made to LF are not merged here.
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        bottomPanel.add(cancelButton, gridBagConstraints);

        saveButton.setBackground(TemplatePropsDialog.getNewButtonBgColor());
        saveButton.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        saveButton.setForeground(Color.WHITE);
        saveButton.setText(bundle.getString("asignarFormato.saveButton.text"));
        saveButton.setPreferredSize(new Dimension(150, 48));
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The two fixed strings go through encrypt to give the password value that is
                // compared with the stored one and written to the settings. The stored value goes
                // through decrypt before it reaches connectDatabase.
                CryptoUtil cu = new CryptoUtil();
                String cadenaCodificar = "CHANGE_ME_DB_PASSWORD";
                String password = "CHANGE_ME_CRYPTO_KEY";
                
                 try {
            // Reconnect with the default credentials when the current connection differs from them
            if (!TemplateEditor.Conexion.getUserServer().equalsIgnoreCase("printuser")||
                !TemplateEditor.Conexion.getPassServer().equalsIgnoreCase(String.valueOf(cu.encrypt(password, cadenaCodificar))) || 
                !TemplateEditor.Conexion.getIpServer().equalsIgnoreCase(TemplateEditor.Conexion.getIpServer().trim())||
                !TemplateEditor.Conexion.getPortServer().equalsIgnoreCase(TemplateEditor.Conexion.getPortServer().trim())
                  ) {
                reconect = true;
            }
            if (reconect) {
                
                // Writes the trimmed server and port with the fixed user and encrypted password
                // into the shared settings. When autosave is off they are written out by an
                // explicit store call.
                TemplateEditor.props.setProperty("server",TemplateEditor.Conexion.getIpServer().trim(),"");
                TemplateEditor.props.setProperty("port",TemplateEditor.Conexion.getPortServer().trim(),"");
                TemplateEditor.props.setProperty("user","printuser","");
                TemplateEditor.props.setProperty("pass",cu.encrypt(password, cadenaCodificar),"");
                
                if (!TemplateEditor.props.isAutoSave()) {
                    TemplateEditor.props.store("");
                }
                // Conexion is reloaded from the settings just written, so the values passed to
                // connectDatabase are exactly the stored ones.
                TemplateEditor.Conexion.setUserServer(TemplateEditor.props.readValue("user"));
                TemplateEditor.Conexion.setPassServer(TemplateEditor.props.readValue("pass"));
                TemplateEditor.Conexion.setIpServer(TemplateEditor.props.readValue("server"));
                TemplateEditor.Conexion.setPortServer(TemplateEditor.props.readValue("port"));
                reconect=false;
                String uri = TemplateEditor.Conexion.getIpServer();
                // connectDatabase reports its own error, so a false result needs no further
                // message here.
                reconect = asignarFormato.connectDatabase(TemplateEditor.Conexion.getUserServer(), cu.decrypt(password, TemplateEditor.Conexion.getPassServer()), uri, TemplateEditor.Conexion.getPortServer());
                if (reconect) {
                    // After a successful reconnection the editor's current template is replaced by
                    // one parsed from the inline XML with zero margins. The drawing area da then
                    // gets that template and is laid out again through validate.
                    Template customTemplate = new Template();
                    customTemplate.loadFromXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><template><ttype>label</ttype><labelType>0</labelType><marginTop>0</marginTop><marginBottom>0</marginBottom><marginLeft>0</marginLeft><marginRight>0</marginRight><pageLen>320</pageLen><TemplatePage><UCShape type=\"UCBand\"><bandType>Header</bandType><x>0</x><y>0</y><w>448</w><h>320</h><UCShape type=\"UCFixData\"><x>0</x><y>0</y><w>180</w><h>57</h><font>Malgun Gothic</font><style>0</style><size>18</size><text>Peso:</text><field>10</field><text>Tara:</text><field>7</field><outline>2</outline></UCShape></UCShape><UCShape type=\"UCBand\"><bandType>Detail</bandType><x>0</x><y>320</y><w>0</w><h>0</h></UCShape><UCShape type=\"UCBand\"><bandType>Footer</bandType><x>0</x><y>320</y><w>0</w><h>0</h></UCShape></TemplatePage></template>", false, true);
                    customTemplate.setMargins(new PrinterMargins(0, 0, 0, 0));
                    TemplateEditor.template = customTemplate;
                    TemplateEditor.da.setTemplate(customTemplate, false);
                    TemplateEditor.da.validate();
                } else {
                    // The failed connection was already reported, so saving stops here.
                    return;
                }
            }
        } catch (IOException ex) {
            // Errors from the reconnection phase are only logged, and only when isRunInPc is
            // false. Control then falls through to the save phase, which uses whatever manager
            // emLocalETK holds at that point.
            if (!TemplateEditor.isRunInPc) {
                Logger.getLogger(ConexionInfo.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (Exception ex) {
            if (!TemplateEditor.isRunInPc) {
                Logger.getLogger(ConexionInfo.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
                 
                 // When LF is null, nothing is written and no success message is shown.
                 try {
                     if (LF!= null ) {
                           // A transaction still active from earlier work is rolled back first,
                           // because JPA's begin throws IllegalStateException on an already active
                           // transaction.
                           if (TemplateEditor.emLocalETK.getTransaction().isActive()) {
                                TemplateEditor.emLocalETK.getTransaction().rollback();
                           }
                        // The update stamp is set on LF before the merge, so it is saved together
                        // with the chosen formats.
                        LF.setUpdated(new Date());
                        LF.setUpdatedby("PC");
                        TemplateEditor.emLocalETK.getTransaction().begin();
                        // merge copies LF's state onto a managed instance of this manager. This
                        // also works when LF was loaded by a manager that connectDatabase has
                        // since closed.
                        TemplateEditor.emLocalETK.merge(LF);
                        TemplateEditor.emLocalETK.getTransaction().commit();
                        // clear detaches every entity after the commit, so later queries read
                        // fresh rows from the database.
                        TemplateEditor.emLocalETK.clear();

                            // The title comes from the crud bundle and the text from this editor's
                            // bundle; both keys must exist, or getString throws and the catch
                            // below reports the error.
                            ResourceBundle besc = ResourceBundle.getBundle("com/evbebex/crud/Bundle");
                            Common.showMessage(besc.getString("INFORMACION"), 
                            ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("guardadoCorrecto"));
                     }

                    }catch (Exception e){
                             // On failure, an active transaction is rolled back and the error is
                             // printed and shown to the user.
                             if (TemplateEditor.emLocalETK.getTransaction().isActive()) {
                                TemplateEditor.emLocalETK.getTransaction().rollback();
                             }
                           e.printStackTrace();
                           TemplateEditor.showMessage("ERROR", e.toString());
                  }
              
                 
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        // Save sits at the east end of column 2 and cancel at the west end of column 0, at
        // opposite ends of the row under the separator.
        bottomPanel.add(saveButton, gridBagConstraints);

        cc = new GridBagConstraints();
        cc.gridx = 0;
        cc.gridy = 1;
        cc.fill = GridBagConstraints.BOTH;
        cc.weightx = 1.0D;
        // bottomPanel fills the width of row 1 of the content pane, under the centred form.
        getContentPane().add(bottomPanel, cc);

        // pack sizes the dialog to its preferred layout; in the constructor, setBounds replaces
        // this size outside embedded mode.
        pack();
    }

   
}
