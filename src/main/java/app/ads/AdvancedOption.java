package app.ads;

/**
 * The native ad formats the loader asks for; it loads unified native ads only.
 */
public enum AdvancedOption {
    /**
     * The only constant, so no other native format is ever requested.
     */
    UNIFIED_NATIVE
}
