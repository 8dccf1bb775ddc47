/*
 * Shows a full-screen modal dialog that searches MainGroup records by a text fragment and lets the
 * user pick one. The constructor builds the layout, wires the find, select and cancel buttons,
 * then clicks find once so the list opens already filled. Find runs a named JPA query and refills
 * searchListModel, and a mouse click in the list enables select. Select, behind a modal wait
 * dialog, stores the chosen group in selected and then either opens a new MainGroupUI for it or
 * hides this dialog so a caller can read getSelected(). Cancel clears selected first.
 */
package gui.crud.MainGroup;

import com.evbebex.crud.Common;
import com.evbebex.swingplus.JTouchList;
import com.evbebex.util.SystemInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.jdesktop.observablecollections.ObservableCollections;
import org.fenmeria.CuoraNeoApp;
import org.fenmeria.db.MainGroup;
import org.fenmeria.ui.components.TouchScreenScrollPane;

/**
 * Search dialog for selecting a MainGroup to work with
 */
@SuppressWarnings("serial")
public class GrpSearchUI extends JDialog {

    /**
     * Cleared and refilled by each find; assigned near the end of the constructor, before the
     * first find runs.
     */
    final DefaultListModel<MainGroup> searchListModel; //Model of items in the searchList
    private Query query; //Query object of the namedQuery
    /**
     * Holds the latest query result wrapped as an observable list; replaced on every search, and
     * its elements are then added to the model one by one.
     */
    private List<MainGroup> list; //List of MainGroup objects in the DATABASE
    /**
     * Set by the select worker to the highlighted entry or to null; cleared again by cancel.
     */
    MainGroup selected = null; // keep reference to the selected group
    final JTouchList searchList; //UI JList for displaying the search results

    /**
     * When null and isOnlySearch is false, select opens a MainGroupUI; from then on this field
     * holds that new window.
     */
    MainGroupUI UI = null; // reference to the owning MainGroupUI, if NULL a new one is opened on selection

    /**
     * When true, select only hides the dialog even with no owning MainGroupUI, leaving the chosen
     * group for getSelected().
     */
    boolean isOnlySearch = false;

    /** Creates new form GrpSearchUI */
    public GrpSearchUI(Dialog aParent, Dialog.ModalityType modalMode, MainGroupUI parentEnt, boolean isSearchOnly) {
        // The modality passed here is replaced a few lines below by APPLICATION_MODAL.
        super(aParent,modalMode);
        // Captured so the anonymous listeners and the worker can reach the dialog, since this
        // inside them means the inner object.
        final GrpSearchUI grpSearch = this;

        UI = parentEnt;
        this.isOnlySearch = isSearchOnly;
        
        filterButtonGroup = new ButtonGroup();
        jPanel1 = new JPanel();
        searchScrollPane = new JScrollPane();
        findButton = new JButton();
        nameTextField = new JTextField();
        titlePanel = new JPanel();
        titleLabel = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel1 = new JLabel();
        selButton = new JButton();
        cancelButton = new JButton();
        isoRadioButton = new JRadioButton();
        nameRadioButton = new JRadioButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Overrides the modalMode argument, so the dialog always blocks the whole application and
        // a caller's setVisible(true) returns only once it is hidden or disposed.
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setLayout(new GridBagLayout());

        searchScrollPane.setFont(new Font("Calibri", 0, 24)); // NOI18N

        // The result list spans columns 3 and 4 and rows 0 to 5 and takes all the spare weight, so
        // it grows while the controls on the left keep their size.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(8, 8, 8, 8);
        jPanel1.add(searchScrollPane, gridBagConstraints);

        findButton.setBackground(new Color(45, 135, 239));
        findButton.setFont(new Font("Calibri", 0, 16)); // NOI18N
        findButton.setForeground(new Color(255, 255, 255));
        ResourceBundle bundle = ResourceBundle.getBundle("org/fenmeria/gui/Bundle"); // NOI18N
        findButton.setText(bundle.getString("GrpSearchUI.findButton.text")); // NOI18N
        findButton.setFocusPainted(false);
        findButton.setPreferredSize(new Dimension(100, 48));
        findButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                // With no entity manager the search does nothing, but select is still disabled.
                EntityManager em = Common.getEntityManager();
                // Any earlier selection is lost when the model is cleared, so select stays
                // disabled until the user clicks an entry again.
                selButton.setEnabled(false);
                if (em!=null)
                {
                    // isoRadioButton starts selected and nameRadioButton is hidden after packing,
                    // so the code query stays in effect unless the selection is changed in code.
                    if(isoRadioButton.isSelected()) {
                        query = em.createNamedQuery("MainGroup.SearchUIFByCode");
                    } else {
                        query = em.createNamedQuery("MainGroup.SearchUIFByName");
                    }
                    
                    // The input is upper-cased and wrapped in percent signs for a contains match:
                    // "ab" binds "%AB%", and an empty field binds "%%", which is what the
                    // automatic first search uses.
                    query.setParameter("param", "%"+nameTextField.getText().toUpperCase()+"%");
                    list = ObservableCollections.observableList(query.getResultList());
                    
                    searchListModel.clear();
                    
                    // Elements are added one at a time to the model the list displays.
                    for (MainGroup aGroup: list.toArray(new MainGroup[0]))
                    {
                        searchListModel.addElement(aGroup);
                    }
                }
            }
        });
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 8, 0, 8);
        jPanel1.add(findButton, gridBagConstraints1);

        nameTextField.setFont(new Font("Calibri", 0, 13)); // NOI18N
        nameTextField.setMinimumSize(new Dimension(300, 50));
        nameTextField.setPreferredSize(new Dimension(300, 50));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.insets = new Insets(0, 8, 0, 0);
        jPanel1.add(nameTextField, gridBagConstraints2);

        titlePanel.setMaximumSize(new Dimension(785, 34));
        titlePanel.setMinimumSize(new Dimension(40, 34));
        titlePanel.setOpaque(false);
        titlePanel.setPreferredSize(new Dimension(800, 34));
        titlePanel.setLayout(new BorderLayout());

        titleLabel.setFont(new Font("Calibri", 0, 24)); // NOI18N
        titleLabel.setText(bundle.getString("GrpSearchUI.titleLabel.text")); // NOI18N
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

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.gridwidth = 2;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.insets = new Insets(0, 8, 0, 0);
        jPanel1.add(titlePanel, gridBagConstraints3);

        jLabel1.setFont(new Font("Calibri", 0, 18)); // NOI18N
        jLabel1.setText(bundle.getString("GrpSearchUI.jLabel1.text")); // NOI18N
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.insets = new Insets(8, 8, 0, 0);
        jPanel1.add(jLabel1, gridBagConstraints4);

        selButton.setBackground(new Color(45, 135, 239));
        selButton.setFont(new Font("Calibri", 1, 14)); // NOI18N
        selButton.setForeground(new Color(255, 255, 255));
        selButton.setText(bundle.getString("GrpSearchUI.selButton.text")); // NOI18N
        selButton.setEnabled(false);
        selButton.setFocusPainted(false);
        selButton.setMaximumSize(new Dimension(100, 50));
        selButton.setMinimumSize(new Dimension(100, 50));
        selButton.setPreferredSize(new Dimension(100, 50));
        selButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {

                // doInBackground does no work; the worker only serves to run done() on the event
                // thread while the wait dialog set up below is showing.
                SwingWorker worker = new SwingWorker() {

                    @Override
                    protected final Object doInBackground(){
                        return null;
                    }

                    @Override
                    protected final void done(){
                        // Reads the selection at completion time; with nothing selected the result
                        // is null, and that null is still passed on to a new MainGroupUI.
                        int indexToGet = searchList.getSelectedIndex();

                        if (indexToGet < 0 ){

                            selected = null;
                        }else{            
                            selected = searchListModel.get(indexToGet);
                        }
                        // With no owning window and not in search-only mode, the dialog is
                        // disposed and replaced by a modeless MainGroupUI for the chosen group;
                        // otherwise it is only hidden, which releases a caller blocked in
                        // setVisible(true) so it can call getSelected().
                        if (UI == null && !grpSearch.isOnlySearch) //no owning MainGroupUI: open a new one
                        {
                            UI = new MainGroupUI(null, Dialog.ModalityType.MODELESS, selected);
                            grpSearch.dispose();
                            UI.setVisible(true);
                        } else {
                            grpSearch.setVisible(false);
                        }
                    }

                };
                
                //show a modal waiting dialog while the worker runs
                Window anc = SwingUtilities.getWindowAncestor(grpSearch);
                        
                // For a dialog, SwingUtilities.getWindowAncestor yields its owner window, so the
                // wait dialog shares this dialog's parent and is centred on it below.
                final JDialog dialog = new JDialog(anc, "Dialog", Dialog.ModalityType.APPLICATION_MODAL);

                // Bounds and minimum size come from application-wide constants; the later pack()
                // resizes the dialog but not below that minimum.
                dialog.setBounds(CuoraNeoApp.GENERAL_RECTANGLE);
                dialog.setMinimumSize(CuoraNeoApp.GENERAL_DIMENSION);
                dialog.setUndecorated(true);
                dialog.setResizable(false);


                // The wait dialog closes once the worker's state reaches DONE; the listener is
                // attached before execute() so that change cannot be missed.
                worker.addPropertyChangeListener(new PropertyChangeListener(){
                            @Override
                            public final void propertyChange(PropertyChangeEvent evt)
                            {
                                // Only the state property is handled; other property changes are
                                // ignored.
                                if (evt.getPropertyName().equals("state"))
                                {
                                    if (evt.getNewValue() == SwingWorker.StateValue.DONE)
                                    {
                                        dialog.dispose();
                                    }
                                }
                            }
                        }
                );

                // Started before the wait dialog is shown; the modal setVisible(true) at the end
                // blocks this handler until the listener disposes the dialog, while modal event
                // handling still lets done() run.
                worker.execute(); 

                JPanel mainPanel = new JPanel(new BorderLayout());
                JLabel workerLabel = new JLabel();

                mainPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                workerLabel.setFont(CuoraNeoApp.Segoe_UI_Semibold_24);
                workerLabel.setHorizontalAlignment(SwingConstants.CENTER);
                workerLabel.setIcon(new ImageIcon(grpSearch.getClass().getResource("/org/fenmeria/resources/wait2.gif"))); 
                workerLabel.setText(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Waiting")); 
                workerLabel.setHorizontalTextPosition(SwingConstants.CENTER);
                workerLabel.setIconTextGap(20);
                workerLabel.setOpaque(true);
                workerLabel.setPreferredSize(new Dimension(120, 120));
                workerLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
                mainPanel.add(workerLabel, BorderLayout.CENTER);

                dialog.add(mainPanel);
                dialog.pack();
                dialog.setLocationRelativeTo(anc);
                dialog.setVisible(true);

                
        }
    });
    // Select sits under the right half of the list, and cancel, in column 3, under the left half.
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 4;
    gridBagConstraints5.gridy = 6;
    gridBagConstraints5.fill = GridBagConstraints.BOTH;
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.insets = new Insets(0, 8, 8, 8);
    jPanel1.add(selButton, gridBagConstraints5);

    cancelButton.setBackground(new Color(45, 135, 239));
    cancelButton.setFont(new Font("Calibri", 1, 14)); // NOI18N
    cancelButton.setForeground(new Color(255, 255, 255));
    cancelButton.setText(bundle.getString("GrpSearchUI.cancelButton.text")); // NOI18N
    cancelButton.setFocusPainted(false);
    cancelButton.setMaximumSize(new Dimension(100, 50));
    cancelButton.setMinimumSize(new Dimension(100, 50));
    cancelButton.setPreferredSize(new Dimension(100, 50));
    cancelButton.addActionListener(new ActionListener() {
        @Override
        public final void actionPerformed(ActionEvent evt) {
            // Clearing selected first makes getSelected() return null after a cancel.
            selected = null;
            // With an owning MainGroupUI the dialog is only hidden so it can be shown again;
            // otherwise it is disposed. isOnlySearch is not checked here.
            if (UI != null)
                setVisible(false);
            else
                dispose();
        }
    });
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 3;
    gridBagConstraints6.gridy = 6;
    gridBagConstraints6.fill = GridBagConstraints.BOTH;
    gridBagConstraints6.weightx = 1.0;
    gridBagConstraints6.insets = new Insets(0, 8, 8, 8);
    jPanel1.add(cancelButton, gridBagConstraints6);

    filterButtonGroup.add(isoRadioButton);
    isoRadioButton.setFont(new Font("Calibri", 0, 13)); // NOI18N
    // Being preselected, this button makes the first find use the code query.
    isoRadioButton.setSelected(true);
    isoRadioButton.setText(bundle.getString("GrpSearchUI.isoRadioButton.text")); // NOI18N
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 3;
    gridBagConstraints7.gridwidth = 3;
    gridBagConstraints7.fill = GridBagConstraints.BOTH;
    gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints7.insets = new Insets(0, 8, 0, 0);
    jPanel1.add(isoRadioButton, gridBagConstraints7);

    filterButtonGroup.add(nameRadioButton);
    nameRadioButton.setFont(new Font("Calibri", 0, 13)); // NOI18N
    nameRadioButton.setText(bundle.getString("GrpSearchUI.nameRadioButton.text")); // NOI18N
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 4;
    gridBagConstraints8.gridwidth = 3;
    gridBagConstraints8.fill = GridBagConstraints.BOTH;
    gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints8.insets = new Insets(0, 8, 0, 0);
    jPanel1.add(nameRadioButton, gridBagConstraints8);

    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.gridy = 0;
    gridBagConstraints9.fill = GridBagConstraints.BOTH;
    gridBagConstraints9.weightx = 1.0;
    gridBagConstraints9.weighty = 1.0;
    getContentPane().add(jPanel1, gridBagConstraints9);

    // Packs to the layout's preferred sizes, but the size set below replaces the packed size.
    pack();
    
    // Hidden after pack, so the user is left with the code search as the only choice.
    nameRadioButton.setVisible(false);
    
    // A dark grey is used when uniform translucency is supported; otherwise the background colour
    // comes from Common.
    if (SystemInfo.isUniformTranslucencySupported()) {

        setBackground(new Color(74, 74, 74));

    }else{
        
        setBackground(Common.getBgColor());
        
    }
        
    // Places the dialog at the screen origin with the width and height Common supplies, overriding
    // the packed size.
    java.awt.Dimension sizeWidth = new Dimension (Common.getWidth(),Common.getHeight());      
    setLocation(0,0);
    setSize(sizeWidth);
        
    TouchScreenScrollPane.install(searchScrollPane);  
        
    // The list and its model are created only here, after the button listeners that read them were
    // attached, so the doClick at the end must stay below this block.
    searchList = new JTouchList();
    // Only mouse clicks toggle select; a selection changed from the keyboard leaves the button as
    // it was.
    searchList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                if (searchList.getSelectedIndex()>=0)
                    selButton.setEnabled (true);
                else
                    selButton.setEnabled (false);
            }
        });
    searchListModel = new DefaultListModel<MainGroup>() {};
    searchList.setModel(searchListModel);                
    // Each entry shows its group id followed by its HTML-escaped name.
    searchList.setCellRenderer (new GrpListRenderer());
    searchList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    searchScrollPane.setViewportView(searchList);
    
    // Requests focus for the search field; Enter then fires findButton because it is the root
    // pane's default button.
    nameTextField.requestFocusInWindow();
    getRootPane().setDefaultButton(findButton);
    // Runs the first search with the empty field, so the list opens with every group the code
    // query matches for "%%".
    findButton.doClick();
    }

    /**
     * Method that returns the selected group
     * @return the selected group
     */
    public MainGroup getSelected(){
        // Null after cancel, after a select with no item chosen, or before any select; it is
        // written on the event thread when the worker finishes.
        return this.selected;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup filterButtonGroup;
    private JButton cancelButton;
    private JButton findButton;
    private JRadioButton isoRadioButton;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JSeparator jSeparator1;
    private JRadioButton nameRadioButton;
    private JTextField nameTextField;
    private JScrollPane searchScrollPane;
    private JButton selButton;
    private JLabel titleLabel;
    private JPanel titlePanel;
    // End of variables declaration//GEN-END:variables
}
