/*
 * Tests AsyncTimeoutSink over a fake delegate. The fake records each byte count it gets, removes
 * that many bytes of whole segments, then sleeps `sleep` ms and throws `error` if one is set. The
 * tests check that writes are split into chunks, that a bad count is rejected before the delegate
 * runs, and that a slow call becomes an InterruptedIOException "timeout". When that happens the
 * delegate's error is kept as the cause, and a fast error passes through unchanged.
 */
package android;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class AsyncTimeoutSinkTest {
  final List<Long> writes = new ArrayList<>();
  IOException error;
  int sleep;

  /** Records each write, drops its whole segments, then sleeps and throws when told to. */
  final DataSink delegate = new DataSink() {
    @Override public void write(SegmentBuffer src, long n) throws IOException {
      writes.add(n);
      src.size -= n;
      // Moves head past whole segments until n bytes are covered. This only works when n ends on a
      // segment boundary, which holds for chunks made of whole segments.
      for (; n > 0; src.head = src.head.next) n -= src.head.limit - src.head.pos;
      // Each write goes through close, so writes face the same sleep-and-throw path as close does.
      close();
    }
    @Override public void flush() {}
    @Override public void close() throws IOException {
      try {
        Thread.sleep(sleep);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
      if (error != null) throw error;
    }
    @Override public IoTimeout timeout() { return null; }
  };

  static SegmentBuffer buffer(int bytes) {
    SegmentBuffer b = new SegmentBuffer();
    b.size = bytes;
    BufferSegment tail = null;
    // Builds a chain of 8192-byte segments, with the remainder in the last one. For example,
    // 100000 gives 12 full segments plus one of 1696.
    for (int left = bytes; left > 0; left -= 8192) {
      BufferSegment s = new BufferSegment();
      s.limit = Math.min(left, 8192);
      if (tail == null) b.head = s; else tail.next = s;
      tail = s;
    }
    return b;
  }

  AsyncTimeoutSink sink(long limit) {
    return new AsyncTimeoutSink(new WatchdogTimeout(limit), delegate);
  }

  @Test public void writesWholeSegmentsUpTo64KiB() throws IOException {
    SegmentBuffer b = buffer(100000);
    sink(5000).write(b, 100000);
    // 65536 is eight 8192-byte segments. The rest, 34464, is four more full segments plus 1696.
    assertEquals(List.of(65536L, 34464L), writes);
    assertEquals(0, b.size);
  }

  @Test public void badCountFailsBeforeWriting() throws IOException {
    try {
      // Asks for 11 bytes when only 10 are buffered.
      sink(5000).write(buffer(10), 11);
      fail();
    } catch (ArrayIndexOutOfBoundsException expected) {
      assertTrue(writes.isEmpty());
    }
  }

  @Test public void slowWriteTimesOut() {
    sleep = 100;
    try {
      // The delegate sleeps 100 ms against a limit of 10, so the call overruns even though it does
      // not fail.
      sink(10).write(buffer(10), 10);
      fail();
    } catch (IOException e) {
      assertTrue(e instanceof InterruptedIOException);
      assertEquals("timeout", e.getMessage());
      assertNull(e.getCause());
    }
  }

  @Test public void slowFailingCloseWrapsTheError() {
    sleep = 100;
    error = new IOException("broken");
    try {
      sink(10).close();
      fail();
    } catch (IOException e) {
      assertEquals("timeout", e.getMessage());
      // The close is slow and also fails, so the timeout carries the delegate's own exception as
      // its cause.
      assertSame(error, e.getCause());
    }
  }

  @Test public void fastErrorPassesAsIs() {
    error = new IOException("broken");
    try {
      sink(5000).close();
      fail();
    } catch (IOException e) {
      // With a limit of 5000 the close finishes in time, so the delegate's exception is thrown as
      // the same object.
      assertSame(error, e);
    }
  }
}
