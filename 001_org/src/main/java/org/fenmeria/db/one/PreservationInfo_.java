/*
 * Exposes PreservationInfo's attributes as static Criteria handles that the provider populates at
 * startup. It links to an Image through imageId and lists the products that use it through
 * productList.
 */
package org.fenmeria.db.one;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.Image;
import org.fenmeria.db.PreservationInfo;
import org.fenmeria.db.Product;

@StaticMetamodel(PreservationInfo.class)
public class PreservationInfo_ extends BaseEntity_ {

    public static volatile SingularAttribute<PreservationInfo, String> updatedby;
    /**
     * imageId is an association; root.get(PreservationInfo_.imageId) allows navigation into Image,
     * and an inner join excludes rows without an image.
     */
    public static volatile SingularAttribute<PreservationInfo, Image> imageId;
    public static volatile SingularAttribute<PreservationInfo, String> preservationInfoId;
    public static volatile SingularAttribute<PreservationInfo, String> createdby;
    public static volatile SingularAttribute<PreservationInfo, Date> created;
    public static volatile SingularAttribute<PreservationInfo, Character> isactive;
    public static volatile SingularAttribute<PreservationInfo, String> name;
    public static volatile SingularAttribute<PreservationInfo, Character> isdefault;
    public static volatile SingularAttribute<PreservationInfo, Date> updated;
    /**
     * Joining productList yields one row per linked product; a PreservationInfo with none drops
     * out unless JoinType.LEFT is used.
     */
    public static volatile ListAttribute<PreservationInfo, Product> productList;
    public static volatile SingularAttribute<PreservationInfo, String> info;

    public PreservationInfo_() {
    }
    
}
