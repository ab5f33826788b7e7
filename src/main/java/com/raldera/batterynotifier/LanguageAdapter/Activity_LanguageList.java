/*
 * Builds the language picker. Twelve flag drawables, localized language names and language codes
 * are zipped by shared index into All_Language rows. Each row is marked "true" when its code
 * equals the code saved under "language" in the private "Language" preferences. The rows go to
 * Languages_Adapter, which receives this activity both as context and as a third argument. Up
 * navigation finishes the activity.
 */
package com.raldera.batterynotifier.LanguageAdapter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.raldera.batterynotifier.R;

import java.util.ArrayList;

public class Activity_LanguageList extends AppCompatActivity {
ListView lv_languages;
    ArrayList<All_Language> languages=new ArrayList<>();
    Languages_Adapter languages_adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_list);

        getSupportActionBar().setTitle(getString(R.string.changelanguagetext));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The flag, english and alpha2 arrays are parallel, so index i in each must describe the
        // same language; adding or reordering an entry means changing all three alike. For
        // example, index 3 pairs R.drawable.cn, R.string.chinesesimp and "zh-Hans".
        int[] flag=new int[]{R.drawable.uk,R.drawable.jp,R.drawable.kr,R.drawable.cn,R.drawable.tw,R.drawable.de,R.drawable.fr,R.drawable.es,R.drawable.it,R.drawable.pt,R.drawable.ru,R.drawable.ae};
        String[] english=new String[12];
        english[0]=getResources().getString(R.string.english);
        english[1]=getResources().getString(R.string.japanese);
        english[2]=getResources().getString(R.string.korean);
        english[3]=getResources().getString(R.string.chinesesimp);
        english[4]=getResources().getString(R.string.chinesetrad);
        english[5]=getResources().getString(R.string.german);
        english[6]=getResources().getString(R.string.french);
        english[7]=getResources().getString(R.string.spanish);
        english[8]=getResources().getString(R.string.italian);
        english[9]=getResources().getString(R.string.portuguese);
        english[10]=getResources().getString(R.string.russian);
        english[11]=getResources().getString(R.string.arabic);

        // These codes are compared with the saved preference string as exact, case-sensitive text,
        // so "zh-Hans" only matches a saved "zh-Hans".
        String[] alpha2=new String[]{"en","ja","ko","zh-Hans","zh-Hant","de","fr","es","it","pt","ru","ar"};


        lv_languages=(ListView)findViewById(R.id.lv_languages);
        SharedPreferences settings=getSharedPreferences("Language",MODE_PRIVATE);
        for(int i=0;i<english.length;i++)
        {
            // The empty default means that before any language is saved no code matches, and every
            // row gets "false". The value is the same on each iteration.
            String s=settings.getString("language","");

            // mark the currently saved language as selected
            if(s.equals(alpha2[i])) {
                // The selection flag is kept as the text "true" or "false", not as a boolean.
                languages.add(new All_Language(english[i],flag[i],alpha2[i],"true"));
            }
            else
            {
                languages.add(new All_Language(english[i],flag[i],alpha2[i],"false"));
            }
        }

        languages_adapter=new Languages_Adapter(Activity_LanguageList.this,languages,Activity_LanguageList.this);
        lv_languages.setAdapter(languages_adapter);
        languages_adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {

        // Finishing returns to the previous screen; returning true reports that up navigation was
        // handled.
        finish();
        return true;
    }
}
