/*
 * Stand-in for the maker's shared library com.evbebex (not available): the CRUD panel of the
 * back-office dialogs, a toolbar over an inner pane and the current record of one entity class.
 */
package com.evbebex.crud;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.function.BiPredicate;
import java.util.function.Consumer;
import java.util.logging.Level;
import javax.persistence.EntityManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Toolbar (New, Save, Delete, Search, First, Prev, Next, Last, Refresh, Close) over an inner pane
 * that the caller fills. It keeps the ids of the named query "&lt;SimpleName&gt;.base" as the
 * navigation order and the current record as the bound property "record"; the first record is
 * current as soon as it is built. Saves and deletes run in a transaction of
 * Common.getEntityManager(). Keys of the window that holds it: Ctrl+N, Ctrl+S, Ctrl+D, Ctrl+F,
 * Ctrl+Home, Page Up, Page Down, Ctrl+End, F5 and Escape press the matching button.
 *
 * @param <T> entity class, one that implements IBaseEntity
 */
public class BaseCRUD<T> extends JPanel {

    private final Class<T> entityClass;
    private final List<CRUDListener<T>> listeners = new ArrayList<>();
    private final JPanel innerPane = new JPanel(new BorderLayout());
    private final Map<KeyStroke, JButton> keys = new HashMap<>();
    private final KeyEventDispatcher keyEventDispatcher = this::dispatchKey;
    private final ResourceBundle bundle = ResourceBundle.getBundle("com/evbebex/crud/Bundle");
    private List<?> ids = new ArrayList<>();
    private int position = -1;
    /** True while the current record was made by New and not saved yet. */
    private boolean isNew;
    private T record;

    public BaseCRUD(Class<T> entityClass) {
        super(new BorderLayout());
        this.entityClass = entityClass;
        JPanel toolbar = new JPanel(new GridLayout(1, 0));
        addButton(toolbar, "NUEVO", Common.getNewButtonBgColor(), Common.getNewButtonFgColor(), KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK, e -> newRecord());
        addButton(toolbar, "GUARDAR", Common.getSaveButtonBgColor(), Common.getSaveButtonFgColor(), KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK, e -> saveRecord());
        addButton(toolbar, "BORRAR", Common.getDelButtonBgColor(), Common.getDelButtonFgColor(), KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK, e -> deleteRecord());
        addButton(toolbar, "BUSCAR", Common.getFindButtonBgColor(), Common.getFindButtonFgColor(), KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK, e -> listeners.forEach(CRUDListener::onSearch));
        addButton(toolbar, "PRIMERO", null, null, KeyEvent.VK_HOME, InputEvent.CTRL_DOWN_MASK, e -> move(0, CRUDListener::onFirst));
        addButton(toolbar, "ANTERIOR", null, null, KeyEvent.VK_PAGE_UP, 0, e -> move(Math.max(position - 1, 0), CRUDListener::onPrev));
        addButton(toolbar, "SIGUIENTE", null, null, KeyEvent.VK_PAGE_DOWN, 0, e -> move(Math.min(position + 1, ids.size() - 1), CRUDListener::onNext));
        addButton(toolbar, "ULTIMO", null, null, KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK, e -> move(ids.size() - 1, CRUDListener::onLast));
        addButton(toolbar, "REFRESCAR", null, null, KeyEvent.VK_F5, 0, e -> refreshRecord());
        JButton close = addButton(toolbar, "CERRAR", null, null, KeyEvent.VK_ESCAPE, 0, e -> listeners.forEach(CRUDListener::onClose));
        close.setIcon(new ImageIcon(getClass().getResource("/com/evbebex/crud/images/1_navigation_cancel.png")));
        add(toolbar, BorderLayout.NORTH);
        add(innerPane, BorderLayout.CENTER);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyEventDispatcher);
        loadIds();
        if (!ids.isEmpty()) {
            selectRecord(ids.get(0));
        }
    }

    private JButton addButton(JPanel toolbar, String key, Color bg, Color fg, int keyCode, int modifiers, ActionListener action) {
        JButton button = new JButton(bundle.getString(key));
        button.setName(key);
        if (bg != null) {
            button.setBackground(bg);
            button.setForeground(fg);
        }
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setFocusable(false);
        button.addActionListener(action);
        keys.put(KeyStroke.getKeyStroke(keyCode, modifiers), button);
        toolbar.add(button);
        return button;
    }

    /** Presses the button of a key pressed in the window that holds this panel. */
    private boolean dispatchKey(KeyEvent e) {
        JButton button = keys.get(KeyStroke.getKeyStrokeForEvent(e));
        if (e.getID() != KeyEvent.KEY_PRESSED || button == null || !isShowing()
                || SwingUtilities.getWindowAncestor(this) != KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow()) {
            return false;
        }
        button.doClick();
        return true;
    }

    /** Stops the keys of the toolbar; call it before the window that holds this panel is disposed. */
    public void removeKeyEventDispatcher() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyEventDispatcher);
    }

    public void addCrudListener(CRUDListener<T> listener) {
        listeners.add(listener);
    }

    /** @return the pane under the toolbar (BorderLayout) that the caller fills */
    public Container getInnerPane() {
        return innerPane;
    }

    public T getRecord() {
        return record;
    }

    /** Makes the record current and tells the "record" listeners, also when it is the same object. */
    private void setRecord(T newRecord) {
        T oldRecord = record;
        record = newRecord;
        firePropertyChange("record", oldRecord == newRecord ? null : oldRecord, newRecord);
    }

    /** Reads the navigation order: the ids the named query "&lt;SimpleName&gt;.base" returns. */
    private void loadIds() {
        ids = Common.getEntityManager().createNamedQuery(entityClass.getSimpleName() + ".base").getResultList();
    }

    /**
     * Makes the record with this id current; with a null id, or an id the database does not hold,
     * no record is current.
     */
    public void selectRecord(Object id) {
        isNew = false;
        position = ids.indexOf(id);
        setRecord(id == null ? null : Common.getEntityManager().find(entityClass, id));
    }

    private void move(int index, Consumer<CRUDListener<T>> hook) {
        if (index >= 0 && index < ids.size()) {
            selectRecord(ids.get(index));
        }
        listeners.forEach(hook);
    }

    /** @return true when every listener's pre-event returns true for the current record */
    private boolean allAgree(BiPredicate<CRUDListener<T>, T> preEvent) {
        return listeners.stream().allMatch(listener -> preEvent.test(listener, record));
    }

    private void newRecord() {
        T newRecord;
        try {
            newRecord = entityClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        for (CRUDListener<T> listener : listeners) {
            listener.onNewRecord(newRecord);
        }
        isNew = true;
        position = -1;
        setRecord(newRecord);
    }

    private void saveRecord() {
        if (record == null) {
            return;
        }
        if (!allAgree(CRUDListener::preSaveEvent)) {
            return;
        }
        EntityManager em = Common.getEntityManager();
        T saved = record;
        try {
            em.getTransaction().begin();
            if (isNew) {
                em.persist(saved);
            } else if (!em.contains(saved)) {
                saved = em.merge(saved);
            }
            em.getTransaction().commit();
        } catch (RuntimeException ex) {
            failed(em, ex);
            return;
        }
        loadIds();
        selectRecord(((IBaseEntity) saved).getID());
        for (CRUDListener<T> listener : listeners) {
            listener.postSaveEvent(record);
        }
    }

    private void deleteRecord() {
        if (record == null || !Common.showConfirmDialog(bundle.getString("CONFIRMAR"), bundle.getString("MSG_BORRAR"))) {
            return;
        }
        if (!allAgree(CRUDListener::preDeleteEvent)) {
            return;
        }
        EntityManager em = Common.getEntityManager();
        T deleted = record;
        if (!isNew) {
            try {
                em.getTransaction().begin();
                em.remove(em.contains(deleted) ? deleted : em.merge(deleted));
                em.getTransaction().commit();
            } catch (RuntimeException ex) {
                failed(em, ex);
                return;
            }
        }
        int index = Math.max(position, 0);
        loadIds();
        selectRecord(ids.isEmpty() ? null : ids.get(Math.min(index, ids.size() - 1)));
        for (CRUDListener<T> listener : listeners) {
            listener.onDeleteRecord(deleted);
        }
    }

    /** Rolls back and reports a save or delete that failed. */
    private void failed(EntityManager em, RuntimeException ex) {
        if (em.getTransaction().isActive()) {
            em.getTransaction().rollback();
        }
        if (Common.getLogger() != null) {
            Common.getLogger().log(Level.SEVERE, null, ex);
        }
        Common.showMessage(bundle.getString("ERROR"), String.valueOf(ex.getMessage()));
    }

    /**
     * Reads the navigation order and the current record again from the database (a new record not
     * saved yet stays as it is), then calls onRefresh.
     */
    public void refreshRecord() {
        if (!allAgree(CRUDListener::preRefreshEvent)) {
            return;
        }
        loadIds();
        if (record != null && !isNew) {
            T found = Common.getEntityManager().find(entityClass, ((IBaseEntity) record).getID());
            if (found != null) {
                Common.getEntityManager().refresh(found);
            }
            position = ids.indexOf(((IBaseEntity) record).getID());
            setRecord(found);
        }
        for (CRUDListener<T> listener : listeners) {
            listener.onRefresh();
        }
    }
}
