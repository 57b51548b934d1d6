package com.torsarel.constants;

/**
 * ENTITY_APPS must equal the table name "apps" written literally in the AppsDAO queries.
 */
public class DatabaseConstants {

    // database name
    public static final String DATABASE_APP = "db_app";

    // database entities / tables
    public static final String ENTITY_APPS = "apps";

}
