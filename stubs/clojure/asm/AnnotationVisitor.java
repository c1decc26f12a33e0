package clojure.asm;

/**
 * Stand-in for the Clojure runtime class clojure.asm.AnnotationVisitor: only the type.
 */
public abstract class AnnotationVisitor {
}
