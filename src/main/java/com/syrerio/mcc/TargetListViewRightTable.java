package com.syrerio.mcc;

import javax.swing.table.TableModel;

/**
 * Right-hand table for target rows. It sets up seven columns, and every column gets its own
 * instance of the same cell and header renderer.
 */
public class TargetListViewRightTable extends BaseListViewRightTable
{
   
   public TargetListViewRightTable(TableModel model)
   {
      super(model);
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
      // Column 6 may shrink to zero width and starts at zero width, so it stays in the model but
      // is not visible by default.
      getColumnModel().getColumn(6).setMinWidth(0);
      getColumnModel().getColumn(6).setPreferredWidth(0);
      getColumnModel().getColumn(6).setCellRenderer(new ListViewRightTableCellRenderer());
      getColumnModel().getColumn(6).setHeaderRenderer(new ListViewRightHeaderRenderer());
      // The columnSortStatus and columnType arrays need one entry per column, seven here. The
      // hidden last column is the only one given NO_SORT.
      columnSortStatus = new int[7];
      columnSortStatus[0] = UNSORTED;
      columnSortStatus[1] = UNSORTED;
      columnSortStatus[2] = UNSORTED;
      columnSortStatus[3] = UNSORTED;
      columnSortStatus[4] = UNSORTED;
      columnSortStatus[5] = UNSORTED;
      columnSortStatus[6] = NO_SORT;
      columnType = new int[7];
      columnType[0] = BaseListViewRightModel.ALPHABETICAL;
      columnType[1] = BaseListViewRightModel.ALPHABETICAL;
      columnType[2] = BaseListViewRightModel.ALPHABETICAL;
      columnType[3] = BaseListViewRightModel.ALPHABETICAL;
      columnType[4] = BaseListViewRightModel.ALPHABETICAL;
      columnType[5] = BaseListViewRightModel.ALPHABETICAL;
      columnType[6] = BaseListViewRightModel.ALPHABETICAL;
      ivPopupMenu = new TargetPopupMenu();
   }
}
