/*
 * Saves this layer's sprite children to a binary file named after the layer inside a given
 * directory, and rebuilds them from that file. Each record holds x, y and rotation floats followed
 * by whatever the `onItemSave` hook writes. `load` reads the same order back, builds each sprite
 * and its body through the configured ItemProperties, and then calls `onItemLoaded` to read the
 * extra fields. `setLayerItemProperties` must be called before a restore.
 */
package com.welrirel.bubblemen.world;

import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.welrirel.bubblemen.EnvironmentHolder;
import com.welrirel.bubblemen.loader.ItemProperties;
import com.welrirel.bubblemen.physics.GroundCollisionConnector;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;

public class DynamicLayer extends Layer {

	/**
	 * The first constructor appends the layer name to this log tag.
	 */
	private String TAG = "Dynamic Layer: ";

	private ItemProperties properties;

	protected EnvironmentHolder holder;

	private String name;

	public DynamicLayer(String name) {
		this.name = name;
		TAG = TAG + name;
	}

	public DynamicLayer(String name, EnvironmentHolder holder) {
		this.holder = holder;
		this.name = name;
	}

	/**
	 * Writes the child count first, then one record for each BaseSprite child, in child order.
	 */
	public void save(DataOutputStream dos) throws IOException {
		dos.writeInt(this.getChildCount());
		Log.d(TAG, "Write child count:  " + (this.getChildCount()));
		for (int c = 0; c < this.getChildCount(); c++) {
			IEntity entity = this.getChild(c);
			if (entity instanceof BaseSprite) {
				BaseSprite sprite = (BaseSprite) entity;
				dos.writeFloat(sprite.getX());
				dos.writeFloat(sprite.getY());
				dos.writeFloat(sprite.getRotation());
				Log.d(TAG, "Write child  ");
				this.onItemSave(dos, sprite);
			}
		}

		dos.close();

	}

	/**
	 * Hook for subclasses to append data to a record. It must write exactly what `onItemLoaded`
	 * reads, because records follow each other with no lengths or markers.
	 */
	public void onItemSave(DataOutputStream dos, BaseSprite sprite) throws IOException {
	}

	public void onItemLoaded(DataInputStream dis, BaseSprite sprite) throws IOException {

	}

	/**
	 * Reads as many records as the stored count. Each sprite gets a physics body and connector,
	 * with a GroundCollisionConnector as user data, and is attached before `onItemLoaded` runs.
	 * That order lets subclasses look up the body and replace its user data.
	 */
	public void load(DataInputStream st) throws IOException {
		int childCount = st.readInt();
		Log.d(TAG, "read child count:  " + childCount);

		for (int i = 0; i < childCount; i++) {
			float x = st.readFloat();
			float y = st.readFloat();
			float rotation = st.readFloat();
			final BaseSprite sprite = properties.buildSprite(holder);
			sprite.setPosition(x, y);
			sprite.setRotation(rotation);

			final Body b = properties.getBody(holder.getPhysicsWorld(), sprite);
			holder.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(sprite, b));
			b.setUserData(new GroundCollisionConnector());
			this.attachChild(sprite);
			onItemLoaded(st, sprite);
			Log.d(TAG, "Restored child  ");
		}
		st.close();

	}

	/**
	 * Only checks that the file `dir/name` exists; it does not check the contents.
	 */
	public boolean hasSavedState(String dir) {
		Log.i(TAG, "Check file for" + dir + "/" + name);
		File file = new File(dir + "/" + name);
		return file.exists();
	}

	public void restoreFromFile(String dir) throws FileNotFoundException, IOException {
		Log.i(TAG, "Restore from " + dir + "/" + name);
		DataInputStream in = new DataInputStream(new FileInputStream(dir + "/" + name));
		try {
			load(in);
		} finally {
			in.close();
		}

	}

	/**
	 * Opens the file with append set to false, so an earlier save is overwritten rather than
	 * extended.
	 */
	public void saveToFile(String dir) throws FileNotFoundException, IOException {
		Log.i(TAG, "Save state to" + dir + "/" + name);
		FileOutputStream fos = new FileOutputStream(dir + "/" + name, false);
		DataOutputStream st = new DataOutputStream(fos);
		try {
			this.save(st);
		} finally {
			st.close();
		}
	}

	public void setLayerItemProperties(ItemProperties properties) {
		this.properties = properties;
	}

}
