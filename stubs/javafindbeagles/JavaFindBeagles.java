/*
 * Replacement of the javafindbeagles discovery library, which no registry serves: one UDP datagram
 * to a broadcast address (system property javafindbeagles.broadcast, by default the loopback
 * broadcast 127.255.255.255), answered by each device, here stubs/standin/HVPSDevice.java.
 */
package javafindbeagles;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class JavaFindBeagles
{
    private static final int DISCOVERY_PORT = 12211;

    /** The addresses of the devices that answer within timeout milliseconds, in order of arrival. */
    public static List<InetAddress> find_counters(int timeout)
    {
        List<InetAddress> found = new ArrayList<InetAddress>();
        try (DatagramSocket socket = new DatagramSocket())
        {
            socket.setBroadcast(true);
            InetAddress broadcast = InetAddress.getByName(System.getProperty("javafindbeagles.broadcast", "127.255.255.255"));
            socket.send(new DatagramPacket(new byte[1], 1, broadcast, DISCOVERY_PORT));
            long end = System.currentTimeMillis() + timeout;
            for (long left = timeout; left > 0; left = end - System.currentTimeMillis())
            {
                socket.setSoTimeout((int) left);
                DatagramPacket answer = new DatagramPacket(new byte[64], 64);
                socket.receive(answer);
                if (!found.contains(answer.getAddress()))
                    found.add(answer.getAddress());
            }
        }
        catch (SocketTimeoutException e)
        {
            // the time for answers is over
        }
        catch (IOException e)
        {
            System.err.println("device search: " + e);
        }
        return found;
    }
}
