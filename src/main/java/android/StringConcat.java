package android;

final
public
class StringConcat {
/**
 * Builds a string from a text and a number, starting with the given capacity.
 */
	public static String concat(final int capacity, final String text, final int number) {

		// capacity only sets the starting capacity; concat(16, "item", 3) returns "item3".
		return new StringBuilder(capacity).append(text).append(number).toString();
	}
}
