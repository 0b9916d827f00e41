package com.brarebex.losolivos;

/**
 * Automatic configuration of this build.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.brarebex.losolivos.qa";
  public static final String BUILD_TYPE = "debug";
  public static final String DIST_BASE = "https://dist-qa.example";
  public static final String FLAVOR = "qa";
  public static final String ODOO_BASE = "https://erp-qa.example";
  public static final String ODOO_DB = "losolivosqa";
  public static final int VERSION_CODE = 56;
  public static final String VERSION_NAME = "1.27.0-qa";
}
