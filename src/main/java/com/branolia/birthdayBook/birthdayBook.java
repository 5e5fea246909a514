/*
 * Main screen: shows an HTML text asset for a chosen month and day, steps a day forward or back,
 * picks a date in a dialog and marks favourites. It also opens the favourite list or the forum
 * screen. The zero-based month and the day live in mMonth and mDay, and updateDisplay clamps the
 * day, saves both to the "setting" preferences and loads the matching asset. On start the saved
 * date is restored, or help is shown with today's date when none is stored. Favourites are kept
 * both as per-date "my-M-D" flags and as the comma-terminated "fav" list that List1 reads.
 */
package com.branolia.birthdayBook;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

public class birthdayBook extends Activity {
	/**
	 * Menu item ids; the forum entry uses the literal id 8 instead.
	 */
	private static final int FAV=0;
	private static final int NOTFAV=1;
	private static final int LIST=2;
	private static final int HELP=3;
	/**
	 * Mirrors the "my-M-D" flag of the shown date, is set by updateDisplay and set_fav, and
	 * decides which favourite item the menu offers.
	 */
	private boolean isFavourite;
	private static final String FILE="setting";

	private Button pickDate;
    private TextView tv;
    private ScrollView sc;
	/**
	 * mMonth is zero-based (January is 0) to match Calendar and DatePickerDialog; mYear only seeds
	 * the date dialog.
	 */
	private int mYear=1,mMonth=0,mDay=1;
    /**
     * showHelp is true from a first run until a date is displayed; showingHelp marks help text
     * currently on screen. The menu hides the favourite toggle while either is true, and hides the
     * list only while showHelp is true.
     */
    private boolean showHelp=true,showingHelp=false;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        MobclickAgent.updateOnlineConfig(this);
        
        // Created after setContentView, because BranoliaAD looks up the linearLayout_AD container
        // in the current content.
        BranoliaAD ad=new BranoliaAD(this,R.id.linearLayout_AD);
        ad.showAD();
        
        pickDate=(Button)findViewById(R.id.pickDate);
        Button btn_p=(Button)findViewById(R.id.prev);
        Button btn_n=(Button)findViewById(R.id.next);
        tv=(TextView)findViewById(R.id.tv);
        sc=(ScrollView)findViewById(R.id.ScrollView01);

        Calendar c=Calendar.getInstance();
        mYear=c.get(Calendar.YEAR);
        // Both values are saved as strings by updateDisplay; a stored day above zero means a date
        // was shown before.
        int m=Integer.parseInt(get("month", "-1"));
        int d=Integer.parseInt(get("day", "-1"));

        if(d>0) {
            showHelp=false;
        	mMonth=m;
        	mDay=d;
        	updateDisplay();
        }else{
        	mMonth=c.get(Calendar.MONTH);
        	mDay=c.get(Calendar.DAY_OF_MONTH);
        	// showHelp() leaves the showHelp flag true, so the list and favourite menu items stay
        	// hidden until a date is shown.
        	showHelp();
        }
        
		pickDate.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				show_dialog();
			}
		});
		
		btn_p.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				show_next(false);
				MobclickAgent.onEvent(birthdayBook.this, "pre");
			}
		});
		
		btn_n.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				show_next(true);
				MobclickAgent.onEvent(birthdayBook.this, "next");
			}
		});
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// List1 and the forum are both started for a result, but only List1 sets RESULT_OK with
		// "m" and "d". The forum finishes without setting a result, which arrives as canceled and
		// is ignored.
		switch(resultCode){
			case RESULT_OK:
				Bundle mybundle = data.getExtras();
				mMonth=Integer.parseInt(mybundle.getString("m"));
				mDay=Integer.parseInt(mybundle.getString("d"));
				updateDisplay();
		}
		
	}

	private void showHelp() {
		showingHelp=true;
    	String s=S(R.string.tips);
    	pickDate.setText(S(R.string.choose));
    	pickDate.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_bg));
    	tv.setText(Html.fromHtml(s, null, null));
	}

    private void show_dialog(){
    	// The dialog opens on the current year; only the chosen month and day are kept.
    	DatePickerDialog dp=new DatePickerDialog(this,mDateSetListener,mYear,mMonth,mDay);
    	dp.setTitle(S(R.string.choose));
    	dp.show();
    }
    
	private DatePickerDialog.OnDateSetListener mDateSetListener=
		new DatePickerDialog.OnDateSetListener(){
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				mMonth=monthOfYear;
				mDay=dayOfMonth;
				updateDisplay();
				MobclickAgent.onEvent(birthdayBook.this, "choose");
			}
	};

    private void show_next(boolean next) {
    	// A negative month is raised to January before stepping.
    	if (mMonth<0) mMonth=0;
    	if(next) {
    		// Forward step: February allows day 29 and 31-day months allow 31. On overflow the day
    		// resets to 1 and the month advances, so 11-31 becomes 11-32, then 0-1, wrapping
    		// December to January.
    		mDay++;
    		switch(mMonth){
				// jan=0
    			case 1: // feb
    				if(mDay>29) {
    					mDay=1;
    					mMonth++;
    				}
					break;
				case 0:
				case 2:
				case 4:
				case 6:
				case 7:
				case 9:
				case 11:
	    			if(mDay>31) {
	    				mDay=1;
	    				mMonth++;
	    			}
	    			if(mMonth>11) mMonth=0;
	    			break;
				default:
	    			if(mDay>30) {
	    				mDay=1;
	    				mMonth++;
	    			}
    		}
    		
    	}else {
    		// Backward step: reaching day 0 moves to the last day of the previous month. So 0-1
    		// goes to month -1, takes day 31 and wraps to month 11 (12月31日), while 2-1 gives 1-29.
    		mDay--;
    		if(mDay==0) {
    			mMonth--;
    			switch(mMonth){
    			// feb=1, jan=0, -1 wraps to dec
    				case 1:
    					mDay=29;
    					break;
    				case -1:
    				case 0:
    				case 2:
    				case 4:
    				case 6:
    				case 7:
    				case 9:
    					mDay=31;
		    			if(mMonth<0) mMonth=11;
		    			
		    			break;
    				default:
    					mDay=30;
    			}
    		}
    	}
    	
    	updateDisplay();
    }
    
    private void set_fav(boolean fav) {
    	set("my-"+mMonth+"-"+mDay,fav?"1":"0");
    	// The per-date flag written above is what is_fav reads; this list is what List1 shows.
    	String total=get("fav","");
    	if(fav) {
    		// Appending keeps each pair comma-terminated, so an empty list plus 1-14 gives
    		// "1-14,", and List1 strips the last comma.
    		total=total+mMonth+"-"+mDay+",";
    	}else {
    		// The leading comma lets the first pair match ",M-D,", and substring(1) drops it
    		// again. Removing 1-14 from "1-14,3-2," gives ",1-14,3-2,", then ",3-2,", then "3-2,".
    		total=(","+total).replace(","+mMonth+"-"+mDay+",", ",").substring(1);
    	}
    	set("fav",total);
    	this.isFavourite=fav;
    }
    
    private boolean is_fav() {
    	return get("my-"+mMonth+"-"+mDay,"0").equalsIgnoreCase("1");
    }
    
    private void updateDisplay(){
    	showHelp=false;
    	showingHelp=false;
    	tv.setText("loading..");
    	sc.scrollTo(0, 0);

    	int maxDay=30;
    	switch(mMonth) {
    		case 1:
    			maxDay=29;
    			break;
    		case 0:
    		case 2:
    		case 4:
    		case 6:
    		case 7:
    		case 9:
    		case 11:
    			maxDay=31;
    			break;
    		default:
    			maxDay=30;
    	}
    	// Clamps a day past the month's length, so 3-31 (April 31) becomes 3-30 with a not-found
    	// toast.
    	if(mDay>maxDay) {
    		mDay=maxDay;
    		show_string(S(R.string.notFound));
    	}

    	set("month",""+mMonth);
    	set("day",""+mDay);
    	// The favourite state is re-read for each shown date, so the header background and menu
    	// follow it.
    	this.isFavourite=is_fav();
    	if(this.isFavourite) {
    		pickDate.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_bg_f));
    	}else
    		pickDate.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_bg));

    	String country = getResources().getConfiguration().locale.getCountry();
    	String language = Locale.getDefault().getLanguage();
    	Log.d("test", language+"-"+country);
    	
    	// The asset path is the one-based month folder plus the day, and only CN drops the "tw_"
    	// prefix: month 0 day 5 gives "1/tw_5", or "1/5" for CN.
    	String file=(mMonth+1)+"/tw_"+mDay;
    	if(country.equalsIgnoreCase("CN")) file=(mMonth+1)+"/"+mDay;

    	String s;
    	try{
    		InputStream is=this.getAssets().open(file);
    		// The buffer is sized by available() and filled by one read; the bytes are decoded
    		// with the default charset.
    		int size=is.available();
    		byte[] buffer=new byte[size];
    		is.read(buffer);
    		is.close();
    		s=new String(buffer);
    	}catch(IOException e){
    		// When opening the asset fails, "file error!" is still shown, followed by the note.
    		s="file error!";
    		show_string(S(R.string.notFound));
    	}
    	pickDate.setText((mMonth+1)+"月"+mDay+"日");
    	s=s+"<br><br>"+S(R.string.note);
    	tv.setText(Html.fromHtml(s, null, null));
    }
		
	/**
	 * The static accessors let List1 read the same "setting" preferences; all values are strings,
	 * and commit writes synchronously.
	 */
	public static String get(Activity activity,String key,String defaultValue) {
		SharedPreferences sp=activity.getSharedPreferences(FILE, MODE_PRIVATE);
		return sp.getString(key, defaultValue);
	}
	
	private String get(String key,String defaultValue) {
		return birthdayBook.get(this,key,defaultValue);
	}

	public static void set(Activity activity,String key,String value) {
		SharedPreferences sp=activity.getSharedPreferences(FILE, MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	private void set(String key,String value) {
		birthdayBook.set(this, key, value);
	}

	private void show_string(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it opens, so its entries follow the current showHelp,
		// showingHelp and isFavourite state.
		menu.clear();
		boolean isTW=false;
		String country = getResources().getConfiguration().locale.getCountry();
    	if(country.equalsIgnoreCase("TW")) isTW=true;
    	if(country.equalsIgnoreCase("HK")) isTW=true;


    	if(!showHelp && !showingHelp) {
    		if(this.isFavourite) {
    			menu.add(Menu.NONE,NOTFAV,Menu.NONE,S(R.string.fav_del)).setIcon(android.R.drawable.star_big_off);
    		}else
    			menu.add(Menu.NONE,FAV,Menu.NONE,S(R.string.fav_add)).setIcon(android.R.drawable.star_big_on);
    	}
    	if(!showHelp) {
        	menu.add(Menu.NONE,LIST,Menu.NONE,S(R.string.fav_view)).setIcon(android.R.drawable.ic_menu_recent_history);
		}
    	menu.add(Menu.NONE,HELP,Menu.NONE,S(R.string.help)).setIcon(android.R.drawable.ic_menu_help);
    	// Id 8 opens MyforumActivity and is labelled with that class's shared title strings.
    	menu.add(Menu.NONE,8,Menu.NONE, isTW?MyforumActivity.local_str[0][1]:MyforumActivity.local_str[0][0]).setIcon(android.R.drawable.ic_menu_more);
		return super.onPrepareOptionsMenu(menu);
    }
    
    private String S(int resid){
    	return getResources().getString(resid);
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
		MobclickAgent.onEvent(this, "menu");
    	switch(item.getItemId()){
    		case FAV:
    			set_fav(true);
    			// The header switches to header_bg_f for favourites and back to header_bg
    			// otherwise, as updateDisplay does.
    			pickDate.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_bg_f));
    			break;
    		case NOTFAV:
    			set_fav(false);
    			pickDate.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_bg));
    			break;
    		case LIST:
    			Intent listIntent=new Intent(this,List1.class);
        		Bundle mybundle = new Bundle();
    			listIntent.putExtras(mybundle);
    			// RESULT_FIRST_USER serves only as the request code; onActivityResult checks the
    			// result code, not this value.
    			startActivityForResult(listIntent,RESULT_FIRST_USER);
    			break;
    		case HELP: // help
    			showHelp();
    			break;
 		
    		case 8:
    			Intent forumIntent=new Intent(this,MyforumActivity.class);
    			startActivityForResult(forumIntent,RESULT_FIRST_USER);
    			break;
    	}
    	
		return super.onMenuItemSelected(featureId, item);
    }
    
	protected void onPause() {
		super.onPause();
		// Paired onResume and onPause calls report this activity's sessions to MobclickAgent.
		MobclickAgent.onPause(this);
	}
	
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
