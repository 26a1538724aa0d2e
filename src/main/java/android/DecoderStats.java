package android;

/** Decoder counters; writers and readers synchronize on the instance. */
public final class DecoderStats {
}
