/*
 * Holds one result row as a string array and renders it as delimited text.
 */
package model;

public final class StringArrayListEntry implements IResultListEntry {

    private final String[] strings;

    public StringArrayListEntry(String[] strings) {
        this.strings = strings;
    }

    @Override
    public final StringArrayListEntry duplicate() {
        // The duplicate shares the same array rather than copying it.
        return new StringArrayListEntry(strings);
    }

    @Override
    public final String getSeparatedString(String separator) {
        // Every element is followed by the separator, so ["a","b"] with ";" gives "a;b;".
        StringBuilder buf = new StringBuilder();
        for (String string : strings) {
            buf.append(string);
            buf.append(separator);
        }
        return buf.toString();
    }

    @Override
    public final String[] getStringArray() {
        return strings;
    }
}
