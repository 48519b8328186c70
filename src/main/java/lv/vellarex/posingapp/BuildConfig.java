package lv.vellarex.posingapp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
