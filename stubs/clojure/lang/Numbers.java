package clojure.lang;

/**
 * Stand-in for the Clojure runtime class clojure.lang.Numbers.
 */
public final class Numbers {

	private Numbers() {
	}

	public static Number num(long x) {
		return Long.valueOf(x);
	}
}
