/*
 * A modal dialog that edits a profile parameter file through two lists, change-file profiles and
 * plan profiles, plus a check box. The constructor picks the file from the OS name and the tree
 * root's directory, builds the layout, then parses the file into the lists and the check box.
 * buttonPressed either writes everything back or just closes. Add and Remove edit only the list
 * models, and nothing touches the file until OK. The constructor clears the shared
 * Utilities.isProfileDiscover flag, and both buttons set it again from whether any profile entry
 * exists.
 */
package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class ProfileDiscoverOptionDialog extends JDialog
    implements ButtonAction {

    public ProfileDiscoverOptionDialog(ConsoleFrame aFrame, String osName) {
        super(aFrame, true);

        // The flag is cleared on every open. Only OK with at least one written entry, or Cancel
        // with a non-empty list, sets it true again.
        Utilities.isProfileDiscover = false;
        setTitle("Profile Discovery");

        Point loc = aFrame.getLocation();
        // The dialog opens 80 pixels right of and 60 pixels below the frame's top-left corner.
        loc.translate(80, 60);
        setLocation(loc);

        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));
        String[] buttons = {"&OK", "&Cancel"};
        DialogButtons dialogButtons = new DialogButtons(this, buttons, 2 , 0);

        panel.add("South", dialogButtons);

        getContentPane().add(panel);

        ExtendedGridBagLayout profileL = new ExtendedGridBagLayout();
        JPanel profilesPanel  = new JPanel(profileL);

        ExtendedGridBagLayout CFProfileL = new ExtendedGridBagLayout();
        ExtendedGridBagLayout PlanProfileL = new ExtendedGridBagLayout();

        JComponent CFProfile = new JPanel(CFProfileL);
        JComponent PlanProfile = new JPanel(PlanProfileL);

        addCFButton.setMnemonic('A');
        removeCFButton.setMnemonic('R');
        addPlanButton.setMnemonic('d');
        removePlanButton.setMnemonic('e');
        CFCheckBox.setMnemonic('u');

        // Appends the field's text untrimmed, as typed. Empty text is ignored, duplicates are
        // allowed, and the field is not cleared afterwards.
        addCFButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String CFName = ivCFPathText.getText();
                    if(!CFName.equals("")) {
                        ((DefaultListModel)CFList.getModel()).addElement(CFName);
                    } // if
                } // actionPerformed(ActionEvent)
            });

        removeCFButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // getSelectedIndex gives -1 when nothing is selected, so Remove then does
                    // nothing. Single selection mode means one entry goes per press.
                    int selectedIndex = CFList.getSelectedIndex();
                    if(selectedIndex >= 0) {
                        ((DefaultListModel)CFList.getModel()).removeElementAt(selectedIndex);
                    } // if
                } // actionPerformed(ActionEvent)
            });

        // Same rules as the change-file Add button, applied to the plan list.
        addPlanButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String planName = ivPlanPathText.getText();
                    if(!planName.equals("")) {
                        ((DefaultListModel)planList.getModel()).addElement(planName);
                    } // if
                } // actionPerformed(ActionEvent)
            });

        removePlanButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    int selectedIndex = planList.getSelectedIndex();
                    if(selectedIndex >= 0)
                        ((DefaultListModel)planList.getModel()).removeElementAt(selectedIndex);
                } // actionPerformed(ActionEvent)
            });

        //CF Profile
        CFProfileL.addComponent(CFProfile, ivCFPathText, 0, 0, 1, 1, 2,
                                GridBagConstraints.NORTHWEST, 0.0, 0.0,
                                0, 10, 0, 0);
        CFProfileL.addComponent(CFProfile, addCFButton, 1, 0, 1, 1, 2,
                                GridBagConstraints.NORTHWEST, 0.0, 0.0,
                                0, 10, 0, 10);
        CFProfileL.addComponent(CFProfile, removeCFButton, 1, 1, 1, 1, 2,
                                GridBagConstraints.NORTHWEST, 0.0, 0.0,
                                10, 10, 10, 10);

        // The preferred size fixes the pane at 256 by 30 pixels, in place of the height that the
        // visible row count of 4 would give.
        OpaqueScrollPane scrollPanel  = new OpaqueScrollPane(CFList);
        scrollPanel.setPreferredSize(new Dimension(256, 30));
        CFList.setVisibleRowCount(4);
        CFList.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

        // The list sits in column 2 and spans three rows, beside the text field in column 0 and
        // the Add and Remove buttons stacked in column 1. Its weighty of 1.0 lets it take extra
        // height.
        CFProfileL.addComponent(CFProfile, scrollPanel, 2, 0, 1, 3, 1,
                                GridBagConstraints.NORTH, 0.0, 1.0,
                                0, 0, 10, 10);

        // This is so that children are left nicely justified by being close to west
        CFProfileL.addComponent(CFProfile, Box.createGlue(), 0, 2, 2, 1, 3,
                                GridBagConstraints.CENTER, 0.0, 1.0,
                                0, 0, 0, 0);

        // Plan Profile
        PlanProfileL.addComponent(PlanProfile, ivPlanPathText, 0, 0, 1, 1, 2,
                                GridBagConstraints.NORTHWEST, 0.0, 0.0,
                                0, 10, 0, 0);
        PlanProfileL.addComponent(PlanProfile, addPlanButton, 1, 0, 1, 1, 2,
                                GridBagConstraints.NORTHWEST, 0.0, 0.0,
                                0, 10, 0, 10);
        PlanProfileL.addComponent(PlanProfile, removePlanButton, 1, 1, 1, 1, 2,
                                GridBagConstraints.NORTHWEST, 0.0, 0.0,
                                10, 10, 10, 10);

        // The same local variable now holds a second pane, for the plan list. The first pane is
        // already in the change-file box.
        scrollPanel  = new OpaqueScrollPane(planList);
        scrollPanel.setPreferredSize(new Dimension(256, 30));
        planList.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        planList.setVisibleRowCount(4);

        PlanProfileL.addComponent(PlanProfile, scrollPanel, 2, 0, 1, 3, 1,
                                GridBagConstraints.NORTH, 0.0, 1.0,
                                0, 0, 10, 10);

        // This is so that children are left nicely justified by being close to west
        PlanProfileL.addComponent(PlanProfile, Box.createGlue(), 0, 2, 2, 1, 3,
                                GridBagConstraints.CENTER, 0.0, 1.0,
                                0, 0, 0, 0);

        TitledBorder CFProfileBorder = new TitledBorder(new EtchedBorder(), "Change File Profiles",
                                                        TitledBorder.LEFT, TitledBorder.TOP,
                                                        Utilities.BOLD_FONT);

        TitledBorder planProfileBorder = new TitledBorder(new EtchedBorder(), "Plan Profiles",
                                                          TitledBorder.LEFT, TitledBorder.TOP,
                                                          Utilities.BOLD_FONT);

        CFProfile.setBorder(CFProfileBorder);
        PlanProfile.setBorder(planProfileBorder);

        // The outer grid stacks the change-file box, the plan box and the check box in rows 0 to
        // 2, each left-aligned at its preferred size.
        profileL.addComponent(profilesPanel, CFProfile, 0, 0, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 0.0, 1.0, 0, 0, 0, 0);

        profileL.addComponent(profilesPanel, PlanProfile, 0, 1, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 0.0, 1.0, 0, 0, 0, 0);

        profileL.addComponent(profilesPanel, CFCheckBox, 0, 2, 2, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 0.0, 0.0, 3, 3, 3, 0);

        panel.add(profilesPanel);

        // The parameter file lives in the directory of the tree's root node.
        NetViewTreeNode treeRoot = (NetViewTreeNode)aFrame.getTreeView().getModel().getRoot();
        File region = treeRoot.getDirectory();

        // Only an OS name equal to AIX, ignoring case, selects prf_prmt.aix. Any other name
        // selects prf_prmt.386.
        if (osName.equalsIgnoreCase("AIX"))
            ivParameterFile = new File(region, "prf_prmt.aix");
        else
            ivParameterFile = new File(region, "prf_prmt.386");

        String line = null;
        BufferedReader br = null;
        // At most one of these flags is true. Together they record which section the parser is in.
        boolean CFProfileFound = false;
        boolean planProfileFound = false;

        // Any IOException ends parsing, including a missing file or a bad TRUE/FALSE line. Entries
        // read before that point stay in the lists, and the dialog still opens. A missing file
        // leaves the lists empty; any other failure is reported, and OK then keeps the file.
        try {
            try {
                // A FileNotFoundException, which also arises for a path that exists but can't be
                // opened, such as a directory, is rethrown with the path in its message.
                br = new BufferedReader(new FileReader(ivParameterFile));
            }
            catch (FileNotFoundException fnfe) {
                throw new IOException(ivParameterFile.getPath()
                                      + ": File Not Found");
            } // catch

            // Skips every line up to the first [CF_PROFILE] or [PLAN_PROFILE] header, matched
            // trimmed and ignoring case. If neither header appears, line ends as null and the next
            // loop does nothing.
            while(!CFProfileFound && !planProfileFound) {
                line = br.readLine();
                if(line == null)
                    break;
                CFProfileFound = line.trim().equalsIgnoreCase("[CF_PROFILE]");
                planProfileFound = line.trim().equalsIgnoreCase("[PLAN_PROFILE]");
            } // while

            // Each pass reads one section up to the other section's header, which swaps the flags.
            // Sections may repeat, and a repeated section's entries are appended to the list, not
            // put in place of it.
            while(line != null) {
                if(CFProfileFound) {
                    // The first line after [CF_PROFILE] must be TRUE or FALSE in any case. For
                    // example, " true " selects the box and "yes" throws. Every change-file
                    // section, including a repeated one, needs this line.
                    line = br.readLine();
                    if(line == null)
                        break;
                    line = line.trim();
                    if(line.equalsIgnoreCase("TRUE")) {
                        CFCheckBox.setSelected(true);
                    }
                    else {
                        if(line.equalsIgnoreCase("FALSE")) {
                            CFCheckBox.setSelected(false);
                        }
                        else {
                            throw new IOException(ivParameterFile.getPath() +
                                                  ": Invalid File Format");
                        } // else
                    } // else
                    // The remaining lines up to [PLAN_PROFILE] become list entries after trimming,
                    // and blank lines are skipped.
                    while ((line = br.readLine()) != null) {
                        line = line.trim();
                        if(line.equalsIgnoreCase("[PLAN_PROFILE]")) {
                            CFProfileFound = false;
                            planProfileFound = true;
                            break;
                        } // if
                        if(!line.equals("")) {
                            ((DefaultListModel)CFList.getModel()).addElement(line);
                        } // if
                    } // while
                }
                else if(planProfileFound) {
                    // The plan section has no TRUE/FALSE line, so every non-blank trimmed line up
                    // to [CF_PROFILE] is an entry.
                    while ((line = br.readLine()) != null) {
                        line = line.trim();
                        if(line.equalsIgnoreCase("[CF_PROFILE]")) {
                            CFProfileFound = true;
                            planProfileFound = false;
                            break;
                        } // if
                        if(!line.equals("")) {
                            ((DefaultListModel)planList.getModel()).addElement(line);
                        } // if
                    } // while
                } // else if
            } // while
        } // try
        catch (IOException ioe) {
            // exists() tells the quiet case, where there is no file yet, from a real failure. Only
            // a failure on an existing file sets ivReadError, which then blocks writing on OK.
            if (ivParameterFile.exists()) {
                ivReadError = ioe.getMessage();
                JOptionPane.showMessageDialog(aFrame, ivReadError, "Migration Control Center", JOptionPane.ERROR_MESSAGE);
            } // if
        } // catch
        finally {
            if (br != null)
                try {br.close();} catch (IOException ignore) {}
        } // finally

        pack();

    } // <init>(ConsoleFrame, String)


    public void buttonPressed(String cmd) {
        // Commands are compared exactly, so case must match.
        if(cmd.compareTo("OK") == 0) {
            // A file that could not be read in full is not overwritten with the part that was read.
            if(ivReadError != null) {
                JOptionPane.showMessageDialog(this, ivReadError + "\nThe file is left unchanged.", "Migration Control Center", JOptionPane.ERROR_MESSAGE);
                return;
            } // if
            PrintWriter pw = null;
            try {
                // FileOutputStream creates the file or truncates it. Only this constructor can
                // throw here, because PrintWriter's println reports errors through checkError
                // rather than exceptions.
                pw = new PrintWriter(new FileOutputStream(ivParameterFile));
                // Writes the same layout that the constructor parses: the CF header, the check box
                // as TRUE or FALSE, the CF entries, the plan header, then the plan entries. Both
                // headers are written even when the lists are empty.
                pw.println("[CF_PROFILE]");
                if(CFCheckBox.isSelected())
                    pw.println("TRUE");
                else
                    pw.println("FALSE");
                DefaultListModel CFListModel = (DefaultListModel)CFList.getModel();
                for(int i = 0 ; i < CFListModel.getSize() ; ++i) {
                    pw.println(CFListModel.elementAt(i));
                    // Set inside the loop, so the flag becomes true only when at least one entry
                    // is written. For example, no CF entries and two plan entries still give true,
                    // while two empty lists leave the false set when the dialog opened.
                    Utilities.isProfileDiscover = true;
                } // for
                DefaultListModel planListModel = (DefaultListModel)planList.getModel();
                pw.println("[PLAN_PROFILE]");
                for(int i = 0 ; i < planListModel.getSize() ; ++i) {
                    pw.println(planListModel.elementAt(i));
                    Utilities.isProfileDiscover = true;
                } // for
            }
            catch(IOException e) {
                // The dialog stays open, so that the changes are not lost.
                JOptionPane.showMessageDialog(this, e.getMessage(), "Migration Control Center", JOptionPane.ERROR_MESSAGE);
                return;
            }
            finally {
                if(pw != null)
                    pw.close();
            } // finally
            dispose();
        }
        else if(cmd.compareTo("Cancel") == 0) {
            // Cancel writes nothing but still sets the flag from the lists. Those lists hold the
            // entries loaded from the file plus any unsaved Add or Remove edits.
            DefaultListModel CFListModel = (DefaultListModel)CFList.getModel();
            DefaultListModel planListModel = (DefaultListModel)planList.getModel();
            if((CFListModel.getSize() > 0) || (planListModel.getSize() > 0))
                Utilities.isProfileDiscover = true;
            else
                Utilities.isProfileDiscover = false;
            dispose();
        }

    } // buttonPressed(String)


    /**
     * Chosen once in the constructor, and used both for reading and for the write on OK.
     */
    private File ivParameterFile;
    /**
     * Null unless reading an existing file failed. It then holds the message and blocks OK.
     */
    private String ivReadError;
    private JButton addCFButton = new JButton("Add");
    private JButton removeCFButton = new JButton("Remove");
    private JButton addPlanButton = new JButton("Add");
    private JButton removePlanButton = new JButton("Remove");
    private JList CFList = new JList(new DefaultListModel());
    private JList planList = new JList(new DefaultListModel());
    /**
     * Starts selected, and stays so unless a change-file section's first line reads FALSE.
     */
    private JCheckBox CFCheckBox = new JCheckBox("Retrieve unknown files", true);
    private JLabel agentPortLabel;
    private JLabel gatewayPortLabel;
    private JLabel addressLabel;
    private JLabel nameLabel;
    private JLabel pathLabel;
    private MCCTextField ivCFPathText = new MCCTextField (15);
    private MCCTextField ivPlanPathText = new MCCTextField (15);
} // ProfileDiscoverOptionDialog
