/*
 * Builds an undecorated dialog for viewing and editing Department records through a BaseCRUD
 * panel, which holds the current record. Swing fields are bound to properties of that record with
 * beans binding, so selecting a record fills the form and edits flow back into the record. The
 * dialog registers itself as both the CRUD listener and a property-change listener of the panel.
 * New records get an id and creation stamps, and saves are validated and given update stamps. The
 * id spinner is editable only while a new record is being entered. Search opens a modal picker and
 * selects the chosen record by id.
 */
package gui.crud.Department;

import com.evbebex.crud.BaseCRUD;
import com.evbebex.crud.CRUDListener;
import com.evbebex.crud.Common;
import com.evbebex.util.StringTools;

import gui.crud.common.BoolConverter;
import gui.crud.common.DateToStringConverter;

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
import javax.swing.WindowConstants;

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
import org.fenmeria.ui.components.TouchScreenScrollPane;

public class DepartmentUI extends JDialog implements CRUDListener<Department>,PropertyChangeListener {

    private JCheckBox active;
    private JPanel auditPanel;
    private JScrollPane auditScrollPane;
    private JTextField createdby;
    private JPanel dataPanel;
    private JScrollPane dataScrollPane;
    private JTextField description;
    /**
     * Every binding in this dialog uses this panel as its source, through its record property, so
     * it must exist before any binding is created.
     */
    public BaseCRUD dptCRUD;
    private JTextField fax1;
    private JTextField fax2;
    private JSpinner idSpinner;
    private JButton jButton4;
    private JButton jButton5;
    private JLabel jLabel13;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel5;
    private JTabbedPane masterTabbedPane;
    private JTextField supervisor4;
    private JTextField supervisor5;
    private JTextField updatedby;
    private BindingGroup bindingGroup;
    /**
     * Holds the record captured by preRefreshEvent so that onRefresh can select it again; it is
     * null until the first refresh.
     */
    Department rec;
    
    /**
     * Creates new form DepartmentUI
     * @param dialog owner dialog
     * @param type modality type
     * @param department record to select initially, or null
     */
    public DepartmentUI(Dialog dialog, ModalityType type, Department department) {
        super(dialog, type);
        // The group collects every binding created below and is bound once, after all of them have
        // been added.
        bindingGroup = new BindingGroup();
        dptCRUD = new BaseCRUD(Department.class);
        masterTabbedPane = new JTabbedPane();
        dataScrollPane = new JScrollPane();
        dataPanel = new JPanel();
        jLabel5 = new JLabel();
        description = new JTextField();
        active = new JCheckBox();
        jLabel17 = new JLabel();
        supervisor4 = new JTextField();
        jButton4 = new JButton();
        jButton5 = new JButton();
        supervisor5 = new JTextField();
        jLabel18 = new JLabel();
        idSpinner = new JSpinner();
        jLabel13 = new JLabel();
        auditScrollPane = new JScrollPane();
        auditPanel = new JPanel();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        createdby = new JTextField();
        jLabel21 = new JLabel();
        updatedby = new JTextField();
        jLabel22 = new JLabel();
        fax1 = new JTextField();
        fax2 = new JTextField();

        // The dialog has no frame and a fixed size. Closing it disposes it, which onClose also
        // does after removing the key dispatcher.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        dataScrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        dataScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // The panel uses absolute positions, so each add below gives x, y, width and height. The
        // 700x350 preferred size sets what the scroll pane has to scroll.
        dataPanel.setPreferredSize(new Dimension(700, 350));
        dataPanel.setLayout(new AbsoluteLayout());

        // Label text comes from the shared resource bundle, keyed by component name.
        jLabel5.setFont(new Font("Segoe UI Light", 1, 18)); // NOI18N
        ResourceBundle bundle = ResourceBundle.getBundle("org/fenmeria/gui/Bundle"); // NOI18N
        jLabel5.setText(bundle.getString("DepartmentUI.jLabel5.text")); // NOI18N
        jLabel5.setMaximumSize(new Dimension(75, 64));
        jLabel5.setMinimumSize(new Dimension(75, 64));
        jLabel5.setOpaque(true);
        jLabel5.setPreferredSize(new Dimension(75, 64));
        dataPanel.add(jLabel5, new AbsoluteConstraints(10, 90, 120, 48));

        description.setFont(new Font("Ubuntu", 1, 18)); // NOI18N
        // This is a two-way binding between record.name and the text field. Typed text is written
        // into the record held by dptCRUD, and preSaveEvent later checks that value.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this.dptCRUD, ELProperty.create("${record.name}"), description, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        dataPanel.add(description, new AbsoluteConstraints(140, 90, 620, 48));

        active.setText(bundle.getString("DepartmentUI.active.text")); // NOI18N
        Binding binding1 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this.dptCRUD, ELProperty.create("${record.isactive}"), active, BeanProperty.create("selected"));
        // When the record or its flag is null, the checkbox shows unchecked. The converter maps
        // between the record's flag value, set as 'Y' in onNewRecord, and the boolean selected
        // state.
        binding1.setSourceNullValue(false);
        binding1.setConverter(BoolConverter.getInstance());
        bindingGroup.addBinding(binding1);
        active.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
            }
        });
        dataPanel.add(active, new AbsoluteConstraints(610, 20, 150, 48));

        jLabel17.setFont(new Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel17.setText(bundle.getString("DepartmentUI.jLabel17.text")); // NOI18N
        jLabel17.setEnabled(false);
        jLabel17.setMaximumSize(new Dimension(75, 64));
        jLabel17.setMinimumSize(new Dimension(75, 64));
        jLabel17.setOpaque(true);
        jLabel17.setPreferredSize(new Dimension(75, 64));
        dataPanel.add(jLabel17, new AbsoluteConstraints(10, 160, 120, 48));

        // The supervisor fields and the search buttons are created disabled and hidden after pack;
        // they have no bindings or actions here.
        supervisor4.setFont(new Font("Ubuntu", 1, 18)); // NOI18N
        supervisor4.setEnabled(false);

        dataPanel.add(supervisor4, new AbsoluteConstraints(140, 160, 560, 48));

        jButton4.setFont(new Font("Segoe UI Light", 0, 24)); // NOI18N
        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/fenmeria/images/2_action_search.png"))); // NOI18N
        jButton4.setFocusPainted(false);
        jButton4.setPreferredSize(new Dimension(100, 48));
        dataPanel.add(jButton4, new AbsoluteConstraints(710, 160, 49, -1));

        jButton5.setFont(new Font("Segoe UI Light", 0, 24)); // NOI18N
        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/fenmeria/images/2_action_search.png"))); // NOI18N
        jButton5.setFocusPainted(false);
        jButton5.setPreferredSize(new Dimension(100, 48));
        dataPanel.add(jButton5, new AbsoluteConstraints(710, 230, 49, -1));

        supervisor5.setFont(new Font("Ubuntu", 1, 18)); // NOI18N
        supervisor5.setEnabled(false);
        dataPanel.add(supervisor5, new AbsoluteConstraints(140, 230, 560, 48));

        jLabel18.setFont(new Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel18.setText(bundle.getString("DepartmentUI.jLabel18.text")); // NOI18N
        jLabel18.setEnabled(false);
        jLabel18.setMaximumSize(new Dimension(75, 64));
        jLabel18.setMinimumSize(new Dimension(75, 64));
        jLabel18.setOpaque(true);
        jLabel18.setPreferredSize(new Dimension(75, 64));
        dataPanel.add(jLabel18, new AbsoluteConstraints(10, 230, 120, 48));

        idSpinner.setFont(new Font("Ubuntu", 1, 18)); // NOI18N
        // Ids start at 1, step by 1 and have no upper bound. The model holds Long values so they
        // match the record's departmentId.
        idSpinner.setModel(new SpinnerNumberModel(Long.valueOf(1), Long.valueOf(1), null, Long.valueOf(1)));
        // The spinner is disabled by default. onNewRecord enables it so a new id can be changed,
        // and postSaveEvent or selecting a named record disables it again.
        idSpinner.setEnabled(false);
        Binding binding2 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this.dptCRUD, ELProperty.create("${record.departmentId}"), idSpinner, BeanProperty.create("value"));
        // With no record, the spinner shows 1 instead of an empty value.
        binding2.setSourceNullValue(Long.valueOf(1));
        bindingGroup.addBinding(binding2);

        dataPanel.add(idSpinner, new AbsoluteConstraints(140, 20, 182, 48));

        jLabel13.setFont(new Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel13.setText(bundle.getString("DepartmentUI.jLabel13.text")); // NOI18N
        jLabel13.setMaximumSize(new Dimension(75, 64));
        jLabel13.setMinimumSize(new Dimension(75, 64));
        jLabel13.setOpaque(true);
        jLabel13.setPreferredSize(new Dimension(75, 64));
        dataPanel.add(jLabel13, new AbsoluteConstraints(10, 20, 120, 48));

        dataScrollPane.setViewportView(dataPanel);

        // The data tab holds the editable fields. The audit tab below shows who created and last
        // updated the record, and when.
        masterTabbedPane.addTab(bundle.getString("DepartmentUI.dataScrollPane.TabConstraints.tabTitle"), dataScrollPane); // NOI18N

        auditScrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        auditScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        auditPanel.setPreferredSize(new Dimension(700, 300));

        jLabel19.setFont(new Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel19.setText(bundle.getString("DepartmentUI.jLabel19.text")); // NOI18N
        jLabel19.setMaximumSize(new Dimension(75, 64));
        jLabel19.setMinimumSize(new Dimension(75, 64));
        jLabel19.setOpaque(true);
        jLabel19.setPreferredSize(new Dimension(75, 64));

        jLabel20.setFont(new Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel20.setText(bundle.getString("DepartmentUI.jLabel20.text")); // NOI18N
        jLabel20.setMaximumSize(new Dimension(75, 64));
        jLabel20.setMinimumSize(new Dimension(75, 64));
        jLabel20.setOpaque(true);
        jLabel20.setPreferredSize(new Dimension(75, 64));

        // The audit text fields cannot be edited or focused; their values are set in onNewRecord
        // and preSaveEvent, not typed in.
        createdby.setEditable(false);
        createdby.setFocusable(false);
        Binding binding3 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this.dptCRUD, ELProperty.create("${record.createdby}"), createdby, BeanProperty.create("text"));
        bindingGroup.addBinding(binding3);

        jLabel21.setFont(new Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel21.setText(bundle.getString("DepartmentUI.jLabel21.text")); // NOI18N
        jLabel21.setMaximumSize(new Dimension(75, 64));
        jLabel21.setMinimumSize(new Dimension(75, 64));
        jLabel21.setOpaque(true);
        jLabel21.setPreferredSize(new Dimension(75, 64));

        updatedby.setEditable(false);
        updatedby.setFocusable(false);
        Binding binding4 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this.dptCRUD, ELProperty.create("${record.updatedby}"), updatedby, BeanProperty.create("text"));
        bindingGroup.addBinding(binding4);

        jLabel22.setFont(new Font("Segoe UI Light", 1, 18)); // NOI18N
        jLabel22.setText(bundle.getString("DepartmentUI.jLabel22.text")); // NOI18N
        jLabel22.setMaximumSize(new Dimension(75, 64));
        jLabel22.setMinimumSize(new Dimension(75, 64));
        jLabel22.setOpaque(true);
        jLabel22.setPreferredSize(new Dimension(75, 64));

        fax1.setEditable(false);
        fax1.setFocusable(false);
        // This is a one-way binding: the creation date is turned into text by the converter and is
        // never written back to the record.
        Binding binding5 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this.dptCRUD, ELProperty.create("${record.created}"), fax1, BeanProperty.create("text"));
        binding5.setConverter(DateToStringConverter.getInstance());
        bindingGroup.addBinding(binding5);

        fax2.setEditable(false);
        fax2.setFocusable(false);
        Binding binding6 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this.dptCRUD, ELProperty.create("${record.updated}"), fax2, BeanProperty.create("text"));
        binding6.setConverter(DateToStringConverter.getInstance());
        bindingGroup.addBinding(binding6);

        // The labels go in one column and the fields in a second column, in four rows of
        // 48-pixel-high fields separated by 18-pixel gaps.
        GroupLayout auditPanelLayout = new GroupLayout(auditPanel);
        auditPanel.setLayout(auditPanelLayout);
        auditPanelLayout.setHorizontalGroup(
            auditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(auditPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(auditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(auditPanelLayout.createSequentialGroup()
                        .addComponent(jLabel19, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                    .addGroup(auditPanelLayout.createSequentialGroup()
                        .addComponent(jLabel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(25, 25, 25))
                    .addGroup(auditPanelLayout.createSequentialGroup()
                        .addComponent(jLabel22, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                    .addGroup(auditPanelLayout.createSequentialGroup()
                        .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGroup(auditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(auditPanelLayout.createSequentialGroup()
                        .addGroup(auditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fax2)
                            .addComponent(fax1, GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE))
                        .addGap(323, 323, 323))
                    .addGroup(auditPanelLayout.createSequentialGroup()
                        .addGroup(auditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(createdby, GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)
                            .addComponent(updatedby))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        auditPanelLayout.setVerticalGroup(
            auditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(auditPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(auditPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(createdby, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(auditPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fax1, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(auditPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(updatedby, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(auditPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fax2, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(106, Short.MAX_VALUE))
        );

        auditScrollPane.setViewportView(auditPanel);

        masterTabbedPane.addTab(bundle.getString("DepartmentUI.auditScrollPane.TabConstraints.tabTitle"), auditScrollPane); // NOI18N

        // The tabs are placed in the CRUD panel's inner pane, and the panel itself fills the
        // dialog, so the panel wraps the whole form.
        dptCRUD.getInnerPane().add(masterTabbedPane, BorderLayout.CENTER);

        getContentPane().add(dptCRUD, BorderLayout.CENTER);

        // This activates every binding at once; from here on they follow dptCRUD's record
        // property.
        bindingGroup.bind();

        pack();
        // These components are hidden after pack, so they stay in the panel but are not shown.
        jLabel17.setVisible(false);
        jLabel18.setVisible(false);
        supervisor4.setVisible(false);
        supervisor5.setVisible(false);
        jButton4.setVisible(false);
        jButton5.setVisible(false);
        // The dialog registers itself only after binding, so record changes reach both the
        // bindings and this dialog's callbacks.
        dptCRUD.addCrudListener(this);
        dptCRUD.addPropertyChangeListener(this);
        TouchScreenScrollPane.install(dataScrollPane);
        TouchScreenScrollPane.install(auditScrollPane);
        // The given department is selected by its id. With null, no selection is made here.
        if (department != null) {
            dptCRUD.selectRecord(department.getDepartmentId());
        } 
        
    }    
    
    @Override
    public void onNewRecord(Department r) {
        // The next id is the current maximum plus one; for example, a maximum of 41 gives 42. The
        // query result is cast and unboxed, so it must be a Long.
        TypedQuery tq = Common.getEntityManager().createNamedQuery("Department.getMaxId", Department.class);
        r.setDepartmentId((Long) tq.getSingleResult() + 1L);
        // The creator stamp is a fixed prefix plus CuoraNeoApp.VersioneIP; preSaveEvent writes the
        // same form into updatedby.
        r.setCreatedby("PC-ASP-" + CuoraNeoApp.VersioneIP);
        r.setCreated(new Date());
        // New departments start active.
        r.setIsactive('Y');
        idSpinner.setEnabled(true);
    }

    @Override
    public boolean preSaveEvent(Department r) {
        // Returning false stops the save. A null or blank name is rejected first, then a null id,
        // each with its own bundle message shown over the dialog's bounds.
        if (r.getName() == null || "".equals(r.getName().trim())) {
            // description
            Common.showMessage(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("MENSAJE"), ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Msg.072"), getBounds());
            return false;
        }
        if (r.getDepartmentId() == null) {
            // department id
            Common.showMessage(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("MENSAJE"), ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Msg.073"), getBounds());
            return false;
        }
         // Limitar la longitud
           
         if (r.getName().length()>56) {
            // Names longer than 56 characters need confirmation. A 57-character name, for example,
            // asks the user. If the user refuses, the save stops; if the user agrees, the name is
            // cut with StringTools.left to 56.
            if (!Common.showConfirmDialog(ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Msg.037"), ResourceBundle.getBundle("org/fenmeria/gui/Bundle").getString("Msg.074"))) {
                return false;
            } else {
                r.setName(StringTools.left(r.getName(), 56));
            }
        }
        // Update stamps are set only after every check passes, so a rejected save leaves them
        // untouched.
        r.setUpdatedby("PC-ASP-" + CuoraNeoApp.VersioneIP);
        r.setUpdated(new Date());
        return true;
    }

    @Override
    public boolean preDeleteEvent(Department r) {
       // Deletion is never blocked here.
       return true;
    }    

    @Override
    public void postSaveEvent(Department r) {
        // Once a record is saved, its id is locked again.
        idSpinner.setEnabled(false);
    }

    @Override
    public void onClose() {
        // The CRUD panel's key event dispatcher is removed before disposing, so keyboard handling
        // for this dialog ends with it.
        dptCRUD.removeKeyEventDispatcher();
        dispose();
    }

    /**
     * The delete and navigation callbacks do nothing. Records reached by navigation update the
     * form through the bindings and propertyChange.
     */
    @Override
    public void onDeleteRecord(Department r) {
    }

    @Override
    public void onFirst() {
    }

    @Override
    public void onPrev() {
    }

    @Override
    public void onNext() {
    }

    @Override
    public void onLast() {
    }

    @Override
    public boolean preRefreshEvent(Department r) {
        // Stores the record being refreshed so onRefresh can select it again by id; the refresh is
        // always allowed.
        rec = r;
        return true;
    }

    @Override
    public void onRefresh() {
        // Selecting the stored record again by its id reloads it. Nothing happens if no refresh
        // has stored a record yet.
        if (rec != null){
            dptCRUD.selectRecord(rec.getDepartmentId());
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only changes to the record property matter. A selected record with a name disables the
        // id spinner, while a record whose name is null leaves the spinner as onNewRecord set it.
        if ("record".equals(evt.getPropertyName())) {
            Department d = (Department) dptCRUD.getRecord();
            if (d != null && d.getName()!=null){
                idSpinner.setEnabled(false);
            }
        }
    }

    @Override
    public void onSearch() {
        // Buscar
        DptSearchUI st = new DptSearchUI(this, ModalityType.DOCUMENT_MODAL, this, true);
        st.setVisible(true);
        Department o = st.getSelected();
        if (o != null) {
            dptCRUD.selectRecord(o.getDepartmentId());
        }
        st.dispose();
    }
}
