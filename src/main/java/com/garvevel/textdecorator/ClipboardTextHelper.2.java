package com.garvevel.textdecorator;

public class ClipboardTextHelper {
    private String suffix = "";
}
