/*
 * Maps one row of the public.ingredient table in the cuora catalog to a JPA entity. The entity
 * holds a unique name, a free-length ingredient text, an optional default flag, and the inverse
 * side of the products that point to it through Product.ingredientsId. Setters keep the old value,
 * assign the new one and pass both to the inherited firePropertyChange. Equality and hashing
 * depend only on ingredientId, while toString returns the name, so string conversion shows the
 * name rather than the key.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Declares name unique at table level. Where the schema carries this constraint, findByName
 * matches at most one row, and an insert with a duplicate name fails in the database rather than
 * in this class.
 */
@Entity
@Table(name = "ingredient", catalog = "cuora", schema = "public", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"name"})})
@XmlRootElement
@NamedQueries({
    // Each named query filters on one field and takes a parameter with that field's name; findAll
    // takes none. No query filters on productList.
    @NamedQuery(name = "Ingredient.findAll", query = "SELECT i FROM Ingredient i"),
    @NamedQuery(name = "Ingredient.findByIngredientId", query = "SELECT i FROM Ingredient i WHERE i.ingredientId = :ingredientId"),
    @NamedQuery(name = "Ingredient.findByIsactive", query = "SELECT i FROM Ingredient i WHERE i.isactive = :isactive"),
    @NamedQuery(name = "Ingredient.findByCreated", query = "SELECT i FROM Ingredient i WHERE i.created = :created"),
    @NamedQuery(name = "Ingredient.findByCreatedby", query = "SELECT i FROM Ingredient i WHERE i.createdby = :createdby"),
    @NamedQuery(name = "Ingredient.findByUpdated", query = "SELECT i FROM Ingredient i WHERE i.updated = :updated"),
    @NamedQuery(name = "Ingredient.findByUpdatedby", query = "SELECT i FROM Ingredient i WHERE i.updatedby = :updatedby"),
    @NamedQuery(name = "Ingredient.findByName", query = "SELECT i FROM Ingredient i WHERE i.name = :name"),
    @NamedQuery(name = "Ingredient.findByIngredients", query = "SELECT i FROM Ingredient i WHERE i.ingredients = :ingredients"),
    @NamedQuery(name = "Ingredient.findByIsdefault", query = "SELECT i FROM Ingredient i WHERE i.isdefault = :isdefault")})
public class Ingredient
extends BaseEntity
implements IBaseEntity, Serializable
{
	private static final long serialVersionUID = 1L;
	// Property names passed to firePropertyChange; each value equals the field it reports on.
	public static final String PROP_INGREDIENTID = "ingredientId";
	public static final String PROP_ISACTIVE = "isactive";
	public static final String PROP_CREATED = "created";
	public static final String PROP_CREATEDBY = "createdby";
	public static final String PROP_UPDATED = "updated";
	public static final String PROP_UPDATEDBY = "updatedby";
	public static final String PROP_NAME = "name";
	public static final String PROP_INGREDIENTS = "ingredients";
	public static final String PROP_ISDEFAULT = "isdefault";
	public static final String PROP_PRODUCTLIST = "productList";


	// Caller-supplied primary key of at most 32 characters; no generation strategy is declared.
	@Id
	@Basic(optional = false)
	@Column(name = "ingredient_id", nullable = false, length = 32)
	private String ingredientId;
	@Basic(optional = false)
	@Column(name = "isactive", nullable = false)
	private Character isactive;
	@Basic(optional = false)
	@Column(name = "created", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date created;
	@Basic(optional = false)
	@Column(name = "createdby", nullable = false, length = 32)
	private String createdby;
	@Basic(optional = false)
	@Column(name = "updated", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date updated;
	@Basic(optional = false)
	@Column(name = "updatedby", nullable = false, length = 32)
	private String updatedby;
	@Basic(optional = false)
	@Column(name = "name", nullable = false, length = 60)
	private String name;
	// Column length is Integer.MAX_VALUE and the value is required. findByIngredients compares
	// this whole text for equality, not a fragment of it.
	@Basic(optional = false)
	@Column(name = "ingredients", nullable = false, length = 2147483647)
	private String ingredients;
	// The only optional scalar column, so it may be null. The full constructor does not set it.
	@Column(name = "isdefault")
	private Character isdefault;
	// Inverse side of Product.ingredientsId. Changing only this list does not change which
	// ingredient a product references in the database.
	@OneToMany(mappedBy = "ingredientsId")
	private List<Product> productList;


	// No-argument constructor that JPA uses when it loads rows.
	public Ingredient() {
	}

	public Ingredient(String ingredientId) {
		this.ingredientId = ingredientId;
	}

	// Sets exactly the non-null columns and leaves isdefault and productList unset. Fields are
	// assigned directly, so no property change events fire.
	public Ingredient(String ingredientId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, String ingredients) {
		this.ingredientId = ingredientId;
		this.isactive = isactive;
		this.created = created;
		this.createdby = createdby;
		this.updated = updated;
		this.updatedby = updatedby;
		this.name = name;
		this.ingredients = ingredients;
	}

	// Hash from ingredientId alone, or 0 when it is null, consistent with equals.
	@Override
	public int hashCode() {
		int hash;
		hash = 0;
		hash += (ingredientId != null ? ingredientId.hashCode() : 0);

		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof Ingredient)) {
			return false;
		}
		Ingredient other = (Ingredient) object;
		// Ids match when both are null or String.equals holds. For example, two instances built
		// with "x" are equal whatever their names.
		if ((this.ingredientId == null && other.ingredientId != null) || (this.ingredientId != null && !this.ingredientId.equals(other.ingredientId))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Returns name, which is null after the no-argument or key-only constructor until setName
		// is called.
		return name;
	}

	public String getIngredientId() {
		return ingredientId;
	}

	public Character getIsactive() {
		return isactive;
	}

	public Date getCreated() {
		return created;
	}

	public String getCreatedby() {
		return createdby;
	}

	public Date getUpdated() {
		return updated;
	}

	public String getUpdatedby() {
		return updatedby;
	}

	public String getName() {
		return name;
	}

	public String getIngredients() {
		return ingredients;
	}

	public Character getIsdefault() {
		return isdefault;
	}

	public List<Product> getProductList() {
		return productList;
	}

	// The old value is read before the assignment so that the event can carry both values; every
	// setter below follows this order.
	public void setIngredientId(String ingredientId) {
		String oldIngredientId = this.ingredientId;
		this.ingredientId = ingredientId;
		firePropertyChange(PROP_INGREDIENTID, oldIngredientId, this.ingredientId);
	}

	public void setIsactive(Character isactive) {
		Character oldIsactive = this.isactive;
		this.isactive = isactive;
		firePropertyChange(PROP_ISACTIVE, oldIsactive, this.isactive);
	}

	public void setCreated(Date created) {
		Date oldCreated = this.created;
		this.created = created;
		firePropertyChange(PROP_CREATED, oldCreated, this.created);
	}

	public void setCreatedby(String createdby) {
		String oldCreatedby = this.createdby;
		this.createdby = createdby;
		firePropertyChange(PROP_CREATEDBY, oldCreatedby, this.createdby);
	}

	public void setUpdated(Date updated) {
		Date oldUpdated = this.updated;
		this.updated = updated;
		firePropertyChange(PROP_UPDATED, oldUpdated, this.updated);
	}

	public void setUpdatedby(String updatedby) {
		String oldUpdatedby = this.updatedby;
		this.updatedby = updatedby;
		firePropertyChange(PROP_UPDATEDBY, oldUpdatedby, this.updatedby);
	}

	public void setName(String name) {
		String oldName = this.name;
		this.name = name;
		firePropertyChange(PROP_NAME, oldName, this.name);
	}

	public void setIngredients(String ingredients) {
		String oldIngredients = this.ingredients;
		this.ingredients = ingredients;
		firePropertyChange(PROP_INGREDIENTS, oldIngredients, this.ingredients);
	}

	public void setIsdefault(Character isdefault) {
		Character oldIsdefault = this.isdefault;
		this.isdefault = isdefault;
		firePropertyChange(PROP_ISDEFAULT, oldIsdefault, this.isdefault);
	}

	// Replaces and announces the list reference without copying it.
	public void setProductList(List<Product> productList) {
		List oldProductList = this.productList;
		this.productList = productList;
		firePropertyChange(PROP_PRODUCTLIST, oldProductList, this.productList);
	}

	/*===========================================================================
	    Extension Methods
	  ===========================================================================*/

	@Override
	public Object getID() {
		// Returns the primary key as the generic identifier; this is the same value as
		// getIngredientId.
		return ingredientId;
	}

}
