/*
 * Exposes the inherited ivElement rows as five table columns: the TokenRow itself, its value, its
 * type name and its migration status. Column 4 and any other index give null, and every element
 * must be a TokenRow or the cast throws.
 */
package com.syrerio.mcc;

public class TokenListViewRightModel extends BaseListViewRightModel
{
   public TokenListViewRightModel(int position)
   {
      super(position);
   }
   public int getColumnCount()
   {
      return 5;
   }
   public Object getValueAt(int row, int col)
   {
      Object value = null;
      switch (col)
      {
         case 0:
            value = (TokenRow)ivElement.elementAt(row);
            break;
         case 1:
            value = ((TokenRow)ivElement.elementAt(row)).getValue();
            break;
         case 2:
            value = ((TokenRow)ivElement.elementAt(row)).getType();
            break;
         case 3:
            value = ((TokenRow)ivElement.elementAt(row)).getMigrationStatus();
            break;
         default:
            break;
      }
      return value;
   }
}
