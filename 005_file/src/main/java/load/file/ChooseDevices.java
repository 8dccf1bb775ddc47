/*
 * A modal Swing dialog that lists discovered scales, takes the user's choice of scales and import
 * options, and, for the ITENS_MGV_DEPTO file type, edits and saves which department ids each scale
 * receives. The constructor builds the form and then calls configureForFileType, which shows or
 * hides option panels for the configured file type. It then calls populateScales, which fills the
 * list from '|'-separated entries and selects every row; those selection events tick the
 * department checkboxes from the static map_DeptoMGV. The search and config buttons rerun
 * discovery on a SwingWorker behind a wait dialog and repeat the same refresh steps in done().
 * Import stores the chosen entries, sets modalResult to YES and disposes the dialog, while Cancel
 * or the close box set CANCEL. A one-second timer keeps Import disabled while ConfigProperties
 * reports a running process.
 */
package load.file;

import com.evbebex.lang.LocaleChangeListener;
import com.evbebex.lang.LocaleUtil;
import com.evbebex.swingplus.ModalResult;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;

import org.joda.time.DateTime;

/**
 * The dialog registers itself with LocaleUtil in populateScales and is removed again on Cancel, on
 * Import and in windowClosed, so localeChanged relabels the form only while the dialog is open.
 */
public class ChooseDevices
        extends JDialog
        implements LocaleChangeListener
{

    /**
     * Null until the dialog ends. Only the import handler sets YES; Cancel and the window close
     * box set CANCEL.
     */
    private ModalResult modalResult;

    /**
     * Set by optTodosLosDatos's item events: false while that button is selected, true once it is
     * deselected. getImportType returns it.
     */
    private boolean bImportOnlyPrices = false;
    /**
     * Static and shared by every dialog. The archive radio item listeners set it to true for
     * novedades and false for completo. It starts true and stays so until either button is
     * selected.
     */
    public static boolean bImportUpdates = true;

    /**
     * The entries handed to the constructor, kept by reference and never reassigned. Each entry is
     * split on '|', and the text before its first '|' serves as the scale number.
     */
    private List<String> scaleEntries = null;
    /**
     * Departments loaded by configureForFileType only while this is null, then reused by later
     * dialogs. The import confirmation also reads it to put names next to ids.
     */
    public static List<FenmeriaDBConnector.FenmeriaDepto> lstDeptos = null;
    /**
     * One checkbox per department, in lstDeptos order, with the text "id- name".
     * configureForFileType rebuilds it; the selection and save handlers read it and take the id as
     * the text before the first '-'.
     */
    public static List<JCheckBox> lstCheckDepto = new ArrayList<>();
    /**
     * Null until Import is pressed. Then it holds the raw entry string of each selected row, and
     * it stays filled even if a later confirmation is declined.
     */
    private String []selectedDevices = null;
    /**
     * Scratch slot for the row that populateScales is building; it holds no state between calls.
     */
    private Utils.ListItemDevices itemLista;
    /**
     * Maps a scale number to its department ids for ITENS_MGV_DEPTO. The save handler rewrites
     * entries and writes them to disk; the selection handler prunes keys for scales no longer
     * listed and ticks boxes from it; the import confirmation lists it.
     */
    public static HashMap<String, List<String>> map_DeptoMGV = new HashMap<>();
    /**
     * Created at the end of the constructor and stopped in windowClosed; while it runs it polls
     * the process state once a second.
     */
    private javax.swing.Timer processTimer;

    /**
     * initComponents calls setModal(true), which resets the modality type to
     * Dialog.DEFAULT_MODALITY_TYPE whatever value is passed here. The scales list is stored, not
     * copied.
     */
    public ChooseDevices(java.awt.Dialog parent, Dialog.ModalityType modal, List<String> scales) {
        super(parent, modal);

        initComponents();
        // The pack() in refreshTexts later resizes the window to its preferred size, never below
        // the 800 by 650 minimum from initComponents. Only the top-left origin of these bounds
        // lasts.
        setBounds(new Rectangle(0, 0, 800, 600));
        scaleEntries = scales;

        // This must run before populateScales. It creates the department checkboxes that the
        // selection handler ticks when populateScales selects every row, and it makes the first
        // pass over the archive radio buttons.
        configureForFileType();
        if (ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString()))
        {
            // Loaded before populateScales, because selecting all rows fires
            // lstScalesvalueChanged, which reads map_DeptoMGV for this type.
            MainApp.loadMapDeptoMGV();
        }
        populateScales();

        try{
            // The saved archive mode is applied after configureForFileType: "1" picks completo and
            // "0" picks novedades. Inside a ButtonGroup, setSelected(false) changes nothing, so
            // only the true call counts, and any other mode keeps the earlier choice. An exception
            // here, for example from a null mode string, is swallowed.
            optArchivoCompleto.setSelected(ConfigProperties.ConfigFile.getModeArchive().trim().equalsIgnoreCase("1") ? true : false);
            optArchivoNovedades.setSelected (ConfigProperties.ConfigFile.getModeArchive().trim().equalsIgnoreCase("0") ? true : false);

            // Selected only when the saved import mode is "1". Otherwise the new button stays
            // unselected, and bImportOnlyPrices keeps its initial false.
            optTodosLosDatos.setSelected(ConfigProperties.ConfigFile.getModeImport().trim().equalsIgnoreCase("1") ? true : false);
        }catch(Exception ex){}

        // windowClosing runs only for the window's close control, not for dispose(), so Cancel and
        // Import repeat the cleanup themselves. windowClosed runs after any dispose, so the timer
        // is stopped on every exit path.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                // Realizar limpieza de recursos
                try {
                    System.out.println("Cerrando ChooseDevices...");

                    // Marcar la UI como no activa
                    ConfigProperties.ConfigFile.setUiIsruning(false);


                    // Forzar la actualización de la configuración
                    try {
                        // A failure to persist the UI flag is only logged, so closing still
                        // completes.
                        ConfigProperties.setPropUI();
                    } catch (Exception ex) {
                        System.err.println("Error al actualizar configuración UI: " + ex.getMessage());
                    }
                } catch (Exception ex) {
                    System.err.println("Error durante la limpieza de ChooseDevices: " + ex.getMessage());
                    ex.printStackTrace();
                } finally {
                    // Placed in finally so the result is CANCEL and the window is disposed even if
                    // the cleanup above throws.
                    modalResult = ModalResult.CANCEL;
                    dispose();
                }
            }

            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                // A running javax.swing.Timer keeps firing and keeps its listener, and with it
                // this dialog, reachable; stopping it here ends the polling.
                processTimer.stop();
                // Matches the registration in populateScales, so a closed dialog no longer
                // receives locale changes.
                LocaleUtil.removeLocaleChangeListener(ChooseDevices.this);
                System.out.println("ChooseDevices cerrado completamente");
            }
        });
        // Applies the localized texts and the count label after populateScales, and its pack()
        // sets the dialog's final size.
        refreshTexts();
       // Every 1000 ms on the event thread, Import is enabled exactly when ConfigProperties
       // reports no running process, whatever the list selection. Only when that check throws does
       // the button follow whether any row is selected.
       processTimer = new javax.swing.Timer(1000, e -> {
            try {
                boolean processRunning = ConfigProperties.isProcessRunning();
                btnImport.setEnabled(!processRunning);
            } catch (Exception ex) {
                // En caso de error, habilitar el botón según la selección
                btnImport.setEnabled(lstScales.getSelectedIndices().length > 0);
            }
        });
        processTimer.start();
    }

    /**
     * Reads the static button of the most recently constructed dialog. Before any dialog exists
     * the field is null, and this throws NullPointerException.
     */
    public static boolean getSelectedOptArchivoCompleto() {
        return optArchivoCompleto.isSelected();
    }

    /**
     * Passing true selects completo through its group and fires its item listener, so
     * bImportUpdates becomes false. Passing false leaves the group unchanged.
     */
    public static void setSelectedOptArchivoCompleto(boolean selected) {
        optArchivoCompleto.setSelected(selected);
    }

    /**
     * Like the getter above, this reads the button of the most recently built dialog and throws
     * NullPointerException if none has been built.
     */
    public static boolean getSelectedOptTodosLosDatos() {
        return optTodosLosDatos.isSelected();
    }

    /**
     * optTodosLosDatos is the only button in buttonGroup1, so false cannot clear it once it is
     * selected. True fires its listener and sets bImportOnlyPrices to false on the dialog that
     * owns the button.
     */
    public static void setSelectedOptTodosLosDatos(boolean selected) {
        optTodosLosDatos.setSelected(selected);
    }
    /**
     * Writes one line per map entry: the key, then each id, each followed by '|'. For example, key
     * "3" with ["10","12"] gives "3|10|12|", and an empty list gives "3|". Keys with no department
     * still produce a line.
     */
    public static void setPropValues(HashMap<String,List<String>> hashMapDeptoMGV)
    {
        Path filePathMGVDepto;

        // MainApp.isWindows() chooses the target: a fixed file under drive C on Windows, otherwise
        // a file directly under /tmp. Both branches use the same file name.
        if(MainApp.isWindows())
        {
            filePathMGVDepto = Paths.get("C:" + File.separator + "FENMERIA" + File.separator + "Importador" + File.separator + "MGVDepto.properties");
        }
        else
        {
            filePathMGVDepto = Paths.get(File.separator + "tmp" + File.separator + "MGVDepto.properties" );

        }
        try {
            // FileWriter truncates the file, so the file holds exactly the current map. Line order
            // follows HashMap iteration, not insertion. Any I/O failure is rethrown as an
            // unchecked exception.
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(filePathMGVDepto.toString())))
            {
                for (Map.Entry<String, List<String>> map : hashMapDeptoMGV.entrySet()) 
                {
                    String bal = map.getKey();
                    List<String> deptos = map.getValue();

                    //Guardamos el número de dispositivo|DeptoId|DeptoId|...|
                   writer.write(bal + "|" );
                    // The ids are written in list order, so the file keeps the order in which the
                    // save handler added them, which is the checkbox order.
                    for(String depto : deptos)
                    {
                        writer.write(depto + "|");
                    }
                    writer.newLine();
                }//fin foreach
            }
        }catch(Exception ex)
        {
            throw new RuntimeException(ex);
        
        }
    }
    /**
     * Keeps only the map keys that match a scale number in the list, where the number is the text
     * before the first '|' of each item's value. For example, items starting "3|" and "7|" with
     * keys 3, 5 and 7 leave keys 3 and 7. An empty list removes every key.
     */
    public static void removeNonExistingItems(HashMap<String, List<String>> hashMap, JList jList)
    {
        // Obtener todos los números de dispositivo de la JList
        Set<String> scaleNumbers = new HashSet<>();
        ListModel model = jList.getModel();

        for (int i = 0; i < model.getSize(); i++) {
            // Every element must be a Utils.ListItemDevices, or this cast throws
            // ClassCastException.
            Utils.ListItemDevices item = (Utils.ListItemDevices) model.getElementAt(i);
            String value = item.getValue();
            // A value with no '|' gives indexOf -1, and substring then throws
            // StringIndexOutOfBoundsException.
            String number = value.substring(0, value.indexOf("|"));
            scaleNumbers.add(number);
        }

        // Eliminar de hashMap los elementos que no existen en la JList
        hashMap.keySet().removeIf(key -> !scaleNumbers.contains(key));
    }

    public ModalResult getModalResult() {
        return modalResult;
    }

    /**
     * Returns false unless optTodosLosDatos was deselected at some point after being selected.
     */
    public boolean getImportType(){return bImportOnlyPrices;}

    /**
     * Returns the static flag, so the value reflects the last archive radio change in any dialog,
     * not only this one.
     */
    public boolean getImportFile(){return bImportUpdates;}

    /**
     * Null before Import is pressed. It is an empty array if Import was pressed with no row
     * selected.
     */
    public String[]  getDevicesSelected(){return selectedDevices;}


    @Override
    public void localeChanged(Locale oldLocale, Locale newLocale) {
       // LocaleUtil calls this on a locale switch while the dialog is registered. refreshTexts
       // relabels the form and repacks it.
       refreshTexts();
    }


    final void refreshTexts() {
        // Only these six components are relabelled. The other buttons and labels keep the texts
        // read from the bundle in initComponents.
        label2.setText(LocaleUtil.getMessage("ChooseDevices.label2.text"));
        optArchivoNovedades.setText(LocaleUtil.getMessage("ChooseDevices.optArchivoNovedades.text"));
        optArchivoCompleto.setText(LocaleUtil.getMessage("ChooseDevices.optArchivoCompleto.text"));
        label1.setText(LocaleUtil.getMessage("ChooseDevices.label1.text"));
        optTodosLosDatos.setText(LocaleUtil.getMessage("ChooseDevices.optTodosLosDatos.text"));
        btnConfig.setText(LocaleUtil.getMessage("ChooseDevices.btnConfig.text"));

        // Actualizar texto del contador si ya hay scales encontradas
        if (scaleEntries != null) {
            // Rewrites the count label so its localized message follows the new locale. The null
            // check covers a call made before scaleEntries is set.
            updateScaleCount(scaleEntries.size());
        }
        // Resizes the dialog to fit the new texts, never below its minimum size.
        pack();
    }

    /**
     * Rebuilds the list from scaleEntries into a fresh model, records the count in
     * ConfigProperties, updates the count label, and selects every row.
     */
    final void populateScales() {

        // A raw DefaultListModel, so it accepts the Utils.ListItemDevices items even though
        // lstScales is declared JList<String>.
        DefaultListModel dlm = new DefaultListModel();
        String [] splitEntry;
        lstScales.removeAll();
        // Import stays disabled while the list is rebuilt; it is enabled below only if there are
        // entries, and the poll timer may change it again on its next tick.
        btnImport.setEnabled(false);

        //llenar el jlist con la información obtenida
        for (String entry : scaleEntries) {
          // String.split takes a regex, so '|' must be escaped. The pieces are then read at the
          // MainApp.SCALE_NUMBER, SCALE_NAME and SCALE_IP indices.
          splitEntry = entry.split("\\|");
          try{
             // The shown text is the localized prefixes followed by each field. A '/' in the IP
             // field becomes a space, which trim removes when it is leading. The item's value
             // stays the raw entry, which the handlers split again.
             itemLista = new Utils.ListItemDevices(LocaleUtil.getMessage("Nro:") + splitEntry[MainApp.SCALE_NUMBER] + LocaleUtil.getMessage("Nom:") + splitEntry[MainApp.SCALE_NAME] + LocaleUtil.getMessage("IP:") + splitEntry[MainApp.SCALE_IP].replace('/', ' ').trim(),entry);
          }catch(Exception ex)
          {
             // Fallback when building the text throws: the number and the name show as X. The IP
             // field is read again here, so an entry too short for SCALE_IP still throws out of
             // this method.
             itemLista = new Utils.ListItemDevices(LocaleUtil.getMessage("Nro:") + "X" + LocaleUtil.getMessage("Nom:") + "X" + LocaleUtil.getMessage("IP:") +  splitEntry[MainApp.SCALE_IP].replace('/', ' ').trim(),entry);

          }
          dlm.addElement(itemLista);
        }
        // Records how many entries were found before ConfigProperties.setPropValuesIpv4 runs. An
        // IOException from that call is only logged.
        ConfigProperties.ConfigFile.setScalesFoundCount(scaleEntries.size());
        try {
            ConfigProperties.setPropValuesIpv4();
        } catch (IOException ex) {
            System.err.println("Error al guardar configuración: " + ex.getMessage());
        }
        // Actualizar el label con la cantidad de balanzas encontradas
        updateScaleCount(scaleEntries.size());

        // With zero entries Import stays disabled here, and the label shows the red message from
        // updateScaleCount.
        if( scaleEntries.size() > 0)
            btnImport.setEnabled(true);

        // Setting the model replaces all rows at once; the old model is dropped.
        lstScales.setModel(dlm);

        //marcar todos los items del list para que sea más facil la carga con todos
        int iLen = dlm.getSize() - 1; //se resta 1 debido al manejo de los indices del JLst de java
    // dlm.getSize() - 1 is the last index: three rows give 2, and an empty list gives -1, which
    // this guard skips.
    if (iLen >= 0) {
      try {
        // Selecting all rows fires lstScalesvalueChanged. For ITENS_MGV_DEPTO with map entries,
        // several rows clear every department checkbox, while a single row ticks that scale's
        // departments.
        lstScales.setSelectionInterval(0, iLen);
      } catch(Exception ex) {
      }
    }

        lstScales.revalidate();

        // Removing before adding keeps repeated calls of this method, after each search, from
        // registering the dialog more than once, provided remove drops an existing registration.
        LocaleUtil.removeLocaleChangeListener(this);
        LocaleUtil.addLocaleChangeListener(this);

    }

    /*metodo para congigurar el dialog  de acuerdo al tipo de datos y archivo a IMportar
    (vamos a ocultar o mostrar las  opciones de acuerdo a lo que corresponda*/
    final void configureForFileType()
    {
        
        //OCULTAMOS SIEMPRE el CheckBox para carga completa
        chkFullImport.setVisible(false);
        // chkFullImport stays hidden and unchecked unless the profile is ITENS_MGV_DEPTO or
        // FENMERIA_DB.
        chkFullImport.setSelected(false);

        // Each file-type branch below returns early. Only the fallback branch reaches the shared
        // lines at the end. Visibility changes made here persist until a later call changes them.
        chkFullImport.setVisible(false);
        
        //En el caso de cualquiera de estos Profiles
        if (ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV.toString())
                ||
                ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString())
                ||
                ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.SYSTELRDC429.toString())
                ||
                ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ANONIMA.toString())
                ||
                ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.FENMERIA.toString())
                ||
                ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.FENMERIA_DB.toString())

        )
        {
            // Only these two types show the full-import checkbox; btnImportActionPerformed reads
            // it to decide on deleting .diff and .prev files.
            if((ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString())) ||
                (ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.FENMERIA_DB.toString())) )
            {
                //MOSTRAMOS EL CheckBox para carga completa
                chkFullImport.setVisible(true);
            }
            // In this branch "1" selects completo and "0" selects novedades, as in the constructor.
            // When called from the constructor, the constructor's later mode check repeats this;
            // when called from the find, config or edit handlers, this mapping stands.
            optArchivoCompleto.setSelected(ConfigProperties.ConfigFile.getModeArchive().trim().equalsIgnoreCase("1") ? true : false);
            optArchivoNovedades.setSelected (ConfigProperties.ConfigFile.getModeArchive().trim().equalsIgnoreCase("0") ? true : false);

            // The radios are enabled even though jPanel3, which holds them, is hidden at the end
            // of this branch. Their selection still drives bImportUpdates.
            optArchivoCompleto.setEnabled(true);
            optArchivoNovedades.setEnabled(true);

            // The department panel appears only for ITENS_MGV_DEPTO with a non-blank novedades
            // path. Every other case in this branch hides it.
            if( (ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString())) &&
                (!ConfigProperties.ConfigFile.getFilePathNovedades().trim().isEmpty()) )
            {

                //PARAMETRIZADO POR MGV
                jpDeptos.setVisible(true);


                try
                {
                    // Loaded once and cached in the static field, so later calls, including the
                    // one after editing departments, rebuild checkboxes from the cached list.
                    if (lstDeptos == null) {
                        lstDeptos = FileLoader.loadMGVDepto();
                    }

                    // Limpiar JCheckBox previos si ya existen
                    jpCheckbox.removeAll();
                    // Old checkboxes are removed from both the panel and lstCheckDepto, so each
                    // rebuild leaves exactly one box per department.
                    jpCheckbox.revalidate();
                    lstCheckDepto.clear(); 
                    jspDeptos.revalidate();
                    // Crear un JCheckBox por cada depto
                    for(FenmeriaDBConnector.FenmeriaDepto sDepto : lstDeptos )
                    {
                        JCheckBox jchkDeptos = new JCheckBox();
                        // The "id- name" format matters: handlers take the text before the first
                        // '-' as the id. For example, id 12 gives the text "12- " plus the name,
                        // which parses back to "12".
                        jchkDeptos.setText(sDepto.getId()  + "- " + sDepto.getName());
                        jchkDeptos.setMargin(new Insets(1, 1, 3, 3)); // márgenes internos
                        jchkDeptos.setVisible(true);
                        jpCheckbox.add(jchkDeptos);
                        lstCheckDepto.add(jchkDeptos);

                    }
                    // Revalidar y repintar para asegurar que aparezcan
                    jpCheckbox.revalidate();
                    jpCheckbox.repaint();
                    jspDeptos.revalidate();
                    jspDeptos.repaint();


                }
                catch(Exception ex)
                {
                    // On a load failure the panel stays visible with whatever boxes were added
                    // before the exception.
                    MainApp.showMessage(LocaleUtil.getMessage("Atención."), ex.toString());

                }
            }
            else
            {
                jpDeptos.setVisible(false);
            }

            // Hides the options panel for every type in this branch. The checkbox and the
            // department panel carry the choices instead.
            jPanel3.setVisible(false);
            return;
        }
        //En el caso de cualquiera de estos Profiles (Dibal y Sicar)
        if( (ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.DIBAL.toString()))
                ||
                (ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.SICAR.toString())) )
        {
            // These two types hide the whole options column: the data option, its label and
            // separators here, and the archive radios below.
            optTodosLosDatos.setVisible(false);
            label1.setVisible(false);
            jSeparator1.setVisible(false);
            jSeparator8.setVisible(false);

            // Forces completo. The false call does nothing inside the group, and the true call
            // fires completo's item listener, setting bImportUpdates to false.
            optArchivoNovedades.setSelected(false);
            optArchivoCompleto.setSelected(true);
            optArchivoCompleto.setVisible(false);
            optArchivoNovedades.setVisible(false);

            jSeparator7.setVisible(false);
            label2.setVisible(false);
            jSeparator6.setVisible(false);

            // With all nine of its components hidden in this branch, jPanel3 shows as an empty
            // panel in the right-hand cell.
            jPanel3.setVisible(true);

            jpDeptos.setVisible(false);


            return;
        }
        //ESTE PROFILE NO UTILIZA LO DE NOVEDADES Y COMPLETO
        if(ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.COTO.toString()))
        {
            // The saved mode is applied and then overridden by forcing completo, so within this
            // method the result is always completo.
            optArchivoCompleto.setSelected(ConfigProperties.ConfigFile.getModeArchive().trim().equalsIgnoreCase("1") ? true : false);
            optArchivoNovedades.setSelected (ConfigProperties.ConfigFile.getModeArchive().trim().equalsIgnoreCase("0") ? true : false);


            optArchivoCompleto.setSelected(true);
            optArchivoNovedades.setSelected(false);
            optArchivoCompleto.setVisible(false);
            optArchivoNovedades.setVisible(false);

            jSeparator7.setVisible(false);
            label2.setVisible(false);
            jSeparator6.setVisible(false);

            jPanel3.setVisible(true);

            jpDeptos.setVisible(false);
            return;
        }

        // PROFILE "ITENS_ERPtoMGV" - OCULTAR OPCIONES DE ARCHIVO
        if(ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_ERPtoMGV.toString()))
        {
            // Unlike the branch above, the saved mode stands. The radios are hidden, but their
            // selection still drives bImportUpdates.
            optArchivoCompleto.setSelected(ConfigProperties.ConfigFile.getModeArchive().trim().equalsIgnoreCase("1") ? true : false);
            optArchivoNovedades.setSelected(ConfigProperties.ConfigFile.getModeArchive().trim().equalsIgnoreCase("0") ? true : false);

            // OCULTAR todas las opciones
            optArchivoCompleto.setVisible(false);
            optArchivoNovedades.setVisible(false);

            jSeparator7.setVisible(false);
            label2.setVisible(false);
            jSeparator6.setVisible(false);

            jPanel3.setVisible(true);

            jpDeptos.setVisible(false);
            return;
        }

        //ELEVENTAS
        if((ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ELEVENTAS.toString()))
                ||
            (ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.MY_BUSINESS_POS.toString())))
        {
            // Same handling as the previous branch for these two types: the saved mode is kept and
            // the radios are hidden.
            optArchivoCompleto.setSelected(ConfigProperties.ConfigFile.getModeArchive().trim().equalsIgnoreCase("1") ? true : false);
            optArchivoNovedades.setSelected (ConfigProperties.ConfigFile.getModeArchive().trim().equalsIgnoreCase("0") ? true : false);

            optArchivoCompleto.setVisible(false);
            optArchivoNovedades.setVisible(false);

            jSeparator7.setVisible(false);
            label2.setVisible(false);
            jSeparator6.setVisible(false);


            // Shows the options panel and hides the department panel, as for the other profiles.
            jPanel3.setVisible(true);

            jpDeptos.setVisible(false);
            return;
        }
        else
        {
            // Fallback for every type not tested above. The radios are enabled and shown, and
            // control falls through to the shared lines below.
            optArchivoCompleto.setEnabled(true);
            optArchivoNovedades.setEnabled(true);

            //este caso incluye todos los otros Profiles que no fueron especificados hasta el momento
            optArchivoCompleto.setVisible(true);
            optArchivoNovedades.setVisible(true);

            jSeparator7.setVisible(true);
            label2.setVisible(true);
            jSeparator6.setVisible(true);
        }

        // Reached only from the fallback branch; every specific branch has already returned.
        jPanel3.setVisible(true);

        jpDeptos.setVisible(false);
    }

    /**
     * Actualiza la etiqueta con la cantidad de balanzas encontradas
     */
    private void updateScaleCount(int count) {
        if (lblScaleCount != null) {
            // For a count of 4 this gives the localized "found" prefix followed by "4". Counts of
            // 0 and 1 replace the whole message below.
            String message = LocaleUtil.getMessage("Balanzas encontradas: ") + count;
            if (count == 0) {
                message = LocaleUtil.getMessage("No se encontraron balanzas");
                // Red marks an empty result. Every non-zero count uses the same dark green, RGB 0,
                // 120, 0.
                lblScaleCount.setForeground(java.awt.Color.RED);
            } else if (count == 1) {
                message = LocaleUtil.getMessage("1 balanza encontrada");
                lblScaleCount.setForeground(new java.awt.Color(0, 120, 0));
            } else {
                lblScaleCount.setForeground(new java.awt.Color(0, 120, 0));
            }
            lblScaleCount.setText(message);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        private void initComponents()
        {
        java.awt.GridBagConstraints gridBagConstraints;

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        lstScales = new javax.swing.JList<>();
        btnFindScales = new javax.swing.JButton();
        lblScaleCount = new javax.swing.JLabel();
        jpDeptos = new javax.swing.JPanel();
        btnEdit = new javax.swing.JButton();
        lblDeptos = new java.awt.Label();
        jSeparator9 = new javax.swing.JSeparator();
        jspDeptos = new javax.swing.JScrollPane();
        jpCheckbox = new javax.swing.JPanel();
        btnSave = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        label2 = new java.awt.Label();
        jSeparator7 = new javax.swing.JSeparator();
        optArchivoNovedades = new javax.swing.JRadioButton();
        optArchivoCompleto = new javax.swing.JRadioButton();
        jSeparator6 = new javax.swing.JSeparator();
        label1 = new java.awt.Label();
        jSeparator1 = new javax.swing.JSeparator();
        optTodosLosDatos = new javax.swing.JRadioButton();
        jSeparator8 = new javax.swing.JSeparator();
        jPanel7 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        chkFullImport = new javax.swing.JCheckBox();
        btnConfig = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        btnImport = new javax.swing.JButton();

        // Disposing on close is what makes windowClosed fire, which stops the poll timer.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(800, 650));
        // Being modal, setVisible(true) on this dialog blocks its caller until one of the exit
        // paths disposes it.
        setModal(true);
        setResizable(false);
        setSize(new java.awt.Dimension(800, 650));

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel6.setLayout(new java.awt.GridBagLayout());

        jPanel2.setMinimumSize(new java.awt.Dimension(500, 10));
        jPanel2.setPreferredSize(new java.awt.Dimension(500, 390));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setDoubleBuffered(true);

        lstScales.setAutoscrolls(false);
        lstScales.setDoubleBuffered(true);
        // A fixed row height of 48 px spares the list from measuring each row.
        lstScales.setFixedCellHeight(48);
          lstScales.addMouseListener(new java.awt.event.MouseAdapter() {
              public void mouseClicked(java.awt.event.MouseEvent evt) {
                  // Enables Import only when a row is selected after a click. Keyboard selection
                  // changes don't reach this listener, and the poll timer may override the result
                  // within a second.
                  btnImport.setEnabled(lstScales.getSelectedIndices().length > 0 ? true : false);
              }
          });
        lstScales.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                lstScalespropertyChange(evt);
            }
        });
        lstScales.addVetoableChangeListener(new java.beans.VetoableChangeListener() {
            public void vetoableChange(java.beans.PropertyChangeEvent evt)throws java.beans.PropertyVetoException {
                lstScalesvetoableChange(evt);
            }
        });
        // Every selection change, including the select-all in populateScales, goes to
        // lstScalesvalueChanged.
        lstScales.addListSelectionListener(new javax.swing.event.ListSelectionListener()
         {
                public void valueChanged(javax.swing.event.ListSelectionEvent evt)
                {
                    lstScalesvalueChanged(evt);
                }
            });
            jScrollPane1.setViewportView(lstScales);

            jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

            btnFindScales.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
            // The bundle gives the initial texts. refreshTexts later replaces some of them through
            // LocaleUtil.
            java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("load/file/Bundle"); // NOI18N
            btnFindScales.setText(bundle.getString("ChooseDevices.btnFindScales.text")); // NOI18N
            btnFindScales.setMaximumSize(new java.awt.Dimension(80, 30));
            btnFindScales.setMinimumSize(new java.awt.Dimension(80, 30));
            btnFindScales.setPreferredSize(new java.awt.Dimension(80, 30));
            btnFindScales.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    btnFindScalesActionPerformed(evt);
                }
            });
            jPanel2.add(btnFindScales, java.awt.BorderLayout.PAGE_START);

            lblScaleCount.setText(bundle.getString("ChooseDevices.lblScaleCount.text")); // NOI18N
            jPanel2.add(lblScaleCount, java.awt.BorderLayout.PAGE_END);

            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0d;
            gridBagConstraints.insets = new java.awt.Insets(8, 8, 8, 8);
            // jPanel2 has no horizontal weight, so the list column keeps its 500 px preferred
            // width, and the right-hand cell takes the extra width.
            jPanel6.add(jPanel2, gridBagConstraints);

            jpDeptos.setLayout(new java.awt.GridBagLayout());

            btnEdit.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
            btnEdit.setText(bundle.getString("ChooseDevices.btnEdit.text")); // NOI18N
            btnEdit.setMaximumSize(new java.awt.Dimension(80, 30));
            btnEdit.setMinimumSize(new java.awt.Dimension(80, 30));
            btnEdit.setPreferredSize(new java.awt.Dimension(80, 30));
            btnEdit.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    btnEditActionPerformed(evt);
                }
            });
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_END;
            gridBagConstraints.weightx = 1.0d;
            jpDeptos.add(btnEdit, gridBagConstraints);

            lblDeptos.setText(bundle.getString("ChooseDevices.lblDeptos.text")); // NOI18N
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
            jpDeptos.add(lblDeptos, gridBagConstraints);

            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_START;
            gridBagConstraints.weightx = 1.0d;
            jpDeptos.add(jSeparator9, gridBagConstraints);

            jspDeptos.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

            // The vertical BoxLayout stacks one department checkbox per line. The scroll pane
            // above always shows its vertical bar.
            jpCheckbox.setLayout(new BoxLayout(jpCheckbox,BoxLayout.PAGE_AXIS));
            jspDeptos.setViewportView(jpCheckbox);

            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0d;
            gridBagConstraints.weighty = 1.0d;
            jpDeptos.add(jspDeptos, gridBagConstraints);

            btnSave.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
            btnSave.setText(bundle.getString("ChooseDevices.btnSave.text")); // NOI18N
            btnSave.setMaximumSize(new java.awt.Dimension(120, 48));
            btnSave.setMinimumSize(new java.awt.Dimension(120, 48));
            btnSave.setPreferredSize(new java.awt.Dimension(120, 48));
            btnSave.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    btnSaveActionPerformed(evt);
                }
            });
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_END;
            gridBagConstraints.weightx = 1.0d;
            jpDeptos.add(btnSave, gridBagConstraints);

            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0d;
            gridBagConstraints.weighty = 1.0d;
            gridBagConstraints.insets = new java.awt.Insets(8, 0, 8, 8);
            // jpDeptos, jPanel3 and jPanel7 are all added at grid cell (1,0). The visibility
            // switches in configureForFileType decide which of them occupies it.
            jPanel6.add(jpDeptos, gridBagConstraints);

            // The grid has 20 equal rows and one column. Its nine components fill the top rows,
            // which keeps each row short.
            jPanel3.setLayout(new java.awt.GridLayout(20, 0));

            label2.setText(bundle.getString("ChooseDevices.label2.text")); // NOI18N
            jPanel3.add(label2);
            jPanel3.add(jSeparator7);

            // buttonGroup2 makes novedades and completo mutually exclusive. Each selection change
            // fires both item listeners, and both set bImportUpdates the same way, so their order
            // doesn't matter.
            buttonGroup2.add(optArchivoNovedades);
            optArchivoNovedades.setText(bundle.getString("ChooseDevices.optArchivoNovedades.text")); // NOI18N
            optArchivoNovedades.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    optArchivoNovedadesItemStateChanged(evt);
                }
            });
            optArchivoNovedades.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    optArchivoNovedadesActionPerformed(evt);
                }
            });
            jPanel3.add(optArchivoNovedades);

            buttonGroup2.add(optArchivoCompleto);
            optArchivoCompleto.setText(bundle.getString("ChooseDevices.optArchivoCompleto.text")); // NOI18N
            optArchivoCompleto.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    optArchivoCompletoItemStateChanged(evt);
                }
            });
            jPanel3.add(optArchivoCompleto);
            jPanel3.add(jSeparator6);

            label1.setText(bundle.getString("ChooseDevices.label1.text")); // NOI18N
            label1.getAccessibleContext().setAccessibleName(bundle.getString("ChooseDevices.label1.AccessibleContext.accessibleName")); // NOI18N

            jPanel3.add(label1);
            jPanel3.add(jSeparator1);

            // optTodosLosDatos is alone in buttonGroup1, so once selected it stays selected; a
            // ButtonGroup never clears its current button on a click.
            buttonGroup1.add(optTodosLosDatos);
            optTodosLosDatos.setText(bundle.getString("ChooseDevices.optTodosLosDatos.text")); // NOI18N
            optTodosLosDatos.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    optTodosLosDatosItemStateChanged(evt);
                }
            });
            jPanel3.add(optTodosLosDatos);
            jPanel3.add(jSeparator8);

            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0d;
            gridBagConstraints.weighty = 1.0d;
            gridBagConstraints.insets = new java.awt.Insets(8, 0, 8, 8);
            jPanel6.add(jPanel3, gridBagConstraints);

            jPanel7.setOpaque(false);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0d;
            gridBagConstraints.weighty = 1.0d;
            jPanel6.add(jPanel7, gridBagConstraints);

            jPanel1.add(jPanel6, java.awt.BorderLayout.CENTER);

            jPanel5.setLayout(new java.awt.GridBagLayout());

            chkFullImport.setText(bundle.getString("ChooseDevices.chkFullImport.text")); // NOI18N
            chkFullImport.setActionCommand(bundle.getString("ChooseDevices.chkFullImport.actionCommand")); // NOI18N
            chkFullImport.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    chkFullImportItemStateChanged(evt);
                }
            });
            chkFullImport.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    chkFullImportActionPerformed(evt);
                }
            });
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
            // The 220 px right inset keeps the checkbox apart from the config button in the bottom
            // bar.
            gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 220);
            jPanel5.add(chkFullImport, gridBagConstraints);

            btnConfig.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/dsd/icons/settings21.png"))); // NOI18N
            btnConfig.setText(bundle.getString("ChooseDevices.btnConfig.text")); // NOI18N
            btnConfig.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    btnConfigActionPerformed(evt);
                }
            });
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 50);
            jPanel5.add(btnConfig, gridBagConstraints);

            btnCancel.setText(bundle.getString("ChooseDevices.btnCancel.text")); // NOI18N
            btnCancel.setPreferredSize(new java.awt.Dimension(100, 42));
            btnCancel.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    btnCancelActionPerformed(evt);
                }
            });
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
            jPanel5.add(btnCancel, gridBagConstraints);

            btnImport.setText(bundle.getString("ChooseDevices.btnImport.text")); // NOI18N
            // Import starts disabled; populateScales or the poll timer enables it.
            btnImport.setEnabled(false);
            btnImport.setPreferredSize(new java.awt.Dimension(100, 42));
            btnImport.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    btnImportActionPerformed(evt);
                }
            });
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
            gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
            jPanel5.add(btnImport, gridBagConstraints);

            jPanel1.add(jPanel5, java.awt.BorderLayout.SOUTH);

            getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

            pack();
        }// </editor-fold>//GEN-END:initComponents

    /**
     * Acts only for ITENS_MGV_DEPTO, and only when map_DeptoMGV still has entries after pruning
     * and the list is not empty. Otherwise the checkboxes keep their ticks.
     */
    private void lstScalesvalueChanged(javax.swing.event.ListSelectionEvent evt)
    {
        String numberDevice = "";
        int[] selectedIndices;
        List<String> deptosMGV = new ArrayList();
        //----- *** VALIDACION PARA MARCAR DEPTOS DE ACUERDO AL DISPOSITIVO ***
        if (ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString()))
        {
            //se actualiza el MAp en tiempo real
            removeNonExistingItems(map_DeptoMGV,lstScales);
            if((map_DeptoMGV.size() > 0) && (lstScales.getModel().getSize() > 0))
            {
                //--- SE OBTIENE EL NRO DE SCALE DEL SCALE SELECCIONADO
                selectedIndices = lstScales.getSelectedIndices();

                //si no hay scale seleccionado , seleccionamos el primero por defecto sólo para mantener información en pantalla
                if(selectedIndices.length==0)
                {
                    // Selecting row 0 fires this handler again with one row selected, and that
                    // call does the ticking. Returning here avoids doing it twice.
                    lstScales.setSelectedIndex(0);
                    return;
                }
                //si hay uno solo seleccionado entonces buscamos los deptos seleccionados en el MAP y los ÚNICOS 
                //Marcados en pantalla en jpanel
                if(selectedIndices.length==1)
                {
                    // getSelectedValues()[0] is the only selected item here. The scale number is
                    // the text before the first '|' of its raw entry.
                    numberDevice = ((Utils.ListItemDevices) lstScales.getSelectedValues()[0]).getValue();
                    numberDevice = numberDevice.substring(0, numberDevice.indexOf("|"));

                    //1ro Blanqueamos todos los JCheckbox
                    for(JCheckBox jchk : lstCheckDepto)
                    {
                        // All boxes are cleared first, so only the departments stored for this
                        // scale end up ticked.
                        jchk.setSelected(false);
                    }
                    try
                    {
                        // A scale with no map entry gives null. The for-each then throws
                        // NullPointerException, and the catch returns with every box unticked.
                        deptosMGV = map_DeptoMGV.get(numberDevice);
                        //si encuentra un map para el dispositivo elegido va a recorrer los deptos y marcar
                        for (String idDepto : deptosMGV) {
                            //buscamos en los checkbox al id de depto
                            for (JCheckBox jchk : lstCheckDepto) {
                                // Compares each stored id with the text before the first '-' of
                                // each box, ignoring case. For example, "12" matches a box
                                // labelled "12- " plus a name.
                                if (idDepto.equalsIgnoreCase(jchk.getText().substring(0, jchk.getText().indexOf("-")))) {
                                    jchk.setSelected(true);
                                }
                            }

                        }
                    }catch(Exception ex)
                    {
                        return;
                    }

                    return;
                } //if selected!=1
                //Si hay más de una scale seleccionada DESMARCAMOS todos los Deptos (JcheckBox)
                for(JCheckBox jchk : lstCheckDepto)
                {
                    // With several scales selected no single department set applies, so every box
                    // is cleared; Save then writes the ticked boxes to all selected scales.
                    jchk.setSelected(false);
                }


            }
        }

    }

    private void lstScalespropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_lstScalespropertyChange
    }//GEN-LAST:event_lstScalespropertyChange

    private void lstScalesvetoableChange(java.beans.PropertyChangeEvent evt)throws java.beans.PropertyVetoException
    {//GEN-FIRST:event_lstScalesvetoableChange
    }//GEN-LAST:event_lstScalesvetoableChange

    /**
     * Runs discovery on a SwingWorker while an undecorated, application-modal wait dialog covers
     * the chooser. The worker's DONE state disposes that dialog.
     */
    private void btnFindScalesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFindScalesActionPerformed
        SwingWorker sWorker = new SwingWorker()
        {
            @Override
            protected void done()
            {
                // done() runs on the event thread before the DONE state event, so the list is
                // refreshed before the wait dialog closes. It rebuilds from scaleEntries, the
                // reference given to the constructor.
                refreshTexts();
                configureForFileType();
                populateScales();
            }

            @Override
            protected Object doInBackground()
            {
                // Runs off the event thread, which is why all Swing updates wait for done().
                MainApp.DiscoverScales();
                MainApp.loadMapDeptoMGV();
                return null;

            }
        };
        // Obtiene la ventana ancestro.
        Window ventanaAncestro = SwingUtilities.getWindowAncestor(this);
        //configuramos para el Dialog waitmodal
        JDialog dialog = new JDialog(ventanaAncestro, "Dialog", ModalityType.APPLICATION_MODAL);

        // The overlay takes the chooser's bounds from MainApp.chooseDev. Its minimum size equals
        // the chooser's size, so the later pack() cannot shrink it below that.
        dialog.setBounds(MainApp.chooseDev.getBounds());
        dialog.setMinimumSize(MainApp.chooseDev.getSize());
        dialog.setUndecorated(true);
        dialog.setResizable(false);

        // The listener is attached before execute(), so the DONE change cannot be missed.
        sWorker.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent propertyChangeEvent)
            {
                // Only the "state" property reaching DONE closes the overlay. Progress events
                // leave it open.
                if ( propertyChangeEvent.getPropertyName().equals("state") && propertyChangeEvent.getNewValue() == SwingWorker.StateValue.DONE )
                {
                    dialog.dispose();
                }

            }
        });
        //ejecutamos el swingworker
            sWorker.execute();
            //Creamos el waitingBar y el label y configuramos el color y eliminmaos el view Title

                JPanel panelCentral = new JPanel(new BorderLayout());
                JLabel picLabel = new JLabel();

            panelCentral.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            picLabel.setHorizontalAlignment(SwingConstants.CENTER);
            picLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/fenmeria/resources/wait2.gif")));
            java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("load/file/Bundle"); //NOI18N

            picLabel.setFont(new java.awt.Font("Calibri", 0, 20)); // NOI18N
            picLabel.setText(bundle.getString("Waiting")); //NOI18N
            picLabel.setHorizontalTextPosition(SwingConstants.CENTER);
            picLabel.setIconTextGap(20);
            picLabel.setOpaque(true);
            picLabel.setPreferredSize(new Dimension(80, 80));
            picLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
            panelCentral.add(picLabel, BorderLayout.CENTER);
            //Agregamos al dialog,el cartel de espera, modelo dialog, etc
            dialog.add(panelCentral);
            // pack() respects the minimum size set above, so the overlay stays as large as the
            // chooser, centred on it by the next call.
            dialog.pack();
            dialog.setLocationRelativeTo(MainApp.chooseDev);

            // setVisible(true) blocks in a nested event loop. done() and the DONE event are queued
            // on this same event thread, so they run only after the dialog is showing and cannot
            // close it before it appears.
            dialog.setVisible(true);


    }//GEN-LAST:event_btnFindScalesActionPerformed

    private void btnConfigActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnConfigActionPerformed
        // Import stays off while the settings dialog is open and the search runs; populateScales
        // or the timer enables it again.
        btnImport.setEnabled(false);

       ShowConfigs showConfigs = new ShowConfigs();
        showConfigs.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);

        showConfigs.pack();
        showConfigs.setLocation(this.getLocation());
        showConfigs.toFront();
        // APPLICATION_MODAL makes this call block until the settings dialog is closed, so the
        // search below uses the settings that ConfigProperties then holds.
        showConfigs.setVisible(true);



        showConfigs.dispose();

        //lanzamos el witForm pra que siga el proceso de búsqueda de balanzas
        SwingWorker sWorker = new SwingWorker()
        {
            @Override
            protected void done()
            {
                // Reapplies whatever file type and modes ConfigProperties now holds before the
                // list is rebuilt, in the same order as in the constructor.
                refreshTexts();
                configureForFileType();
                populateScales();
            }

            @Override
            protected Object doInBackground()
            {
                MainApp.FindScales();
                // Unlike the search button, this path loads the department map only for
                // ITENS_MGV_DEPTO.
                if (ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString()))
                {
                    MainApp.loadMapDeptoMGV();
                }
                return null;

            }
        };
        // Obtiene la ventana ancestro.
        Window ventanaAncestro = SwingUtilities.getWindowAncestor(this);
        //configuramos para el Dialog waitmodal
        JDialog dialog = new JDialog(ventanaAncestro, "Dialog", ModalityType.APPLICATION_MODAL);

        // The wait overlay and its DONE listener follow the same pattern as in
        // btnFindScalesActionPerformed.
        dialog.setBounds(MainApp.chooseDev.getBounds());
        dialog.setMinimumSize(MainApp.chooseDev.getSize());
        dialog.setUndecorated(true);
        dialog.setResizable(false);

        sWorker.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent propertyChangeEvent)
            {
                if ( propertyChangeEvent.getPropertyName().equals("state") && propertyChangeEvent.getNewValue() == SwingWorker.StateValue.DONE )
                {
                    dialog.dispose();
                }

            }
        });
        //ejecutamos el swingworker
        sWorker.execute();
        //Creamos el waitingBar y el label y configuramos el color y eliminmaos el view Title

        JPanel panelCentral = new JPanel(new BorderLayout());
        JLabel picLabel = new JLabel();

        panelCentral.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        picLabel.setHorizontalAlignment(SwingConstants.CENTER);
        picLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/fenmeria/resources/wait2.gif")));
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("load/file/Bundle"); //NOI18N
        picLabel.setFont(new java.awt.Font("Calibri", 0, 20)); // NOI18N
        picLabel.setText(bundle.getString("Waiting")); //NOI18N
        picLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        picLabel.setIconTextGap(20);
        picLabel.setOpaque(true);
        picLabel.setPreferredSize(new Dimension(80, 80));
        picLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        panelCentral.add(picLabel, BorderLayout.CENTER);
        //Agregamos al dialog,el cartel de espera, modelo dialog, etc
        dialog.add(panelCentral);
        dialog.pack();
        dialog.setLocationRelativeTo(MainApp.chooseDev);

        // Blocks until the worker's DONE event disposes the overlay, as in the search handler.
        dialog.setVisible(true);
    }//GEN-LAST:event_btnConfigActionPerformed

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Reaches the same end state as the close box: CANCEL, listener removed, and UI flag
        // cleared and saved. dispose() does not fire windowClosing, hence the repeated steps, but
        // windowClosed still stops the timer.
        modalResult = ModalResult.CANCEL;
        LocaleUtil.removeLocaleChangeListener(this);
        this.dispose();
        ConfigProperties.ConfigFile.setUiIsruning(false);
        try {
        // A failure to persist is ignored, so cancelling always completes.
        ConfigProperties.setPropUI();
        } catch(Exception ex){}
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnImportActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_btnImportActionPerformed
        // Reset on every press, so an unchecked or declined full import leaves the flag false.
        MainApp.bImportFull = false;

        if( chkFullImport.isSelected())
        {
            //MENSAJE DE VALIDACION
            int responseVal = JOptionPane.showConfirmDialog(null, LocaleUtil.getMessage("ImportFullMessage")  , LocaleUtil.getMessage("Atención."), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

            // JOptionPane.OK_OPTION and YES_OPTION are both 0, so this accepts the Yes button.
            // Closing the prompt returns CLOSED_OPTION and aborts.
            if (responseVal != JOptionPane.OK_OPTION)
            {
                //FIN - NO imnporta
                return;
            }

            MainApp.bImportFull = true;
        }

        int iIndices[] = lstScales.getSelectedIndices();
        int i;

        // The array is sized to the selection. With no rows selected it is empty, nothing else
        // happens, and the dialog stays open.
        selectedDevices = new String[iIndices.length];

        if (iIndices.length > 0)
        {
            // Recolecta dispositivos seleccionados
            for (i = 0; i < iIndices.length; i++)
            {
                // getSelectedValues returns rows in ascending index order, the same order as
                // iIndices, so position i matches.
                selectedDevices[i] = ((Utils.ListItemDevices) lstScales.getSelectedValues()[i]).getValue();
            }

            // For ITENS_MGV_DEPTO, a summary of each selected scale's departments must be
            // confirmed before the import goes ahead.
            if (ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString()))
            {
                StringBuilder confirmMessage = new StringBuilder();
                confirmMessage.append(LocaleUtil.getMessage("Departamentos configurados para importación:") + "\n\n");

                // If some selected scales have departments and others have none, the warning below
                // is added.
                int totalDevices = selectedDevices.length;
                int devicesWithDeptos = 0;

                for (String deviceInfo : selectedDevices)
                {
                    // Extrae el número de dispositivo
                    String deviceNumber = deviceInfo.substring(0, deviceInfo.indexOf("|"));
                    confirmMessage.append("📱Dispositivo: ").append(deviceNumber).append("\n");

                    // Busca en map_DeptoMGV
                    List<String> deptosAsignados = map_DeptoMGV.get(deviceNumber);

                    // A missing or empty list counts as no department for that scale.
                    if (deptosAsignados != null && !deptosAsignados.isEmpty())
                    {
                        devicesWithDeptos++;
                        confirmMessage.append(" Departamentos (")
                                .append(deptosAsignados.size())
                                .append("):\n");

                        // Busca nombres de departamentos
                        for (String deptoId : deptosAsignados)
                        {
                            String deptoInfo = deptoId;

                            // Busca el nombre en lstDeptos
                            if (lstDeptos != null)
                            {
                                for (FenmeriaDBConnector.FenmeriaDepto depto : lstDeptos)
                                {
                                    // Ids are compared as text through String.valueOf. The first
                                    // match adds the name; with no match the bare id is shown.
                                    if (String.valueOf(depto.getId()).equals(deptoId))
                                    {
                                        deptoInfo = deptoId + " - " + depto.getName();
                                        break;
                                    }
                                }
                            }

                            confirmMessage.append(" •  ").append(deptoInfo).append(" ");
                        }
                    } else
                    {
                        confirmMessage.append(LocaleUtil.getMessage("Sin departamentos configurados (importará todos los productos)") + "\n");
                    }
                    confirmMessage.append("\n");
                    confirmMessage.append("\n");
                }

                // For example, two scales selected with only one having departments gives 1 < 2,
                // so the warning is appended.
                if (devicesWithDeptos < totalDevices)
                {
                    confirmMessage.append("\n").append(LocaleUtil.getMessage(" ATENCIÓN: Algunos dispositivos importarán TODOS los productos")).append("\n");
                }

                confirmMessage.append("\n").append(LocaleUtil.getMessage("¿Desea continuar con la importación?"));


                //crear JTextArea para mstrar el contenido
                JTextArea textArea = new JTextArea(confirmMessage.toString());

                //configurar el textArea para quue se comporte como label
                textArea.setEditable(false);
                // The read-only, borderless text area with the label font displays as a label but
                // can scroll and wrap long summaries.
                textArea.setOpaque(false);
                textArea.setFont(UIManager.getFont("Label.font"));
                textArea.setBorder(null);
                textArea.setWrapStyleWord(true);
                textArea.setLineWrap(true);



                //crea un JScrollPane para el textArea
                JScrollPane scrollPane = new JScrollPane(textArea);
                // A fixed 500 by 500 viewport keeps a long summary from growing the prompt past
                // the screen.
                scrollPane.setPreferredSize(new Dimension(500, 500)); // Ajusta tamaño deseado
                scrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
                scrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                //mostramos el mensaje ahora
                int response = JOptionPane.showConfirmDialog(this,
                        scrollPane,
                        LocaleUtil.getMessage("Confirmación de Departamentos - Importación"),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);

                // Declining returns with selectedDevices filled but modalResult unchanged, and the
                // dialog stays open.
                if (response != JOptionPane.OK_OPTION)
                {
                    return;
                }
            }



            // The .diff and .prev files are deleted only now, once the import goes ahead.
            if (MainApp.bImportFull)
            {
                // 1. Obtener la ruta del directorio
                String directoryPath = "";
                boolean hasPath = true;
                // The folder to clean is the parent of the novedades file for ITENS_MGV_DEPTO, or
                // of the main file path for the other type that shows the checkbox.
                if(ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString()))
                {
                    // An empty novedades path skips the cleanup; the import still continues.
                    if(ConfigProperties.ConfigFile.getFilePathNovedades().isEmpty())
                    {
                        System.out.println("El directorio no existe o no es válido.");
                        hasPath = false;
                    }
                    else
                    {
                        //tomamos el path del archivo de novedades del cual se importan los deptos
                        directoryPath=ConfigProperties.ConfigFile.getFilePathNovedades().trim();
                    }
                }
                else if(ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.FENMERIA_DB.toString()))
                {
                    directoryPath = ConfigProperties.ConfigFile.getFilePath().trim();
                }

                // For a type matching neither test, directoryPath stays empty, new
                // File("").getParentFile() is null, and only the log line follows.
                if (hasPath)
                {
                    //en todos los casos tendremos el path del ARCHIVO, tenemos que obtener el directorio
                    File directory = new File(directoryPath).getParentFile();

                    // 2. Verificar que sea un directorio válido
                    if (directory == null || !directory.exists() || !directory.isDirectory()) {
                        System.out.println("El directorio no existe o no es válido.");
                    } else {
                        // 3. Listar todos los archivos en el directorio
                        File[] files = directory.listFiles((dir, name) -> {
                            // Matches names by suffix only, for example "a.diff" or "a.prev", in
                            // that folder and not in subfolders.
                            return name.endsWith(".diff") || name.endsWith(".prev");
                        });

                        // listFiles returns null on an I/O error and an empty array when nothing
                        // matches. Both cases only log.
                        if (files == null || files.length == 0) {
                            System.out.println("No se encontraron archivos .diff o .prev en el directorio.");
                        } else {
                            // 4. Eliminar cada archivo
                            int deletedCount = 0;
                            for (File file : files) {
                                // A file that cannot be deleted is logged and skipped, so
                                // deletedCount counts successes only.
                                if (file.delete()) {
                                    System.out.println("Archivo eliminado: " + file.getName());
                                    deletedCount++;
                                } else {
                                    System.out.println("No se pudo eliminar: " + file.getName());
                                }
                            }

                            System.out.println("Total de archivos eliminados: " + deletedCount);
                        }
                    }
                }
            }

            // Se captura el tiempo solo cuando se confirma la importación
            MainApp.timeStart = new DateTime(); // ← AQUÍ SE INICIA EL CRONÓMETRO

            // Import is the only path that sets YES. dispose() then fires windowClosed, which
            // stops the timer.
            modalResult = ModalResult.YES;
            LocaleUtil.removeLocaleChangeListener(this);
            this.dispose();
        }

    }//GEN-LAST:event_btnImportActionPerformed

    private void optTodosLosDatosItemStateChanged(java.awt.event.ItemEvent evt)
    {
        // Only this radio's own events change the flag; deselection sets it to true.
        if(evt.getStateChange() == ItemEvent.SELECTED)
            bImportOnlyPrices=false;
        else
            bImportOnlyPrices=true;

    }
    
     private void btnEditActionPerformed(java.awt.event.ActionEvent evt)
    {
        btnImport.setEnabled(false);
        // DEFAULT_MODALITY_TYPE is APPLICATION_MODAL, so setVisible below blocks until the editor
        // closes.
        EditDeptos editDlg = new EditDeptos(this , this.DEFAULT_MODALITY_TYPE );
        editDlg.setLocation(this.getLocation());
        editDlg.toFront();
        editDlg.setVisible(true);
        // Rebuilds the department checkboxes, all unticked, from the cached lstDeptos. They are
        // ticked again on the next selection change.
        configureForFileType();
        // Import comes back whenever there are rows, even if none is selected; the poll timer may
        // change it again.
        if(lstScales.getModel().getSize() > 0)
            btnImport.setEnabled(true);

    }
    
     /** Guarda los Deptos de las balanzas seleccionadas */
    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        // Writes the currently ticked departments to every selected scale, saves the whole map to
        // disk, reloads it through MainApp, and reports the result. Any exception is shown to the
        // user.
        try
        {
        int iIndices[] = lstScales.getSelectedIndices();

        String strMessageError= null;
        String strDptId= null;

        // With no scale selected nothing is saved and no message is shown.
        if (iIndices.length <= 0) { //no hay balanzas seleccionadas
            return;
        }

        String strDispDptId = "";
        for (int i = 0; i < iIndices.length; i++)
        {
             String meDispositivo = ((Utils.ListItemDevices) lstScales.getSelectedValues()[i]).getValue();
             // The scale number is the text before the first '|' of the raw entry, the same key
             // used by the selection and import handlers.
             meDispositivo = meDispositivo.substring(0, meDispositivo.indexOf("|"));
             // Builds the newline-separated list of scale numbers shown in the final message.
             strDispDptId +="\n" + meDispositivo;

            //si no existe el dispositivo lo agregamos al map con su lista vacía
            if (!map_DeptoMGV.containsKey(meDispositivo)) {
                map_DeptoMGV.put(meDispositivo, new ArrayList());
            }
            //limpiamos la lista para dejarsolo los que esten seleccionados en pantalla
            map_DeptoMGV.get(meDispositivo).clear();

            // Reset for each scale. Since every scale reads the same checkboxes, the final text
            // lists the same ticked departments for all of them.
            strMessageError = "";
            //Recorre los JCheckBox para ver cual está seleccionado
            for (JCheckBox jchk : lstCheckDepto) {
                if(jchk.isSelected())
                {
                     // Stores the id taken from the text before the first '-', so a box labelled
                     // "10- " plus a name stores "10".
                     map_DeptoMGV.get(meDispositivo).add(jchk.getText().substring(0, jchk.getText().indexOf("-")));
                     strMessageError += jchk.getText() + " - ";
                }
            }
            strDptId += "\n" + meDispositivo;
        }//fin for

        if(strMessageError!=null && !(strMessageError.trim().isEmpty()))
        {
          try
          {
              // Drops the trailing separator: "10- A - 12- B - " becomes "10- A - 12- B". With
              // nothing ticked the string is empty and this step is skipped.
              strMessageError = strMessageError.substring(0,strMessageError.lastIndexOf(" -"));

          }catch(Exception ex){}//para que no falle al quitar último guión
        }
        //se graba en disco el archivo de deptos por dispositivo
        setPropValues(map_DeptoMGV);

        //cargamos en el map de la clase
        MainApp.loadMapDeptoMGV();
                
        // The message joins the department label text, the ticked list, the "Actualizados" bundle
        // text and the scale numbers.
        MainApp.showMessage(LocaleUtil.getMessage("Atención."), ResourceBundle.getBundle("load/file/Bundle").getString("ChooseDevices.lblDeptos.text") + " " +  strMessageError + "\n" + ResourceBundle.getBundle("load/file/Bundle").getString("Actualizados") + strDispDptId);
        }
        catch(Exception ex)
        {
            System.err.println(ex);
            // This also catches the RuntimeException from setPropValues when the file cannot be
            // written.
            MainApp.showMessage(LocaleUtil.getMessage("Atención."), ex.toString());
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    private void optArchivoNovedadesItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_optArchivoNovedadesItemStateChanged
        // Both archive listeners fire on each switch and agree: novedades selected, or completo
        // deselected, means true.
        if(evt.getStateChange() == ItemEvent.SELECTED)
            bImportUpdates=true;
        else
            bImportUpdates=false;
    }//GEN-LAST:event_optArchivoNovedadesItemStateChanged

    private void optArchivoCompletoItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_optArchivoCompletoItemStateChanged
        // Completo selected means false; deselected means true, matching the novedades listener.
        if(evt.getStateChange() == ItemEvent.SELECTED)
            bImportUpdates=false;
        else
            bImportUpdates=true;
    }//GEN-LAST:event_optArchivoCompletoItemStateChanged

    private void optArchivoNovedadesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_optArchivoNovedadesActionPerformed
    }//GEN-LAST:event_optArchivoNovedadesActionPerformed

    /**
     * No action; btnImportActionPerformed reads the checkbox state directly.
     */
    private void chkFullImportItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkFullImportItemStateChanged
        
    }//GEN-LAST:event_chkFullImportItemStateChanged

    private void chkFullImportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkFullImportActionPerformed
    }//GEN-LAST:event_chkFullImportActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnConfig;
    private javax.swing.JButton btnEdit;
    private javax.swing.JButton btnFindScales;
    private javax.swing.JButton btnImport;
    private javax.swing.JButton btnSave;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JCheckBox chkFullImport;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JSeparator jSeparator8;
    private javax.swing.JSeparator jSeparator9;
    private javax.swing.JPanel jpCheckbox;
    private javax.swing.JPanel jpDeptos;
    private javax.swing.JScrollPane jspDeptos;
    private java.awt.Label label1;
    private java.awt.Label label2;
    private java.awt.Label lblDeptos;
    private javax.swing.JLabel lblScaleCount;
    /**
     * Declared as JList<String>, but the model holds Utils.ListItemDevices objects, which is why
     * every reader casts.
     */
    private javax.swing.JList<String> lstScales;
    /**
     * These three radios are static so the static getters, the setters and other classes can reach
     * them without a dialog reference. Each new dialog's initComponents replaces them.
     */
    public static javax.swing.JRadioButton optArchivoCompleto;
    public static javax.swing.JRadioButton optArchivoNovedades;
    public static javax.swing.JRadioButton optTodosLosDatos;
    // End of variables declaration//GEN-END:variables
}
