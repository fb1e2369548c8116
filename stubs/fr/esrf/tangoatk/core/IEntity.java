/* Replacement of Tango ATK, which no registry here serves: see Entity.java. */
package fr.esrf.tangoatk.core;

public interface IEntity
{
}
