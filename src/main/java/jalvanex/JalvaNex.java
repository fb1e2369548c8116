/*
 * Starts the application: it switches Swing to the Nimbus look and feel when installed, logs any
 * failure and keeps the default, then creates and shows the top-level window.
 */
package jalvanex;

import java.util.logging.Level;
import java.util.logging.Logger;

public class JalvaNex
{
    /**
     * Static reference to the single top-level window created in main.
     */
    private static HVPS_TopLevelWin win;

    public static void main(String[] args)
    {
        try
        {
            // If Nimbus is not among the installed looks and feels, the loop ends without a change
            // and the default stays in use.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels())
            {
                if ("Nimbus".equals(info.getName()))
                {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        }
        catch (ClassNotFoundException ex)
        {
            // Each failure is logged at SEVERE under the HVPS_TopLevelWin logger name, and startup
            // continues.
            Logger.getLogger(HVPS_TopLevelWin.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (InstantiationException ex)
        {
            Logger.getLogger(HVPS_TopLevelWin.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (IllegalAccessException ex)
        {
            Logger.getLogger(HVPS_TopLevelWin.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (javax.swing.UnsupportedLookAndFeelException ex)
        {
            Logger.getLogger(HVPS_TopLevelWin.class.getName()).log(Level.SEVERE, null, ex);
        }

        win = new HVPS_TopLevelWin();
        win.setVisible(true);
    }
}
