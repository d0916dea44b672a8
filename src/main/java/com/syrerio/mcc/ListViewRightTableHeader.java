package com.syrerio.mcc;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Class <code>ListViewRightTableHeader</code> extends the JTableHeader class for Tivoli Console 
 * table views.
 *
 */
public class ListViewRightTableHeader extends JTableHeader
{
	/**
	 * Constructor for ListViewRightTableHeader.
	 * 
	 * @param columnModel TableColumnModel representing structure of the table header.
	 */
	public ListViewRightTableHeader(TableColumnModel columnModel)
	{
		super(columnModel);
	}

	/**
	 * Overrides JTableHeader.setResizingColumn() to refresh the table once column resizing ends.
	 */
	public void setResizingColumn(TableColumn tableColumn)
	{
		super.setResizingColumn(tableColumn);

		// A null resizing column means the drag has ended, so the table is refreshed once rather
		// than on every move. The table must be a BaseListViewRightTable.
		if (getResizingColumn() == null)
			((BaseListViewRightTable)table).refresh();
	}
}
