/* Replacement of Tango ATK, which no registry here serves: see core/Entity.java. */
package fr.esrf.tangoatk.widget.attribute;

import fr.esrf.tangoatk.core.INumberScalar;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Shows the value of a number attribute in a printf format and follows it. Enter writes the typed
 * number to the device; Up and Down write the shown number plus or minus one.
 */
public class NumberScalarWheelEditor extends JPanel
{
    private final JTextField field = new JTextField(4);
    private INumberScalar model;
    private String format = "%s";

    public NumberScalarWheelEditor()
    {
        super(new BorderLayout());
        add(field);
        field.addActionListener(e -> write(0));
        field.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_UP)
                    write(1);
                else if (e.getKeyCode() == KeyEvent.VK_DOWN)
                    write(-1);
            }
        });
    }

    public void setFormat(String format)
    {
        this.format = format;
    }

    public void setModel(INumberScalar model)
    {
        this.model = model;
        showValue();
        model.addListener(this::showValue);
    }

    private void showValue()
    {
        double value = model.getNumberScalarValue();
        // an integer conversion such as %3d takes the value rounded to a whole number
        field.setText(String.format(format, format.endsWith("d") ? (Object) Math.round(value) : value));
    }

    private void write(int step)
    {
        if (model == null)
            return;
        try
        {
            model.setValue(Double.parseDouble(field.getText().trim()) + step);
        }
        catch (NumberFormatException e)
        {
            // not a number: the device value is shown again
        }
        showValue();
    }
}
