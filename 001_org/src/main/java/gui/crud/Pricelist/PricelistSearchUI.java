/*
 * Shows an undecorated modal dialog where the user searches pricelists by name and picks one. The
 * constructor builds the widgets, puts a touch list with PricelistRenderer in the scroll pane and
 * clicks Find once, so results appear before the user types anything. Find runs a named JPA query
 * with a %text% pattern and refills the list model. A mouse click on a row enables Select. Select
 * or Cancel stores the chosen Pricelist or null and hides the dialog. The caller shows the dialog,
 * and after the modal call returns it reads getSelected.
 */
package gui.crud.Pricelist;

import com.evbebex.crud.Common;
import com.evbebex.swingplus.JTouchList;
import com.evbebex.util.SystemInfo;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;

import org.jdesktop.observablecollections.ObservableCollections;
import org.fenmeria.db.Pricelist;
import org.fenmeria.ui.components.TouchScreenScrollPane;

public class PricelistSearchUI extends javax.swing.JDialog {

    /**
     * Backing model for the result list; findButtonActionPerformed clears and refills it on every
     * search, and selButtonActionPerformed reads the chosen row from it by index.
     */
    private final DefaultListModel<Pricelist> searchListModel;
    /**
     * Named query built by the most recent search; it is rebuilt on each Find.
     */
    private Query query;
    /**
     * Observable wrapper around the last query result, copied item by item into searchListModel.
     */
    private List<Pricelist> list;
    /**
     * Result handed to the caller: null until Select is pressed with a row chosen, and reset to
     * null by Cancel or by Select with no row.
     */
    private Pricelist selected = null;
    /**
     * Created in the constructor rather than in initComponents, so it is placed into
     * searchScrollPane's viewport by hand after the generated layout exists.
     */
    private final JTouchList searchList;

    public PricelistSearchUI(Dialog parent, ModalityType modal) {
        super(parent,modal);
        initComponents();
        // When uniform translucency is available the background is dark grey with alpha 50 of 255;
        // otherwise the opaque colour from Common is used.
        if(SystemInfo.isUniformTranslucencySupported()){
            this.setBackground(new Color(74,74,74,50));
        }else{
            this.setBackground(Common.getBgColor());
        }
        // The size set here replaces the size that pack() chose in initComponents, and the dialog
        // is pinned to the top-left corner.
        Dimension size = new Dimension(Common.getWidth(),Common.getHeight());
        this.setLocation(0,0);
        this.setSize(size);
        TouchScreenScrollPane.install(searchScrollPane);
        searchList = new JTouchList();
        // Select is enabled again only on a mouse click, so a selection changed by keyboard does
        // not update the button.
        searchList.addMouseListener(new MouseAdapter(){
            @Override
            public void mouseClicked(MouseEvent e){
                if(searchList.getSelectedIndex()>=0){
                    selButton.setEnabled(true);
                }else{
                    selButton.setEnabled(false);
                }
            }
        });
        searchListModel = new DefaultListModel<Pricelist>();
        searchList.setModel(searchListModel);
        searchList.setCellRenderer(new PricelistRenderer());
        // Single selection ensures that selButtonActionPerformed only has one index to resolve.
        searchList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        searchScrollPane.setViewportView(searchList);
        // Focus is requested in two ways to put the caret in the search field with its text
        // selected, so typing replaces it.
        dataTextField.selectAll();
        dataTextField.requestFocus();
        dataTextField.requestFocusInWindow();
        // Pressing Enter anywhere in the dialog triggers Find.
        getRootPane().setDefaultButton(findButton);
        // Runs the first search at once; the field is empty, so the pattern sent is %% (see
        // findButtonActionPerformed).
        findButton.doClick();
    }

    /**
     * Meaningful only after the modal setVisible(true) call has returned; null means the user
     * cancelled, chose no row or closed the dialog before Select.
     */
    public Pricelist getSelected() {
        return selected;
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        filterButtonGroup = new javax.swing.ButtonGroup();
        controlsPane = new com.evbebex.swingplus.TransparentPanel();
        searchScrollPane = new javax.swing.JScrollPane();
        findButton = new javax.swing.JButton();
        dataTextField = new javax.swing.JTextField();
        titlePanel = new javax.swing.JPanel();
        titleLabel = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel1 = new javax.swing.JLabel();
        selButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        active = new javax.swing.JCheckBox();

        // Closing through the window system disposes the dialog without touching selected, unlike
        // Cancel, which sets it to null first.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);

        searchScrollPane.setFont(new java.awt.Font("Calibri", 0, 24)); // NOI18N

        findButton.setBackground(new java.awt.Color(45, 135, 239));
        findButton.setFont(new java.awt.Font("Calibri", 0, 18)); // NOI18N
        findButton.setForeground(Common.getNewButtonFgColor());
        // All visible texts come from this resource bundle; a missing key throws
        // MissingResourceException while the dialog is being built.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/fenmeria/gui/Bundle"); // NOI18N
        findButton.setText(bundle.getString("PricelistSearchUI.findButton.text")); // NOI18N
        findButton.setFocusPainted(false);
        findButton.setPreferredSize(new java.awt.Dimension(100, 48));
        findButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                findButtonActionPerformed(evt);
            }
        });

        dataTextField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N

        titlePanel.setMaximumSize(new java.awt.Dimension(785, 34));
        titlePanel.setMinimumSize(new java.awt.Dimension(40, 34));
        titlePanel.setOpaque(false);
        titlePanel.setPreferredSize(new java.awt.Dimension(800, 34));
        titlePanel.setLayout(new java.awt.BorderLayout());

        titleLabel.setFont(new java.awt.Font("Calibri", 0, 24)); // NOI18N
        titleLabel.setText(bundle.getString("PricelistSearchUI.titleLabel.text")); // NOI18N
        titleLabel.setAlignmentX(0.5F);
        titleLabel.setMaximumSize(new java.awt.Dimension(785, 32));
        titleLabel.setMinimumSize(new java.awt.Dimension(775, 32));
        titleLabel.setPreferredSize(new java.awt.Dimension(775, 24));
        titlePanel.add(titleLabel, java.awt.BorderLayout.CENTER);

        jSeparator1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 173, 233)));
        jSeparator1.setMaximumSize(new java.awt.Dimension(200, 2));
        jSeparator1.setMinimumSize(new java.awt.Dimension(0, 2));
        jSeparator1.setPreferredSize(new java.awt.Dimension(50, 2));
        titlePanel.add(jSeparator1, java.awt.BorderLayout.PAGE_END);

        jLabel1.setFont(new java.awt.Font("Calibri", 0, 18)); // NOI18N
        jLabel1.setText(bundle.getString("PricelistSearchUI.jLabel1.text")); // NOI18N

        selButton.setBackground(new java.awt.Color(45, 135, 239));
        selButton.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        selButton.setForeground(Common.getNewButtonFgColor());
        selButton.setText(bundle.getString("PricelistSearchUI.selButton.text")); // NOI18N
        // Select starts disabled and stays so until a mouse click lands on a row; each new search
        // disables it again.
        selButton.setEnabled(false);
        selButton.setFocusPainted(false);
        selButton.setPreferredSize(new java.awt.Dimension(100, 48));
        selButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selButtonActionPerformed(evt);
            }
        });

        cancelButton.setBackground(new java.awt.Color(45, 135, 239));
        cancelButton.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        cancelButton.setForeground(Common.getNewButtonFgColor());
        cancelButton.setText(bundle.getString("PricelistSearchUI.cancelButton.text")); // NOI18N
        cancelButton.setFocusPainted(false);
        cancelButton.setPreferredSize(new java.awt.Dimension(100, 48));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        active.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        // The checkbox is shown ticked and cannot be changed by the user.
        active.setSelected(true);
        active.setText(bundle.getString("PricelistSearchUI.active.text")); // NOI18N
        active.setEnabled(false);

        // The layout is installed on the transparent panel's inner pane, not on the panel itself,
        // so the components are added there.
        javax.swing.GroupLayout controlsPaneLayout = new javax.swing.GroupLayout(controlsPane.getInnerPane());
        controlsPane.getInnerPane().setLayout(controlsPaneLayout);
        // Horizontally there are two columns 18 pixels apart: the left holds the label, the search
        // field with a 110-wide Find button, the title and the checkbox; the right holds the
        // results scroll pane above Cancel and Select, each 140 wide, with a stretchable gap
        // between them.
        controlsPaneLayout.setHorizontalGroup(
            controlsPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(controlsPaneLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(controlsPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(controlsPaneLayout.createSequentialGroup()
                        .addGroup(controlsPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel1)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, controlsPaneLayout.createSequentialGroup()
                                .addComponent(dataTextField)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(findButton, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(titlePanel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(active, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(controlsPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(controlsPaneLayout.createSequentialGroup()
                        .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 226, Short.MAX_VALUE)
                        .addComponent(selButton, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(searchScrollPane))
                )
        );
        // Vertically the scroll pane (preferred height 346) is the only part that stretches,
        // beside the fixed left column, and the Select/Cancel row is aligned on baseline beneath
        // both.
        controlsPaneLayout.setVerticalGroup(
            controlsPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(controlsPaneLayout.createSequentialGroup()
                .addGroup(controlsPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(controlsPaneLayout.createSequentialGroup()
                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addGroup(controlsPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(findButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(dataTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addComponent(titlePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(active, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(searchScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(controlsPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(selButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        getContentPane().add(controlsPane, java.awt.BorderLayout.CENTER);

        // pack() sizes the dialog to its preferred layout, but the constructor then overrides this
        // with Common's width and height.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Resolves the chosen row against the model, or null if none is selected, then hides the
     * dialog; hiding ends the modal wait in the caller, and the dialog is not disposed here.
     */
    private void selButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selButtonActionPerformed
        int index;
        if((index = searchList.getSelectedIndex())<0){
            selected = null;
        }else{
            selected = searchListModel.get(index);
        }
        setVisible(false);
    }//GEN-LAST:event_selButtonActionPerformed

    /**
     * Rebuilds the result list from the database for the current search text; Select is disabled
     * first because any earlier selection index is lost when the model is refilled.
     */
    private void findButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_findButtonActionPerformed
        EntityManager em = Common.getEntityManager();
        selButton.setEnabled(false);
        // With no EntityManager nothing is queried, the old results stay on screen, and Select
        // stays disabled.
        if(em!=null){
            // The EclipseLink refresh hint makes the returned entities reflect current database
            // rows rather than copies cached from earlier reads.
            query = em.createNamedQuery("Pricelist.SearchUIFByName")
                    .setHint("eclipselink.refresh", true);
            // The pattern wraps the upper-cased input in % wildcards; for example, typing ab sends
            // %AB% as the query parameter.
            StringBuilder param = new StringBuilder("%");
            param.append(dataTextField.getText().toUpperCase()).append("%");
            query.setParameter("param", param.toString());
            list = (List<Pricelist>)ObservableCollections.observableList(query.getResultList());
            // The old results are cleared before the new ones are added, so the list shows only
            // the latest search.
            searchListModel.clear();
            // Iterating over an array copy adds each result to the model in query order.
            for (Pricelist p : list.toArray(new Pricelist[0])) {
                searchListModel.addElement(p);
            }
        }
    }//GEN-LAST:event_findButtonActionPerformed

    /**
     * Discards any choice, so getSelected returns null, and hides the dialog to end the caller's
     * modal wait.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        selected = null;
        setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox active;
    private javax.swing.JButton cancelButton;
    /**
     * Only its inner pane carries the GroupLayout built in initComponents.
     */
    private com.evbebex.swingplus.TransparentPanel controlsPane;
    /**
     * Its text, upper-cased and wrapped in wildcards, is the only search input the query gets.
     */
    private javax.swing.JTextField dataTextField;
    private javax.swing.ButtonGroup filterButtonGroup;
    private javax.swing.JButton findButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JScrollPane searchScrollPane;
    /**
     * Enabled only by a mouse click on a list row and disabled at the start of every search.
     */
    private javax.swing.JButton selButton;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JPanel titlePanel;
    // End of variables declaration//GEN-END:variables
}
