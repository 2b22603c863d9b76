/*
 * Fills the paired list once in onCreate, then listens for broadcasts of found devices and of the
 * scan's end. The scan button clears the second list and restarts discovery. A tapped row's
 * address is cut from the text after its last line break. The connection is then opened on a
 * worker thread. On success the new ServerConnector becomes the game connector in Multiplayer,
 * with this side marked as client, and the title change is posted back to the main thread. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.welrirel.bubblemen.multiplayer.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.welrirel.bubblemen.GameSettings;
import com.welrirel.bubblemen.R;
import com.welrirel.bubblemen.multiplayer.Multiplayer;
import com.welrirel.bubblemen.multiplayer.server.GameConnector;
import com.welrirel.bubblemen.multiplayer.server.ServerConnector;

import java.io.IOException;

/**
 * Bluetooth client screen, the twin of ClientActivity for WiFi. It lists the paired devices, the
 * scan button looks for others, and picking one joins the game hosted there (ServerStartActivity).
 * Each row holds the device name and, after a line break, its address.
 */
public class DeviceListActivity extends Activity {

	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Rows of unpaired devices found by the current scan; it is created in onCreate before the
	 * receiver is registered, so the receiver always finds it set.
	 */
	private ArrayAdapter<String> newDevices;
	/**
	 * Built on the main thread in onCreate, so runnables the connect thread posts to it run on
	 * that thread.
	 */
	private Handler handler;

	private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Paired devices are already in the first list.
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					newDevices.add(device.getName() + "\n" + device.getAddress());
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
				// Puts back the title that startScan replaced with the scanning one.
				setTitle(R.string.select_device);
				if (newDevices.getCount() == 0) {
					// A scan that found nothing still leaves one placeholder row, so the list is
					// not shown empty.
					newDevices.add(getText(R.string.none_found).toString());
				}
			}
		}
	};

	private final AdapterView.OnItemClickListener deviceClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String row = (String) parent.getItemAtPosition(position);
			// Taking the last line break means a device name that itself holds a line break still
			// yields the address that follows it.
			int lineBreak = row.lastIndexOf('\n');
			// The "none paired" and "none found" rows carry no address.
			if (lineBreak >= 0) {
				connect(row.substring(lineBreak + 1));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list);
		setTitle(R.string.select_device);

		handler = new Handler();
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		ArrayAdapter<String> pairedDevices = new ArrayAdapter<String>(this, R.layout.device_name);
		for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
			pairedDevices.add(device.getName() + "\n" + device.getAddress());
		}
		if (pairedDevices.getCount() > 0) {
			findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
		} else {
			// With nothing paired the list gets a single placeholder row, and the paired title is
			// not made visible here.
			pairedDevices.add(getText(R.string.none_paired).toString());
		}
		ListView pairedList = (ListView) findViewById(R.id.paired_devices);
		pairedList.setAdapter(pairedDevices);
		pairedList.setOnItemClickListener(deviceClickListener);

		newDevices = new ArrayAdapter<String>(this, R.layout.device_name);
		ListView newList = (ListView) findViewById(R.id.new_devices);
		newList.setAdapter(newDevices);
		// Both lists share one click listener, so a discovered device is joined the same way as a
		// paired one.
		newList.setOnItemClickListener(deviceClickListener);

		Button scanButton = (Button) findViewById(R.id.button_scan);
		scanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startScan();
			}
		});

		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// One receiver hears both found devices and the end of a scan; it stays registered until
		// onDestroy.
		registerReceiver(discoveryReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Discovery runs on the adapter, not in this screen, so a scan still going is stopped on
		// the way out.
		bluetoothAdapter.cancelDiscovery();
		unregisterReceiver(discoveryReceiver);
	}

	private void startScan() {
		setTitle(R.string.scanning);
		findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
		// Results of an earlier scan are dropped before a new one starts.
		newDevices.clear();
		bluetoothAdapter.startDiscovery();
	}

	/**
	 * Connects on a worker thread, since connect() blocks until the host accepts.
	 */
	private void connect(final String address) {
		// Discovery slows a connection down, so it is stopped first.
		bluetoothAdapter.cancelDiscovery();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
					// The host must advertise this same service UUID for the lookup to find it.
					BluetoothSocket socket = device.createRfcommSocketToServiceRecord(GameSettings.uuid);
					socket.connect();

					// The connector is stored and the client role set before start(), so both are
					// in place by the time it begins running.
					GameConnector connector = new ServerConnector(new BtSocketWrapper(socket));
					Multiplayer.INSTANCE.setGameConnector(connector);
					// This device joins the host, so it is the client side.
					Multiplayer.INSTANCE.setServer(false);
					connector.start();

					// setTitle changes the view, so it is posted to the main thread through the
					// handler.
					handler.post(new Runnable() {
						@Override
						public void run() {
							setTitle("Connection established");
						}
					});
				} catch (IOException e) {
					// An IOException in any step above is only logged; the screen stays as it was
					// and another row can be picked.
					Log.e("DeviceListActivity", "msg", e);
				}
			}
		}).start();
	}
}
