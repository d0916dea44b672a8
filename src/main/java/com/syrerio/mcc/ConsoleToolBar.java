/*
 * Builds a fixed, non-floating toolbar of icon-only buttons from the same ConsoleFrame actions the
 * menu bar uses, grouped by separators. Each button is created by the overriding add(Action), and
 * addAction then clears its text and shows the action name as a tooltip instead.
 */
package com.syrerio.mcc;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class ConsoleToolBar extends JToolBar {

    public ConsoleToolBar() {
        addAction(ConsoleFrame.getAction().CHOOSE_SERVER);

        addSeparator();

        addAction(ConsoleFrame.getAction().DISCOVER);
        addAction(ConsoleFrame.getAction().RELOAD);
        addAction(ConsoleFrame.getAction().PROPERTIES);
        addAction(ConsoleFrame.getAction().CODE_LOCATION);

        addSeparator();

        addAction(ConsoleFrame.getAction().INSTALL_SOFTWARE);
        addAction(ConsoleFrame.getAction().MIGRATE);
        addAction(ConsoleFrame.getAction().DELETE);

        addSeparator();

        addAction(ConsoleFrame.getAction().FIND);

        // The toolbar cannot be dragged out of its container.
        setFloatable(false);

    } // ConsoleToolBar

    /**
     * Replaces JToolBar.add(Action) to use NoFocusButton. The property change listener keeps the
     * button's enabled state in step with the action.
     */
    public JButton add(Action theAction) {
        // Takes its text from the action's NAME and its icon from SMALL_ICON; NoFocusButton
        // replaces the button JToolBar would normally create.
        JButton b = new NoFocusButton((String) theAction.getValue(Action.NAME), (Icon) theAction
                .getValue(Action.SMALL_ICON));
        b.setHorizontalTextPosition(SwingConstants.CENTER);
        b.setVerticalTextPosition(SwingConstants.BOTTOM);
        b.setEnabled(theAction.isEnabled());
        b.addActionListener(theAction);
        add(b);
        // The listener fires on every property change and re-reads isEnabled, so it reacts to
        // enabled changes whatever other property changes.
        theAction.addPropertyChangeListener(e -> b.setEnabled(theAction.isEnabled()));
        return b;
    }

    private void addAction(Action a) {
        JButton b = add(a);
        // The name moves to the tooltip, so NAME must be non-null or toString throws.
        b.setText(null);
        b.setToolTipText(a.getValue(Action.NAME).toString());
    } // addAction
} // ConsoleToolBar
