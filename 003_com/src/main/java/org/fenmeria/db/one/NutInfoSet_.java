/*
 * Declares the JPA static metamodel for NutInfoSet, assigned by the persistence provider at
 * startup so that Criteria queries get typed paths. Its two list attributes lead to NutInfoElement
 * and NutInfoElInstance rows.
 */
package org.fenmeria.db.one;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.NutInfoElInstance;
import org.fenmeria.db.NutInfoElement;
import org.fenmeria.db.NutInfoSet;

@StaticMetamodel(NutInfoSet.class)
public class NutInfoSet_ extends BaseEntity_ {
    public static volatile SingularAttribute<NutInfoSet, String> updatedby;
    public static volatile SingularAttribute<NutInfoSet, String> createdby;
    public static volatile SingularAttribute<NutInfoSet, Date> created;
    public static volatile SingularAttribute<NutInfoSet, Character> isactive;
    /**
     * columnsQty and rowsQty are Short attributes, so comparisons against them take Short values.
     */
    public static volatile SingularAttribute<NutInfoSet, Short> columnsQty;
    public static volatile SingularAttribute<NutInfoSet, String> description;
    public static volatile ListAttribute<NutInfoSet, NutInfoElement> nutInfoElementList;
    public static volatile SingularAttribute<NutInfoSet, String> nutInfoName;
    public static volatile SingularAttribute<NutInfoSet, Date> updated;
    public static volatile SingularAttribute<NutInfoSet, String> nutInfoSetId;
    /**
     * Pairs with NutInfoElInstance_.nutInfoSetId, which points back to NutInfoSet; joining this
     * list from a set root yields that set's instances.
     */
    public static volatile ListAttribute<NutInfoSet, NutInfoElInstance> nutInfoElInstanceList;
    public static volatile SingularAttribute<NutInfoSet, Short> rowsQty;

}
