/*
 * Declares the JPA static metamodel for Product, the widest entity here. The persistence provider
 * sets every static attribute at startup. Criteria queries use them as typed paths into product
 * columns and into Department, MainGroup, Image, LabelFormat and other Product rows. Entity-typed
 * singular attributes can be navigated with get() or join(), while productList is a collection and
 * needs join(). Inherited attributes come from BaseEntity_.
 */
package org.fenmeria.db.one;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.Department;
import org.fenmeria.db.Image;
import org.fenmeria.db.LabelFormat;
import org.fenmeria.db.MainGroup;
import org.fenmeria.db.Product;

@StaticMetamodel(Product.class)
public class Product_ extends BaseEntity_ {
    public static volatile SingularAttribute<Product, String> preservationInfo;
    public static volatile SingularAttribute<Product, Character> printFixPrimaryBarcode;
    public static volatile SingularAttribute<Product, String> updatedby;
    public static volatile SingularAttribute<Product, Integer> sellByDateSource;
    /**
     * departmentId and groupId are typed as the Department and MainGroup entities, not ids, so
     * root.get(Product_.departmentId).get(Department_.name) reaches the department name.
     */
    public static volatile SingularAttribute<Product, Department> departmentId;
    public static volatile SingularAttribute<Product, Integer> secondaryBarcodeType;
    public static volatile SingularAttribute<Product, MainGroup> groupId;
    public static volatile SingularAttribute<Product, Character> printUsedByDate;
    public static volatile SingularAttribute<Product, String> secondaryBarcodeFlagData;
    public static volatile SingularAttribute<Product, Character> printSecondaryBarcode;
    public static volatile SingularAttribute<Product, Integer> sellByDate;
    public static volatile SingularAttribute<Product, String> createdby;
    public static volatile SingularAttribute<Product, Character> printPrimaryBarcode;
    public static volatile SingularAttribute<Product, Character> isirradiated;
    /**
     * Tare values use BigDecimal, so predicates such as cb.greaterThan(root.get(Product_.tare),
     * BigDecimal.ZERO) need BigDecimal operands, not double.
     */
    public static volatile SingularAttribute<Product, BigDecimal> percTare;
    public static volatile SingularAttribute<Product, String> primaryBarcodeFlagData;
    public static volatile SingularAttribute<Product, Integer> packedDate;
    /**
     * coupledProduct points from one Product to another, so a self join such as
     * root.join(Product_.coupledProduct) aliases a second product.
     */
    public static volatile SingularAttribute<Product, Product> coupledProduct;
    /**
     * iconId and imageId are both Image attributes, so a query that reads both needs two separate
     * joins to tell them apart.
     */
    public static volatile SingularAttribute<Product, Image> iconId;
    /**
     * labelFormatW and labelFormatU both refer to LabelFormat, so each needs its own join when
     * both are read in one query.
     */
    public static volatile SingularAttribute<Product, LabelFormat> labelFormatW;
    public static volatile SingularAttribute<Product, Image> imageId;
    public static volatile SingularAttribute<Product, Long> productId;
    public static volatile SingularAttribute<Product, String> packedDateFormat;
    public static volatile SingularAttribute<Product, Date> created;
    public static volatile SingularAttribute<Product, LabelFormat> labelFormatU;
    public static volatile SingularAttribute<Product, String> upc;
    public static volatile SingularAttribute<Product, Character> isstocked;
    public static volatile SingularAttribute<Product, Character> isbom;
    public static volatile SingularAttribute<Product, Integer> packedDateSource;
    public static volatile SingularAttribute<Product, Long> barcodeItemCode;
    public static volatile SingularAttribute<Product, Integer> sellTimeSource;
    public static volatile SingularAttribute<Product, Short> packIndicator;
    public static volatile SingularAttribute<Product, String> extraField1;
    public static volatile SingularAttribute<Product, String> name;
    public static volatile SingularAttribute<Product, String> versionno;
    /**
     * sellByDateTime is an Integer, unlike sellTime, which is a Date, so comparisons must use the
     * matching type for each.
     */
    public static volatile SingularAttribute<Product, Integer> sellByDateTime;
    public static volatile SingularAttribute<Product, Date> updated;
    public static volatile SingularAttribute<Product, String> extraField2;
    /**
     * A self-referencing collection of Product on Product, reached only through join().
     */
    public static volatile ListAttribute<Product, Product> productList;
    public static volatile SingularAttribute<Product, Integer> usedByDate;
    public static volatile SingularAttribute<Product, Character> isactive;
    public static volatile SingularAttribute<Product, String> description;
    public static volatile SingularAttribute<Product, Date> discontinuedby;
    public static volatile SingularAttribute<Product, Character> barcodeItemCodeFlag;
    public static volatile SingularAttribute<Product, String> lot;
    public static volatile SingularAttribute<Product, Character> printFixSecondaryBarcode;
    public static volatile SingularAttribute<Product, Double> stockMin;
    public static volatile SingularAttribute<Product, BigDecimal> tare;
    public static volatile SingularAttribute<Product, String> erpCode;
    public static volatile SingularAttribute<Product, String> ingredients;
    public static volatile SingularAttribute<Product, Integer> attribute;
    public static volatile SingularAttribute<Product, Date> sellTime;
    public static volatile SingularAttribute<Product, Integer> primaryBarcodeType;
    public static volatile SingularAttribute<Product, Long> quantity;
    public static volatile SingularAttribute<Product, Integer> unitPriceSelection;
    public static volatile SingularAttribute<Product, Double> stockMax;
    public static volatile SingularAttribute<Product, Character> discontinued;
    public static volatile SingularAttribute<Product, Integer> usedByDateSource;
    public static volatile SingularAttribute<Product, Character> printPackedDate;
    public static volatile SingularAttribute<Product, Double> stoTempLimit1;
    public static volatile SingularAttribute<Product, Double> stoTempLimit2;

}
