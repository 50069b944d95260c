package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Stand-in for the searchable spinner library, which no registry here serves: a plain Spinner
 * that layouts can inflate. The screens call only Spinner's own members on it.
 */
public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
