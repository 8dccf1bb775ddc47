/*
 * Shows a full-screen modal dialog that searches Department records by code or by name and hands
 * back, or opens, the chosen one. The constructor builds the form through initComponents, wraps
 * the result list in a touch scroll pane, and clicks the find button once so the list is filled as
 * soon as the dialog opens. Find runs a named JPA query and refills the shared list model. Select
 * copies the highlighted row into the selected field while a wait dialog blocks input, and cancel
 * clears that field. When a DepartmentUI was passed in or isOnlySearch is set, the dialog only
 * hides, so the caller reads getSelected afterwards; otherwise select opens a new DepartmentUI.
 */
package gui.crud.Department;

import com.evbebex.crud.Common;
import com.evbebex.swingplus.JTouchList;
import com.evbebex.util.SystemInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.jdesktop.observablecollections.ObservableCollections;
import org.fenmeria.CuoraNeoApp;
import org.fenmeria.db.Department;
import org.fenmeria.ui.components.TouchScreenScrollPane;

public class DptSearchUI extends javax.swing.JDialog {

	/**
	 * Rows currently shown in searchList. Each find clears and refills it, and select reads it by
	 * the list's selected index, so list rows and model entries stay in the same order.
	 */
	final DefaultListModel searchListModel;
	/**
	 * Named query built by the last find; it is replaced on every search.
	 */
	private Query query;
	/**
	 * Observable wrapper around the last query result, used only to copy the rows into
	 * searchListModel.
	 */
	private List<Department> list;
	/**
	 * Outcome of the dialog: the department picked by select, or null after cancel or when select
	 * ran with no row highlighted.
	 */
	Department selected = null;
	JTouchList searchList;
	/**
	 * When non-null, select and cancel only hide this dialog instead of disposing it. When null,
	 * select creates a new DepartmentUI here and stores it.
	 */
	DepartmentUI UI = null;
	/**
	 * When true, select hides the dialog instead of opening a DepartmentUI, even if UI is null.
	 */
	boolean isOnlySearch = false;

	/**
	 * Meaningful only after the modal dialog has returned, since select and cancel set the value
	 * just before hiding.
	 */
	public Department getSelected() {
		return selected;
	}

	public DptSearchUI(java.awt.Dialog parent, java.awt.Dialog.ModalityType modal, DepartmentUI UI, boolean isOnlySearch) {
		super(parent, modal);
		this.UI=UI;
		this.isOnlySearch = isOnlySearch;
		// Must run first: every component used below, such as searchScrollPane, selButton and
		// findButton, is created there.
		initComponents();
		if (SystemInfo.isUniformTranslucencySupported())
			setBackground(new Color(74, 74, 74));
		else
			setBackground(Common.getBgColor());

		// Overrides the packed size from initComponents, so the dialog covers the whole Common
		// width and height starting at the top-left corner.
		Dimension d = new Dimension(Common.getWidth(), Common.getHeight());

		setLocation(0, 0);
		setSize(d); 
		
		TouchScreenScrollPane.install(searchScrollPane);
		searchList = new JTouchList();
		// Select is enabled only while a row is highlighted. Only mouse clicks update it, and each
		// find disables it again because the refill drops the selection.
		searchList.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent evt) {
				if (searchList.getSelectedIndex() >= 0) {
					selButton.setEnabled(true);
				}else
					selButton.setEnabled(false);
			}
		});
		searchListModel = new DefaultListModel<Department>() {};
		searchList.setModel(searchListModel);
		searchList.setCellRenderer(new DptListRenderer());
		searchList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		searchScrollPane.setViewportView(searchList);
		nameTextField.requestFocusInWindow();
		// Enter in the text field runs a search.
		getRootPane().setDefaultButton(findButton);
		// Runs the first search at once. The text field is still empty, so the pattern is just
		// "%%".
		findButton.doClick();
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		filterButtonGroup = new javax.swing.ButtonGroup();
		jPanel1 = new javax.swing.JPanel();
		searchScrollPane = new javax.swing.JScrollPane();
		findButton = new javax.swing.JButton();
		nameTextField = new javax.swing.JTextField();
		titlePanel = new javax.swing.JPanel();
		titleLabel = new javax.swing.JLabel();
		jSeparator1 = new javax.swing.JSeparator();
		jLabel1 = new javax.swing.JLabel();
		selButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		isoRadioButton = new javax.swing.JRadioButton();
		nameRadioButton = new javax.swing.JRadioButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
		getContentPane().setLayout(new GridBagLayout());

		jPanel1.setLayout(new GridBagLayout());

		searchScrollPane.setFont(new Font("Calibri", 0, 24)); // NOI18N
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// The result list sits in column 3, spans two columns and six rows, and takes all the
		// extra space. The buttons below it line up with its columns.
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 6;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(8, 8, 8, 8);
		jPanel1.add(searchScrollPane, gridBagConstraints);

		findButton.setBackground(new java.awt.Color(45, 135, 239));
		findButton.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
		findButton.setForeground(new java.awt.Color(255, 255, 255));
		ResourceBundle bundle = ResourceBundle.getBundle("org/fenmeria/gui/Bundle");
		findButton.setText(bundle.getString("DptSearchUI.findButton.text_1")); // NOI18N
		findButton.setFocusPainted(false);
		findButton.setPreferredSize(new java.awt.Dimension(100, 48));
		findButton.addActionListener(new java.awt.event.ActionListener() {
			public final void actionPerformed(java.awt.event.ActionEvent evt) {
				// Without an entity manager, nothing is queried and the old rows stay, but select
				// is still disabled.
				EntityManager em = Common.getEntityManager();
				selButton.setEnabled(false);
				if (em != null) {
					// The code search is the default because isoRadioButton starts selected. The
					// button group makes the two filters exclusive.
					if (isoRadioButton.isSelected())
						query = em.createNamedQuery("Department.SearchUIFByCode");
					else
						query = em.createNamedQuery("Department.SearchUIFByName");
					
					// Wraps the upper-cased text in wildcards. For example, typing "sal" binds
					// "%SAL%", which matches the value anywhere in the searched field.
					query.setParameter("param",
							new StringBuilder("%").append(nameTextField.getText().toUpperCase()).append("%").toString());
					list = ObservableCollections.observableList(query.getResultList());
					searchListModel.clear();
					// Copies into an array before adding, so the model gets its own entries
					// instead of a view of the query result.
					for (Department s : list.toArray(new Department[0])) {
						searchListModel.addElement(s);
					}
				}
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 7);
		jPanel1.add(findButton, gridBagConstraints);

		nameTextField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
		nameTextField.setMinimumSize(new Dimension(300,50));
		nameTextField.setPreferredSize(new Dimension(300,50));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
		jPanel1.add(nameTextField, gridBagConstraints);

		titlePanel.setMaximumSize(new java.awt.Dimension(785, 34));
		titlePanel.setMinimumSize(new java.awt.Dimension(40, 34));
		titlePanel.setOpaque(false);
		titlePanel.setPreferredSize(new java.awt.Dimension(800, 34));
		titlePanel.setLayout(new java.awt.BorderLayout());

		titleLabel.setFont(new java.awt.Font("Calibri", 0, 24)); // NOI18N
		titleLabel.setText(bundle.getString("DptSearchUI.titleLabel.text_1")); // NOI18N
		titleLabel.setAlignmentX(0.5F);
		titleLabel.setMaximumSize(new java.awt.Dimension(785, 32));
		titleLabel.setMinimumSize(new java.awt.Dimension(775, 32));
		titleLabel.setPreferredSize(new java.awt.Dimension(775, 24));
		titlePanel.add(titleLabel, java.awt.BorderLayout.CENTER);

		jSeparator1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 173, 233)));
		jSeparator1.setMaximumSize(new java.awt.Dimension(200, 2));
		jSeparator1.setMinimumSize(new java.awt.Dimension(0, 2));
		jSeparator1.setPreferredSize(new java.awt.Dimension(50, 2));
		titlePanel.add(jSeparator1, java.awt.BorderLayout.PAGE_END);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
		jPanel1.add(titlePanel, gridBagConstraints);

		jLabel1.setFont(new java.awt.Font("Calibri", 0, 18)); // NOI18N
		jLabel1.setText(bundle.getString("DptSearchUI.jLabel1.text_1")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(8, 8, 0, 0);
		jPanel1.add(jLabel1, gridBagConstraints);

		selButton.setBackground(new java.awt.Color(45, 135, 239));
		selButton.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
		selButton.setForeground(new java.awt.Color(255, 255, 255));
		selButton.setText(bundle.getString("DptSearchUI.selButton.text_1")); // NOI18N
		selButton.setEnabled(false);
		selButton.setFocusPainted(false);
		selButton.setMaximumSize(new java.awt.Dimension(100, 50));
		selButton.setMinimumSize(new java.awt.Dimension(100, 50));
		selButton.setPreferredSize(new java.awt.Dimension(100, 50));
		selButton.addActionListener(new java.awt.event.ActionListener() {
			public final void actionPerformed(java.awt.event.ActionEvent e) {
				// The wait dialog is owned by the window that holds this dialog.
				final java.awt.Window parent = SwingUtilities.getWindowAncestor(DptSearchUI.this);
				// The background step does nothing. The work happens in done(), which runs on the
				// event thread, so reading the list and opening windows there is done on the Swing
				// thread.
				SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
					protected final Void doInBackground() {
						return null;
					}

					protected final void done() {
						// A negative index means no row is highlighted, and then selected becomes
						// null.
						int r = searchList.getSelectedIndex();
						if (r < 0) {
							selected = null;
						} else {
							selected = (Department) searchListModel.get(r);
						}
						// Hides the dialog for callers that read getSelected. Otherwise it opens
						// an editor for the chosen department, which may be null, and disposes
						// this dialog.
						if (UI != null ||isOnlySearch)
							setVisible(false);
						else {
							UI= new DepartmentUI(null, ModalityType.MODELESS, selected);
							dispose();
							UI.setVisible(true);
						}
					}
				};
				// This modal dialog blocks input until the worker finishes. done() and the state
				// listener run on the event thread, which is busy in this handler, so they can
				// only run once setVisible(true) below starts its modal loop. That means the
				// dispose cannot happen before the dialog is shown.
				final JDialog waitDialog = new JDialog(parent, "Dialog", java.awt.Dialog.ModalityType.APPLICATION_MODAL);
				waitDialog.setBounds(CuoraNeoApp.GENERAL_RECTANGLE);
				waitDialog.setMinimumSize(CuoraNeoApp.GENERAL_DIMENSION);
				waitDialog.setUndecorated(true);
				waitDialog.setResizable(false);
				worker.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
					public final void propertyChange(java.beans.PropertyChangeEvent evt) {
						// Closing the wait dialog on DONE releases the blocking setVisible(true)
						// call at the end of this handler.
						if (evt.getPropertyName().equals("state") && evt.getNewValue() == SwingWorker.StateValue.DONE) {
							waitDialog.dispose();
						}
					}
				});
				worker.execute();
				JPanel myPanel = new JPanel(new BorderLayout());
				JLabel myLabel = new JLabel();
				myPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				myLabel.setFont(CuoraNeoApp.Segoe_UI_Semibold_24);
				myLabel.setHorizontalAlignment(SwingConstants.CENTER);
				myLabel.setIcon(new javax.swing.ImageIcon(DptSearchUI.this.getClass().getResource("/org/fenmeria/resources/wait2.gif"))); // NOI18N
				myLabel.setText(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Waiting"));
				myLabel.setHorizontalTextPosition(SwingConstants.CENTER);
				myLabel.setIconTextGap(20);
				myLabel.setOpaque(true);
				myLabel.setPreferredSize(new java.awt.Dimension(120, 120));
				myLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
				myPanel.add(myLabel, BorderLayout.CENTER);
				waitDialog.add(myPanel);
				waitDialog.pack();
				waitDialog.setLocationRelativeTo(parent);
				waitDialog.setVisible(true);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 8, 8, 8);
		jPanel1.add(selButton, gridBagConstraints);

		cancelButton.setBackground(new java.awt.Color(45, 135, 239));
		cancelButton.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
		cancelButton.setForeground(new java.awt.Color(255, 255, 255));
		cancelButton.setText(bundle.getString("DptSearchUI.cancelButton.text_1")); // NOI18N
		cancelButton.setFocusPainted(false);
		cancelButton.setMaximumSize(new java.awt.Dimension(100, 50));
		cancelButton.setMinimumSize(new java.awt.Dimension(100, 50));
		cancelButton.setPreferredSize(new java.awt.Dimension(100, 50));
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public final void actionPerformed(java.awt.event.ActionEvent evt) {
				// Unlike select, cancel checks only UI. With no UI, the dialog is disposed even
				// when isOnlySearch is set, and selected stays null.
				selected = null;
				if (UI != null)
					setVisible(false);
				else
					dispose();
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 8, 8, 8);
		jPanel1.add(cancelButton, gridBagConstraints);

		// Both radio buttons share filterButtonGroup, so exactly one filter is chosen at any time.
		filterButtonGroup.add(isoRadioButton);
		isoRadioButton.setFont(new java.awt.Font("Calibri", 0, 18)); // NOI18N
		isoRadioButton.setSelected(true);
		isoRadioButton.setText(bundle.getString("DptSearchUI.isoRadioButton.text_1")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
		jPanel1.add(isoRadioButton, gridBagConstraints);

		filterButtonGroup.add(nameRadioButton);
		nameRadioButton.setFont(new java.awt.Font("Calibri", 0, 18)); // NOI18N
		nameRadioButton.setText(bundle.getString("DptSearchUI.nameRadioButton.text_1")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
		jPanel1.add(nameRadioButton, gridBagConstraints);

		// The inner panel fills the content pane and holds every control.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		getContentPane().add(jPanel1, gridBagConstraints);

		// The packed size is replaced by the full-screen size set in the constructor.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	// Variables declaration//GEN-BEGIN:variables
	private javax.swing.JButton cancelButton;
	/**
	 * Groups isoRadioButton and nameRadioButton so that selecting one clears the other.
	 */
	private javax.swing.ButtonGroup filterButtonGroup;
	private javax.swing.JButton findButton;
	private javax.swing.JRadioButton isoRadioButton;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JRadioButton nameRadioButton;
	private javax.swing.JTextField nameTextField;
	private javax.swing.JScrollPane searchScrollPane;
	private javax.swing.JButton selButton;
	private javax.swing.JLabel titleLabel;
	private javax.swing.JPanel titlePanel;
	// End of variables declaration//GEN-END:variables

}
