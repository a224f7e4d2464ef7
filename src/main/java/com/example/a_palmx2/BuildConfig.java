package com.example.a_palmx2;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
