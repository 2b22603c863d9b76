/*
 * Shows a two-level menu in which each connection type (WiFi, Bluetooth) expands to the roles
 * Client and Server, and opens the matching setup screen when a role is tapped. getGroups and
 * getChilds build the map rows that SimpleExpandableListAdapter reads through the "text" key.
 * onChildClick turns the group and child positions into the activity to launch.
 */
package com.welrirel.bubblemen.multiplayer.activities;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.welrirel.bubblemen.multiplayer.bluetooth.DeviceListActivity;
import com.welrirel.bubblemen.multiplayer.bluetooth.ServerStartActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnectionTypeActivity extends ExpandableListActivity {

	/**
	 * Array order fixes the group positions: 0 is WiFi and 1 is Bluetooth, as onChildClick
	 * expects.
	 */
	static final String[] ConnectionType = new String[]{"WiFi","Bluetooth"};
	/**
	 * Array order fixes the child positions: 0 is Client and 1 is Server.
	 */
	static final String[] Roles = new String[]{"Client", "Server"};
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both levels use the built-in two-line layout but bind only the "text" value to text1.
        SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(
        		this,
        		getGroups(), // Groups list
        		android.R.layout.simple_expandable_list_item_2, // Group item layout
        		new String[] {"text"}, // name is displayed in group
        		new int[] {android.R.id.text1 },
        		getChilds(),
        		android.R.layout.simple_expandable_list_item_2, // CHild item layout
        		new String[] {"text"}, // name is displayed in child
        		new int[] {android.R.id.text1 }
        		);
        		
        super.setListAdapter(adapter);
    }
    
    /**
     * Positions map as (0,0) ClientActivity, (0,1) WaitClientsActivity, (1,0) DeviceListActivity,
     * (1,1) ServerStartActivity. For example, Server under Bluetooth gives groupPosition 1 and
     * childPosition 1. Any other pair launches nothing.
     */
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    	if(groupPosition == 0){
        	if(childPosition == 0){
        		super.startActivity(new Intent(this, ClientActivity.class));
        	}
        	if(childPosition == 1){
        		super.startActivity(new Intent(this, WaitClientsActivity.class));
        	}
        }
        
        if(groupPosition == 1){
        	if(childPosition == 0){
        		startActivity(new Intent(this, DeviceListActivity.class));
        	}
        	if(childPosition == 1){
        		startActivity(new Intent(this, ServerStartActivity.class));
        	}
        }
    	// The superclass result is returned, so the click counts as handled only as far as the
    	// default handler says.
    	return super.onChildClick(parent, v, groupPosition, childPosition, id);
    }
    
    /**
     * Builds one map per connection type, in array order, each holding its name under "text".
     */
    private List<Map<String,String>> getGroups(){
    	List<Map<String, String>> groups = new ArrayList<Map<String,String>>();
    	for (String string : ConnectionType) {
			Map<String, String> curGroupMap = new HashMap<String,String>();
			groups.add(curGroupMap);
			curGroupMap.put("text", string);
		}
    	return groups;
    }
    
    /**
     * Returns one child list per group in ConnectionType order, so with two types there are two
     * entries.
     */
    private List<List<Map<String,String>>> getChilds(){
    	List<List<Map<String, String>>> childs = new ArrayList<List<Map<String,String>>>();
    	List<Map<String, String>> roles = new ArrayList<Map<String,String>>();
    	
    	for (String string : Roles) {
			Map<String, String> roleRow = new HashMap<String,String>();
			roles.add(roleRow);
			roleRow.put("text", string);
		}
    	
    	// every connection type shares the same role list
    	for (String type : ConnectionType) {
    		childs.add(roles);
		}
    	return childs;
    }

}
