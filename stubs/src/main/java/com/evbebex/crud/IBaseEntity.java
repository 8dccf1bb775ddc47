/*
 * Stand-in for the maker's shared library com.evbebex (not available): the interface every entity
 * implements so that the CRUD panel can find a record again by its id.
 */
package com.evbebex.crud;

/**
 * An entity that can tell its primary key.
 */
public interface IBaseEntity {

    /**
     * @return the value of the entity's primary key
     */
    Object getID();
}
