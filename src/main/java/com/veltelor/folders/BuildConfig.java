package com.veltelor.folders;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
