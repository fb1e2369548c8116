package jalvanex;

import static jalvanex.JalvaNexTest.find;
import static jalvanex.JalvaNexTest.pressKey;
import static org.junit.Assert.assertEquals;

import fr.esrf.tangoatk.widget.attribute.NumberScalarWheelEditor;
import fr.esrf.tangoatk.widget.attribute.SimpleScalarViewer;
import fr.esrf.tangoatk.widget.attribute.StringScalarEditor;
import fr.esrf.tangoatk.widget.command.VoidVoidCommandViewer;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.HVPSDevice;

public class HVPS_I2CPanelTest
{
    @BeforeClass
    public static void startDevice() throws Exception
    {
        // Started once for the whole class; its server threads keep running, so the device state
        // one step leaves is what the next step sees.
        HVPSDevice.main(new String[] {"127.0.0.1"});
    }

    private static HVPS_DeviceWin open(String host) throws Exception
    {
        HVPS_DeviceWin[] win = new HVPS_DeviceWin[1];
        // The window is built on the event thread, and the one-element array carries it out of the
        // lambda, which cannot assign a local variable.
        SwingUtilities.invokeAndWait(() -> win[0] = new HVPS_DeviceWin(host));
        return win[0];
    }

    /** The viewers follow the device through the refresher, about once a second. */
    private static void awaitText(JLabel label, String expected) throws InterruptedException
    {
        // Polls at most 50 times, 100 ms apart, so about five seconds, which covers several
        // refresher passes; the assert then reports the last text seen.
        for (int i = 0; i < 50 && !expected.equals(label.getText()); ++i)
            Thread.sleep(100);
        assertEquals(expected, label.getText());
    }

    @Test
    public void showsDeviceAndSendsAndReads() throws Exception
    {
        HVPS_DeviceWin win = open("127.0.0.1");
        List<SimpleScalarViewer> viewers = find(win, SimpleScalarViewer.class);
        // Indexes follow component-tree order: the first viewer is taken as the status and the
        // second as the reply.
        SimpleScalarViewer status = viewers.get(0);
        SimpleScalarViewer reply = viewers.get(1);
        JTextField address = find(find(win, NumberScalarWheelEditor.class).get(0), JTextField.class).get(0);
        StringScalarEditor message = find(win, StringScalarEditor.class).get(0);
        List<VoidVoidCommandViewer> buttons = find(win, VoidVoidCommandViewer.class);

        assertEquals("no command run yet", status.getText());
        assertEquals("", reply.getText());
        // The address text is three characters wide and right-aligned, so 0 shows as two spaces
        // and then 0.
        assertEquals("  0", address.getText());
        assertEquals("", message.getText());

        SwingUtilities.invokeAndWait(() ->
        {
            address.setText("41");
            address.postActionEvent();
            // Enter has just written 41 and shown it again as " 41"; Up trims that, adds one and
            // writes 42. The message "hello" is 5 bytes and is sent by the first button.
            pressKey(address, KeyEvent.VK_UP);
            message.setText("hello");
            message.postActionEvent();
            buttons.get(0).doClick();
        });
        // The address is already updated because the write re-reads its own attribute on this
        // thread; the status is another attribute, so it waits for the refresher.
        assertEquals(" 42", address.getText());
        awaitText(status, "IICWrite: 5 bytes written to address 42");

        SwingUtilities.invokeAndWait(() ->
        {
            message.setText("reply me");
            message.postActionEvent();
            buttons.get(1).doClick();
        });
        awaitText(reply, "reply me");
        awaitText(status, "IICSendAndRead: 8 bytes written to address 42, 8 bytes read");
    }

    @Test
    public void noDeviceLeavesPlaceholders() throws Exception
    {
        HVPS_DeviceWin win = open("127.0.0.9");
        assertEquals("simpleScalarViewer1", find(win, SimpleScalarViewer.class).get(0).getText());
        assertEquals("stringScalarEditor1", find(win, StringScalarEditor.class).get(0).getText());
    }
}
