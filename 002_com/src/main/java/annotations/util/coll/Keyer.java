package annotations.util.coll;

/**
 * Used in conjunction with a KeyedSet. An object implementing this
 * interface can generate the key to use for a given object.
 */
public interface Keyer<K, V> {

    /**
     * Gets the key to be used for a given object
     * 
     * @param obj
     *            the object for which to get the key
     * @return the key for the object
     */
    public K getKeyFor(V obj);
}
