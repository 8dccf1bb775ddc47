/*
 * Gives Criteria handles for NutInfoElement, which carries the same position, span-flag, alignment
 * and value attributes as NutInfoElInstance_ but has no Product attribute. Its only association is
 * nutInfoSetId, and NutInfoSet_.nutInfoElementList gives the reverse path. Queries that filter
 * elements by set therefore go through that single link.
 */
package org.fenmeria.db.one;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.NutInfoElement;
import org.fenmeria.db.NutInfoSet;

@StaticMetamodel(NutInfoElement.class)
public class NutInfoElement_ extends BaseEntity_ {

    public static volatile SingularAttribute<NutInfoElement, Character> hasjoinedcolumns;
    public static volatile SingularAttribute<NutInfoElement, String> updatedby;
    public static volatile SingularAttribute<NutInfoElement, Date> created;
    public static volatile SingularAttribute<NutInfoElement, Character> isactive;
    public static volatile SingularAttribute<NutInfoElement, Character> hasjoinedrows;
    /**
     * posColumn, posRowto, posColumnto and posRow are Short, so range bounds passed to cb.between
     * or cb.lessThan must be Short values, e.g. (short) 2.
     */
    public static volatile SingularAttribute<NutInfoElement, Short> posColumn;
    public static volatile SingularAttribute<NutInfoElement, Short> posRowto;
    public static volatile SingularAttribute<NutInfoElement, Integer> vd;
    public static volatile SingularAttribute<NutInfoElement, NutInfoSet> nutInfoSetId;
    public static volatile SingularAttribute<NutInfoElement, Short> posColumnto;
    /**
     * uom is a plain String, not a Uom association like Product_.uomId, so it can be compared as
     * text but not joined.
     */
    public static volatile SingularAttribute<NutInfoElement, String> uom;
    public static volatile SingularAttribute<NutInfoElement, String> createdby;
    public static volatile SingularAttribute<NutInfoElement, Short> posRow;
    public static volatile SingularAttribute<NutInfoElement, String> nutInfoElementId;
    public static volatile SingularAttribute<NutInfoElement, Integer> alignment;
    /**
     * value is a String, so numeric-looking contents sort and compare as text, not as numbers.
     */
    public static volatile SingularAttribute<NutInfoElement, String> value;
    public static volatile SingularAttribute<NutInfoElement, Date> updated;

    public NutInfoElement_() {
    }
    
}
