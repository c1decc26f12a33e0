/*
 * Forwarding needs cv set at construction. The api argument is ignored here, whereas ASM's
 * ClassVisitor rejects an unsupported api with IllegalArgumentException.
 */
package clojure.asm;

/**
 * Stand-in for the Clojure runtime class clojure.asm.ClassVisitor: each visit
 * method hands the call on to the next visitor when there is one, else does
 * nothing or returns null.
 */
public abstract class ClassVisitor {

	protected final ClassVisitor cv;

	public ClassVisitor(int api) {
		this(api, null);
	}

	public ClassVisitor(int api, ClassVisitor classVisitor) {
		this.cv = classVisitor;
	}

	public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
		if (cv != null)
			cv.visit(version, access, name, signature, superName, interfaces);
	}

	public void visitSource(String source, String debug) {
		if (cv != null)
			cv.visitSource(source, debug);
	}

	public ModuleVisitor visitModule(String name, int access, String version) {
		return cv != null ? cv.visitModule(name, access, version) : null;
	}

	public void visitNestHostExperimental(String nestHost) {
		if (cv != null)
			cv.visitNestHostExperimental(nestHost);
	}

	public void visitOuterClass(String owner, String name, String descriptor) {
		if (cv != null)
			cv.visitOuterClass(owner, name, descriptor);
	}

	public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
		return cv != null ? cv.visitAnnotation(descriptor, visible) : null;
	}

	public AnnotationVisitor visitTypeAnnotation(int typeRef, TypePath typePath, String descriptor, boolean visible) {
		return cv != null ? cv.visitTypeAnnotation(typeRef, typePath, descriptor, visible) : null;
	}

	public void visitAttribute(Attribute attribute) {
		if (cv != null)
			cv.visitAttribute(attribute);
	}

	public void visitNestMemberExperimental(String nestMember) {
		if (cv != null)
			cv.visitNestMemberExperimental(nestMember);
	}

	public void visitInnerClass(String name, String outerName, String innerName, int access) {
		if (cv != null)
			cv.visitInnerClass(name, outerName, innerName, access);
	}

	public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
		return cv != null ? cv.visitField(access, name, descriptor, signature, value) : null;
	}

	public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
		return cv != null ? cv.visitMethod(access, name, descriptor, signature, exceptions) : null;
	}

	public void visitEnd() {
		if (cv != null)
			cv.visitEnd();
	}
}
