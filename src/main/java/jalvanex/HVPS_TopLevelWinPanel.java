/*
 * Provides the start panel for picking a power-supply host and opening a device window for it. On
 * construction it restores the last host from user preferences, runs a network search for counters
 * and lists each result. Selecting a list entry copies that address into the host field. Pressing
 * Open or Enter saves the field to preferences and opens an HVPS_DeviceWin for it. counter_list
 * and the displayed list share indexes, which is how a selection maps back to an address.
 */
package jalvanex;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.util.List;
import java.util.prefs.Preferences;

import javafindbeagles.JavaFindBeagles;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HVPS_TopLevelWinPanel extends JPanel
{
    /**
     * Search results in the same order as the strings given to list_hosts, so a list index is also
     * an index here.
     */
    private List<InetAddress> counter_list;

    public HVPS_TopLevelWinPanel()
    {
        initComponents();

        final Preferences myprefs = Preferences.userNodeForPackage(HVPS_TopLevelWinPanel.class);
        String host_from_prefs = myprefs.get("host", "127.0.0.1");
        tf_host.setText(host_from_prefs);

        // Runs in the constructor, so building the panel waits for the counter search.
        counter_list = JavaFindBeagles.find_counters(200);

        // One display string per found counter, filled in search order to keep indexes aligned.
        String[] counter_string_list = new String[counter_list.size()];

        int idx=0;
        for (InetAddress counter : counter_list)
        {
            // getHostName returns the literal address when no name can be resolved, so the address
            // is shown once. Otherwise the entry reads "address name". Resolving the name can
            // itself wait on a reverse lookup.
            if (counter.getHostAddress().equals(counter.getHostName()))
                counter_string_list[idx] = counter.getHostAddress();
            else
                counter_string_list[idx] = counter.getHostAddress() + " " + counter.getHostName();
            ++idx;
        }
        list_hosts.setListData(counter_string_list);

    }

    /**
     * Shared by the Open button and the Enter key. Each call with a non-empty host opens another,
     * separate device window.
     */
    private void open_device_action()
    {
        String host = tf_host.getText();

        final Preferences myprefs = Preferences.userNodeForPackage(HVPS_TopLevelWinPanel.class);
        myprefs.put("host", host);

        if (0 == host.length())
            return;

        HVPS_DeviceWin win = new HVPS_DeviceWin(host);
        win.setVisible(true);
    }

    private void initComponents()
    {
        l_title = new JLabel();
        l_host = new JLabel();
        tf_host = new JTextField();
        b_open = new JButton();
        jScrollPane1 = new JScrollPane();
        list_hosts = new JList<String>();
        jLabel1 = new JLabel();

        l_title.setFont(new Font("SansSerif", Font.PLAIN, 18));
        l_title.setHorizontalAlignment(SwingConstants.CENTER);
        l_title.setText("Surface Concept Power Supply");

        l_host.setFont(new Font("SansSerif", Font.PLAIN, 14));
        l_host.setText("Host");

        tf_host.setFont(new Font("DejaVu Sans Mono", Font.PLAIN, 14));
        tf_host.setHorizontalAlignment(JTextField.LEFT);
        // Placeholder only; the constructor overwrites it with the saved or default host.
        tf_host.setText("192.168.2.xxx");
        tf_host.setMargin(new Insets(0, 6, 0, 0));
        tf_host.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                tf_hostKeyPressed(evt);
            }
        });

        b_open.setText("Open");
        b_open.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                b_openActionPerformed(evt);
            }
        });

        // Clicking a detected device fills the host field but does not open it; Open or Enter is
        // still needed.
        list_hosts.addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent evt)
            {
                list_hostsValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(list_hosts);

        jLabel1.setFont(new Font("DejaVu Sans", Font.PLAIN, 14));
        jLabel1.setText("detected devices:");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jScrollPane1)
                                        .addComponent(l_title, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(l_host)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(tf_host, GroupLayout.PREFERRED_SIZE, 276, GroupLayout.PREFERRED_SIZE)
                                                .addGap(159, 159, 159)
                                                .addComponent(b_open)
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(l_title, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(l_host, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(tf_host, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(b_open))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                                .addContainerGap())
        );
    }

    private void b_openActionPerformed(ActionEvent evt)
    {
        open_device_action();
    }

    private void tf_hostKeyPressed(KeyEvent evt)
    {
        // Only Enter triggers an open; other keys just edit the field.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            open_device_action();
        }
    }

    private void list_hostsValueChanged(ListSelectionEvent evt)
    {
        int selectedIndex = list_hosts.getSelectedIndex();
        // nothing selected (e.g. selection cleared)
        if (selectedIndex < 0)
            return;
        InetAddress addr = counter_list.get(selectedIndex);
        // Only the numeric address is copied, even when the list entry also shows a host name.
        tf_host.setText(addr.getHostAddress());
    }

    private JButton b_open;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JLabel l_host;
    private JLabel l_title;
    private JList<String> list_hosts;
    private JTextField tf_host;
}
