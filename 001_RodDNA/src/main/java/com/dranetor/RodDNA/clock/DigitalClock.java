package com.dranetor.RodDNA.clock;

import java.awt.Font;
import java.text.DateFormat;

import javax.swing.JLabel;

/**
 * Refreshes a label about once per second with the local time and the UTC time, each followed by
 * its zone name.
 */
public class DigitalClock implements Runnable {

    DateFormat timeFormat;
    DateFormat utc_timeFormat;
    Thread timer;
    volatile boolean running;
    JLabel theTime = null;

    public DigitalClock(JLabel time) {

        theTime = time;
        // Create font instance:

        theTime.setFont(new Font("helvetica", Font.BOLD, 12));

            // Localize the local time zone:
        timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
            // For GMT - UTC (Universal Coordinated Time) - used in navigation
            // Note: the following causes the formatter to execute with
            // U.K. locale.
        utc_timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, java.util.Locale.UK);
            // The UTC time zone is set on the formatter as well.
        utc_timeFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));

        this.running = true;
        // timer is always null at this point, so every instance starts its own thread.
        if (this.timer == null)
        {
            timer = new Thread(this);
            timer.start();
        }
    } // end class constructor

    public void run()
    {
        // running is volatile, so a change made from another thread is seen by the next loop
        // check.
        while (this.running)
        {
            theTime.setText(timeFormat.format(new java.util.Date()) + " " + timeFormat.getTimeZone().getDisplayName() + " - " + utc_timeFormat.format(new java.util.Date()) + " " + utc_timeFormat.getTimeZone().getDisplayName());
            try {
                // One-second pause, matching the seconds shown by the MEDIUM time format.
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                // Do nothing
            }
        } // end while
        this.timer = null;
    } // end run
} // end class EOF
