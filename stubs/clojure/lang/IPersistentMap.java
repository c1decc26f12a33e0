package clojure.lang;

/**
 * Stand-in for the Clojure runtime class clojure.lang.IPersistentMap: a
 * persistent map of method name to fn.
 */
public interface IPersistentMap extends IPersistentCollection {
}
