/*
 * Checks an event bus that sends added, updated and removed callbacks to listeners registered for
 * a class or any of its superclasses. It also checks that the bus remembers the last source key of
 * each object and replays earlier additions to new listeners. Further cases cover named buses
 * shared by name, rejection of null objects, and finding the bus of an enclosing Swing owner
 * component.
 */
package dev.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class EventBusTest {

    /**
     * Each callback is logged as "kind key object", so that callback order and arguments can be
     * compared as plain strings.
     */
    static class Recorder implements EventBusListener {
        final List<String> events = new ArrayList<String>();
        public void added(Object key, Object o) { events.add("added " + key + " " + o); }
        public void updated(Object key, Object o) { events.add("updated " + key + " " + o); }
        public void removed(Object key, Object o) { events.add("removed " + key + " " + o); }
    }

    @Test
    public void notifiesListenersOfTheClassAndItsSuperclasses() {
        EventBus bus = EventBus.create();
        Recorder strings = new Recorder(), objects = new Recorder(), numbers = new Recorder();
        bus.addListener(String.class, strings);
        bus.addListener(Object.class, objects);
        bus.addListener(Number.class, numbers);

        bus.add("k1", "a");
        bus.update("k2", "a");
        // After update under k2, the recorded source of "a" is k2, not the k1 it was added with.
        assertEquals("k2", bus.getSource("a"));
        bus.remove("k2", "a");

        List<String> expected = Arrays.asList("added k1 a", "updated k2 a", "removed k2 a");
        assertEquals(expected, strings.events);
        assertEquals(expected, objects.events);
        // A String is not a Number, so this listener gets nothing.
        assertTrue(numbers.events.isEmpty());
        // The test expects null, not an empty list, once the only String has been removed.
        assertNull(bus.getObjects(String.class));

        bus.removeListener(Object.class, objects);
        // The numbers listener was registered under Number, so removing it under String is
        // expected to change nothing. Adding "b" then reaches strings (4 events) but not the
        // removed objects listener (still 3).
        bus.removeListener(String.class, numbers);
        bus.add("k3", "b");
        assertEquals(3, objects.events.size());
        assertEquals(4, strings.events.size());
    }

    @Test
    public void dispatchExistingReplaysAddedObjects() {
        EventBus bus = EventBus.create();
        bus.add("src", Integer.valueOf(7));
        Recorder r = new Recorder();
        bus.addListener(Integer.class, r);
        // The Integer was added before the listener existed, so only this replay produces the
        // "added" event.
        bus.dispatchExisting(Integer.class);
        assertEquals(Arrays.asList("added src 7"), r.events);
        // Looking up by Number returns the Integer, which shows that lookups also match
        // subclasses.
        assertEquals(Arrays.asList(Integer.valueOf(7)), bus.getObjects(Number.class));
        // Reusing the key "src" with a new object adds a second entry instead of replacing the
        // first.
        bus.add("src", Long.valueOf(8));
        assertEquals(2, bus.getObjects(Number.class).size());
    }

    @Test
    public void namedBusesAndNullObjects() {
        assertSame(EventBus.getNamed("one"), EventBus.getNamed("one"));
        assertNotSame(EventBus.getNamed("one"), EventBus.getNamed("two"));
        try {
            EventBus.create().add("k", null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * A panel that implements the owner interface is what forComponent is expected to find.
     */
    static class OwnerPanel extends JPanel implements EventBusOwner {
        final EventBus bus = EventBus.create();
        public EventBus getBus() { return bus; }
    }

    @Test
    public void forComponentFindsTheOwnersBus() {
        OwnerPanel owner = new OwnerPanel();
        JPanel inner = new JPanel();
        JLabel label = new JLabel();
        owner.add(inner);
        inner.add(label);
        // The label sits two containers below the owner and still resolves to the owner's bus. A
        // label with no owner above it gives null.
        assertSame(owner.bus, EventBus.forComponent(label));
        assertNull(EventBus.forComponent(new JLabel()));
    }
}
