/*
 * Supplies Criteria handles for NutInfoElInstance, which ties a Product to a NutInfoSet and
 * carries grid position, span flags, alignment and a value. A query can start from either
 * association, for example root.get(NutInfoElInstance_.nutInfoSetId).get(NutInfoSet_.nutInfoName),
 * or arrive through the lists on Product_ and NutInfoSet_.
 */
package org.fenmeria.db.one;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.NutInfoElInstance;
import org.fenmeria.db.NutInfoSet;
import org.fenmeria.db.Product;

@StaticMetamodel(NutInfoElInstance.class)
public class NutInfoElInstance_ extends BaseEntity_ {

    public static volatile SingularAttribute<NutInfoElInstance, Character> hasjoinedcolumns;
    public static volatile SingularAttribute<NutInfoElInstance, String> updatedby;
    public static volatile SingularAttribute<NutInfoElInstance, Product> productId;
    public static volatile SingularAttribute<NutInfoElInstance, Date> created;
    public static volatile SingularAttribute<NutInfoElInstance, Character> isactive;
    public static volatile SingularAttribute<NutInfoElInstance, Character> hasjoinedrows;
    public static volatile SingularAttribute<NutInfoElInstance, String> nutInfoElInstanceId;
    /**
     * The four position attributes are typed Short. Because cb.between is generic over the
     * expression type, its bounds must also be Short, as in (short) 1 and (short) 3; plain int
     * literals do not compile.
     */
    public static volatile SingularAttribute<NutInfoElInstance, Short> posColumn;
    public static volatile SingularAttribute<NutInfoElInstance, Short> posRowto;
    public static volatile SingularAttribute<NutInfoElInstance, NutInfoSet> nutInfoSetId;
    public static volatile SingularAttribute<NutInfoElInstance, Short> posColumnto;
    public static volatile SingularAttribute<NutInfoElInstance, String> createdby;
    public static volatile SingularAttribute<NutInfoElInstance, Short> posRow;
    /**
     * alignment is an Integer, unlike the Short positions, so values compared against it are int.
     */
    public static volatile SingularAttribute<NutInfoElInstance, Integer> alignment;
    /**
     * value is a String, so ordering by it is textual: "10" sorts before "9".
     */
    public static volatile SingularAttribute<NutInfoElInstance, String> value;
    public static volatile SingularAttribute<NutInfoElInstance, Date> updated;

    public NutInfoElInstance_() {
    }
    
}
