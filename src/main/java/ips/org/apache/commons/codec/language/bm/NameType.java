package ips.org.apache.commons.codec.language.bm;

/**
 * Indicates the kind of names being matched: ashkenazi, generic, or sephardic.
 */
public enum NameType {
    
    /**
     * Ashkenazi Jewish surnames.
     */
    ASHKENAZI("ash"),
    
    /**
     * Generic surnames.
     */
    GENERIC("gen"),
    
    /**
     * Sephardic Jewish surnames.
     */
    SEPHARDIC("sep");

    /**
     * The name of this NameType.
     */
    private final String name;
    
    /**
     * Creates a NameType.
     * @param n the name of the NameType
     */
    private NameType(String n) {
        this.name = n;
    }
    
    /**
     * Gets the name of this NameType.
     * @return name of this.
     */
    public String getName() {
        // Returns the short name, such as "ash" for ASHKENAZI, which is not the same as the
        // constant's name().
        return this.name;
    }

}
