package com.welrirel.bubblemen.controllers;

import org.anddev.andengine.entity.layer.Layer;

/**
 * Scene layer of the joints between bubbles.
 */
public class JointsLayer extends Layer {
}
