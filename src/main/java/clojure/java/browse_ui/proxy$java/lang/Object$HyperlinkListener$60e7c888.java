/*
 * Implements HyperlinkListener by calling the Clojure function stored under each method name in a
 * persistent map, passing this object first. Only Object is above it, so unmapped equals, hashCode
 * and toString keep identity behaviour, while an unmapped hyperlinkUpdate throws
 * UnsupportedOperationException.
 */
package clojure.java.browse_ui.proxy$java.lang;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

// Proxy Clojure pour javax.swing.event.HyperlinkListener : chaque méthode appelle la fonction
// associée à son nom dans __clojureFnMap, sinon l'implémentation parente.

public class Object$HyperlinkListener$60e7c888 implements IProxy, HyperlinkListener {
	
    private volatile IPersistentMap __clojureFnMap;

    public void __initClojureFnMappings(IPersistentMap map) {
        this.__clojureFnMap = map;
    }

    /**
     * Requires the map set by __initClojureFnMappings, since cons is called on it; same-named
     * entries are replaced.
     */
    public void __updateClojureFnMappings(IPersistentMap map) {
        this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(map);
    }

    public IPersistentMap __getClojureFnMappings() {
        return this.__clojureFnMap;
    }

    public boolean equals(Object other) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "equals");
        return fn != null ? ((Boolean)fn.invoke(this, other)).booleanValue() : super.equals(other);
    }

    public String toString() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "toString");
        return fn != null ? (String)fn.invoke(this) : super.toString();
    }

    /**
     * A returned Long is narrowed with intValue.
     */
    public int hashCode() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "hashCode");
        return fn != null ? ((Number)fn.invoke(this)).intValue() : super.hashCode();
    }

    /**
     * The class is not Cloneable, so without a mapped clone Object.clone throws
     * CloneNotSupportedException, which rethrow passes on unchanged.
     */
    public Object clone() {
        try {
            IFn fn = (IFn)RT.get(this.__clojureFnMap, "clone");
            return fn != null ? fn.invoke(this) : super.clone();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Each link event reaches the mapped function as is; there is no default handling.
     */
    public void hyperlinkUpdate(HyperlinkEvent event) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "hyperlinkUpdate");
        if(fn != null) {
            fn.invoke(this, event);
        } else {
            throw new UnsupportedOperationException("hyperlinkUpdate");
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
