package presenter;

// Makes the main window visible
final class ShowPresenterWindowTask implements Runnable {
    @Override
    public final void run() {
        Presenter.mainWindow.setVisible(true);
    }
}
