/* Replacement of Tango ATK, which no registry here serves: see core/Entity.java. */
package fr.esrf.tangoatk.widget.attribute;

import fr.esrf.tangoatk.core.IStringScalar;

import javax.swing.JTextField;

/** Shows the value of a string attribute and follows it; Enter writes the typed text to the device. */
public class StringScalarEditor extends JTextField
{
    private IStringScalar model;

    public StringScalarEditor()
    {
        addActionListener(e ->
        {
            if (model != null)
                model.setValue(getText());
        });
    }

    public void setModel(final IStringScalar model)
    {
        this.model = model;
        setText(model.getStringValue());
        model.addListener(() -> setText(model.getStringValue()));
    }
}
