package clojure.lang;

/**
 * Stand-in for the Clojure runtime class clojure.lang.IPersistentCollection.
 */
public interface IPersistentCollection {

	/**
	 * Clojure's also declares count, empty and equiv.
	 */
	IPersistentCollection cons(Object o);
}
