/*
 * Opens Find on the focused root and searches the subtree with the wildcard pattern CLI?. Both
 * clients come back with their paths from the root, SRVB's client under the nested path, and the
 * counter label shows 2.
 */
package com.syrerio.mcc;

import static com.syrerio.mcc.TestConsole.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;

import org.junit.jupiter.api.Test;

class FindDialogTest
{
	@Test
	void findListsTheMatchingTargetsOfTheSubtreeWithTheirLocations() throws Exception
	{
		NetViewTreeNode root = server();
		focusTree(root);
		later(() -> ConsoleFrame.getAction().FIND.actionPerformed(new ActionEvent(this, 0, "Find")));
		FindDialog find = (FindDialog)dialog("Find");
		// The first button starts out disabled. The wait below only ends once it is enabled again
		// and both results are in, since the search completes after the click returns.
		assertFalse(find.ivButtonPanel.getButtonAt(0).isEnabled());
		run(() -> find.ivSearchTextField.setText("CLI?"));
		click(find, "Search");
		waitFor(() -> call(() -> find.ivResultModel.getRowCount() == 2 && find.ivButtonPanel.getButtonAt(0).isEnabled()));
		assertEquals("CLI1", find.ivResultModel.getValueAt(0, 0));
		assertEquals("srva_neta/", find.ivResultModel.getValueAt(0, 1));
		assertEquals("CLI2", find.ivResultModel.getValueAt(1, 0));
		assertEquals("srva_neta/srvb_netb/", find.ivResultModel.getValueAt(1, 1));
		assertEquals("2" + Utilities.FIND_DLG_ROW_COUNTER_LABEL, find.ivCounterLabel.getText());
		click(find, "Close");
		assertFalse(find.isVisible());
	}
}
