package dev.kit.appshell;

/**
 * Something that can bring its view up to date.
 */
public interface Refreshable {

    /**
     * Containers call this for each part registered with them when refreshing.
     */
    public void refresh();
}
