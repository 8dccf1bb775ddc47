/*
 * Supplies Criteria handles for PresetKey, one key placed at a row and column of a PresetKeySet
 * and tied to a Product and an icon Image. Queries usually reach the grid size through
 * root.get(PresetKey_.pkeySetId).get(PresetKeySet_.rowsQty), which joins implicitly.
 */
package org.fenmeria.db.one;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.Image;
import org.fenmeria.db.PresetKey;
import org.fenmeria.db.PresetKeySet;
import org.fenmeria.db.Product;

@StaticMetamodel(PresetKey.class)
public class PresetKey_ extends BaseEntity_ {

    public static volatile SingularAttribute<PresetKey, Image> iconId;
    /**
     * col and row are Long, the same type as PresetKeySet_.colsQty and rowsQty, so expressions
     * such as cb.lessThan(root.get(PresetKey_.row), setRows) compile without casts.
     */
    public static volatile SingularAttribute<PresetKey, Long> col;
    public static volatile SingularAttribute<PresetKey, PresetKeySet> pkeySetId;
    public static volatile SingularAttribute<PresetKey, String> updatedby;
    /**
     * productId is a Product association, although Product_.productId itself is a Long, so
     * navigating root.get(PresetKey_.productId).get(Product_.productId) reaches the numeric key.
     */
    public static volatile SingularAttribute<PresetKey, Product> productId;
    public static volatile SingularAttribute<PresetKey, String> createdby;
    public static volatile SingularAttribute<PresetKey, Date> created;
    public static volatile SingularAttribute<PresetKey, Character> isactive;
    public static volatile SingularAttribute<PresetKey, String> caption;
    public static volatile SingularAttribute<PresetKey, String> presetKeyId;
    public static volatile SingularAttribute<PresetKey, Long> row;
    public static volatile SingularAttribute<PresetKey, Date> updated;

    public PresetKey_() {
    }
    
}
