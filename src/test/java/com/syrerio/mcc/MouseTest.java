/*
 * Drives console actions with real mouse clicks from java.awt.Robot, so that focus and popup menus
 * behave as they do for a user. mouse() clicks the centre of a rectangle given in a component's
 * coordinates. popup() right-clicks, polls item() until the named entry shows in a popup, and then
 * left-clicks it. One test opens Change Status from a table popup and checks that the toolbar
 * buttons match their actions. The other starts a discovery from a tree popup on a node that was
 * never selected.
 */
package com.syrerio.mcc;

import static com.syrerio.mcc.PropertiesTest.*;
import static com.syrerio.mcc.TestConsole.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs started with the mouse, so that focus moves as it does for a user while a popup is open.
 */
class MouseTest
{
	@AfterEach
	void closeDialogs() throws Exception
	{
		closeAll();
	}

	private static void mouse(Component component, Rectangle bounds, int button) throws Exception
	{
		// The screen origin is read on the event thread and the bounds are added to it, aiming at
		// their centre: origin (100,200) with bounds (0,32,80,16) moves the pointer to (140,240).
		Point p = call(() -> component.getLocationOnScreen());
		Robot robot = new Robot();
		robot.mouseMove(p.x + bounds.x + bounds.width / 2, p.y + bounds.y + bounds.height / 2);
		// Pressing and releasing with no delay between them makes one click of the button given by
		// the mask.
		robot.mousePress(button);
		robot.mouseRelease(button);
	}

	/**
	 * Right-clicks the bounds, then clicks the item of that text in the popup that opens.
	 */
	private static void popup(Component component, Rectangle bounds, String item) throws Exception
	{
		// BUTTON3 is the right button, which opens the popup menu.
		mouse(component, bounds, InputEvent.BUTTON3_DOWN_MASK);
		// The popup shows only after the click's events are processed, so this polls on the event
		// thread; the item is then looked up again because the wait returns no value.
		waitFor(() -> call(() -> item(item) != null));
		JMenuItem menuItem = call(() -> item(item));
		// Fails with the item text as message if the entry exists but is disabled, since clicking
		// it would do nothing.
		assertTrue(call(menuItem::isEnabled), item);
		// The item's own bounds start at 0,0, so mouse() clicks the centre of the item.
		mouse(menuItem, new Rectangle(menuItem.getSize()), InputEvent.BUTTON1_DOWN_MASK);
	}

	/**
	 * The item of that text in the popup menu showing, null while none shows.
	 */
	private static JMenuItem item(String text)
	{
		for (Window w : Window.getWindows())
		{
			// Each showing window is searched, because the popup can sit inside the hierarchy of
			// any window.
			Component popup = w.isShowing() ? TestConsole.find(w, JPopupMenu.class, null) : null;
			// Only direct children of the popup are compared, by exact text, and the first match
			// is returned.
			if (popup != null)
				for (Component c : ((JPopupMenu)popup).getComponents())
					if (c instanceof JMenuItem && text.equals(((JMenuItem)c).getText()))
						return (JMenuItem)c;
		}
		return null;
	}

	@Test
	void tablePopupStartsChangeStatusAndToolbarButtonsFollowTheirActions() throws Exception
	{
		NetViewTreeNode root = server();
		BaseListViewRightTable targets = table(root, 0);
		int row = row(targets, "SRVB");
		// Column 0's cell rectangle is in table coordinates, which is what mouse() expects.
		popup(targets, call(() -> targets.getCellRect(row, 0, true)), "Change Status");
		dialog("Change Status - SRVB");
		closeAll();

		// Selects rows 0 and 1 of view 0, so two targets are selected.
		table(root, 0, 0, 1);
		// With two targets selected, the test expects Properties to be disabled.
		assertFalse(ConsoleFrame.getAction().PROPERTIES.isEnabled());
		// Each toolbar JButton's first action listener is cast to its Action, and the button's
		// enabled state must equal the Action's; the tooltip names a failing button.
		for (Component c : ((ConsoleToolBar)TestConsole.find(frame(), ConsoleToolBar.class, null)).getComponents())
			if (c instanceof JButton)
				assertEquals(((Action)((JButton)c).getActionListeners()[0]).isEnabled(), c.isEnabled(), ((JButton)c).getToolTipText());
	}

	@Test
	void treePopupDiscoversAServerNeverSelected() throws Exception
	{
		NetViewTreeNode root = server();
		// With the topology written by server(), the root's first child is SRVB.
		NetViewTreeNode child = (NetViewTreeNode)root.getChildAt(0);
		assertEquals("SRVB", child.toString());
		NetViewTree tree = frame().getTreeView();
		TreePath path = new TreePath(child.getPath());
		// The node is never selected; its row is only right-clicked, so Discover has to act on the
		// clicked node.
		popup(tree, call(() -> tree.getPathBounds(path)), "Discover");
		JDialog discovery = dialog("Discovery - SRVB");
		run(() -> ((JCheckBox)TestConsole.find(discovery, JCheckBox.class, "Topology")).setSelected(true));
		click(discovery, "OK");
		assertTrue(answer("OK").contains("ended succesfully"));
		// Waits for the Discover request file to reach the completed state and checks that it
		// names SRVB's region.
		assertTrue(read(request("Discover", "completed")).contains(";RENRGN SRVB_NETB"));
	}
}
