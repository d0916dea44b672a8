/*
 * Builds the context menu for user rows: migrate and delete, a separator, then properties.
 */
package com.syrerio.mcc;

public class UserPopupMenu extends BasePopupMenu
{
    public UserPopupMenu()
    {
        super();
        addAction(ConsoleFrame.getAction().MIGRATE);
        addAction(ConsoleFrame.getAction().DELETE);
        addSeparator();
        addAction(ConsoleFrame.getAction().PROPERTIES);
    }
}
