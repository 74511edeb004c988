package com.dorsania.khttp;

/**
 * Holds the app_name id. The private constructor blocks instances.
 */
public final class R$string {
  public static final int app_name = 0x7f0e001d;

  private R$string() {}
}
