package android;

/** How a decoder was reused on a format change. */
public final class DecoderReuseInfo {
}
