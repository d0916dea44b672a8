/*
 * Runs one ConsoleFrame per JVM for the UI tests and rewrites a fixed topology on disk before each
 * test. It offers helpers that run code on the Swing event thread, poll for conditions and find
 * components, dialogs, message boxes and request files. server() comes first in every test and
 * creates the frame on first use. table() and focusTree() then set the selection and focus and
 * refresh which actions are enabled. The waiting helpers poll every 100 ms for up to 30 seconds
 * and then throw AssertionError.
 */
package com.syrerio.mcc;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * One console per test JVM, started as main() starts it, on a MCCBASE laid out by
 * stubs/assemble.sh, with a small topology: root SRVA with child server SRVB and client CLI1.
 */
final class TestConsole
{
	/**
	 * If the MCCBASE property is missing, getProperty returns null and class initialisation fails
	 * with a NullPointerException.
	 */
	static final File BASE = new File(System.getProperty("MCCBASE"));
	static final File ROOT_DIR = new File(BASE, "srva_neta");
	static final File CHILD_DIR = new File(ROOT_DIR, "srvb_netb");
	static final File REQUESTS = new File(BASE, "requests");
	/**
	 * Created once by frame() and then shared by every test in the JVM.
	 */
	private static ConsoleFrame frame;

	static synchronized ConsoleFrame frame() throws Exception
	{
		if (frame == null)
		{
			// Runs the assemble script with the base path and the test's own output streams; a
			// non-zero exit aborts before any frame exists.
			Process p = new ProcessBuilder("bash", "stubs/assemble.sh", BASE.getPath()).inheritIO().start();
			if (p.waitFor() != 0)
				throw new IOException("assemble.sh failed");
			// The frame is built and shown on the event thread.
			frame = call(() -> {
				ConsoleFrame f = new ConsoleFrame();
				f.setVisible(true);
				return f;
			});
		}
		return frame;
	}

	/**
	 * Writes the topology afresh and makes SRVA the chosen server; returns the root node.
	 */
	static NetViewTreeNode server() throws Exception
	{
		frame();
		// Wipes the root server's tree and the request directory so that no file from an earlier
		// test survives.
		delete(ROOT_DIR);
		delete(REQUESTS);
		REQUESTS.mkdirs();
		write(new File(ROOT_DIR, "srva_neta.trg"), "[Targets]", "Count = 3",
				"TRG0 = SRVA_NETA,SRVA,SERVER,AIX,\"Headquarters\",TCP/IP localhost,0,0",
				"TRG1 = SRVB_NETB,SRVB,SERVER,AIX,\"Branch\",TCP/IP localhost,2,127",
				"TRG2 = CLI1_NETA,CLI1,CLIENT,WINDOWS_NT,\"Client one\",TCP/IP localhost,4,0");
		write(new File(ROOT_DIR, "srva_neta.inf"),
				"[INRA]", "Count = 2", "GN0 = PKG.A.REF.1,No", "GN1 = PKG.B.REF.1,No",
				"[IRA]", "Count = 1", "GN0 = PKG.C.REF.1,No",
				"[GEN]", "Count = 2", "OBJ0 = PKG.A.REF.1,100,\"Package A\",GEN,Yes",
				"OBJ1 = PKG.B.REF.1,200,\"Package B\",GEN,No",
				"[CF Profiles]", "Count = 1", "PRO0 = PROF.A,1.0,2026",
				"[Installation Tokens]", "Count = 2", "LANG = value a,No", "LANGUAGE = value b,No",
				"[Discovered HW]", "Count = 1", "HW_A = disk,No",
				"[Users]", "Count = 1", "USR0 = USER1,AP1,\"User one\",0,( ),0,( ),G1,DOM,No",
				"[Auth Profiles]", "Count = 1", "PRF0 = AP1,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,No",
				"[Groups]", "Count = 1", "GRP0 = G1,GS,MODE,\"Group one\",No",
				"[GRP_G1]", "Count = 1", "TRG0 = CLI1");
		write(new File(ROOT_DIR, "cli1_neta.inf"), "[INRA]", "Count = 1", "GN0 = PKG.A.REF.1,No");
		write(new File(CHILD_DIR, "srvb_netb.trg"), "[Targets]", "Count = 2",
				"TRG0 = SRVB_NETB,SRVB,SERVER,AIX,\"Branch\",TCP/IP localhost,2,127",
				"TRG1 = CLI2_NETB,CLI2,CLIENT,AIX,\"Client two\",TCP/IP localhost,4,0");
		write(new File(CHILD_DIR, "srvb_netb.inf"), "[INRA]", "Count = 1", "GN0 = PKG.A.REF.1,No");
		return call(() -> {
			// setServer runs on the event thread, and the new root node is read after it returns.
			frame.setServer("SRVA", "Headquarters", "SRVA_NETA", "SERVER", "AIX", "TCP/IP localhost", "localhost");
			return (NetViewTreeNode)frame.getTreeView().getModel().getRoot();
		});
	}

	static void write(File file, String... lines) throws IOException
	{
		// Creates the parent directories; with no options, Files.write creates the file or
		// truncates it.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), java.util.Arrays.asList(lines));
	}

	static String read(File file) throws IOException
	{
		// Decoded with the platform default charset.
		return new String(Files.readAllBytes(file.toPath()));
	}

	static void delete(File dir) throws IOException
	{
		if (dir.exists())
			try (Stream<java.nio.file.Path> s = Files.walk(dir.toPath()))
			{
				// Reverse order puts each child before its parent, so directories are empty when
				// they are deleted; failed deletes are ignored.
				s.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
			}
	}

	static <T> T call(Callable<T> c) throws Exception
	{
		AtomicReference<T> r = new AtomicReference<>();
		AtomicReference<Exception> e = new AtomicReference<>();
		// Exceptions thrown by the callable are caught on the event thread and rethrown here, so
		// the test sees the original exception instead of a wrapped one.
		SwingUtilities.invokeAndWait(() -> {
			try { r.set(c.call()); } catch (Exception x) { e.set(x); }
		});
		if (e.get() != null)
			throw e.get();
		return r.get();
	}

	static void run(Runnable r) throws Exception
	{
		// Blocks until r has run, so r must not open a modal dialog; use later() for that.
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Runs r later on the event thread, for what opens a modal dialog.
	 */
	static void later(Runnable r)
	{
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Selects the node and gives focus to the table of the view, so that the actions act on it.
	 */
	static BaseListViewRightTable table(NetViewTreeNode node, int view, int... rows) throws Exception
	{
		run(() -> {
			frame.getTreeView().setSelectionPath(new javax.swing.tree.TreePath(node.getPath()));
			// view is the index of the tab to select.
			tabs().setSelectedIndex(view);
		});
		BaseListViewRightTable table = call(() -> frame.getActiveTable());
		run(() -> {
			for (int row : rows)
				table.addRowSelectionInterval(row, row);
			table.requestFocus();
		});
		// requestFocus takes effect later, so this waits until the table really owns focus, since
		// the actions act on the focused view.
		waitFor(() -> call(() -> frame.getFocusOwner() == table));
		// Recomputes which actions are enabled for the new selection and focus.
		run(() -> ConsoleFrame.getAction().updateActionsEnabling());
		return table;
	}

	static void focusTree(NetViewTreeNode node) throws Exception
	{
		run(() -> {
			frame.getTreeView().setSelectionPath(new javax.swing.tree.TreePath(node.getPath()));
			frame.getTreeView().requestFocus();
		});
		waitFor(() -> call(() -> frame.getFocusOwner() == frame.getTreeView()));
		run(() -> ConsoleFrame.getAction().updateActionsEnabling());
	}

	static javax.swing.JTabbedPane tabs()
	{
		return (javax.swing.JTabbedPane)find(frame, javax.swing.JTabbedPane.class, null);
	}

	static void waitFor(Callable<Boolean> condition) throws Exception
	{
		// The condition runs on the calling thread, so callers wrap reads of Swing state in
		// call().
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(100);
		}
	}

	/**
	 * Waits for a showing dialog with that title.
	 */
	static JDialog dialog(String title) throws Exception
	{
		AtomicReference<JDialog> found = new AtomicReference<>();
		waitFor(() -> {
			// When several dialogs share the title, the last one in the window list wins.
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((Dialog)w).getTitle()))
					found.set((JDialog)w);
			return found.get() != null;
		});
		return found.get();
	}

	/**
	 * Waits for a message or question box, answers it with the button of that text and returns
	 * its message.
	 */
	static String answer(String button) throws Exception
	{
		AtomicReference<JOptionPane> pane = new AtomicReference<>();
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
				{
					// Takes the first JOptionPane in any showing dialog, which is how message
					// boxes are recognised.
					Component c = find((Container)w, JOptionPane.class, null);
					if (c != null)
						pane.set((JOptionPane)c);
				}
			return pane.get() != null;
		});
		// The message is read before the click, because the box is gone afterwards.
		String message = String.valueOf(pane.get().getMessage());
		click(pane.get(), button);
		waitFor(() -> !pane.get().isShowing());
		return message;
	}

	static void click(Container container, String text) throws Exception
	{
		AbstractButton b = (AbstractButton)find(container, AbstractButton.class, text);
		if (b == null)
			throw new AssertionError("no button " + text);
		run(b::doClick);
	}

	/**
	 * The first component of that class (and text, for a button) inside the container.
	 */
	static Component find(Container container, Class<?> type, String text)
	{
		for (Component c : container.getComponents())
		{
			// The text is compared only when one is given, by casting to AbstractButton, so a text
			// search works only for buttons.
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton)c).getText())))
				return c;
			if (c instanceof Container)
			{
				Component inner = find((Container)c, type, text);
				if (inner != null)
					return inner;
			}
		}
		return null;
	}

	/**
	 * Waits for the request file of that request type to reach the state given.
	 */
	static File request(String type, String state) throws Exception
	{
		AtomicReference<File> found = new AtomicReference<>();
		waitFor(() -> {
			// Polls the directory listing; if several files match, the last one listed is kept.
			for (File f : REQUESTS.listFiles())
				if (f.getName().contains("#" + type + "#") && f.getName().endsWith("@" + state))
					found.set(f);
			return found.get() != null;
		});
		return found.get();
	}
}
