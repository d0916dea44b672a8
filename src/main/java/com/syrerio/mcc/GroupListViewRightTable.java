/*
 * Sets up the table that lists groups. It fixes the width and renderers of six columns, records a
 * sort code and a type code for each column for the base table, and attaches the group pop-up
 * menu. The columns follow GroupListViewRightModel: column 0 holds the GroupRow itself, then short
 * name, mode, description and migration status.
 */
package com.syrerio.mcc;

import javax.swing.table.TableModel;

/**
* The string table showing Groups
*/

public class GroupListViewRightTable extends BaseListViewRightTable
{
	/**
	 * The column model is expected to hold six columns, since each index up to 5 is addressed
	 * directly below.
	 */
	public GroupListViewRightTable(TableModel model)
	{
		super(model);
		
		getColumnModel().getColumn(0).setPreferredWidth(150);
		getColumnModel().getColumn(0).setCellRenderer(new ListViewRightTableCellRenderer());
		getColumnModel().getColumn(0).setHeaderRenderer(new ListViewRightHeaderRenderer());

		getColumnModel().getColumn(1).setPreferredWidth(150);
		getColumnModel().getColumn(1).setCellRenderer(new ListViewRightTableCellRenderer());
		getColumnModel().getColumn(1).setHeaderRenderer(new ListViewRightHeaderRenderer());

		getColumnModel().getColumn(2).setPreferredWidth(80);
		getColumnModel().getColumn(2).setCellRenderer(new ListViewRightTableCellRenderer());
		getColumnModel().getColumn(2).setHeaderRenderer(new ListViewRightHeaderRenderer());

		getColumnModel().getColumn(3).setPreferredWidth(200);
		getColumnModel().getColumn(3).setCellRenderer(new ListViewRightTableCellRenderer());
		getColumnModel().getColumn(3).setHeaderRenderer(new ListViewRightHeaderRenderer());

              getColumnModel().getColumn(4).setPreferredWidth(80);
              getColumnModel().getColumn(4).setCellRenderer(new ListViewRightTableCellRenderer());
              getColumnModel().getColumn(4).setHeaderRenderer(new ListViewRightHeaderRenderer());

		// Column 5 gets a minimum and preferred width of 0, so it takes no room by default;
		// GroupListViewRightModel returns null for this column.
		getColumnModel().getColumn(5).setMinWidth(0);
		getColumnModel().getColumn(5).setPreferredWidth(0);
		getColumnModel().getColumn(5).setCellRenderer(new ListViewRightTableCellRenderer());
		getColumnModel().getColumn(5).setHeaderRenderer(new ListViewRightHeaderRenderer());

		// Both arrays are sized 6 to match the column count, and column 5 gets a different sort
		// code from the others.
		columnSortStatus = new int[6];

		columnSortStatus[0] = 2;
		columnSortStatus[1] = 2;
		columnSortStatus[2] = 2;
		columnSortStatus[3] = 2;
		columnSortStatus[4] = 2;
		columnSortStatus[5] = 3;

		columnType = new int[6];

		columnType[0] = 0;
		columnType[1] = 0;
		columnType[2] = 0;                                                                     
		columnType[3] = 0; 
		columnType[4] = 0;
		columnType[5] = 0; 

		// Right-click menu offering Migrate, Delete and Properties.
		ivPopupMenu = new GroupPopupMenu();
	}
}
