package com.syrerio.mcc;

/**
* This is the pop-up menu showing when a user selects MouseEvent.B3 on
* a group.
*/

public class GroupPopupMenu extends BasePopupMenu
{
	/**
	* Constructor.
	*/
	public GroupPopupMenu()
	{
		super();
		// Items appear in the order added; the separator sets Properties apart from the actions.
		addAction(ConsoleFrame.getAction().MIGRATE);
		addAction(ConsoleFrame.getAction().DELETE);
		addSeparator();
		addAction(ConsoleFrame.getAction().PROPERTIES);
	}
}
