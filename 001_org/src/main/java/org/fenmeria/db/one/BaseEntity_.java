package org.fenmeria.db.one;

import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.BaseEntity;

/**
 * Metamodel of BaseEntity, the mapped superclass of every entity; it has no persistent fields.
 */
@StaticMetamodel(BaseEntity.class)
public class BaseEntity_ {
}
