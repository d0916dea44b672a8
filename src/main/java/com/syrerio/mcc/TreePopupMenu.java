/*
 * Builds the tree's context menu: Find, a separator, then discover, reload, properties and code
 * location, all taken from the console frame's shared actions.
 */
package com.syrerio.mcc;

public class TreePopupMenu extends BasePopupMenu
{
   public TreePopupMenu()
   {
      super();
      addAction(ConsoleFrame.getAction().FIND);
      addSeparator();
      addAction(ConsoleFrame.getAction().DISCOVER);
      addAction(ConsoleFrame.getAction().RELOAD);
      addAction(ConsoleFrame.getAction().PROPERTIES);
      addAction(ConsoleFrame.getAction().CODE_LOCATION);
   }
}
