/*
 * Exposes Pricelist's attributes as Criteria handles: a Currency association, several Character
 * flags, and lists of invoices, business partners, versions and derived pricelists.
 * basepricelistId and pricelistList both point at Pricelist itself, so hierarchy queries are
 * self-joins.
 */
package org.fenmeria.db.one;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.Bpartner;
import org.fenmeria.db.Currency;
import org.fenmeria.db.Invoice;
import org.fenmeria.db.Pricelist;
import org.fenmeria.db.PricelistVersion;

@StaticMetamodel(Pricelist.class)
public class Pricelist_ extends BaseEntity_ {

    public static volatile SingularAttribute<Pricelist, String> updatedby;
    public static volatile SingularAttribute<Pricelist, String> pricelistId;
    public static volatile SingularAttribute<Pricelist, Date> created;
    public static volatile SingularAttribute<Pricelist, Character> isactive;
    public static volatile SingularAttribute<Pricelist, Character> istaxincluded;
    public static volatile SingularAttribute<Pricelist, String> description;
    public static volatile SingularAttribute<Pricelist, Character> costbased;
    /**
     * basepricelistId is a self-reference; navigating it with root.get creates an implicit inner
     * join that drops pricelists with no base, whereas root.join(..., JoinType.LEFT) keeps them.
     */
    public static volatile SingularAttribute<Pricelist, Pricelist> basepricelistId;
    /**
     * invoiceList, bpartnerList, pricelistVersionList and pricelistList are separate collections.
     * Joining two of them in one query multiplies rows, e.g. 4 invoices and 3 versions give 12
     * rows per pricelist.
     */
    public static volatile ListAttribute<Pricelist, Invoice> invoiceList;
    public static volatile ListAttribute<Pricelist, Bpartner> bpartnerList;
    public static volatile ListAttribute<Pricelist, PricelistVersion> pricelistVersionList;
    public static volatile SingularAttribute<Pricelist, Character> issopricelist;
    public static volatile SingularAttribute<Pricelist, String> createdby;
    public static volatile ListAttribute<Pricelist, Pricelist> pricelistList;
    public static volatile SingularAttribute<Pricelist, String> name;
    public static volatile SingularAttribute<Pricelist, Character> isdefault;
    /**
     * currencyId is a Currency association, so currency filters can navigate into Currency
     * attributes instead of comparing an id value.
     */
    public static volatile SingularAttribute<Pricelist, Currency> currencyId;
    public static volatile SingularAttribute<Pricelist, Date> updated;
    public static volatile SingularAttribute<Pricelist, Character> enforcepricelimit;

    public Pricelist_() {
    }
    
}
