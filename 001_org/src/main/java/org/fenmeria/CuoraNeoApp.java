package org.fenmeria;

import com.evbebex.crud.Common;
import com.evbebex.util.Logger;
import com.evbebex.util.PropFile;
import com.fenmeria.print.editor.CryptoUtil;

import gui.crud.Department.DepartmentUI;
import gui.crud.MainGroup.MainGroupUI;
import gui.crud.Pricelist.PriceChangeWizard;
import gui.crud.Pricelist.PricelistVerUI;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.PersistenceException;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.fenmeria.db.Currency;
import org.fenmeria.db.RegionalConfig;

/**
 * Start of the back office. Reads the database server from a settings file (keys server, port,
 * user, pass; by default cuoraneo.props in the working folder, or the file named as first
 * argument), opens the persistence unit "CuoraNeo" on its cuora database, hands the entity manager
 * to Common and shows the main window with one button per job.
 */
public class CuoraNeoApp extends JFrame {

    /**
     * Address of this PC. Every record saved is stamped "PC-ASP-" + VersioneIP in its createdby
     * or updatedby column.
     */
    public static String VersioneIP = "127.0.0.1";
    /** Area of the wait dialogs: the whole screen of the scale. */
    public static Rectangle GENERAL_RECTANGLE = new Rectangle(0, 0, 800, 480);
    public static Dimension GENERAL_DIMENSION = new Dimension(800, 480);
    public static Font Segoe_UI_Semibold_24 = new Font("Segoe UI Semibold", Font.PLAIN, 24);
    /** Prices as shown and typed: MONEDA_DECIMALES decimals after SEP_DECIMALES. */
    public static DecimalFormat formatPrices;
    /** True while a price change is running. */
    public static boolean isChangeingPrice = false;
    /** Password of the database user, from the settings file. */
    public static String pwd;
    /** Key of the encrypted values the price change reads. */
    public static String key_pwd = "<ENCRYPTION_KEY>";
    /** Cipher of the encrypted values: the editor's. */
    public static CryptoUtil cputil = new CryptoUtil();

    /**
     * Currency settings of the prices: integer and decimal digits, decimal separator and symbol.
     * Read from the regional configuration (fenmeria.regional_config) and its currency.
     */
    public static class Setup {

        public static int MONEDA_ENTEROS = 6;
        public static int MONEDA_DECIMALES = 2;
        public static String SEP_DECIMALES = ",";
        private static String moneda = "$";

        public static String getMoneda() {
            return moneda;
        }

        /**
         * Takes the separator and the currency of the first regional configuration; where there
         * is none, the values above stay.
         */
        static void load(EntityManager em) {
            List<RegionalConfig> configs = em.createNamedQuery("RegionalConfig.findAll", RegionalConfig.class).getResultList();
            if (configs.isEmpty()) {
                return;
            }
            RegionalConfig config = configs.get(0);
            if (config.getSeparadorDecimal() != null) {
                SEP_DECIMALES = config.getSeparadorDecimal().toString();
            }
            Currency currency = em.find(Currency.class, config.getCurrencyId());
            if (currency != null) {
                MONEDA_DECIMALES = currency.getPriceprecision();
                if (currency.getCursymbol() != null) {
                    moneda = currency.getCursymbol();
                }
            }
        }
    }

    private static EntityManagerFactory emf;

    public static void main(String[] args) {
        Logger logger = Logger.getAppLogger(CuoraNeoApp.class.getName());
        PropFile props = new PropFile(args.length > 0 ? args[0] : System.getProperty("user.dir").concat("/cuoraneo.props"), null);
        String server = props.readValue("server") == null ? "127.0.0.1" : props.readValue("server");
        String port = props.readValue("port") == null ? "5432" : props.readValue("port");
        String user = props.readValue("user") == null ? "postgres" : props.readValue("user");
        pwd = props.readValue("pass") == null ? "" : props.readValue("pass");
        try {
            new Common(connect(server, port, user, pwd), logger);
            Setup.load(Common.getEntityManager());
        } catch (PersistenceException ex) {
            logger.log(Level.SEVERE, null, ex);
            Common.showMessage("ERROR", ex.getMessage());
            System.exit(1);
        }
        init();
        SwingUtilities.invokeLater(() -> new CuoraNeoApp().setVisible(true));
    }

    /**
     * Opens the unit "CuoraNeo" on the cuora database of the server. The connection settings
     * stay readable through the entity manager's getProperties().
     */
    public static EntityManager connect(String server, String port, String user, String password) {
        Map<String, String> props = new HashMap<>();
        props.put("javax.persistence.jdbc.url", "jdbc:postgresql://" + server + ":" + port + "/cuora");
        props.put("javax.persistence.jdbc.user", user);
        props.put("javax.persistence.jdbc.password", password);
        emf = Persistence.createEntityManagerFactory("CuoraNeo", props);
        return emf.createEntityManager();
    }

    /**
     * Fills the values the dialogs read: the address stamped on records and the price format.
     */
    public static void init() {
        try {
            VersioneIP = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException ex) {
            Common.getLogger().log(Level.WARNING, null, ex);
        }
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(Setup.SEP_DECIMALES.charAt(0));
        formatPrices = new DecimalFormat("0", symbols);
        formatPrices.setMinimumFractionDigits(Setup.MONEDA_DECIMALES);
        formatPrices.setMaximumFractionDigits(Setup.MONEDA_DECIMALES);
    }

    public CuoraNeoApp() {
        ResourceBundle bundle = ResourceBundle.getBundle("org/fenmeria/gui/Bundle"); // NOI18N
        setTitle(bundle.getString("CuoraNeoApp.title")); // NOI18N
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                Common.getEntityManager().close();
                if (emf != null) {
                    emf.close();
                }
                System.exit(0);
            }
        });

        JPanel panel = new JPanel(new GridLayout(0, 1, 8, 8));
        panel.setBackground(Common.getBgColor());
        panel.setBorder(BorderFactory.createEmptyBorder(16, 16, 16, 16));
        JLabel titleLabel = new JLabel(bundle.getString("CuoraNeoApp.title"), SwingConstants.CENTER); // NOI18N
        titleLabel.setFont(Segoe_UI_Semibold_24);
        panel.add(titleLabel);

        JButton departmentButton = jobButton(bundle.getString("CuoraNeoApp.departmentButton.text")); // NOI18N
        departmentButton.addActionListener(evt -> open(new DepartmentUI(null, Dialog.ModalityType.MODELESS, null)));
        panel.add(departmentButton);

        JButton mainGroupButton = jobButton(bundle.getString("CuoraNeoApp.mainGroupButton.text")); // NOI18N
        mainGroupButton.addActionListener(evt -> open(new MainGroupUI(null, Dialog.ModalityType.MODELESS, null)));
        panel.add(mainGroupButton);

        JButton pricelistVerButton = jobButton(bundle.getString("CuoraNeoApp.pricelistVerButton.text")); // NOI18N
        pricelistVerButton.addActionListener(evt -> open(new PricelistVerUI(null, Dialog.ModalityType.MODELESS, null)));
        panel.add(pricelistVerButton);

        JButton priceChangeButton = jobButton(bundle.getString("CuoraNeoApp.priceChangeButton.text")); // NOI18N
        priceChangeButton.addActionListener(evt -> {
            // Modeless like the editors: the wizard hides and shows itself again around its
            // search and selection dialogs, which a modal one would block on.
            PriceChangeWizard wizard = new PriceChangeWizard(this, false);
            wizard.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosed(java.awt.event.WindowEvent e) {
                    isChangeingPrice = false;
                }
            });
            isChangeingPrice = true;
            wizard.setVisible(true);
        });
        panel.add(priceChangeButton);

        JButton exitButton = jobButton(bundle.getString("CuoraNeoApp.exitButton.text")); // NOI18N
        exitButton.setBackground(Common.getDelButtonBgColor());
        exitButton.addActionListener(evt -> dispose());
        panel.add(exitButton);

        getContentPane().add(panel);
        setBounds(GENERAL_RECTANGLE);
    }

    private static JButton jobButton(String text) {
        JButton button = new JButton(text);
        button.setName(text);
        button.setFont(new Font("Calibri", Font.BOLD, 20)); // NOI18N
        button.setBackground(new Color(45, 135, 239));
        button.setForeground(Color.WHITE);
        button.setFocusPainted(false);
        return button;
    }

    /**
     * Shows an editor dialog over the whole screen area; it is undecorated and only packs itself.
     * The editors are modeless, as the search dialogs open them: the message boxes they show
     * have no owner and would be blocked by a modal editor.
     */
    private static void open(JDialog dialog) {
        dialog.setBounds(0, 0, Common.getWidth(), Common.getHeight());
        dialog.setVisible(true);
    }
}
