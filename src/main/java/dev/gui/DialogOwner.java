package dev.gui;

/**
 * A window that is shown while one of its dialogs is up and hidden again after it.
 */
public interface DialogOwner {

    public void showForDialog(String title);

    /**
     * Pairs with showForDialog; each show is followed by one hide.
     */
    public void hideAfterDialog();
}
