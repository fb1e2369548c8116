package jalvanex;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class HVPS_DeviceWin extends JFrame
{
    /**
     * A window for the device at host; the title names the host, which is how the tests find its
     * windows.
     */
    public HVPS_DeviceWin(String host)
    {
        initComponents();
        setTitle("HVPS " + host);
        // initComponents has to run first, because i2cPanel is null until then.
        i2cPanel.setHost(host);
    }

    private void initComponents()
    {
        i2cPanel = new HVPS_I2CPanel();

        // Closing a device window leaves the main window and the other device windows open.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().add(i2cPanel);
        pack();
    }

    private HVPS_I2CPanel i2cPanel;
}
