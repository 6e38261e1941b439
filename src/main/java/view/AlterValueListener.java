/*
 * Each time an action fires, passes the panel's altValueField text, still as raw text, to the
 * panel's editor as the ALTER_VALUE double value.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.ILibItemEditor.LibItemDoubleValues;

final class AlterValueListener implements ActionListener
{
    private McDoubleParamValuesPanel panel;

    
    AlterValueListener(McDoubleParamValuesPanel panel)
    {
        super();
        this.panel = panel;
    }
    
    
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        this.panel.editor.libItemDoubleValueChanged(LibItemDoubleValues.ALTER_VALUE, this.panel.altValueField.getText());
    }
}
