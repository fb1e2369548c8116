/*
 * Replacement of Tango ATK, which no registry here serves: the commands and attributes that
 * CommandList and AttributePolledList add. A name has the form tango://HOST:PORT/a/b/c/NAME#dbase=no
 * and is served by the device a/b/c at HOST:PORT, over the line protocol described at the top of
 * stubs/standin/HVPSDevice.java.
 */
package fr.esrf.tangoatk.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

abstract class Entity implements IEntity
{
    private static final int TIMEOUT_MS = 3000;

    private URI uri;
    private final List<Runnable> listeners = new CopyOnWriteArrayList<Runnable>();
    volatile String value;

    /** Asks the device what NAME is, and for an attribute reads its first value. */
    static Entity create(String name) throws ConnectionException
    {
        URI uri = URI.create(name);
        String kind = ask(uri, "INFO", "");
        Entity entity = kind.equals("command") ? new Command() : kind.equals("number") ? new NumberScalar() : new StringScalar();
        entity.uri = uri;
        if (!(entity instanceof Command))
            entity.value = ask(uri, "READ", "");
        return entity;
    }

    private static String ask(URI uri, String verb, String argument) throws ConnectionException
    {
        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        try (Socket socket = new Socket())
        {
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            out.println(path.substring(1, cut) + " " + verb + " " + path.substring(cut + 1) + " " + argument);
            String reply = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
            if (reply == null || !reply.startsWith("OK "))
                throw new ConnectionException(uri + ": " + reply);
            return reply.substring(3);
        }
        catch (IOException e)
        {
            throw new ConnectionException(uri + ": " + e);
        }
    }

    void refresh()
    {
        try
        {
            String read = ask(uri, "READ", "");
            if (!read.equals(value))
            {
                value = read;
                for (Runnable listener : listeners)
                    SwingUtilities.invokeLater(listener);
            }
        }
        catch (ConnectionException e)
        {
            // the last value read stays
        }
    }

    public void addListener(Runnable listener)
    {
        listeners.add(listener);
    }

    void run(String verb, String argument)
    {
        try
        {
            ask(uri, verb, argument);
        }
        catch (ConnectionException e)
        {
            System.err.println(e.getMessage());
        }
    }

    void write(String text)
    {
        run("WRITE", text);
        refresh();
    }

    static class Command extends Entity implements ICommand
    {
        @Override
        public void execute()
        {
            run("RUN", "");
        }
    }

    static class StringScalar extends Entity implements IStringScalar
    {
        @Override
        public String getStringValue()
        {
            return value;
        }

        @Override
        public void setValue(String text)
        {
            write(text);
        }
    }

    static class NumberScalar extends Entity implements INumberScalar
    {
        @Override
        public double getNumberScalarValue()
        {
            return Double.parseDouble(value);
        }

        @Override
        public void setValue(double number)
        {
            write(String.valueOf(number));
        }
    }
}
