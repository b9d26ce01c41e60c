/*
 * Shows the stations as a list, one row per Tankstelle, and opens the details screen when a row is
 * tapped. onCreateView takes the current list from MainActivity and passes it to setAdapter.
 * updateTankstellen later calls setAdapter with new results, which replaces both the data field
 * and the whole adapter. Each row is filled from the station's getters, and its background marks
 * the station whose isbestpreiseffektiv flag is set. The options menu is inflated here, so
 * setHasOptionsMenu must run in onCreate.
 */
package com.selvivex.tankmeister;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.selvivex.lib.Log;
import com.selvivex.lib.R;
import com.selvivex.lib.list.ListBaseAdapter;
import com.selvivex.lib.widget.TailoredAdView;
import com.selvivex.tankmeister.model.Tankstelle;

import java.util.ArrayList;
import java.util.List;

public class MainListFragment extends TankFragment {
	public static String TAG="MAIN_LIST";
	public List<Tankstelle> data = new ArrayList<Tankstelle>();
	public String type;
	public String url;
	public String test;
	View tankinator;
	ListView listView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Without this call the fragment's onCreateOptionsMenu is never invoked and list_menu does
		// not appear.
		setHasOptionsMenu(true);		// menu wird von hier erzeugt
	}

    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v("onCreateView started");
		View v = inflater.inflate(R.layout.fragment_list, null);
		// listView must be set before setAdapter below, which uses it directly.
		listView = (ListView) v.findViewById(R.id.listview);
		
		TailoredAdView tAdView = (TailoredAdView) v.findViewById(R.id.xmladView);
		// Hands the ad view from this layout to the host activity, which fills it.
		getTailoredActivity().updateAdView(tAdView);
		
		MainActivity ma=(MainActivity) getActivity();
		// The cast requires MainActivity as the host of this fragment.
		setAdapter(ma.getTankstellen());
		
		Log.v("onCreateView finished");
		return v;
	}
	
	
	void setAdapter(List<Tankstelle> data) {
		this.data=data;
        // A new adapter is built on each call, so afterwards the list shows exactly the given
        // list.
        listView.setAdapter(new ListBaseAdapter<Tankstelle>(data) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView;
                // A recycled row is only filled again; a new row is inflated only when the list
                // has none to reuse.
                if (row == null) {
                    row = getActivity().getLayoutInflater().inflate(R.layout.fragment_list_item, null);
                }
                Tankstelle tankstelle = list.get(position);

                try {
                	CheckBox ivOpen = (CheckBox) row.findViewById(R.id.openstatepic);
                	// A focusable CheckBox inside a row would take the click and keep the list's
                	// OnItemClickListener from firing, so its focus is turned off.
                	ivOpen.setFocusable(false);
            		ivOpen.setButtonDrawable(R.drawable.on);
                	

                	TextView tvName = (TextView) row.findViewById(R.id.fragment_list_item_name);
                	tvName.setText(tankstelle.getName());
                	tvName.setTypeface(TankApplication.helvetica);
                	
                	
                	TextView tvPrice = (TextView) row.findViewById(R.id.fragment_list_item_price);		
                	String amount = tankstelle.getPrice().amount;
                	
                    // A missing or empty price is shown as "€ -.-" instead of "€ " or "€ null".
                    if (amount == null || amount.length() == 0) amount = "-.-";
            		tvPrice.setText("€ "+amount);
                	tvPrice.setTypeface(TankApplication.helvetica);
                	
                	
                	TextView tvAddress = (TextView) row.findViewById(R.id.fragment_list_item_address);
                	tvAddress.setText(tankstelle.getAddress());
                	tvAddress.setTypeface(TankApplication.helvetica);
                	
                	
                	TextView tvDistance = (TextView) row.findViewById(R.id.fragment_list_item_distance);
                	tvDistance.setText(tankstelle.getnavidistance());
                	tvDistance.setTypeface(TankApplication.helvetica);
                	
                	TextView tvCity = (TextView) row.findViewById(R.id.fragment_list_item_city);
                	tvCity.setText(tankstelle.getCity()+"\n");
                	tvCity.setTypeface(TankApplication.helvetica);
                	
                	TextView tvPreisEffektiv = (TextView) row.findViewById(R.id.PreisEffektiv);
                	tvPreisEffektiv.setText(tankstelle.getPriceString());
                	tvPreisEffektiv.setTypeface(TankApplication.helvetica);
                	
                	
                	RelativeLayout layout  = (RelativeLayout) row.findViewById(R.id.RelativeLayout1);
                	// Server sets this flag only on the first station after its effective-price
                	// sort, so at most one row of a Server result gets the tankinator background.
                	// Every other row gets tp_row, which also resets recycled rows.
                	if (tankstelle.isbestpreiseffektiv==true) 
                	{
                		layout.setBackgroundResource(R.drawable.tankinator);
                	} else 
                		{
                		layout.setBackgroundResource(R.drawable.tp_row);
                		}
        		
                } catch (Exception e) {
                }

                return row;
            }
        });
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,
					View v, int position, long id) {
				// The cast relies on the adapter's getItem returning the Tankstelle at that
				// position.
				Tankstelle tankstelle = (Tankstelle) parent.getItemAtPosition(position);
				DetailsActivity.start(getActivity(), tankstelle);
			}

		});
	
	}
	
	public void updateTankstellen(List<Tankstelle> result) {	
		// New search results rebind the list rather than changing the old adapter.
		setAdapter(result);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.list_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

}
