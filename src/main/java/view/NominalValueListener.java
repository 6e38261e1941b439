/*
 * Each time an action fires, passes the panel's nomValueField text, still as raw text, to the
 * panel's editor as the NOM_VALUE double value.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.ILibItemEditor.LibItemDoubleValues;

final class NominalValueListener implements ActionListener
{
    private McDoubleParamValuesPanel panel;
    
    
    NominalValueListener(McDoubleParamValuesPanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        this.panel.editor.libItemDoubleValueChanged(LibItemDoubleValues.NOM_VALUE, this.panel.nomValueField.getText());
    }
}
