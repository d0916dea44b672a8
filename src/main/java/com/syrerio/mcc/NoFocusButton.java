/*
 * A JButton whose two overrides report it as neither focus traversable nor request-focus enabled;
 * its four constructors only pass their arguments to JButton.
 */
package com.syrerio.mcc;

import javax.swing.Icon;
import javax.swing.JButton;

public class NoFocusButton extends JButton
{

  public NoFocusButton() {
    super();
  }

  public NoFocusButton(Icon anIcon) {
    super(anIcon);
  }

  public NoFocusButton(String aString) {
    super(aString);
  }

  public NoFocusButton(String aString,Icon anIcon) {
    super(aString,anIcon);
  }

  public boolean isFocusTraversable() {
    return(false);
  }

  public boolean isRequestFocusEnabled() {
    return(false);
  }

}
