/*
 * Provides Criteria handles for PresetKeySet, which holds a grid size (rowsQty, colsQty), names
 * and its keys through presetKeyList. PresetKey_.pkeySetId is the attribute on the other side that
 * points back to a set.
 */
package org.fenmeria.db.one;

import java.math.BigInteger;
import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.PresetKey;
import org.fenmeria.db.PresetKeySet;

@StaticMetamodel(PresetKeySet.class)
public class PresetKeySet_ extends BaseEntity_ {

    public static volatile SingularAttribute<PresetKeySet, String> updatedby;
    public static volatile SingularAttribute<PresetKeySet, String> presetKeySetId;
    public static volatile SingularAttribute<PresetKeySet, String> createdby;
    public static volatile SingularAttribute<PresetKeySet, Date> created;
    public static volatile SingularAttribute<PresetKeySet, Character> isactive;
    /**
     * departmentId is a BigInteger rather than a Department association like
     * MainGroup_.departmentId and Product_.departmentId. Filters on it compare numbers, e.g.
     * cb.equal(root.get(PresetKeySet_.departmentId), BigInteger.valueOf(5)), and cannot navigate
     * into Department.
     */
    public static volatile SingularAttribute<PresetKeySet, BigInteger> departmentId;
    public static volatile ListAttribute<PresetKeySet, PresetKey> presetKeyList;
    public static volatile SingularAttribute<PresetKeySet, String> description;
    /**
     * colsQty and rowsQty are Long, matching PresetKey_.col and PresetKey_.row, so the two can be
     * compared directly with cb.lessThan without conversion.
     */
    public static volatile SingularAttribute<PresetKeySet, Long> colsQty;
    public static volatile SingularAttribute<PresetKeySet, String> pkeySetName;
    public static volatile SingularAttribute<PresetKeySet, Date> updated;
    public static volatile SingularAttribute<PresetKeySet, Long> rowsQty;

    public PresetKeySet_() {
    }
    
}
