package annotations.util.coll;

import java.util.Set;

/**
 * This class is used for "keyed hash sets", which allow an immutable key and a
 * value to be contained in a single entry. The key is automatically generated
 * from a value by a provided Keyer<K,V> object.
 */
public interface KeyedSet<K, V> extends Set<V> {
    public Keyer<? extends K, ? super V> getKeyer();

    /**
     * Strategy codes that add accepts as K_STRATEGY and V_STRATEGY.
     */
    public static final int IGNORE = -1;

    public static final int THROW_EXCEPTION = 0;

    public static final int REPLACE = 1;

    public V add(V o, int K_STRATEGY, int V_STRATEGY);

    public V replace(V v);

    /**
     * Looks up by key, as produced by the keyer, not by value.
     */
    public V lookup(K so);
}
