/*
 * Stores recent search queries for suggestions; SearchableActivity saves queries under this same
 * authority and mode.
 */
package com.selvivex.tankmeister;

import android.content.SearchRecentSuggestionsProvider;

public class TankSuggestionProvider extends SearchRecentSuggestionsProvider {
    public final static String AUTHORITY = "com.selvivex.tanken";
    public final static int MODE = DATABASE_MODE_QUERIES;

    public TankSuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
