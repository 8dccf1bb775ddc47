/*
 * Provides Criteria handles for NutInfoSet, which sits at the centre of the nutrition-info model.
 * It carries grid dimensions and names, and it reaches its elements, its instances and the
 * products that use it through three list attributes.
 */
package org.fenmeria.db.one;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.NutInfoElInstance;
import org.fenmeria.db.NutInfoElement;
import org.fenmeria.db.NutInfoSet;
import org.fenmeria.db.Product;

@StaticMetamodel(NutInfoSet.class)
public class NutInfoSet_ extends BaseEntity_ {

    public static volatile SingularAttribute<NutInfoSet, String> updatedby;
    public static volatile SingularAttribute<NutInfoSet, Date> created;
    public static volatile SingularAttribute<NutInfoSet, Character> isactive;
    public static volatile SingularAttribute<NutInfoSet, String> description;
    /**
     * Joining both child lists in one query multiplies rows: a set with 3 elements and 2 instances
     * produces 6 rows unless the query is made distinct or split into two queries.
     */
    public static volatile ListAttribute<NutInfoSet, NutInfoElement> nutInfoElementList;
    public static volatile SingularAttribute<NutInfoSet, String> nutInfoName;
    public static volatile SingularAttribute<NutInfoSet, String> nutInfoSetId;
    public static volatile ListAttribute<NutInfoSet, NutInfoElInstance> nutInfoElInstanceList;
    /**
     * rowsQty and columnsQty are Short here, whereas PresetKeySet_ declares its rowsQty as Long,
     * so a comparison between the two needs a conversion such as cb.toLong or .as(Long.class).
     */
    public static volatile SingularAttribute<NutInfoSet, Short> rowsQty;
    public static volatile SingularAttribute<NutInfoSet, String> createdby;
    public static volatile SingularAttribute<NutInfoSet, Short> columnsQty;
    public static volatile SingularAttribute<NutInfoSet, Date> updated;
    /**
     * An inner join on productList excludes sets that no product uses; JoinType.LEFT keeps them.
     */
    public static volatile ListAttribute<NutInfoSet, Product> productList;

    public NutInfoSet_() {
    }
    
}
