/*
 * Provides null-tolerant helpers for checking emptiness, repeating a character, and padding a
 * string to a width on the right, the left or both sides. The char padders build padding with
 * repeat but hand off to the String versions past 8192 pads. The String versions send
 * one-character patterns of at most 8192 pads back, so the limit keeps the two from calling each
 * other forever. center pads with padLeft and then padRight.
 */
package com.dalvatra.sinonimos.text;

public class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * A zero or negative count gives the empty string.
     */
    public static String repeat(char c, int count) {
        if(count <= 0) {
            return("");
        }
        char[] buffer = new char[count];
        for(int i = count - 1; i >= 0; i--) {
            buffer[i] = c;
        }
        return(new String(buffer));
    }

    public static String padRight(String str, int size, char padChar) {
        if(str == null) {
            return(null);
        }
        // A string already at or over size comes back unchanged and is never cut.
        int pads = size - str.length();
        if(pads <= 0) {
            return(str);
        } else if(pads > 8192) {
            return(padRight(str, size, String.valueOf(padChar)));
        }
        return(str.concat(repeat(padChar, pads)));
    }

    public static String padRight(String str, int size, String padStr) {
        if(str == null) {
            return(null);
        }
        // A null or empty pattern falls back to one space; a pattern longer than the pads is cut
        // to its first pads characters.
        if(isEmpty(padStr)) {
            padStr = " ";
        }
        int padLen = padStr.length();
        int strLen = str.length();
        int pads = size - strLen;
        if(pads <= 0) {
            return(str);
        } else if(padLen == 1 && pads <= 8192) {
            return(padRight(str, size, padStr.charAt(0)));
        } else if(pads == padLen) {
            return(str.concat(padStr));
        } else if(pads < padLen) {
            return(str.concat(padStr.substring(0, pads)));
        } else {
            char[] padding = new char[pads];
            char[] padChars = padStr.toCharArray();
            for (int i = 0; i < pads; i++) {
                // Cycles through the pattern with i % padLen, so "ab" with 5 pads gives "ababa".
                padding[i] = padChars[i % padLen];
            }
            return str.concat(new String(padding));
        }
    }

    public static String padLeft(String str, int size, char padChar) {
        if(str == null) {
            return(null);
        }
        int pads = size - str.length();
        if(pads <= 0) {
            return(str);
        } else if(pads > 8192) {
            return(padLeft(str, size, String.valueOf(padChar)));
        }
        return(repeat(padChar, pads).concat(str));
    }

    public static String padLeft(String str, int size, String padStr) {
        if(str == null) {
            return(null);
        }
        if(isEmpty(padStr)) {
            padStr = " ";
        }
        int padLen = padStr.length();
        int strLen = str.length();
        int pads = size - strLen;
        if(pads <= 0) {
           return(str);
        } else if(padLen == 1 && pads <= 8192) {
            return(padLeft(str, size, padStr.charAt(0)));
        } else if(pads == padLen) {
            return(padStr.concat(str));
        } else if(pads < padLen) {
            return(padStr.substring(0, pads).concat(str));
        } else {
            char[] padding = new char[pads];
            char[] padChars = padStr.toCharArray();
            for (int i = 0; i < pads; i++) {
                // As in padRight, the pattern starts at the far left: "ab" with 5 pads before "x"
                // gives "ababax".
                padding[i] = padChars[i % padLen];
            }
            return(new String(padding).concat(str));
        }
    }

    public static String center(String str, int size, char padChar) {
        if(str == null || size <= 0) {
            return(str);
        }
        int strLen = str.length();
        int pads = size - strLen;
        if(pads <= 0) {
            return(str);
        }
        // The left side gets pads / 2 rounded down and the right side the rest, so "ab" centred to
        // 7 gets 2 pad characters before it and 3 after.
        str = padLeft(str, strLen + pads / 2, padChar);
        str = padRight(str, size, padChar);
        return(str);
    }
}
