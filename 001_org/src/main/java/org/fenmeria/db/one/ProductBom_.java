/*
 * Provides Criteria handles for ProductBom, one line relating two Product rows with a quantity, a
 * type and a line number. Product_ has two matching lists, productBomList and productBomList1. The
 * Product entity's mapping decides which of bomId and productId each list follows.
 */
package org.fenmeria.db.one;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.Product;
import org.fenmeria.db.ProductBom;

@StaticMetamodel(ProductBom.class)
public class ProductBom_ extends BaseEntity_ {

    public static volatile SingularAttribute<ProductBom, String> productBomId;
    /**
     * bomId and productId are both Product associations. A query that needs attributes from both
     * sides requires two separate joins, since one join alias cannot stand for both roles.
     */
    public static volatile SingularAttribute<ProductBom, Product> bomId;
    public static volatile SingularAttribute<ProductBom, String> updatedby;
    public static volatile SingularAttribute<ProductBom, Product> productId;
    public static volatile SingularAttribute<ProductBom, String> createdby;
    public static volatile SingularAttribute<ProductBom, Long> line;
    public static volatile SingularAttribute<ProductBom, Date> created;
    public static volatile SingularAttribute<ProductBom, Character> isactive;
    public static volatile SingularAttribute<ProductBom, String> description;
    public static volatile SingularAttribute<ProductBom, String> bomtype;
    /**
     * bomqty is a Double, so cb.equal matches exact binary values only; a computed 0.1 + 0.2 does
     * not equal a stored 0.3, and range checks are more reliable.
     */
    public static volatile SingularAttribute<ProductBom, Double> bomqty;
    public static volatile SingularAttribute<ProductBom, Date> updated;

    public ProductBom_() {
    }
    
}
