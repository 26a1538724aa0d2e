/*
 * Unit tests for small helper types that need no Android runtime. They cover a byte-array
 * resource, a bitmap resource that owns its pool, a lifecycle dispatcher that forwards start, stop
 * and destroy to the observers it holds, a cancel action that passes its key to a callback, the
 * factory methods that build data-change records, and the map, string and config helpers.
 */
package android;

import static org.junit.Assert.*;

import java.util.HashMap;
import org.junit.Test;

public class PartsTest {

  @Test public void resources() {
    byte[] bytes = {1, 2, 3};
    ByteArrayResource r = new ByteArrayResource(bytes);
    // assertSame shows the resource hands back the very array it was given, so a caller that
    // changes the array changes what the resource holds.
    assertSame(bytes, r.get());
    assertEquals(3, r.getSize());
    assertEquals(byte[].class, r.getResourceClass());
    assertThrows(NullPointerException.class, () -> new ByteArrayResource(null));
    // Two BitmapCacheResource instances never share a pool; each builds its own.
    assertNotSame(new BitmapCacheResource().pool, new BitmapCacheResource().pool);
  }

  @Test public void lifecycleReachesObservers() {
    StringBuilder log = new StringBuilder();
    LifecycleObserver<Object> o = new LifecycleObserver<Object>() {
      public void onStart() { log.append("start "); }
      public void onStop() { log.append("stop "); }
      public void onDestroy() { log.append("destroy"); }
    };
    LifecycleDispatcher d = new LifecycleDispatcher();
    d.listeners.add(o);
    d.onStart();
    d.onStop();
    d.onDestroy();
    assertEquals("start stop destroy", log.toString());
  }

  @Test public void cancelAction() {
    Key key = new Key();
    Key[] cancelled = {null};
    Request request = new Request();
    // The one-element array lets the lambda record the key it receives, since a lambda cannot
    // assign to a local variable. perform must pass on the same key given to the constructor.
    CancelAction a = new CancelAction(k -> cancelled[0] = k, key, request);
    a.perform();
    assertSame(key, cancelled[0]);
    assertEquals(request + ":CANCEL", a.toString());
  }

  @Test public void dataChanges() {
    Node n = new Node();
    RawValue v = new RawValue(), old = new RawValue();
    DataChange c = DataChange.childAdded(n, v);
    assertEquals(DataEvent.Kind.CHILD_ADDED, c.type);
    assertSame(v, c.index.value);
    // A childAdded change leaves oldIndex null; of the three factories, only
    // childChangedFromValues fills it.
    assertNull(c.oldIndex);
    c = DataChange.childRemoved(n, v);
    assertEquals(DataEvent.Kind.CHILD_REMOVED, c.type);
    assertSame(n, c.node);
    c = DataChange.childChangedFromValues(n, v, old);
    assertEquals(DataEvent.Kind.CHILD_CHANGED, c.type);
    assertSame(v, c.index.value);
    assertSame(old, c.oldIndex.value);
    // childChangedFromValues builds oldIndex from the old value but leaves oldNode null.
    assertNull(c.oldNode);
  }

  @Test public void helpers() {
    HashMap<String, Integer> m = new HashMap<>();
    // The arguments run as value-then-key pairs, with the map placed after the first value: 1→"a",
    // 2→"b", 3→"a", 4→"d". The later 3 overwrites the 1 stored for "a".
    MapUtils.putEntries(1, m, "a", 2, "b", 3, "a", 4, "d");
    assertEquals(3, (int) m.get("a"));
    assertEquals(2, (int) m.get("b"));
    assertEquals(4, (int) m.get("d"));
    // The leading 16 does not appear in the result; only "item" and 3 are joined.
    assertEquals("item3", StringConcat.concat(16, "item", 3));
    assertSame(Config.DEFAULT, DefaultConfigHolder.DEFAULT);
  }
}
