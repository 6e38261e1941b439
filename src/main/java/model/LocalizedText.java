package model;

final class LocalizedText {
    LocalizedText(CIntlDescriptions owner, String key, String text) {
        $_owner = owner;
        $_key = key;
        $_text = text;
    }

    /**
     * The key never changes after construction; the text may be replaced.
     */
    final String $_key;
    String $_text;
    private CIntlDescriptions $_owner;
}
