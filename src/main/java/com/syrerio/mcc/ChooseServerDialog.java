/*
 * Shows a modal dialog that takes a user ID and password, lists servers read from a configuration
 * tool's output, and on OK restarts a client through command-line tools and reads the chosen
 * server's target details. The constructor builds the panels, attaches a document listener that
 * enables OK only for acceptable credentials, and calls loadList to fill the server list and the
 * local target labels. Button presses come in through buttonPressed, and okClicked runs the stop,
 * optional set_server, start and lstg commands in that order. On success it sends an
 * ExtendedWindowEvent with the parsed details to LocalWindowAdapter, which passes them to the
 * parent frame's setServer. loadList also writes the parent frame's currentTarget and
 * Utilities.CONSOLE_NAME as shared state.
 */
package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Acts as the ButtonAction target of its own DialogButtons panel, so every button press is routed
 * back into buttonPressed.
 */
public class ChooseServerDialog extends JDialog implements ButtonAction {

    /**
     * Starts true and is cleared only at the end of a successful okClicked; LocalWindowAdapter
     * forwards server details only when it is false, so Cancel or closing the window leaves the
     * parent frame's server unchanged.
     */
    private boolean appClose;
    private MCCTextField ivUserIdTextField;
    private JPasswordField ivPasswordField;
    private JLabel targetNameValue;
    private JLabel networkInfoValue;
    private JList list;
    private DefaultListModel listModel;
    private ConsoleFrame ivParentFrame;
    /**
     * Set by loadList from the os.name property; okClicked reuses it to build the set_server
     * command, so loadList must have run first, as the constructor ensures.
     */
    private String ivToolDir;
    private DialogButtons ivButtonPanel;
    
    public ChooseServerDialog(ConsoleFrame parentFrame) {
	
	// Pass the parent frame to the superclass
	super(parentFrame, true);

        appClose = true;
        ivUserIdTextField = new MCCTextField(35);
        ivPasswordField = new JPasswordField() {
                protected void processComponentKeyEvent(KeyEvent e) {
                        // The return key is not processed by the field
                        if (e.getKeyCode() != KeyEvent.VK_ENTER)
                                super.processComponentKeyEvent(e); 
                }
        };

	// Initialize instance variables
	ivParentFrame = parentFrame;

	/* Set Location and title */
	Point location = parentFrame.getLocation();
	// Places the dialog 40 pixels right of and 30 pixels below the parent frame's top-left corner.
	location.translate(40, 30);
	setLocation(location);
	setTitle("Choose Server");
	System.out.println("Building Choose Server Dialog");

	/* Create Layouts */
	ExtendedGridBagLayout localInfoLayout = new ExtendedGridBagLayout();
	ExtendedGridBagLayout userIdentificationLayout =
		new ExtendedGridBagLayout();
	ExtendedGridBagLayout centerLayout = new ExtendedGridBagLayout();
	ExtendedGridBagLayout bottomLayout = new ExtendedGridBagLayout();

	/* Create Content panels */
	JPanel contentPanel = new JPanel(new BorderLayout(10, 10));
	JComponent identificationPanel =
		new JPanel(userIdentificationLayout);
	JComponent localInfoPanel = new JPanel(localInfoLayout);
	JPanel listPanel = new JPanel(new GridLayout(1, 1));
	JPanel centerPanel = new JPanel(centerLayout);
	JPanel bottomPanel = new JPanel(bottomLayout);

	/* Create Borders */
	Border contentBorder = new EmptyBorder(10, 10, 10, 10);
	Border panelBorder = new EmptyBorder(0, 10, 10, 10);
	Border etchedBorder = new EtchedBorder();
	Border userIdentPanelBorder =
		new TitledBorder(
			etchedBorder,
			"Login Information",
			TitledBorder.LEFT,
			TitledBorder.TOP,
			Utilities.BOLD_FONT);
	Border localInfoBorder =
		new TitledBorder(
			etchedBorder,
			"Local Information",
			TitledBorder.LEFT,
			TitledBorder.TOP,
			Utilities.BOLD_FONT);
	Border listPanelBorder =
		new TitledBorder(
			new EmptyBorder(0, 0, 0, 0),
			"Available Servers",
			TitledBorder.LEFT,
			TitledBorder.TOP,
			Utilities.BOLD_FONT);

	contentPanel.setBorder(contentBorder);
	identificationPanel.setBorder(
		new CompoundBorder(userIdentPanelBorder, panelBorder));
	localInfoPanel.setBorder(new CompoundBorder(localInfoBorder, panelBorder));

	/* Build identification panel and contents */
	JComponent userIdLabel = new JLabel("User ID: ");
	userIdLabel.setFont(Utilities.BOLD_FONT);

	JComponent passwordLabel = new JLabel("Password: ");
	passwordLabel.setFont(Utilities.BOLD_FONT);

	String[] buttonLabels = { "&OK", "&Cancel" };
	// Index 0 of this panel is the first label, OK; the login listener enables or disables it
	// through getButtonAt(0).
	ivButtonPanel = new DialogButtons(this, buttonLabels, DialogButtons.RIGHT, 0);

	DocumentListener loginListener = new DocumentListener() {
	    public void changedUpdate(DocumentEvent e) {}
	    // OK is enabled only when the user ID is non-empty and has no space, and the password has
	    // no space and is either empty or 6 to 8 characters long. For example, ID "admin" with
	    // password "abc" (length 3) disables OK, and ID "admin" with an empty password enables it.
	    // The event argument is never read, which lets the constructor call this method with null.
	    public void insertUpdate(DocumentEvent e) {
		String uid = ivUserIdTextField.getText();
		boolean validUID = uid.length() > 0 && uid.indexOf(' ') < 0;

		String pwd = new String(ivPasswordField.getPassword());
		boolean validPWD = validUID;
		if (validUID)
		    validPWD &= (pwd.length() >= 6 && pwd.length() <= 8)
			    || pwd.equals(""); // An empty password is accepted as well
		if (validUID)
		    validPWD &= pwd.indexOf(' ') < 0;
		ivButtonPanel.getButtonAt(0).setEnabled(validUID && validPWD);
	    }
	    // Deleting text has to pass the same check as typing, so removals simply rerun the insert
	    // logic.
	    public void removeUpdate(DocumentEvent e) {
		insertUpdate(e);
	    }
	};
	
	ivUserIdTextField.getDocument().addDocumentListener(loginListener);
	ivPasswordField.getDocument().addDocumentListener(loginListener);
        // If FNDUSER is empty, setText makes no change to the document and fires no event, so the
        // explicit call on the next line is what sets the initial state of the OK button.
        ivUserIdTextField.setText(Utilities.FNDUSER);
	loginListener.insertUpdate(null);


        /* Build local information panel and contents */
        JComponent targetNameLabel = new JLabel("Target Name:  ");
        targetNameLabel.setFont(Utilities.BOLD_FONT);
       
        JComponent networkInfoLabel = new JLabel("Network Info:  ");
        networkInfoLabel.setFont(Utilities.BOLD_FONT);

	targetNameValue = new JLabel("Unknown");
	networkInfoValue = new JLabel("Unknown");

	// On AIX the network info label and value are hidden, so their grid row stays empty.
	String osName = System.getProperty("os.name");	
	if (osName.equalsIgnoreCase("AIX")) {
            networkInfoLabel.setVisible(false);
	    networkInfoValue.setVisible(false);
	}
	    
        listModel = new DefaultListModel();
        list = new JList(listModel);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// Must run after listModel, list, targetNameValue and networkInfoValue exist, because loadList
	// fills the model, selects index 0 and sets both value labels.
	loadList();
	
	// The identification panel holds two rows: the user ID label and field, then the password
	// label and field.
	userIdentificationLayout.addComponent(
		identificationPanel,
		userIdLabel,
		0,
		0,
		1,
		1,
		GridBagConstraints.HORIZONTAL,
		GridBagConstraints.EAST,
		0.0,
		0.0,
		0,
		0,
		10,0);
	userIdentificationLayout.addComponent(
		identificationPanel,
		ivUserIdTextField,
		1,
		0,
		1,
		1,
		GridBagConstraints.HORIZONTAL,
		GridBagConstraints.EAST,
		1,
		0,
		0,
		0,
		10,0);
	userIdentificationLayout.addComponent(
		identificationPanel,
		passwordLabel,
		0,
		1,
		1,
		1,
		GridBagConstraints.HORIZONTAL,
		GridBagConstraints.EAST,
		0.0,
		0.0,
		0,
		0,
		0,0);
	userIdentificationLayout.addComponent(
		identificationPanel,
		ivPasswordField,
		1,
		1,
		1,
		1,
		GridBagConstraints.HORIZONTAL,
		GridBagConstraints.EAST,
		1,
		0,
		0,
		0,
		0,0);


        localInfoLayout.addComponent(
                localInfoPanel,
		targetNameLabel,
		0,
		0,
		1,
		1,
		GridBagConstraints.HORIZONTAL,
		GridBagConstraints.EAST,
		0.0,
		0.0,
		0,
		0,
		10,0);
        localInfoLayout.addComponent(
                localInfoPanel,
		targetNameValue,
		1,
		0,
		1,
		1,
		GridBagConstraints.HORIZONTAL,
		GridBagConstraints.EAST,
		1,
		0,
		0,
		0,
		10,0);
        localInfoLayout.addComponent(
                localInfoPanel,
		networkInfoLabel,
		0,
		1,
		1,
		1,
		GridBagConstraints.HORIZONTAL,
                GridBagConstraints.EAST,
                0.0,
                0.0,
                0,
	        0, 0,0);
        localInfoLayout.addComponent(
                localInfoPanel,
		networkInfoValue,
		1,
		1,
		1,
		1,
		GridBagConstraints.HORIZONTAL,
                GridBagConstraints.EAST,
                1,
                0,
                0,
                0,
		0,0);	

	JComponent scrollPane = new JScrollPane(list);
	// The scroll pane takes the password field's border so the list is framed like the input
	// fields.
	scrollPane.setBorder(ivPasswordField.getBorder());

	listPanel.setBorder(listPanelBorder);
        listPanel.add(scrollPane);

	/* Create center Panel */
	centerLayout.addComponent(
		centerPanel,
		localInfoPanel,
		0,
		0,
		1,
		1,
		GridBagConstraints.HORIZONTAL,
		GridBagConstraints.EAST,
		0.0,
		0.0,
		0,
		0,
		0,0);
	centerLayout.addComponent(
		centerPanel,
		Box.createVerticalStrut(10),
		0,
		1,
		1,
		1,
		GridBagConstraints.HORIZONTAL,
		GridBagConstraints.EAST,
		0.0,
		0.0,
		0,
		0,
		0,0);
	// The list panel is the only part of the center panel added with BOTH fill; the local info
	// panel and the strut above it use HORIZONTAL.
	centerLayout.addComponent(
		centerPanel,
		listPanel,
		0,
		2,
		1,
		1,
		GridBagConstraints.BOTH,
		GridBagConstraints.EAST,
		1,
		1,
		0,
		0,
		0,0);

	ImageIcon logo = Utilities.getImageIcon("logo.gif");
	bottomLayout.addComponent(
		bottomPanel,
		new JLabel(logo),
		0,
		0,
		1,
		1,
		GridBagConstraints.HORIZONTAL,
		GridBagConstraints.WEST,
		0.0,
		0.0,
		0,
		0,
		0,0);
            
	bottomLayout.addComponent(
		bottomPanel,
		ivButtonPanel,
                1,
		0,
		1,
		1,
		GridBagConstraints.HORIZONTAL,
                GridBagConstraints.EAST,
                1,
                0.0,
                0,
		0,
		0,0);
			
	// The login fields sit at the top, the local info and server list in the center, and the logo
	// and buttons at the bottom.
	contentPanel.add(BorderLayout.CENTER, centerPanel);
	contentPanel.add(BorderLayout.NORTH, identificationPanel);
	contentPanel.add(BorderLayout.SOUTH, bottomPanel);

	getContentPane().add(contentPanel);

	/* Add window listener */
	addWindowListener(new LocalWindowAdapter(this));
	
	/* Pack frame to smallest usable size */
	pack();
 
	// Focus goes to the user ID field when no saved user ID was filled in, otherwise straight to
	// the password field.
	if (ivUserIdTextField.getText().equals("")) {
	    ivUserIdTextField.requestFocus();
	} else {
	    ivPasswordField.requestFocus();
	}
    }

    /**
     * Labels are matched exactly; "Help" reaches the empty helpClicked, and any other label is
     * ignored.
     */
    public void buttonPressed(String label) {
	
	if (label.compareTo("OK") == 0)
	    okClicked();
	else if (label.compareTo("Cancel") == 0)
	    cancelClicked();
	else if (label.compareTo("Help") == 0)
	    helpClicked();
    }

    /**
     * Runs the platform's configuration tool with /show and reads its whole standard output. If
     * the tool exits with 0, the lines are parsed by prefix: each "Server" line adds the text
     * after its first colon to the list, "Target_Name" sets the parent's currentTarget, the target
     * label and CONSOLE_NAME, and "Target_Prot" fills the network label. For example "Server:srv1
     * main" adds "srv1 main". A line without a colon gives indexOf -1, so the whole line is used.
     * Any exception is printed and the method carries on to the selection step.
     */
    private void loadList()
    {
	Process process;

        Runtime runtime = Runtime.getRuntime();

	try
	{
            
	    // The upper-cased OS name picks the tool directory: a "WIN" prefix gives win, an "OS"
	    // prefix gives os2, and any other name gives aix.
	    String osName = System.getProperties().getProperty("os.name").toUpperCase();
	    if (osName.startsWith("WIN"))
		ivToolDir = "win";
	    else if (osName.startsWith("OS"))
		ivToolDir = "os2";
	    else
                ivToolDir = "aix";

            process = runtime.exec(Utilities.INSTALL_PATH + File.separator + "tools" + File.separator + ivToolDir + File.separator + "mcscancfg.exe /show");
            System.out.println("cmd is " + Utilities.INSTALL_PATH + File.separator + "tools" + File.separator + ivToolDir + File.separator + "mcscancfg.exe /show");
            // Standard output is read to the end before waitFor, then wrapped in a StringReader so
            // it can be parsed line by line; standard error is not read.
            BufferedReader stdInput = new BufferedReader(new StringReader(new String(process.getInputStream().readAllBytes())));
            if (process.waitFor()==0) {
                String line;
                // The model is cleared only when the tool succeeds, so a failed reload keeps the
                // servers already listed.
                listModel.removeAllElements();
                while ((line = stdInput.readLine()) != null) {
                  System.out.println("NvDM CFG: " + line);
		  if (line.startsWith("Server")) {
                      
                    listModel.addElement(line.substring(line.indexOf(':') + 1));
	          } else if (line.startsWith("Target_Name")) {
                        ivParentFrame.currentTarget = line.substring(line.indexOf(':') + 1);
		      targetNameValue.setText(ivParentFrame.currentTarget);
	              Utilities.CONSOLE_NAME = targetNameValue.getText();
	          } else if (line.startsWith("Target_Prot")) {
                    networkInfoValue.setText(line.substring(line.indexOf(':') + 1));	
                  }
                }
                System.out.println("Loaded servers from nvdm.cfg");
	    } else {
		System.out.println("Error loading servers from nvdm.cfg");
	    }
            process.destroy();         
	    
	} /* end try */
        catch (Exception err)
        {
            err.printStackTrace();
        }
	// Selects the first entry; okClicked treats index 0 as the server already first in the
	// configuration and skips the set_server step. JList ignores an index beyond the model size,
	// so an empty list stays unselected.
	list.setSelectedIndex(0);
	
    } /* end loadList() */

    /**
     * Stops the client, moves the chosen server to first place if needed, waits, starts the
     * client, then runs lstg on the chosen server and reads target address, domain address,
     * description, type, operating system and network from its output. Any IOException shows a
     * message, reloads the list and keeps the dialog open. On success the values go out in an
     * ExtendedWindowEvent.
     */
    private void 
    okClicked()
    {
 	Process process = null;
	
        String name = "";
        String description = "";
        String renRgn = "";
        String type = "";
	String netProt = "";
	String netAddr = "";
	String targetAddr = "";
	String domainAddr = "";
	String os = "";
        
	int selectedIndex = list.getSelectedIndex();
	// The trimmed user ID is stored globally before any command runs, so it is kept even when the
	// attempt fails.
	Utilities.FNDUSER = ivUserIdTextField.getText().trim();
            
	/* Set the cursor to hourglass */
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
 	
	try {
            // With no selection the IOException goes to the catch below, and its message becomes
            // the text of the error dialog.
            if (selectedIndex < 0)
                throw new IOException("No server selected.");
            // The client command comes from the Options section of mca.ini in BIN_DIR, key
            // Sd31xName, defaulting to nvdm.exe.
            String cmd = new IniFile(Utilities.BIN_DIR, "mca.ini").getEntry("Options", "Sd31xName", "nvdm.exe");
                        
	    String userArgs = " -u " + Utilities.FNDUSER;
            Utilities.USER_IDENTIFICATION = " /u " + Utilities.FNDUSER;
                
	    // When the entered password is empty after trimming, this fixed string is passed in its
	    // place.
	    String fndpsw = "DEFAULT_PASSWORD";
	    String enteredPassword = new String(ivPasswordField.getPassword()).trim();
	    if (enteredPassword.length() > 0) 
	        fndpsw = enteredPassword;
                          
            userArgs = userArgs + " -p " + fndpsw;
            // The same user and password are kept in two forms: dash-style userArgs for this
            // method's commands, and slash-style USER_IDENTIFICATION stored globally.
            Utilities.USER_IDENTIFICATION = Utilities.USER_IDENTIFICATION + " /p " + fndpsw;
                
            // For any server other than the first, the client is stopped, given 4 seconds, and the
            // tool is told the 1-based position of the new first server. For example, selected
            // index 2 sends "/set_server:3". A failure of set_server shows its own dialog and
            // returns at once.
            if (selectedIndex > 0) {
                /* Stop NVDM Client */
                if (Utilities.run(cmd + " stop -k -x" + userArgs, true) >0) {
                    throw new IOException("Cannot Connect !\nCheck User ID and Password.");
                }
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException intEx) {}
                    System.out.println("Updating nvdm.cfg: first server is: " + String.valueOf(selectedIndex + 1));
                try {
                    Utilities.run(Utilities.INSTALL_PATH + File.separator + "tools" + File.separator + ivToolDir + File.separator + "mcscancfg.exe /set_server:" + String.valueOf(selectedIndex + 1), true);
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(this, ex, "Migration Control Center", JOptionPane.ERROR_MESSAGE);
                    return;
                }
            } else {
                // For the first server only a stop is needed; any result above 0 from
                // Utilities.run is reported as a credentials problem.
                if (Utilities.run(cmd + " stop -k -x" + userArgs, true) > 0) {
                     throw new IOException("Cannot Connect !\nCheck User ID and Password.");
                }
            }
                
            /* Give server time to stop */
            try {
                // A 4-second pause separates stopping the client from starting it on both paths.
                Thread.sleep(4000);
            } catch (InterruptedException intEx) {}
	        /* Start NVDM Client */
            if (Utilities.run(cmd + " start" + userArgs, true) > 0) {
                throw new IOException("Cannot Connect !\nCheck User ID and Password.");
            }	
		
            // The server name is the first whitespace-separated token of the selected entry;
            // StringTokenizer skips leading spaces, so " srv1 main" gives "srv1".
            StringTokenizer st = new StringTokenizer((String)list.getSelectedValue());
            name = (String)st.nextElement();		
            String line = "";
            String network;
            int i; 
            BufferedReader in = null;
            boolean gotOS = false;
            boolean gotNP = false;
            boolean gotTA = false;
            boolean gotDA = false;
            boolean gotDESC = false;
            boolean gotTYPE = false;
            Runtime runtime = Runtime.getRuntime();

            try
	    {
                process = runtime.exec(cmd + " lstg " + name + " -l" + userArgs);
            }
            catch(IOException ioException)
            {
                System.out.println(ioException);
                throw ioException;
            }
            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
      	    System.out.println("Reading output.");
    
            // Lines are read until all six fields have been seen, in any order, and unknown lines
            // are logged and skipped. If the stream ends first, readLine returns null, trim
            // throws, and the catch turns this into the "Server connection not available"
            // IOException.
            while(gotOS != true || gotNP != true || gotTA != true || gotDA != true || gotDESC != true || gotTYPE != true) {
                try {
                    line = in.readLine().trim();
                } catch (Throwable ex) {
                    System.out.println("Server connection not available! Try later!");
                    throw new IOException("Server connection not available! Try later!");
                }
                    System.out.println("Line: " + line);
                    if( line.startsWith("Target address:" ) ) {
                        gotTA = true;
                        // Each of these fields keeps only the last space-separated word of its
                        // line, so "Type: client" gives "client" and "Description: Main office"
                        // gives "office".
                        i = line.lastIndexOf(' ');
                        if(i > 0) {
                            targetAddr = line.substring(i).trim();
                        } else {
                            targetAddr = "";
                        }
                    } else if( line.startsWith("Domain address:" ) ) {
                        gotDA = true;
                        i = line.lastIndexOf(' ');
                        if(i > 0) {
                            domainAddr = line.substring(i).trim();
                        } else {
                            domainAddr = "";
                        }
                    } else if( line.startsWith("Description:" ) ) {
                        gotDESC = true;
                        i = line.lastIndexOf(' ');
                        if(i > 0) {
                            description = line.substring(i).trim();
                        } else {
                            description = "";
                        }
                    } else if( line.startsWith("Type:" ) ) {
                        gotTYPE = true;
                        i = line.lastIndexOf(' ');
                        if(i > 0) {
                            type = line.substring(i).trim();
                        } else {
                            type = "";
                        }
                    } else if( line.startsWith("Operating system:" ) ) {
                        gotOS = true;
                        i = line.lastIndexOf(' ');
                        if(i > 0) {
                            os = line.substring(i).trim();
                        } else {
                            os = "";
                        }
	            } else if( line.startsWith("Network:" ) ) {
                        gotNP = true;
                        // Skips the 8-character "Network:" prefix and any spaces after it. The
                        // address is the text after the first space of the rest, while the
                        // protocol keeps the whole rest. For example "Network:  TCP host1" gives
                        // netAddr "host1" and netProt "TCP host1".
                        i = 8;
		
                        while (i < line.length() && line.charAt(i) == ' ') i++;
			
                        if(i > 0) {
                            network = line.substring(i).trim();
                        } else {
                            network = "";
                        }
                
                        i = network.indexOf(' ');
                
                        if(i > 0) {
                            netAddr = network.substring(i).trim();
                        } else {
                            netAddr = "";
                        }
                        netProt = network;
                    } else {   
                        System.out.println("Line: " + line + " skipped.");
                    }
                }
                process.destroy();
            } catch(IOException ex) {

		// A ToolFailureException is shown as a generic message, and other IOExceptions show their
		// own text. The cursor is reset, focus returns to the user ID, and the list is reloaded,
		// which resets the selection to index 0. appClose stays true, so the dialog remains open
		// for another try.
		String message;
		if (ex instanceof ToolFailureException)
		    message = "Cannot connect.";
		else
		    message = ex.getMessage();
		setCursor(Cursor.getDefaultCursor());
		JOptionPane.showMessageDialog(ivParentFrame.getContentPane(), message, "Migration Control Center", JOptionPane.ERROR_MESSAGE);
		this.requestFocus();
		ivUserIdTextField.requestFocus();
                loadList();
		return;
	    }
	    
	/* Put the cursor back to normal default */
	setCursor(Cursor.getDefaultCursor());
	
	// appClose must be cleared before the dispatch, because the adapter reads it while handling
	// the event.
	appClose = false;
	// The region name joins the two addresses with an underscore, so "t1" and "d1" give "t1_d1".
	renRgn = targetAddr+"_"+domainAddr;
	// dispatchEvent hands the event straight to the registered listeners, so LocalWindowAdapter
	// passes the values to the parent frame and disposes the dialog.
	dispatchEvent(new ExtendedWindowEvent(this, this, WindowEvent.WINDOW_CLOSING, name, description, renRgn, type, os, netProt, netAddr));
    }

    /**
     * Sends a plain WindowEvent while appClose is still true, so the adapter only disposes the
     * dialog and never casts the event.
     */
    private void cancelClicked() {

	/* Close dialog */
	dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }


    private void helpClicked() {}

    /**
     * Handles every closing of the dialog, whether it comes from okClicked, cancelClicked or the
     * window's own close control.
     */
    private static class LocalWindowAdapter extends WindowAdapter {
	
	private ChooseServerDialog dialog;

	LocalWindowAdapter(ChooseServerDialog dialog) {
	    
	    this.dialog = dialog;
	}

	public void windowClosing(WindowEvent e) {
	    
	    // The casts depend on appClose being false only when okClicked has dispatched an
	    // ExtendedWindowEvent; every other close arrives with appClose true and skips this block.
	    if (!dialog.appClose) {
		String name = ((ExtendedWindowEvent) e).getName();
		String description = ((ExtendedWindowEvent) e).getDescription();
		String renRgn = ((ExtendedWindowEvent) e).getRenRgn();
		String type = ((ExtendedWindowEvent) e).getType();
		String os = ((ExtendedWindowEvent) e).getOS();
		String netProt = ((ExtendedWindowEvent) e).getProtocol();
		String netAddr = ((ExtendedWindowEvent) e).getNetworkAddress();
		dialog.ivParentFrame.setServer(name, description, renRgn, type, os, netProt, netAddr);
	    }
	    dialog.dispose();
	}
    }

    /**
     * Carries the server details parsed in okClicked through the window event queue to
     * LocalWindowAdapter, and exposes them through plain getters.
     */
    private static class ExtendedWindowEvent extends WindowEvent {
	
	private ChooseServerDialog dialog;
	private String ivName, ivDescription, ivRenRgn, ivType, ivOS, ivProtocol, ivNetworkAddress;

	public ExtendedWindowEvent(
		ChooseServerDialog source,
		Window sourceWindow,
		int id,
                String name,
                String descr,
                String renRgn,
                String type,
                String os,
		String protocol,
		String networkAddress) {
	    
	    // The superclass receives the window and event id, WINDOW_CLOSING in okClicked, so the
	    // event goes through the normal closing listeners.
	    super(sourceWindow, id);
	    dialog = source;
            
            ivName = name;
            ivDescription = descr;
            ivRenRgn = renRgn;
            ivType = type;
            ivOS = os;
	    ivProtocol = protocol;
	    ivNetworkAddress = networkAddress;
	}
        
        public String getName(){
            return ivName;
        }
        
        public String getDescription() {
            return ivDescription;
        }
        
        public String getRenRgn() {
            return ivRenRgn;
        }
 
	public String getType() {
	    return ivType;
	}
	
	public String getOS() {
            return ivOS;
        }

        public String getProtocol() {
            return ivProtocol;
        }

	public String getNetworkAddress() {
	    return ivNetworkAddress;
	}
    }
}
