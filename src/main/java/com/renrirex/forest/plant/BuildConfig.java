package com.renrirex.forest.plant;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
