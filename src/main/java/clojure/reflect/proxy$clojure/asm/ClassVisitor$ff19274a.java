/*
 * Lets Clojure functions take over single ASM class-visitor callbacks on one object. Each override
 * reads the shared map, finds a fn under its own bare method name as a string key, and calls it
 * with this and then the original arguments, boxing any primitives. The fn's result is cast back
 * to the Java return type. The map is installed after construction through the three __ methods,
 * and init must come before any update.
 */
package clojure.reflect.proxy$clojure.asm;

import clojure.asm.AnnotationVisitor;
import clojure.asm.Attribute;
import clojure.asm.ClassVisitor;
import clojure.asm.FieldVisitor;
import clojure.asm.MethodVisitor;
import clojure.asm.ModuleVisitor;
import clojure.asm.TypePath;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

/**
 * Proxy that routes each method to the Clojure fn mapped under the method's
 * name, falling back to the superclass when no fn is mapped.
 */
public class ClassVisitor$ff19274a extends ClassVisitor implements IProxy {

	/**
	 * Volatile so that a map installed or replaced on one thread is seen by visitor calls on
	 * another. It stays null until __initClojureFnMappings runs.
	 */
	private volatile IPersistentMap clojureFnMap;

	public ClassVisitor$ff19274a(int api, ClassVisitor classVisitor) {
		super(api, classVisitor);
	}

	public ClassVisitor$ff19274a(int api) {
		super(api);
	}

	public void __initClojureFnMappings(IPersistentMap fnMap) {
		clojureFnMap = fnMap;
	}

	public void __updateClojureFnMappings(IPersistentMap fnMap) {
		// Works only after init has run, because with a null map the cons call throws
		// NullPointerException. The field gets a new map, so a map obtained earlier from
		// __getClojureFnMappings keeps its old entries.
		clojureFnMap = (IPersistentMap) clojureFnMap.cons(fnMap);
	}

	public IPersistentMap __getClojureFnMappings() {
		return clojureFnMap;
	}

	public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
		// The fn's return value becomes the FieldVisitor for this field, so a fn returning nil
		// makes this return null. A result of any other type fails the cast with
		// ClassCastException.
		Object fn = RT.get(clojureFnMap, "visitField");
		return fn != null
				? (FieldVisitor) ((IFn) fn).invoke(this, Integer.valueOf(access), name, descriptor, signature, value)
				: super.visitField(access, name, descriptor, signature, value);
	}

	public void visitAttribute(Attribute attribute) {
		Object fn = RT.get(clojureFnMap, "visitAttribute");
		if (fn != null)
			((IFn) fn).invoke(this, attribute);
		else
			super.visitAttribute(attribute);
	}

	public void visitEnd() {
		Object fn = RT.get(clojureFnMap, "visitEnd");
		if (fn != null)
			((IFn) fn).invoke(this);
		else
			super.visitEnd();
	}

	public void visitSource(String source, String debug) {
		Object fn = RT.get(clojureFnMap, "visitSource");
		if (fn != null)
			((IFn) fn).invoke(this, source, debug);
		else
			super.visitSource(source, debug);
	}

	public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
		Object fn = RT.get(clojureFnMap, "visitMethod");
		return fn != null
				? (MethodVisitor) ((IFn) fn).invoke(this, Integer.valueOf(access), name, descriptor, signature, exceptions)
				: super.visitMethod(access, name, descriptor, signature, exceptions);
	}

	public String toString() {
		Object fn = RT.get(clojureFnMap, "toString");
		return fn != null ? (String) ((IFn) fn).invoke(this) : super.toString();
	}

	public void visitNestHostExperimental(String nestHost) {
		Object fn = RT.get(clojureFnMap, "visitNestHostExperimental");
		if (fn != null)
			((IFn) fn).invoke(this, nestHost);
		else
			super.visitNestHostExperimental(nestHost);
	}

	/**
	 * The fn must return a Boolean such as Boolean.TRUE, and any other type, for example a Long,
	 * fails the cast.
	 */
	public boolean equals(Object other) {
		Object fn = RT.get(clojureFnMap, "equals");
		return fn != null
				? ((Boolean) ((IFn) fn).invoke(this, other)).booleanValue()
				: super.equals(other);
	}

	public void visitOuterClass(String owner, String name, String descriptor) {
		Object fn = RT.get(clojureFnMap, "visitOuterClass");
		if (fn != null)
			((IFn) fn).invoke(this, owner, name, descriptor);
		else
			super.visitOuterClass(owner, name, descriptor);
	}

	public int hashCode() {
		Object fn = RT.get(clojureFnMap, "hashCode");
		// The cast is to Number rather than Integer, so a fn returning a Clojure long such as 42
		// still works through intValue.
		return fn != null ? ((Number) ((IFn) fn).invoke(this)).intValue() : super.hashCode();
	}

	/**
	 * The try is here because super.clone() can throw the checked CloneNotSupportedException,
	 * which this override does not declare. rethrow passes it on unchanged.
	 */
	public Object clone() {
		try {
			Object fn = RT.get(clojureFnMap, "clone");
			return fn != null ? ((IFn) fn).invoke(this) : super.clone();
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public AnnotationVisitor visitTypeAnnotation(int typeRef, TypePath typePath, String descriptor, boolean visible) {
		Object fn = RT.get(clojureFnMap, "visitTypeAnnotation");
		return fn != null ? (AnnotationVisitor) ((IFn) fn).invoke(this, Integer.valueOf(typeRef), typePath, descriptor,
				visible ? Boolean.TRUE : Boolean.FALSE) : super.visitTypeAnnotation(typeRef, typePath, descriptor, visible);
	}

	public ModuleVisitor visitModule(String name, int access, String version) {
		Object fn = RT.get(clojureFnMap, "visitModule");
		return fn != null
				? (ModuleVisitor) ((IFn) fn).invoke(this, name, Integer.valueOf(access), version)
				: super.visitModule(name, access, version);
	}

	public void visitInnerClass(String name, String outerName, String innerName, int access) {
		Object fn = RT.get(clojureFnMap, "visitInnerClass");
		if (fn != null)
			((IFn) fn).invoke(this, name, outerName, innerName, Integer.valueOf(access));
		else
			super.visitInnerClass(name, outerName, innerName, access);
	}

	public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
		Object fn = RT.get(clojureFnMap, "visitAnnotation");
		return fn != null ? (AnnotationVisitor) ((IFn) fn).invoke(this, descriptor,
				visible ? Boolean.TRUE : Boolean.FALSE) : super.visitAnnotation(descriptor, visible);
	}

	/**
	 * The fn gets seven arguments: this, then version and access as Integers, then name,
	 * signature, superName and the interfaces array as given.
	 */
	public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
		Object fn = RT.get(clojureFnMap, "visit");
		if (fn != null)
			((IFn) fn).invoke(this, Integer.valueOf(version), Integer.valueOf(access), name, signature, superName, interfaces);
		else
			super.visit(version, access, name, signature, superName, interfaces);
	}

	public void visitNestMemberExperimental(String nestMember) {
		Object fn = RT.get(clojureFnMap, "visitNestMemberExperimental");
		if (fn != null)
			((IFn) fn).invoke(this, nestMember);
		else
			super.visitNestMemberExperimental(nestMember);
	}

	// Rethrows any throwable, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		// T is inferred as RuntimeException at each call site, so callers need no throws clause.
		// Erasure makes this cast do nothing at run time, so the original throwable propagates
		// unwrapped. The RuntimeException return type only lets callers write throw rethrow(...)
		// so the compiler sees the branch end.
		throw (T) throwable;
	}
}
