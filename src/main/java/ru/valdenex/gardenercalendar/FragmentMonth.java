/*
 * Shows one month of a moon-and-zodiac gardening calendar as a grid, lets the user step by month
 * or by year, and reports a tapped day to the hosting activity. onCreateView sets up the static
 * year, month and day. setWeekAndDays then works out the first weekday and the month length, and
 * adapterReload rebuilds the weekday header and the day grid from them. Both navigation handlers
 * repeat that same two-call sequence. Because year, month and day are static, the selected date
 * outlives any one fragment instance. A background task separately fetches a banner count and
 * loads one randomly chosen banner page into a WebView.
 */
package ru.valdenex.gardenercalendar;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FragmentMonth extends Fragment implements View.OnClickListener, View.OnLongClickListener,
		AdapterView.OnItemClickListener{
	// настройки
	public static Boolean precessiya = false; // учитывать прецессию
	/**
	 * Both flags are overwritten from SharedPreferences in onCreateView and again on every
	 * adapterReload, so their initial values only matter until the first reload.
	 */
	public static Boolean den_ned = false;    // неделя начинается с понедельника
	// текущий год, месяц, день
	public static int year;
	/**
	 * Month is 1-based (1 to 12), unlike Calendar.MONTH, and months_name is indexed with month-1;
	 * day stays 0 until a date has been set, which onCreateView uses as its first-run signal.
	 */
	public static int month;
	public static int day;
    String[] months_name;
    // на 1-е число месяца
	int week;  // день недели
	/**
	 * Set by setWeekAndDays; week uses Calendar.DAY_OF_WEEK numbering, 1 for Sunday through 7 for
	 * Saturday, and either value is 0 if the date cannot be parsed.
	 */
	int days; // количество дней в месяце
	/**
	 * One entry per grid cell: 0 for a leading blank before the 1st, otherwise the day number;
	 * rebuilt by getArrayMonth on every reload.
	 */
	int[] array_month; // массив для гридвью
	SimpleAdapter sAdapter;
	View rootView;
	ExpandableHeightGridView gv_calendar, gv_nedelya_calendar;
	SharedPreferences sp;
	// кнопки смены месяца
	ImageButton img_btn_last, img_btn_next;
	TextView txt_day_calendar;
	String locales;
	String locales_path;
	WebView webview_mybanner;
	
	/**
	 * Implemented by the host activity, which receives the moon and zodiac image values for the
	 * chosen day together with the formatted date caption.
	 */
	public interface OnSelectedButtonListener{
		public void onButtonSelected(int imageMoon, int imageZodiak, String str_date);
	}
	
	// названия полей
	final String ATTRIBUTE_NAME_DAY = "day";
	final String ATTRIBUTE_NAME_IMG_MOON = "img_moon";
	final String ATTRIBUTE_NAME_IMG_ZODIAK = "img_zodiak";
	final String ATTRIBUTE_NAME_LL = "ll"; 
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
         months_name = getResources().getStringArray(R.array.months_name_arr);
    	 rootView = inflater.inflate(R.layout.fragment_month, container, false);     	
 		sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		precessiya = sp.getBoolean("precessiya", false);
		den_ned = sp.getBoolean("den_ned", false);
     	// кнопки месяца
 		img_btn_last = (ImageButton) rootView.findViewById(R.id.img_btn_last);
 		img_btn_last.setOnClickListener(this);
 		img_btn_last.setOnLongClickListener(this);
 		img_btn_next = (ImageButton) rootView.findViewById(R.id.img_btn_next);
 		img_btn_next.setOnClickListener(this);  
 		img_btn_next.setOnLongClickListener(this);
 		// текстовое поле число
 		txt_day_calendar = (TextView) rootView.findViewById(R.id.txt_day_calendar);
 		// Today's date is taken only while day is still 0; later instances keep the static
 		// selection the user navigated to.
 		if (day == 0){
	 		 // установка текущей даты
	 		 Calendar c = Calendar.getInstance();
	 		 year = c.get(Calendar.YEAR);
	 		 // Adding 1 converts Calendar's 0-based month to the 1-based month used everywhere
	 		 // else.
	 		 month = c.get(Calendar.MONTH) + 1;
	 		 day = c.get(Calendar.DAY_OF_MONTH);
 		 }
		 // Must run before adapterReload, because getArrayMonth lays out the grid from the week
		 // and days computed here.
		 setWeekAndDays();
		 //RELOAD
			adapterReload();
		 // gv_calendar is first looked up inside adapterReload, so the item listener can only be
		 // attached after that call.
		 gv_calendar.setOnItemClickListener(this);
		 // баннера
	     webview_mybanner = (WebView) rootView.findViewById(R.id.webview_mybanner);
		 webview_mybanner.getSettings().setJavaScriptEnabled(true);
		locales = rootView.getResources().getConfiguration().locale.getLanguage();
			 // Russian-language devices get the banner_path resource; every other language falls
			 // back to banner_path_en.
			 if(locales.equalsIgnoreCase("ru")){ 
				locales_path = getResources().getString(R.string.banner_path);
			}else locales_path = getResources().getString(R.string.banner_path_en);
		 // The banner fetch runs only on a fresh creation, not when the fragment is restored from
		 // saved state.
		 if (savedInstanceState==null) {
			CountBanners count_banners = new CountBanners();
			count_banners.execute();
		 }
		 return rootView;
	}

    // дни недели
    private void creatGridNedelya(){
    	int[] img_nedelya = new int[7];
    	// The header order must match the blank-cell offset chosen in getArrayMonth for the same
    	// den_ned value; with den_ned the ned0 image moves from first to last place.
    	if(den_ned){
	    	img_nedelya[0] = R.drawable.ned1;
	    	img_nedelya[1] = R.drawable.ned2;
	    	img_nedelya[2] = R.drawable.ned3;
	    	img_nedelya[3] = R.drawable.ned4;
	    	img_nedelya[4] = R.drawable.ned5;
	    	img_nedelya[5] = R.drawable.ned6;
	    	img_nedelya[6] = R.drawable.ned0;
    	}else{
    		img_nedelya[0] = R.drawable.ned0;
    		img_nedelya[1] = R.drawable.ned1;
    		img_nedelya[2] = R.drawable.ned2;
    		img_nedelya[3] = R.drawable.ned3;
    		img_nedelya[4] = R.drawable.ned4;
    		img_nedelya[5] = R.drawable.ned5;
    		img_nedelya[6] = R.drawable.ned6;
    	}
        ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(img_nedelya.length);
        Map<String, Object> m;        
        for (int i = 0; i < img_nedelya.length; i++) {
            m = new HashMap<String, Object>();
            m.put("image", img_nedelya[i]);
            data.add(m);
        }
        String[] from = { "image"};
        int[] to = { R.id.img_day_nedelya };
        SimpleAdapter sAdapter = new SimpleAdapter(rootView.getContext(), data, R.layout.item_gv_nedelya_calendar,
                from, to);
        gv_nedelya_calendar = (ExpandableHeightGridView) rootView.findViewById(R.id.gv_nedelya_calendar);
        gv_nedelya_calendar.setAdapter(sAdapter);
        gv_nedelya_calendar.setExpanded(true);
    }
    
    /**
     * Rereads both preferences, rebuilds the header and the month grid, and updates the caption.
     * Each cell map stores the same day number under all four keys, so CalendarAdapter's binder
     * gets the day number, 0 for a blank, for the text, both images and the cell layout alike.
     */
    public void adapterReload(){
 		// установка день недели
		precessiya = sp.getBoolean("precessiya", false);
		den_ned = sp.getBoolean("den_ned", false);
 		creatGridNedelya();
 		getArrayMonth(week, days);
 		
 		// массив данных для адаптера   		 
		 ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(
                 array_month.length);
		 Map<String, Object> m;		 
		 for (int i = 0; i < array_month.length; i++) {
             m = new HashMap<String, Object>();                          
             m.put(ATTRIBUTE_NAME_DAY, array_month[i]);
             m.put(ATTRIBUTE_NAME_IMG_MOON, array_month[i]);
             m.put(ATTRIBUTE_NAME_IMG_ZODIAK, array_month[i]);
             m.put(ATTRIBUTE_NAME_LL, array_month[i]);
             data.add(m);
		 }
		 // массив имен атрибутов, из которых будут читаться данные
		 String[] from = { ATTRIBUTE_NAME_DAY, ATTRIBUTE_NAME_IMG_MOON, ATTRIBUTE_NAME_IMG_ZODIAK, ATTRIBUTE_NAME_LL };
		 // массив ID View-компонентов, в которые будут вставляться данные
		 int[] to = { R.id.txt_day_calendar, R.id.imgv_moon_calendar, R.id.imgv_zodiak_calendar, R.id.ll_cell_calendar };
		 sAdapter = new SimpleAdapter(rootView.getContext(), data, R.layout.item_gv_calendar,
				 from, to);
		 sAdapter.setViewBinder(new CalendarAdapter());
		 // заполнение грид вью
		 gv_calendar = (ExpandableHeightGridView) rootView.findViewById(R.id.gv_calendar);
		 gv_calendar.setExpanded(true);
		 gv_calendar.setAdapter(sAdapter);
		 // Requires month to be 1 to 12, which onClick keeps by wrapping at the year boundary.
		 txt_day_calendar.setText(day +" " + months_name[month-1] + " " + year);
    }
       
    // получить массив порядковых номеров дней с пустыми ячейками до дня недели 1-го числа
    private void getArrayMonth(int week, int deys){
    	if(den_ned){
    		// неделя с понедельника: воскресенье становится 7-м днём
    		week = week - 1;
    		if(week == 0) week = 7;
    	}
    	// The first week-1 cells are blanks, and each later cell i holds i-(week-2), so index
    	// week-1 holds 1. Example: a 31-day month starting on Wednesday (week 4) gives 3 blanks
    	// and 34 cells with Sunday first. With den_ned, week becomes 3, giving 2 blanks and 33
    	// cells, and a Sunday start becomes 7, giving 6 blanks.
    	int array_length = week - 1 + deys;
    	array_month = new int[array_length];
    	for (int i = 0; i < array_month.length; i++) {
    		if (i < week-1) array_month[i] = 0;
    		else array_month[i] = (i - (week-2));
    	}
    }
    // получить кол-во дней в месяце
    public static int getDeysOfMonth(int month, int year){
    	// Parses the 1st of the given 1-based month and asks Calendar for that month's actual
    	// maximum, so February yields 28 or 29 depending on the year; a parse failure leaves 0.
    	int month_deys = 0;
    	try{
    	    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    	    Date date = dateFormat.parse(year + "-" + month + "-1");
    	    Calendar c = Calendar.getInstance();
    	    c.setTime(date);
    	    month_deys = c.getActualMaximum(Calendar.DAY_OF_MONTH);
    	}catch (Exception e){}
        return month_deys;
    }
    // получить день недели на 1-е число месяца
    public static int getDayOfWeek(int month, int year){
    	// Returns Calendar.DAY_OF_WEEK of the 1st, 1 for Sunday to 7 for Saturday, or 0 if parsing
    	// fails.
    	int dow = 0;
    	try{
    	    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    	    Date date = dateFormat.parse(year + "-" + month + "-1");
    	    Calendar c = Calendar.getInstance();
    	    c.setTime(date);
    	    dow = c.get(Calendar.DAY_OF_WEEK);
    	}catch (Exception e){}
        return dow;
    }
    // порядковый день года
    public int ordinalDayOfYaar(int day, int month, int year){
    	// Returns Calendar.DAY_OF_YEAR, 1 for 1 January, or 0 if parsing fails.
    	int deysOfYear = 0;
    	try{
    	    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    	    Date date = dateFormat.parse(year + "-" + month + "-" + day);
    	    Calendar c = Calendar.getInstance();
    	    c.setTime(date);
    	    deysOfYear = c.get(Calendar.DAY_OF_YEAR);
    	}catch (Exception e){}
        return deysOfYear;
    }
    // установка дней и недели из даты на первое число месяца
    void setWeekAndDays(){
       	 // Both values come from the current static month and year, so call this after changing
       	 // them and before adapterReload.
       	 week = getDayOfWeek(month, year);
		 days = getDeysOfMonth(month, year); 
		 // a day past the end of the new month (31 January to February) becomes its last day
		 if (day > days) day = days;
    }
    
	// click обработчик
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_last:
			// Stepping back from January wraps to December of the previous year; stepping forward
			// from December wraps to January of the next.
			if(month == 1){
				year--;
				month = 12;
			}else month--;
			setWeekAndDays();
			//RELOAD
			 adapterReload();
			break;
		case R.id.img_btn_next:
			if(month == 12){
				year++;
				month = 1;
			}else month++;
			setWeekAndDays();
			//RELOAD
			adapterReload();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_last:
			// A long press jumps a whole year and keeps the month.
			year--;
			setWeekAndDays();
			//RELOAD
			adapterReload();
			break;
		case R.id.img_btn_next:
			year++;
			setWeekAndDays();
			//RELOAD
			adapterReload();
			break;
		default:
			break;
		}
		// Returning true consumes the long press, so the button's ordinary click does not also
		// step a month.
		return true;
	}
	// клик по ячейке
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Blank cells hold 0, so tapping one keeps the previously selected day while still
		// refreshing the caption and notifying the activity.
		if(array_month[position] != 0) day = array_month[position];
		//заполнение текстовых полей для передачи на главную активити
		String str_date = (day + " " + months_name[month-1] + " " + year);
		txt_day_calendar.setText(str_date);
		int day_of_moon = CalendarAdapter.getImageMoon(day, month, year);
		int moon_of_zodiak = CalendarAdapter.getImageZodiak(day, month, year);
		//передача данных на главную
		OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity();
        listener.onButtonSelected(day_of_moon, moon_of_zodiak, str_date);
	}
	
    @Override
    public void onResume()
    {
           super.onResume();
    }
    // проверка наличия интернета и количество баннеров
	class CountBanners extends AsyncTask<Void, Void, Void> {
		/**
		 * Written on the background thread and read in onPostExecute on the UI thread; null means
		 * the count could not be fetched.
		 */
		String line = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Only the first line of this.txt under the locale-specific path is read, and
				// onPostExecute treats it as the number of banners.
				URL url = new URL(locales_path + "this.txt");
				// подключение к адресу и чтение первой строки
				BufferedReader in = new BufferedReader(new InputStreamReader(
						url.openStream()));
				try {
					line = in.readLine();
				} finally {
					in.close();
				}
			} catch (Exception e) {
				// Any network or read failure leaves line null, so onPostExecute loads no banner.
				line = null;
				Log.d("tag", "нет интернета");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (line != null) {
				int count = Integer.parseInt(line);
				// случайный номер баннера от 1 до count
				int random = (int) (Math.random() * count) + 1;
				webview_mybanner.loadUrl(locales_path + "banner" + random
						+ ".html");
			}
		}
	}
}
