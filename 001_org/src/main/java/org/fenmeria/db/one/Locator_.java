/*
 * Holds the typed attribute handles that JPA Criteria queries use for Locator instead of string
 * field names. The persistence provider assigns these static fields when the persistence unit
 * initializes, so they stay null until then. Attributes declared on BaseEntity_ can also be
 * reached through this class because it extends it.
 */
package org.fenmeria.db.one;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.Inventoryline;
import org.fenmeria.db.Locator;
import org.fenmeria.db.Warehouse;

@StaticMetamodel(Locator.class)
public class Locator_ extends BaseEntity_ {

    /**
     * Every handle is volatile so that the provider's assignment at startup is visible to any
     * thread that builds queries afterwards.
     */
    public static volatile SingularAttribute<Locator, String> updatedby;
    public static volatile SingularAttribute<Locator, Date> created;
    public static volatile SingularAttribute<Locator, Character> isactive;
    public static volatile SingularAttribute<Locator, String> createdby;
    public static volatile SingularAttribute<Locator, Long> priorityno;
    /**
     * warehouseId is an association, so root.get(Locator_.warehouseId) can be navigated further
     * into Warehouse attributes through an implicit join.
     */
    public static volatile SingularAttribute<Locator, Warehouse> warehouseId;
    public static volatile SingularAttribute<Locator, String> locatorId;
    public static volatile SingularAttribute<Locator, String> x;
    public static volatile SingularAttribute<Locator, String> y;
    /**
     * root.join(Locator_.inventorylineList) yields a ListJoin, which returns one result row per
     * joined Inventoryline unless the query is made distinct.
     */
    public static volatile ListAttribute<Locator, Inventoryline> inventorylineList;
    public static volatile SingularAttribute<Locator, String> z;
    public static volatile SingularAttribute<Locator, Character> isdefault;
    public static volatile SingularAttribute<Locator, String> value;
    public static volatile SingularAttribute<Locator, Date> updated;

    public Locator_() {
    }
    
}
