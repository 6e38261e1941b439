/*
 * Pairs a fixed key with replaceable text, tied to the CIntlDescriptions object given at
 * construction.
 */
package model;

final class LocalizedText {
    LocalizedText(CIntlDescriptions owner, String key, String text) {
        this.owner = owner;
        this.key = key;
        this.text = text;
    }

    final String key;
    String text;
    private CIntlDescriptions owner;
}
