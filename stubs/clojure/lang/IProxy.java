package clojure.lang;

/**
 * Stand-in for the Clojure runtime class clojure.lang.IProxy: the fn mappings
 * that every proxy class holds.
 */
public interface IProxy {

	void __initClojureFnMappings(IPersistentMap fnMap);

	void __updateClojureFnMappings(IPersistentMap fnMap);

	IPersistentMap __getClojureFnMappings();
}
