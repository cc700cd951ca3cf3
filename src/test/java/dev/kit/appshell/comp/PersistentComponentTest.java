/*
 * Tests that a PersistentComponent finds the AppContainer above its view on attach, registers with
 * it and gets a preferences node named after itself. It also checks that detach undoes both.
 */
package dev.kit.appshell.comp;

import static org.junit.Assert.*;

import dev.kit.appshell.AppContainer;
import dev.kit.appshell.Refreshable;

import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JPanel;

import org.junit.Test;

public class PersistentComponentTest {

    static class Container extends JPanel implements AppContainer {
        List registered = new ArrayList();

        public Preferences getPreferences() {
            // Each call returns the node at this path under the user preferences root, so the test
            // can remove it at the end.
            return Preferences.userRoot().node("dev-kit-appshell-test");
        }

        public void register(Refreshable r) {
            registered.add(r);
        }

        public void unregister(Refreshable r) {
            registered.remove(r);
        }
    }

    static class View extends JPanel implements Refreshable {
        int refreshed;

        public void refresh() {
            refreshed++;
        }
    }

    @Test
    public void attachesToItsContainerAndRefreshesItsComponent() throws Exception {
        Container container = new Container();
        View view = new View();
        container.add(view);
        PersistentComponent pc = new PersistentComponent(view, "view");
        // attach finds the container through the view's parent and registers one entry. The
        // preferences path is the container's node plus "view".
        pc.attach();
        assertEquals(1, container.registered.size());
        assertEquals("/dev-kit-appshell-test/view", pc.getPreferences().absolutePath());
        pc.refresh();
        assertEquals(1, view.refreshed);
        // detach unregisters and clears the preferences, so getPreferences returns null.
        pc.detach();
        assertTrue(container.registered.isEmpty());
        assertNull(pc.getPreferences());
        // Removes the test node, so the run leaves nothing in the user preferences.
        container.getPreferences().removeNode();
    }
}
