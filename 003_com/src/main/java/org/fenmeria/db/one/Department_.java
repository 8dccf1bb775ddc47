/*
 * Declares the JPA static metamodel for the Department entity. The persistence provider fills each
 * static attribute when the persistence unit starts. Criteria queries then use them as typed
 * paths: for example, root.get(Department_.name) yields a String path. Attributes shared with
 * other entities come from BaseEntity_.
 */
package org.fenmeria.db.one;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.Department;
import org.fenmeria.db.MainGroup;
import org.fenmeria.db.Product;

@StaticMetamodel(Department.class)
public class Department_ extends BaseEntity_ {
    public static volatile SingularAttribute<Department, String> updatedby;
    public static volatile SingularAttribute<Department, String> createdby;
    public static volatile SingularAttribute<Department, Date> created;
    public static volatile SingularAttribute<Department, String> taxId;
    public static volatile SingularAttribute<Department, Long> departmentId;
    public static volatile SingularAttribute<Department, Character> isactive;
    public static volatile SingularAttribute<Department, String> name;
    /**
     * List attributes stand for collections, so queries reach related MainGroup or Product rows
     * through join() rather than get().
     */
    public static volatile ListAttribute<Department, MainGroup> mainGroupList;
    public static volatile SingularAttribute<Department, Date> updated;
    public static volatile ListAttribute<Department, Product> productList;

}
