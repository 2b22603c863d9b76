/*
 * A one-layer HUD that shows a level's result. showResults only stores the descriptor and the pass
 * flag; the later setCamera call reads them to fill the texts, build a button from the entity
 * factory whose id depends on the outcome, register it for touches, and stack title, description
 * and button around the camera's horizontal centre. So showResults has to be called before the
 * camera is set for the screen to match the outcome.
 */
package com.welrirel.bubblemen.hud;

import android.text.format.DateFormat;

import com.welrirel.bubblemen.EnvironmentHolder;
import com.welrirel.bubblemen.R;
import com.welrirel.bubblemen.domain.LevelDescriptor;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class ScoreDisplayScene extends HUD
{

	private ChangeableText title;
	private ChangeableText description;
        private EnvironmentHolder holder;
        private LevelDescriptor descriptor;
        private boolean isPassed;
        private Button retry,menu,next;
	public ScoreDisplayScene(EnvironmentHolder holder)
	{
		super(1);
                this.holder=holder;
		// Each text starts as a single space with room for 30 characters, which caps any later
		// setText.
		title = new ChangeableText(0, 0, holder.getFonts().get("resultScreenFont"), " ", 30);
		description = new ChangeableText(0, 0, holder.getFonts().get("resultScreenFont"), " ", 30);
		super.attachChild(title);
		super.attachChild(description);
	}
        public void showResults(LevelDescriptor descriptor,boolean success)
        {
            this.descriptor=descriptor;
            isPassed=success;
        }

	@Override
	public void setCamera(Camera pCamera)
	{
		super.setCamera(pCamera);
                String buttonId="";

		// With no descriptor both texts keep their initial space.
		if (descriptor != null)
		{
			if (isPassed)
			{
				title.setText(holder.getContext().getString(R.string.success));
				description.setText(holder.getContext().getResources()
						.getString(R.string.detail_success, DateFormat.format("mm:ss", descriptor.getCurrentTime())));
                                buttonId= "resultPassed";
			} else
			{
                                buttonId="resultFailed";
				title.setText(holder.getContext().getString(R.string.failed));
			}
		}

                // The button is first placed at the bottom middle of the camera, but the vertical
                // layout below moves it under the texts.
                menu=holder.getEntityFactory().getButton(buttonId,
                        getCamera().getWidth()/2, getCamera().getHeight(),
                        HorizontalAlign.LEFT,VerticalAlign.BOTTOM, this);

                    super.registerTouchArea(menu);

		if (getCamera() instanceof ZoomCamera)
		{
			ZoomCamera zCamera = (ZoomCamera) getCamera();
			// With a zoom camera the width is scaled before halving, so a width of 480 at zoom 2
			// centres the column at x 480.
			LayoutUtils.doVerticalLayout(0, getCamera().getWidth() * zCamera.getZoomFactor() / 2, 0,
					HorizontalAlign.CENTER, VerticalAlign.TOP, title, description,menu);
		} else
		{
			LayoutUtils.doVerticalLayout(0, getCamera().getWidth() / 2, 0, HorizontalAlign.CENTER, VerticalAlign.TOP,
					title, description,menu);
		}
	}

        public Button getRetryButton()
        {
            return retry;
        }

        public Button getMenuButton()
        {
            return menu;
        }

}
