/*
 * Declares the JPA static metamodel for the Image entity, giving Criteria queries typed references
 * to its columns. The persistence provider assigns each static field at startup, so the fields are
 * null before then. Only singular attributes appear, so no collection can be joined from this
 * side.
 */
package org.fenmeria.db.one;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.Image;

@StaticMetamodel(Image.class)
public class Image_ extends BaseEntity_ {
    /**
     * Each flag here is typed Character, so predicates compare it against a single Character
     * value, not a Boolean.
     */
    public static volatile SingularAttribute<Image, Character> isproductimage;
    public static volatile SingularAttribute<Image, String> updatedby;
    public static volatile SingularAttribute<Image, String> imageId;
    public static volatile SingularAttribute<Image, Character> ispreserveimage;
    public static volatile SingularAttribute<Image, Date> created;
    /**
     * byte[] is not Comparable, so Criteria range predicates such as lessThan cannot take this
     * path.
     */
    public static volatile SingularAttribute<Image, byte[]> binarydata;
    public static volatile SingularAttribute<Image, Character> isactive;
    public static volatile SingularAttribute<Image, Character> issupplierimage;
    public static volatile SingularAttribute<Image, Character> isrsiimage;
    public static volatile SingularAttribute<Image, Character> isadvertisingimage;
    public static volatile SingularAttribute<Image, Character> iscompanyimage;
    public static volatile SingularAttribute<Image, String> createdby;
    public static volatile SingularAttribute<Image, Character> isproducticon;
    public static volatile SingularAttribute<Image, String> imageurl;
    public static volatile SingularAttribute<Image, String> name;
    public static volatile SingularAttribute<Image, Long> width;
    public static volatile SingularAttribute<Image, String> mimetype;
    public static volatile SingularAttribute<Image, Date> updated;
    public static volatile SingularAttribute<Image, Long> height;

}
