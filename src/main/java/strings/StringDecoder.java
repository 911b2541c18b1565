// Pass-through decoder: the library hides its string literals behind these calls, and the
// real decoder is not part of it. The hidden strings stay hidden, so each call returns its argument.
package strings;

/**
 * Holds only static methods, with a private constructor.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    /**
     * Returns its argument as it is, so callers see exactly the literal they pass.
     */
    public static String decode(String s) {
        return s;
    }
}
