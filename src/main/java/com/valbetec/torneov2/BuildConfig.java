package com.valbetec.torneov2;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
