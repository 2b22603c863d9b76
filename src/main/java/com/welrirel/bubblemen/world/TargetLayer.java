/*
 * Stores each target's life level as one int after the base sprite record. On load it wraps each
 * sprite in a Target, registers it with the level, restores its life level and makes it the body's
 * user data.
 */
package com.welrirel.bubblemen.world;

import com.badlogic.gdx.physics.box2d.Body;
import com.welrirel.bubblemen.EnvironmentHolder;
import com.welrirel.bubblemen.domain.Level;
import com.welrirel.bubblemen.domain.Target;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.anddev.andengine.entity.sprite.BaseSprite;

public class TargetLayer extends DynamicLayer{

	private Level level;

	public TargetLayer(Level level, String name, EnvironmentHolder holder) {
		super(name, holder);
		this.level = level;
	}

	public TargetLayer(String name) {
		super(name);
	}
	
	@Override
	public void onItemLoaded(DataInputStream dis, BaseSprite sprite) throws IOException{
		Target target = new Target(sprite, this.holder);
		this.holder.getLevel().addTarget(target);
		target.setLifeLevel(dis.readInt());
		
		Body b = holder.getPhysicsWorld().getPhysicsConnectorManager().findBodyByShape(sprite);
		b.setUserData(target);
	}
	
	@Override
	public void onItemSave(DataOutputStream dos, BaseSprite sprite) throws IOException{
		Target target = (Target) sprite.getUserData();
		dos.writeInt(target.getLifeLevel());
	}
}
