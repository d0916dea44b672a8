/*
 * Configures the table that lists history rows. It gives four columns fixed widths and shared
 * renderers, sets a sort code and a type code for each column for the base table, and attaches the
 * history pop-up menu.
 */
package com.syrerio.mcc;

import javax.swing.table.TableModel;

/**
* The string table showing a given tree's database contents.
*/

public class HistoryListViewRightTable extends BaseListViewRightTable
{
	public HistoryListViewRightTable(TableModel model)
	{
		super(model);

		getColumnModel().getColumn(0).setPreferredWidth(200);
		getColumnModel().getColumn(0).setCellRenderer(new ListViewRightTableCellRenderer());
		getColumnModel().getColumn(0).setHeaderRenderer(new ListViewRightHeaderRenderer());

		// Column 1 holds the long install-state labels, such as Not Authorized - Installed - Not
		// Removable - Inactive, and gets 280 px.
		getColumnModel().getColumn(1).setPreferredWidth(280);
		getColumnModel().getColumn(1).setCellRenderer(new ListViewRightTableCellRenderer());
		getColumnModel().getColumn(1).setHeaderRenderer(new ListViewRightHeaderRenderer());

                getColumnModel().getColumn(2).setPreferredWidth(80);
                getColumnModel().getColumn(2).setCellRenderer(new ListViewRightTableCellRenderer());
                getColumnModel().getColumn(2).setHeaderRenderer(new ListViewRightHeaderRenderer());

		// Column 3 starts at zero width. The model returns null for it, and it gets a different
		// sort code below.
		getColumnModel().getColumn(3).setMinWidth(0);
		getColumnModel().getColumn(3).setPreferredWidth(0);
		getColumnModel().getColumn(3).setCellRenderer(new ListViewRightTableCellRenderer());
		getColumnModel().getColumn(3).setHeaderRenderer(new ListViewRightHeaderRenderer());

		columnSortStatus = new int[4];

		columnSortStatus[0] = 2;
		columnSortStatus[1] = 2;
		columnSortStatus[2] = 2;
                columnSortStatus[3] = 3;

		columnType = new int[4];

		columnType[0] = 0;
		columnType[1] = 0;
		columnType[2] = 0; 
		columnType[3] = 0;

		// Right-click menu offering Migrate and Delete.
		ivPopupMenu = new HistoryPopupMenu();
	}
}
