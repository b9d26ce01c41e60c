package com.selvivex.tankinator;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
