/*
 * Builds a popup menu holding the console frame's MIGRATE, DELETE and FINDCMINFO actions, in that
 * order.
 */
package com.syrerio.mcc;

public class ObjectPopupMenu
    extends BasePopupMenu {


    public ObjectPopupMenu() {
        addAction(ConsoleFrame.getAction().MIGRATE);
        addAction(ConsoleFrame.getAction().DELETE);
        addAction(ConsoleFrame.getAction().FINDCMINFO);
    } // ObjectPopupMenu()

} // ObjectPopupMenu
