/*
 * Builds and runs the main application window: a fixed-size frame with a scrolling log area, a
 * banner with clickable sponsor and promotion links, a clock, and menus that open the module
 * dialogs, settings, network features and help. The constructor runs a strict startup sequence.
 * First, initSession creates the logger, the properties, the option and network XML documents and
 * the RMI online object. Next, cleanUp clears the cache and checkIfSoftwareIsValid may end the
 * process; a loop then forces registration. The chat dialog, program options, account check, clock
 * and network daemon follow. The server stub in theServerObject is shared state that every
 * checkOnlineConnection call refreshes or sets to null, so each RMI client object is built right
 * after a successful check. The Enable Network checkbox gates every connection check except
 * registration, and its state is saved to the properties file.
 */
package com.dranetor.RodDNA.core;

import com.dranetor.RodDNA.chat.ChatDialog;
import com.dranetor.RodDNA.clock.DigitalClock;
import com.dranetor.RodDNA.customers.CustomersDialog;
import com.dranetor.RodDNA.guides.GuidesDialog;
import com.dranetor.RodDNA.models.ModelsDialog;
import com.dranetor.RodDNA.network.NetworkDaemon;
import com.dranetor.RodDNA.network.NetworkOnlineSearch;
import com.dranetor.RodDNA.network.NetworkRegistration;
import com.dranetor.RodDNA.network.NetworkXML;
import com.dranetor.RodDNA.options.ProgramOptions;
import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.rmi.OperatorType;
import com.dranetor.RodDNA.rmi.RodDNARMIOnline;
import com.dranetor.RodDNA.rmi.RodDNARMIOperator;
import com.dranetor.RodDNA.rmi.RodDNARMIServerInterface;
import com.dranetor.RodDNA.rmi.RodDNARMISoftware;
import com.dranetor.RodDNA.rmi.SoftwareType;
import com.dranetor.RodDNA.rods.RodsDialog;
import com.dranetor.RodDNA.util.About;
import com.dranetor.RodDNA.util.BrowserLaunch;
import com.dranetor.RodDNA.util.CacheUtils;
import com.dranetor.RodDNA.util.CutAndPaste;
import com.dranetor.RodDNA.util.Help;
import com.dranetor.RodDNA.util.OsUtilities;
import com.dranetor.RodDNA.util.ProgramProperties;
import com.dranetor.RodDNA.util.Reporting;
import com.dranetor.RodDNA.vendors.VendorsDialog;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;

/**
 * Holds the objects handed to every dialog and network helper: both XML documents, the logger, one
 * cut-and-paste buffer per module and the current RMI server stub. The public fields
 * (yieldNetwork, the ad URLs and several menu items) can be changed by code outside this class.
 */
public class RodDNA extends javax.swing.JFrame implements PropertyChangeListener {
    
    // static software version variables for chat and login
    public static final String SOFTWARE_VERSION = "v1.3";
    /**
     * Shown in the window title and written to the log at startup; SOFTWARE_VERSION on its own is
     * the value sent to the server when checkIfSoftwareIsValid asks whether this build is still
     * accepted.
     */
    public static final String PROGRAM_VERSION = "RodDNA " + SOFTWARE_VERSION;
    public static final String COPYRIGHT = "Copyright \u00A9 2003-2008 by A. Developer. All Rights Reserved.";
    public static final String XML_COPYRIGHT = "Copyright (c) 2003-2008 by A. Developer. All Rights Reserved.";
    /**
     * Begins with a space and a dash because the constructor appends it directly after
     * PROGRAM_VERSION to form the window title.
     */
    public static final String PROGRAM_NAME=" - The Rod Design & Analysis Software";
    
    // variable used for alerting networkdaemon to yield
    public boolean        yieldNetwork = false;
    
    // xml document variables
    protected ProgramOptionsXML    optionsXML;
    
    // program option variables
    protected ProgramOptions       theProgramOptions;
    
    // cut and paste object variables for use with inter-dialog panel transfers
    protected CutAndPaste          cutPasteRods;
    protected CutAndPaste          cutPasteCustomers;
    protected CutAndPaste          cutPasteVendors;
    protected CutAndPaste          cutPasteModels;
    protected CutAndPaste          cutPasteGuides;
    protected CutAndPaste          cutPasteSections;
    
    // reporting object
    protected Reporting            reporting;
    
    // rmi variables
    private RodDNARMIOnline     onLine                  = null;
    /**
     * Null until a connection check succeeds, and set back to null whenever the server cannot be
     * reached; a caller should run checkOnlineConnection just before wrapping this stub in an RMI
     * client object.
     */
    private RodDNARMIServerInterface theServerObject    = null;
    
    // various program interface object variables
    private NetworkXML          nxml;
    /**
     * Created last in the constructor; exitForm calls its cleanUp, and getTheNetworkDaemonObject
     * hands it out.
     */
    private NetworkDaemon       nDaemon;
    /**
     * Built only after the registration loop ends, because its constructor takes the user name
     * read from the network XML.
     */
    private ChatDialog          cd;
    
    private String              theCMD;
    
    /**
     * Stays -1 when checkIfSoftwareIsValid returns before asking the server; otherwise it holds
     * the server's answer code.
     */
    private int                 theSoftwareType = -1;
    
    /**
     * Fixed frame size, also used by the constructor to centre the frame on the screen.
     */
    private static final int    WIDTH = 526;
    private static final int    HEIGHT = 355;
    
    /**
     * Null until initSession loads or creates the properties file; setNetworkEnableState writes
     * through it, so that method must not run before then.
     */
    private ProgramProperties   programProperties = null;
    
    // jmenu update modules
    public javax.swing.JMenu    jMenuUpdateModules;
    
    // default url (redirect) for adframe
    public String               theRedirectURL = "http://ad1.rodshop.example:8080/RodDNA/URLRedirect?id=";
    
    // default ad string
    public String               theAdIDString = "9999";
    
    // default ad image file
    private static final String DEFAULT_AD_IMAGE_FILE = "RodDNAWorkbenchBanner.gif";
    
    // variables for new ad frame
    public String               theCompanyURL = "http://www.rodshop.example";
    /**
     * These URL fields are read on every hover and click, so changing them redirects the banner
     * and link labels without rebuilding any component; an empty or null value leaves the normal
     * cursor and no tooltip on that item.
     */
    public String               thePromotionURL = "http://www.rodshop.example";
    
    // all ads url
    public String               theAdsURL = "http://ad1.rodshop.example:8080/RodDNA/GetAllAds";
    
    /** Creates new form RodDNA */
    public RodDNA() {
        // center the jframe on any size screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the frame with integer division of the fixed size: on a 1024x768 screen, x = 512
        // - 263 = 249 and y = 384 - 177 = 207.
        setLocation((screenSize.width/2)-(WIDTH/2),(screenSize.height/2)-(HEIGHT/2));
        setSize(WIDTH,HEIGHT);
        setTitle(RodDNA.PROGRAM_VERSION + RodDNA.PROGRAM_NAME);
        // Toolkit.getImage defers loading, and the bare file name is resolved against the working
        // directory.
        Image img = Toolkit.getDefaultToolkit().getImage("RodDNAIcon.gif");
        setIconImage(img);
        // initComponents must run before initSession, which writes to the log text area, sets the
        // network checkbox and gives the ad button its icon.
        initComponents();
        // With EXIT_ON_CLOSE, Swing first calls the windowClosing listener registered in
        // initComponents, so exitForm stops the daemon and logs before the JVM exits.
        setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
        
        //    Startup the program
        initSession();
        
        //    clean up any folders or files from previous runs
        cleanUp();
        
        //    create modules menu used with chat
        jMenuUpdateModules      = new javax.swing.JMenu();
        jMenuUpdateModules.setSelected(false);
        
        //    check that the software is still valid
        checkIfSoftwareIsValid();
        
        // Repeats until the network XML holds a non-empty user name. Each pass needs the server to
        // be reachable (the checkbox is ignored for registration) and exits with -1 if it is not.
        // The pass then runs registration and reloads the XML from disk, so that a name stored
        // while registering is seen by the next test.
        while( !isRegistered(nxml) ) {
            javax.swing.JOptionPane.showMessageDialog(null, "The program must be registered before use", "RodDNA Registration Needed", javax.swing.JOptionPane.INFORMATION_MESSAGE);
            
            // check for internet connection after announcing that registration is needed.
            // Exit if connection doesn't exist. If connection exists, register operator.
            // If registration not successful, try again and again until user gives up
            if(!checkOnlineConnection(false,true)) {
                // unable to connect to internet to get registration so exit
                System.exit(-1);
            }
            
            // now register operator
            registerOperator();
            
            // Replacing the object means that isRegistered, getUserName and later connection
            // checks all read the reloaded values instead of the copy loaded in initSession.
            nxml = new NetworkXML(reporting);
        }
        
        //    create the chat dialog
        cd = new ChatDialog(getUserName(),this,optionsXML);
        cd.setState(javax.swing.JFrame.ICONIFIED);
        
        // set the model module options
        theProgramOptions                           = new ProgramOptions(this,optionsXML,reporting);
        
        // check to see if account is disabled
        // only do this if we are connected online or else we could get a nullpointerexception
        // the conditions short-circuit, so the operator is only fetched when connected, through
        // the server object that this connection check has just set
        OperatorType ot;
        // An operator whose oEnabled is anything other than 1 counts as disabled. A null operator,
        // or no connection, lets startup continue. This check is quiet, so being offline shows no
        // dialog here.
        if(checkOnlineConnection(true) && ( ( ot = new RodDNARMIOperator(theServerObject).getOperator(nxml.getDOMValue(NetworkXML.NXML_USERNAME_ROW))) != null) && (ot.oEnabled != 1) ) {
            javax.swing.JOptionPane.showMessageDialog(null, "Please email support@rodshop.example for more information", "Your RodDNA account has been disabled", javax.swing.JOptionPane.INFORMATION_MESSAGE);
            System.exit(-1); // alert and exit if account is disabled
        }
        
        setProgramOptions();
        
        // display current time
        new DigitalClock(jLabelClock);
        
        // start network daemon every 10 seconds (10000 milliseconds)
        // use daemon to check for new promotional piece
        nDaemon                 = new NetworkDaemon(10000,this,nxml,optionsXML,jButtonAdLink,jLabelDescription,jLabelPromotion,reporting);
    } // end constructor
    
    /**
     * Takes the string form stored in the properties file: a case-insensitive match of "true" (for
     * example "TRUE") turns network features on, and any other text (for example "yes") turns them
     * off. theState must not be null, and programProperties must already exist, because every call
     * saves the value to disk.
     */
    private void setNetworkEnableState(String theState) {
        // if the network is enabled, enable the network jmenu items
        if(theState.equalsIgnoreCase("true")) {
            // The checkbox is set here as well as by the user, so that startup can restore the
            // saved state; checkOnlineConnection reads this selection before it tries the server.
            jCheckboxNetworkEnable.setSelected(true);
            jMenuItemProfile.setEnabled(true);
            jMenuItemProfile.setVisible(true);
            jMenuItemQuery.setEnabled(true);
            jMenuItemQuery.setVisible(true);
        } else {
            jCheckboxNetworkEnable.setSelected(false);
            jMenuItemProfile.setEnabled(false);
            jMenuItemProfile.setVisible(false);
            jMenuItemQuery.setEnabled(false);
            jMenuItemQuery.setVisible(false);
        }
        // save main properties file with correct value
        programProperties.setProgramProperty("EnableNetwork",theState);
        // Saving on every change makes the choice survive a restart, when initSession reads
        // EnableNetwork back.
        programProperties.savePropertyFile();
    }
    
    /**
     * Registration is judged only by the user name row having length greater than 0; no server is
     * asked.
     */
    private boolean isRegistered(NetworkXML nxml) {
        if(nxml.getDOMValue(NetworkXML.NXML_USERNAME_ROW).length() > 0) {  // operator name in XML file
            return true;
        } else {
            return false;
        }
    }
    
    public void setProgramOptions() {
    }
    
    /**
     * Logs through reporting, so it must run after initSession has created it, as the constructor
     * does.
     */
    public void cleanUp() {
        reporting.InfoMessage("Starting cleanup...");
        new CacheUtils().clearCache();
        reporting.InfoMessage("Finished cleanup...");
    }
    
    /**
     * Builds every shared object that the rest of the constructor uses. The logger comes first
     * because every later step writes to it, and the properties file is loaded before the checkbox
     * state is applied from it.
     */
    private void initSession() {
        reporting               = new Reporting(jTextAreaProgramInformation,false);
        reporting.InfoMessage("RodDNA Successfully Loaded...");
        reporting.InfoMessage(COPYRIGHT);
        reporting.InfoMessage("Note: Use of this product is subject to the license terms.");
        reporting.InfoMessage(PROGRAM_VERSION);
        reporting.InfoMessage("Operating System -> " + OsUtilities.getTheOSName() + "; Version \"" + System.getProperty("os.version") + "\"; Architecture \"" + System.getProperty("os.arch") + "\"" );
        reporting.InfoMessage("Java Run-Time Version -> " + System.getProperty("java.version") + "; VM Version \"" + System.getProperty("java.vm.version") + "\"" );
        reporting.InfoMessage("Loading Standard Modules...");
        reporting.InfoMessage("[Models] Module Successfully Loaded...");
        reporting.InfoMessage("[Rods] Module Successfully Loaded...");
        reporting.InfoMessage("[Customers] Module Successfully Loaded...");
        reporting.InfoMessage("[Vendors] Module Successfully Loaded...");
        reporting.InfoMessage("Loading Optional Module Components...");
        reporting.InfoMessage("[Models] Simulation Component: Component not loaded!...");
        reporting.InfoMessage("Loading Optional Modules...");
        
        // try to load program property file (if one exists)
        // if no file is found, create a default properties file
        programProperties         = new ProgramProperties();
        // loadPropertyFile returns false when no file could be read; a default file is then
        // written, so the lookup below reads from the defaults.
        if(!programProperties.loadPropertyFile()) {
            // properties file doesn't exist so create one using defaults
            programProperties.createDefaultProgramPropertyFile();
            reporting.InfoMessage("Program Properties File Created...");
        }
        // Restores the saved network choice onto the checkbox and the Profile and Query items, and
        // writes it straight back to the file.
        setNetworkEnableState(programProperties.getProgramProperty("EnableNetwork"));
        reporting.InfoMessage("No Optional Modules Loaded...");
        
        
        //    load program option xml document
        optionsXML              = new ProgramOptionsXML("RodDNAProgramOptions.xml",reporting);
        
        theCMD = OsUtilities.getTheExecCommand() + optionsXML.getDOMCurrentValue(ProgramOptionsXML.INVOKE_BROWSER_CMD_ROW);
        
        //    load the xml from disk just once
        //    we will use a local copy of this xml doc to initialize the
        //    values for the chat dialog and also to compare changes to user info
        nxml                    = new NetworkXML(reporting);
        
        //    create a single copy of the cut and paste object
        //    this object will be used between dialogs which share
        //    pasted jtable data
        cutPasteRods            = new CutAndPaste();
        cutPasteCustomers       = new CutAndPaste();
        cutPasteVendors         = new CutAndPaste();
        cutPasteModels          = new CutAndPaste();
        cutPasteGuides          = new CutAndPaste();
        cutPasteSections        = new CutAndPaste();
        
        // create instance of rmi online object
        onLine = new RodDNARMIOnline(reporting);
        
        yieldNetwork = false;
        
        // set the default ad frame image
        jButtonAdLink.setIcon(new javax.swing.ImageIcon(DEFAULT_AD_IMAGE_FILE));
        
    }
    
    /**
     * Returns without opening the dialog when the server cannot be reached, or when the Enable
     * Network checkbox is clear for a registered user (registration ignores the checkbox).
     */
    private void registerOperator() {
        // only register if an internet connection is available
        if(!checkOnlineConnection(false,!isRegistered(nxml))) {
            return;
        }
        // create client object for registration
        RodDNARMIOperator mop = new RodDNARMIOperator(theServerObject);
        // theServerObject was refreshed by the check just above, so the operator client given to
        // the registration dialog wraps the current stub rather than an old or null one.
        new NetworkRegistration(this,true,mop,reporting,this,optionsXML,nxml).show();
    }
    
    /**
     * Runs two checks, either of which can end the process. First, an empty row 4 of the network
     * XML (the same value checkOnlineConnection passes to canReachServer) ends the program with
     * exit code 2. Then, only when the network is enabled and the server is reachable, the server
     * is asked whether SOFTWARE_VERSION is still valid.
     */
    public void checkIfSoftwareIsValid() {
        // for now we will simply check for non-empty servers field
        // as a quick measure of software validity
        String theServers = nxml.getDOMValue(4);  // hack to check validity
        //
        // create components of message which would appear in popup notification of expiration
        //
        String theExpMessage = "The program has expired - please refer to http://www.rodsoftware.example";
        String theVersionMessage = "RodDNA Version Information";
        
        if(theServers.length() == 0) {  // empty servers field means expired software
            javax.swing.JOptionPane.showMessageDialog(null, theExpMessage, theVersionMessage, javax.swing.JOptionPane.INFORMATION_MESSAGE);
            System.out.println(theExpMessage);
            System.exit(2);  // exit with code 2
        }
        
        // now check for on-line connection as part of a check if software is valid
        // use quiet method because don't announce if we can't connect here. It isn't needed.
        if(!checkOnlineConnection(true)) {
            // not connected to network so exit method before next client/server call
            return;
        }
        
        // now check if software type is valid
        RodDNARMISoftware os = new RodDNARMISoftware(theServerObject);
        // Only sVersion is filled in before the request is sent.
        SoftwareType st                         = new SoftwareType();
        st.sVersion                             = RodDNA.SOFTWARE_VERSION;
        theSoftwareType   = os.isSoftwareValid(st);
        // A result of 9 or -1 continues silently; any other value shows the server's message for
        // that code.
        if(theSoftwareType == 9 || theSoftwareType == -1) {
            return;  // we are good to go
        }
        
        // ok so something is not valid - or at least that's what the server says
        
        // get valid message for dialog
        String theMessage = os.getSoftwareValidMessage(theSoftwareType);
        
        javax.swing.JOptionPane.showMessageDialog(null, theMessage, theVersionMessage, javax.swing.JOptionPane.INFORMATION_MESSAGE);
        // Codes below 2 also clear row 4 and save the XML, then exit with the code itself. For
        // example, a result of 0 exits with status 0, and because the row is now empty, the next
        // start stops at the first check with status 2. Codes of 2 or more, other than 9, only
        // show the message, and startup continues.
        if(theSoftwareType < 2) {
            // this is server error messages so we need to clear our local
            // cache and quit
            nxml.setDOMValue(4,"");
            nxml.SaveNetworkXML();
            System.out.println(theExpMessage);
            System.exit(theSoftwareType);  // exit with the software type as code
        }
        return; 
    }

    public ChatDialog getChatDialogObject() {
        return cd;
    }
    
    /**
     * Reads the same row that isRegistered tests, so before registration it returns an empty
     * string.
     */
    public String getUserName() {
        return nxml.getDOMValue(NetworkXML.NXML_USERNAME_ROW);  // first index is user name
    }
    
    public RodDNARMIOnline getTheOnlineObject() {
        return onLine;
    }
    
    public NetworkDaemon getTheNetworkDaemonObject() {
        return nDaemon;
    }
    
    /**
     * Lets other objects install a stub; the next checkOnlineConnection call replaces it or clears
     * it.
     */
    public void setTheServerObject(RodDNARMIServerInterface theServObject) {
        theServerObject = theServObject;
    }
    
    public RodDNARMIServerInterface getTheServerObject() {
        return theServerObject;
    }
    
    /**
     * The quiet form for ordinary network use, where the checkbox must be selected.
     */
    private boolean checkOnlineConnection(boolean quiet) {
        return checkOnlineConnection(quiet,false);
    }
    
    /**
     * Returns true only when the checkbox is selected (or isRegistration is true) and
     * canReachServer accepts row 4 of the network XML. On success it stores a fresh stub in
     * theServerObject; on an unreachable server it stores null and, when quiet is false, shows a
     * dialog. A clear checkbox returns false at once, with no dialog and no change to
     * theServerObject.
     */
    private boolean checkOnlineConnection(boolean quiet, boolean isRegistration) {
        if(!jCheckboxNetworkEnable.isSelected() && !isRegistration) {
            return false;
        }
        if(!onLine.canReachServer(nxml.getDOMValue(4)) ) {
            theServerObject = null;
            if(!quiet) {
                javax.swing.JOptionPane.showMessageDialog(null, "Network not available - try again later", "RodDNA Network Unavailable", javax.swing.JOptionPane.INFORMATION_MESSAGE);
            }
            return false;
        } else {
            // get a copy of the server RMI object
            theServerObject = onLine.getTheServerObject();
        }
        // we are connected to an online server
        return true;
    }
    
    
    /**
     * Not quiet, so the user is told when the server is down; the search dialog gets the online
     * object itself rather than the stub, along with the registered user name.
     */
    private void queryOnline() {
        // only search if an internet connection is available
        if(!checkOnlineConnection(false)) {
            return;
        }

        new NetworkOnlineSearch(this,false,this,onLine,optionsXML,nxml.getDOMValue(NetworkXML.NXML_USERNAME_ROW),reporting).show();
    }
    
    private void setupBevelerOrMill() {
        javax.swing.JOptionPane.showMessageDialog(null, "Module Not Loaded!", "RodDNA Beveler/Mill Setup", javax.swing.JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Frame.setCursor with a Cursor type constant changes the cursor of the whole frame, not only
     * over theComponent, and the component's tooltip is set alongside; the exit handlers pass an
     * empty tooltip.
     */
    private void setTheURLCursor(int theCursor, javax.swing.JComponent theComponent, String theToolTip) {
        setCursor(theCursor);
        theComponent.setToolTipText(theToolTip);
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPaneProgramInformation = new javax.swing.JScrollPane();
        jTextAreaProgramInformation = new javax.swing.JTextArea();
        jPanel1 = new javax.swing.JPanel();
        jButtonAdLink = new javax.swing.JButton();
        jLabelDescription = new javax.swing.JLabel();
        jLabelPromotion = new javax.swing.JLabel();
        jLabelAllAds = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jLabelClock = new javax.swing.JLabel();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenuFile = new javax.swing.JMenu();
        jMenuItemModels = new javax.swing.JMenuItem();
        jMenuItemLoadRods = new javax.swing.JMenuItem();
        jMenuItemLoadCustomers = new javax.swing.JMenuItem();
        jMenuItemLoadVendors = new javax.swing.JMenuItem();
        jMenuSettings = new javax.swing.JMenu();
        jMenuItemProgramOptions = new javax.swing.JMenuItem();
        jMenuItemGuides = new javax.swing.JMenuItem();
        jMenuNetwork = new javax.swing.JMenu();
        jCheckboxNetworkEnable = new javax.swing.JCheckBoxMenuItem();
        jMenuItemProfile = new javax.swing.JMenuItem();
        jMenuItemQuery = new javax.swing.JMenuItem();
        jMenuHelp = new javax.swing.JMenu();
        jMenuItemContents = new javax.swing.JMenuItem();
        jMenuItemOnLine = new javax.swing.JMenuItem();
        jMenuItemAbout = new javax.swing.JMenuItem();

        // AbsoluteLayout places each child at the x, y, width and height given in its
        // AbsoluteConstraints, so moving a component means changing those four numbers.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Because the frame is not resizable, the fixed pixel positions below never need to adapt
        // to a new size.
        setResizable(false);
        // Routes the close control to exitForm, which stops the network daemon and logs the
        // termination.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        jScrollPaneProgramInformation.setToolTipText("Program Information");
        jScrollPaneProgramInformation.setAutoscrolls(true);
        jTextAreaProgramInformation.setBackground(java.awt.Color.black);
        jTextAreaProgramInformation.setForeground(java.awt.Color.lightGray);
        jScrollPaneProgramInformation.setViewportView(jTextAreaProgramInformation);

        // The log area covers y 170 to 260, just below the banner panel, which starts at y 10 and
        // is 158 pixels high, ending at 168.
        getContentPane().add(jScrollPaneProgramInformation, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 500, 90));

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setBorder(new javax.swing.border.EtchedBorder());
        jPanel1.setForeground(java.awt.Color.white);
        jButtonAdLink.setBackground(java.awt.Color.black);
        jButtonAdLink.setForeground(java.awt.Color.white);
        jButtonAdLink.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAdLinkActionPerformed(evt);
            }
        });

        jButtonAdLink.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jButtonAdLinkMouseExited(evt);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jButtonAdLinkMouseEntered(evt);
            }
        });

        // The banner button fills the top 70 pixels of the panel; the three text rows below it sit
        // at y 85, 110 and 135.
        jPanel1.add(jButtonAdLink, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 480, 70));

        jLabelDescription.setForeground(java.awt.Color.white);
        jLabelDescription.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelDescription.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jPanel1.add(jLabelDescription, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 85, 480, 15));

        jLabelPromotion.setForeground(new java.awt.Color(255, 255, 204));
        jLabelPromotion.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelPromotion.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabelPromotion.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jLabelPromotionMouseExited(evt);
            }

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelPromotionMouseClicked(evt);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jLabelPromotionMouseEntered(evt);
            }
        });

        jPanel1.add(jLabelPromotion, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 480, 15));

        jLabelAllAds.setForeground(new java.awt.Color(255, 255, 204));
        jLabelAllAds.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The only one of the three rows with fixed text; the description and promotion labels
        // start empty and are handed to the network daemon in the constructor.
        jLabelAllAds.setText("Click Here to View all Sponsors");
        jLabelAllAds.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabelAllAds.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jLabelAllAdsMouseExited(evt);
            }

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelAllAdsMouseClicked(evt);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jLabelAllAdsMouseEntered(evt);
            }
        });

        jPanel1.add(jLabelAllAds, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 135, 480, 15));

        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 500, 158));

        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setBackground(new java.awt.Color(0, 0, 0));
        jLabelClock.setBackground(new java.awt.Color(0, 0, 0));
        jLabelClock.setForeground(new java.awt.Color(255, 204, 51));
        jLabelClock.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jPanel2.add(jLabelClock, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 500, 20));

        // A black panel spanning the whole content area. It is added last, so it paints behind the
        // log area and banner added before it. The clock label inside it sits at y 270, below the
        // log area's bottom edge at 260.
        getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 530, 330));

        jMenuBar1.setBackground(java.awt.Color.black);
        jMenuBar1.setForeground(new java.awt.Color(204, 204, 204));
        jMenuFile.setBackground(java.awt.Color.black);
        jMenuFile.setForeground(new java.awt.Color(204, 204, 204));
        // Each item under this menu opens a new dialog for its module.
        jMenuFile.setText("Modules");
        jMenuItemModels.setText("Models");
        jMenuItemModels.setToolTipText("Load default Models file");
        jMenuItemModels.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemModelsActionPerformed(evt);
            }
        });

        jMenuFile.add(jMenuItemModels);

        jMenuItemLoadRods.setText("Rods");
        jMenuItemLoadRods.setToolTipText("Load default Rods file");
        jMenuItemLoadRods.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemLoadRodsActionPerformed(evt);
            }
        });

        jMenuFile.add(jMenuItemLoadRods);

        jMenuItemLoadCustomers.setText("Customers");
        jMenuItemLoadCustomers.setToolTipText("Load default Customers file");
        jMenuItemLoadCustomers.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemLoadCustomersActionPerformed(evt);
            }
        });

        jMenuFile.add(jMenuItemLoadCustomers);

        jMenuItemLoadVendors.setText("Vendors");
        jMenuItemLoadVendors.setToolTipText("Load default Vendors file");
        jMenuItemLoadVendors.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemLoadVendorsActionPerformed(evt);
            }
        });

        jMenuFile.add(jMenuItemLoadVendors);

        jMenuBar1.add(jMenuFile);

        jMenuSettings.setBackground(java.awt.Color.black);
        jMenuSettings.setForeground(new java.awt.Color(204, 204, 204));
        jMenuSettings.setText("Settings");
        jMenuItemProgramOptions.setText("Program Options");
        jMenuItemProgramOptions.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemProgramOptionsActionPerformed(evt);
            }
        });

        jMenuSettings.add(jMenuItemProgramOptions);

        jMenuItemGuides.setText("Guide Settings");
        jMenuItemGuides.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemGuidesActionPerformed(evt);
            }
        });

        jMenuSettings.add(jMenuItemGuides);

        jMenuBar1.add(jMenuSettings);

        jMenuNetwork.setBackground(java.awt.Color.black);
        jMenuNetwork.setForeground(new java.awt.Color(204, 204, 204));
        jMenuNetwork.setText("Network");
        // Its state is loaded from and saved to the EnableNetwork property, and it gates every
        // connection check except registration.
        jCheckboxNetworkEnable.setText("Enable Network");
        jCheckboxNetworkEnable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckboxNetworkEnableActionPerformed(evt);
            }
        });

        jMenuNetwork.add(jCheckboxNetworkEnable);

        // Profile reuses registerOperator, so a registered user gets the same registration dialog,
        // subject to the checkbox.
        jMenuItemProfile.setText("Profile");
        jMenuItemProfile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemProfileActionPerformed(evt);
            }
        });

        jMenuNetwork.add(jMenuItemProfile);

        jMenuItemQuery.setText("Query On-Line Rodmakers");
        jMenuItemQuery.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemQueryActionPerformed(evt);
            }
        });

        jMenuNetwork.add(jMenuItemQuery);

        jMenuBar1.add(jMenuNetwork);

        jMenuHelp.setBackground(java.awt.Color.black);
        jMenuHelp.setForeground(new java.awt.Color(204, 204, 204));
        jMenuHelp.setText("Help");
        jMenuItemContents.setText("Contents");
        jMenuItemContents.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemContentsActionPerformed(evt);
            }
        });

        jMenuHelp.add(jMenuItemContents);

        jMenuItemOnLine.setText("On-Line Help (Latest Version)");
        jMenuItemOnLine.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemOnLineActionPerformed(evt);
            }
        });

        jMenuHelp.add(jMenuItemOnLine);

        jMenuItemAbout.setText("About");
        jMenuItemAbout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemAboutActionPerformed(evt);
            }
        });

        jMenuHelp.add(jMenuItemAbout);

        jMenuBar1.add(jMenuHelp);

        setJMenuBar(jMenuBar1);

    }//GEN-END:initComponents
    
    private void jLabelAllAdsMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelAllAdsMouseExited
        if(theAdsURL != null && theAdsURL.length() != 0 ) {
            setTheURLCursor(java.awt.Cursor.DEFAULT_CURSOR,jLabelAllAds,"");
        }
    }//GEN-LAST:event_jLabelAllAdsMouseExited
    
    private void jLabelAllAdsMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelAllAdsMouseEntered
        if(theAdsURL != null && theAdsURL.length() != 0 ) {
            setTheURLCursor(java.awt.Cursor.HAND_CURSOR,jLabelAllAds,"Click for all Sponsors...");
        }
    }//GEN-LAST:event_jLabelAllAdsMouseEntered
    
    /**
     * Opens theAdsURL as it stands at click time.
     */
    private void jLabelAllAdsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelAllAdsMouseClicked
        BrowserLaunch.openURL(theAdsURL);
    }//GEN-LAST:event_jLabelAllAdsMouseClicked
    
    private void jMenuItemOnLineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemOnLineActionPerformed
        // Makes the same call as the Contents item, but with true as the last argument.
        Help.linkToHelpURL(optionsXML,null,true);
    }//GEN-LAST:event_jMenuItemOnLineActionPerformed
    
    private void jMenuItemGuidesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemGuidesActionPerformed
        // Each click builds a new dialog but passes the same cutPasteGuides buffer, so rows copied
        // in one guides dialog can be pasted into a later one.
        new GuidesDialog(cutPasteGuides,this,optionsXML,reporting).setVisible(true);
    }//GEN-LAST:event_jMenuItemGuidesActionPerformed
    
    private void jMenuItemContentsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemContentsActionPerformed
        Help.linkToHelpURL(optionsXML,null,false);
    }//GEN-LAST:event_jMenuItemContentsActionPerformed
    
    /**
     * With a redirect base set, the link opens the base plus the ad id plus &type=1; with the
     * defaults, that is the base followed by 9999&type=1. Only an empty or null base falls back to
     * opening thePromotionURL directly.
     */
    private void jLabelPromotionMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelPromotionMouseClicked
        if(theRedirectURL != null && theRedirectURL.length() != 0 ) {
            BrowserLaunch.openURL(theRedirectURL + theAdIDString+"&type=1");
        } else {
            BrowserLaunch.openURL(thePromotionURL);
        }
    }//GEN-LAST:event_jLabelPromotionMouseClicked
    
    private void jLabelPromotionMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelPromotionMouseExited
        if(thePromotionURL != null && thePromotionURL.length() != 0 ) {
            setTheURLCursor(java.awt.Cursor.DEFAULT_CURSOR,jLabelPromotion,"");
        }
    }//GEN-LAST:event_jLabelPromotionMouseExited
    
    private void jLabelPromotionMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelPromotionMouseEntered
        if(thePromotionURL != null && thePromotionURL.length() != 0 ) {
            setTheURLCursor(java.awt.Cursor.HAND_CURSOR,jLabelPromotion,"Click for Promotion...");
        }
    }//GEN-LAST:event_jLabelPromotionMouseEntered
    
    private void jButtonAdLinkMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButtonAdLinkMouseExited
        if(theCompanyURL != null && theCompanyURL.length() != 0 ) {
            setTheURLCursor(java.awt.Cursor.DEFAULT_CURSOR,jButtonAdLink,"");
        }
    }//GEN-LAST:event_jButtonAdLinkMouseExited
    
    private void jButtonAdLinkMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButtonAdLinkMouseEntered
        if(theCompanyURL != null && theCompanyURL.length() != 0 ) {
            setTheURLCursor(java.awt.Cursor.HAND_CURSOR,jButtonAdLink,"Click for Sponsor's site...");
        }
    }//GEN-LAST:event_jButtonAdLinkMouseEntered
    
    /**
     * Uses the same redirect rule as the promotion label but adds &type=0, so with the defaults
     * the banner opens the base followed by 9999&type=0; theCompanyURL is used only when the base
     * is empty or null.
     */
    private void jButtonAdLinkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAdLinkActionPerformed
        if(theRedirectURL != null && theRedirectURL.length() != 0 ) {
            BrowserLaunch.openURL(theRedirectURL + theAdIDString+"&type=0");
        } else {
            BrowserLaunch.openURL(theCompanyURL);
        }
    }//GEN-LAST:event_jButtonAdLinkActionPerformed
    
    private void jMenuItemQueryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemQueryActionPerformed
        queryOnline();
    }//GEN-LAST:event_jMenuItemQueryActionPerformed
    
    private void jMenuItemProfileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemProfileActionPerformed
        registerOperator();
    }//GEN-LAST:event_jMenuItemProfileActionPerformed
    
    /**
     * The Models and Rods dialogs also receive theProgramOptions, which is set only once the
     * constructor reaches its ProgramOptions step.
     */
    private void jMenuItemModelsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemModelsActionPerformed
        new ModelsDialog(cutPasteModels,this,theProgramOptions,optionsXML,reporting).setVisible(true);
    }//GEN-LAST:event_jMenuItemModelsActionPerformed
    
    private void jMenuItemLoadCustomersActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemLoadCustomersActionPerformed
        new CustomersDialog(cutPasteCustomers,this,optionsXML,reporting).setVisible(true);
    }//GEN-LAST:event_jMenuItemLoadCustomersActionPerformed
    
    private void jMenuItemLoadVendorsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemLoadVendorsActionPerformed
        new VendorsDialog(cutPasteVendors,this,optionsXML,reporting).setVisible(true);
    }//GEN-LAST:event_jMenuItemLoadVendorsActionPerformed
    
    private void jMenuItemLoadRodsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemLoadRodsActionPerformed
        new RodsDialog(cutPasteRods,this,theProgramOptions,optionsXML,reporting).setVisible(true);
    }//GEN-LAST:event_jMenuItemLoadRodsActionPerformed
    
    private void jMenuItemAboutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemAboutActionPerformed
        // The dialog's owner is a new JFrame that is never shown, not this frame.
        new About(new javax.swing.JFrame(),true,optionsXML).show();
    }//GEN-LAST:event_jMenuItemAboutActionPerformed
    
    private void jMenuItemProgramOptionsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemProgramOptionsActionPerformed
        // Reopens the single ProgramOptions object built in the constructor rather than creating a
        // new one.
        theProgramOptions.show();
    }//GEN-LAST:event_jMenuItemProgramOptionsActionPerformed
    
    // called from the close control on the frame
    private void exitForm(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_exitForm
        // nDaemon is assigned at the very end of the constructor; main shows the frame only after
        // construction, so it is set by the time the window can be closed.
        nDaemon.cleanUp();  // shut down network daemon
        normalExit(); // do normal exit cleanup
    }//GEN-LAST:event_exitForm
    
    /**
     * Checking saves true and then quietly fetches a server stub, so network features can use it
     * at once. Unchecking saves false and hides Profile and Query, after which every
     * non-registration check returns false.
     */
    private void jCheckboxNetworkEnableActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckboxNetworkEnableActionPerformed
        if(jCheckboxNetworkEnable.isSelected()) {
            setNetworkEnableState("true");
            checkOnlineConnection(true);
        } else {
            setNetworkEnableState("false");
        }
    }//GEN-LAST:event_jCheckboxNetworkEnableActionPerformed
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The constructor finishes the whole startup sequence, including any registration dialogs
        // or process exit, before the frame is shown.
        new RodDNA().show();
    }
    
    public void propertyChange(java.beans.PropertyChangeEvent propertyChangeEvent) {
    }
    
    /**
     * Only writes the log line; the process exit itself comes from EXIT_ON_CLOSE.
     */
    private void normalExit() {
        reporting.InfoMessage("RodDNA Terminated Normally...");
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonAdLink;
    /**
     * Public, like the Profile, Query and Network menu fields, so code outside this class can read
     * or change them.
     */
    public javax.swing.JCheckBoxMenuItem jCheckboxNetworkEnable;
    private javax.swing.JLabel jLabelAllAds;
    private javax.swing.JLabel jLabelClock;
    private javax.swing.JLabel jLabelDescription;
    private javax.swing.JLabel jLabelPromotion;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenu jMenuFile;
    private javax.swing.JMenu jMenuHelp;
    private javax.swing.JMenuItem jMenuItemAbout;
    private javax.swing.JMenuItem jMenuItemContents;
    private javax.swing.JMenuItem jMenuItemGuides;
    private javax.swing.JMenuItem jMenuItemLoadCustomers;
    private javax.swing.JMenuItem jMenuItemLoadRods;
    private javax.swing.JMenuItem jMenuItemLoadVendors;
    private javax.swing.JMenuItem jMenuItemModels;
    private javax.swing.JMenuItem jMenuItemOnLine;
    public javax.swing.JMenuItem jMenuItemProfile;
    private javax.swing.JMenuItem jMenuItemProgramOptions;
    public javax.swing.JMenuItem jMenuItemQuery;
    public javax.swing.JMenu jMenuNetwork;
    private javax.swing.JMenu jMenuSettings;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPaneProgramInformation;
    private javax.swing.JTextArea jTextAreaProgramInformation;
    // End of variables declaration//GEN-END:variables
    
}
