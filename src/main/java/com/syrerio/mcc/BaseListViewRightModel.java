/*
 * Holds table rows in a Vector and sorts them in place by one column with a recursive quicksort.
 * Subclasses supply getValueAt, and sort reads it for every comparison, so sort is only correct
 * when getValueAt(row, col) reads from ivElement at that row. setData replaces the rows and
 * notifies listeners. sort moves rows without firing any table event, so the caller must repaint
 * and restore the selection.
 */
package com.syrerio.mcc;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Abstract list view table model
 */
public abstract class BaseListViewRightModel extends AbstractTableModel
{
	public BaseListViewRightModel( int pPosition )
	{
	   ivPosition = pPosition;
	}

	public static final int ASCENDING = 0;
	public static final int DESCENDING = 1;
	public static final int ALPHABETICAL = 0;
	public static final int NUMERICAL = 1;

	/**
	 * Each element is one row; sort swaps whole elements, so all columns of a row move together.
	 */
	protected Vector ivElement = new Vector(); // Vector of data rows

	private int ivPosition;

	public int getRowCount()
	{
		if ( ivElement != null )
			return ivElement.size();
		else
			return 0;
	}

	/**
	 * Sorts rows first..last inclusive, with the value at first as pivot. ALPHABETICAL compares
	 * toString() text; NUMERICAL casts each cell to Long. Example, ascending numeric 3,1,2: the
	 * pivot is 3 and the scans meet at index 2. Swapping first and right gives 2,1,3, and then
	 * sort(0,1) gives 1,2,3.
	 */
	public void sort( int first, int last, int column, int direction, int type )
	{
		int left, right;
		String pivot = null;
		long longPivot = 0;
		boolean condition;
		Object temp;
			
		if( first < last )
		{
			left = first;
			// right starts one past last because each scan decrements before comparing. The right
			// scan stops at first at the latest, since the pivot never compares strictly beyond
			// itself.
			right = last + 1;
			
			if( type == ALPHABETICAL )
				pivot = getValueAt( first, column ).toString();
			else
				longPivot = ((Long)getValueAt( first, column )).longValue();
			
			while( left < right )
			{				
				if( type == ALPHABETICAL )
				{
					do
					{
						right--;
						if( direction == ASCENDING )
							condition = ( getValueAt( right, column ).toString().compareTo( pivot ) > 0 );
						else
							condition = ( getValueAt( right, column ).toString().compareTo( pivot ) < 0 );
					}
					while( condition );		
					do
					{
						left++;
						if( direction == ASCENDING )
							condition = ( getValueAt( left, column ).toString().compareTo( pivot ) <= 0 );
						else
							condition = ( getValueAt( left, column ).toString().compareTo( pivot ) >= 0 );
					}
					while( condition && left != right );
				}
				else
				{
					do
					{
						right--;
						if( direction == ASCENDING )
							condition = ( ((Long)getValueAt( right, column )).longValue() > longPivot );
						else
							condition = ( ((Long)getValueAt( right, column )).longValue() < longPivot );
					}
					while( condition );
					do
					{
						left++;
						if( direction == ASCENDING )
							condition = ( ((Long)getValueAt( left, column )).longValue() <= longPivot );
						else
							condition = ( ((Long)getValueAt( left, column )).longValue() >= longPivot );
					}
					while( condition && left != right );
				}
				if( left < right )
				{
					temp = ivElement.elementAt( left );
					ivElement.setElementAt( ivElement.elementAt( right ), left );
					ivElement.setElementAt( temp, right );
				}
			}
			
			if( first != right )
			{
				temp = ivElement.elementAt( first );
				ivElement.setElementAt( ivElement.elementAt( right ), first );
				ivElement.setElementAt( temp, right );
			}
			
			if( first < (right - 1))
				sort( first, right - 1, column, direction, type );
			if ( last > left )
				sort( left, last, column, direction, type );
		}
	}

	public void setData( Vector pData )
	{
		ivElement = pData;
		fireTableDataChanged();
	}
	
	public int getPosition()
   {
      return ivPosition;   
   }
}
