/*
 * Lets the user pick which image field a print template uses, and which picture fills it: either a
 * product image from a list read from the local database, or a file from disk. Every choice is
 * written into the shared DrawEnv (selected image, image path, image and image field), and then
 * the registered change listeners are told. The list click and the load button both select combo
 * index 15, so the combo listener runs first and their own updates come after it. The list and its
 * model exist only once setupSearchList has run at the end of the constructor.
 */
package com.fenmeria.print.editor;

import com.fenmeria.print.Config;
import com.fenmeria.print.DrawEnv;
import com.fenmeria.print.Field;
import com.evbebex.lang.LocaleChangeListener;
import com.evbebex.lang.LocaleUtil;
import com.evbebex.swingplus.JTouchList;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.persistence.TypedQuery;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.fenmeria.db.Image;

/**
 * Locale changes update its label and button texts when the editor is not embedded.
 */
public class ImagePropPanel extends JPanel implements LocaleChangeListener {

   private final DrawEnv env;
   private JLabel jLabel2;
   private JPanel jPanel8;
   private JPanel jPanel1;
   private JPanel jPanel9;
   private JScrollPane searchScrollPane;
   private JTouchList searchList;
   private DefaultListModel<Image> searchListModel;
   private JButton loadButton;
   private JComboBox fieldComboBox;

   /**
    * Creates new form ImagePropPanel
    */
   public ImagePropPanel(final DrawEnv env) {
      super();
      this.env = env;
      jPanel8 = new JPanel();
      jLabel2 = new JLabel();
      fieldComboBox = new JComboBox();
      jPanel1 = new JPanel();
      jPanel9 = new JPanel();
      loadButton = new JButton();
      searchScrollPane = new JScrollPane();
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      jPanel8.setMaximumSize(new Dimension(Integer.MAX_VALUE, 48));
      jPanel8.setMinimumSize(new Dimension(100, 24));
      jPanel8.setPreferredSize(new Dimension(100, 48));
      jPanel8.setLayout(new BorderLayout(5, 0));
      jLabel2.setFont(new Font("Segoe UI Light", 0, 14)); // NOI18N
      // These texts come from the resource bundle, and refreshTexts later replaces them with the
      // LocaleUtil messages.
      ResourceBundle bundle = ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle");
      jLabel2.setText(bundle.getString("ImagePropPanel.jLabel2.text")); // NOI18N
      jPanel8.add(jLabel2, BorderLayout.WEST);
      fieldComboBox.setFont(new Font("Segoe UI Light", 0, 18)); // NOI18N
      // These entries are removed and replaced with the Config.IMAGE_FIELDS titles at the end of
      // the constructor, so a combo index matches an IMAGE_FIELDS position.
      fieldComboBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      fieldComboBox.setFocusable(false);
      fieldComboBox.setPreferredSize(new Dimension(79, 36));
      fieldComboBox.setRequestFocusEnabled(false);
      fieldComboBox.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(ActionEvent evt) {
            if (fieldComboBox.getSelectedIndex() >= 0) {
               // The searchList null checks let this listener run while the constructor is still
               // filling the combo, before setupSearchList has created the list and its model.
               if (fieldComboBox.getSelectedIndex() != 15 && searchList != null) {
                  searchList.clearSelection();
                  env.setImageSelected(null);
               }
               // With index 15 and a non-empty list, an image is always chosen: the first row if
               // nothing is selected, otherwise the current row.
               if (fieldComboBox.getSelectedIndex() == 15 && searchList != null && !searchListModel.isEmpty()) {
                  if (searchList.getSelectedIndex() == -1) {
                     searchList.setSelectedIndex(0);
                     env.setImageSelected(searchListModel.get(0));
                  } else {
                     searchList.setSelectedIndex(searchList.getSelectedIndex());
                     env.setImageSelected(searchListModel.get(searchList.getSelectedIndex()));
                  }
               }
               // The path is reset first, so with no selected image it stays empty. With a
               // selected image it becomes that image's id.
               env.setImgPath("");
               if (env.getImageSelected() != null) {
                  env.setImgPath(env.getImageSelected().getImageId());
               }
               // Field is read only after the index check above, because getField would fail on
               // index -1.
               env.setImageField(getField());
               fireChangeEvent();
            }
         }
      });
      jPanel8.add(fieldComboBox, BorderLayout.CENTER);
      add(jPanel8);
      jPanel1.setMaximumSize(new Dimension(32767, 10));
      jPanel1.setMinimumSize(new Dimension(10, 1));
      jPanel1.setPreferredSize(new Dimension(100, 10));
      add(jPanel1);
      jPanel9.setMaximumSize(new Dimension(Integer.MAX_VALUE, 48));
      jPanel9.setMinimumSize(new Dimension(100, 24));
      jPanel9.setPreferredSize(new Dimension(100, 48));
      jPanel9.setLayout(new BorderLayout(5, 2));
      loadButton.setText(bundle.getString("ImagePropPanel.loadButton.text")); // NOI18N
      loadButton.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(ActionEvent evt) {
            String[] extensiones = {"bmp", "png", "jpeg", "jpg"};
            JFileChooser jfc = new JFileChooser();
            jfc.setFileFilter(new FileNameExtensionFilter("Archivo de imagenes soportados (bmp,png,jpg,jpeg)", extensiones));
            int returnVal;
            if ((returnVal = jfc.showOpenDialog(ImagePropPanel.this)) == JFileChooser.APPROVE_OPTION) {
               // Selecting index 15 runs the combo listener above before the path is set and the
               // list selection and the selected image are cleared here.
               fieldComboBox.setSelectedIndex(15);
               // This overrides the path that the combo listener set while handling index 15.
               env.setImgPath(jfc.getSelectedFile().getAbsolutePath());
               // The image is built from the chosen file's absolute path and stored on the
               // environment.
               env.setImage(new ImageIcon(env.getImgPath()).getImage());
               searchList.clearSelection();
               env.setImageSelected(null);
               fireChangeEvent();
            }
         }
      });
      jPanel9.add(loadButton, BorderLayout.CENTER);
      add(jPanel9);
      searchScrollPane.setFont(new Font("Segoe UI Light", 0, 24)); // NOI18N
      add(searchScrollPane);

      // The file loader is offered only when the environment is not embedded, so in that case
      // images come only from the list.
      loadButton.setVisible(!env.getIsEmbedded());

      fieldComboBox.removeAllItems();
      // Adding titles in IMAGE_FIELDS order keeps combo indexes and field positions in step for
      // getField.
      for (Object o : Config.IMAGE_FIELDS) {
         Field field = (Field) o;
         fieldComboBox.addItem(field.getTitle());
      }
      setupSearchList();
   }

   private void setupSearchList() {
      TouchScreenScrollPane.install(searchScrollPane);
      searchList = new JTouchList();
      searchList.addMouseListener(new MouseAdapter() {
         @Override
         public final void mouseClicked(MouseEvent e) {
            int index = searchList.getSelectedIndex();
            if (index >= 0) {
               env.setImageSelected(searchListModel.get(index));
               fieldComboBox.setSelectedIndex(15);
            } else {
               env.setImageSelected(null);
            }
         }
      });

      // A fixed height of 90 pixels means the list does not need to measure each rendered cell.
      searchList.setFixedCellHeight(90);
      searchListModel = new DefaultListModel<Image>() {};

      searchList.setModel(searchListModel);
      searchList.setCellRenderer(new SearchListRenderer());

      searchList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      searchScrollPane.setViewportView(searchList);

      // Without the local entity manager, the list stays empty and index 15 selects no image.
      if (TemplateEditor.emLocalETK != null) {
         try {
            TypedQuery query = TemplateEditor.emLocalETK.createQuery(
                    "SELECT i FROM Image i WHERE i.isproductimage = 'Y' ORDER BY i.name ", Image.class);

            // Clearing first means a rerun does not duplicate rows. If the query throws, the trace
            // is printed and the list keeps whatever rows were added before the failure.
            searchListModel.clear();
            for (Image im : (Image[]) query.getResultList().toArray(new Image[0])) {
               searchListModel.addElement(im);
            }
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

      // When embedded, the bundle texts from the constructor stay and locale changes are not
      // followed.
      if (!TemplateEditor.embedded) {
         refreshTexts();
         LocaleUtil.addLocaleChangeListener(this);
      }
   }

   /**
    * Each listener gets the same event with this panel as its source, called on the current thread
    * in the order listenerList returns them.
    */
   private void fireChangeEvent() {
      ChangeEvent evt = new ChangeEvent(this);
      for (ChangeListener listener : listenerList.getListeners(ChangeListener.class)) {
         listener.stateChanged(evt);
      }
   }

   public Field getField() {
      // This depends on the combo items matching IMAGE_FIELDS one to one, and fails when nothing
      // is selected.
      return Config.IMAGE_FIELDS.get(fieldComboBox.getSelectedIndex());
   }

   /**
    * Null falls back to the first field. Otherwise the item is matched by title, so two fields
    * with equal titles resolve to the first one.
    */
   public void setField(Field field) {
      if (field == null) {
         fieldComboBox.setSelectedIndex(0);
      } else {
         fieldComboBox.setSelectedItem(field.getTitle());
      }
   }

   public void addChangeListener(ChangeListener listener) {
      listenerList.add(ChangeListener.class, listener);
   }

   public void removeChangeListener(ChangeListener listener) {
      listenerList.remove(ChangeListener.class, listener);
   }

   @Override
   public void localeChanged(Locale newLocale, Locale oldLocale) {
      refreshTexts();
   }

   /**
    * Texts come from LocaleUtil for the current locale, then the panel is repainted so the new
    * strings show.
    */
   private void refreshTexts() {
      jLabel2.setText(LocaleUtil.getMessage("ImagePropPanel.jLabel2.text")); // NOI18N
      loadButton.setText(LocaleUtil.getMessage("ImagePropPanel.loadButton.text")); // NOI18N

      repaint();
   }

}
