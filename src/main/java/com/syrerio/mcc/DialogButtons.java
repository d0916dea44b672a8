package com.syrerio.mcc;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

/**
 *  This class generates the button panel in dialog windows. This panel
 *  contains buttons such as: 'OK' 'Cancel' 'Help'. It receives
 *  notification of the events of the buttons.
 *
 */

public class DialogButtons extends JPanel
        implements ActionListener {

    // Constants

    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    // Fields

    private ButtonAction ivWindow; // window

    /**
     * Each button reports its label text to ivWindow.buttonPressed, so the window sees "OK" rather
     * than "&OK".
     */
    private JButton[] ivButtons; // panel buttons

    // Constructors

    /**
     *  DialogButtons class constructor.
     */

    public DialogButtons(ButtonAction window, String[] names, int alignment,
            int index) {

        // LEFT, CENTER and RIGHT equal FlowLayout.LEFT, CENTER and RIGHT (0, 1, 2) and are passed
        // through unchanged.
        super(new FlowLayout(alignment));

        ivWindow = window;

        int ampersandIndex;
        ivButtons = new JButton[names.length];

        // The button at position index becomes the window's default button; an index outside the
        // array sets none. ivWindow must be a RootPaneContainer.
        for (int i = 0; i < names.length; i++) {

            // Only the first '&' is removed, and it must be followed by a character. "&Cancel"
            // gives label "Cancel" and mnemonic 'C'.
            if ((ampersandIndex = names[i].indexOf('&')) >= 0) {

                // Mnemonic found: the '&' is removed from the label

                ivButtons[i] = new JButton(
                        new StringBuffer(names[i].substring(0,
                                ampersandIndex)).append(
                                names[i].substring(ampersandIndex + 1)).toString());

            } else {
                ivButtons[i] = new JButton(names[i]);
            }

        if (ampersandIndex >= 0) {

            // Mnemonic found

            ivButtons[i].setMnemonic(names[i].charAt(ampersandIndex + 1));

        }

        // Default Button in window.

        if (i == index) {

            ((RootPaneContainer) ivWindow).getRootPane().setDefaultButton(
                    ivButtons[i]);

        }

        ivButtons[i].addActionListener(this);

        add(ivButtons[i]); // New button in panel.

        }

    } // DialogButtons

    /**
     *  Returns a button by its index.
     */

    public JButton getButtonAt(int index) {

        // Throws ArrayIndexOutOfBoundsException for an index outside the names given to the
        // constructor.
        return ivButtons[index];

    } // getButtonAt

    /**
     *  This method receives notification of the event of any button of
     *  the panel.
     */

    public void actionPerformed(ActionEvent e) {

        // Notifies the window of the pressed button.

        ivWindow.buttonPressed(((JButton) e.getSource()).getText());

    } // actionPerformed
} // DialogButtons
