/*
 * Builds a ThreadLocal whose operations are replaced, one by one, by Clojure functions stored in a
 * persistent map under the method name, each called with this object as its first argument. Names
 * absent from the map run the ThreadLocal behaviour, and the map can be swapped or extended at any
 * time.
 */
package clojure.instant.proxy$java.lang;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

//    Proxy Clojure pour java.lang.ThreadLocal : chaque méthode appelle la fonction
//    associée à son nom dans __clojureFnMap, sinon l'implémentation parente.

public class ThreadLocal$ff19274a extends ThreadLocal implements IProxy {
	
    private volatile IPersistentMap __clojureFnMap;

    @Override
    public void __initClojureFnMappings(IPersistentMap map) {
        this.__clojureFnMap = map;
    }

    /**
     * Merges new entries over the current ones, so __initClojureFnMappings must have run first,
     * since cons is called on the current map.
     */
    @Override
    public void __updateClojureFnMappings(IPersistentMap map) {
        this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(map);
    }

    @Override
    public IPersistentMap __getClojureFnMappings() {
        return this.__clojureFnMap;
    }

    @Override
    public void remove() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "remove");
        if(fn != null) {
            fn.invoke(this);
        } else {
            super.remove();
        }
    }

    /**
     * With no mapped get, the parent calls initialValue on a thread's first read, so a mapped
     * initialValue alone sets each thread's starting value.
     */
    @Override
    public Object get() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "get");
        return fn != null ? fn.invoke(this) : super.get();
    }

    @Override
    public void set(Object value) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "set");
        if(fn != null) {
            fn.invoke(this, value);
        } else {
            super.set(value);
        }
    }

    /**
     * Widened from protected to public; the parent yields null.
     */
    @Override
    public Object initialValue() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "initialValue");
        return fn != null ? fn.invoke(this) : super.initialValue();
    }

    @Override
    public boolean equals(Object other) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "equals");
        return fn != null ? ((Boolean)fn.invoke(this, other)).booleanValue() : super.equals(other);
    }

    @Override
    public String toString() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "toString");
        return fn != null ? (String)fn.invoke(this) : super.toString();
    }

    @Override
    public int hashCode() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "hashCode");
        return fn != null ? ((Number)fn.invoke(this)).intValue() : super.hashCode();
    }

    /**
     * rethrow lets the parent's checked CloneNotSupportedException escape undeclared.
     */
    @Override
    public Object clone() {
        try {
            IFn fn = (IFn)RT.get(this.__clojureFnMap, "clone");
            return fn != null ? fn.invoke(this) : super.clone();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Throws the given Throwable unchanged; the cast is erased, so checked exceptions pass without
     * a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
