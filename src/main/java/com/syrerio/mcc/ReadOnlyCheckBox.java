/*
 * A check box that shows a fixed state. Mouse, key and focus events are dropped and it never takes
 * focus, so the user can't toggle it, while setSelected still changes it in code.
 */
package com.syrerio.mcc;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;

public class ReadOnlyCheckBox
    extends JCheckBox {


    public ReadOnlyCheckBox(String text, boolean value) {
        super(text, value);
        setRequestFocusEnabled(false);

    } // <init>(String, boolean)


    /**
     * The empty bodies drop each event before listeners or the look-and-feel delegate receive it.
     */
    protected void processMouseEvent(MouseEvent e) {
    } // processMouseEvent


    protected void processKeyEvent(KeyEvent e) {
    } // processKeyEvent


    protected void processFocusEvent(FocusEvent e) {
    } // processFocusEvent


    public boolean isFocusTraversable() {
        return false;

    } // isFocusTraversable()


} // ReadOnlyCheckBox
