/*
 * Shows one calendar day: a moon-day image, a zodiac image, a header with the date and moon-phase
 * text, and a coloured status on each garden-task button. onCreateView binds the views, adds a
 * banner ad and makes this fragment the click listener of every button. It then takes the day from
 * the arguments, or from the static day, month and year of FragmentMonth, and hands it to
 * setDescription, which fills in every view. Each task setter asks Gardener for a status index,
 * which picks both the button background and the status text stored in the button's tag. onClick
 * shows that tag as a toast, or opens DayInfoListCalendar for the info button.
 */
package ru.valdenex.gardenercalendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class FragmentDay extends Fragment implements View.OnClickListener {
	/**
	 * The host activity must implement this, because getActivity() is cast to it without a check;
	 * any other host fails with ClassCastException.
	 */
	public interface OnBarListener {
		void onBar();
	}

	View rootView;
	private AdView adView;
	String[] months_name;
	/**
	 * Moon-day index in the range 0..29, used directly to pick the moon image; setZagolovok shows
	 * 0 as day 30.
	 */
	int day_of_moon;
	/**
	 * Zodiac index in the range 0..11, used both for the zodiac image and for the zodiac_name
	 * lookup.
	 */
	int moon_of_zodiak;
	String str_date;
	ImageView img_moon_day, img_zodiak_day;
	TextView txt_status1_day, txt_status2_day, txt_status3_day, txt_date_day;
	ImageButton ibtn_v_posadka_day, ibtn_k_posadka_day, ibtn_poliv_day,
			ibtn_v_podkormka_day, ibtn_k_podkormka_day, ibtn_peresadka_day,
			ibtn_propolka_day, ibtn_rihlenie_day, ibtn_obrezka_day,
			ibtn_cherenok_day, ibtn_vreditel_day, ibtn_v_urozhai_day,
			ibtn_k_urozhai_day, ibtn_info_day;
	// Background per status index; index 0 leaves the button without a background
	int[] color_btn = new int[] { 0, R.drawable.yellow_glass,
			R.drawable.red_glass, R.drawable.green_glass };
	/**
	 * Indexed by the same Gardener result as color_btn, so each index must be valid in both
	 * arrays.
	 */
	String[] str_status;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both arrays must be loaded before setDescription runs, because the date fallback reads
		// months_name and every task setter reads str_status.
		months_name = getResources().getStringArray(R.array.months_name_arr);
		str_status = getResources().getStringArray(R.array.status_name_arr);
		
		rootView = inflater.inflate(R.layout.fragment_day, container, false);
		((OnBarListener) getActivity()).onBar();
		// The banner is built in code and appended to the LinearLayout, so the layout only has to
		// supply that empty container.
		adView = new AdView(getActivity());
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		LinearLayout ll = (LinearLayout) rootView
				.findViewById(R.id.ll_google_dayinfo_calendar);
		ll.addView(adView);
		// Requests from the emulator are flagged as test requests.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);
		img_moon_day = (ImageView) rootView.findViewById(R.id.img_moon_day);
		img_zodiak_day = (ImageView) rootView.findViewById(R.id.img_zodiak_day);

		txt_status1_day = (TextView) rootView
				.findViewById(R.id.txt_status1_day);
		txt_status2_day = (TextView) rootView
				.findViewById(R.id.txt_status2_day);
		txt_status3_day = (TextView) rootView
				.findViewById(R.id.txt_status3_day);
		txt_date_day = (TextView) rootView.findViewById(R.id.txt_date_day);

		ibtn_v_posadka_day = (ImageButton) rootView
				.findViewById(R.id.ibtn_v_posadka_day);
		ibtn_v_posadka_day.setOnClickListener(this);

		ibtn_k_posadka_day = (ImageButton) rootView
				.findViewById(R.id.ibtn_k_posadka_day);
		ibtn_k_posadka_day.setOnClickListener(this);

		ibtn_poliv_day = (ImageButton) rootView
				.findViewById(R.id.ibtn_poliv_day);
		ibtn_poliv_day.setOnClickListener(this);

		ibtn_v_podkormka_day = (ImageButton) rootView
				.findViewById(R.id.ibtn_v_podkormka_day);
		ibtn_v_podkormka_day.setOnClickListener(this);

		ibtn_k_podkormka_day = (ImageButton) rootView
				.findViewById(R.id.ibtn_k_podkormka_day);
		ibtn_k_podkormka_day.setOnClickListener(this);

		ibtn_peresadka_day = (ImageButton) rootView
				.findViewById(R.id.ibtn_peresadka_day);
		ibtn_peresadka_day.setOnClickListener(this);

		ibtn_propolka_day = (ImageButton) rootView
				.findViewById(R.id.ibtn_propolka_day);
		ibtn_propolka_day.setOnClickListener(this);

		ibtn_rihlenie_day = (ImageButton) rootView
				.findViewById(R.id.ibtn_rihlenie_day);
		ibtn_rihlenie_day.setOnClickListener(this);

		ibtn_obrezka_day = (ImageButton) rootView
				.findViewById(R.id.ibtn_obrezka_day);
		ibtn_obrezka_day.setOnClickListener(this);

		ibtn_cherenok_day = (ImageButton) rootView
				.findViewById(R.id.ibtn_cherenok_day);
		ibtn_cherenok_day.setOnClickListener(this);

		ibtn_vreditel_day = (ImageButton) rootView
				.findViewById(R.id.ibtn_vreditel_day);
		ibtn_vreditel_day.setOnClickListener(this);

		ibtn_k_urozhai_day = (ImageButton) rootView
				.findViewById(R.id.ibtn_k_urozhai_day);
		ibtn_k_urozhai_day.setOnClickListener(this);

		ibtn_v_urozhai_day = (ImageButton) rootView
				.findViewById(R.id.ibtn_v_urozhai_day);
		ibtn_v_urozhai_day.setOnClickListener(this);

		ibtn_info_day = (ImageButton) rootView.findViewById(R.id.ibtn_info_day);
		ibtn_info_day.setOnClickListener(this);

		// Arguments take priority. A missing int key falls back to 0, the first moon and zodiac
		// image, and a missing str_date leaves the header text null.
		Bundle bundle = getArguments();
		if (bundle != null) {
			day_of_moon = bundle.getInt("day_of_moon", 0);
			moon_of_zodiak = bundle.getInt("moon_of_zodiak", 0);
			str_date = bundle.getString("str_date");
		} else {
			// Fallback to the static selection in FragmentMonth. The month there is 1-based, so
			// month 3 reads months_name[2].
			day_of_moon = CalendarAdapter.getImageMoon(FragmentMonth.day,
					FragmentMonth.month, FragmentMonth.year);
			moon_of_zodiak = CalendarAdapter.getImageZodiak(FragmentMonth.day,
					FragmentMonth.month, FragmentMonth.year);
			str_date = FragmentMonth.day + " "
					+ months_name[FragmentMonth.month - 1] + " "
					+ FragmentMonth.year;
		}
		setDescription(day_of_moon, moon_of_zodiak, str_date);
		return rootView;
	}

	/**
	 * Public so that another day can be shown without rebuilding the fragment. It needs the views
	 * bound by onCreateView first. The fields are assigned before the helpers run because every
	 * helper reads the fields, not these parameters.
	 */
	public void setDescription(int day_of_moon, int moon_of_zodiak,
			String str_date) {
		this.day_of_moon = day_of_moon;
		this.moon_of_zodiak = moon_of_zodiak;
		this.str_date = str_date;
		setImgMoon();
		setImgZodiak();
		setZagolovok();
		setPosadki();
		setPoliv();
		setPodkormka();
		setPeresadka();
		setPropolka();
		setRihlenie();
		setObrezka();
		setCherenkovanie();
		setVreditel();
		setSbor();

	}

	private void setImgMoon() {
		// The moon-day value indexes this array directly, so any value outside 0..29 throws
		// ArrayIndexOutOfBoundsException.
		img_moon_day.setImageResource(new int[] { R.drawable.moon0,
				R.drawable.moon1, R.drawable.moon2, R.drawable.moon3,
				R.drawable.moon4, R.drawable.moon5, R.drawable.moon6,
				R.drawable.moon7, R.drawable.moon8, R.drawable.moon9,
				R.drawable.moon10, R.drawable.moon11, R.drawable.moon12,
				R.drawable.moon13, R.drawable.moon14, R.drawable.moon15,
				R.drawable.moon16, R.drawable.moon17, R.drawable.moon18,
				R.drawable.moon19, R.drawable.moon20, R.drawable.moon21,
				R.drawable.moon22, R.drawable.moon23, R.drawable.moon24,
				R.drawable.moon25, R.drawable.moon26, R.drawable.moon27,
				R.drawable.moon28, R.drawable.moon29 }[day_of_moon]);
	}

	private void setImgZodiak() {
		img_zodiak_day
				.setImageResource(new int[] { R.drawable.zad0, R.drawable.zad1,
						R.drawable.zad2, R.drawable.zad3, R.drawable.zad4,
						R.drawable.zad5, R.drawable.zad6, R.drawable.zad7,
						R.drawable.zad8, R.drawable.zad9, R.drawable.zad10,
						R.drawable.zad11 }[moon_of_zodiak]);
	}

	private void setZagolovok() {
		txt_date_day.setText(str_date);
		String[] zodiak_name;
		zodiak_name = getResources().getStringArray(R.array.zodiak_name_arr);
		int day_moon;
		// Day 0 is shown as 30. The checks then give label1 for days 1–14, label4 for 15, label2
		// for 16–29 and label3 for 30. For example, day_of_moon 0 becomes 30 and shows label3, and
		// 15 shows label4.
		if (day_of_moon == 0) {
			day_moon = 30;
		} else {
			day_moon = day_of_moon;
		}
		String str_status_moon = "";
		if (day_moon > 0 && day_moon < 15) {
			str_status_moon = getResources().getString(
					R.string.fragDay_moon_staus_label1);
		}
		if (day_moon > 15 && day_moon < 30) {
			str_status_moon = getResources().getString(
					R.string.fragDay_moon_staus_label2);
		}
		if (day_moon == 30) {
			str_status_moon = getResources().getString(
					R.string.fragDay_moon_staus_label3);
		}
		if (day_moon == 15) {
			str_status_moon = getResources().getString(R.string.fragDay_moon_staus_label4);
		}
		txt_status1_day.setText(str_status_moon);
		// The number is joined directly to the resource suffix, so day 7 shows "7" followed by
		// fragDay_moon_day with no separator added here.
		txt_status2_day
				.setText(day_moon + getResources().getString(R.string.fragDay_moon_day));
		txt_status3_day.setText(getResources().getString(R.string.fragDay_sozvezdie)
				+ zodiak_name[moon_of_zodiak]);
	}

	private void setPosadki() {
		int index_repeat;
		// The value returned by Gardener selects from color_btn, which has four entries, so it
		// must be 0..3. Index 0 passes resource 0, which leaves the button with no background.
		index_repeat = Gardener.posadka_vershki(day_of_moon, moon_of_zodiak);
		ibtn_v_posadka_day.setBackgroundResource(color_btn[index_repeat]);
		// The tag holds the status name plus the task label, and onClick later shows it as the
		// toast text.
		ibtn_v_posadka_day.setTag(str_status[index_repeat]+" "+getResources().getString(R.string.fragDay_posadka_day1));
		index_repeat = Gardener.posadka_koreshki(day_of_moon, moon_of_zodiak);
		ibtn_k_posadka_day.setBackgroundResource(color_btn[index_repeat]);
		ibtn_k_posadka_day.setTag(str_status[index_repeat]+" "+getResources().getString(R.string.fragDay_posadka_day2));
	}
	/**
	 * Same pattern as setPosadki: one Gardener call sets both the colour and the tag of a single
	 * button.
	 */
	private void setPoliv(){
		int index_repeat;
		index_repeat = Gardener.poliv(day_of_moon, moon_of_zodiak);
		ibtn_poliv_day.setBackgroundResource(color_btn[index_repeat]);
		ibtn_poliv_day.setTag(str_status[index_repeat]+" "+getResources().getString(R.string.fragDay_poliv_day));
	}
	/**
	 * Two buttons: podkormkaNoKoren feeds the v_ button and podkormkaKoren feeds the k_ button.
	 */
	private void setPodkormka(){
		int index_repeat;
		index_repeat = Gardener.podkormkaNoKoren(day_of_moon, moon_of_zodiak);
		ibtn_v_podkormka_day.setBackgroundResource(color_btn[index_repeat]);
		ibtn_v_podkormka_day.setTag(str_status[index_repeat]+" "+getResources().getString(R.string.fragDay_v_podkormka_day));
		index_repeat = Gardener.podkormkaKoren(day_of_moon, moon_of_zodiak);
		ibtn_k_podkormka_day.setBackgroundResource(color_btn[index_repeat]);
		ibtn_k_podkormka_day.setTag(str_status[index_repeat]+" "+getResources().getString(R.string.fragDay_k_podkormka_day));
	}
	/**
	 * Like the other single-button setters, the index from Gardener must fit both color_btn and
	 * str_status.
	 */
	private void setPeresadka(){
		int index_repeat;
		index_repeat = Gardener.peresadka(day_of_moon, moon_of_zodiak);
		ibtn_peresadka_day.setBackgroundResource(color_btn[index_repeat]);
		ibtn_peresadka_day.setTag(str_status[index_repeat]+" "+getResources().getString(R.string.fragDay_peresadka_day));
	}
	private void setPropolka(){
		int index_repeat;
		index_repeat = Gardener.propolka(day_of_moon, moon_of_zodiak);
		ibtn_propolka_day.setBackgroundResource(color_btn[index_repeat]);
		ibtn_propolka_day.setTag(str_status[index_repeat]+" "+getResources().getString(R.string.fragDay_propolka_day));
	}
	private void setRihlenie(){
		int index_repeat;
		index_repeat = Gardener.rihlenie(day_of_moon, moon_of_zodiak);
		ibtn_rihlenie_day.setBackgroundResource(color_btn[index_repeat]);
		ibtn_rihlenie_day.setTag(str_status[index_repeat]+" "+getResources().getString(R.string.fragDay_rihlenie_day));
	}
	private void setObrezka(){
		int index_repeat;
		index_repeat = Gardener.obrezka(day_of_moon, moon_of_zodiak);
		ibtn_obrezka_day.setBackgroundResource(color_btn[index_repeat]);
		ibtn_obrezka_day.setTag(str_status[index_repeat]+" "+getResources().getString(R.string.fragDay_obrezka_day));
	}
	/**
	 * Sets the cuttings button from Gardener.cherenkovanie, in the same way as the other setters.
	 */
	private void setCherenkovanie(){
		int index_repeat;
		index_repeat = Gardener.cherenkovanie(day_of_moon, moon_of_zodiak);
		ibtn_cherenok_day.setBackgroundResource(color_btn[index_repeat]);
		ibtn_cherenok_day.setTag(str_status[index_repeat]+" "+getResources().getString(R.string.fragDay_cherenok_day));
	}
	private void setVreditel(){
		int index_repeat;
		index_repeat = Gardener.vreditel(day_of_moon, moon_of_zodiak);
		ibtn_vreditel_day.setBackgroundResource(color_btn[index_repeat]);
		ibtn_vreditel_day.setTag(str_status[index_repeat]+" "+getResources().getString(R.string.fragDay_vreditel_day));
	}
	/**
	 * sborVer drives the v_urozhai button and sborKor drives the k_urozhai button. This matches
	 * the ids even though onCreateView binds k_urozhai first.
	 */
	private void setSbor(){
		int index_repeat;
		index_repeat = Gardener.sborVer(day_of_moon, moon_of_zodiak);
		ibtn_v_urozhai_day.setBackgroundResource(color_btn[index_repeat]);
		ibtn_v_urozhai_day.setTag(str_status[index_repeat]+" "+getResources().getString(R.string.fragDay_v_urozhai_day));
		index_repeat = Gardener.sborKor(day_of_moon, moon_of_zodiak);
		ibtn_k_urozhai_day.setBackgroundResource(color_btn[index_repeat]);
		ibtn_k_urozhai_day.setTag(str_status[index_repeat]+" "+getResources().getString(R.string.fragDay_k_urozhai_day));
	}

	@Override
	public void onClick(View v) {
		// The info button gets no tag from any setter, so it must be handled before the toast
		// branch, which calls getTag().toString().
		if (v.getId() == R.id.ibtn_info_day) {
			Intent intent=new Intent(getActivity(), DayInfoListCalendar.class);
			// Only the zodiac index is passed to the list screen; the moon day and the date stay
			// here.
			intent.putExtra("moon_of_zodiak", moon_of_zodiak);
			startActivity(intent);
		} else {
			Toast toast = Toast.makeText(getActivity(),
					v.getTag().toString(), Toast.LENGTH_SHORT);
			// Centres the toast on screen instead of using the default toast position.
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	@Override
	public void onDestroy() {
		((OnBarListener) getActivity()).onBar();
	    super.onDestroy();
	}

}
