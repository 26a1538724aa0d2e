package android;

/** An error of a consent form. */
public class FormError {
}
