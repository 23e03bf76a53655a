/*
 * Stand-in for me.yokeyword.indexablelistview's header entry (entries shown above the indexed
 * ones), which no registry serves, under the name its callers use (c).
 */
package me.yokeyword.indexablelistview;

import java.util.ArrayList;
import java.util.List;

public class c extends b {

    private final List<b> entries = new ArrayList<>();

    public List<b> getEntries() {
        return entries;
    }
}
