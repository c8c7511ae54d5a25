/*
 * Lists stored history items from a HistoryDao in a plain ArrayAdapter, or shows a "no history"
 * text instead when the store is empty. A click on the done view returns to InitialActivity and
 * finishes this screen. A click on the delete view removes the first item from both the database
 * and the list. The DAO opened in onCreate is closed in onDestroy.
 */
package com.melvomex.kapalbhati;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.melvomex.kapalbhati.db.HistoryDao;
import com.melvomex.kapalbhati.db.HistoryItem;

import java.util.List;

public class HistoryDisplayActivity extends ListActivity {

	private HistoryDao historyStore = null;

	public void onClick(View v) 
	{
		@SuppressWarnings("unchecked")
		ArrayAdapter<HistoryItem> adapter = (ArrayAdapter<HistoryItem>) this
				.getListAdapter();	

		switch (v.getId()) 
		{
			case R.id.done:
			{
				Intent intent = new Intent(this, InitialActivity.class);
				startActivity(intent);
				finish();
			}
			break; 
			// Each click deletes only the item at position 0. It is removed from the database
			// first and then from the adapter, so the two stay in step.
			case R.id.delete:
			{
				if ( getListAdapter().getCount() > 0 )
				{
					HistoryItem item = (HistoryItem)getListAdapter().getItem(0);
					historyStore.deleteHistory(item);
					adapter.remove(item);
				}
			}
			break;
		} 
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_display);
		historyStore = new HistoryDao(this);
		List<HistoryItem> values = historyStore.getAllHistory();
		// With no rows, no adapter is set at all: the list layout is hidden and the empty-state
		// text is shown instead.
		if ( values.size() > 0 )
		{
			ArrayAdapter<HistoryItem> adapter = new ArrayAdapter<HistoryItem>(this,
				android.R.layout.simple_list_item_1, values);
			setListAdapter(adapter);
			findViewById(R.id.historyLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.noHistoryTextId).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.historyLayout).setVisibility(View.GONE);
			findViewById(R.id.noHistoryTextId).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// The field is nulled after closing, so the DAO is closed only once even if this runs
		// again.
		if ( historyStore != null ) 
		{
			historyStore.close();
			historyStore = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
