package android;

/** A value as it came in. */
public class RawValue {
}
