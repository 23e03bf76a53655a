package ips.org.apache.commons.codec.language.bm;

/**
 * The type of rule which is being requested.
 */
public enum RuleType {

    /**
     * Approximate rule type.
     */
    APPROX("approx"),
    
    /**
     * Exact rule type.
     */
    EXACT("exact"),
    
    /**
     * Raw rule type.
     */
    RULES("rules");

    /**
     * The name of this RuleType.
     */
    private final String name;

    /**
     * Creates a RuleType.
     * @param n the name of the RuleType
     */
    private RuleType(String n) {
        this.name = n;
    }

    /**
     * Gets the name of this RuleType.
     * @return name of this.
     */
    public String getName() {
        // Returns "approx", "exact" or "rules", which is not the same as the constant's name().
        return this.name;
    }

}
