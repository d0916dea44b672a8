package com.syrerio.mcc;

/**
* This is the pop-up menu showing when a user selects MouseEvent.B3 on
* a history entry.
*/

public class HistoryPopupMenu extends BasePopupMenu
{
	/**
	* Constructor.
	*/
	public HistoryPopupMenu()
	{
		super();
		// Items appear in the order added; unlike the group menu, there is no Properties item.
		addAction(ConsoleFrame.getAction().MIGRATE);
		addAction(ConsoleFrame.getAction().DELETE);
	}

}
