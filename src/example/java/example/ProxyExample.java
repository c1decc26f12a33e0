package example;

import clojure.asm.ClassReader;
import clojure.inspector.proxy$javax.swing.table.AbstractTableModel$ff19274a;
import clojure.instant.proxy$java.lang.ThreadLocal$ff19274a;
import clojure.java.browse_ui.proxy$java.lang.Object$HyperlinkListener$60e7c888;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.RT;
import clojure.reflect.proxy$clojure.asm.ClassVisitor$ff19274a;
import clojure.repl.proxy$java.io.PushbackReader$ff19274a;

import java.awt.Component;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.PushbackReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Modifier;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * The program's start: does Clojure's part for each proxy, as the namespace
 * that owns it does. It creates the proxy, hands it its fn map through
 * __initClojureFnMappings and uses it.
 */
public class ProxyExample {

	private static final String USAGE = "usage: source FILE LINE | reflect CLASS | instant MILLIS... | inspect ITEM... | browse URL";

	// Opcodes.ASM9, the api number that the reflect proxy is built with.
	private static final int ASM_API = 9 << 16;

	// clojure.instant: each thread's own UTC date format for #inst.
	static final ThreadLocal$ff19274a UTC_DATE_FORMAT = new ThreadLocal$ff19274a();

	static {
		// Each thread's first get builds its own format, since a SimpleDateFormat is not safe to
		// share between threads.
		UTC_DATE_FORMAT.__initClojureFnMappings(RT.map("initialValue", (IFn) args -> {
			// The -00:00 is literal text, true only because the zone below is GMT.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS-00:00");
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			return format;
		}));
	}

	public static void main(String[] args) throws IOException {
		String command = args.length > 0 ? args[0] : "";
		// min(1, length) keeps an empty args array from asking for subList(1, 0), which would
		// throw.
		List<String> rest = Arrays.asList(args).subList(Math.min(1, args.length), args.length);
		if (command.equals("source") && rest.size() == 2)
			System.out.println(source(new FileReader(rest.get(0)), Integer.parseInt(rest.get(1))));
		else if (command.equals("reflect") && rest.size() == 1)
			reflect(rest.get(0)).forEach(System.out::println);
		else if (command.equals("instant") && !rest.isEmpty())
			rest.forEach(millis -> System.out.println(instant(Long.parseLong(millis))));
		else if (command.equals("inspect") && !rest.isEmpty())
			show(new JFrame("Clojure Inspector"), new JTable(tableModel(rest)), 0, 0, 400, 400);
		else if (command.equals("browse") && rest.size() == 1)
			show(new JFrame(), browsePane(rest.get(0)), 32, 32, 700, 900);
		else
			System.out.println(USAGE);
	}

	// clojure.repl: the text of the form that starts at line LINE of the file.
	static String source(Reader file, int line) throws IOException {
		// Closing the reader also closes the given file.
		try (LineNumberReader reader = new LineNumberReader(file)) {
			// Skips line - 1 lines. A line of 1 or less skips none, and a line past the end leaves
			// nothing to read, so the text is empty.
			for (int i = 1; i < line; i++)
				reader.readLine();
			StringBuilder text = new StringBuilder();
			PushbackReader$ff19274a proxy = new PushbackReader$ff19274a(reader);
			// The proxy's read() runs this fn, so the fn unmaps read for its own call to reach
			// PushbackReader's read, which keeps it from calling itself. The finally puts the map
			// back, also when read throws.
			proxy.__initClojureFnMappings(RT.map("read", (IFn) args -> {
				IPersistentMap mappings = proxy.__getClojureFnMappings();
				proxy.__updateClojureFnMappings(RT.map("read", null));
				try {
					int c = proxy.read();
					if (c != -1)
						text.append((char) c);
					// -1 is passed on but never recorded.
					return c;
				} finally {
					proxy.__updateClojureFnMappings(mappings);
				}
			}));
			// Every char readForm takes goes through the mapped read, so the text ends at the
			// form's closing bracket, comments and strings included.
			readForm(new PushbackReader(proxy));
			return text.toString();
		}
	}

	// Reads one form, until its brackets balance, passing over strings, comments and escaped chars.
	private static void readForm(Reader in) throws IOException {
		// Returns only when a closer brings depth back to 0. A closer at depth 0 makes it -1 and
		// reading goes on, and a form with no brackets is read to the end.
		int depth = 0;
		for (int c = in.read(); c != -1; c = in.read()) {
			// The char after a backslash is skipped, so \) does not close a form.
			if (c == '\\')
				in.read();
			else if (c == '"')
				skipPast(in, '"');
			else if (c == ';')
				skipPast(in, '\n');
			else if ("([{".indexOf(c) >= 0)
				depth++;
			else if (")]}".indexOf(c) >= 0 && --depth == 0)
				return;
		}
	}

	private static void skipPast(Reader in, int end) throws IOException {
		// A backslash escapes only inside a string, so \" does not end it; in a comment it is
		// plain text.
		for (int c = in.read(); c != end && c != -1; c = in.read())
			if (c == '\\' && end == '"')
				in.read();
	}

	// clojure.reflect: the class's bases, flags, fields and methods, a line each.
	static List<String> reflect(String className) throws IOException {
		List<String> lines = new ArrayList<>();
		ClassVisitor$ff19274a visitor = new ClassVisitor$ff19274a(ASM_API);
		visitor.__initClojureFnMappings(RT.map(
				"visit", (IFn) args -> {
					// args[0] is the proxy, so the visit arguments start at 1: access is at 2,
					// superName at 5 and the interfaces at 6.
					int access = (Integer) args[2];
					List<Object> bases = new ArrayList<>(Arrays.asList((Object[]) args[6]));
					// The superclass goes first. A null superclass adds none, and an interface's
					// java/lang/Object superclass is left out.
					if (args[5] != null && !((access & Modifier.INTERFACE) != 0 && args[5].equals("java/lang/Object")))
						bases.add(0, args[5]);
					bases.forEach(base -> lines.add("base " + base.toString().replace('/', '.')));
					// The mask drops class-file bits such as ACC_SUPER, which Modifier.toString
					// would print as synchronized. strip drops the trailing space when no flag is
					// left.
					lines.add(("flags " + Modifier.toString(access & (Modifier.classModifiers() | Modifier.INTERFACE))).strip());
					return null;
				},
				"visitField", (IFn) args -> {
					lines.add(member("field", args, Modifier.fieldModifiers()));
					return null;
				},
				"visitMethod", (IFn) args -> {
					// Static initializers are left out, but constructors stay, as <init>.
					if (!args[2].equals("<clinit>"))
						lines.add(member("method", args, Modifier.methodModifiers()));
					return null;
				}));
		// A nested class needs its $ name, e.g. example.ProxyExampleTest$Counter.
		try (InputStream classFile = ProxyExample.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
			if (classFile == null)
				throw new IOException("no class file for " + className);
			new ClassReader(classFile).accept(visitor, 0);
		}
		return lines;
	}

	// A field or method as "kind name descriptor flags", from a visit fn's (this access name descriptor ...).
	private static String member(String kind, Object[] args, int flagMask) {
		// args[1] is access, args[2] the name and args[3] the descriptor. The mask keeps bits such
		// as bridge or varargs from printing as volatile or transient.
		return (kind + " " + args[2] + " " + args[3] + " " + Modifier.toString((Integer) args[1] & flagMask)).strip();
	}

	// clojure.instant: the instant as #inst, with the calling thread's UTC date format.
	static String instant(long millis) {
		return "#inst \"" + ((DateFormat) UTC_DATE_FORMAT.get()).format(new Date(millis)) + "\"";
	}

	// clojure.inspector: a row an item, with its index and the item.
	static AbstractTableModel$ff19274a tableModel(List<?> items) {
		AbstractTableModel$ff19274a model = new AbstractTableModel$ff19274a();
		// args[1] is the row and args[2] the column. Column 0 shows the row index and column 1 the
		// item.
		model.__initClojureFnMappings(RT.map(
				"getRowCount", (IFn) args -> items.size(),
				"getColumnCount", (IFn) args -> 2,
				"getValueAt", (IFn) args -> (Integer) args[2] == 0 ? args[1] : items.get((Integer) args[1])));
		return model;
	}

	// clojure.java.browse-ui: a non-editable HTML pane on url that follows the links activated in it.
	static JEditorPane browsePane(String url) throws IOException {
		JEditorPane pane = new JEditorPane(url);
		// HTMLEditorKit fires hyperlink events only on a non-editable pane.
		pane.setEditable(false);
		Object$HyperlinkListener$60e7c888 listener = new Object$HyperlinkListener$60e7c888();
		listener.__initClojureFnMappings(RT.map("hyperlinkUpdate", (IFn) args -> {
			HyperlinkEvent event = (HyperlinkEvent) args[1];
			if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				// A link in a frame changes its target frame through the document instead of
				// replacing the whole page.
				if (event instanceof HTMLFrameHyperlinkEvent)
					((HTMLDocument) pane.getDocument()).processHTMLFrameHyperlinkEvent((HTMLFrameHyperlinkEvent) event);
				else
					try {
						pane.setPage(event.getURL());
					} catch (IOException e) {
						// IFn.invoke declares no checked exception, so the IOException is wrapped.
						throw new UncheckedIOException(e);
					}
			}
			return null;
		}));
		pane.addHyperlinkListener(listener);
		return pane;
	}

	// A window holding the view in a JScrollPane; closing it ends the program.
	private static void show(JFrame frame, Component view, int x, int y, int width, int height) {
		frame.setContentPane(new JScrollPane(view));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setBounds(x, y, width, height);
		frame.setVisible(true);
	}
}
