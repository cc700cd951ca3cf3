/*
 * Checks the preference helpers under a per-test user-root node whose name includes
 * System.nanoTime, so that runs do not share stored values. It covers index-scoped values in
 * IndexedPreferences, tree copying with and without children, putOrRemove, and a round trip
 * between Properties and Preferences.
 */
package dev.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Test;

public class PreferencesTest {
    /**
     * JUnit makes a new test instance for each method, so every test gets its own node.
     */
    private final Preferences root = Preferences.userRoot().node("dev-util-test-" + System.nanoTime());

    @After
    public void removeNode() throws Exception {
        // Removing the node deletes its whole subtree, so nothing stays in the user preferences
        // store after the test.
        root.removeNode();
    }

    @Test
    public void indexedPreferencesKeepValuesPerIndex() throws Exception {
        IndexedPreferences p = new IndexedPreferences(root);
        p.setName("view");
        p.setIndex(1);
        p.put("a", "one");
        p.put("b", "two");
        p.setIndex(10);
        p.put("a", "ten");
        assertEquals("ten", p.get("a"));
        // Values are stored per index: at index 10 only "a" was written, so one key is listed.
        // Back at index 1, both "a" and "b" are present.
        assertEquals(1, p.listKeys().size());
        p.setIndex(1);
        assertEquals("one", p.get("a"));
        assertEquals("x", p.getOrDefault("c", "x"));
        assertEquals(2, p.listKeys().size());
        // Putting null removes the key for the current index, so get returns null.
        p.put("b", null);
        assertNull(p.get("b"));
        // The saved index is read back by loadIndex independently of the index last set with
        // setIndex.
        p.saveIndex(10);
        assertEquals(10, p.loadIndex());
    }

    @Test
    public void copyTreeAndPutOrRemove() throws Exception {
        Preferences in = root.node("in"), out = root.node("out"), flat = root.node("flat");
        in.put("k", "v");
        in.node("child").put("c", "d");
        // The flag decides whether child nodes are copied. With true, "child" is copied. With
        // false, only the node's own keys are copied, so flat has no children.
        PreferencesUtil.copyTree(in, out, true);
        PreferencesUtil.copyTree(in, flat, false);
        assertEquals("v", out.get("k", null));
        assertEquals("d", out.node("child").get("c", null));
        assertEquals("v", flat.get("k", null));
        assertEquals(0, flat.childrenNames().length);

        PreferencesUtil.putOrRemove(out, "k", "w");
        assertEquals("w", out.get("k", null));
        PreferencesUtil.putOrRemove(out, "k", null);
        assertNull(out.get("k", null));
    }

    @Test
    public void propertiesRoundTrip() throws Exception {
        Properties props = new Properties();
        props.setProperty("x", "1");
        props.setProperty("y", "2");
        Preferences node = root.node("props");
        PreferencesUtil.fromProperties(props, node);
        assertEquals(new TreeSet<String>(Arrays.asList("x", "y")), new TreeSet<String>(Arrays.asList(node.keys())));
        Properties back = new Properties();
        PreferencesUtil.toProperties(node, back);
        // Equality of the Properties objects checks that both keys and values came back unchanged.
        assertEquals(props, back);
    }
}
