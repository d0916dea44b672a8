/*
 * Builds the console's menu bar from the shared Action objects returned by
 * ConsoleFrame.getAction(), so each menu item takes its label and enabled state from the same
 * action the toolbar uses. Items are created through addAction, which strips the action's icon and
 * registers the item with ConsoleFrame.getLineStatus(). The menus are added in the order File,
 * Edit, Actions, Options, Help. The Reload item is kept so other code can reach it through
 * getReloadItem.
 */
package com.syrerio.mcc;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class ConsoleMenuBar extends JMenuBar {

    /**
     * Field initialisers run before this body, so ivFile already exists while the other menus are
     * created here; ConsoleFrame.getAction() and getLineStatus() must already return usable
     * objects.
     */
    public ConsoleMenuBar() {

        // File menu
        ivFile.setMnemonic('F');

        JMenuItem item;
        item = addAction(ivFile, ConsoleFrame.getAction().CHOOSE_SERVER);
        item.setMnemonic('C');

        ivFile.addSeparator();

        item = addAction(ivFile, ConsoleFrame.getAction().DISCOVER);
        item.setMnemonic('D');

        // Stored in a field rather than the local item so getReloadItem can return it.
        ivReload = addAction(ivFile, ConsoleFrame.getAction().RELOAD);
        ivReload.setMnemonic('R');

        item = addAction(ivFile, ConsoleFrame.getAction().PROPERTIES);
        item.setMnemonic('P');

        item = addAction(ivFile, ConsoleFrame.getAction().CODE_LOCATION);
        item.setMnemonic('O');

        ivFile.addSeparator();
        item = addAction(ivFile, ConsoleFrame.getAction().EXIT);
        item.setMnemonic('X');
        // Alt+F4 triggers Exit; false binds the stroke to key press rather than release.
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK, false));

        // Edit menu
        ivEdit = new JMenu("Edit");
        ivEdit.setMnemonic('E');

        item = addAction(ivEdit, ConsoleFrame.getAction().SELECT_ALL);
        item.setMnemonic('S');
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK, false));

        item = addAction(ivEdit, ConsoleFrame.getAction().DESELECT_ALL);
        item.setMnemonic('D');

        ivEdit.addSeparator();

        item = addAction(ivEdit, ConsoleFrame.getAction().FIND);
        item.setMnemonic('F');
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK, false));

        // Actions menu
        ivSelected = new JMenu("Actions");
        ivSelected.setMnemonic('A');

        item = addAction(ivSelected, ConsoleFrame.getAction().CHANGE_STATUS);
        item.setMnemonic('C');

        item = addAction(ivSelected, ConsoleFrame.getAction().INSTALL_SOFTWARE);
        item.setMnemonic('I');

        item = addAction(ivSelected, ConsoleFrame.getAction().MIGRATE);
        item.setMnemonic('M');

        item = addAction(ivSelected, ConsoleFrame.getAction().FINDCMINFO);
        // setMnemonic(char) converts a lower-case letter to upper case, so 'g' acts as G.
        item.setMnemonic('g');

        item = addAction(ivSelected, ConsoleFrame.getAction().FINDTOKENS);
        item.setMnemonic('T');

        item = addAction(ivSelected, ConsoleFrame.getAction().DELETE);
        item.setMnemonic('D');
        // The Delete key with no modifiers triggers the delete action.
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));

        // Help menu
        ivHelp = new JMenu("Help");
        ivHelp.setMnemonic('H');

        item = addAction(ivHelp, ConsoleFrame.getAction().ABOUT);
        item.setMnemonic('A');

        // Options menu
        ivOption = new JMenu("Options");
        ivOption.setMnemonic('O');

        item = addAction(ivOption, ConsoleFrame.getAction().REQUESTS_STATUS);
        item.setMnemonic('R');

        item = addAction(ivOption, ConsoleFrame.getAction().SETTINGS);
        item.setMnemonic('S');

        // Options is added before Help even though Help was built first, so Help ends up last on
        // the bar.
        add(ivFile);
        add(ivEdit);
        add(ivSelected);
        add(ivOption);
        add(ivHelp);
    } // ConsoleMenuBar

    public JMenuItem getReloadItem() {
        return ivReload;
    } // getReloadItem

    /**
     * JMenu.add(Action) builds an item bound to the action; the icon is cleared so menus show text
     * only while the toolbar keeps the icons.
     */
    private JMenuItem addAction(JMenu theMenu, Action theAction) {
        JMenuItem item = theMenu.add(theAction);
        item.setIcon(null);
        ConsoleFrame.getLineStatus().addMenuListener(item);
        return item;
    } // addAction

    /**
     * Created at declaration, unlike the other menus, which the constructor creates.
     */
    private JMenu ivFile = new JMenu("File");

    private JMenu ivEdit;

    private JMenu ivSelected;

    private JMenu ivOption;

    private JMenu ivHelp;

    private JMenuItem ivReload;

} // ConsoleMenuBar
