package com.garvevel.textdecorator;

public class ClipboardTextHelper {
    // Empty string, built when the instance is created and interned.
    private String emptyText = new StringBuilder("")
            .append("")
            .toString().intern();
}
