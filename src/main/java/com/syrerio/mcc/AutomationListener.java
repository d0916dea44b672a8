/*
 * Listens on a UDP port and, on each datagram, scans the requests directory for finished requests.
 * For each one it reports the outcome to the user, refreshes or unlocks the tree nodes the request
 * names, and renames its file. trigger sends such a datagram from the same socket, and any
 * datagram works alike because its byte is never read. refreshRequestStatus reads each request's
 * ;TYPE and keys; for a discovery it also rewrites the target entry in a TRG ini file, after
 * updateTRGFile has merged duplicate entries. getNodeToUnlock walks the console tree from its root
 * along a request path, and the console frame's timer gates refreshes.
 */
package com.syrerio.mcc;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultTreeModel;

/**
 * Runs as its own thread, and start must follow construction because run reads from the socket
 * that the constructor binds.
 */
public class AutomationListener extends Thread{

    /**
     * The constructor binds this port and trigger sends to it, so it must be set before an
     * instance is made.
     */
    public static int PORT_NUMBER;

    /**
     * Set only by closeSocket and checked by testStop, both inside closeSocket and after each
     * receive in run.
     */
    private boolean ivStop=false;
    private ConsoleFrame consoleFrame;
    private DatagramSocket ivSocket;

    /**
     * Result of getNodeToUnlock. It holds the deepest tree node reached along a path, the
     * directory built from the whole path, and whether every step of the path was found in the
     * tree. It starts at the tree root, the root's directory and loaded true.
     */
    private class NodeToUnlock {
        NodeToUnlock(){
            treeNode=(NetViewTreeNode)
                    Utilities.getConsole().getTreeView().getModel().getRoot();
            unlockDir=treeNode.getDirectory();
        }
        public boolean loaded=true;
        public NetViewTreeNode treeNode;
        public File unlockDir;
    }

    public AutomationListener(ConsoleFrame consoleFrame){
        this.consoleFrame=consoleFrame;

        System.out.println("Creating Automation Listener Socket");
        try{
            // If binding fails, the stack trace is printed and ivSocket stays null, so closeSocket
            // then does nothing.
            ivSocket= new DatagramSocket(PORT_NUMBER);
        }catch(SocketException e){
            e.printStackTrace();
        }
        System.out.println("Automation Listener Socket Opened on Port: "+PORT_NUMBER);

    }

    /**
     * Sets the stop flag and runs testStop at once, which stops this listener thread and closes
     * the socket.
     */
    public void closeSocket(){
        if(ivSocket!=null){
            ivStop=true;
            testStop();
        }
    }
    /**
     * Wakes run by sending a one-byte datagram from the listener's own socket to this host on
     * PORT_NUMBER. Only the arrival matters, not the byte. Send errors are printed, not thrown.
     */
    public void trigger(){
        try{
            byte[] buf={(byte) 97};
            DatagramPacket packet = new DatagramPacket(buf,1,
                   InetAddress.getLocalHost(),PORT_NUMBER);
            ivSocket.send(packet);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * With the flag unset this does nothing, so calling it after every receive is harmless.
     */
    private void testStop(){
        if (ivStop){
            System.out.println("Automation Listener Stopping");
            stop();
            ivSocket.close();
            System.out.println("Automation Listener Socket Closed");
        }
    }

    /**
     * Loops forever, treating each received datagram as a wake-up signal. After a receive,
     * testStop ends the thread if closeSocket set the flag. Otherwise a refresh runs, but only
     * while the console frame's timer is running. A receive error is printed and the loop waits
     * again.
     */
    public void run(){
        while(true){
            System.out.println("Refresh with socket!");
            byte[] buf = new byte[1];
            DatagramPacket packet;
            try {
                packet = new DatagramPacket(buf, buf.length);
                ivSocket.receive(packet);
                testStop();
                if (consoleFrame.timer.isRunning())
                    refreshRequestStatus();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized, so overlapping calls process the directory one at a time. The timer is stopped
     * for the whole scan. A file ending in the separator plus ready is a success and one ending in
     * failed is a failure, and this choice picks both the dialog shown and the new file name.
     */
    public synchronized void refreshRequestStatus(){
        consoleFrame.timer.stop();
        System.out.println("Refresh request status!");
        File requestsDir;
        requestsDir=Utilities.REQUESTS_PATH;
        String[] requestFiles=requestsDir.list(new FilenameFilter(){
            public boolean accept(File dir,String name){
                if (name.endsWith(Utilities.MCA_SEPARATOR+"ready")
                        || name.endsWith(Utilities.MCA_SEPARATOR+"failed"))
                    return true;
                else
                    return false;
            }
        });
        RequestFile request;
        // Files are handled in the order File.list returns them, and that order is not sorted.
        for(int i=0;i<requestFiles.length;i++){
            request=new RequestFile(requestsDir,requestFiles[i]);
            // A missing ;TYPE is read as empty and matches no branch, and so is the type of a
            // request lacking a key its branch reads. The file is still renamed below.
            String reqType=request.getValue(";TYPE");
            if (reqType!=null)
                reqType=reqType.trim();
            else
                reqType="";
            // A known type missing a key it needs is treated as unknown, so its branch never reads
            // a null value.
            if (lacksKey(request,reqType))
                reqType="";
            if (reqType.equals("DISCOVERY")){
                System.out.println("Discovery Requests Ended");

                StringTokenizer stkTools;
                NodeToUnlock nodeToUnlock;
                NetViewTreeNode node;
                File unlockDir;
                boolean loaded;
                // PATH locates the tree node of the discovered server; loaded tells whether every
                // step of PATH is still in the tree.
                nodeToUnlock=getNodeToUnlock(
                        request.getValue(";PATH").trim()
                );
                unlockDir=nodeToUnlock.unlockDir;
                loaded=nodeToUnlock.loaded;
                node=nodeToUnlock.treeNode;
                stkTools=new
                        StringTokenizer(request.getValue(";TOOLS").trim(),"_");
                // Each known tool name adds one bit: topology 1, history 2, catalog 4, objects 8,
                // user 16, profile 32, group 64. Unknown names add nothing. For example,
                // topology_catalog_group gives 1+4+64=69. A repeated name is added twice, so
                // topology_topology gives 2.
                int iTools=0;
                while (stkTools.hasMoreTokens()){
                    String tool = stkTools.nextToken();
                    if (tool.equals("topology"))
                        iTools+=1;
                    else if (tool.equals("history"))
                        iTools+=2;
                    else if (tool.equals("catalog"))
                        iTools+=4;
                    else if (tool.equals("objects"))
                        iTools+=8;
                    else if (tool.equals("user"))
                        iTools+=16;
                    else if (tool.equals("profile"))
                        iTools+=32;
                    else if (tool.equals("group"))
                        iTools+=64;
                }
                IniFile iniFile;
                iniFile=new IniFile(request.getValue(";TRGFILE").trim());
                String renRgn=request.getValue(";RENRGN").trim().toLowerCase();
                // The first two entries for the region are merged into one before the search
                // below.
                updateTRGFile(iniFile,renRgn);
                String[] targets;
                int targetNumber;
                int tFlags;
                targets=iniFile.getEntries("Targets","TRG");
                // Picks the first entry starting with the region name, ignoring case. Its array
                // index is used as the number in the TRG key. With no such entry the TRG file is
                // left as it is and the node is only reset below.
                for(targetNumber=0;targetNumber<targets.length;targetNumber++)
                    if (targets[targetNumber].toLowerCase().startsWith(renRgn))
                        break;
                boolean found=targetNumber<targets.length;
                //Extract Target Name and Flags
                StringTokenizer stkData;
                // Fields are comma separated except the fifth, which is quoted. The tokenizer
                // switches to the quote as its delimiter to read that field whole, then back to
                // commas. With fields f1 to f8, srvName is f2 and the flags are f8. With no match,
                // the first nextToken throws and srvName stays empty. A non-numeric eighth field
                // leaves the flags at 0.
                stkData=new StringTokenizer(found ? targets[targetNumber] : "",",");
                String srvName=new String("");
                tFlags=0;
                try{
                    stkData.nextToken().trim();
                    srvName=stkData.nextToken().trim();
                    stkData.nextToken().trim();
                    stkData.nextToken().trim();
                    stkData.nextToken("\"");
                    stkData.nextToken().trim();
                    stkData.nextToken(",");
                    stkData.nextToken().trim();
                    stkData.nextToken().trim();
                    try{
                        tFlags=Integer.parseInt(
                                stkData.nextToken().trim()
                        );
                    }catch(Exception e){}
                }catch(NoSuchElementException e){
                    e.printStackTrace();
                }
                //Update iTools with previously existing flags
                iTools|=tFlags;
                // The indexOf chain finds four commas, then the opening and closing quotes of the
                // fifth field, then three more commas, landing on the comma before the flags
                // field. Example: entry s,n,a,b,"x",c,d,3 with TOOLS catalog gives iTools 4|3=7
                // and newEntry s,n,a,b,"x",c,d,7. Anything after the flags field is dropped. A
                // failed search returns -1, so the next one restarts at index 0.
                String entry=found ? targets[targetNumber] : "";
                //Change Tools settings and update in .TRG file
                int flagsComma=entry.indexOf(",");
                flagsComma=entry.indexOf(",",flagsComma+1);
                flagsComma=entry.indexOf(",",flagsComma+1);
                flagsComma=entry.indexOf(",",flagsComma+1);
                flagsComma=entry.indexOf("\"",flagsComma+1);
                flagsComma=entry.indexOf("\"",flagsComma+1);
                flagsComma=entry.indexOf(",",flagsComma+1);
                flagsComma=entry.indexOf(",",flagsComma+1);
                flagsComma=entry.indexOf(",",flagsComma+1);
                String newEntry;
                // A result of -1 or 0 means the flags comma was not found; an empty entry then
                // becomes just a comma and the flags.
                if (flagsComma>0)
                    newEntry=entry.substring(0,flagsComma+1) +
                            String.valueOf(iTools);
                else
                    //No flags field found: append it
                    newEntry=entry+","+String.valueOf(iTools);
                // End of change Tools settings section
                if (requestFiles[i].endsWith(Utilities.MCA_SEPARATOR+"ready")){
                    if (found)
                        iniFile.setEntry("Targets",
                                "TRG"+String.valueOf(targetNumber),newEntry);
                    String nvdmver=Utilities.NVDMVERSION;
                    if((nvdmver)!=null){
                        if(nvdmver.equals("NVDM2")){
                            // Only under NVDM2, the Targets count n (1 when absent) is raised to
                            // n+1, and the frame's stringTarget is stored under trg n. For
                            // example, count 3 becomes 4 and a new trg3 is written.
                            int count=Integer.parseInt(
                                    iniFile.getEntry("Targets","count","1"));
                            iniFile.setEntry("Targets",
                                "count",String.valueOf((count+1)));
                            iniFile.setEntry("Targets"
                                ,"trg"+String.valueOf((count)),
                                consoleFrame.stringTarget);
                     }
                   }
                    // showMessageDialog is modal, so the scan waits here until the user closes the
                    // dialog.
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "Discovery of server: "+srvName+"\n"+
                                    "ended succesfully."
                            ,"Migration Control Center",
                            JOptionPane.INFORMATION_MESSAGE
                    );
                }
                else{
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "Discovery of server: "+srvName+"\n"+
                                    "ended with errors."
                            ,"Migration Control Center",
                            JOptionPane.ERROR_MESSAGE
                    );
                }

                //Unlock DIscovery Node
                System.out.println("Directory to unlock: "+
                            unlockDir.getAbsolutePath());
                // loaded is false when some step of PATH no longer matched a tree node; then only
                // the locked directory is released.
                if(loaded){
                    if (found && requestFiles[i].
                            endsWith(Utilities.MCA_SEPARATOR+"ready")){
                        NetViewTreeNode newNode=null;
                        try{
                                    // On success the node is rebuilt from the updated entry, with
                                    // the parent of the unlocked directory as its directory. A
                                    // failure to build it is printed.
                                    newNode= new NetViewTreeNode(
                                           new File(unlockDir.getParent())
                                           ,newEntry,targetNumber);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        NetViewTreeNode parent=(NetViewTreeNode)
                                node.getParent();
                        if (parent!=null){
                            DefaultTreeModel model = (DefaultTreeModel)
                                    Utilities.getConsole().getTreeView().
                                  getModel();
                            // The new node takes the old one's place under the same parent at
                            // index targetNumber-1, and the parent's TargetRow at index
                            // targetNumber is pointed at it.
                            model.removeNodeFromParent(node);
                            node=newNode;
                            model.insertNodeInto(node,parent,targetNumber-1);
                            ((TargetRow)parent.getTargets().
                                    elementAt(targetNumber)).
                                    setTreeNode(node);
                        }
                    }
                    // Whatever the outcome, the node, new or old, is marked unlisted, emptied of
                    // children and made selectable again.
                    node.setListed(false);
                    node.removeAllChildren();
                    Utilities.getConsole().getTreeView().setSelectable(
                            node,true);
                    System.out.println("Discovery Status: "+
                            node.getDiscoveryStatus());
                }
                else{
                    // The node is no longer in the tree, so the lock is released through its
                    // directory instead.
                    Utilities.removeLockedDirectory(unlockDir);
                }
                    // Reload Node In Migration Tree
                Utilities.getConsole().getAction().
                            handleReloadActionPerformed();
            }

            else if (reqType.equals("TOKENS MIGRATION")){
                System.out.println("Tokens Migration Requests Ended");
                int nPaths;
                NodeToUnlock nodesToUnlock[];
                String domain;
                domain=request.getValue(";DOMAIN").trim();
                // NPATHS gives how many keys, PATH0 up to PATH(NPATHS-1), are read, one node per
                // path; lacksKey has already checked that each one is present.
                nPaths=Integer.parseInt(request.getValue(";NPATHS").trim());
                nodesToUnlock=new NodeToUnlock[nPaths];
                for(int k=0;k<nPaths;k++){
                    nodesToUnlock[k]=getNodeToUnlock(
                            request.getValue(";PATH"+String.valueOf(k)).
                                        trim()
                    );
                }
                if (requestFiles[i].endsWith(Utilities.MCA_SEPARATOR+"ready"))
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "The migration of tokens for domain\n"+domain+"\n"+
                                    "ended succesfully."
                            ,"Migration Control Center",
                            JOptionPane.INFORMATION_MESSAGE
                    );
                else
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "The migration of tokens for domain\n"+domain+"\n"+
                                    "ended with errors."
                            ,"Migration Control Center",
                            JOptionPane.ERROR_MESSAGE
                    );
                //Unlock Tokens Migrated Nodes
                for(int k=0;k<nPaths;k++){
                    // Only nodes still found in the tree are reloaded; any others are skipped.
                    if (nodesToUnlock[k].loaded)
                       Utilities.getConsole().reload(nodesToUnlock[k].treeNode,
                                0);
                }
                Utilities.getConsole().getAction().
                            handleReloadActionPerformed();
            }

            else if (reqType.equals("AUTHPROF MIGRATION")){
                System.out.println("AuthProf Migration Requests Ended");
                String domain;
                NodeToUnlock nodeToUnlock;
                domain=request.getValue(";DOMAIN").trim();
                // The remaining migration types share one pattern: locate the node by PATH, report
                // the domain in a dialog, then reload the node with a type-specific number if it
                // is still in the tree.
                nodeToUnlock=getNodeToUnlock(
                        request.getValue(";PATH").trim()
                );
                if (requestFiles[i].endsWith(Utilities.MCA_SEPARATOR+"ready"))
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "The migration of authorization profiles for domain\n"+domain+"\n"+
                                    "ended succesfully."
                            ,"Migration Control Center",
                            JOptionPane.INFORMATION_MESSAGE
                    );
                else
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "The migration of authorization profiles for domain\n"+domain+"\n"+
                                    "ended with errors."
                            ,"Migration Control Center",
                            JOptionPane.ERROR_MESSAGE
                    );
                //Unlock Authprof Node
                if (nodeToUnlock.loaded)
                    Utilities.getConsole().reload(nodeToUnlock.treeNode,
                            6);
            }
            else if (reqType.equals("CMSTATUS MIGRATION")){
                System.out.println("CMStatus Migration Requests Ended");
                String domain;
                NodeToUnlock nodeToUnlock;
                domain=request.getValue(";DOMAIN").trim();
                nodeToUnlock=getNodeToUnlock(
                        request.getValue(";PATH").trim()
                );
                if (requestFiles[i].endsWith(Utilities.MCA_SEPARATOR+"ready"))
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "The migration of CM Status for domain\n"+domain+"\n"+
                                    "ended succesfully."
                            ,"Migration Control Center",
                            JOptionPane.INFORMATION_MESSAGE
                    );
                else
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "The migration of CM Status for domain\n"+domain+"\n"+
                                    "ended with errors."
                            ,"Migration Control Center",
                            JOptionPane.ERROR_MESSAGE
                    );
                //Unlock CMStatus Node
                if (nodeToUnlock.loaded){
                    // CMStatus reloads through the frame passed to the constructor, and runs the
                    // global reload action only when the node was found.
                    consoleFrame.reload(nodeToUnlock.treeNode,
                            1);

                    Utilities.getConsole().getAction().
                            handleReloadActionPerformed();
                }
            }

            else if (reqType.equals("USERS MIGRATION")){
                System.out.println("Users Migration Requests Ended");
                String domain;
                NodeToUnlock nodeToUnlock;
                domain=request.getValue(";DOMAIN").trim();
                nodeToUnlock=getNodeToUnlock(
                        request.getValue(";PATH").trim()
                );
                if (requestFiles[i].endsWith(Utilities.MCA_SEPARATOR+"ready"))
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "The migration of users for domain\n"+domain+"\n"+
                                    "ended succesfully."
                            ,"Migration Control Center",
                            JOptionPane.INFORMATION_MESSAGE
                    );
                else
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "The migration of users for domain\n"+domain+"\n"+
                                    "ended with errors."
                            ,"Migration Control Center",
                            JOptionPane.ERROR_MESSAGE
                    );
                //Unlock User Node
                if (nodeToUnlock.loaded)
                    Utilities.getConsole().reload(nodeToUnlock.treeNode,
                            5);
            }

            else if (reqType.equals("GROUPS MIGRATION")){
                System.out.println("Groups Migration Requests Ended");
                String domain;
                NodeToUnlock nodeToUnlock;
                domain=request.getValue(";DOMAIN").trim();
                nodeToUnlock=getNodeToUnlock(
                        request.getValue(";PATH").trim()
                );
                if (requestFiles[i].endsWith(Utilities.MCA_SEPARATOR+"ready"))
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "The migration of groups for domain\n"+domain+"\n"+
                                    "ended succesfully."
                            ,"Migration Control Center",
                            JOptionPane.INFORMATION_MESSAGE
                    );
                else
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "The migration of groups for domain\n"+domain+"\n"+
                                    "ended with errors."
                            ,"Migration Control Center",
                            JOptionPane.ERROR_MESSAGE
                    );
                //Unlock Group Node
                if (nodeToUnlock.loaded)
                    Utilities.getConsole().reload(nodeToUnlock.treeNode,
                            7);
            }

            else if (reqType.equals("OBJECTS MIGRATION")){
                System.out.println("Objects Migration Requests Ended");
                String domain;
                NodeToUnlock nodeToUnlock;
                domain=request.getValue(";DOMAIN").trim();
                nodeToUnlock=getNodeToUnlock(
                        request.getValue(";PATH").trim()
                );
                if (requestFiles[i].endsWith(Utilities.MCA_SEPARATOR+"ready"))
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "The migration of objects for domain\n"+domain+"\n"+
                                    "ended succesfully."
                            ,"Migration Control Center",
                            JOptionPane.INFORMATION_MESSAGE
                    );
                else
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "The migration of objects for domain\n"+domain+"\n"+
                                    "ended with errors."
                            ,"Migration Control Center",
                            JOptionPane.ERROR_MESSAGE
                    );
                //Unlock Objects Node
                if (nodeToUnlock.loaded)
                    Utilities.getConsole().reload(nodeToUnlock.treeNode,
                            2);
            }

            else if (reqType.equals("PROFILES MIGRATION")){
                System.out.println("Profiles Migration Requests Ended");
                String domain;
                NodeToUnlock nodeToUnlock;
                domain=request.getValue(";DOMAIN").trim();
                nodeToUnlock=getNodeToUnlock(
                        request.getValue(";PATH").trim()
                );
                if (requestFiles[i].endsWith(Utilities.MCA_SEPARATOR+"ready"))
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "The migration of profiles for domain\n"+domain+"\n"+
                                    "ended succesfully."
                            ,"Migration Control Center",
                            JOptionPane.INFORMATION_MESSAGE
                    );
                else
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "The migration of profiles for domain\n"+domain+"\n"+
                                    "ended with errors."
                            ,"Migration Control Center",
                            JOptionPane.ERROR_MESSAGE
                    );
                //Unlock Profiles Node
                if (nodeToUnlock.loaded)
                    Utilities.getConsole().reload(nodeToUnlock.treeNode,
                            3);
            }

            else if (reqType.equals("TMA INSTALLATION")){
                System.out.println("TMA Installation Requests Ended");
                NodeToUnlock nodeToUnlock;
                String target;
                // The TARGET value is shown in the dialog as the domain.
                target=request.getValue(";TARGET").trim();
                nodeToUnlock=getNodeToUnlock(
                        request.getValue(";PATH").trim()
                );
                if (requestFiles[i].endsWith(Utilities.MCA_SEPARATOR+"ready"))
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "The installation of the\n"+
                                    "Tivoli Management Agent on targets in domain\n"+
                                    target+"\n"+
                                    "ended succesfully."
                            ,"Migration Control Center",
                            JOptionPane.INFORMATION_MESSAGE
                    );
                else
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "The installation of the\n"+
                                    "Tivoli Management Agent on targets in domain\n"+
                                    target+"\n"+
                                    "ended with errors."
                            ,"Migration Control Center",
                            JOptionPane.ERROR_MESSAGE
                    );
                //Unlock Migration Dir
                if (nodeToUnlock.loaded)
                    Utilities.getConsole().reload(nodeToUnlock.treeNode,
                            0);
            }

            else if (reqType.equals("CCMSSETTING")){
                // CCMS settings only report the outcome; no node is located or reloaded.
                System.out.println("DB POPULATION Requests Ended");
                if (requestFiles[i].endsWith(Utilities.MCA_SEPARATOR+"ready"))
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "CCMS Settings Request\n"+
                                    "ended succesfully."
                            ,"Migration Control Center",
                            JOptionPane.INFORMATION_MESSAGE
                    );
                else
                    JOptionPane.showMessageDialog(Utilities.getConsole(),
                            "CCMS Settings Request\n"+
                                    "ended with errors."
                            ,"Migration Control Center",
                            JOptionPane.ERROR_MESSAGE
                    );
            }

            // Every listed file is renamed whatever its type, so the next scan's filter no longer
            // accepts it. The part after the last separator becomes completed for ready and error
            // for failed; for example, base, separator, ready becomes base, separator, completed.
            File renamedFile=null;
            String extension;
            String baseName;
            if (requestFiles[i].endsWith(Utilities.MCA_SEPARATOR+"ready"))
                extension="completed";
            else
                extension="error";
            baseName=requestFiles[i].substring(0,
                    requestFiles[i].lastIndexOf(Utilities.MCA_SEPARATOR));
            renamedFile=new File(requestsDir,baseName+Utilities.MCA_SEPARATOR+
                    extension);
            // Any earlier file with the target name is deleted first, so the rename does not meet
            // an existing file.
            renamedFile.delete();
            request.renameTo(renamedFile);
        }
        // Restarted only after every listed file has been processed.
        consoleFrame.timer.start();
    }

    /**
     * Whether the request lacks a key that the branch of its type reads, PATH0 to the last PATHn
     * included for tokens.
     */
    private boolean lacksKey(RequestFile request,String reqType){
        // Types with no listed keys, such as CCMSSETTING or an unknown type, never count as
        // lacking. The last branch covers the six other migration types, because tokens is matched
        // before it.
        String[] keys={};
        if (reqType.equals("DISCOVERY"))
            keys=new String[]{";PATH",";TOOLS",";TRGFILE",";RENRGN"};
        else if (reqType.equals("TOKENS MIGRATION"))
            keys=new String[]{";DOMAIN",";NPATHS"};
        else if (reqType.equals("TMA INSTALLATION"))
            keys=new String[]{";TARGET",";PATH"};
        else if (reqType.endsWith(" MIGRATION"))
            keys=new String[]{";DOMAIN",";PATH"};
        for(int k=0;k<keys.length;k++)
            if (request.getValue(keys[k])==null)
                return true;
        // NPATHS is parsed here as well, and a value that is not an integer makes Integer.parseInt
        // throw out of this method. Zero or a negative value checks no paths.
        if (reqType.equals("TOKENS MIGRATION"))
            for(int k=0;k<Integer.parseInt(request.getValue(";NPATHS").trim());k++)
                if (request.getValue(";PATH"+String.valueOf(k))==null)
                    return true;
        return false;
    }

    /**
     * Merges the first two Targets entries whose text starts with renRgn into the first one's key
     * and deletes the second one's key. With fewer than two matches the file is left as it is; a
     * third or later match is only reported.
     */
    private void updateTRGFile(IniFile iniFile,String renRgn){
        String[] targets;
        targets=iniFile.getEntries("Targets","TRG");
        int firstDNS=-1;
        int secondDNS=-1;
        for(int i=0;i<targets.length;i++){
            // Check for the line with a given renRgn
            if (targets[i].toLowerCase().startsWith(renRgn)){
                if (firstDNS<0)
                    firstDNS=i;
                else if (secondDNS<0)
                    secondDNS=i;
                else
                    System.out.println("Error! : More than two occurrence of " +
                            "discovered server\nhas been found in .trg file " +
                            "of root.");
            }
        }
        if (secondDNS<0)
            return;
        String line1=targets[firstDNS];
        String line2=targets[secondDNS];
        // tnsManager is set when the fifth comma field is anything other than a quoted single
        // space.
        boolean tnsManager=false;
        StringTokenizer stkToken=new StringTokenizer(line1,",");
        int numToken=0;
        String currentToken="";
        while(stkToken.hasMoreTokens()){
            currentToken=stkToken.nextToken();
            if (numToken==4) {
                System.out.println("Current Token is: " + currentToken);
                if (!currentToken.equalsIgnoreCase("\" \"")){
                    tnsManager=true;
                }
            }
            numToken++;
        }
        int tnsPosition=-1;
        String tnsName="";
        // When that field is set and there are exactly eight fields, the last field is held aside
        // as tnsName and appended again after the merge.
        if ( (tnsManager) && (numToken==8)){
            tnsPosition=line1.lastIndexOf(",");
            tnsName=line1.substring(tnsPosition+1);
            line1=line1.substring(0,tnsPosition);
        }

        // The merged line is the second entry without its last field, plus the first entry's last
        // field. Example: first r,a,b,c," ",d,e,5 and second r,A,B,C," ",D,E,0 give r,A,B,C,"
        // ",D,E,5.
        int commaLine1=line1.lastIndexOf(",");
        String conLine1 = line1.substring(commaLine1+1);
        String refLine2 = line2.substring(0,line2.lastIndexOf(","));
        String compLine=refLine2+","+conLine1;

        if ( (tnsManager) && (numToken==8) && (!tnsName.equals("")) )
            compLine+=","+tnsName;

        iniFile.setEntry("Targets","TRG"+String.valueOf(firstDNS),compLine);
        iniFile.deleteEntry("Targets","TRG"+String.valueOf(secondDNS));
        // count becomes the second match's index, so matches at 1 and 3 set count to 3.
        iniFile.setEntry("Targets","count",String.valueOf(secondDNS));
    }

    /**
     * Splits path on File.separator and skips the first token, which stands for the root. Each
     * later token is matched, ignoring case, against getRenRgn of the current node's children.
     * unlockDir grows by every token, even after a miss, so root/A/B gives the root directory plus
     * A/B. A one-token path returns the root itself, and an empty path makes the first nextToken
     * throw NoSuchElementException.
     */
    private NodeToUnlock getNodeToUnlock(String path){
        NodeToUnlock nodeToUnlock=new NodeToUnlock();

        StringTokenizer stkDirs=new StringTokenizer(
                path,File.separator);
        stkDirs.nextToken();//skip root node
        while (stkDirs.hasMoreTokens()){
                //Verify Node was not deleted
            String sub=stkDirs.nextToken();
            int j=0;
            boolean loaded=false;
            while (nodeToUnlock.loaded && !loaded &&
                    j<nodeToUnlock.treeNode.getChildCount()){
                if (((NetViewTreeNode)nodeToUnlock.treeNode.getChildAt(j)).
                        getRenRgn().equalsIgnoreCase(sub))
                    loaded=true;
                j++;
            }
            j--; //valore esatto dell'indice al quale ho trovato il node
            nodeToUnlock.unlockDir=
                    new File(nodeToUnlock.unlockDir,sub);
            if (loaded){
                nodeToUnlock.treeNode=(NetViewTreeNode)
                        nodeToUnlock.treeNode.getChildAt(j);
                System.out.println("TreeNode Found: "+
                        nodeToUnlock.treeNode.getDirectory().getAbsolutePath());
            }
            else{
                // Once a step is missed, loaded stays false, so no deeper level is searched and
                // the result keeps a null node.
                nodeToUnlock.loaded=false;
                nodeToUnlock.treeNode=null;
                System.out.println("TreeNode not Found: "+
                        nodeToUnlock.unlockDir);
            }
        }
        return nodeToUnlock;
    }

}
