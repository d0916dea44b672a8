/*
 * Drives the whole console frame through the shared TestConsole helpers, all on the server
 * fixture. It checks the menus, toolbar and eight tabs at start, the row counts of each view, and
 * navigation by double click. It also covers how tokens and users with short entries are shown
 * after a reload, a Discover request that runs to completion, and the Choose Server dialog when it
 * succeeds and when it fails. Actions that open a modal dialog are started with later, so the test
 * can then answer the dialog.
 */
package com.syrerio.mcc;

import static com.syrerio.mcc.TestConsole.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class ConsoleFrameTest
{
	@Test
	void startShowsMenusToolbarTreeAndTheEightTables() throws Exception
	{
		ConsoleFrame frame = frame();
		assertEquals(Utilities.CONSOLE_FRM_TITLE, frame.getTitle());
		assertEquals(5, frame.getJMenuBar().getMenuCount());
		assertNotNull(find(frame, ConsoleToolBar.class, null));
		JTabbedPane tabs = tabs();
		assertEquals(8, tabs.getTabCount());
		assertEquals("Auth. Profiles", tabs.getTitleAt(6));
		assertNotNull(find(frame, LineStatus.class, null));
	}

	@Test
	void selectingNodesFillsTheTablesAndTheTree() throws Exception
	{
		NetViewTreeNode root = server();
		ConsoleFrame frame = frame();
		assertEquals(ROOT_DIR, frame.getServerDirectory());
		assertEquals(2, root.getChildCount());
		// These are the expected row counts of views 0 to 7 on the root node of the fixture, in
		// tab order.
		int[] rows = { 3, 3, 2, 1, 3, 1, 1, 1 };
		for (int view = 0; view < rows.length; view++)
			assertEquals(rows[view], table(root, view).getRowCount(), "view " + view);

		// a double click on a server row selects its node, whose children appear
		BaseListViewRightTable targets = table(root, 0);
		int row = 0;
		// The row order of the targets table is not assumed, so the SRVB row is searched for by
		// its first column.
		while (!targets.getModel().getValueAt(row, 0).toString().equals("SRVB"))
			row++;
		int serverRow = row;
		// The double click runs on the event thread. Afterwards the tree selection has moved to
		// SRVB and the targets table holds SRVB's two rows.
		run(() -> frame.doubleClick(targets, serverRow));
		NetViewTreeNode child = (NetViewTreeNode)frame.getTreeView().getSelectionPath().getLastPathComponent();
		assertEquals("SRVB", child.toString());
		assertEquals("CLI2", child.getChildAt(0).toString());
		assertEquals(2, targets.getRowCount());
	}

	@Test
	void tokensWithoutStatusAndUsersWithoutLoginFieldsShowTheirOwnData() throws Exception
	{
		NetViewTreeNode root = server();
		// The second token has no status field and USER2 stops after its description, so the
		// tables must fall back to Unknown for the token and None for the user's column 3.
		write(new File(ROOT_DIR, "srva_neta.inf"),
				"[Installation Tokens]", "Count = 2", "LANG = value a,No", "LANGUAGE = value b",
				"[Users]", "Count = 2", "USR0 = USER1,AP1,\"User one\",0,( ),0,( ),YES,YES,No",
				"USR1 = USER2,AP1,\"User two\"");
		focusTree(root);
		// The tree has the focus, so Reload reads the root node's files again and picks up the
		// rewritten inf.
		run(() -> ConsoleFrame.getAction().RELOAD.actionPerformed(new ActionEvent(this, 0, "Reload")));
		BaseListViewRightTable tokens = table(root, 4);
		assertEquals(2, tokens.getRowCount());
		assertEquals("value b", tokens.getValueAt(1, 1));
		assertEquals("Unknown", tokens.getValueAt(1, 3));
		BaseListViewRightTable users = table(root, 5);
		assertEquals("All except", users.getValueAt(0, 3));
		assertEquals("None", users.getValueAt(1, 3));
	}

	@Test
	void discoveryRequestEndsCompletedWithTheToolsMerged() throws Exception
	{
		NetViewTreeNode root = server();
		focusTree(root);
		later(() -> ConsoleFrame.getAction().DISCOVER.actionPerformed(new ActionEvent(this, 0, "Discover")));
		click(dialog("Discovery - SRVA"), "OK");
		// While discovery runs the root node cannot be selected, and it becomes selectable again
		// once the request has completed, as checked at the end.
		waitFor(() -> !root.isSelectable());
		assertTrue(answer("OK").contains("ended succesfully"));
		request("Discover", "completed");
		// topology 1, history 2, catalog 4, user 16, profile 32, group 64; profiles stay off
		assertTrue(read(new File(ROOT_DIR, "srva_neta.trg")).contains("TRG0 = SRVA_NETA,SRVA,SERVER,AIX,\"Headquarters\",TCP/IP localhost,0,119"));
		waitFor(() -> root.isSelectable());
	}

	@Test
	void chooseServerListsTheServersAndMakesTheChosenOneTheRoot() throws Exception
	{
		ConsoleFrame frame = frame();
		later(() -> ConsoleFrame.getAction().CHOOSE_SERVER.actionPerformed(new ActionEvent(this, 0, "Choose Server")));
		JDialog dialog = dialog("Choose Server");
		JList list = (JList)find(dialog, JList.class, null);
		assertEquals(2, list.getModel().getSize());
		JPasswordField password = (JPasswordField)find(dialog, JPasswordField.class, null);
		// A wrong password keeps OK disabled. The right one, together with a selected SRVB row,
		// enables it.
		run(() -> password.setText("abc"));
		assertFalse(((javax.swing.JButton)find(dialog, javax.swing.JButton.class, "OK")).isEnabled());
		run(() -> {
			password.setText("secret1");
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (list.getModel().getElementAt(i).toString().trim().startsWith("SRVB"))
					list.setSelectedIndex(i);
		});
		click(dialog, "OK");
		waitFor(() -> !dialog.isShowing());
		NetViewTreeNode root = (NetViewTreeNode)frame.getTreeView().getModel().getRoot();
		assertEquals("SRVB", root.toString());
		// Choosing SRVB also sets the region name to SRVB_NETB and the current target to
		// MCCCONSOLE.
		assertEquals("SRVB_NETB", Utilities.REN_RGN);
		assertEquals("MCCCONSOLE", frame.currentTarget);
	}

	@Test
	void chooseServerTellsWhenTheChosenServerCannotBeListed() throws Exception
	{
		frame();
		File cfg = new File(BASE, "tools/aix/servers.cfg");
		String servers = read(cfg);
		later(() -> ConsoleFrame.getAction().CHOOSE_SERVER.actionPerformed(new ActionEvent(this, 0, "Choose Server")));
		JDialog dialog = dialog("Choose Server");
		try
		{
			// the listed server is gone from the client's configuration, so lstg lists nothing
			write(cfg, "target MCCCONSOLE", "prot TCP/IP localhost");
			javax.swing.JButton ok = (javax.swing.JButton)find(dialog, javax.swing.JButton.class, "OK");
			later(ok::doClick);
			assertEquals("Server connection not available! Try later!", answer("OK"));
			// After the failure the dialog stays open, so it has to be cancelled.
			assertTrue(dialog.isShowing());
			click(dialog, "Cancel");
		}
		finally
		{
			// The original servers.cfg is put back, so later tests still see both servers.
			java.nio.file.Files.writeString(cfg.toPath(), servers);
		}
	}
}
