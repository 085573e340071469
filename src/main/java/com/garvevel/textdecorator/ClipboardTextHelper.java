package com.garvevel.textdecorator;

import android.text.ClipboardManager;

public class ClipboardTextHelper {
    private ClipboardManager mClipboardManager;
    private String clipText = "";
}
