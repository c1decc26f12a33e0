/*
 * Parses via org.objectweb.asm and forwards six class events. Unlike Clojure's reader, it drops
 * annotations, attributes and nest events and never visits field or method contents.
 */
package clojure.asm;

import java.io.IOException;
import java.io.InputStream;

import org.objectweb.asm.Opcodes;

/**
 * Stand-in for the Clojure runtime class clojure.asm.ClassReader: hands the
 * parsing of a class file on to org.ow2.asm's ClassReader and passes its
 * class events to a clojure.asm visitor.
 */
public class ClassReader {

	private final org.objectweb.asm.ClassReader reader;

	public ClassReader(InputStream classFile) throws IOException {
		reader = new org.objectweb.asm.ClassReader(classFile);
	}

	public void accept(ClassVisitor classVisitor, int parsingOptions) {
		reader.accept(new org.objectweb.asm.ClassVisitor(Opcodes.ASM9) {
			public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
				classVisitor.visit(version, access, name, signature, superName, interfaces);
			}

			public void visitSource(String source, String debug) {
				classVisitor.visitSource(source, debug);
			}

			public void visitInnerClass(String name, String outerName, String innerName, int access) {
				classVisitor.visitInnerClass(name, outerName, innerName, access);
			}

			public org.objectweb.asm.FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
				classVisitor.visitField(access, name, descriptor, signature, value);
				return null;
			}

			public org.objectweb.asm.MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
				classVisitor.visitMethod(access, name, descriptor, signature, exceptions);
				return null;
			}

			public void visitEnd() {
				classVisitor.visitEnd();
			}
		}, parsingOptions);
	}
}
