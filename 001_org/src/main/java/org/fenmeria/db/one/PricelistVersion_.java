/*
 * Holds Criteria handles for PricelistVersion, which belongs to a Pricelist, carries a validity
 * window and its product prices, and refers to other versions of the same type. Queries that
 * follow the version-to-version link need a separate alias for each side.
 */
package org.fenmeria.db.one;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.Pricelist;
import org.fenmeria.db.PricelistVersion;
import org.fenmeria.db.Productprice;

@StaticMetamodel(PricelistVersion.class)
public class PricelistVersion_ extends BaseEntity_ {

    /**
     * pricelistVersionBaseId points to another PricelistVersion. Joining it creates a self-join,
     * and an inner join drops versions that have no base, so use JoinType.LEFT when those must
     * stay.
     */
    public static volatile SingularAttribute<PricelistVersion, PricelistVersion> pricelistVersionBaseId;
    public static volatile SingularAttribute<PricelistVersion, String> updatedby;
    public static volatile SingularAttribute<PricelistVersion, Pricelist> pricelistId;
    public static volatile SingularAttribute<PricelistVersion, Date> created;
    public static volatile SingularAttribute<PricelistVersion, Character> isactive;
    public static volatile ListAttribute<PricelistVersion, Productprice> productpriceList;
    public static volatile SingularAttribute<PricelistVersion, String> description;
    public static volatile SingularAttribute<PricelistVersion, String> pricelistVersionId;
    public static volatile SingularAttribute<PricelistVersion, Character> pricelistVersionGenerate;
    /**
     * pricelistVersionList also holds PricelistVersion elements, so it is a second path to the
     * same entity; it needs its own join alias, separate from any join on pricelistVersionBaseId.
     */
    public static volatile ListAttribute<PricelistVersion, PricelistVersion> pricelistVersionList;
    public static volatile SingularAttribute<PricelistVersion, String> createdby;
    public static volatile SingularAttribute<PricelistVersion, String> name;
    public static volatile SingularAttribute<PricelistVersion, Character> proccreate;
    /**
     * For a date range check, combine validfrom <= d and validto >= d. A null validto makes the
     * SQL comparison unknown and drops the row unless it is also tested with cb.isNull in a cb.or.
     */
    public static volatile SingularAttribute<PricelistVersion, Date> validfrom;
    public static volatile SingularAttribute<PricelistVersion, Character> isdefault;
    public static volatile SingularAttribute<PricelistVersion, Date> updated;
    public static volatile SingularAttribute<PricelistVersion, Date> validto;

    public PricelistVersion_() {
    }
    
}
