package com.syrerio.mcc;

/**
 * This is the data model that controls the contents of the table 
 * shown when a group is selected.
 */

public class GroupListViewRightModel extends BaseListViewRightModel 
{
	public GroupListViewRightModel(int position)
	{
		super(position);
	}
	/**
	 * See BaseListViewRightModel class.
	 */
	public int getColumnCount() 
	{ 
		// Column 5 has no case below and always yields null; it is the zero-width column in
		// GroupListViewRightTable.
		return 6;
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
				// Column 0 holds the GroupRow itself, whose toString is the group name.
				temp = ((GroupRow)ivElement.elementAt(row));
				break;
			case 1:
				temp = ((GroupRow)ivElement.elementAt(row)).getShortName();
				break;
			case 2:
				temp = ((GroupRow)ivElement.elementAt(row)).getMode();
				break;
			case 3:
				temp = ((GroupRow)ivElement.elementAt(row)).getDescription();
				break;
			case 4:
				temp = ((GroupRow)ivElement.elementAt(row)).getMigrationStatus();
				break;
			default:
				break;
		}
		return temp;	
	}
	
}
