/*
 * Sets up a three-column table of profile rows. The first two columns get fixed preferred widths
 * and shared renderers, and the third is collapsed to zero width. Per-column sort and type arrays
 * are also filled, and the profile popup menu is attached.
 */
package com.syrerio.mcc;

import javax.swing.table.TableModel;

public class AuthProfListViewRightTable extends BaseListViewRightTable {

  public AuthProfListViewRightTable(TableModel dm) {
    super(dm);
    // Set column attributes for column 1.
    getColumnModel().getColumn(0).setPreferredWidth(150);
    getColumnModel().getColumn(0).setCellRenderer(
                                    new ListViewRightTableCellRenderer());
    getColumnModel().getColumn(0).setHeaderRenderer(
                                    new ListViewRightHeaderRenderer());
    getColumnModel().getColumn(1).setPreferredWidth(100);
    getColumnModel().getColumn(1).setCellRenderer(
                                    new ListViewRightTableCellRenderer());
    getColumnModel().getColumn(1).setHeaderRenderer(
                                    new ListViewRightHeaderRenderer());
    // Hide last column.
    getColumnModel().getColumn(2).setMinWidth(0);
    // Zero minimum and preferred width collapse column 2, so the model can still report three
    // columns while only two take space.
    getColumnModel().getColumn(2).setPreferredWidth(0);
    getColumnModel().getColumn(2).setCellRenderer(
                                    new ListViewRightTableCellRenderer());
    getColumnModel().getColumn(2).setHeaderRenderer(
                                    new ListViewRightHeaderRenderer());
    
    // Initialize default sorting state
    columnSortStatus = new int[3];
    // The array needs one entry per model column, three here, matching getColumnCount.
    columnSortStatus[0] = 2;
    columnSortStatus[1] = 2;
    columnSortStatus[2] = 3;
    
    // Every column gets the same type code 0.
    columnType = new int[3];
    columnType[0] = 0;
    columnType[1] = 0;
    columnType[2] = 0;
    
    // Stored in the inherited field, which the base table uses for its right-click menu.
    ivPopupMenu = new AuthProfPopupMenu();
  }

}
