/*
 * Same shell folder setting as the license chooser, applied before each look-and-feel update.
 */
package presenter;

import javax.swing.JFileChooser;

final class ProjectFileChooser extends JFileChooser {
    @Override
    public final void updateUI() {
        putClientProperty("FileChooser.useShellFolder", Boolean.FALSE);
        super.updateUI();
    }
}
