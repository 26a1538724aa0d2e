// Stand-in for the media engine's track format; the project's code only passes it on.
package com.google.android.exoplayer2;

public class Format {
}
