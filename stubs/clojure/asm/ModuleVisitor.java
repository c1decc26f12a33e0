package clojure.asm;

/**
 * Stand-in for the Clojure runtime class clojure.asm.ModuleVisitor: only the type.
 */
public abstract class ModuleVisitor {
}
