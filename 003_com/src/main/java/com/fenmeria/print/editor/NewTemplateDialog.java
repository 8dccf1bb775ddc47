/*
 * Shows a modal dialog that either picks a label type or creates a new label format from the state
 * held in TemplateEditor.Label. The constructors fill the type combo with four bundle strings. The
 * flags chooseType and clone decide which path the select handler takes. On the create path, the
 * handler stamps TemplateEditor.Label and copies it into a fresh LabelFormat, which it persists in
 * a transaction on TemplateEditor.emLocalETK. Callers show the dialog, then read getModalResult,
 * getSelected and getLabelType after it hides itself.
 */
package com.fenmeria.print.editor;

import com.fenmeria.print.Template;
import com.evbebex.lang.LocaleChangeListener;
import com.evbebex.lang.LocaleUtil;
import com.evbebex.swingplus.ModalResult;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

import org.fenmeria.db.DBUtils;
import org.fenmeria.db.LabelFormat;

public class NewTemplateDialog extends JDialog implements LocaleChangeListener 
{
    /**
     * Set to OK or CANCEL only by the two button handlers. It stays null if the dialog is hidden
     * without either handler running.
     */
    private ModalResult mr;
    /**
     * Set to the combo index on the choose-type path, and to 1 or 0 on the non-clone create path.
     * The clone path leaves it at its previous value, which is 0 for a fresh dialog.
     */
    private int labelType;
    
    
    /**
     * When true, the select button only records a type and persists nothing.
     */
    private boolean chooseType  = false;
    /**
     * When true, the create path keeps the template already held in TemplateEditor.Label instead
     * of writing a default one.
     */
    private boolean clone = false;
    /**
     * Assigned only after a commit succeeds, so it stays null on the choose-type path, on an empty
     * name and on a failed save.
     */
    private LabelFormat selected = null;

    /**
     * Creates new form NewTemplateDialog
     * @param parent
     * @param m
     */
    public NewTemplateDialog(Frame parent, ModalityType m)
    {
        // Leaves chooseType and clone false, so the select button always takes the create path and
        // the name field and cancel button stay visible.
        super(parent,m);
        initComponents();
        setBackground(new Color(74,74,74));
        
        Dimension diagMinSize = new Dimension(500, 480);

        setIconImage(new ImageIcon(getClass().getResource("/com/fenmeria/resources/barcode.png")).getImage());  
        setLocation(0, 0);
        setSize(diagMinSize);
        
        // Replaces the placeholder item set in initComponents. The add order fixes the indices 0
        // to 3 that the select handler later stores as the label type.
        typeComboBox.removeAllItems();
        typeComboBox.addItem(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Pesable"));
        typeComboBox.addItem(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Unitario"));
        typeComboBox.addItem(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Escurridos"));
        typeComboBox.addItem(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Congelados"));
        
        // The count spinner is hidden and disabled, so getLabelCount keeps returning the model's
        // initial value of 1.
        jLabel2.setVisible(false);
        labelCountSpinner.setVisible(false);        
    }
    
    
    public NewTemplateDialog(Frame parent, ModalityType m, boolean chooseType, boolean clone)
    {
        super(parent,m);
        // The flags are assigned before the visibility calls below, which read chooseType.
        this.chooseType = chooseType;
        this.clone = clone;
        initComponents();
        
        // In choose-type mode, the name field and cancel button are hidden, so the dialog can only
        // be left through the select button or by closing the window.
        jLabel3.setVisible(!chooseType);
        txtNombre.setVisible(!chooseType);
        
        jLabel2.setVisible(false);
        
        cancelButton.setVisible(!chooseType);
        
        labelCountSpinner.setVisible(false);
        
        setBackground(new Color(74,74,74));
        
        Dimension diagMinSize = new Dimension(500, 480);

        setIconImage(new ImageIcon(getClass().getResource("/com/fenmeria/resources/barcode.png")).getImage());  
        setLocation(0, 0);
        setSize(diagMinSize);
        
        // Fills the combo in the same order as the other constructor, so both give the same
        // index-to-type mapping.
        typeComboBox.removeAllItems();
        typeComboBox.addItem(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Pesable"));
        typeComboBox.addItem(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Unitario"));
        typeComboBox.addItem(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Escurridos"));
        typeComboBox.addItem(java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Congelados"));
        
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // //GEN-BEGIN:initComponents
    private void initComponents()
    {

        controlsPane = new com.evbebex.swingplus.TransparentPanel();
        jLabel1 = new javax.swing.JLabel();
        selButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        typeComboBox = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        labelCountSpinner = new javax.swing.JSpinner();
        jSeparator1 = new javax.swing.JSeparator();
        txtNombre = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();

        setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        setResizable(false);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        controlsPane.setPreferredSize(new java.awt.Dimension(480, 480));

        jLabel1.setFont(new java.awt.Font("Segoe UI Light", 0, 18)); // NOI18N
        // One bundle instance serves all static texts here; localeChanged later replaces the same
        // five texts through LocaleUtil.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle"); // NOI18N
        jLabel1.setText(bundle.getString("NewTemplateDialog.jLabel1.text")); // NOI18N

        selButton.setBackground(TemplatePropsDialog.getNewButtonBgColor());
        selButton.setFont(new java.awt.Font("Segoe UI Light", 0, 18)); // NOI18N
        selButton.setForeground(java.awt.Color.white);
        selButton.setText(bundle.getString("NewTemplateDialog.selButton.text")); // NOI18N
        selButton.setFocusPainted(false);
        selButton.setPreferredSize(new java.awt.Dimension(400, 240));
        selButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                selButtonActionPerformed(evt);
            }
        });

        cancelButton.setBackground(TemplatePropsDialog.getNewButtonBgColor());
        cancelButton.setFont(new java.awt.Font("Segoe UI Light", 0, 18)); // NOI18N
        cancelButton.setForeground(java.awt.Color.white);
        cancelButton.setText(bundle.getString("NewTemplateDialog.cancelButton.text")); // NOI18N
        cancelButton.setFocusPainted(false);
        cancelButton.setPreferredSize(new java.awt.Dimension(100, 48));
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        typeComboBox.setFont(new java.awt.Font("Segoe UI Light", 0, 18)); // NOI18N
        // This single HTML placeholder item is removed by both constructors before the real type
        // names are added.
        typeComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "<html><body leftmargin=0 topmargin=15 marginwidth=15 marginheight=15>Etiqueta</body></html>" }));

        jLabel2.setFont(new java.awt.Font("Segoe UI Light", 0, 18)); // NOI18N
        jLabel2.setText(bundle.getString("NewTemplateDialog.jLabel2.text")); // NOI18N

        labelCountSpinner.setFont(new java.awt.Font("Segoe UI Light", 0, 18)); // NOI18N
        // Values run from 1 to 5 in steps of 1, starting at 1. Being disabled and unfocusable, the
        // spinner cannot be changed by the user.
        labelCountSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 5, 1));
        labelCountSpinner.setEnabled(false);
        labelCountSpinner.setFocusable(false);

        jSeparator1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 173, 233)));
        jSeparator1.setMaximumSize(new java.awt.Dimension(200, 2));
        jSeparator1.setMinimumSize(new java.awt.Dimension(0, 2));
        jSeparator1.setPreferredSize(new java.awt.Dimension(50, 2));

        jLabel3.setFont(new java.awt.Font("Segoe UI Light", 0, 18)); // NOI18N
        jLabel3.setText(bundle.getString("NewTemplateDialog.jLabel3.text")); // NOI18N

        // The group layout is installed on the panel's inner pane, not on controlsPane itself, so
        // components must be added to that inner pane.
        javax.swing.GroupLayout controlsPaneLayout = new javax.swing.GroupLayout(controlsPane.getInnerPane());
        controlsPane.getInnerPane().setLayout(controlsPaneLayout);
        controlsPaneLayout.setHorizontalGroup(
            controlsPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, controlsPaneLayout.createSequentialGroup()
                .addGroup(controlsPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(txtNombre, javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, controlsPaneLayout.createSequentialGroup()
                        .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 332, Short.MAX_VALUE)
                        .addComponent(selButton, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(typeComboBox, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, controlsPaneLayout.createSequentialGroup()
                        .addComponent(labelCountSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 162, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        controlsPaneLayout.setVerticalGroup(
            controlsPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(controlsPaneLayout.createSequentialGroup()
                .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtNombre, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(typeComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelCountSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(9, 9, 9)
                .addGroup(controlsPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(selButton, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(50, Short.MAX_VALUE))
        );

        // controlsPane fills the single grid cell and takes all extra space, because both weights
        // are 1.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(controlsPane, gridBagConstraints);

        // pack sizes the dialog to the preferred sizes; the constructors then override this with a
        // fixed 500 by 480 size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cancelButtonActionPerformed
    {//GEN-HEADEREND:event_cancelButtonActionPerformed
        // Hiding a modal dialog returns control to the code that showed it, which then reads
        // CANCEL.
        mr = ModalResult.CANCEL;
        setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void selButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_selButtonActionPerformed
    {//GEN-HEADEREND:event_selButtonActionPerformed
        // OK is set first; the empty-name branch and the save failure branch later overwrite it
        // with CANCEL.
        mr = ModalResult.OK;

        // Only the type is written, both to TemplateEditor.Label and to labelType, without
        // touching the database.
        if(this.chooseType){
            TemplateEditor.Label.setType(typeComboBox.getSelectedIndex());
            labelType = typeComboBox.getSelectedIndex();
            setVisible(false);
            return;
        }

        // A blank name cancels before TemplateEditor.Label is changed. For example, an entry of "
        // " trims to "" and ends the dialog with CANCEL.
        if("".equalsIgnoreCase(txtNombre.getText().trim())){
            mr = ModalResult.CANCEL;
            setVisible(false);
            return;
        }

        // The same instant is used for created and updated, so a new label starts with both
        // timestamps equal. A failed save gives the shared label back its id and name.
        String oldId = TemplateEditor.Label.getLabelFormatId(), oldName = TemplateEditor.Label.getName();
        Date now = new Date();
        TemplateEditor.Label.setCreated(now);
        TemplateEditor.Label.setCreatedby("PC");
        TemplateEditor.Label.setUpdated(now);
        TemplateEditor.Label.setUpdatedby("PC");
        TemplateEditor.Label.setIsactive('Y');
        // A fresh id is assigned even when cloning, so a clone is stored as a separate record
        // rather than replacing the source.
        TemplateEditor.Label.setLabelFormatId(DBUtils.getUUID());
        // The name is uppercased and trimmed, so " caja 1 " is stored as "CAJA 1".
        TemplateEditor.Label.setName(txtNombre.getText().toUpperCase().trim());
        TemplateEditor.Label.setType(typeComboBox.getSelectedIndex());

        // Setting the template to its own value leaves it unchanged, and labelType is not updated
        // on this path.
        if(this.clone){
            TemplateEditor.Label.setTemplate(TemplateEditor.Label.getTemplate());
        }else{
            // Only index 1 gets the first default template; every other index gets the second.
            // With the third item chosen (index 2), TemplateEditor.Label and the saved record get
            // type 2, but labelType and getLabelType give 0.
            if(typeComboBox.getSelectedIndex() == 1){
                TemplateEditor.Label.setTemplate("<?xml version=\"1.0\" encoding=\"UTF-8\"?><template><ttype>label</ttype><labelType>1</labelType><marginTop>0</marginTop><marginBottom>0</marginBottom><marginLeft>0</marginLeft><marginRight>0</marginRight><pageLen>320</pageLen><TemplatePage><UCShape type=\"UCBand\"><bandType>Header</bandType><x>0</x><y>0</y><w>448</w><h>336</h></UCShape></TemplatePage></template>");                
                labelType = 1;
            }else{
                TemplateEditor.Label.setTemplate("<?xml version=\"1.0\" encoding=\"UTF-8\"?><template><ttype>label</ttype><labelType>0</labelType><marginTop>0</marginTop><marginBottom>0</marginBottom><marginLeft>0</marginLeft><marginRight>0</marginRight><pageLen>320</pageLen><TemplatePage><UCShape type=\"UCBand\"><bandType>Header</bandType><x>0</x><y>0</y><w>448</w><h>320</h><UCShape type=\"UCFixData\"><x>0</x><y>0</y><w>180</w><h>57</h><font>Malgun Gothic</font><style>0</style><size>18</size><text>Peso:</text><field>10</field><text>Tara:</text><field>7</field><outline>2</outline></UCShape></UCShape><UCShape type=\"UCBand\"><bandType>Detail</bandType><x>0</x><y>320</y><w>0</w><h>0</h></UCShape><UCShape type=\"UCBand\"><bandType>Footer</bandType><x>0</x><y>320</y><w>0</w><h>0</h></UCShape></TemplatePage></template>");            
                labelType = 0;
            }
            
        }
        
        try{                 
            // This local variable shadows the field of the same name; the field is assigned only
            // after commit.
            LabelFormat selected = new LabelFormat();
            // JPA's begin throws if a transaction is already active, so a leftover one is rolled
            // back first; any changes pending in it are discarded.
            if(TemplateEditor.emLocalETK.getTransaction().isActive()){
                TemplateEditor.emLocalETK.getTransaction().rollback();
            }
            TemplateEditor.emLocalETK.getTransaction().begin(); 
            // A new entity is filled from TemplateEditor.Label, so the object handed to persist is
            // separate from that shared label.
            selected.setCreated(TemplateEditor.Label.getCreated());
            selected.setCreatedby(TemplateEditor.Label.getCreatedby());
            selected.setUpdated(TemplateEditor.Label.getUpdated());
            selected.setUpdatedby(TemplateEditor.Label.getUpdatedby());
            selected.setIsactive(TemplateEditor.Label.getIsactive());
            selected.setLabelFormatId(TemplateEditor.Label.getLabelFormatId());
            selected.setName(TemplateEditor.Label.getName());
            selected.setTemplate(TemplateEditor.Label.getTemplate());
            // The type is read from the combo again; it equals the value written to
            // TemplateEditor.Label above.
            selected.setType(typeComboBox.getSelectedIndex());

            TemplateEditor.emLocalETK.persist(selected);
            TemplateEditor.emLocalETK.getTransaction().commit();     
            this.selected = selected;
        }catch(Exception e){
            // On any failure, the transaction is rolled back and the old id and name are restored.
            // The timestamps, active flag, type and template written above stay changed on
            // TemplateEditor.Label.
            if(TemplateEditor.emLocalETK.getTransaction().isActive()){
                TemplateEditor.emLocalETK.getTransaction().rollback();
            }  
            mr = ModalResult.CANCEL;
            TemplateEditor.Label.setLabelFormatId(oldId);
            TemplateEditor.Label.setName(oldName);
            e.printStackTrace();
            TemplateEditor.showMessage("ERROR", e.getMessage());
        }

        // Reached after both success and failure, so the caller must check getModalResult or
        // getSelected to tell them apart.
        setVisible(false);
    }//GEN-LAST:event_selButtonActionPerformed

    /**
     * Non-null only after a successful save on the create path.
     */
    public LabelFormat getSelected(){
        return selected;
    }
    
    /**
     * The spinner uses a SpinnerNumberModel built from ints, so its value is an Integer and the
     * cast holds.
     */
    public int getLabelCount() {
        return (Integer)labelCountSpinner.getValue();
    }

    /**
     * Always LABEL, whatever type or flags were chosen.
     */
    public Template.TemplateType getTemplateType()
    {
        return Template.TemplateType.LABEL;
    }

    /**
     * Read this after the dialog hides itself; null means neither button handler ran.
     */
    public ModalResult getModalResult(){
        return mr;
    }
     
    @Override
    public void localeChanged(Locale oldLocale, Locale newLocale) {
        jLabel1.setText(LocaleUtil.getMessage("NewTemplateDialog.jLabel1.text"));
        jLabel2.setText(LocaleUtil.getMessage("NewTemplateDialog.jLabel2.text"));
        cancelButton.setText(LocaleUtil.getMessage("NewTemplateDialog.cancelButton.text"));
        selButton.setText(LocaleUtil.getMessage("NewTemplateDialog.selButton.text"));
        jLabel3.setText(LocaleUtil.getMessage("NewTemplateDialog.jLabel3.text"));
    }

    /**
     * Reflects the last path the select handler took, as described on the labelType field.
     */
    public int getLabelType() {
        return labelType;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    private com.evbebex.swingplus.TransparentPanel controlsPane;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JSeparator jSeparator1;
    /**
     * Shown nowhere in either constructor; it is kept only to supply getLabelCount.
     */
    private javax.swing.JSpinner labelCountSpinner;
    private javax.swing.JButton selButton;
    private javax.swing.JTextField txtNombre;
    /**
     * A raw type, so getSelectedIndex is the only typed access used here. The first added item
     * becomes selected, so the index is 0 or more once the constructors finish.
     */
    private javax.swing.JComboBox typeComboBox;
    // End of variables declaration//GEN-END:variables

    
}
