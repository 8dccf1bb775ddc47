/*
 * Shows a settings dialog for the print template editor, covering label or ticket page size,
 * printer margins, interface language and database server address. Each spinner holds a value in
 * steps of 8, and the public getters and setters convert to and from the editor's units by
 * multiplying by 8 or integer-dividing by 8. The constructors build the widgets, then
 * applyTemplateType removes tabs for embedded or standalone use and shows the label card or the
 * ticket card. In standalone use, Save commits the spinner edits, stores the language and
 * connection settings, rebuilds the shared entity manager through connectDatabase when those
 * settings changed, and switches the application locale. The caller then reads getModalResult and
 * the getters. Cancel only sets the result and hides the dialog.
 */
package com.fenmeria.print.editor;

import com.fenmeria.print.DrawingArea;
import com.fenmeria.print.PrinterMargins;
import com.fenmeria.print.Template;
import com.evbebex.crud.Common;
import com.evbebex.lang.LocaleChangeListener;
import com.evbebex.lang.LocaleUtil;
import com.evbebex.swingplus.ModalResult;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Persistence;
import javax.persistence.TypedQuery;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.fenmeria.db.Labels;

/**
 * Listens for locale changes only in standalone mode. It registers in applyTemplateType and
 * deregisters in the Cancel and Save handlers, so localeChanged relabels the dialog only while it
 * is in use.
 */
public class TemplatePropsDialog extends JDialog implements
        LocaleChangeListener {

    /**
     * Assigned only by the two button handlers. It stays null when the window is closed from its
     * title bar, because that path disposes the dialog without setting a result.
     */
    private ModalResult modalResult;

    /**
     * Background colour for both action buttons; white text is drawn on top of it.
     */
    private static final Color accentColor = new Color(45, 135, 239);
    /**
     * Static, so every instance shares it. initComponents reads it once per dialog, so a later
     * change does not recolour buttons that already exist.
     */
    private static Color newButtonBgColor = accentColor;
    /**
     * Set by applyTemplateType; the Save handler uses it to decide whether to commit the label
     * spinners or the three ticket band spinners.
     */
    private Template.TemplateType ttype;
    /**
     * Editors of the size spinners, captured once in applyTemplateType. The Save handler commits
     * them and reads their text fields' values, so they must belong to the spinners' current
     * models.
     */
    private JSpinner.DefaultEditor edtLBLH;
    private JSpinner.DefaultEditor edtLBLW;
    private JSpinner.DefaultEditor edtTKTH;
    private JSpinner.DefaultEditor edtTKTD;
    private JSpinner.DefaultEditor edtTKTF;
    /**
     * Set to true by the Save handler when any stored connection setting differs from the form,
     * then overwritten with the result of connectDatabase.
     */
    boolean reconect = false;
    private JPanel ConnectionPanel;
    private JSpinner bottomMarginSpinner;
    private JPanel bottomPanel;
    private JPanel btnsPanel;
    private JButton cancelButton;
    private JSpinner detailHeightSpinner;
    private JSpinner footerHeightSpinner;
    private JSpinner headerHeightSpinner;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator1;
    private JSpinner labelHeightSpinner;
    private JPanel labelPanel;
    private JSpinner labelWidthSpinner;
    /**
     * Its selected index is stored as the "lang" property and passed to
     * LocaleUtil.setCurrentLocaleByIndex, so the item order must match LocaleUtil.getLangNames.
     */
    private JComboBox langComboBox;
    private JLabel langLabel;
    private JLabel langLabel1;
    private JPanel langPanel;
    private JLabel lblIp;
    private JLabel lblNroVersion;
    private JLabel lblPort;
    private JLabel lblVersion;
    private JSpinner leftMarginSpinner;
    private JPanel marginsPanel;
    private JPanel pagePanel;
    private JTabbedPane panelsTabbedPane;
    private JSpinner rightMarginSpinner;
    private JButton saveButton;
    private JPanel ticketPanel;
    private JSpinner topMarginSpinner;
    /**
     * Prefilled from the stored connection settings. The trimmed text of this field and txtPort is
     * compared and saved by the Save handler.
     */
    private JTextField txtIp;
    private JTextField txtPort;

    /**
     * Creates new form TemplatePropsDialog
     */
    public TemplatePropsDialog(java.awt.Frame parent, boolean modal, Template.TemplateType ttype) {
        // Widgets must exist before anything below touches them, so initComponents runs directly
        // after the superclass constructor.
        super(parent, modal);
        initComponents();
        // In this variant the version caption and number are hidden, and lblNroVersion keeps its
        // placeholder text.
        lblVersion.setVisible(false);
        lblNroVersion.setVisible(false);
        // Must follow initComponents, because it removes tabs by index and captures spinner
        // editors that exist only once the models are set.
        applyTemplateType(ttype);
        // Replaces the size computed by pack with a fixed 800×480 window at the screen origin.
        this.setBounds(0, 0, 800, 480);
    }

    /**
     * Variant taking a modality type. It shows the build number, uses a taller 800×600 window and
     * sets a window icon.
     */
    public TemplatePropsDialog(java.awt.Frame parent, Dialog.ModalityType mt, Template.TemplateType ttype) {
        super(parent, mt);
        initComponents();
        lblVersion.setVisible(true);
        lblNroVersion.setVisible(true);
        applyTemplateType(ttype);
        // getVersionSoft throws MissingResourceException when the bundle or key is absent, and
        // that aborts construction.
        lblNroVersion.setText(getVersionSoft());
        this.setBounds(0, 0, 800, 600);
        this.setIconImage(new ImageIcon(getClass().getResource("/com/fenmeria/resources/barcode.png")).getImage());
        try {
            // Runs a query over all Labels through the shared entity manager and discards the
            // result. Any exception is swallowed, so the dialog opens even without a working
            // connection.
            TypedQuery query = TemplateEditor.emLocalETK.createQuery("SELECT l FROM Labels l", Labels.class);
            query.getResultList();
        } catch (Exception ex) {
        }
    }

    /**
     * Reads the key BUILD from the "printerversion" resource bundle on the classpath. As with any
     * ResourceBundle lookup, a missing bundle or key throws MissingResourceException.
     */
    public static String getVersionSoft() {
        ResourceBundle bundleV = ResourceBundle.getBundle("printerversion");
        return bundleV.getString("BUILD");
    }

    /**
     * Configures the dialog for standalone or embedded use and for the template type. It also
     * captures the spinner editors used by Save.
     */
    private void applyTemplateType(Template.TemplateType ttype) {

        // Language and connection settings are handled only in standalone mode. Embedded mode
        // keeps just the page tab.
        if (!TemplateEditor.embedded) {
            // CARGAR IDIOMA
            langComboBox.removeAllItems();
            String[] langNames = LocaleUtil.getLangNames();
            for (String name : langNames) {
                langComboBox.addItem(name);
            }

            // Preselects the current locale. When the index is negative, the combo box keeps its
            // first item.
            int idx = LocaleUtil.getCurrentLocaleIndex();
            if (idx >= 0 && idx <= langNames.length) {
                langComboBox.setSelectedIndex(idx);
            }
            // Paired with the removeLocaleChangeListener calls in the Cancel and Save handlers,
            // which run only in this same standalone mode.
            LocaleUtil.addLocaleChangeListener(this);
            // Runs while all four tabs still exist, so titles 0 to 3 land on page, margins,
            // language and connection before the margins tab is removed below.
            localizeTexts();

            if (TemplateEditor.Conexion.getPassServer() != null) {
                CryptoUtil cu = new CryptoUtil();
            }

            // Each field is filled only when its stored value is non-null; otherwise it stays
            // empty.
            if (TemplateEditor.Conexion.getIpServer() != null) {
                txtIp.setText(TemplateEditor.Conexion.getIpServer());
            }
            if (TemplateEditor.Conexion.getPortServer() != null) {
                txtPort.setText(TemplateEditor.Conexion.getPortServer());
            }
            // Removes the margins tab, which is at index 1, leaving page, language and connection.
            panelsTabbedPane.remove(1);
        } else {
            // Removing in descending order keeps each index pointing at the intended tab
            // (connection, then language, then margins), leaving only the page tab.
            panelsTabbedPane.remove(3);
            panelsTabbedPane.remove(2);
            panelsTabbedPane.remove(1);
        }

        // pagePanel holds two cards named "LABEL" and "TICKET", added in initComponents.
        CardLayout cl = (CardLayout) pagePanel.getLayout();

        this.ttype = ttype;
        // JSpinner.setModel installs a new default editor, so these must be read after
        // initComponents has set the models. Otherwise Save would commit editors that are no
        // longer shown.
        edtLBLH = (JSpinner.DefaultEditor) labelHeightSpinner.getEditor();
        edtLBLW = (JSpinner.DefaultEditor) labelWidthSpinner.getEditor();
        edtTKTH = (JSpinner.DefaultEditor) headerHeightSpinner.getEditor();
        edtTKTD = (JSpinner.DefaultEditor) detailHeightSpinner.getEditor();
        edtTKTF = (JSpinner.DefaultEditor) footerHeightSpinner.getEditor();

        // In label mode the left margin is disabled because Save derives it from the label width.
        // In ticket mode the user edits it.
        if (Template.TemplateType.LABEL.equals(ttype)) {
            cl.show(pagePanel, "LABEL");
            leftMarginSpinner.setEnabled(false);
        } else {
            cl.show(pagePanel, "TICKET");
            leftMarginSpinner.setEnabled(true);

        }
    }

    /**
     * Index refers to the tab list as it stands after applyTemplateType's removals; tabs after the
     * removed one shift down by one.
     */
    public void hidePanelPage(int i) {
        panelsTabbedPane.remove(i);
    }

    /**
     * Reapplies every translatable text from LocaleUtil. It runs at setup in standalone mode and
     * on each locale change.
     */
    private void localizeTexts() {
        // The HTML wrapper pads each tab title with 15 px left and 8 px top margins.
        String stHdr = "<html><body leftmargin=15 topmargin=8 marginwidth=15 marginheight=8>";
        String stFt = "</body></html>";

        // Titles are chosen by position, assuming the page, margins, language, connection order
        // from initComponents. An index above 3 gets an empty title.
        for (int i = 0; i < panelsTabbedPane.getTabCount(); i++) {
            String tabTitle = "";
            if (i == 0) {
                tabTitle = stHdr
                        + LocaleUtil.getMessage("TemplatePropsDialog.pagePanel.TabConstraints.tabTitle")
                        + stFt;
            } else if (i == 1) {
                tabTitle = stHdr
                        + LocaleUtil.getMessage("TemplatePropsDialog.marginsPanel.TabConstraints.tabTitle")
                        + stFt;
            } else if (i == 2) {
                tabTitle = stHdr
                        + LocaleUtil.getMessage("Idioma")
                        + stFt;
            } else if (i == 3) {
                tabTitle = stHdr
                        + LocaleUtil.getMessage("TemplatePropsDialog.ConnectionPanel.TabConstraints.tabTitle")
                        + stFt;
            }
            panelsTabbedPane.setTitleAt(i, tabTitle);
        }

        // langLabel, langLabel1, lblPort and lblVersion are not updated here. They keep the text
        // set from the bundle in initComponents.
        jLabel7.setText(LocaleUtil.getMessage("TemplatePropsDialog.jLabel7.text"));
        jLabel27.setText(LocaleUtil.getMessage("TemplatePropsDialog.jLabel27.text"));
        jLabel28.setText(LocaleUtil.getMessage("TemplatePropsDialog.jLabel28.text"));
        jLabel8.setText(LocaleUtil.getMessage("TemplatePropsDialog.jLabel8.text"));
        jLabel29.setText(LocaleUtil.getMessage("TemplatePropsDialog.jLabel29.text"));
        jLabel9.setText(LocaleUtil.getMessage("TemplatePropsDialog.jLabel9.text"));
        jLabel10.setText(LocaleUtil.getMessage("TemplatePropsDialog.jLabel10.text"));
        jLabel11.setText(LocaleUtil.getMessage("TemplatePropsDialog.jLabel11.text"));
        jLabel12.setText(LocaleUtil.getMessage("TemplatePropsDialog.jLabel12.text"));
        jLabel13.setText(LocaleUtil.getMessage("TemplatePropsDialog.jLabel13.text"));
        jLabel14.setText(LocaleUtil.getMessage("TemplatePropsDialog.jLabel14.text"));
        jLabel15.setText(LocaleUtil.getMessage("TemplatePropsDialog.jLabel15.text"));
        jLabel16.setText(LocaleUtil.getMessage("TemplatePropsDialog.jLabel16.text"));
        jLabel17.setText(LocaleUtil.getMessage("TemplatePropsDialog.jLabel17.text"));
        cancelButton.setText(LocaleUtil.getMessage("TemplatePropsDialog.cancelButton.text"));
        saveButton.setText(LocaleUtil.getMessage("TemplatePropsDialog.saveButton.text"));
        jLabel4.setText(LocaleUtil.getMessage("TemplatePropsDialog.jLabel4.text"));
        jLabel5.setText(LocaleUtil.getMessage("TemplatePropsDialog.jLabel5.text"));
        jLabel6.setText(LocaleUtil.getMessage("TemplatePropsDialog.jLabel6.text"));
        jLabel26.setText(LocaleUtil.getMessage("TemplatePropsDialog.jLabel26.text"));
        lblIp.setText(LocaleUtil.getMessage("TemplatePropsDialog.lblIp.text"));
    }

    /**
     * Returns the shared button background, which is the accent colour unless changed.
     */
    public static Color getNewButtonBgColor() {
        return newButtonBgColor;
    }

    /**
     * Converts spinner units to editor units by multiplying by 8 and truncating. The default of 56
     * returns 448; the range 1..59 gives 8..472.
     */
    public int getLabelWidth() {
        return (int) (8 * (((SpinnerNumberModel) labelWidthSpinner.getModel()).getNumber().floatValue()));
    }

    /**
     * Integer division drops the remainder before the clamp. For example, 460 becomes 57, is
     * clamped to 56, and getLabelWidth then returns 448. The clamp at 56 is below the spinner's
     * own maximum of 59.
     */
    public void setLabelWidth(int width) {
        float val = width / 8;
        if (val > 56) {
            val = 56;
        }
        labelWidthSpinner.setValue((int) val);
    }

    /**
     * Same ×8 conversion as the width. The spinner range 10..210 gives 80..1680.
     */
    public int getLabelHeight() {
        return (int) (8 * (((SpinnerNumberModel) labelHeightSpinner.getModel()).getNumber().floatValue()));
    }

    /**
     * Integer division: 336 gives 42, and 340 also gives 42, so the remainder of 4 is lost on a
     * round trip.
     */
    public void setLabelHeight(int height) {
        labelHeightSpinner.setValue(height / 8);
    }

    /**
     * Ticket header height in editor units, the spinner value × 8 (0..1680).
     */
    public int getHeaderHeight() {
        return (int) (8 * (((SpinnerNumberModel) headerHeightSpinner.getModel()).getNumber().floatValue()));
    }

    /**
     * Stores height / 8, truncated; for example, 100 becomes 12, which reads back as 96.
     */
    public void setHeaderHeight(int height) {
        headerHeightSpinner.setValue(height / 8);
    }

    /**
     * Ticket detail band height, converted the same way as the header.
     */
    public int getDetailHeight() {
        return (int) (8 * (((SpinnerNumberModel) detailHeightSpinner.getModel()).getNumber().floatValue()));
    }

    /**
     * Truncating division by 8, as for the header.
     */
    public void setDetailHeight(int height) {
        detailHeightSpinner.setValue(height / 8);
    }

    /**
     * Ticket footer band height, converted the same way as the header.
     */
    public int getFooterHeight() {
        return (int) (8 * (((SpinnerNumberModel) footerHeightSpinner.getModel()).getNumber().floatValue()));
    }

    /**
     * Truncating division by 8, as for the header.
     */
    public void setFooterHeight(int height) {
        footerHeightSpinner.setValue(height / 8);
    }

    /**
     * Builds a margins object from the four spinners, each multiplied by 8 and passed in the order
     * top, left, bottom, right. The top and bottom spinners allow 0..210 (0..1680); left and right
     * allow 0..56 (0..448).
     */
    public PrinterMargins getMargins() {
        return new PrinterMargins(
                (int) (8 * ((SpinnerNumberModel) topMarginSpinner.getModel()).getNumber().floatValue()),
                (int) (8 * ((SpinnerNumberModel) leftMarginSpinner.getModel()).getNumber().floatValue()),
                (int) (8 * ((SpinnerNumberModel) bottomMarginSpinner.getModel()).getNumber().floatValue()),
                (int) (8 * ((SpinnerNumberModel) rightMarginSpinner.getModel()).getNumber().floatValue()));
    }

    /**
     * Each margin is integer-divided by 8, so values that are not multiples of 8 are rounded down;
     * for example, a top margin of 20 shows as 2 and reads back as 16.
     */
    public void setMargins(PrinterMargins margins) {
        topMarginSpinner.setValue(margins.getTop() / 8);
        bottomMarginSpinner.setValue(margins.getBottom() / 8);
        leftMarginSpinner.setValue(margins.getLeft() / 8);
        rightMarginSpinner.setValue(margins.getRight() / 8);
    }

    /**
     * Read by the caller after the dialog is hidden: OK after Save, CANCEL after Cancel, or null
     * if neither button was pressed.
     */
    public ModalResult getModalResult() {
        return modalResult;
    }

    /**
     * Integer codes from -1 to 3, grouped as public constants.
     */
    public static class LabelsType {

        public static final int TODOS = -1;
        public static final int PESABLES = 0;
        public static final int UNITARIOS = 1;
        public static final int ESCURRIDOS = 2;
        public static final int CONGELADOS = 3;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds every widget and its layout. Tabs are added in the order page (0), margins (1),
        // language (2) and connection (3), which applyTemplateType and localizeTexts rely on.
        bottomPanel = new JPanel();
        jSeparator1 = new JSeparator();
        btnsPanel = new JPanel();
        cancelButton = new JButton();
        saveButton = new JButton();
        panelsTabbedPane = new JTabbedPane();
        pagePanel = new JPanel();
        labelPanel = new JPanel();
        jLabel26 = new JLabel();
        labelWidthSpinner = new JSpinner();
        jLabel27 = new JLabel();
        jLabel28 = new JLabel();
        labelHeightSpinner = new JSpinner();
        jLabel29 = new JLabel();
        ticketPanel = new JPanel();
        jLabel12 = new JLabel();
        headerHeightSpinner = new JSpinner();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        detailHeightSpinner = new JSpinner();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        footerHeightSpinner = new JSpinner();
        jLabel17 = new JLabel();
        marginsPanel = new JPanel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        bottomMarginSpinner = new JSpinner();
        topMarginSpinner = new JSpinner();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        rightMarginSpinner = new JSpinner();
        leftMarginSpinner = new JSpinner();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        langPanel = new JPanel();
        langLabel = new JLabel();
        langComboBox = new JComboBox<>();
        langLabel1 = new JLabel();
        lblNroVersion = new JLabel();
        lblVersion = new JLabel();
        ConnectionPanel = new JPanel();
        lblIp = new JLabel();
        txtIp = new JTextField();
        lblPort = new JLabel();
        txtPort = new JTextField();

        // Closing from the title bar disposes the dialog without running either button handler.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        bottomPanel.setMinimumSize(new java.awt.Dimension(672, 75));
        bottomPanel.setPreferredSize(new java.awt.Dimension(800, 80));
        bottomPanel.setLayout(new BorderLayout());

        jSeparator1.setPreferredSize(new java.awt.Dimension(4, 5));
        bottomPanel.add(jSeparator1, BorderLayout.PAGE_START);

        btnsPanel.setMaximumSize(new java.awt.Dimension(800, 32767));
        btnsPanel.setPreferredSize(new java.awt.Dimension(270, 74));
        // The button row uses absolute positioning: Cancel at x 30 and Save at x 620, both 64 px
        // high.
        btnsPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        cancelButton.setBackground(newButtonBgColor);
        cancelButton.setForeground(Color.white);
        // These bundle texts are only initial values. In standalone mode localizeTexts overwrites
        // them with LocaleUtil messages.
        ResourceBundle bundle = ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle"); // NOI18N
        cancelButton.setText(bundle.getString("TemplatePropsDialog.cancelButton.text")); // NOI18N
        cancelButton.setDefaultCapable(false);
        cancelButton.setFocusable(false);
        cancelButton.setPreferredSize(new java.awt.Dimension(150, 48));
        // Cancel leaves all spinners and settings as they are and only reports CANCEL.
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                modalResult = ModalResult.CANCEL;
                // Deregisters only in standalone mode, mirroring the registration in
                // applyTemplateType.
                if (!TemplateEditor.embedded) {
                    LocaleUtil.removeLocaleChangeListener(TemplatePropsDialog.this);
                }
                // Hides rather than disposes, so a modal caller resumes and can still read the
                // result.
                setVisible(false);
            }
        });
        btnsPanel.add(cancelButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 0, -1, 64));

        saveButton.setBackground(newButtonBgColor);
        saveButton.setForeground(Color.white);
        saveButton.setText(bundle.getString("TemplatePropsDialog.saveButton.text")); // NOI18N
        saveButton.setPreferredSize(new java.awt.Dimension(150, 48));
        // Save commits the size spinners and, in standalone mode, stores the language and
        // connection settings, may reconnect, and switches the locale. It reports OK in every
        // case.
        saveButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                // Only the spinners of the visible card are committed.
                if (Template.TemplateType.LABEL.equals(ttype)) {
                    try {
                        // commitEdit parses the typed text into the spinner model and throws
                        // ParseException if the text is not a valid value.
                        edtLBLH.commitEdit();
                        edtLBLW.commitEdit();
                        // The left margin is 59 minus the width in spinner units. For example, a
                        // width of 56 gives 3 (24 after ×8), and a width of 59 gives 0.
                        leftMarginSpinner.setValue(59 - ((Integer) edtLBLW.getTextField().getValue()).intValue());
                        leftMarginSpinner.commitEdit();

                    } catch (java.text.ParseException ex) {
                        // The failure is logged only when TemplateEditor.isRunInPc is false.
                        // Either way execution continues, and getValue then yields the field's
                        // last valid value.
                        if (!TemplateEditor.isRunInPc) {
                            Logger.getLogger(TemplatePropsDialog.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                    // Shifting left by 3 multiplies by 8, and the setter divides by 8 again. A
                    // height of 42 becomes 336, then 42. The width also passes the setter's clamp,
                    // so 59 becomes 472, then 59, then 56.
                    setLabelHeight(((Integer) edtLBLH.getTextField().getValue()).intValue() << 3);
                    setLabelWidth(((Integer) edtLBLW.getTextField().getValue()).intValue() << 3);
                } else {
                    // Ticket mode commits the header, detail and footer spinners in the same way.
                    try {
                        edtTKTH.commitEdit();
                        edtTKTD.commitEdit();
                        edtTKTF.commitEdit();
                    } catch (java.text.ParseException ex) {
                        if (!TemplateEditor.isRunInPc) {
                            Logger.getLogger(TemplatePropsDialog.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                    // Same ×8 and ÷8 round trip, so each band keeps its committed spinner value.
                    setHeaderHeight(((Integer) edtTKTH.getTextField().getValue()).intValue() << 3);
                    setDetailHeight(((Integer) edtTKTD.getTextField().getValue()).intValue() << 3);
                    setFooterHeight(((Integer) edtTKTF.getTextField().getValue()).intValue() << 3);
                }

                // Settings are stored and the connection is rebuilt only in standalone mode;
                // embedded use skips straight to the result.
                if (!TemplateEditor.embedded) {
                    CryptoUtil cUtil = new CryptoUtil();
                    String paword = "<ENCRYPTION_KEY>";
                    try {
                        // The start reads the language back from user.props.
                        TemplateEditor.props.setProperty("lang", String.valueOf(langComboBox.getSelectedIndex()), "");
                        // store is called explicitly only when the properties object is not in
                        // auto-save mode.
                        if (!TemplateEditor.props.isAutoSave()) {
                            TemplateEditor.props.store("");
                        }
                        // A reconnect is needed when any stored setting differs from the expected
                        // one: the fixed user, the encrypted fixed password, or the trimmed IP and
                        // port typed in the form. All four comparisons ignore case. A null stored
                        // value throws here and falls to the generic catch, so the connection
                        // settings are not rewritten (the language above is already stored).
                        if (!(TemplateEditor.Conexion.getUserServer().equalsIgnoreCase("printuser")
                                && TemplateEditor.Conexion.getPassServer().equalsIgnoreCase(String.valueOf(cUtil.encrypt(paword, "<DB_PASSWORD>")))
                                && TemplateEditor.Conexion.getIpServer().equalsIgnoreCase(txtIp.getText().trim())
                                && TemplateEditor.Conexion.getPortServer().equalsIgnoreCase(txtPort.getText().trim()))) {
                            // This only ever sets the flag to true. The block below then writes
                            // the form's settings and reconnects.
                            reconect = true;
                        }

                        // Writes the server, port, fixed user and encrypted password, then
                        // refreshes the in-memory connection settings from the stored properties.
                        if (reconect) {
                            TemplateEditor.props.setProperty("server", txtIp.getText().trim(), "");
                            TemplateEditor.props.setProperty("port", txtPort.getText().trim(), "");
                            TemplateEditor.props.setProperty("user", "printuser", "");
                            TemplateEditor.props.setProperty("pass", cUtil.encrypt(paword, "<DB_PASSWORD>"), "");
                            // Hands the trimmed IP to LabelFmtSearchUI as well.
                            LabelFmtSearchUI.setsIP(txtIp.getText().trim());
                            // Same auto-save rule as for the language: store explicitly only when
                            // auto-save is off.
                            if (!TemplateEditor.props.isAutoSave()) {
                                TemplateEditor.props.store("");
                            }

                            // The connection settings are read back from the properties, so the
                            // values used to connect are the ones actually stored.
                            TemplateEditor.Conexion.setUserServer(TemplateEditor.props.readValue("user"));
                            TemplateEditor.Conexion.setPassServer(TemplateEditor.props.readValue("pass"));
                            TemplateEditor.Conexion.setIpServer(TemplateEditor.props.readValue("server"));
                            TemplateEditor.Conexion.setPortServer(TemplateEditor.props.readValue("port"));
                            // Cleared and then replaced with connectDatabase's result, so after
                            // this line it reports whether the reconnect succeeded.
                            reconect = false;
                            // The stored password is encrypted, so it is decrypted before being
                            // passed to JDBC.
                            reconect = connectDatabase(TemplateEditor.Conexion.getUserServer(),
                                    cUtil.decrypt(paword, TemplateEditor.Conexion.getPassServer()),
                                    TemplateEditor.Conexion.getIpServer(),
                                    TemplateEditor.Conexion.getPortServer());

                            // On success, the current template is replaced by a built-in label
                            // template with zero margins and handed to the drawing area. On
                            // failure, the dialog is disposed and the JVM exits with status 0.
                            if (reconect) {
                                Template template = new Template();
                                // The inline XML describes a label with a 448×320 header band
                                // holding one fixed-data shape, plus empty detail and footer bands
                                // at y 320.
                                template.loadFromXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><template><ttype>label</ttype><labelType>0</labelType><marginTop>0</marginTop><marginBottom>0</marginBottom><marginLeft>0</marginLeft><marginRight>0</marginRight><pageLen>320</pageLen><TemplatePage><UCShape type=\"UCBand\"><bandType>Header</bandType><x>0</x><y>0</y><w>448</w><h>320</h><UCShape type=\"UCFixData\"><x>0</x><y>0</y><w>180</w><h>57</h><font>Malgun Gothic</font><style>0</style><size>18</size><text>Peso:</text><field>10</field><text>Tara:</text><field>7</field><outline>2</outline></UCShape></UCShape><UCShape type=\"UCBand\"><bandType>Detail</bandType><x>0</x><y>320</y><w>0</w><h>0</h></UCShape><UCShape type=\"UCBand\"><bandType>Footer</bandType><x>0</x><y>320</y><w>0</w><h>0</h></UCShape></TemplatePage></template>", false, true);
                                template.setMargins(new PrinterMargins(0, 0, 0, 0));

                                TemplateEditor.template = template;
                                // The drawing area receives the new template and is revalidated so
                                // its layout reflects the new page.
                                TemplateEditor.da.setTemplate(TemplateEditor.template, false);
                                TemplateEditor.da.validate();
                            } else {
                                dispose();
                                // Ends the whole application. connectDatabase has already shown
                                // the error message by this point.
                                System.exit(0);
                            }
                        }
                    } catch (IOException ex) {
                        if (!TemplateEditor.isRunInPc) {
                            Logger.getLogger(ConexionInfo.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    } catch (Exception ex) {
                        if (!TemplateEditor.isRunInPc) {
                            Logger.getLogger(ConexionInfo.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    }

                    // The old locale is captured before switching, because the drawing area needs
                    // both locales to translate its panel.
                    Locale oldLocale = LocaleUtil.getCurrentLocale();
                    // Deregistering first stops the locale switch below from relabelling this
                    // dialog, which is about to be hidden.
                    LocaleUtil.removeLocaleChangeListener(TemplatePropsDialog.this);

                    // The combo box index maps directly to LocaleUtil's list of languages.
                    LocaleUtil.setCurrentLocaleByIndex(langComboBox.getSelectedIndex());

                    // Setting the JVM default and clearing the bundle cache makes later
                    // ResourceBundle.getBundle calls load the newly chosen language.
                    Locale.setDefault(LocaleUtil.getCurrentLocale());
                    ResourceBundle.clearCache();

                    // An existing drawing area converts its panel from the old locale to the new
                    // one. Without one, a blank drawing area is created and the locale is set
                    // again through LocaleUtil.
                    if (TemplateEditor.da != null) {
                        TemplateEditor.da.changeLocalePanel(oldLocale, LocaleUtil.getCurrentLocale());
                    } else {

                        try {
                            // Creation failures are only logged, so TemplateEditor.da can still be
                            // null after this block.
                            TemplateEditor.da = new DrawingArea(null, new Template(), false, true, null);
                        } catch (Exception ex) {
                            if (!TemplateEditor.isRunInPc) {
                                Logger.getLogger(TemplatePropsDialog.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        Locale.setDefault(LocaleUtil.getCurrentLocale());
                        ResourceBundle.clearCache();
                        LocaleUtil.setCurrentLocale(LocaleUtil.getCurrentLocale());
                    }
                }
                // OK is reported even when a commit or store step above failed and was only
                // logged.
                modalResult = ModalResult.OK;
                setVisible(false);
            }
        });
        // Save sits at x 620 in the button row, far from Cancel at x 30.
        btnsPanel.add(saveButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(620, 0, -1, 64));

        bottomPanel.add(btnsPanel, java.awt.BorderLayout.CENTER);

        // The button row fills the south edge of the dialog, and the tabs fill the centre.
        getContentPane().add(bottomPanel, java.awt.BorderLayout.SOUTH);

        panelsTabbedPane.setMaximumSize(new java.awt.Dimension(800, 32767));
        panelsTabbedPane.setPreferredSize(new java.awt.Dimension(800, 390));

        // pagePanel switches between the label and ticket cards through its CardLayout.
        pagePanel.setMaximumSize(new java.awt.Dimension(792, Integer.MAX_VALUE));
        pagePanel.setLayout(new CardLayout());

        labelPanel.setName("labelPanel"); // NOI18N
        labelPanel.setPreferredSize(new java.awt.Dimension(541, 110));

        jLabel26.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        jLabel26.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel26.setText(bundle.getString("TemplatePropsDialog.jLabel26.text")); // NOI18N
        jLabel26.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel26.setPreferredSize(new java.awt.Dimension(100, 48));

        labelWidthSpinner.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        // Default 56, range 1..59, step 1: 8 to 472 in editor units after ×8. Save's left margin
        // formula depends on the upper bound of 59.
        labelWidthSpinner.setModel(new SpinnerNumberModel(56, 1, 59, 1));
        labelWidthSpinner.setPreferredSize(new java.awt.Dimension(39, 48));
        labelWidthSpinner.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent evt) {
            }
        });

        jLabel27.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        jLabel27.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel27.setText(bundle.getString("TemplatePropsDialog.jLabel27.text")); // NOI18N
        jLabel27.setHorizontalTextPosition(SwingConstants.LEFT);
        jLabel27.setPreferredSize(new java.awt.Dimension(56, 48));

        jLabel28.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        jLabel28.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel28.setText(bundle.getString("TemplatePropsDialog.jLabel28.text")); // NOI18N
        jLabel28.setHorizontalTextPosition(SwingConstants.LEFT);
        jLabel28.setPreferredSize(new java.awt.Dimension(56, 48));

        labelHeightSpinner.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        // Default 42, range 10..210 (80..1680 after ×8).
        labelHeightSpinner.setModel(new SpinnerNumberModel(42, 10, 210, 1));
        labelHeightSpinner.setPreferredSize(new java.awt.Dimension(39, 48));
        labelHeightSpinner.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent evt) {
            }
        });

        jLabel29.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        jLabel29.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel29.setText(bundle.getString("TemplatePropsDialog.jLabel29.text")); // NOI18N
        jLabel29.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel29.setPreferredSize(new java.awt.Dimension(100, 48));

        // Two rows in this layout, each with a 210 px caption, the spinner and a unit label on the
        // right, indented 128 px from the left.
        GroupLayout labelPanelLayout = new GroupLayout(labelPanel);
        labelPanel.setLayout(labelPanelLayout);
        labelPanelLayout.setHorizontalGroup(
                labelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(labelPanelLayout.createSequentialGroup()
                        .addGap(128, 128, 128)
                        .addGroup(labelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addGroup(labelPanelLayout.createSequentialGroup()
                                        .addComponent(jLabel26, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(labelWidthSpinner, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGroup(labelPanelLayout.createSequentialGroup()
                                        .addComponent(jLabel29, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(labelHeightSpinner, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(labelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jLabel27, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
                                .addComponent(jLabel28, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap(80, Short.MAX_VALUE))
        );
        labelPanelLayout.setVerticalGroup(
                labelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(labelPanelLayout.createSequentialGroup()
                        .addGap(88, 88, 88)
                        .addGroup(labelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel26, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(labelPanelLayout.createSequentialGroup()
                                        .addGap(1, 1, 1)
                                        .addComponent(labelWidthSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(labelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(labelPanelLayout.createSequentialGroup()
                                        .addGap(18, 18, 18)
                                        .addGroup(labelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jLabel29, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel28, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addGroup(labelPanelLayout.createSequentialGroup()
                                        .addGap(19, 19, 19)
                                        .addComponent(labelHeightSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(169, Short.MAX_VALUE))
        );

        // The card name must match the string passed to CardLayout.show in applyTemplateType.
        pagePanel.add(labelPanel, "LABEL");

        ticketPanel.setName("ticketPanel"); // NOI18N

        jLabel12.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText(bundle.getString("TemplatePropsDialog.jLabel12.text")); // NOI18N
        jLabel12.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel12.setPreferredSize(new java.awt.Dimension(100, 48));

        headerHeightSpinner.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        // The header, detail and footer spinners all use range 0..210 with a default of 0.
        headerHeightSpinner.setModel(new SpinnerNumberModel(0, 0, 210, 1));
        headerHeightSpinner.setPreferredSize(new java.awt.Dimension(39, 48));

        jLabel13.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        jLabel13.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel13.setText(bundle.getString("TemplatePropsDialog.jLabel13.text")); // NOI18N
        jLabel13.setHorizontalTextPosition(SwingConstants.LEFT);
        jLabel13.setPreferredSize(new java.awt.Dimension(56, 48));

        jLabel14.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText(bundle.getString("TemplatePropsDialog.jLabel14.text")); // NOI18N
        jLabel14.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel14.setPreferredSize(new java.awt.Dimension(100, 48));

        detailHeightSpinner.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        detailHeightSpinner.setModel(new SpinnerNumberModel(0, 0, 210, 1));
        detailHeightSpinner.setPreferredSize(new java.awt.Dimension(39, 48));

        jLabel15.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        jLabel15.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel15.setText(bundle.getString("TemplatePropsDialog.jLabel15.text")); // NOI18N
        jLabel15.setHorizontalTextPosition(SwingConstants.LEFT);
        jLabel15.setPreferredSize(new java.awt.Dimension(56, 48));

        jLabel16.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText(bundle.getString("TemplatePropsDialog.jLabel16.text")); // NOI18N
        jLabel16.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel16.setPreferredSize(new java.awt.Dimension(100, 48));

        footerHeightSpinner.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        footerHeightSpinner.setModel(new SpinnerNumberModel(0, 0, 210, 1));
        footerHeightSpinner.setPreferredSize(new java.awt.Dimension(39, 48));

        jLabel17.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        jLabel17.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel17.setText(bundle.getString("TemplatePropsDialog.jLabel17.text")); // NOI18N
        jLabel17.setHorizontalTextPosition(SwingConstants.LEFT);
        jLabel17.setPreferredSize(new java.awt.Dimension(56, 48));

        // Three rows (header, detail and footer), each with a 210 px caption, a 180 px spinner and
        // an 83 px unit label.
        GroupLayout ticketPanelLayout = new GroupLayout(ticketPanel);
        ticketPanel.setLayout(ticketPanelLayout);
        ticketPanelLayout.setHorizontalGroup(
                ticketPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(ticketPanelLayout.createSequentialGroup()
                        .addGap(142, 142, 142)
                        .addGroup(ticketPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(ticketPanelLayout.createSequentialGroup()
                                        .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(headerHeightSpinner, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE))
                                .addGroup(ticketPanelLayout.createSequentialGroup()
                                        .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(detailHeightSpinner, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE))
                                .addGroup(ticketPanelLayout.createSequentialGroup()
                                        .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(footerHeightSpinner, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(153, Short.MAX_VALUE))
        );
        ticketPanelLayout.setVerticalGroup(
                ticketPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(ticketPanelLayout.createSequentialGroup()
                        .addGap(50, 50, 50)
                        .addGroup(ticketPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(ticketPanelLayout.createSequentialGroup()
                                        .addGap(1, 1, 1)
                                        .addComponent(headerHeightSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(ticketPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(ticketPanelLayout.createSequentialGroup()
                                        .addGap(18, 18, 18)
                                        .addGroup(ticketPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addGroup(ticketPanelLayout.createSequentialGroup()
                                        .addGap(19, 19, 19)
                                        .addComponent(detailHeightSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(ticketPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(ticketPanelLayout.createSequentialGroup()
                                        .addGap(18, 18, 18)
                                        .addGroup(ticketPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addGroup(ticketPanelLayout.createSequentialGroup()
                                        .addGap(19, 19, 19)
                                        .addComponent(footerHeightSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(143, Short.MAX_VALUE))
        );

        // Second card of pagePanel, shown for every template type other than LABEL.
        pagePanel.add(ticketPanel, "TICKET");

        // Tab 0: the page size card.
        panelsTabbedPane.addTab(bundle.getString("TemplatePropsDialog.pagePanel.TabConstraints.tabTitle"), pagePanel); // NOI18N

        marginsPanel.setMaximumSize(new java.awt.Dimension(792, 32767));
        marginsPanel.setPreferredSize(new java.awt.Dimension(792, 357));

        jLabel4.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText(bundle.getString("TemplatePropsDialog.jLabel4.text")); // NOI18N
        jLabel4.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel4.setPreferredSize(new java.awt.Dimension(100, 48));

        jLabel5.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText(bundle.getString("TemplatePropsDialog.jLabel5.text")); // NOI18N
        jLabel5.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel5.setPreferredSize(new java.awt.Dimension(100, 48));

        bottomMarginSpinner.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        // The top and bottom margins allow 0..210; the left and right margins below allow only
        // 0..56.
        bottomMarginSpinner.setModel(new SpinnerNumberModel(0, 0, 210, 1));
        bottomMarginSpinner.setPreferredSize(new java.awt.Dimension(39, 48));

        topMarginSpinner.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        topMarginSpinner.setModel(new SpinnerNumberModel(0, 0, 210, 1));
        topMarginSpinner.setPreferredSize(new java.awt.Dimension(39, 48));
        topMarginSpinner.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent evt) {
            }
        });

        jLabel6.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText(bundle.getString("TemplatePropsDialog.jLabel6.text")); // NOI18N
        jLabel6.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel6.setPreferredSize(new java.awt.Dimension(100, 48));

        jLabel7.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText(bundle.getString("TemplatePropsDialog.jLabel7.text")); // NOI18N
        jLabel7.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel7.setPreferredSize(new java.awt.Dimension(100, 48));

        rightMarginSpinner.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        rightMarginSpinner.setModel(new SpinnerNumberModel(0, 0, 56, 1));
        rightMarginSpinner.setPreferredSize(new java.awt.Dimension(39, 48));

        leftMarginSpinner.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        leftMarginSpinner.setModel(new SpinnerNumberModel(0, 0, 56, 1));
        // Starts disabled; applyTemplateType enables it only for ticket templates.
        leftMarginSpinner.setEnabled(false);
        leftMarginSpinner.setPreferredSize(new java.awt.Dimension(39, 48));

        jLabel8.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel8.setText(bundle.getString("TemplatePropsDialog.jLabel8.text")); // NOI18N
        jLabel8.setHorizontalTextPosition(SwingConstants.LEFT);
        jLabel8.setPreferredSize(new java.awt.Dimension(56, 48));

        jLabel9.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        jLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel9.setText(bundle.getString("TemplatePropsDialog.jLabel9.text")); // NOI18N
        jLabel9.setHorizontalTextPosition(SwingConstants.LEFT);
        jLabel9.setPreferredSize(new java.awt.Dimension(56, 48));

        jLabel10.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        jLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel10.setText(bundle.getString("TemplatePropsDialog.jLabel10.text")); // NOI18N
        jLabel10.setHorizontalTextPosition(SwingConstants.LEFT);
        jLabel10.setPreferredSize(new java.awt.Dimension(56, 48));

        jLabel11.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        jLabel11.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel11.setText(bundle.getString("TemplatePropsDialog.jLabel11.text")); // NOI18N
        jLabel11.setHorizontalTextPosition(SwingConstants.LEFT);
        jLabel11.setPreferredSize(new java.awt.Dimension(56, 48));

        GroupLayout marginsPanelLayout = new GroupLayout(marginsPanel);
        marginsPanel.setLayout(marginsPanelLayout);
        // Four rows, for the top, bottom, left and right margins, each with a caption, a 180 px
        // spinner and a unit label.
        marginsPanelLayout.setHorizontalGroup(
                marginsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(marginsPanelLayout.createSequentialGroup()
                        .addGap(195, 195, 195)
                        .addGroup(marginsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(GroupLayout.Alignment.TRAILING, marginsPanelLayout.createSequentialGroup()
                                        .addGroup(marginsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(marginsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(topMarginSpinner, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(bottomMarginSpinner, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)))
                                .addGroup(GroupLayout.Alignment.TRAILING, marginsPanelLayout.createSequentialGroup()
                                        .addGroup(marginsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(marginsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(leftMarginSpinner, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(rightMarginSpinner, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(marginsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
                                .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap(103, Short.MAX_VALUE))
        );
        marginsPanelLayout.setVerticalGroup(
                marginsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(marginsPanelLayout.createSequentialGroup()
                        .addGap(35, 35, 35)
                        .addGroup(marginsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(topMarginSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(marginsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(bottomMarginSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(marginsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(leftMarginSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(marginsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(rightMarginSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(91, Short.MAX_VALUE))
        );

        // Tab 1: margins. In standalone mode applyTemplateType removes this tab, and in embedded
        // mode it removes it together with tabs 2 and 3.
        panelsTabbedPane.addTab(bundle.getString("TemplatePropsDialog.marginsPanel.TabConstraints.tabTitle"), marginsPanel); // NOI18N

        langPanel.setName(""); // NOI18N
        langPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        langLabel.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        langLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        langLabel.setText(bundle.getString("TemplatePropsDialog.langLabel.text")); // NOI18N
        langPanel.add(langLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 50, 220, -1));

        langComboBox.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        // Placeholder items, replaced by the real language names in standalone mode.
        langComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        langPanel.add(langComboBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 42, 301, 48));

        langLabel1.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        langLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        // Help text under the language selector, read from the bundle key "Msg. Lang" and placed
        // top-aligned in a 730×220 area.
        langLabel1.setText(bundle.getString("Msg. Lang")); // NOI18N
        langLabel1.setVerticalAlignment(SwingConstants.TOP);
        langPanel.add(langLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 120, 730, 220));

        lblNroVersion.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        lblNroVersion.setHorizontalAlignment(SwingConstants.LEFT);
        // Placeholder text, overwritten with the build number by the constructor that shows the
        // version.
        lblNroVersion.setText("xxxx");
        lblNroVersion.setHorizontalTextPosition(SwingConstants.RIGHT);
        lblNroVersion.setPreferredSize(new java.awt.Dimension(100, 48));
        langPanel.add(lblNroVersion, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 320, -1, -1));

        lblVersion.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        lblVersion.setHorizontalAlignment(SwingConstants.LEFT);
        lblVersion.setText(bundle.getString("TemplatePropsDialog.lblVersion.text")); // NOI18N
        lblVersion.setHorizontalTextPosition(SwingConstants.RIGHT);
        lblVersion.setPreferredSize(new java.awt.Dimension(100, 48));
        langPanel.add(lblVersion, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 320, -1, -1));

        // Tab 2: language. This literal title is replaced by localizeTexts using the message key
        // "Idioma".
        panelsTabbedPane.addTab("Idioma", langPanel);

        ConnectionPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lblIp.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        lblIp.setText(bundle.getString("TemplatePropsDialog.lblIp.text")); // NOI18N
        ConnectionPanel.add(lblIp, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 10, 150, 48));
        // The IP and port fields have no initial text; applyTemplateType fills them from the
        // stored connection settings.
        ConnectionPanel.add(txtIp, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 10, 300, 48));

        lblPort.setFont(new java.awt.Font("Ubuntu", 0, 18)); // NOI18N
        lblPort.setText(bundle.getString("TemplatePropsDialog.lblPort.text")); // NOI18N
        ConnectionPanel.add(lblPort, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 70, 150, 48));
        ConnectionPanel.add(txtPort, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 70, 300, 48));

        // Tab 3: connection settings, last in the tab order.
        panelsTabbedPane.addTab(bundle.getString("TemplatePropsDialog.ConnectionPanel.TabConstraints.tabTitle"), ConnectionPanel); // NOI18N

        getContentPane().add(panelsTabbedPane, BorderLayout.CENTER);

        // pack computes a preferred size, but both constructors then override it with setBounds.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Replaces the shared entity manager and factory with new ones for the given server. Returns
     * true after showing a confirmation message. Any exception shows its message as an error and
     * returns false. The old factory is closed even when no manager was opened from it.
     */
    private static boolean connectDatabase(String user, String password, String ip, String port) {
        try {
            // The manager is closed before the factory that created it. Each step is skipped when
            // the manager or factory is null or already closed.
            if (TemplateEditor.emLocalETK != null && TemplateEditor.emLocalETK.isOpen()) {
                TemplateEditor.emLocalETK.close();
            }
            if (TemplateEditor.emfLocalETK != null && TemplateEditor.emfLocalETK.isOpen()) {
                TemplateEditor.emfLocalETK.close();
            }
            // These properties override those of the persistence unit for this factory only.
            Properties p = new Properties();
            p.setProperty("eclipselink.allow-zero-id", "true");
            p.setProperty("eclipselink.id-validation", "NULL");
            p.setProperty("javax.persistence.jdbc.url", "jdbc:postgresql://" + ip + ":" + port + "/cuora");
            p.setProperty("javax.persistence.jdbc.password", password);
            p.setProperty("javax.persistence.jdbc.driver", "org.postgresql.Driver");
            p.setProperty("javax.persistence.jdbc.user", user);

            // Schema generation is off, so the database must already contain the tables.
            // Statements are cached, and writes are batched up to 1000 per batch.
            p.setProperty("eclipselink.ddl-generation", "none");
            p.setProperty("eclipselink.weaving", "false");
            p.setProperty("eclipselink.jdbc.cache-statements", "true");
            p.setProperty("eclipselink.jdbc.batch-writing", "JDBC");
            p.setProperty("eclipselink.jdbc.batch-writing.size", "1000");

            // Shared caching is off by default and switched on only for the five named entities.
            p.setProperty("eclipselink.cache.shared.default", "false");
            p.setProperty("eclipselink.cache.shared.Invoice", "true");
            p.setProperty("eclipselink.cache.shared.InvoiceLine", "true");
            p.setProperty("eclipselink.cache.shared.Advertising", "true");
            p.setProperty("eclipselink.cache.shared.Product", "true");
            p.setProperty("eclipselink.cache.shared.Productprice", "true");

            // EclipseLink logging is off. The persistence context closes on commit, flushes on
            // commit and persists on commit.
            p.setProperty("eclipselink.logging.level", "off");
            p.setProperty("eclipselink.persistence-context.close-on-commit", "true");
            p.setProperty("eclipselink.persistence-context.flush-mode", "commit");
            p.setProperty("eclipselink.persistence-context.persist-on-commit", "true");

            // The new factory and manager replace the shared ones, and Common gets the same
            // manager so code reading it uses the new connection.
            TemplateEditor.emfLocalETK = Persistence.createEntityManagerFactory("CuoraPrint", p);
            TemplateEditor.emLocalETK = TemplateEditor.emfLocalETK.createEntityManager();
            Common.setEntityManager(TemplateEditor.emLocalETK);

            // The confirmation shows TemplateEditor.Conexion's IP, which the Save handler set just
            // before this call.
            TemplateEditor.showMessage("",
                    LocaleUtil.getMessage("NewConnection")
                    + TemplateEditor.Conexion.getIpServer());

            return true;
        } catch (Exception ex) {
            // Shows the exception message as an error and returns false. If factory creation
            // failed, the shared fields still refer to the closed old manager and factory.
            TemplateEditor.showMessage("ERROR", ex.getMessage());
        }
        return false;
    }

    /**
     * Called by LocaleUtil while this dialog is registered. It reapplies all localized texts in
     * the newly chosen locale.
     */
    @Override
    public void localeChanged(Locale oldLocale, Locale newLocale) {
        localizeTexts();
    }
}
