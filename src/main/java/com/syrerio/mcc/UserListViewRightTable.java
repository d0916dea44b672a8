/*
 * Configures a table for the user list view: it sets preferred widths for six columns, gives every
 * column the same cell and header renderer types, fills the inherited per-column sort and type
 * arrays, and attaches the user popup menu. The model passed in must supply at least six columns,
 * because the constructor fetches indices 0 through 5 directly from the column model.
 */
package com.syrerio.mcc;

import javax.swing.table.TableModel;

public class UserListViewRightTable extends BaseListViewRightTable
{
    public UserListViewRightTable(TableModel aModel)
    {
        super(aModel);

        // Set up the column renderers.
        getColumnModel().getColumn(0).setPreferredWidth(120);
        getColumnModel().getColumn(0).setCellRenderer
            (new ListViewRightTableCellRenderer());
        getColumnModel().getColumn(0).setHeaderRenderer
            (new ListViewRightHeaderRenderer());
        getColumnModel().getColumn(1).setPreferredWidth(120);
        getColumnModel().getColumn(1).setCellRenderer
            (new ListViewRightTableCellRenderer());
        getColumnModel().getColumn(1).setHeaderRenderer
            (new ListViewRightHeaderRenderer());
        getColumnModel().getColumn(2).setPreferredWidth(220);
        getColumnModel().getColumn(2).setCellRenderer
            (new ListViewRightTableCellRenderer());
        getColumnModel().getColumn(2).setHeaderRenderer
            (new ListViewRightHeaderRenderer());
        getColumnModel().getColumn(3).setPreferredWidth(55);
        getColumnModel().getColumn(3).setCellRenderer
            (new ListViewRightTableCellRenderer());
        getColumnModel().getColumn(3).setHeaderRenderer
            (new ListViewRightHeaderRenderer());
        getColumnModel().getColumn(4).setPreferredWidth(75);
        getColumnModel().getColumn(4).setCellRenderer
            (new ListViewRightTableCellRenderer());
        getColumnModel().getColumn(4).setHeaderRenderer
            (new ListViewRightHeaderRenderer());

        // Note ID column will not be visible.
        getColumnModel().getColumn(5).setMinWidth(0);
        getColumnModel().getColumn(5).setPreferredWidth(0);
        getColumnModel().getColumn(5).setCellRenderer
            (new ListViewRightTableCellRenderer());
        getColumnModel().getColumn(5).setHeaderRenderer
            (new ListViewRightHeaderRenderer());

        // Each array holds one entry per column and is indexed the same way as the column model,
        // so its length of 6 must change whenever the column count does.
        columnSortStatus = new int[6];
        columnSortStatus[0] = 2;
        columnSortStatus[1] = 2;
        columnSortStatus[2] = 2;
        columnSortStatus[3] = 2;
        columnSortStatus[4] = 2;
        // Do not allow to sort on the ID
        columnSortStatus[5] = 3;

        columnType = new int[6];
        columnType[0] = 0;
        columnType[1] = 0;
        columnType[2] = 0;
        columnType[3] = 0;
        columnType[4] = 0;
        columnType[5] = 0;

        ivPopupMenu = new UserPopupMenu();
    }
}
