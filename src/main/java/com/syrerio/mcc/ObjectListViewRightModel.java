/*
 * Serves the ObjectRow elements held in the inherited ivElement vector as a seven-column table.
 */
package com.syrerio.mcc;

public class ObjectListViewRightModel extends BaseListViewRightModel {

  public ObjectListViewRightModel(int position) {
    super(position);
  }

  public int getColumnCount() {
    return(7);
  }

  /**
   * Column 0 returns the row object itself, and columns 1 to 4 return its description, type, size
   * and migration status. Columns 5 and 6, and any other index, give null.
   */
  public Object getValueAt(int aRow,int aColumn) {
    Object value = null;
    switch(aColumn) {
       case 0:
          value = (ObjectRow)ivElement.elementAt(aRow);
          break;
       case 1:
          value = ((ObjectRow)ivElement.elementAt(aRow)).getDescription();
          break;
       case 2:
          value = ((ObjectRow)ivElement.elementAt(aRow)).getType();
          break;
       case 3:
          value = ((ObjectRow)ivElement.elementAt(aRow)).getSize();
          break;
       case 4:
          value = ((ObjectRow)ivElement.elementAt(aRow)).getMigrationStatus();
          break;
    }
    return(value);
  }

}
