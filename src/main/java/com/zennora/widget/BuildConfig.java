package com.zennora.widget;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
