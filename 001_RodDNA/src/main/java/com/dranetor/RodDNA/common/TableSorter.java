package com.dranetor.RodDNA.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * TableSorter
 *
 * Sits between a JTable and its table model and shows the model's rows in sorted order.
 * A click on a column header sorts by that column (ascending, descending, unsorted);
 * a control-click adds the column as a further sort key. The owner's updateUIState()
 * is called whenever the sort state changes.
 */

public class TableSorter extends AbstractTableModel {

  public static final int DESCENDING = -1;
  public static final int NOT_SORTED = 0;
  public static final int ASCENDING = 1;

  protected TableModel tableModel;
  private UpdateUIState theUIState;
  private JTableHeader tableHeader;
  private int[] viewToModel = null;
  // Sort keys in order, each {model column, direction}
  private List sortingColumns = new ArrayList();

  public TableSorter(TableModel theTableModel, UpdateUIState theUpdateUIState) {
    tableModel = theTableModel;
    theUIState = theUpdateUIState;
    tableModel.addTableModelListener(new TableModelListener() {
      public void tableChanged(TableModelEvent e) {
        // Rows of a sorted view move, so send a full refresh; otherwise pass the event on
        if (isSorting() || e.getFirstRow() == TableModelEvent.HEADER_ROW) {
          reallocateIndexes();
        } else {
          fireTableChanged(new TableModelEvent(TableSorter.this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
        }
      }
    });
  }

  /**
   * Install the header mouse listener that sets the sort keys.
   */
  public void setTableHeader(JTableHeader theTableHeader) {
    tableHeader = theTableHeader;
    tableHeader.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        TableColumnModel columnModel = tableHeader.getColumnModel();
        int viewColumn = columnModel.getColumnIndexAtX(e.getX());
        if (viewColumn == -1)
          return;
        int column = columnModel.getColumn(viewColumn).getModelIndex();
        int status = getSortingStatus(column);
        if (!e.isControlDown())
          sortingColumns.clear();
        // Cycle NOT_SORTED -> ASCENDING -> DESCENDING -> NOT_SORTED
        status = (status + 5) % 3 - 1;
        setSortingStatus(column, status);
      }
    });
  }

  public boolean isSorting() {
    return sortingColumns.size() != 0;
  }

  public int getSortingStatus(int column) {
    for (int i = 0; i < sortingColumns.size(); i++) {
      int[] directive = (int[])sortingColumns.get(i);
      if (directive[0] == column)
        return directive[1];
    }
    return NOT_SORTED;
  }

  public void setSortingStatus(int column, int status) {
    for (int i = 0; i < sortingColumns.size(); i++) {
      if (((int[])sortingColumns.get(i))[0] == column)
        sortingColumns.remove(i--);
    }
    if (status != NOT_SORTED)
      sortingColumns.add(new int[] {column, status});
    sortingStatusChanged();
  }

  /**
   * Drop every sort key; the rows show in model order again.
   */
  public void cancelSorting() {
    sortingColumns.clear();
    sortingStatusChanged();
  }

  /**
   * Forget the computed row order; it is rebuilt on the next read.
   */
  public void clearSortingState() {
    viewToModel = null;
  }

  /**
   * The number of rows or their content changed: rebuild the row order and refresh the table.
   */
  public void reallocateIndexes() {
    clearSortingState();
    fireTableDataChanged();
  }

  private void sortingStatusChanged() {
    reallocateIndexes();
    if (tableHeader != null)
      tableHeader.repaint();
    theUIState.updateUIState();
  }

  /**
   * The model row shown at a view row.
   */
  public int modelIndex(int viewIndex) {
    if (!isSorting())
      return viewIndex;
    if (viewToModel == null || viewToModel.length != tableModel.getRowCount()) {
      Integer[] rows = new Integer[tableModel.getRowCount()];
      for (int i = 0; i < rows.length; i++)
        rows[i] = new Integer(i);
      Arrays.sort(rows, new Comparator() {
        public int compare(Object o1, Object o2) {
          int row1 = ((Integer)o1).intValue();
          int row2 = ((Integer)o2).intValue();
          for (int i = 0; i < sortingColumns.size(); i++) {
            int[] directive = (int[])sortingColumns.get(i);
            int comparison = compareValues(tableModel.getValueAt(row1, directive[0]), tableModel.getValueAt(row2, directive[0]));
            if (comparison != 0)
              return directive[1] == DESCENDING ? -comparison : comparison;
          }
          return row1 - row2;
        }
      });
      viewToModel = new int[rows.length];
      for (int i = 0; i < rows.length; i++)
        viewToModel[i] = rows[i].intValue();
    }
    return viewToModel[viewIndex];
  }

  private int compareValues(Object o1, Object o2) {
    if (o1 == null || o2 == null)
      return (o1 == null ? 0 : 1) - (o2 == null ? 0 : 1);
    if (o1 instanceof String && o2 instanceof String)
      return ((String)o1).compareToIgnoreCase((String)o2);
    if (o1 instanceof Comparable && o1.getClass() == o2.getClass())
      return ((Comparable)o1).compareTo(o2);
    return o1.toString().compareTo(o2.toString());
  }

  // TableModel interface: the view's rows read through modelIndex

  public int getRowCount() {
    return tableModel.getRowCount();
  }

  public int getColumnCount() {
    return tableModel.getColumnCount();
  }

  public String getColumnName(int column) {
    return tableModel.getColumnName(column);
  }

  public Class getColumnClass(int column) {
    return tableModel.getColumnClass(column);
  }

  public boolean isCellEditable(int row, int column) {
    return tableModel.isCellEditable(modelIndex(row), column);
  }

  public Object getValueAt(int row, int column) {
    return tableModel.getValueAt(modelIndex(row), column);
  }

  public void setValueAt(Object aValue, int row, int column) {
    tableModel.setValueAt(aValue, modelIndex(row), column);
  }
}
