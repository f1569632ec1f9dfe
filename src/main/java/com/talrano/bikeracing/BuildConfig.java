package com.talrano.bikeracing;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
