/*
 * Stand-in for me.yokeyword.indexablelistview's list entry (an entry indexed by its name), which
 * no registry serves, under the name its callers use (b).
 */
package me.yokeyword.indexablelistview;

public class b {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
