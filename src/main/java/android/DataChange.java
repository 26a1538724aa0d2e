package android;

/** An individual change of data. */
public class DataChange {

  /** Type of the change (child added, removed or changed). */
  public final DataEvent.Kind type;

  /** Node the change refers to. */
  public final Node node;

  /** Index entry of the changed data. */
  public final Index index;

  /** The previous node; not set by the factory methods. */
  public final Node oldNode;

  /** Old Index entry of the changed data. */
  public final Index oldIndex;

  /** Constructs a DataChange instance. */
  public DataChange(DataEvent.Kind type, Index index, Node node, Node oldNode, Index oldIndex) {
    this.type = type;
    this.index = index;
    this.node = node;
    this.oldNode = oldNode;
    this.oldIndex = oldIndex;
  }

  /**
   * Creates a DataChange instance with type "child added".
   */
  public static DataChange childAdded(Node node, RawValue rawValue) {
    Index index = Index.fromRawValue(rawValue);
    // For added and removed children, oldNode and oldIndex are always null.
    return new DataChange(DataEvent.Kind.CHILD_ADDED, index, node, null, null);
  }

  /**
   * Creates a DataChange instance with type "child removed".
   */
  public static DataChange childRemoved(Node node, RawValue value) {
    Index index = Index.fromRawValue(value);
    return new DataChange(DataEvent.Kind.CHILD_REMOVED, index, node, null, null);
  }

  public static DataChange childChanged(Node newNode, Index index, Index oldIndex) {
    // oldNode is always null here. Only the old index is carried.
    return new DataChange(DataEvent.Kind.CHILD_CHANGED, index, newNode, null, oldIndex);
  }

  /**
   * Builds both indexes from raw values, then delegates to childChanged.
   */
  public static DataChange childChangedFromValues(Node newNode, RawValue value, RawValue oldValue) {
    Index index = Index.fromRawValue(value);
    Index oldIndex = Index.fromRawValue(oldValue);
    return childChanged(newNode, index, oldIndex);
  }


  /** Returns a readable string. */
  @Override
  public String toString() {
    // Indexes and old values are left out of the string.
    return "Change: " + type + " " + node;
  }
}
