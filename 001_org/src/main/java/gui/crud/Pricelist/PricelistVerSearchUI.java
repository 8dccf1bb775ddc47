/*
 * Shows a full-screen, undecorated dialog that searches price-list versions by name through a
 * named persistence query and lists them in a touch-scrollable list. The constructor builds the
 * components and then clicks the find button, so the list starts filled. Each search empties and
 * refills searchListModel and disables the select button. Clicking a row enables select. Select
 * stores the row in selected, then either hides the dialog for the caller or opens an editor on
 * it. Cancel clears selected and hides.
 */
package gui.crud.Pricelist;

import com.evbebex.crud.Common;
import com.evbebex.swingplus.JTouchList;
import com.evbebex.util.SystemInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.jdesktop.observablecollections.ObservableCollections;
import org.fenmeria.db.PricelistVersion;
import org.fenmeria.ui.components.TouchScreenScrollPane;
import com.google.common.html.HtmlEscapers;

/**
 * Full-screen dialog that searches price-list versions by name. The caller reads the chosen
 * version through getSelected once the dialog is hidden; it is null after cancel or when nothing
 * was picked. With no owning PricelistVerUI and isOnlySearch false, the choice opens in a new
 * PricelistVerUI instead.
 */
public class PricelistVerSearchUI extends JDialog {

    /**
     * Backs searchList; findButtonActionPerformed clears and refills it, and
     * selButtonActionPerformed reads the chosen row from it by index.
     */
    final DefaultListModel<PricelistVersion> searchListModel;
    /**
     * The last query run and its result are kept in fields, but only the model is read after a
     * search.
     */
    private Query query;
    private List<PricelistVersion> list;
    /**
     * Written by select (the row, or null with no row) and by cancel (null); getSelected returns
     * it.
     */
    PricelistVersion selected = null;
    final JTouchList<PricelistVersion> searchList;
    /**
     * Owning editor, or null. When null and isOnlySearch is false, select replaces it with a new
     * editor opened on the chosen version.
     */
    PricelistVerUI UI = null;
    boolean isOnlySearch = false;

    /**
     * Shows each version as its name and its validity, e.g. "Verano 01/12/2026 - 28/02/2027".
     */
    static final class PricelistVerRenderer extends JLabel implements ListCellRenderer<PricelistVersion> {

        PricelistVerRenderer() {
            super();
            setFont(new Font("Calibri", Font.PLAIN, 18));
            setHorizontalAlignment(SwingConstants.LEFT);
            setOpaque(true);
        }

        @Override
        public Component getListCellRendererComponent(JList<? extends PricelistVersion> list, PricelistVersion value, int index, boolean isSelected, boolean cellHasFocus) {
            // A new formatter is built for every cell, so no formatter instance is shared between
            // calls.
            SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
            // The name is HTML-escaped so a name holding "<" or "&" shows as typed inside the html
            // label; String.valueOf shows a null name as "null".
            StringBuilder text = new StringBuilder("<html>").append(HtmlEscapers.htmlEscaper().escape(String.valueOf(value.getName())));
            // The period shows only when both dates are set; with either missing, the cell holds
            // the name alone.
            if (value.getValidfrom() != null && value.getValidto() != null) {
                text.append(" <i>").append(f.format(value.getValidfrom())).append(" - ")
                        .append(f.format(value.getValidto())).append("</i>");
            }
            setText(text.append("</html>").toString());
            // Only the background follows selection; the foreground stays the label's own for
            // every row.
            if (isSelected) {
                setBackground(list.getSelectionBackground());
            } else {
                setBackground(list.getBackground());
            }
            // The same label is reused to paint every row, so each call must set both text and
            // background.
            return this;
        }
    }

    public PricelistVerSearchUI(Dialog parent, Dialog.ModalityType modal, PricelistVerUI UI, boolean isOnlySearch) {
        super(parent, modal);
        this.UI = UI;
        this.isOnlySearch = isOnlySearch;
        // Must run first: it creates searchScrollPane, selButton, findButton and nameTextField,
        // which the rest of the constructor uses.
        initComponents();
        if (SystemInfo.isUniformTranslucencySupported()) {
            setBackground(new Color(74, 74, 74));
        } else {
            setBackground(Common.getBgColor());
        }
        setLocation(0, 0);
        // Covers the whole screen area from Common; this replaces the size that pack() chose in
        // initComponents.
        setSize(new Dimension(Common.getWidth(), Common.getHeight()));

        // Touch scrolling is installed on the pane before the list is placed in its viewport.
        TouchScreenScrollPane.install(searchScrollPane);
        searchList = new JTouchList<>();
        searchList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // Only a mouse click enables select. Changing the selection by keyboard leaves the
                // button as it was, and a new search disables it again.
                selButton.setEnabled(searchList.getSelectedIndex() >= 0);
            }
        });
        searchListModel = new DefaultListModel<>();
        searchList.setModel(searchListModel);
        searchList.setCellRenderer(new PricelistVerRenderer());
        // Single selection makes getSelectedIndex name the one row select will return.
        searchList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        searchScrollPane.setViewportView(searchList);
        nameTextField.requestFocusInWindow();
        // Enter in the text field searches; the dialog opens with every version listed.
        getRootPane().setDefaultButton(findButton);
        // doClick runs findButtonActionPerformed at once with the empty field, so the parameter
        // becomes "%%".
        findButton.doClick();
    }

    public PricelistVersion getSelected() {
        return selected;
    }

    private void initComponents() {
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

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);
        getContentPane().setLayout(new GridBagLayout());
        jPanel1.setLayout(new GridBagLayout());
        ResourceBundle bundle = ResourceBundle.getBundle("org/fenmeria/gui/Bundle"); // NOI18N

        // The list spans columns 3 and 4 over rows 0 to 4. Its weights of 1.0 give it all extra
        // space, so the left column keeps its preferred widths.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(8, 8, 8, 8);
        jPanel1.add(searchScrollPane, gridBagConstraints);

        jLabel1.setFont(new Font("Calibri", 0, 18)); // NOI18N
        jLabel1.setText(bundle.getString("PricelistVerSearchUI.jLabel1.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(8, 8, 0, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        nameTextField.setFont(new Font("Calibri", 0, 13)); // NOI18N
        // Minimum and preferred sizes are both 300x50, so the field keeps its size when the dialog
        // is stretched to full screen.
        nameTextField.setMinimumSize(new Dimension(300, 50));
        nameTextField.setPreferredSize(new Dimension(300, 50));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 8, 0, 0);
        jPanel1.add(nameTextField, gridBagConstraints);

        findButton.setBackground(new Color(45, 135, 239));
        findButton.setFont(new Font("Calibri", 1, 16)); // NOI18N
        findButton.setForeground(new Color(255, 255, 255));
        findButton.setText(bundle.getString("PricelistVerSearchUI.findButton.text")); // NOI18N
        findButton.setFocusPainted(false);
        findButton.setPreferredSize(new Dimension(100, 48));
        findButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                findButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 8, 0, 8);
        jPanel1.add(findButton, gridBagConstraints);

        titlePanel.setMinimumSize(new Dimension(40, 34));
        titlePanel.setOpaque(false);
        titlePanel.setPreferredSize(new Dimension(300, 34));
        titlePanel.setLayout(new BorderLayout());
        titleLabel.setFont(new Font("Calibri", 0, 24)); // NOI18N
        titleLabel.setText(bundle.getString("PricelistVerSearchUI.titleLabel.text")); // NOI18N
        titlePanel.add(titleLabel, BorderLayout.CENTER);
        jSeparator1.setBorder(BorderFactory.createLineBorder(new Color(0, 173, 233)));
        jSeparator1.setPreferredSize(new Dimension(50, 2));
        titlePanel.add(jSeparator1, BorderLayout.PAGE_END);
        // The title row sits under the field and spans columns 0 to 2, left of the list.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(8, 8, 0, 8);
        jPanel1.add(titlePanel, gridBagConstraints);

        cancelButton.setBackground(new Color(45, 135, 239));
        cancelButton.setFont(new Font("Calibri", 1, 14)); // NOI18N
        cancelButton.setForeground(new Color(255, 255, 255));
        cancelButton.setText(bundle.getString("PricelistVerSearchUI.cancelButton.text")); // NOI18N
        cancelButton.setFocusPainted(false);
        cancelButton.setPreferredSize(new Dimension(100, 50));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Cancel and select share row 5 under the list with equal weightx, so each takes half of
        // its width.
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 8, 8, 8);
        jPanel1.add(cancelButton, gridBagConstraints);

        selButton.setBackground(new Color(45, 135, 239));
        selButton.setFont(new Font("Calibri", 1, 14)); // NOI18N
        selButton.setForeground(new Color(255, 255, 255));
        selButton.setText(bundle.getString("PricelistVerSearchUI.selButton.text")); // NOI18N
        // Starts disabled; the mouse listener on the list turns it on once a row is clicked.
        selButton.setEnabled(false);
        selButton.setFocusPainted(false);
        selButton.setPreferredSize(new Dimension(100, 50));
        selButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                selButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 8, 8, 8);
        jPanel1.add(selButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jPanel1, gridBagConstraints);

        pack();
    }

    /**
     * Lists the versions whose upper-cased name contains the upper-cased text; an empty text
     * lists them all. The list is rebuilt, so select waits for a new click.
     */
    private void findButtonActionPerformed(ActionEvent evt) {
        // With no entity manager the search does nothing: the list keeps its old rows, and select
        // stays disabled.
        EntityManager em = Common.getEntityManager();
        selButton.setEnabled(false);
        if (em != null) {
            // The refresh hint makes EclipseLink reload the rows from the database instead of
            // returning cached entities, so edits made elsewhere show up.
            query = em.createNamedQuery("PricelistVersion.SearchUIFByName").setHint("eclipselink.refresh", true);
            // The typed text is upper-cased and wrapped in "%", so "ver" is sent as "%VER%" and an
            // empty field as "%%".
            query.setParameter("param", "%" + nameTextField.getText().toUpperCase() + "%");
            list = ObservableCollections.observableList(query.getResultList());
            searchListModel.clear();
            // The rows are copied into the model one by one through an array snapshot of the
            // result list.
            for (PricelistVersion p : list.toArray(new PricelistVersion[0])) {
                searchListModel.addElement(p);
            }
        }
    }

    private void selButtonActionPerformed(ActionEvent evt) {
        int r = searchList.getSelectedIndex();
        // getSelectedIndex gives -1 with no row selected, which stores null.
        selected = r < 0 ? null : searchListModel.get(r);
        // With an owning editor or in search-only mode the dialog is only hidden, not disposed,
        // and the caller reads getSelected afterwards.
        if (UI != null || isOnlySearch) {
            setVisible(false);
        } else {
            // With neither, the dialog opens its own modeless editor with no owner on the chosen
            // version, which may be null when no row was selected.
            UI = new PricelistVerUI(null, ModalityType.MODELESS, selected);
            // This dialog is disposed before the editor is shown. The editor only packs itself, so
            // it is then given the whole screen area.
            dispose();
            UI.setBounds(0, 0, Common.getWidth(), Common.getHeight());
            UI.setVisible(true);
        }
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Cleared so a caller reading getSelected after cancel gets null, even if a row was still
        // selected in the list.
        selected = null;
        setVisible(false);
    }

    private JButton cancelButton;
    private JButton findButton;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JSeparator jSeparator1;
    private JTextField nameTextField;
    private JScrollPane searchScrollPane;
    private JButton selButton;
    private JLabel titleLabel;
    private JPanel titlePanel;
}
