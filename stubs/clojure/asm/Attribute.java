package clojure.asm;

/**
 * Stand-in for the Clojure runtime class clojure.asm.Attribute: only the type.
 */
public abstract class Attribute {
}
