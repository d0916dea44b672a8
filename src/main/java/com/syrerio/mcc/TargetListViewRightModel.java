/*
 * Supplies seven columns of TargetRow data to a table: the row itself, then its type, OS,
 * description, installed software and protocol. The seventh column is always null.
 */
package com.syrerio.mcc;

public class TargetListViewRightModel extends BaseListViewRightModel {


  public TargetListViewRightModel( int position )
  {
    super( position );

  } // TargetListViewRightModel( int position )


  public int getColumnCount()
  {
    return 7;
  }


  public Object getValueAt( int row, int col )
  {
    Object value = null;
    // Column 0 yields the TargetRow object itself for the renderer. Column 6 and any column not
    // listed fall through to null.
    switch( col )
    {
      case 0:
        value = (TargetRow) ivElement.elementAt(row);
        break;
      case 1:
        value = ((TargetRow) ivElement.elementAt(row)).getType();
        break;
      case 2:
        value = ((TargetRow) ivElement.elementAt(row)).getOS();
        break;
      case 3:
        value = ((TargetRow) ivElement.elementAt(row)).getDescription();
        break;
      case 4:
        value = ((TargetRow) ivElement.elementAt(row)).getInstalledSoftware();
        break;
      case 5:
        value = ((TargetRow) ivElement.elementAt(row)).getProtocol();
        break;
      case 6:
        break;
    }

    return value;
  }


}
