/*
 * Persists the visibility and preferred size of a Swing component in a Preferences node below the
 * nearest AppContainer ancestor. attach finds that ancestor, registers with it and restores the
 * properties selected by the flags. If there is no ancestor, it registers with AppFrame instead.
 * detach reverses whichever registration was made, saveSize and saveVisibility write values only
 * when they change, and refresh is passed on to the component.
 */
package dev.kit.appshell.comp;

import dev.kit.appshell.AppContainer;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.Refreshable;

import java.awt.Dimension;
import java.util.prefs.Preferences;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class PersistentComponent implements Refreshable {

    public static final String WIDTH_KEY = decode("");
    public static final String HEIGHT_KEY = decode("");
    public static final String VISIBLE_KEY = decode("");

    public final static int NO_FLAGS = 0;

    public final static int SIZE_FLAG = 1;

    public final static int VISIBLE_FLAG = 2;

    protected JComponent component;

    protected AppContainer container;

    protected String prefsKey;

    /**
     * Bit set that chooses which properties attach restores; both are on by default. Only attach
     * reads it, so setFlags must be called before attach to have any effect.
     */
    protected int flags = VISIBLE_FLAG | SIZE_FLAG;

    // Decodes a string constant stored in XOR-scrambled form.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

    /**
     * Returns null when no AppContainer ancestor has been found or the object was built without a
     * key, which makes every save and restore do nothing.
     */
    public Preferences getPreferences() {
        if (container != null && prefsKey != null) {
            return container.getPreferences().node(prefsKey);
        }

        return null;
    }

    public int getFlags() {

        return flags;

    }

    public void setFlags(int flags) {

        this.flags = flags;

    }

    public PersistentComponent(JComponent component, String prefsKey) {

        this.component = component;

        this.prefsKey = prefsKey;

    }

    public PersistentComponent(JComponent component) {

        this.component = component;

    }

    public void attach() {

        // Finds an ancestor only when the component is already inside the container's hierarchy,
        // so attach has to be called after the component is added.
        container = (AppContainer) SwingUtilities.getAncestorOfClass(AppContainer.class, component);

        if (container != null) {

            container.register(this);

            Preferences prefs = getPreferences();

            if (prefs != null) {

                if (dev.Flags.isSet(flags, VISIBLE_FLAG)) {

                    component.setVisible(prefs.getBoolean(VISIBLE_KEY, true));

                }

                if (dev.Flags.isSet(flags, SIZE_FLAG)) {

                    // A missing key yields 0, and any width or height of zero or less leaves the
                    // current preferred size unchanged; for example, 300 by 0 is ignored.
                    int width = prefs.getInt(WIDTH_KEY, 0);

                    int height = prefs.getInt(HEIGHT_KEY, 0);

                    if (width > 0 && height > 0) {

                        component.setPreferredSize(new Dimension(width, height));

                    }

                }

            }

        } else {

            AppFrame.register(this);

        }

    }

    public void detach() {

        if (container != null) {

            container.unregister(this);

            container = null;

        } else {

            AppFrame.unregister(this);

        }

    }

    public void saveSize(Dimension oldSize, Dimension size) {

        Preferences prefs = getPreferences();

        // A new size is written only when it differs from the old one; a null oldSize with a
        // non-null size counts as a change.
        if (prefs != null && size != null && !size.equals(oldSize)) {

            prefs.putInt(WIDTH_KEY, size.width);

            prefs.putInt(HEIGHT_KEY, size.height);

        }

    }

    public void saveVisibility(boolean oldVisibility, boolean visibility) {

        Preferences prefs = getPreferences();

        if (prefs != null && oldVisibility != visibility) {

            prefs.putBoolean(VISIBLE_KEY, visibility);

        }

    }

    @Override
    public void refresh() {

        if (component instanceof Refreshable) {

            ((Refreshable) component).refresh();

        }

    }

}
