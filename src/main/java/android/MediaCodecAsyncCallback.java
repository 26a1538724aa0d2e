/*
 * Collects MediaCodec asynchronous callbacks into queues that another thread can drain, and one
 * lock object guards every shared field. Input buffer indices go to one queue. Output indices go
 * to another, mixed with INFO_OUTPUT_FORMAT_CHANGED markers, and parallel queues hold a BufferInfo
 * for each real index and a MediaFormat for each marker. Errors are stored for a reader, and
 * resetQueues empties everything while carrying the newest format forward.
 */
package android;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayDeque;

/** A MediaCodec.Callback implementation that locks the {@link #lock}. */
@RequiresApi(23)
public final class MediaCodecAsyncCallback extends MediaCodec.Callback {

  public final Object lock;
  public final HandlerThread callbackThread;

  public Handler callbackHandler;

  @GuardedBy("lock")
  public long pendingCount;

  @GuardedBy("lock")
  @Nullable
  public MediaCodec.CodecException codecException;

  @GuardedBy("lock")
  @Nullable
  public MediaFormat currentFormat;

  @GuardedBy("lock")
  @Nullable
  public IllegalStateException asyncException;

  @GuardedBy("lock")
  public boolean flushing;

  @GuardedBy("lock")
  public final BufferIndexHolder inputIndexQueue;

  @GuardedBy("lock")
  public final BufferIndexHolder outputIndexQueue;

  @GuardedBy("lock")
  public final ArrayDeque<MediaCodec.BufferInfo> bufferInfoQueue;

  @GuardedBy("lock")
  public final ArrayDeque<MediaFormat> formatQueue;

  /**
   * Format to report before the next output buffer; it is set when the queues are reset while
   * formats were still queued.
   */
  @GuardedBy("lock")
  @Nullable
  public MediaFormat pendingFormat;

  public MediaCodecAsyncCallback(HandlerThread callbackThread) {
    this.lock = new Object();
    this.callbackThread = callbackThread;
    this.inputIndexQueue = new BufferIndexHolder();
    this.outputIndexQueue = new BufferIndexHolder();
    this.bufferInfoQueue = new ArrayDeque<>();
    this.formatQueue = new ArrayDeque<>();
  }

  /**
   * Callers must hold lock; busy means pending work counted in pendingCount or a flush in
   * progress.
   */
  @GuardedBy("lock")
  public final boolean isBusy() {
    return pendingCount > 0 || flushing;
  }

  @GuardedBy("lock")
  public final void resetQueues() {
    // The last queued format is kept so that the first output buffer after the reset is again
    // preceded by a format-change marker.
    if (!this.formatQueue.isEmpty()) {
      this.pendingFormat = this.formatQueue.getLast();
    }
    // Empty both index queues in place.
    inputIndexQueue.head = 0;
    inputIndexQueue.tail = -1;
    inputIndexQueue.size = 0;
    outputIndexQueue.head = 0;
    outputIndexQueue.tail = -1;
    outputIndexQueue.size = 0;
    bufferInfoQueue.clear();
    formatQueue.clear();
    codecException = null;
  }

  @Override
  public void onInputBufferAvailable(MediaCodec codec, int index) {
    synchronized (lock) {
      inputIndexQueue.add(index);
    }
  }

  @Override
  public void onOutputBufferAvailable(
      MediaCodec codec, int index, MediaCodec.BufferInfo info) {
    synchronized (lock) {
      @Nullable MediaFormat pendingFormat = this.pendingFormat;
      // Putting the marker and format before the index keeps each marker ahead of the buffer it
      // describes.
      if (pendingFormat != null) {
          outputIndexQueue.add(MediaCodec.INFO_OUTPUT_FORMAT_CHANGED);
          formatQueue.add(pendingFormat);
          this.pendingFormat = null;
      }
      outputIndexQueue.add(index);
      bufferInfoQueue.add(info);
    }
  }

  @Override
  public void onError(MediaCodec codec, MediaCodec.CodecException e) {
    synchronized (lock) {
      // A later error overwrites an earlier one.
      codecException = e;
    }
  }

  @Override
  public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
    synchronized (lock) {
        outputIndexQueue.add(MediaCodec.INFO_OUTPUT_FORMAT_CHANGED);
      formatQueue.add(format);
      pendingFormat = null;
    }
  }

  public final void setAsyncException(IllegalStateException asyncException) {
    synchronized (lock) {
      this.asyncException = asyncException;
    }
  }
}
