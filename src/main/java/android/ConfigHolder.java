package android;

/** A type that exposes a {@link Config}. */
public interface ConfigHolder {
}
