/*
 * Shared constants grouped in nested classes. They cover the database name, the font asset path,
 * preference keys and time spans, bundle keys, and settings for a remote FTP data folder.
 */
package com.pritarel.constants;

public interface AppConst {

    class DB {
        public static final String DB_NAME = "parables_db";
    }

    class Font {
        public static final String FONT_ROOT = "font/";
        public static final String ALARUS_TTF = "alarus.ttf";
        /**
         * Joins to the path "font/alarus.ttf" inside the font folder.
         */
        public static final String PATH_TO_ALARUS = FONT_ROOT + ALARUS_TTF;
    }

    class Prefs {
        /**
         * 24 × 60 × 60 × 1000 milliseconds.
         */
        public static final int DAY_IN_MILLIS = 86400000;
        /**
         * 14 days is 1,209,600,000 ms, which still fits in an int (max 2,147,483,647); 25 days or
         * more would overflow.
         */
        public static final int TWO_WEEKS_IN_MILLIS = DAY_IN_MILLIS * 14;

        public static final String LAST_UPDATE = "LAST_UPDATE";
        public static final String INIT_DATA_IMPORTED = "INIT_DATA_IMPORTED";
        public static final String DONT_SHOW_RATE_DIALOG_AGAIN = "DONT_SHOW_RATE_DIALOG_AGAIN";
        public static final String INIT_DATA_IMPORTED_NEW_SUBCATEGORY = "INIT_DATA_IMPORTED_NEW_SUBCATEGORY";
    }

    class Bundle {
        public static final String BUNDLE = "BUNDLE";
        public static final String CATEGORY_ID = "CATEGORY_ID";
        public static final String CATEGORY_NAME = "CATEGORY_NAME";
        public static final String FAVOURITE_BOOKMARK= "FAVOURITE_BOOKMARK";
        public static final String PARABLE_POSITION = "PARABLE_POSITION";
    }

    class FTP {
        public static final String FTP_HOST = "ftp.example";
        public static final String FTP_APP_WORKING_FOLDER = "Parables/data";
        public static final String FTP_USERNAME = "ftpuser@mail.example";
        public static final String FTP_PASSWORD = "FTP_PASSWORD_PLACEHOLDER";
        public static final String METAINFO_JSON = "meta_info.json";
    }
}
