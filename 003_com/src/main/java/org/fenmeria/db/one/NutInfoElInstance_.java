/*
 * Declares the JPA static metamodel for NutInfoElInstance, the entity listed by
 * NutInfoSet_.nutInfoElInstanceList. The provider sets each static field at startup for typed
 * Criteria queries.
 */
package org.fenmeria.db.one;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.NutInfoElInstance;
import org.fenmeria.db.NutInfoSet;

@StaticMetamodel(NutInfoElInstance.class)
public class NutInfoElInstance_ extends BaseEntity_ {
    public static volatile SingularAttribute<NutInfoElInstance, Character> hasjoinedcolumns;
    public static volatile SingularAttribute<NutInfoElInstance, String> updatedby;
    public static volatile SingularAttribute<NutInfoElInstance, Date> created;
    public static volatile SingularAttribute<NutInfoElInstance, Character> isactive;
    public static volatile SingularAttribute<NutInfoElInstance, Character> hasjoinedrows;
    public static volatile SingularAttribute<NutInfoElInstance, String> nutInfoElInstanceId;
    /**
     * The position attributes are Short, so a comparison such as cb.lessThan(path, (short) 3)
     * needs Short operands.
     */
    public static volatile SingularAttribute<NutInfoElInstance, Short> posColumn;
    public static volatile SingularAttribute<NutInfoElInstance, Short> posRowto;
    /**
     * Despite its name, this attribute is typed as the NutInfoSet entity rather than a raw key, so
     * it navigates to the owning set and can be joined.
     */
    public static volatile SingularAttribute<NutInfoElInstance, NutInfoSet> nutInfoSetId;
    public static volatile SingularAttribute<NutInfoElInstance, Short> posColumnto;
    public static volatile SingularAttribute<NutInfoElInstance, String> createdby;
    public static volatile SingularAttribute<NutInfoElInstance, Short> posRow;
    public static volatile SingularAttribute<NutInfoElInstance, Integer> alignment;
    public static volatile SingularAttribute<NutInfoElInstance, String> value;
    public static volatile SingularAttribute<NutInfoElInstance, Date> updated;

}
