/*
 * Exposes the inherited ivElement rows as six table columns: the UserRow itself, its profile,
 * description, login and migration status. Column 5 and any other index return null.
 */
package com.syrerio.mcc;

public class UserListViewRightModel extends BaseListViewRightModel
{
   public UserListViewRightModel(int position)
   {
      super(position);
   }
   public int getColumnCount()
   {
      return 6;
   }
   /**
    * Every element must be a UserRow, otherwise the cast in each case throws ClassCastException.
    */
   public Object getValueAt(int row, int col)
   {
      Object value = null;
      switch (col)
      {
         case 0:
            value = (UserRow)ivElement.elementAt(row);
            break;
         case 1:
            value = ((UserRow)ivElement.elementAt(row)).getProfile();
            break;
         case 2:
            value = ((UserRow)ivElement.elementAt(row)).getDescription();
            break;
         case 3:
            value = ((UserRow)ivElement.elementAt(row)).getLogin();
            break;
         case 4:
            value = ((UserRow)ivElement.elementAt(row)).getMigrationStatus();
            break;
         default:
            break;
      }
      return value;
   }
}
