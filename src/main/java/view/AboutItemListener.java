package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * External class for MainWindow
 * @see MainWindow
 * @see AboutBox
 */
final class AboutItemListener implements ActionListener {
    private MainWindow window;
    
    AboutItemListener(MainWindow window) {
        this.window = window;
    }
    
    /**
     * Open the about box, creating it on first use
     * @param e Event parameter
     * @see MainWindow
     * @see AboutBox
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // The box is built and positioned only on first use; later clicks reuse the same instance.
        if(this.window.aboutBox==null) {
	        this.window.aboutBox = new AboutBox(this.window);
	        // Centring happens once, at creation; a reopened box keeps the position it had.
	        this.window.aboutBox.setLocationRelativeTo(this.window);
	        // Closing disposes the dialog but leaves the field set, so the next open shows the
	        // same object again.
	        this.window.aboutBox.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        }
        // A disposed dialog can be shown again with setVisible(true), so one instance serves every
        // click.
        this.window.aboutBox.setVisible(true);
    } 
}
