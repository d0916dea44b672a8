/*
 * Builds the context menu for target rows from the console frame's shared actions, with Properties
 * set apart by a separator.
 */
package com.syrerio.mcc;

public class TargetPopupMenu extends BasePopupMenu
{
   public TargetPopupMenu()
   {
      super();
      addAction(ConsoleFrame.getAction().CHANGE_STATUS);
      addAction(ConsoleFrame.getAction().INSTALL_SOFTWARE);
      addAction(ConsoleFrame.getAction().DELETE);
      addAction(ConsoleFrame.getAction().FINDTOKENS);
      addSeparator();
      addAction(ConsoleFrame.getAction().PROPERTIES);
   }
}
