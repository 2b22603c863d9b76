/*
 * Dynamic layer whose items carry a bonus: each saved item stores its bonus type as one int
 * ordinal, and on load the matching Bonus is rebuilt and attached to both the sprite and its
 * physics body.
 */
package com.welrirel.bubblemen.world;

import com.welrirel.bubblemen.EnvironmentHolder;
import com.welrirel.bubblemen.domain.Bonus;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnectorManager;

public class BonusLayer extends DynamicLayer {

	public BonusLayer(String pTextureName) {
		super(pTextureName);
	}

	public BonusLayer(String pTextureName, EnvironmentHolder pHolder) {
		super(pTextureName, pHolder);
	}

	@Override
	public void onItemLoaded(DataInputStream pInputStream, BaseSprite pSprite)
			throws IOException {
		
		// Ordinal-based, so reordering BonusType changes what saved data means; an out-of-range
		// value throws.
		Bonus.BonusType bonusType = Bonus.BonusType.values()[pInputStream.readInt()];
		Bonus bonus = new Bonus(pSprite, bonusType, 0, holder);
		pSprite.setUserData(bonus);
		PhysicsConnectorManager pcm = holder.getPhysicsWorld().getPhysicsConnectorManager();
		// Expects the sprite's body to be registered with the physics connector manager already.
		pcm.findBodyByShape(pSprite).setUserData(bonus);
	}

	@Override
	public void onItemSave(DataOutputStream pOutputStream, BaseSprite pSprite)
			throws IOException {
		
		pOutputStream.writeInt(((Bonus)pSprite.getUserData()).getType().ordinal());
	}

}
