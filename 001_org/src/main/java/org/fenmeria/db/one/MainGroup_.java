/*
 * Exposes MainGroup's persistent attributes as static Criteria handles, which the JPA provider
 * fills in when the persistence unit starts. It links a group up to Department through
 * departmentId and down to its products through productList.
 */
package org.fenmeria.db.one;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.Department;
import org.fenmeria.db.MainGroup;
import org.fenmeria.db.Product;

@StaticMetamodel(MainGroup.class)
public class MainGroup_ extends BaseEntity_ {

    public static volatile SingularAttribute<MainGroup, String> updatedby;
    public static volatile SingularAttribute<MainGroup, String> createdby;
    public static volatile SingularAttribute<MainGroup, Date> created;
    /**
     * taxId here is a plain String rather than a Tax association like Product_.taxId, so filters
     * on it compare text and cannot navigate into Tax.
     */
    public static volatile SingularAttribute<MainGroup, String> taxId;
    public static volatile SingularAttribute<MainGroup, Long> groupId;
    public static volatile SingularAttribute<MainGroup, Character> isactive;
    public static volatile SingularAttribute<MainGroup, Department> departmentId;
    public static volatile SingularAttribute<MainGroup, String> name;
    public static volatile SingularAttribute<MainGroup, Date> updated;
    /**
     * An inner join on productList drops groups that have no products; pass JoinType.LEFT to keep
     * them.
     */
    public static volatile ListAttribute<MainGroup, Product> productList;

    public MainGroup_() {
    }
    
}
