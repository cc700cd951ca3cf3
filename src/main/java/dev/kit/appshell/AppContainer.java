package dev.kit.appshell;

import java.util.prefs.Preferences;

/**
 * A component of the application holding persistent parts; it keeps their preferences and
 * refreshes what registers with it.
 */
public interface AppContainer {

    /**
     * Where the persistent parts of this container keep their settings.
     */
    public Preferences getPreferences();

    public void register(Refreshable refreshable);

    public void unregister(Refreshable refreshable);
}
