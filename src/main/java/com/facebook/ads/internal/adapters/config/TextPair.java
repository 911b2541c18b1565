/*
 * Holds two strings, each passed through normalize at construction so that one reserved value is
 * replaced before it is stored.
 */
package com.facebook.ads.internal.adapters.config;

import java.io.Serializable;

import nativebridge.Xgkox;

public class TextPair implements Serializable {

    private static final long serialVersionUID = -4041915335826065133L;
    private final String firstText;
    private final String secondText;

    /**
     * pair of texts
     *
     * @param first  first text
     * @param second second text
     */
    public TextPair(String first, String second) {
        this.firstText = normalize(first);
        this.secondText = normalize(second);
    }

    /**
     * An input equal, ignoring case, to the string from the first Xgkox.BBCLM call is swapped for
     * the second. Any other input, including null, is returned unchanged, since
     * equalsIgnoreCase(null) is false.
     */
    private static String normalize(String input){
        if(Xgkox.BBCLM("").equalsIgnoreCase(input)){
            return Xgkox.BBCLM("");
        }
        return input;
    }

    public String getFirst() {
        return firstText;
    }

    public String getSecond() {
        return secondText;
    }

}
