/*
 * Holds the find and pressKey helpers that the panel tests import, plus tests of the application
 * start and of the Open action. Device windows are counted among all frames in the JVM by type,
 * visibility and host in the title, so windows that earlier tests opened are counted too.
 */
package jalvanex;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class JalvaNexTest
{
    /** The components of the given type below root, in the order of the component tree. */
    static <T> List<T> find(Container root, Class<T> type)
    {
        // Searches depth first: a matching container is still searched, so the components inside
        // it follow their parent in the result.
        List<T> found = new ArrayList<T>();
        for (Component child : root.getComponents())
        {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container)
                found.addAll(find((Container) child, type));
        }
        return found;
    }

    static void pressKey(Component target, int keyCode)
    {
        KeyEvent event = new KeyEvent(target, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED);
        // Calls the listeners directly instead of posting the event, so no focus is needed and
        // they run on the calling thread; callers therefore use invokeAndWait.
        for (KeyListener listener : target.getKeyListeners())
            listener.keyPressed(event);
    }

    private static int deviceWindows(String host)
    {
        int count = 0;
        for (Frame frame : Frame.getFrames())
            if (frame instanceof HVPS_DeviceWin && frame.isVisible() && frame.getTitle().contains(host))
                ++count;
        return count;
    }

    @Test
    public void startShowsMainWindow() throws Exception
    {
        // Starting with no arguments must show exactly one visible main window, with one host
        // field and one device list.
        JalvaNex.main(new String[0]);
        List<HVPS_TopLevelWin> shown = new ArrayList<HVPS_TopLevelWin>();
        for (Frame frame : Frame.getFrames())
            if (frame instanceof HVPS_TopLevelWin && frame.isVisible())
                shown.add((HVPS_TopLevelWin) frame);
        assertEquals(1, shown.size());
        assertEquals(1, find(shown.get(0), JTextField.class).size());
        assertEquals(1, find(shown.get(0), JList.class).size());
    }

    @Test
    public void openOpensOneDeviceWindowPerPressAndRemembersHost() throws Exception
    {
        HVPS_TopLevelWin win = new HVPS_TopLevelWin();
        final JTextField host = find(win, JTextField.class).get(0);
        // The Open button is picked by its label because the panel may hold other buttons.
        final JButton open = find(win, JButton.class).stream().filter(b -> "Open".equals(b.getText())).findFirst().get();
        String noDevice = "127.0.0.9";

        SwingUtilities.invokeAndWait(() ->
        {
            host.setText(noDevice);
            open.doClick();
        });
        assertEquals(1, deviceWindows(noDevice));
        // A freshly built panel starts with the last host opened, so the host outlives the panel
        // that opened it.
        assertEquals(noDevice, find(new HVPS_TopLevelWinPanel(), JTextField.class).get(0).getText());

        // Enter in the host field opens a second window for the same host.
        SwingUtilities.invokeAndWait(() -> pressKey(host, KeyEvent.VK_ENTER));
        assertEquals(2, deviceWindows(noDevice));

        // Frame.getFrames includes invisible frames, so an unchanged count after Open with an
        // empty host means no frame was even created.
        int before = Frame.getFrames().length;
        SwingUtilities.invokeAndWait(() ->
        {
            host.setText("");
            open.doClick();
        });
        assertEquals(before, Frame.getFrames().length);
    }
}
