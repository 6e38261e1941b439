/*
 * A dialog owned by the main window that shows project members as tabs of a MemberTabbedPane. Its
 * edit menu holds items with keyboard accelerators for save, undo, redo, delete, delete branch,
 * cut, copy, paste and Alt+C, and each item's listener forwards the event to the matching action
 * of the main window, so these shortcuts work while the dialog has focus. The menu bar is shrunk
 * to one pixel, so the shortcuts are all that is left of it. Closing is routed through
 * DialogWindowListener instead of a default close operation.
 */
package view;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

final class MemberDialog extends JDialog
{
    /** Ссылка на главное окно программы */
    final MainWindow mainWindow;
    /** Ссылка на вкладки данного диалога */
    final MemberTabbedPane tabbedPane;
    
    /** Меню окна с пунктами редактирования и их горячими клавишами */
    JMenu editMenu = new JMenu();
    /** Пункт меню сохранения (Ctrl+S) */
    private JMenuItem saveItem = new JMenuItem();
    /** Пункт меню отмены (Ctrl+Z) */
    private JMenuItem undoItem = new JMenuItem();
    /** Пункт меню повтора (Ctrl+Y) */
    private JMenuItem redoItem = new JMenuItem();
    /** Пункт меню удаления (Delete) */
    private JMenuItem deleteItem = new JMenuItem();
    /** Пункт меню удаления ветви (Ctrl+Delete) */
    private JMenuItem deleteAllItem = new JMenuItem();
    /** Пункт меню вырезания (Ctrl+X) */
    private JMenuItem cutItem = new JMenuItem();
    /** Пункт меню копирования (Ctrl+C) */
    private JMenuItem copyItem = new JMenuItem();
    /** Пункт меню вставки (Ctrl+V) */
    private JMenuItem pasteItem = new JMenuItem();
    /** Пункт меню расчёта (Alt+C) */
    private JMenuItem altCopyItem = new JMenuItem();

    
    /**
     * Конструктор диалогового окна
     * @param mainWindow Ссылка на главное окно программы
     * @param owner Владелец диалога
     */
    MemberDialog(MainWindow mainWindow, MainWindow owner)
    {
        // mainWindow is kept so the menu listeners can reach its actions, while owner becomes the
        // dialog's AWT owner.
        super(owner);
        this.mainWindow = mainWindow;

        // A close request does nothing by default; DialogWindowListener, added at the end, decides
        // whether the dialog hides.
        super.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // pack runs before any content is added, so without this floor the dialog would shrink to
        // little more than its frame; 640 by 480 is the smallest it can become.
        super.setMinimumSize(new Dimension(640, 480));
        
        // добавляем меню окну ...
        saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK));
        saveItem.addActionListener(new SaveMenuListener(this));
        editMenu.add(saveItem);
        
        undoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_DOWN_MASK));
        undoItem.addActionListener(new UndoMenuListener(this));
        editMenu.add(undoItem);
        
        redoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_DOWN_MASK));
        redoItem.addActionListener(new RedoMenuListener(this));
        editMenu.add(redoItem);
        
        deleteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        deleteItem.addActionListener(new DeleteMenuListener(this));
        editMenu.add(deleteItem);
        
        deleteAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.CTRL_DOWN_MASK));
        deleteAllItem.addActionListener(new DeleteAllMenuListener(this));
        editMenu.add(deleteAllItem);
        
        cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_DOWN_MASK));
        cutItem.addActionListener(new CutMenuListener(this));
        editMenu.add(cutItem);
        
        copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK));
        copyItem.addActionListener(new CopyMenuListener(this));
        editMenu.add(copyItem);

        pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_DOWN_MASK));
        pasteItem.addActionListener(new PasteMenuListener(this));
        editMenu.add(pasteItem);
        
        // Alt+C shares the C key with Ctrl+C and differs only by its modifier; its listener calls
        // calcAction, not copyAction.
        altCopyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_DOWN_MASK));
        altCopyItem.addActionListener(new AltCopyMenuListener(this));
        editMenu.add(altCopyItem);

        JMenuBar menuBar;
        menuBar = new JMenuBar();
        menuBar.add(editMenu);
        super.setJMenuBar(menuBar);
        
        // меню практически скрыто (1x1), нужны только его горячие клавиши
        menuBar.setSize(new Dimension(1,1));
        menuBar.setMinimumSize(new Dimension(1,1));
        menuBar.setMaximumSize(new Dimension(1,1));
        menuBar.setPreferredSize(new Dimension(1,1));
        menuBar.setEnabled(true);
        // Packs while only the tiny menu bar is present, because the tabbed pane is added
        // afterwards.
        super.pack();


        // The icon is looked up relative to MainWindow's package; when it is not found, the dialog
        // keeps its default icon.
        URL imageurl = MainWindow.class.getResource("resources/ffticon.png");
        if (imageurl != null)
            super.setIconImage((new ImageIcon(imageurl)).getImage());

        // The tabbed pane receives this dialog, and is created only after the menu and pack are
        // done.
        this.tabbedPane = new MemberTabbedPane(this);
        // NO_EXCLUDE leaves this dialog open to blocking by modal dialogs, unlike the application
        // or toolkit exclusion types.
        super.setModalExclusionType(Dialog.ModalExclusionType.NO_EXCLUDE);
        super.getContentPane().add(tabbedPane);

        // Registered last, after tabbedPane is assigned, because windowClosing reads the
        // presenters from tabbedPane.
        super.addWindowListener(new DialogWindowListener(this));
    }
}
