/*
 * Offers Criteria handles for Overweight, an entity with creation audit fields, a username and
 * values but no isactive, updated or updatedby handles, so active-flag filters cannot be applied
 * to it.
 */
package org.fenmeria.db.one;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.Overweight;

@StaticMetamodel(Overweight.class)
public class Overweight_ extends BaseEntity_ {

    public static volatile SingularAttribute<Overweight, String> createdby;
    public static volatile SingularAttribute<Overweight, Date> created;
    public static volatile SingularAttribute<Overweight, String> overweightId;
    /**
     * overweight is a String, so ordering by it is textual: "10" sorts before "9".
     */
    public static volatile SingularAttribute<Overweight, String> overweight;
    public static volatile SingularAttribute<Overweight, Double> fs;
    public static volatile SingularAttribute<Overweight, String> username;

    public Overweight_() {
    }
    
}
