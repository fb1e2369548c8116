/* Replacement of Tango ATK, which no registry here serves: see Entity.java. */
package fr.esrf.tangoatk.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AttributePolledList
{
    private final List<Entity> entities = new CopyOnWriteArrayList<Entity>();

    public IEntity add(String name) throws ConnectionException
    {
        Entity entity = Entity.create(name);
        entities.add(entity);
        return entity;
    }

    /** Reads every attribute of the list again about once a second, on a daemon thread. */
    public void startRefresher()
    {
        Thread refresher = new Thread(() ->
        {
            try
            {
                while (true)
                {
                    Thread.sleep(1000);
                    for (Entity entity : entities)
                        entity.refresh();
                }
            }
            catch (InterruptedException e)
            {
                // the refresher ends
            }
        });
        refresher.setDaemon(true);
        refresher.start();
    }
}
