/*
 * Runs each ProxyExample command against its proxy and checks how the proxies work: mapped fns are
 * called first and the superclass serves when a fn is missing or updated to null; unmapped visitor
 * calls pass to the next ClassVisitor; an abstract method with no fn throws; serializing a proxy
 * fails. Swing parts are built but never shown.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clojure.inspector.proxy$javax.swing.table.AbstractTableModel$ff19274a;
import clojure.instant.proxy$java.lang.ThreadLocal$ff19274a;
import clojure.java.browse_ui.proxy$java.lang.Object$HyperlinkListener$60e7c888;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.reflect.proxy$clojure.asm.ClassVisitor$ff19274a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProxyExampleTest {

	/**
	 * Gives reflect a known class: it is public, has one private int field, the implicit public
	 * no-arg constructor and run, and has no static initializer.
	 */
	public static class Counter implements Runnable {
		private int count;

		public void run() {
			count++;
		}
	}

	@Test
	void sourceGivesTheFormAtItsLine() throws IOException {
		String text = "(ns demo)\n(defn f\n  \"Doc (x\"\n  [x] (str \\) x))\n(def y 2)\n";
		assertEquals("(defn f\n  \"Doc (x\"\n  [x] (str \\) x))", ProxyExample.source(new StringReader(text), 2));
	}

	@Test
	void reflectGivesBasesFieldsAndMethods() throws IOException {
		// The superclass is listed before the interface. The class file also sets ACC_SUPER, bit
		// 0x20, which is synchronized's bit; classModifiers masks it off, leaving only public.
		assertEquals(List.of("base java.lang.Object", "base java.lang.Runnable", "flags public",
				"field count I private", "method <init> ()V public", "method run ()V public"),
				ProxyExample.reflect(Counter.class.getName()));
	}

	@Test
	void instantFormatsInUtc() {
		// Millis 0 is the epoch, and 1700000000123 is 1700000000 s plus 123 ms. Both are printed
		// in GMT whatever the default time zone.
		assertEquals("#inst \"1970-01-01T00:00:00.000-00:00\"", ProxyExample.instant(0));
		assertEquals("#inst \"2023-11-14T22:13:20.123-00:00\"", ProxyExample.instant(1700000000123L));
	}

	@Test
	void checkedExceptionUnderReadFnReachesTheCaller() {
		IOException failure = new IOException("disk gone");
		Reader failing = new Reader() {
			public int read(char[] buffer, int offset, int length) throws IOException {
				throw failure;
			}

			public void close() {
			}
		};
		assertSame(failure, assertThrows(IOException.class, () -> ProxyExample.source(failing, 1)));
	}

	@Test
	void updateReplacesOnlyNamedFnsAndNullFallsBackToSuperclass() {
		ThreadLocal$ff19274a local = new ThreadLocal$ff19274a();
		local.__initClojureFnMappings(RT.map("get", (IFn) args -> "mapped", "initialValue", (IFn) args -> "initial"));
		assertEquals("mapped", local.get());
		// Mapping get to null removes only that fn, so ThreadLocal's own get runs and calls
		// initialValue, which is still mapped.
		local.__updateClojureFnMappings(RT.map("get", null));
		assertEquals("initial", local.get());
	}

	@Test
	void unmappedClassVisitorMethodHandsOnToNextVisitor() {
		List<Object> seen = new ArrayList<>();
		ClassVisitor$ff19274a next = new ClassVisitor$ff19274a(9 << 16);
		next.__initClojureFnMappings(RT.map("visitSource", (IFn) args -> seen.add(args[1])));
		// first has an empty fn map, so its visitSource falls to ClassVisitor's, which passes the
		// call to next. next's fn records args[1], the source name, because args[0] is the proxy.
		ClassVisitor$ff19274a first = new ClassVisitor$ff19274a(9 << 16, next);
		first.__initClojureFnMappings(RT.map());
		first.visitSource("Demo.java", null);
		assertEquals(List.of("Demo.java"), seen);
	}

	@Test
	void eachThreadHasItsOwnFormatUntilRemoved() throws Exception {
		Object mine = ProxyExample.UTC_DATE_FORMAT.get();
		assertSame(mine, ProxyExample.UTC_DATE_FORMAT.get());
		// supplyAsync runs on another thread, which gets its own format from initialValue.
		assertNotSame(mine, CompletableFuture.supplyAsync(ProxyExample.UTC_DATE_FORMAT::get).get());
		ProxyExample.UTC_DATE_FORMAT.remove();
		// After remove, the next get on this thread calls initialValue again and makes a new
		// format.
		assertNotSame(mine, ProxyExample.UTC_DATE_FORMAT.get());
	}

	@Test
	void inspectTableShowsIndexesAndItems() {
		JTable table = new JTable(ProxyExample.tableModel(List.of("a", "b", "c")));
		assertEquals(3, table.getRowCount());
		// Column names come from AbstractTableModel's defaults. For row 2, column 0 gives the row
		// index 2 and column 1 gives items.get(2), "c".
		assertEquals("A", table.getColumnName(0));
		assertEquals("B", table.getColumnName(1));
		assertEquals(2, table.getValueAt(2, 0));
		assertEquals("c", table.getValueAt(2, 1));
	}

	@Test
	void browsePaneFollowsActivatedLink(@TempDir Path dir) throws Exception {
		Path second = Files.writeString(dir.resolve("second.html"), "<html><body>Second page</body></html>");
		Path first = Files.writeString(dir.resolve("first.html"), "<html><body><a href=\"second.html\">next</a></body></html>");
		JEditorPane pane = ProxyExample.browsePane(first.toUri().toString());
		// The fn ignores ENTERED, so the page must stay on first.
		pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ENTERED, second.toUri().toURL()));
		assertEquals(first.toUri().toURL(), pane.getPage());
		pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, second.toUri().toURL()));
		// The loaded page may not be ready when the event returns, so this polls for up to 100 ×
		// 50 ms.
		for (int i = 0; i < 100 && !pane.getText().contains("Second page"); i++)
			Thread.sleep(50);
		assertTrue(pane.getText().contains("Second page"));
	}

	@Test
	void tableListenerHearsFireTableDataChanged() {
		AbstractTableModel$ff19274a model = ProxyExample.tableModel(List.of("a"));
		List<Object> heard = new ArrayList<>();
		model.addTableModelListener(heard::add);
		// fireTableDataChanged has no fn, so AbstractTableModel's own version notifies the one
		// listener once.
		model.fireTableDataChanged();
		assertEquals(1, heard.size());
	}

	@Test
	void abstractMethodWithoutFnThrowsNamingIt() {
		AbstractTableModel$ff19274a model = new AbstractTableModel$ff19274a();
		model.__initClojureFnMappings(RT.map("getRowCount", (IFn) args -> 1));
		// getValueAt is abstract in AbstractTableModel and hyperlinkUpdate is an interface method.
		// With no fn, each throws with the method's name as the message.
		assertEquals("getValueAt", assertThrows(UnsupportedOperationException.class, () -> model.getValueAt(0, 0)).getMessage());
		Object$HyperlinkListener$60e7c888 listener = new Object$HyperlinkListener$60e7c888();
		listener.__initClojureFnMappings(RT.map());
		assertEquals("hyperlinkUpdate", assertThrows(UnsupportedOperationException.class,
				() -> listener.hyperlinkUpdate(new HyperlinkEvent(this, HyperlinkEvent.EventType.ACTIVATED, null))).getMessage());
	}

	@Test
	void inspectorProxyRefusesSerialization() throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
		// AbstractTableModel is Serializable, yet writing the proxy fails, and the message is the
		// proxy class name.
		assertEquals(AbstractTableModel$ff19274a.class.getName(), assertThrows(NotSerializableException.class,
				() -> out.writeObject(ProxyExample.tableModel(List.of("a")))).getMessage());
	}
}
