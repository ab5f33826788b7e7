/*
 * Adapts a list of All_Language entries to language rows and handles a pick. getView binds each
 * row from its entry and installs a click listener. The listener moves the single "true" selection
 * to that entry, redraws the list, stores the entry's two-letter code in the "Language"
 * preferences and restarts the app in a fresh task at SplashActivity. The adapter edits the same
 * list object the caller passed in, so the caller sees the selection flags it changes.
 */
package com.raldera.batterynotifier.LanguageAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raldera.batterynotifier.R;
import com.raldera.batterynotifier.SplashActivity;

import java.util.ArrayList;

/**
 * Rows of the language list: flag, name and a mark on the selected language. A tap saves the
 * row's code under "language" and restarts the app at SplashActivity, which applies it.
 */
public class Languages_Adapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<All_Language> languages;
    private final Activity activity;

    /**
     * The context inflates rows and opens the preferences. The activity starts the restart and is
     * then finished.
     */
    public Languages_Adapter(Context context, ArrayList<All_Language> languages, Activity activity) {
        this.context = context;
        this.languages = languages;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are reused through convertView, so every field and the click listener are set again on
     * each call. Skipping one would leave a previous row's data on screen.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.language_row, parent, false);
        }
        final All_Language language = languages.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_flag)).setImageResource(language.getImage());
        ((TextView) convertView.findViewById(R.id.tv_language)).setText(language.getName());
        ((RadioButton) convertView.findViewById(R.id.rb_selected)).setChecked(language.getIs_selected().equals("true"));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every entry first keeps at most one entry marked, so after the redraw
                // only one radio button shows checked.
                for (All_Language other : languages) {
                    other.setIs_selected("false");
                }
                language.setIs_selected("true");
                notifyDataSetChanged();

                // commit writes synchronously, so the code is stored before SplashActivity starts
                // and reads it.
                context.getSharedPreferences("Language", Context.MODE_PRIVATE).edit()
                        .putString("language", language.getAlpha2()).commit();

                Intent intent = new Intent(activity, SplashActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every screen of the old task, so all
                // screens are created again under the new language.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        });
        return convertView;
    }
}
