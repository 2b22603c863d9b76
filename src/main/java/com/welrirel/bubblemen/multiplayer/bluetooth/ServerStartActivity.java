/*
 * Hosts a Bluetooth game. Pressing the start button registers an RFCOMM service record on the
 * default adapter and builds a GameServer whose factory returns that already-listening socket
 * wrapped in BtServerSocketWrapper. The server is then started. When a client connects, its
 * connector is stored in the Multiplayer singleton with the server role set, on the main thread
 * through the Handler. onDestroy interrupts the server if one was built.
 */
package com.welrirel.bubblemen.multiplayer.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrirel.bubblemen.GameSettings;
import com.welrirel.bubblemen.R;
import com.welrirel.bubblemen.multiplayer.Multiplayer;
import com.welrirel.bubblemen.multiplayer.server.ClientConnector;
import com.welrirel.bubblemen.multiplayer.server.GameServer;
import com.welrirel.bubblemen.multiplayer.server.IConnectorFactory;
import com.welrirel.bubblemen.multiplayer.server.IServerSocket;

import java.io.IOException;

import org.anddev.andengine.util.Debug;

public class ServerStartActivity extends Activity {
	/**
	 * Null until the button succeeds, which is why onDestroy checks it.
	 */
	GameServer server;
	private Button startButton;
	private Handler handler;

	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		// Reuses the Wi-Fi wait layout with the same button and text view ids.
		super.setContentView(R.layout.waitclients);
		
		handler = new Handler();
        this.startButton = (Button) super.findViewById(R.id.button1);
        this.startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			   try {
				   
				   // The service is registered under BT_SERVICE_NAME and GameSettings.uuid. A client must
				   // look up the same UUID to reach it.
				   final BluetoothServerSocket serverSocket = BluetoothAdapter.
						   getDefaultAdapter().listenUsingRfcommWithServiceRecord(
								   GameSettings.BT_SERVICE_NAME,GameSettings.uuid);
				
						   
				   // The socket is opened before the server exists, so the factory only wraps it;
				   // each createServerSocket call wraps that same socket.
				   server = new GameServer(new GameServer.IServerStateListener() {
					@Override
					public void onTerminated(int pPort) {
					}
					@Override
					public void onStarted(int pPort) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								final TextView textView = (TextView)ServerStartActivity.this.findViewById(R.id.textView1);
								// Unlike the Wi-Fi screen, no address is added to this text.
								textView.setText("Wait for client at");
							}
						});
					}
					@Override
					public void onException(Throwable pThrowable) {
					}
				}, new IConnectorFactory() {
					@Override
					public IServerSocket createServerSocket() throws IOException {
						return new BtServerSocketWrapper(serverSocket);
					}
				});
				server.setIncomingClientListener(new GameServer.IncomingClientListener() {
					
					@Override
					public void onClientConnected(final ClientConnector pClientConnector) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Unlike WaitClientsActivity, the connector is stored as soon as
								// it arrives, without waiting for onConnect.
								Multiplayer.INSTANCE.setGameConnector(pClientConnector);
								Multiplayer.INSTANCE.setServer(true);
								handler.post(new Runnable() {
									@Override
									public void run() {
									}});
							}});
					}});
				server.start();
				// Reached only when every step above succeeded, so any failure leaves the button
				// enabled for a retry.
				startButton.setEnabled(false);
			} catch (Exception e) {
				// Any exception during setup, including from the Bluetooth calls, ends here and is
				// only logged.
				Debug.e(e);
			}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards the case where the button was never pressed or setup failed before the server was
		// built.
		if (server != null) {
			server.interrupt();
		}
	}
}
