/*
 * Sets up the right-hand list table for target rows. Each of seven columns gets a preferred width
 * and its own cell renderer and header renderer. The constructor then fills the inherited
 * sort-status and column-type arrays and installs a TargetPopupMenu as the inherited popup. All of
 * this happens in the constructor, so the table is fully configured once it returns.
 */
package com.syrerio.mcc;

import javax.swing.table.TableModel;

public class TargetListViewRightTable extends BaseListViewRightTable
{
   
   public TargetListViewRightTable(TableModel model)
   {
      super(model);
      // The model must supply at least seven columns, because getColumnModel().getColumn throws
      // for an index past the last column.
      getColumnModel().getColumn(0).setPreferredWidth(110);
      getColumnModel().getColumn(0).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(0).setHeaderRenderer(new ListViewRightHeaderRenderer());
      getColumnModel().getColumn(1).setPreferredWidth(80);
      getColumnModel().getColumn(1).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(1).setHeaderRenderer(new ListViewRightHeaderRenderer());
      getColumnModel().getColumn(2).setPreferredWidth(100);
      getColumnModel().getColumn(2).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(2).setHeaderRenderer(new ListViewRightHeaderRenderer());
      getColumnModel().getColumn(3).setPreferredWidth(200);
      getColumnModel().getColumn(3).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(3).setHeaderRenderer(new ListViewRightHeaderRenderer());
      getColumnModel().getColumn(4).setPreferredWidth(90);
      getColumnModel().getColumn(4).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(4).setHeaderRenderer(new ListViewRightHeaderRenderer());
      getColumnModel().getColumn(5).setPreferredWidth(90);
      getColumnModel().getColumn(5).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(5).setHeaderRenderer(new ListViewRightHeaderRenderer());
      // The minimum is lowered first because TableColumn clamps a preferred width to its minimum,
      // which defaults to 15. Setting a preferred width of 0 alone would leave the column 15
      // pixels wide.
      getColumnModel().getColumn(6).setMinWidth(0);
      getColumnModel().getColumn(6).setPreferredWidth(0);
      getColumnModel().getColumn(6).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(6).setHeaderRenderer(new ListViewRightHeaderRenderer());
      // Both arrays hold one entry per configured column, and only the zero-width last column gets
      // sort status 3.
      columnSortStatus = new int[7];
      columnSortStatus[0] = 2;
      columnSortStatus[1] = 2;
      columnSortStatus[2] = 2;
      columnSortStatus[3] = 2;
      columnSortStatus[4] = 2;
      columnSortStatus[5] = 2;
      columnSortStatus[6] = 3;
      columnType = new int[7];
      columnType[0] = 0;
      columnType[1] = 0;
      columnType[2] = 0;
      columnType[3] = 0;
      columnType[4] = 0;
      columnType[5] = 0;
      columnType[6] = 0;
      ivPopupMenu = new TargetPopupMenu();
   }
}
