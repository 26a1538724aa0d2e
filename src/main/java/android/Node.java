package android;

/** A node of the data tree. */
public class Node {
}
