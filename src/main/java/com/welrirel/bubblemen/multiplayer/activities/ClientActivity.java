/*
 * Lets a player join a Wi-Fi game as a client. Pressing the button reads the host typed into the
 * text field and opens a TCP socket to it on GameSettings.SERVER_PORT on a background thread. That
 * socket is wrapped in a ServerConnector, stored in the shared Multiplayer singleton and started.
 * When the connector's listener reports a connection, the client role is recorded and the status
 * text is updated on the main thread through the Handler made in onCreate.
 */
package com.welrirel.bubblemen.multiplayer.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrirel.bubblemen.GameSettings;
import com.welrirel.bubblemen.R;
import com.welrirel.bubblemen.multiplayer.Multiplayer;
import com.welrirel.bubblemen.multiplayer.server.GameConnector;
import com.welrirel.bubblemen.multiplayer.server.IConnectorListener;
import com.welrirel.bubblemen.multiplayer.server.ServerConnector;
import com.welrirel.bubblemen.multiplayer.wifi.WifiSocketWrapper;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class ClientActivity extends Activity{
	
	/**
	 * Created in onCreate, so it posts to the main thread's looper; network callbacks use it to
	 * reach views.
	 */
	private Handler handler;
	
	/**
	 * Assigned from the worker thread and null until a socket has opened.
	 */
	GameConnector connector;
	private Button button;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.client);
		
		
		EditText editText = (EditText ) this.findViewById(R.id.editText1);
		// Pre-fills the start of an address so the user only types the rest.
		editText.setText("192.168.110.");
		
        this.button = (Button) super.findViewById(R.id.button1);
        button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClientActivity.this.startClientConnection();
				
			}
		});
        
        // Clicks cannot be delivered before onCreate returns, so the handler is set before any
        // connection attempt uses it.
        this.handler = new Handler();
	}
	
	private void startClientConnection(){
		final EditText editText = (EditText ) this.findViewById(R.id.editText1);
		// The Socket constructor blocks while connecting, so the work runs on a new thread; each
		// button press starts another attempt.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// If the host cannot be resolved or the connect fails, an exception skips
					// everything below and no connector is stored.
					connector = new ServerConnector(
									new
									WifiSocketWrapper(new Socket(
											editText.getText().toString(), GameSettings.SERVER_PORT)));
					
					Multiplayer.INSTANCE.setGameConnector(connector);
					// Registered before start() is called on the connector.
					connector.setConnectorListener(new IConnectorListener() {
						@Override
						public void onDisconnect(GameConnector pConnector) {}
						
						@Override
						public void onConnect(GameConnector pConnector) {
							Multiplayer.INSTANCE.setGameConnector(pConnector);
							
							// false records this device as the client side; WaitClientsActivity
							// sets true for the host.
							Multiplayer.INSTANCE.setServer(false);
							
							// The view change is posted so it happens on the main thread whatever
							// thread onConnect runs on.
							handler.post(new Runnable() {
								@Override
								public void run() {
									final TextView textView = (TextView) ClientActivity.this.findViewById(R.id.textView2);
									textView.setText("Connection established");
								}
							});
						}
					});
					connector.start();
				} catch (UnknownHostException e) {
					Log.e("ClientActivity","msg", e);
				} catch (IOException e) { 
					Log.e("ClientActivity","msg", e);
				}
			}
		}).start();
	}
}
