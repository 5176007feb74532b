package com.amazonaws.kindletest;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
