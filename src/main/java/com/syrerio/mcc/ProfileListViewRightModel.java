/*
 * Supplies four columns of ProfileRow data to a table: the row itself, its type text, its
 * migration status, and a fourth column that is always null.
 */
package com.syrerio.mcc;

public class ProfileListViewRightModel
    extends BaseListViewRightModel {


    public ProfileListViewRightModel(int position) {
        super(position);

    } // <init>(int)


    public int getColumnCount() {
        return 4;

    } // getColumnCount()


    public Object getValueAt( int row, int column ) {
        Object value = null;
        
        switch( column ) {
        case 0:
            // Column 0 yields the ProfileRow object itself rather than a string. Its toString
            // returns the path name.
            value = (ProfileRow)ivElement.elementAt(row);
            break;
        case 1:
            value = ((ProfileRow) ivElement.elementAt(row)).getType();
            break;
        case 2:
            value = ((ProfileRow) ivElement.elementAt(row)).getMigrationStatus();
            break;
        case 3:
            // Column 3, like any column not listed, gives null.
            break;
        } // switch

        return value;

    } // getValueAt(int, int)


} // ProfileListViewRightModel
