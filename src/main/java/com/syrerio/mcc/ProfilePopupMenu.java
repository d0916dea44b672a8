/*
 * Builds a popup menu holding the console frame's MIGRATE and DELETE actions, in that order.
 */
package com.syrerio.mcc;

public class ProfilePopupMenu
    extends BasePopupMenu {


    public ProfilePopupMenu() {
        addAction(ConsoleFrame.getAction().MIGRATE); 
        addAction(ConsoleFrame.getAction().DELETE);

    } // ProfilePopupMenu()

} // ProfilePopupMenu
