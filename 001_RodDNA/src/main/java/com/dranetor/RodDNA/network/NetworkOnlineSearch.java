/*
 * Shows a dialog that queries a remote service for on-line rodmakers and lets the user start a
 * chat with one of them. The constructor fills the filters from saved options, the server's
 * operator list and a countries file. Submit Query packs the selections into a SelectOnlineType,
 * sends it through RodDNARMIOnline and shows the returned rows; a double click or Chat passes a
 * row's first word to the main window's chat dialog. Cancel, the close box and closing the main
 * window each reach saveIfEdited, which can write the filters back to the options file.
 */
package com.dranetor.RodDNA.network;

import com.dranetor.RodDNA.core.RodDNA;
import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.rmi.OperatorType;
import com.dranetor.RodDNA.rmi.RodDNARMIOnline;
import com.dranetor.RodDNA.rmi.RodDNARMIOperator;
import com.dranetor.RodDNA.rmi.SelectOnlineType;
import com.dranetor.RodDNA.util.ComboBoxUtils;
import com.dranetor.RodDNA.util.CountriesXML;
import com.dranetor.RodDNA.util.Help;
import com.dranetor.RodDNA.util.ListUtils;
import com.dranetor.RodDNA.util.Reporting;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class NetworkOnlineSearch extends JDialog implements MouseListener {
    /**
     * Fixed dialog size in pixels. The constructor uses both values to size the dialog and to
     * centre it, and the panels placed by initComponents fit inside 670 by 555.
     */
    protected static final int HEIGHT = 600;
    protected static final int WIDTH = 678;
    private Toolkit toolkit;
    /**
     * Query endpoint for this dialog; submitQuery sends each search through it and shows whatever
     * array of rows it returns.
     */
    private RodDNARMIOnline theOnline = null;
    private ProgramOptionsXML theOptions = null;
    private String theUserName = null;
    /**
     * Results list for the latest query. It stays null until the first submit and is replaced by a
     * new JList on every submit, so chat() and the mouse listener read it afresh each time.
     */
    private JList theListResults = null;
    protected RodDNA theRodDNA = null;
    private CountriesXML cxml;
    private OperatorType ot = new OperatorType();
    /**
     * Set by the filter listeners and cleared by saveIfEdited; it decides whether closing the
     * dialog or the main window asks to save.
     */
    protected boolean isEdited = false;
    /**
     * Kept so that exitDialog can remove this same listener from the main window.
     */
    private WindowAdapter mainWindowListener;

    public NetworkOnlineSearch(Frame parent, boolean modal, RodDNA theLR, RodDNARMIOnline online, ProgramOptionsXML options, String userName, Reporting report) {
        super(parent, modal);
        // initComponents must run before the rest of the constructor, which fills controls that it
        // creates.
        this.initComponents();
        this.pack();
        this.theRodDNA = theLR;
        this.theOnline = online;
        this.theOptions = options;
        this.theUserName = userName;
        // Choices for Max # Results. The first one added, 25, becomes the selected item of the
        // empty combo box, so a query is limited to 25 rows unless the user changes it.
        Integer[] LIMITS = new Integer[]{new Integer(25), new Integer(50), new Integer(100), new Integer(250), new Integer(500), new Integer(750), new Integer(1000), new Integer(1500), new Integer(2000)};
        // This hooks the main window's closing so unsaved criteria are still offered for saving
        // when the application closes with this dialog open; exitDialog unhooks it.
        this.theRodDNA.addWindowListener(this.mainWindowListener = new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
                NetworkOnlineSearch.this.saveIfEdited();
            }
        });
        for (int i = 0; i < LIMITS.length; ++i) {
            this.jComboBoxLimit.addItem(LIMITS[i]);
        }
        // "Any" is added first so it sits at index 0 ahead of the saved expertise values;
        // submitQuery and saveIfEdited both treat it as a placeholder rather than a value.
        this.jComboBoxExpertise.addItem("Any");
        ComboBoxUtils.loadComboBox(this.jComboBoxExpertise, this.theOptions.getDOMCurrentValue(ProgramOptionsXML.RODMAKERS_EXPERTISE_ROW));
        CountriesXML cxml = new CountriesXML(report);
        // When the countries file fails to load, the combo box gets a single placeholder item,
        // which submitQuery then sends as a null country.
        if (!cxml.LoadCountriesXML(null)) {
            this.jComboBoxCountry.addItem("Country list not available...");
        } else {
            this.jComboBoxCountry.addItem("Any");
            cxml.loadComboBox(this.jComboBoxCountry);
        }
        // Restores the previous selections from the saved options, with the index looked up by
        // ComboBoxUtils. These selections happen before the listeners below are added, so
        // restoring them does not set isEdited.
        this.jComboBoxExpertise.setSelectedIndex(ComboBoxUtils.getComboBoxIndex(this.jComboBoxExpertise, this.theOptions.getDOMValues(ProgramOptionsXML.RODMAKERS_EXPERTISE_ROW)));
        this.jComboBoxCountry.setSelectedIndex(ComboBoxUtils.getComboBoxIndex(this.jComboBoxCountry, this.theOptions.getDOMCurrentValue(ProgramOptionsXML.COUNTRY_LIST_ROW)));
        // Rodmaker choices come from the server's current operator list, with the saved selection
        // reapplied.
        RodDNARMIOperator op = new RodDNARMIOperator(this.theRodDNA.getTheServerObject());
        ListUtils.loadListValuesAndSelect(this.jListUsers, op.getAllOperators(), this.theOptions.getDOMCurrentValue(ProgramOptionsXML.RODMAKERS_LIST_ROW), this.theUserName);
        // Prefixing "Any, " makes Any the first state entry. getListValues is later given "Any" as
        // its placeholder, and submitQuery drops the state filter when the value begins with Any.
        ListUtils.loadListValuesAndSelect(this.jListStates, "Any, " + this.theOptions.getDOMCurrentValue(ProgramOptionsXML.STATE_LIST_ROW), this.theOptions.getDOMValues(ProgramOptionsXML.STATE_LIST_ROW));
        this.toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The offsets are half of WIDTH and HEIGHT, which centres the dialog on the
        // screen. For example, a 1920x1080 screen gives a location of (621, 240).
        this.setLocation(screenSize.width / 2 - WIDTH / 2, screenSize.height / 2 - HEIGHT / 2);
        this.setSize(WIDTH, HEIGHT);
        this.setupDialog();
        // Only state, rodmaker, expertise and country changes mark the dialog edited, matching the
        // four values that saveIfEdited writes; the limit, Inclusive and Order By controls are not
        // saved.
        this.jListStates.getSelectionModel().addListSelectionListener(new ListSelectionListener(){

            @Override
            public void valueChanged(ListSelectionEvent e) {
                NetworkOnlineSearch.this.isEdited = true;
            }
        });
        this.jListUsers.getSelectionModel().addListSelectionListener(new ListSelectionListener(){

            @Override
            public void valueChanged(ListSelectionEvent e) {
                NetworkOnlineSearch.this.isEdited = true;
            }
        });
        this.jComboBoxExpertise.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent evt) {
                NetworkOnlineSearch.this.isEdited = true;
            }
        });
        this.jComboBoxCountry.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent evt) {
                NetworkOnlineSearch.this.isEdited = true;
            }
        });
    }

    private void chat() {
        // Nothing selected (e.g. double click on an empty results list)
        if (this.theListResults == null || this.theListResults.getSelectedValue() == null) {
            return;
        }
        // The row's first space-delimited word is taken as the rodmaker name; for a row starting
        // "rodmaker1  Expert ..." the chat target is "rodmaker1".
        StringTokenizer st = new StringTokenizer((String)this.theListResults.getSelectedValue(), " ");
        if (st.countTokens() == 0) {
            return;
        }
        String theChatUserName = st.nextToken();
        // Rows whose first word is "No" (no result) are not treated as chat targets. The user's own
        // name is also skipped, compared without regard to case.
        if (theChatUserName == null || theChatUserName.length() == 0 || theChatUserName.equals("No") || theChatUserName.compareToIgnoreCase(this.theUserName) == 0) {
            return;
        }
        // The main window owns the chat dialog and reuses it: it gets a fresh operator object and
        // target, and its old messages are cleared before it is shown.
        RodDNARMIOperator rmiOperator = new RodDNARMIOperator(this.theRodDNA.getTheServerObject());
        this.theRodDNA.getChatDialogObject().setOperatorObject(rmiOperator);
        this.theRodDNA.getChatDialogObject().setRodmaker(theChatUserName);
        this.theRodDNA.getChatDialogObject().clearMessages();
        this.theRodDNA.getChatDialogObject().setVisible(true);
        this.theRodDNA.getTheNetworkDaemonObject().setFrequencyMS(false, 10);
        // A minimised chat window is restored so the chosen conversation is visible.
        if (this.theRodDNA.getChatDialogObject().getState() != Frame.NORMAL) {
            this.theRodDNA.getChatDialogObject().setState(Frame.NORMAL);
        }
    }

    private void setupDialog() {
    }

    private void exitDialog() {
        // The main window's hook is removed first, so closing the main window later cannot prompt
        // again for a disposed dialog. saveIfEdited then runs while the controls still hold the
        // user's choices.
        this.theRodDNA.removeWindowListener(this.mainWindowListener);
        this.saveIfEdited();
        this.setVisible(false);
        this.dispose();
    }

    private boolean submitQuery() {
        // Chat is disabled because the new results list starts with no selection; a click on a row
        // enables it again.
        this.jButtonChat.setEnabled(false);
        SelectOnlineType ol = new SelectOnlineType();
        ol.UserName = this.theUserName;
        ol.Expertise = (String)this.jComboBoxExpertise.getSelectedItem();
        ol.Country = (String)this.jComboBoxCountry.getSelectedItem();
        // Each filter is read as text. getListValues is given the placeholder of its list ("Any"
        // or "[Everyone]"), the same pairs that saveIfEdited uses.
        ol.StateList = ListUtils.getListValues(this.jListStates, "Any");
        ol.RodmakerList = ListUtils.getListValues(this.jListUsers, "[Everyone]");
        ol.Limit = (Integer)this.jComboBoxLimit.getSelectedItem();
        // Any value starting with its placeholder is sent as null. For example, a country of "Any"
        // or the "Country list not available..." item both give Country = null, while a real
        // expertise value is sent unchanged.
        if (ol.Expertise.startsWith("Any")) {
            ol.Expertise = null;
        }
        if (ol.Country.startsWith("Any") || ol.Country.startsWith("Country list not available")) {
            ol.Country = null;
        }
        if (ol.StateList.startsWith("Any")) {
            ol.StateList = null;
        }
        if (ol.RodmakerList.startsWith("[Everyone]")) {
            ol.RodmakerList = null;
        }
        // Order By maps Expertise, Country, States and Rodmakers to 0 through 3, in that order,
        // and -1 is sent only if no button is selected. Rodmakers is preselected in
        // initComponents, so a fresh dialog sends 3.
        ol.Inclusive = this.jCheckBoxInclusive.isSelected();
        if (this.jRadioButtonExpertise.isSelected()) {
            ol.OrderBy = 0;
        } else if (this.jRadioButtonCountry.isSelected()) {
            ol.OrderBy = 1;
        } else if (this.jRadioButtonStates.isSelected()) {
            ol.OrderBy = 2;
        } else if (this.jRadioButtonRodmakers.isSelected()) {
            ol.OrderBy = 3;
        } else {
            ol.OrderBy = -1;
        }
        // Each returned string becomes one row of a new list in a monospaced font. That list
        // replaces the previous results in the scroll pane, and the shared click handler is
        // attached to it.
        String[] theResults = this.theOnline.selectOnlineInformation(ol);
        this.theListResults = new JList(theResults);
        this.theListResults.setFont(new Font("Monospaced", Font.BOLD, 12));
        this.theListResults.addMouseListener(this.mouseListener);
        this.theListResults.setToolTipText("Double click to send a message to the on-line Rodmaker...");
        this.jScrollPaneResults.setViewportView(this.theListResults);
        return true;
    }

    /**
     * Shared click handler attached to each new results list. A single click enables Chat only
     * while a row is selected; a double click uses the selection made by its first click and opens
     * the chat for that row.
     */
    MouseListener mouseListener = new MouseAdapter(){

        @Override
        public void mouseClicked(MouseEvent e) {
            NetworkOnlineSearch.this.jButtonChat.setEnabled(NetworkOnlineSearch.this.theListResults.getSelectedValue() != null);
            if (e.getClickCount() == 2) {
                NetworkOnlineSearch.this.theListResults.locationToIndex(e.getPoint());
                NetworkOnlineSearch.this.chat();
            }
        }
    };
    private ButtonGroup buttonGroupOrderBy;
    private JButton jButtonCancel;
    private JButton jButtonChat;
    private JButton jButtonHelp;
    private JButton jButtonSubmit;
    private JCheckBox jCheckBoxInclusive;
    private JComboBox jComboBoxCountry;
    private JComboBox jComboBoxExpertise;
    private JComboBox jComboBoxLimit;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel141;
    private JLabel jLabel2;
    private JLabel jLabel21;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JList jListStates;
    private JList jListUsers;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JRadioButton jRadioButtonCountry;
    private JRadioButton jRadioButtonExpertise;
    private JRadioButton jRadioButtonRodmakers;
    private JRadioButton jRadioButtonStates;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPaneResults;

    /**
     * This prompts only when a filter selection changed since the dialog opened, and only once:
     * isEdited is cleared here, so the main window's closing does not ask again.
     */
    protected void saveIfEdited() {
        if (this.isEdited) {
            this.isEdited = false;
            // Option index 1 is "NO", which only beeps. "YES" and a closed prompt, which returns
            // -1, both take the save branch.
            Object[] options = {"YES", "NO"};
            JOptionPane op = new JOptionPane();
            op.setWantsInput(true);
            int theReturn = JOptionPane.showOptionDialog(null, "Click Yes to Save Edits", "Warning: Save query selection criteria?", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
            if (theReturn == 1) {
                this.toolkit.beep();
            } else {
                // Writes the four filter selections into the options under fixed row numbers,
                // passing each list's placeholder to its getter, then saves the whole options
                // document to RodDNAProgramOptions.xml.
                this.theOptions.setDOMValues(16, ComboBoxUtils.getComboBoxValues(this.jComboBoxExpertise, "Any"));
                this.theOptions.setDOMCurrentValue(6, ComboBoxUtils.getComboBoxValues(this.jComboBoxCountry, "Any"));
                this.theOptions.setDOMValues(7, ListUtils.getListValues(this.jListStates, "Any"));
                this.theOptions.setDOMCurrentValue(8, ListUtils.getListValues(this.jListUsers, "[Everyone]"));
                this.theOptions.SaveProgramOptionsXML("RodDNAProgramOptions.xml");
            }
        }
    }

    /**
     * Creates every control and places it at fixed pixel positions in an AbsoluteLayout. The
     * dialog is made non-resizable, so these coordinates hold for its whole lifetime.
     */
    private void initComponents() {
        this.buttonGroupOrderBy = new ButtonGroup();
        this.jPanel1 = new JPanel();
        this.jComboBoxExpertise = new JComboBox();
        this.jLabel2 = new JLabel();
        this.jPanel4 = new JPanel();
        this.jLabel5 = new JLabel();
        this.jLabel6 = new JLabel();
        this.jScrollPane1 = new JScrollPane();
        this.jListStates = new JList();
        this.jScrollPane2 = new JScrollPane();
        this.jListUsers = new JList();
        this.jLabel21 = new JLabel();
        this.jComboBoxCountry = new JComboBox();
        this.jPanel2 = new JPanel();
        this.jScrollPaneResults = new JScrollPane();
        this.jLabel8 = new JLabel();
        this.jLabel9 = new JLabel();
        this.jLabel13 = new JLabel();
        this.jLabel14 = new JLabel();
        this.jLabel141 = new JLabel();
        this.jPanel3 = new JPanel();
        this.jButtonCancel = new JButton();
        this.jButtonSubmit = new JButton();
        this.jComboBoxLimit = new JComboBox();
        this.jLabel12 = new JLabel();
        this.jCheckBoxInclusive = new JCheckBox();
        this.jLabel1 = new JLabel();
        this.jRadioButtonExpertise = new JRadioButton();
        this.jRadioButtonCountry = new JRadioButton();
        this.jRadioButtonStates = new JRadioButton();
        this.jRadioButtonRodmakers = new JRadioButton();
        this.jButtonChat = new JButton();
        this.jButtonHelp = new JButton();
        this.getContentPane().setLayout(new AbsoluteLayout());
        this.setResizable(false);
        // The close box takes the same exitDialog path as Cancel, including the save prompt.
        this.addWindowListener(new WindowAdapter(){

            @Override
            public void windowClosing(WindowEvent evt) {
                NetworkOnlineSearch.this.closeDialog(evt);
            }
        });
        this.jPanel1.setLayout(new AbsoluteLayout());
        this.jPanel1.setBorder(new TitledBorder("Query On-Line Rodmakers"));
        this.jComboBoxExpertise.setToolTipText("Select only this mode");
        this.jPanel1.add(this.jComboBoxExpertise, new AbsoluteConstraints(90, 30, 200, 20));
        this.jLabel2.setText("Expertise");
        this.jPanel1.add(this.jLabel2, new AbsoluteConstraints(20, 30, 70, 20));
        this.jPanel4.setLayout(new AbsoluteLayout());
        this.jPanel4.setBorder(new TitledBorder(""));
        this.jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        this.jLabel5.setText("Rodmakers");
        this.jPanel4.add(this.jLabel5, new AbsoluteConstraints(320, 70, 80, 20));
        this.jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        this.jLabel6.setText("States");
        this.jPanel4.add(this.jLabel6, new AbsoluteConstraints(10, 70, 80, 20));
        this.jScrollPane1.setViewportView(this.jListStates);
        this.jPanel4.add(this.jScrollPane1, new AbsoluteConstraints(110, 30, 180, 100));
        this.jScrollPane2.setViewportView(this.jListUsers);
        this.jPanel4.add(this.jScrollPane2, new AbsoluteConstraints(410, 30, 180, 100));
        this.jPanel1.add(this.jPanel4, new AbsoluteConstraints(10, 60, 650, 140));
        this.jLabel21.setText("Country");
        this.jPanel1.add(this.jLabel21, new AbsoluteConstraints(300, 30, 60, 20));
        this.jComboBoxCountry.setToolTipText("Select only this mode");
        this.jPanel1.add(this.jComboBoxCountry, new AbsoluteConstraints(360, 30, 290, 20));
        // The three panels are stacked: filters at y 0 (220 high), results at y 220 (260 high) and
        // buttons at y 480 (75 high), 555 pixels in all.
        this.getContentPane().add(this.jPanel1, new AbsoluteConstraints(0, 0, 670, 220));
        this.jPanel2.setLayout(new AbsoluteLayout());
        this.jPanel2.setBorder(new TitledBorder("Results"));
        this.jPanel2.add(this.jScrollPaneResults, new AbsoluteConstraints(10, 40, 650, 210));
        this.jLabel8.setText("Rodmaker");
        this.jPanel2.add(this.jLabel8, new AbsoluteConstraints(10, 20, 80, 20));
        this.jLabel9.setText("Expertise");
        this.jPanel2.add(this.jLabel9, new AbsoluteConstraints(130, 20, 90, 20));
        this.jLabel13.setText("Date & Time Last Active");
        this.jPanel2.add(this.jLabel13, new AbsoluteConstraints(250, 20, 140, 20));
        this.jLabel14.setText("State");
        this.jPanel2.add(this.jLabel14, new AbsoluteConstraints(480, 20, 70, 20));
        this.jLabel141.setText("Country");
        this.jPanel2.add(this.jLabel141, new AbsoluteConstraints(580, 20, 70, 20));
        this.getContentPane().add(this.jPanel2, new AbsoluteConstraints(0, 220, 670, 260));
        this.jPanel3.setLayout(new AbsoluteLayout());
        this.jPanel3.setBorder(new TitledBorder(""));
        this.jButtonCancel.setText("Cancel");
        this.jButtonCancel.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent evt) {
                NetworkOnlineSearch.this.jButtonCancelActionPerformed(evt);
            }
        });
        this.jPanel3.add(this.jButtonCancel, new AbsoluteConstraints(10, 35, 80, 30));
        this.jButtonSubmit.setText("Submit Query");
        this.jButtonSubmit.setMargin(new Insets(2, 10, 2, 10));
        this.jButtonSubmit.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent evt) {
                NetworkOnlineSearch.this.jButtonSubmitActionPerformed(evt);
            }
        });
        this.jPanel3.add(this.jButtonSubmit, new AbsoluteConstraints(100, 35, 110, 30));
        this.jPanel3.add(this.jComboBoxLimit, new AbsoluteConstraints(570, 15, 90, 20));
        this.jLabel12.setText("Max # Results");
        this.jPanel3.add(this.jLabel12, new AbsoluteConstraints(460, 15, 100, 20));
        this.jCheckBoxInclusive.setText("Inclusive");
        this.jPanel3.add(this.jCheckBoxInclusive, new AbsoluteConstraints(550, 40, 110, -1));
        this.jLabel1.setText("Order By");
        this.jPanel3.add(this.jLabel1, new AbsoluteConstraints(20, 10, 60, -1));
        this.jRadioButtonExpertise.setText("Expertise");
        // The ButtonGroup keeps at most one Order By button selected, and Rodmakers starts
        // selected.
        this.buttonGroupOrderBy.add(this.jRadioButtonExpertise);
        this.jPanel3.add(this.jRadioButtonExpertise, new AbsoluteConstraints(80, 8, -1, -1));
        this.jRadioButtonCountry.setText("Country");
        this.buttonGroupOrderBy.add(this.jRadioButtonCountry);
        this.jPanel3.add(this.jRadioButtonCountry, new AbsoluteConstraints(180, 10, -1, -1));
        this.jRadioButtonStates.setText("States");
        this.buttonGroupOrderBy.add(this.jRadioButtonStates);
        this.jPanel3.add(this.jRadioButtonStates, new AbsoluteConstraints(270, 10, -1, -1));
        this.jRadioButtonRodmakers.setSelected(true);
        this.jRadioButtonRodmakers.setText("Rodmakers");
        this.buttonGroupOrderBy.add(this.jRadioButtonRodmakers);
        this.jPanel3.add(this.jRadioButtonRodmakers, new AbsoluteConstraints(340, 10, -1, -1));
        this.jButtonChat.setText("Chat");
        // Chat starts disabled and is enabled only by a click on a selected results row.
        this.jButtonChat.setEnabled(false);
        this.jButtonChat.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent evt) {
                NetworkOnlineSearch.this.jButtonChatActionPerformed(evt);
            }
        });
        this.jPanel3.add(this.jButtonChat, new AbsoluteConstraints(220, 35, 110, 30));
        this.jButtonHelp.setText("Help");
        this.jButtonHelp.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent evt) {
                NetworkOnlineSearch.this.jButtonHelpActionPerformed(evt);
            }
        });
        this.jPanel3.add(this.jButtonHelp, new AbsoluteConstraints(340, 35, 110, 30));
        this.getContentPane().add(this.jPanel3, new AbsoluteConstraints(0, 480, 670, 75));
    }

    private void jButtonHelpActionPerformed(ActionEvent evt) {
        // Opens the help topic for this dialog through Help, passing the program options.
        Help.linkToHelpURL(this.theOptions, "Query_Chat", true);
    }

    private void jButtonChatActionPerformed(ActionEvent evt) {
        this.chat();
    }

    private void jButtonCancelActionPerformed(ActionEvent evt) {
        this.exitDialog();
    }

    private void jButtonSubmitActionPerformed(ActionEvent evt) {
        this.submitQuery();
    }

    private void jComboBoxStatesActionPerformed(ActionEvent evt) {
    }

    private void closeDialog(WindowEvent evt) {
        this.exitDialog();
    }

    public static void main(String[] args) {
    }

    /**
     * The dialog's own MouseListener methods do nothing; clicks on results are handled by the
     * mouseListener field that submitQuery attaches to each list.
     */
    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

}
