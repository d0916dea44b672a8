package com.syrerio.mcc;

import javax.swing.table.TableModel;

/**
* The string table showing Groups
*/

public class GroupListViewRightTable extends BaseListViewRightTable
{
	public GroupListViewRightTable(TableModel model)
	{
		super(model);
		
		// This table sets up six columns, matching GroupListViewRightModel.getColumnCount.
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

		// Minimum and preferred width 0 keep column 5 out of sight.
		getColumnModel().getColumn(5).setMinWidth(0);
		getColumnModel().getColumn(5).setPreferredWidth(0);
		getColumnModel().getColumn(5).setCellRenderer(new ListViewRightTableCellRenderer());
		getColumnModel().getColumn(5).setHeaderRenderer(new ListViewRightHeaderRenderer());

		// Both arrays need one slot per column, six here. Column 5 gets a different sort status
		// from the visible ones, and every column is ALPHABETICAL.
		columnSortStatus = new int[6];

		columnSortStatus[0] = UNSORTED;
		columnSortStatus[1] = UNSORTED;
		columnSortStatus[2] = UNSORTED;
		columnSortStatus[3] = UNSORTED;
		columnSortStatus[4] = UNSORTED;
		columnSortStatus[5] = NO_SORT;

		columnType = new int[6];

		columnType[0] = BaseListViewRightModel.ALPHABETICAL;
		columnType[1] = BaseListViewRightModel.ALPHABETICAL;
		columnType[2] = BaseListViewRightModel.ALPHABETICAL;                                                                     
		columnType[3] = BaseListViewRightModel.ALPHABETICAL; 
		columnType[4] = BaseListViewRightModel.ALPHABETICAL;
		columnType[5] = BaseListViewRightModel.ALPHABETICAL; 

		// This menu is shown on a right click over a group row.
		ivPopupMenu = new GroupPopupMenu();
	}
}
