package android;

/** Thrown when chunk data cannot be parsed. */
public class ParserException extends Exception {
}
