package jalvanex;

import static jalvanex.JalvaNexTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.Test;

import standin.HVPSDevice;

public class HVPS_TopLevelWinPanelTest
{
    @Test
    public void listsAnsweringDevicesAndPickingOneFillsHost() throws Exception
    {
        HVPSDevice.main(new String[] {"127.0.0.1"});
        HVPSDevice.main(new String[] {"127.0.0.2"});

        HVPS_TopLevelWinPanel panel = new HVPS_TopLevelWinPanel();
        JList<?> list = find(panel, JList.class).get(0);
        JTextField host = find(panel, JTextField.class).get(0);
        ListModel<?> entries = list.getModel();
        assertEquals(2, entries.getSize());

        int named = ((String) entries.getElementAt(0)).startsWith("127.0.0.1 ") ? 0 : 1;
        assertEquals("127.0.0.1 localhost", entries.getElementAt(named));
        assertTrue(((String) entries.getElementAt(1 - named)).startsWith("127.0.0.2"));

        // Selecting an entry updates the host field synchronously.
        list.setSelectedIndex(1 - named);
        assertEquals("127.0.0.2", host.getText());
        // only the address goes into the field, not the host name shown in the list
        list.setSelectedIndex(named);
        assertEquals("127.0.0.1", host.getText());
    }
}
