/*
 * Lists the favourite dates stored under the "fav" preference and hands the tapped one back to the
 * calling activity as its result. The stored value is a run of month-day pairs, each followed by a
 * comma, with zero-based months. So "0-5,11-24," becomes the entries 1月5日 and 12月24日.
 */
package com.branolia.birthdayBook;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Toast;

public class List1 extends ListActivity implements OnItemClickListener{
	String[] birthdays;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("收藏的生日");
		String total=birthdayBook.get(this, "fav", "");
		if(total.length()>0) {
			// Drops the trailing comma before splitting; birthdays keeps the raw pairs so a tapped
			// position maps back to its stored month.
			String save=total.substring(0,total.length()-1);
			birthdays=save.split(",");
			String[] list=birthdays.clone();
			for(int i=0;i<list.length;i++) {
				String[] t1=list[i].split("-");
				list[i]=(Integer.parseInt(t1[0])+1)+"月"+t1[1]+"日";
			}
			setListAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,list));
			getListView().setOnItemClickListener(this);
		}else 
			Toast.makeText(this, "当前没有收藏的生日，请返回", Toast.LENGTH_SHORT).show();
	}


	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Returns the zero-based month and the day as strings under "m" and "d", which
		// birthdayBook parses in onActivityResult.
		String[] t1=birthdays[position].split("-");
  		Intent ret_intent = new Intent();
		Bundle mybundle = new Bundle();
		mybundle.putString("m", t1[0]);
		mybundle.putString("d", t1[1]);
		ret_intent.putExtras(mybundle);
		setResult(RESULT_OK, ret_intent);
		finish();
	}

}
