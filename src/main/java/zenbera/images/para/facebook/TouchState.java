/*
 * Five constants with no fields or behaviour of their own.
 */
package zenbera.images.para.facebook;

public enum TouchState {
	Center, Move, Zoom, Layout, Reset
}
