/*
 * Binds each month-grid cell of a SimpleAdapter: a day number, a Moon-phase picture and a zodiac
 * picture, all for the year and month held in FragmentMonth's static fields. The phase index comes
 * from getAgMoon, the Moon's age in days. The zodiac index comes from dolgotaMoon, a longitude cut
 * into 30-degree sectors. Both start from the same Julian day number, computed inline in each
 * method. getRowStatus combines both indexes with the Gardener rule chosen by
 * MainActivity.selected_navigator to decide which moon pictures are dimmed, while dateColor
 * refreshes today's day before the day text is colored.
 */
package ru.valdenex.gardenercalendar;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.Calendar;

public class CalendarAdapter implements SimpleAdapter.ViewBinder {

    /**
     * Today's day of the month, rewritten by dateColor on each setViewValue call and compared with
     * the cell's day to color today red.
     */
    int day;

    /**
     * Thirty phase pictures indexed by getImageMoon's 0..29 result; an index outside that range
     * makes the lookup throw.
     */
    public Integer[] img_moon = {
            R.drawable.moon0, R.drawable.moon1, R.drawable.moon2, R.drawable.moon3,
            R.drawable.moon4, R.drawable.moon5, R.drawable.moon6, R.drawable.moon7,
            R.drawable.moon8, R.drawable.moon9, R.drawable.moon10, R.drawable.moon11,
            R.drawable.moon12, R.drawable.moon13, R.drawable.moon14, R.drawable.moon15,
            R.drawable.moon16, R.drawable.moon17, R.drawable.moon18, R.drawable.moon19,
            R.drawable.moon20, R.drawable.moon21, R.drawable.moon22, R.drawable.moon23,
            R.drawable.moon24, R.drawable.moon25, R.drawable.moon26, R.drawable.moon27,
            R.drawable.moon28, R.drawable.moon29,
    };
    /**
     * Twelve sign pictures indexed by getImageZodiak's 0..11 result, starting from the 0-30 degree
     * sector.
     */
    public Integer[] img_zadiak = {
            R.drawable.zad0, R.drawable.zad1, R.drawable.zad2, R.drawable.zad3,
            R.drawable.zad4, R.drawable.zad5, R.drawable.zad6, R.drawable.zad7,
            R.drawable.zad8, R.drawable.zad9, R.drawable.zad10, R.drawable.zad11,
    };

    /**
     * Returns true for the four cell views it fills itself and false for any other id, so
     * SimpleAdapter falls back to its own binding for those. A data value of 0 marks an empty cell
     * outside the month's days: the text becomes a blank and both pictures get null175.
     */
    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        boolean itog = false;
        // Computed once per call; it also refreshes the field day, which the text case relies on.
        boolean isColor = dateColor();
        switch (view.getId()) {
            case R.id.ll_cell_calendar:
                itog = true;
                break;
            case R.id.txt_day_calendar:
                // This local day shadows the field, and since the switch body is one scope it is
                // reused by the two image cases below; data must be an Integer.
                int day = (int) data;
                if (day == 0) {
                    ((TextView) view).setText(" ");
                } else {
                    ((TextView) view).setText(String.valueOf(day));
                    // Red only when the displayed month is the current one and the cell is today;
                    // otherwise the color is left as it was.
                    if (isColor && this.day == day) {
                        ((TextView) view).setTextColor(Color.parseColor("#FF0000"));
                    }
                }
                itog = true;
                break;
            case R.id.imgv_moon_calendar:
                day = (int) data;
                if (day == 0) {
                    ((ImageView) view).setImageResource(R.drawable.null175);
                } else {
                    int img_moon = getImageMoon(day, FragmentMonth.month, FragmentMonth.year);
                    ((ImageView) view).setImageResource(this.img_moon[img_moon]);
                    if(getRowStatus(day, FragmentMonth.month, FragmentMonth.year)) {
                        // From and to alpha are equal, so with setFillAfter the picture simply
                        // stays at 40% opacity, marking a day that getRowStatus rejects.
                        AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
                        alphaUp.setFillAfter(true);
                        ((ImageView) view).startAnimation(alphaUp);
                    }
                }
                itog = true;
                break;
            case R.id.imgv_zodiak_calendar:
                day = (int) data;
                if (day == 0) {
                    ((ImageView) view).setImageResource(R.drawable.null175);
                } else {
                    int img_zodiak = getImageZodiak(day, FragmentMonth.month, FragmentMonth.year);
                    ((ImageView) view).setImageResource(this.img_zadiak[img_zodiak]);
                    // Zodiac pictures are dimmed on every non-empty cell, whatever the navigator.
                    AlphaAnimation alphaUp = new AlphaAnimation(0.45f, 0.45f);
                    alphaUp.setFillAfter(true);
                    ((ImageView) view).startAnimation(alphaUp);
                }
                itog = true;
                break;
        }
        return itog;
    }

    /**
     * Maps the Moon's longitude to a twelfth of the circle. Example with precession on, year 2024
     * and longitude 20: 2024 / 72 is integer division giving 28, 20 is not above 28, so the
     * longitude becomes 360 - (28 - 20) = 352, the last sector, index 11.
     */
    public static int getImageZodiak(int day, int month, int year) {

        int img_zodiak = 0;

        // dolgotaMoon does not reduce its sum, which can reach up to 8.3 degrees past either end
        // of 0..360.
        double dolgota_moon = dolgotaMoon(day, month, year);

        // ВЫЧИСЛЯЕМ ПРЕЦЕССИЮ
        int gradus_precessiya = Math.round(year / 72);

        if (FragmentMonth.precessiya == true) {
            if (dolgota_moon > gradus_precessiya) {
                dolgota_moon = dolgota_moon - gradus_precessiya;
            } else {
                dolgota_moon = 360 - (gradus_precessiya - dolgota_moon);
            }
        }

        // A longitude just below 0 wraps to the last sector, as one of 360 or more wraps to 0.
        if (dolgota_moon < 0) {
            dolgota_moon = dolgota_moon + 360;
        }
        // Each branch is a half-open 30-degree range, so the index equals floor(longitude / 30);
        // for example 95 gives 3.
        if (dolgota_moon >= 0 && dolgota_moon < 30) {
            img_zodiak = 0; //ОВЕН
        } else if (dolgota_moon >= 30 && dolgota_moon < 60) {
            img_zodiak = 1; //ТЕЛЕЦ
        } else if (dolgota_moon >= 60 && dolgota_moon < 90) {
            img_zodiak = 2; //БЛИЗНЕЦЫ
        } else if (dolgota_moon >= 90 && dolgota_moon < 120) {
            img_zodiak = 3; //РАК
        } else if (dolgota_moon >= 120 && dolgota_moon < 150) {
            img_zodiak = 4; //ЛЕВ
        } else if (dolgota_moon >= 150 && dolgota_moon < 180) {
            img_zodiak = 5; // ДЕВА
        } else if (dolgota_moon >= 180 && dolgota_moon < 210) {
            img_zodiak = 6;// ВЕСЫ
        } else if (dolgota_moon >= 210 && dolgota_moon < 240) {
            img_zodiak = 7;// СКОРПИОН
        } else if (dolgota_moon >= 240 && dolgota_moon < 270) {
            img_zodiak = 8; //СТРЕЛЕЦ
        } else if (dolgota_moon >= 270 && dolgota_moon < 300) {
            img_zodiak = 9; // КОЗЕРОГ
        } else if (dolgota_moon >= 300 && dolgota_moon < 330) {
            img_zodiak = 10; // ВОДОЛЕЙ
        } else if (dolgota_moon >= 330 && dolgota_moon < 360) {
            img_zodiak = 11; //РЫБЫ
        } else if (dolgota_moon >= 360) {
            img_zodiak = 0; //ОВЕН
        }

        return img_zodiak;
    }

    /**
     * Buckets the age in days into 30 phase indexes. After the first two cuts, each threshold is
     * one day above the previous, near x.517 and from 18 on near x.516. An age above 29.516, the
     * top of getAgMoon's range, wraps back to 0. Example: an age of 14.765, half a cycle, passes
     * 14.517 but not 15.517, giving 15.
     */
    public static int getImageMoon(int day, int month, int year) {

        int img_moon = 0;
        double ag = 0.0;
        ag = getAgMoon(day, month, year);
        if (ag <= 0.986) {
            img_moon = 0; //НОВОЛУНИЕ
        } else if (ag <= 1.517) {
            img_moon = 1; //Молодая Луна
        } else if (ag <= 2.517) {
            img_moon = 2;
        } else if (ag <= 3.517) {
            img_moon = 3;
        } else if (ag <= 4.517) {
            img_moon = 4;
        } else if (ag <= 5.517) {
            img_moon = 5; //5 день ПОЛНЫЙ РОСТ
        } else if (ag <= 6.517) {
            img_moon = 6;
        } else if (ag <= 7.517) {
            img_moon = 7; // 7 день первая четверть
        } else if (ag <= 8.517) {
            img_moon = 8;
        } else if (ag <= 9.517) {
            img_moon = 9;
        } else if (ag <= 10.517) {
            img_moon = 10;
        } else if (ag <= 11.517) {
            img_moon = 11;
        } else if (ag <= 12.517) {
            img_moon = 12; // 12 день полнолуние
        } else if (ag <= 13.517) {
            img_moon = 13; //13 день
        } else if (ag <= 14.517) {
            img_moon = 14; //14 день
        } else if (ag <= 15.517) {
            img_moon = 15; //15 день
        } else if (ag <= 16.517) {
            img_moon = 16; //16 день
        } else if (ag <= 17.517) {
            img_moon = 17; //17 день
        } else if (ag <= 18.516) {
            img_moon = 18; //18 день
        } else if (ag <= 19.516) {
            img_moon = 19; //последняя четверть
        } else if (ag <= 20.516) {
            img_moon = 20; // 20 день
        } else if (ag <= 21.516) {
            img_moon = 21; // 21 день
        } else if (ag <= 22.516) {
            img_moon = 22; //22 день
        } else if (ag <= 23.516) {
            img_moon = 23; // 23 день
        } else if (ag <= 24.516) {
            img_moon = 24; // 24 день
        } else if (ag <= 25.516) {
            img_moon = 25; // 25 день
        } else if (ag <= 26.516) {
            img_moon = 26; //26 день
        } else if (ag <= 27.516) {
            img_moon = 27; // 27день
        } else if (ag <= 28.516) {
            img_moon = 28; //28день
        } else if (ag <= 29.516) {
            img_moon = 29; // старая луна
        } else img_moon = 0;
        return img_moon;
    }

    /**
     * Builds an integer Julian day number from the date, then returns the fraction of the synodic
     * cycle elapsed since a reference day, scaled to 0..29.53 days.
     */
    public static double getAgMoon(int day, int month, int year) {

        //Определяем юлианскую дату
        int yy = year - (int) Math.floor((12.0 - month) / 10.0);
        // Months count from March: January and February belong to the previous year (yy = year -
        // 1) and become mm 10 and 11, while March wraps to mm 0, so the leap day ends the counted
        // year.
        int mm = month + 9;
        if (mm >= 12) {
            mm = mm - 12;
        }
        // k1 counts days of 365.25-day years since year -4712 and k2 the days of the earlier
        // months in the March-based year.
        int k1 = (int) Math.floor(365.25 * (yy + 4712.0));
        int k2 = (int) Math.floor(30.6 * mm + 0.5);
        // k3 is the Gregorian correction applied below; for yy 2024: floor(20.24 + 49) = 69, 69 *
        // 0.75 = 51.75 floored to 51, minus 38 gives 13 days.
        int k3 = (int) Math.floor(Math.floor(yy / 100.0 + 49.0) * 0.75) - 38;
        int jd = k1 + k2 + day + 59;

        //Поправка, когда дата попадает в григорианский период
        if (jd > 2299160) {
            jd = jd - k3;
        }

        // Days since 2451550.1 divided by the synodic month length, keeping only the fraction, so
        // phase runs from 0 at new moon up to just under 1 before the next one.
        double phase = normalize((jd - 2451550.1) / 29.530588853);
        double ag = phase * 29.53;
        return ag;
    }

    /**
     * Repeats getAgMoon's Julian day steps, so the two must change together. It then adds the
     * sidereal phase in degrees to three sine terms of amplitude 6.3, 1.3 and 0.7, built from the
     * anomalistic and synodic angles.
     */
    public static double dolgotaMoon(int day, int month, int year) {

        //Определяем юлианскую дату
        int yy = year - (int) Math.floor((12.0 - month) / 10.0);
        int mm = month + 9;
        if (mm >= 12) {
            mm = mm - 12;
        }
        int k1 = (int) Math.floor(365.25 * (yy + 4712.0));
        int k2 = (int) Math.floor(30.6 * mm + 0.5);
        int k3 = (int) Math.floor(Math.floor(yy / 100.0 + 49.0) * 0.75) - 38;
        int jd = k1 + k2 + day + 59;

        //Поправка, когда дата попадает в григорианский период
        if (jd > 2299160) {
            jd = jd - k3;
        }

        //Synodic phase of the Moon (0=New Moon)
        double IP = normalize((jd - 2451550.1) / 29.530588853);
        double IP2 = 2 * IP * Math.PI;

        //Anomalistic phase
        double DP = normalize((jd - 2451562.2) / 27.55454988);
        double DP2 = 2 * Math.PI * DP;

        //Sidereal phase
        double RP = normalize((jd - 2451555.8) / 27.321582241);

        // ЛОНГИТЮДА
        double lo = 360 * RP +
                6.3 * Math.sin(DP2) +
                1.3 * Math.sin(2 * IP2 - DP2) +
                0.7 * Math.sin(2 * IP2);

        return lo;
    }

    /**
     * Keeps the fractional part in [0, 1) for negative inputs too; for example -0.25 gives -0.25 -
     * (-1) = 0.75.
     */
    static double normalize(double v) {
        v = v - Math.floor(v);
        if (v < 0) v = v + 1;
        return v;

    }

    /**
     * Returns true when the moon picture should be dimmed. Navigator 0 never dims. For 1 to 13,
     * the matching Gardener rule gets the phase and zodiac indexes, and only a result of 1 or 3
     * keeps the day undimmed. Any other navigator value keeps the default true.
     */
    public static boolean getRowStatus(int day, int month, int year) {
        boolean itog = true;
        int day_of_moon = getImageMoon(day, month, year);
        int moon_of_zodiak = getImageZodiak(day, month, year);
        int selected_navigator = MainActivity.selected_navigator;
        if(selected_navigator == 0) itog = false;
        if (selected_navigator == 1) {
            if (Gardener.posadka_vershki(day_of_moon, moon_of_zodiak) == 1 || Gardener.posadka_vershki(day_of_moon, moon_of_zodiak) == 3) {
                itog = false;
            }
        }
        if (selected_navigator == 2) {
            if (Gardener.posadka_koreshki(day_of_moon, moon_of_zodiak) == 1 || Gardener.posadka_koreshki(day_of_moon, moon_of_zodiak) == 3) {
                itog = false;
            }
        }
        if (selected_navigator == 3) {
            if (Gardener.poliv(day_of_moon, moon_of_zodiak) == 1 || Gardener.poliv(day_of_moon, moon_of_zodiak) == 3) {
                itog = false;
            }
        }
        if (selected_navigator == 4) {
            if (Gardener.podkormkaNoKoren(day_of_moon, moon_of_zodiak) == 1 || Gardener.podkormkaNoKoren(day_of_moon, moon_of_zodiak) == 3) {
                itog = false;
            }
        }
        if (selected_navigator == 5) {
            if (Gardener.podkormkaKoren(day_of_moon, moon_of_zodiak) == 1 || Gardener.podkormkaKoren(day_of_moon, moon_of_zodiak) == 3) {
                itog = false;
            }
        }
        if (selected_navigator == 6) {
            if (Gardener.peresadka(day_of_moon, moon_of_zodiak) == 1 || Gardener.peresadka(day_of_moon, moon_of_zodiak) == 3) {
                itog = false;
            }
        }
        if (selected_navigator == 7) {
            if (Gardener.propolka(day_of_moon, moon_of_zodiak) == 1 || Gardener.propolka(day_of_moon, moon_of_zodiak) == 3) {
                itog = false;
            }
        }
        if (selected_navigator == 8) {
            if (Gardener.rihlenie(day_of_moon, moon_of_zodiak) == 1 || Gardener.rihlenie(day_of_moon, moon_of_zodiak) == 3) {
                itog = false;
            }
        }
        if (selected_navigator == 9) {
            if (Gardener.obrezka(day_of_moon, moon_of_zodiak) == 1 || Gardener.obrezka(day_of_moon, moon_of_zodiak) == 3) {
                itog = false;
            }
        }
        if (selected_navigator == 10) {
            if (Gardener.cherenkovanie(day_of_moon, moon_of_zodiak) == 1 || Gardener.cherenkovanie(day_of_moon, moon_of_zodiak) == 3) {
                itog = false;
            }
        }
        if (selected_navigator == 11) {
            if (Gardener.vreditel(day_of_moon, moon_of_zodiak) == 1 || Gardener.vreditel(day_of_moon, moon_of_zodiak) == 3) {
                itog = false;
            }
        }
        if (selected_navigator == 12) {
            if (Gardener.sborVer(day_of_moon, moon_of_zodiak) == 1 || Gardener.sborVer(day_of_moon, moon_of_zodiak) == 3) {
                itog = false;
            }
        }
        if (selected_navigator == 13) {
            if (Gardener.sborKor(day_of_moon, moon_of_zodiak) == 1 || Gardener.sborKor(day_of_moon, moon_of_zodiak) == 3) {
                itog = false;
            }
        }
        return itog;
    }

    /**
     * Has the side effect of storing today's day of month in the field day. Returns true only when
     * FragmentMonth shows the current year and month. Calendar.MONTH is zero-based, hence the +1
     * to match the 1..12 months the Julian formulas expect.
     */
    private boolean dateColor() {
        boolean itog = false;
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        if (year == FragmentMonth.year && month == FragmentMonth.month) {
            itog = true;
        }
        return itog;
    }
}
