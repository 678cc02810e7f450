/*
 * Holds app-wide static state (language index, database handle, current activity, display metrics)
 * and helpers that build and read zero-padded yyyy-MM-dd and HH:mm:ss strings, map dates to
 * per-language weekday, month and seasonal names, scale sizes by screen density, show toasts and
 * offer a bug report email. Most date helpers return hyphen-separated year-month-day text built
 * with the shared DecimalFormat fields. They read such text back by splitting on hyphens and
 * passing the parts to a lenient Calendar. The lang field steers every name lookup, and
 * setDisplayMetrics must run before the density helpers return meaningful sizes. SgteT reports
 * failures through mailToMe when acti is set, and both toastShow overloads share one toast.
 */
package com.veltelor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.Toast;

import com.veltelor.dialog.MsgManager;

import java.text.DecimalFormat;
import java.util.Calendar;

public class G {
	public static final boolean D = true;
	/**
	 * Index used to pick one entry from each per-language name array in the weekday and month
	 * lookups; getLocaleDate puts the day first only when it is 0, and getJulgi returns Hangul
	 * only when it is 1, Chinese characters otherwise.
	 */
	public static int lang = 0; 
	
	public static String dbfile = "";
	
	public static int gid = 90000;
	public static int WRAP_CONTENT = LayoutParams.WRAP_CONTENT; 
	public static int FILL_PARENT  = LayoutParams.FILL_PARENT; 
 	
	/**
	 * Shared database handle; it starts null and no method of this class opens or assigns it.
	 */
	public static SQLiteDatabase DB = null; 
  	/**
  	 * Pads to at least two digits, so 7 prints as 07; the date and time builders use it for month,
  	 * day, hour, minute and second. DecimalFormat is not synchronized, so use of these shared
  	 * instances from several threads needs outside locking.
  	 */
  	public static DecimalFormat decimalFormat = new DecimalFormat("00"); 
  	/**
  	 * Pads the year to at least four digits, so 987 prints as 0987.
  	 */
  	public static DecimalFormat  NumFormat = new DecimalFormat("0000"); 
  	public static DecimalFormat  doubleFormat = new DecimalFormat("##.####"); 
	/**
	 * Groups the integer part by thousands and keeps up to three fraction digits, so 1234567.5
	 * prints as 1,234,567.5.
	 */
	public static  DecimalFormat moneyFormat = new DecimalFormat("#,###,###,###.###");
	
	public static String currDate = "";
	
	public static Module mod = new Module();
	/**
	 * When set, SgteT uses this activity to open the bug report dialog after a comparison fails;
	 * while null, failures are silent.
	 */
	public static Activity acti = null;
	
	public static int windowhei = 800;
	public static DisplayMetrics displayMetrics = null;
	
	/**
	 * Holds DisplayMetrics.densityDpi once setDisplayMetrics runs and 480 until then; getDipDesc
	 * divides by it.
	 */
	static int deviceh=480;
	
	/**
	 * Scale factor from DisplayMetrics.density; the -1 default makes both getDip overloads return
	 * negated sizes until setDisplayMetrics has run.
	 */
	static double density = -1; 
	/**
	 * Baseline of 160 dpi that getDipDesc scales against.
	 */
	static int org=160;
		
	/**
	 * Single toast shared by both toastShow overloads, so a new message replaces the one on screen
	 * instead of queueing behind it.
	 */
	static Toast toast = null;
	
	/**
	 * Must run before the getDip helpers, since it fills the density fields they read.
	 */
	public static void setDisplayMetrics(DisplayMetrics dm) { 
		displayMetrics = dm;
		deviceh = displayMetrics.densityDpi;
		density = displayMetrics.density; 
	} 
	
	/**
	 * Multiplies by density and truncates toward zero: with density 1.5, an input of 15 gives
	 * 22.5, returned as 22.
	 */
	public static int getDip(int su) {
		return  (int)(density * su);
	}
	/**
	 * Reverse conversion using integer division: on a 320 dpi screen, 100 * 160 / 320 gives 50,
	 * and 3 gives 480 / 320, which truncates to 1.
	 */
	public static int getDipDesc(int su) { 
		return su * org / deviceh;
	}
	/**
	 * Same scaling as the int overload but keeps the fraction.
	 */
	public static double getDip(double su) {
		return  su * density;
	}
	
	
	/**
	 * Returns true only when tdate sorts strictly before sdate within their first ten characters,
	 * compared char by char, which for zero-padded yyyy-MM-dd strings means an earlier day. Equal
	 * prefixes give false, an empty sdate gives false and an empty tdate gives true. Example: if
	 * the strings first differ at index 9 with '3' in tdate and '5' in sdate, the result is true.
	 */
	public static boolean SgteT(String sdate, String tdate) {
		boolean bContinue=false;
		try {
			if ("".equals(sdate))
				return  false;
			if ("".equals(tdate))
				return  true;
			int i = 0;
			// A string shorter than ten characters throws here; the result is then false, because
			// the only assignment of true is followed at once by a break.
			for (i = 0; i < 10; i++) {
				if (tdate.charAt(i) < sdate.charAt(i)) {
					bContinue = true;
					break;
				}
				if (tdate.charAt(i) > sdate.charAt(i)) {
					break;
				}
			}
		} catch (Exception ex) {
			// Reports the failure only when an activity is registered; the method still returns
			// normally.
			if (acti != null) {
				mailToMe(acti, "나의할일 SgteT 오류 >> " + sdate + ":" + tdate, ex.getMessage());
			}
		}
		return bContinue;
	}
	
	
	public static String getDate(long milliseconds) {
		return getDate(milliseconds, "-");
	}
	/**
	 * Calendar.MONTH is zero-based, hence the + 1; chum goes between the four-digit year,
	 * two-digit month and two-digit day, so a separator of / gives yyyy/MM/dd in the default time
	 * zone.
	 */
	public static String getDate(long milliseconds, String chum) {		
		 Calendar rightNow = Calendar.getInstance();  
	     rightNow.setTimeInMillis(milliseconds);  
	     int year =rightNow.get(Calendar.YEAR); 
	     int month =rightNow.get(Calendar.MONTH) + 1;
	     int date=rightNow.get(Calendar.DAY_OF_MONTH);
	     
		return NumFormat.format(year)+chum +decimalFormat.format(month) +chum + decimalFormat.format(date) ;
	}
	/**
	 * Formats the instant as 24-hour HH:mm:ss in the default time zone, each part padded to two
	 * digits.
	 */
	public static String getTime(long milliseconds) {		
		 Calendar rightNow = Calendar.getInstance();  
	     rightNow.setTimeInMillis(milliseconds);  
	     
		int hour=rightNow.get(Calendar.HOUR_OF_DAY);
		int min= rightNow.get(Calendar.MINUTE);
		int sec= rightNow.get(Calendar.SECOND);
	     
		return (decimalFormat.format(hour)+":" +decimalFormat.format(min) +":" + decimalFormat.format(sec)) ;
	}
	
	
	
	public static String getCurrentDate(String chum){
		 Calendar rightNow = Calendar.getInstance();  
	     int year =rightNow.get(Calendar.YEAR); 
	     int month =rightNow.get(Calendar.MONTH) + 1;
	     int date=rightNow.get(Calendar.DAY_OF_MONTH);
	     
		return NumFormat.format(year)+chum +decimalFormat.format(month) +chum + decimalFormat.format(date) ;
	}
	public static String getCurrentDate(){
		return getCurrentDate("-");
	}		
	
		

	
	
	/**
	 * Parses two yyyy-MM-dd strings and returns mNow.get(opt) minus sNow.get(opt), the difference
	 * of that one field only: with opt DAY_OF_MONTH, days 15 and 10 give 5 even when the months
	 * differ. Each Calendar starts from now, so fields other than year, month and day keep the
	 * current time.
	 */
	public static int getSubDate(String mdate,String sdate,int opt){
		 Calendar mNow = Calendar.getInstance(); 
   		 String[] tdate = mdate.split("-");
		 mNow.set(Calendar.YEAR,  Integer.parseInt(tdate[0]));
		 mNow.set(Calendar.MONTH, Integer.parseInt(tdate[1])-1);
		 mNow.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tdate[2]));	

		 
		 // The lenient Calendar rolls a day past the month's end into the next month; when the
		 // resolved year-month no longer matches the string's prefix, the day is retried as day-1,
		 // then day-2, then day-3 with no further check. A day of 31 in a 30-day month becomes 30,
		 // and 30 in a 28-day February reaches 28 after two retries. The prefix check needs a
		 // four-digit year and two-digit month; an unpadded month never matches, so its day drops
		 // by three.
		 if(opt==Calendar.DAY_OF_MONTH ){
		     int year =mNow.get(Calendar.YEAR); 
		     int month =mNow.get(Calendar.MONTH) + 1;
		     String cmp = NumFormat.format(year)+"-" +decimalFormat.format(month);
		     
		     if(!mdate.startsWith(cmp)){
		    	 mNow.set(Calendar.YEAR,  Integer.parseInt(tdate[0]));
				 mNow.set(Calendar.MONTH, Integer.parseInt(tdate[1])-1);
				 mNow.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tdate[2])-1);	
				 
			     year =mNow.get(Calendar.YEAR); 
			     month =mNow.get(Calendar.MONTH) + 1;
			     cmp = NumFormat.format(year)+"-" +decimalFormat.format(month);
				 if(!mdate.startsWith(cmp)){
			    	 mNow.set(Calendar.YEAR,  Integer.parseInt(tdate[0]));
					 mNow.set(Calendar.MONTH, Integer.parseInt(tdate[1])-1);
					 mNow.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tdate[2])-2);	
					 
				     year =mNow.get(Calendar.YEAR); 
				     month =mNow.get(Calendar.MONTH) + 1;
				     cmp = NumFormat.format(year)+"-" +decimalFormat.format(month);
					 if(!mdate.startsWith(cmp)){
						 mNow.set(Calendar.YEAR,  Integer.parseInt(tdate[0]));
						 mNow.set(Calendar.MONTH, Integer.parseInt(tdate[1])-1);
						 mNow.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tdate[2])-3);	
					 }
				 }
		     }
		     
		 }
		 // sdate goes through the same parsing and end-of-month pinning as mdate.
		 Calendar sNow = Calendar.getInstance(); 
		 tdate = sdate.split("-");
		 sNow.set(Calendar.YEAR,  Integer.parseInt(tdate[0]));
		 sNow.set(Calendar.MONTH, Integer.parseInt(tdate[1])-1);
		 sNow.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tdate[2]));	
		 
		 if(opt==Calendar.DAY_OF_MONTH ){
		     int year =sNow.get(Calendar.YEAR); 
		     int month =sNow.get(Calendar.MONTH) + 1;
		     String cmp = NumFormat.format(year)+"-" +decimalFormat.format(month);
		     if(!sdate.startsWith(cmp)){
		    	 sNow.set(Calendar.YEAR,  Integer.parseInt(tdate[0]));
				 sNow.set(Calendar.MONTH, Integer.parseInt(tdate[1])-1);
				 sNow.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tdate[2])-1);	
				 
			     year =sNow.get(Calendar.YEAR); 
			     month =sNow.get(Calendar.MONTH) + 1;
			     cmp = NumFormat.format(year)+"-" +decimalFormat.format(month);
				 if(!sdate.startsWith(cmp)){
			    	 sNow.set(Calendar.YEAR,  Integer.parseInt(tdate[0]));
					 sNow.set(Calendar.MONTH, Integer.parseInt(tdate[1])-1);
					 sNow.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tdate[2])-2);	
					 
				     year =sNow.get(Calendar.YEAR); 
				     month =sNow.get(Calendar.MONTH) + 1;
				     cmp = NumFormat.format(year)+"-" +decimalFormat.format(month);
					 if(!sdate.startsWith(cmp)){
				    	 sNow.set(Calendar.YEAR,  Integer.parseInt(tdate[0]));
						 sNow.set(Calendar.MONTH, Integer.parseInt(tdate[1])-1);
						 sNow.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tdate[2])-3);	
					 }
				 }
		     }
		     
		 }
		 
		// Only the requested field is compared, so with opt MONTH two dates in different years
		// still yield the difference of their month numbers.
		return (mNow.get(opt)-sNow.get(opt)); 
	}
	
	
	/**
	 * Offsets today's year, month and day with set rather than add; the lenient Calendar resolves
	 * the fields on the next get, so overflow carries into the larger unit. Adding cmonth 1 to
	 * month index 11 gives 12, which prints as January of the next year, and a current day of 31
	 * moved into a 30-day month rolls to the 1st of the month after.
	 */
	public static String getCurrentDate(int cyear,int cmonth,int cday, String chum){
		 Calendar rightNow = Calendar.getInstance();  
		 
		 rightNow.set(Calendar.YEAR,rightNow.get(Calendar.YEAR)+cyear);
		 rightNow.set(Calendar.MONTH,rightNow.get(Calendar.MONTH)+cmonth);
		 rightNow.set(Calendar.DAY_OF_MONTH,rightNow.get(Calendar.DAY_OF_MONTH)+cday);

		 
	     int year =rightNow.get(Calendar.YEAR); 
	     int month =rightNow.get(Calendar.MONTH) + 1;
	     int date=rightNow.get(Calendar.DAY_OF_MONTH);
	     
		return NumFormat.format(year)+chum +decimalFormat.format(month) +chum + decimalFormat.format(date) ;
	}	
	/**
	 * Same arithmetic as the overload above with the separator fixed to a hyphen.
	 */
	public static String getCurrentDate(int cyear,int cmonth,int cday){
		 Calendar rightNow = Calendar.getInstance();  
		 rightNow.set(Calendar.YEAR,rightNow.get(Calendar.YEAR)+cyear);
		 rightNow.set(Calendar.MONTH,rightNow.get(Calendar.MONTH)+cmonth);
		 rightNow.set(Calendar.DAY_OF_MONTH,rightNow.get(Calendar.DAY_OF_MONTH)+cday);

		 
	     int year =rightNow.get(Calendar.YEAR); 
	     int month =rightNow.get(Calendar.MONTH) + 1;
	     int date=rightNow.get(Calendar.DAY_OF_MONTH);
	     
		return NumFormat.format(year)+"-" +decimalFormat.format(month) +"-" + decimalFormat.format(date) ;
	}	
	
	
	/**
	 * DatePicker months are zero-based like Calendar, hence the + 1.
	 */
	public static String getDate(DatePicker dp) {
		return  NumFormat.format(dp.getYear())+"-" +decimalFormat.format(dp.getMonth()+1) +"-" + decimalFormat.format(dp.getDayOfMonth()) ;
	}
	/**
	 * Expects a one-based month, which is printed unchanged.
	 */
	public static String getDate(int year, int month, int day) {
		return  NumFormat.format(year)+"-" +decimalFormat.format(month) +"-" + decimalFormat.format(day) ;
	}
	
	
	/**
	 * Parses a yyyy-MM-dd string and shifts it with Calendar.add, which carries overflow and, for
	 * month and year steps, clamps the day to the target month's length: one month added to day
	 * 31, landing in a 30-day month, gives day 30. Days are added before months and months before
	 * years, and that order changes results near month ends. Non-numeric parts throw
	 * NumberFormatException and fewer than three parts throw ArrayIndexOutOfBoundsException.
	 */
	public static String getDate(String souDate,int cyear,int cmonth,int cday) {
		 Calendar rightNow = Calendar.getInstance();  
		 String[] sdate = souDate.split("-");
		 
		 rightNow.set(Calendar.DAY_OF_MONTH, Integer.parseInt(sdate[2]));
		 rightNow.set(Calendar.MONTH, Integer.parseInt(sdate[1])-1);
		 rightNow.set(Calendar.YEAR, Integer.parseInt(sdate[0]));

		 if (cday != 0)  rightNow.add(Calendar.DAY_OF_MONTH,cday);
		 if (cmonth != 0)  rightNow.add(Calendar.MONTH,cmonth);
		 if (cyear != 0) rightNow.add(Calendar.YEAR,cyear);
		 
	     int year =rightNow.get(Calendar.YEAR); 
	     int month =rightNow.get(Calendar.MONTH) + 1;
	     int date=rightNow.get(Calendar.DAY_OF_MONTH);
	     
		return NumFormat.format(year)+"-" +decimalFormat.format(month) +"-" + decimalFormat.format(date) ;
	}		
	
	/**
	 * Passes Calendar's zero-based month straight through because DatePicker.init also takes a
	 * zero-based month; the null listener attaches no date-change callback.
	 */
	public static void setDate(DatePicker dp) {
		Calendar rightNow = Calendar.getInstance();   
		int year =rightNow.get(Calendar.YEAR); 
		int month =rightNow.get(Calendar.MONTH) ;
		int day=rightNow.get(Calendar.DAY_OF_MONTH);			
		
		dp.init(year, month, day, null);
	}
	

	
	
	
	///////////////////////////////////////////////////////////////////////////// week ////////////////////////////////////////////////////////////////////////
	public static String getCurrentWeek() {  
        String sWeek = "";  
  
        /**  
         * 오늘날짜를 기준으로 요일을 구한다. 그리고 switch문을 돌려서 String변수  
         * sWeek에 일-토를 대입한다  
         */  
        int nWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; each case takes the entry
        // at index lang from the matching array, and this preset Sunday value stays if no case
        // matches.
        sWeek =L.sunday[lang];
        switch (nWeek) {  
        case 1:  
        	sWeek =L.sunday[lang];
            break;  
        case 2:  
        	sWeek =L.monday[lang];
            break;  
        case 3:
        	sWeek =L.tuesday[lang];
            break;  
        case 4:  
        	sWeek =L.wednesday[lang];
            break;  
        case 5:  
        	sWeek =L.thursday[lang];
            break;  
            
        case 6:  
        	sWeek =L.friday[lang];
            break;  
        case 7:  
        	sWeek =L.saturday[lang];  
            break;  
        }  
  
        return sWeek;  
    }  

	/**
	 * Uses its own numbering, 1 for Monday through 6 for Saturday, with 0 or any other value
	 * falling to Sunday. A Calendar.DAY_OF_WEEK value must have 1 subtracted first, since its 1
	 * for Sunday would select Monday here.
	 */
	public static String getShortWeek(int week) {  
        String sweek =L.sun[lang];
        switch (week) {  
        case 1:  
        	sweek =L.mon[lang];
             break;  
        case 2:  
        	sweek =L.tue[lang];
             break;  
        case 3:  
        	sweek =L.wed[lang];
             break;  
        case 4:
        	sweek =L.thu[lang];;
             break;  
         case 5:  
        	 sweek =L.fri[lang];
             break;  
         case 6:  
        	 sweek =L.sat[lang];
       }  
  
        return sweek;  
    }  

	

	/**
	 * Splits a yyyy-MM-dd string, resolves the weekday of that day and maps it as getCurrentWeek
	 * does; the lenient Calendar.set turns an out-of-range day such as 32 into a day of the
	 * following month.
	 */
	public static String getWeek(String strDate) {  
        String sYear = strDate.split("-")[0];  
        String sMonth = strDate.split("-")[1];  
        String sDay = strDate.split("-")[2];  
        String sWeek = "";  
  
        /** 전달받은 년/월/일을 달력 클래스에 대입한다. */  
        Calendar date = Calendar.getInstance();  
        date.set(Integer.parseInt(sYear), Integer.parseInt(sMonth) - 1,  
                Integer.parseInt(sDay));  
        
        /**  
         * 전달받은 날짜를 기준으로 요일을 구한다. 그리고 switch문을 돌려서 String변수  
         * sWeek에 일-토를 대입한다  
         */  
        int nWeek = date.get(Calendar.DAY_OF_WEEK); 
        sWeek =L.sunday[lang];
        
        switch (nWeek) {  
	        case 1:  
	        	sWeek =L.sunday[lang];
	            break;  
	        case 2:  
	        	sWeek =L.monday[lang];
	            break;  
	        case 3:
	        	sWeek =L.tuesday[lang];
	            break;  
	        case 4:  
	        	sWeek =L.wednesday[lang];
	            break;  
	        case 5:  
	        	sWeek =L.thursday[lang];
	            break;  
	            
	        case 6:  
	        	sWeek =L.friday[lang];
	            break;  
	        case 7:  
	        	sWeek =L.saturday[lang];  
	            break;  
        }  
  
        return sWeek;  
    }  
	
	/**
	 * Returns Calendar's raw DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, for the parsed
	 * yyyy-MM-dd string.
	 */
	public static int getWeek2Int(String strDate) {
        String sYear = strDate.split("-")[0];  
        String sMonth = strDate.split("-")[1];  
        String sDay = strDate.split("-")[2];  
  
        /** 전달받은 년/월/일을 달력 클래스에 대입한다. */  
        Calendar date = Calendar.getInstance();  
        date.set(Integer.parseInt(sYear), Integer.parseInt(sMonth) - 1,  
                Integer.parseInt(sDay));  

        int nWeek = date.get(Calendar.DAY_OF_WEEK);
        
		return nWeek;
	}
	
	/**
	 * Takes a zero-based month index like Calendar.MONTH: 0 selects month01 and 10 selects
	 * month11, while 11 and any value outside 0 to 10 fall to month12.
	 */
	public static String getMonth(int month) {  
		String sMonth ="";
        switch (month) {  
        case 0:  
        	sMonth =L.month01[lang];
             break;  
        case 1:  
        	sMonth =L.month02[lang];
             break;  
        case 2:  
        	sMonth =L.month03[lang];
             break;  
        case 3:
        	sMonth =L.month04[lang];;
             break;  
         case 4:  
        	 sMonth =L.month05[lang];
             break;  
         case 5:  
        	 sMonth =L.month06[lang];
             break;  
         case 6:  
        	 sMonth =L.month07[lang];
         	break;           
         case 7:  
        	 sMonth =L.month08[lang];
         	break;  
         case 8:  
        	 sMonth =L.month09[lang];
         	break;  
         case 9:  
        	 sMonth =L.month10[lang];
         	break;  
         case 10:  
        	 sMonth =L.month11[lang];
         	break;  
         default:  
        	 sMonth =L.month12[lang];
         	break;  
       }  
		return sMonth;
	}
	
	/**
	 * Reads the one-based month from the middle of a yyyy-MM-dd string, so 01 selects month01; 12
	 * and any unmatched value such as 00 or 13 fall to month12. A non-numeric middle part throws
	 * NumberFormatException.
	 */
	public static String getMonth(String strDate) {  
        String sMonth = strDate.split("-")[1];  
  
        switch (Integer.parseInt(sMonth)) {  
        case 1:  
        	sMonth =L.month01[lang];
             break;  
        case 2:  
        	sMonth =L.month02[lang];
             break;  
        case 3:  
        	sMonth =L.month03[lang];
             break;  
        case 4:
        	sMonth =L.month04[lang];;
             break;  
         case 5:  
        	 sMonth =L.month05[lang];
             break;  
         case 6:  
        	 sMonth =L.month06[lang];
             break;  
         case 7:  
        	 sMonth =L.month07[lang];
         	break;           
         case 8:  
        	 sMonth =L.month08[lang];
         	break;  
         case 9:  
        	 sMonth =L.month09[lang];
         	break;  
         case 10:  
        	 sMonth =L.month10[lang];
         	break;  
         case 11:  
        	 sMonth =L.month11[lang];
         	break;  
         default:  
        	 sMonth =L.month12[lang];
         	break;  
       }  
		return sMonth;
	}
	
		
	
	
	
	/**
	 * Current local time as 24-hour HH:mm:ss, each part padded to two digits.
	 */
	public static String getCurrentTime(){
		 Calendar rightNow = Calendar.getInstance();  
	     int hour=rightNow.get(Calendar.HOUR_OF_DAY);
	     int min= rightNow.get(Calendar.MINUTE);
	     int sec= rightNow.get(Calendar.SECOND);
	     
		return (decimalFormat.format(hour)+":" +decimalFormat.format(min) +":" + decimalFormat.format(sec)) ;
	}		
	
	
	
	///////////////////////////////////////////////
	
	public static void mailToMe(final Activity activity, final String title,final String text)
	{
		// Shows a two-button dialog with the error text appended; only the OK callback acts,
		// building a text/plain ACTION_SEND intent with title as subject, text as body and a fixed
		// recipient. Cancel and the optional button just return. startActivity throws
		// ActivityNotFoundException when no installed app handles ACTION_SEND.
		MsgManager msgdlg = new MsgManager(activity, "Bug Report to Developer ~", "오류가 났습니다. \n 개발자에게 오류내용을 보내주시면 오류을 해결하는데 도움이 됩니다. \n\n"+text, new String[] { "NO" ,"YES"});
        msgdlg.show();
        msgdlg.setOnItemListener(new MsgManager.OnItemListener() {
        	@Override
        	public void OnOKButtonClickListener(View v) {
        		Intent i = new Intent(Intent.ACTION_SEND);
	            i.setType("text/plain");
	            i.putExtra(Intent.EXTRA_SUBJECT, title);
	            i.putExtra(Intent.EXTRA_TEXT   , text);
	            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@example.com"});
	            
        		activity.startActivity(i);
        	}    
        	@Override
        	public void OnCancelButtonClickListener(View v) {
        		return;
        	}        	
        	@Override
        	public void OnOptButtonClickListener(View v) {
        		return;
        	}        	
        });
        
        
	}
	
	
	
	/**
	 * Builds a display string from a yyyy-MM-dd date, taking the weekday from getWeek and the
	 * month name from getMonth. opt 0 adds the weekday, 1 leaves it out, 2 keeps month and day
	 * only, and any other value returns the day alone.
	 */
	public static String getLocaleDate(String strDate,int opt) {
        String sYear = strDate.split("-")[0];  
        String sMonthNum = strDate.split("-")[1];  
        String sDay = strDate.split("-")[2];  
  
        String strWeek = getWeek(strDate);
        String sMonth= getMonth(strDate);
        String ret="";
        
  
        // With lang 0 the day comes first, each part followed by a period; for opt 2, a day part
        // 05 and month name M give "05. M. " with a trailing space.
        if (lang==0) {
        	 if (opt==0) ret= sDay + ". " +sMonth+ ". "+sYear +" " +strWeek;
        	 else if (opt==1) ret = sDay + ". " +sMonth+ ". "+sYear;
         	 else if (opt==2) ret = sDay +". "+sMonth + ". " ;
         	 else  ret =sDay ;
        }else {
        	 // Other languages order year, month, day, appending the entries at index lang from
        	 // the year and day suffix arrays to the numbers.
        	 if (opt==0) ret = sYear+L.year[lang]+" "+sMonth+ " "+sDay+L.day[lang]+" "+strWeek;
        	 else if (opt==1) ret = sYear+L.year[lang]+" "+sMonth+ " "+sDay+L.day[lang];
         	 else if (opt==2) ret = sMonth+ " "+sDay+L.day[lang] ;
         	 else  ret = sDay+L.day[lang] ;
        }
     return ret; 
    }  
	/**
	 * Compares everything after the fifth character, the MM-dd part of a yyyy-MM-dd string, with
	 * 24 fixed month-day keys and returns the matching seasonal name, in Hangul when lang is 1 and
	 * in Chinese characters otherwise. Any other day returns an empty string, and a string shorter
	 * than five characters throws StringIndexOutOfBoundsException.
	 */
	public static String getJulgi(String date) {
		String julgi ="";
		if (date.substring(5).equals("02-04")) {
			if(lang ==1) julgi = "입춘";
			else julgi = "立春";
		}else if (date.substring(5).equals("02-19")) {
			if(lang ==1) julgi = "우수";
			else julgi = "雨水";
		}else if (date.substring(5).equals("03-05")) {
			if(lang ==1) julgi ="경칩";
			else julgi = "驚蟄";
		}else if (date.substring(5).equals("03-20")) {
			if(lang ==1) julgi ="춘분";
			else julgi = "春分";
		}else if (date.substring(5).equals("04-04")) {
			if(lang ==1) julgi ="청명";
			else  julgi = "淸明";
		} else if (date.substring(5).equals("04-20")) {
			if(lang ==1) julgi = "곡우";
			else julgi = "穀雨";
		} else if (date.substring(5).equals("05-05")) {
			if(lang ==1) julgi="입하";
			else julgi = "立夏";
		} else if (date.substring(5).equals("05-20")) {
			if(lang ==1) julgi = "소만";
			else julgi = "小滿";
		} else if (date.substring(5).equals("06-05")) {
			if(lang ==1) julgi="망종";
			else  julgi = "芒種";
		} else if (date.substring(5).equals("06-21")) {
			if(lang ==1) julgi = "하지";
			else  julgi = "夏至";
		} else if (date.substring(5).equals("07-07")) {
			if(lang ==1) julgi = "소서";
			else julgi = "小暑";
		} else if (date.substring(5).equals("07-22")) {
			if (lang ==1) julgi = "대서";
			else julgi = "大暑";
		} else if (date.substring(5).equals("08-07")) {
			if(lang ==1) julgi="입추";
			else julgi = "立秋";
		} else if (date.substring(5).equals("08-23")) {
			if (lang ==1) julgi ="처서";
			else  julgi = "處暑";
		} else if (date.substring(5).equals("09-07")) {
			if(lang ==1) julgi ="백로";
			else  julgi = "白露";
		} else if (date.substring(5).equals("09-22")) {
			if(lang ==1) julgi ="추분";
			else julgi = "秋分";
		} else if (date.substring(5).equals("10-08")) {
			if (lang ==1) julgi = "한로";
			else julgi = "寒露";
		} else if (date.substring(5).equals("10-23")) {
			if (lang ==1) julgi ="상강";
			else julgi = "霜降";
		} else if (date.substring(5).equals("11-07")) {
			if(lang ==1) julgi ="입동";
			else julgi = "立冬";
		} else if (date.substring(5).equals("11-22")) {
			if(lang ==1) julgi ="소설";
			else julgi = "小雪";
		} else if (date.substring(5).equals("12-07")) {
			if(lang ==1) julgi="대설";
			else  julgi = "大雪";
		} else if (date.substring(5).equals("12-21")) {
			if(lang ==1) julgi = "동지";
			else julgi = "冬至";
		} else if (date.substring(5).equals("01-06")) {
			if (lang ==1) julgi = "소한";
			else julgi = "小寒";
		} else if (date.substring(5).equals("01-20")) {
			if(lang ==1) julgi = "대한";
			else julgi= "大寒";
		} 
		
		return julgi;
	}
	
	/**
	 * Shorthand for opt 1: the full date without the weekday.
	 */
	public static String getLocaleDate(String strDate) {
       return getLocaleDate(strDate,1);
    }  
	
	/**
	 * Cancels any toast still showing before making the new one, so rapid calls show only the
	 * latest message.
	 */
	public static void toastShow(Activity activity, String message) {
		if (toast == null) {
			toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		} else {
			toast.cancel();
			toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	/**
	 * Same replacement behaviour for any Context; an Activity argument resolves to the overload
	 * above, and both use the same toast field.
	 */
	public static void toastShow(Context context, String message) {
		if (toast == null) {
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		} else {
			toast.cancel();
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	
	/**
	 * Looks up a resource id by name and type, such as "drawable", in the activity's own package;
	 * Resources.getIdentifier returns 0 when nothing matches.
	 */
	public static int getRId(Activity activity,String resourceType,String strId) {
		return  activity.getResources().getIdentifier(strId,resourceType,activity.getPackageName());		
	}
	
	 
}
