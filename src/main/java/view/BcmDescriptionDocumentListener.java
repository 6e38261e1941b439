/*
 * Forwards edits of a brake component description document to the panel's presenter as raw
 * DocumentEvents. Only insertions and removals are forwarded, and only while the panel's updating
 * flag is false; attribute-only changes are ignored.
 */
package view;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class BcmDescriptionDocumentListener implements DocumentListener {
    private FixTmMCBrakeComponentPanel panel;

    BcmDescriptionDocumentListener(FixTmMCBrakeComponentPanel panel) {
        this.panel = panel;
    }

    public final void changedUpdate(DocumentEvent de) {
    }

    public final void removeUpdate(DocumentEvent de) {
        if (!this.panel.updating) {
            this.panel.presenter.setBcmDescription(de);
        }
    }

    public final void insertUpdate(DocumentEvent de) {
        if (!this.panel.updating) {
            this.panel.presenter.setBcmDescription(de);
        }
    }
}
