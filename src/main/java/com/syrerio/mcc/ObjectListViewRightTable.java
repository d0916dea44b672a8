/*
 * Sets up a table over an object list model: five visible columns with preferred widths, two
 * zero-width columns, the same cell and header renderer classes on all seven, a sort code and a
 * type code for each column, and an object popup menu. It addresses columns 0 to 6, so the model
 * must supply at least seven columns or getColumn throws.
 */
package com.syrerio.mcc;

import javax.swing.table.TableModel;

public class ObjectListViewRightTable extends BaseListViewRightTable {

   public ObjectListViewRightTable(TableModel aTableModel) {
      super(aTableModel);
      // The widths 180, 200, 80, 60 and 70 for columns 0 to 4 are preferences only, so column 0,
      // which shows the whole ObjectRow, starts widest after the description.
      getColumnModel().getColumn(0).setPreferredWidth(180);
	   getColumnModel().getColumn(0).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(0).setHeaderRenderer(new ListViewRightHeaderRenderer());

      getColumnModel().getColumn(1).setPreferredWidth(200);
      getColumnModel().getColumn(1).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(1).setHeaderRenderer(new ListViewRightHeaderRenderer());

      getColumnModel().getColumn(2).setPreferredWidth(80);
      getColumnModel().getColumn(2).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(2).setHeaderRenderer(new ListViewRightHeaderRenderer());

      getColumnModel().getColumn(3).setPreferredWidth(60);
      getColumnModel().getColumn(3).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(3).setHeaderRenderer(new ListViewRightHeaderRenderer());
      
      getColumnModel().getColumn(4).setPreferredWidth(70);
      getColumnModel().getColumn(4).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(4).setHeaderRenderer(new ListViewRightHeaderRenderer());
      
      // hidden columns
      getColumnModel().getColumn(5).setMinWidth(0);
      getColumnModel().getColumn(5).setPreferredWidth(0);
	   getColumnModel().getColumn(5).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(5).setHeaderRenderer(new ListViewRightHeaderRenderer());
      
      getColumnModel().getColumn(6).setMinWidth(0);
      getColumnModel().getColumn(6).setPreferredWidth(0);
	   getColumnModel().getColumn(6).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(6).setHeaderRenderer(new ListViewRightHeaderRenderer());
      
      // One entry per column: the five visible columns start at code 2 and the two zero-width ones
      // at code 3.
      columnSortStatus = new int[7];
      columnSortStatus[0] = 2;
      columnSortStatus[1] = 2;
      columnSortStatus[2] = 2;
      columnSortStatus[3] = 2;
      columnSortStatus[4] = 2;
      columnSortStatus[5] = 3;
      columnSortStatus[6] = 3;
      
      // Only column 3, the size column in the model, is marked 1; every other column is 0.
      columnType = new int[7];
      columnType[0] = 0;
      columnType[1] = 0;
      columnType[2] = 0;
      columnType[3] = 1;
      columnType[4] = 0;
      columnType[5] = 0;
      columnType[6] = 0;
      
      // The popup menu is created once for each table and kept in the inherited ivPopupMenu field.
      ivPopupMenu = new ObjectPopupMenu();
   }
   
}
