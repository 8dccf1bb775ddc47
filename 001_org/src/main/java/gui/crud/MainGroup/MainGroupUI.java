/*
 * Shows an undecorated modal dialog for browsing, creating and editing MainGroup records through a
 * BaseCRUD panel that hosts a two-tab form. initComponents creates that CRUD component and ties
 * each form field to a property of its current record with Beans Binding. The constructor then
 * registers the dialog as a CRUD listener and a property-change listener, so BaseCRUD drives the
 * callback methods below. New records get the next free id from a max-id query, creation stamps
 * and a default department. Saves are checked and stamped before they go through, and the id
 * spinner is enabled by onNewRecord and disabled again after a save or when a named record is
 * shown.
 */
package gui.crud.MainGroup;

import com.evbebex.crud.BaseCRUD;
import com.evbebex.crud.CRUDListener;
import com.evbebex.crud.Common;
import com.evbebex.util.StringTools;

import gui.crud.Department.DptSearchUI;
import gui.crud.common.BoolConverter;
import gui.crud.common.DateToStringConverter;
import gui.crud.common.DptToStringConverter;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.ResourceBundle;

import javax.persistence.TypedQuery;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.fenmeria.CuoraNeoApp;
import org.fenmeria.db.Department;
import org.fenmeria.db.MainGroup;
import org.fenmeria.ui.components.TouchScreenScrollPane;

/**
 * Acts as the form and as the receiver of BaseCRUD callbacks for MainGroup records; the empty
 * navigation hooks add no behaviour beyond what BaseCRUD itself does.
 */
public class MainGroupUI extends JDialog implements CRUDListener<MainGroup>, PropertyChangeListener
{
   private JCheckBox active;
   private JPanel auditPanel;
   private JScrollPane auditScrollPane;
   private JTextField createdby;
   private JPanel dataPanel;
   private JScrollPane dataScrollPane;
   private JTextField description;
   private JButton dptButton;
   private JTextField dptTextField;
   private JTextField fax1;
   private JTextField fax2;
   private JSpinner idSpinner;
   private JLabel jLabel13;
   private JLabel jLabel17;
   private JLabel jLabel19;
   private JLabel jLabel20;
   private JLabel jLabel21;
   private JLabel jLabel22;
   private JLabel jLabel5;
   private JTabbedPane masterTabbedPane;
   private JTextField updatedby;
   /**
    * Collects every field binding; initComponents binds the whole group once, after all bindings
    * are added.
    */
   private BindingGroup bindingGroup;
   /**
    * Created inside initComponents, so it is null until that method has run.
    */
   public BaseCRUD grpCRUD;
   
   /**
    * A null group opens the dialog with no record selected; otherwise the group is looked up again
    * by its id.
    */
   public MainGroupUI(Dialog owner, ModalityType type, MainGroup group)
   {
      super(owner,type);
      // Must exist before initComponents, because that method adds each binding to this group.
      bindingGroup = new BindingGroup();
      initComponents();
      // Listener registration must follow initComponents, which is where grpCRUD is created.
      grpCRUD.addCrudListener(this);
      grpCRUD.addPropertyChangeListener(this);
      TouchScreenScrollPane.install(dataScrollPane);
      TouchScreenScrollPane.install(auditScrollPane);
      // The department row stays hidden, but onNewRecord still assigns a default department to new
      // records.
      dptTextField.setVisible(false);
      jLabel17.setVisible(false);
      dptButton.setVisible(false);
      if (group != null)
         grpCRUD.selectRecord(group.getGroupId());
   }

   /**
    * Holds the record passed to the last preRefreshEvent so onRefresh can select it again by id.
    */
   MainGroup rec;

   @Override
   public boolean preRefreshEvent(MainGroup rec)
   {
      // Remembers the record for onRefresh; this method returns true in every case.
      this.rec = rec;
      return true;
   }
   
   @Override
   public void onRefresh()
   {
      // When no record was remembered, a refresh selects nothing.
      if (rec!= null)
         grpCRUD.selectRecord(rec.getGroupId());
   }
   
   @Override
   public void onNewRecord(MainGroup current)
   {
      // Reads the current highest group id and adds one, so a table whose largest id is 41 gives
      // the new record id 42.
      TypedQuery query = Common.getEntityManager().createNamedQuery("MainGroup.getMaxId", MainGroup.class);
      current.setGroupId((Long) query.getSingleResult() + 1L);
      // Stamps the creator as the "PC-ASP-" prefix followed by CuoraNeoApp.VersioneIP;
      // preSaveEvent writes the same form into updatedby.
      current.setCreatedby("PC-ASP-" + CuoraNeoApp.VersioneIP);
      current.setCreated(new Date());
      current.setIsactive('Y');
      // Looks up the department with id 0 as the default; when none exists, the department and its
      // text field are left as they are.
      Department dpt = Common.getEntityManager().find(Department.class, 0L);
      if (dpt!= null) {
         current.setDepartmentId(dpt);
         // Sets the text directly as well as through the read-only department binding.
         dptTextField.setText(dpt.toString());
      }
      // Lets the user replace the computed id while the record is new; postSaveEvent locks it
      // again.
      idSpinner.setEnabled(true);
   }

   @Override
   public boolean preSaveEvent(MainGroup current)
   {
      ResourceBundle bundle = ResourceBundle.getBundle("org/fenmeria/gui/Bundle");
      // A null name or one that is only whitespace stops the save with a message, and a null id
      // does the same below.
      if (current.getName() == null || "".equals(current.getName().trim())) {
         Common.showMessage(bundle.getString("MENSAJE"),bundle.getString("Msg.089"),getBounds());
         return false;
      }
      if (current.getGroupId() == null) {
         Common.showMessage(bundle.getString("MENSAJE"),bundle.getString("Msg.090"),getBounds());
         return false;
      }
      // A name longer than 56 characters needs the user's confirmation: if accepted, it goes
      // through StringTools.left with 56; if declined, the save is stopped.
      if (current.getName().length() > 56) {
         if (Common.showConfirmDialog(bundle.getString("Msg.037"),bundle.getString("Msg.092")))
            current.setName(StringTools.left(current.getName(), 56));
         else
            return false;
      }
      // Update stamps are written on every save that passes the checks, including the first save
      // of a new record, so a fresh record gets both created and updated values.
      current.setUpdatedby("PC-ASP-" + CuoraNeoApp.VersioneIP);
      current.setUpdated(new Date());
      return true;
   }

   @Override
   public void postSaveEvent(MainGroup current)
   {
      // Once the record is stored, its id can no longer be changed from the spinner.
      idSpinner.setEnabled(false);
   }

   @Override
   public void onDeleteRecord(MainGroup current)
   {
   }

   @Override
   public boolean preDeleteEvent(MainGroup current)
   {
      // Deletion is never vetoed here.
      return true;
   }

   @Override
   public void onFirst() {}

   @Override
   public void onLast() {}

   @Override
   public void onNext() {}

   @Override
   public void onPrev() {}

   @Override
   public void onClose()
   {
      // Removes the CRUD panel's key event dispatcher before the dialog is disposed.
      grpCRUD.removeKeyEventDispatcher();
      dispose();
   }

   @Override
   public void propertyChange(PropertyChangeEvent evt)
   {
      // Reacts only to changes of the CRUD "record" property; a current record with a non-null
      // name is treated as existing and its id is locked, while a null name leaves the spinner as
      // it is.
      if ("record".equals(evt.getPropertyName())) {
         MainGroup current = (MainGroup) grpCRUD.getRecord();
         if (current != null && current.getName() != null)
            idSpinner.setEnabled(false);
      }
   }

   @Override
   public void onSearch() {
      // Because the search dialog is document-modal, setVisible blocks until it closes, so
      // getSelected is read afterwards and the dialog is disposed only after the choice is taken.
      GrpSearchUI dlg = new GrpSearchUI(this,ModalityType.DOCUMENT_MODAL, this, true);
      dlg.setVisible(true);
      MainGroup selected = dlg.getSelected();
      if (selected != null) 
         grpCRUD.selectRecord(selected.getGroupId());
      dlg.dispose();
   }   
   
   @SuppressWarnings({"serial", "unchecked"})
   private void initComponents()
   {
      
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      setUndecorated(true);
      setResizable(false);
      // The CRUD component is built first, since every binding below uses it as its source.
      grpCRUD = new BaseCRUD<>(MainGroup.class);
      masterTabbedPane = new JTabbedPane();
      dataScrollPane = new JScrollPane();
      dataScrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      dataScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      dataPanel = new JPanel();
      dataPanel.setPreferredSize(new Dimension(700, 350));
      // AbsoluteLayout places each component at the x, y, width and height given in its
      // AbsoluteConstraints.
      dataPanel.setLayout(new AbsoluteLayout());

      ResourceBundle bundle = ResourceBundle.getBundle("org/fenmeria/gui/Bundle");

      jLabel5 = new JLabel();
      jLabel5.setFont(new Font("Segoe UI Light", Font.BOLD, 18));
      jLabel5.setText(bundle.getString("MainGroupUI.jLabel5.text"));
      jLabel5.setMaximumSize(new Dimension(75, 64));
      jLabel5.setMinimumSize(new Dimension(75, 64));
      jLabel5.setOpaque(true);
      jLabel5.setPreferredSize(new Dimension(75, 64));
      dataPanel.add(jLabel5, new AbsoluteConstraints(10, 90, 130, 48));

      description = new JTextField();
      description.setFont(new Font("Ubuntu", Font.BOLD, 18));
      // READ_WRITE keeps the record name and the text field in step in both directions, so
      // preSaveEvent sees the typed name.
      Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, grpCRUD, ELProperty.create("${record.name}"), description, BeanProperty.create("text"));
      bindingGroup.addBinding(binding);

      dataPanel.add(description, new AbsoluteConstraints(160, 90, 600, 48));
      description.getAccessibleContext().setAccessibleName(bundle.getString("MainGroupUI.description.AccessibleContext.accessibleName"));

      active = new JCheckBox();
      active.setText(bundle.getString("MainGroupUI.active.text"));
      // The isactive value goes through BoolConverter to the check box; a null value shows as
      // unchecked.
      binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, grpCRUD, ELProperty.create("${record.isactive}"), active, BeanProperty.create("selected"));
      binding.setSourceNullValue(Boolean.FALSE);
      binding.setConverter(BoolConverter.getInstance());
      bindingGroup.addBinding(binding);

      dataPanel.add(active, new AbsoluteConstraints(610, 20, 161, 48));

      jLabel17 = new JLabel();
      jLabel17.setFont(new Font("Segoe UI Light", Font.BOLD, 18));
      jLabel17.setText(bundle.getString("MainGroupUI.jLabel17.text"));
      jLabel17.setMaximumSize(new Dimension(75, 64));
      jLabel17.setMinimumSize(new Dimension(75, 64));
      jLabel17.setOpaque(true);
      jLabel17.setPreferredSize(new Dimension(75, 64));
      dataPanel.add(jLabel17, new AbsoluteConstraints(10, 150, 130, 48));

      dptTextField = new JTextField();
      dptTextField.setEditable(false);
      dptTextField.setFont(new Font("Ubuntu", Font.BOLD, 18));
      // A READ binding only copies the department into the field, using DptToStringConverter to
      // turn it into text; the field itself is not editable.
      binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, grpCRUD, ELProperty.create("${record.departmentId}"), dptTextField, BeanProperty.create("text"));
      binding.setConverter(DptToStringConverter.getInstance());
      bindingGroup.addBinding(binding);

      dataPanel.add(dptTextField, new AbsoluteConstraints(160, 150, 540, 48));

      dptButton = new JButton();
      dptButton.setFont(new Font("Segoe UI Light", Font.PLAIN, 24));
      dptButton.setIcon(new ImageIcon(getClass().getResource("/org/fenmeria/images/2_action_search.png")));
      dptButton.setFocusPainted(false);
      dptButton.setPreferredSize(new Dimension(100, 48));
      dptButton.addActionListener(new ActionListener() 
      {
         @Override
         public void actionPerformed(ActionEvent evt)
         {
            // Opens the department search modally and waits for it to close before reading the
            // selection.
            DptSearchUI dlg = new DptSearchUI(MainGroupUI.this, ModalityType.DOCUMENT_MODAL, null, true);
            dlg.setVisible(true);
            Department dpt = dlg.getSelected();
            if (dpt != null) {
               MainGroup rec = (MainGroup) grpCRUD.getRecord();
               // Without a current record, a chosen department is dropped; otherwise it is set on
               // the record and shown at once.
               if (rec != null) {
                  rec.setDepartmentId(dpt);
                  dptTextField.setText(dpt.toString());
               }
            }
         }
      });

      dataPanel.add(dptButton, new AbsoluteConstraints(710, 150, 49, -1));

      idSpinner = new JSpinner();
      idSpinner.setFont(new Font("Ubuntu", Font.BOLD, 18));
      // A Long model (start 1, minimum 1, no maximum, step 1) so the spinner value has the same
      // type as groupId and can be written back by the binding.
      idSpinner.setModel(new SpinnerNumberModel(1L, 1L, null, 1L));
      idSpinner.setEnabled(false);
      binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, grpCRUD, ELProperty.create("${record.groupId}"), idSpinner, BeanProperty.create("value"));
      // A record whose groupId is null shows as 1 in the spinner.
      binding.setSourceNullValue(1L);
      bindingGroup.addBinding(binding);

      dataPanel.add(idSpinner, new AbsoluteConstraints(160, 20, 182, 48));

      jLabel13 = new JLabel();
      jLabel13.setFont(new Font("Segoe UI Light", Font.BOLD, 18));
      jLabel13.setText(bundle.getString("MainGroupUI.jLabel13.text"));
      jLabel13.setMaximumSize(new Dimension(75, 64));
      jLabel13.setMinimumSize(new Dimension(75, 64));
      jLabel13.setOpaque(true);
      jLabel13.setPreferredSize(new Dimension(75, 64));
      dataPanel.add(jLabel13, new AbsoluteConstraints(10, 20, 130, 48));

      dataScrollPane.setViewportView(dataPanel);

      masterTabbedPane.addTab(bundle.getString("MainGroupUI.dataScrollPane.TabConstraints.tabTitle"), dataScrollPane);

      auditScrollPane = new JScrollPane();
      auditScrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      auditScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      auditPanel = new JPanel();
      auditPanel.setPreferredSize(new Dimension(700, 300));

      jLabel19 = new JLabel();
      jLabel19.setFont(new Font("Segoe UI Light", Font.BOLD, 18));
      jLabel19.setText(bundle.getString("MainGroupUI.jLabel19.text"));
      jLabel19.setMaximumSize(new Dimension(75, 64));
      jLabel19.setMinimumSize(new Dimension(75, 64));
      jLabel19.setOpaque(true);
      jLabel19.setPreferredSize(new Dimension(75, 64));

      jLabel20 = new JLabel();
      jLabel20.setFont(new Font("Segoe UI Light", Font.BOLD, 18));
      jLabel20.setText(bundle.getString("MainGroupUI.jLabel20.text"));
      jLabel20.setMaximumSize(new Dimension(75, 64));
      jLabel20.setMinimumSize(new Dimension(75, 64));
      jLabel20.setOpaque(true);
      jLabel20.setPreferredSize(new Dimension(75, 64));

      createdby = new JTextField();
      createdby.setEditable(false);
      createdby.setFocusable(false);
      // Bound READ_WRITE, but the field is neither editable nor focusable, so in practice it only
      // displays the creator.
      binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, grpCRUD, ELProperty.create("${record.createdby}"), createdby, BeanProperty.create("text"));
      bindingGroup.addBinding(binding);

      jLabel21 = new JLabel();
      jLabel21.setFont(new Font("Segoe UI Light", Font.BOLD, 18));
      jLabel21.setText(bundle.getString("MainGroupUI.jLabel21.text"));
      jLabel21.setMaximumSize(new Dimension(75, 64));
      jLabel21.setMinimumSize(new Dimension(75, 64));
      jLabel21.setOpaque(true);
      jLabel21.setPreferredSize(new Dimension(75, 64));

      updatedby = new JTextField();
      updatedby.setEditable(false);
      updatedby.setFocusable(false);
      binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, grpCRUD, ELProperty.create("${record.updatedby}"), updatedby, BeanProperty.create("text"));
      bindingGroup.addBinding(binding);

      jLabel22 = new JLabel();
      jLabel22.setFont(new Font("Segoe UI Light", Font.BOLD, 18));
      jLabel22.setText(bundle.getString("MainGroupUI.jLabel22.text"));
      jLabel22.setMaximumSize(new Dimension(75, 64));
      jLabel22.setMinimumSize(new Dimension(75, 64));
      jLabel22.setOpaque(true);
      jLabel22.setPreferredSize(new Dimension(75, 64));

      fax1 = new JTextField();
      fax1.setEditable(false);
      fax1.setFocusable(false);
      // The created and updated dates are shown read-only as text through DateToStringConverter in
      // the fields named fax1 and fax2.
      binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, grpCRUD, ELProperty.create("${record.created}"), fax1, BeanProperty.create("text"));
      binding.setConverter(DateToStringConverter.getInstance());
      bindingGroup.addBinding(binding);

      fax2 = new JTextField();
      fax2.setEditable(false);
      fax2.setFocusable(false);
      binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, grpCRUD, ELProperty.create("${record.updated}"), fax2, BeanProperty.create("text"));
      binding.setConverter(DateToStringConverter.getInstance());
      bindingGroup.addBinding(binding);

      GroupLayout auditPanelLayout = new GroupLayout(auditPanel);
      auditPanel.setLayout(auditPanelLayout);
      // Lays out two columns across: the four labels on the left and the audit fields on the
      // right, with createdby and updatedby sharing the wider width.
      auditPanelLayout.setHorizontalGroup(auditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(auditPanelLayout.createSequentialGroup().addContainerGap().addGroup(auditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(auditPanelLayout.createSequentialGroup().addComponent(jLabel19, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)).addGroup(auditPanelLayout.createSequentialGroup().addComponent(jLabel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(25, 25, 25)).addGroup(auditPanelLayout.createSequentialGroup().addComponent(jLabel22, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)).addGroup(auditPanelLayout.createSequentialGroup().addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addGroup(auditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(auditPanelLayout.createSequentialGroup().addGroup(auditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(fax2).addComponent(fax1, GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE)).addGap(323, 323, 323)).addGroup(auditPanelLayout.createSequentialGroup().addGroup(auditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(createdby, GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE).addComponent(updatedby)).addGap(0, 0, Short.MAX_VALUE)))));
      // Lays out four rows down, each label paired with a 48-pixel field: jLabel20 with createdby,
      // jLabel19 with fax1, jLabel21 with updatedby and jLabel22 with fax2, with 18-pixel gaps
      // between rows.
      auditPanelLayout.setVerticalGroup(auditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(auditPanelLayout.createSequentialGroup().addContainerGap().addGroup(auditPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(createdby, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE).addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addGroup(auditPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(fax1, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addGroup(auditPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(updatedby, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE).addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addGroup(auditPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(fax2, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)).addContainerGap(106, Short.MAX_VALUE)));

      auditScrollPane.setViewportView(auditPanel);

      masterTabbedPane.addTab(bundle.getString("MainGroupUI.auditScrollPane.TabConstraints.tabTitle"), auditScrollPane);

      // The tabs go in the centre of the CRUD panel's inner pane, so the panel supplies the
      // controls around the form.
      grpCRUD.getInnerPane().add(masterTabbedPane, BorderLayout.CENTER);

      getContentPane().add(grpCRUD, BorderLayout.CENTER);

      // Binding only after every binding has been added and the components are in place lets all
      // fields pick up the current record together.
      bindingGroup.bind();

      // Sizes the dialog from the preferred sizes of the panels just built.
      pack();
   }
}
