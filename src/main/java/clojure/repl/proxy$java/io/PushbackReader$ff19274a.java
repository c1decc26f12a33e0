/*
 * Lets Clojure functions replace single PushbackReader operations on one reader object. Each
 * override looks up a fn by its bare method name in the shared map and calls it with this plus the
 * arguments, boxing primitives and unboxing the result. Overloads share one key, so a single fn
 * under read or unread receives every arity. The map is set after construction by
 * __initClojureFnMappings and later extended by __updateClojureFnMappings.
 */
package clojure.repl.proxy$java.io;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

import java.io.PushbackReader;
import java.io.Reader;
import java.nio.CharBuffer;

/**
 * Proxy that routes each method to the Clojure fn mapped under the method's
 * name, falling back to the superclass when no fn is mapped.
 */
public class PushbackReader$ff19274a extends PushbackReader implements IProxy {

	/**
	 * Null until __initClojureFnMappings runs. Volatile so that a replacement made on one thread
	 * is visible to reads on another.
	 */
	private volatile IPersistentMap clojureFnMap;

	public PushbackReader$ff19274a(Reader reader, int size) {
		super(reader, size);
	}

	public PushbackReader$ff19274a(Reader reader) {
		super(reader);
	}

	public void __initClojureFnMappings(IPersistentMap fnMap) {
		clojureFnMap = fnMap;
	}

	public void __updateClojureFnMappings(IPersistentMap fnMap) {
		// Throws NullPointerException if called before __initClojureFnMappings, since cons is
		// invoked on the current map.
		clojureFnMap = (IPersistentMap) clojureFnMap.cons(fnMap);
	}

	public IPersistentMap __getClojureFnMappings() {
		return clojureFnMap;
	}

	/**
	 * The try covers both paths because super.read and the fn can raise IOException, which this
	 * override does not declare. rethrow lets it escape unwrapped.
	 */
	public int read(char[] buffer) {
		try {
			Object fn = RT.get(clojureFnMap, "read");
			// One fn under read is reached from four overloads. Here it gets this and the char
			// array; read() passes this alone; read(CharBuffer) passes this and the buffer; the
			// three-argument form passes this, the array and two Integers. The fn must therefore
			// tell char[] from CharBuffer by type.
			return fn != null ? ((Number) ((IFn) fn).invoke(this, buffer)).intValue() : super.read(buffer);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public void mark(int readAheadLimit) {
		try {
			Object fn = RT.get(clojureFnMap, "mark");
			if (fn != null)
				((IFn) fn).invoke(this, Integer.valueOf(readAheadLimit));
			else
				super.mark(readAheadLimit);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public boolean markSupported() {
		Object fn = RT.get(clojureFnMap, "markSupported");
		// There is no try here because markSupported throws no checked exception, unlike the
		// reading methods around it.
		return fn != null ? ((Boolean) ((IFn) fn).invoke(this)).booleanValue() : super.markSupported();
	}

	public int read(char[] buffer, int offset, int length) {
		try {
			Object fn = RT.get(clojureFnMap, "read");
			return fn != null ? ((Number) ((IFn) fn).invoke(this, buffer, Integer.valueOf(offset), Integer.valueOf(length))).intValue() : super.read(buffer, offset, length);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public int read() {
		try {
			Object fn = RT.get(clojureFnMap, "read");
			return fn != null ? ((Number) ((IFn) fn).invoke(this)).intValue() : super.read();
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public void close() {
		try {
			Object fn = RT.get(clojureFnMap, "close");
			if (fn != null)
				((IFn) fn).invoke(this);
			else
				super.close();
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public String toString() {
		Object fn = RT.get(clojureFnMap, "toString");
		return fn != null ? (String) ((IFn) fn).invoke(this) : super.toString();
	}

	public boolean ready() {
		try {
			Object fn = RT.get(clojureFnMap, "ready");
			return fn != null ? ((Boolean) ((IFn) fn).invoke(this)).booleanValue() : super.ready();
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public boolean equals(Object other) {
		Object fn = RT.get(clojureFnMap, "equals");
		return fn != null ? ((Boolean) ((IFn) fn).invoke(this, other)).booleanValue() : super.equals(other);
	}

	public void reset() {
		try {
			Object fn = RT.get(clojureFnMap, "reset");
			if (fn != null)
				((IFn) fn).invoke(this);
			else
				super.reset();
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public int hashCode() {
		Object fn = RT.get(clojureFnMap, "hashCode");
		return fn != null ? ((Number) ((IFn) fn).invoke(this)).intValue() : super.hashCode();
	}

	public Object clone() {
		try {
			Object fn = RT.get(clojureFnMap, "clone");
			return fn != null ? ((IFn) fn).invoke(this) : super.clone();
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public int read(CharBuffer charBuffer) {
		try {
			Object fn = RT.get(clojureFnMap, "read");
			return fn != null ? ((Number) ((IFn) fn).invoke(this, charBuffer)).intValue() : super.read(charBuffer);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public void unread(char[] buffer) {
		try {
			Object fn = RT.get(clojureFnMap, "unread");
			if (fn != null)
				((IFn) fn).invoke(this, buffer);
			else
				super.unread(buffer);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * unread(int) and unread(char[]) both call the unread fn with one argument after this, for
	 * example the Integer 65 versus a char array. The fn has to dispatch on that argument's type.
	 */
	public void unread(int c) {
		try {
			Object fn = RT.get(clojureFnMap, "unread");
			if (fn != null)
				((IFn) fn).invoke(this, Integer.valueOf(c));
			else
				super.unread(c);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public long skip(long count) {
		try {
			Object fn = RT.get(clojureFnMap, "skip");
			// count is boxed through Numbers.num, and the fn may return any Number. Its longValue
			// is returned, so an Integer result of 3 becomes 3L.
			return fn != null ? ((Number) ((IFn) fn).invoke(this, Numbers.num(count))).longValue() : super.skip(count);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public void unread(char[] buffer, int offset, int length) {
		try {
			Object fn = RT.get(clojureFnMap, "unread");
			if (fn != null)
				((IFn) fn).invoke(this, buffer, Integer.valueOf(offset), Integer.valueOf(length));
			else
				super.unread(buffer, offset, length);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Rethrows any throwable, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
