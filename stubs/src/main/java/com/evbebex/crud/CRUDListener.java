/*
 * Stand-in for the maker's shared library com.evbebex (not available): the hooks BaseCRUD calls
 * around each toolbar action.
 */
package com.evbebex.crud;

/**
 * Told by a BaseCRUD of each action of its toolbar. A pre-event that returns false stops the
 * action.
 *
 * @param <T> entity class of the CRUD
 */
public interface CRUDListener<T> {

    /** A new record was created; fill its defaults. */
    void onNewRecord(T record);

    /** @return false to stop the save */
    boolean preSaveEvent(T record);

    /** The record was saved and the transaction committed. */
    void postSaveEvent(T record);

    /** @return false to stop the delete */
    boolean preDeleteEvent(T record);

    /** The record was deleted. */
    void onDeleteRecord(T record);

    /** @return false to stop the refresh */
    boolean preRefreshEvent(T record);

    /** The record was read again from the database. */
    void onRefresh();

    /** The search button was pressed. */
    void onSearch();

    /** The CRUD moved to the first record. */
    void onFirst();

    /** The CRUD moved to the previous record. */
    void onPrev();

    /** The CRUD moved to the next record. */
    void onNext();

    /** The CRUD moved to the last record. */
    void onLast();

    /** The close button was pressed. */
    void onClose();
}
