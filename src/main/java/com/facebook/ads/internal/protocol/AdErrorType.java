/*
 * Enumerates ad failures with their numeric codes, 1xxx for loading and request problems and 2xxx
 * for media and asset problems, and maps a code back to its constant.
 */
package com.facebook.ads.internal.protocol;

/** Why an ad could not be loaded or shown; the server names its errors by these codes. */
public enum AdErrorType {
    NETWORK_ERROR(1000),
    LOAD_TOO_FREQUENTLY(1002),
    UNKNOWN_RESPONSE(1100),
    PARSER_FAILURE(1101),
    AD_REQUEST_FAILED(1102),
    ERROR_MESSAGE(1103),
    CACHE_FAILURE_ERROR(2001),
    BROKEN_MEDIA_ERROR(2002),
    NO_MEDIAVIEW_IN_NATIVEAD(2003),
    NO_ICONVIEW_IN_NATIVEBANNERAD(2004),
    UNSUPPORTED_AD_ASSET_NATIVEAD(2005);

    private final int code;

    AdErrorType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The error type with that code, or the given default for an unknown code. */
    public static AdErrorType adErrorTypeFromCode(int code, AdErrorType defaultType) {
        // Linear scan over all constants; each code appears once, so the first match is the only
        // one.
        for (AdErrorType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        // An unknown code, such as 9999, yields defaultType, which is null if the caller passes
        // null.
        return defaultType;
    }
}
