/*
 * Declares the JPA static metamodel for LabelFormat, whose static attributes the persistence
 * provider sets at startup for typed Criteria paths. Product_ refers to LabelFormat through two
 * separate attributes.
 */
package org.fenmeria.db.one;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.LabelFormat;

@StaticMetamodel(LabelFormat.class)
public class LabelFormat_ extends BaseEntity_ {
    public static volatile SingularAttribute<LabelFormat, String> template;
    public static volatile SingularAttribute<LabelFormat, String> labelFormatId;
    public static volatile SingularAttribute<LabelFormat, String> updatedby;
    public static volatile SingularAttribute<LabelFormat, String> createdby;
    public static volatile SingularAttribute<LabelFormat, Date> created;
    public static volatile SingularAttribute<LabelFormat, Character> isactive;
    public static volatile SingularAttribute<LabelFormat, String> name;
    /**
     * type is an Integer attribute, so filters must compare it with Integer values.
     */
    public static volatile SingularAttribute<LabelFormat, Integer> type;
    public static volatile SingularAttribute<LabelFormat, Date> updated;

}
