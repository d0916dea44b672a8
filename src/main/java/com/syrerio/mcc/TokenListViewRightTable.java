/*
 * Configures the token list table: each of five columns, matching the five of
 * TokenListViewRightModel, gets a preferred width plus a fresh cell and header renderer. It then
 * fills the inherited sort-status and column-type arrays and installs a TokenPopupMenu.
 */
package com.syrerio.mcc;

import javax.swing.table.TableModel;

public class TokenListViewRightTable extends BaseListViewRightTable
{
   
   public TokenListViewRightTable(TableModel model)
   {
      super(model);
      getColumnModel().getColumn(0).setPreferredWidth(200);
      getColumnModel().getColumn(0).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(0).setHeaderRenderer(new ListViewRightHeaderRenderer());
      getColumnModel().getColumn(1).setPreferredWidth(120);
      getColumnModel().getColumn(1).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(1).setHeaderRenderer(new ListViewRightHeaderRenderer());
      getColumnModel().getColumn(2).setPreferredWidth(110);
      getColumnModel().getColumn(2).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(2).setHeaderRenderer(new ListViewRightHeaderRenderer());
      getColumnModel().getColumn(3).setPreferredWidth(80);
      getColumnModel().getColumn(3).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(3).setHeaderRenderer(new ListViewRightHeaderRenderer());
      // Lowering the minimum before the preferred width lets column 4 reach zero width, since
      // TableColumn clamps the preferred width to a default minimum of 15.
      getColumnModel().getColumn(4).setMinWidth(0);
      getColumnModel().getColumn(4).setPreferredWidth(0);
      getColumnModel().getColumn(4).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(4).setHeaderRenderer(new ListViewRightHeaderRenderer());
      // The arrays hold one entry per column, and only the zero-width last column gets status 3.
      columnSortStatus = new int[5];
      columnSortStatus[0] = 2;
      columnSortStatus[1] = 2;
      columnSortStatus[2] = 2;
      columnSortStatus[3] = 2;
      columnSortStatus[4] = 3;
      columnType = new int[5];
      columnType[0] = 0;
      columnType[1] = 0;
      columnType[2] = 0;
      columnType[3] = 0;
      columnType[4] = 0;
      ivPopupMenu = new TokenPopupMenu();
   }
}
