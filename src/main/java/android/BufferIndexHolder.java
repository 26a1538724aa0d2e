/*
 * Keeps buffer indices in arrival order in a ring array. add writes after the tail and grows the
 * array when it is full; head marks the oldest entry.
 */
package android;

/** A growable circular queue of buffer indices. Head 0, tail -1 and size 0 is empty. */
public final class BufferIndexHolder {

  public int head;
  public int tail = -1;
  public int size;
  public int[] elements = new int[16];

  /** Adds index at the tail, doubling the capacity when full. */
  public void add(int index) {
    // Growth unrolls the ring in order into a doubled array. Example: with 16 entries and head 5,
    // grown takes elements 5..15 then 0..4, head becomes 0 and tail 15, and the next add lands at
    // 16.
    if (size == elements.length) {
      int[] grown = new int[size * 2];
      for (int i = 0; i < size; i++) {
        grown[i] = elements[(head + i) % size];
      }
      elements = grown;
      head = 0;
      tail = size - 1;
    }
    tail = (tail + 1) % elements.length;
    elements[tail] = index;
    size++;
  }
}
