/*
 * Modal dialog that lists label formats read through the shared TemplateEditor.emLocalETK entity
 * manager. From it the user can pick one, ask for a new one, export all of them to a
 * semicolon-separated file, or open related assignment and property dialogs. The two plain
 * constructors call loadData, which shows a ticket entry built from the Setup row first and then
 * every format. The four-argument constructor instead searches through actualizarLista, filtered
 * by a label type, and hides the four action buttons. Results pass through the shared query and
 * list fields into searchListModel, which the JTouchList shows. Callers read getModalResult and
 * getSelected once the dialog is hidden.
 */
package com.fenmeria.print.editor;

import com.fenmeria.print.Config;
import com.fenmeria.print.Template;
import com.evbebex.crud.Common;
import com.evbebex.lang.LocaleChangeListener;
import com.evbebex.lang.LocaleUtil;
import com.evbebex.swingplus.JTouchList;
import com.evbebex.swingplus.ModalResult;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.observablecollections.ObservableCollections;
import org.fenmeria.db.LabelFormat;
import org.fenmeria.db.Setup;
import org.fenmeria.db.SetupFenmeria;

public class LabelFmtSearchUI extends JDialog implements LocaleChangeListener {
	/**
	 * Raw model shared by every fill path, and each path clears it before filling. selButton reads
	 * entries back by index and casts them to LabelFormat, so only LabelFormat objects may be
	 * added.
	 */
	private final DefaultListModel searchListModel	= new DefaultListModel();
	/**
	 * Reused by the search, load and export paths, each of which assigns a freshly built named
	 * query before using it.
	 */
	private Query query ;
	/**
	 * Last query result. The export overwrites it with all formats, so it does not always match
	 * what the list shows.
	 */
	private List<LabelFormat> list;
	/**
	 * Set by selButton to the chosen entry, or to null when nothing is selected, and cleared by
	 * newButton.
	 */
	private LabelFormat selected = null;
	/**
	 * Final and created in the constructors after initComponents. The listeners built there read
	 * it only when events fire, and by then it is set.
	 */
	private final JTouchList searchList;
	private static final Color accentColor = new Color(45, 135, 239);
	private final static Color newButtonBgColor = accentColor;
	/**
	 * Synthetic entry that loadData builds from the Setup ticket row. It stays null in the
	 * type-filtered constructor, so that dialog never lists it.
	 */
	private LabelFormat lbTicket ;
	/**
	 * Never initialised. Closing through the window frame (DISPOSE_ON_CLOSE, no listener) leaves
	 * it null, or at whatever an earlier action set.
	 */
	private ModalResult mr;
	/**
	 * Stays 0 in the plain constructors. In actualizarLista, -1 means search by name only; any
	 * other value is passed as the type parameter.
	 */
	private int labelType;
	/**
	 * Static, so one value is shared by all instances. btnConfig copies it into lblIp after the
	 * properties dialog closes.
	 */
	private static String sIP;
	/**
	 * True only when built by the four-argument constructor; it routes the find button to
	 * actualizarLista.
	 */
	private boolean typeFiltered;
	/**
	 * Guards loadData so that repeated calls, such as the reload from btnConfig, add the click
	 * listener only once. The four-argument constructor adds its own listener and leaves this
	 * false.
	 */
	private boolean listListenerAdded;

	/** Creates new form LabelFmtSearchUI */	
	public LabelFmtSearchUI(Dialog parent, ModalityType modalType) {
		super(parent, modalType);

		initComponents();

		setBackground(new java.awt.Color(74, 74, 74));
		// Replaces the size and the centred position that pack and setLocationRelativeTo gave in
		// initComponents, so the dialog opens at 800 by 600 in the screen's top-left corner.
		setBounds(0, 0, 800, 600);
		setIconImage(new ImageIcon(this.getClass().getResource("/com/fenmeria/resources/barcode.png")).getImage());
		// Must exist before loadData, which sets its model and places it in the scroll pane that
		// initComponents built.
		searchList = new JTouchList();

		loadData();
		lblIp.setVisible(false);
		
	}
	
	/**
	 * Same steps as the first constructor, but lblIp stays visible and shows the given ip prefixed
	 * by "IP:". The argument is not stored in sIP.
	 */
	public LabelFmtSearchUI(Dialog parent, ModalityType modalType, String ip) {
		super(parent, modalType);

		initComponents();

		setBackground(new java.awt.Color(74, 74, 74));
		setBounds(0, 0, 800, 600);
		setIconImage(new ImageIcon(this.getClass().getResource("/com/fenmeria/resources/barcode.png")).getImage());
		searchList = new JTouchList();

		loadData();
		lblIp.setVisible(true);
		lblIp.setText("IP:"+ip);
		
	}
	
	public static String getsIP() {
		return sIP;
	}

	public static void setsIP(String sIP) {
		LabelFmtSearchUI.sIP = sIP;
	}

	/**
	 * A field of the export as it is, or quoted with its quotes doubled when it holds the ';'
	 * separator or a line break. Every template holds quotes, so a quote alone does not quote it.
	 */
	private static String csvField(String value) {
		// Example: a;b becomes "a;b" in quotes, and x"y;z becomes "x""y;z". A plain value, or
		// null, is returned unchanged; the caller's string concatenation then writes null as the
		// text null.
		if (value != null && (value.contains(";") || value.contains("\n") || value.contains("\r"))) {
			return "\"" + value.replace("\"", "\"\"") + "\"";
		}
		return value;
	}

	/**
	 * Dialog for choosing among formats of one type: etiqueta becomes labelType, with -1 meaning
	 * all types. loadData is never called here, so there is no ticket entry, no region read and no
	 * change to the IP label, and the four action buttons end up hidden.
	 */
	public LabelFmtSearchUI(Dialog parent, final ModalityType modalType, boolean s,int etiqueta) {
		super(parent,modalType);
		labelType=etiqueta;
		typeFiltered = true;
		initComponents();

		setBackground(new java.awt.Color(74, 74, 74));
		Rectangle bounds = new Rectangle(0, 0, 800, 600);
		setBounds(bounds);
		
		
		
		setIconImage(new ImageIcon(
				this.getClass().getResource("/com/fenmeria/resources/barcode.png")).getImage());

		searchList = new JTouchList();
		
		// Enables selButton only after a click that leaves a row selected. Each rebuild of the
		// list disables it again.
		searchList.addMouseListener(new MouseAdapter(){
			@Override
		     public final void mouseClicked(MouseEvent E){
				if(searchList.getSelectedIndex() >= 0)
					selButton.setEnabled(true);
				else
					selButton.setEnabled(false);
			}
		});
		
		// Kept null so the find button's name search never adds a ticket entry in this dialog.
		lbTicket = null;
		searchListModel.clear();
		searchList.setModel(searchListModel);
		searchList.setCellRenderer(new LabelFormatRenderer());
		searchList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		searchScrollPane.setViewportView(searchList);
		dataTextField.requestFocusInWindow();
		// Makes Enter in the text field run the find button's search.
		getRootPane().setDefaultButton(findButton);
		
		// Fills the list with filtered results before the dialog is shown, so the unfiltered list
		// never appears.
		actualizarLista();
		visibleButons(false);
	}
	
	/**
	 * Toggles the new, PLU-assign, config and assign buttons. The export button is not affected.
	 */
	public void visibleButons(boolean visible) {
		newButton.setVisible(visible);
		btmPLUAsignFormat.setVisible(visible);
		btnConfig.setVisible(visible);
		btnAsigFormat.setVisible(visible);
	}
	
	
	/**
	 * Builds the search parameter by upper-casing the text and wrapping it in % signs: typing pre
	 * sends %PRE%, and an empty field sends %%. The type parameter is added unless labelType is
	 * -1. The eclipselink.refresh hint makes EclipseLink reread matching rows instead of serving
	 * cached entities. With no entity manager the list is left unchanged, and the ticket entry is
	 * never added here.
	 */
	public void actualizarLista() {
		final EntityManager emLocalETK = TemplateEditor.emLocalETK;
		// Disabled first because rebuilding the model loses any selection; a later click enables
		// it again.
		selButton.setEnabled(false);
		/** Devolver los formatos según los criterios de la busqueda */
		if(emLocalETK != null) {
			if (labelType!=-1) {    
				query = TemplateEditor.emLocalETK.createNamedQuery("LabelFormat.SearchUIFByNameAndType").setHint("eclipselink.refresh", Boolean.TRUE);
				query.setParameter("param", "%"+dataTextField.getText().toUpperCase()+"%");
				query.setParameter("param2",labelType);
			}
			else {
				query = TemplateEditor.emLocalETK.createNamedQuery("LabelFormat.SearchUIFByName").setHint("eclipselink.refresh", Boolean.TRUE);
				query.setParameter("param", "%"+dataTextField.getText().toUpperCase()+"%");
			}
			
			// The result is wrapped as an observable list and then copied element by element into
			// the model, which is what the JTouchList displays.
			list = ObservableCollections.observableList(query.getResultList());
			/**Obtengo la lista con resultados de la busqueda*/
			searchListModel.clear();
			/** Lleno el control con los registros encontrados */
			for(LabelFormat user : list.toArray(new LabelFormat[0])){
				searchListModel.addElement(user);
			}
		}
	
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings({ "unchecked", "serial"})	//to suppress all warnings in this method
	private void initComponents() {

		searchScrollPane = new JScrollPane();
		findButton = new JButton();
		dataTextField = new JTextField();
		titlePanel = new JPanel();
		titleLabel = new JLabel();
		jSeparator1 = new JSeparator();
		jLabel1 = new JLabel();
		selButton = new JButton();
		newButton = new JButton();
		active = new JCheckBox();
		cancelButton = new JButton();
		jPanel1 = new JPanel();
		btnAsigFormat = new JButton();
		btmPLUAsignFormat = new JButton();
		btmExportFormat = new JButton();
		btnConfig = new JButton();
		lblIp = new JLabel();

		// Closing through the frame disposes the dialog without touching mr or selected.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		getContentPane().setLayout(new GridBagLayout());

		searchScrollPane.setFont(new Font("Segoe UI Light", 0, 24)); // NOI18N
		// The search list spans columns 3 to 5 and rows 0 to 6 and carries all the weight, so it
		// takes any extra space. The cancel, new and select buttons sit under it in row 7.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.gridheight = 7;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(20, 8, 0, 10);
		getContentPane().add(searchScrollPane, gridBagConstraints);

		findButton.setBackground(getNewButtonBgColor());
		findButton.setFont(new Font("Segoe UI Light", 0, 18)); // NOI18N
		findButton.setForeground(Color.white);
		findButton.setIcon(new ImageIcon(getClass().getResource("/com/fenmeria/resources/magnifier13.png"))); // NOI18N
		findButton.setFocusPainted(false);
		findButton.setHorizontalTextPosition(SwingConstants.CENTER);
		findButton.setPreferredSize(new Dimension(100, 48));
		findButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				selButton.setEnabled(false);
				/** Devolver los formatos según los criterios de la busqueda */
				if(TemplateEditor.emLocalETK != null){
					// The type-filtered dialog delegates to actualizarLista, so the type filter
					// and the refresh hint still apply.
					if (typeFiltered) {
						actualizarLista();
						return;
					}
					// Otherwise, unlike actualizarLista(), this search does not filter by labelType and sets no
					// refresh hint.
					query = TemplateEditor.emLocalETK.createNamedQuery("LabelFormat.SearchUIFByName");
					query.setParameter("param", "%"+dataTextField.getText().toUpperCase()+"%");
					list = ObservableCollections.observableList(query.getResultList());/**Obtengo la lista con resultados de la busqueda*/
					searchListModel.clear();
					// The ticket entry goes first when its name contains the text, compared in
					// upper case: a ticket named Ticket matches tick.
					if(lbTicket != null && lbTicket.getName().toUpperCase().contains(dataTextField.getText().toUpperCase()))
					searchListModel.addElement(lbTicket);
					/** Lleno el control con los registros encontrados */
					for(LabelFormat user : list.toArray(new LabelFormat[0])){
						searchListModel.addElement(user);
					}
				}
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(18, 6, 0, 0);
		getContentPane().add(findButton, gridBagConstraints);

		dataTextField.setMaximumSize(new Dimension(250, 50));
		dataTextField.setMinimumSize(new Dimension(250, 50));
		dataTextField.setPreferredSize(new Dimension(250, 50));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(18, 32, 0, 6);
		getContentPane().add(dataTextField, gridBagConstraints);

		titlePanel.setMaximumSize(new Dimension(785, 34));
		titlePanel.setMinimumSize(new Dimension(40, 34));
		titlePanel.setOpaque(false);
		titlePanel.setPreferredSize(new java.awt.Dimension(800, 34));
		titlePanel.setLayout(new BorderLayout());

		titleLabel.setFont(new Font("Segoe UI Light", 0, 24)); // NOI18N
		titleLabel.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("LabelFmtSearchUI.titleLabel.text")); // NOI18N
		titleLabel.setAlignmentX(0.5F);
		titleLabel.setMaximumSize(new Dimension(785, 32));
		titleLabel.setMinimumSize(new Dimension(775, 32));
		titleLabel.setPreferredSize(new Dimension(775, 24));
		titlePanel.add(titleLabel, BorderLayout.CENTER);

		jSeparator1.setBorder(BorderFactory.createLineBorder(new Color(0, 173, 233)));
		jSeparator1.setMaximumSize(new Dimension(200, 2));
		jSeparator1.setMinimumSize(new Dimension(0, 2));
		jSeparator1.setPreferredSize(new Dimension(50, 2));
		titlePanel.add(jSeparator1, BorderLayout.PAGE_END);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(18, 32, 0, 0);
		getContentPane().add(titlePanel, gridBagConstraints);

		jLabel1.setFont(new Font("Segoe UI Light", 0, 18)); // NOI18N
		jLabel1.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("LabelFmtSearchUI.text")); // NOI18N
		jLabel1.setMaximumSize(new Dimension(300, 50));
		jLabel1.setMinimumSize(new Dimension(300, 50));
		jLabel1.setName(""); // NOI18N
		jLabel1.setPreferredSize(new Dimension(300, 50));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(20, 32, 0, 0);
		getContentPane().add(jLabel1, gridBagConstraints);

		selButton.setBackground(getNewButtonBgColor());
		selButton.setFont(new Font("Arial", 0, 14)); // NOI18N
		selButton.setForeground(Color.white);
		selButton.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("LabelFmtSearchUI.selButton.text")); // NOI18N
		selButton.setEnabled(false);
		selButton.setFocusPainted(false);
		selButton.setMaximumSize(new Dimension(150, 50));
		selButton.setMinimumSize(new Dimension(150, 50));
		selButton.setPreferredSize(new Dimension(150, 50));
		selButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// With no selection the result is CANCEL with a null selection; otherwise it is OK
				// with the chosen entry. Hiding rather than disposing ends the caller's blocking
				// setVisible(true) while the dialog can still be shown again.
				int idx = searchList.getSelectedIndex();
				if(idx < 0) {
					selected = null;
					mr = ModalResult.CANCEL;
				} else {
					selected = (LabelFormat)searchListModel.get(idx);
					mr = ModalResult.OK;
				}
				setVisible(false);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.insets = new Insets(5, 5, 5, 10);
		getContentPane().add(selButton, gridBagConstraints);

		newButton.setBackground(getNewButtonBgColor());
		newButton.setFont(new Font("Arial", 0, 14)); // NOI18N
		newButton.setForeground(Color.white);
		newButton.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("LabelFmtSearchUI.newButton.text")); // NOI18N
		newButton.setFocusPainted(false);
		newButton.setMaximumSize(new Dimension(120, 50));
		newButton.setMinimumSize(new Dimension(120, 50));
		newButton.setPreferredSize(new Dimension(120, 50));
		newButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Hides this dialog so only the document-modal NewTemplateDialog is on screen. Its
				// setVisible(true) blocks until that dialog closes.
				setVisible(false);
				NewTemplateDialog dlg = new NewTemplateDialog(null, ModalityType.DOCUMENT_MODAL);
				dlg.setVisible(true);

				// On OK this dialog stays hidden with mr set to OK. On any other result it
				// reappears so the user can choose again.
				if(ModalResult.OK.equals(dlg.getModalResult())) {
					mr = ModalResult.OK;
				} else {
					mr = ModalResult.CANCEL;
					setVisible(true);
				}
				setLabelType(dlg.getLabelType());
				dlg.dispose();
				// An OK from this path therefore comes with no selection, and with labelType taken
				// from the new-template dialog.
				selected = null;
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(newButton, gridBagConstraints);

		// Always checked and disabled, and nothing here reads its state.
		active.setSelected(true);
		active.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("LabelFmtSearchUI.active.text")); // NOI18N
		active.setEnabled(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(8, 32, 0, 0);
		getContentPane().add(active, gridBagConstraints);

		cancelButton.setBackground(getNewButtonBgColor());
		cancelButton.setFont(new Font("Arial", 0, 14)); // NOI18N
		cancelButton.setForeground(Color.white);
		cancelButton.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("LabelFmtSearchUI.cancelButton.text")); // NOI18N
		cancelButton.setFocusPainted(false);
		cancelButton.setMaximumSize(new Dimension(120, 50));
		cancelButton.setMinimumSize(new Dimension(120, 50));
		cancelButton.setPreferredSize(new Dimension(120, 50));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Disposes the dialog and reports CANCEL, leaving selected as it was.
				dispose();
				mr = ModalResult.CANCEL;
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.insets = new Insets(5, 8, 5, 5);
		getContentPane().add(cancelButton, gridBagConstraints);

		jPanel1.setMaximumSize(new Dimension(332, 300));
		jPanel1.setMinimumSize(new Dimension(332, 300));
		jPanel1.setOpaque(false);
		jPanel1.setPreferredSize(new Dimension(332, 300));

		GridBagLayout jPanel1Layout = new GridBagLayout();
		// Zero-width and zero-height slots hold the components, and the 5-pixel slots between them
		// are gaps. Export sits in row 0, the PLU wizard in row 2, assign in row 4, config in row
		// 6 and the IP label in row 8.
		jPanel1Layout.columnWidths = new int[] {0, 5, 0};
		jPanel1Layout.rowHeights = new int[] {0, 5, 0, 5, 0, 5, 0, 5, 0};
		jPanel1.setLayout(jPanel1Layout);

		btnAsigFormat.setBackground(Color.white);
		btnAsigFormat.setFont(new Font("Roboto Medium", 0, 18)); // NOI18N
		btnAsigFormat.setIcon(new ImageIcon(getClass().getResource("/com/fenmeria/resources/education31.png"))); // NOI18N
		btnAsigFormat.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("LabelFmtSearchUI.btnAsigFormat.text")); // NOI18N
		btnAsigFormat.setActionCommand(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("LabelFmtSearchUI.btnAsigFormat.actionCommand")); // NOI18N
		btnAsigFormat.setFocusable(false);
		btnAsigFormat.setHorizontalAlignment(SwingConstants.LEFT);
		btnAsigFormat.setHorizontalTextPosition(SwingConstants.RIGHT);
		btnAsigFormat.setMaximumSize(new Dimension(240, 50));
		btnAsigFormat.setMinimumSize(new Dimension(240, 50));
		btnAsigFormat.setPreferredSize(new Dimension(240, 50));
		btnAsigFormat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
		// Hides this dialog, waits on the blocking TICKET assignment dialog, then shows this one
		// again. The assignment dialog is not disposed here.
		setVisible(false);
		asignarFormato asignarDlg= new asignarFormato(null, DEFAULT_MODALITY_TYPE, Template.TemplateType.TICKET);
		asignarDlg.setVisible(true);
		
			setVisible(true);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.insets = new Insets(5, 32, 5, 6);
		jPanel1.add(btnAsigFormat, gridBagConstraints);

		btmPLUAsignFormat.setBackground(Color.white);
		btmPLUAsignFormat.setFont(new Font("Roboto Medium", 0, 18)); // NOI18N
		btmPLUAsignFormat.setIcon(new ImageIcon(getClass().getResource("/com/fenmeria/resources/Broadcasting-26.png"))); // NOI18N
		btmPLUAsignFormat.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("LabelFmtSearchUI.btmPLUAsignFormat.text")); // NOI18N
		btmPLUAsignFormat.setActionCommand(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("LabelFmtSearchUI.btmPLUAsignFormat.actionCommand")); // NOI18N
		btmPLUAsignFormat.setFocusable(false);
		btmPLUAsignFormat.setHorizontalAlignment(SwingConstants.LEFT);
		btmPLUAsignFormat.setHorizontalTextPosition(SwingConstants.RIGHT);
		btmPLUAsignFormat.setMaximumSize(new Dimension(240, 50));
		btmPLUAsignFormat.setMinimumSize(new Dimension(240, 50));
		btmPLUAsignFormat.setPreferredSize(new Dimension(240, 50));
		btmPLUAsignFormat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				setVisible(false);
				// Same hide, wait and reshow sequence as the assign button, around the
				// format-change wizard.
				LabelFormatChangeWizard plasingModalAsign = new LabelFormatChangeWizard(null, DEFAULT_MODALITY_TYPE);
				plasingModalAsign.setVisible(true);
				setVisible(true);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(5, 32, 5, 6);
		jPanel1.add(btmPLUAsignFormat, gridBagConstraints);

		btmExportFormat.setBackground(Color.white);
		btmExportFormat.setFont(new Font("Roboto Medium", 0, 18)); // NOI18N
		btmExportFormat.setIcon(new ImageIcon(getClass().getResource("/com/fenmeria/resources/Export-26.png"))); // NOI18N
		btmExportFormat.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Exportar_formatos")); // NOI18N
		btmExportFormat.setActionCommand(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("LabelFmtSearchUI.btmExportFormat.actionCommand")); // NOI18N
		btmExportFormat.setFocusable(false);
		btmExportFormat.setHorizontalAlignment(SwingConstants.LEFT);
		btmExportFormat.setHorizontalTextPosition(SwingConstants.RIGHT);
		btmExportFormat.setMaximumSize(new Dimension(240, 50));
		btmExportFormat.setMinimumSize(new Dimension(240, 50));
		btmExportFormat.setPreferredSize(new Dimension(240, 50));
		btmExportFormat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					String exportTxt = "csv";
					JFileChooser chooser = new JFileChooser();
					// The same filter is set and added, so it is selected by default, and the
					// chooser also keeps its standard all-files option.
					FileNameExtensionFilter filter = new FileNameExtensionFilter("*.csv", exportTxt);
					chooser.setFileFilter(filter);
					chooser.addChoosableFileFilter(filter);

					int returnVal = chooser.showSaveDialog(LabelFmtSearchUI.this);

					if (returnVal == JFileChooser.APPROVE_OPTION) {

						File file = chooser.getSelectedFile();
						String fname = file.getName();
						// Adds .csv when the name lacks it, checking without regard to case:
						// formats becomes formats.csv, and LIST.CSV is kept as is.
						if (!fname.toLowerCase().endsWith(".csv"))
							file = new File(file.getParentFile(), fname + ".csv");

						query = null;
						
						// Exports every format, whatever the search text or type filter, and never
						// the synthetic ticket entry. A failure in this query ends in the outer
						// catch.
						query = TemplateEditor.emLocalETK.createNamedQuery("LabelFormat.SearchUIAll");
						list = query.getResultList();

						// Writes UTF-8 and truncates any existing file. Each row is
						// id;name;template;type followed by \n, with the type as a bare number: id
						// 7, name Big;Label, template T and type 2 give 7;"Big;Label";T;2.
						try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))) {
							String labelFormatId;
							String name;
							String template;
							int type;
							for (LabelFormat labelFormat : list) {
								labelFormatId = labelFormat.getLabelFormatId();
								name = labelFormat.getName();
								template = labelFormat.getTemplate();
								type = labelFormat.getType();

								writer.write(csvField(labelFormatId) + ";" + csvField(name) + ";" + csvField(template) + ";" + type + "\n");
							}

							writer.close();

							ResourceBundle rbuCrud = ResourceBundle.getBundle("com/evbebex/crud/Bundle");

							// The success message appears only after every row has been written.
							// An IOException prints its stack trace and shows an error message.
							Common.showMessage(rbuCrud.getString("INFORMACION"), ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("ExpoOK"));

						} catch (IOException e) {
							e.printStackTrace();
							TemplateEditor.showMessage("ERROR", e.toString());
						}
					}
				}

				catch (Exception e) {
						// Catches any failure outside the writer block, such as in the chooser or
						// the query; it prints the message and shows an error.
						System.out.println(e.getMessage());
						TemplateEditor.showMessage("ERROR", e.toString());
				}

			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(5, 32, 5, 6);
		jPanel1.add(btmExportFormat, gridBagConstraints);

		btnConfig.setBackground(Color.white);
		btnConfig.setFont(new Font("Roboto Medium", 0, 18)); // NOI18N
		btnConfig.setIcon(new ImageIcon(getClass().getResource("/com/evbebex/images/i32/settings-32.png"))); // NOI18N
		btnConfig.setActionCommand(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("LabelFmtSearchUI.btnConfig.actionCommand")); // NOI18N
		btnConfig.setFocusable(false);
		btnConfig.setHorizontalTextPosition(SwingConstants.CENTER);
		btnConfig.setMaximumSize(new Dimension(240, 50));
		btnConfig.setMinimumSize(new Dimension(240, 50));
		btnConfig.setPreferredSize(new Dimension(240, 50));
		btnConfig.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnConfig.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				setVisible(false);
				TemplatePropsDialog dialog=new TemplatePropsDialog(null, DEFAULT_MODALITY_TYPE, Template.TemplateType.TICKET);
				// Page 0 of the properties dialog is hidden before showing, and the dialog is
				// disposed once its blocking setVisible returns.
				dialog.hidePanelPage(0);
				dialog.setVisible(true);
				dialog.dispose();
				// Reloads the region setting and the full list with the ticket entry first,
				// dropping any search filter. listListenerAdded keeps this call from adding a
				// second click listener.
				loadData();
				// Updates lblIp only when sIP has been set; otherwise the label keeps its current
				// text.
				if(getsIP() != null)
					lblIp.setText("IP:"+getsIP());
				// Refreshes layout and painting after the reload, before the dialog is shown
				// again.
				revalidate();
				repaint();
				 setVisible(true);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.insets = new Insets(5, 32, 5, 6);
		jPanel1.add(btnConfig, gridBagConstraints);

		// Style 1 is Font.BOLD, and the other fonts here use 0, which is Font.PLAIN.
		lblIp.setFont(new Font("Segoe UI Light", 1, 24)); // NOI18N
		lblIp.setText(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("LabelFmtSearchUI.lblIp.text")); // NOI18N
		lblIp.setMaximumSize(new Dimension(240, 50));
		lblIp.setMinimumSize(new Dimension(240, 50));
		lblIp.setName(""); // NOI18N
		lblIp.setPreferredSize(new Dimension(240, 50));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.insets = new Insets(5, 32, 5, 6);
		jPanel1.add(lblIp, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridwidth = 2;
		// -1 equals GridBagConstraints.RELATIVE, so the panel extends down to the next-to-last
		// row.
		gridBagConstraints.gridheight = -1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
		getContentPane().add(jPanel1, gridBagConstraints);

		// Sizes and centres the dialog, but every constructor then overrides this with setBounds.
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * OK after a selection or a confirmed new template, CANCEL after cancel or an empty selection,
	 * and null if the dialog was only closed through its frame.
	 */
	public ModalResult getModalResult() {
		return mr;
	}

	public LabelFormat getSelected() {
		return selected;
	}

	public static Color getNewButtonBgColor() {
		return newButtonBgColor;
	}

	// Variables declaration
	private javax.swing.JCheckBox active;
	private javax.swing.JButton cancelButton;
	private javax.swing.JTextField dataTextField;
	private javax.swing.JButton findButton;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JButton newButton;
	private javax.swing.JScrollPane searchScrollPane;
	private javax.swing.JButton selButton;
	private javax.swing.JLabel titleLabel;
	private javax.swing.JPanel titlePanel;
	private javax.swing.JButton btnAsigFormat;
	private javax.swing.JButton btmPLUAsignFormat;
	private javax.swing.JButton btnConfig;
	private javax.swing.JButton btmExportFormat;
	private javax.swing.JPanel jPanel1;

	/**
	 * Static, yet initComponents assigns a new JLabel to it for every dialog built. It therefore
	 * refers to the label of the most recently built dialog, and the constructors and btnConfig
	 * act through it.
	 */
	public static javax.swing.JLabel lblIp;
	// End of variables declaration

	@Override
	public void localeChanged(Locale oldLocale, Locale newLocale) {
		LabelFmtSearchUI labelForm = this;
		labelForm.jLabel1.setText(LocaleUtil.getMessage("LabelFmtSearchUI.jLabel1.text"));
		labelForm.findButton.setText(LocaleUtil.getMessage("LabelFmtSearchUI.findButton.text"));
		labelForm.newButton.setText(LocaleUtil.getMessage("LabelFmtSearchUI.newButton.text"));
		labelForm.selButton.setText(LocaleUtil.getMessage("LabelFmtSearchUI.selButton.text"));
		labelForm.titleLabel.setText(LocaleUtil.getMessage("LabelFmtSearchUI.titleLabel.text"));
		labelForm.active.setText(LocaleUtil.getMessage("LabelFmtSearchUI.active.text"));
	}

	public int getLabelType() {
		return labelType;
	}

	public void setLabelType(int labelType) {
		this.labelType = labelType;
	}

	/**
	 * Requires TemplateEditor.emLocalETK to be set. Setup.GetTicket must return exactly one row,
	 * because getSingleResult throws on none or several and nothing here catches that. It then
	 * reads the region setting and loads every format, with the ticket entry placed at index 0.
	 */
	private void loadData() {
		
		if (!listListenerAdded) {
		listListenerAdded = true;
		searchList.addMouseListener(new MouseAdapter() {
			@Override
			public final void mouseClicked(MouseEvent E) {
				if (searchList.getSelectedIndex() >= 0)
					selButton.setEnabled(true);
				else
					selButton.setEnabled(false);
			}
		});
		}
		
		query = TemplateEditor.emLocalETK.createNamedQuery("Setup.GetTicket");
		Setup ticket = (Setup) query.getSingleResult();
		Date currentDate = new Date();
		// The ticket entry takes the Setup row's id, param and value string, both dates as the
		// current time, and type 0.
		lbTicket = new LabelFormat(ticket.getId(), 'Y', currentDate, "fenmeria", currentDate, "fenmeria", ticket.getParam(),
				ticket.getValueString(), 0);
		/** Leo la configuración regional */
		try {
			// A failure here, such as a missing row, is only printed, and Config.REGION keeps its
			// previous value.
			query = TemplateEditor.emLocalETK.createNamedQuery("SetupFenmeria.GetRegion").setHint("eclipselink.refresh", Boolean.TRUE);
			query.setParameter("param", "configregional");
			SetupFenmeria region = (SetupFenmeria) query.getSingleResult();
			if (region != null)
				Config.REGION = region.getValueString();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		query = null;
		// Loads every format with no name or type filter; this is the initial unfiltered list of
		// the plain constructors.
		query = TemplateEditor.emLocalETK.createNamedQuery("LabelFormat.SearchUIAll");
		list = query.getResultList();

		searchListModel.clear();
		
		searchListModel.addElement(lbTicket);
		for (LabelFormat user : list) {
			searchListModel.addElement(user);
		}

		// The model, renderer, selection mode and viewport are set again on each call, so a reload
		// after the config dialog keeps the same list settings.
		searchList.setModel(searchListModel);
		searchList.setCellRenderer(new LabelFormatRenderer());
		searchList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		searchScrollPane.setViewportView(searchList);
		dataTextField.requestFocusInWindow();
		getRootPane().setDefaultButton(findButton);
		
	}
	
	
}
