/*
 * Turns a close request on the main window into its exitAction, packing the window event's source,
 * id and parameter string into an ActionEvent.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MainWindowCloseListener extends WindowAdapter
{
    private MainWindow mainWindow;
    
    MainWindowCloseListener(MainWindow mainWindow)
    {
        super();
        this.mainWindow = mainWindow;
    }

    public final void windowClosing(WindowEvent evt)
    {
        this.mainWindow.exitAction(new ActionEvent(evt.getSource(), evt.getID(), evt.paramString()));
    }   
}
