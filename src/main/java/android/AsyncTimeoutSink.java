/*
 * Wraps a DataSink so every write, flush and close runs between the watchdog's enter and exit. An
 * IOException raised while the watchdog reports a timeout is replaced by the timeout's own
 * exception. Writes are cut into chunks so each delegated call is timed on its own.
 */
package android;

import java.io.IOException;

/** A sink that delegates to {@code sink}, using {@code timeout} to implement timeouts. */
public class AsyncTimeoutSink implements DataSink {

  public final WatchdogTimeout timeout;
  public final DataSink sink;

  public AsyncTimeoutSink(WatchdogTimeout timeout, DataSink sink) {
    this.timeout = timeout;
    this.sink = sink;
  }

  @Override
  public void write(SegmentBuffer source, long byteCount)
      throws IOException {
    IoChecks.checkOffsetAndCount(source.size, 0L, byteCount);

    while (byteCount > 0L) {
      // Count how many bytes to write. This loop guarantees we split on a segment boundary.
      long toWrite = 0L;
      // Adds whole segments until 64 KiB is reached or the rest is covered, so a chunk may pass
      // 0x10000: with 40000-byte segments and 100000 bytes left, the chunks are 80000 then 20000.
      // Each pass restarts at source.head, relying on the delegate to consume what it was given.
      for (BufferSegment s = source.head; toWrite < 0x10000; s = s.next) {
        int segmentSize = s.limit - s.pos;
        toWrite += segmentSize;
        if (toWrite >= byteCount) {
          toWrite = byteCount;
          break;
        }
      }

      // Emit one write. Only this section is subject to the timeout.
      boolean throwOnTimeout = false;
      timeout.enter();
      try {
        sink.write(source, toWrite);
        byteCount -= toWrite;
        // Set only once the delegate returns, so exit gets true on success and false while an
        // IOException is propagating.
        throwOnTimeout = true;
      } catch (IOException e) {
        throw timeout.hasTimedOut() ? timeout.newTimeoutException(e) : e;
      } finally {
        timeout.exit(throwOnTimeout);
      }
    }
  }

  @Override
  public void flush()
      throws IOException {
    boolean throwOnTimeout = false;
    timeout.enter();
    try {
      sink.flush();
      throwOnTimeout = true;
    } catch (IOException e) {
      throw timeout.hasTimedOut() ? timeout.newTimeoutException(e) : e;
    } finally {
      timeout.exit(throwOnTimeout);
    }
  }

  @Override
  public void close()
      throws IOException {
    boolean throwOnTimeout = false;
    timeout.enter();
    try {
      sink.close();
      throwOnTimeout = true;
    } catch (IOException e) {
      throw timeout.hasTimedOut() ? timeout.newTimeoutException(e) : e;
    } finally {
      timeout.exit(throwOnTimeout);
    }
  }

  @Override
  public IoTimeout timeout() {
    return timeout;
  }

  @Override
  public String toString() {
    return "AsyncTimeout.sink(" + sink + ")";
  }
}
