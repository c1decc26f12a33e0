package clojure.asm;

/**
 * Stand-in for the Clojure runtime class clojure.asm.FieldVisitor: only the type.
 */
public abstract class FieldVisitor {
}
