package clojure.asm;

/**
 * Stand-in for the Clojure runtime class clojure.asm.TypePath: only the type.
 */
public final class TypePath {
}
