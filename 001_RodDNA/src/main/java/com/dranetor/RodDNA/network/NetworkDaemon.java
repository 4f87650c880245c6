package com.dranetor.RodDNA.network;

import com.dranetor.RodDNA.chat.ChatDialog;
import com.dranetor.RodDNA.core.RodDNA;
import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.rmi.AdGlobalType;
import com.dranetor.RodDNA.rmi.OnlineType;
import com.dranetor.RodDNA.rmi.RodDNARMIAdGlobal;
import com.dranetor.RodDNA.rmi.RodDNARMIFileStorage;
import com.dranetor.RodDNA.rmi.RodDNARMIOnline;
import com.dranetor.RodDNA.rmi.RodDNARMIOperator;
import com.dranetor.RodDNA.util.OsUtilities;
import com.dranetor.RodDNA.util.Reporting;

import java.awt.Frame;
import java.awt.Toolkit;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Background thread that checks the server, refreshes the online record, polls chat and rotates
 * the banner ad from the server or from the day-based cache.
 */
public class NetworkDaemon implements Runnable
{

  private static final boolean local = false;

  private static final String DEFAULT_COMPANY_URL =
      "http://www.company.example";

  private static final String DEFAULT_DESCRIPTION =
      "Exquisite Rods for Precise Presentations";

  private static final String DEFAULT_PROMOTION =
      "RodDNA - Rod Design & Analysis Software";

  private static final String DEFAULT_PROMOTION_URL =
      "http://www.company.example/RodDNA/RodDNA.html";

  private static final String DEFAULT_AD_IMAGE_FILE =
      "RodDNAWorkbenchBanner.gif";

  private String SELECT_NEXT_AD_URL =
      "http://ad1.adserver.example:8080/RodDNA/SelectNextAd";

  private String GET_IMAGE_URL =
      "http://ad1.adserver.example:8080/RodDNA/GetAdImage?id=";

  private String GET_INFO_URL =
      "http://ad1.adserver.example:8080/RodDNA/GetAdInfo";

  private String REDIRECT_URL =
      "http://ad1.adserver.example:8080/RodDNA/URLRedirect?id=";

  private int COMPLAINT_LOOPS = 50;
  private int COMPLAINT_DAYS = 120;

  private String theCMD = "cmd /c start iexplore";
  private boolean last = false;
  private String theUserName = null;

  /**
   * Stays "9999" until the first reply, and becomes "error" when the select request read nothing.
   */
  private String theAdIDString = "9999"; //current ad id string
  private JButton jButtonAdLink;
  private JLabel jLabelDescription;
  private JLabel jLabelPromotion;
  private String theAdFileName = "";
  private int theAdType = 0;

  private int theDOY = 0;
  private int useDOY = 0;
  private int useDOYRowIndex = 0;

  private boolean deleteOnExit = true;
  private int complaintCounter = COMPLAINT_LOOPS; // init to max for complaint loop

  private boolean wantAds = true;

  DateFormat timeFormat;
  DateFormat utc_timeFormat;

  Thread timer; //for timer thread
  volatile boolean running; //thread running flag
  RodDNA theRodDNA;
  OnlineType theOnlineType;
  /**
   * The update frequency is overwritten per ad tier; the specified frequency keeps the constructor
   * value as the fallback for unknown tiers.
   */
  private int theUpdateFrequencyMS = 10000; //frequency
  private int theSpecifiedFrequencyMS = 10000; //frequency
  NetworkXML nxml = null;
  AdXML adxml = null;
  RodDNARMIOnline onLine = null;
  RodDNARMIFileStorage rmiFile = new RodDNARMIFileStorage();
  RodDNARMIOperator rmiOperator;
  RodDNARMIAdGlobal rmiAdGlobal = null;
  AdGlobalType agt;
  Reporting report;
  ChatDialog cd = null;

  public NetworkDaemon( //constructor
      int updateFrequency,
      RodDNA theLR,
      NetworkXML thenxml,
      ProgramOptionsXML optionsXML,
      JButton theAdLinkButton,
      JLabel theAdDescriptionLabel,
      JLabel theAdPromotionLabel,
      Reporting theReport)
  {

    nxml = thenxml;
    report = theReport;
    theRodDNA = theLR;
    theOnlineType = new OnlineType();
    jButtonAdLink = theAdLinkButton;
    jLabelDescription = theAdDescriptionLabel;
    jLabelPromotion = theAdPromotionLabel;
    // Reads the field initializer value, which is the same string assigned again at the end of the
    // constructor.
    theRodDNA.theRedirectURL = REDIRECT_URL;

    theUserName = nxml.getDOMValue(NetworkXML.NXML_USERNAME_ROW);

    if (optionsXML != null)
    {
      theCMD = OsUtilities.getTheExecCommand() +
          optionsXML.getDOMCurrentValue(ProgramOptionsXML.INVOKE_BROWSER_CMD_ROW);
    }

    theUpdateFrequencyMS = updateFrequency;
    theSpecifiedFrequencyMS = updateFrequency;
    onLine = theRodDNA.getTheOnlineObject();

    if (wantAds)
    {
      adxml = new AdXML();
      // get the day of the year
      Calendar rightNow = Calendar.getInstance();
      // DAY_OF_YEAR runs from 1 to 366.
      theDOY = rightNow.get(rightNow.DAY_OF_YEAR);
      adxml.setTheXMLDOY(theDOY);

      // get the XML 'database' that stores images and such
      if (!adxml.LoadAdXML())
      { // no old stuff yet
        deleteOnExit = true;
        adxml.CreateAdXML();
      }
    }
    // The thread starts before the URL fields below are reassigned, but the new values equal the
    // initializers, so run sees the same strings either way.
    running = true;
    if (timer == null)
    {
      timer = new Thread(this);
      // Minimum priority keeps this polling loop from competing with the user interface.
      timer.setPriority(Thread.MIN_PRIORITY);
      timer.start();
    }

    SELECT_NEXT_AD_URL =
        "http://ad1.adserver.example:8080/RodDNA/SelectNextAd";
    GET_IMAGE_URL =
        "http://ad1.adserver.example:8080/RodDNA/GetAdImage?id=";
    GET_INFO_URL = "http://ad1.adserver.example:8080/RodDNA/GetAdInfo";
    REDIRECT_URL =
        "http://ad1.adserver.example:8080/RodDNA/URLRedirect?id=";
  }

  // currently has no effect
  public void setFrequencyMS(boolean wantNormalFreq, int adFreqMult)
  {
  }

  /**
   * Takes effect on the next wait, unless doNextAd replaces it with a tier time first.
   */
  public void setFrequencyMS(int theFreq)
  {
    theUpdateFrequencyMS = theFreq;
  }

  // uses the URL API to communicate with the ad servlets
  public void doNextAd()
  {
    getNextAdID();

    //now get the related info, 7 fields
    String theAdInfoString = getAdString(GET_INFO_URL, "id", theAdIDString);
    StringTokenizer t = new StringTokenizer(theAdInfoString, "|");
    // A server reply has 7 fields separated by '|'. Any other count, including the 1-token
    // "error", falls back to the cache.
    if (t.countTokens() != 7)
    { // no server response - must be off line
      /**
       * For ADs, we get the ad information from the local disk cache.
       */
      if (useDOY == 0)
      {
        useDOYRowIndex = -1;
        useDOY = theDOY;
        do
        {
          adxml.setTheXMLDOY(useDOY);
          if (adxml.LoadAdXML())
          {
            if (adxml.getNumberOfAdElements() > 0)
            {
              useDOYRowIndex = 0;
              break;
            }
          }
          useDOY--;
        } while (useDOY > 0);
      }
      if (useDOYRowIndex == -1)
      {
        // After a failed scan useDOY is 0, so this holds once the day of year passes
        // COMPLAINT_DAYS. The counter runs from 50 down to 0 and then restarts at 50.
        if (theDOY - useDOY > COMPLAINT_DAYS) // 120 days to complain
        {
          if (--complaintCounter == 0)
          {
            complaintCounter = COMPLAINT_LOOPS; // start counter over again
          }
        }
        // nothing in cache so show default
        adxml.setTheXMLDOY( -1); // set so next section will work correctly
        useDefaultAd();
        return; // entire cache is empty so must be first time
      } else
      { // use whatever we have in cache
        // before running, must check for real one at first entry
        if (useDOYRowIndex >= adxml.getNumberOfAdElements())
        {
          useDOYRowIndex = 0; // wrap around
        }
        // test for whether file is present
        File file = new File("cache" + System.getProperty("file.separator") +
                             adxml.getDOMValue(useDOYRowIndex,
                                               AdXML.ADML_IMAGE_FILE_ROW));
        // An entry whose image is gone is removed and saved back to the loaded day's file, and
        // useDOY 0 forces a rescan on the next call.
        if (file.exists() != true)
        {
          file.delete();
          adxml.RemoveAdRowXML(useDOYRowIndex);
          adxml.SaveAdXML();
          useDOY = 0;
          useDefaultAd();
          return;
        }

        jButtonAdLink.setIcon(new ImageIcon("cache" +
            System.getProperty("file.separator") +
                                            adxml.getDOMValue(useDOYRowIndex,
            AdXML.ADML_IMAGE_FILE_ROW)));
        theRodDNA.theCompanyURL = adxml.getDOMValue(useDOYRowIndex,
            AdXML.ADML_COMPANY_URL_ROW); //theURL
        jLabelDescription.setText(adxml.getDOMValue(useDOYRowIndex,
            AdXML.ADML_DESCRIPTION_ROW));
        jLabelPromotion.setText(adxml.getDOMValue(useDOYRowIndex,
            AdXML.ADML_PROMOTION_ROW));
        theRodDNA.thePromotionURL = adxml.getDOMValue(useDOYRowIndex,
            AdXML.ADML_PROMOTION_URL_ROW);
        theRodDNA.theAdIDString = adxml.getDOMValue(useDOYRowIndex, AdXML.ADML_ID_ROW);

        // advance our pointer for next scheme
        useDOYRowIndex += 1;
        if (useDOYRowIndex >= adxml.getNumberOfAdElements())
        {
          useDOYRowIndex = 0;
        }
      }

    } else
    {
      // The image is requested by id before the reply fields are read.
      jButtonAdLink.setIcon(getAdImage());
      theRodDNA.theCompanyURL = t.nextToken(); //theURL
      jLabelDescription.setText(t.nextToken());
      jLabelPromotion.setText(t.nextToken());
      theRodDNA.thePromotionURL = t.nextToken();
      theRodDNA.theAdIDString = theAdIDString; // add identifier to site
      // Kept so that run can copy the image into the cache on its next pass.
      theAdFileName = t.nextToken(); //theAdFileName
      theAdType = Integer.parseInt(t.nextToken().trim());

      if (agt != null)
      {
        switch (theAdType)
        {
          case 0: //platinum
            // Tier times are in seconds. For example, aGoldSeconds 30 gives 30000 ms. They apply
            // only after run has fetched agt.
            theUpdateFrequencyMS = agt.aPlatinumSeconds * 1000;
            break;

          case 1: //gold
            theUpdateFrequencyMS = agt.aGoldSeconds * 1000;
            break;

          case 2: //silver
            theUpdateFrequencyMS = agt.aSilverSeconds * 1000;
            break;

          case 3: //bronze
            theUpdateFrequencyMS = agt.aBronzeSeconds * 1000;
            break;

          default:
            theUpdateFrequencyMS = theSpecifiedFrequencyMS;
        }
      }
    }
  }

  // no ads available or no network service, show default ad
  private void useDefaultAd()
  {
    jButtonAdLink.setIcon(new ImageIcon(DEFAULT_AD_IMAGE_FILE));
    theRodDNA.theCompanyURL = DEFAULT_COMPANY_URL; //theURL
    jLabelDescription.setText(DEFAULT_DESCRIPTION);
    jLabelPromotion.setText(DEFAULT_PROMOTION);
    theRodDNA.thePromotionURL = DEFAULT_PROMOTION_URL;
    // Keeps the last server id, even "error".
    theRodDNA.theAdIDString = theAdIDString; // add identifier to site
  }

  // asks the ad server for the next ad id
  private void getNextAdID()
  {
    // params - target URL, keyname, key
    String tempstr = getAdString(SELECT_NEXT_AD_URL, "operator", theUserName);
    // Keeps the text before the first '|'; for example, "17|x" gives "17". Otherwise the whole
    // reply is used, including "error".
    if (tempstr.indexOf('|') != -1)
    {
      theAdIDString = tempstr.substring(0, tempstr.indexOf('|'));
    } else
    {
      theAdIDString = tempstr;
    }
  }

  // gets Key/Value pair information from the target URL
  // params - target URL, keyname, key
  // returns information at the target as a String, or "error" if nothing was read
  private String getAdString(String theURL, String theParameterName,
                             String theParameter)
  {
    URL url = null;
    InputStream in = null;
    byte[] buffer = new byte[1024];
    int bytesRead = 0;
    StringBuffer sb = new StringBuffer();

    try
    {
      url = new URL(theURL + "?" + theParameterName + "=" + theParameter);
      in = url.openStream();
      // Reads in 1 KB chunks until the end of the stream, decoding each chunk separately with the
      // platform charset.
      while ( (bytesRead = in.read(buffer)) != -1)
      {
        sb.append(new String(buffer, 0, bytesRead));
      }
    } catch (Exception e)
    {
    } finally
    {
      try
      {
        // in is still null when the URL or openStream failed; the resulting exception is swallowed
        // here.
        in.close();
      } catch (Exception e)
      {}
    }
    if (sb.length() == 0)
    {
      return "error";
    }
    return sb.toString();
  }

  private ImageIcon getAdImage()
  {
    try
    {
      // Only a malformed URL falls back to the default image below.
      return new ImageIcon(new URL(GET_IMAGE_URL + theAdIDString));
    } catch (MalformedURLException e) //theURL
    {
    }
    // this corresponds to case logo was not provided
    return new ImageIcon(DEFAULT_AD_IMAGE_FILE);
  }

  //the following code gets the file name for ad logo image
  private boolean saveTheAdFile(String theFilePrefix)
  {
    try
    {
      String theFile = theAdFileName;
      // The prefix replaces the base name but keeps the extension; for example, "42_17" with
      // "logo.gif" gives "42_17.gif". A name with no '.' makes substring throw, and the method
      // returns false.
      if (theFilePrefix != null)
      {
        theFile = theFilePrefix +
            theAdFileName.substring(theAdFileName.lastIndexOf('.'),
                                    theAdFileName.length());
      }

      theFile = "cache" + System.getProperty("file.separator") + theFile;
      File outfile = new File(theFile);
      // Rejects names that resolve outside the cache folder, for example through "..".
      if (!isInsideCacheDir(outfile))
      {
        return false;
      }
      // The file is requested by the server's file name but written under the prefixed name.
      byte[] filedata = rmiFile.getAdFile(theAdFileName, theUserName);
      BufferedOutputStream output = new
          BufferedOutputStream(new FileOutputStream(theFile));
      output.write(filedata, 0, filedata.length);
      output.flush();
      output.close();
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  // checks that the file resolves to a location within the cache folder
  private static boolean isInsideCacheDir(File file) throws IOException
  {
    // The trailing separator stops a sibling such as "cache2" from matching the "cache" prefix.
    String base = new File("cache").getCanonicalPath() + File.separator;
    return file.getCanonicalPath().startsWith(base);
  }

  // reset DOY for ad cache if needed
  private void resetDOYIfNeeded()
  {
    // get the day of the year
    Calendar rightNow = Calendar.getInstance();
    // On a day change the old day's document is saved under the old day's file before the document
    // switches to the new day.
    if (rightNow.get(rightNow.DAY_OF_YEAR) != adxml.getTheXMLDOY())
    {
      theDOY = rightNow.get(rightNow.DAY_OF_YEAR);
      adxml.SaveAdXML(); // save current day
      adxml.setTheXMLDOY(theDOY);
      adxml.CreateAdXML();
      deleteOnExit = true;
    }

  }

  // detect whether need to clean old files
  public void cleanUp()
  {
    running = false; // stop the daemon thread
    // if both flags are true then clean old stuff
    // this means animation was on but none got saved
    if (deleteOnExit)
    {
      if (wantAds) // if user wants ads
      {
        // delete empty XML files i.e., all files will be empty
        // when ads flag reset
        if (adxml.getNumberOfAdElements() == 0)
        {
          adxml.DeleteAdXMLFile();
        } // leave files if contain any watever
      }
    }
  }

  public void checkForChatMessages(String theUserName, boolean beep)
  {
    rmiOperator = new RodDNARMIOperator(onLine.getTheServerObject());
    String theRodmaker =
        rmiOperator.getOperatorChatMessageSourceUserName(theUserName,
      (theRodDNA.getChatDialogObject().getState() != Frame.NORMAL));
    if (theRodmaker != null)
    {
      if (cd == null)
      {
        cd = theRodDNA.getChatDialogObject();
      }
      cd.setOperatorObject(rmiOperator);
      if (cd.getRodmaker() == null)
      {
        cd.setRodmaker(theRodmaker);
      }
      // Messages from a different sender are not read; only the sender's name is shown.
      if (cd.getRodmaker().compareToIgnoreCase(theRodmaker) == 0)
      {
        // only read messages if matches current source
        // get chat history from database
        String theMessages[] = rmiOperator.getOperatorChatMessages(theUserName,
            theRodmaker);
        if (theMessages != null)
        {
          if (beep == true) // this only happens autoamtically, not when vis
          {
            Toolkit.getDefaultToolkit().beep();
          }
          cd.appendMessages(theMessages);
          cd.setVisible(true);
          if (cd.getState() != Frame.NORMAL)
          {
            cd.setState(Frame.NORMAL);
          }
        }
        cd.setTheMoreLabel("");
      } else
      {
        cd.setTheMoreLabel(theRodmaker); // display author to user
      }
    }
  }

  public void run()
  {
    int s, oneSecond;

    while (running)
    {
      // When networking is disabled or yielded, the loop still sleeps, polls chat and rotates ads.
      if ( (theRodDNA.yieldNetwork == false) &&
          (theRodDNA.jCheckboxNetworkEnable.isSelected() == true))
      {
        // methods here include updateOnlineInformation, canReachServer
        if (onLine.canReachServer(nxml.getDOMValue(4)) != true)
        { // off line
          // hide profile menu - we must be off line, don't allow profile
          theRodDNA.jMenuItemProfile.setEnabled(false);
          theRodDNA.jMenuItemProfile.setVisible(false);
          // must do stuff for query too - user can still click
          theRodDNA.jMenuItemQuery.setEnabled(false);
          theRodDNA.jMenuItemQuery.setVisible(false);
        } else // must be online
        {
          if (nxml.getDOMValue(NetworkXML.NXML_USERNAME_ROW).length() > 0)
          // can't use this if username not set
          {
            String theUserName = nxml.getDOMValue(NetworkXML.NXML_USERNAME_ROW);
            //must set server object before use
            theRodDNA.setTheServerObject(onLine.getTheServerObject());

            if (rmiAdGlobal == null)
            { // first time only - getAdGlobalInformation
              rmiAdGlobal =
                  new RodDNARMIAdGlobal(theRodDNA.getTheServerObject());
              // Fetched once, so tier timings keep these values for the life of this daemon.
              agt = rmiAdGlobal.getAdGlobalInformation();
            }

            checkForChatMessages(theUserName, true); //banners and chat
            theRodDNA.theRedirectURL = REDIRECT_URL;
            rmiFile.setTheServerObject(onLine.getTheServerObject());
            // turn on profile menu - server is available
            theRodDNA.jMenuItemProfile.setEnabled(true);
            theRodDNA.jMenuItemProfile.setVisible(true);
            // must do stuff for query too
            theRodDNA.jMenuItemQuery.setEnabled(true);
            theRodDNA.jMenuItemQuery.setVisible(true);

            // rmiOperator is created in the checkForChatMessages call above, so this line must
            // stay after that call.
            wantAds =
                rmiOperator.getOperatorsAdDeliveryFlag(nxml.getDOMValue(NetworkXML.NXML_USERNAME_ROW));
            /**
             *  heartBeat to update online time.
             */
            theOnlineType.oUserName = nxml.getDOMValue(NetworkXML.NXML_USERNAME_ROW);
            theOnlineType.oExpertise = nxml.getDOMValue(NetworkXML.NXML_EXPERTISE_ROW);
            theOnlineType.oDateTime = (new java.util.Date()).getTime();
            theOnlineType.oState = nxml.getDOMValue(NetworkXML.NXML_STATE_ROW);
            theOnlineType.oCountry = nxml.getDOMValue(NetworkXML.NXML_COUNTRY_ROW);
            onLine.updateOnlineInformation(theOnlineType);

            // see if this is a new day
            // Also - this is the stuff for when it has never been run before.

            // if user set the flag to run ads or incoming message
            if (wantAds)
            {
              // An image is saved only when the last server reply named a file longer than 4
              // characters and the id is not "error".
              if (theAdFileName != null) // no file to save
              {
                if (theAdFileName.length() > 4)
                {
                  if (theAdIDString.compareToIgnoreCase("error") != 0)
                  {
                    // save file/update xml db
                    // ad image will have doy_id.ext

                    // Here we assign the IDString to the AD using the DOY
                    resetDOYIfNeeded();
                    if (saveTheAdFile(theDOY + "_" + theAdIDString))
                    {
                      String theFile = theDOY + "_" + theAdIDString +
                          theAdFileName.substring(theAdFileName.lastIndexOf(
                          '.'), theAdFileName.length());
                      adxml.AddAdRowXML(theAdIDString, theRodDNA.theCompanyURL,
                                        jLabelDescription.getText(),
                                        theRodDNA.thePromotionURL,
                                        jLabelPromotion.getText(), theFile);
                      // Stops cleanUp from deleting today's file now that it holds an ad.
                      deleteOnExit = false;
                      adxml.SaveAdXML();
                    }
                  }
                }
              }
            }
          }
        }
      }
      Thread.yield(); //yield to network and user
      // loop in one seconds increments until required time is reached
      oneSecond = 1000;
      // s grows by 1 from the loop and by 1000 in the body, so each pass adds 1001 and sleeps 1 s.
      // For example, 10000 ms gives 10 passes, ending at s = 10010.
      for (s = 0; s < theUpdateFrequencyMS; s++)
      {
        try
        {
          Thread.sleep(oneSecond);
          // handle case of message coming in not when busy but fast refresh
          if (theRodDNA.getChatDialogObject().getState() == Frame.NORMAL)
          { // if there are new messages waiting, bring up dialog
            // test will find nothing most of the time
            checkForChatMessages(theUserName, true); //banners and chat
          }
          s += oneSecond;
        } catch (InterruptedException e)
        {}
      }

      // Otherwise chat is checked once per cycle.
      if (theRodDNA.getChatDialogObject().getState() != Frame.NORMAL)
      { // if there are new messages waiting, bring up dialog
        // test will find nothing most of the time
        checkForChatMessages(theUserName, true); //banners and chat
      }

      // conditional to move an ad from the database every N sec
      if (wantAds)
      {
        doNextAd();
      }
    }
    timer = null;
  }

}
