package com.dorsania.khttp;

/**
 * Holds the app_name id. The private constructors block instances.
 */
public final class R {

  public static final class string {
    public static final int app_name = 0x7f0e001d;

    private string() {}
  }

  private R() {}
}
