/*
 * A plain model of one category: its title and its streams, in order.
 */
package com.android.model;

import java.util.ArrayList;

/**
 * A category of tales: its title and its streams, in order.
 */
public class Category {

    public String title;
    public ArrayList<Stream> streams;
}
