/*
 * A scroll pane that reports itself as opaque whatever setOpaque was given. Its four constructors
 * only pass their arguments to the matching JScrollPane constructors.
 */
package com.syrerio.mcc;

import java.awt.Component;

import javax.swing.JScrollPane;

public class OpaqueScrollPane
    extends JScrollPane {


    public OpaqueScrollPane() {
        super();

    } // <init>()


    public OpaqueScrollPane(Component view) {
        super(view);

    } // <init>(Component)


    public OpaqueScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
        super(view, vsbPolicy, hsbPolicy);

    } // <init>(Component, int, int)


    public OpaqueScrollPane(int vsbPolicy, int hsbPolicy) {
        super(vsbPolicy, hsbPolicy);

    } // <init>(int, int)


    /**
     * Returning true tells Swing that this pane paints its whole area itself, so the components
     * behind it are not painted first.
     */
    public boolean isOpaque() {
        return true;

    } // isOpaque()


} // OpaqueScrollPane
