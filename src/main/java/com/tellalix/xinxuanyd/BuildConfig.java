package com.tellalix.xinxuanyd;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
