/*
 * An immutable subtitle cue position, with a Builder for copying and changing it. buildUpon loads
 * a builder with the cue's values and build makes a new cue from them, so cue.buildUpon().build()
 * yields a cue with the same line and lineType.
 */
package android;

/** A subtitle cue. A line of -Float.MAX_VALUE means its position is unset. */
public final class Cue {

  public final float line;
  public final int lineType;

  public Cue(float line, int lineType) {
    this.line = line;
    this.lineType = lineType;
  }

  /** Returns a builder holding this cue's values. */
  public Builder buildUpon() {
    Builder builder = new Builder();
    // The builder's lineNumber carries the cue's line under a different name.
    builder.lineNumber = line;
    builder.lineType = lineType;
    return builder;
  }

  /** Builds a cue whose line is lineNumber. */
  public static final class Builder {

    public float lineNumber;
    public int lineType;

    public Cue build() {
      return new Cue(lineNumber, lineType);
    }
  }
}
