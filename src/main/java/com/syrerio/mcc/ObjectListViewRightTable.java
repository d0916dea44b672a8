package com.syrerio.mcc;

import javax.swing.table.TableModel;

public class ObjectListViewRightTable extends BaseListViewRightTable {

   /**
    * These settings assume the model's seven columns. columnSortStatus and columnType hold one
    * entry per column and must stay seven long.
    */
   public ObjectListViewRightTable(TableModel aTableModel) {
      super(aTableModel);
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
      
      columnSortStatus = new int[7];
      columnSortStatus[0] = UNSORTED;
      columnSortStatus[1] = UNSORTED;
      columnSortStatus[2] = UNSORTED;
      columnSortStatus[3] = UNSORTED;
      columnSortStatus[4] = UNSORTED;
      // The hidden columns take NO_SORT. The visible ones take UNSORTED.
      columnSortStatus[5] = NO_SORT;
      columnSortStatus[6] = NO_SORT;
      
      columnType = new int[7];
      columnType[0] = BaseListViewRightModel.ALPHABETICAL;
      columnType[1] = BaseListViewRightModel.ALPHABETICAL;
      columnType[2] = BaseListViewRightModel.ALPHABETICAL;
      // Only column 3, the object size, is NUMERICAL. All the others are ALPHABETICAL.
      columnType[3] = BaseListViewRightModel.NUMERICAL;
      columnType[4] = BaseListViewRightModel.ALPHABETICAL;
      columnType[5] = BaseListViewRightModel.ALPHABETICAL;
      columnType[6] = BaseListViewRightModel.ALPHABETICAL;
      
      ivPopupMenu = new ObjectPopupMenu();
   }
   
}
