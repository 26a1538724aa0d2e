package com.android.model;

/**
 * A song chosen from the list.
 */
public class Song {
}
