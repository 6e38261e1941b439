/*
 * Holds a captioned table of result rows, each an IResultListEntry, tied to an optional
 * PackageMember and a fixed set of column headings. addLine appends rows and keeps them in
 * insertion order. getSortedList and the two text renderers sort duplicates of the rows, so the
 * stored order never changes. The rows can be rendered as separator-delimited text or as an HTML
 * table capped at a line count, and both renderers return an empty string when headings is null.
 */
package model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public final class ResultList {

    private final PackageMember model;
    private final String caption;
    private final String[] headings;
    /**
     * Untyped list of IResultListEntry rows in insertion order; every read casts back to that
     * type.
     */
    private final ArrayList lines;
    
    public String typeString = "";

    public ResultList(PackageMember model, String caption, String[] headings) {
        this.model = model;
        this.caption = caption;
        this.headings = headings;
        lines = new ArrayList();
    }

    public final void addLine(IResultListEntry line) {
        lines.add(line);
    }

    public final PackageMember getModel() {
        return model;
    }

    /**
     * Builds a new list with the same model, caption and headings, filled with duplicate() of each
     * row, then sorts only that copy; the receiver's rows keep their order.
     */
    public final ResultList getSortedList(Comparator comparator) {
        ResultList list = new ResultList(model, caption, headings);
        Iterator iter = lines.iterator();
        while(iter.hasNext()) {
            IResultListEntry entry = (IResultListEntry) iter.next();
            list.addLine(entry.duplicate());
        }
        Collections.sort(list.lines, comparator);
        return list;
    }

    public final String toSeparatedString(Comparator comparator, String separator) {
        if (headings == null) {
            return "";
        }
        ArrayList linesToUse;
        // A null comparator renders the stored rows as they are; otherwise the rows are duplicated
        // into a fresh list before sorting, so this list is not reordered.
        if (comparator == null) {
            linesToUse = lines;
        } else {
            linesToUse = new ArrayList();
            Iterator iter = lines.iterator();
            while (iter.hasNext()) {
                IResultListEntry entry = (IResultListEntry) iter.next();
                linesToUse.add(entry.duplicate());
            }
            Collections.sort(linesToUse, comparator);
        }
        StringBuilder buf = new StringBuilder();
        buf.append(caption);
        buf.append("\n");
        // Headings must hold at least one element: the first is written without a leading
        // separator and each later one is prefixed by it, e.g. {"a","b"} with ";" gives "a;b".
        buf.append(headings[0]);
        for (int i = 1; i < headings.length; ++i) {
            buf.append(separator);
            buf.append(headings[i]);
        }
        buf.append("\n");
        Iterator iter = linesToUse.iterator();
        while (iter.hasNext()) {
            IResultListEntry entry = (IResultListEntry) iter.next();
            buf.append(entry.getSeparatedString(separator));
            buf.append("\n");
        }
        return buf.toString();
    }

    public final String toHtmlString(Comparator comparator, int maxLines) {
        if (headings == null) {
            return "";
        }
        ArrayList linesToUse;
        if (comparator == null) {
            linesToUse = lines;
        } else {
            linesToUse = new ArrayList();
            Iterator iter = lines.iterator();
            while (iter.hasNext()) {
                IResultListEntry entry = (IResultListEntry) iter.next();
                linesToUse.add(entry.duplicate());
            }
            Collections.sort(linesToUse, comparator);
        }
        StringBuilder buf = new StringBuilder();
        buf.append("<table border=\"1\" frame=\"border\" rules=\"all\" style=\"width:100%\">\n");
        buf.append("<caption>");
        buf.append(caption);
        buf.append("</caption>\n");
        buf.append("<thead>\n");
        buf.append("<tr>\n");
        for (String heading : headings) {
            buf.append("<th>");
            buf.append(heading);
            buf.append("</th>");
        }
        buf.append("\n</tr>\n");
        buf.append("</thead>\n");
        buf.append("<tbody>\n");
        Iterator iter = linesToUse.iterator();
        // n also counts the row that trips the limit: with maxLines 2 and three rows, n reaches 3,
        // the loop breaks and the warning below is added; with exactly two rows the iterator runs
        // out at n = 2 and no warning appears.
        int n = 0;
        while (iter.hasNext()) {
            ++n;
            if (n > maxLines) {
                break;
            }
            IResultListEntry entry = (IResultListEntry) iter.next();
            buf.append("<tr>\n");
            // One cell per element of the entry's string array; the count is not checked against
            // the number of headings.
            for (String str : entry.getStringArray()) {
                buf.append("<td>");
                buf.append(str);
                buf.append("</td>");
            }
            buf.append("\n</tr>\n");
        }
        buf.append("</tbody>\n");
        buf.append("</table>\n");
        if (n > maxLines) {
            buf.append("<p>Warning: List has been truncated after ");
            buf.append(Integer.toString(maxLines));
            buf.append(" lines.</p>\n");
        }
        return buf.toString();
    }

    public final String getCaption() {
        return caption;
    }

    public final String[] getHeadings() {
        // Returns a copy, so callers cannot change this list's headings array.
        return headings.clone();
    }

    public final String getUniqueIdentifier() {
        // Without a model the caption alone is the identifier; otherwise it is package name,
        // member name and caption joined by colons, e.g. "pkg:Member:Caption".
        if (model == null) {
            return caption;
        }
        return model.getPackage().getPackageName() + ":" + model.getName() + ":" + caption;
    }

    public final int getNLines() {
        return lines.size();
    }

    public final IResultListEntry getListLine(int line) {
        // Out-of-range indices, negative or at least getNLines(), yield null instead of throwing.
        if (
                line >= 0
                && line < lines.size()
           ) {
            return (IResultListEntry) lines.get(line);
        }
        return null;
    }

    public final String[] getListLineAsStringArray(int line) {
        // Same bounds rule as getListLine; an index in range returns that entry's string array.
        if (
                line >= 0
                && line < lines.size()
           ) {
            return ((IResultListEntry) lines.get(line)).getStringArray();
        }
        return null;
    }
}
