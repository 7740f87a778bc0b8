// Stand-in for the host framework's string list.
package net.brirodor.util;

import java.util.ArrayList;

/**
 * An ordered list of strings.
 */
public final class StringList extends ArrayList<String> {

    private static final long serialVersionUID = 1L;

    public int getSize() {
        return size();
    }

    public String getEntry(final int nIndex) {
        return get(nIndex);
    }
}
