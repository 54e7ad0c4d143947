/*
 * Three direction constants, one of which means no direction.
 */
package zenbera.images.para.facebook;

enum ScrollDirection {
	NONE, LEFT, RIGHT
}
