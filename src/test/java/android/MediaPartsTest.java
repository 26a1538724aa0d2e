/*
 * Robolectric tests for subtitle cue timing, a seek map over evenly spaced segments, MediaCodec's
 * asynchronous callback queues, and a controller that sets a surface frame rate from a fixed or
 * measured value times a multiplier, plus its display refresh-rate providers.
 */
package android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;
import android.view.WindowManager;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaPartsTest {

  @Test
  public void subtitleCues() {
    // -Float.MAX_VALUE as the line marks a cue whose line is unset.
    Cue unset = new Cue(-Float.MAX_VALUE, 0);
    SubtitleCues s = new SubtitleCues(Arrays.asList(new TimedCue(unset, 5, 8),
        new TimedCue(new Cue(3, 0), 0, 10), new TimedCue(unset, 2, 9), new TimedCue(unset, 9, 12)));
    // Sorted: 0 2 5 8 9 9 10 12.
    assertEquals(8, s.getEventTimeCount());
    assertEquals(9, s.getEventTime(4));
    // The next event after time 5 is strictly later: index 3, time 8.
    assertEquals(3, s.getNextEventTimeIndex(5));
    assertEquals(0, s.getNextEventTimeIndex(-1));
    // At or past the last event time there is no next event, which gives -1.
    assertEquals(-1, s.getNextEventTimeIndex(12));
    // Index 8 is one past the eight event times.
    assertThrows(IllegalArgumentException.class, () -> s.getEventTime(8));
    List<Cue> cues = s.getCues(6);
    assertEquals(3, cues.size());
    assertEquals(3, cues.get(0).line, 0);
    assertEquals(-1, cues.get(1).line, 0);
    assertEquals(1, cues.get(1).lineType);
    assertEquals(-2, cues.get(2).line, 0);
    // At time 8 the 5–8 cue has ended, so an end time does not count as active.
    assertEquals(2, s.getCues(8).size());
  }

  @Test
  public void segmentSeekMap() {
    SegmentSeekMap m = new SegmentSeekMap(new SegmentTimeline(1000, 1000), 2000, 1000, 10500);
    assertEquals(18_000_000, m.getDurationUs());
    // 7 s lies between the seek points at 6 s (byte 4000) and 8 s (byte 5000).
    SeekPoints p = m.getSeekPoints(7_000_000);
    assertEquals(6_000_000, p.first.timeUs);
    assertEquals(4000, p.first.position);
    assertEquals(8_000_000, p.second.timeUs);
    assertEquals(5000, p.second.position);
    // A time past the end gives only the last point, at byte 9000, as both first and second.
    p = m.getSeekPoints(99_000_000);
    assertSame(p.first, p.second);
    assertEquals(9000, p.first.position);
    // An exact segment start gives one point, also where the timescale does not divide 10^6.
    m = new SegmentSeekMap(new SegmentTimeline(10, 3), 1, 0, 2000);
    p = m.getSeekPoints(33_000_000);
    assertSame(p.first, p.second);
    assertEquals(990, p.first.position);
  }

  @Test
  public void mediaCodecAsyncCallback() {
    MediaCodecAsyncCallback c = new MediaCodecAsyncCallback(null);
    MediaFormat f1 = new MediaFormat(), f2 = new MediaFormat();
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    for (int i = 0; i < 20; i++) {
      c.onInputBufferAvailable(null, i);
    }
    // All 20 indexes are kept, with the newest, 19, at the tail.
    assertEquals(20, c.inputIndexQueue.size);
    assertEquals(19, c.inputIndexQueue.elements[c.inputIndexQueue.tail]);
    c.onOutputFormatChanged(null, f1);
    c.onOutputBufferAvailable(null, 7, info);
    c.onOutputFormatChanged(null, f2);
    c.resetQueues();
    assertEquals(0, c.inputIndexQueue.size);
    c.onOutputBufferAvailable(null, 1, info);
    // After the reset, the last format change is still pending as -2
    // (MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) ahead of the new buffer 1, and the input queue is
    // empty.
    assertArrayEquals(new int[] {-2, 1},
        Arrays.copyOf(c.outputIndexQueue.elements, c.outputIndexQueue.size));
    // Only the latest format, f2, survives the reset; f1 and buffer 7 are dropped.
    assertEquals(Arrays.asList(f2), new ArrayList<>(c.formatQueue));
    assertEquals(1, c.bufferInfoQueue.size());
    assertFalse(c.isBusy());
    c.flushing = true;
    // The callback is busy while it is flushing or while any flush is still pending.
    assertTrue(c.isBusy());
    c.flushing = false;
    c.pendingCount = 1;
    assertTrue(c.isBusy());
  }

  @Test
  public void surfaceFrameRateController() {
    Context app = RuntimeEnvironment.getApplication();
    SurfaceFrameRateController c = new SurfaceFrameRateController(app);
    List<Integer> rates = new ArrayList<>();
    c.surface = new Surface(new SurfaceTexture(0)) {
      @Override
      public void setFrameRate(float frameRate, int compatibility) {
        rates.add(Math.round(frameRate));
      }
    };
    c.frameRateEnabled = true;
    c.frameRateValue = 30;
    c.updateFrameRate();
    c.frameRateMultiplier = 2;
    c.updateSurfaceFrameRate(false);
    FrameTimeStats.FrameDurations d = c.frameRateEstimator.durations;
    // 30.5 fps: ignored under 5 s of samples, applied after.
    d.frameCount = 61;
    d.frameDurationSumNs = 2_000_000_000L;
    // 61 frames over 2 s is 30.5 fps.
    c.updateFrameRate();
    d.frameCount = 305;
    d.frameDurationSumNs = 10_000_000_000L;
    c.updateFrameRate();
    // Unset after 30 unsynced frames.
    d.frameCount = 0;
    c.frameRateValue = -1;
    c.frameRateEstimator.unsyncedFrameCount = 29;
    c.updateFrameRate();
    c.frameRateEstimator.unsyncedFrameCount = 30;
    c.updateFrameRate();
    c.clearFrameRate();
    c.frameRateValue = 24;
    c.updateFrameRate();
    c.clearFrameRate();
    // 30 is the fixed value. 60 is 30 times the multiplier 2, and 61 is the measured 30.5 times 2.
    // 0 marks the unset, 48 is 24 times 2, and the final 0 is the clear.
    assertEquals(Arrays.asList(30, 60, 61, 0, 48, 0), rates);

    DisplayUpdater u = new DisplayUpdater();
    shadowOf(app.getSystemService(DisplayManager.class).getDisplay(0)).setRefreshRate(50);
    // The display provider reads the refresh rate from the shadow display, here set to 50.
    c.displayProvider.start(u);
    assertEquals(50, u.refreshRate, 0);
    u = new DisplayUpdater();
    new SurfaceFrameRateController.WindowRefreshRateProvider(
        app.getSystemService(WindowManager.class)).start(u);
    // The window provider reports the default display's 60.
    assertEquals(60, u.refreshRate, 0);
  }
}
