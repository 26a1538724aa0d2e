/*
 * Robolectric tests for media pieces. They cover track id stepping, the read-only key list of
 * stream info, drag-to-rotate and tap handling on a touch surface, audio "disabled" events sent
 * through a handler thread, and a close task that notifies and releases a playback session.
 */
package android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.MotionEvent;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaEventsTest {

  @Test
  public void trackIdsStepFromBaseAndThrowBeforeFirst() {
    // With (2, 1, 2) the ids run 1, 3, and so on, each shown after "2/".
    ChunkReader.TrackIdentifier t = new ChunkReader.TrackIdentifier(2, 1, 2);
    // Asking for the id string before any id has been generated throws.
    assertThrows(IllegalStateException.class, t::getIdString);
    t.generateNewId();
    assertEquals("2/1", t.getIdString());
    t.generateNewId();
    assertEquals("2/3", t.getIdString());
    // Integer.MIN_VALUE as the first argument leaves the id without a prefix.
    ChunkReader.TrackIdentifier n = new ChunkReader.TrackIdentifier(Integer.MIN_VALUE, 5, 1);
    n.generateNewId();
    assertEquals("5", n.getIdString());
  }

  @Test
  public void streamInfoKeysAreReadOnlyViewOrEmpty() {
    // A null key list becomes an empty list.
    assertTrue(new ChunkReader.StreamInfo(0, null, null, null).keyInfos.isEmpty());
    List<ChunkReader.KeyInfo> keys = new ArrayList<>();
    // The list is a view of the one passed in: a key added later shows through, but the view
    // itself cannot be changed.
    List<ChunkReader.KeyInfo> view = new ChunkReader.StreamInfo(0, null, keys, null).keyInfos;
    keys.add(new ChunkReader.KeyInfo("k", 0, null));
    assertEquals("k", view.get(0).keyUri);
    assertThrows(UnsupportedOperationException.class, () -> view.clear());
  }

  private static MotionEvent ev(int action, float x, float y) {
    return MotionEvent.obtain(0, 10, action, x, y, 0);
  }

  @Test
  public void dragTurnsPitchClampedAndYawByRollTapClicks() {
    TouchSurfaceView view = new TouchSurfaceView(RuntimeEnvironment.getApplication());
    TouchSurfaceView.Renderer r = new TouchSurfaceView.Renderer(view);
    DragRotationListener l = new DragRotationListener(view.getContext(), r, 10);
    l.onAngleChanged(null, (float) (-Math.PI / 2)); // drags turn 90°: x moves pitch, y moves yaw
    l.onTouch(view, ev(MotionEvent.ACTION_DOWN, 0, 0));
    l.onTouch(view, ev(MotionEvent.ACTION_MOVE, 900, 0));
    assertEquals(45, r.pitch, 0.01); // +90 clamped
    // The 300 px downward move uses the same tenth scale as x and gives a -30 degree yaw about the
    // y axis. Pitch stays at its clamp.
    l.onTouch(view, ev(MotionEvent.ACTION_MOVE, 900, 300));
    float[] yaw = new float[16];
    android.opengl.Matrix.setRotateM(yaw, 0, -30, 0, 1, 0);
    assertArrayEquals(yaw, r.yawMatrix, 0.01f);
    assertEquals(45, r.pitch, 0.01);
    l.onTouch(view, ev(MotionEvent.ACTION_UP, 900, 300));

    boolean[] clicked = {false};
    view.setOnClickListener(v -> clicked[0] = true);
    // A down and up at the same point count as a tap, which runs the view's click listener.
    l.onTouch(view, ev(MotionEvent.ACTION_DOWN, 5, 5));
    l.onTouch(view, ev(MotionEvent.ACTION_UP, 5, 5));
    assertTrue(clicked[0]);
  }

  @Test
  public void disabledRunsOnHandlerThreadAndListenerNeedsHandler() {
    HandlerThread ht = new HandlerThread("audio");
    ht.start();
    Object[] got = new Object[2];
    // The proxy keeps only the argument and the thread of the onAudioDisabled call.
    AudioRendererEventListener listener = (AudioRendererEventListener) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {AudioRendererEventListener.class},
        (p, m, a) -> {
          if (m.getName().equals("onAudioDisabled")) {
            got[0] = a[0];
            got[1] = Thread.currentThread();
          }
          return null;
        });
    DecoderStats stats = new DecoderStats();
    new AudioRendererEventListener.EventDispatcher(new Handler(ht.getLooper()), listener).disabled(stats);
    // The dispatcher posts to the handler, so the thread's looper has to be idled before the call
    // arrives.
    shadowOf(ht.getLooper()).idle();
    assertSame(stats, got[0]);
    assertSame(ht, got[1]);
    ht.quit();
    // A null handler is refused when the dispatcher is built.
    assertThrows(NullPointerException.class,
        () -> new AudioRendererEventListener.EventDispatcher(null, listener));
  }

  @Test
  public void closeSendsClosedOnlyWhenOpenAndReleasesEither() {
    // Runs once with an open playback and once with a closed one.
    for (boolean open : new boolean[] {true, false}) {
      List<String> sent = new ArrayList<>();
      PlaybackSession.SessionOwner owner = new PlaybackSession.SessionOwner();
      owner.session = new PlaybackSession(new PlaybackSession.Playback() {
        public boolean isOpen() { return open; }
        public void sendEvent(String name, Object data) { sent.add(name); }
      });
      new PlayerCloseTask(owner).run();
      assertEquals(open ? List.of("closed") : List.of(), sent);
      // The session is released in both cases; only the event depends on being open.
      assertTrue(owner.session.released);
    }
  }
}
