/*
 * Stand-in for Nokia UI's DirectGraphics, which no registry serves. The game uses none of its
 * members.
 */
package com.nokia.mid.ui;

/**
 * Empty, unlike Nokia's DirectGraphics, which declares drawing methods and constants.
 */
public interface DirectGraphics {
}
