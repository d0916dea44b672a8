/*
 * Tests the dialogs reached through console actions: profile discovery options, reload, and the
 * properties of targets, users, groups and auth profiles. Each test first rebuilds the topology
 * with TestConsole.server() and then gives focus to the tree or a table, so that the actions act
 * on that selection. Actions that open a modal dialog are queued with later or press, because a
 * modal dialog would block invokeAndWait until it closes. The test then waits for the dialog by
 * title and answers message boxes with answer(). MouseTest and TargetActionsTest also use the
 * static helpers at the end of this class.
 */
package com.syrerio.mcc;

import static com.syrerio.mcc.TestConsole.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JViewport;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PropertiesTest
{
	@AfterEach
	void closeDialogs() throws Exception
	{
		closeAll();
	}

	@Test
	void discoverWithProfileOptionsSendsTheObjectsToolAndTheProfileFile() throws Exception
	{
		NetViewTreeNode root = server();
		focusTree(root);
		try
		{
			// Queued with later because the Discovery dialog is modal and would block the caller
			// until it closes.
			later(() -> ConsoleFrame.getAction().DISCOVER.actionPerformed(new ActionEvent(this, 0, "Discover")));
			JDialog discover = dialog("Discovery - SRVA");
			assertTrue(find(discover, AbstractButton.class, "Options").isEnabled());
			press(discover, "Options");
			JDialog options = dialog("Profile Discovery");
			// The first MCCTextField in the options dialog takes the profile path, and Add puts it
			// in the list.
			run(() -> ((MCCTextField)find(options, MCCTextField.class, null)).setText("/cf/profile.cf"));
			click(options, "Add");
			click(options, "OK");
			// OK in the options dialog sets the static flag, which the finally block clears again.
			assertTrue(Utilities.isProfileDiscover);
			// The options file is expected to hold these four lines exactly, in this order:
			// header, flag, the added path, plan header.
			assertEquals(Arrays.asList("[CF_PROFILE]", "TRUE", "/cf/profile.cf", "[PLAN_PROFILE]"),
					Files.readAllLines(new File(ROOT_DIR, "prf_prmt.aix").toPath()));
			click(discover, "OK");
			assertTrue(answer("OK").contains("ended succesfully"));
			String request = read(request("Discover", "completed"));
			assertTrue(request.contains(";TOOLS topology_history_catalog_objects_user_profile_group"), request);
			assertTrue(request.contains("sendprofile " + ROOT_DIR + " prf_prmt.aix SRVA"), request);
			assertTrue(request.contains("-obj prf_prmt.aix"), request);
			// Waits, for up to 30 seconds, until the root node reports it is selectable again
			// before the test ends.
			waitFor(() -> root.isSelectable());
		}
		finally
		{
			// Cleared even when an assertion fails, because every test in this JVM shares the same
			// console.
			Utilities.isProfileDiscover = false;
		}
	}

	@Test
	void profileOptionsReportAFileTheyCannotReadOrWriteAndKeepIt() throws Exception
	{
		focusTree(server());
		File file = new File(ROOT_DIR, "prf_prmt.aix");
		// The flag line reads YES; the test expects the console to report this file as an invalid
		// format when Options opens.
		List<String> bad = Arrays.asList("[CF_PROFILE]", "YES", "/cf/a.cf", "[PLAN_PROFILE]", "/plan/b.pl");
		write(file, bad.toArray(new String[0]));
		later(() -> ConsoleFrame.getAction().DISCOVER.actionPerformed(new ActionEvent(this, 0, "Discover")));
		JDialog discover = dialog("Discovery - SRVA");
		press(discover, "Options");
		// The error box appears before the options dialog, so it is answered first.
		assertTrue(answer("OK").contains("Invalid File Format"));
		JDialog options = dialog("Profile Discovery");
		// press, not click, because OK opens a modal message box.
		press(options, "OK");
		assertTrue(answer("OK").contains("left unchanged"));
		// The rejected file must keep its exact contents.
		assertEquals(bad, Files.readAllLines(file.toPath()));
		click(options, "Cancel");

		Files.delete(file.toPath());
		// The file becomes a symbolic link into a directory that does not exist, so writing
		// through it fails; the message must name the file and the dialog must stay open.
		Files.createSymbolicLink(file.toPath(), new File(ROOT_DIR, "missing/prf_prmt.aix").toPath());
		press(discover, "Options");
		JDialog options2 = dialog("Profile Discovery");
		run(() -> ((MCCTextField)find(options2, MCCTextField.class, null)).setText("/cf/profile.cf"));
		click(options2, "Add");
		press(options2, "OK");
		assertTrue(answer("OK").contains("prf_prmt.aix"));
		assertTrue(options2.isShowing());
	}

	@Test
	void profileOptionsScrollToTheLastEntry() throws Exception
	{
		focusTree(server());
		later(() -> ConsoleFrame.getAction().DISCOVER.actionPerformed(new ActionEvent(this, 0, "Discover")));
		press(dialog("Discovery - SRVA"), "Options");
		JDialog options = dialog("Profile Discovery");
		// Adds ten entries, /cf/0.cf to /cf/9.cf, so the list grows longer than its view.
		for (int i = 0; i < 10; i++)
		{
			String path = "/cf/" + i + ".cf";
			run(() -> ((MCCTextField)find(options, MCCTextField.class, null)).setText(path));
			click(options, "Add");
		}
		JList<?> list = (JList<?>)find(options, JList.class, null);
		// validate() lays the dialog out so the cell bounds are real, ensureIndexIsVisible
		// scrolls, and the viewport must then hold the whole last cell (index 9).
		assertTrue(call(() -> {
			options.validate();
			list.ensureIndexIsVisible(9);
			return ((JViewport)list.getParent()).getViewRect().contains(list.getCellBounds(9, 9));
		}));
	}

	@Test
	void reloadShowsDataChangedOnDisk() throws Exception
	{
		NetViewTreeNode root = server();
		// View 5 lists the users, and the starting topology holds one user.
		assertEquals(1, table(root, 5).getRowCount());
		// write replaces the whole file with a users section that holds two users.
		write(new File(ROOT_DIR, "srva_neta.inf"), "[Users]", "Count = 2",
				"USR0 = USER1,AP1,\"User one\",0,( ),0,( ),G1,DOM,No",
				"USR1 = USER2,AP1,\"User two\",0,( ),0,( ),G1,DOM,No");
		focusTree(root);
		// run rather than later, because Reload opens no dialog and the row count is read only
		// after it returns.
		run(() -> ConsoleFrame.getAction().RELOAD.actionPerformed(new ActionEvent(this, 0, "Reload")));
		assertEquals(2, table(root, 5).getRowCount());
	}

	@Test
	void propertiesShowTheDataOfTargetsUsersAuthProfilesAndGroups() throws Exception
	{
		NetViewTreeNode root = server();
		// append keeps the sections already in the file and adds Properties sections after them.
		append(new File(ROOT_DIR, "srva_neta.inf"), "[Properties]", "Count = 2", "net_addr = hq.example", "location = Rome");
		append(new File(ROOT_DIR, "cli1_neta.inf"), "[Properties]", "Count = 1", "net_addr = cli1.example");

		focusTree(root);
		JDialog dialog = properties("Properties - SRVA");
		assertTrue(texts(dialog).containsAll(Arrays.asList("Headquarters", "AIX", "hq.example", "Rome")), texts(dialog).toString());
		close(dialog);

		BaseListViewRightTable targets = table(root, 0);
		table(root, 0, row(targets, "CLI1"));
		dialog = properties("Properties - CLI1");
		assertTrue(texts(dialog).containsAll(Arrays.asList("Client one", "WINDOWS_NT", "TMA ", "cli1.example")), texts(dialog).toString());
		close(dialog);

		// Row 0 of view 5 (users); below, view 7 holds the groups and view 6 the auth profiles.
		table(root, 5, 0);
		dialog = properties("Properties - USER1");
		assertTrue(texts(dialog).containsAll(Arrays.asList("User one", "AP1")), texts(dialog).toString());
		close(dialog);

		table(root, 7, 0);
		dialog = properties("Properties - G1");
		assertTrue(texts(dialog).containsAll(Arrays.asList("GS", "MODE", "Group one", "CLI1")), texts(dialog).toString());
		close(dialog);

		// Rewrites the inf file with only an auth profile holding mixed values.
		write(new File(ROOT_DIR, "srva_neta.inf"), "[Auth Profiles]", "Count = 1",
				"PRF0 = AP1,YES,YES,No,YES,No,View,YES,No,Manage,None,Modify,YES,No,No");
		table(root, 6, 0);
		dialog = properties("Properties - AP1");
		// selected() collects in depth-first component order, so this list also fixes the order of
		// the checked boxes.
		assertEquals(Arrays.asList("Install, Remove, Accept, Uninstall", "Execute", "All targets", "Send", "View", "Manage", "None", "Modify", "Authorize"),
				selected(dialog));
		close(dialog);
	}

	private JDialog properties(String title) throws Exception
	{
		// Checked first, so that a disabled action fails at once instead of timing out while
		// waiting for the dialog.
		assertTrue(ConsoleFrame.getAction().PROPERTIES.isEnabled());
		later(() -> ConsoleFrame.getAction().PROPERTIES.actionPerformed(new ActionEvent(this, 0, "Properties")));
		return dialog(title);
	}

	private static void close(JDialog dialog) throws Exception
	{
		click(dialog, "OK");
		// Waits until the dialog is hidden so that the next focus change and dialog search do not
		// meet it.
		waitFor(() -> !dialog.isShowing());
	}

	/** Disposes what a failed test left open, so that later tests do not hang. */
	static void closeAll() throws Exception
	{
		// Runs on the event thread and disposes every showing JDialog, message boxes included.
		run(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					w.dispose();
		});
	}

	/** Presses a button that opens a modal dialog. */
	static void press(Container container, String text)
	{
		AbstractButton b = (AbstractButton)find(container, AbstractButton.class, text);
		// doClick is queued, not run with invokeAndWait as click() does, because the modal dialog
		// it opens would block the caller.
		later(b::doClick);
	}

	static void append(File file, String... lines) throws Exception
	{
		// Only APPEND is given, so Files.write fails if the file does not exist yet.
		Files.write(file.toPath(), Arrays.asList(lines), StandardOpenOption.APPEND);
	}

	static int row(BaseListViewRightTable table, String name)
	{
		// Compares column 0 of the model through toString and returns the first match; a missing
		// name throws AssertionError.
		for (int row = 0; row < table.getRowCount(); row++)
			if (table.getModel().getValueAt(row, 0).toString().equals(name))
				return row;
		throw new AssertionError("no row " + name);
	}

	/** The label texts and table cells of the dialog. */
	static List<String> texts(Container container)
	{
		List<String> texts = new ArrayList<>();
		for (Component c : container.getComponents())
		{
			// JTable cells go through String.valueOf, so a null cell is added as "null".
			if (c instanceof JLabel)
				texts.add(((JLabel)c).getText());
			else if (c instanceof JTable)
				for (int row = 0; row < ((JTable)c).getRowCount(); row++)
					for (int col = 0; col < ((JTable)c).getColumnCount(); col++)
						texts.add(String.valueOf(((JTable)c).getValueAt(row, col)));
			// Recurses into every component that is a Container, so nested panels and tables are
			// included depth-first.
			if (c instanceof Container)
				texts.addAll(texts((Container)c));
		}
		return texts;
	}

	/** The texts of the selected check boxes and radio buttons. */
	static List<String> selected(Container container)
	{
		List<String> texts = new ArrayList<>();
		for (Component c : container.getComponents())
		{
			// Only check boxes and radio buttons count; other buttons are skipped even when they
			// are selected.
			if (c instanceof JCheckBox || c instanceof JRadioButton)
				if (((AbstractButton)c).isSelected())
					texts.add(((AbstractButton)c).getText());
			if (c instanceof Container)
				texts.addAll(selected((Container)c));
		}
		return texts;
	}
}
