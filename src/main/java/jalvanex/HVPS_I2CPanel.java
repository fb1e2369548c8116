/*
 * Shows an I2C control panel for one power-supply device, built from Tango ATK widgets. The
 * constructor lays out empty widgets. setHost must be called before they show data: it connects to
 * the device's two I2C commands and four I2C attributes at that host. It then binds the Send
 * buttons to the commands and the address, message, reply and status widgets to the attributes.
 * The two maps hold the connected entities by short name between those steps.
 */
package jalvanex;

import fr.esrf.tangoatk.core.AttributePolledList;
import fr.esrf.tangoatk.core.CommandList;
import fr.esrf.tangoatk.core.ConnectionException;
import fr.esrf.tangoatk.core.ICommand;
import fr.esrf.tangoatk.core.IEntity;
import fr.esrf.tangoatk.core.INumberScalar;
import fr.esrf.tangoatk.core.IStringScalar;
import fr.esrf.tangoatk.widget.attribute.NumberScalarWheelEditor;
import fr.esrf.tangoatk.widget.attribute.SimpleScalarViewer;
import fr.esrf.tangoatk.widget.attribute.StringScalarEditor;
import fr.esrf.tangoatk.widget.command.VoidVoidCommandViewer;

import java.util.ArrayList;
import java.util.TreeMap;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class HVPS_I2CPanel extends javax.swing.JPanel
{
    /**
     * Short attribute name to connected entity, e.g. "IIC_Reply". Created lazily in
     * initATKComponents so repeated setHost calls reuse the same map and overwrite entries with
     * the same key.
     */
    private TreeMap<String, IEntity> attributes = null;
    /**
     * Short command name ("IICWrite", "IICSendAndRead") to connected entity, filled the same way
     * as attributes.
     */
    private TreeMap<String, IEntity> commands = null;

    private String host;
    private final String port_and_device = "12210/ktof/hv/hv1";

    public HVPS_I2CPanel()
    {
        initComponents();
    }

    /**
     * Stores the host and immediately connects every widget to that host's device. Until this is
     * called the panel shows only the placeholder widgets from initComponents.
     */
    public void setHost(String newHost) {
        this.host=newHost;
        initATKComponents();
    }


    /**
     * Connects commands first, then attributes, and binds widgets only after each whole loop
     * succeeds. The host field must already be set, because it is concatenated into every URL.
     */
    private void initATKComponents()
    {
        if (attributes == null)
            attributes = new TreeMap<String, IEntity>();
        if (commands == null)
            commands = new TreeMap<String, IEntity>();

        ArrayList<String> cmdnames = new ArrayList<String>();
        cmdnames.add("IICSendAndRead");
        cmdnames.add("IICWrite");

        for (String cmdname: cmdnames)
        {
            // A separate CommandList per command, so each entity is added on its own.
            CommandList cmdl = new CommandList();

            try
            {
                // The #dbase=no suffix makes Tango address the device directly at host:port
                // instead of looking it up in a Tango database.
                String fullattrname = "tango://" + host + ":" + port_and_device + "/" + cmdname+"#dbase=no";
                System.out.println(fullattrname);
                IEntity ientity = cmdl.add(fullattrname);
                commands.put(cmdname, ientity);
            }
            catch (ConnectionException e)
            {
                System.out.println(" ... ConnectionException in HVPS_I2CPanel.initATKComponents");
                // Leaves the method before any widget is bound. Commands already put in the map
                // stay there, and no attribute is connected.
                return;
            }
        }
        // The casts assume both entities are commands. Send is tied to IICWrite and Send + Read to
        // IICSendAndRead.
        b_send.setModel((ICommand) commands.get("IICWrite"));
        b_sendandread.setModel((ICommand) commands.get("IICSendAndRead"));

        ArrayList<String> attrnames = new ArrayList<String>();
        attrnames.add("IIC_Address");
        attrnames.add("IIC_WriteMsg");
        attrnames.add("IIC_Reply");
        attrnames.add("IIC_Status");

        for (String attrname: attrnames)
        {
            // Each attribute gets its own polled list, and its refresher starts right after the
            // add, so that value is polled from then on.
            AttributePolledList attl = new AttributePolledList();

            try
            {
                String fullattrname = "tango://" + host + ":" + port_and_device + "/" + attrname+"#dbase=no";
                System.out.println(fullattrname);
                IEntity ientity = attl.add(fullattrname);
                attl.startRefresher();
                attributes.put(attrname, ientity);
            }
            catch (ConnectionException e)
            {
                System.out.println(" ... ConnectionException in HVPS_I2CPanel.initATKComponents");
                // Returning here leaves the two command buttons bound but all four attribute
                // widgets without a model.
                return;
            }
        }
        // The casts require IIC_Address to be a number scalar and the other three to be string
        // scalars. Another type raises ClassCastException here.
        viewer_i2caddr.setModel((INumberScalar) attributes.get("IIC_Address"));
        viewer_i2creply.setModel((IStringScalar) attributes.get("IIC_Reply"));
        viewer_i2cstatus.setModel((IStringScalar) attributes.get("IIC_Status"));
        viewer_i2cwritemsg.setModel((IStringScalar) attributes.get("IIC_WriteMsg"));
    }

    /**
     * Builds and lays out the widgets without any device connection. The labels and texts set here
     * are what the panel shows before setHost runs.
     */
    private void initComponents()
    {
        jLabel1 = new javax.swing.JLabel();
        viewer_i2cstatus = new SimpleScalarViewer();
        jLabel2 = new javax.swing.JLabel();
        viewer_i2creply = new SimpleScalarViewer();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        b_send = new VoidVoidCommandViewer();
        b_sendandread = new VoidVoidCommandViewer();
        viewer_i2caddr = new NumberScalarWheelEditor();
        viewer_i2cwritemsg = new StringScalarEditor();

        setBackground(java.awt.Color.WHITE);
        setBorder(javax.swing.BorderFactory.createEtchedBorder());

        jLabel1.setText("I2C Status");

        viewer_i2cstatus.setText("simpleScalarViewer1");
        viewer_i2cstatus.setOpaque(false);

        jLabel2.setText("I2C Reply");

        viewer_i2creply.setText("simpleScalarViewer1");
        viewer_i2creply.setOpaque(false);

        jLabel3.setText("I2C Address");

        jLabel4.setText("I2C Write Message");

        b_send.setText("Send");
        b_send.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                b_sendActionPerformed(evt);
            }
        });

        b_sendandread.setText("Send + Read");
        b_sendandread.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                b_sendandreadActionPerformed(evt);
            }
        });

        viewer_i2caddr.setBackground(java.awt.Color.WHITE);
        // The address wheel shows its value as a three-wide integer, so 80 appears as " 80".
        viewer_i2caddr.setFormat("%3d");

        viewer_i2cwritemsg.setText("stringScalarEditor1");

        // Horizontally, the status and reply rows stretch with the panel width. The bottom row is
        // the address column, the 417-wide message editor, Send, and Send + Read at 140 wide, with
        // a stretchable gap after them.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(18, 18, 18)
                        .addComponent(viewer_i2cstatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addGap(26, 26, 26)
                        .addComponent(viewer_i2creply, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(viewer_i2caddr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(12, 12, 12)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(viewer_i2cwritemsg, GroupLayout.PREFERRED_SIZE, 417, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(b_send, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(b_sendandread, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, the status and reply rows are 29 high. The label row sits above the editors
        // and buttons, and a trailing gap of at least 95 takes up any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(viewer_i2cstatus, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(viewer_i2creply, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(b_send, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(b_sendandread, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(viewer_i2caddr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(viewer_i2cwritemsg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(95, Short.MAX_VALUE))
        );
    }

    private void b_sendActionPerformed(java.awt.event.ActionEvent evt)
    {
    }

    private void b_sendandreadActionPerformed(java.awt.event.ActionEvent evt)
    {
    }

    /**
     * Assigned in initComponents. The two command viewers and four scalar widgets receive their
     * models only in initATKComponents.
     */
    private VoidVoidCommandViewer b_send;
    private VoidVoidCommandViewer b_sendandread;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private NumberScalarWheelEditor viewer_i2caddr;
    private SimpleScalarViewer viewer_i2creply;
    private SimpleScalarViewer viewer_i2cstatus;
    private StringScalarEditor viewer_i2cwritemsg;
}
