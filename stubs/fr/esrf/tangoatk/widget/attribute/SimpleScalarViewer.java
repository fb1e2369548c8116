/* Replacement of Tango ATK, which no registry here serves: see core/Entity.java. */
package fr.esrf.tangoatk.widget.attribute;

import fr.esrf.tangoatk.core.IStringScalar;

import javax.swing.JLabel;

/** Shows the value of a string attribute and follows it. */
public class SimpleScalarViewer extends JLabel
{
    public void setModel(final IStringScalar model)
    {
        setText(model.getStringValue());
        model.addListener(() -> setText(model.getStringValue()));
    }
}
