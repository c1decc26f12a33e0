package clojure.lang;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Clojure runtime class clojure.lang.RT.
 */
public final class RT {

	private RT() {
	}

	// The value mapped under key; null where none is or where the map is null.
	public static Object get(Object map, Object key) {
		return map == null ? null : ((PersistentArrayMap) map).valAt(key);
	}

	// A map of the given key/value pairs.
	public static IPersistentMap map(Object... keyvals) {
		Map<Object, Object> entries = new HashMap<>();
		for (int i = 0; i < keyvals.length; i += 2)
			entries.put(keyvals[i], keyvals[i + 1]);
		return new PersistentArrayMap(entries);
	}
}
