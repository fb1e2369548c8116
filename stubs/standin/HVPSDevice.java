/*
 * Stand-in for the power supply: plays its Tango device ktof/hv/hv1, with a plain I2C bus behind
 * it, on ADDRESS:12210, and answers the device search on UDP port 12211 from ADDRESS.
 *   java -cp target/classes standin.HVPSDevice [ADDRESS]     (default 127.0.0.1)
 *
 * Protocol: one TCP connection a request. The client sends one line
 *   DEVICE VERB NAME VALUE
 * where VERB is INFO (what NAME is: command, number or string), READ, WRITE (VALUE, the rest of
 * the line, is the new value) or RUN (NAME is a command); VALUE is empty but for WRITE. The device
 * answers one line: "OK " and the value read or kind asked (nothing more for WRITE and RUN), or
 * "ERR " and the reason.
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HVPSDevice
{
    private static final String DEVICE = "ktof/hv/hv1";

    /** The attributes by name; IIC_Address holds a whole number, the others text. */
    private final Map<String, String> attributes = new HashMap<String, String>();
    /** The I2C bus: the last bytes written to each slave address. */
    private final Map<Integer, byte[]> slaves = new HashMap<Integer, byte[]>();

    private HVPSDevice()
    {
        attributes.put("IIC_Address", "0");
        attributes.put("IIC_WriteMsg", "");
        attributes.put("IIC_Reply", "");
        attributes.put("IIC_Status", "no command run yet");
    }

    public static void main(String[] args) throws IOException
    {
        InetAddress address = InetAddress.getByName(args.length > 0 ? args[0] : "127.0.0.1");
        final ServerSocket server = new ServerSocket(12210, 50, address);
        // bound to every address with address reuse, so that each stand-in on this machine hears
        // the search
        final DatagramSocket search = new DatagramSocket(null);
        search.setReuseAddress(true);
        search.bind(new InetSocketAddress(12211));
        final DatagramSocket answers = new DatagramSocket(0, address);
        final HVPSDevice device = new HVPSDevice();
        new Thread(() -> device.serve(server)).start();
        new Thread(() -> answer(search, answers)).start();
        System.out.println("HVPS stand-in " + DEVICE + " on " + address.getHostAddress() + ":12210");
    }

    private static void answer(DatagramSocket search, DatagramSocket answers)
    {
        while (true)
        {
            try
            {
                DatagramPacket question = new DatagramPacket(new byte[64], 64);
                search.receive(question);
                answers.send(new DatagramPacket(new byte[1], 1, question.getSocketAddress()));
            }
            catch (IOException e)
            {
                System.err.println(e);
            }
        }
    }

    private void serve(ServerSocket server)
    {
        while (true)
        {
            try (Socket client = server.accept())
            {
                client.setSoTimeout(3000);
                String request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8)).readLine();
                String reply;
                try
                {
                    reply = "OK " + handle(request.split(" ", 4));
                }
                catch (RuntimeException e)
                {
                    reply = "ERR " + e;
                }
                new PrintWriter(new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8), true).println(reply);
            }
            catch (IOException e)
            {
                System.err.println(e);
            }
        }
    }

    private String handle(String[] request)
    {
        if (!request[0].equals(DEVICE))
            throw new IllegalArgumentException("no device " + request[0]);
        String name = request[2];
        boolean command = name.equals("IICWrite") || name.equals("IICSendAndRead");
        if (!command && !attributes.containsKey(name))
            throw new IllegalArgumentException("no attribute or command " + name);
        String verb = request[1];
        if (verb.equals("INFO"))
            return command ? "command" : name.equals("IIC_Address") ? "number" : "string";
        if (verb.equals("READ") && !command)
            return attributes.get(name);
        if (verb.equals("WRITE") && name.equals("IIC_Address"))
            attributes.put(name, String.valueOf(Math.round(Double.parseDouble(request[3]))));
        else if (verb.equals("WRITE") && name.equals("IIC_WriteMsg"))
            attributes.put(name, request[3]);
        else if (verb.equals("RUN") && command)
            run(name);
        else
            throw new IllegalArgumentException(verb + " is not for " + name);
        return "";
    }

    /** Both commands send IIC_WriteMsg to the slave at IIC_Address; IICSendAndRead then reads it. */
    private void run(String command)
    {
        int address = Integer.parseInt(attributes.get("IIC_Address"));
        byte[] sent = attributes.get("IIC_WriteMsg").getBytes(StandardCharsets.UTF_8);
        slaves.put(address, sent);
        String status = command + ": " + sent.length + " bytes written to address " + address;
        if (command.equals("IICSendAndRead"))
        {
            byte[] read = slaves.get(address);
            attributes.put("IIC_Reply", new String(read, StandardCharsets.UTF_8));
            status += ", " + read.length + " bytes read";
        }
        attributes.put("IIC_Status", status);
    }
}
