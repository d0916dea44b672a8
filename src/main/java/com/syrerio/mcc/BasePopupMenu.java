/*
 * Popup menu base whose addAction adds an action as an iconless item and registers it with the
 * console line status.
 */
package com.syrerio.mcc;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class BasePopupMenu extends JPopupMenu
{

   protected JMenuItem addAction( Action pAction )
   {
      JMenuItem menuItem = add( pAction );
      menuItem.setIcon( null );
      ConsoleFrame.getLineStatus().addMenuListener( menuItem );
      return menuItem;
   }
   
}
