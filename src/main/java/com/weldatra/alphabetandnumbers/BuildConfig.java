package com.weldatra.alphabetandnumbers;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
