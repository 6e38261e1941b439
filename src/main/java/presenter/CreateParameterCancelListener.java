/*
 * Discards the parameter creation dialog by disposing it, so no parameter is created when this
 * action fires.
 */
package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CreateParameterCancelListener implements ActionListener {

    private CreateParameterDialog dialog;

    CreateParameterCancelListener(CreateParameterDialog createParameterDialog) {
        dialog = createParameterDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }

}
