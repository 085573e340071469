package com.garvevel.textdecorator;

import android.text.ClipboardManager;

public class ClipboardTextHelper {
    private ClipboardManager mClipboardManager;
    protected String clipText = "";
    protected String prefix = "";
    protected String encryptedText = "";
    // Empty string, built when the instance is created and interned.
    protected String emptyText = new StringBuilder("")
            .append("")
            .toString().intern();
}
