package com.zalvetra.spellingbee;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
