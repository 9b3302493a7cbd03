package jp.com.mireza;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
