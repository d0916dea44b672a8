/*
 * Supplies table cells for history rows. Column 0 returns the HistoryRow itself, column 1 turns
 * its type id into a readable install state, column 2 gives the migration status, and column 3
 * stays empty.
 */
package com.syrerio.mcc;

/**
* This is the data model that controls the contents of the tree
* database resident's in the list view.
*/

public class HistoryListViewRightModel extends BaseListViewRightModel
{
	public HistoryListViewRightModel(int position)
	{
		super(position);
	}
	/**
	* See BaseListViewRightModel class.
	*/
	public int getColumnCount()
	{
		return 4;
	}

	/**
	* See BaseListViewRightModel class.
	*/
	public Object getValueAt(int row, int col)
	{
		Object temp = null;

		switch (col)
		{
			case 0:
				temp = ((HistoryRow)ivElement.elementAt(row));
				break;
			case 1:
				// Each of the eight known type ids maps to a label; for example, 6 (NAINRA) gives
				// Not Authorized - Installed - Not Removable - Active. UNKNOWN (8), or any other
				// id, matches no case and leaves the cell null.
				switch (((HistoryRow)ivElement.elementAt(row)).getTypeId())
				{
				   case HistoryRow.IRA:
					temp = "Installed - Removable - Active";
					break;

				   case HistoryRow.IRI:
					temp = "Installed - Removable - Inactive";
					break;

				   case HistoryRow.INRA:
					temp = "Installed - Not Removable - Active";
					break;

				   case HistoryRow.INRI:
					temp = "Installed - Not Removable - Inactive";
					break;

				   case HistoryRow.NAIRA:
					temp = "Not Authorized - Installed - Removable - Active";
					break;

				   case HistoryRow.NAIRI:
					temp = "Not Authorized - Installed - Removable - Inactive";
					break;

				   case HistoryRow.NAINRA:
					temp = "Not Authorized - Installed - Not Removable - Active";
					break;

				   case HistoryRow.NAINRI:
					temp = "Not Authorized - Installed - Not Removable - Inactive";
					break;
				}
				break;
			case 2:
				temp = ((HistoryRow)ivElement.elementAt(row)).getMigrationStatus();
				break;
			// Column 3, and any index past it, yields null.
			default:
				break;
		}
		return temp;
	}
}
