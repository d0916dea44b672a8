/*
 * Sets up the profile table's four columns. It gives each column a preferred width and its own
 * cell and header renderer, fills the sort status and column type arrays, and installs the profile
 * popup menu.
 */
package com.syrerio.mcc;

import javax.swing.table.TableModel;

public class ProfileListViewRightTable
    extends BaseListViewRightTable {


    public ProfileListViewRightTable(TableModel model) {
        super(model);
        getColumnModel().getColumn(0).setPreferredWidth(230);
        getColumnModel().getColumn(0).setCellRenderer(new ListViewRightTableCellRenderer());
        getColumnModel().getColumn(0).setHeaderRenderer(new ListViewRightHeaderRenderer());
        getColumnModel().getColumn(1).setPreferredWidth(150);
        getColumnModel().getColumn(1).setCellRenderer(new ListViewRightTableCellRenderer());
        getColumnModel().getColumn(1).setHeaderRenderer(new ListViewRightHeaderRenderer());
        getColumnModel().getColumn(2).setPreferredWidth(70);
        getColumnModel().getColumn(2).setCellRenderer(new ListViewRightTableCellRenderer());
        getColumnModel().getColumn(2).setHeaderRenderer(new ListViewRightHeaderRenderer());
        // Column 3 gets minimum and preferred widths of 0, to match the model's column 3, which
        // only yields null.
        getColumnModel().getColumn(3).setMinWidth(0);
        getColumnModel().getColumn(3).setPreferredWidth(0);
        getColumnModel().getColumn(3).setCellRenderer(new ListViewRightTableCellRenderer());
        getColumnModel().getColumn(3).setHeaderRenderer(new ListViewRightHeaderRenderer());

        // Both arrays need one entry per model column, four here. In columnSortStatus, column 3
        // alone has a value unlike the other three.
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

        // Fills the inherited popup menu field with the MIGRATE and DELETE menu.
        ivPopupMenu = new ProfilePopupMenu();

    } // <init>(TableModel)


} // ProfileListViewRightTable
