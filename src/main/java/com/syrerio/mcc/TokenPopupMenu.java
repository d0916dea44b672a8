/*
 * Builds the token context menu with the shared migrate and delete actions.
 */
package com.syrerio.mcc;

public class TokenPopupMenu extends BasePopupMenu
{
   public TokenPopupMenu()
   {
      super();
      addAction(ConsoleFrame.getAction().MIGRATE);
      addAction(ConsoleFrame.getAction().DELETE);
   }
}
