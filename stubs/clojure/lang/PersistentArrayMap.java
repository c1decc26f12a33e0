package clojure.lang;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Clojure runtime class clojure.lang.PersistentArrayMap: an
 * immutable map that cons of another map copies, the other map's entries
 * over its own.
 */
public final class PersistentArrayMap implements IPersistentMap {

	private final Map<Object, Object> entries;

	PersistentArrayMap(Map<Object, Object> entries) {
		this.entries = entries;
	}

	public IPersistentCollection cons(Object o) {
		Map<Object, Object> merged = new HashMap<>(entries);
		// Only maps are accepted here, unlike Clojure's cons.
		merged.putAll(((PersistentArrayMap) o).entries);
		return new PersistentArrayMap(merged);
	}

	Object valAt(Object key) {
		return entries.get(key);
	}
}
