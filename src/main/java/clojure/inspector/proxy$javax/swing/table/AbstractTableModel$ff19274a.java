/*
 * Backs a Swing table model whose behaviour comes from Clojure functions held in a persistent map
 * keyed by method name. Each override looks up its own name in that map. When a function is found,
 * it is called with this object first and the Java arguments boxed after; otherwise the
 * AbstractTableModel behaviour runs. The three table methods that AbstractTableModel leaves
 * abstract have no parent behaviour, so they throw UnsupportedOperationException instead. The map
 * is set by __initClojureFnMappings and can be extended later, so a behaviour can change while the
 * model is in use.
 */
package clojure.inspector.proxy$javax.swing.table;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.EventListener;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

// Proxy Clojure pour javax.swing.table.AbstractTableModel : chaque méthode appelle la fonction
// associée à son nom dans __clojureFnMap, sinon l'implémentation parente.

public class AbstractTableModel$ff19274a extends AbstractTableModel implements IProxy {
	
    /**
     * Read by every override; volatile so that a map replaced on one thread is seen by the next
     * lookup on another.
     */
    private volatile IPersistentMap __clojureFnMap;

    /**
     * Replaces the whole map, so entries from before are dropped.
     */
    public void __initClojureFnMappings(IPersistentMap map) {
        this.__clojureFnMap = map;
    }

    /**
     * Merges the given entries into the current map, and a same-named entry replaces the old one.
     * Because cons is called on the current map, __initClojureFnMappings must have run first.
     */
    public void __updateClojureFnMappings(IPersistentMap map) {
        this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(map);
    }

    public IPersistentMap __getClojureFnMappings() {
        return this.__clojureFnMap;
    }

    /**
     * Always throws NotSerializableException, so serializing the model fails; rethrow lets that
     * checked exception leave a method with no throws clause.
     */
    private void writeObject(ObjectOutputStream stream) {
        try {
            throw new NotSerializableException("clojure.inspector.proxy$javax.swing.table.AbstractTableModel$ff19274a");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private void readObject(ObjectInputStream stream) {
        try {
            throw new NotSerializableException("clojure.inspector.proxy$javax.swing.table.AbstractTableModel$ff19274a");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * A mapped function must return a Class or the cast fails; the parent returns Object.class for
     * every column.
     */
    public Class getColumnClass(int columnIndex) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "getColumnClass");
        return fn != null ? (Class)fn.invoke(this, Integer.valueOf(columnIndex)) : super.getColumnClass(columnIndex);
    }

    /**
     * The function must return a Boolean, and nil or any other value fails the cast or the
     * unboxing. The parent answers false for every cell.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "isCellEditable");
        return fn != null ? ((Boolean)fn.invoke(this, Integer.valueOf(rowIndex), Integer.valueOf(columnIndex))).booleanValue() : super.isCellEditable(rowIndex, columnIndex);
    }

    /**
     * The parent fire methods build a TableModelEvent and pass it here through a virtual call. A
     * mapped fireTableChanged therefore also receives the events from fireTableCellUpdated,
     * fireTableRowsInserted and the others when those are left unmapped.
     */
    public void fireTableChanged(TableModelEvent event) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "fireTableChanged");
        if(fn != null) {
            fn.invoke(this, event);
        } else {
            super.fireTableChanged(event);
        }
    }

    public void fireTableCellUpdated(int row, int column) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "fireTableCellUpdated");
        if(fn != null) {
            fn.invoke(this, Integer.valueOf(row), Integer.valueOf(column));
        } else {
            super.fireTableCellUpdated(row, column);
        }
    }

    public EventListener[] getListeners(Class listenerType) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "getListeners");
        return fn != null ? (EventListener[])fn.invoke(this, listenerType) : super.getListeners(listenerType);
    }

    public TableModelListener[] getTableModelListeners() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "getTableModelListeners");
        return fn != null ? (TableModelListener[])fn.invoke(this) : super.getTableModelListeners();
    }

    public void fireTableRowsInserted(int firstRow, int lastRow) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "fireTableRowsInserted");
        if(fn != null) {
            fn.invoke(this, Integer.valueOf(firstRow), Integer.valueOf(lastRow));
        } else {
            super.fireTableRowsInserted(firstRow, lastRow);
        }
    }

    public void addTableModelListener(TableModelListener listener) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "addTableModelListener");
        if(fn != null) {
            fn.invoke(this, listener);
        } else {
            super.addTableModelListener(listener);
        }
    }

    public String toString() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "toString");
        return fn != null ? (String)fn.invoke(this) : super.toString();
    }

    public boolean equals(Object other) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "equals");
        return fn != null ? ((Boolean)fn.invoke(this, other)).booleanValue() : super.equals(other);
    }

    /**
     * The parent names columns like a spreadsheet: index 0 gives A, 25 gives Z, 26 gives AA and 27
     * gives AB.
     */
    public String getColumnName(int column) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "getColumnName");
        return fn != null ? (String)fn.invoke(this, Integer.valueOf(column)) : super.getColumnName(column);
    }

    public void fireTableDataChanged() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "fireTableDataChanged");
        if(fn != null) {
            fn.invoke(this);
        } else {
            super.fireTableDataChanged();
        }
    }

    /**
     * Clojure integers arrive as Long, hence the Number cast and intValue; a returned 42L gives
     * 42.
     */
    public int hashCode() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "hashCode");
        return fn != null ? ((Number)fn.invoke(this)).intValue() : super.hashCode();
    }

    /**
     * The try block and rethrow let a CloneNotSupportedException from the parent escape, although
     * the method declares nothing.
     */
    public Object clone() {
        try {
            IFn fn = (IFn)RT.get(this.__clojureFnMap, "clone");
            return fn != null ? fn.invoke(this) : super.clone();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void fireTableRowsUpdated(int firstRow, int lastRow) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "fireTableRowsUpdated");
        if(fn != null) {
            fn.invoke(this, Integer.valueOf(firstRow), Integer.valueOf(lastRow));
        } else {
            super.fireTableRowsUpdated(firstRow, lastRow);
        }
    }

    /**
     * The parent ignores the value, so edits are dropped unless setValueAt is mapped.
     */
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "setValueAt");
        if(fn != null) {
            fn.invoke(this, value, Integer.valueOf(rowIndex), Integer.valueOf(columnIndex));
        } else {
            super.setValueAt(value, rowIndex, columnIndex);
        }
    }

    public void fireTableStructureChanged() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "fireTableStructureChanged");
        if(fn != null) {
            fn.invoke(this);
        } else {
            super.fireTableStructureChanged();
        }
    }

    /**
     * The parent scans columns through getColumnCount and getColumnName, so it throws
     * UnsupportedOperationException unless getColumnCount is mapped. It returns -1 when no name
     * matches.
     */
    public int findColumn(String columnName) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "findColumn");
        return fn != null ? ((Number)fn.invoke(this, columnName)).intValue() : super.findColumn(columnName);
    }

    public void removeTableModelListener(TableModelListener listener) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "removeTableModelListener");
        if(fn != null) {
            fn.invoke(this, listener);
        } else {
            super.removeTableModelListener(listener);
        }
    }

    public void fireTableRowsDeleted(int firstRow, int lastRow) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "fireTableRowsDeleted");
        if(fn != null) {
            fn.invoke(this, Integer.valueOf(firstRow), Integer.valueOf(lastRow));
        } else {
            super.fireTableRowsDeleted(firstRow, lastRow);
        }
    }

    /**
     * AbstractTableModel leaves this abstract, so with no mapped function there is nothing to fall
     * back to and the call fails.
     */
    public int getRowCount() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "getRowCount");
        if(fn != null) {
            return ((Number)fn.invoke(this)).intValue();
        } else {
            throw new UnsupportedOperationException("getRowCount");
        }
    }

    public int getColumnCount() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "getColumnCount");
        if(fn != null) {
            return ((Number)fn.invoke(this)).intValue();
        } else {
            throw new UnsupportedOperationException("getColumnCount");
        }
    }

    /**
     * Whatever the function returns is handed to the table unchanged, nil included.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "getValueAt");
        if(fn != null) {
            return fn.invoke(this, Integer.valueOf(rowIndex), Integer.valueOf(columnIndex));
        } else {
            throw new UnsupportedOperationException("getValueAt");
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original Throwable, checked or not, is
     * thrown as is. The RuntimeException return type only lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
