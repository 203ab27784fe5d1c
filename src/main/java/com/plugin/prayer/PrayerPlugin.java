/*
 * Computes prayer times for a JavaScript caller through a Cordova plugin and returns them as one
 * delimited string. execute reads coordinates, a method index, a mode and a timezone from the
 * argument array, then configures one PrayTime instance with that method's settings and offsets.
 * It then computes either a single day's times or a row for every day of the current month. For
 * the month, creatPrayer is called once per day with the PrayTime that execute already configured,
 * so configuration must come first. Entries end with "$$", and the fields inside a calendar row
 * are separated by "$".
 */
package com.plugin.prayer;

import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class PrayerPlugin extends CordovaPlugin {
  // Returns the five prayer times of the given day, without sunrise (1) and sunset (4)
  public 	 ArrayList<String> 	creatPrayer(int  anne,int  month,int  day,PrayTime prayers,String  ville_coord,String  method_position,double timezone){
    
    // ville_coord has the form "latitude:longitude", so "48.85:2.35" gives 48.85 and 2.35; a
    // string without a colon throws ArrayIndexOutOfBoundsException.
    String [] parts =ville_coord.split(":");
    double  latitude = Double.valueOf(parts[0]);
    double  longitude =Double.valueOf(parts[1]);
    
    
    Calendar cal = Calendar.getInstance();
    // month is zero-based, as read from Calendar.MONTH; only the date fields are set, so the time
    // of day stays at the current time.
    cal.set(anne,month,day); 
    // prayers must already be configured by the caller, since this method applies no method,
    // juristic or offset settings itself.
    ArrayList<String>  prayerTimes = prayers.getPrayerTimes(cal, latitude, longitude, timezone);
    prayers.getTimeNames();
    ArrayList<String>  prayerTot = new ArrayList<>();
    for  ( int  i = 0 ;i < prayerTimes.size();i++)
      {
        
        // Dropping two indices leaves five entries only when getPrayerTimes returns at least
        // seven, and the calendar row in execute reads all five.
        if  ((i!=4)&&(i!=1)){
          prayerTot.add(prayerTimes.get(i));
          
        }
        
        
        
      }
    return prayerTot;
  }
  /**
   * Only the "greet" action is handled; returning false for any other action lets Cordova report
   * it as not handled.
   */
  @ Override  
  public  boolean  execute(String  action, JSONArray  data, CallbackContext  callbackContext)
    throws JSONException {
    if (action.equals( "greet" )) {
      // Arguments are: 0 the "latitude:longitude" string, 1 the method index, 2 the mode, and 3
      // the timezone in hours or any non-numeric value.
      String  ville_coord=data.getString(0);
      String  method_position=data.getString( 1 );
      String [] parts =ville_coord.split(":");
      double  latitude = Double.valueOf(parts[0]);
      double  longitude =Double.valueOf(parts[1]);
      
      PrayTime prayers = new PrayTime();
      
      
      double timezone=0;
      
      
      // If argument 3 is not numeric, the device's current offset is used, including DST and
      // fractions of an hour, so +5:30 becomes 5.5.
      if(NumberUtils.isNumber(data.getString( 3 ))){
       timezone = Double.parseDouble(data.getString( 3 ));
      }else{
        TimeZone tz = Calendar.getInstance().getTimeZone();
        timezone = tz.getOffset(Calendar.getInstance().getTimeInMillis())/3600000.0;
      }
      
      
      // Each index from 0 to 8 picks a method and its offsets, in the order noted beside each
      // array; any other integer leaves PrayTime's own defaults, and a non-integer throws
      // NumberFormatException.
      if (Integer.parseInt(method_position)==0) {	
        
        prayers.setTimeFormat(prayers.Time24 );
        prayers.setCalcMethod(prayers.France);
        prayers.setAsrJuristic(prayers.Shafii );
        prayers.setAdjustHighLats(prayers.AngleBased);
        int []  offsets = { - 5, 0 , 5 , 0 , 0 , 5 , 5  };   // {Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha}
        prayers.tune(offsets);
      }
      if (Integer.parseInt(method_position)==1) {	
        
        
        prayers.setTimeFormat(prayers.Time24 );
        prayers.setCalcMethod( prayers.Jafari );
        prayers.setAsrJuristic( prayers.Shafii );
        prayers.setAdjustHighLats(prayers.AngleBased);
        int []  offsets = { 0, 0 , 0 , 0 , 0 , 5 , 5  };   // {Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha}
        prayers.tune(offsets);
      }
      if (Integer.parseInt(method_position)==2) {	
        prayers.setTimeFormat(prayers.Time24 );
        prayers.setCalcMethod(prayers.Karachi );
        prayers.setAsrJuristic( prayers.Shafii );
        prayers.setAdjustHighLats(prayers.AngleBased);
        int []  offsets = { 0, 0 , 0 , 0 , 0 , 5 , 5  };   // {Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha}
        prayers.tune(offsets);
      }
      if (Integer.parseInt(method_position)==3) {	
        prayers.setTimeFormat( prayers.Time24 );
        prayers.setCalcMethod(prayers.ISNA );
        prayers.setAsrJuristic(prayers.Shafii );
        prayers.setAdjustHighLats( prayers.AngleBased);
        int []  offsets = { 0, 0 , 0 , 0 , 0 , 0 , 5  };   // {Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha}
        prayers.tune(offsets);
      }
      if (Integer.parseInt(method_position)==4) {	
        prayers.setTimeFormat( prayers.Time24 );
        prayers.setCalcMethod(prayers.MWL );
        prayers.setAsrJuristic( prayers.Shafii );
        prayers.setAdjustHighLats(prayers.AngleBased);
        int []  offsets = { 0, 0 , 0 , 0 , 0 , 5 , 5  };   // {Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha}
        prayers.tune(offsets);
      }
      if (Integer.parseInt(method_position)==5) {	
        
        prayers.setTimeFormat(prayers.Time24 );
        prayers.setCalcMethod( prayers.Makkah );
        prayers.setAsrJuristic( prayers.Shafii );
        prayers.setAdjustHighLats(prayers.AngleBased);
        int []  offsets = { - 1, 0 , 0 , 0 , 0 , 1 , 0  };   // {Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha}
        prayers.tune(offsets);
        
      }
      
      if (Integer.parseInt(method_position)==6) {	
        prayers.setTimeFormat( prayers.Time24 );
        prayers.setCalcMethod( prayers.Egypt );
        prayers.setAsrJuristic( prayers.Shafii);
        prayers.setAdjustHighLats( prayers.AngleBased);
        int []  offsets = { 0, 0 , 0 , 0 , 0 , 0 , 0  };   // {Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha}
        prayers.tune(offsets);
	
      }
      if (Integer.parseInt(method_position)==7) {	
        prayers.setTimeFormat( prayers.Time24 );
        prayers.setCalcMethod( prayers.Maroc);
        prayers.setAsrJuristic( prayers.Shafii);
        prayers.setAdjustHighLats( prayers.AngleBased);
        int []  offsets = { - 5, - 5 , 5 , 0 , 0 , 5 , 0  };   // {Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha}
        prayers.tune(offsets);
      }
      // Index 8 uses the same method as index 7, but with all offsets at zero.
      if (Integer.parseInt(method_position)==8) {	
        prayers.setTimeFormat( prayers.Time24 );
        prayers.setCalcMethod( prayers.Maroc);
        prayers.setAsrJuristic( prayers.Shafii);
        prayers.setAdjustHighLats( prayers.AngleBased);
        int []  offsets = { 0, 0 , 0 , 0 , 0 , 0 , 0  };   // {Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha}
        prayers.tune(offsets);
	
	
      }
      Calendar cal = Calendar.getInstance();
      ArrayList<String>  prayerTimes ;
      String  toDisplay = "";
      
      
      // A mode other than the three handled here leaves toDisplay empty, and that empty string is
      // still sent as a success.
      if  (data.getString(2).equals("index"))
	
        {
          
          // Calendar set to the current time
          Date now = new Date();
          cal.setTime(now);	
          prayerTimes = prayers.getPrayerTimes(cal, latitude, longitude, timezone);
          prayers.getTimeNames();
          
          
          
          // Every computed entry, sunrise and sunset included, is followed by "$$".
          for  ( int  i = 0 ;i < prayerTimes.size();i++) {
            toDisplay=toDisplay+prayerTimes.get(i)+"$$";
          }
          
        }
      else if ((data.getString(2).equals("plusday")))
	
        {
          Date now = new Date();
          cal.setTime(now);
          // Adding one day rolls over the month and year, so December 31 becomes January 1.
          cal.add( Calendar.DATE, 1 );
          prayerTimes = prayers.getPrayerTimes(cal, latitude, longitude, timezone);
          prayers.getTimeNames();
          
          
          
          
          for  ( int  i = 0 ;i < prayerTimes.size();i++){
            
            toDisplay=toDisplay+prayerTimes.get(i)+"$$";
          }
        }
      else if ((data.getString(2).equals("calendar")))
	
        {
          
          ArrayList<String>  tabPrayer = new ArrayList<>();
          
          int  year, month;
          Calendar calinit = Calendar.getInstance();
          Calendar calfin = (Calendar) calinit.clone();
          
          year=calinit.get(Calendar.YEAR );
          month = calinit.get(Calendar.MONTH );
          calinit.get(Calendar.DAY_OF_MONTH );
          // calinit starts on day 1 of this month and calfin on day 1 of the next; for month 11,
          // month+1 rolls into January of the following year. Both keep the same time of day, so
          // the loop runs once per day of the month, for example 30 times in April.
          calinit.set( year, month, 1 ); 
          calfin.set( year, month+1, 1 ); 
          int j=0;
          
          
          while (calinit.before(calfin)){
            
            int dayP = calinit.get(Calendar.DAY_OF_MONTH);
            // year and month can stay fixed because calinit never leaves the month inside this
            // loop.
            tabPrayer=creatPrayer(year,month,dayP,prayers,ville_coord,method_position,timezone);
            
            // The pattern gives a two-digit day and an abbreviated weekday, for example "05 Tue"
            // in an English locale.
            String date = DateFormat.format("dd E", calinit.getTime()).toString();
             // Each row holds the date and five times, separated by "$" and ended by "$$".
             toDisplay=toDisplay+date+"$"+tabPrayer.get(0)+"$"+tabPrayer.get(1)+"$"+tabPrayer.get(2)+"$"+tabPrayer.get(3)+"$"+tabPrayer.get(4)+"$$";
            
            j=j+1;
            
            
            calinit.add(Calendar.DATE, 1);
            
          }
          
        }
      
      
      
      // The whole string goes back to JavaScript in a single success callback.
      callbackContext.success(toDisplay);
      return  true ;
    }
    return  false ;
  }
}
