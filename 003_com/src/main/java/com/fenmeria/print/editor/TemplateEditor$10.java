package com.fenmeria.print.editor;

import com.fenmeria.print.Template;
import com.evbebex.lang.LocaleUtil;
import com.evbebex.swingplus.ModalResult;
import com.evbebex.util.PropFile;

import java.awt.Dialog;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Persistence;
import javax.swing.JOptionPane;

import org.fenmeria.db.LabelFormat;

/**
 * Startup task. On a PC it connects to the database, picks the locale and a label format, then
 * builds and shows the editor. Elsewhere it opens the editor on TICKET_DEMO as it already stands.
 */
final class TemplateEditor$10 implements Runnable {

        @Override
        public final void run() {
            CryptoUtil cryptoUtil = new CryptoUtil();
            try {
                new LocaleUtil(TemplateEditor.supportedLocales, "com/fenmeria/print/editor/Bundle");

                TemplateEditor.isRunInPc = Sistema.isPc();
                 Template ticket;
                TemplateEditor.isFixedFormat = false;
                Locale applyLocale = null;
                // Connection and format selection run only on a PC. Otherwise the locale,
                // emLocalETK and TICKET_DEMO keep whatever values they already have.
                if (TemplateEditor.isRunInPc) {

                                TemplateEditor.emLocalETK = null;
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
                    Integer langIdx = TemplateEditor.props.readInt("lang");
                    TemplateEditor.Conexion.setIpServer(TemplateEditor.props.readValue("server"));
                    TemplateEditor.Conexion.setPortServer(TemplateEditor.props.readValue("port"));
                    TemplateEditor.Conexion.setUserServer(TemplateEditor.props.readValue("user"));
                    TemplateEditor.Conexion.setPassServer(TemplateEditor.props.readValue("pass"));
                    String key = "<decryption-key>";
                    // Inside this loop initialized becomes true only when the user gives up, and
                    // that leads to exit.
                    TemplateEditor.initialized = false;
                    //verifica los parametros de conexión
                    while (true) {
                        if (TemplateEditor.Conexion.getIpServer() == null
                                || TemplateEditor.Conexion.getPortServer() == null
                                || TemplateEditor.Conexion.getUserServer() == null
                                || TemplateEditor.Conexion.getPassServer() == null
                                || !ok) {

                            if (TemplateEditor.Conexion.getIpServer() != null
                                    && TemplateEditor.Conexion.getPortServer() != null
                                    && TemplateEditor.Conexion.getUserServer() != null
                                    && TemplateEditor.Conexion.getPassServer() != null
                                    || promptConnection(TemplateEditor.props, TemplateEditor.Conexion.getUserServer(), TemplateEditor.Conexion.getPassServer(),
                                        TemplateEditor.Conexion.getIpServer(),
                                        TemplateEditor.Conexion.getPortServer())) {
                                ok = connectDatabase(TemplateEditor.Conexion.getUserServer(), cryptoUtil.decrypt(key, TemplateEditor.Conexion.getPassServer()),
                                        TemplateEditor.Conexion.getIpServer(), TemplateEditor.Conexion.getPortServer());
                                // Success and an accepted prompt both restart the loop. Success
                                // does so to skip this block, acceptance to retry with the new
                                // settings.
                                if (ok || promptConnection(TemplateEditor.props, TemplateEditor.Conexion.getUserServer(), TemplateEditor.Conexion.getPassServer(), 
                                        TemplateEditor.Conexion.getIpServer(), TemplateEditor.Conexion.getPortServer())) {
                                    continue;
                                }
                                TemplateEditor.initialized = true;
                            } else {
                                TemplateEditor.initialized = true;
                            }
                        }
                        if (TemplateEditor.initialized) {
                            shutdown();
                            System.exit(0);
                        }
                        // With no lang setting, the locale at index 1 is used.
                        if (langIdx == null) {
                            LocaleUtil.setCurrentLocaleByIndex(1);
                            applyLocale = LocaleUtil.getCurrentLocale();
                        } else {
                            LocaleUtil.setCurrentLocaleByIndex(langIdx);
                            applyLocale = LocaleUtil.getCurrentLocale();
                        }

                        // Clearing the bundle cache makes later bundle lookups load for the new
                        // default locale. The editor is built with that same locale.
                        Locale.setDefault(applyLocale);
                        ResourceBundle.clearCache();
                        try {

                            LabelFmtSearchUI formatDialog = new LabelFmtSearchUI(null,java.awt.Dialog.ModalityType.DOCUMENT_MODAL, TemplateEditor.Conexion.getIpServer());
                            formatDialog.setVisible(true);
                            // Closing the format dialog without OK ends the task without building
                            // an editor.
                            if(!ModalResult.OK.equals(formatDialog.getModalResult())){
                                formatDialog.dispose();
                                Thread.currentThread().interrupt();
                                return;
                            }

                            LabelFormat template = formatDialog.getSelected();
                            if (template != null) {
                                TemplateEditor.currentFormatId = template.getLabelFormatId();
                                TemplateEditor.TICKET_DEMO = template.getTemplate();
                                // Format id "1000", in any letter case, opens in fixed-format
                                // mode.
                                TemplateEditor.isFixedFormat = template.getLabelFormatId().equalsIgnoreCase("1000");
                                Date currentDate = new Date();
                                TemplateEditor.Label.setUpdated(currentDate);
                                // Label is stamped as updated by "PC" at the current time and
                                // marked active.
                                TemplateEditor.Label.setUpdatedby("PC");
                                TemplateEditor.Label.setIsactive('Y');
                                TemplateEditor.Label.setLabelFormatId(TemplateEditor.currentFormatId);
                                TemplateEditor.Label.setName(template.getName());
                                TemplateEditor.Label.setType(template.getType());
                                TemplateEditor.Label.setTemplate(TemplateEditor.TICKET_DEMO);
                            } else {
                                // When no stored format is picked, a new template is built from
                                // the chosen label type, keeping Label's current format id.
                                TemplateEditor.currentFormatId = TemplateEditor.Label.getLabelFormatId();
                                int labelSize = formatDialog.getLabelType();
                                // Type 1 gets a single header band of 448 by 336. Any other type
                                // gets a 448 by 320 header holding fixed "Peso:" and "Tara:"
                                // fields, plus empty detail and footer bands at y 320. Both use a
                                // page length of 320, and 448 equals the width spinner's maximum.
                                if (labelSize == 1) {
                                    TemplateEditor.TICKET_DEMO = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><template><ttype>label</ttype><labelType>1</labelType><marginTop>0</marginTop><marginBottom>0</marginBottom><marginLeft>0</marginLeft><marginRight>0</marginRight><pageLen>320</pageLen><TemplatePage><UCShape type=\"UCBand\"><bandType>Header</bandType><x>0</x><y>0</y><w>448</w><h>336</h></UCShape></TemplatePage></template>";
                                } else {
                                    TemplateEditor.TICKET_DEMO = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><template><ttype>label</ttype><labelType>0</labelType><marginTop>0</marginTop><marginBottom>0</marginBottom><marginLeft>0</marginLeft><marginRight>0</marginRight><pageLen>320</pageLen><TemplatePage><UCShape type=\"UCBand\"><bandType>Header</bandType><x>0</x><y>0</y><w>448</w><h>320</h><UCShape type=\"UCFixData\"><x>0</x><y>0</y><w>180</w><h>57</h><font>Malgun Gothic</font><style>0</style><size>18</size><text>Peso:</text><field>10</field><text>Tara:</text><field>7</field><outline>2</outline></UCShape></UCShape><UCShape type=\"UCBand\"><bandType>Detail</bandType><x>0</x><y>320</y><w>0</w><h>0</h></UCShape><UCShape type=\"UCBand\"><bandType>Footer</bandType><x>0</x><y>320</y><w>0</w><h>0</h></UCShape></TemplatePage></template>";
                                }

                            }
                            formatDialog.dispose();
                            break;
                        } catch (Exception e) {
                            break;
                        }
                    }
                }                               
                ticket = new Template();
                // The same isFixedFormat goes to both the loader and the editor, so they agree on
                // the mode.
                ticket.loadFromXml(TemplateEditor.TICKET_DEMO, TemplateEditor.isFixedFormat, true);
                TemplateEditor.instance = new TemplateEditor(ticket, TemplateEditor.isRunInPc, TemplateEditor.isFixedFormat, Locale.getDefault(), TemplateEditor.emLocalETK, TemplateEditor.isArgentina, TemplateEditor.printerProfile);
                               
                // Save and save-as write the template XML to standard output, and print stores the
                // image under the name "test".
                TemplateEditor.instance.setEditorListener(new EditorActionListener() {
                    @Override
                    public void save(String template) {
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
                        TemplateEditor.saveImage("test", img);
                    }
                });
                // If initialized is set here, the editor is disposed without being shown and the
                // JVM exits.
                if (TemplateEditor.initialized) {
                    Thread.currentThread().interrupt();
                    TemplateEditor.instance.dispose();
                    shutdown();
                    return;
                }
                // The name comes from Label, which the format selection fills on a PC.
                TemplateEditor.instance.lblName.setText(TemplateEditor.Label.getName());
                TemplateEditor.instance.setVisible(true);
            } catch (Exception e) {
                if (!TemplateEditor.isRunInPc) {
                    Logger.getLogger(TemplateEditor.class.getName()).log(Level.SEVERE, null, e);
                }
            }
        }

        /**
         * Exits the JVM with status 0, so code after a call never runs.
         */
        private void shutdown() {
            System.exit(0);
        }

        /**
         * Closes any previous manager and factory before opening new ones, so a retry does not
         * leave the old ones open. The factory is closed only when the manager was still open.
         */
        private static boolean connectDatabase(String usuario, String clave, String ip, String port) {//conexion con el postgreSQL
            try {
                //cerrando conexion con las entidades
                if (TemplateEditor.emLocalETK != null) {
                    if (TemplateEditor.emLocalETK.isOpen()) {
                        TemplateEditor.emLocalETK.close();
                        if (TemplateEditor.emfLocalETK != null) {
                            if (TemplateEditor.emfLocalETK.isOpen()) {
                                TemplateEditor.emfLocalETK.close();
                            }
                        }
                    }
                }

                Properties props = new Properties();
                props.setProperty("eclipselink.allow-zero-id", "true");
                props.setProperty("eclipselink.id-validation", "NULL");
                // Connects to database cuora on the given server and port.
                props.setProperty("javax.persistence.jdbc.url", new StringBuilder("jdbc:postgresql://").append(ip).append(":").append(port).append("/cuora").toString());
                props.setProperty("javax.persistence.jdbc.password", clave);
                props.setProperty("javax.persistence.jdbc.driver", "org.postgresql.Driver");
                props.setProperty("javax.persistence.jdbc.user", usuario);
                props.setProperty("eclipselink.ddl-generation", "none");
                props.setProperty("eclipselink.weaving", "false");

                props.setProperty("eclipselink.jdbc.cache-statements", "true");
                props.setProperty("eclipselink.jdbc.batch-writing", "JDBC");
                props.setProperty("eclipselink.jdbc.batch-writing.size", "1000");

                // The shared cache is off except for the five entities listed below.
                props.setProperty("eclipselink.cache.shared.default", "false");
                props.setProperty("eclipselink.cache.shared.Invoice", "true");
                props.setProperty("eclipselink.cache.shared.InvoiceLine", "true");
                props.setProperty("eclipselink.cache.shared.Advertising", "true");
                props.setProperty("eclipselink.cache.shared.Product", "true");
                props.setProperty("eclipselink.cache.shared.Productprice", "true");

                props.setProperty("eclipselink.logging.level", "off");
                props.setProperty("eclipselink.persistence-context.close-on-commit", "true");
                props.setProperty("eclipselink.persistence-context.flush-mode", "commit");
                props.setProperty("eclipselink.persistence-context.persist-on-commit", "true");

                // Any failure here, or in the closes above, shows the message and returns false.
                // The caller answers that with a new prompt.
                TemplateEditor.emfLocalETK = Persistence.createEntityManagerFactory("CuoraPrint", props);
                TemplateEditor.emLocalETK = TemplateEditor.emfLocalETK.createEntityManager();
                return true;
            } catch (Exception e) {
                TemplateEditor.showMessage("ERROR", e.getMessage());
                return false;
            }
        }
        
        /**
         * Returns false on cancel, after flagging the current thread as interrupted. On accept,
         * all four settings are re-read from props, so whatever the dialog left there replaces the
         * current ones.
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
