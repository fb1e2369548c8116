/* Replacement of Tango ATK, which no registry here serves: see Entity.java. */
package fr.esrf.tangoatk.core;

public interface IStringScalar extends IEntity
{
    String getStringValue();

    void setValue(String value);

    /** The listener runs on the event thread each time the refresher reads a new value. */
    void addListener(Runnable listener);
}
