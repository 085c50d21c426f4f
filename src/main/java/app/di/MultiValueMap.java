/*
 * Base holder mapping each key to a collection of values, backed by CompactMap.
 */
package app.di;

import java.util.Collection;
import java.util.Map;

public class MultiValueMap<K, V> {
    public final Map<K, Collection<V>> map = new CompactMap<>();
}
