package model.FixTrainMC;

/**
 * This class is a dedicated StringBuilder that can write code snippets and adds automatic indentation considering
 * whether brackets are surrounding (sub)sections of the program code.
 */
final class CodeWriter {
    // buffer keeps text written to this writer
    private final StringBuilder buffer = new StringBuilder();
    // indentWidth deals with the number of spaces for each level
    private final int indentWidth = 2;
    // indent contains the current number of spaces written in front of each line
    int indent = 0;

    /**
     * Increases the indentation by one level.
     */
    final void increaseIndent() {
        // Used for code written without a literal "{" line, which would otherwise raise the level
        // itself.
        indent += indentWidth;
    }

    /**
     * Writes the text as it is, with no indentation. A "{" or "}" passed here does not change the
     * level.
     */
    final void append(String text) {
        buffer.append(text);
    }

    /**
     * Writes text with beginning whitespaces considering indentation in front of each line. A line consisting of a
     * closing curly bracket is indented one level less; after a line consisting of an opening curly bracket the
     * indentation increases. This leads to correct bracket formatting.
     *
     * @param text (multi)lined text, new lines separated by \n
     */
    public final void writeIndented(String text) {
        // split text into single lines
        String[] lines = text.split("\n");
        // split drops trailing empty strings, so text ending in "\n" yields no extra empty line.
        for (int ii = 0; ii < lines.length; ii++) {
            // if }, decrease indenting before
            if (lines[ii].equals("}")) {
                // Decreasing before writing aligns "}" with its "{". Only a line that is exactly
                // "}" counts; "} else {" or indented braces are ignored. An unmatched "}" can make
                // indent negative, and the padding loop then writes nothing.
                indent -= indentWidth;
            }
            // for each line add the indentation depth in whitespaces (" ")
            for (int jj = 0; jj < indent; jj++) {
                buffer.append(" ");
            }
            buffer.append(lines[ii]);
            // insert a linebreak at the end of each line except the last one
            if (ii < lines.length - 1) {
                // No newline after the last line, so consecutive calls can continue the same line;
                // writeLine adds the final one.
                buffer.append("\n");
            }
            // if {, increase indenting after this line
            if (lines[ii].equals("{")) {
                // Raised after the "{" line itself, so only the lines that follow are indented
                // deeper. Example: "{\nx;\n}" at indent 0 gives "{", "  x;", "}".
                indent += indentWidth;
            }
        }
    }

    /**
     * Each call gives complete lines. For example, writeLine("a") at indent 2 appends "  a\n".
     */
    public final void writeLine(String text) {
        writeIndented(text);
        // Ends the output with a line break, which writeIndented leaves out after its last line.
        buffer.append("\n");
    }

    @Override
    public final String toString() {
        // Returns everything written so far. The buffer is not reset, so later writes add to it.
        return buffer.toString();
    }
}
