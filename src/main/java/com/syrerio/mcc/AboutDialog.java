package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends JDialog {

  private static final int                N = GridBagConstraints.NONE;
  /**
   * Anchor passed for every cell below, so each component sits centred in its grid area rather
   * than stretched.
   */
  private static final int                C = GridBagConstraints.CENTER;
  private static final int                R = GridBagConstraints.REMAINDER;
  private static final int                W = GridBagConstraints.WEST;

  private static final String             
                     TITLE_ABOUT_EDITOR = "About Migration Control Center",
                       CANCEL_BUTTON_CAPTION = "Cancel",

/*
  Text
*/
               TEXT_ABOUT = "@ Copyright IBM Corporation 2001",
              
               TEXT_ABOUT_01 = "IBM, Tivoli are registered trademarks of",
               TEXT_ABOUT_02 = "International Business Machines Corp. or Tivoli Systems Inc.",
               TEXT_ABOUT_03 = "in the United States, other countries or both. In Denmark, Tivoli",
               TEXT_ABOUT_04 = "is a trademark licensed from Kj\u00F8benhavns Sommer - Tivoli A/S.";

  /**
   * Created in prepareCenterPanel and registered there as the default button.
   */
  private JButton                         cancelButton;

  // ------------
  // Constructors
  // ------------
  // Constructor.
  public AboutDialog(Frame parentFrame) {
    // The true flag makes the dialog modal, so a caller's setVisible(true) blocks until Cancel
    // disposes it.
    super(parentFrame, TITLE_ABOUT_EDITOR, true);
    setResizable(false);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add("Center", prepareCenterPanel());
    // Packing must come before centring, because getSize returns zero until the dialog has been
    // sized, and the dialog would then land with its top-left corner at the screen centre.
    pack();
    centerOnTheScreen(this);
  }

  // ---------------------------------------------------
  // Constructs a panel which will be used as center panel
  // ---------------------------------------------------
  private JPanel prepareCenterPanel() {
    JComponent labelComponent;
    // gbLayout is declared at the end of the class, but instance initialisers run right after
    // super(...) returns, so it already exists when the constructor calls this method.
    JPanel centerPanel    = new JPanel(gbLayout);
    JPanel tivoliLabelPanel = new JPanel();
    // Five rows and one column, with a 2-pixel horizontal gap and a 7-pixel vertical gap, so the
    // five text labels below fill the grid exactly, one per row.
    JPanel aboutPanel     = new JPanel(new GridLayout(5, 1, 2, 7));

    // Add the Tivoli logo.
    tivoliLabelPanel.add(new JLabel(Utilities.getImageIcon("tivoli_logo.gif")));

    // Add the copyright text.
    labelComponent = new JLabel(TEXT_ABOUT);
    // Every line gets the same plain 12-point Dialog logical font.
    labelComponent.setFont(new Font("Dialog", Font.PLAIN, 12));
    aboutPanel.add(labelComponent);
    labelComponent = new JLabel(TEXT_ABOUT_01);
    labelComponent.setFont(new Font("Dialog", Font.PLAIN, 12));
    aboutPanel.add(labelComponent);
    labelComponent = new JLabel(TEXT_ABOUT_02);
    labelComponent.setFont(new Font("Dialog", Font.PLAIN, 12));
    aboutPanel.add(labelComponent);
    labelComponent = new JLabel(TEXT_ABOUT_03);
    labelComponent.setFont(new Font("Dialog", Font.PLAIN, 12));
    aboutPanel.add(labelComponent);
    labelComponent = new JLabel(TEXT_ABOUT_04);
    labelComponent.setFont(new Font("Dialog", Font.PLAIN, 12));
    aboutPanel.add(labelComponent);

    // Create the Cancel button.
    cancelButton = new JButton(CANCEL_BUTTON_CAPTION);

    gbLayout.addComponent(centerPanel, tivoliLabelPanel, 0, 0, 1, 1,
                          GridBagConstraints.NONE, C,
                          0.0D, 0.0D,
                          4, 4, 4, 4);
    gbLayout.addComponent(centerPanel, aboutPanel, 1, 0, 1, 1,
                          GridBagConstraints.NONE, C,
                          0.0D, 0.0D,
                          0, 0, 0, 8);
    gbLayout.addComponent(centerPanel, cancelButton, 0, 1, 0, 0,
                          GridBagConstraints.NONE, C,
                          0.0D, 0.0D,
                          4, 0, 4, 0);

    // Hides and then disposes the dialog, which releases its native window and ends a modal
    // setVisible call.
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        setVisible(false);
        dispose();
      }
    });

    // Makes Enter trigger Cancel. This works here because the dialog's root pane already exists
    // once super(...) has run.
    getRootPane().setDefaultButton(cancelButton);

    return centerPanel;
  }

  // ---------------------------------------------------------------------------
  // Specifies the location of the object, so that it will be centered
  // on screen.
  // ---------------------------------------------------------------------------
  public void centerOnTheScreen(Component object) {
    // Uses the toolkit's screen size and the packed size and halves the difference. For example, a
    // 1024x768 screen and a 400x200 dialog give (312, 284). A dialog larger than the screen gets
    // negative coordinates.
    Dimension screenDimensions = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension objectDimensions = object.getSize();

    object.setLocation(
      (screenDimensions.width - objectDimensions.width) / 2,
      (screenDimensions.height - objectDimensions.height) / 2);
  }

  // Class fields.
  private ExtendedGridBagLayout           gbLayout = new ExtendedGridBagLayout();

}
