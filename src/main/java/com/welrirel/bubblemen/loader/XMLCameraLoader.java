/*
 * Builds a CombinedCamera from a Camera XML element: screen bounds set the view, world bounds
 * limit movement, and two Pos elements give the chase and free-movement speeds.
 */
package com.welrirel.bubblemen.loader;

import com.welrirel.bubblemen.camera.CombinedCamera;
import com.welrirel.bubblemen.loader.helpers.Bounds;
import com.welrirel.bubblemen.loader.helpers.Position;

import org.anddev.andengine.engine.camera.Camera;
import org.w3c.dom.Element;

public class XMLCameraLoader {
    /**
     * Parses camera from xml element
     * @param element camera element
     * @return created camera
     */
    public static Camera load(Element element) {
		// Each path step takes the first matching element at any depth, so a missing step passes
		// null on and fails.
		Bounds screen = Bounds.buildFromElement(Utils.getElementByPath(element, "Screen", "Bounds"));
        Bounds world = Bounds.buildFromElement(Utils.getElementByPath(element,"World", "Bounds"));
        Position chaseSpeed = Position.buildFromElement(Utils.getElementByPath(element,"ChaseSpeed", IParsingConstants.TAG_POSITION));
        Position freeCamSpeed = Position.buildFromElement(Utils.getElementByPath(element,"FreeSpeed",IParsingConstants.TAG_POSITION));

        CombinedCamera camera = new CombinedCamera(screen.getX(), screen.getY(), screen.getWidth(),
                screen.getHeight());

        // Arguments go in the order x, width, y, height, so the world's width and height fill the
        // slots after x and after y.
        camera.setBounds(world.getX(),world.getWidth(),world.getY(),world.getHeight());
        camera.setChaseSpeed(chaseSpeed.x,chaseSpeed.y);
        camera.setFreeCamSpeed(freeCamSpeed.x, freeCamSpeed.y);
        camera.setBoundsEnabled(true);

        return camera;
    }
}
