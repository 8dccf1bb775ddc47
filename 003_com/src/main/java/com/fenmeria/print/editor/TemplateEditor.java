/*
 * Builds and runs the template editor window. On a PC, the startup task reads the connection
 * settings from user.props and alternates between the connection dialog and a database connection
 * until one succeeds; if the user cancels, it exits. It then applies the saved language and lets
 * the user pick a label format or start a new one, putting the chosen XML in TICKET_DEMO, from
 * which the Template and the window are built. Toolbar buttons go through doCommand, which either
 * sets a DrawingArea operation or opens, saves or prints through the database and the optional
 * EditorActionListener. The editor's model lives in static fields that other classes read.
 */
package com.fenmeria.print.editor;

import com.fenmeria.print.Config;
import com.fenmeria.print.ConfigTkt;
import com.fenmeria.print.DrawListener;
import com.fenmeria.print.DrawingArea;
import com.fenmeria.print.DrawingSelectionEvent;
import com.fenmeria.print.Template;
import com.fenmeria.print.UCShape;
import com.evbebex.crud.Common;
import com.evbebex.lang.LocaleChangeListener;
import com.evbebex.lang.LocaleUtil;
import com.evbebex.swingplus.ModalResult;
import com.evbebex.util.PropFile;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.WindowConstants;

import org.fenmeria.db.LabelFormat;
import org.fenmeria.db.Setup;

/**
 * Main window of the template editor: a toolbar of drawing commands, the name of the label format,
 * the DrawingArea with its property bars, and the page bar. The static members are the editor's
 * shared state, read by the template model, the renderer and the editor's dialogs. main runs the
 * startup task, which on a PC connects to the database and lets the user pick the format.
 */
public class TemplateEditor extends javax.swing.JFrame implements LocaleChangeListener {

    /**
     * True on a desktop PC, false on the embedded device; errors are logged only when false.
     */
    public static boolean isRunInPc;

    /**
     * The editor's connection to the local database, or null when there is none.
     */
    public static EntityManager emLocalETK;

    /**
     * Factory behind emLocalETK. connectDatabase closes it and creates a new one on every attempt,
     * so it changes whenever the user retries a connection.
     */
    public static EntityManagerFactory emfLocalETK;

    /**
     * The settings file user.props (lang, server, port, user, pass).
     */
    public static PropFile props;

    /**
     * The connection settings as read from props; the password stays encrypted.
     */
    public static final DatosConexion Conexion = new DatosConexion();

    /**
     * True when a host program embeds the editor: the panels keep the bundle texts and the
     * settings dialog shows the page tab only.
     */
    public static boolean embedded;

    /**
     * The languages offered, in the order of their index in user.props (lang); 1 is the default.
     */
    public static Locale[] supportedLocales = {Locale.ENGLISH, new Locale("es"), new Locale("pt")};

    /**
     * True for the fixed format (id "1000").
     */
    public static boolean isFixedFormat;

    /**
     * Set when the user gives up connecting; the startup task then exits.
     */
    public static boolean initialized;

    /**
     * Id of the label format being edited. It is set by the startup task, by open and after
     * saveAs. A value of "1000" also sets isFixedFormat.
     */
    public static String currentFormatId;

    /**
     * The template the editor opens: the chosen format's on a PC, else what the host left here.
     */
    public static String TICKET_DEMO = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><template><ttype>ticket</ttype><labelType>1</labelType><marginTop>0</marginTop><marginBottom>0</marginBottom><marginLeft>0</marginLeft><marginRight>0</marginRight><pageLen>240</pageLen><TemplatePage><UCShape type=\"UCBand\"><bandType>Header</bandType><x>0</x><y>0</y><w>448</w><h>120</h><UCShape type=\"UCText\"><x>8</x><y>8</y><w>430</w><h>40</h><text>COMERCIO</text><font>Dialog</font><style>1</style><size>24</size><align>2</align><field>22</field><col>-16777216</col><inv>0</inv></UCShape></UCShape><UCShape type=\"UCBand\"><bandType>Detail</bandType><x>0</x><y>120</y><w>448</w><h>40</h><UCShape type=\"UCText\"><x>8</x><y>124</y><w>430</w><h>32</h><text>PRODUCTO</text><font>Dialog</font><style>0</style><size>18</size><align>0</align><field>11</field><col>-16777216</col><inv>0</inv></UCShape></UCShape><UCShape type=\"UCBand\"><bandType>Footer</bandType><x>0</x><y>160</y><w>448</w><h>80</h><UCShape type=\"UCText\"><x>8</x><y>168</y><w>430</w><h>40</h><text>TOTAL</text><font>Dialog</font><style>1</style><size>24</size><align>1</align><field>17</field><col>-16777216</col><inv>0</inv></UCShape></UCShape></TemplatePage></template>";

    /**
     * The label format being edited; the format search and the new-format dialog fill it.
     */
    public static LabelFormat Label = new LabelFormat();

    /**
     * The window that main builds and shows.
     */
    public static TemplateEditor instance;

    public static boolean isArgentina;

    public static String printerProfile;

    /**
     * The template being edited and the area that draws it, or null before the editor is built.
     */
    public static Template template;

    public static DrawingArea da;

    /**
     * The drawing commands of the toolbar, in order.
     */
    private static final String[] DRAW_COMMANDS = {Config.CMD_SELECT, Config.CMD_DRAW_RECTANGLE, Config.CMD_FILL_RECTANGLE,
        Config.CMD_DRAW_ROUND_RECT, Config.CMD_FILL_ROUND_RECT, Config.CMD_DRAW_OVAL, Config.CMD_FILL_OVAL, Config.CMD_DRAW_LINE,
        Config.CMD_DRAW_POLYGON, Config.CMD_DRAW_TEXT, Config.CMD_DRAW_BARCODE, Config.CMD_DRAW_QR, Config.CMD_DRAW_IMAGE,
        Config.CMD_DRAW_TABLE, Config.CMD_DRAW_ROTULO, Config.CMD_DRAW_FIXDATA};

    /**
     * The other commands of the toolbar; CMD_PROPS opens the template's settings.
     */
    private static final String[] ACTION_COMMANDS = {Config.CMD_DELETE, Config.CMD_PICK_COLOR, "CMD_PROPS", Config.CMD_OPEN,
        Config.CMD_SAVE, Config.CMD_SAVEAS, Config.CMD_PRINT};

    /**
     * Toolbar buttons keyed by their command, in insertion order. localeChanged uses the keys to
     * find each button's text key again.
     */
    private final Map<String, AbstractButton> buttons = new LinkedHashMap<>();
    /**
     * Host hooks. It stays null until setEditorListener is called. Print, and open off a PC, do
     * nothing while it is null, and save and saveAs then skip the hand-off.
     */
    private EditorActionListener editorListener;
    /**
     * Shows the name of the current label format. open, saveAs and the startup task update it.
     */
    JLabel lblName;
    /**
     * Page bar controls. Each one acts on the page index held by the DrawingArea. The text field
     * starts at "1" and is read-only.
     */
    public JButton priorPageButton;
    public JButton nextPageButton;
    public JButton addPageButton;
    public JButton delPageButton;
    public JTextField pageTextField;
    /**
     * Holds the page bar. It is hidden for tickets, and open shows or hides it again because the
     * opened template may be of the other type.
     */
    private JPanel pagePanel;

    /**
     * The four connection settings.
     */
    public static final class DatosConexion {

        private String ipServer;
        private String portServer;
        private String userServer;
        private String passServer;

        public String getIpServer() {
            return ipServer;
        }

        public void setIpServer(String ipServer) {
            this.ipServer = ipServer;
        }

        public String getPortServer() {
            return portServer;
        }

        public void setPortServer(String portServer) {
            this.portServer = portServer;
        }

        public String getUserServer() {
            return userServer;
        }

        public void setUserServer(String userServer) {
            this.userServer = userServer;
        }

        public String getPassServer() {
            return passServer;
        }

        public void setPassServer(String passServer) {
            this.passServer = passServer;
        }
    }

    /**
     * Order matters here: the static template is assigned before the DrawingArea is created,
     * because isTicket reads it. initComponents runs before the page bar's visibility is set,
     * because it creates pagePanel.
     */
    public TemplateEditor(Template t, boolean isRunInPc, boolean isFixedFormat, Locale locale, EntityManager em, boolean isArgentina, String printerProfile) throws AWTException {
        TemplateEditor.isRunInPc = isRunInPc;
        TemplateEditor.isFixedFormat = isFixedFormat;
        TemplateEditor.isArgentina = isArgentina;
        TemplateEditor.printerProfile = printerProfile;
        TemplateEditor.emLocalETK = em;
        TemplateEditor.template = t;
        // DBUtils.getUUID reads the manager from Common when a new format gets its id.
        Common.setEntityManager(em);
        // Sets the frame's locale. The texts come from LocaleUtil, which the startup task has
        // already set to the chosen language.
        setLocale(locale);
        initComponents();
        // The area draws template t. It learns whether t is a ticket, so that it lays out bands
        // instead of pages. It also learns whether the editor is embedded.
        da = new DrawingArea(this, t, isTicket(), embedded, "kg");
        // Only shapeDrawn matters here. Selection changes need no response from the window, so
        // valueChanged is empty.
        da.addDrawListener(new DrawListener() {
            @Override
            public void valueChanged(DrawingSelectionEvent event) {
            }

            @Override
            public void shapeDrawn(UCShape shape) {
                // A drawn or deleted shape puts the area back in select mode; the toolbar shows it.
                buttons.get(Config.CMD_SELECT).setSelected(true);
            }
        });
        getContentPane().add(da, BorderLayout.CENTER);
        // Only labels have pages; a ticket is one page of bands.
        pagePanel.setVisible(!isTicket());
        // An embedded editor does not follow language changes. Otherwise both the ticket field
        // list and this window register, so field titles and button texts are rebuilt on each
        // change.
        if (!embedded) {
            LocaleUtil.addLocaleChangeListener(new ConfigTkt());
            LocaleUtil.addLocaleChangeListener(this);
        }
        // On a PC the editor is the whole program, so closing the window ends the JVM. In any
        // other setting only the window is disposed and the host keeps running.
        setDefaultCloseOperation(isRunInPc ? WindowConstants.EXIT_ON_CLOSE : WindowConstants.DISPOSE_ON_CLOSE);
        setSize(1024, 720);
        setLocationRelativeTo(null);
        // Starts on the first page of the template.
        da.setSelectedIndex(0);
    }

    private boolean isTicket() {
        // Reads the static template. A template loaded by open therefore changes the answer at
        // once.
        return Template.TemplateType.TICKET.equals(template.getType());
    }

    public void setEditorListener(EditorActionListener l) {
        this.editorListener = l;
    }

    public int getPageCount() {
        // Counts the pages of the static template, not of the area's current page.
        return template.getPageList().length;
    }

    public static void showMessage(String title, String msg) {
        Common.showMessage(title, msg);
    }

    /**
     * Writes the image as name.png in the working folder.
     */
    public static void saveImage(String name, BufferedImage img) {
        try {
            // Writes relative to the working folder. An existing file of the same name is
            // overwritten, and a write failure is shown to the user rather than thrown.
            ImageIO.write(img, "png", new File(name + ".png"));
        } catch (IOException ex) {
            showMessage("ERROR", ex.getMessage());
        }
    }

    /**
     * Runs a toolbar command.
     */
    private void doCommand(String cmd) {
        // The commands handled by name are the color picker, CMD_PROPS, open, save, save as and
        // print. Every other command, CMD_DELETE included, reaches the default branch and goes to
        // the DrawingArea as its operation.
        switch (cmd) {
            case Config.CMD_PICK_COLOR:
                // The chooser opens on the current foreground color. It returns null on cancel, so
                // the color is left as it was.
                Color c = JColorChooser.showDialog(this, LocaleUtil.getMessage("TemplateEditor." + cmd), da.env.getForeground());
                if (c != null) {
                    da.env.setForeground(c);
                }
                break;
            case "CMD_PROPS":
                editProperties();
                break;
            case Config.CMD_OPEN:
                open();
                break;
            case Config.CMD_SAVE:
                save();
                break;
            case Config.CMD_SAVEAS:
                saveAs();
                break;
            case Config.CMD_PRINT:
                if (editorListener != null) {
                    // Renders the current page to an image before handing it over. With no
                    // listener set, print does nothing.
                    editorListener.print(da.renderImage());
                }
                break;
            default:
                da.setOperation(cmd);
        }
    }

    /**
     * The settings dialog, filled from the current page: label size (or the ticket's band
     * heights) and margins; OK applies them to every page.
     */
    private void editProperties() {
        // The dialog is told the template type, so it can show label size fields or ticket band
        // fields.
        TemplatePropsDialog dlg = new TemplatePropsDialog(this, true, template.getType());
        // A label's width and height are taken from its header band, so label height and header
        // height start with the same value.
        dlg.setLabelWidth(da.getHeaderWidth());
        dlg.setLabelHeight(da.getHeaderHeight());
        dlg.setHeaderHeight(da.getHeaderHeight());
        dlg.setDetailHeight(da.getDetailHeight());
        dlg.setFooterHeight(da.getFooterHeight());
        dlg.setMargins(template.getMargins());
        dlg.setVisible(true);
        // Cancel or close leaves the template and the area untouched.
        if (!ModalResult.OK.equals(dlg.getModalResult())) {
            return;
        }
        if (isTicket()) {
            da.setHeaderHeight(dlg.getHeaderHeight());
            da.setDetailHeight(dlg.getDetailHeight());
            da.setFooterHeight(dlg.getFooterHeight());
        } else {
            // For a label the new height becomes the page length and the header's height. For
            // example, entering 320 makes pageLen 320 and a 320-high header.
            template.setPageLen(dlg.getLabelHeight());
            da.setHeaderWidth(dlg.getLabelWidth());
            da.setHeaderHeight(dlg.getLabelHeight());
        }
        // Margins are applied in both cases, ticket or label.
        template.setMargins(dlg.getMargins());
        da.repaint();
    }

    /**
     * On a PC the format search picks the format; elsewhere the host's listener gives the XML.
     */
    private void open() {
        String xml;
        if (isRunInPc) {
            // Document-modal, so the search blocks until the user closes it. The selection is read
            // before dispose.
            LabelFmtSearchUI formatDialog = new LabelFmtSearchUI(null, Dialog.ModalityType.DOCUMENT_MODAL);
            formatDialog.setVisible(true);
            LabelFormat selected = formatDialog.getSelected();
            formatDialog.dispose();
            if (!ModalResult.OK.equals(formatDialog.getModalResult())) {
                return;
            }
            // OK with no selection: the new-format dialog has filled Label with the new format.
            if (selected != null) {
                // Kept apart from the manager, as the start's copy is: save-as gives it a new id.
                emLocalETK.detach(selected);
                Label = selected;
            }
            currentFormatId = Label.getLabelFormatId();
            // Format id "1000" is the fixed format, and loadFromXml is told so.
            isFixedFormat = currentFormatId.equalsIgnoreCase("1000");
            xml = Label.getTemplate();
        } else if (editorListener != null) {
            xml = editorListener.open();
        } else {
            return;
        }
        Template t = new Template();
        // The new Template replaces the static one before the area is rebuilt, because isTicket
        // reads the static field.
        t.loadFromXml(xml, isFixedFormat, true);
        template = t;
        da.setTemplate(t, isTicket());
        // The opened template may be a ticket while the previous one was a label, or the reverse,
        // so the page bar is re-evaluated.
        pagePanel.setVisible(!isTicket());
        lblName.setText(Label.getName());
    }

    /**
     * Stores the template in its label format (on a PC) and hands it to the listener. The ticket,
     * listed under the id of its setup row, is stored in that row.
     */
    private void save() {
        String xml = template.toXml();
        // The database write needs both a manager and a format id. A format never stored has no
        // id, so it is only handed to the listener.
        if (emLocalETK != null && Label.getLabelFormatId() != null) {
            Label.setTemplate(xml);
            // Label's timestamp and author are copied to the managed row below. Label itself is
            // not written, since it is not managed.
            Label.setUpdated(new Date());
            Label.setUpdatedby("PC");
            try {
                emLocalETK.getTransaction().begin();
                if (isTicket()) {
                    // If the row is missing, find returns null. The exception that follows is
                    // caught below, rolled back and shown like any other failure.
                    emLocalETK.find(Setup.class, Label.getLabelFormatId()).setValueString(xml);
                } else {
                    LabelFormat row = emLocalETK.find(LabelFormat.class, Label.getLabelFormatId());
                    row.setTemplate(xml);
                    row.setUpdated(Label.getUpdated());
                    row.setUpdatedby(Label.getUpdatedby());
                }
                emLocalETK.getTransaction().commit();
                showMessage("", LocaleUtil.getMessage("guardadoCorrecto"));
            } catch (Exception ex) {
                // The rollback happens only if the failure came after begin left the transaction
                // active.
                if (emLocalETK.getTransaction().isActive()) {
                    emLocalETK.getTransaction().rollback();
                }
                showMessage("ERROR", ex.getMessage());
            }
        }
        // The listener receives the XML even when the database write failed or was skipped.
        if (editorListener != null) {
            editorListener.save(xml);
        }
    }

    /**
     * Stores the template as a new label format, named in the new-format dialog.
     */
    private void saveAs() {
        String xml = template.toXml();
        // Label carries the current XML before the new-format dialog opens. The dialog fills
        // Label, and the id and name are read back from it afterwards.
        Label.setTemplate(xml);
        // Without a database manager there is nowhere to create a new format, so only the listener
        // is told.
        if (emLocalETK != null) {
            NewTemplateDialog dlg = new NewTemplateDialog(this, Dialog.ModalityType.DOCUMENT_MODAL, false, true);
            dlg.setVisible(true);
            currentFormatId = Label.getLabelFormatId();
            lblName.setText(Label.getName());
        }
        if (editorListener != null) {
            editorListener.saveAs(xml);
        }
    }

    @Override
    public void localeChanged(Locale oldLocale, Locale newLocale) {
        // Field titles are rebuilt for the new locale. Panels that show fields look them up by id
        // afterwards, so their selections survive the change.
        Config.ReloadFIELD(newLocale);
        setTitle(LocaleUtil.getMessage("TemplateEditor.title"));
        for (Map.Entry<String, AbstractButton> b : buttons.entrySet()) {
            // Each button's key is its command, prefixed as in addButton. For example, the key for
            // CMD_SAVE is "TemplateEditor." followed by that command's value.
            b.getValue().setText(LocaleUtil.getMessage("TemplateEditor." + b.getKey()));
        }
    }

    private AbstractButton addButton(JPanel toolBar, AbstractButton button, String cmd) {
        button.setText(LocaleUtil.getMessage("TemplateEditor." + cmd));
        // The action command is the one doCommand receives, so it must match the constant exactly.
        button.setActionCommand(cmd);
        button.setFocusable(false);
        button.setFont(new Font("Segoe UI Semibold", 0, 11));
        button.setMargin(new Insets(2, 2, 2, 2));
        button.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                doCommand(evt.getActionCommand());
            }
        });
        // Recorded by command so that localeChanged can retitle the button and shapeDrawn can
        // select it.
        buttons.put(cmd, button);
        toolBar.add(button);
        // Returned so that the caller can add drawing buttons to their ButtonGroup.
        return button;
    }

    private void initComponents() {
        setTitle(LocaleUtil.getMessage("TemplateEditor.title"));
        getContentPane().setLayout(new BorderLayout());

        // Two rows of buttons, so that every command fits the window.
        JPanel toolBar = new JPanel(new GridLayout(2, 0));
        // A single group keeps exactly one drawing command selected at a time. Selecting a new one
        // deselects the previous one.
        ButtonGroup drawGroup = new ButtonGroup();
        for (String cmd : DRAW_COMMANDS) {
            drawGroup.add(addButton(toolBar, new JToggleButton(), cmd));
        }
        // Matches the area's starting operation, select.
        buttons.get(Config.CMD_SELECT).setSelected(true);
        for (String cmd : ACTION_COMMANDS) {
            addButton(toolBar, new JButton(), cmd);
        }
        lblName = new JLabel(" ");
        lblName.setFont(new Font("Segoe UI Semibold", 0, 16));
        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.add(toolBar, BorderLayout.CENTER);
        topPanel.add(lblName, BorderLayout.PAGE_END);
        getContentPane().add(topPanel, BorderLayout.PAGE_START);

        priorPageButton = new JButton("<");
        pageTextField = new JTextField("1", 3);
        pageTextField.setEditable(false);
        pageTextField.setHorizontalAlignment(JTextField.CENTER);
        nextPageButton = new JButton(">");
        addPageButton = new JButton("+");
        delPageButton = new JButton("-");
        // Moves one page back or forward. The area is given the new index directly, so bounds are
        // left to DrawingArea.setSelectedIndex.
        priorPageButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                da.setSelectedIndex(da.getSelectedIndex() - 1);
            }
        });
        nextPageButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                da.setSelectedIndex(da.getSelectedIndex() + 1);
            }
        });
        addPageButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                // The rebuilt area shows the last page, which is the new one.
                template.addPage();
                // The area is rebuilt around the same template so that it picks up the added page.
                da.setTemplate(template, isTicket());
            }
        });
        delPageButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                // Removes the page currently shown, then rebuilds the area over the shorter page
                // list.
                template.removePage(da.getSelectedIndex());
                da.setTemplate(template, isTicket());
            }
        });
        pagePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        pagePanel.add(priorPageButton);
        pagePanel.add(pageTextField);
        pagePanel.add(nextPageButton);
        pagePanel.add(addPageButton);
        pagePanel.add(delPageButton);
        getContentPane().add(pagePanel, BorderLayout.PAGE_END);
    }

    public static void main(String[] args) {
        // Runs the whole startup on the event dispatch thread, since it opens dialogs and builds
        // Swing windows.
        EventQueue.invokeLater(new StartupTask());
    }

/**
 * Startup sequence. It connects and picks a format on a PC, builds the editor from TICKET_DEMO and
 * shows it. A host listener is installed that prints saved XML to standard output and writes
 * printed pages to test.png.
 */
static final class StartupTask implements Runnable {

        @Override
        public final void run() {
            CryptoUtil cryptoUtil = new CryptoUtil();
            try {
                new LocaleUtil(TemplateEditor.supportedLocales, "com/fenmeria/print/editor/Bundle");

                // Off a PC the whole connection and format block is skipped. The editor then opens
                // the default TICKET_DEMO in the JVM's default locale.
                TemplateEditor.isRunInPc = Sistema.isPc();
                 Template ticket;
                TemplateEditor.isFixedFormat = false;
                Locale applyLocale = null;
                if (TemplateEditor.isRunInPc) {

                                TemplateEditor.emLocalETK = null;
                    // user.props is read from the working folder.
                    TemplateEditor.props = new PropFile(System.getProperty("user.dir").concat("/user.props"), null);
                    if (TemplateEditor.props == null) {
                        String errorMsg = "Archivo de configuración no encontrado, no es un archivo o no tiene permisos suficientes";

                        JOptionPane.showMessageDialog(null, errorMsg, "ERROR", JOptionPane.ERROR_MESSAGE);
                        if (!TemplateEditor.isRunInPc) {
                            Logger.getLogger(TemplateEditor.class.getName()).log(Level.SEVERE, errorMsg);
                        }
                        throw new Exception(errorMsg);
                    }
                    boolean ok = false;
                    // lang is an index into supportedLocales. When it is absent, index 1 is used
                    // further down.
                    Integer langIdx = TemplateEditor.props.readInt("lang");
                    TemplateEditor.Conexion.setIpServer(TemplateEditor.props.readValue("server"));
                    TemplateEditor.Conexion.setPortServer(TemplateEditor.props.readValue("port"));
                    TemplateEditor.Conexion.setUserServer(TemplateEditor.props.readValue("user"));
                    // The password is kept encrypted here. It is decrypted with CryptoUtil only
                    // when passed to connectDatabase.
                    TemplateEditor.Conexion.setPassServer(TemplateEditor.props.readValue("pass"));
                    String key = "<decryption-key>";
                    TemplateEditor.initialized = false;
                    //verifica los parametros de conexión
                    while (true) {
                        // On the first pass ok is false, so this block always runs once. After a
                        // successful connection ok is true and all four settings are set, so the
                        // block is skipped and startup continues.
                        if (TemplateEditor.Conexion.getIpServer() == null
                                || TemplateEditor.Conexion.getPortServer() == null
                                || TemplateEditor.Conexion.getUserServer() == null
                                || TemplateEditor.Conexion.getPassServer() == null
                                || !ok) {

                            // A settings dialog is shown only when some setting is missing. The ||
                            // short-circuits, so complete settings go straight to a connection
                            // attempt.
                            if (TemplateEditor.Conexion.getIpServer() != null
                                    && TemplateEditor.Conexion.getPortServer() != null
                                    && TemplateEditor.Conexion.getUserServer() != null
                                    && TemplateEditor.Conexion.getPassServer() != null
                                    || promptConnection(TemplateEditor.props, TemplateEditor.Conexion.getUserServer(), TemplateEditor.Conexion.getPassServer(),
                                        TemplateEditor.Conexion.getIpServer(),
                                        TemplateEditor.Conexion.getPortServer())) {
                                ok = connectDatabase(TemplateEditor.Conexion.getUserServer(), cryptoUtil.decrypt(key, TemplateEditor.Conexion.getPassServer()),
                                        TemplateEditor.Conexion.getIpServer(), TemplateEditor.Conexion.getPortServer());
                                // After a failed attempt the user gets the dialog again. OK loops
                                // back and retries with the values just saved. Cancel ends
                                // startup.
                                if (ok || promptConnection(TemplateEditor.props, TemplateEditor.Conexion.getUserServer(), TemplateEditor.Conexion.getPassServer(), 
                                        TemplateEditor.Conexion.getIpServer(), TemplateEditor.Conexion.getPortServer())) {
                                    continue;
                                }
                                // Reached when the user cancels after a failed connection. The
                                // else branch covers a cancel when settings were missing. Both
                                // exit just below.
                                TemplateEditor.initialized = true;
                            } else {
                                TemplateEditor.initialized = true;
                            }
                        }
                        if (TemplateEditor.initialized) {
                            shutdown();
                            System.exit(0);
                        }
                        if (langIdx == null) {
                            LocaleUtil.setCurrentLocaleByIndex(1);
                            applyLocale = LocaleUtil.getCurrentLocale();
                        } else {
                            LocaleUtil.setCurrentLocaleByIndex(langIdx);
                            applyLocale = LocaleUtil.getCurrentLocale();
                        }

                        // Making the chosen language the JVM default and clearing the bundle cache
                        // means bundles read later, such as FieldPropPanel's label, load in that
                        // language.
                        Locale.setDefault(applyLocale);
                        ResourceBundle.clearCache();
                        try {

                            LabelFmtSearchUI formatDialog = new LabelFmtSearchUI(null,java.awt.Dialog.ModalityType.DOCUMENT_MODAL, TemplateEditor.Conexion.getIpServer());
                            formatDialog.setVisible(true);
                            // Cancel in the format search ends startup before any editor is built.
                            if(!ModalResult.OK.equals(formatDialog.getModalResult())){
                                formatDialog.dispose();
                                Thread.currentThread().interrupt();
                                return;
                            }

                            LabelFormat template = formatDialog.getSelected();
                            // An existing format was picked. Its fields are copied into the static
                            // Label, so save and open have its id, name, type and template.
                            if (template != null) {
                                TemplateEditor.currentFormatId = template.getLabelFormatId();
                                TemplateEditor.TICKET_DEMO = template.getTemplate();
                                TemplateEditor.isFixedFormat = template.getLabelFormatId().equalsIgnoreCase("1000");
                                Date currentDate = new Date();
                                TemplateEditor.Label.setUpdated(currentDate);
                                TemplateEditor.Label.setUpdatedby("PC");
                                TemplateEditor.Label.setIsactive('Y');
                                TemplateEditor.Label.setLabelFormatId(TemplateEditor.currentFormatId);
                                TemplateEditor.Label.setName(template.getName());
                                TemplateEditor.Label.setType(template.getType());
                                TemplateEditor.Label.setTemplate(TemplateEditor.TICKET_DEMO);
                            } else {
                                // No format was picked, so the new-format dialog has already
                                // filled Label. A blank template is chosen by the label type it
                                // reports.
                                TemplateEditor.currentFormatId = TemplateEditor.Label.getLabelFormatId();
                                int labelSize = formatDialog.getLabelType();
                                if (labelSize == 1) {
                                    // Label type 1 gets a single empty header band.
                                    TemplateEditor.TICKET_DEMO = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><template><ttype>label</ttype><labelType>1</labelType><marginTop>0</marginTop><marginBottom>0</marginBottom><marginLeft>0</marginLeft><marginRight>0</marginRight><pageLen>320</pageLen><TemplatePage><UCShape type=\"UCBand\"><bandType>Header</bandType><x>0</x><y>0</y><w>448</w><h>336</h></UCShape></TemplatePage></template>";
                                } else {
                                    // Any other label type gets a header band with one fixed-data
                                    // shape, plus empty detail and footer bands.
                                    TemplateEditor.TICKET_DEMO = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><template><ttype>label</ttype><labelType>0</labelType><marginTop>0</marginTop><marginBottom>0</marginBottom><marginLeft>0</marginLeft><marginRight>0</marginRight><pageLen>320</pageLen><TemplatePage><UCShape type=\"UCBand\"><bandType>Header</bandType><x>0</x><y>0</y><w>448</w><h>320</h><UCShape type=\"UCFixData\"><x>0</x><y>0</y><w>180</w><h>57</h><font>Malgun Gothic</font><style>0</style><size>18</size><text>Peso:</text><field>10</field><text>Tara:</text><field>7</field><outline>2</outline></UCShape></UCShape><UCShape type=\"UCBand\"><bandType>Detail</bandType><x>0</x><y>320</y><w>0</w><h>0</h></UCShape><UCShape type=\"UCBand\"><bandType>Footer</bandType><x>0</x><y>320</y><w>0</w><h>0</h></UCShape></TemplatePage></template>";
                                }

                            }
                            formatDialog.dispose();
                            // Leaves the connection loop. A failure inside this block is shown and
                            // also leaves the loop, so the editor is then built from TICKET_DEMO
                            // as it stands.
                            break;
                        } catch (Exception e) {
                            TemplateEditor.showMessage("ERROR", e.getMessage());
                            break;
                        }
                    }
                }                               
                ticket = new Template();
                // The third argument is true in both loadFromXml calls shown, here and in open.
                ticket.loadFromXml(TemplateEditor.TICKET_DEMO, TemplateEditor.isFixedFormat, true);
                TemplateEditor.instance = new TemplateEditor(ticket, TemplateEditor.isRunInPc, TemplateEditor.isFixedFormat, Locale.getDefault(), TemplateEditor.emLocalETK, TemplateEditor.isArgentina, TemplateEditor.printerProfile);
                               
                TemplateEditor.instance.setEditorListener(new EditorActionListener() {
                    @Override
                    public void save(String template) {
                        // Saved XML goes to standard output, since the database write happens in
                        // save itself.
                        System.out.println(template);
                    }

                    @Override
                    public void saveAs(String template) {
                        System.out.println(template);
                    }

                    @Override
                    public String open() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }

                    @Override
                    public void print(BufferedImage img) {
                        // Each printed page overwrites test.png in the working folder.
                        TemplateEditor.saveImage("test", img);
                    }
                });
                if (TemplateEditor.initialized) {
                    Thread.currentThread().interrupt();
                    TemplateEditor.instance.dispose();
                    shutdown();
                    return;
                }
                // Shows the name of the format picked or created at startup.
                TemplateEditor.instance.lblName.setText(TemplateEditor.Label.getName());
                TemplateEditor.instance.setVisible(true);
            } catch (Exception e) {
                // Off a PC there may be no user to read a dialog, so failures are logged there and
                // shown in a dialog on a PC.
                if (!TemplateEditor.isRunInPc) {
                    Logger.getLogger(TemplateEditor.class.getName()).log(Level.SEVERE, null, e);
                } else {
                    TemplateEditor.showMessage("ERROR", e.getMessage());
                }
            }
        }

        private void shutdown() {
            System.exit(0);
        }

        /**
         * Closes any previous manager and factory before opening new ones, so a retry does not
         * leave the old ones open. The factory is closed even when no manager was opened from it.
         */
        private static boolean connectDatabase(String usuario, String clave, String ip, String port) {//conexion con el postgreSQL
            try {
                //cerrando conexion con las entidades
                if (TemplateEditor.emLocalETK != null) {
                    if (TemplateEditor.emLocalETK.isOpen()) {
                        TemplateEditor.emLocalETK.close();
                    }
                }
                if (TemplateEditor.emfLocalETK != null) {
                    if (TemplateEditor.emfLocalETK.isOpen()) {
                        TemplateEditor.emfLocalETK.close();
                    }
                }

                Properties props = new Properties();
                props.setProperty("eclipselink.allow-zero-id", "true");
                props.setProperty("eclipselink.id-validation", "NULL");
                props.setProperty("javax.persistence.jdbc.url", new StringBuilder("jdbc:postgresql://").append(ip).append(":").append(port).append("/cuora").toString());
                props.setProperty("javax.persistence.jdbc.password", clave);
                props.setProperty("javax.persistence.jdbc.driver", "org.postgresql.Driver");
                props.setProperty("javax.persistence.jdbc.user", usuario);
                props.setProperty("eclipselink.ddl-generation", "none");
                props.setProperty("eclipselink.weaving", "false");

                // Statements are cached and writes are batched by JDBC, up to 1000 per batch.
                props.setProperty("eclipselink.jdbc.cache-statements", "true");
                props.setProperty("eclipselink.jdbc.batch-writing", "JDBC");
                props.setProperty("eclipselink.jdbc.batch-writing.size", "1000");

                // The shared cache is off for all entities except the five named below, so other
                // entities, label formats included, are read fresh by each manager.
                props.setProperty("eclipselink.cache.shared.default", "false");
                props.setProperty("eclipselink.cache.shared.Invoice", "true");
                props.setProperty("eclipselink.cache.shared.InvoiceLine", "true");
                props.setProperty("eclipselink.cache.shared.Advertising", "true");
                props.setProperty("eclipselink.cache.shared.Product", "true");
                props.setProperty("eclipselink.cache.shared.Productprice", "true");

                props.setProperty("eclipselink.logging.level", "off");
                // Nothing reaches the database before commit, matching save, which changes one row
                // inside a single transaction.
                props.setProperty("eclipselink.persistence-context.close-on-commit", "true");
                props.setProperty("eclipselink.persistence-context.flush-mode", "commit");
                props.setProperty("eclipselink.persistence-context.persist-on-commit", "true");

                TemplateEditor.emfLocalETK = Persistence.createEntityManagerFactory("CuoraPrint", props);
                TemplateEditor.emLocalETK = TemplateEditor.emfLocalETK.createEntityManager();
                // DBUtils and the rest of Common use this manager from now on.
                Common.setEntityManager(TemplateEditor.emLocalETK);
                return true;
            } catch (Exception e) {
                // On failure the old manager and factory may already be closed. The caller then
                // prompts again and retries.
                TemplateEditor.showMessage("ERROR", e.getMessage());
                return false;
            }
        }
        
        /**
         * Returns false on cancel. On OK it returns true and reloads all four settings from props,
         * replacing the values it was given, so the next attempt uses whatever props now holds.
         */
        private static boolean promptConnection(PropFile props, String user, String pass, String ip, String port){
            ConexionInfo connectionDialog = new ConexionInfo(null, Dialog.ModalityType.DOCUMENT_MODAL, props, user, pass, ip, port);
            connectionDialog.setVisible(true);

            if (ModalResult.CANCEL.equals(connectionDialog.getModalResult())) {
                    Thread.currentThread().interrupt();
                    connectionDialog.dispose();
                    return false;
            }
            connectionDialog.dispose();
            TemplateEditor.Conexion.setUserServer(props.readValue("user"));
            TemplateEditor.Conexion.setPassServer(props.readValue("pass"));
            TemplateEditor.Conexion.setIpServer(props.readValue("server"));
            TemplateEditor.Conexion.setPortServer(props.readValue("port"));
            return true;
        }

    }
}
