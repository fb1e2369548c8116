/* Replacement of Tango ATK, which no registry here serves: see core/Entity.java. */
package fr.esrf.tangoatk.widget.command;

import fr.esrf.tangoatk.core.ICommand;

import javax.swing.JButton;

/** A button that runs its command on the device when clicked. */
public class VoidVoidCommandViewer extends JButton
{
    private ICommand model;

    public VoidVoidCommandViewer()
    {
        addActionListener(e ->
        {
            if (model != null)
                model.execute();
        });
    }

    public void setModel(ICommand model)
    {
        this.model = model;
    }
}
