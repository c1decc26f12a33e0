package clojure.lang;

/**
 * Stand-in for the Clojure runtime class clojure.lang.IFn: a fn that the
 * proxies invoke with the proxy itself and then the method's arguments.
 */
public interface IFn {

	/**
	 * Unlike Clojure's IFn, one varargs invoke.
	 */
	Object invoke(Object... args);
}
