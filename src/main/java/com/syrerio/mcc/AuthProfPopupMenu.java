/*
 * Context menu offering the shared migrate and delete actions, a separator, then properties.
 */
package com.syrerio.mcc;

public class AuthProfPopupMenu extends BasePopupMenu {
public AuthProfPopupMenu() {
  super();
  addAction(ConsoleFrame.getAction().MIGRATE);
  addAction(ConsoleFrame.getAction().DELETE);
  addSeparator();
  addAction(ConsoleFrame.getAction().PROPERTIES);
}
}
