package com.syreno.angryballoonsworld;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
