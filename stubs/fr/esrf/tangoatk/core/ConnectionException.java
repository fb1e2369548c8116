/* Replacement of Tango ATK, which no registry here serves: see Entity.java. */
package fr.esrf.tangoatk.core;

public class ConnectionException extends Exception
{
    public ConnectionException(String message)
    {
        super(message);
    }
}
