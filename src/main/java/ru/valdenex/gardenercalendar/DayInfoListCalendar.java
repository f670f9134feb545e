/*
 * Shows one descriptive text for a zodiac sign below an ad banner. onCreate reads the sign index
 * from the launching Intent's "moon_of_zodiak" extra into a static field, and the nested fragment
 * later uses that index to pick one of twelve string resources. The static field is the only link
 * between activity and fragment, so every instance shares one index.
 */
package ru.valdenex.gardenercalendar;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class DayInfoListCalendar extends ActionBarActivity {

    /**
     * Sign index 0..11, or 0 when the extra is missing; a value outside that range makes the
     * fragment's array lookup throw.
     */
    static int moon_of_zodiak;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.day_info_list);
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the one already added, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contener_dayinfolist, new PlaceholderFragment())
                    .commit();
        }
        // The banner is built in code and appended to the layout's ad container, and the request
        // marks the emulator as a test device.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_google_dayinfolist_calendar);
        layout.addView(adView);

// Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        adView.loadAd(adRequest);
        // Read after the commit above; commit only schedules the transaction, so onCreateView runs
        // later and sees this value.
        Intent intent = getIntent();
        moon_of_zodiak = intent.getIntExtra("moon_of_zodiak", 0);
    }

    public static class PlaceholderFragment extends Fragment {

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Twelve entries, indexed directly by moon_of_zodiak.
            int[] strZodiak = {
                    R.string.str_fragment_zodiak0, R.string.str_fragment_zodiak1, R.string.str_fragment_zodiak2,
                    R.string.str_fragment_zodiak3, R.string.str_fragment_zodiak4, R.string.str_fragment_zodiak5,
                    R.string.str_fragment_zodiak6, R.string.str_fragment_zodiak7, R.string.str_fragment_zodiak8,
                    R.string.str_fragment_zodiak9, R.string.str_fragment_zodiak10, R.string.str_fragment_zodiak11,
            };
            View rootView = inflater.inflate(R.layout.fragment_zodiak, container, false);
            TextView txt_fragmentzodiak = (TextView) rootView.findViewById(R.id.txt_fragmentzodiak);
            Resources res = getResources();
            txt_fragmentzodiak.setText(res.getString(strZodiak[moon_of_zodiak]));
            return rootView;
        }
    }
}
