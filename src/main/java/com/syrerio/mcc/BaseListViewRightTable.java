/*
 * Shows a BaseListViewRightModel in a table whose column 0 holds TableRow objects, each carrying
 * its own selected flag. Clicking a header changes that column's sort state and sorts the model,
 * then calls updateSelection. updateSelection rebuilds the table selection from the rows' flags,
 * because sorting moves rows under fixed selection indexes. valueChanged copies the selection back
 * into the flags, except while stopValueChanged is set during updateSelection. Subclasses must
 * fill columnType, columnSortStatus and ivPopupMenu, with one array entry per column, before
 * clicks or sort() use them.
 */
package com.syrerio.mcc;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableModel;

/**
 * Abstract list view table.
 */
 
public abstract class BaseListViewRightTable extends JTable
{
	/**
	 * Listener registered on both the table and its header; it passes each click to the enclosing
	 * table's private listMouseClicked, which tells the two sources apart.
	 */
	private static class LocalMouseAdapter extends MouseAdapter
	{
		private BaseListViewRightTable parent;
	
		public void mouseClicked( MouseEvent pEvent )
		{
		   parent.listMouseClicked( pEvent );
		}
		
		LocalMouseAdapter( BaseListViewRightTable pParent )
		{
		   parent = pParent;
         this.parent = pParent;
		}
	}
	
   public static final int SORTED_ASC = 0;
   public static final int SORTED_DESC = 1;
   public static final int UNSORTED = 2;
   public static final int NO_SORT = 3;

   private boolean stopValueChanged = false;

   public BaseListViewRightTable( TableModel pTm )
   {
      super( pTm );
      initialize();
   }
   
   // sort type of each column (ALPHABETICAL or NUMERICAL)
   protected int columnType[]; 
   
   // used by the sorting method
	// each element corresponds with column of same index
	protected int columnSortStatus[]; // contains one of constants above
	
	public int getColumnSortStatus( int pColumn )
	{
		return columnSortStatus[pColumn];
	}
	
	/**
	 * Re-sorts every column marked SORTED_ASC or SORTED_DESC in index order. Each call sorts the
	 * whole list, so the highest-index sorted column decides the final order.
	 */
	public void sort()
	{
		for ( int i = 0; i < columnSortStatus.length; i++)
		{
			BaseListViewRightModel tm = (BaseListViewRightModel)getModel();
			if ( columnSortStatus[i] == SORTED_ASC )
			{
				tm.sort( 0, tm.getRowCount() - 1, i, BaseListViewRightModel.ASCENDING, columnType[i] );				
			}
			else
			if ( columnSortStatus[i] == SORTED_DESC )
			{
				tm.sort( 0, tm.getRowCount() - 1, i, BaseListViewRightModel.DESCENDING, columnType[i] );
			}
		}
	}
	
	protected BasePopupMenu ivPopupMenu;
	public BasePopupMenu getPopupMenu()
	{
		return ivPopupMenu;
	}
	
	/**
	 * Needs the table's parent to be a JViewport, as inside a scroll pane; any other parent fails
	 * the cast.
	 */
	public void refresh()
	{
		JViewport viewport = (JViewport)getParent();
		refresh( viewport.getWidth() );
	}
	
	/**
	 * Gives the last column the remaining space. For example, width 500 with columns of 100 and
	 * 150 gives the third column 250. The width holds because initialize turns auto-resize off.
	 */
	public void refresh( int width )
	{			
/* the width of the last column is set to be the width of the viewport minus the
	sum of the widths of all other columns */
		int i;
		for ( i = 0; i < getColumnCount()-1; i++ )
			width -= getColumnModel().getColumn(i).getWidth();

		getColumnModel().getColumn(i).setPreferredWidth(width);
		
		getTableHeader().resizeAndRepaint();
		resizeAndRepaint();
	}
	
	/**
	 * Selects each row whose column-0 TableRow has its flag set. stopValueChanged keeps
	 * clearSelection and each add from writing back into the flags meanwhile.
	 */
	public void updateSelection()
	{
		// remove previous selection
		stopValueChanged = true;
		clearSelection();

		// update with new selection
		System.out.println("Row Count: " + getRowCount() );
		for ( int i = 0; i < getRowCount(); i++ )
		{
			TableRow row = (TableRow)getValueAt( i, 0 );
			if ( row.isSelected() )
				addRowSelectionInterval(i,i);
		}
		stopValueChanged = false;
	}
	
	// isSelected() of the row must correspond to row selection
	public void valueChanged( ListSelectionEvent pEvent )
	{
	
		super.valueChanged( pEvent );
		if (!stopValueChanged)
		{
			System.out.println("");
			System.out.println("First: " + pEvent.getFirstIndex() );
			System.out.println("Last: " + pEvent.getLastIndex() );
			System.out.println("");
			
			// A negative index from the event is replaced by the table bounds, so the whole row
			// range is rechecked; an exception on any single row is ignored and the loop goes on.
			int firstIndex = (pEvent.getFirstIndex()>=0)? pEvent.getFirstIndex() : 0;
			int lastIndex = (pEvent.getLastIndex()>=0)? pEvent.getLastIndex() : getRowCount()-1;

			for ( int i = firstIndex; i <= lastIndex; i++ )
			{
   			try
   			{
      			// get row at i, set its selected to rowSelectionModel's isSelectedIndex(i)
      			TableRow row = (TableRow)getValueAt( i, 0 );
      			row.setSelected( isRowSelected( i ) );
   			}
   			catch (Exception e)
   			{
   			}
			}
		}
	}
	
	private void listMouseClicked( MouseEvent pEvent )
	{
		Point pt = pEvent.getPoint();
		Component comp = pEvent.getComponent();
		if ( comp == this ) {
			int row = rowAtPoint( pt );
			int col = columnAtPoint( pt );
	
			if ( col == 0 && row >= 0 ) {
				if ( SwingUtilities.isRightMouseButton( pEvent ) ) {
					TableRow clickedRow = (TableRow)getModel().getValueAt( row, col );
	
					requestFocus();
					// A right-click on an unselected row makes it the only selection, while a
					// right-click on an already selected row keeps a multi-row selection for the
					// popup.
					if (!isRowSelected( row ))
						setRowSelectionInterval( row, row);
					// For target tables the popup appears only when the row's tree node is
					// selectable.
					if ( this instanceof TargetListViewRightTable ) {
						TargetRow targetRow = (TargetRow)clickedRow;
						boolean selectable = targetRow.getTreeNode().isSelectable();
						if ( selectable )
							getPopupMenu().show( this, pt.x, pt.y );
					} else
						getPopupMenu().show( this, pt.x, pt.y );
				} else if ( pEvent.getClickCount() > 1 ) {
					Utilities.getConsole().doubleClick( this, row );
				}
			}
		} else if ( comp == getTableHeader() ) {
			if ( SwingUtilities.isLeftMouseButton( pEvent ) ) {
				if ( pEvent.getClickCount()==1 ) {
					int col = getTableHeader().columnAtPoint( pt );
					System.out.println( "Column header " + col + " clicked" );
					// NO_SORT columns ignore header clicks. Otherwise SORTED_DESC and UNSORTED
					// sort ascending and SORTED_ASC sorts descending. Every other sorted column is
					// reset to UNSORTED, so at most one column stays marked as sorted.
					if ( columnSortStatus[col]!=NO_SORT ) {
						int count = getColumnCount();
						for ( int i = 0; i < count; i ++ ) {
							if ( i==col ) {
								// clicked column, set sorted
								BaseListViewRightModel tm = (BaseListViewRightModel)getModel();
								switch ( columnSortStatus[i] ) {									
									case SORTED_DESC:
										tm.sort( 0, tm.getRowCount() - 1, i, BaseListViewRightModel.ASCENDING, columnType[i] );
										columnSortStatus[i] = SORTED_ASC;
										System.out.println( "Sorted Ascending" );
										break;
									case SORTED_ASC:
										tm.sort( 0, tm.getRowCount() - 1, i, BaseListViewRightModel.DESCENDING, columnType[i] );
										columnSortStatus[i] = SORTED_DESC;
										System.out.println( "Sorted Descending" );
										break;
									case UNSORTED:
										tm.sort( 0, tm.getRowCount() - 1, i, BaseListViewRightModel.ASCENDING, columnType[i] );
										columnSortStatus[i] = SORTED_ASC;
										System.out.println( "Sorted Ascending" );
										break;									
								}
							} else {
								if ( columnSortStatus[i]==SORTED_ASC || columnSortStatus[i]==SORTED_DESC )
									columnSortStatus[i] = UNSORTED;
							}
						}
					}
					// Runs for every single left header click, even on NO_SORT columns, so the
					// selection is restored after rows may have moved.
					updateSelection();
				}
			}
		}
	
		refresh();
	}
		
	private void initialize()
	{
		LocalMouseAdapter mouseAdapter = new LocalMouseAdapter( this );
		
		ListViewRightTableHeader tableHeader = new ListViewRightTableHeader( getColumnModel() );
		// With reordering off, header column indexes stay equal to the indexes into columnType and
		// columnSortStatus.
		tableHeader.setReorderingAllowed( false );
		tableHeader.setUpdateTableInRealTime( false );
		tableHeader.addMouseListener( mouseAdapter );
				
		setTableHeader( tableHeader );
		setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		setShowGrid( false );
		setColumnSelectionAllowed( false );
		setIntercellSpacing( new Dimension(0,0) );
		addMouseListener( mouseAdapter );
		setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
	}	

}
