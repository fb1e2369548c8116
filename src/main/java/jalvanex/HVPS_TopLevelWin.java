/*
 * Main application window: it shows one HVPS_TopLevelWinPanel, and closing it exits the JVM rather
 * than only disposing the window.
 */
package jalvanex;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class HVPS_TopLevelWin extends JFrame
{
    public HVPS_TopLevelWin()
    {
        initComponents();
    }

    private void initComponents()
    {
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("HVPS");
        getContentPane().add(new HVPS_TopLevelWinPanel());
        pack();
    }
}
