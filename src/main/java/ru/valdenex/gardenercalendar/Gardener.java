/*
 * Grades gardening jobs for a given moon day and zodiac code, with one static method per job and
 * no shared state. Each method starts at 0, applies its checks in order and returns the last value
 * assigned, so later checks override earlier ones. Most lay down favourable days as 1, raise some
 * to 3, then force unfavourable days to 2. The moon days tested run from 0 to 29 and the zodiac
 * codes from 0 to 11.
 */
package ru.valdenex.gardenercalendar;

public class Gardener {
	
	//состояние работы (0-никакое, 1-лучший, 2-нет, 3-плохой)
	
	//возвращает посадка вершковых (0-картофель, редис, редька, свекла, цветная капуста и тд)
	public static int posadka_vershki(int moon_day, int zodiak) {	int itog = 0;
		/*блогоприитно*/
		if (zodiak == 3 || zodiak == 7 || zodiak == 11) itog = 1;
		// Example: (5, 3) passes the zodiac, 1-13 and 1-10 checks and ends at 3; (5, 4) ends at 2
		// because zodiac 4 is checked last; (27, 3) stays 1.
		if (moon_day >= 1 && moon_day <= 13) itog = 1;
		if (moon_day == 27) itog = 1;
		/*максимальное плодоношение*/	  
		if (moon_day >= 1 && moon_day <= 10) itog = 3;
		/*неблагопитно*/	
		if (moon_day == 15 || moon_day == 0) itog = 2;
		if (zodiak == 0 || zodiak == 4 || zodiak == 10) itog = 2;			
		return itog;
	}
	
	//возвращает посадка корешков
	public static int posadka_koreshki(int moon_day, int zodiak) {	int itog = 0;
		/*блогоприитно*/	
		if (zodiak == 1 || zodiak == 5 || zodiak == 9) itog = 1;
		// Example: (20, 1) ends at 3, (27, 1) stays 1, and day 15, day 0 or zodiac 0, 4, 10 give
		// 2.
		if (moon_day >= 16 && moon_day <= 29) itog = 1;
		/*максимальное плодоношение*/	 	   	  
		if (moon_day >= 16 && moon_day <= 25) itog = 3;
		/*неблагопитно*/	    
		if (moon_day == 15 || moon_day == 0) itog = 2;
		if (zodiak == 0 || zodiak == 4 || zodiak == 10) itog = 2;
		return itog;
	}
	
	//полив
	public static int poliv (int moon_day, int zodiak) {	int itog = 0;
		/*блогоприитно*/	
		if (zodiak == 1 || zodiak == 5 || zodiak == 9) itog = 1;
		/*максимальное плодоношение*/	 	   	  
		if (zodiak == 3 || zodiak == 7 || zodiak == 11) itog = 3;
		/*неблагопитно*/	    
		if (zodiak == 2 || zodiak == 6 || zodiak == 10 || zodiak == 0) itog = 2;
		// moon_day is ignored: zodiac 1, 5, 9 give 1; 3, 7, 11 give 3; 0, 2, 6, 10 give 2; and 4
		// or 8 give 0.
		return itog;
	}
	
    //подкормка всех культур под корень
    public static int podkormkaKoren (int moon_day, int zodiak) {
		// Ignores zodiak; every moon day from 1 to 29 except 15 gives 1, and days 0 and 15 give 0.
		int itog = 0;
		/*блогоприитно*/	    
		if (moon_day >= 1 && moon_day <= 14) itog = 1;
		if (moon_day >= 16 && moon_day <= 29) itog = 1;
		return itog;
	}
	
	//подкормка вне корня
    public static int podkormkaNoKoren (int moon_day, int zodiak) {
		// Ignores zodiak; only moon days 1 to 14 give 1.
		int itog = 0;
		/*блогоприитно*/	
		if (moon_day >= 1 && moon_day <= 14) itog = 1;
		return itog;
	}
    
    //пересадка многолетников
    public static int peresadka (int moon_day, int zodiak) {
		// Example: (5, 1) gives 3, (5, 10) gives 2 because zodiac 10 is checked last, and (20, 1)
		// gives 0.
		int itog = 0;	   
		/*блогоприитно*/	
		if (moon_day >= 1 && moon_day <= 14) itog = 1;
		/*максимальное плодоношение*/	  
		if (moon_day >= 1 && moon_day <= 14 && (zodiak == 1 || zodiak == 5 || zodiak == 9)) itog = 3;
		/*неблагопитно*/	    
		if (moon_day == 15 || moon_day == 0) itog = 2;
		if (zodiak == 10) itog = 2;
		return itog;
	}
    
    //прополка сорняков
    public static int propolka (int moon_day, int zodiak) {
		// Three three-day windows give 1 and rise to 3 for zodiac 8, 0, 5, 2 or 10; example: (13,
		// 2) is 3, (28, 3) is 1, and day 15 or 0 is 2.
		int itog = 0;
		/*блогоприитно*/	    
		if (moon_day >= 1 && moon_day <= 3)  itog = 1;
		if (moon_day >= 12 && moon_day <= 14)  itog = 1;
		if (moon_day >= 27 && moon_day <= 29) itog = 1;
		/*максимальное плодоношение*/	
		if (moon_day >= 1 && moon_day <= 3 && (zodiak == 8 || zodiak == 0 || zodiak == 5 || zodiak == 2 || zodiak == 10)) itog = 3;
		if (moon_day >= 12 && moon_day <= 14 && (zodiak == 8 || zodiak == 0 || zodiak == 5 || zodiak == 2 || zodiak == 10)) itog = 3;
		if (moon_day >= 27 && moon_day <= 29 && (zodiak == 8 || zodiak == 0 || zodiak == 5 || zodiak == 2 || zodiak == 10)) itog = 3;
		/*неблагопитно*/	    
		if (moon_day == 15 || moon_day == 0) itog = 2;
		return itog;
	}
    
    //рыхление
    public static int rihlenie (int moon_day, int zodiak) {
		int itog = 0;
		// Only 1 or 0 is possible: days 16 to 29 paired with zodiac 0, 2, 4, 5, 7, 8 or 10.
		if (moon_day >= 16 && moon_day <= 29 && (zodiak == 0 || zodiak == 2 || zodiak == 4 || zodiak == 5 || zodiak == 7 || zodiak == 8 || zodiak == 10)) itog = 1;
		return itog;
	}
    
    //обрезка
    public static int obrezka (int moon_day, int zodiak) {
		int itog = 0;
		/*блогоприитно*/	    
		if (moon_day >= 16 && moon_day <= 29 && (zodiak == 1 || zodiak == 6 || zodiak == 9 || zodiak == 11)) itog = 1;
		/*максимальное плодоношение*/	  
		if (moon_day >= 20 && moon_day <= 27 && (zodiak == 1 || zodiak == 6 || zodiak == 9 || zodiak == 11)) itog = 3;
		/*неблагопитно*/	 
		if (moon_day == 15) itog = 2;   
		// The two zodiac lists do not overlap; example: (22, 1) gives 3, (18, 1) gives 1, and day
		// 15 or zodiac 0, 4, 7 or 8 gives 2.
		if (zodiak == 0 || zodiak == 4 || zodiak == 7 || zodiak == 8) itog = 2;
		return itog;
	}
    
    //черенкование(стратификация)
    public static int cherenkovanie (int moon_day, int zodiak) {
		// Both checks assign 1 for days 1 to 14, so zodiak does not change the result.
		int itog = 0;
		/*блогоприитно*/	    
		if (moon_day >= 1 && moon_day <= 14) itog = 1;
		if (moon_day >= 1 && moon_day <= 14 && (zodiak == 9 || zodiak == 11)) itog = 1;
		return itog;
	}
    
    //войны с вредителем
    public static int vreditel (int moon_day, int zodiak) {
		int itog = 0;
		/*блогоприитно*/	   
		if (zodiak == 0 || zodiak == 2 || zodiak == 4 || zodiak == 7 || zodiak == 8 || zodiak == 10) itog = 1;
		/*максимальное плодоношение*/	 
		if (moon_day >= 22 && moon_day <= 29) itog = 3;
		// Days 22 to 29 and day 0 give 3 whatever the zodiac; otherwise zodiac 0, 2, 4, 7, 8, 10
		// give 1. Example: (25, 3) is 3 and (10, 2) is 1.
		if (moon_day == 0) itog = 3;
		return itog;
	}
    
    //сбор плодов/вершки
    public static int sborVer (int moon_day, int zodiak) {
		int itog = 0;
		/*блогоприитно*/	 
		if (moon_day >= 1 && moon_day <= 15) itog = 1;
		/*максимальное плодоношение*/	   
		if (moon_day == 15) itog = 3;
		// Day 15 reaches 3 even outside the zodiac list, but zodiac 3, 7, 11 then force 2: (15, 3)
		// is 2, (15, 1) is 3, and (7, 1) is 1.
		if (moon_day >= 1 && moon_day <= 15 && (zodiak == 0 || zodiak == 2 || zodiak == 8 || zodiak == 9 || zodiak == 10 || zodiak == 4)) itog = 3;
		/*неблагопитно*/	   
		if (zodiak == 3 || zodiak == 7 || zodiak == 11) itog = 2;
		return itog;
	}
    
  //сбор плодов/корешки
    public static int sborKor (int moon_day, int zodiak) {
		int itog = 0;
		/*блогоприитно*/	   
		if (moon_day >= 16 && moon_day <= 29) itog = 1;
		/*максимальное плодоношение*/	   
		if (moon_day == 0) itog = 3;
		// Mirrors sborVer for days 16 to 29, with day 0 as the extra 3: (20, 2) is 3, (20, 1) is
		// 1, and (0, 7) is 2.
		if (moon_day >= 16 && moon_day <= 29 && (zodiak == 0 || zodiak == 2 || zodiak == 8 || zodiak == 9 || zodiak == 10 || zodiak == 4)) itog = 3;
		/*неблагопитно*/	   
		if (zodiak == 3 || zodiak == 7 || zodiak == 11) itog = 2;
		return itog;
	}

}
