/* Replacement of Tango ATK, which no registry here serves: see Entity.java. */
package fr.esrf.tangoatk.core;

public class CommandList
{
    public IEntity add(String name) throws ConnectionException
    {
        return Entity.create(name);
    }
}
