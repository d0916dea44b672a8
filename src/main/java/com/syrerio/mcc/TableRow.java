/*
 * Base class for table rows. Each subclass supplies its own icon, and this class keeps a per-row
 * selection flag that starts false.
 */
package com.syrerio.mcc;

import javax.swing.ImageIcon;

public abstract class TableRow {


    abstract public ImageIcon getFileIcon();

    public void setSelected( boolean isSelected )
    {
        ivSelected = isSelected;
    } // setSelected()


    public boolean isSelected()
    {
        return ivSelected;
    } // isSelected()


    private boolean ivSelected = false;


} // TableRow
