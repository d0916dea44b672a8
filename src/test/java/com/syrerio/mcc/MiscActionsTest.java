/*
 * Checks the actions that need no back end: Select All and Deselect All on the history table, with
 * the selection counter in the status line, About closed by Cancel, and Exit answered No.
 */
package com.syrerio.mcc;

import static com.syrerio.mcc.TestConsole.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class MiscActionsTest
{
	private static boolean statusShows(String text) throws Exception
	{
		return call(() -> {
			// Looks through the components of the line status's first child for a label with
			// exactly this text.
			for (java.awt.Component c : ((java.awt.Container)ConsoleFrame.getLineStatus().getComponent(0)).getComponents())
				if (c instanceof JLabel && text.equals(((JLabel)c).getText()))
					return true;
			return false;
		});
	}

	@Test
	void selectAllAndDeselectAllActOnTheActiveTable() throws Exception
	{
		NetViewTreeNode root = server();
		BaseListViewRightTable targets = table(root, 0);
		BaseListViewRightTable history = table(root, 1);
		run(() -> ConsoleFrame.getAction().SELECT_ALL.actionPerformed(new ActionEvent(history, 0, "Select All")));
		// Only the history table given as the event source is selected. The targets table stays
		// unselected.
		assertEquals(3, history.getSelectedRowCount());
		assertEquals(0, targets.getSelectedRowCount());
		assertTrue(statusShows(Utilities.CONSOLE_ITEM_COUNTER_SELECTED + 3));
		run(() -> ConsoleFrame.getAction().DESELECT_ALL.actionPerformed(new ActionEvent(history, 0, "Deselect All")));
		assertEquals(0, history.getSelectedRowCount());
		assertTrue(statusShows(Utilities.CONSOLE_ITEM_COUNTER_SELECTED + 0));
	}

	@Test
	void aboutOpensTheAboutBoxAndExitAnsweredNoKeepsTheConsole() throws Exception
	{
		ConsoleFrame frame = frame();
		later(() -> ConsoleFrame.getAction().ABOUT.actionPerformed(new ActionEvent(frame, 0, "About")));
		JDialog about = dialog("About Migration Control Center");
		click(about, "Cancel");
		waitFor(() -> !about.isShowing());

		later(() -> ConsoleFrame.getAction().EXIT.actionPerformed(new ActionEvent(frame, 0, "Exit")));
		assertEquals(Utilities.QUESTION_MSG_APPLICATION_QUITTING, answer("No"));
		// Answering No to the quit question leaves the frame showing.
		assertTrue(call(frame::isShowing));
	}
}
