package clojure.asm;

/**
 * Stand-in for the Clojure runtime class clojure.asm.MethodVisitor: only the type.
 */
public abstract class MethodVisitor {
}
